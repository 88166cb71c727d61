/*
 * Axis that splits a fixed line into equal segments, one quadrilateral per node in the current
 * list, and expands a clicked node into its children. nodes and nodeShapes are parallel by index:
 * layout builds the shape for nodes[i] at nodeShapes[i], and mouseClicked maps a hit shape back to
 * its node through that index. drawAxis runs layout before drawing, so the shapes follow every
 * expansion.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Achse, die die Knoten einer Hierarchie als Abschnitte entlang der Achslinie
 * darstellt. Ein Klick auf einen Abschnitt ersetzt den Knoten durch seine Kinder.
 */
public class HierarchyAxis extends Axis {
    /**
     * Layout divides this fixed line in component coordinates, not the component size.
     */
    Line2D.Double axisLine = new Line2D.Double(31,53,231,132);
    Vector<Node> nodes = new Vector<Node>();
    Vector<GeneralPath> nodeShapes = new Vector<GeneralPath>();
    
    /**
     * relativer Anteil der Höhe der Ticks im Bezug auf die Gesamthöhe der Dimension
     * Wert zwischen 0 und 0.5
     */
    double relTickHeight = 0.05;
    Vector rects = new Vector();
    
    Node root= new Node(0);
    
    /** Creates a new instance of HierarchyAxis */
    public HierarchyAxis(Node r, JComponent c) {
        super(c);
        setRoot(r);
    }
    
    public void setRoot(Node r) {
        root = r;
        nodes.clear();
        // Node is itself a Vector of its children, so the list starts with the root's children,
        // not the root.
        nodes.addAll(root);
        nodeShapes.clear();
        layout();
    }
    public double getDoubleValue(String key) {
        return 0.0;
    }
    
    public double setDoubleValue(String key, double val) {
        return 0.0;
    }
    
    public int getIntValue(String key) {
        return 0;
    }
    
    public int setIntValue(String key, int val) {
        return 0;
    }
    
    public Point2D.Double getAxisPoint(double val) {
        return null;
    }
    
    public Point2D.Double getBoundedAxisPoint(double val) {
        return null;
    }
    
    public Point2D.Double getNoCheckAxisPoint(double val) {
        return null;
    }
    
    public void reLayout(boolean internal) {
        super.reLayout(internal);
        
    }
    
    public void mouseClicked(MouseEvent e) {
        System.out.println("Clicked...");
        for(int i = 0; i < nodeShapes.size(); i++) {
            GeneralPath shape = nodeShapes.elementAt(i);
            if(shape.contains(e.getPoint())) {
                Node remNode = nodes.elementAt(i);
                // Leaves have nothing to expand. Otherwise the children take the node's place in
                // order, e.g. [A,B,C] with B holding b1,b2 becomes [A,b1,b2,C].
                if(remNode.size() != 0) {
                    nodes.remove(i);
                    nodes.addAll(i,remNode);
                    reLayout(true);
                }
            }
        }
    }
    
    public void layout() {
        System.out.println("Relayout for "+nodes.size()+" items...");
        double dx = axisLine.x2-axisLine.x1;
        double dy = axisLine.y2-axisLine.y1;
        
        // Each node gets an equal share of the line; with no nodes the loop below adds no shapes.
        double stepX = dx / nodes.size();
        double stepY = dy / nodes.size();
        
        nodeShapes.clear();
        // (dy,-dx) is perpendicular to the line and as long as it, so relTickHeight scales half
        // the segment width: for the default line (200,79) the offset is about (3.95,-10) per
        // side.
        double x = dy;
        double y = -dx;
        
        Point2D.Double p1 = new Point2D.Double();
        Point2D.Double p2 = new Point2D.Double();
        Point2D.Double p3 = new Point2D.Double();
        Point2D.Double p4 = new Point2D.Double();
        
        int i = 0;
        // p1 and p2 straddle the start point; each pass adds the corners at the next step point
        // and then reuses them as the next start, so neighbouring segments share an edge.
        p1.setLocation(axisLine.x1+stepX*i-x*relTickHeight,axisLine.y1+stepY*i-y*relTickHeight);
        p2.setLocation(axisLine.x1+stepX*i+x*relTickHeight,axisLine.y1+stepY*i+y*relTickHeight);
        
        for(i = 1; i < nodes.size()+1; i++) {
            p3.setLocation(axisLine.x1+stepX*i+x*relTickHeight,axisLine.y1+stepY*i+y*relTickHeight);
            p4.setLocation(axisLine.x1+stepX*i-x*relTickHeight,axisLine.y1+stepY*i-y*relTickHeight);
            GeneralPath gp = new GeneralPath();
            gp.moveTo((float)p1.x,(float)p1.y);
            gp.lineTo((float)p2.x,(float)p2.y);
            gp.lineTo((float)p3.x,(float)p3.y);
            gp.lineTo((float)p4.x,(float)p4.y);
            gp.closePath();
            nodeShapes.addElement(gp);
            p2.x = p3.x;
            p2.y = p3.y;
            p1.x = p4.x;
            p1.y = p4.y;
        }
    }
    
    public void drawAxis(Graphics2D g2) {
        layout();
        for(int i = 0; i < nodeShapes.size(); i++) {
            System.out.println("Drawing Shape "+i);
            GeneralPath shape = nodeShapes.elementAt(i);
            g2.draw(shape);
        }
        g2.setColor(Color.RED);
        g2.draw(axisLine);
    }
    
}
