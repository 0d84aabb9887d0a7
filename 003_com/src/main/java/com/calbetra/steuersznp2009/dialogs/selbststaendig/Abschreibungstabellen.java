/*
 * Builds a fixed-size form with two depreciation schedules side by side, business equipment in one
 * column and vehicles in the other, each row pairing a label with two integer fields. The
 * constructor calls buildContent, which calls getMainPanel, which calls getDetailPanel. That last
 * method calls every field and label getter, so all components exist as soon as the panel is
 * constructed. Each getter creates its component on the first call and returns that same instance
 * afterwards. No values are computed in this class; the read-only rows only display what the
 * fields receive through their model ids.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

/**
 * Abschreibungstabellen für Betriebseinrichtung und Fahrzeuge.
 */
public class Abschreibungstabellen extends FormMainPanel {
	/**
	 * Fields come in business/vehicle pairs. In getDetailPanel each pair shares one grid row, with
	 * the business field in column 3 and the vehicle field in column 4.
	 */
	private IFIntegerField disposalBusiness;
	private IFIntegerField disposalVehicle;
	/**
	 * Depreciation amount fields; unlike the percent, value-before-depreciation and end-value
	 * fields, these stay editable.
	 */
	private IFIntegerField depreciationBusiness;
	private IFIntegerField depreciationVehicle;
	/**
	 * Percent fields fill the last grid row (13) and are made read-only by their getters.
	 */
	private IFIntegerField depreciationPercentBusiness;
	private IFIntegerField depreciationPercentVehicle;
	private IFIntegerField revaluationBusiness;
	private IFIntegerField revaluationVehicle;
	/**
	 * Container whose only child is detailPanel; it is created lazily by getMainPanel.
	 */
	private javax.swing.JPanel mainPanel = null;
	/**
	 * Labels carry fixed text and no model id; each is placed by its own constraint object in
	 * getDetailPanel.
	 */
	private javax.swing.JLabel equipmentLabel = null;
	private javax.swing.JLabel vehiclesLabel = null;
	private javax.swing.JLabel startValueLabel = null;
	private javax.swing.JLabel additionsLabel = null;
	private javax.swing.JLabel revaluationsLabel = null;
	private javax.swing.JLabel disposalsLabel = null;
	private javax.swing.JLabel valueBeforeDepreciationLabel = null;
	private javax.swing.JLabel depreciationAmountLabel = null;
	private javax.swing.JLabel endValueLabel = null;
	private javax.swing.JLabel depreciationPercentLabel = null;
	private javax.swing.JLabel operationLabel = null;
	/**
	 * Grid holding every label and field of the form; it is created once by getDetailPanel.
	 */
	private javax.swing.JPanel detailPanel = null;
	/**
	 * Start and end values open and close each column. Both end-value fields are read-only, while
	 * both start-value fields can be edited.
	 */
	private IFIntegerField startValueBusiness = null;
	private IFIntegerField endValueBusiness = null;
	private IFIntegerField endValueVehicle = null;
	private IFIntegerField startValueVehicle = null;
	private IFIntegerField valueBeforeDepreciationBusiness = null;
	private IFIntegerField valueBeforeDepreciationVehicle = null;
	/**
	 * Additions fields sit in grid row 7, right under the start values.
	 */
	private IFIntegerField additionBusiness = null;
	private IFIntegerField additionVehicle = null;
	private javax.swing.JLabel businessLabel = null;
	/**
	 * Text field in grid row 1 next to the "Geschäft" label. It is the only field here that is not
	 * an IFIntegerField.
	 */
	private IFTextField descriptionField = null;

	/**
	 * Constructor.
	 *
	 */
	public Abschreibungstabellen() {
		// Building the layout here means the form is complete before any caller can use it;
		// nothing is deferred to a later call.
		this.buildContent();
	}

