import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * One line chart per shown feature axis, stacked top to bottom in equal bands over one shared
 * horizontal time axis along the bottom. Each band's feature axis is its vertical axis at the
 * left. The angle is not used.
 */
public class ChartStack extends VisAxisComponent
{
  ScrollAxis timeAxis;

  protected void init()
  {
    super.init();
    timeAxis = new ScrollAxis(0,Data.getNumberOfValues()-1,this);
    timeAxis.useRelative = false;
    timeAxis.absAxisHeight = 20;
    timeAxis.absTickHeight = 15;
  }

  public void reLayout()
  {
    double w = getWidth();
    double h = getHeight();
    // The time axis's handle height is kept free on the left, top and bottom.
    double margin = timeAxis.getAxisHeight();
    double bottom = h-margin-1;
    timeAxis.setLine(margin,bottom,w-margin,bottom);
    // Bands of equal height from the top; each feature axis runs upward along its band's left edge.
    double band = (bottom-margin)/numAxis;
    for (int i=0; i<numAxis; i++)
    {
      Axis axis = featAxes.elementAt(i);
      axis.setLine(margin,margin+band*(i+1),margin,margin+band*i);
    }
  }

  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    reLayout();
    g2.setColor(getBackground());
    g2.fillRect(0,0,getWidth(),getHeight());
    for (int feat=0; feat<numAxis; feat++)
    {
      Axis axis = featAxes.elementAt(feat);
      GeneralPath curve = new GeneralPath();
      for (int i=timeAxis.offsetValue; i<timeAxis.offsetValue+timeAxis.numValue; i++)
      {
        Point2D.Double t = timeAxis.getAxisPoint(i);
        Point2D.Double v = axis.getBoundedAxisPoint(axis.getFeature().getFeatureData()[i]);
        if (i == timeAxis.offsetValue)
          curve.moveTo((float) t.x,(float) v.y);
        else
          curve.lineTo((float) t.x,(float) v.y);
      }
      g2.setColor(axis.getFeatColor());
      g2.draw(curve);
    }
    timeAxis.drawAxis(g2);
    featAxes.drawAxisList(g2,0,numAxis-1);
  }
}
