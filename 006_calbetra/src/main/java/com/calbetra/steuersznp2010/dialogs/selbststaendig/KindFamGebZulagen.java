/*
 * Shows a fixed-size dialog in which self-employed people enter family, birth and child allowances
 * that are not in their annual accounts: an info text and two amount fields, one per spouse, each
 * bound to its own model id. The constructor runs initialize, which builds the panel once.
 * loadData then passes the wife's label and field to DialogUtilities.setVisibleWhenMarried and
 * replaces the two default label texts with the names stored in the model, when those are present.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for family, birth and child allowances
 *          of self-employed persons
 */
public class KindFamGebZulagen extends FormDialog 
{
	private IFIntegerField ivjEhefrauField = null;
	private IFIntegerField ivjEhemannField = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjLabelFrau = null;
	private JLabel ivjLabelMann = null;
	private JPanel ivjJPanel1 = null;
	private IFPanel ivjSpacerPanel = null;

	public KindFamGebZulagen() 
	{
		super();
		initialize();
	}
	/**
	 * Return the Ehefrau property value.
	 * @return IFIntegerField
	 */
	private IFIntegerField getEhefrauField() {
		if (ivjEhefrauField == null) {
			ivjEhefrauField = new IFIntegerField();
			ivjEhefrauField.setName("Ehefrau");
			ivjEhefrauField.setUpdateMode(3);
			ivjEhefrauField.setModelId("E1_KindFamGebZulagenFrau");
			// Both amount fields are 10 columns wide; together with the spacer panel above them
			// they set the width of grid column 2.
			ivjEhefrauField.setColumns(10);
		}
		return ivjEhefrauField;
	}
	/**
	 * Return the Ehemann property value.
	 * @return IFIntegerField
	 */
	private IFIntegerField getEhemannField() {
		if (ivjEhemannField == null) {
			ivjEhemannField = new IFIntegerField();
			ivjEhemannField.setName("Ehemann");
			ivjEhemannField.setUpdateMode(3);
			ivjEhemannField.setModelId("E1_KindFamGebZulagenMann");
			ivjEhemannField.setColumns(10);
		}
		return ivjEhemannField;
	}
	/**
	 * Return the JLabel1 property value.
	 * @return JLabel
	 */
	private JLabel getInfoLabel() {
		if (ivjJLabel1 == null) {
			ivjJLabel1 = new JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("<html>Familien-, Geburts-, Kinderzulagen sowie Taggelder für Selbstständigerwerbende,<br>sofern sie nicht in der Jahresrechnung enthalten sind.</html>");
		}
		return ivjJLabel1;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return JPanel
	 */
	private JPanel getFormPanel() {
		// Row 0 holds the info text, with the spacer in column 2; row 2 holds the husband label
		// and field, row 3 the wife label and field. Row 1 and column 1 stay empty.
		if (ivjJPanel1 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			// The field is assigned before the getFormPanel() calls below, so those calls return
			// this same panel; assigning it after them would recurse without end.
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsLabelMann = new java.awt.GridBagConstraints();
			constraintsLabelMann.gridx = 0; constraintsLabelMann.gridy = 2;
			constraintsLabelMann.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabelMann.anchor = java.awt.GridBagConstraints.WEST;
			// The labels carry weightx 1 and fill horizontally, so extra width goes to column 0
			// and the amount fields stay pinned to the right edge.
			constraintsLabelMann.weightx = 1.0;
			getFormPanel().add(getMannLabel(), constraintsLabelMann);

			java.awt.GridBagConstraints constraintsLabelFrau = new java.awt.GridBagConstraints();
			constraintsLabelFrau.gridx = 0; constraintsLabelFrau.gridy = 3;
			constraintsLabelFrau.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsLabelFrau.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelFrau.weightx = 1.0;
			getFormPanel().add(getFrauLabel(), constraintsLabelFrau);

			java.awt.GridBagConstraints constraintsEhemann = new java.awt.GridBagConstraints();
			constraintsEhemann.gridx = 2; constraintsEhemann.gridy = 2;
			constraintsEhemann.anchor = java.awt.GridBagConstraints.EAST ;
			constraintsEhemann.insets = new Insets(0, 4, 0, 0);

			java.awt.GridBagConstraints constraintsEhefrau = new java.awt.GridBagConstraints();
			constraintsEhefrau.gridx = 2; constraintsEhefrau.gridy = 3;
			constraintsEhefrau.anchor = java.awt.GridBagConstraints.EAST;
			constraintsEhefrau.insets = new Insets(2, 4, 0, 0);
			// GridBag places components by their constraints, not by the order they are added, so
			// these interleaved adds still produce the row layout described above.
			ivjJPanel1.add(getEhemannField(), constraintsEhemann);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
			constraintsJLabel1.gridwidth = 1;
			constraintsJLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabel1.weightx = 1.0;
			constraintsJLabel1.insets = new Insets(0,0,6,0);
			ivjJPanel1.add(getEhefrauField(), constraintsEhefrau);
			ivjJPanel1.add(getInfoLabel(), constraintsJLabel1);
			ivjJPanel1.add(getSpacerPanel(), gridBagConstraints);
		}
		return ivjJPanel1;
	}
	/**
	 * Return the LabelFrau property value.
	 * @return JLabel
	 */
	private JLabel getFrauLabel() {
		if (ivjLabelFrau == null) {
			ivjLabelFrau = new JLabel();
			ivjLabelFrau.setName("LabelFrau");
			ivjLabelFrau.setText("Ehefrau");
		}
		return ivjLabelFrau;
	}
	/**
	 * Return the LabelMann property value.
	 * @return JLabel
	 */
	private JLabel getMannLabel() {
		if (ivjLabelMann == null) {
			ivjLabelMann = new JLabel();
			ivjLabelMann.setName("LabelMann");
			ivjLabelMann.setText("Ehemann/Alleinstehende(r)");
		}
		return ivjLabelMann;
	}
	
	/**
	 * Initialize the class.
	 */
	private void initialize() 
	{
		setHelpId("berufsauslagen_kommandit");
		setName("FamZulagen");
		// The dialog is not resizable and has a fixed 572x142 size, so the layout is only ever
		// shown at that size.
		setResizable(false);
		setSize(572, 142);
		add(getFormPanel(), "Center");
		setTitle("Familien-, Geburts- und Kinderzulagen für Selbstständigerwerbende");
	}
	
	// Initialisation: connect to model and set the labels.
	public void loadData()
	{
		DialogUtilities.loadMaritalData(getModel());
		DialogUtilities.setVisibleWhenMarried(getFrauLabel());
		DialogUtilities.setVisibleWhenMarried(getEhefrauField());

		getMannLabel().setFont(AppFonts.getLabelFont());
		getFrauLabel().setFont(AppFonts.getLabelFont());
		
		String name;
		// A null name keeps the getter's default text, such as Ehemann/Alleinstehende(r); a
		// non-String value in the model would throw ClassCastException.
		name = (String)getModel().getValue("K1_EhemannName");
		if(name != null)
		getMannLabel().setText(name);
		name = (String)getModel().getValue("K1_EhefrauName");
		if(name != null)
		getFrauLabel().setText(name);
	}
	/**
	 * Return the SpacerPanel property value.
	 * @return IFPanel
	 */
	private IFPanel getSpacerPanel() {
		if (ivjSpacerPanel == null) {
			ivjSpacerPanel = new IFPanel();
			// A panel 1 pixel high whose preferred width of 120 keeps grid column 2 at least that
			// wide, even though the 10-column fields may be narrower.
			ivjSpacerPanel.setPreferredSize(new java.awt.Dimension(120, 1));
		}
		return ivjSpacerPanel;
	}
}
