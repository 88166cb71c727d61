/*
 * Draws each sample as a line from a horizontal time axis through the centre to its value on a
 * feature axis. The feature axes are chords joined end to end around a circle that starts at
 * winkel. init attaches an average marker to every feature axis, tied to the time axis. Each paint
 * reruns reLayout, which ranks the axes by the |cos| of their angle to the time axis. Lines are
 * then drawn fully coloured, faded or not at all.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;

public class TimeWheel1 extends VisAxisComponent 
{ 
  /**
   * Must stay without initializers: init() sets them from the superclass constructor, before field
   * initializers run.
   */
  ScrollAxis timeAxis;
  AxisAngle[] axisAngles;
  /**
   * The value is |cos 126°| ≈ 0.588, and at or above it lines use the full feature colour.
   */
  double maxAngle = Math.abs(Math.cos(Math.PI * 7 / 10));
  /**
   * The value is |cos 108°| ≈ 0.309, and at or below it an axis's lines are skipped.
   */
  double minAngle = Math.abs(Math.cos(Math.PI * 3 / 5));


  protected void init() {
    super.init();
    timeAxis = new ScrollAxis(0,Data.getNumberOfValues()-1, this);
    axisAngles = new AxisAngle[maxAxis];
    for(int i = 0; i < maxAxis; i++) {
      Axis ax = featAxes.elementAt(i);
      // Markers go on all maxAxis axes, so axes revealed later by incNumAxis already have one.
      ax.addAxisMarker(new AverageMarker(ax, timeAxis));
      axisAngles[i] = new AxisAngle();
    } 
  }

   public void reLayout() {
    double w = getWidth();
    double h = getHeight();
    Point2D.Double cP = new Point2D.Double(w*0.5, h*0.5);
    double rad = (w < h ? w*0.5 : h*0.5);
    rad *= 0.8;
    double wi = winkel;
    // Odd counts are rounded up to even: 5 axes step by 60°, which leaves one 60° gap on the
    // circle.
    double wiStep = 360.0 / ( numAxis + numAxis%2 );
    // The time axis spans 0.7·rad on each side of the centre.
    timeAxis.setLine(cP.x - rad * 0.7, cP.y,
                     cP.x + rad * 0.7, cP.y);
    Point2D.Double p = new Point2D.Double();
    Point2D.Double q = new Point2D.Double();
    
    p.setLocation(cP.x + rad*Math.cos(Math.toRadians(wi)), cP.y + rad*Math.sin(Math.toRadians(wi)));
    for(int i = 0; i < numAxis; i++) {
      wi += wiStep;
      q.setLocation(cP.x + rad*Math.cos(Math.toRadians(wi)), cP.y + rad*Math.sin(Math.toRadians(wi)));
      Axis axis = featAxes.elementAt(i);
      // The first ceil(numAxis/2) chords are reversed and take their markers on the right, so both
      // halves of the wheel point the same way relative to the time axis.
      if(i < numAxis/2 + numAxis%2) {
        axis.setLine(q.x, q.y, p.x, p.y); 
        axis.markerOnLeftSide = false;
      } else{
        axis.setLine(p.x, p.y, q.x, q.y); 
        axis.markerOnLeftSide = true;
      } 
  
      axisAngles[i].axis = i;
      axisAngles[i].angle = Math.abs((timeAxis.axisDX * axis.axisDX + timeAxis.axisDY * axis.axisDY)/
                         (timeAxis.axisLength * axis.axisLength));
      p.x = q.x;
      p.y = q.y;
    }
    // Ascending |cos| order puts the most parallel axes last, painted on top.
    Arrays.sort(axisAngles, 0, numAxis, axisAngles[0].comp);
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    reLayout();
    g2.setColor(getBackground());
    // Clears the whole component, because polylines from the previous frame would otherwise
    // remain.
    g2.fillRect(0,0,getWidth(),getHeight());
    Line2D.Double l = new Line2D.Double();
    for(int j = 0; j < numAxis; j++){
      int axisIndex = axisAngles[j].axis;
      Axis axis = featAxes.elementAt(axisIndex);
    
      if(axisAngles[j].angle < maxAngle && axisAngles[j].angle > minAngle) {
        Color c = axis.getFeatColor();
        Color b = getBackground();
      
        // Blends linearly from background at minAngle to feature colour at maxAngle.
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
    
      for (int i = timeAxis.offsetValue; i < timeAxis.offsetValue+timeAxis.numValue; i++){
        Point2D.Double p1 = timeAxis.getAxisPoint(i);
        Point2D.Double p2 = axis.getAxisPoint(axis.getFeature().getFeatureData()[i]);
        // Samples whose time or value point is null are skipped.
        if(p1 == null || p2 == null) continue;
        l.setLine(p1.x, p1.y, p2.x, p2.y);
        g2.draw(l);
      }
    }

    timeAxis.drawAxis(g2);
    featAxes.drawAxisList(g2, 0, numAxis-1);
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
