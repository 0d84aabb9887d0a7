/*
 * A Swing form panel for disability-related costs. It shows five yes/no questions, an expenses
 * table, a cost-share amount with its description, and a total, each bound to a model id. The
 * constructor builds the layout from lazy getters. Once a model is attached, afterModelSet
 * registers this panel as listener on F62_BehTableEnable, adds the table's four columns and sets
 * the table's first enabled state. After that, valueChanged keeps the enabled state in step with
 * that value, disconnect removes the listener, and validateMandatory requires a person on every
 * stored row of an enabled table.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Behinderungsbedingte Kosten / Effektive Kosten
 */

public class BehinderungsKosten extends FormMainPanel implements ValueChangedListener {

	/**
	 * Each component field stays null until its getter first runs. The getter then creates and
	 * configures it once and returns that same instance on later calls, so layout code can call a
	 * getter more than once without making duplicates.
	 */
	private IFPanel doctorPanel = null;
	private JLabel doctorLabel = null;
	private IFInfoButton infoButton = null;
	private IFCheckBox helplessCheckBox = null;
	private IFCheckBox ivCheckBox = null;
	private IFCheckBox aidsCheckBox = null;
	private IFCheckBox homeCheckBox = null;
	private IFCheckBox doctorQuestionnaireCheckBox = null;
	private TableEditorPanel expensesTable = null;
	private IFPanel totalPanel = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private IFPanel checkBoxPanel = null;
	private IFPanel questionPanel = null;
	private JLabel ivLabel = null;
	private JLabel helplessLabel = null;
	private JLabel aidsLabel = null;
	private JLabel homeLabel = null;
	private JLabel shareLabel = null;
	private IFIntegerField shareField = null;
	private IFTextField shareTextField = null;
	/**
	 * This is the default constructor
	 */
	public BehinderungsKosten() {
		// Only the model-independent layout is built here. The table columns and their enabled
		// state need model values, so they wait for afterModelSet.
		super();
		initLayout();
	}

	/**
	 * Lays out the main grid. The question labels (column 0) and the answer check boxes (column 2)
	 * share rows 1 to 5, so each question stays level with its box. The expenses table sits in row
	 * 6 and the share/total panel in row 7, both spanning all three columns.
	 */
	private void initLayout() {
		GridBagConstraints questionPanelConstraints = new GridBagConstraints();
		GridBagConstraints checkBoxPanelConstraints = new GridBagConstraints();
		GridBagConstraints infoButtonConstraints = new GridBagConstraints();
		GridBagConstraints expensesTableConstraints = new GridBagConstraints();
		GridBagConstraints totalPanelConstraints = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		expensesTableConstraints.gridx = 0;
		expensesTableConstraints.gridy = 6;
		expensesTableConstraints.weightx = 1.0;
		expensesTableConstraints.fill = GridBagConstraints.BOTH;
		expensesTableConstraints.gridwidth = 3;
		expensesTableConstraints.insets = new Insets(0, 0, 4, 0);
		totalPanelConstraints.gridx = 0;
		totalPanelConstraints.gridy = 7;
		totalPanelConstraints.gridwidth = 3;
		totalPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		infoButtonConstraints.gridx = 1;
		infoButtonConstraints.gridy = 1;
		infoButtonConstraints.gridheight = 5;
		infoButtonConstraints.anchor = GridBagConstraints.NORTH;
		infoButtonConstraints.insets = new Insets(0, 0, 32, 16);
		checkBoxPanelConstraints.gridx = 2;
		checkBoxPanelConstraints.gridy = 1;
		checkBoxPanelConstraints.gridheight = 5;
		checkBoxPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		checkBoxPanelConstraints.insets = new Insets(0, 0, 32, 0);
		checkBoxPanelConstraints.weightx = 1.0;
		questionPanelConstraints.gridx = 0;
		questionPanelConstraints.gridy = 1;
		questionPanelConstraints.gridheight = 5;
		// The 32-pixel bottom inset, also used for the check box panel, leaves a gap between the
		// question block and the table below.
		questionPanelConstraints.insets = new Insets(0, 0, 32, 16);
		questionPanelConstraints.anchor = GridBagConstraints.WEST;
		questionPanelConstraints.fill = GridBagConstraints.VERTICAL;
		this.setTitle("Behinderungsbedingte Kosten / Effektive Kosten");
		// Each add call goes through a lazy getter, so the subpanels and their child components
		// are created here on first use.
		this.add(getExpensesTable(), expensesTableConstraints);
		this.add(getTotalPanel(), totalPanelConstraints);
		this.add(getCheckBoxPanel(), checkBoxPanelConstraints);
		this.add(getQuestionPanel(), questionPanelConstraints);
	}

