package unnamed;

import java.awt.EventQueue;

/** Shows a value in a view: read and applied on the AWT event thread. */
public abstract class ViewUpdater {
  /** The value to show. */
  protected abstract Object readValue();
  /** Show the value in the view. */
  protected abstract void applyValue (Object value);

  /** Read and apply the value on the event thread; may be called from any thread. */
  public void update() {
    // readValue runs when the task does, so it shows the state at that time, not at this call.
    EventQueue.invokeLater (new ViewUpdateTask (this));
  }
}
