/*
 * all searches the container tree depth-first, listing each parent's match before its descendants,
 * and first and button pick from that order. paint draws a view at 400 by 400 into an RGB image
 * with antialiasing off, so count can match exact colours. mouse sends an event straight to the
 * component's listeners.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/** Test helpers: find controls in the panel, paint a view, count colours, send mouse events. */
class Swing {
  static <T extends Component> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) found.add(type.cast(x));
      if (x instanceof Container) found.addAll(all((Container) x, type));
    }
    return found;
  }

  static <T extends Component> T first(Container c, Class<T> type) {
    // get(0) throws when no component of the type is found.
    return all(c, type).get(0);
  }

  static AbstractButton button(Container c, String text) {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText())) return b;
    throw new AssertionError("no button " + text);
  }

  static BufferedImage paint(VisAxisComponent view) {
    view.setSize(400, 400);
    view.antiAlias = false;
    BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    view.paint(g);
    g.dispose();
    return img;
  }

  static int count(BufferedImage img, Color c) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == c.getRGB()) n++;
    return n;
  }

  static void mouse(JComponent c, int id, Point2D p) {
    // Coordinates are rounded to whole pixels; the event carries one click of the first button and
    // no modifiers.
    c.dispatchEvent(new MouseEvent(c, id, 0L, 0, (int) Math.round(p.getX()), (int) Math.round(p.getY()), 1, false, MouseEvent.BUTTON1));
  }
}
