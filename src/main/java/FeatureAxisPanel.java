/*
 * Builds one horizontal row of controls for the feature axis at position axisNum of
 * vafw.currentComp: a zero-padded number label, a combo box of feature descriptions and a color
 * button. Both controls take their starting state from that axis. When used, they write the change
 * back to it and repaint the component. setEnabled passes the enabled state on to all three
 * children.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FeatureAxisPanel extends JPanel {
    
    private JLabel axisLabel;
    public JComboBox featureBox;
    public JButton colorBtn;
    private int axisNum;
    private VisAxisFrameWork vafw;
    
    /** Creates new form FeatureAxisPanel */
    public FeatureAxisPanel() {
        initComponents();
    }
    public FeatureAxisPanel(int axisNum, VisAxisFrameWork vafw) {
        // Set before initComponents, which reads both for the label text and for the axis lookup.
        this.axisNum = axisNum;
        this.vafw = vafw;
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        axisLabel = new JLabel();
        featureBox = new JComboBox();
        colorBtn = new JButton();
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        setMinimumSize(new Dimension(0, 0));
        
        // Single digits get a leading zero: axis 7 shows as 07, axis 12 as 12.
        axisLabel.setText("  " + ((axisNum < 10) ? "0" + axisNum : axisNum + "") + "  ");
        add(axisLabel);
        
        featureBox.setModel(new DefaultComboBoxModel(FeatureAxisPanel.getFeatureStrings()));
        // Runs before the listener is added, so setting the starting selection does not call
        // featureBoxActionPerformed.
        featureBox.setSelectedIndex(vafw.currentComp.featAxes.elementAt(axisNum).getFeature().getFeatureIndex());
        
        featureBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                featureBoxActionPerformed(evt);
            }
        });
        
        add(featureBox);
        
        // The button background serves as the color swatch and as the starting color offered by
        // the chooser.
        colorBtn.setBackground(vafw.currentComp.featAxes.elementAt(axisNum).getFeatColor());
        colorBtn.setText("Color");
        colorBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                colorBtnActionPerformed(evt);
            }
        });
        add(colorBtn);
    }
    
    private void featureBoxActionPerformed(ActionEvent evt) {
        Axis ax = vafw.currentComp.featAxes.elementAt(axisNum);
        // The combo index equals the feature index, since getFeatureStrings lists one entry per
        // data series in order.
        ax.setFeature(Data.getFeature(featureBox.getSelectedIndex()));
        vafw.currentComp.repaint();
    }
    
    private void colorBtnActionPerformed(ActionEvent evt) {
        Color newColor = JColorChooser.showDialog(this, "Color for axis " + axisNum, colorBtn.getBackground());
        // showDialog returns null on cancel, and the axis then keeps its color.
        if(newColor != null) {
            colorBtn.setBackground(newColor);
            Axis ax = vafw.currentComp.featAxes.elementAt(axisNum);
            ax.setFeatColor(newColor);
            vafw.currentComp.repaint();
        }
    }
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        colorBtn.setEnabled(enabled);
        featureBox.setEnabled(enabled);
        axisLabel.setEnabled(enabled);
    }
    public static String[] getFeatureStrings() {
        // Sized by Data.data but filled from Data.desc, so desc needs at least as many entries as
        // data.
        String[] fs = new String[Data.data.length];
        for(int i = 0; i < fs.length; i++) {
            fs[i] = Data.desc[i];
        }
        return fs;
    }
}
