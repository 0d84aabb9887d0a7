/*
 * Shows a read-only information dialog on the flat deduction for other professional costs;
 * BAUebrigePanel opens it for the INFOPAUSCHABZ command. Its content is fixed German text: a
 * heading, two dash-marked rules, a federal tax line with a manual button, and a default button
 * row. The getters build each widget lazily, and the layout tree grows from getDialogContentPane
 * through getDetailPanel. initializeComponents installs the content pane, packs the dialog and
 * places it near the owner frame. Nothing here is bound to a model, and the only interactive parts
 * are the manual button and the button panel.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class InfoBAAnderePauschalAbzug extends IFDialog {

   private JPanel contentPanel = null;
  private IFDefaultButtonPanel buttonPanel = null;
  private IFLabel infoLabel = null;
  private JPanel detailPanel = null;
  private FormsManualButton manualButton = null;
  private IFTextArea percentTextArea = null;
  private IFTextArea pauschalTextArea = null;
  private IFTextArea surchargeTextArea = null;
  private JLabel amountLabel2 = null;
  private JLabel amountLabel1 = null;
  private JLabel federalTaxLabel = null;
  private JPanel federalPanel = null;

  /**
   * This method initializes the dialog
   *
   */
  public InfoBAAnderePauschalAbzug() {
    super();
    initializeComponents();
  }

  /**
   * This method initializes the dialog
   *
   *  @param owner Frame
   */
  public InfoBAAnderePauschalAbzug( Frame owner) {
    // BAUebrigePanel uses this constructor and passes its parent frame as the owner.
    super( owner);
    initializeComponents();
  }
/**
 * This method initializes manualButton
 *
 *  @return com.calbetra.forms.swing.FormsManualButton
 */
