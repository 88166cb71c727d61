/*
 * Radial view with one ray per axis: each time axis runs from an inner ring at 0.33 of the radius
 * to the outer circle, with a feature axis standing perpendicular at its inner end. paintComponent
 * traces each feature's samples over the time window and draws a mirrored copy turned one sector
 * back. In the inner area it fans out arcs whose angles show averages of five-sample blocks before
 * the window. init swaps each of the first maxAxis feature axes for a StandardAxis, and reLayout
 * runs on every paint to place the axes before drawing.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class MultiComb2 extends VisAxisComponent {
    
    AxisList timeAxes;
    Vector<Point2D.Double> nullPoints;
    Point2D.Double cP = new Point2D.Double();
    
    protected void init() {
        super.init();
        
        // create time Axes and bind them
        timeAxes = new AxisList();
        timeAxes.setLinked(true);
        
        nullPoints = new Vector<Point2D.Double>();
        
        for(int i = 0; i < maxAxis; i++) {
            nullPoints.add(new Point2D.Double());
            ScrollAxis tAxis = new ScrollAxis(0,Data.getNumberOfValues()-1,this);
            tAxis.relLineShort = 0.03;
            
            timeAxes.addAxis(tAxis);
            Axis fAxis = featAxes.elementAt(i);
            // Feature values are placed on a 0..1000 range; feature and color are copied from the
            // axis being replaced.
            StandardAxis sAxis = new StandardAxis(0,1000,this);
            sAxis.setFeatColor(fAxis.getFeatColor());
            sAxis.setFeature(fAxis.getFeature());
            sAxis.markerOnLeftSide = true;
            sAxis.addAxisMarker(new AverageMarker(sAxis,tAxis));
            featAxes.setElementAt(sAxis,i);
        }
        
        timeAxes.setIntValue("numval",20);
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
        // 95% of half the smaller side, so 400x300 gives 142.5.
        rad *= .95;
        double wi = winkel;
        double wiStep = 360/(double)numAxis;
        
        Point2D.Double p = new Point2D.Double();
        Point2D.Double q = new Point2D.Double();
        
        double param = .33;
        for(int i = 0; i < numAxis; i++) {
            // p lies on the inner ring at param*rad and q on the outer circle at the same angle,
            // so each time axis is a radial segment.
            p.setLocation(cP.x+param*rad*Math.cos(Math.toRadians(wi)),cP.y+param*rad*Math.sin(Math.toRadians(wi)));
            q.setLocation(cP.x+rad*Math.cos(Math.toRadians(wi)),cP.y+rad*Math.sin(Math.toRadians(wi)));
            
            ScrollAxis tAxis = (ScrollAxis)timeAxes.elementAt(i);
            tAxis.setLine(p.x,p.y,q.x,q.y);
            
            double dx = tAxis.axisDX;
            double dy = tAxis.axisDY;
            double l = tAxis.axisLength;
            // Feature axis length is tan(wiStep/1.6)*param*rad: with 4 axes tan(56.25°) is about
            // 1.50, so rad 142.5 gives about 70.
            dx = dx/l*Math.tan(Math.toRadians(wiStep/1.6))*rad*param;
            dy = dy/l*Math.tan(Math.toRadians(wiStep/1.6))*rad*param;
            
            Axis fAxis = featAxes.elementAt(i);
            fAxis.setLine(p.x,p.y,p.x+dy,p.y-dx);
            nullPoints.elementAt(i).setLocation(p);
            
            wi += wiStep;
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
        Point2D.Double mirroredPlotPoint = new Point2D.Double();
        Point2D.Double mirroredOldPlotPt = new Point2D.Double();
        GeneralPath mirroredPlot = new GeneralPath();
        double cy = 0;
        double cx = 0;
        double dy = 0;
        double dx = 0;
        
        double wiStep = 360/(double)numAxis;
        // Shadows the field: the centre angle of the past arcs in Arc2D's counter-clockwise
        // degrees, half a sector from the ray and stepped by -wiStep per axis.
        double winkel = -this.winkel+wiStep/2.0;
        AffineTransform at = AffineTransform.getRotateInstance(-Math.toRadians(wiStep),cP.x,cP.y);
        
        for(int a = 0; a < numAxis; a++) {
            
            ScrollAxis tAxis = (ScrollAxis)timeAxes.elementAt(a);
            Axis fAxis = featAxes.elementAt(a);
            Point2D.Double np = nullPoints.elementAt(a);
            // Each axis starts a fresh mirrored path.
            mirroredPlot.reset();
            g2.setColor(fAxis.getFeatColor());
            
            for(int i = tAxis.offsetValue; i < tAxis.offsetValue+tAxis.numValue; i++) {
                Point2D.Double p1 = tAxis.getBoundedAxisPoint(i);
                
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
                    plotPoint.setLocation(np.x+dx+cx,np.y+dy+cy);
                    // Mirror image across the time axis: the feature offset is subtracted instead
                    // of added.
                    mirroredPlotPoint.setLocation(np.x+dx-cx,np.y+dy-cy);
                    
                    // The first sample draws nothing, since the old points still hold the previous
                    // axis's last values.
                    if(i > tAxis.offsetValue) {
                        g2.draw(new Line2D.Double(oldPlotPt,plotPoint));
                        mirroredPlot.moveTo((float)mirroredOldPlotPt.x,(float)mirroredOldPlotPt.y);
                        mirroredPlot.lineTo((float)mirroredPlotPoint.x,(float)mirroredPlotPoint.y);
                    }
                }
                oldPlotPt.x = plotPoint.x;
                oldPlotPt.y = plotPoint.y;
                mirroredOldPlotPt.x = mirroredPlotPoint.x;
                mirroredOldPlotPt.y = mirroredPlotPoint.y;
            }
            
            // Rotates the mirrored curve one sector back, onto the ray of the previous axis.
            mirroredPlot.transform(at);
            g2.draw(mirroredPlot);
            
            double w = getWidth();
            double h = getHeight();
            cP = new Point2D.Double(w*.5,h*.5);
            double param = .3;
            double rad;
            if(w < h)
                rad = w*.5;
            else
                rad = h*.5;
            rad *= .95;
            int pastNum = 10;
            int aggregateNum = 5;
            double pastRad = rad*param;
            dx = tAxis.axisDX/tAxis.axisLength*pastRad;
            dy = tAxis.axisDY/tAxis.axisLength*pastRad;
            // Rotates the time axis direction by half a sector toward the previous axis, so
            // pastLine, of length 0.3*rad from the centre, runs between the two rays.
            double DX = dx*Math.cos(Math.toRadians(wiStep/2.0))+dy*Math.sin(Math.toRadians(wiStep/2.0));
            double DY = -dx*Math.sin(Math.toRadians(wiStep/2.0))+dy*Math.cos(Math.toRadians(wiStep/2.0));
            Line2D.Double pastLine = new Line2D.Double(cP.x,cP.y,cP.x+DX,cP.y+DY);
            // Points from the outer end back to the centre, so ppl walks inward in pastNum equal
            // steps, each a tenth of pastLine.
            dx = pastLine.x1-pastLine.x2;
            dy = pastLine.y1-pastLine.y2;
            double dxStep = dx/pastNum;
            double dyStep = dy/pastNum;
            g2.draw(pastLine);
            
            Point2D.Double ppl = new Point2D.Double(pastLine.x2,pastLine.y2);
            
            for( int i = 0; i < pastNum; i++) {
                double avg = 0.0;
                int j = 0;
                
                for(j = 0; j < aggregateNum; j++) { /// @todo avg in Feature einbauen....
                    // Block i holds the aggregateNum samples before the window: i=0 reads offset-1
                    // down to offset-5, i=1 reads offset-6 to offset-10, so the outermost arc is
                    // the most recent past.
                    int ai = tAxis.offsetValue-(i*aggregateNum+j+1);
                    
                    if(ai < 0)
                        break;
                    
                    avg += fAxis.getFeature().getFeatureData()[ai];
                }
                // j is the number of values read; a block lying entirely before index 0 gives 0.
                if(j > 0)
                    avg /= j;
                // The feature maximum fills a whole sector: avg 50, max 100 and 4 axes give 45
                // degrees, centred on winkel by the half-angle start and negative extent.
                double arcAngle = avg*wiStep/fAxis.getFeature().getMaxValue();
                double arcAngle2 = arcAngle/2.0;
                Arc2D.Double arc = new Arc2D.Double(Arc2D.OPEN);
                // The radius is ppl's distance from the centre, so older blocks draw smaller arcs.
                arc.setArcByCenter(cP.x,cP.y,ppl.distance(cP),winkel+arcAngle2,-arcAngle,0);
                g2.draw(arc);
                ppl.x += dxStep;
                ppl.y += dyStep;
            }
            
            // Moves on to the next axis's sector, in the same order as the rays.
            winkel -= wiStep;
        }
        
        // Axes go last so they lie over the curves and arcs.
        featAxes.drawAxisList(g2, 0,numAxis-1);
        timeAxes.drawAxisList(g2, 0,numAxis-1);
        
    }
}