	/**
	 * This method initializes doctorPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getDoctorPanel() {
		// Builds the fifth question row: the questionnaire label with its info button to the
		// right. It is placed in the question panel at the same row index as the questionnaire
		// check box in the check box panel.
		if (doctorPanel == null) {
			doctorLabel = new JLabel();
			GridBagConstraints doctorConstraints = new GridBagConstraints();
			GridBagConstraints doctorInfoConstraints = new GridBagConstraints();
			doctorPanel = new IFPanel();
			doctorPanel.setLayout(new GridBagLayout());
			doctorLabel.setText("Ihr Arzt hat den Ärztefragebogen ausgefüllt");
			doctorConstraints.gridy = 0;
			doctorConstraints.gridx = 0;
			doctorConstraints.anchor = GridBagConstraints.WEST;
			doctorConstraints.insets = new Insets(0, 0, 0, 4);
			doctorInfoConstraints.gridx = 1;
			doctorInfoConstraints.gridy = 0;
			doctorPanel.add(doctorLabel, doctorConstraints);
			doctorPanel.add(getInfoButton(), doctorInfoConstraints);
		}
		return doctorPanel;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Der Fragebogen kann bei dem Gemeindesteueramt bezogen resp. auf der Homepage der Kantonalen Steuerverwaltung (www.sz.ch/steuern) heruntergeladen werden.");
			infoButton.setIconSize(0);
		}
		return infoButton;
	}

	/**
	 * This method initializes helplessCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getHelplessCheckBox() {
		// Like the other four answer boxes, this one is bound by model id with update mode 3 and
		// shows "Ja". Its margin is zeroed so the box height stays close to the label rows it must
		// line up with.
		if (helplessCheckBox == null) {
			helplessCheckBox = new IFCheckBox();
			helplessCheckBox.setMargin(new Insets(0, 0, 0, 0));
			helplessCheckBox.setModelId("F62_BezugHilflos02");
			helplessCheckBox.setUpdateMode(3);
			helplessCheckBox.setText("Ja");
		}
		return helplessCheckBox;
	}

	/**
	 * This method initializes ivCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getIvCheckBox() {
		// Same setup as the other answer boxes, bound to F62_BezugIV02. It is placed in row 0,
		// level with the first question label.
		if (ivCheckBox == null) {
			ivCheckBox = new IFCheckBox();
			ivCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivCheckBox.setModelId("F62_BezugIV02");
			ivCheckBox.setUpdateMode(3);
			ivCheckBox.setText("Ja");
		}
		return ivCheckBox;
	}

	/**
	 * This method initializes aidsCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getAidsCheckBox() {
		if (aidsCheckBox == null) {
			aidsCheckBox = new IFCheckBox();
			aidsCheckBox.setMargin(new Insets(0, 0, 0, 0));
			aidsCheckBox.setModelId("F62_BezugHilfsmittel02");
			aidsCheckBox.setUpdateMode(3);
			aidsCheckBox.setText("Ja");
		}
		return aidsCheckBox;
	}

	/**
	 * This method initializes homeCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getHomeCheckBox() {
		if (homeCheckBox == null) {
			homeCheckBox = new IFCheckBox();
			homeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			homeCheckBox.setModelId("F62_BezugHeim02");
			homeCheckBox.setUpdateMode(3);
			homeCheckBox.setText("Ja");
		}
		return homeCheckBox;
	}

	/**
	 * This method initializes doctorQuestionnaireCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getDoctorQuestionnaireCheckBox() {
		// Answer box for the questionnaire question, bound to F62_BezugAerztebogen02. It lines up
		// with the doctor panel in row 4.
		if (doctorQuestionnaireCheckBox == null) {
			doctorQuestionnaireCheckBox = new IFCheckBox();
			doctorQuestionnaireCheckBox.setMargin(new Insets(0, 0, 0, 0));
			doctorQuestionnaireCheckBox.setModelId("F62_BezugAerztebogen02");
			doctorQuestionnaireCheckBox.setUpdateMode(3);
			doctorQuestionnaireCheckBox.setText("Ja");
		}
		return doctorQuestionnaireCheckBox;
	}

	/**
	 * This method initializes expensesTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getExpensesTable() {
		if (expensesTable == null) {
			expensesTable = new TableEditorPanel();
			// The rule in this text is not computed here. The table only follows the model value
			// F62_BehTableEnable, in afterModelSet and in valueChanged.
			expensesTable.setInfoText("Behinderungsbedingte Kosten können geltend gemacht werden, wenn mindestens eine der obigen Fragen mit Ja beantwortet wird.");
			expensesTable.setModelId2("F62_BehKostenTable");
			expensesTable.setUpdateMode2(3);
		}
		return expensesTable;
	}

	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getTotalPanel() {
		// Row 0 holds the share label, a description text field and the share amount. Row 1 holds
		// the total label, spanning columns 0 and 1, and the total field in column 2.
		if (totalPanel == null) {
			GridBagConstraints shareFieldConstraints = new GridBagConstraints();
			shareFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			shareFieldConstraints.gridy = 0;
			shareFieldConstraints.insets = new Insets(0, 4, 4, 0);
			shareFieldConstraints.weightx = 1.0;
			shareFieldConstraints.gridx = 1;
			GridBagConstraints shareTextfieldConstraints = new GridBagConstraints();
			shareTextfieldConstraints.fill = GridBagConstraints.NONE;
			shareTextfieldConstraints.gridy = 0;
			shareTextfieldConstraints.anchor = GridBagConstraints.EAST;
			shareTextfieldConstraints.insets = new Insets(0, 4, 4, 0);
			shareTextfieldConstraints.gridx = 2;
			GridBagConstraints shareLabelConstraints = new GridBagConstraints();
			shareLabelConstraints.gridx = 0;
			shareLabelConstraints.anchor = GridBagConstraints.WEST;
			shareLabelConstraints.insets = new Insets(0, 4, 0, 4);
			shareLabelConstraints.gridy = 0;
			shareLabel = new JLabel();
			shareLabel.setText("Kostenbeteiligung durch");
			totalLabel = new JLabel();
			GridBagConstraints totalLabelConstraints = new GridBagConstraints();
			GridBagConstraints spareConstraints = new GridBagConstraints();
			GridBagConstraints totalFieldConstraints = new GridBagConstraints();
			totalPanel = new IFPanel();
			totalPanel.setLayout(new GridBagLayout());
			totalLabel.setText("Total effektiv behinderungsbedingte Mehrkosten");
			totalLabelConstraints.gridy = 1;
			totalLabelConstraints.gridwidth = 2;
			totalLabelConstraints.gridx = 0;
			totalLabelConstraints.anchor = GridBagConstraints.WEST;
			totalLabelConstraints.weightx = 1.0;
			totalLabelConstraints.insets = new Insets(0, 0, 0, 4);
			spareConstraints.gridx = 1;
			spareConstraints.gridy = 0;
			spareConstraints.anchor = GridBagConstraints.EAST;
			spareConstraints.insets = new Insets(0, 0, 0, 2);
			totalFieldConstraints.gridx = 2;
			totalFieldConstraints.gridy = 1;
			totalFieldConstraints.anchor = GridBagConstraints.EAST;
			totalFieldConstraints.insets = new Insets(0, 0, 0, 0);
			totalPanel.add(totalLabel, totalLabelConstraints);
			totalPanel.add(getTotalField(), totalFieldConstraints);
			totalPanel.add(shareLabel, shareLabelConstraints);
			// The integer share field gets the column-2 constraints, so its amount sits
			// right-aligned above the total field. The description text field gets the column-1
			// constraints, which stretch horizontally.
			totalPanel.add(getShareField(), shareTextfieldConstraints);
			totalPanel.add(getShareTextField(), shareFieldConstraints);
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			// An eight-column width, the same as the share field, keeps the two amount fields the
			// same width in column 2.
			totalField.setColumns(8);
			totalField.setModelId("F62_TotBehKostenTable02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * Steps run in this order: spouse data is loaded, the enable listener is registered, then the
	 * columns are added. The display order of the columns is the order they are added: date, kind
	 * of cost, person, amount. The enabled state is set last, after every column exists.
	 */
	protected void afterModelSet() {

		// This runs before addPersonColumn reads first names from getModel3(), so the person
		// choices are built after this load.
		DialogUtilities.loadSpouseData(getModel3());

		// keep the table's enabled state in sync with F62_BehTableEnable
		getModel().findElement("F62_BehTableEnable").addValueChangedListener(this);
		
		getExpensesTable().addColumn(
				new DateTableColumn(
						"Zahlungs-\ndatum",
						"F62_BehKostenDatum",
						8));
		getExpensesTable().addColumn(
				new TextColumn( "Art der angefallenen Kosten nach Abzug\nallfälliger Versicherungsleistungen", "F62_BehKostenArt", 30));
		
		addPersonColumn();
		
		getExpensesTable().addColumn(
				new IntegerColumn( "Betrag", "F62_BehKostenBetrag02", 8));
		// Only Boolean.TRUE enables the table. A null, FALSE or any other value leaves it
		// disabled. Later changes arrive through valueChanged.
		getExpensesTable().setEnabled(
				Boolean.TRUE.equals(
				getModel3().getValue(
				"F62_BehTableEnable")));
				
	}

