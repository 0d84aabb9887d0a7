/*
 * Shows a form with three contribution amounts, a free-text description for the further
 * contributions and a total field, each bound to the model through its model id. The constructor
 * builds every component through lazy getters and lays them out once. afterModelSet then styles
 * the amount fields, replaces the header subtitle with a value read from the model and attaches a
 * change listener if none was supplied yet. isModified reports that listener's flag, so it
 * reflects only edits whose events reached the listener after it was registered.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Implements ObservedDataContainer so that a caller such as SEAction can hand in the listener that
 * tracks edits in this dialog.
 */
public class BesondereLeistungen extends FormDialog implements ObservedDataContainer {
	private static final long serialVersionUID = -200380216226593868L;
	private IFIntegerField allgemeineDirektzahlungField = null;
	private IFInfoButton infoButton = null;
	private JPanel contentPane = null;
	private JLabel allgemeineLabel = null;
	private JLabel soemmerungLabel = null;
	private JLabel weitereLabel = null;
	private IFIntegerField weitereField = null;
	private IFIntegerField soemmerungField = null;
	private IFTextField weitereBezeichnungField = null;
	private JLabel totalLabel = null;
	private com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader header;
	private IFIntegerField besondereLeistTotField = null;
	private IFLine line = null;
	/**
	 * The one listener whose changed flag isModified returns. It is set by addDataChangedListener
	 * or lazily in afterModelSet, and is null until then.
	 */
	private com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener dataChangedListener;

	/**
	 * This is the default constructor
	 */
	public BesondereLeistungen() {
		// initialize must run after the FormDialog setup. It builds the content pane and creates
		// totalLabel, which afterModelSet uses directly without a getter.
		super();
		initialize();
	}

