/*
 * Provides an axis with a draggable window of numValue consecutive integer values starting at
 * offsetValue, kept inside startValue..endValue, and maps the values in that window onto the whole
 * axis line. The window is drawn as a band made of a middle body and left and right handles, with
 * an outer shape enclosing all three. These paths are cached in shape[] and rebuilt by layout()
 * whenever shape[POS_SHAPE] is null, which every setter and reLayout arrange. Mouse movement flags
 * the shapes under the pointer, and mousePressed records the window's pixel positions.
 * mouseDragged then turns movement along the axis into a new offset or size, notifying listeners
 * with "offset" or "numval".
 */
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

public class ScrollAxis extends Axis implements IntervallChooser 
{
  Point2D.Double offsetPoint = new Point2D.Double();
  Point2D.Double numPoint = new Point2D.Double();
  Line2D.Double normalForOffsetPoint = new Line2D.Double();
  final int POS_SHAPE = 0;
  final int LEFT_SHAPE = 1;
  final int RIGHT_SHAPE = 2;
  final int MIDDLE_SHAPE = 3;
  /**
   * Indexed by the *_SHAPE constants; shapeActive flags which shapes the pointer is over, which
   * chooses both the drag mode and the highlight.
   */
  GeneralPath[] shape = new GeneralPath[4];
  boolean[] shapeActive = new boolean[4];
  int offsetValue=0;
  int numValue=0;
  boolean scrollable=true;
  boolean resizable=true;
  double minShapeWidth = 8; //Pixel,
  
  public ScrollAxis(int s, int e, JComponent c)
  {
    super(s,e,c);
    init();
  }
  
  private void init()
  {
    // The window starts at startValue and covers half the range, rounded down; when start equals
    // end this is 0 until setNumValue raises it to 1.
    offsetValue = startValue;
    numValue = (endValue-startValue)/2;
  }
  
  public int getLowerBound()
  {
    return offsetValue;
  }
  
  public int getUpperBound()
  {
    return offsetValue+numValue;
  }
  
  public void setFeature(Feature f)
  {
    // Re-initialises only for a first or differently named feature, so setting the same feature
    // again keeps the current window.
    if ((feature == null) || (!f.getFeatureName().equals(feature.getFeatureName())))
    {
      super.setFeature(f);
      init();
      reLayout(true); 
    }
  }

  public double getDoubleValue(String key)
  {
    return 0;
  }
  
  public double setDoubleValue(String key, double val)
  {
    return 0;
  }
  
  public int getIntValue(String key)
  {
    if (key.equals("offset"))
      return offsetValue;
    if (key.equals("numval"))
      return numValue;
    return 0;
  }
  
  public int setIntValue(String key, int val)
  {
    if (key.equals("offset"))
      return setOffsetValue(val);
    if (key.equals("numval"))
      return setNumValue(val);
    return 0;
  }
  
  /**
   * Clamped so the window stays inside the range for the current numValue; the max is applied
   * last, so startValue wins if numValue exceeds the range. Nulling shape[POS_SHAPE] forces
   * layout() to rebuild the handles.
   */
  public int setOffsetValue(int off)
  {
    offsetValue = off;
    offsetValue = Math.min(offsetValue,endValue-numValue+1);
    offsetValue = Math.max(offsetValue,startValue);
    shape[POS_SHAPE] = null;
    notifyListeners("offset");
    return offsetValue;
  }
  
  public int setNumValue(int num)
  {
    // Capped so the window ends by endValue, then raised to at least 1; with range 0..29 and
    // offset 25, a request for 10 becomes 5.
    numValue = num;
    numValue = Math.min(numValue,endValue-offsetValue + 1);
    numValue = Math.max(numValue,1);
    shape[POS_SHAPE] = null;
    notifyListeners("numval");
    return numValue;
  }
  
