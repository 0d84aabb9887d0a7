/*
 * Builds a Swing input form for income from pensions, annuities, loss-of-earnings and sickness
 * allowances and received maintenance, with one amount column for the taxpayer and one for the
 * Wife fields. The constructor runs initialize, which adds the top panel; that panel pulls in the
 * details panel, and each component is created on the first call of its lazy getter and then kept
 * in its field. Amount fields and checkboxes carry model ids that bind them to the form model. Two
 * detail buttons send action commands that executeCommand turns into wizard dialogs sharing this
 * panel's model, and build errors fall into an empty handleError.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Einkuenfte Sozialversicherung
 */
public class EinkuenfteSozialVersicherung extends FormsMainPanel {

	/**
	 * Bound to the 3.2 model id and placed in row 5 beside the AVS/AI caption, so go by the model
	 * id, not the field name, when moving it.
	 */
	private IFIntegerField fieldRenten = null;
	/**
	 * Caption of the 3.1 row; its getter places nothing, getDetailsPanel puts it at column 2, row
	 * 4.
	 */
	private JLabel pensionTitleLabel = null;
	private JLabel annuityTitleLabel = null;
	private JLabel sectionNumber31Label = null;
	private JLabel sectionNumber32Label = null;
	private JLabel sectionNumber33Label = null;
	private JLabel avsAiLabel = null;
	private JLabel complementaryLabel = null;
	/**
	 * Bound to the 3.1 pension model id and placed in row 4, column 4, beside the pension title,
	 * whatever the name suggests.
	 */
	private IFIntegerField fieldAhv = null;
	/**
	 * Bound to the 3.3 model id and placed in row 7, the row captioned by annuityTitleLabel.
	 */
	private IFIntegerField fieldEntschaedigung = null;
	/**
	 * Taxpayer amount for the 3.4 row (row 8); its Wife counterpart sits in column 7 of the same
	 * row.
	 */
	private IFIntegerField unemploymentDailyField = null;
	private JLabel lossOfEarningsLabel = null;
	private JLabel sectionNumber34Label = null;
	private JLabel sectionNumber36Label = null;
	private JLabel spouseLabel = null;
	private JLabel ownLabel = null;
	private JLabel childrenLabel = null;
	private JLabel receivedMaintenanceLabel = null;
	private JLabel taxpayerLabel = null;
	/**
	 * Outer container that initialize adds to this panel; its only child is detailsPanel.
	 */
	private JPanel topPanel = null;
	private JPanel receivedMaintenancePanel = null;
	private JPanel lossOfEarningsPanel = null;
	private IFIntegerField ownMaintenanceField = null;
	private IFDialogButton ownDetailsButton = null;
	private IFIntegerField childMaintenanceField = null;
	private IFDialogButton childDetailsButton = null;
	private IFIntegerField fieldAhvWife = null;
	private IFIntegerField fieldRentenWife = null;
	private IFIntegerField unemploymentDailyWifeField = null;
	private IFIntegerField fieldEntschaedigungWife = null;
	/**
	 * Main grid holding every numbered row; also hosts pillarTwoPanel, receivedMaintenancePanel
	 * and lossOfEarningsPanel as nested cells.
	 */
	private JPanel detailsPanel = null;
	private JLabel sectionNumber35Label = null;
	private FormsManualButton manualButton31 = null;
	private FormsManualButton manualButton32 = null;
	private FormsManualButton manualButton33 = null;
	private FormsManualButton manualButton34 = null;
	private FormsManualButton manualButton35 = null;
	/**
	 * Shown in row 12 beside the label reading 3.6; its help key is the only link between the two.
	 */
	private FormsManualButton manualButton37 = null;
	private JLabel lossOfSicknessLabel = null;
	private IFIntegerField fieldSickCompensation = null;
	private IFIntegerField fieldSickCompensationWife = null;
	private JLabel amountsNoteLabel = null;
	private IFInfoButton receivedMaintenanceInfoButton = null;
	private IFInfoButton lossOfEarningsInfoButton = null;
	private IFCheckBox taxpayerPensionCheckBox = null;
	private IFCheckBox spousePensionCheckBox = null;
	/**
	 * Created inside getDetailsPanel rather than by its own getter, yet added to pillarTwoPanel,
	 * so it must exist before getPillarTwoPanel runs.
	 */
	private JLabel fundedQuestionLabel = null;
	private IFCheckBox taxpayerFundedCheckBox = null;
	private IFCheckBox spouseFundedCheckBox = null;
	private IFInfoButton pillarTwoInfoButton = null;
	/**
	 * Nested grid with the two federal-tax questions and their taxpayer and spouse checkboxes;
	 * placed in rows 2-3 of detailsPanel.
	 */
	private JPanel pillarTwoPanel = null;
	/**
	 * Like federalOnlyLabel and existingContractLabel, has no getter and is created only inside
	 * getPillarTwoPanel.
	 */
	private JLabel pillarTwoLabel = null;
	private JLabel federalOnlyLabel = null;
	private JLabel existingContractLabel = null;
	
	/**
	 * initialize has to run after super() because it calls inherited setters and add on this
	 * panel, which the base constructor sets up.
	 */
	public EinkuenfteSozialVersicherung() {
		super();
		initialize();
	}

