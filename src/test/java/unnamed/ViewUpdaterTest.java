/*
 * Checks that update reads and applies the value on the AWT event thread.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.util.Vector;
import org.junit.Test;

public class ViewUpdaterTest {
  @Test
  public void readsAndAppliesTheValueOnTheEventThread() throws Exception {
    final Vector seen = new Vector();
    ViewUpdater updater = new ViewUpdater() {
      protected Object readValue() {
        return "read on event thread: " + EventQueue.isDispatchThread();
      }
      protected void applyValue (Object value) {
        seen.addElement (value + ", applied on event thread: " + EventQueue.isDispatchThread());
      }
    };
    // Called from the test thread, not the event thread.
    updater.update();
    // The event queue runs tasks in order, so once this empty task has run the update has too.
    EventQueue.invokeAndWait (new Runnable() {
      public void run() {
      }
    });
    assertEquals ("read on event thread: true, applied on event thread: true", seen.elementAt (0));
  }
}