	/**
	 * Builds the person choices in a fixed order: K1_Vorname, K1_VornameEF, the children's names,
	 * then "Dritte". Null names are skipped. For example, with K1_AnzKinderEffektiv 2 and a null
	 * name in child row 1, the list is the two first names, the row-0 child name and "Dritte".
	 */
	private void addPersonColumn() {
		ComboColumn personColumn =
		new ComboColumn("für wen","F62_BehKostenPerson",100);

		Object v0 = getModel3().getValue("K1_Vorname");
		Object v1 = getModel3().getValue("K1_VornameEF");

		if (v0 != null)
			personColumn.addEntry(v0.toString());
		if (v1 != null)
			personColumn.addEntry(v1.toString());
		
		// The cast requires the element under K1_KinderTable to be an IFTableModel. Any other type
		// throws ClassCastException here.
		IFTableModel model = (IFTableModel)getModel().findElement("K1_KinderTable");
		int nameCol = model.getColumnIndex("K1_KINAM");
		
		// The loop bound comes from K1_AnzKinderEffektiv, not from the children table's own row
		// count. The bound is evaluated again on every pass.
		for (int i=0;i<NumberMath.toInt(getModel3().getValue(
				"K1_AnzKinderEffektiv"));i++) {
			
			if (model.getValue(i, nameCol) != null)
				
				personColumn.addEntry(model.getValue(i, nameCol).toString());	
			
		}
		// "Dritte" is always the last entry, whatever names came before it.
		personColumn.addEntry("Dritte");
		
		// Editable lets the user type a person who is not in the list.
		personColumn.setEditable(true);
		// The column is added as mandatory, so the inherited validation applies to it as well as
		// the per-row check in validateMandatory.
		getExpensesTable().addMandatoryColumn(
				personColumn);
	}

