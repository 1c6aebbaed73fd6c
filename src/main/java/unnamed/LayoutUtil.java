package unnamed;

import java.awt.Container;

class LayoutUtil {
  /** Lay the container out again; does nothing with null. */
  static void relayout (Container container) {
    if (container != null) {
      // validate lays out only an invalid container, so invalidate comes first.
      container.invalidate();
      container.validate();
    }
  }
}
