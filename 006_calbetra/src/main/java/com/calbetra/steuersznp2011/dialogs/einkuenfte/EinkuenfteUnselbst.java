/*
 * Shows the employment-income page of a tax form: one column for the first person and, when there
 * is a spouse, a second column with the same controls. The amount fields are read-only and bound
 * to model ids. Each entry button opens an AngabenEinkuenfte sub-dialog on the same model. When
 * that sub-dialog is accepted, the matching field's mandatory flag is recomputed from whether the
 * first row of its table is filled. afterModelSet must run once a model is attached, since it sets
 * the person headers, spouse visibility, mandatory flags and initial focus. validateMandatory
 * checks only the two main income fields and asks the user whether to continue when one is
 * missing.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Components are created lazily by private getters, so each getter returns the same instance on
 * every call and the layout code may call them in any order. husbandLabel and wifeLabel are the
 * exceptions: initialize builds them directly.
 */
public class EinkuenfteUnselbst extends FormDialog {
	private IFInfoButton mainInfoButton = null;
	private IFInfoButton sideInfoButton = null;
	private JLabel sideLabel = null;
	private JLabel mainLabel = null;
	private JPanel incomePanel = null;
	private IFIntegerField mainIncomeField = null;
	private IFIntegerField sideIncomeField = null;
	private IFDialogButton mainEntryButton = null;
	private IFDialogButton sideEntryButton = null;
	private IFIntegerField spouseMainIncomeField = null;
	private IFDialogButton spouseMainEntryButton = null;
	private IFIntegerField spouseSideIncomeField = null;
	private IFDialogButton spouseSideEntryButton = null;
	/**
	 * Built in initialize rather than by a getter, so it is already set when getIncomePanel and
	 * getSpouseSectionPanel add it. afterModelSet later replaces its text and font.
	 */
	private JLabel wifeLabel = null;
	private JLabel husbandLabel = null;
	private JLabel pensionLabel = null;
	/**
	 * Two Ja/Nein radio groups, each bound to its own deduction model id; spouseDeductionPanel
	 * sits in the spouse column.
	 */
	private IFRadioPanel spouseDeductionPanel = null;
	private IFRadioPanel deductionPanel = null;
	private IFRadioButton deductionNoButton = null;
	private IFRadioButton deductionYesButton = null;
	private IFRadioButton spouseDeductionNoButton = null;
	private IFRadioButton spouseDeductionYesButton = null;
	/**
	 * Spouse column. It spans rows 1 to 4 of incomePanel, and afterModelSet passes it to
	 * DialogUtilities.showIfMarried.
	 */
	private JPanel spouseSectionPanel = null;
	private IFPlaceholderPanel pensionPanel = null;

	/**
	 * This is the default constructor
	 */
	public EinkuenfteUnselbst() {
		super();
		// initialize builds and lays out every component at construction, when no model is
		// attached yet, so everything that reads the model waits for afterModelSet.
		initialize();
	}