	/**
	 * This method initializes receivedMaintenanceInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getReceivedMaintenanceInfoButton() {
		// Built only on the first call; later calls return the cached button. If construction
		// throws, handleError swallows it and the field may stay null, so the next call tries to
		// build it again.
		if (receivedMaintenanceInfoButton == null) {
			try {
				receivedMaintenanceInfoButton = new IFInfoButton();
				receivedMaintenanceInfoButton.setName("AlimentiRicevutiInfo");
				receivedMaintenanceInfoButton.setToolTipText("Informazioni dettagliate...");
				// The title is the same text as receivedMaintenanceLabel, so the popup heading
				// matches the caption it sits beside.
				receivedMaintenanceInfoButton.setTitle("Alimenti ricevuti");
				receivedMaintenanceInfoButton.setInfo("Sono richieste le generalit\u00e0 e l'indirizzo del debitore.\nSe ricevuti per la prima volta, allegare la sentenza di divorzo, \nrispettivamente la convenzione di separazione o di scioglimento \ndell'unione domestica registrata.");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return receivedMaintenanceInfoButton;
	}

	/**
	 * This method initializes unemploymentDailyField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnemploymentDailyField() {
		// Taxpayer amount in row 8, column 4, right of lossOfEarningsPanel; created once and
		// reused like every other lazy component here.
		if (unemploymentDailyField == null) {
			try {
				unemploymentDailyField = new IFIntegerField();
				unemploymentDailyField.setName("ALVTaggelder");
				// Every bound input on this panel uses the same update mode 3; keep a new field
				// consistent with its neighbours.
				unemploymentDailyField.setUpdateMode(3);
				unemploymentDailyField.setHorizontalAlignment(SwingConstants.RIGHT);
				// Differs from the Wife counterpart's model id only in its EM suffix, which is
				// what keeps the two columns apart in the model.
				unemploymentDailyField.setModelId("F12_34TaggelderEM");
				// Every amount field uses 12 columns and right alignment, so amounts line up in
				// the taxpayer and spouse columns.
				unemploymentDailyField.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return unemploymentDailyField;
	}

	/**
	 * This method initializes unemploymentDailyWifeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnemploymentDailyWifeField() {
		// Spouse amount in row 8, column 7, under the same 3.4 row as unemploymentDailyField.
		if (unemploymentDailyWifeField == null) {
			try {
				unemploymentDailyWifeField = new IFIntegerField();
				unemploymentDailyWifeField.setName("ALVTaggelderEF");
				unemploymentDailyWifeField.setUpdateMode(3);
				unemploymentDailyWifeField.setHorizontalAlignment(SwingConstants.RIGHT);
				unemploymentDailyWifeField.setModelId("F12_34TaggelderEF");
				unemploymentDailyWifeField.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return unemploymentDailyWifeField;
	}

	/**
	 * This method initializes ownMaintenanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOwnMaintenanceField() {
		// Amount in row 12, column 4, under the own-maintenance heading in row 11, with
		// ownDetailsButton directly to its left in column 3.
		if (ownMaintenanceField == null) {
			try {
				ownMaintenanceField = new IFIntegerField();
				ownMaintenanceField.setName("EigenAlimente");
				ownMaintenanceField.setUpdateMode(3);
				ownMaintenanceField.setHorizontalAlignment(SwingConstants.RIGHT);
				// The model id carries a .0 suffix, as the children's maintenance id does; keep
				// that form when adding a sibling field.
				ownMaintenanceField.setModelId("F12_371Betrag.0");
				ownMaintenanceField.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return ownMaintenanceField;
	}

	/**
	 * This method initializes ownDetailsButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getOwnDetailsButton() {
		// Small button that opens the own-maintenance details; it has no text and zero margin so
		// it fits tightly beside ownMaintenanceField.
		if (ownDetailsButton == null) {
			try {
				ownDetailsButton = new IFDialogButton();
				ownDetailsButton.setName("EigenButton");
				ownDetailsButton.setText("");
				ownDetailsButton.setMargin(new Insets(0, 0, 0, 0));
				ownDetailsButton.setAddMode(false);
				// This string must equal the one tested in executeCommand; if the two differ, a
				// click falls through to super.executeCommand instead of opening the dialog.
				ownDetailsButton.setActionCommand("EIGEN_DETAILS");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return ownDetailsButton;
	}

	/**
	 * This method initializes fieldAhv	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldAhv() {
		// Taxpayer amount in row 4, column 4, the 3.1 pension row under the pension title.
		if (fieldAhv == null) {
			try {
				fieldAhv = new IFIntegerField();
				fieldAhv.setName("FieldAHV");
				fieldAhv.setUpdateMode(3);
				fieldAhv.setHorizontalAlignment(SwingConstants.RIGHT);
				// The 3.1 pension model id, even though the field is named after the 3.2 caption.
				fieldAhv.setModelId("F12_31PensionEM");
				fieldAhv.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldAhv;
	}

	/**
	 * This method initializes fieldAhvWife	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldAhvWife() {
		// Spouse amount in row 4, column 7, aligned under the taxpayer checkbox column of
		// pillarTwoPanel above it.
		if (fieldAhvWife == null) {
			try {
				fieldAhvWife = new IFIntegerField();
				fieldAhvWife.setName("FieldAHVEF");
				fieldAhvWife.setUpdateMode(3);
				fieldAhvWife.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldAhvWife.setModelId("F12_31PensionEF");
				fieldAhvWife.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldAhvWife;
	}

	/**
	 * This method initializes fieldEntschaedigung	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldEntschaedigung() {
		// Taxpayer amount in row 7, column 4, the 3.3 row captioned by annuityTitleLabel.
		if (fieldEntschaedigung == null) {
			try {
				fieldEntschaedigung = new IFIntegerField();
				fieldEntschaedigung.setName("FieldEntschaedigung");
				fieldEntschaedigung.setUpdateMode(3);
				fieldEntschaedigung.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldEntschaedigung.setModelId("F12_33ErwerbsausfallEM");
				fieldEntschaedigung.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldEntschaedigung;
	}

	/**
	 * This method initializes fieldEntschaedigungWife	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldEntschaedigungWife() {
		// Spouse amount in row 7, column 7, spanning columns 7 and 8 like the other spouse amounts
		// in rows 5, 7 and 8.
		if (fieldEntschaedigungWife == null) {
			try {
				fieldEntschaedigungWife = new IFIntegerField();
				fieldEntschaedigungWife.setName("FieldEntschaedigungEF");
				fieldEntschaedigungWife.setUpdateMode(3);
				fieldEntschaedigungWife.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldEntschaedigungWife.setModelId("F12_33ErwerbsausfallEF");
				fieldEntschaedigungWife.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldEntschaedigungWife;
	}

	/**
	 * This method initializes fieldSickCompensation	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldSickCompensation() {
		// Taxpayer amount in row 9, the 3.5 sickness and accident row; its constraints give it
		// horizontal weight without stretching it.
		if (fieldSickCompensation == null) {
			try {
				fieldSickCompensation = new IFIntegerField();
				fieldSickCompensation.setName("FieldEntschaedigungKU");
				fieldSickCompensation.setUpdateMode(3);
				fieldSickCompensation.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldSickCompensation.setModelId("F12_35KrankEntschaedigungEM");
				fieldSickCompensation.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldSickCompensation;
	}

	/**
	 * This method initializes fieldSickCompensationWife	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldSickCompensationWife() {
		// Spouse amount in row 9, column 7; its constraints add 8 pixels below to separate the
		// sickness row from the maintenance block.
		if (fieldSickCompensationWife == null) {
			try {
				fieldSickCompensationWife = new IFIntegerField();
				fieldSickCompensationWife.setName("FieldEntschaedigungKUFrau");
				fieldSickCompensationWife.setUpdateMode(3);
				fieldSickCompensationWife.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldSickCompensationWife.setModelId("F12_35KrankEntschaedigungEF");
				fieldSickCompensationWife.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldSickCompensationWife;
	}

	/**
	 * This method initializes fieldRenten	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldRenten() {
		// Taxpayer amount in row 5, column 4, spanning columns 4 and 5 beside the AVS/AI caption.
		if (fieldRenten == null) {
			try {
				fieldRenten = new IFIntegerField();
				fieldRenten.setName("FieldRenten");
				fieldRenten.setUpdateMode(3);
				fieldRenten.setHorizontalAlignment(SwingConstants.RIGHT);
				// The 3.2 model id, even though the field is named after annuities.
				fieldRenten.setModelId("F12_32AhvEM");
				fieldRenten.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldRenten;
	}

	/**
	 * This method initializes fieldRentenWife	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldRentenWife() {
		// Spouse amount in row 5, column 7, spanning columns 7 and 8.
		if (fieldRentenWife == null) {
			try {
				fieldRentenWife = new IFIntegerField();
				fieldRentenWife.setName("FieldRentenEF");
				fieldRentenWife.setUpdateMode(3);
				fieldRentenWife.setHorizontalAlignment(SwingConstants.RIGHT);
				fieldRentenWife.setModelId("F12_32AhvEF");
				fieldRentenWife.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return fieldRentenWife;
	}

	/**
	 * This method initializes lossOfEarningsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLossOfEarningsLabel() {
		// Not placed in detailsPanel directly but inside lossOfEarningsPanel, paired with its info
		// button.
		if (lossOfEarningsLabel == null) {
			try {
				lossOfEarningsLabel = new JLabel();
				lossOfEarningsLabel.setName("JLabel");
				// Same text as the title of lossOfEarningsInfoButton, so the popup heading matches
				// this caption.
				lossOfEarningsLabel.setText("Indennit\u00e0 per perdita di guadagno");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return lossOfEarningsLabel;
	}

	/**
	 * This method initializes sectionNumber31Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber31Label() {
		// Each section number label sits in column 1 of its row, between the manual button in
		// column 0 and the caption in column 2.
		if (sectionNumber31Label == null) {
			try {
				sectionNumber31Label = new JLabel();
				sectionNumber31Label.setName("JLabel1");
				sectionNumber31Label.setText("3.1");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber31Label;
	}

	/**
	 * This method initializes spouseLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSpouseLabel() {
		// Used only as the spouse column heading inside pillarTwoPanel (column 8, row 0), above
		// the two spouse checkboxes.
		if (spouseLabel == null) {
			try {
				spouseLabel = new JLabel();
				spouseLabel.setName("JLabel10");
				spouseLabel.setText("Moglie/Partner registrato");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return spouseLabel;
	}

	/**
	 * This method initializes ownLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOwnLabel() {
		// Heading in row 11, column 4, above ownMaintenanceField.
		if (ownLabel == null) {
			try {
				ownLabel = new JLabel();
				ownLabel.setName("JLabel11");
				ownLabel.setText("Per s\u00e9");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return ownLabel;
	}

	/**
	 * This method initializes childrenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChildrenLabel() {
		// Heading in row 11, column 7, above childMaintenanceField; in the maintenance block
		// columns 4 and 7 mean own and children rather than taxpayer and spouse.
		if (childrenLabel == null) {
			try {
				childrenLabel = new JLabel();
				childrenLabel.setName("JLabel12");
				childrenLabel.setText("Per i figli minorenni");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return childrenLabel;
	}

	/**
	 * This method initializes receivedMaintenanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getReceivedMaintenanceLabel() {
		// Placed inside receivedMaintenancePanel, which puts it in row 12, column 2 of
		// detailsPanel.
		if (receivedMaintenanceLabel == null) {
			try {
				receivedMaintenanceLabel = new JLabel();
				receivedMaintenanceLabel.setName("JLabel14");
				receivedMaintenanceLabel.setText("Alimenti ricevuti");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return receivedMaintenanceLabel;
	}

	/**
	 * This method initializes amountsNoteLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAmountsNoteLabel() {
		// Note at the top of detailsPanel (row 0, spanning columns 0-2) telling the user to enter
		// amounts at 100% and attach certificates.
		if (amountsNoteLabel == null) {
			try {
				amountsNoteLabel = new JLabel();
				amountsNoteLabel.setName("JLabel15");
				amountsNoteLabel.setText("Indicare gli importi al 100% (allegare attestazioni)");
				amountsNoteLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return amountsNoteLabel;
	}

	/**
	 * This method initializes sectionNumber32Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber32Label() {
		// The 3.2 row number in row 5, column 1.
		if (sectionNumber32Label == null) {
			try {
				sectionNumber32Label = new JLabel();
				sectionNumber32Label.setName("JLabel2");
				sectionNumber32Label.setText("3.2");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber32Label;
	}

	/**
	 * This method initializes sectionNumber33Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber33Label() {
		// The 3.3 row number in row 7, column 1.
		if (sectionNumber33Label == null) {
			try {
				sectionNumber33Label = new JLabel();
				sectionNumber33Label.setName("JLabel3");
				sectionNumber33Label.setText("3.3");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber33Label;
	}

	/**
	 * This method initializes sectionNumber35Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber35Label() {
		// The 3.5 row number in row 9, column 1.
		if (sectionNumber35Label == null) {
			try {
				sectionNumber35Label = new JLabel();
				sectionNumber35Label.setName("JLabel31");
				sectionNumber35Label.setText("3.5");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber35Label;
	}

	/**
	 * This method initializes sectionNumber34Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber34Label() {
		// The 3.4 row number in row 8, column 1.
		if (sectionNumber34Label == null) {
			try {
				sectionNumber34Label = new JLabel();
				sectionNumber34Label.setName("JLabel4");
				sectionNumber34Label.setText("3.4");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber34Label;
	}

	/**
	 * This method initializes avsAiLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAvsAiLabel() {
		// First line of the 3.2 caption in row 5; the sentence continues in complementaryLabel in
		// row 6.
		if (avsAiLabel == null) {
			try {
				avsAiLabel = new JLabel();
				avsAiLabel.setName("JLabel5");
				avsAiLabel.setText("Rendite AVS e AI, escluse le prestazioni");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return avsAiLabel;
	}

	/**
	 * This method initializes complementaryLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getComplementaryLabel() {
		// Second caption line in row 6, anchored north-west so it sits right under avsAiLabel; row
		// 6 has no field of its own.
		if (complementaryLabel == null) {
			try {
				complementaryLabel = new JLabel();
				complementaryLabel.setName("JLabel6");
				complementaryLabel.setText("complementari a queste rendite");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return complementaryLabel;
	}

	/**
	 * This method initializes sectionNumber36Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionNumber36Label() {
		// Row number in row 12, column 1, for the maintenance block, next to manualButton37 in
		// column 0.
		if (sectionNumber36Label == null) {
			try {
				sectionNumber36Label = new JLabel();
				sectionNumber36Label.setName("JLabel8");
				sectionNumber36Label.setText("3.6");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return sectionNumber36Label;
	}

	/**
	 * This method initializes taxpayerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxpayerLabel() {
		// Used only as the taxpayer column heading in pillarTwoPanel (column 7, row 0).
		if (taxpayerLabel == null) {
			try {
				taxpayerLabel = new JLabel();
				taxpayerLabel.setName("JLabel9");
				taxpayerLabel.setText("Contribuente");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return taxpayerLabel;
	}

	/**
	 * This method initializes topPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopPanel() {
		// Wraps detailsPanel in one GridBag cell filling both directions, so the grid grows with
		// the area this panel gives it.
		if (topPanel == null) {
			try {
				topPanel = new JPanel();
				topPanel.setName("JPanel1");
				topPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.insets = new Insets(0, 0, 0, 0);
				gridBagConstraints.gridwidth = 2;
				// Calling getDetailsPanel here triggers the build of the entire grid the first
				// time the top panel is made.
				topPanel.add(getDetailsPanel(), gridBagConstraints);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return topPanel;
	}

	/**
	 * This method initializes receivedMaintenancePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getReceivedMaintenancePanel() {
		// Nested panel pairing the maintenance caption with its info button so both fit in the
		// single caption cell of row 12.
		if (receivedMaintenancePanel == null) {
			try {
				receivedMaintenancePanel = new JPanel();
				receivedMaintenancePanel.setName("JPanel2");
				receivedMaintenancePanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 0, 0, 8);
				// Calling the getter from inside itself is safe only because the field was
				// assigned just above, so the inner call returns it instead of recursing.
				getReceivedMaintenancePanel().add(getReceivedMaintenanceLabel(), gridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				// Weight 1.0 hands all spare width to the info button's column, which keeps the
				// button hard against the caption instead of centring the pair.
				gridBagConstraints1.weightx = 1.0;
				getReceivedMaintenancePanel().add(getReceivedMaintenanceInfoButton(), gridBagConstraints1);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return receivedMaintenancePanel;
	}

	/**
	 * This method initializes lossOfEarningsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLossOfEarningsPanel() {
		// Same label-plus-info-button pairing as receivedMaintenancePanel, used as the caption
		// cell of row 8.
		if (lossOfEarningsPanel == null) {
			try {
				lossOfEarningsPanel = new JPanel();
				lossOfEarningsPanel.setName("JPanel21");
				lossOfEarningsPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
				// Works because lossOfEarningsPanel was assigned above; before that assignment
				// this call would recurse.
				getLossOfEarningsPanel().add(getLossOfEarningsLabel(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				getLossOfEarningsPanel().add(getLossOfEarningsInfoButton(), gridBagConstraints3);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return lossOfEarningsPanel;
	}

	/**
	 * This method initializes childMaintenanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getChildMaintenanceField() {
		// Amount in row 12, column 7, under the children heading, with childDetailsButton directly
		// to its left in column 6.
		if (childMaintenanceField == null) {
			try {
				childMaintenanceField = new IFIntegerField();
				childMaintenanceField.setName("KinderAlimente");
				childMaintenanceField.setUpdateMode(3);
				childMaintenanceField.setHorizontalAlignment(SwingConstants.RIGHT);
				childMaintenanceField.setModelId("F12_372Betrag.0");
				childMaintenanceField.setColumns(12);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return childMaintenanceField;
	}

	/**
	 * This method initializes childDetailsButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getChildDetailsButton() {
		// Opens the children's maintenance details; configured like ownDetailsButton, with a
		// different action command.
		if (childDetailsButton == null) {
			try {
				childDetailsButton = new IFDialogButton();
				childDetailsButton.setName("KinderButton");
				childDetailsButton.setText("");
				childDetailsButton.setMargin(new Insets(0, 0, 0, 0));
				childDetailsButton.setAddMode(false);
				// Must equal the KINDER_DETAILS string in executeCommand, otherwise the click goes
				// to the base class handler.
				childDetailsButton.setActionCommand("KINDER_DETAILS");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return childDetailsButton;
	}

	/**
	 * This method initializes manualButton31	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton31() {
		// Each manual button sits in column 0 of its row; the help text key ties it to that row's
		// help entry.
		if (manualButton31 == null) {
			try {
				manualButton31 = new FormsManualButton();
				manualButton31.setName("ManualButton3_1");
				manualButton31.setHelpText("reddito_pens_31");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton31;
	}

	/**
	 * This method initializes manualButton32	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton32() {
		// Placed in row 5, column 0, for the 3.2 row.
		if (manualButton32 == null) {
			try {
				manualButton32 = new FormsManualButton();
				manualButton32.setName("ManualButton3_2");
				manualButton32.setHelpText("reddito_pens_32");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton32;
	}

	/**
	 * This method initializes manualButton33	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton33() {
		// Placed in row 7, column 0, for the 3.3 row.
		if (manualButton33 == null) {
			try {
				manualButton33 = new FormsManualButton();
				manualButton33.setName("ManualButton3_3");
				manualButton33.setHelpText("reddito_pens_33");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton33;
	}

	/**
	 * This method initializes manualButton34	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton34() {
		// Placed in row 8, column 0, for the 3.4 row.
		if (manualButton34 == null) {
			try {
				manualButton34 = new FormsManualButton();
				manualButton34.setName("ManualButton3_4");
				manualButton34.setHelpText("reddito_pens_34");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton34;
	}

	/**
	 * This method initializes manualButton35
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton35() {
		// Placed in row 9, column 0, with 4 pixels of extra space above, for the 3.5 row.
		if (manualButton35 == null) {
			try {
				manualButton35 = new FormsManualButton();
				manualButton35.setName("ManualButton3_5");
				manualButton35.setHelpText("reddito_pens_35");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton35;
	}

	/**
	 * This method initializes manualButton37	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton37() {
		// Placed in row 12, column 0, for the maintenance block.
		if (manualButton37 == null) {
			try {
				manualButton37 = new FormsManualButton();
				manualButton37.setName("ManualButton3_7");
				manualButton37.setHelpText("reddito_pens_37");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return manualButton37;
	}

	/**
	 * This method initializes detailsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDetailsPanel() {
		// Builds the whole form grid in one pass: all constraints are set up first, then every
		// component is added. Columns are 0 manual button, 1 row number, 2 caption, 3 and 6 detail
		// buttons, 4 taxpayer amount and 7 spouse amount.
		if (detailsPanel == null) {
			try {
				// Declared here but filled in only after the other constraints; it becomes the
				// cell for pillarTwoPanel.
				final GridBagConstraints gridBagConstraints = new GridBagConstraints();
				// Must be created before getPillarTwoPanel runs (first called at the
				// pillarTwoPanel add below), because that method adds this field directly and has
				// no getter to fall back on.
				fundedQuestionLabel = new JLabel();
				// Assigned before any add, so the later getDetailsPanel() call returns this
				// instance; if an add throws, the catch keeps this partly filled panel and later
				// calls return it as is.
				detailsPanel = new JPanel();
				detailsPanel.setName("Panel");
				detailsPanel.setLayout(new GridBagLayout());
				final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				// Caption cell for the 3.1 row; weight 1.0 lets the caption column take spare
				// width, pushing the amount columns right.
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 4;
				gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 4;
				gridBagConstraints2.gridy = 4;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 4;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				// Row 5 has no bottom inset because row 6 carries the second caption line and
				// should sit close.
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 5;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
				final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 7;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 2;
				gridBagConstraints6.gridy = 7;
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				gridBagConstraints6.weightx = 1.0;
				gridBagConstraints6.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 4;
				gridBagConstraints7.gridy = 5;
				gridBagConstraints7.gridwidth = 2;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
				final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 4;
				gridBagConstraints8.gridy = 7;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 4;
				gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 5;
				gridBagConstraints10.insets = new Insets(0, 0, 0, 4);
				final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 7;
				gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				// Second line of the 3.2 caption goes to row 6, one row under avsAiLabel.
				gridBagConstraints12.gridx = 2;
				gridBagConstraints12.gridy = 5;
				gridBagConstraints12.anchor = GridBagConstraints.WEST;
				gridBagConstraints12.insets = new Insets(0, 0, 0, 8);
				final GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 2;
				gridBagConstraints13.gridy = 6;
				gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraints13.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 4;
				gridBagConstraints14.gridy = 8;
				gridBagConstraints14.anchor = GridBagConstraints.WEST;
				gridBagConstraints14.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 1;
				gridBagConstraints15.gridy = 8;
				gridBagConstraints15.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 0;
				gridBagConstraints16.gridy = 8;
				gridBagConstraints16.anchor = GridBagConstraints.WEST;
				gridBagConstraints16.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				// Own-maintenance details button goes in column 3, the only component in that
				// column, so column 3 is as wide as this button.
				gridBagConstraints17.gridx = 3;
				gridBagConstraints17.gridy = 12;
				gridBagConstraints17.insets = new Insets(0, 0, 0, 2);
				final GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 1;
				gridBagConstraints18.gridy = 12;
				gridBagConstraints18.insets = new Insets(0, 0, 0, 4);
				final GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				gridBagConstraints19.gridx = 0;
				gridBagConstraints19.gridy = 12;
				gridBagConstraints19.anchor = GridBagConstraints.WEST;
				gridBagConstraints19.insets = new Insets(0, 0, 0, 4);
				final GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
				gridBagConstraints20.gridx = 7;
				gridBagConstraints20.gridy = 4;
				gridBagConstraints20.anchor = GridBagConstraints.WEST;
				gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
				final GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
				gridBagConstraints21.gridx = 7;
				gridBagConstraints21.gridy = 5;
				gridBagConstraints21.gridwidth = 2;
				gridBagConstraints21.anchor = GridBagConstraints.WEST;
				final GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
				gridBagConstraints22.gridx = 6;
				gridBagConstraints22.gridy = 12;
				gridBagConstraints22.insets = new Insets(0, 0, 0, 2);
				final GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
				// Row 11 headings use weight 1.0 in columns 4 and 7, so spare width spreads over
				// both amount columns.
				gridBagConstraints23.gridx = 4;
				gridBagConstraints23.gridy = 11;
				gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints23.weightx = 1.0;
				gridBagConstraints23.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
				gridBagConstraints24.gridx = 7;
				gridBagConstraints24.gridy = 11;
				gridBagConstraints24.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints24.weightx = 1.0;
				gridBagConstraints24.insets = new Insets(0, 0, 4, 0);
				final GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
				gridBagConstraints25.gridx = 7;
				gridBagConstraints25.gridy = 7;
				gridBagConstraints25.gridwidth = 2;
				gridBagConstraints25.anchor = GridBagConstraints.WEST;
				gridBagConstraints25.insets = new Insets(0, 0, 4, 0);
				final GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
				gridBagConstraints26.gridx = 7;
				gridBagConstraints26.gridy = 8;
				gridBagConstraints26.gridwidth = 2;
				gridBagConstraints26.anchor = GridBagConstraints.WEST;
				gridBagConstraints26.insets = new Insets(0, 0, 4, 0);
				final GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
				gridBagConstraints27.gridx = 4;
				gridBagConstraints27.gridy = 12;
				gridBagConstraints27.gridwidth = 2;
				gridBagConstraints27.anchor = GridBagConstraints.WEST;
				gridBagConstraints27.insets = new Insets(0, 0, 0, 8);
				final GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
				gridBagConstraints28.gridx = 7;
				gridBagConstraints28.gridy = 12;
				gridBagConstraints28.gridwidth = 2;
				gridBagConstraints28.anchor = GridBagConstraints.WEST;
				final GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
				// Row 12 caption cell fills both ways with weighty 1.0; with row 8 also at weighty
				// 1.0, extra height is split evenly, e.g. 40 spare pixels give 20 to each row.
				gridBagConstraints29.gridx = 2;
				gridBagConstraints29.gridy = 12;
				gridBagConstraints29.fill = GridBagConstraints.BOTH;
				gridBagConstraints29.weightx = 1.0;
				gridBagConstraints29.weighty = 1.0;
				gridBagConstraints29.insets = new Insets(0, 0, 0, 8);
				final GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
				gridBagConstraints30.gridx = 2;
				gridBagConstraints30.gridy = 8;
				gridBagConstraints30.fill = GridBagConstraints.BOTH;
				gridBagConstraints30.weightx = 1.0;
				gridBagConstraints30.weighty = 1.0;
				gridBagConstraints30.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
				// Top inset 4 opens a gap between row 8 and the sickness row.
				gridBagConstraints31.gridx = 0;
				gridBagConstraints31.gridy = 9;
				gridBagConstraints31.insets = new Insets(4, 0, 4, 4);
				final GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
				gridBagConstraints32.gridx = 1;
				gridBagConstraints32.gridy = 9;
				gridBagConstraints32.insets = new Insets(0, 0, 4, 4);
				final GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
				gridBagConstraints33.gridx = 2;
				gridBagConstraints33.gridy = 9;
				gridBagConstraints33.anchor = GridBagConstraints.WEST;
				gridBagConstraints33.insets = new Insets(0, 0, 4, 0);
				final GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
				gridBagConstraints34.gridx = 4;
				gridBagConstraints34.gridy = 9;
				gridBagConstraints34.fill = GridBagConstraints.NONE;
				gridBagConstraints34.anchor = GridBagConstraints.WEST;
				gridBagConstraints34.weightx = 1.0;
				gridBagConstraints34.insets = new Insets(0, 0, 4, 8);
				final GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
				gridBagConstraints35.gridx = 7;
				gridBagConstraints35.gridy = 9;
				gridBagConstraints35.fill = GridBagConstraints.NONE;
				gridBagConstraints35.weightx = 1.0;
				gridBagConstraints35.anchor = GridBagConstraints.WEST;
				gridBagConstraints35.insets = new Insets(0, 0, 8, 4);
				final GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
				// The note at row 0 spans three columns (manual button, number, caption) and
				// stretches horizontally.
				gridBagConstraints36.gridx = 0;
				gridBagConstraints36.gridy = 0;
				gridBagConstraints36.gridwidth = 3;
				gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints36.insets = new Insets(0, 0, 4, 0);
				// Set here because this label has no getter; pillarTwoPanel only receives the
				// object.
				fundedQuestionLabel.setText("finanziata interamente con mezzi propri ?");
				// Places pillarTwoPanel in rows 2-3 across eight columns (0-7), between the top
				// note and the 3.1 row.
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.gridwidth = 8;
				gridBagConstraints.gridheight = 2;
				// Where each component lands comes from its constraint's gridx and gridy, not from
				// the order of these add calls.
				detailsPanel.add(getPensionTitleLabel(), gridBagConstraints1);
				detailsPanel.add(getFieldAhv(), gridBagConstraints2);
				detailsPanel.add(getManualButton31(), gridBagConstraints3);
				// First call of getPillarTwoPanel; fundedQuestionLabel was created earlier in this
				// method, which that call relies on.
				detailsPanel.add(getPillarTwoPanel(), gridBagConstraints);
				detailsPanel.add(getManualButton32(), gridBagConstraints4);
				detailsPanel.add(getManualButton33(), gridBagConstraints5);
				detailsPanel.add(getAnnuityTitleLabel(), gridBagConstraints6);
				detailsPanel.add(getFieldRenten(), gridBagConstraints7);
				detailsPanel.add(getFieldEntschaedigung(), gridBagConstraints8);
				detailsPanel.add(getSectionNumber31Label(), gridBagConstraints9);
				detailsPanel.add(getSectionNumber32Label(), gridBagConstraints10);
				detailsPanel.add(getSectionNumber33Label(), gridBagConstraints11);
				detailsPanel.add(getAvsAiLabel(), gridBagConstraints12);
				detailsPanel.add(getComplementaryLabel(), gridBagConstraints13);
				detailsPanel.add(getUnemploymentDailyField(), gridBagConstraints14);
				detailsPanel.add(getSectionNumber34Label(), gridBagConstraints15);
				detailsPanel.add(getManualButton34(), gridBagConstraints16);
				// Sits in column 3, left of ownMaintenanceField in column 4.
				detailsPanel.add(getOwnDetailsButton(), gridBagConstraints17);
				detailsPanel.add(getSectionNumber36Label(), gridBagConstraints18);
				detailsPanel.add(getManualButton37(), gridBagConstraints19);
				detailsPanel.add(getFieldAhvWife(), gridBagConstraints20);
				detailsPanel.add(getFieldRentenWife(), gridBagConstraints21);
				// Sits in column 6, left of childMaintenanceField in column 7.
				detailsPanel.add(getChildDetailsButton(), gridBagConstraints22);
				detailsPanel.add(getOwnLabel(), gridBagConstraints23);
				detailsPanel.add(getChildrenLabel(), gridBagConstraints24);
				detailsPanel.add(getFieldEntschaedigungWife(), gridBagConstraints25);
				detailsPanel.add(getUnemploymentDailyWifeField(), gridBagConstraints26);
				detailsPanel.add(getOwnMaintenanceField(), gridBagConstraints27);
				detailsPanel.add(getChildMaintenanceField(), gridBagConstraints28);
				// Nested caption panel for row 12; it takes the fill-and-weight constraints so it
				// can grow with the grid.
				detailsPanel.add(getReceivedMaintenancePanel(), gridBagConstraints29);
				detailsPanel.add(getLossOfEarningsPanel(), gridBagConstraints30);
				detailsPanel.add(getManualButton35(), gridBagConstraints31);
				detailsPanel.add(getSectionNumber35Label(), gridBagConstraints32);
				detailsPanel.add(getLossOfSicknessLabel(), gridBagConstraints33);
				detailsPanel.add(getFieldSickCompensation(), gridBagConstraints34);
				detailsPanel.add(getFieldSickCompensationWife(), gridBagConstraints35);
				// Goes through the getter, which returns the already assigned detailsPanel instead
				// of building a new one.
				getDetailsPanel().add(getAmountsNoteLabel(), gridBagConstraints36);
			} catch (Throwable e) {
				// Any throwable from the adds above, including one from getPillarTwoPanel, which
				// has no catch of its own, ends here and is ignored.
				handleError(e);
			}
		}
		return detailsPanel;
	}

	/**
	 * This method initializes lossOfEarningsInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getLossOfEarningsInfoButton() {
		// Info popup for the 3.4 caption; built lazily and cached like the other info buttons.
		if (lossOfEarningsInfoButton == null) {
			try {
				lossOfEarningsInfoButton = new IFInfoButton();
				lossOfEarningsInfoButton.setName("PerditaGuadagnoInfo");
				lossOfEarningsInfoButton.setToolTipText("Informazioni dettagliate...");
				lossOfEarningsInfoButton.setTitle("Indennit\u00e0 per perdita di guadagno");
				// Tells the user which daily allowances belong here, such as disability, sickness,
				// accident and unemployment insurance, and that only amounts not on the salary
				// certificate count.
				lossOfEarningsInfoButton.setInfo("Indennit\u00e0 giornaliere da assicurazioni di invalidit\u00e0, malattia e infortuni, contro la disoccupazione, ecc. (se non comprese nel certificato di salario)");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return lossOfEarningsInfoButton;
	}

	/**
	 * This method initializes pensionTitleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPensionTitleLabel() {
		// Caption for the 3.1 row, placed in row 4, column 2.
		if (pensionTitleLabel == null) {
			try {
				pensionTitleLabel = new JLabel();
				pensionTitleLabel.setName("Text1");
				pensionTitleLabel.setText("Pensioni della previdenza professionale (2. e 3. pilastro)");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return pensionTitleLabel;
	}

	/**
	 * This method initializes annuityTitleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAnnuityTitleLabel() {
		// Caption for the 3.3 row, placed in row 7, column 2.
		if (annuityTitleLabel == null) {
			try {
				annuityTitleLabel = new JLabel();
				annuityTitleLabel.setName("Text3");
				annuityTitleLabel.setText("Rendite vitalizie e altre rendite");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return annuityTitleLabel;
	}

	/**
	 * This method initializes lossOfSicknessLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLossOfSicknessLabel() {
		// Caption for the 3.5 row, placed in row 9, column 2.
		if (lossOfSicknessLabel == null) {
			try {
				lossOfSicknessLabel = new JLabel();
				lossOfSicknessLabel.setName("Text31");
				lossOfSicknessLabel.setText("Indennit\u00e0 giornaliera per malattia e infortuni");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return lossOfSicknessLabel;
	}

	/**
	 * Handle error; errors are ignored.
	 * @param t
	 */
	@Override
	protected void handleError(Throwable t) {
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Configures the base panel, adds the form, then wires the detail buttons; called once
		// from the constructor.
		try {
			setHelpText("Note");
			setFooterText("NotaPensioni");
			setName("EinkuenfteSozialVersicherung");
			setTitle("Reddito da pensioni, rendite e assegni");
			// Makes the section a fixed part of the page rather than one the user can fold away.
			setCollapsible(false);
			// Adding the top panel is what builds the whole form through the chain of lazy
			// getters.
			add(getTopPanel(), BorderLayout.CENTER);
		} catch (Throwable e) {
			handleError(e);
		}

		// Registered after the try block so the buttons are wired even if the setup above failed;
		// the getters return the instances already placed in the grid.
		getOwnDetailsButton().addActionListener(this);
		getChildDetailsButton().addActionListener(this);
	}

