import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Base of all axes: a line in component coordinates over the values startValue..endValue. The
 * axis listens to the mouse on its component; subclasses override the handlers they need.
 */
public abstract class Axis extends MouseInputAdapter
{
  JComponent component;
  int startValue;
  int endValue;
  Line2D.Double axisLine = new Line2D.Double();
  double axisDX;
  double axisDY;
  double axisLength;
  /**
   * Share of the length cut from each end of the line given to setLine.
   */
  double relLineShort = 0;
  GeneralPath startShape;
  GeneralPath endShape;
  GeneralPath tickShape;
  GeneralPath markerShape;
  /**
   * Heights of ticks and handle as a share of the axis length, or in pixels when useRelative is
   * false.
   */
  boolean useRelative = true;
  double relTickHeight = 0.04;
  double absTickHeight = 10;
  double relAxisHeight = 0.06;
  double absAxisHeight = 14;
  /**
   * Closest tick spacing in pixels; closer ticks are left out.
   */
  double minTickDist = 4;
  Feature feature;
  Color featColor = Color.GRAY;
  Color axisColor = Color.BLACK;
  Color activeColor = Color.RED;
  Stroke axisStroke = new BasicStroke(1);
  Vector<AxisMarker> axisMarkers = new Vector<AxisMarker>();
  boolean markerOnLeftSide = false;
  Vector<AxisListener> listeners = new Vector<AxisListener>();

  public Axis(int start, int end, JComponent c)
  {
    component = c;
    startValue = start;
    endValue = end;
    c.addMouseListener(this);
    c.addMouseMotionListener(this);
  }

  public Axis(JComponent c)
  {
    this(0, 0, c);
  }

  public void setLine(double x1, double y1, double x2, double y2)
  {
    double sx = (x2-x1)*relLineShort;
    double sy = (y2-y1)*relLineShort;
    axisLine.setLine(x1+sx, y1+sy, x2-sx, y2-sy);
    axisDX = axisLine.x2-axisLine.x1;
    axisDY = axisLine.y2-axisLine.y1;
    axisLength = Math.sqrt(axisDX*axisDX+axisDY*axisDY);
    reLayout(false);
  }

  /**
   * Drops the shapes so layout() builds them anew; internal changes also repaint the component.
   */
  public void reLayout(boolean internal)
  {
    startShape = null;
    endShape = null;
    tickShape = null;
    markerShape = null;
    if (internal)
      component.repaint();
  }

  public double getAxisHeight()
  {
    return (useRelative) ? relAxisHeight*axisLength : absAxisHeight;
  }

  public void setFeature(Feature f)
  {
    feature = f;
  }

  public Feature getFeature()
  {
    return feature;
  }

  public void setFeatColor(Color c)
  {
    featColor = c;
  }

  public Color getFeatColor()
  {
    return featColor;
  }

  public void addAxisMarker(AxisMarker am)
  {
    axisMarkers.add(am);
  }

  public void addAxisListener(AxisListener al)
  {
    listeners.add(al);
  }

  public void notifyListeners(String key)
  {
    for (int i=0; i<listeners.size(); i++)
      listeners.elementAt(i).changeOccured(this, key);
  }

  public static Shape toPoint(Point2D p, double r)
  {
    return new Ellipse2D.Double(p.getX()-r, p.getY()-r, 2*r, 2*r);
  }

  public abstract double getDoubleValue(String key);
  public abstract double setDoubleValue(String key, double val);
  public abstract int getIntValue(String key);
  public abstract int setIntValue(String key, int val);
  public abstract Point2D.Double getAxisPoint(double val);
  public abstract Point2D.Double getBoundedAxisPoint(double val);
  public abstract Point2D.Double getNoCheckAxisPoint(double val);
  public abstract void layout();
  public abstract void drawAxis(Graphics2D g2);
}