	/**
	 * Like the other field getters, it builds the field once, 8 columns wide, with its model id
	 * and update mode 3, and returns the same instance on later calls.
	 */
	private IFIntegerField getDisposalBusiness() {
		if (this.disposalBusiness == null) {
			this.disposalBusiness = new IFIntegerField();
			this.disposalBusiness.setName("AbgangBetrieb02");
			this.disposalBusiness.setColumns(8);
			// The model id pairs with "F102.._FAHRZEUGABGANG02" in the vehicle getter; the two
			// differ only in the BETRIEB/FAHRZEUG part.
			this.disposalBusiness.setModelId("F102.._BETRIEBABGANG02");
			this.disposalBusiness.setUpdateMode(3);
		}
		return this.disposalBusiness;
	}

	/**
	 * Vehicle counterpart of getDisposalBusiness, placed in column 4 of the same row (9). The
	 * setters run in a different order here, which does not change the result.
	 */
	private IFIntegerField getDisposalVehicle() {
		if (this.disposalVehicle == null) {
			this.disposalVehicle = new IFIntegerField();
			this.disposalVehicle.setName("AbgangFahr02");
			this.disposalVehicle.setModelId("F102.._FAHRZEUGABGANG02");
			this.disposalVehicle.setUpdateMode(3);
			this.disposalVehicle.setColumns(8);
		}
		return this.disposalVehicle;
	}

	/**
	 * Editable depreciation amount for the business column, placed in row 11 under the "-
	 * Abschreibung in Fr." label.
	 */
	private IFIntegerField getDepreciationBusiness() {
		if (this.depreciationBusiness == null) {
			this.depreciationBusiness = new IFIntegerField();
			this.depreciationBusiness.setName("AbschreibFrBetrieb02");
			this.depreciationBusiness.setColumns(8);
			this.depreciationBusiness.setModelId("F102.._BETRIEBABS02");
			this.depreciationBusiness.setUpdateMode(3);
		}
		return this.depreciationBusiness;
	}

	/**
	 * Vehicle depreciation amount, row 11, column 4. Its setup matches the business getter apart
	 * from name and model id.
	 */
	private IFIntegerField getDepreciationVehicle() {
		if (this.depreciationVehicle == null) {
			this.depreciationVehicle = new IFIntegerField();
			this.depreciationVehicle.setName("AbschreibFrFahr02");
			this.depreciationVehicle.setColumns(8);
			this.depreciationVehicle.setModelId("F102.._FAHRZEUGABS02");
			this.depreciationVehicle.setUpdateMode(3);
		}
		return this.depreciationVehicle;
	}

	/**
	 * Percentage shown in the last row of the business column.
	 */
	private IFIntegerField getDepreciationPercentBusiness() {
		if (this.depreciationPercentBusiness == null) {
			this.depreciationPercentBusiness = new IFIntegerField();
			this.depreciationPercentBusiness.setName("AbschreibProzBetrieb02");
			// Read-only: in each column only the start value, additions, revaluations, disposals
			// and depreciation amount take input. The percent, value-before-depreciation and
			// end-value fields are display only.
			this.depreciationPercentBusiness.setEditable(false);
			this.depreciationPercentBusiness.setColumns(8);
			this.depreciationPercentBusiness.setModelId("F102.._BETRIEBABSPROZ02");
			this.depreciationPercentBusiness.setUpdateMode(3);
		}
		return this.depreciationPercentBusiness;
	}

	/**
	 * Vehicle percentage in row 13, column 4, also set non-editable.
	 */
	private IFIntegerField getDepreciationPercentVehicle() {
		if (this.depreciationPercentVehicle == null) {
			this.depreciationPercentVehicle = new IFIntegerField();
			this.depreciationPercentVehicle.setName("AbschreibProzFahr02");
			this.depreciationPercentVehicle.setEditable(false);
			this.depreciationPercentVehicle.setColumns(8);
			this.depreciationPercentVehicle.setModelId("F102.._FAHRZEUGABSPROZ02");
			this.depreciationPercentVehicle.setUpdateMode(3);
		}
		return this.depreciationPercentVehicle;
	}

