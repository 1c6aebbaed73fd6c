/*
 * Builds a two-column AWT window with a path field, a count of finished requests and a Send
 * button. Each click requests the server URL from args[0] plus the typed path. The finishing task
 * bumps the count and refreshes the label through a ViewUpdater.
 */
package unnamed;

import com.obnonor.client.ClientSessionImpl;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

/** A window laid out by FlexGridLayout that sends requests to the server given as the first argument. */
public class Example {
  public static void main (String [] args) {
    final Frame frame = new Frame ("FlexGridLayout example");
    FlexGridLayout layout = new FlexGridLayout();
    layout.setColumns (2);
    // With a container set, later layout setters lay the frame out again.
    layout.setContainer (frame);
    frame.setLayout (layout);
    final TextField path = new TextField (20);
    final Label status = new Label ("finished: 0");
    Button send = new Button ("Send");
    frame.add (new Label ("Path:"));
    // Fills its cell horizontally and takes the spare width of its column.
    frame.add (path, new CellConstraints (1, 1, 0, 3, true, false, 0));
    frame.add (new Label ("Status:"));
    frame.add (status);
    // Spans both columns, centred horizontally.
    frame.add (send, new CellConstraints (1, 2, 0, 1, false, false, 0));
    // Atomic because the task may run off the event thread while readValue reads the count on it.
    final AtomicInteger finished = new AtomicInteger();
    final ViewUpdater statusView = new ViewUpdater() {
      protected Object readValue() {
        return "finished: " + finished.get();
      }
      protected void applyValue (Object value) {
        status.setText ((String) value);
      }
    };
    final ClientSessionImpl session = new ClientSessionImpl (args [0]);
    send.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        session.sendRequest ("send", path.getText(), new Runnable() {
          public void run() {
            finished.incrementAndGet();
            statusView.update();
          }
        });
      }
    });
    frame.addWindowListener (new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        frame.dispose();
      }
    });
    frame.pack();
    frame.setVisible (true);
  }
}