private FormsManualButton getManualButton() {
	if (manualButton == null) {
		manualButton = new FormsManualButton();
		manualButton.setName("FormsManualButton1");
		// The topic string is handed to the button unchanged.
		manualButton.setTopic( "direkte_bundessteuer_pauschalspesenabzug");
	}
	return manualButton;
}
  /**
   * This method returns the initialized dialog content pane
   *
   * @return JPanel
   */
  private JPanel getDialogContentPane() {
    if (contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setName("IFDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.gridheight = 2;
      constraints.weightx = 1.0;
      // The detail panel is the only child, so these insets form a 12-pixel margin around all the
      // content.
      constraints.insets = new Insets(12,12,12,12);
      getDialogContentPane().add(getDetailPanel(), constraints);

    }
    return contentPanel;
  }
private IFTextArea getPercentTextArea() {
	if (percentTextArea == null) {
		percentTextArea = new IFTextArea();
		percentTextArea.setName("IFTextArea");
		percentTextArea.setLineWrap(true);
		percentTextArea.setWrapStyleWord(true);
		percentTextArea.setText("10% des durch Lohnausweis bestätigten Nettolohnes, abzüglich des unter \"Übrigen Berufsauslagen\"  geltend gemachten Abzugs, maximal Fr. 4000.-");
		percentTextArea.setColumns(10);
		// Disabled text areas take no edits or focus, and the black disabled colour keeps the text
		// from being greyed out, so it reads as plain text.
		percentTextArea.setDisabledTextColor(Color.black);
		percentTextArea.setEditable(false);
		percentTextArea.setEnabled(false);
	}
	return percentTextArea;
}
private IFTextArea getPauschalTextArea() {
	if (pauschalTextArea == null) {
		pauschalTextArea = new IFTextArea();
		pauschalTextArea.setName("IFTextArea1");
		pauschalTextArea.setLineWrap(true);
		pauschalTextArea.setWrapStyleWord(true);
		pauschalTextArea.setText("Wenn vom Arbeitgeber Pauschalspesen ausgerichtet werden, können kantonal max. bis zu deren Beitrag abgezogen werden:");
		// At 35 columns this is the widest text area, so it sets the preferred width of the text
		// column; the 10-column areas fill BOTH and stretch to that width.
		pauschalTextArea.setColumns(35);
		pauschalTextArea.setDisabledTextColor(Color.black);
		pauschalTextArea.setEditable(false);
		pauschalTextArea.setEnabled(false);
	}
	return pauschalTextArea;
}
private IFTextArea getSurchargeTextArea() {
	if (surchargeTextArea == null) {
		surchargeTextArea = new IFTextArea();
		surchargeTextArea.setName("IFTextArea2");
		surchargeTextArea.setLineWrap(true);
		surchargeTextArea.setWrapStyleWord(true);
		// Like the other rule texts, the wording and amounts here are display text only and feed
		// no calculation.
		surchargeTextArea.setText("Zusätzlich 5% des Fr. 106'000 übersteigenden Nettolohnes, maximal Fr. 5'300.-");
		surchargeTextArea.setColumns(10);
		surchargeTextArea.setDisabledTextColor(Color.black);
		surchargeTextArea.setEditable(false);
		surchargeTextArea.setEnabled(false);
	}
	return surchargeTextArea;
}
/**
 * This method initializes buttonPanel
 *
 *  @return com.calbetra.swing.IFDefaultButtonPanel
 */
private IFDefaultButtonPanel getButtonPanel() {
	if (buttonPanel == null) {
		buttonPanel = new IFDefaultButtonPanel();
		buttonPanel.setName("JButton1");
	}
	return buttonPanel;
}
/**
 * This method initializes amountLabel2
 *
 *  @return javax.swing.JLabel
 */
private JLabel getAmountLabel2() {
	if (amountLabel2 == null) {
		amountLabel2 = new JLabel();
		amountLabel2.setName("JLabel");
		// Both amount labels show only a dash, which marks the two rule texts in column 1.
		amountLabel2.setText("-");
	}
	return amountLabel2;
}
/**
 * This method initializes infoLabel
 *
 *  @return com.calbetra.swing.IFLabel
 */
private IFLabel getInfoLabel() {
	if (infoLabel == null) {
		infoLabel = new IFLabel();
		infoLabel.setName("JLabel1");
		infoLabel.setIconName("information2");
		infoLabel.setIconSize(2);
		// The empty text leaves only the information icon, which sits in column 0 beside the
		// texts.
		infoLabel.setText("");
	}
	return infoLabel;
}
/**
 * This method initializes amountLabel1
 *
 *  @return javax.swing.JLabel
 */
private JLabel getAmountLabel1() {
	if (amountLabel1 == null) {
		amountLabel1 = new JLabel();
		amountLabel1.setName("JLabel2");
		amountLabel1.setText("-");
	}
	return amountLabel1;
}
/**
 * This method initializes federalTaxLabel
 *
 *  @return javax.swing.JLabel
 */
private JLabel getFederalTaxLabel() {
	if (federalTaxLabel == null) {
		federalTaxLabel = new JLabel();
		federalTaxLabel.setName("JLabel3");
		federalTaxLabel.setText("Direkte Bundessteuer: ");
	}
	return federalTaxLabel;
}
  /**
   * This method initializes detailPanel
   *
   *  @return javax.swing.JPanel
   */
  private JPanel getDetailPanel() {
    if (detailPanel == null) {
      detailPanel = new JPanel();
      detailPanel.setName("JPanel");
      detailPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      // Row 4 across all three columns holds the default buttons, set off from the text above by a
      // top inset of 12.
      constraints.gridy = 4;
      constraints.gridwidth = 3;
      constraints.fill=GridBagConstraints.HORIZONTAL;
      constraints.weightx=1;
      constraints.insets = new Insets(12,0,0,0);
      getDetailPanel().add(getButtonPanel(), constraints);
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.anchor=GridBagConstraints.NORTHWEST;
      // weighty together with the north-west anchor keeps the icon at the top while the rows grow.
      constraints1.weighty=1;
      constraints1.insets = new Insets(0,0,0,4);
      getDetailPanel().add(getInfoLabel(), constraints1);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 1;
      constraints2.gridy = 0;
      // The heading spans columns 1 and 2, over the dash column and the rule texts.
      constraints2.gridwidth=2;
      constraints2.fill=GridBagConstraints.BOTH;
      constraints2.insets = new Insets(0,4,2,0);
      getDetailPanel().add(getPauschalTextArea(), constraints2);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 2;
      constraints3.gridy = 1;
      constraints3.fill = GridBagConstraints.BOTH;
      constraints3.anchor = GridBagConstraints.NORTHWEST;
      constraints3.insets = new Insets(0,4,0,0);
      getDetailPanel().add(getPercentTextArea(), constraints3);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 1;
      constraints4.gridy = 1;
      constraints4.anchor = GridBagConstraints.NORTHWEST;
      constraints4.insets = new Insets(0,4,0,0);
      getDetailPanel().add(getAmountLabel1(), constraints4);
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 2;
      constraints5.gridy = 2;
      constraints5.fill = GridBagConstraints.BOTH;
      constraints5.anchor = GridBagConstraints.NORTHWEST;
      constraints5.insets = new Insets(0,4,8,0);
      getDetailPanel().add(getSurchargeTextArea(), constraints5);
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 1;
      constraints6.gridy = 2;
      constraints6.anchor = GridBagConstraints.NORTHWEST;
      constraints6.insets = new Insets(0,4,8,0);
      getDetailPanel().add(getAmountLabel2(), constraints6);
      GridBagConstraints constraints7 = new GridBagConstraints();
      constraints7.gridx = 1;
      constraints7.gridy = 3;
      // The federal row spans the dash and text columns and is anchored west, so it lines up with
      // the dash markers.
      constraints7.gridwidth = 2;
      constraints7.anchor=GridBagConstraints.WEST;
      constraints7.insets = new Insets(4,4,0,4);
      getDetailPanel().add(getFederalPanel(), constraints7);
    }
    return detailPanel;
  }

  /**
   * This method initializes federalPanel
   *
   *  @return javax.swing.JPanel
   */
  private JPanel getFederalPanel() {
	if (federalPanel == null) {
		federalPanel = new JPanel();
		federalPanel.setName("JPanel1");
		federalPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints2 = new GridBagConstraints();
		// Label and button share one row; the grid starts at 1, but only the relative positions
		// matter.
		constraints2.gridx = 1;
		constraints2.gridy = 1;
		constraints2.insets = new Insets(0,0,0,4);
		getFederalPanel().add(getFederalTaxLabel(), constraints2);
		GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.gridx = 2;
		constraints3.gridy = 1;
		getFederalPanel().add(getManualButton(), constraints3);
	}
	return federalPanel;
}
/**
   * This method initializes this
   *
   */
  private void initializeComponents() {
    this.setName("InfoAbzugFreiBeitrag");
    // Each close releases the dialog, which fits with the panel creating a new instance for every
    // request.
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.setSize(410, 382);
    this.setTitle("Pauschalspesenabzug");
    this.setContentPane(getDialogContentPane());
    // pack then resizes the dialog to its preferred size, replacing the setSize above. It runs
    // twice because wrapping text areas report their preferred height from their current width,
    // which the first pass sets.
    this.pack();
    this.pack();
    // Runs after packing, so the placement uses the final size.
    positionNear(this.getOwnerFrame());

  }

}
