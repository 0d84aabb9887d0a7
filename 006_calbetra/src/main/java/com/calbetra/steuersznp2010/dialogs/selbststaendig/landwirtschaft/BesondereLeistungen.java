/*
 * Builds a form for federal and cantonal contributions: general direct payments, summer grazing
 * contributions, other contributions with a free-text description, and a total. Each is an integer
 * field bound to a model id and created by a lazy getter. The constructor calls initialize, which
 * sets the form metadata and adds the grid built by getContentPane; that method pulls every field,
 * label, header and line from those getters. populate is meant to run once the model is available:
 * it passes the model to DialogUtilities.loadMaritalData, styles the fields and header, and
 * attaches a change listener unless one was already added. isDataModified then reads that
 * listener's flag.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Besondere Leistungen des Bundes und des Kantons
 */
public class BesondereLeistungen  extends FormDialog   implements ObservedDataContainer {

	private static final long serialVersionUID = -200380216226593868L;
	/**
	 * Each component field stays null until its getter first runs, so code should go through the
	 * getters rather than the fields to be sure the component exists.
	 */
	private IFIntegerField allgemeineDirektzahlung = null;
	private IFInfoButton infoButton = null;
	private JPanel contentPane = null;
	private JLabel allgemeineLabel = null;
	private JLabel soemmerungLabel = null;
	private JLabel weitereLabel = null;
	private IFIntegerField weitere = null;
	private IFIntegerField soemmerung = null;
	private IFTextField weitereBezeichnung = null;
	/**
	 * Has no getter of its own and is created only inside getContentPane, so populate's setFont
	 * call relies on the constructor having built the content pane first.
	 */
	private JLabel totalLabel = null;
	private SEHeader header;
	private IFIntegerField besondereLeistTot = null;
	private IFLine line = null;
	/**
	 * Assigned either by populate or by addDataChangedListener; isDataModified uses it whenever it
	 * is non-null.
	 */
	private SEDataChangedListener changeListener;

	/**
	 * Default constructor.
	 */
	public BesondereLeistungen() {
		initialize();
	}

	/**
	 * Creates the general direct payment field on the first call with its model id and eight
	 * columns; later calls return the same instance, as every getter here does.
	 */
	private IFIntegerField getAllgemeineDirektzahlung() {
		if (allgemeineDirektzahlung == null) {
			allgemeineDirektzahlung = new IFIntegerField();
			allgemeineDirektzahlung.setName("Allg");
			allgemeineDirektzahlung.setUpdateMode(3);
			allgemeineDirektzahlung.setModelId("F105.._AllgemeineDirektzahlung");
			allgemeineDirektzahlung.setColumns(8);
		}
		return allgemeineDirektzahlung;
	}

	/**
	 * The info button sits in the total row next to the total field, and its text asks the user to
	 * attach detailed statements or an overview from the agricultural office.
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
	 * Lays out a five-column grid. Row 0 holds the header across all columns. Rows 2 to 4 hold a
	 * label in column 0 and its amount in column 4, and row 4 also puts the description field in
	 * columns 2 and 3. Row 5 draws a separator over the amount column, and row 6 holds the total
	 * label, the info button and the total field.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.insets = new Insets(6, 4, 6, 0);
			gridBagConstraints17.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.gridy = 5;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.weightx = 0.0;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 4;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.gridy = 6;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridy = 0;
			totalLabel = new JLabel();
			totalLabel.setName("JLabel82");
			totalLabel.setText("Total erhaltene Beiträge");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.gridwidth = 4;
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 2);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 2;
			// The panel is built only on the first call, so components are added to it just once
			// however often the getter runs.
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridwidth = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
			gridBagConstraints99.gridx = 0;
			gridBagConstraints99.gridy = 4;
			gridBagConstraints99.anchor = GridBagConstraints.WEST;
			gridBagConstraints99.gridwidth = 1;
			gridBagConstraints99.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 4;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(0, 4, 4, 0);
			contentPane.add(getInfoButton(), gridBagConstraints8);
			contentPane.add(getAllgemeineLabel(), gridBagConstraints7);
			contentPane.add(getSoemmerungLabel(), gridBagConstraints9);
			contentPane.add(getWeitereLabel(), gridBagConstraints99);
			contentPane.add(getAllgemeineDirektzahlung(), gridBagConstraints10);
			contentPane.add(getSoemmerung(), gridBagConstraints12);
			contentPane.add(getWeitere(), gridBagConstraints15);
			contentPane.add(getWeitereBezeichnung(), gridBagConstraints11);
			contentPane.add(getHeader(), gridBagConstraints6);
			contentPane.add(totalLabel, gridBagConstraints14);
			contentPane.add(getBesondereLeistTot(), gridBagConstraints13);
			contentPane.add(getLine(), gridBagConstraints17);
		}
		return contentPane;
	}

	private JLabel getAllgemeineLabel() {
		if (allgemeineLabel == null) {
			allgemeineLabel = new JLabel();
			allgemeineLabel.setName("JLabel1");
			allgemeineLabel.setText("\u2022 Allgemeine Direktzahlungen");
		}
		return allgemeineLabel;
	}
	
	private JLabel getSoemmerungLabel() {
		if (soemmerungLabel == null) {
			soemmerungLabel = new JLabel();
			soemmerungLabel.setName("JLabel2");
			soemmerungLabel.setText("\u2022 Sömmerungsbeiträge");
		}
		return soemmerungLabel;
	}
	
	private JLabel getWeitereLabel() {
		if (weitereLabel == null) {
			weitereLabel = new JLabel();
			weitereLabel.setName("JLabel3");
			weitereLabel.setText("\u2022 Weitere Beiträge: ");
		}
		return weitereLabel;
	}

	private IFIntegerField getWeitere() {
		if (weitere == null) {
			weitere = new IFIntegerField();
			weitere.setName("Weitere");
			weitere.setUpdateMode(3);
			weitere.setModelId("F105.._Weitere");
			weitere.setColumns(8);
		}
		return weitere;
	}

	private IFIntegerField getSoemmerung() {
		if (soemmerung == null) {
			soemmerung = new IFIntegerField();
			soemmerung.setName("Soem");
			soemmerung.setUpdateMode(3);
			soemmerung.setModelId("F105.._Soemmerungsbeitrag");
			soemmerung.setColumns(8);
		}
		return soemmerung;
	}

	/**
	 * Builds the whole component tree by way of getContentPane, so every field exists before
	 * populate or addDataChangedListener walks it; cancelling is switched off for this form.
	 */
	private void initialize() {
		setHelpTopic("allgemeine_erlaeuterungen_landwirte");
		setName("BesondereLeistungen");
		setCancelable(false);
		setFormTitle("Besondere Leistungen des Bundes und des Kantons");
		add(getContentPane(), BorderLayout.CENTER);
		setFormId("F101");
		setNoteId("NotizBesondereLeisungen");
		setNoteCategory("Hauptnotizen");
	}

