/*
 * Static helper returning the child at an index of a container.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

class ComponentUtil {
  static Component getComponent (Container parent, int index) {
    return parent.getComponent (index);
  }
}