	/**
	 * Handles the two detail commands set on the buttons and hands every other command to the base
	 * class.
	 */
	@Override
	public void executeCommand(Component comp, String command, Object data) {
		// The constant is tested first, so a null command compares unequal and reaches the base
		// class.
		if ("EIGEN_DETAILS".equals(command)) {
			// A new details panel and dialog are created on every click, so nothing is kept
			// between openings except the model.
			final IFDialog d = WizardFormDialog.createFromPanel(new ESVAlimenteEigen(), getParentFrame());
			// Passing this panel's model lets the dialog work on the same data the amount fields
			// are bound to.
			d.setModel2(getModel());
			d.setVisible(true);
		}
		else if ("KINDER_DETAILS".equals(command)) {
			final IFDialog d = WizardFormDialog.createFromPanel(new ESVAlimenteKinder(), getParentFrame());
			d.setModel2(getModel());
			d.setVisible(true);
		}
		else {
			// Without this delegation any other command the base class handles would be lost.
			super.executeCommand(comp, command, data);
		}
	}

		/**
		 * This method initializes taxpayerPensionCheckBox	
		 * 	
		 * @return com.calbetra.swing.IFCheckBox	
		 */
		private IFCheckBox getTaxpayerPensionCheckBox() {
			// Unlike the other getters, this one has no try/catch, so a failure here propagates to
			// getPillarTwoPanel and from there to the catch in getDetailsPanel.
			if (taxpayerPensionCheckBox == null) {
				taxpayerPensionCheckBox = new IFCheckBox();
				// Answer to the first federal-tax question for the taxpayer; placed in column 7 of
				// pillarTwoPanel.
				taxpayerPensionCheckBox.setModelId("F12_3IFDRenditeContribuente");
				taxpayerPensionCheckBox.setUpdateMode(3);
				taxpayerPensionCheckBox.setMargin(new Insets(0, 0, 0, 0));
			}
			return taxpayerPensionCheckBox;
		}