  public void mouseMoved(MouseEvent e)
  {
    if (!scrollable && !resizable) return;
    boolean contains = false; boolean changed=false;
    layout();
    contains = shape[POS_SHAPE].contains(e.getPoint());
    // XOR catches only transitions, so a repaint happens only when some highlight actually
    // changes.
    if (contains ^ shapeActive[POS_SHAPE])
    {
      shapeActive[POS_SHAPE] = contains;
      changed = true;
    }
    // Sub-handles light up only while the mouse is inside the outer shape; left and right also
    // need resizable, the middle one scrollable.
    for (int sh=LEFT_SHAPE; sh<=MIDDLE_SHAPE; sh++)
    {
      if ((sh == LEFT_SHAPE) || (sh == RIGHT_SHAPE))
        contains = resizable && shapeActive[POS_SHAPE] && shape[sh].contains(e.getPoint());
      else
        contains = scrollable && shapeActive[POS_SHAPE] && shape[sh].contains(e.getPoint());
      if (contains ^ shapeActive[sh])
      {
        shapeActive[sh] = contains;
        changed = true;
      }
    }
    if (changed)
      component.repaint();
  }
  
  Point mousePoint = new Point();
  Line2D.Double dragNormal = new Line2D.Double();
  double dragOffsetDist = 0;
  double dragNumValDist = 0;
  int dragOffsetValue = 0;
  int dragNumValue = 0;
  public void mousePressed(MouseEvent e)
  {
    if (!scrollable && !resizable) return;
    mousePoint = e.getPoint();
    layout();
    if (shapeActive[POS_SHAPE])
    {
      // These are the window start and exclusive end as fractions of the range; range 0..29 with
      // offset 10 and size 5 on a 300 px axis records 100 and 150 px.
      double t1 = (double) (offsetValue-startValue)/(endValue-startValue+1);
      double t2 = (double) (offsetValue+numValue-startValue)/(endValue-startValue+1);
      dragOffsetValue = offsetValue; dragNumValue = numValue;
      // A line through the press point, perpendicular to the axis; distance from it measures
      // travel along the axis and ignores sideways drift.
      dragNormal.setLine(mousePoint.x,mousePoint.y,mousePoint.x-axisDY,mousePoint.y+axisDX);
      dragOffsetDist = axisLength*t1;
      dragNumValDist = axisLength*t2;
    }
  }
  
  public void mouseReleased(MouseEvent e)
  {
    if (!scrollable && !resizable) return;
  }
  
  public void mouseDragged(MouseEvent ev)
  {
    if (!scrollable && !resizable) return;
    Point p = ev.getPoint();
    if (shapeActive[POS_SHAPE])
    {
      // d is the travel along the axis since the press and s its direction; new values derive from
      // the state saved at the press, not from the last drag step, so rounding does not
      // accumulate.
      double d = dragNormal.ptLineDist(p);
      if (Double.isNaN(d))
      {
        System.out.println("Distance failure");
        return;
      }
      int s = (dragNormal.relativeCCW(p) > 0) ? -1 : 1;
      if (shapeActive[MIDDLE_SHAPE])
      {
        // Converts the shifted start distance back to a value: with 30 values on 300 px and a
        // start at 100 px, a 50 px move with s = -1 gives 150*30/300 = 15.
        double offs = (endValue-startValue+1)*(dragOffsetDist-s*d)/axisLength + startValue;
        setOffsetValue((int) Math.round(offs));
        reLayout(true);
      }
      else if (shapeActive[LEFT_SHAPE])
      {
        // num is the new end measured from the original offset, and offs moves the original start
        // by the same change, capped at the original end; offset 10 and size 5 moved by +3 give
        // offs 13.
        double num = (endValue-startValue+1)*(dragNumValDist-s*d)/axisLength + startValue - dragOffsetValue;
        double offs = Math.min(dragOffsetValue+dragNumValue,dragOffsetValue-dragNumValue+num);
        // Resizing first lets setOffsetValue clamp against the new width; the last call recomputes
        // the size from the clamped offset, so the end stays at 15 and the size becomes 2.
        setNumValue((int) (dragOffsetValue+dragNumValue-offs));
        setOffsetValue((int) Math.round(offs));
        setNumValue(dragOffsetValue+dragNumValue - offsetValue);
        reLayout(true);
      }
      else if (shapeActive[RIGHT_SHAPE])
      {
        double num = (endValue-startValue+1)*(dragNumValDist-s*d)/axisLength + startValue - dragOffsetValue;
        // Only the end moves, and setNumValue clamps the result.
        setNumValue((int) Math.round(num));
        reLayout(true);
      }
    }
  }
  
