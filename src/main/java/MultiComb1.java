/*
 * Radial view: linked time axes form a regular polygon around the centre, and each has a feature
 * axis standing perpendicular at its first corner. paintComponent plots every feature over its
 * time window as a curve combining both axis offsets. It marks the sample chosen by the
 * valueSelect slider at the bottom, and draws central circles, star lines and arcs sized by that
 * chosen value against Data.getMax. init fills the per-axis helper vectors, and reLayout runs on
 * every paint to place all axes and guide shapes before drawing. changeOccured keeps the slider's
 * range in step with the window size numval.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class MultiComb1 extends VisAxisComponent implements AxisListener {
    
    AxisList timeAxes;
    ScrollAxis valueSelect;
    Vector<Point2D.Double> nullPoints;
    Vector<Line2D.Double> starLines;
    Vector<Ellipse2D.Double> circles;
    Vector<Arc2D.Double> arcs;
    Point2D.Double cP = new Point2D.Double();
    
    protected void init() {
        super.init();
        
        // create time Axes and bind them
        timeAxes = new AxisList();
        timeAxes.setLinked(true);
        
        // init value select
        valueSelect = new ScrollAxis(1,1,this);
        // A fixed 20-pixel selector for one value, whose range follows numval through
        // changeOccured.
        valueSelect.useRelative = false;
        valueSelect.absAxisHeight = 20;
        valueSelect.absTickHeight = 15;
        valueSelect.numValue = 1;
        valueSelect.resizable = false;
        
        nullPoints = new Vector<Point2D.Double>();
        starLines = new Vector<Line2D.Double>();
        circles = new Vector<Ellipse2D.Double>();
        arcs = new Vector<Arc2D.Double>();
        
        // Helper geometry is made for maxAxis slots, so reLayout and paintComponent can index any
        // axis below numAxis as long as numAxis stays within maxAxis.
        for(int i = 0; i < maxAxis; i++) {
            nullPoints.add(new Point2D.Double());
            starLines.add(new Line2D.Double());
            circles.add(new Ellipse2D.Double());
            arcs.add(new Arc2D.Double());
            ScrollAxis tAxis = new ScrollAxis(0,Data.getNumberOfValues()-1,this);
            // Only the first time axis notifies changeOccured.
            if(i == 0)
                tAxis.addAxisListener(this);
            
            timeAxes.addAxis(tAxis);
            Axis fAxis = featAxes.elementAt(i);
            fAxis.markerOnLeftSide = true;
            fAxis.addAxisMarker(new AverageMarker(fAxis,tAxis));
        }
        
        timeAxes.setIntValue("numval",20);
    }
    
    public void changeOccured(Axis axis, String key) {
        if(key.equals("numval")) {
            int num = axis.getIntValue("numval");
            valueSelect.startValue = 0;
            // The selector ranges over the window, e.g. numval 20 gives 0..19; the current offset
            // is then passed through setIntValue again under the new range.
            valueSelect.endValue = num-1;
            valueSelect.setIntValue("offset",valueSelect.getIntValue("offset"));
            valueSelect.reLayout(false);
        }
    }
    
    public void reLayout() {
        double w = getWidth();
        double h = getHeight();
        cP = new Point2D.Double(w*.5,h*.5);
        double rad;
        if(w < h)
            rad = w*.5;
        else
            rad = h*.5;
        // A quarter of the smaller side minus 5%: a 400x300 component gives 150*.95*.5 = 71.25.
        rad *= .95;
        rad *= .5;
        double wi = winkel;
        double wiStep = 360/(double)numAxis;
        
        double max = Data.getMax();
        
        valueSelect.setLine(cP.x-rad,h-valueSelect.getAxisHeight()-1,cP.x+rad,h-valueSelect.getAxisHeight()-1);
        
        Point2D.Double p = new Point2D.Double();
        Point2D.Double q = new Point2D.Double();
        // p and q are neighbouring corners on the circle; each time axis runs from one to the
        // next, and p moves on to q after each pass.
        p.setLocation(cP.x+rad*Math.cos(Math.toRadians(wi)),cP.y+rad*Math.sin(Math.toRadians(wi)));
        for(int i = 0; i < numAxis; i++) {
            wi += wiStep;
            q.setLocation(cP.x+rad*Math.cos(Math.toRadians(wi)),cP.y+rad*Math.sin(Math.toRadians(wi)));
            
            ScrollAxis tAxis = (ScrollAxis)timeAxes.elementAt(i);
            tAxis.setLine(p.x,p.y,q.x,q.y);
            
            double dx = tAxis.axisDX;
            double dy = tAxis.axisDY;
            double l = Math.sqrt(dx*dx+dy*dy);
            // (dy,-dx) turns the scaled direction a quarter turn, so the feature axis stands at p
            // perpendicular to its time axis with length rad.
            dx = dx/l*rad;
            dy = dy/l*rad;
            
            Axis fAxis = featAxes.elementAt(i);
            fAxis.setLine(p.x,p.y,p.x+dy,p.y-dx);
            nullPoints.elementAt(i).setLocation(p);
            
            p.x = q.x;
            p.y = q.y;

             double val = fAxis.getFeature().getFeatureData()[tAxis.offsetValue+valueSelect.offsetValue];
             // The global maximum maps to 70% of rad, e.g. val = max/2 gives 0.35*rad; liScale
             // shrinks the feature axis vector to that length for the star line.
             double elScale = rad*0.7*val/max;
             double liScale = elScale/fAxis.axisLength;
             starLines.elementAt(i).setLine(cP.x,cP.y,cP.x+fAxis.axisDX*liScale,cP.y+fAxis.axisDY*liScale);
             circles.elementAt(i).setFrameFromCenter(cP.x,cP.y,cP.x+elScale,cP.y+elScale);
             // Same radius as the circle, spanning this axis's sector; 360-wi turns the screen
             // angle (y down) into Arc2D's counter-clockwise degrees.
             arcs.elementAt(i).setArcByCenter(cP.x,cP.y,Math.sqrt(fAxis.axisDX*liScale*fAxis.axisDX*liScale+
                     fAxis.axisDY*liScale*fAxis.axisDY*liScale),360-wi,wiStep,0);
        }
    }
    
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                (antiAlias)? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        
        reLayout();
        g2.setColor(getBackground());
        g2.fillRect(0,0,getWidth(),getHeight());
        Point2D.Double plotPoint = new Point2D.Double();
        Point2D.Double oldPlotPt = new Point2D.Double();
        double cy = 0;
        double cx = 0;
        double dy = 0;
        double dx = 0;
        
        for(int a = 0; a < numAxis; a++) {
            ScrollAxis tAxis = (ScrollAxis)timeAxes.elementAt(a);
            Axis fAxis = featAxes.elementAt(a);
            Point2D.Double np = nullPoints.elementAt(a);
            
            g2.setColor(fAxis.getFeatColor());
            
            for(int i = tAxis.offsetValue; i < tAxis.offsetValue+tAxis.numValue; i++) {
                Point2D.Double p1 = tAxis.getBoundedAxisPoint(i);
                
                // Offsets keep their last values when a point is out of bounds, and only samples
                // with both points inside are plotted.
                if(p1 != null) { ///@todo create own Wrapper ((DoublePoint)null)....
                    dx = p1.x-np.x;
                    dy = p1.y-np.y;
                }
                
                Point2D.Double p2 = fAxis.getBoundedAxisPoint(fAxis.getFeature().getFeatureData()[i]);
                if(p2 != null) {
                    cx = p2.x - np.x;
                    cy = p2.y - np.y;
                }
                
                if(p1 != null && p2 != null) {
                    // Sum of the offsets along both axes from the shared origin np.
                    plotPoint.setLocation(np.x+dx+cx,np.y+dy+cy);
                    
                    if(tAxis.offsetValue+valueSelect.offsetValue == i)
                        g2.draw(Axis.toPoint(plotPoint,2));
                    
                    // No segment for the first sample, because oldPlotPt still holds the previous
                    // axis's last point.
                    if(i > tAxis.offsetValue) {
                        g2.draw(new Line2D.Double(oldPlotPt,plotPoint));
                    }
                }
                oldPlotPt.x = plotPoint.x;
                oldPlotPt.y = plotPoint.y;
            }
        }
        g2.setColor(Color.LIGHT_GRAY);
        for(int a = 0; a < numAxis; a++) {
            g2.draw(circles.elementAt(a));
        }
        for(int a = 0; a < numAxis; a++) {
            Axis fAxis = featAxes.elementAt(a);
            
            g2.setColor(fAxis.getFeatColor());
            g2.draw(starLines.elementAt(a));
            g2.draw(arcs.elementAt(a));
        }
        
        // Axes are drawn last so they lie over the curves and guide shapes.
        valueSelect.drawAxis(g2);
        featAxes.drawAxisList(g2, 0,numAxis-1);
        timeAxes.drawAxisList(g2, 0,numAxis-1);
        
    }
}
