/*
 * Draws each feature axis as a chord of a circle around a horizontal time axis and links each
 * visible time step to its feature value with a straight line. reLayout places the time axis and
 * the feature axes, spreading the feature axes around the circle with a fisheye distortion focused
 * on winkel. It then stores, for each feature axis, the absolute cosine between that axis and the
 * time axis, and sorts the axes by it. paintComponent calls reLayout on every repaint and uses
 * that sorted order to skip, fade or fully colour each axis's lines before drawing the axes on
 * top.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;

public class Squeeze1 extends VisAxisComponent {
	ScrollAxis timeAxis;
	AxisAngle[] axisAngles;
	/**
	 * Holds |cos 144°|, about 0.809; axes whose stored cosine reaches this value are drawn in full
	 * feature colour.
	 */
	double maxAngle = Math.abs(Math.cos(144 * Math.PI / 180));		// angle of axis and time-axis to identify different number of features
	/**
	 * Holds |cos 99°|, about 0.156; axes at or below this cosine are not drawn at all, and between
	 * the two limits the colour is blended.
	 */
	double minAngle = Math.abs(Math.cos(99 * Math.PI / 180));		// fade out functions towards minAngle to avoid over-rendering
	Point2D.Double center = new Point2D.Double();
	

	protected void init() {
		super.init();
		
		timeAxis = new ScrollAxis(0, Data.getNumberOfValues()-1,this);
		
		// One entry per possible axis; reLayout rewrites both fields of each used slot before
		// sorting, so the order left by the previous sort does not matter.
		axisAngles = new AxisAngle[maxAxis];
		for (int i=0;i<maxAxis;i++)
			axisAngles[i] = new AxisAngle();
	}
			
	public void reLayout() {
		double w = getWidth();
		double h = getHeight();
		center = new Point2D.Double(w*0.5,h*0.5);
		
		double rad = w < h ? w/2 : h/2;
		rad *= 0.95;		//don't touch border
		
		// The radius is 95% of half the smaller side, and the time axis spans 70% of it on each
		// side of the centre.
		timeAxis.setLine((center.x-rad*0.7), center.y, (center.x+rad*0.7), center.y);
		Axis axis;
	
		double maxDist = 180;
		// winkel is folded into 0..180, so t runs 0..1 and preDist equals that folded angle, which
		// is the focus of the fisheye.
		double wink = winkel <= 180 ? winkel : 360-winkel;
		double winkelOffset = 180;
		double t = wink/maxDist;
		double preDist = t * maxDist;
		double postDist = maxDist - preDist;
		double mag = 5;
		double wi = 0;
		double wiStep = maxDist/(numAxis/2 + numAxis%2);
		double maxNewDst = (mag+1)*(wiStep/maxDist)/(mag*(wiStep/maxDist)+1)*maxDist;
		// diffW shifts the start angle so the distorted chords sit around the focus. Example:
		// numAxis 4 and winkel 0 give wiStep 90, maxNewDst about 154.3 and diffW about 12.9.
		double diffW = maxDist/2 - maxNewDst/2 - t*(maxDist-maxNewDst);
		double transWi;
		Point2D.Double p = new Point2D.Double();
		Point2D.Double q = new Point2D.Double();
		Point2D.Double a = new Point2D.Double();
		Point2D.Double b = new Point2D.Double();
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
					// With mag 5, a normalized distance d maps to 6d/(5d+1), which stretches the
					// steps near the focus. Example: winkel 0 and wi 90 give d 0.5, newDst about
					// 0.857 and transWi about 154.3.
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
			axis = featAxes.elementAt(i);
			// Upper-half axes run from the new point b back to the previous point a, while the
			// lower half uses the same angles turned by 180° and runs from old to new.
			axis.setLine(b.x, b.y, a.x, a.y);
			axisAngles[i].axis = i;
			// The absolute cosine comes from the dot product of the two direction vectors divided
			// by both lengths, so 1 means parallel and 0 perpendicular.
			axisAngles[i].angle = Math.abs((timeAxis.axisDX*axis.axisDX + timeAxis.axisDY*axis.axisDY)/
					(timeAxis.axisLength*axis.axisLength));
		
			//Down Half
			axis = featAxes.elementAt(numAxis/2 + numAxis%2 + i);
			axis.setLine(p.x, p.y, q.x, q.y);
			axisAngles[numAxis/2 + numAxis%2 + i].axis = numAxis/2 + numAxis%2 + i;
			axisAngles[numAxis/2 + numAxis%2 + i].angle = Math.abs((timeAxis.axisDX*axis.axisDX + timeAxis.axisDY*axis.axisDY)/
					(timeAxis.axisLength*axis.axisLength));
			
			a.setLocation(b);
			p.setLocation(q);
		}
		// Sorts only the used slots, ascending by cosine, so the axes closest to parallel with the
		// time axis are painted last, over the others.
		Arrays.sort(axisAngles,0,numAxis,axisAngles[0].comp);
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		boolean aa = false;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				aa?RenderingHints.VALUE_ANTIALIAS_ON:RenderingHints.VALUE_ANTIALIAS_OFF);
		reLayout();
		Axis axis;
		Point2D.Double p1,p2;
		Color newC;
		
		for(int j=0;j<numAxis;j++) {
	
			int axisIndex = axisAngles[j].axis;
			axis = featAxes.elementAt(axisIndex);
			
			// Between the limits, t blends linearly from the background to the feature colour; a
			// cosine halfway between them gives t 0.5.
			if (axisAngles[j].angle < maxAngle && axisAngles[j].angle > minAngle) {
					Color c = axis.getFeatColor();
					Color b = getBackground();
					double t = (axisAngles[j].angle-minAngle)/(maxAngle-minAngle);
					int red = (int) Math.round(b.getRed() + t*(c.getRed()-b.getRed()));
					int green = (int) Math.round(b.getGreen() + t*(c.getGreen()-b.getGreen()));
					int blue = (int) Math.round(b.getBlue() + t*(c.getBlue()-b.getBlue()));
					newC = new Color(red, green, blue);
					g2.setColor(newC);
			}
			else if (axisAngles[j].angle >= maxAngle) {
					g2.setColor(axis.getFeatColor());
			}
			else
				continue;
			
			// Only time steps inside the scroll window are linked, and a null point from either
			// axis skips that line.
			for(int i=timeAxis.offsetValue; i<timeAxis.offsetValue+timeAxis.numValue; i++) {
				p1 = timeAxis.getAxisPoint(i);
				p2 = axis.getAxisPoint(axis.getFeature().getFeatureData()[i]);	
				if (p1 != null && p2 != null) {
					g2.draw(new Line2D.Double(p1,p2));
				}
			}
		}
			
		
		// Axes are drawn after the lines so they stay on top.
		featAxes.drawAxisList(g2, 0, numAxis-1);
		timeAxis.drawAxis(g2);
		
	}
	
	class AxisAngle {
		int axis = 0;
		double angle = 0;
		/**
		 * Sorts ascending by angle; reLayout uses the comparator of whichever entry sits in slot
		 * 0.
		 */
		Comparator<AxisAngle> comp = new Comparator<AxisAngle>() {
			public int compare(AxisAngle o1, AxisAngle o2) {
				if (o1.angle < o2.angle)
					return -1;
				else if (o1.angle > o2.angle)
					return 1;
				else return 0;
			}
		};
	}
}
