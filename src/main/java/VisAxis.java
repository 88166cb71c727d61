/*
 * Launches the axis framework either as an applet, inside a browser page, or as an 800×500
 * standalone window that exits the JVM when it is closed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class VisAxis extends JApplet 
{
  private VisAxisFrameWork visAxisFrameWork1;
  /** Initialize the applet */
  public void init()
  {
    // Set before the framework is built, so anything it reads from Data.base during construction
    // already sees the applet's code base.
    Data.base = getCodeBase();
    visAxisFrameWork1 = new VisAxisFrameWork();
    getContentPane().add(visAxisFrameWork1, "Center");
  }
  
  public static void main(String[] args) {
    VisAxisFrameWork vafw = new VisAxisFrameWork();
    vafw.setSize(new Dimension(800, 500));
    JFrame frame = new JFrame("VisAxis");
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(vafw, BorderLayout.CENTER);
    frame.setSize(800, 500);
    frame.setVisible(true);
  }
}
