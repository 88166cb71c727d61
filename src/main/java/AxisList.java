import java.awt.Graphics2D;
import java.util.Vector;

/**
 * The axes of a view. While linked, an "offset" or "numval" change of one axis is set on every
 * other axis of the list, once and without echo.
 */
public class AxisList extends Vector<Axis> implements AxisListener {
  boolean linked = false;
  boolean passing = false;

  public void addAxis(Axis ax) {
    add(ax);
    ax.addAxisListener(this);
  }

  public void setLinked(boolean l) {
    linked = l;
  }

  public void setIntValue(String key, int val) {
    for (int i = 0; i < size(); i++) {
      elementAt(i).setIntValue(key, val);
    }
  }

  public void changeOccured(Axis axis, String key) {
    if (!linked || passing) return;
    passing = true;
    int val = axis.getIntValue(key);
    for (int i = 0; i < size(); i++) {
      if (elementAt(i) != axis)
        elementAt(i).setIntValue(key, val);
    }
    passing = false;
  }

  /**
   * Draws the axes first..last, both included.
   */
  public void drawAxisList(Graphics2D g2, int first, int last) {
    for (int i = first; i <= last; i++) {
      elementAt(i).drawAxis(g2);
    }
  }
}