	/**
	 * This method initializes allgemeineDirektzahlungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAllgemeineDirektzahlungField() {
		// Created on first call and reused afterwards, so getContentPane and afterModelSet work on
		// the same instance. The same lazy pattern holds for every getter below.
		if (allgemeineDirektzahlungField == null) {
			allgemeineDirektzahlungField = new IFIntegerField();
			allgemeineDirektzahlungField.setName("Allg");
			allgemeineDirektzahlungField.setUpdateMode(3);
			allgemeineDirektzahlungField.setModelId("F105.._AllgemeineDirektzahlung");
			allgemeineDirektzahlungField.setColumns(8);
		}
		return allgemeineDirektzahlungField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setIconSize(0);
			infoButton.setInfoText("Bitte detaillierte Abrechnungen oder Übersicht des Landwirtschaftsamtes beilegen");
		}
		return infoButton;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		// The panel is built only once. Every getter it calls is itself lazy, so the components
		// added here are the same ones afterModelSet styles later.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			// Row 5, column 4: the separator line sits directly above the total field and is
			// stretched to the width of the amount column.
			gridBagConstraints31.gridx = 4;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(6, 4, 6, 0);
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.gridy = 5;
			// Row 6, column 4: the total amount, right-aligned under the three amounts in rows 2
			// to 4.
			GridBagConstraints gridBagConstraints2script = new GridBagConstraints();
			gridBagConstraints2script.fill = GridBagConstraints.NONE;
			gridBagConstraints2script.gridy = 6;
			gridBagConstraints2script.weightx = 0.0;
			gridBagConstraints2script.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints2script.anchor = GridBagConstraints.EAST;
			gridBagConstraints2script.gridx = 4;
			// Row 6, columns 0 to 2: the total label, in the same row as the info button and the
			// total field.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridwidth = 3;
			gridBagConstraints24.gridy = 6;
			// Row 0, spanning all five columns: the header, which grows with the dialog width
			// because weightx is 1.0.
			GridBagConstraints gridBagConstraints11script = new GridBagConstraints();
			gridBagConstraints11script.gridx = 0;
			gridBagConstraints11script.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11script.anchor = GridBagConstraints.WEST;
			gridBagConstraints11script.gridwidth = 5;
			gridBagConstraints11script.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11script.weightx = 1.0;
			gridBagConstraints11script.gridy = 0;
			// totalLabel is created here rather than in its own getter, so it stays null until
			// getContentPane has run.
			totalLabel = new JLabel();
			totalLabel.setName("JLabel82");
			totalLabel.setText("Total erhaltene Beiträge");
			GridBagConstraints gridBagConstraints12script = new GridBagConstraints();
			gridBagConstraints12script.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12script.gridy = 0;
			gridBagConstraints12script.weightx = 1.0;
			gridBagConstraints12script.gridwidth = 4;
			gridBagConstraints12script.gridx = 1;
			// Row 4, columns 2 and 3: the description of the further contributions. It sits
			// between their label in column 0 and their amount in column 4.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.insets = new Insets(0, 4, 4, 2);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.gridx = 2;
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// Row 6, column 3: the info button, placed right next to the total field.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridwidth = 1;
			// Rows 2, 3 and 4 each pair a label starting at column 0 with an amount field in
			// column 4. The Weitere label spans only column 0, which leaves room for its
			// description field.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
			// The amount fields sit in column 4, anchored east, so the figures line up in one
			// column with the total.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
			// Components are added only after all constraints are prepared. Every constraint sets
			// gridx and gridy explicitly, so placement does not depend on this order.
			contentPane.add(getInfoButton(), gridBagConstraints2);
			contentPane.add(getAllgemeineLabel(), gridBagConstraints);
			contentPane.add(getSoemmerungLabel(), gridBagConstraints1);
			contentPane.add(getWeitereLabel(), gridBagConstraints11);
			contentPane.add(getAllgemeineDirektzahlungField(), gridBagConstraints3);
			contentPane.add(getSoemmerungField(), gridBagConstraints4);
			contentPane.add(getWeitereField(), gridBagConstraints5);
			contentPane.add(getWeitereBezeichnungField(), gridBagConstraints21);
			contentPane.add(getHeader(), gridBagConstraints11script);
			contentPane.add(totalLabel, gridBagConstraints24);
			contentPane.add(getBesondereLeistTotField(), gridBagConstraints2script);
			contentPane.add(getLine(), gridBagConstraints31);
		}
		return contentPane;
	}

	/**
	 * This method initializes allgemeineLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAllgemeineLabel() {
		if (allgemeineLabel == null) {
			allgemeineLabel = new JLabel();
			allgemeineLabel.setName("JLabel1");
			allgemeineLabel.setText("• Allgemeine Direktzahlungen");
		}
		return allgemeineLabel;
	}

	/**
	 * This method initializes soemmerungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSoemmerungLabel() {
		if (soemmerungLabel == null) {
			soemmerungLabel = new JLabel();
			soemmerungLabel.setName("JLabel2");
			soemmerungLabel.setText("• Sömmerungsbeiträge");
		}
		return soemmerungLabel;
	}

	/**
	 * This method initializes weitereLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWeitereLabel() {
		if (weitereLabel == null) {
			weitereLabel = new JLabel();
			weitereLabel.setName("JLabel3");
			weitereLabel.setText("• Weitere Beiträge: ");
		}
		return weitereLabel;
	}

	/**
	 * This method initializes weitereField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWeitereField() {
		if (weitereField == null) {
			weitereField = new IFIntegerField();
			weitereField.setName("Weitere");
			weitereField.setUpdateMode(3);
			weitereField.setModelId("F105.._Weitere");
			weitereField.setColumns(8);
		}
		return weitereField;
	}

	/**
	 * This method initializes soemmerungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSoemmerungField() {
		if (soemmerungField == null) {
			soemmerungField = new IFIntegerField();
			soemmerungField.setName("Soem");
			soemmerungField.setUpdateMode(3);
			soemmerungField.setModelId("F105.._Soemmerungsbeitrag");
			soemmerungField.setColumns(8);
		}
		return soemmerungField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		setName("BesondereLeistungen");
		setScrollable(false);
		setDialogTitle("Besondere Leistungen des Bundes und des Kantons");
		// Building the content pane here creates every field and totalLabel during construction.
		// They must exist before addDataChangedListener walks the component tree or afterModelSet
		// styles it.
		add(getContentPane(), java.awt.BorderLayout.CENTER);
		setFormId("F101");

		setNoteKey("NotizBesondereLeisungen");
		setNoteCategory("Hauptnotizen");
	}

	@Override
	public void afterModelSet() {

		// Reads from getModel(), so it depends on the model already being set on this dialog.
		DialogUtilities.loadMaritalData(getModel());
		totalLabel.setFont(AppFonts.getBoldFont());
		// One LineBorder instance is shared by all four amount fields, all drawn in the colour
		// that DialogUtilities supplies.
		LineBorder border = new LineBorder(DialogUtilities.getBorderColor());
		getAllgemeineDirektzahlungField().setBorder(border);
		getSoemmerungField().setBorder(border);
		getWeitereField().setBorder(border);
		getBesondereLeistTotField().setBorder(border);

		// The default subtitle Geschäft from getHeader is replaced by the description stored under
		// the model's F101 key. The cast requires that value to be a String or null.
		String bez = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(bez);
		getHeader().setTitleColor(DialogUtilities.getTitleColor());
		
		// The null check keeps a listener supplied earlier through addDataChangedListener, such as
		// the one SEAction passes in. Repeated calls of this method therefore never attach a
		// second listener.
		if (dataChangedListener == null) {
			dataChangedListener = new com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}

	}

	/**
	 * This method initializes weitereBezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getWeitereBezeichnungField() {
		if (weitereBezeichnungField == null) {
			weitereBezeichnungField = new IFTextField();
			weitereBezeichnungField.setName("Weitere");
			weitereBezeichnungField.setModelId("F105.._WeitereBezeichnung");
			weitereBezeichnungField.setUpdateMode(3);
			weitereBezeichnungField.setColumns(32);
		}
		return weitereBezeichnungField;
	}

	/**
	 * The title is set through setTitleHtml, so SEHeader adds no markup of its own around the HTML
	 * given here. The default subtitle is overwritten in afterModelSet.
	 */
	private com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader getHeader() {
		if (header == null) {
			header = new com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitleHtml("<html><b><font size=4>Beitr&auml;ge des Bundes und des Kantons</font>&nbsp;&nbsp;(informativ)</b></html>");
		}
		return header;
	}