		/**
		 * This method initializes spousePensionCheckBox	
		 * 	
		 * @return com.calbetra.swing.IFCheckBox	
		 */
		private IFCheckBox getSpousePensionCheckBox() {
			// Spouse answer to the first federal-tax question; placed in column 8 of
			// pillarTwoPanel.
			if (spousePensionCheckBox == null) {
				spousePensionCheckBox = new IFCheckBox();
				spousePensionCheckBox.setModelId("F12_3IFDRenditeMoglie");
				spousePensionCheckBox.setUpdateMode(3);
				spousePensionCheckBox.setMargin(new Insets(0, 0, 0, 0));
			}
			return spousePensionCheckBox;
		}

		/**
		 * This method initializes taxpayerFundedCheckBox	
		 * 	
		 * @return com.calbetra.swing.IFCheckBox	
		 */
		private IFCheckBox getTaxpayerFundedCheckBox() {
			// Taxpayer answer to the funding question in row 3 of pillarTwoPanel.
			if (taxpayerFundedCheckBox == null) {
				taxpayerFundedCheckBox = new IFCheckBox();
				taxpayerFundedCheckBox.setModelId("F12_3IFDFinanziataContribuente");
				taxpayerFundedCheckBox.setUpdateMode(3);
				taxpayerFundedCheckBox.setMargin(new Insets(0, 0, 0, 0));
			}
			return taxpayerFundedCheckBox;
		}

