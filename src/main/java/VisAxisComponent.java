/*
 * Holds the state shared by the axis views: 20 prebuilt feature axes, how many are shown (4 to
 * 20), a rotation angle and a linked flag. The constructor calls the overridable init(), so
 * subclass init() runs before subclass field initializers. Every setter that changes the picture
 * calls repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public abstract class VisAxisComponent extends JComponent
{
  AxisList featAxes;
  final int minAxis = 4;
  final int maxAxis = 20;
  int numAxis;
  int winkel;
  boolean linkedFeatures = false;
  boolean antiAlias = true;
  Dimension prefSize = new Dimension(300,300);

  public VisAxisComponent(){
    init();
  }

  public void setLinkedFeatures(boolean l){
    linkedFeatures = l;
    featAxes.setLinked(l);
  }
  
  protected void init() {
    // A new data set runs init() again; the old axes and the handler below stop listening.
    for (MouseListener l : getMouseListeners()) removeMouseListener(l);
    for (MouseMotionListener l : getMouseMotionListeners()) removeMouseMotionListener(l);
    featAxes = new AxisList();
    numAxis = minAxis;
    winkel = 0;
    // Builds all maxAxis axes up front; the indices must match axisAngles in the subclasses.
    for (int i = 0; i < maxAxis; i++) {
      // Each axis starts with a 0 to 1000 range.
      ScrollAxis ax = new ScrollAxis(0,1000, this);
      
      Color c;
      
      switch(i){
        case 0: c = new Color(190,50,85); break;
        case 1: c = new Color(0,70,160); break;
        case 2: c = new Color(60,115,0); break;
        case 3: c = new Color(200,150,0); break;
        case 4: c = new Color(135,60,135); break;
        case 5: c = new Color(70,160,160); break;
        case 6: c = new Color(220,220,115); break;
        case 7: c = new Color(140,140,240); break;
        case 8: c = new Color(150,200,150); break;
        case 9: c = new Color(200,140,140); break;
        // Only the first ten axes get distinct colours; the rest share one grey.
        default: c = new Color(150,150,150);
      }
      
      ax.setFeatColor(c);
      // Features are assigned in a cycle: with 3 features, axes 0 to 19 get 0,1,2,0,1,… An empty
      // Data.data would make this modulo throw.
      ax.setFeature(Data.getFeature(i % Data.data.length));
      featAxes.addAxis(ax);
    }
    setBackground(new Color(212,208,200));
    // AxisList.setLinked is called with true and then with false, so the list ends unlinked and
    // linkedFeatures is false.
    setLinkedFeatures(true);
    setLinkedFeatures(false);
    addMouseListener( new MouseAdapter(){
      public void mousePressed( MouseEvent e ) {
        // Antialiasing is off while a mouse button is held and back on when it is released.
        antiAlias = false;
      }
      public void mouseReleased( MouseEvent e ) {
        antiAlias = true;
      }
    });
    
    
  }

  public Dimension getPreferredSize() {
    return prefSize;
  }
  
  public abstract void reLayout();

  public void setWinkel(int w){
    // Keeps the angle within (−360, 360).
    winkel = w%360;
    repaint();
  }
  
  public void decNumAxis(){
    if(numAxis > minAxis) {
      numAxis--;
      repaint();
    }
  }

  public void incNumAxis(){
    if(numAxis < maxAxis) {
      numAxis++;
      repaint();
    }
  }
  
  public int getNumAxis(){
    return numAxis;
  }
  
  public void setNumAxis(int nf){
    // Values outside 4 to 20 are ignored without a repaint.
    if(nf >= minAxis && nf <= maxAxis){
      numAxis = nf;
      repaint();
    }
  }

  public boolean isLinkedFeatures(){
    return linkedFeatures;
  }

}