  public void reLayout(boolean internal)
  {
    // Forces the next layout() call to rebuild the handle paths.
    shape[POS_SHAPE] = null;
    super.reLayout(internal);
  }
  
  public void layout()
  {
    // Each cached path is built only while it is null, so repeated calls from the mouse and paint
    // handlers are cheap.
    if ((startShape == null) || (endShape == null) || (tickShape == null) || (markerShape == null) || (shape[POS_SHAPE] == null))
    {
      // (x, y) is the axis vector turned by 90 degrees; relTickHeight scales it relative to the
      // axis, while dividing absTickHeight by axisLength yields pixels, because (axisDX, axisDY)
      // is used throughout as a vector of length axisLength.
      double x = -axisDY;
      double y = axisDX;
      double t1 = (double) (offsetValue-startValue)/(endValue-startValue+1);
      double t2 = (double) (offsetValue+numValue-startValue)/(endValue-startValue+1);
      if (startShape == null)
      {
        double e = (useRelative) ? x*relTickHeight : x*absTickHeight/axisLength; double f = e*0.5;
        double g = (useRelative) ? y*relTickHeight : y*absTickHeight/axisLength; double h = g*0.5;
        startShape = new GeneralPath();
        startShape.moveTo((float)(axisLine.x1-f),(float)(axisLine.y1-h));
        startShape.lineTo((float)(axisLine.x1-f+e),(float)(axisLine.y1-h+g));
        startShape.closePath();
      }
      if (endShape == null)
      {
        double e = (useRelative) ? x*relTickHeight : x*absTickHeight/axisLength; double f = e*0.5;
        double g = (useRelative) ? y*relTickHeight : y*absTickHeight/axisLength; double h = g*0.5;
        double i = (useRelative) ? axisDX*relTickHeight : axisDX*absTickHeight/axisLength;
        double j = (useRelative) ? axisDY*relTickHeight : axisDY*absTickHeight/axisLength;
        endShape = new GeneralPath();
        // A triangle whose tip lies one tick height past the axis end, forming an arrowhead.
        endShape.moveTo((float)(axisLine.x2-f),(float)(axisLine.y2-h));
        endShape.lineTo((float)(axisLine.x2+i),(float)(axisLine.y2+j));
        endShape.lineTo((float)(axisLine.x2-f+e),(float)(axisLine.y2-h+g));
        endShape.closePath();
      }
      if (tickShape == null)
      {
        double e = (useRelative) ? x*relTickHeight : x*absTickHeight/axisLength; double f = e*0.5;
        double g = (useRelative) ? y*relTickHeight : y*absTickHeight/axisLength; double h = g*0.5;
        tickShape = new GeneralPath();
        double tickLen = (axisLength / numValue);
        // One tick per window value, built only when the ticks are at least minTickDist apart;
        // otherwise tickShape stays empty.
        if (tickLen >= minTickDist)
        {
          double stepX = axisDX / numValue;
          double stepY = axisDY / numValue;
          for (int tick=0; tick<numValue; tick++)
          {
            tickShape.moveTo((float)(axisLine.x1-f+stepX*tick),(float)(axisLine.y1-h+stepY*tick));
            tickShape.lineTo((float)(axisLine.x1-f+e+stepX*tick),(float)(axisLine.y1-h+g+stepY*tick));
          }
        }
      }
      if (markerShape == null)
      {
        double e = (useRelative) ? x*relTickHeight : x*absTickHeight/axisLength; double f = e*0.5;
        double g = (useRelative) ? y*relTickHeight : y*absTickHeight/axisLength; double h = g*0.5;
        markerShape = new GeneralPath();
        // A triangle with its tip at the origin; drawAxis moves it to each marker's point.
        markerShape.moveTo(0,0);
        markerShape.lineTo((float)(f-h),(float)(h+f));
        markerShape.lineTo((float)(f+h),(float)(h-f));
        markerShape.closePath();
      }
      if (shape[POS_SHAPE] == null)
      {
        double e = axisDX*t1;
        double f = axisDY*t1;
        double g = axisDX*t2;
        double h = axisDY*t2;
        
        // leichte Korrektur der Shape-Groesse
        double dist = Point2D.distance(e,f,g,h);
        // For example, a 4 px window grows by 2 px at each end to reach 8 px.
        if (dist < minShapeWidth)
        {
          double diff = (minShapeWidth - dist)*0.5/axisLength;
          e -= axisDX*diff; f -= axisDY*diff;
          g += axisDX*diff; h += axisDY*diff;
        }

        double i = (useRelative) ? x*relAxisHeight : x*absAxisHeight/axisLength; double j = i*0.5;
        double k = (useRelative) ? y*relAxisHeight : y*absAxisHeight/axisLength; double l = k*0.5;
        double lrShapeWidth = minShapeWidth / axisLength;
        // p1 to p4 bound the window band, axisHeight thick and centred on the axis; this band is
        // the middle handle.
        Point2D.Double p1 = new Point2D.Double(axisLine.x1 + e - j, axisLine.y1 + f - l);
        Point2D.Double p2 = new Point2D.Double(axisLine.x1 + e - j + i, axisLine.y1 + f - l + k);
        Point2D.Double p3 = new Point2D.Double(axisLine.x1 + g - j + i, axisLine.y1 + h - l + k);
        Point2D.Double p4 = new Point2D.Double(axisLine.x1 + g - j, axisLine.y1 + h - l);
        shape[MIDDLE_SHAPE] = new GeneralPath();
        shape[MIDDLE_SHAPE].moveTo((float) p1.x, (float) p1.y);
        shape[MIDDLE_SHAPE].lineTo((float) p2.x, (float) p2.y);
        shape[MIDDLE_SHAPE].lineTo((float) p3.x, (float) p3.y);
        shape[MIDDLE_SHAPE].lineTo((float) p4.x, (float) p4.y);
        shape[MIDDLE_SHAPE].closePath();
        
        // The q points extend the band by minShapeWidth pixels past each end; those strips are the
        // left and right handles, and q1 to q3 bound the outer shape that encloses all three.
        Point2D.Double q1 = new Point2D.Double(p1.x - axisDX * lrShapeWidth,p1.y - axisDY * lrShapeWidth);
        Point2D.Double q2 = new Point2D.Double(p2.x - axisDX * lrShapeWidth,p2.y - axisDY * lrShapeWidth);
        Point2D.Double q3 = new Point2D.Double(p3.x + axisDX * lrShapeWidth,p3.y + axisDY * lrShapeWidth);
        Point2D.Double q4 = new Point2D.Double(p4.x + axisDX * lrShapeWidth,p4.y + axisDY * lrShapeWidth);
        shape[LEFT_SHAPE] = new GeneralPath();
        shape[LEFT_SHAPE].moveTo((float)p1.x,(float)p1.y);
        shape[LEFT_SHAPE].lineTo((float)p2.x,(float)p2.y);
        shape[LEFT_SHAPE].lineTo((float)q2.x,(float)q2.y);
        shape[LEFT_SHAPE].lineTo((float)q1.x,(float)q1.y);
        shape[LEFT_SHAPE].closePath();
        shape[RIGHT_SHAPE] = new GeneralPath();
        shape[RIGHT_SHAPE].moveTo((float)p3.x,(float)p3.y);
        shape[RIGHT_SHAPE].lineTo((float)p4.x,(float)p4.y);
        shape[RIGHT_SHAPE].lineTo((float)q4.x,(float)q4.y);
        shape[RIGHT_SHAPE].lineTo((float)q3.x,(float)q3.y);
        shape[RIGHT_SHAPE].closePath();
        
        shape[POS_SHAPE] = new GeneralPath();
        shape[POS_SHAPE].moveTo((float)q2.x,(float)q2.y);
        shape[POS_SHAPE].lineTo((float)q1.x,(float)q1.y);
        shape[POS_SHAPE].lineTo((float)q4.x,(float)q4.y);
        shape[POS_SHAPE].lineTo((float)q3.x,(float)q3.y);
        shape[POS_SHAPE].closePath();
      }
    }
  }
  