		/**
		 * This method initializes spouseFundedCheckBox	
		 * 	
		 * @return com.calbetra.swing.IFCheckBox	
		 */
		private IFCheckBox getSpouseFundedCheckBox() {
			// Spouse answer to the funding question in row 3 of pillarTwoPanel.
			if (spouseFundedCheckBox == null) {
				spouseFundedCheckBox = new IFCheckBox();
				spouseFundedCheckBox.setModelId("F12_3IFDFinanziataMoglie");
				spouseFundedCheckBox.setUpdateMode(3);
				spouseFundedCheckBox.setMargin(new Insets(0, 0, 0, 0));
			}
			return spouseFundedCheckBox;
		}

		/**
		 * This method initializes pillarTwoInfoButton	
		 * 	
		 * @return com.calbetra.swing.IFInfoButton	
		 */
		private IFInfoButton getPillarTwoInfoButton() {
			// Unlike the other info buttons it gets no tooltip; its popup explains the
			// federal-only treatment of the pillar-two pension.
			if (pillarTwoInfoButton == null) {
				pillarTwoInfoButton = new IFInfoButton();
				// States two taxable rates for federal direct tax only: 60% if fully and 80% if
				// partly funded by the taxpayer. The checkboxes here only record the answers, and
				// no rate is applied in this class.
				pillarTwoInfoButton.setInfo("Per la sola imposta federale diretta:\n\nLe rendite provenienti dalla previdenza professionale (II pilastro) fondate su un rapporto previdenziale esistente al 31.12.1986 e decorrenti prima dell'1.1.2002 sono imponibili come segue:\n\n- finanziate interamente dal contribuente: imponibile al 60%\n- finanziate parzialmente dal contribuente: imponibile all'80%\n\nIl calcolo della deduzione viene eseguito automaticamente dal programma");
				pillarTwoInfoButton.setTitle("Rendite II pilastro");
			}
			return pillarTwoInfoButton;
		}

