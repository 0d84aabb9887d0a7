/*
 * Dialog that lists private shares in five cost categories (car, travel and representation, rent,
 * private staff wages, other costs) plus a total, each shown in an integer field bound to a model
 * id. The constructor builds the whole grid and sets the form id and note category. setData then
 * chooses between a "booked" and a "not booked" variant: it changes the texts, the notes id and
 * the modelPrefix from which all six model ids are built, so the fields are only bound once
 * setData has run. refreshTitle fills the description from the model, and hasChanges reports
 * changes from the registered SEDataChangedListener when there is one, otherwise from FormDialog.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PrivatanteileDetail extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = -4243883995333379672L;

	/**
	 * Starts as the booked variant's prefix; setData overwrites it every time before building the
	 * model ids.
	 */
	private String modelPrefix = "3.._PVT";

	private JLabel statusLabel = null;
	private JLabel totalLabel = null;

	private JLabel descriptionLabel = null;

	private JLabel headerLabel = null;

	private JPanel contentPanel;

	private JLabel carCostsLabel = null;

	private IFIntegerField carCostsField = null;

	private JLabel travelLabel = null;

	private IFIntegerField travelField = null;

	private JLabel rentLabel = null;

	private IFIntegerField rentField = null;

	private JLabel salariesLabel = null;

	private IFIntegerField salariesField = null;

	private JLabel otherCostsLabel = null;

	private IFIntegerField otherCostsField = null;

	private IFLine separatorLine = null;

	private IFIntegerField totalField = null;

	private JPanel spacerPanel = null;

	/**
	 * Set by addDataChangedListener; while it is null, hasChanges falls back to the dialog's own
	 * state.
	 */
	private SEDataChangedListener dataListener;

	/**
	 * This is the default constructor
	 */
	public PrivatanteileDetail() {
		super();
		buildUi();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void buildUi() {
		// Building the content panel here also creates every label and field, so setData can use
		// the fields directly afterwards.
		this.add(getContentPanel(), BorderLayout.CENTER);
		setFormId("F101");
		setNoteCategory("Hauptnotizen");
	}

	/**
	 * Builds the grid in one pass. Row 0 holds header and description, row 1 the status text, rows
	 * 2 to 6 the five cost rows with labels in column 0 and fields in column 2, row 7 the
	 * separator and row 8 the total. A spacer in column 1, rows 3 to 8, has weight 1 in both
	 * directions and takes up the spare space, which pushes the fields to the right edge.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 1;
			gridBagConstraints39.fill = GridBagConstraints.BOTH;
			gridBagConstraints39.weightx = 1.0D;
			gridBagConstraints39.weighty = 1.0D;
			gridBagConstraints39.gridheight = 6;
			gridBagConstraints39.gridy = 3;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.NONE;
			gridBagConstraints38.gridy = 8;
			gridBagConstraints38.weightx = 0.0D;
			gridBagConstraints38.gridx = 2;
			// fill is assigned twice; the last value, HORIZONTAL, is the one that takes effect.
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 2;
			gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints37.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints37.gridy = 7;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			gridBagConstraints36.gridy = 8;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.insets = new Insets(0, 0, 0, 4);
			// Left without text here; setData supplies it according to the booked state.
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 6;
			gridBagConstraints35.weightx = 0.0D;
			gridBagConstraints35.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints34.gridy = 6;
			otherCostsLabel = new JLabel();
			otherCostsLabel.setName("JLabel12");
			otherCostsLabel.setText("• andere Unkosten");
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.NONE;
			gridBagConstraints33.gridy = 5;
			gridBagConstraints33.weightx = 0.0D;
			gridBagConstraints33.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints32.gridy = 5;
			salariesLabel = new JLabel();
			salariesLabel.setName("JLabel11");
			salariesLabel.setText("• Löhne privates Personal");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints31.gridx = 2;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints30.gridy = 4;
			rentLabel = new JLabel();
			rentLabel.setName("JLabel10");
			rentLabel.setText("• Miete/Eigenwohnung");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.NONE;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.weightx = 0.0D;
			gridBagConstraints29.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridy = 3;
			travelLabel = new JLabel();
			travelLabel.setName("JLabel9");
			travelLabel.setText("• Reise- und Repräsentationsspesen");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.weightx = 0.0D;
			gridBagConstraints27.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints26.gridy = 2;
			carCostsLabel = new JLabel();
			carCostsLabel.setName("JLabel7");
			carCostsLabel.setText("• Autokosten");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.insets = new Insets(0, 0, 8, 0);
			headerLabel = new JLabel();
			// Booked-variant header; setData rewrites it for either variant.
			headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2>(informativ)</html>");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.gridwidth = 2;
			gridBagConstraints24.insets = new Insets(0, 0, 8, 0);
			// Empty until refreshTitle puts the model's description into it.
			descriptionLabel = new JLabel();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.weightx = 0.0D;
			gridBagConstraints23.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints23.gridwidth = 2;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			// Spans columns 0 and 1 of row 1; setData writes its text.
			statusLabel = new JLabel();
			contentPanel.add(headerLabel, gridBagConstraints25);
			contentPanel.add(descriptionLabel, gridBagConstraints24);
			contentPanel.add(statusLabel, gridBagConstraints23);
			contentPanel.add(carCostsLabel, gridBagConstraints26);
			contentPanel.add(getCarCostsField(), gridBagConstraints27);
			contentPanel.add(travelLabel, gridBagConstraints28);
			contentPanel.add(getTravelField(), gridBagConstraints29);
			contentPanel.add(rentLabel, gridBagConstraints30);
			contentPanel.add(getRentField(), gridBagConstraints31);
			contentPanel.add(salariesLabel, gridBagConstraints32);
			contentPanel.add(getSalariesField(), gridBagConstraints33);
			contentPanel.add(otherCostsLabel, gridBagConstraints34);
			contentPanel.add(getOtherCostsField(), gridBagConstraints35);
			contentPanel.add(getSeparatorLine(), gridBagConstraints37);
			contentPanel.add(getTotalField(), gridBagConstraints38);
			contentPanel.add(totalLabel, gridBagConstraints36);
			contentPanel.add(getSpacerPanel(), gridBagConstraints39);
		}
		return contentPanel;
	}

	/*
	 * "booked" = "yes": the private shares are already charged to the private
	 * account; otherwise they still have to be taken into account.
	 */
	public void setData(Hashtable table) {
		// Only the exact string "yes" under key "booked" counts as booked; a null table, a missing
		// key or any other value gives the not-booked variant.
		final boolean bIsBooked = table != null && "yes".equals(table.get("booked"));
		this.setHeading(bIsBooked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
		
		statusLabel.setText(bIsBooked ? "Dem Privatkonto belastete Privatanteile:" : "Bei der Erfolgsrechnung noch nicht verbuchte Privatanteile:");
		totalLabel.setText(bIsBooked ? "Total Privatanteile" : "Total zu berücksichtigende Privatanteile");
		// Not booked: the ids use prefix "1.._", the header loses "(informativ)", the other-costs
		// label lists examples, and the notes go to a separate notes id.
		if (!bIsBooked) {
			modelPrefix = "1.._";
			headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2></html>");
			otherCostsLabel.setText("• andere Unkosten (Strom, Heizung, Reinigung, Telefon usw.)");
			this.setNotesId("NotizNichtVerbuchtePrivatanteile");
		} else {
			modelPrefix = "3.._PVT";
			headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2>(informativ)</html>");
			// The accent colour and the field borders are set only in this branch, which marks the
			// booked values as informative.
			headerLabel.setForeground(DialogUtilities.getAccentColor());
			otherCostsLabel.setText("• andere Unkosten");
			// The fields can be used directly because getContentPanel created them in the
			// constructor.
			carCostsField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			travelField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			rentField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			salariesField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			otherCostsField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			totalField.setBorder(new LineBorder(DialogUtilities.getAccentColorAlt()));
			this.setNotesId("NotizBeruecksichtigtePrivatanteile");
		}
		
		// Every model id is "F10" + modelPrefix + a suffix. For example, not booked gives
		// "F101.._AUTOKOST02", and booked gives "F103.._PVTAUTOKOST02".
		getCarCostsField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("AUTOKOST02").toString());
		getTravelField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("REISESPESEN02").toString());
		getRentField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("MIETZINS02").toString());
		getSalariesField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("LOEHNE02").toString());
		getOtherCostsField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("ANDEREUNKOST02").toString());
		// The total uses suffix "Privatanteile", so for example "F101.._Privatanteile" when not
		// booked.
		getTotalField().setModelId(new StringBuffer().append("F10").append(modelPrefix).append("Privatanteile").toString());
	}

	/**
	 * Sets the label font on the two texts that setData varies, then shows the model value under
	 * "F101.._Bezeichnung" in bold italic HTML; if that value is null, StringBuffer appends the
	 * text "null".
	 */
	protected void refreshTitle() {
		statusLabel.setFont(AppFonts.getLabelFont());
		totalLabel.setFont(AppFonts.getLabelFont());
		// The cast throws ClassCastException if the model holds a non-String value under this key.
		String description = (String) getModel().getValue("F101.._Bezeichnung");
		descriptionLabel.setText(new StringBuffer().append("<html><b><i>").append(description).append("</i></b></html>").toString());
	}

	/**
	 * This method initializes carCostsField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarCostsField() {
		if (carCostsField == null) {
			carCostsField = new IFIntegerField();
			// Each cost field gets a component name; the model id it edits is set later by
			// setData.
			carCostsField.setName("Auto02");
			carCostsField.setUpdateMode(3);
			carCostsField.setColumns(8);
		}
		return carCostsField;
	}

	/**
	 * This method initializes travelField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTravelField() {
		if (travelField == null) {
			travelField = new IFIntegerField();
			travelField.setName("Reise02");
			travelField.setUpdateMode(3);
			travelField.setColumns(8);
		}
		return travelField;
	}

	/**
	 * This method initializes rentField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getRentField() {
		if (rentField == null) {
			rentField = new IFIntegerField();
			rentField.setName("Miete02");
			rentField.setUpdateMode(3);
			rentField.setColumns(8);
		}
		return rentField;
	}

	/**
	 * This method initializes salariesField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getSalariesField() {
		if (salariesField == null) {
			salariesField = new IFIntegerField();
			salariesField.setName("Lohn02");
			salariesField.setUpdateMode(3);
			salariesField.setColumns(8);
		}
		return salariesField;
	}

	/**
	 * This method initializes otherCostsField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getOtherCostsField() {
		if (otherCostsField == null) {
			otherCostsField = new IFIntegerField();
			otherCostsField.setName("Unkosten02");
			otherCostsField.setUpdateMode(3);
			otherCostsField.setColumns(8);
		}
		return otherCostsField;
	}

	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// Unlike the five cost fields, the total field gets no component name.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
		}
		return spacerPanel;
	}

	/**
	 * Registers the listener on this dialog through the static helper first and only then casts
	 * it, so a listener that is not an SEDataChangedListener is already registered when the cast
	 * throws ClassCastException.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.dataListener = (SEDataChangedListener) listener;
	}
	
	/*
	 * Uses the registered listener's change state when one is set.
	 */
	public boolean hasChanges() {
		
		boolean bChanged;
		
		if (dataListener != null) {
			bChanged = dataListener.isChanged();
		} else {
			bChanged = super.isChanged();
		}
		return bChanged;
	}
}