  public Point2D.Double getNoCheckAxisPoint(double val)
  {
    double stepX = axisDX / numValue;
    double stepY = axisDY / numValue;
    // The window is spread over the whole axis with values at cell centres: 30 values on a 300 px
    // axis put offsetValue 5 px from the start and offsetValue+2 at 25 px.
    val = val - offsetValue + 1.0;
    double x=axisLine.x1+val*stepX-stepX*.5;
    double y=axisLine.y1+val*stepY-stepY*.5;
    return new Point2D.Double(x,y);
  }
  
  public Point2D.Double getBoundedAxisPoint(double val)
  {
    // Values outside the window clamp to the nearer axis end, where getAxisPoint would give null
    // instead.
    if (val < offsetValue)
      return (Point2D.Double) axisLine.getP1();
    if (val > offsetValue + numValue-1)
      return (Point2D.Double) axisLine.getP2();
    return getNoCheckAxisPoint(val);
  }
  
  public Point2D.Double getAxisPoint(double val)
  {
    if (val < offsetValue)
      return null;
    if (val > offsetValue + numValue-1)
      return null;
    return getNoCheckAxisPoint(val);
  }
  
  public void drawAxis(Graphics2D g2)
  {
    int i;
    layout();
    g2.setColor(axisColor);
    g2.setStroke(axisStroke);
    g2.draw(axisLine);
    g2.draw(startShape);
    g2.draw(endShape);
    g2.draw(tickShape);
    for (i=0; i<axisMarkers.size(); i++)
    {
      AxisMarker am = axisMarkers.elementAt(i);
      Point2D.Double ap = getBoundedAxisPoint(am.getMarkerValue());
      AffineTransform at = new AffineTransform();
      at.translate(ap.x,ap.y);
      // Half a turn points the marker to the other side of the axis.
      if (markerOnLeftSide)
        at.rotate(Math.PI);
      Shape ms = markerShape.createTransformedShape(at);
      g2.setColor(featColor);
      g2.fill(ms);
      g2.setColor(axisColor);
      g2.draw(ms);
    }
    int active = -1;
    if (shapeActive[POS_SHAPE])
    {
      // While the outer shape is hovered, the inactive shapes from the outer one to the middle one
      // (only the middle one when not resizable) get outlines. The highest active index, so a
      // hovered handle rather than the outer shape, is filled at 70% opacity and outlined in
      // activeColor.
      for (int sh=(resizable)?POS_SHAPE:MIDDLE_SHAPE; sh<=MIDDLE_SHAPE; sh++)
      {
        if (shapeActive[sh])
          active = sh;
        else
          g2.draw(shape[sh]);
      }
      if (active != -1)
      {
        Composite comp = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.7f));
        g2.fill(shape[active]);
        g2.setComposite(comp);
        g2.setColor(activeColor);
        g2.draw(shape[active]);
      }
    }
    else
    {
      // Without hover, only the middle band's outline is shown.
      g2.draw(shape[MIDDLE_SHAPE]);
    }
  }
}