	/**
	 * Editable revaluation amount for the business column, row 8.
	 */
	private IFIntegerField getRevaluationBusiness() {
		if (this.revaluationBusiness == null) {
			this.revaluationBusiness = new IFIntegerField();
			this.revaluationBusiness.setName("AufwertungBetrieb02");
			this.revaluationBusiness.setColumns(8);
			this.revaluationBusiness.setModelId("F102.._BETRIEBAUFWERT02");
			this.revaluationBusiness.setUpdateMode(3);
		}
		return this.revaluationBusiness;
	}

	/**
	 * Vehicle revaluation amount, row 8, column 4.
	 */
	private IFIntegerField getRevaluationVehicle() {
		if (this.revaluationVehicle == null) {
			this.revaluationVehicle = new IFIntegerField();
			this.revaluationVehicle.setName("AufwertungFahr02");
			this.revaluationVehicle.setColumns(8);
			this.revaluationVehicle.setModelId("F102.._FAHRZEUGAUFWERT02");
			this.revaluationVehicle.setUpdateMode(3);
		}
		return this.revaluationVehicle;
	}

	/**
	 * Created on the first call, which comes from buildContent; later calls return the same panel.
	 */
	private javax.swing.JPanel getMainPanel() {
		if (this.mainPanel == null) {
			// One constraint at cell 0,0 with fill BOTH and both weights 1.0, so the detail panel
			// stretches to all the space the main panel gets, both horizontally and vertically.
			java.awt.GridBagConstraints g4 = new java.awt.GridBagConstraints();
			g4.gridx = 0;
			g4.fill = java.awt.GridBagConstraints.BOTH;
			g4.weightx = 1.0D;
			g4.weighty = 1.0D;
			g4.gridy = 0;
			this.mainPanel = new javax.swing.JPanel();
			this.mainPanel.setName("IFWizardDialogContentPane");
			this.mainPanel.setLayout(new java.awt.GridBagLayout());
			this.mainPanel.add(this.getDetailPanel(), g4);
		}
		return this.mainPanel;
	}

	/**
	 * Lower part of the column 3 header. "Betriebs-" sits in row 3 and this label in row 5 of the
	 * same column, so together they head the business column.
	 */
	private javax.swing.JLabel getEquipmentLabel() {
		if (this.equipmentLabel == null) {
			this.equipmentLabel = new javax.swing.JLabel();
			this.equipmentLabel.setName("JLabel101");
			// Lower-case because it continues the "Betriebs-" label placed above it.
			this.equipmentLabel.setText("einrichtung");
		}
		return this.equipmentLabel;
	}

	/**
	 * Header of column 4. getDetailPanel gives it rows 3 and 4, so it sits level with the top part
	 * of the two-label business header.
	 */
	private javax.swing.JLabel getVehiclesLabel() {
		if (this.vehiclesLabel == null) {
			this.vehiclesLabel = new javax.swing.JLabel();
			this.vehiclesLabel.setName("JLabel111");
			this.vehiclesLabel.setText("Fahrzeuge");
		}
		return this.vehiclesLabel;
	}

	/**
	 * Label for row 6, flush left, the first row of the schedule.
	 */
	private javax.swing.JLabel getStartValueLabel() {
		if (this.startValueLabel == null) {
			this.startValueLabel = new javax.swing.JLabel();
			this.startValueLabel.setName("JLabel12");
			this.startValueLabel.setText("Wert am Anfang des Geschäftsjahres");
		}
		return this.startValueLabel;
	}

	/**
	 * The leading signs in this label and those below show how each row relates to the start
	 * value. Rows with a sign (7, 8, 9, 11) are indented 8 px by their constraints.
	 */
	private javax.swing.JLabel getAdditionsLabel() {
		if (this.additionsLabel == null) {
			this.additionsLabel = new javax.swing.JLabel();
			this.additionsLabel.setName("JLabel21");
			this.additionsLabel.setText("+ Zugänge");
		}
		return this.additionsLabel;
	}