	/**
	 * This method initializes checkBoxPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getCheckBoxPanel() {
		if (checkBoxPanel == null) {
			checkBoxPanel = new IFPanel();
			GridBagConstraints ivCheckConstraints = new GridBagConstraints();
			GridBagConstraints helplessCheckConstraints = new GridBagConstraints();
			GridBagConstraints aidsCheckConstraints = new GridBagConstraints();
			GridBagConstraints homeCheckConstraints = new GridBagConstraints();
			GridBagConstraints doctorCheckConstraints = new GridBagConstraints();
			checkBoxPanel.setLayout(new GridBagLayout());
			ivCheckConstraints.gridx = 0;
			ivCheckConstraints.gridy = 0;
			helplessCheckConstraints.gridx = 0;
			helplessCheckConstraints.gridy = 1;
			helplessCheckConstraints.insets = new Insets(0, 0, 2, 0);
			aidsCheckConstraints.gridx = 0;
			aidsCheckConstraints.gridy = 2;
			aidsCheckConstraints.insets = new Insets(0, 0, 2, 0);
			homeCheckConstraints.gridx = 0;
			homeCheckConstraints.gridy = 3;
			homeCheckConstraints.insets = new Insets(0, 0, 2, 0);
			doctorCheckConstraints.gridx = 0;
			doctorCheckConstraints.gridy = 4;
			doctorCheckConstraints.insets = new Insets(0, 0, 0, 0);
			checkBoxPanel.add(getIvCheckBox(), ivCheckConstraints);
			checkBoxPanel.add(getHelplessCheckBox(), helplessCheckConstraints);
			checkBoxPanel.add(getAidsCheckBox(), aidsCheckConstraints);
			checkBoxPanel.add(getHomeCheckBox(), homeCheckConstraints);
			checkBoxPanel.add(getDoctorQuestionnaireCheckBox(), doctorCheckConstraints);
		}
		return checkBoxPanel;
	}

	/**
	 * This method initializes questionPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getQuestionPanel() {
		// Builds the four question labels (rows 0 to 3) and the doctor panel (row 4), in the same
		// row order as the check box panel. The weighty of 1.0 on every row spreads them evenly
		// across the vertically filled panel.
		if (questionPanel == null) {
			questionPanel = new IFPanel();
			ivLabel = new JLabel();
			helplessLabel = new JLabel();
			aidsLabel = new JLabel();
			homeLabel = new JLabel();
			GridBagConstraints ivLabelConstraints = new GridBagConstraints();
			GridBagConstraints helplessLabelConstraints = new GridBagConstraints();
			GridBagConstraints aidsLabelConstraints = new GridBagConstraints();
			GridBagConstraints homeLabelConstraints = new GridBagConstraints();
			GridBagConstraints doctorPanelConstraints = new GridBagConstraints();
			questionPanel.setLayout(new GridBagLayout());
			ivLabelConstraints.gridx = 0;
			ivLabelConstraints.gridy = 0;
			ivLabelConstraints.anchor = GridBagConstraints.WEST;
			ivLabelConstraints.insets = new Insets(0, 0, 2, 0);
			ivLabelConstraints.weighty = 1.0;
			ivLabelConstraints.weightx = 1.0;
			ivLabel.setText("Sie sind BezügerIn von Leistungen der Invalidenversicherung");
			helplessLabelConstraints.gridx = 0;
			helplessLabelConstraints.gridy = 1;
			helplessLabelConstraints.anchor = GridBagConstraints.WEST;
			helplessLabelConstraints.insets = new Insets(0, 0, 2, 0);
			helplessLabelConstraints.weighty = 1.0;
			helplessLabelConstraints.weightx = 1.0;
			helplessLabel.setText("Sie sind BezügerIn von Hilflosenentschädigungen");
			aidsLabelConstraints.gridx = 0;
			aidsLabelConstraints.gridy = 2;
			aidsLabelConstraints.anchor = GridBagConstraints.WEST;
			aidsLabelConstraints.insets = new Insets(0, 0, 2, 0);
			aidsLabelConstraints.weighty = 1.0;
			aidsLabelConstraints.weightx = 1.0;
			aidsLabel.setText("Sie beziehen Hilfsmittel gemäss AHVG, UVG oder MVG");
			homeLabelConstraints.gridx = 0;
			homeLabelConstraints.gridy = 3;
			homeLabelConstraints.anchor = GridBagConstraints.WEST;
			homeLabelConstraints.insets = new Insets(0, 0, 2, 0);
			homeLabelConstraints.weighty = 1.0;
			homeLabelConstraints.weightx = 1.0;
			homeLabel.setText("Sie sind Heimbewohner mit BESA-Stufe 2-4");
			doctorPanelConstraints.gridx = 0;
			doctorPanelConstraints.gridy = 4;
			doctorPanelConstraints.anchor = GridBagConstraints.WEST;
			doctorPanelConstraints.insets = new Insets(0, 0, 0, 0);
			doctorPanelConstraints.weighty = 1.0;
			doctorPanelConstraints.weightx = 1.0;
			questionPanel.add(ivLabel, ivLabelConstraints);
			questionPanel.add(helplessLabel, helplessLabelConstraints);
			questionPanel.add(aidsLabel, aidsLabelConstraints);
			questionPanel.add(homeLabel, homeLabelConstraints);
			questionPanel.add(getDoctorPanel(), doctorPanelConstraints);
		}
		return questionPanel;
	}

	/**
	 * The event source is cast to ValueModel, so this listener only works on value
	 * containers such as F62_BehTableEnable. As in afterModelSet, only Boolean.TRUE enables the
	 * table.
	 */
	public void valueChanged(ValueChangedEvent evt) {
		// The value is read from the source model, not from the event object.
		getExpensesTable().setEnabled(
			Boolean.TRUE.equals(
			((ValueModel)(evt.getSource())).getCurrentValue()));
	}
	
