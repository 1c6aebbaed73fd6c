package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/** A Layout class that holds components in a grid, similar to Java's GridLayout.
 * Components may extend their width over several columns according to specified width. Also the heights of
 * the different columns and rows are not necessarily all the same.
 * <P>The positioning of any component is defined by its constraints. The packing of the components inside the rectangles can be influenced by
 * the alignment constraints.
 */
public class FlexGridLayout implements LayoutManager2, LayoutTracker {
  private int columns = 1;
  private boolean equalWidth = false;
  private Hashtable constraintsMap = new Hashtable();
  /** Distance between rows. */
  protected int verticalGap = 5;
  /** Distance between columns. */
  protected int horizontalGap = 10;
  /** Default starting values used in layoutContainer() */
  int [] columnWidths;
  Vector rowHeights;
  /** The size stored for a missing child.
   */
  protected static final Dimension EMPTY_SIZE = new Dimension (0, 0);
  /**
   * Shared marker for slots with a null child. The second pass compares by identity and skips
   * entries that are this exact instance.
   */
  protected static final CellConstraints DEFAULT_CONSTRAINTS = new CellConstraints();
  /**
   * Placeholder that keeps the children vector index-aligned with childSizes and childConstraints
   * when getChild returns null.
   */
  protected static final Object EMPTY_MARKER = new Object();
  private Vector cells = new Vector();
  /** The constraints of the components. Automatically computed by the first pass in preferredLayoutSize() */
  private Vector childConstraints = new Vector();
  /** The preferred sizes of the components. This is measured only once: in the first pass in preferredLayoutSize() */
  private Vector childSizes = new Vector();
  private Container container;
  /** When expanding a column, all of the child components of this column expand horizontally (if <code>expandX</code> is true for any of them).*/
  boolean expandColumns [] = new boolean [columns];
  /** When expanding a row, all of the child components of this row expand vertically (if <code>expandY</code> is true for any of them).*/
  Vector expandRows = new Vector();
  protected Profiler profiler = null;
  /**
   * Created lazily on the first preferredLayoutSize call. measureChild uses the profiler, so it
   * must not run before this.
   */
  protected void initProfiler() {
    if (profiler == null) {
      profiler = ProfilerFactory.getDefault().createProfiler ("NGridLayout", this);
      profiler.setInterval(100L);
      profiler.setLimit (25);
    }
  }
  /** Sets the number of columns.
   * @param newParam Number of columns
   */
  public void setColumns (int newParam) {
    columns = newParam;
    LayoutUtil.relayout (container);
  }
  /** Should the last column expand horizontally, to fill all of the container's width?
   * This is useful only if you give all components a left alignment and have empty columns
   * remaining free at the right.
   */
  protected boolean expandLastColumn() {return false;}
  /** Assign the constraints for a component. <p>Instead of assigning one constraint to several children in a loop, simply call addLayoutComponent(child, constraints).*/
  public void setConstraints (Component child, Object constraints) {
    // Compares by identity. getConstraints creates and stores a default when none exists, so even
    // a first call stores that default before it is replaced here.
    if (getConstraints (child) != constraints) {
      constraintsMap.remove (child);
      constraintsMap.put (child, constraints);
      LayoutUtil.relayout (container);
    }
  }
  /** Obtain (and create if necessary) the constraints for a Object component. */
  protected CellConstraints  getConstraints (Object child){
    CellConstraints  constraints = (CellConstraints )constraintsMap.get (child);
    if (constraints == null) {
      constraints = new CellConstraints();
      constraintsMap.put (child, constraints);
    }
    return constraints;
  }
  /** Set container attribute. */
  public void setContainer (Container newParam) {
    container = newParam;
  }
  /** Have equal width for each column ? */
  public void setEqualWidth (boolean newParam) {
    equalWidth = newParam;
    LayoutUtil.relayout (container);
  }
  /** Height gap between rows. */
  public void setVerticalGap (int newParam) {
    verticalGap = newParam;
    LayoutUtil.relayout (container);
  }
  /** Width gap between columns. */
  public void setHorizontalGap (int newParam) {
    horizontalGap = newParam;
    LayoutUtil.relayout (container);
  }
  /**
   * Grows cells with new rows sized by the current column count, then writes child into every cell
   * of the span. col + colSpan must not exceed columns, which is why callers clip colSpan first.
   * rowSpan is not clipped.
   */
  private void occupy (int row, int col, int rowSpan, int colSpan, Object child){
    while (cells.size() < row + rowSpan)
      cells.addElement (new Object [columns]);
    for (int r = row; r < row + rowSpan; r++) {
      Object [] rowArray = (Object []) cells.elementAt (r);
      for (int c = col; c < col + colSpan; c++) {
        rowArray [c] = child;
      }
    }
  }
  /**
   * Returns null both for a free cell and for a position outside the occupied grid.
   */
  public Object getCell (int row, int col) {
    if (cells.size() <= row)
      return null;
    Object [] rowArray = (Object []) cells.elementAt (row);
    if (rowArray.length <= col)
      return null;
    return rowArray [col];
  }
  /** Find the next free cell after a certain cell. */
  private Point nextFreeCell (int row, int col){
    // First try to find a cell further in the same row
    Object [] rowArray = (Object []) cells.elementAt (row);
    for (int c = col + 1; c < rowArray.length; c++) {
      if (rowArray [c] == null)
        return new Point (row, c);
    }
    // Else find anywhere free:
    for (int r = row + 1; r < cells.size(); r++) {
      Object [] newRowArray = (Object []) cells.elementAt (r);
      for (int c = 0; c < newRowArray.length; c++) {
        if (newRowArray [c] == null)
          return new Point (r, c);
      }
    }
    return new Point (cells.size(), 0);
  }
  /** Obtain the child before the first bounds measurement (measureChild).
   * This method provides the possibility to obtain less typed Object child
   * references, than the measureChild method does.
   */
  protected Object getChild (Container parent, int index, int row, int col) {
    return ComponentUtil.getComponent (parent, index);
  }
  /** Measure the bounds of a child.
   * This method has been made 'protected' to allow the subclasses to implement
   * their own size measurement strategy for a child.
   * @param child Raw parent child as retrieved from the <code>Container</code> parent.
   * @param index Index of the child. Zero-based.
   * @param row Row of the child. Zero-based. It may be the intended row - if the deafult FlexGridLayout
   * strategy for positioning the bounds of a child is used.
   * @param col Column of the child. Zero-based. It may be the intended column - if the deafult FlexGridLayout
   * strategy for positioning the bounds of a child is used.
   */
  protected Dimension measureChild (Object child, int index, int row, int col) {
    ProfilerSection profilerSection = profiler.enter ("getPreferredSize()");
    Dimension retValue = ((Component)child).getPreferredSize ();
    profiler.exit (profilerSection);
    return retValue;
  }
  /** The number of children for computing all of the cell bounds. */
  protected int getChildCount (Container parent) {
    return  parent.getComponentCount ();
  }
  /** The width of a particular column.
   * After performing the layout (the preferredLayoutSize method), this property
   * retrieves the width used for the column, either measured from the components
   * or taken from the getPresetColumnWidths() method.
   */
  public int getColumnWidth (int col) {
    // Returns 0 before the first layout and for columns beyond the computed array.
    if (columnWidths != null && col < columnWidths.length)
      return columnWidths [col];
    else
      return 0;
  }
  /** Preset the bounds of the columns.
   * @return An array whose values are used as the column widths instead of the widths
   * measured from the components, or null to measure the widths from the components.
   */
  protected int [] getPresetColumnWidths() {
    return null;
  }
  /** Adjust (if necessary) the bounds of one of the rows.
   * The height of this row has been initially computed by analyzing the bounds of all components.
   * This method allows to change the height to another value.
   * @param row The zero-based identifier of the row whose height should be adjusted.
   * @return A nonnegative new height value as an <code>int</code> value,
   * or <code>-1</code> which indicates that the row should keep the initially calculated height.
   */
  protected int getPresetRowHeight (int row) {
    return -1;
  }
  /** The height of a particular row.
   * After performing the layout (the preferredLayoutSize method), this property
   * retrieves the height used for the row, either measured from the components
   * or taken from the getPresetRowHeight(int row) method.
   */
  public int getRowHeight (int row) {
    // rowHeights is only created by preferredLayoutSize, so call this after a layout pass.
    if (row >= rowHeights.size())
      return 0;
    return ((Integer) rowHeights.elementAt (row)).intValue();
  }
  /** LayoutManager2 interface:
   * IMPORTANT The first pass stores the preferred size of all components
   * and remembers it in the cache vector <code>childSizes</code> to speed performance.
   * @param parent Container whose preferred size this is.
   */
  public Dimension preferredLayoutSize (Container parent) {
    int r, c; // Row and column loop counters
    int rowProcess, colProcess, rowsSpan, colsSpan; // Cell and spans of the currently processing component
    Object child;
    Dimension size;
    int cellCount = 0;
    // Create a default Profiler if necessary:
    initProfiler();
    ProfilerSection profilerSection = profiler.enter ("preferredLayoutSize()");

    rowHeights = new Vector();
    cells = new Vector();
    expandColumns = new boolean [columns];
    expandRows = new Vector();
    r = c = rowProcess = colProcess = 0;
    // Compute one width and height for each column or row:
    columnWidths = new int [columns];
    // Overwrite the initialized column widths - if necessary:
    int [] presetColumnWidths = getPresetColumnWidths();
    // The preset array must not be longer than columns.
    if (presetColumnWidths != null)
      for (int i = 0; i < presetColumnWidths.length; i++)
        columnWidths [i] = presetColumnWidths [i];

    /* Compute the width of each column by finding the biggest child
     * with a span of 1 in that column
     */
    int maxComponentWidth = 0;
    // FIRST PASS: column widths for components which span only one column
    cellCount = getChildCount (parent);
    childSizes = new Vector (cellCount);
    childConstraints = new Vector (cellCount);

    Vector children = new Vector (cellCount);
    ProfilerSection firstPassSection = profiler.enter ("preferredLayoutSize.step1.firstPass()");
    for (int index = 0; index < cellCount; index++) {
      // Obtain child and its bounds and constraints:
      child = getChild (parent, index, rowProcess, colProcess);
      if (null == child) {
        children.addElement (EMPTY_MARKER);
        childSizes.addElement (EMPTY_SIZE);
        childConstraints.addElement (DEFAULT_CONSTRAINTS);
      } else {
        CellConstraints constraints = getConstraints (child);
        // Measure bounds by a procedure which allows subclasses on the change of the measurement procedure:
        ProfilerSection measureSection = profiler.enter ("preferredLayoutSize.step1a.getPreferredSize()");
        size = measureChild (child, index, rowProcess, colProcess);
        profiler.exit (measureSection);
        children.addElement (child);
        childSizes.addElement (size);
        childConstraints.addElement (constraints);
        colsSpan = constraints.colSpan;
        rowsSpan = constraints.rowSpan;
        // Clips a span at the right edge. For example, with 3 columns, a span of 4 starting at
        // column 2 becomes 1.
        if (colsSpan > columns - colProcess)
          colsSpan = columns - colProcess;
        if (colsSpan == 1) {
          // With preset widths the measured width is ignored. Only the preset value feeds
          // maxComponentWidth, which matters for equalWidth.
          if (presetColumnWidths == null) {
            columnWidths [colProcess] = Math.max (columnWidths [colProcess], size.width);
            maxComponentWidth = Math.max (maxComponentWidth, size.width);
          } else
            maxComponentWidth = Math.max (maxComponentWidth, columnWidths [colProcess]);
        }
        // Occupy cells:
        occupy (rowProcess, colProcess, rowsSpan, colsSpan, child);
        Point nextFree = nextFreeCell (rowProcess, colProcess);
        if (nextFree != null) {
          rowProcess = nextFree.x;
          colProcess = nextFree.y;
        }
      }
    }
    profiler.exit (firstPassSection);
    int colWidthWithSpan1;
    ProfilerSection secondPassSection = profiler.enter ("preferredLayoutSize.step2.secondPass()");
    /* SECOND PASS: column widths for components spanning more than one column, and row heights */
    cells = new Vector();
    r = c = rowProcess = colProcess = 0;
    for (int index = 0; index < cellCount; index++) {
      CellConstraints constraints = (CellConstraints) childConstraints.elementAt (index);
      if (constraints != DEFAULT_CONSTRAINTS) {
        size = (Dimension) childSizes.elementAt (index);
        child = children.elementAt (index);
        colsSpan = constraints.colSpan;
        if (colsSpan > columns - colProcess)
          colsSpan = columns - colProcess;
        // Change the width of the found columns - if necessary:
        if (colsSpan > 1 && presetColumnWidths == null) {
          // Only the excess over the spanned columns goes to the last one. For example, widths 40,
          // 30, 20 and a child 120 wide give 120 - 90 = 30, so the last column becomes 50. If the
          // columns already cover the child, the loop breaks and nothing changes.
          colWidthWithSpan1 = size.width;
          for (c = colProcess; c < colProcess + colsSpan; c++) {
            /* The width with a span above 1 must be reduced by the
             * width of all columns with a span of 1, which overlap this
             * column span.
             */
            colWidthWithSpan1 -= columnWidths [c];
            if (colWidthWithSpan1 <= 0) break;
            if (c == colProcess + colsSpan - 1) {
              columnWidths [c] += colWidthWithSpan1;
              maxComponentWidth = Math.max (maxComponentWidth, columnWidths [c]);
            }
          }
        }
        // Determine column expansion
        if (constraints.expandX)
          expandColumns [colProcess + colsSpan - 1] = true;
        /* Change the height of all of the children rows - if necessary */
        rowsSpan = constraints.rowSpan;
        // Height is split evenly with integer division: 100 over 3 rows gives 33 per row. rowSpan
        // must be at least 1.
        int height = size.height / rowsSpan;
        for (r = rowProcess; r < rowProcess + rowsSpan; r++) {
          if (rowHeights.size() <= r) {
            rowHeights.addElement (new Integer (0));
            expandRows.addElement (new Boolean ( false));
          }
          // A preset height replaces the measured one even when it is smaller.
          int presetRowHeight = getPresetRowHeight (r);
          if (presetRowHeight >= 0)
            rowHeights.setElementAt (new Integer (presetRowHeight), r);
          else {
            if (height > ((Integer)rowHeights.elementAt (r)).intValue())
              rowHeights.setElementAt (new Integer (height), r);
          }
        }
        // Determine row expansion
        if (constraints.expandY
        && getPresetRowHeight (rowProcess + rowsSpan - 1) <= 0) expandRows.setElementAt (new Boolean (
            true), rowProcess+ rowsSpan -1);
        // Occupy cells:
        occupy (rowProcess, colProcess, rowsSpan, colsSpan, child);
        Point nextFree = nextFreeCell (rowProcess, colProcess);
        if (nextFree != null) {
          rowProcess = nextFree.x;
          colProcess = nextFree.y;
        }
      }
    }
    profiler.exit (secondPassSection);
    // Computed size of all part
    Dimension compactSize = new Dimension ();
    // With equalWidth, width is the widest single-span column times the column count. For example,
    // 80 * 3 = 240.
    if (!equalWidth)
      for (int col = 0; col < columns; col++)
        compactSize.width += columnWidths [col];
    // Adding to compactSize a big part by using the max cell size
    else
      compactSize.width = maxComponentWidth * columns;
    for (int row = 0; row < rowHeights.size(); row++)
      compactSize.height += ((Integer)rowHeights.elementAt (row)).intValue();
    Insets insets = parent.getInsets();
    compactSize.width += insets.left + insets.right;
    compactSize.height += insets.top + insets.bottom;
    compactSize.width += horizontalGap * (columns - 1);
    // One gap between each pair of occupied rows.
    compactSize.height += verticalGap * (cells.size() - 1);
    if (expandLastColumn()) {
      // Marks the rightmost column with a nonzero width as expanding.
      for (int i = columnWidths.length - 1; i >= 0; i--)
        if (columnWidths [i] > 0) {
          expandColumns [i] = true;
          break;
        }
    }
    profiler.exit (profilerSection);
    return compactSize;
  }
  /** LayoutManager2 interface.
   * @param parent Container whose minimal size is requested.
   */
  public Dimension minimumLayoutSize (Container parent) {
    // A fixed minimum, independent of the children.
    return new Dimension (10, 10);
  }
  /** LayoutManager2 interface.
   * @param parent Container whose maximal size is requested.
   */
  public Dimension maximumLayoutSize (Container parent) {
    return new Dimension (Short.MAX_VALUE, Short.MAX_VALUE);
  }
  /** LayoutManager2 interface. Does nothing.
   * @param comp Removed component, ignored
   */
  public void removeLayoutComponent (Component comp) {
  }
  /** LayoutManager interface. Does nothing.
   * @param name String identifier, ignored
   */
  public void addLayoutComponent (String name, Component comp) {
  }
  /* This method is called when a new child component is added. 'constraints' explains where.   */
  public void addLayoutComponent (Component child, Object constraints) {
    // Constraints that are not CellConstraints, including null, are ignored, and the child keeps
    // any earlier entry.
    if (!(constraints instanceof CellConstraints))
      return ;
    CellConstraints cc = (CellConstraints) constraints;
    // Stores a copy, so one constraints object can be reused for several children and later edits
    // to it do not affect them.
    CellConstraints copy = new CellConstraints (cc.rowSpan, cc.colSpan, cc.alignY, cc.alignX, cc.expandX,
        cc.expandY, 0);
    // Store a copy of the given constraints
    constraintsMap.put (child, copy);
  }
  /** Layout the container */
  public void layoutContainer (Container parent) {
    int r, c; // Row and column loop counters
    int rowProcess, colProcess, rowsSpan, colsSpan; // Cell and spans of the currently processing component
    Object child;
    Dimension size;
    int x, y;
    Insets insets = parent.getInsets();
    Dimension area = parent.getSize();
    area.width -= insets.left + insets.right;
    area.height -= insets.top + insets.bottom;
    // Refreshes all cached sizes and flags. Insets and gaps are then removed so that minSize holds
    // only the content size.
    Dimension minSize = preferredLayoutSize (parent);
    minSize.width -= insets.left + insets.right + horizontalGap * (columns - 1);
    minSize.height -= insets.top + insets.bottom + verticalGap * (cells.size() - 1);
    // Redefine the resulting column widths in an array
    int [] columnSizes = new int [columns];
    for (int i = 0; i < columnSizes.length; i++)
      columnSizes [i] = columnWidths [i];
    // Reduce 'area' by the gap's sizes:
    area.width -= horizontalGap * (columns - 1);
    area.height -= verticalGap * (cells.size() - 1);
    if (!equalWidth) {
      // Column expansion:
      int extraSpace = area.width - minSize.width;
      int expColCount = 0;
      for (int i = 0; i < columns; i++)
        if (expandColumns [i])
          ++expColCount;
      if (expColCount > 0) {
        int eachColExtra = extraSpace / expColCount;
        for (int i = 0; i < columns; i++)
          if (expandColumns [i])
            columnSizes [i] += eachColExtra;
      }
    } else
      for (int i = 0; i < columns; i++)
        columnSizes [i] = area.width / columns;
    // Redefine the row heights in an array
    int [] rowSizes = new int [rowHeights.size()];
    for (int i = 0; i < rowSizes.length; i++)
      rowSizes [i] = ((Integer)rowHeights.elementAt (i)).intValue();
    // Row expansion:
    int extraSpace = area.height - minSize.height;
    int expRowCount = 0;
    for (int i = 0; i < expandRows.size(); i++)
      if (((Boolean)expandRows.elementAt (i)).booleanValue())
        ++expRowCount;
    if (expRowCount > 0) {
      int eachRowExtra = extraSpace / expRowCount;
      // expandRows and rowHeights have the same length because they are always appended together.
      for (int i = 0; i < rowHeights.size(); i++)
        if (((Boolean)expandRows.elementAt (i)).booleanValue())
          rowSizes [i] += eachRowExtra;
    }
    // Initialize parameters:
    r = c = rowProcess = colProcess = 0;
    x = insets.left;
    y = insets.top;
    // Cells are cleared so placement repeats the preferredLayoutSize passes, and layout rows match
    // the computed row heights.
    cells = new Vector();
    int index, cellCount = getChildCount (parent);
    for (index = 0; index < cellCount; index++) {
      // Obtain the constraints of the running parent child:
      child = getChild (parent, index, rowProcess, colProcess);
      // Null children are skipped without advancing, consistent with both sizing passes.
      if (null != child) {
        // The constraints and sizes computed in preferredLayoutSize()
        CellConstraints constraints = (CellConstraints) childConstraints.elementAt (index);
        colsSpan = constraints.colSpan;
        if (colsSpan > columns - colProcess)
          colsSpan = columns - colProcess;
        rowsSpan = constraints.rowSpan;
        // Compute width and height of this cell:
        int cellWidth = columnSizes [colProcess];
        // The spanned width includes the interior gaps. For example, columns 50 and 60 with a gap
        // of 10 give 120.
        for (c = colProcess + 1; c < colProcess + colsSpan; c++)
          cellWidth += columnSizes [c] + horizontalGap;
        int heightWithMultipleRows = rowSizes [rowProcess];
        for (r = rowProcess + 1; r < rowProcess + rowsSpan; r++)
          heightWithMultipleRows += rowSizes [r] + verticalGap;
        int childX = x;
        int childY = y;
        int useWidth = cellWidth;
        int useHeight = heightWithMultipleRows;
        // Align: 3 fills the cell, 1 centers, 2 aligns right or bottom
        size = (Dimension) childSizes.elementAt (index);
        // Any value other than 1, 2 or 3 keeps the left or top position at preferred size. For
        // example, centering a child 60 wide in a cell 100 wide gives an offset of 20.
        if (constraints.alignX != 3) {
          useWidth = Math.min (useWidth, size.width);
          if (constraints.alignX == 1)
            childX += (cellWidth - useWidth) / 2;
          else if (constraints.alignX == 2)
            childX += cellWidth - useWidth;
        }
        if (constraints.alignY != 3) {
          useHeight = Math.min (useHeight, size.height);
          if (constraints.alignY == 1)
            childY += (heightWithMultipleRows - useHeight) / 2;
          else if (constraints.alignY == 2)
            childY += heightWithMultipleRows - useHeight;
        }
        setChildBounds (child, childX, childY, useWidth, useHeight, rowProcess, colProcess);
        // Occupy cells:
        occupy (rowProcess, colProcess, rowsSpan, colsSpan, child);
        Point nextFree = nextFreeCell (rowProcess, colProcess);
        if (nextFree != null) {
          rowProcess = nextFree.x;
          colProcess = nextFree.y;
          // Recomputed from the insets, because the next cell may lie on a new row or past spanned
          // cells.
          x = insets.left;
          y = insets.top;
          for (int ii = 0; ii < colProcess; ii++)
            x += columnSizes [ii] + horizontalGap;
          for (int ii = 0; ii < rowProcess; ii++)
            y += rowSizes [ii] + verticalGap;
        }
      }
    }
  }
  /** Set bounds of one child according its row and column number.
   * If a drived class has an access only to the container parent only then it
   * can still inspect the constraints with the method getConstraints (child).
   * @param child Child to set bounds for.
   * @param x Child left x-coordinate
   * @param y Child top y-coordinate
   * @param width  Child width
   * @param height Child height
   * @param rowProcess Row where child is
   * @param colProcess Column where child is
   */
  protected void
  setChildBounds (Object child, int x, int y, int width, int height, int rowProcess, int colProcess) {
    ((Component) child).setBounds (x, y, width, height);
  }
  /** Invalidate the layout. Does nothing.
   */
  public void invalidateLayout (Container target) {
  }
  /** Retrieve the X layout alignment. Always returns 0 (left alignment).
   */
  public float getLayoutAlignmentX (Container target) {
    // The alignment values are constant and do not depend on the target.
    return 0;
  }
  /** Retrieve the Y layout alignment. Always returns 0 (top alignment).
   */
  public float getLayoutAlignmentY (Container target) {
    return 0;
  }
}
