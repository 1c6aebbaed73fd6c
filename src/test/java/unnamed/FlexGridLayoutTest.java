/*
 * Tests FlexGridLayout with lightweight boxes of fixed preferred size. It covers placement over
 * spans, alignments, gaps and insets, and expansion to the container's edges. It checks that
 * setters lay the container out again only once a container is set. It also reads back the grid
 * produced through overridden hooks, and checks profiler reports of slow measuring sections on the
 * NGridLayout logger.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;

public class FlexGridLayoutTest {
  static Component box (final int width, final int height) {
    return new Component() {
      public Dimension getPreferredSize() {
        return new Dimension (width, height);
      }
    };
  }
  static CellConstraints constraints (int rowSpan, int colSpan, int alignY, int alignX, boolean expandX, boolean expandY) {
    return new CellConstraints (rowSpan, colSpan, alignY, alignX, expandX, expandY, 0);
  }

  @Test
  public void placesChildrenInOrderOverSpansWithAlignmentGapsAndInsets() {
    Container parent = new Container() {
      public Insets getInsets() {
        // Top 1, left 2, bottom 3, right 4.
        return new Insets (1, 2, 3, 4);
      }
    };
    FlexGridLayout layout = new FlexGridLayout();
    layout.setColumns (2);
    parent.setLayout (layout);
    Component a = box (40, 20), b = box (30, 10), c = box (100, 10), d = box (20, 8);
    parent.add (a, new CellConstraints());
    // b is centred vertically and right-aligned.
    parent.add (b, constraints (1, 1, 1, 2, false, false));
    parent.add (c);
    parent.add (d);
    // Constraints set after adding: c spans both columns and fills horizontally.
    layout.setConstraints (c, constraints (1, 2, 0, 3, false, false));
    // columns 40 and 30 + (100 - 40 - 30), rows 20, 10, 8; gaps 10 and 5
    assertEquals (new Dimension (116, 52), layout.preferredLayoutSize (parent));
    parent.setSize (116, 52);
    layout.layoutContainer (parent);
    assertEquals (new Rectangle (2, 1, 40, 20), a.getBounds());
    // b: x = 2 + 40 + 10 + 60 - 30 = 82 for right alignment in the 60-wide column; y = 1 + (20 -
    // 10) / 2 = 6.
    assertEquals (new Rectangle (82, 6, 30, 10), b.getBounds());
    // c starts one row gap below row 0 (1 + 20 + 5) and fills 40 + 10 + 60 = 110.
    assertEquals (new Rectangle (2, 26, 110, 10), c.getBounds());
    assertEquals (new Rectangle (2, 41, 20, 8), d.getBounds());

    layout.setEqualWidth (true);
    // Both columns take the widest, 60: 2 + 60 + 10 + 60 + 4 = 136.
    assertEquals (136, layout.preferredLayoutSize (parent).width);
    parent.setSize (136, 52);
    layout.layoutContainer (parent);
    // b moves to 2 + 60 + 10 + 60 - 30 = 102.
    assertEquals (new Rectangle (102, 6, 30, 10), b.getBounds());
  }

  @Test
  public void placesAChildAfterARowSpanInANewRow() {
    Container parent = new Container();
    FlexGridLayout layout = new FlexGridLayout();
    parent.setLayout (layout);
    Component a = box (50, 90), b = box (50, 20);
    parent.add (a, constraints (3, 1, 0, 0, false, false));
    parent.add (b);
    parent.setSize (layout.preferredLayoutSize (parent));
    layout.layoutContainer (parent);
    // three rows of 30 and two gaps of 5 above
    assertEquals (new Rectangle (0, 105, 50, 20), b.getBounds());
  }

  @Test
  public void expandedColumnsAndRowsReachTheEdges() {
    Container parent = new Container();
    FlexGridLayout layout = new FlexGridLayout();
    layout.setColumns (2);
    parent.setLayout (layout);
    Component fillX = box (50, 20), fillY = box (50, 20);
    parent.add (box (50, 20));
    parent.add (fillX, constraints (1, 1, 0, 3, true, false));
    parent.add (fillY, constraints (1, 1, 3, 0, false, true));
    parent.setSize (400, 200);
    layout.layoutContainer (parent);
    // Column 0 is 50 wide, so fillX starts after the gap of 10 and takes the rest: 400 - 60 = 340.
    assertEquals (new Rectangle (60, 0, 340, 20), fillX.getBounds());
    // Row 1 starts at 20 + 5, and its expansion gives 200 - 25 = 175 to the filling child.
    assertEquals (new Rectangle (0, 25, 50, 175), fillY.getBounds());

    // expandLastColumn returning true gives the same width without expandX on the child.
    layout = new FlexGridLayout() {
      protected boolean expandLastColumn() {
        return true;
      }
    };
    layout.setColumns (2);
    parent.setLayout (layout);
    layout.setConstraints (fillX, constraints (1, 1, 0, 3, false, false));
    layout.layoutContainer (parent);
    assertEquals (new Rectangle (60, 0, 340, 20), fillX.getBounds());
  }

  @Test
  public void settersLayTheContainerOutAgainOnlyWithAContainer() {
    Container parent = new Container();
    parent.addNotify();
    FlexGridLayout layout = new FlexGridLayout();
    parent.setLayout (layout);
    Component a = box (40, 20), b = box (40, 20);
    parent.add (a);
    parent.add (b);
    parent.setSize (200, 100);
    layout.setColumns (2);
    // Without a container the setter does not lay out again, so b still has no bounds.
    assertEquals (new Rectangle (0, 0, 0, 0), b.getBounds());

    layout.setContainer (parent);
    layout.setColumns (2);
    // b sits after a's 40 and the default gap of 10.
    assertEquals (new Rectangle (50, 0, 40, 20), b.getBounds());
    layout.setHorizontalGap (20);
    assertEquals (new Rectangle (60, 0, 40, 20), b.getBounds());
    layout.setConstraints (a, constraints (1, 2, 0, 0, false, false));
    // a now spans both columns, pushing b to row 1 at 20 + 5.
    assertEquals (new Rectangle (0, 25, 40, 20), b.getBounds());
  }

  @Test
  public void readsBackTheGridThatTheHooksGave() {
    final Hashtable bounds = new Hashtable();
    FlexGridLayout layout = new FlexGridLayout() {
      protected int [] getPresetColumnWidths() {
        // Preset widths are 70 and 25; row 1 is preset at 40, and other rows return -1 and are
        // measured.
        return new int [] {70, 25};
      }
      protected int getPresetRowHeight (int row) {
        return row == 1 ? 40 : -1;
      }
      protected Object getChild (Container parent, int index, int row, int col) {
        return "child" + index;
      }
      protected Dimension measureChild (Object child, int index, int row, int col) {
        return new Dimension (30, 10 + index);
      }
      protected void setChildBounds (Object child, int x, int y, int width, int height, int row, int col) {
        bounds.put (child, new Rectangle (x, y, width, height));
      }
    };
    layout.setColumns (2);
    Container parent = new Container();
    for (int i = 0; i < 3; i++)
      parent.add (box (1, 1));
    // A preferred-size pass alone fills the grid read back below.
    layout.preferredLayoutSize (parent);
    assertEquals ("child1", layout.getCell (0, 1));
    assertEquals ("child2", layout.getCell (1, 0));
    // Three children in two columns leave cell (1, 1) empty.
    assertNull (layout.getCell (1, 1));
    assertEquals (70, layout.getColumnWidth (0));
    assertEquals (25, layout.getColumnWidth (1));
    // Row 0 is the taller of children 0 and 1: 10 + 1 = 11.
    assertEquals (11, layout.getRowHeight (0));
    assertEquals (40, layout.getRowHeight (1));
    layout.layoutContainer (parent);
    // child1 gets its column's preset 25, not its measured 30, at x = 70 + 10.
    assertEquals (new Rectangle (80, 0, 25, 11), bounds.get ("child1"));
    // child2 keeps its measured 30 by 12 inside the 70 by 40 cell, at y = 11 + 5.
    assertEquals (new Rectangle (0, 16, 30, 12), bounds.get ("child2"));
  }

  @Test
  public void reportsSlowSectionsUpToTheLimit() {
    final Vector records = new Vector();
    Handler handler = new Handler() {
      public void publish (LogRecord record) {
        records.addElement (record);
      }
      public void flush() {
      }
      public void close() {
      }
    };
    Logger logger = Logger.getLogger ("NGridLayout");
    logger.addHandler (handler);
    try {
      FlexGridLayout layout = new FlexGridLayout();
      Container parent = new Container();
      parent.add (new Component() {
        public Dimension getPreferredSize() {
          try {
            // Sleeping 150 ms makes this measurement a slow section.
            Thread.sleep (150);
          } catch (InterruptedException e) {
          }
          return new Dimension (10, 10);
        }
      });
      parent.add (box (10, 10));
      layout.preferredLayoutSize (parent);
      // the slow child's measurement and the three sections around it, not the quick second pass
      assertEquals (4, records.size());
      LogRecord first = (LogRecord) records.elementAt (0);
      assertEquals (Level.INFO, first.getLevel());
      // The owner comes first, so the text sits after index 0, with a time starting with 1, as for
      // 150 ms.
      assertTrue (first.getMessage(), first.getMessage().indexOf (": getPreferredSize() took 1") > 0);
      for (int i = 0; i < 6; i++)
        layout.preferredLayoutSize (parent);
      // Seven calls at four reports each would give 28; the reports stop at 25.
      assertEquals (25, records.size());
    } finally {
      logger.removeHandler (handler);
    }
  }
}
