/*
 * Draws each sample as a line from its point on a central time axis to its value on one of several
 * feature axes, which are chords along a half circle. A fisheye function crowds the chords
 * unevenly, and the crowding is steered by winkel. Every paint reruns reLayout first, which places
 * the axes and ranks them by the |cos| of their angle to the time axis. paintComponent then draws
 * near-parallel axes in full colour, fades middle ones toward the background and leaves out
 * near-perpendicular ones.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;

public class SunRise1 extends VisAxisComponent 
{
  /**
   * These are left without initializers because the superclass constructor calls init(), which
   * runs before this class's field initializers; an initializer here would overwrite what init()
   * stored.
   */
  ScrollAxis timeAxis;
  AxisAngle[] axisAngles;
  /**
   * The value is |cos 144°| ≈ 0.809, and axes whose |cos| to the time axis reaches it are drawn in
   * full feature colour.
   */
  double maxAngle = Math.abs(Math.cos(Math.PI * 4 / 5));
  /**
   * The value is |cos 99°| ≈ 0.156; at or below it an axis's lines are skipped.
   */
  double minAngle = Math.abs(Math.cos(Math.PI * 11 / 20));
  Point2D.Double cP = new Point2D.Double();

  protected void init() {
    super.init();
    timeAxis = new ScrollAxis(0,Data.getNumberOfValues()-1, this);
    // Sized to maxAxis so numAxis can change without reallocating; only the first numAxis entries
    // are filled and sorted.
    axisAngles = new AxisAngle[maxAxis];
    for(int i = 0; i < maxAxis; i++) axisAngles[i] = new AxisAngle();
  }

  public void reLayout() {
    double w = getWidth();
    double h = getHeight();
    cP = new Point2D.Double(w*0.5, h*0.5);
    double rad = (w < h ? w/2.0 : h/2.0);
    rad *= 0.95;
    double maxDist = 180.0;
    double wink;
    // Folds the angle so that winkel 270 behaves like 90.
    if(winkel <= 180) wink = winkel; else wink = 360-winkel;
    double winkelOffset = 180;
    double t = wink/maxDist;
    double preDist = t * maxDist;
    double postDist = maxDist - preDist;
    double mag = 5.0;

    double wi = 0.0;
    double wiStep = maxDist / numAxis;

    // Width in degrees of the chord at the focus after magnification; with 4 axes wiStep is 45,
    // f(0.25) = 1.5/2.25, giving 120°.
    double maxNewDst = (mag + 1.0) * (wiStep/maxDist) / (mag * (wiStep/maxDist) + 1.0) * maxDist;
    // With winkel 0 this is 180 + 30 = 210°, which turns the time axis parallel to the widened
    // chord from 180° to 300°.
    double diffW = winkelOffset + (maxDist/2.0 - maxNewDst/2.0) - t * (maxDist - maxNewDst);
    
    diffW = Math.toRadians(diffW);
    Point2D.Double p = new Point2D.Double(rad*0.8, 0.0);
    // Rotates the half-length vector by diffW, and the next line does the same for its mirror.
    p.setLocation(p.x*Math.cos(diffW)+p.y*Math.sin(diffW), -p.x*Math.sin(diffW)+p.y*Math.cos(diffW));
    Point2D.Double q = new Point2D.Double(-rad*0.8, 0.0);
    q.setLocation(q.x*Math.cos(diffW)+q.y*Math.sin(diffW), -q.x*Math.sin(diffW)+q.y*Math.cos(diffW));

    timeAxis.setLine(cP.x + p.x, cP.y + p.y, cP.x + q.x, cP.y + q.y);

    p.setLocation(cP.x + rad*Math.cos(Math.toRadians(wi+180)),
                  cP.y + rad*Math.sin(Math.toRadians(wi+180)));
    for(int i = 0; i < numAxis; i++) {
      wi += wiStep;
      double transWi = wi;
      if(wi < preDist) {
        // Guards the division; with preDist 0 every axis takes the else branch.
        if(preDist != 0.0) {
          double dst = (preDist - wi)/preDist;
          // f(d) = (m+1)d/(md+1) keeps 0 and 1 fixed and stretches values near 0, so chords next
          // to the focus widen.
          double newDst = (mag + 1.0) * dst / (mag * dst + 1.0);
          transWi = - newDst * preDist + preDist;
        }
      } else {
        if(postDist != 0.0) {
          double dst = (wi - preDist)/postDist;
          // With winkel 0 and four axes, wi 45, 90, 135 and 180 map to transWi 120, 154.3, 170.5
          // and 180.
          double newDst = (mag + 1.0) * dst / (mag * dst + 1.0);
          transWi = newDst * postDist + preDist; 
        }
      }
      q.setLocation(cP.x + rad*Math.cos(Math.toRadians(transWi+180)),
                    cP.y + rad*Math.sin(Math.toRadians(transWi+180)));
      Axis axis = featAxes.elementAt(i);
      axis.setLine(p.x, p.y, q.x, q.y);
      axisAngles[i].axis = i;
      // The absolute cosine of the angle between the two axes, from their dot product over their
      // lengths.
      axisAngles[i].angle = Math.abs((timeAxis.axisDX * axis.axisDX + timeAxis.axisDY * axis.axisDY)/
                             (timeAxis.axisLength * axis.axisLength));
      p.setLocation(q);
    }
    // Sorts ascending, so the most parallel axes are painted last and lie on top.
    Arrays.sort(axisAngles, 0, numAxis, axisAngles[0].comp);
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    boolean aa = false;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      aa ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

    reLayout();
    for(int j = 0; j < numAxis; j++){
      int axisIndex = axisAngles[j].axis;
      Axis axis = featAxes.elementAt(axisIndex);
      if(axisAngles[j].angle < maxAngle && axisAngles[j].angle > minAngle) {
        Color c = axis.getFeatColor();
        Color b = getBackground();
        // The value is 0 at minAngle, giving pure background, and 1 at maxAngle, giving pure
        // feature colour.
        double t = (axisAngles[j].angle - minAngle)/(maxAngle-minAngle);
        int red   = (int)Math.round( b.getRed()   + t *( c.getRed()   - b.getRed()) );
        int green = (int)Math.round( b.getGreen() + t *( c.getGreen() - b.getGreen()) );
        int blue  = (int)Math.round( b.getBlue()  + t *( c.getBlue()  - b.getBlue()) );
        Color newC = new Color(red, green, blue);

        g2.setColor(newC);
      }else{
        if(axisAngles[j].angle >= maxAngle) g2.setColor(axis.getFeatColor());
        else continue;
      }    
      // Only the time axis's visible window of samples is drawn.
      for (int i = timeAxis.offsetValue; i < timeAxis.offsetValue+timeAxis.numValue; i++){
        Point2D.Double p1 = timeAxis.getAxisPoint(i);
        Point2D.Double p2 = axis.getAxisPoint(axis.getFeature().getFeatureData()[i]);
        if(p1 == null || p2 == null) continue;
        g2.draw(new Line2D.Double(p1, p2)); 
      }
    } 
    featAxes.drawAxisList(g2, 0, numAxis-1);   
    timeAxis.drawAxis(g2);
  }
  
  class AxisAngle {
    int axis = 0;
    double angle = 0.0;
    Comparator<AxisAngle> comp = new Comparator<AxisAngle>() {
      public int compare(AxisAngle o1, AxisAngle o2) {
        if(o1.angle < o2.angle) return -1;
        else 
          if (o1.angle > o2.angle) return 1;
          else return 0;
      }
    };
  }
}
