/*
 * Maps integer values in a scrollable window [offsetValue, offsetValue+numValue) onto evenly
 * spaced slots along an axis line, and draws that axis with end caps, ticks and triangle markers.
 * The window changes through setIntValue with the keys "offset" and "numval", whose setters clamp
 * it into startValue..endValue and notify listeners. drawAxis calls layout first, and layout
 * builds only the shapes that are still null. The point lookups rely on axisLine, axisDX, axisDY
 * and numValue being current.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

public class StandardAxis extends Axis implements IntervallChooser {
  Point2D.Double offsetPoint = new Point2D.Double();
  Point2D.Double numPoint = new Point2D.Double();
  Line2D.Double normalForOffsetPoint = new Line2D.Double();

  boolean shapeActive[] = new boolean[4];
  int offsetValue = 0;
  int numValue = 0;
  
  boolean scrollable = true;
  boolean resizable = true;
  double minShapeWidth = 8;
  
  Line2D.Double dragNormal = new Line2D.Double();
  double dragOffsetDist = 0;
  double dragNumValDist = 0;
  int dragOffsetValue = 0;
  int dragNumValue = 0;
  
  Point mousePoint = new Point();
    
  public StandardAxis(int s, int e, JComponent c) {
    super(s, e, c);
    init();
  }
  
  /**
   * For start 0 and end 99, this sets offset 0 and 100 values.
   */
  private void init() {
    offsetValue = startValue;
    // The window covers the whole inclusive range.
    numValue = endValue - startValue + 1;
  }
  
  public int getLowerBound() {return offsetValue;}
  /**
   * The upper bound is exclusive: the last value inside the window is offsetValue + numValue - 1.
   */
  public int getUpperBound() {return offsetValue + numValue;}
  
  public void setFeature(Feature f) {
    // A new feature resets the window and relayouts only when none is set yet or its name differs
    // from the current one.
    if (feature == null || !f.getFeatureName().equals(feature.getFeatureName())) {
      super.setFeature(f);
      init();
      reLayout(true);
    }
  }
  
  /**
   * Only integer keys are supported; both double accessors ignore their arguments and return 0.
   */
  public double getDoubleValue(String key) {
    return 0;
  }
  
  public double setDoubleValue(String key, double val) {
    return 0;
  }
  
  /**
   * Unknown keys read as 0.
   */
  public int getIntValue(String key) {
    if (key.equals("offset"))
      return offsetValue;
    if (key.equals("numval"))
      return numValue;
    
    return 0;
  }
  
  public int setIntValue(String key, int val) {
    if (key.equals("offset")) 
      return setOffsetValue(val);
    if (key.equals("numval")) 
      return setNumValue(val);
    return 0;
  }
  
  public int setOffsetValue(int off) {
    // The upper clamp keeps the whole window inside the range and runs first, so if numValue
    // exceeds the range, the lower clamp to startValue wins. Example: range 0..99, numValue 20 and
    // off 95 give min(95, 80) = 80. Listeners are notified even when the value is unchanged.
    offsetValue = off;
    offsetValue = Math.min(offsetValue, endValue - numValue + 1);
    offsetValue = Math.max(offsetValue, startValue);
    notifyListeners("offset");

    return offsetValue;
  }
  
  public int setNumValue(int num) {
    // Shrinks the window so it ends by endValue and keeps at least one value; offset 80, end 99
    // and num 30 give 20.
    numValue = num;
    numValue = Math.min(numValue, endValue - offsetValue + 1);
    numValue = Math.max(numValue, 1);
    notifyListeners("numval");
    
    return numValue;
  }
  
  /**
   * All mouse handlers are empty, so this axis changes only through the setters.
   */
  public void mouseMoved(MouseEvent e) {
  }
  
  public void mousePressed(MouseEvent e) {
  }
  
  public void mouseReleased(MouseEvent e) {
  }
  
  public void mouseDragged(MouseEvent ev) {
  }
  
  public void reLayout(boolean internal) {
    super.reLayout(internal);
  }
  
  public void layout() {    
    if (startShape == null || endShape == null || tickShape == null || markerShape == null) {
      // (x, y) is the axis vector turned a quarter turn, with length axisLength; in relative mode
      // the tick size is relTickHeight of that length, otherwise dividing by axisLength gives
      // exactly absTickHeight pixels.
      double x = -axisDY;
      double y = axisDX;
      double e,f,g,h,i,j;

      if (startShape == null) {
        e = useRelative ? x * relTickHeight : x * absTickHeight / axisLength;
        // Halving e and g lets each tick straddle the line by half its height on each side.
        f = e * 0.5;
        g = useRelative ? y * relTickHeight : y * absTickHeight / axisLength;
        h = g * 0.5;
        startShape = new GeneralPath();
	startShape.moveTo((float) (axisLine.x1 - f), (float) (axisLine.y1 - h));
        startShape.lineTo((float) (axisLine.x1 - f + e), (float) (axisLine.y1 - h + g));
        startShape.closePath();
      }
      
      if (endShape == null) {
        e = useRelative ? x * relTickHeight : x * absTickHeight / axisLength;
        f = e * 0.5;
        g = useRelative ? y * relTickHeight : y * absTickHeight / axisLength;
        h = g * 0.5;
        // (i, j) points along the axis by the tick height, so the end shape is a triangle pointing
        // past x2.
        i = useRelative ? axisDX * relTickHeight : axisDX * absTickHeight / axisLength;
        j = useRelative ? axisDY * relTickHeight : axisDY * absTickHeight / axisLength;
        endShape = new GeneralPath();
	endShape.moveTo((float) (axisLine.x2 - f), (float) (axisLine.y2 - h));
        endShape.lineTo((float) (axisLine.x2 + i), (float) (axisLine.y2 + j));
	endShape.lineTo((float) (axisLine.x2 - f + e), (float) (axisLine.y2 - h + g));
        endShape.closePath();
      }

      if (tickShape == null) {
        e = useRelative ? x * relTickHeight : x * absTickHeight / axisLength;
        f = e * 0.5;
        g = useRelative ? y * relTickHeight : y * absTickHeight / axisLength;
        h = g * 0.5;
        tickShape = new GeneralPath();
        // Ticks are drawn only when each slot is at least minTickDist long, and each tick marks
        // the start of a slot.
        double tickLen = axisLength / numValue;
        if (tickLen >= minTickDist) {
          double stepX = (axisDX / numValue);
          double stepY = (axisDY / numValue);
          for(int tick = 0; tick < numValue; tick++) {
	    tickShape.moveTo((float) (axisLine.x1 - f + stepX * tick), (float) (axisLine.y1 - h + stepY * tick));
            tickShape.lineTo((float) (axisLine.x1 - f + e + stepX * tick), (float) (axisLine.y1 - h + g + stepY * tick));
          }
        }
      }
      
      if (markerShape == null) {
        e = useRelative ? x * relTickHeight : x * absTickHeight / axisLength;
        f = e * 0.5;
        g = useRelative ? y * relTickHeight : y * absTickHeight / axisLength;
        h = g * 0.5;
        markerShape = new GeneralPath();
	// The marker is a triangle with its apex at the origin; drawAxis moves that apex onto the
	// marker's axis point.
	markerShape.moveTo(0, 0);
        markerShape.lineTo((float) (f - h), (float) (h + f));
	markerShape.lineTo((float) (f + h), (float) (h - f));
        markerShape.closePath();
      }
    }
  }
  
  public Point2D.Double getNoCheckAxisPoint(double val) {
    double stepX = axisDX / numValue;
    double stepY = axisDY / numValue;
    // Centres each value in its slot: x1 + (val - offset + 0.5) * step. Example: offset 10,
    // numValue 20 and axisDX 200 give step 10, so val 10 lands at x1 + 5 and val 29 at x1 + 195.
    val = val - offsetValue + 1;
    double x = axisLine.x1 + val * stepX - stepX * 0.5;
    double y = axisLine.y1 + val * stepY - stepY * 0.5;
    return new Point2D.Double(x, y);
  }
  
  public Point2D.Double getBoundedAxisPoint(double val) {
    // Values outside the window are pinned to the nearer endpoint instead of being rejected.
    if (val < offsetValue) return (Point2D.Double) axisLine.getP1();
    if (val > offsetValue + numValue - 1) return (Point2D.Double) axisLine.getP2();
    return getNoCheckAxisPoint(val);
  }
  
  public Point2D.Double getAxisPoint(double val) {
    // Returns null outside the window, so callers can skip those values.
    if (val < offsetValue) return null;
    if (val > offsetValue + numValue - 1) return null;
    return getNoCheckAxisPoint(val);
  }
  
  public void drawAxis(Graphics2D g2) {
    layout();

    g2.setColor(axisColor);
    g2.setStroke(axisStroke);
    g2.draw(axisLine);
    g2.draw(startShape);
    g2.draw(endShape);
    g2.draw(tickShape);

    AxisMarker am;
    Point2D.Double ap;
    for(int i = 0; i < axisMarkers.size(); i++) {
      am = axisMarkers.elementAt(i);
      // Markers use the bounded lookup, so markers outside the window sit at an end of the axis;
      // markerOnLeftSide turns the triangle by half a turn.
      ap = getBoundedAxisPoint(am.getMarkerValue());
      AffineTransform at = new AffineTransform();
      at.translate(ap.x, ap.y);
      if (markerOnLeftSide)
        at.rotate(Math.PI);
      Shape ms = markerShape.createTransformedShape(at);
      // Each marker is filled in the feature colour and then outlined in the axis colour.
      g2.setColor(featColor);
      g2.fill(ms);
      g2.setColor(axisColor);
      g2.draw(ms);
    }
  }
}