	/**
	 * This method initializes form. 
	 *
	 */
	public void populate() {
		// The model is passed to DialogUtilities.loadMaritalData before any value is read from it
		// below.
		DialogUtilities.loadMaritalData(getModel());
		totalLabel.setFont(AppFonts.getHighlightFont());
		
		// One border instance is shared by the four amount fields.
		LineBorder lineBorder = new LineBorder(DialogUtilities.getAccentColorAlt());
		getAllgemeineDirektzahlung().setBorder(lineBorder);
		getSoemmerung().setBorder(lineBorder);
		getWeitere().setBorder(lineBorder);
		getBesondereLeistTot().setBorder(lineBorder);
		
		// Replaces the placeholder subtitle from getHeader with the model's F101.._Bezeichnung
		// value; a null value appears as the word null because SEHeader.setSubtitle concatenates
		// it into HTML.
		String bezeichnung = (String)getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(bezeichnung);
		getHeader().setTitleColor(DialogUtilities.getAccentColor());
		
		// The null check stops repeated populate calls from registering a second listener. It also
		// keeps a listener that was added earlier through addDataChangedListener, since that
		// method assigns changeListener itself.
		if ( changeListener==null ) {
			changeListener = new SEDataChangedListener();
			addDataChangedListener(changeListener);
		}
	}

	private IFTextField getWeitereBezeichnung() {
		if (weitereBezeichnung == null) {
			weitereBezeichnung = new IFTextField();
			weitereBezeichnung.setName("Weitere");
			weitereBezeichnung.setModelId("F105.._WeitereBezeichnung");
			weitereBezeichnung.setUpdateMode(3);
			weitereBezeichnung.setColumns(32);
		}
		return weitereBezeichnung;
	}

	/**
	 * Sets a complete HTML title through setTitleText, bypassing setTitle's own markup, plus a
	 * placeholder subtitle that populate overwrites.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitleText("<html><b><font size=4>Beitr&auml;ge des Bundes und des Kantons</font>&nbsp;&nbsp;(informativ)</b></html>");
		}
		return header;
	}

	/**
	 * Forwards the new page number as the form's instance index.
	 */
	public void onPageChanged(int newPage) {
		super.setInstanceIndex(newPage);
	}

	/**
	 * Shows the model value stored under F105.._BesondereLeistTot; no code in this class adds up
	 * the three amounts.
	 */
	private IFIntegerField getBesondereLeistTot() {
		if (besondereLeistTot == null) {
			besondereLeistTot = new IFIntegerField();
			besondereLeistTot.setName("Weitere");
			besondereLeistTot.setModelId("F105.._BesondereLeistTot");
			besondereLeistTot.setUpdateMode(3);
			besondereLeistTot.setColumns(8);
		}
		return besondereLeistTot;
	}

	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/*
	 * (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.ObservedDataContainer#addDataChangedListener(com.calbetra.steuersznp2010.observer.DataChangedListener)
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		// Walks this dialog's component tree and attaches the listener to the text fields, check
		// boxes and table models it finds. The listener must be an SEDataChangedListener: the cast
		// runs after attaching, so another type stays attached and then causes a
		// ClassCastException.
		SEDataChangedListener.addListeners(this, listener);
		changeListener = (SEDataChangedListener)listener;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#isDataModified()
	 */
	public boolean isDataModified() {
		// Prefers the attached listener's flag, which any edit in the observed fields sets;
		// without a listener it falls back to the dialog's own isChanged.
		if ( changeListener!=null )
			return changeListener.isChanged();
		else
			return super.isChanged();
	}
}