	/**
	 * This method initializes mainEntryButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getMainEntryButton() {
		// The action command HAUPT is the string handleCommand matches to open the main-income
		// sub-dialog for the first person; NEBEN below opens the side-income one.
		if (mainEntryButton == null) {
			mainEntryButton = new IFDialogButton();
			mainEntryButton.setName("ErfassungH");
			mainEntryButton.setText("");
			// Empty text and zero margins keep the button as small as its content allows.
			mainEntryButton.setMargin(new Insets(0, 0, 0, 0));
			mainEntryButton.setActionCommand("HAUPT");
			// setDefaultCapable(false) keeps this button from becoming the root pane's default
			// button, so pressing Enter does not open the sub-dialog.
			mainEntryButton.setDefaultCapable(false);
		}
		return mainEntryButton;
	}

	/**
	 * This method initializes sideEntryButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getSideEntryButton() {
		if (sideEntryButton == null) {
			sideEntryButton = new IFDialogButton();
			sideEntryButton.setName("ErfassungN");
			sideEntryButton.setText("");
			sideEntryButton.setMargin(new Insets(0, 0, 0, 0));
			sideEntryButton.setActionCommand("NEBEN");
			sideEntryButton.setDefaultCapable(false);
		}
		return sideEntryButton;
	}

	/**
	 * This method initializes mainIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMainIncomeField() {
		if (mainIncomeField == null) {
			// The field is set non-editable, so the amount is only shown here. It is entered in
			// the sub-dialog opened by mainEntryButton, and updateMandatoryFlag decides whether
			// validateMandatory insists on it.
			mainIncomeField = new IFIntegerField();
			mainIncomeField.setName("HauptErwerb02");
			// Black disabled text keeps the amount readable if the field is ever disabled.
			mainIncomeField.setDisabledTextColor(Color.black);
			mainIncomeField.setColumns(8);
			mainIncomeField.setEditable(false);
			mainIncomeField.setModelId("K2_NETTOII02");
			mainIncomeField.setUpdateMode(3);
			mainIncomeField.setEditable(false);
		}
		return mainIncomeField;
	}

	/**
	 * This method initializes mainInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getMainInfoButton() {
		if (mainInfoButton == null) {
			// The button has no text and is not registered with the dialog's listener in
			// initialize; its help string is attached with setInfoText below.
			mainInfoButton = new IFInfoButton();
			mainInfoButton.setName("InfoButtonHaupterwerb1");
			mainInfoButton.setText("");
			mainInfoButton.setActionCommand("HAUPTINFO");
			mainInfoButton.setMargin(new Insets(0, 0, 0, 0));
			mainInfoButton.setInfoText(
					"Einzutragen ist der Nettolohn II gem\u00E4ss Lohnausweis.\n" +
					"\n" +
					"Beispiel: Zum Hauptberuf z\u00E4hlt auch eine Hausfrau, " +
					"welche gelegentlich im Verkauf t\u00E4tig ist sowie " +
					"der Selbstst\u00E4ndige, welcher nebenbei noch ein " +
					"unselbstst\u00E4ndiges Einkommen erzielt.");
		}
		return mainInfoButton;
	}

	/**
	 * This method initializes sideInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getSideInfoButton() {
		if (sideInfoButton == null) {
			sideInfoButton = new IFInfoButton();
			sideInfoButton.setName("InfoButtonNebenerwerb1");
			sideInfoButton.setText("");
			sideInfoButton.setActionCommand("NEBENINFO");
			sideInfoButton.setMargin(new Insets(0, 0, 0, 0));
			sideInfoButton.setInfoText(
					"Hier ist das unselbstst\u00E4ndige " +
					"Erwerbseinkommen einzutragen, das " +
					"nicht mit dem Hauptberuf zusammenh\u00E4ngt " +
					"(Beispiel: Eine hauptberufliche kaufm\u00E4nnische " +
					"Angestellte arbeitet abends nebenbei im Service).");
		}
		return sideInfoButton;
	}

	/**
	 * This method initializes sideLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSideLabel() {
		if (sideLabel == null) {
			sideLabel = new JLabel();
			sideLabel.setName("JLabel211");
			sideLabel.setText("Nebenerwerb");
		}
		return sideLabel;
	}

	/**
	 * This method initializes mainLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMainLabel() {
		if (mainLabel == null) {
			mainLabel = new JLabel();
			mainLabel.setName("JLabel22");
			mainLabel.setText("Haupterwerb");
		}
		return mainLabel;
	}

	/**
	 * This method initializes sideIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSideIncomeField() {
		if (sideIncomeField == null) {
			sideIncomeField = new IFIntegerField();
			sideIncomeField.setName("NebenErwerb02");
			sideIncomeField.setDisabledTextColor(Color.black);
			sideIncomeField.setEditable(false);
			sideIncomeField.setColumns(8);
			sideIncomeField.setModelId("K2_NEBENUS02");
			sideIncomeField.setUpdateMode(3);
			sideIncomeField.setEditable(false);
		}
		return sideIncomeField;
	}

	/**
	 * This method initializes incomePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getIncomePanel() {
		if (incomePanel == null) {
			// Grid of incomePanel: column 0 holds the row captions, column 1 the info buttons,
			// column 3 the amounts, column 4 the entry buttons and column 5 the spouse column. Row
			// 1 holds the person header, row 2 the pension question with its radio panel, row 3
			// main income and row 4 side income.
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 5;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.fill = GridBagConstraints.BOTH;
			// gridheight 4 lets the spouse panel cover rows 1 to 4, so its own rows 0 to 3 sit
			// beside the first person's header, pension, main and side rows.
			gridBagConstraints26.gridheight = 4;
			gridBagConstraints26.gridy = 1;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.insets = new Insets(0, 8, 0, 2);
			gridBagConstraints25.gridy = 2;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 8, 8, 4);
			gridBagConstraints24.gridwidth = 2;
			gridBagConstraints24.gridy = 2;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.gridy = 1;
			incomePanel = new JPanel();
			incomePanel.setName("USEinkuenftePanel");
			incomePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// Only column 0 has weight, so any extra width goes to the caption column and the
			// other columns stay at their preferred size.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(4, 8, 1, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 1, 10);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 1, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 1, 2);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 10);
			incomePanel.add(getMainLabel(), gridBagConstraints1);
			incomePanel.add(getMainInfoButton(), gridBagConstraints2);
			incomePanel.add(getMainEntryButton(), gridBagConstraints3);
			incomePanel.add(getMainIncomeField(), gridBagConstraints4);
			incomePanel.add(getSideLabel(), gridBagConstraints5);
			incomePanel.add(getSideEntryButton(), gridBagConstraints6);
			incomePanel.add(getSideIncomeField(), gridBagConstraints7);
			incomePanel.add(getSideInfoButton(), gridBagConstraints8);
			// husbandLabel is read from the field, not through a getter, so initialize must create
			// it before calling getIncomePanel; adding a null component here would make
			// Container.add throw.
			incomePanel.add(husbandLabel, gridBagConstraints22);
			// This is the same label instance that getPensionPanel hands to the placeholder in the
			// spouse column.
			incomePanel.add(getPensionLabel(), gridBagConstraints24);
			incomePanel.add(getDeductionPanel(), gridBagConstraints25);
			incomePanel.add(getSpouseSectionPanel(), gridBagConstraints26);
		}
		return incomePanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		// The header labels are created before getIncomePanel runs at the end of this method,
		// because the panel builders add these two fields directly.
		husbandLabel = new JLabel();
		husbandLabel.setText("Ehemann / Alleinstehende(r)");
		wifeLabel = new JLabel();
		wifeLabel.setText("Ehefrau");
		gridBagConstraints9.insets = new Insets(0, 0, 13, 0);
		gridBagConstraints9.gridy = 2;
		// ipadx adds 140 pixels to the minimum width given to incomePanel inside the fixed 639 by
		// 145 dialog size set below.
		gridBagConstraints9.ipadx = 140;
		gridBagConstraints9.gridx = 0;
		this.setLayout(new GridBagLayout());
		setHeading(
				"A.  Eink\u00FCnfte aus unselbstst\u00E4ndiger Erwerbst\u00E4tigkeit");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setSize(new Dimension(639, 145));
		setNotesCategory("Hauptnotizen");
		setNotesKey("Notzi_UEEinkommen");
		this.setName("EinkuenfteUnselbst");
		setScrollable(false);
		setTitle("Eink\u00FCnfte aus unselbstst\u00E4ndiger T\u00E4tigkeit");
		this.add(getIncomePanel(), gridBagConstraints9);
		// The dialog itself listens to the four entry buttons; their action commands are the
		// strings handleCommand dispatches on.
		getMainEntryButton().addActionListener(this);
		getSideEntryButton().addActionListener(this);
		getSpouseMainEntryButton().addActionListener(this);
		getSpouseSideEntryButton().addActionListener(this);
		
		// With the dialog as focus cycle root, Tab traversal stays among its own components and
		// follows the policy set below.
		setFocusCycleRoot(true);

		// focus order within this dialog
		JComponent[] focusComponents = new JComponent[] {
				getDeductionYesButton(),
				getDeductionNoButton(),
				getMainEntryButton(),
				getSideEntryButton(),
				getSpouseDeductionYesButton(),
				getSpouseDeductionNoButton(),
				getSpouseMainEntryButton(),
				getSpouseSideEntryButton() };
		
		// The policy receives the array in Tab order: the first person's Ja, Nein, main entry and
		// side entry, then the same four for the spouse. The read-only amount fields and the info
		// buttons are not in the list.
		setFocusTraversalPolicy(new SZFocusTraversalPolicy(this, focusComponents));
	}

	@Override
	public void afterModelSet() {
		// Loads the marital data from the newly attached model, before the title, wife-name and
		// spouse lookups below.
		DialogUtilities.loadMaritalData(getModel());
		husbandLabel.setFont(AppFonts.getBoldFont());
		wifeLabel.setFont(AppFonts.getBoldFont());
		// These replace the fixed texts set in initialize.
		husbandLabel.setText(DialogUtilities.getFirstPersonTitle());
		wifeLabel.setText(DialogUtilities.getWifeName());
		
		// Each amount field is mandatory only if the first row of its table is filled, so a page
		// with no entries passes validateMandatory without the warning.
		updateMandatoryFlag("K2_HEAufstellung", getMainIncomeField());
		updateMandatoryFlag("K2_NEAufstellung", getSideIncomeField());
		
		// The spouse flags are recomputed only when hasSpouse is true; otherwise those two fields
		// keep their previous mandatory state.
		DialogUtilities.showIfMarried(getSpouseSectionPanel());
		if (DialogUtilities.hasSpouse() == true) {
			updateMandatoryFlag("K2_EFHEAufstellung", getSpouseMainIncomeField());
			updateMandatoryFlag("K2_EFNEAufstellung", getSpouseSideIncomeField());
		}

		// Focus is requested on the first person's Ja button, the first entry in the Tab order,
		// after the events already queued on the event dispatch thread have been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getDeductionYesButton().grabFocus();
			}
		});
	}

	@Override
	public boolean validateMandatory() {
		boolean incomplete = false;
		// to be displayed in MessageBox:
		String message = "Sie haben mindestens ein obligatorisches Feld nicht ausgef\u00FCllt. "+
		"M\u00F6chten Sie trotzdem weiterfahren?";
		IFComponent missingComponent = null;  // will point to the first missing component
		
		// Check mandatory fields...
		// main income
		missingComponent = getMainIncomeField();
		// incomplete becomes true only when the field is mandatory and its value is null. For
		// example, mandatory with null gives true, optional with null gives false, and mandatory
		// with 1000 gives false.
		incomplete = ((incomplete == false) && (( ! missingComponent.isMandatory()) || (missingComponent.getValue() != null))) ? false : true;
		// there is spouse information
		if ((DialogUtilities.hasSpouse()) && (incomplete == false)) {
			// check that spouse has main income filled
			missingComponent = getSpouseMainIncomeField();
			// The spouse field is checked only when the first person's field passed, so
			// missingComponent still points to the first person's field if that one failed. The
			// side income fields are never checked here.
			incomplete = ((incomplete == false) && (( ! missingComponent.isMandatory()) || (missingComponent.getValue() != null))) ? false : true;
		}
		
		// ...all done. Did we find any missing values?
		if (incomplete == true)
		{
			// set focus on the first missing mandatory field
			if (missingComponent != null) {
				showComponent((Component)missingComponent);
			}			

			//Incomplete Input
			if (MessageBox.showQuestion(this, 
					"Unvollst\u00E4ndige Eingabe", 
					message)) {
				// If showQuestion returns true, validateMandatory also returns true despite the
				// gap; any other answer returns false.
				return(true);
			} else {
				return (false);
			}							
		} else {
			// tab completion successfully checked
			return (incomplete == false);
		}

	}
	
	@Override
	public void handleCommand(Component comp, String command, Object argument) {
		// All four branches follow one pattern. A new AngabenEinkuenfte dialog gets a type
		// property (haupt, neben, efhaupt or efneben) and shares this dialog's model through
		// setModel2. After it is accepted, the matching amount field's mandatory flag is
		// recomputed from its table.
		if (command.equals("HAUPT")) { // event handling for button ErfassungH
			IFDialog dialog = DialogFactory.create(new AngabenEinkuenfte(), getParentFrame());
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			hashtable.put("type", "haupt");
			dialog.setProperties(hashtable);
			dialog.setModel2(getModel());
			// getAccepted is read right after setVisible, so this relies on setVisible returning
			// only once the sub-dialog is closed.
			dialog.setVisible(true);
			// A cancelled sub-dialog leaves the mandatory flag as it was.
			if (dialog.getAccepted()) // call filed update only if changes have been made
			{
				updateMandatoryFlag("K2_HEAufstellung", getMainIncomeField());	
			}
		} else if (command.equals("NEBEN")) { // event handling for button ErfassungN
			IFDialog dialog = DialogFactory.create(new AngabenEinkuenfte(), getParentFrame());
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			hashtable.put("type", "neben");
			dialog.setProperties(hashtable);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) // call filed update only if changes have been made
			{
				updateMandatoryFlag("K2_NEAufstellung", getSideIncomeField());		
			}
		} else if (command.equals("EFHAUPT")) { // event handling for button ErfassungEFH
			IFDialog dialog = DialogFactory.create(new AngabenEinkuenfte(), getParentFrame());
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			hashtable.put("type", "efhaupt");
			dialog.setProperties(hashtable);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) // call filed update only if changes have been made
			{
				updateMandatoryFlag("K2_EFHEAufstellung", getSpouseMainIncomeField());		
			}
		} else if (command.equals("EFNEBEN")) { // event handling for button ErfassungEFN
			IFDialog dialog = DialogFactory.create(new AngabenEinkuenfte(), getParentFrame());
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			hashtable.put("type", "efneben");
			dialog.setProperties(hashtable);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted()) // call filed update only if changes have been made
			{
				updateMandatoryFlag("K2_EFNEAufstellung", getSpouseSideIncomeField());
			}
		} else {
			// Commands not matched above are passed on to FormDialog.
			super.handleCommand(comp, command, argument);			
		}
	}
	

	/**
	 * tableId must name a model element that is an IFTableModel, or the cast throws
	 * ClassCastException. Only row 0 is inspected, so with row 0 empty the field stays optional
	 * even if later rows hold entries.
	 */
	private void updateMandatoryFlag(String tableId, IFComponent incomeField) {
		// set sub dialog filed state to optional if the first row is empty
		// otherwise the filed is mandatory
		final IFTableModel incomeTable = (IFTableModel)getModel().findElement(tableId);
		final boolean optional = incomeTable.rowEmpty(0);
		incomeField.setMandatory(( ! optional));
	}
	
	
	/**
	 * This method initializes spouseMainIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSpouseMainIncomeField() {
		if (spouseMainIncomeField == null) {
			// Same read-only setup as mainIncomeField, but bound to K2_EFNETTOII02.
			// validateMandatory checks it only when hasSpouse is true.
			spouseMainIncomeField = new IFIntegerField();
			spouseMainIncomeField.setName("EFHauptErwerb02");
			spouseMainIncomeField.setEditable(false);
			spouseMainIncomeField.setColumns(8);
			spouseMainIncomeField.setModelId("K2_EFNETTOII02");
			spouseMainIncomeField.setUpdateMode(3);
			spouseMainIncomeField.setDisabledTextColor(Color.black);
			spouseMainIncomeField.setEditable(false);
		}
		return spouseMainIncomeField;
	}

	/**
	 * This method initializes spouseMainEntryButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getSpouseMainEntryButton() {
		if (spouseMainEntryButton == null) {
			// EFHAUPT here and EFNEBEN below route to the spouse branches of handleCommand.
			spouseMainEntryButton = new IFDialogButton();
			spouseMainEntryButton.setName("ErfassungEFH");
			spouseMainEntryButton.setMargin(new Insets(0, 0, 0, 0));
			spouseMainEntryButton.setText("");
			spouseMainEntryButton.setDefaultCapable(false);
			spouseMainEntryButton.setActionCommand("EFHAUPT");
		}
		return spouseMainEntryButton;
	}

	
	/**
	 * This method initializes spouseSideIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSpouseSideIncomeField() {
		if (spouseSideIncomeField == null) {
			// Bound to K2_EFNEBENUS02; like the first person's side field, validateMandatory does
			// not check it.
			spouseSideIncomeField = new IFIntegerField();
			spouseSideIncomeField.setName("EFNebenErwerb02");
			spouseSideIncomeField.setEditable(false);
			spouseSideIncomeField.setColumns(8);
			spouseSideIncomeField.setModelId("K2_EFNEBENUS02");
			spouseSideIncomeField.setUpdateMode(3);
			spouseSideIncomeField.setDisabledTextColor(Color.black);
			spouseSideIncomeField.setEditable(false);
		}
		return spouseSideIncomeField;
	}

	/**
	 * This method initializes spouseSideEntryButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getSpouseSideEntryButton() {
		if (spouseSideEntryButton == null) {
			spouseSideEntryButton = new IFDialogButton();
			spouseSideEntryButton.setName("ErfassungEFN");
			spouseSideEntryButton.setMargin(new Insets(0, 0, 0, 0));
			spouseSideEntryButton.setText("");
			spouseSideEntryButton.setDefaultCapable(false);
			spouseSideEntryButton.setActionCommand("EFNEBEN");
		}
		return spouseSideEntryButton;
	}
 
	@Override
	public void onFormDataChanged(ExtendedFormData pretoken) {
		// Each time the form data changes, the ids F41_MAuto and F41_FAuto are added as shadowed
		// ids on the passed ExtendedFormData, which is changed in place.
		pretoken.addShadowedId("F41_MAuto");
		pretoken.addShadowedId("F41_FAuto");
	}

	
	/**
	 * This method initializes deductionNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getDeductionNoButton() {
		if (deductionNoButton == null) {
			deductionNoButton = new IFRadioButton();
			deductionNoButton.setName("IFRadioButton1");
			deductionNoButton.setMargin(new Insets(0, 0, 0, 0));
			deductionNoButton.setText("Nein");
		}
		return deductionNoButton;
	}


	/**
	 * This method initializes deductionYesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getDeductionYesButton() {
		if (deductionYesButton == null) {
			deductionYesButton = new IFRadioButton();
			deductionYesButton.setName("IFRadioButton");
			// The Yes button keeps a 2-pixel right margin that No lacks, leaving a gap between
			// them because Yes sits to the left.
			deductionYesButton.setMargin(new Insets(0, 0, 0, 2));
			deductionYesButton.setText("Ja");
		}
		return deductionYesButton;
	}


	/**
	 * This method initializes spouseDeductionNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getSpouseDeductionNoButton() {
		if (spouseDeductionNoButton == null) {
			spouseDeductionNoButton = new IFRadioButton();
			spouseDeductionNoButton.setName("IFRadioButton1");
			spouseDeductionNoButton.setMargin(new Insets(0, 0, 0, 0));
			spouseDeductionNoButton.setText("Nein");
		}
		return spouseDeductionNoButton;
	}


	/**
	 * This method initializes spouseDeductionYesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getSpouseDeductionYesButton() {
		if (spouseDeductionYesButton == null) {
			spouseDeductionYesButton = new IFRadioButton();
			spouseDeductionYesButton.setName("IFRadioButton");
			spouseDeductionYesButton.setMargin(new Insets(0, 0, 0, 2));
			spouseDeductionYesButton.setText("Ja");
		}
		return spouseDeductionYesButton;
	}


	/**
	 * This method initializes spouseDeductionPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getSpouseDeductionPanel() {
		if (spouseDeductionPanel == null) {
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.NONE;
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridy = 0;
			gridBagConstraints28.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints282 = new GridBagConstraints();
			gridBagConstraints282.fill = GridBagConstraints.NONE;
			gridBagConstraints282.gridx = 2;
			gridBagConstraints282.gridy = 0;
			gridBagConstraints282.insets = new Insets(0, 0, 0, 0);

			spouseDeductionPanel = new IFRadioPanel();
			spouseDeductionPanel.setLayout(new GridBagLayout());
			// The model id K2_EFSaeule2Abgezogen02 is set on the panel, not on its buttons.
			spouseDeductionPanel.setUpdateMode(3);
			spouseDeductionPanel.setValueType(0);
			spouseDeductionPanel.setDefaultSelection(0);
			spouseDeductionPanel.setModelId("K2_EFSaeule2Abgezogen02");
			// Nein is added first but placed at gridx 2, and Ja at gridx 1, so Ja shows left of
			// Nein. deductionPanel uses the same arrangement, which matches the Tab order of Ja
			// before Nein.
			spouseDeductionPanel.add(getSpouseDeductionNoButton(), gridBagConstraints282);
			spouseDeductionPanel.add(getSpouseDeductionYesButton(), gridBagConstraints28);
		}
		return spouseDeductionPanel;
	}


	/**
	 * This method initializes deductionPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getDeductionPanel() {
		if (deductionPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridwidth = 1;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			deductionPanel = new IFRadioPanel();
			deductionPanel.setLayout(new GridBagLayout());
			deductionPanel.setUpdateMode(3);
			deductionPanel.setDefaultSelection(0);
			deductionPanel.setValueType(0);
			// Bound to K2_Saeule2Abgezogen02, the first person's counterpart of the spouse
			// deduction panel.
			deductionPanel.setModelId("K2_Saeule2Abgezogen02");
			deductionPanel.add(getDeductionNoButton(), gridBagConstraints15);
			deductionPanel.add(getDeductionYesButton(), gridBagConstraints20);
		}
		return deductionPanel;
	}

	/**
	 * This method initializes spouseSectionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpouseSectionPanel() {
		if (spouseSectionPanel == null) {
			// Spouse grid: row 0 holds the wife header, row 1 the spouse radio panel and
			// pensionPanel, row 2 the main amount and its entry button, and row 3 the side amount
			// and its entry button. Amounts are in column 0, anchored east; buttons are in column
			// 1.
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 1;
			gridBagConstraints33.gridy = 1;
			gridBagConstraints33.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.anchor = GridBagConstraints.EAST;
			gridBagConstraints30.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.insets = new Insets(0, 0, 1, 8);
			gridBagConstraints29.gridy = 2;
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.insets = new Insets(0, 0, 1, 2);
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.insets = new Insets(0, 8, 0, 2);
			GridBagConstraints gridBagConstraints_efwifelabel = new GridBagConstraints();
			gridBagConstraints_efwifelabel.gridx = 0;
			gridBagConstraints_efwifelabel.anchor = GridBagConstraints.CENTER;
			gridBagConstraints_efwifelabel.gridy = 0;
			
			spouseSectionPanel = new JPanel();
			spouseSectionPanel.setLayout(new GridBagLayout());
			spouseSectionPanel.add(getSpouseSideIncomeField(), gridBagConstraints30);
			spouseSectionPanel.add(getSpouseMainIncomeField(), gridBagConstraints27);
			spouseSectionPanel.add(getSpouseMainEntryButton(), gridBagConstraints29);
			// wifeLabel is added directly, so it must exist before this getter first runs;
			// initialize creates it before getIncomePanel triggers this method.
			spouseSectionPanel.add(wifeLabel, gridBagConstraints_efwifelabel);
			spouseSectionPanel.add(getSpouseDeductionPanel(), gridBagConstraints23);
			spouseSectionPanel.add(getSpouseSideEntryButton(), gridBagConstraints31);
			spouseSectionPanel.add(getPensionPanel(), gridBagConstraints33);
		}
		return spouseSectionPanel;
	}

	/**
	 * This method initializes pensionPanel	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPensionPanel() {
		if (pensionPanel == null) {
			// The placeholder is given the pension label through setComponent with size mode 1.
			// Because getPensionLabel is lazy, this is the same label object placed in row 2 of
			// incomePanel.
			pensionPanel = new IFPlaceholderPanel();
			pensionPanel.setComponent(getPensionLabel());
			pensionPanel.setSizeMode(1);
		}
		return pensionPanel;
	}

	/**
	 * This method initializes pensionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPensionLabel() {
		if (pensionLabel == null) {
			// The HTML text breaks the question over two lines at the br tag.
			pensionLabel = new JLabel("<html>Werden Pensionskassenbeitr\u00E4ge geleistet oder<br>" +
										"auf mindestens einem Lohnausweis abgezogen?</html>") {
				
				// Overriding paint rather than paintComponent also shifts the border and any
				// children, since JComponent.paint draws all of them through this translated
				// Graphics.
				@Override
				public void paint(Graphics g) {
					g.translate(1, 0); // draw the label one pixel to the right
					super.paint(g);
				}
			};
		}
		return pensionLabel;
	}

}
