/*
 * Drives the whole panel built by VisAxisFrameWork, built anew from aaup.okc for each test,
 * through its controls: the tab pane, the data set combo box, the twenty feature rows, the add and
 * remove buttons, the angle slider and the linked check box. Each test checks what the controls
 * change in the current view or in Data. rows is fetched again after a data set is chosen, so it
 * holds the rows shown at that point.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

public class VisAxisFrameWorkTest {
  VisAxisFrameWork vafw;
  JTabbedPane tabs;
  List<FeatureAxisPanel> rows;

  @Before
  public void build() {
    Data.base = null;
    Data.readOKC("aaup.okc");
    vafw = new VisAxisFrameWork();
    tabs = Swing.first(vafw, JTabbedPane.class);
    rows = Swing.all(vafw, FeatureAxisPanel.class);
  }

  void choose(String file) {
    Swing.first(vafw, JComboBox.class).setSelectedItem(file);
    rows = Swing.all(vafw, FeatureAxisPanel.class);
  }

  void assertEnabledRows(int n) {
    assertEquals(20, rows.size());
    for (int i = 0; i < 20; i++)
      assertEquals("row " + i, i < n, rows.get(i).featureBox.isEnabled());
  }

  @Test
  public void panelHoldsTabsAndTwentyRowsFourEnabled() {
    String[] titles = {"TimeWheel1", "MultiComb1", "MultiComb2", "ParallelCoordinates", "ChartStack",
                       "SunRise1", "Squeeze1", "Squeeze2"};
    assertEquals(titles.length, tabs.getTabCount());
    for (int i = 0; i < titles.length; i++)
      assertEquals(titles[i], tabs.getTitleAt(i));
    assertSame(tabs.getComponentAt(0), vafw.currentComp);
    assertEquals("aaup.okc", Swing.first(vafw, JComboBox.class).getSelectedItem());
    assertEnabledRows(4);
    // Row i shows name i modulo the name count; with 10 names, row 13 would show index 3.
    assertEquals(Data.desc[13 % Data.desc.length], rows.get(13).featureBox.getSelectedItem());
  }

  @Test
  public void choosingADataSetRelistsTheRows() {
    choose("iris.okc");
    assertEquals("sepal_length", Data.desc[0]);
    assertEnabledRows(4);
    for (FeatureAxisPanel row : rows)
      assertEquals(4, row.featureBox.getItemCount());
    // Iris has four names, so row 7 shows index 7 mod 4 = 3, the fourth name.
    assertEquals("petal_width", rows.get(7).featureBox.getSelectedItem());
  }

  @Test
  public void everyTabPaintsItsCurvesInTheAxisColoursFromTheChosenDataSet() {
    choose("out5d.okc");
    for (int t = 0; t < tabs.getTabCount(); t++) {
      tabs.setSelectedIndex(t);
      VisAxisComponent view = vafw.currentComp;
      assertSame(tabs.getComponentAt(t), view);
      // assertSame requires the fifth axis to hold the same array as Data.data[4], not an equal
      // copy.
      assertSame(Data.data[4], view.featAxes.elementAt(4).getFeature().getFeatureData());
      BufferedImage img = Swing.paint(view);
      int curve = 0;
      if (view instanceof ParCoords)
        curve = Swing.count(img, new Color(230, 230, 230)) + Swing.count(img, Color.RED);
      else
        for (int a = 0; a < view.numAxis; a++)
          curve += Swing.count(img, view.featAxes.elementAt(a).getFeatColor());
      assertTrue(tabs.getTitleAt(t) + " painted " + curve, curve > 300);
    }
  }

  @Test
  public void addAndRemoveAxisStopAtFourAndTwenty() {
    Swing.button(vafw, "Remove Axis").doClick();
    assertEquals(4, vafw.currentComp.getNumAxis());
    assertEnabledRows(4);
    // Starting from 4, seventeen adds would reach 21, but the count stops at 20.
    for (int i = 0; i < 17; i++)
      Swing.button(vafw, "Add Axis").doClick();
    assertEquals(20, vafw.currentComp.getNumAxis());
    assertEnabledRows(20);
    Swing.button(vafw, "Remove Axis").doClick();
    // Removing from 20 leaves 19, while removing at 4 above left 4.
    assertEnabledRows(19);
  }

  @Test
  public void angleSliderTurnsTheShownView() {
    Swing.paint(vafw.currentComp);
    Point2D start = vafw.currentComp.featAxes.elementAt(0).axisLine.getP1();
    Swing.first(vafw, JSlider.class).setValue(90);
    assertEquals(90, vafw.currentComp.winkel);
    Swing.paint(vafw.currentComp);
    // A 90 degree turn is expected to move the first axis's start point, read after each paint, by
    // more than 50 pixels.
    assertTrue(start.distance(vafw.currentComp.featAxes.elementAt(0).axisLine.getP1()) > 50);
  }

  @Test
  public void featureBoxSetsTheFeatureOfItsAxis() {
    rows.get(1).featureBox.setSelectedIndex(7);
    Feature f = vafw.currentComp.featAxes.elementAt(1).getFeature();
    assertEquals(Data.desc[7], f.getFeatureName());
    assertSame(Data.data[7], f.getFeatureData());
  }

  @Test
  public void linkedFeaturesMoveEveryFeatureWindowAlike() {
    JCheckBox linked = Swing.first(vafw, JCheckBox.class);
    AxisList axes = vafw.currentComp.featAxes;
    linked.doClick();
    assertTrue(vafw.currentComp.isLinkedFeatures());
    axes.elementAt(2).setIntValue("offset", 100);
    axes.elementAt(0).setIntValue("numval", 300);
    // Each axis is expected to take the offset set on axis 2 and the window size set on axis 0.
    for (Axis ax : axes) {
      assertEquals(100, ax.getIntValue("offset"));
      assertEquals(300, ax.getIntValue("numval"));
    }
    linked.doClick();
    axes.elementAt(0).setIntValue("offset", 200);
    // After unlinking, axis 1 keeps 100 while axis 0 moves to 200.
    assertEquals(100, axes.elementAt(1).getIntValue("offset"));
  }

  @Test
  public void switchingTabsShowsThatViewsSettings() {
    Swing.button(vafw, "Add Axis").doClick();
    Swing.first(vafw, JSlider.class).setValue(45);
    Swing.first(vafw, JCheckBox.class).doClick();
    rows.get(0).featureBox.setSelectedIndex(3);
    rows.get(0).colorBtn.setBackground(Color.CYAN);
    vafw.currentComp.featAxes.elementAt(0).setFeatColor(Color.CYAN);
    tabs.setSelectedIndex(1);
    // Tab 1 keeps its own defaults: four rows, angle 0, linking off, the first feature and the
    // colour 190, 50, 85 in row 0. Switching back, tab 0 gets five rows, 45, linking on, feature 3
    // and cyan again.
    assertEnabledRows(4);
    assertEquals(0, Swing.first(vafw, JSlider.class).getValue());
    assertFalse(Swing.first(vafw, JCheckBox.class).isSelected());
    assertEquals(0, rows.get(0).featureBox.getSelectedIndex());
    assertEquals(new Color(190, 50, 85), rows.get(0).colorBtn.getBackground());
    tabs.setSelectedIndex(0);
    assertEnabledRows(5);
    assertEquals(45, Swing.first(vafw, JSlider.class).getValue());
    assertTrue(Swing.first(vafw, JCheckBox.class).isSelected());
    assertEquals(3, rows.get(0).featureBox.getSelectedIndex());
    assertEquals(Color.CYAN, rows.get(0).colorBtn.getBackground());
  }

  @Test
  public void draggingATimeWindowMovesTheLinkedTimeAxes() {
    tabs.setSelectedIndex(1);
    MultiComb1 view = (MultiComb1) vafw.currentComp;
    Swing.paint(view);
    ScrollAxis t0 = (ScrollAxis) view.timeAxes.elementAt(0);
    // This is the share of the axis at the middle of the window, counting endValue + 1 values
    // along the line; the drag then adds a quarter of the axis.
    double mid = (t0.offsetValue + t0.numValue / 2.0) / (t0.endValue + 1);
    Point2D.Double p = new Point2D.Double(t0.axisLine.x1 + t0.axisDX * mid, t0.axisLine.y1 + t0.axisDY * mid);
    Swing.mouse(view, MouseEvent.MOUSE_MOVED, p);
    Swing.mouse(view, MouseEvent.MOUSE_PRESSED, p);
    p.setLocation(p.x + t0.axisDX * 0.25, p.y + t0.axisDY * 0.25);
    Swing.mouse(view, MouseEvent.MOUSE_DRAGGED, p);
    assertEquals(12, t0.offsetValue);
    // The other time axes of MultiComb1 are expected to follow the drag to offset 12.
    for (Axis t : view.timeAxes)
      assertEquals(12, t.getIntValue("offset"));
  }

  @Test
  public void averageMarkerFollowsTheTimeWindow() {
    TimeWheel1 view = (TimeWheel1) vafw.currentComp;
    AxisMarker marker = view.featAxes.elementAt(2).axisMarkers.elementAt(0);
    view.timeAxis.setOffsetValue(10);
    view.timeAxis.setNumValue(3);
    // AverageMarker sums the window's values from offset 10 for 3 steps, that is records 10, 11
    // and 12, and divides by 3.
    assertEquals((Data.data[2][10] + Data.data[2][11] + Data.data[2][12]) / 3, marker.getMarkerValue(), 1e-9);
  }
}