	/**
	 * Removes the listener added in afterModelSet before the inherited disconnect runs.
	 */
	public void disconnect() {
		// The listener is removed first, so no enable change reaches this panel once the inherited
		// disconnect has run. The same element id as in afterModelSet must be used.
		getModel().findElement("F62_BehTableEnable").
		removeValueChangedListener(this);
		super.disconnect();
	}


	/**
	 * Before the inherited checks run, every stored row of an enabled expenses table must name a
	 * person. On the first row without one, a message is shown and false is returned, so
	 * super.validateMandatory() is skipped. While the table is disabled, this per-row check is skipped
	 * entirely.
	 */
	public boolean validateMandatory() {
		if (getExpensesTable().isEnabled()) {
			IFTableModel model = getExpensesTable().getModel();
			int perCol = model.getColumnIndex("F62_BehKostenPerson");
			// Stored rows are the table rows minus the working rows, and only indices 0 to
			// stRowCount-1 are checked. For example, 5 rows with 1 working row means rows 0 to 3
			// are checked and row 4 is skipped.
			int stRowCount = model.getRowCount() - model.getWorkingRowCount();
			for (int row = 0; row < stRowCount; row++) {
				Object pval = model.getValue(row, perCol);
				// Only null or the empty string count as missing. A string of spaces passes this
				// check.
				if (pval == null || "".equals(pval)) {
					Alert.showInfo(
							this,
							"Bitte tragen Sie in jeder Zeile die Person ein, für welche die Kosten geltend gemacht werden.");
					return false;
				}
			}
		}
		// While the table is disabled, this inherited call is the only validation.
		return super.validateMandatory();
	}

	/**
	 * This method initializes shareField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getShareField() {
		// The amount of the cost share, bound to F62_KostenbeteiligungDurch. Its description is
		// kept in F62_KostenbeteiligungDurchBezeichnung by the text field below.
		if (shareField == null) {
			shareField = new IFIntegerField();
			shareField.setColumns(8);
			shareField.setUpdateMode(3);
			shareField.setModelId("F62_KostenbeteiligungDurch");
		}
		return shareField;
	}

	/**
	 * This method initializes shareTextField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getShareTextField() {
		// Free-text description shown next to the share amount. Its ten-column width is the
		// preferred width, and it stretches to fill column 1.
		if (shareTextField == null) {
			shareTextField = new IFTextField();
			shareTextField.setColumns(10);
			shareTextField.setModelId("F62_KostenbeteiligungDurchBezeichnung");
			shareTextField.setUpdateMode(3);
		}
		return shareTextField;
	}
}