	@Override
	public void setInstanceIndex(int formId) {
		super.setInstanceIndex(formId);
	}
	/**
	 * This method initializes besondereLeistTotField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBesondereLeistTotField() {
		if (besondereLeistTotField == null) {
			besondereLeistTotField = new IFIntegerField();
			besondereLeistTotField.setName("Weitere");
			besondereLeistTotField.setModelId("F105.._BesondereLeistTot");
			besondereLeistTotField.setUpdateMode(3);
			besondereLeistTotField.setColumns(8);
		}
		return besondereLeistTotField;
	}
	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}
	
	/**
	 * Walks the whole component tree of this dialog and registers the listener on every text
	 * field, checkbox and table model it finds, then keeps it for isModified. The argument must be
	 * an SEDataChangedListener: any other listener is attached first, but the cast then throws
	 * ClassCastException.
	 */
	public void addDataChangedListener(DataChangedListener dataChangedListener) {
		com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener.addChangeListeners(this, dataChangedListener);
		this.dataChangedListener = (com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener) dataChangedListener;
	}
	
	@Override
	public boolean isModified() {
		// With a listener present, the result is only its changed flag, which SEAction may also
		// reset. Without one, FormDialog's own isModified decides.
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		} else {
			return super.isModified();
		}
	}
}
