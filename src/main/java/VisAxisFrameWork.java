/*
 * A Swing panel that shows eight visualization views as tabs in the center and a control column on
 * the right, and keeps those controls in step with whichever view is selected. The field
 * currentComp points at the selected view: the tab listener resets it and copies that view's axis
 * count, feature colors, feature indices, linked flag and rotation angle into the controls. The
 * slider, check box and axis buttons write back into the same view. Choosing a dataset reloads
 * data through Data.readOKC, re-initializes every view and rebuilds the per-axis rows, which
 * featCtrls and featPanel hold in the same order.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DebugGraphics;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VisAxisFrameWork extends JPanel {

  public VisAxisFrameWork() {
    initComponents();
  }

  private void initComponents() {
    twTabbedPane = new JTabbedPane();
    timeWheel11 = new TimeWheel1();
    multiComb1 = new MultiComb1();
    parCoords1 = new ParCoords();
    multiComb2 = new MultiComb2();
    chartStack1 = new ChartStack();
    sunRise1 = new SunRise1();
    squeeze1 = new Squeeze1();
    squeeze2 = new Squeeze2();
    ctrlPanel = new JPanel();
    winkelPanel = new JPanel();
    winkelSlider = new JSlider();
    facPanel = new JPanel();
    setNumAxisPanel = new JPanel();
    dataSetSel = new JComboBox<>();
    jPanel1 = new JPanel();
    addAxisBtn = new JButton();
    remAxisBtn = new JButton();
    linkedCheckBox = new JCheckBox();
    scroll = new JScrollPane();
    featPanel = new JPanel();

    setLayout(new BorderLayout());

    twTabbedPane.setBorder(new TitledBorder(new EtchedBorder(), "VisAxis"));
    // The listener is registered before any tab is added, so adding the first tab, which
    // JTabbedPane selects automatically, runs twTabbedPaneStateChanged and sets currentComp to
    // timeWheel11; the row loop further down reads currentComp.maxAxis and depends on that.
    twTabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        twTabbedPaneStateChanged(evt);
      }
    });
    twTabbedPane.setBackground(new Color(200, 208, 212));

    timeWheel11.setDoubleBuffered(true);
    twTabbedPane.addTab("TimeWheel1", timeWheel11);

    multiComb1.setDoubleBuffered(true);
    twTabbedPane.addTab("MultiComb1", multiComb1);

    multiComb2.setDoubleBuffered(true);
    twTabbedPane.addTab("MultiComb2", multiComb2);

    parCoords1.setDoubleBuffered(true);
    twTabbedPane.addTab("ParallelCoordinates", parCoords1);

    chartStack1.setDoubleBuffered(true);
    twTabbedPane.addTab("ChartStack", chartStack1);

    sunRise1.setDoubleBuffered(true);
    twTabbedPane.addTab("SunRise1", sunRise1);

    squeeze1.setDoubleBuffered(true);
    twTabbedPane.addTab("Squeeze1", squeeze1);

    squeeze2.setDoubleBuffered(true);
    twTabbedPane.addTab("Squeeze2", squeeze2);

    add(twTabbedPane, BorderLayout.CENTER);

    ctrlPanel.setLayout(new BoxLayout(ctrlPanel, BoxLayout.Y_AXIS));

    winkelPanel.setBorder(new TitledBorder(new EtchedBorder(), "Rotation Angle"));
    // The slider runs from its default minimum of 0 to 360, with a major tick every 45 and a minor
    // tick every 15. The value is set before the listener is attached, so construction makes no
    // setWinkel call.
    winkelSlider.setMajorTickSpacing(45);
    winkelSlider.setMaximum(360);
    winkelSlider.setMinorTickSpacing(15);
    winkelSlider.setPaintTicks(true);
    winkelSlider.setValue(0);
    winkelSlider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        winkelSliderStateChanged(evt);
      }
    });
    winkelPanel.add(winkelSlider);
    ctrlPanel.add(winkelPanel);

    facPanel.setLayout(new BorderLayout());
    facPanel.setBorder(new TitledBorder(new EtchedBorder(), "Axis / Feature / Color"));
    // Three rows of one column hold the dataset box, the button row and the check box.
    setNumAxisPanel.setLayout(new GridLayout(3, 0));

    dataSetSel.setModel(new DefaultComboBoxModel<>(new String[] {"aaup.okc", "cereal.okc", "detroit.okc", "iris.okc", "out5d.okc", "rubber.okc" }));
    // The listener is attached after the model is set, so filling the model does not trigger a
    // reload.
    dataSetSel.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        dataSetSelItemStateChanged(evt);
      }
    });

    setNumAxisPanel.add(dataSetSel);

    jPanel1.setLayout(new GridLayout(1, 0));

    addAxisBtn.setText("Add Axis");
    // Both buttons share one handler, which tells them apart by event source.
    addAxisBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        AxisBtnActionPerformed(evt);
      }
    });

    jPanel1.add(addAxisBtn);

    remAxisBtn.setText("Remove Axis");
    remAxisBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        AxisBtnActionPerformed(evt);
      }
    });

    jPanel1.add(remAxisBtn);

    setNumAxisPanel.add(jPanel1);

    linkedCheckBox.setText("Linked Features");
    // A ChangeListener on a check box also fires on rollover and press, so setLinkedFeatures can
    // receive the same value several times; the handler just copies the current selection.
    linkedCheckBox.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        linkedCheckBoxStateChanged(evt);
      }
    });

    setNumAxisPanel.add(linkedCheckBox);

    facPanel.add(setNumAxisPanel, BorderLayout.NORTH);

    // Passing null restores the sizes the layout computes, rather than fixed ones.
    scroll.setMaximumSize(null);
    scroll.setMinimumSize(null);
    scroll.setPreferredSize(null);
    scroll.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
    featPanel.setLayout(new BoxLayout(featPanel, BoxLayout.Y_AXIS));

    featPanel.setMaximumSize(new Dimension(200, 400));
    // One row is built for each possible axis, and only the first numAxis rows are enabled. For
    // example, with maxAxis 8 and numAxis 3, rows 0 to 2 are enabled and rows 3 to 7 are disabled.
    for(int i =0; i< currentComp.maxAxis; i++){
        FeatureAxisPanel fap= new FeatureAxisPanel(i,this);
        fap.setEnabled(i < currentComp.numAxis);
        featCtrls.add(fap);
        featPanel.add(fap);
    }

    scroll.setViewportView(featPanel);

    facPanel.add(scroll, BorderLayout.CENTER);

    ctrlPanel.add(facPanel);

    add(ctrlPanel, BorderLayout.EAST);

  }

  private void dataSetSelItemStateChanged(ItemEvent evt) {
      // A combo box also fires DESELECTED for the previous item, so this check makes the data
      // reload only once per choice.
      if(evt.getStateChange()==ItemEvent.SELECTED){
        String file = (String)(evt.getItem());
        // The selected string is used directly as the file name. Every view is re-initialized
        // after the read, including views in hidden tabs.
        Data.readOKC(file);
        timeWheel11.init();
        multiComb1.init();
        parCoords1.init();
        multiComb2.init();
        this.chartStack1.init();
        sunRise1.init();
        squeeze1.init();
        squeeze2.init();

        // The feature rows are rebuilt from scratch, so the old panels and their references are
        // dropped together. Without the clear, featCtrls would grow past maxAxis and its indices
        // would no longer match the panels shown.
        featCtrls.clear();
        featPanel.removeAll();

        // The row count comes from the view selected at the moment of the reload.
        currentComp
                = (VisAxisComponent) twTabbedPane.getSelectedComponent();
        for (int i = 0; i < currentComp.maxAxis; i++) {
          FeatureAxisPanel fap = new FeatureAxisPanel(i, this);
          fap.setEnabled(i < currentComp.numAxis);
          featCtrls.add(fap);
          featPanel.add(fap);
        }
        // Rows are added after the panel is already displayed, so revalidate is needed to lay them
        // out again.
        featPanel.revalidate();
        // featAxes is read at every row index, so it must hold at least as many entries as there
        // are rows (maxAxis).
        for (int i = 0; i < featCtrls.size(); i++) {
          FeatureAxisPanel fap = featCtrls.elementAt(i);
          fap.setEnabled(i < currentComp.numAxis);
          Axis ax = currentComp.featAxes.elementAt(i);
          fap.colorBtn.setBackground(ax.getFeatColor());
          fap.featureBox.setSelectedIndex(ax.getFeature().getFeatureIndex());
          linkedCheckBox.setSelected(currentComp.linkedFeatures);
        }
        // If the angle differs from the slider's current value, this fires the slider listener,
        // which writes the same angle back into currentComp and repaints it.
        winkelSlider.setValue(currentComp.winkel);
        }
  }

  private void linkedCheckBoxStateChanged(ChangeEvent evt) {
    currentComp.setLinkedFeatures(linkedCheckBox.isSelected());
  }

  private void twTabbedPaneStateChanged(ChangeEvent evt) {
     // The cast expects every tab to be a VisAxisComponent.
     currentComp =(VisAxisComponent) twTabbedPane.getSelectedComponent();

    for (int i = 0; i < featCtrls.size(); i++) {
      FeatureAxisPanel fap = featCtrls.elementAt(i);

      fap.setEnabled(i < currentComp.numAxis);
      // This reads featAxes at every index, including disabled rows, so each view keeps an Axis
      // for all maxAxis slots.
      Axis ax = currentComp.featAxes.elementAt(i);
      fap.colorBtn.setBackground(ax.getFeatColor());
      // The feature index is used directly as the combo box index, so it must lie within
      // featureBox's item count.
      fap.featureBox.setSelectedIndex(ax.getFeature().getFeatureIndex());
      linkedCheckBox.setSelected(currentComp.linkedFeatures);

    }
    // As in the dataset handler, a changed value runs winkelSliderStateChanged, which stores the
    // angle and repaints the view.
    winkelSlider.setValue(currentComp.winkel);
  }

  private void AxisBtnActionPerformed(ActionEvent evt) {
    if (evt.getSource() == addAxisBtn) {
      currentComp.incNumAxis();
    } else if (evt.getSource() == remAxisBtn) {
      currentComp.decNumAxis();
    }

    // After the count changes, only the rows below numAxis stay enabled. This assumes featCtrls
    // holds maxAxis panels.
    for (int i = 0; i < currentComp.maxAxis; i++) {
      FeatureAxisPanel fap = featCtrls.elementAt(i);
      fap.setEnabled(i < currentComp.numAxis);
    }

  }

  /**
   * The angle is stored in the selected view only, and that view is repainted explicitly so the
   * rotation appears at once.
   */
  private void winkelSliderStateChanged(ChangeEvent evt) {
    currentComp.setWinkel(winkelSlider.getValue());
    currentComp.repaint();
  }

  /**
   * Holds the per-axis rows in index order, parallel to featPanel's children; row i edits featAxes
   * element i of currentComp.
   */
  private Vector<FeatureAxisPanel> featCtrls = new Vector<FeatureAxisPanel>();

  /**
   * Assigned by the tab listener and the dataset handler, and read by every control handler
   * without a null check.
   */
  public VisAxisComponent currentComp;

  private JButton addAxisBtn;
  private ChartStack chartStack1;
  private JPanel ctrlPanel;
  private JComboBox dataSetSel;
  private JPanel facPanel;
  private JPanel featPanel;
  private JPanel jPanel1;
  private JCheckBox linkedCheckBox;
  private MultiComb2 multiComb2;
  private ParCoords parCoords1;
  private JButton remAxisBtn;
  private JScrollPane scroll;
  private JPanel setNumAxisPanel;
  private TimeWheel1 timeWheel11;
  private MultiComb1 multiComb1;
  private SunRise1 sunRise1;
  private Squeeze1 squeeze1;
  private Squeeze2 squeeze2;
  private JTabbedPane twTabbedPane;
  private JPanel winkelPanel;
  private JSlider winkelSlider;
}