	private javax.swing.JLabel getRevaluationsLabel() {
		if (this.revaluationsLabel == null) {
			this.revaluationsLabel = new javax.swing.JLabel();
			this.revaluationsLabel.setName("JLabel31");
			this.revaluationsLabel.setText("+ Aufwertungen");
		}
		return this.revaluationsLabel;
	}

	/**
	 * Row 9 label; its fields are the disposal fields.
	 */
	private javax.swing.JLabel getDisposalsLabel() {
		if (this.disposalsLabel == null) {
			this.disposalsLabel = new javax.swing.JLabel();
			this.disposalsLabel.setName("JLabel41");
			this.disposalsLabel.setText("- Abgänge");
		}
		return this.disposalsLabel;
	}

	/**
	 * Row 10 label, flush left like the start value. Its two fields are read-only.
	 */
	private javax.swing.JLabel getValueBeforeDepreciationLabel() {
		if (this.valueBeforeDepreciationLabel == null) {
			this.valueBeforeDepreciationLabel = new javax.swing.JLabel();
			this.valueBeforeDepreciationLabel.setName("JLabel51");
			this.valueBeforeDepreciationLabel.setText("Wert vor Abschreibung");
		}
		return this.valueBeforeDepreciationLabel;
	}

	/**
	 * Row 11 label, indented like the other signed rows; both fields next to it are editable.
	 */
	private javax.swing.JLabel getDepreciationAmountLabel() {
		if (this.depreciationAmountLabel == null) {
			this.depreciationAmountLabel = new javax.swing.JLabel();
			this.depreciationAmountLabel.setName("JLabel61");
			this.depreciationAmountLabel.setText("- Abschreibung in Fr.");
		}
		return this.depreciationAmountLabel;
	}

	/**
	 * Row 12 label for the read-only end-value fields.
	 */
	private javax.swing.JLabel getEndValueLabel() {
		if (this.endValueLabel == null) {
			this.endValueLabel = new javax.swing.JLabel();
			this.endValueLabel.setName("JLabel71");
			this.endValueLabel.setText("Wert am Ende des Geschäftsjahres");
		}
		return this.endValueLabel;
	}

	/**
	 * Row 13 label, the last row. Its constraint has no bottom inset.
	 */
	private javax.swing.JLabel getDepreciationPercentLabel() {
		if (this.depreciationPercentLabel == null) {
			this.depreciationPercentLabel = new javax.swing.JLabel();
			this.depreciationPercentLabel.setName("JLabel81");
			this.depreciationPercentLabel.setText("Abschreibung in %");
		}
		return this.depreciationPercentLabel;
	}

	/**
	 * Row 1, column 0: caption for the description field beside it.
	 */
	private javax.swing.JLabel getBusinessLabel() {
		if (this.businessLabel == null) {
			this.businessLabel = new javax.swing.JLabel();
			this.businessLabel.setName("JLabel82");
			this.businessLabel.setText("Geschäft");
		}
		return this.businessLabel;
	}

	/**
	 * Top part of the column 3 header, placed at row 3.
	 */
	private javax.swing.JLabel getOperationLabel() {
		if (this.operationLabel == null) {
			this.operationLabel = new javax.swing.JLabel();
			this.operationLabel.setName("JLabel91");
			this.operationLabel.setText("Betriebs-");
		}
		return this.operationLabel;
	}

