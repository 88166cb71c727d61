/*
 * Draws a parallel-coordinates plot in which each sample index becomes a polyline from a vertical
 * time axis through every feature axis. The time axis's window selects which samples are drawn. A
 * horizontal axis along the bottom selects positions inside that window, and those samples are
 * drawn red over the gray rest. changeOccured keeps the bottom axis's range equal to the window
 * size.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ParCoords extends VisAxisComponent implements AxisListener
{
  ScrollAxis timeAxis;
  ScrollAxis valueSelect;
  
  protected void init()
  {
    super.init();
    timeAxis = new ScrollAxis(0,Data.getNumberOfValues()-1,this);
    timeAxis.addAxisListener(this);
    valueSelect = new ScrollAxis(1,1,this);
    valueSelect.useRelative = false;
    valueSelect.absAxisHeight = 20;
    valueSelect.absTickHeight = 15;
    valueSelect.numValue = 1;
    // Comes last because it notifies changeOccured, which needs valueSelect, and it sets the
    // bottom axis's range to 0..29.
    timeAxis.setIntValue("numval",30);
  }
  
  public void changeOccured(Axis a, String key)
  {
    if (key.equals("numval"))
    {
      int num = a.getIntValue("numval");
      valueSelect.startValue = 0;
      valueSelect.endValue = num-1;
      // Re-applying the current values clamps them to the new range, offset first; shrinking to 10
      // values with offset 25 and size 1 gives offset 9.
      valueSelect.setIntValue("offset",valueSelect.getIntValue("offset"));
      valueSelect.setIntValue("numval",valueSelect.getIntValue("numval"));
      valueSelect.reLayout(false);
    }
  }
  
  public void reLayout()
  {
    double w = getWidth();
    double h = getHeight();
    valueSelect.setLine(0,h-valueSelect.getAxisHeight()-1,w,h-valueSelect.getAxisHeight()-1);
    // Each axis sits centred in one of numAxis+1 slots; a width of 400 with 3 feature axes puts
    // the time axis at x 50, then the others at 150, 250 and 350.
    double xStep = w/(numAxis+1);
    double xStep2 = xStep * 0.5;
    double x=xStep2;
    timeAxis.setLine(x,h-valueSelect.getAxisHeight(),x,0);
    for (int i=0; i<numAxis; i++)
    {
      x += xStep;
      Axis axis = featAxes.elementAt(i);
      axis.setLine(x,h-valueSelect.getAxisHeight(),x,0);
    }
  }
  
  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    reLayout();
    g2.setColor(getBackground());
    g2.fillRect(0,0,getWidth(),getHeight());
    Line2D.Double l = new Line2D.Double();
    g2.setColor(new Color(230,230,230));
    // The gray pass skips window positions inside the bottom axis's sub-window; time offset 100
    // with sub-window offset 5 and size 1 leaves only sample 105 for the red pass.
    for (int i=timeAxis.offsetValue; i<timeAxis.offsetValue+timeAxis.numValue; i++)
      if (((i-timeAxis.offsetValue) < valueSelect.offsetValue) ||
          ((i-timeAxis.offsetValue) >= (valueSelect.offsetValue+valueSelect.numValue)))
        {
        Point2D.Double p1 = timeAxis.getBoundedAxisPoint(i);
        for (int feat=0; feat<numAxis; feat++)
        {
          Axis axis = featAxes.elementAt(feat);
          axis.axisColor = axis.getFeatColor();
          Point2D.Double p2 = axis.getBoundedAxisPoint(axis.getFeature().getFeatureData()[i]);
          if ((p1 != null) && (p2 != null))
          {
            l.setLine(p1.x,p1.y,p2.x,p2.y);
            g2.draw(l);
          }
          p1.setLocation(p2);
        }
        }
    g2.setColor(Color.RED);
    // Drawn after the gray pass so the selected samples stay on top.
    for (int i=timeAxis.offsetValue+valueSelect.offsetValue; i<timeAxis.offsetValue+valueSelect.offsetValue+valueSelect.numValue; i++)
    {
      Point2D.Double p1 = timeAxis.getBoundedAxisPoint(i);
      for (int feat=0; feat<numAxis; feat++)
      {
        Axis axis = featAxes.elementAt(feat);
        Point2D.Double p2 = axis.getBoundedAxisPoint(axis.getFeature().getFeatureData()[i]);
        if ((p1 != null) && (p2 != null))
        {
          l.setLine(p1.x,p1.y,p2.x,p2.y);
          g2.draw(l);
        }
        p1.setLocation(p2);
      }
    }
    timeAxis.drawAxis(g2);
    featAxes.drawAxisList(g2,0,numAxis-1);
    valueSelect.drawAxis(g2);
  }
}
