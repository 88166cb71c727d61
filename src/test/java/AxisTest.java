/*
 * Checks axis behaviour on small hand-built trees and on real views: node values from their
 * children, where a standard axis places its end values, the MultiComb2 marker against a window
 * average computed here, and clicks that open hierarchy segments. node() builds each tree by
 * adding the children in the order given.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class AxisTest {
  static Node node(int value, Node... children) {
    Node n = new Node(value);
    for (Node c : children)
      n.addNode(c);
    return n;
  }

  @Test
  public void aParentHoldsTheRoundedAverageOfItsChildren() {
    // The children 5 and 6 average 5.5 and the parent is expected to hold 6; the children 1, 2, 2
    // average about 1.67 and the parent is expected to hold 2.
    assertEquals(6, node(0, node(5), node(6)).value);
    assertEquals(4, node(0, node(0, node(5), node(6)), node(1)).value);
    assertEquals(2, node(0, node(1), node(2), node(2)).value);
  }

  @Test
  public void aStandardAxisShowsTheLastValueOfItsRangeInsideTheLine() {
    StandardAxis ax = new StandardAxis(0, 9, new JPanel());
    ax.setLine(0, 0, 100, 0);
    // Ten values lie on a 100-pixel line: 0 is expected at 5 and 9 at 95, the middles of the first
    // and last 10-pixel slots.
    assertEquals(95, ax.getAxisPoint(9).x, 1e-9);
    assertEquals(5, ax.getAxisPoint(0).x, 1e-9);
  }

  @Test
  public void multiComb2sMarkerFollowsTheFeatureChosenInARow() {
    Data.base = null;
    Data.readOKC("aaup.okc");
    VisAxisFrameWork vafw = new VisAxisFrameWork();
    Swing.first(vafw, JTabbedPane.class).setSelectedIndex(2);
    MultiComb2 view = (MultiComb2) vafw.currentComp;
    Swing.all(vafw, FeatureAxisPanel.class).get(0).featureBox.setSelectedIndex(9);
    ScrollAxis t = (ScrollAxis) view.timeAxes.elementAt(0);
    double sum = 0;
    for (int i = t.offsetValue; i < t.offsetValue + t.numValue; i++)
      sum += Data.data[9][i];
    Axis ax = view.featAxes.elementAt(0);
    double avg = ax.axisMarkers.elementAt(0).getMarkerValue();
    assertEquals(sum / t.numValue, avg, 1e-9);
    Swing.paint(view);
    Point2D.Double p = ax.getBoundedAxisPoint(avg);
    // Data values run 0..1000, so the marker's share of the axis length is expected to be near
    // avg/1001, within 0.01.
    assertEquals(avg / 1001, p.distance(ax.axisLine.getP1()) / ax.axisLength, 0.01);
  }

  static void click(JComponent c, Point2D.Double a, Point2D.Double b) {
    // Clicks at the midpoint of a and b, which Swing.mouse rounds to whole pixels.
    Swing.mouse(c, MouseEvent.MOUSE_CLICKED, new Point2D.Double((a.x + b.x) / 2, (a.y + b.y) / 2));
  }

  @Test
  public void aClickOnAHierarchySegmentPutsItsChildrenInItsPlaceAndALeafStays() {
    Node a1 = node(1), a2 = node(3), leaf = node(7);
    Node a = node(0, a1, a2);
    JPanel c = new JPanel();
    HierarchyAxis h = new HierarchyAxis(node(0, a, leaf), c);
    // The line runs from (31,53) to (231,132); the leaf holds its second half.
    click(c, new Point2D.Double(131, 92.5), new Point2D.Double(231, 132));
    assertEquals(2, h.nodes.size());
    assertSame(leaf, h.nodes.get(1));
    click(c, new Point2D.Double(31, 53), new Point2D.Double(131, 92.5));
    assertEquals(3, h.nodes.size());
    assertSame(a1, h.nodes.get(0));
    assertSame(a2, h.nodes.get(1));
    assertSame(leaf, h.nodes.get(2));
  }
}