	/**
	 * Built once on the first call. It lays out rows 1 (description), 3 to 5 (column headers) and
	 * 6 to 13 (schedule), and calls every getter to create the components it adds.
	 */
	private javax.swing.JPanel getDetailPanel() {
		if (this.detailPanel == null) {
			// Row 1 description field: it starts in column 1 and spans four columns, with fill
			// HORIZONTAL and weightx 1.0 so it stretches across the width. The 8 px bottom inset
			// separates it from the headers below.
			java.awt.GridBagConstraints g = new java.awt.GridBagConstraints();
			g.fill = java.awt.GridBagConstraints.HORIZONTAL;
			g.gridy = 1;
			g.weightx = 1.0D;
			g.gridwidth = 4;
			g.insets = new java.awt.Insets(0, 0, 8, 0);
			g.gridx = 1;
			// Row 1, column 0: "Geschäft" label anchored left, with an 8 px right gap before the
			// description field.
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 8, 8);
			gridBagConstraints2.gridx = 0;
			this.detailPanel = new javax.swing.JPanel();
			this.detailPanel.setName("Page1");
			this.detailPanel.setLayout(new java.awt.GridBagLayout());
			// Row labels start in column 0 and span two columns. Rows 6, 10, 12 and 13 have left
			// inset 0, while the signed rows 7, 8, 9 and 11 get left inset 8, which indents them.
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridwidth = 2;
			// Only this row-label constraint has a horizontal weight, so the label column takes a
			// share of any extra width.
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 7;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 8, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 8;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.insets = new java.awt.Insets(0, 8, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 9;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new java.awt.Insets(0, 8, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 10;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 11;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new java.awt.Insets(0, 8, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 12;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 13;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 2;
			// The last row gets no bottom inset, so the grid ends without a gap.
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
			// Value cells: column 3 (business) has 4 px on both sides, column 4 (vehicles) has no
			// side insets. Rows run from 6 to 13 in step with the labels; the bottom inset is 2 px
			// except in row 13.
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.gridx = 4;
			gridBagConstraints14.gridy = 6;
			gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 7;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 8;
			gridBagConstraints17.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 8;
			gridBagConstraints18.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridy = 9;
			gridBagConstraints19.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.gridy = 9;
			gridBagConstraints20.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 10;
			gridBagConstraints21.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
			gridBagConstraints22.gridx = 4;
			gridBagConstraints22.gridy = 10;
			gridBagConstraints22.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
			gridBagConstraints23.gridx = 3;
			gridBagConstraints23.gridy = 11;
			gridBagConstraints23.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
			gridBagConstraints24.gridx = 4;
			gridBagConstraints24.gridy = 11;
			gridBagConstraints24.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.gridy = 12;
			gridBagConstraints25.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
			gridBagConstraints26.gridx = 4;
			gridBagConstraints26.gridy = 12;
			gridBagConstraints26.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
			gridBagConstraints27.gridx = 3;
			gridBagConstraints27.gridy = 13;
			gridBagConstraints27.insets = new java.awt.Insets(0, 4, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
			gridBagConstraints28.gridx = 4;
			gridBagConstraints28.gridy = 13;
			gridBagConstraints28.insets = new java.awt.Insets(0, 0, 0, 0);
			// Header cells: "Betriebs-" at column 3, row 3. The "Fahrzeuge" label in column 4
			// spans rows 3 and 4, and "einrichtung" is at column 3, row 5. No component sits in
			// row 2.
			java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
			gridBagConstraints29.gridx = 3;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.insets = new java.awt.Insets(0, 4, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
			gridBagConstraints30.gridx = 3;
			gridBagConstraints30.gridy = 5;
			gridBagConstraints30.insets = new java.awt.Insets(0, 4, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
			gridBagConstraints32.gridx = 4;
			gridBagConstraints32.gridy = 3;
			gridBagConstraints32.gridheight = 2;
			gridBagConstraints32.insets = new java.awt.Insets(0, 4, 0, 4);
			// Each add pairs a getter with its own constraint object. These calls are therefore
			// what first create the labels and fields, and the order of the calls does not affect
			// where anything appears.
			this.detailPanel.add(this.getStartValueLabel(), gridBagConstraints3);
			this.detailPanel.add(this.getAdditionsLabel(), gridBagConstraints5);
			this.detailPanel.add(this.getRevaluationsLabel(), gridBagConstraints6);
			this.detailPanel.add(this.getDisposalsLabel(), gridBagConstraints7);
			this.detailPanel.add(this.getValueBeforeDepreciationLabel(), gridBagConstraints8);
			this.detailPanel.add(this.getDepreciationAmountLabel(), gridBagConstraints9);
			this.detailPanel.add(this.getEndValueLabel(), gridBagConstraints10);
			this.detailPanel.add(this.getDepreciationPercentLabel(), gridBagConstraints11);
			// Each value row adds the business field before the vehicle field. Both fields share
			// the row number of the label added above.
			this.detailPanel.add(this.getStartValueBusiness(), gridBagConstraints13);
			this.detailPanel.add(this.getStartValueVehicle(), gridBagConstraints14);
			this.detailPanel.add(this.getAdditionBusiness(), gridBagConstraints15);
			this.detailPanel.add(this.getAdditionVehicle(), gridBagConstraints16);
			this.detailPanel.add(this.getRevaluationBusiness(), gridBagConstraints17);
			this.detailPanel.add(this.getRevaluationVehicle(), gridBagConstraints18);
			this.detailPanel.add(this.getDisposalBusiness(), gridBagConstraints19);
			this.detailPanel.add(this.getDisposalVehicle(), gridBagConstraints20);
			this.detailPanel.add(this.getValueBeforeDepreciationBusiness(), gridBagConstraints21);
			this.detailPanel.add(this.getValueBeforeDepreciationVehicle(), gridBagConstraints22);
			this.detailPanel.add(this.getDepreciationBusiness(), gridBagConstraints23);
			this.detailPanel.add(this.getDepreciationVehicle(), gridBagConstraints24);
			this.detailPanel.add(this.getEndValueBusiness(), gridBagConstraints25);
			this.detailPanel.add(this.getEndValueVehicle(), gridBagConstraints26);
			this.detailPanel.add(this.getDepreciationPercentBusiness(), gridBagConstraints27);
			this.detailPanel.add(this.getDepreciationPercentVehicle(), gridBagConstraints28);
			// Headers and the row 1 pair are added last, using the constraints defined for rows 1,
			// 3 and 5.
			this.detailPanel.add(this.getOperationLabel(), gridBagConstraints29);
			this.detailPanel.add(this.getEquipmentLabel(), gridBagConstraints30);
			this.detailPanel.add(this.getVehiclesLabel(), gridBagConstraints32);
			this.detailPanel.add(this.getBusinessLabel(), gridBagConstraints2);
			this.detailPanel.add(this.getDescriptionField(), g);
		}
		return this.detailPanel;
	}

	/**
	 * Editable start value for the business column, row 6, column 3.
	 */
	private IFIntegerField getStartValueBusiness() {
		if (this.startValueBusiness == null) {
			this.startValueBusiness = new IFIntegerField();
			this.startValueBusiness.setName("WertBetrieb02");
			this.startValueBusiness.setColumns(8);
			this.startValueBusiness.setModelId("F102.._BETRIEBANFANG02");
			this.startValueBusiness.setUpdateMode(3);
		}
		return this.startValueBusiness;
	}

	/**
	 * End value for the business column, row 12, created read-only.
	 */
	private IFIntegerField getEndValueBusiness() {
		if (this.endValueBusiness == null) {
			this.endValueBusiness = new IFIntegerField();
			this.endValueBusiness.setName("WertEndeBetrieb02");
			this.endValueBusiness.setEditable(false);
			this.endValueBusiness.setColumns(8);
			this.endValueBusiness.setModelId("F102.._BETRIEBENDE02");
			this.endValueBusiness.setUpdateMode(3);
		}
		return this.endValueBusiness;
	}

	/**
	 * End value for the vehicle column, row 12, column 4, also read-only.
	 */
	private IFIntegerField getEndValueVehicle() {
		if (this.endValueVehicle == null) {
			this.endValueVehicle = new IFIntegerField();
			this.endValueVehicle.setName("WertEndeFahr02");
			this.endValueVehicle.setEditable(false);
			this.endValueVehicle.setColumns(8);
			this.endValueVehicle.setModelId("F102.._FAHRZEUGENDE02");
			this.endValueVehicle.setUpdateMode(3);
		}
		return this.endValueVehicle;
	}

	/**
	 * Editable start value for vehicles, row 6, column 4.
	 */
	private IFIntegerField getStartValueVehicle() {
		if (this.startValueVehicle == null) {
			this.startValueVehicle = new IFIntegerField();
			this.startValueVehicle.setName("WertFahr02");
			this.startValueVehicle.setColumns(8);
			this.startValueVehicle.setModelId("F102.._FAHRZEUGANFANG02");
			this.startValueVehicle.setUpdateMode(3);
		}
		return this.startValueVehicle;
	}

	/**
	 * Row 10, column 3: the value before depreciation, read-only like the end value.
	 */
	private IFIntegerField getValueBeforeDepreciationBusiness() {
		if (this.valueBeforeDepreciationBusiness == null) {
			this.valueBeforeDepreciationBusiness = new IFIntegerField();
			this.valueBeforeDepreciationBusiness.setName("WertVorBetrieb02");
			this.valueBeforeDepreciationBusiness.setEditable(false);
			this.valueBeforeDepreciationBusiness.setColumns(8);
			this.valueBeforeDepreciationBusiness.setModelId("F102.._BETRIEBWERTVOR02");
			this.valueBeforeDepreciationBusiness.setUpdateMode(3);
		}
		return this.valueBeforeDepreciationBusiness;
	}

	/**
	 * Vehicle counterpart in row 10, column 4, also read-only.
	 */
	private IFIntegerField getValueBeforeDepreciationVehicle() {
		if (this.valueBeforeDepreciationVehicle == null) {
			this.valueBeforeDepreciationVehicle = new IFIntegerField();
			this.valueBeforeDepreciationVehicle.setName("WertVorFahr02");
			this.valueBeforeDepreciationVehicle.setEditable(false);
			this.valueBeforeDepreciationVehicle.setColumns(8);
			this.valueBeforeDepreciationVehicle.setModelId("F102.._FAHRZEUGWERTVOR02");
			this.valueBeforeDepreciationVehicle.setUpdateMode(3);
		}
		return this.valueBeforeDepreciationVehicle;
	}

	/**
	 * Editable additions for the business column, row 7.
	 */
	private IFIntegerField getAdditionBusiness() {
		if (this.additionBusiness == null) {
			this.additionBusiness = new IFIntegerField();
			this.additionBusiness.setName("ZugangBetrieb02");
			this.additionBusiness.setColumns(8);
			this.additionBusiness.setModelId("F102.._BETRIEBZUGANG02");
			this.additionBusiness.setUpdateMode(3);
		}
		return this.additionBusiness;
	}

	/**
	 * Editable additions for vehicles, row 7, column 4.
	 */
	private IFIntegerField getAdditionVehicle() {
		if (this.additionVehicle == null) {
			this.additionVehicle = new IFIntegerField();
			this.additionVehicle.setName("ZugangFahr02");
			this.additionVehicle.setColumns(8);
			this.additionVehicle.setModelId("F102.._FAHRZEUGZUGANG02");
			this.additionVehicle.setUpdateMode(3);
		}
		return this.additionVehicle;
	}

	/**
	 * Runs once, from the constructor. The getMainPanel call in its last step is what triggers
	 * creation of every child component.
	 */
	private void buildContent() {
		this.setHelpTopic("allgemeine_erlaeuterungen_abschreibungen");
		this.setName("Abschreibungstabellen");
		// Fixed at 490 by 298 and not resizable, so the grid's extra-space weights have little
		// room to act.
		this.setResizable(false);
		this.setSize(490, 298);
		this.setCaption("Abschreibungstabellen");
		this.add(this.getMainPanel(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Built once. Its 30 columns are only a preferred width, because its constraint in
	 * getDetailPanel stretches it across row 1.
	 */
	private IFTextField getDescriptionField() {
		if (this.descriptionField == null) {
			this.descriptionField = new IFTextField();
			this.descriptionField.setColumns(30);
			this.descriptionField.setUpdateMode(3);
			this.descriptionField.setModelId("F101.._Bezeichnung");
		}
		return this.descriptionField;
	}
}
