/*
 * Lists a business's capital account as a column of amounts: opening balance, contributions,
 * withdrawals, private account balance, and profit or loss, down to the closing balance. Each
 * amount field is bound to an F103 model id. The constructor builds the fixed-size layout through
 * lazy getters and registers this dialog as the action listener of the private account button.
 * onDataLoaded styles the labels, shows the business name from the model, and creates a change
 * listener if none was given. The button opens a nested private account dialog on the same model
 * and folds its result into the change flag that isDataModified reports.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class AngabenKapitalkonto extends FormDialog implements ObservedDataContainer {
	

	private static final long serialVersionUID = -2277234301656751085L;
	private IFIntegerField bestandAnfangField = null;
	private IFIntegerField bestandEndeField = null;
	private IFIntegerField bezugField = null;
	private IFIntegerField einlagenField = null;
	private JPanel jContentPane = null;
	private JLabel openingLabel = null;
	private JLabel einlagenLabel = null;
	private JLabel bezugLabel = null;
	private JLabel saldoLabel = null;
	private JLabel gewinnLabel = null;
	private JLabel closingLabel = null;
	private JLabel geschaeftLabel = null;
	private IFIntegerField privatkontoField = null;
	private IFIntegerField saldoErfolgField = null;
	private IFDialogButton privatkontoButton = null;
	private IFLine separatorLine = null;
	/**
	 * Created inside getContentPanel rather than by its own getter; onDataLoaded uses the field
	 * directly, so it relies on the constructor having built the panel.
	 */
	private JLabel infoLabel = null;
	public AngabenKapitalkonto() {
		super();
		initialize();
		
	}


	/**
	 * This method initializes bestandAnfangField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBestandAnfangField() {
		if (bestandAnfangField == null) {
			bestandAnfangField = new IFIntegerField();
			bestandAnfangField.setName("Bestand02");
			bestandAnfangField.setColumns(8);
			bestandAnfangField.setModelId("F103.._KAPITALANFANG02");
			bestandAnfangField.setUpdateMode(3);
			// Only the opening balance gets a NaN minimum; the other amount fields keep the
			// minimum that IFIntegerField has by default.
			bestandAnfangField.setMinValue(Double.NaN);
			// Every amount field gets the same line border in the accent color from
			// DialogUtilities.
			bestandAnfangField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return bestandAnfangField;
	}

	/**
	 * This method initializes bestandEndeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBestandEndeField() {
		if (bestandEndeField == null) {
			bestandEndeField = new IFIntegerField();
			bestandEndeField.setName("BestandEnde02");
			bestandEndeField.setColumns(8);
			bestandEndeField.setModelId("F103.._BESTANDENDE02");
			bestandEndeField.setUpdateMode(3);
			bestandEndeField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return bestandEndeField;
	}

	/**
	 * This method initializes bezugField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBezugField() {
		if (bezugField == null) {
			bezugField = new IFIntegerField();
			bezugField.setName("Bezug02");
			bezugField.setColumns(8);
			bezugField.setModelId("F103.._KAPITALBEZ02");
			bezugField.setUpdateMode(3);
			bezugField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return bezugField;
	}

	/**
	 * This method initializes einlagenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEinlagenField() {
		if (einlagenField == null) {
			einlagenField = new IFIntegerField();
			einlagenField.setName("Einlagen02");
			einlagenField.setColumns(8);
			einlagenField.setModelId("F103.._KAPITALEINLAGE02");
			einlagenField.setUpdateMode(3);
			einlagenField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return einlagenField;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Row 1 holds the info title on the left and the business name right-aligned across four
		// columns. Rows 4 to 8 and row 10 each pair a label in column 0 with an amount field in
		// column 2; the labels' weightx of 1 gives them the spare width. Row 7 also puts the
		// private account button in column 3. Row 9 holds the separator in column 2, above the
		// closing balance.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.gridy = 1;
			infoLabel = new JLabel();
			// HTML text lets one label mix a larger bold title with plain text.
			infoLabel.setText("<html><b><font size=4>Kapitalkonto</font></b> (informativ)</html>");
			infoLabel.setForeground(DialogUtilities.getAccentColor());
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 2;
			gridBagConstraints101.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints101.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints101.gridy = 9;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints9.gridy = 7;
			jContentPane = new JPanel();
			jContentPane.setName("IFWizardDialogContentPane");
			jContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.gridy = 1;
			gridBagConstraints40.gridwidth = 4;
			gridBagConstraints40.anchor = GridBagConstraints.EAST;
			gridBagConstraints40.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 4;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 5;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 8;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 10;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 5;
			gridBagConstraints31.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.gridy = 6;
			gridBagConstraints41.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 2;
			gridBagConstraints51.gridy = 7;
			gridBagConstraints51.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 2;
			gridBagConstraints61.gridy = 8;
			gridBagConstraints61.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 2;
			gridBagConstraints71.gridy = 10;
			gridBagConstraints71.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			// The order of these add calls does not change placement, since every component has an
			// explicit gridx and gridy in its constraints.
			jContentPane.add(getGeschaeftLabel(), gridBagConstraints40);
			jContentPane.add(getOpeningLabel(), gridBagConstraints32);
			jContentPane.add(getEinlagenLabel(), gridBagConstraints22);
			jContentPane.add(getBezugLabel(), gridBagConstraints13);
			jContentPane.add(getSaldoLabel(), gridBagConstraints4);
			jContentPane.add(getGewinnLabel(), gridBagConstraints14);
			jContentPane.add(getClosingLabel(), gridBagConstraints5);
			jContentPane.add(getBestandAnfangField(), gridBagConstraints21);
			jContentPane.add(getEinlagenField(), gridBagConstraints31);
			jContentPane.add(getBezugField(), gridBagConstraints41);
			jContentPane.add(getPrivatkontoField(), gridBagConstraints51);
			jContentPane.add(getSaldoErfolgField(), gridBagConstraints61);
			jContentPane.add(getBestandEndeField(), gridBagConstraints71);
			jContentPane.add(getPrivatkontoButton(),  gridBagConstraints9);
			jContentPane.add(getSeparatorLine(), gridBagConstraints101);
			jContentPane.add(infoLabel, gridBagConstraints81);
		}
		return jContentPane;
	}

	/**
	 * This method initializes openingLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOpeningLabel() {
		if (openingLabel == null) {
			openingLabel = new JLabel();
			openingLabel.setName("JLabel1");
			openingLabel.setText("Bestand am Anfang des Geschäftsjahres");
		}
		return openingLabel;
	}

	/**
	 * This method initializes einlagenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEinlagenLabel() {
		if (einlagenLabel == null) {
			einlagenLabel = new JLabel();
			einlagenLabel.setName("JLabel2");
			einlagenLabel.setText("+ Einlagen");
		}
		return einlagenLabel;
	}

	/**
	 * This method initializes bezugLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBezugLabel() {
		if (bezugLabel == null) {
			bezugLabel = new JLabel();
			bezugLabel.setName("JLabel3");
			bezugLabel.setText("- Bezüge");
		}
		return bezugLabel;
	}

	/**
	 * This method initializes saldoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSaldoLabel() {
		if (saldoLabel == null) {
			saldoLabel = new JLabel();
			saldoLabel.setName("JLabel4");
			saldoLabel.setText("+/-  Saldo Privatkonto");
		}
		return saldoLabel;
	}

	/**
	 * This method initializes gewinnLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGewinnLabel() {
		if (gewinnLabel == null) {
			gewinnLabel = new JLabel();
			gewinnLabel.setName("JLabel5");
			gewinnLabel.setText("+ Reingewinn/ - Reinverlust gemäss Erfolgsrechnung");
		}
		return gewinnLabel;
	}

	/**
	 * This method initializes closingLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getClosingLabel() {
		if (closingLabel == null) {
			closingLabel = new JLabel();
			closingLabel.setName("bestandKapitalkonto");
			closingLabel.setText("Bestand Kapitalkonto am Ende des Geschäftsjahres");
		}
		return closingLabel;
	}

	/**
	 * This method initializes geschaeftLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGeschaeftLabel() {
		if (geschaeftLabel == null) {
			geschaeftLabel = new JLabel();
			geschaeftLabel.setName("JLabel8");
			geschaeftLabel.setText("Geschäft");
		}
		return geschaeftLabel;
	}







	/**
	 * This method initializes privatkontoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivatkontoField() {
		if (privatkontoField == null) {
			privatkontoField = new IFIntegerField();
			privatkontoField.setName("Privatkonto02");
			privatkontoField.setColumns(8);
			// Holds the private account balance, whose detail is edited in the dialog that
			// privatkontoButton opens.
			privatkontoField.setModelId("F103.._UEBSALDOPVTKONT02HauptD");
			privatkontoField.setUpdateMode(3);
			privatkontoField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return privatkontoField;
	}

	/**
	 * This method initializes saldoErfolgField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSaldoErfolgField() {
		if (saldoErfolgField == null) {
			saldoErfolgField = new IFIntegerField();
			saldoErfolgField.setName("SaldoErfolg02");
			saldoErfolgField.setColumns(8);
			saldoErfolgField.setModelId("F103.._UEBSALDOERFOLG02Sub");
			saldoErfolgField.setUpdateMode(3);
			saldoErfolgField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
		}
		return saldoErfolgField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setHelpTopic("nach_obligationenreacht_zur_buchfuehrung"); 
		setName("AngabenKapitalkonto");
		// Resizing is turned off and the size is fixed at 461 by 294 pixels, so the whole grid has
		// to fit in that area.
		setResizableDialog(false);
		this.setSize(461, 294);
		setDialogTitle("Kapitalkonto (Passiven)");
		add(getContentPanel(),"Center");	
		// The button's action command "Privatkonto", set in getPrivatkontoButton, is the command
		// that handleCommand matches.
		getPrivatkontoButton().addActionListener(this);
		setFormId("F101");
		setNoteKey("NotizKapitalkonto");
		setNoteCategory("Hauptnotizen");
	
	}




	/**
	 * This method initializes privatkontoButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPrivatkontoButton() {
		if (privatkontoButton == null) {
			privatkontoButton = new IFDialogButton();
			privatkontoButton.setIconSize(0);
			privatkontoButton.setActionCommand("Privatkonto");
		}
		return privatkontoButton;
	}



	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}
	
	/**
	 * infoLabel, geschaeftLabel and closingLabel are used directly; they exist because the
	 * constructor already ran getContentPanel. The business name replaces the plain "Geschäft"
	 * text and is wrapped in HTML for bold italics; if the model has no name, string concatenation
	 * shows "null". A listener is created only when addDataChangedListener has not set one
	 * already, so a listener passed in from outside is kept.
	 */
	protected void onDataLoaded() {
		infoLabel.setForeground(DialogUtilities.getAccentColor());
		geschaeftLabel.setFont(AppFonts.getBoldFont());
		// Sets the text color this field uses while disabled.
		getPrivatkontoField().setDisabledTextColor(SystemColor.textText);
		closingLabel.setFont(AppFonts.getBoldFont());
		String btitle = (String) model.getValue("F101.._Bezeichnung");
		geschaeftLabel.setText("<html><b><i>"+btitle+"</i></b></html>");
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
		

	}





	/**
	 * Opens AngabenPrivatkonto with its own new change listener and this dialog's shadow index,
	 * and shares this dialog's model through setModel2 so the nested edits land in the same data.
	 * It relies on dataChangedListener having been set by onDataLoaded or addDataChangedListener
	 * before the button is used. Other commands go to the base class.
	 */
	public void handleCommand(Component c, String command, Object obj) {
		if ("Privatkonto".equals(command)) {
			IFMainPanel panel  = new AngabenPrivatkonto();
			((ObservedDataContainer)panel).addDataChangedListener(new SEDataChangedListener());
			IFDialog dialog = DialogFactory.createDialog(panel, this.getFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			// Read after setVisible returns. Because && binds tighter than ||, the flag stays true
			// once set; otherwise it becomes true only if the nested dialog was accepted and its
			// panel changed. For example, false || (true && false) stays false, while false ||
			// (true && true) becomes true.
			dataChangedListener.setChanged(	dataChangedListener.isChanged() || dialog.getAccepted() && panel.isChanged());
		}
		else {
			super.handleCommand(c, command, obj);
		}
	}




	/**
	 * Stores the listener before registering it; the cast accepts only SEDataChangedListener, and
	 * any other type throws ClassCastException before anything is stored or registered.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		dataChangedListener = (SEDataChangedListener)listener; 
		SEDataChangedListener.addListeners(this, listener);
	}



	/**
	 * Shared by onDataLoaded, handleCommand and isDataModified; null until onDataLoaded or
	 * addDataChangedListener sets it.
	 */
	private SEDataChangedListener dataChangedListener;
	/**
	 * Reports the listener's flag, which also covers accepted changes from the nested private
	 * account dialog; falls back to the base class check only while no listener is set.
	 */
	public boolean isDataModified() {
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}

	
	


}
