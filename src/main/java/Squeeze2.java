/*
 * Draws each feature as a small time-series plot on its own pair of axes: a time axis laid as a
 * chord of a circle, and a feature axis standing perpendicular to it at the chord's start. A star
 * line and a circle at the centre are sized by one selected value. init builds one time axis per
 * possible feature, plus a small valueSelect axis that picks a position inside the time window,
 * and changeOccured keeps that selector's range equal to the window size. paintComponent calls
 * reLayout on every repaint, which places all axes with the same fisheye angle spread as Squeeze1
 * and sizes the star lines and circles, and then plots the points.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class Squeeze2 extends VisAxisComponent implements AxisListener {
	AxisList timeAxes;
	ScrollAxis valueSelect;
	Vector<Point2D.Double> nullPoints;
	Vector<Line2D.Double> starLines;
	Vector<Ellipse2D.Double> circles;
	Point2D.Double center= new Point2D.Double();
	
	protected void init() {
		super.init();
		
		timeAxes = new AxisList();
		timeAxes.setLinked(true);
		// valueSelect uses absolute pixel heights and a fixed one-value window, so it moves a
		// single selected index; its range is reset in changeOccured.
		valueSelect = new ScrollAxis(1,1,this);
		valueSelect.useRelative = false;
		valueSelect.absAxisHeight = 20;
		valueSelect.absTickHeight = 15;
		valueSelect.numValue = 1;
		valueSelect.resizable = false;
		
		Axis ax;
		nullPoints = new Vector<Point2D.Double>();
		starLines = new Vector<Line2D.Double>();
		circles = new Vector<Ellipse2D.Double>();
		for (int i=0; i<maxAxis; i++) {
			nullPoints.add(new Point2D.Double());
			starLines.add(new Line2D.Double());
			circles.add(new Ellipse2D.Double());
			ax = new ScrollAxis(0, Data.getNumberOfValues()-1,this);
			// Only the first time axis has this component as listener, so changeOccured sees
			// window-size changes through it alone.
			if (i==0)	
				ax.addAxisListener(this);
			timeAxes.addAxis(ax);
		}
		timeAxes.setIntValue("numval", 20);
	}

	public void changeOccured(Axis axis, String key) {
		// When the time window size changes to num, the selector range becomes 0..num-1, so its
		// offset is a position relative to the window start. Passing its current offset back
		// through setIntValue applies the setter to the new range.
		if (key.equals("numval")) {
			int num = axis.getIntValue("numval");
			valueSelect.startValue = 0;
			valueSelect.endValue = num-1;
			valueSelect.setIntValue("offset", valueSelect.getIntValue("offset"));
			valueSelect.reLayout(false);
		}
	}
	
	public void reLayout() {
		double w = getWidth();
		double h = getHeight();
		center = new Point2D.Double(w*0.5,h*0.5);
		
		double rad = w < h ? w/2 : h/2;
		rad *= 0.5;		//don't touch border
		
		// The selector sits along the bottom edge, one pixel above its own height.
		valueSelect.setLine(0, h-valueSelect.getAxisHeight()-1,w, h-valueSelect.getAxisHeight()-1);
		
		ScrollAxis tAxis;	//time axis for current Axis
		double dx,dy;
		Axis fAxis;
		
		
		double maxDist = 180;
		double wink = winkel <= 180 ? winkel : 360-winkel;
		double winkelOffset = 180;
		double t = wink/maxDist;
		double preDist = t * maxDist;
		double postDist = maxDist - preDist;
		double mag = 5;
		double wi = 0;
		double wiStep = maxDist/(numAxis/2 + numAxis%2);
		double maxNewDst = (mag+1)*(wiStep/maxDist)/(mag*(wiStep/maxDist)+1)*maxDist;
		double diffW = maxDist/2 - maxNewDst/2 - t*(maxDist-maxNewDst);
		
		double transWi;
		Point2D.Double p = new Point2D.Double();
		Point2D.Double q = new Point2D.Double();
		Point2D.Double a = new Point2D.Double();
		Point2D.Double b = new Point2D.Double();
		double val;
		double elScale;
		double liScale;
		double max = Data.getMax();
		
		a.setLocation(center.x+rad*Math.cos(Math.toRadians(wi+diffW)),
				center.y+rad*Math.sin(Math.toRadians(wi+diffW)));
		p.setLocation(center.x+rad*Math.cos(Math.toRadians(wi+diffW+winkelOffset)),
				center.y+rad*Math.sin(Math.toRadians(wi+diffW+winkelOffset)));
	
		
		for(int i=0; i<numAxis/2 + numAxis%2; i++) {
			wi+=wiStep;
			transWi = wi;
			// fisheye distortion of the axis angles around the current view angle
			if (wi < preDist) {
				if (preDist != 0) {
					double dst = (preDist-wi)/preDist;
					double newDst = (mag+1)*dst/(mag*dst+1);
					transWi = -newDst*preDist + preDist;
				}
			} else {
				if (postDist != 0) {
					double dst = (wi-preDist)/postDist;
					double newDst = (mag+1)*dst/(mag*dst+1);
					transWi = newDst*postDist + preDist;
				}
			}
			b.setLocation(center.x+rad*Math.cos(Math.toRadians(transWi+diffW)),
					center.y+rad*Math.sin(Math.toRadians(transWi+diffW)));
			q.setLocation(center.x+rad*Math.cos(Math.toRadians(transWi+diffW+winkelOffset)),
					center.y+rad*Math.sin(Math.toRadians(transWi+diffW+winkelOffset)));
			//Upper half
			tAxis = (ScrollAxis)timeAxes.elementAt(i);
			tAxis.setLine(a.x, a.y, b.x,b.y);
			// dx, dy is the time-axis direction scaled to length rad; the feature axis starts at
			// the same point a and runs along (dy, -dx), a quarter turn from the time axis, also
			// with length rad.
			dx = tAxis.axisDX /tAxis.axisLength*rad;
			dy = tAxis.axisDY /tAxis.axisLength*rad;
			fAxis = featAxes.elementAt(i);
			fAxis.setLine(a.x, a.y, a.x+dy,a.y-dx);
			// The shared start point is kept as the origin that paintComponent uses to combine
			// both axes.
			nullPoints.elementAt(i).setLocation(a);
			// The selected value is the one at the time window start plus the selector offset;
			// window offset 40 and selector offset 3 read data index 43.
			val = fAxis.getFeature().getFeatureData()[tAxis.offsetValue+valueSelect.offsetValue];
			// A value equal to Data.getMax() gives half the radius, so rad 100 and val max/2 give
			// 25. liScale turns the feature axis vector into a star line of that length from the
			// centre, and the circle gets the same radius.
			elScale = rad*0.5 * val / max;
			liScale = elScale / fAxis.axisLength;
			starLines.elementAt(i).setLine(center.x,center.y,center.x+fAxis.axisDX*liScale, center.y+fAxis.axisDY*liScale);
			circles.elementAt(i).setFrameFromCenter(center.x,center.y,center.x+elScale, center.y+elScale);
			
			
			//Down Half
			tAxis = (ScrollAxis)timeAxes.elementAt(numAxis/2 + numAxis%2 + i);
			// The lower half mirrors the upper half, from p to q, with the feature axis
			// perpendicular at p.
			tAxis.setLine(p.x, p.y, q.x, q.y);
			dx = tAxis.axisDX /tAxis.axisLength*rad;
			dy = tAxis.axisDY /tAxis.axisLength*rad;
			fAxis = featAxes.elementAt(numAxis/2 + numAxis%2 + i);
			fAxis.setLine(p.x, p.y, p.x+dy,p.y-dx);
			nullPoints.elementAt(numAxis/2 + numAxis%2 + i).setLocation(p);
			val = fAxis.getFeature().getFeatureData()[tAxis.offsetValue+valueSelect.offsetValue];
			elScale = rad*0.5 * val / max;
			liScale = elScale / fAxis.axisLength;
			starLines.elementAt(numAxis/2 + numAxis%2 + i).setLine(center.x,center.y,center.x+fAxis.axisDX*liScale, center.y+fAxis.axisDY*liScale);
			circles.elementAt(numAxis/2 + numAxis%2 + i).setFrameFromCenter(center.x,center.y,center.x+elScale, center.y+elScale);
			
			// The next chord starts where this one ended.
			a.setLocation(b);
			p.setLocation(q);
		}
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		boolean aa = false;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				aa?RenderingHints.VALUE_ANTIALIAS_ON:RenderingHints.VALUE_ANTIALIAS_OFF);
		reLayout();
		Point2D.Double plotPoint = new Point2D.Double();
		Point2D.Double p1,p2, oldPlotPt = new Point2D.Double();
		double cy = 0,cx = 0,dx =0,dy=0;
		
		ScrollAxis tAxis;
		Axis fAxis;
		Point2D.Double np;
		
		for(int a=0; a<numAxis; a++) {
			tAxis = (ScrollAxis)timeAxes.elementAt(a);
			fAxis = featAxes.elementAt(a);
			np = nullPoints.elementAt(a);
			g2.setColor(fAxis.getFeatColor());
			// Each plotted point is the origin plus the time-axis offset plus the feature-axis
			// offset, so time runs along one axis and value along the other. When a lookup returns
			// null, the offsets from the previous step are reused.
			for(int i=tAxis.offsetValue; i<tAxis.offsetValue+tAxis.numValue; i++) {
				p1 = tAxis.getBoundedAxisPoint(i);	
				if (p1 != null) {
					dx = p1.x - np.x;
					dy = p1.y - np.y;
				}
				p2 = fAxis.getBoundedAxisPoint(fAxis.getFeature().getFeatureData()[i]);	
				if (p2 != null) {
					cx = p2.x - np.x;
					cy = p2.y - np.y;
				}
				if (p1 != null && p2 != null) {
					plotPoint.setLocation(np.x + dx + cx, np.y + dy + cy);
					// The point at the selected index is marked with the shape from Axis.toPoint.
					if (tAxis.offsetValue + valueSelect.offsetValue == i) 
						g2.draw(Axis.toPoint(plotPoint,2));
					// Consecutive points are joined, but the first index in the window has no
					// predecessor.
					if (i > tAxis.offsetValue)
						g2.draw(new Line2D.Double(oldPlotPt,plotPoint));
				}
				// Copies the coordinates rather than the reference, because plotPoint is reused on
				// the next step.
				oldPlotPt.x = plotPoint.x;
				oldPlotPt.y = plotPoint.y;
			}
			g2.draw(starLines.elementAt(a));
			g2.draw(circles.elementAt(a));
		}
		
		// Axes are drawn last, over the plotted curves.
		valueSelect.drawAxis(g2);		
		featAxes.drawAxisList(g2, 0, numAxis-1);
		timeAxes.drawAxisList(g2, 0, numAxis-1);
		
	}
}