		/**
		 * This method initializes pillarTwoPanel	
		 * 	
		 * @return javax.swing.JPanel	
		 */
		private JPanel getPillarTwoPanel() {
			// Builds a small grid: column 2 the federal-only note, column 3 the question text over
			// rows 1-3, column 6 the info button, and columns 7 and 8 the taxpayer and spouse
			// headings and checkboxes.
			if (pillarTwoPanel == null) {
				// These locals reuse numbers from getDetailsPanel but are separate objects that
				// apply only to this panel.
				final GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 3;
				gridBagConstraints15.insets = new Insets(0, 0, 4, 4);
				gridBagConstraints15.anchor = GridBagConstraints.WEST;
				gridBagConstraints15.gridy = 2;
				// Second line of the first question, in row 2 under pillarTwoLabel.
				existingContractLabel = new JLabel();
				existingContractLabel.setText("su un rapporto di previdenza esistente al 31.12.1986?");
				federalOnlyLabel = new JLabel();
				final GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				pillarTwoLabel = new JLabel();
				final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				pillarTwoPanel = new JPanel();
				// Columns 0, 1, 4 and 5 stay empty; GridBagLayout gives empty columns no width, so
				// the numbering leaves no visible gaps.
				pillarTwoPanel.setLayout(new GridBagLayout());
				gridBagConstraints3.gridx = 3;
				gridBagConstraints3.gridy = 3;
				gridBagConstraints3.gridwidth = 3;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
				gridBagConstraints2.gridx = 3;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				// First line of the first question, in row 1; existingContractLabel continues it
				// in row 2.
				pillarTwoLabel.setText("rendita II pilastro decorrente prima del 1.1.2002 e basata");
				gridBagConstraints6.gridx = 6;
				gridBagConstraints6.gridy = 1;
				// The info button spans rows 1-2 so it lines up with the two-line first question.
				gridBagConstraints6.gridheight = 2;
				gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
				gridBagConstraints7.gridx = 7;
				gridBagConstraints7.gridy = 0;
				gridBagConstraints7.weightx = 1.0;
				gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints7.insets = new Insets(0, 0, 4, 8);
				gridBagConstraints9.gridx = 7;
				// Anchored north so the checkbox lines up with the first line of the two-row
				// question it answers.
				gridBagConstraints9.anchor = GridBagConstraints.NORTH;
				gridBagConstraints9.gridheight = 2;
				gridBagConstraints9.gridy = 1;
				gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
				gridBagConstraints10.gridx = 7;
				gridBagConstraints10.gridy = 3;
				gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
				gridBagConstraints11.gridx = 8;
				gridBagConstraints11.gridy = 0;
				gridBagConstraints11.weightx = 1.0;
				gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
				gridBagConstraints12.gridx = 8;
				gridBagConstraints12.gridheight = 2;
				gridBagConstraints12.anchor = GridBagConstraints.NORTH;
				gridBagConstraints12.gridy = 1;
				gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
				gridBagConstraints13.gridx = 8;
				gridBagConstraints13.gridy = 3;
				gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
				gridBagConstraints14.gridx = 2;
				gridBagConstraints14.gridy = 1;
				gridBagConstraints14.anchor = GridBagConstraints.WEST;
				gridBagConstraints14.insets = new Insets(0, 0, 0, 4);
				federalOnlyLabel.setText("Solo per l'imposta federale diretta:");
				// This field comes from getDetailsPanel; it is the funding question in row 3,
				// spanning three columns.
				pillarTwoPanel.add(fundedQuestionLabel, gridBagConstraints3);
				pillarTwoPanel.add(pillarTwoLabel, gridBagConstraints2);
				pillarTwoPanel.add(getPillarTwoInfoButton(), gridBagConstraints6);
				pillarTwoPanel.add(getTaxpayerLabel(), gridBagConstraints7);
				pillarTwoPanel.add(getTaxpayerPensionCheckBox(), gridBagConstraints9);
				pillarTwoPanel.add(getTaxpayerFundedCheckBox(), gridBagConstraints10);
				pillarTwoPanel.add(getSpouseLabel(), gridBagConstraints11);
				pillarTwoPanel.add(getSpousePensionCheckBox(), gridBagConstraints12);
				pillarTwoPanel.add(getSpouseFundedCheckBox(), gridBagConstraints13);
				// The federal-only note sits left of the question in row 1, marking both questions
				// as federal tax only.
				pillarTwoPanel.add(federalOnlyLabel, gridBagConstraints14);
				pillarTwoPanel.add(existingContractLabel, gridBagConstraints15);
			}
			return pillarTwoPanel;
		}

}
