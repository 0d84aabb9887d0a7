/*
 * Builds a Swing questionnaire form for an heirs' community. The form has a table of heirs with
 * their income and asset shares, plus asset, income and expense amounts, each bound to a model key
 * string. The constructor runs initialize, which builds the whole component tree top-down through
 * lazy getters: each getter creates its component on first call, keeps it in a field and returns
 * that same instance afterwards. After construction, prepareDialog must run to give the heirs
 * table its columns. setDipData switches the visible tab from a "go" parameter, and executeCommand
 * opens one of two detail dialogs on this form's model.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Every component that has a getter is created only inside that getter, behind a null check on its
 * field. Code elsewhere should call the getter rather than read the field, so it never sees a
 * field that is still null. The IFLabel fields and vertretungLabel have no getters and are
 * assigned inside the panel builders that place them.
 */
public class Erbengemeinschaften extends FormMainPanel {

	/**
	 * Heirs table. It is created without columns; its five columns are appended later by
	 * addErbenColumns.
	 */
	private TableEditorPanel erbenTable = null;
	private JPanel contentPane = null;
	private JLabel personaliaLabel = null;
	private JPanel personaliaPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel erbenPage = null;
	private IFLabel infoLabel = null;
	/**
	 * The eight labels from vPercentLabel to eShareFrLabel make up the "Abkürzungen" legend, which
	 * spells out the column headers E%, EFr, V% and VFr of the heirs table.
	 */
	private JLabel vPercentLabel = null;
	private JLabel vShareLabel = null;
	private JLabel vFrLabel = null;
	private JLabel vShareFrLabel = null;
	private JLabel ePercentLabel = null;
	private JLabel eShareLabel = null;
	private JLabel eFrLabel = null;
	private JLabel eShareFrLabel = null;
	private JPanel abbreviationPanel = null;
	private JPanel vermoegenPanel = null;
	private JLabel saldoLabel = null;
	private JLabel saldoEinkLabel = null;
	private JPanel einkommenPanel = null;
	private JPanel aufwendungenPanel = null;
	/**
	 * Read-only integer total in the summary row at the bottom of the form. It is bound to the
	 * model key F112_Reinvermoegen, the same key reinvermoegenField uses on the assets tab, where
	 * it is an IFFloatField with up to three fraction digits.
	 */
	private IFIntegerField vermoegenField = null;
	private IFIntegerField einkommenField = null;
	private JPanel summenPanel = null;
	private JPanel vermoegenTabPanel = null;
	private JPanel aufwendungenTabPanel = null;
	private JPanel einkuenfteTabPanel = null;
	/**
	 * Created inline in getPersonaliaPanel rather than by a getter, so it stays null until that
	 * panel has been built.
	 */
	private JLabel vertretungLabel = null;
	private IFLabel einkGuthabenLabel = null;
	/**
	 * Each float field below pairs with an IFLabel in one row of the assets, income or expenses
	 * panel. The model key set in its getter is the only setting that differs between these
	 * fields.
	 */
	private IFFloatField einkGuthabenField = null;
	private IFLabel einkLiegenschaftenLabel = null;
	private IFLabel einkUebrigeLabel = null;
	private IFFloatField einkLiegenschaftenField = null;
	private IFFloatField einkUebrigeField = null;
	private IFLabel einkTotalLabel = null;
	private IFFloatField einkTotalField = null;
	private IFLabel vermGuthabenLabel = null;
	private IFFloatField aufwVerwaltungField = null;
	private IFLabel aufwVerwaltungLabel = null;
	private IFLabel aufwLiegenschaftenLabel = null;
	private IFLabel aufwSchuldzinsenLabel = null;
	private IFLabel aufwUebrigeLabel = null;
	private IFLabel aufwTotalLabel = null;
	private IFFloatField aufwLiegenschaftenField = null;
	private IFFloatField aufwSchuldzinsenField = null;
	private IFFloatField aufwUebrigeField = null;
	private IFFloatField aufwTotalField = null;
	private IFFloatField vermGuthabenField = null;
	private IFLabel vermLiegenschaftenLabel = null;
	private IFLabel vermUebrigeLabel = null;
	private IFLabel vermTotalLabel = null;
	private IFFloatField vermLiegenschaftenField = null;
	private IFFloatField vermUebrigeField = null;
	private IFFloatField vermTotalField = null;
	private IFFloatField vermSchuldenField = null;
	private IFLabel schuldenLabel = null;
	private IFLabel reinvermoegenLabel = null;
	private IFFloatField reinvermoegenField = null;
	/**
	 * Neither button is given text. The captions placed beside them in getPersonaliaPanel identify
	 * them, and their action commands are the strings executeCommand tests for.
	 */
	private IFDialogButton angabenErblasserButton = null;
	private IFDialogButton angabenErbgemeinschaftButton = null;
	/**
	 * Markable wrapper around the heirs table, carrying its own model key F111_Warning, separate
	 * from the table's key.
	 */
	private IFMarkablePanel erbenWarningPanel = null;
	/**
	 * This is the default constructor
	 */
	public Erbengemeinschaften() {
		super();
		// The complete component tree, including all four tabs and the heirs table shell, exists
		// once this returns, before prepareDialog or setDipData can run on the instance.
		initialize();
	}

	/**
	 * Add the columns of the Erben table
	 */
	private void addErbenColumns() {
		// Columns are appended in this order: name text, income percent, income francs, asset
		// percent, asset francs. Each header uses a newline to split over two lines, and each
		// column names the model key for its cells. The text column gets the size argument 30, the
		// percent columns 4 and the franc columns 7. Existing columns are not cleared first, so
		// each call adds five more.
		getErbenTable().addColumn(new TextAreaColumn("Name, Vorname, Geburtsjahr und\ngenaue Adresse der Erben*", "F111_NameErbe", 30));
		getErbenTable().addColumn(new IntegerColumn("2008\nE%", "F111_AnteilEinkuenfteProzent", 4));
		getErbenTable().addColumn(new IntegerColumn("2008\nEFr", "F111_AnteilEinkuenfte", 7));
		getErbenTable().addColumn(new IntegerColumn("2008\nV%", "F111_AnteilVermoegenProzent", 4));
		getErbenTable().addColumn(new IntegerColumn("2008\nVFr", "F111_AnteilVermoegen", 7));
	}
	/**
	 * This method initializes vermoegenTabPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVermoegenTab() {
		// Wraps the assets panel in a one-cell grid. It uses fill BOTH, weights of 1 and 8-pixel
		// insets, so the panel stretches to fill the tab with a margin around it.
		if (vermoegenTabPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints8.weightx = 1D;
			gridBagConstraints8.weighty = 1D;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridx = 0;
			vermoegenTabPanel = new JPanel();
			vermoegenTabPanel.setName("AktivenTab");
			vermoegenTabPanel.setLayout(new GridBagLayout());
			// This call to getVermoegenTab runs inside its own initialization block. It does not
			// recurse, because the field was assigned above, so the inner call skips the block and
			// returns the new panel. Moving the assignment below this line would cause endless
			// recursion.
			getVermoegenTab().add(getVermoegenPanel(), gridBagConstraints8);
		}
		return vermoegenTabPanel;
	}
	/**
	 * This method initializes saldoLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSaldoLabel() {
		// Caption for vermoegenField; both share row 1 of the summary panel.
		if (saldoLabel == null) {
			saldoLabel = new JLabel();
			saldoLabel.setName("AktPassLabel");
			saldoLabel.setText("Saldo Aktiven und Passiven");
		}
		return saldoLabel;
	}
	/**
	 * This method initializes aufwendungenTabPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAufwendungenTab() {
		// Uses the same one-cell wrapper as the assets tab. The self-call on the add line below is
		// safe for the same reason: the field is set before it.
		if (aufwendungenTabPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			aufwendungenTabPanel = new JPanel();
			aufwendungenTabPanel.setName("AufwendungenTab");
			aufwendungenTabPanel.setLayout(new GridBagLayout());
			getAufwendungenTab().add(getAufwendungenPanel(), gridBagConstraints12);
		}
		return aufwendungenTabPanel;
	}
	/**
	 * This method initializes einkuenfteTabPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getEinkuenfteTab() {
		// Unlike its two sibling tab getters, this one adds to the field directly instead of
		// calling itself. The result is identical, since the field is already assigned at that
		// point.
		if (einkuenfteTabPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			einkuenfteTabPanel = new JPanel();
			einkuenfteTabPanel.setName("EinkuenfteTab");
			einkuenfteTabPanel.setLayout(new GridBagLayout());
			einkuenfteTabPanel.add(getEinkommenPanel(), gridBagConstraints11);
		}
		return einkuenfteTabPanel;
	}
	/**
	 * This method initializes erbenTable
	 *
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getErbenTable() {
		// Only the table shell is configured here. The title is the footnote for the asterisk in
		// the name column header that addErbenColumns adds. setModelId2 gives the list-level key
		// F111_AufstellungErben, while each column carries its own per-cell key.
		if (erbenTable == null) {
			erbenTable = new TableEditorPanel();
			erbenTable.setName("ErbenTable");
			erbenTable.setTitle("* bei Ehefrauen ist zusätzlich der Vorname des Ehemannes anzugeben");
			erbenTable.setModelId2("F111_AufstellungErben");
			// Mode 3 is the same value given to every bound field and the table in this class.
			erbenTable.setUpdateMode2(3);
		}
		return erbenTable;
	}
	/**
	 * This method initializes contentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		// Stacks four components in one column, with placement decided only by the gridy values,
		// not by the order in which constraints are declared. The info label is at row 0, the
		// personal-data panel at row 1, the tab pane at row 2 and the summary panel at row 3.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.insets = new Insets(4, 0, 4, 0);
			// Only the tab pane has a nonzero weighty. When the form grows taller, all extra
			// height goes to the tabs while the other rows keep their preferred height.
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(8, 0, 4, 0);
			gridBagConstraints.weightx = 1.0;
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// GridBagLayout takes a copy of the constraints when a component is added. Changing
			// any of these constraint objects afterwards would not move a component that is
			// already placed.
			contentPane.add(getPersonaliaPanel(), gridBagConstraints);
			contentPane.add(getTabbedPane(), gridBagConstraints1);
			contentPane.add(getInfoLabel(), gridBagConstraints2);
			contentPane.add(getSummenPanel(), gridBagConstraints3);
		}
		return contentPane;
	}
	/**
	 * This method initializes personaliaLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPersonaliaLabel() {
		// Caption shown to the right of angabenErblasserButton in row 0 of the personal-data
		// panel.
		if (personaliaLabel == null) {
			personaliaLabel = new JLabel();
			personaliaLabel.setName("JLabel1");
			personaliaLabel.setText("Personalien des Erblassers");
		}
		return personaliaLabel;
	}
	/**
	 * This method initializes vPercentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVPercentLabel() {
		if (vPercentLabel == null) {
			vPercentLabel = new JLabel();
			vPercentLabel.setName("JLabel10");
			vPercentLabel.setText("V%");
		}
		return vPercentLabel;
	}
	/**
	 * This method initializes vShareLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVShareLabel() {
		if (vShareLabel == null) {
			vShareLabel = new JLabel();
			vShareLabel.setName("JLabel11");
			vShareLabel.setText("Anteil am Vermögen in %");
		}
		return vShareLabel;
	}
	/**
	 * This method initializes vFrLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVFrLabel() {
		if (vFrLabel == null) {
			vFrLabel = new JLabel();
			vFrLabel.setName("JLabel12");
			vFrLabel.setText("VFr");
		}
		return vFrLabel;
	}
	/**
	 * This method initializes vShareFrLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVShareFrLabel() {
		if (vShareFrLabel == null) {
			vShareFrLabel = new JLabel();
			vShareFrLabel.setName("JLabel13");
			vShareFrLabel.setText("Anteil am Vermögen in Franken");
		}
		return vShareFrLabel;
	}
	/**
	 * This method initializes saldoEinkLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSaldoEinkLabel() {
		if (saldoEinkLabel == null) {
			saldoEinkLabel = new JLabel();
			saldoEinkLabel.setName("JLabel14");
			saldoEinkLabel.setText("Saldo Einkünfte und Aufwendungen");
		}
		return saldoEinkLabel;
	}
	/**
	 * This method initializes infoLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoLabel() {
		// Shown at the top of the form with the icon name information2 and centred text.
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel5");
			infoLabel.setIconName("information2");
			infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
			infoLabel.setText("Die hier gemachten Angaben sind rein Informativ.");
		}
		return infoLabel;
	}
	/**
	 * This method initializes ePercentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEPercentLabel() {
		// In the legend grid, E% and EFr sit in column 0 with their descriptions in column 1; the
		// V labels use columns 2 and 3.
		if (ePercentLabel == null) {
			ePercentLabel = new JLabel();
			ePercentLabel.setName("JLabel6");
			ePercentLabel.setText("E%");
		}
		return ePercentLabel;
	}
	/**
	 * This method initializes eShareLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEShareLabel() {
		if (eShareLabel == null) {
			eShareLabel = new JLabel();
			eShareLabel.setName("JLabel7");
			eShareLabel.setText("Anteil am Einkommen in %");
		}
		return eShareLabel;
	}
	/**
	 * This method initializes eFrLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEFrLabel() {
		if (eFrLabel == null) {
			eFrLabel = new JLabel();
			eFrLabel.setName("JLabel8");
			eFrLabel.setText("EFr");
		}
		return eFrLabel;
	}
	/**
	 * This method initializes eShareFrLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEShareFrLabel() {
		if (eShareFrLabel == null) {
			eShareFrLabel = new JLabel();
			eShareFrLabel.setName("JLabel9");
			eShareFrLabel.setText("Anteil am Einkommen in Franken");
		}
		return eShareFrLabel;
	}
	/**
	 * This method initializes personaliaPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonaliaPanel() {
		// Lays out a two-column grid. Row 0 holds the deceased-person button with its caption, and
		// row 5 holds the community button with the representation caption. Rows 1 to 4 contain
		// nothing, and GridBagLayout gives empty rows no height, so the two pairs sit directly one
		// above the other. The 20-pixel bottom inset on row 5 adds space between this block and
		// the tab pane below.
		if (personaliaPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(0, 4, 20, 4);
			gridBagConstraints13.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 0, 20, 0);
			gridBagConstraints4.gridy = 5;
			vertretungLabel = new JLabel();
			vertretungLabel.setText("Vertretung der Erbengemeinschaft");
			personaliaPanel = new JPanel();
			personaliaPanel.setName("JPanel1");
			personaliaPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			personaliaPanel.add(getPersonaliaLabel(), gridBagConstraints);
			personaliaPanel.add(vertretungLabel, gridBagConstraints4);
			personaliaPanel.add(getAngabenErblasserButton(), gridBagConstraints5);
			personaliaPanel.add(getAngabenErbgemeinschaftButton(), gridBagConstraints13);
		}
		return personaliaPanel;
	}
	/**
	 * This method initializes vermoegenPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVermoegenPanel() {
		// Builds the assets form as label and field pairs: labels in column 0, fields in column 1,
		// at rows 2, 3, 6, 9, 10 and 11. Empty rows in between collapse to nothing. The fields
		// have weightx 1 but fill NONE, so column 1 takes the spare width while each field keeps
		// its preferred width, aligned left.
		if (vermoegenPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 11;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			// The debt and net-asset rows use an 8-pixel top inset instead of 1, which opens a gap
			// between the totals block and the entry rows above it.
			gridBagConstraints21.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 11;
			reinvermoegenLabel = new IFLabel();
			// Every amount label on the three amount tabs gets the name KurswertLabel, and every
			// amount field gets KurswertField. Component names therefore do not distinguish them;
			// the field references or their model keys do.
			reinvermoegenLabel.setName("KurswertLabel");
			reinvermoegenLabel.setText("Reinvermögen");
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints19.gridy = 10;
			schuldenLabel = new IFLabel();
			schuldenLabel.setName("KurswertLabel");
			schuldenLabel.setText("Abzüglich Schulden");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.gridy = 10;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 9;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints17.gridx = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints14.gridy = 9;
			vermTotalLabel = new IFLabel();
			vermTotalLabel.setName("KurswertLabel");
			vermTotalLabel.setText("Total Vermögen");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints10.gridy = 6;
			vermUebrigeLabel = new IFLabel();
			vermUebrigeLabel.setName("KurswertLabel");
			vermUebrigeLabel.setText("Übrigen Vermögenswerte");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints9.gridy = 3;
			vermLiegenschaftenLabel = new IFLabel();
			vermLiegenschaftenLabel.setName("KurswertLabel");
			vermLiegenschaftenLabel.setText("Liegenschaften");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			// These constraints set no anchor, so this first label is centred within column 0. The
			// labels below are anchored WEST. Column 0 is as wide as its widest label.
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints7.gridy = 2;
			vermGuthabenLabel = new IFLabel();
			vermGuthabenLabel.setName("KurswertLabel");
			vermGuthabenLabel.setText("Guthaben und Wertschriften");
			vermoegenPanel = new JPanel();
			vermoegenPanel.setName("JPanel2");
			vermoegenPanel.setLayout(new GridBagLayout());
			vermoegenPanel.add(vermGuthabenLabel, gridBagConstraints7);
			vermoegenPanel.add(getVermGuthabenField(), gridBagConstraints6);
			vermoegenPanel.add(vermLiegenschaftenLabel, gridBagConstraints9);
			vermoegenPanel.add(vermUebrigeLabel, gridBagConstraints10);
			vermoegenPanel.add(vermTotalLabel, gridBagConstraints14);
			vermoegenPanel.add(getVermLiegenschaftenField(), gridBagConstraints15);
			vermoegenPanel.add(getVermUebrigeField(), gridBagConstraints16);
			vermoegenPanel.add(getVermTotalField(), gridBagConstraints17);
			vermoegenPanel.add(getVermSchuldenField(), gridBagConstraints18);
			vermoegenPanel.add(schuldenLabel, gridBagConstraints19);
			vermoegenPanel.add(reinvermoegenLabel, gridBagConstraints20);
			vermoegenPanel.add(getReinvermoegenField(), gridBagConstraints21);
		}
		return vermoegenPanel;
	}
	/**
	 * This method initializes abbreviationPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAbkuerzungenPanel() {
		// Builds the legend as a two-row, four-column grid. Columns 0 and 1 pair E% and EFr with
		// their meanings, and columns 2 and 3 do the same for V% and VFr. The 20-pixel right inset
		// after column 1 separates the two halves. Only column 3 has weightx, so any extra width
		// goes to the far right.
		if (abbreviationPanel == null) {
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Abkürzungen");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(2, 4, 3, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(2, 0, 3, 20);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 4, 6, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 6, 20);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(2, 0, 3, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(2, 0, 3, 6);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 6, 6);
			abbreviationPanel = new JPanel();
			abbreviationPanel.setName("JPanel3");
			abbreviationPanel.setBorder(border);
			abbreviationPanel.setLayout(new GridBagLayout());
			// Each getAbkuerzungenPanel call on these lines returns the field assigned above, so
			// it acts as a plain reference to the new panel.
			getAbkuerzungenPanel().add(getEPercentLabel(), gridBagConstraints24);
			getAbkuerzungenPanel().add(getEShareLabel(), gridBagConstraints23);
			getAbkuerzungenPanel().add(getEFrLabel(), gridBagConstraints22);
			getAbkuerzungenPanel().add(getEShareFrLabel(), gridBagConstraints8);
			getAbkuerzungenPanel().add(getVPercentLabel(), gridBagConstraints3);
			getAbkuerzungenPanel().add(getVShareLabel(), gridBagConstraints2);
			getAbkuerzungenPanel().add(getVFrLabel(), gridBagConstraints1);
			getAbkuerzungenPanel().add(getVShareFrLabel(), gridBagConstraints);
		}
		return abbreviationPanel;
	}
	/**
	 * This method initializes einkommenPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getEinkommenPanel() {
		// Builds the income form: three entry rows at rows 0, 2 and 3, then the total at row 4
		// with an 8-pixel top gap. Row 1 is unused and collapses.
		if (einkommenPanel == null) {
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridy = 4;
			gridBagConstraints34.weightx = 1.0;
			gridBagConstraints34.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridx = 1;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridy = 4;
			einkTotalLabel = new IFLabel();
			einkTotalLabel.setName("KurswertLabel");
			einkTotalLabel.setText("Total Einkünfte");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridy = 2;
			gridBagConstraints30.weightx = 1.0;
			gridBagConstraints30.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridx = 1;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridy = 3;
			einkUebrigeLabel = new IFLabel();
			einkUebrigeLabel.setName("KurswertLabel");
			einkUebrigeLabel.setText("Übrige Einkünfte");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridy = 2;
			einkLiegenschaftenLabel = new IFLabel();
			einkLiegenschaftenLabel.setName("KurswertLabel");
			einkLiegenschaftenLabel.setText("Einkünfte aus Liegenschaften");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			einkGuthabenLabel = new IFLabel();
			einkGuthabenLabel.setName("KurswertLabel");
			einkGuthabenLabel.setText("Einkünfte aus Guthaben und Wertschriften");
			einkommenPanel = new JPanel();
			einkommenPanel.setName("JPanel5");
			einkommenPanel.setLayout(new GridBagLayout());
			einkommenPanel.add(einkGuthabenLabel, gridBagConstraints7);
			einkommenPanel.add(getEinkGuthabenField(), gridBagConstraints20);
			einkommenPanel.add(einkLiegenschaftenLabel, gridBagConstraints28);
			einkommenPanel.add(einkUebrigeLabel, gridBagConstraints29);
			einkommenPanel.add(getEinkLiegenschaftenField(), gridBagConstraints30);
			einkommenPanel.add(getEinkUebrigeField(), gridBagConstraints31);
			einkommenPanel.add(einkTotalLabel, gridBagConstraints33);
			einkommenPanel.add(getEinkTotalField(), gridBagConstraints34);
		}
		return einkommenPanel;
	}
	/**
	 * This method initializes aufwendungenPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAufwendungenPanel() {
		// Builds the expenses form: four entry rows at rows 1 to 4, then the total at row 5, set
		// apart by an 8-pixel top inset. Row 0 is empty. Fields and labels are added in mixed
		// order, which does not affect where they appear.
		if (aufwendungenPanel == null) {
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.fill = GridBagConstraints.NONE;
			gridBagConstraints47.gridy = 5;
			gridBagConstraints47.weightx = 1.0;
			gridBagConstraints47.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints47.anchor = GridBagConstraints.WEST;
			gridBagConstraints47.gridx = 1;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.fill = GridBagConstraints.NONE;
			gridBagConstraints46.gridy = 4;
			gridBagConstraints46.weightx = 1.0;
			gridBagConstraints46.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.gridx = 1;
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.fill = GridBagConstraints.NONE;
			gridBagConstraints45.gridy = 3;
			gridBagConstraints45.weightx = 1.0;
			gridBagConstraints45.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.gridx = 1;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.fill = GridBagConstraints.NONE;
			gridBagConstraints44.gridy = 2;
			gridBagConstraints44.weightx = 1.0;
			gridBagConstraints44.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.gridx = 1;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.gridy = 5;
			aufwTotalLabel = new IFLabel();
			aufwTotalLabel.setName("KurswertLabel");
			aufwTotalLabel.setText("Total Abzüge");
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridy = 4;
			aufwUebrigeLabel = new IFLabel();
			aufwUebrigeLabel.setName("KurswertLabel");
			aufwUebrigeLabel.setText("Übrige Abzüge");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 3;
			aufwSchuldzinsenLabel = new IFLabel();
			aufwSchuldzinsenLabel.setName("KurswertLabel");
			aufwSchuldzinsenLabel.setText("Schuldzinsen");
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.gridy = 2;
			aufwLiegenschaftenLabel = new IFLabel();
			aufwLiegenschaftenLabel.setName("KurswertLabel");
			aufwLiegenschaftenLabel.setText("Liegenschaftskosten");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.gridy = 1;
			aufwVerwaltungLabel = new IFLabel();
			aufwVerwaltungLabel.setName("KurswertLabel");
			aufwVerwaltungLabel.setText("Vermögensverwaltungskosten");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.NONE;
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.weightx = 1.0;
			gridBagConstraints38.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.gridx = 1;
			aufwendungenPanel = new JPanel();
			aufwendungenPanel.setName("JPanel6");
			aufwendungenPanel.setLayout(new GridBagLayout());
			aufwendungenPanel.add(getAufwVerwaltungField(), gridBagConstraints38);
			aufwendungenPanel.add(aufwVerwaltungLabel, gridBagConstraints39);
			aufwendungenPanel.add(aufwLiegenschaftenLabel, gridBagConstraints40);
			aufwendungenPanel.add(aufwSchuldzinsenLabel, gridBagConstraints41);
			aufwendungenPanel.add(aufwUebrigeLabel, gridBagConstraints42);
			aufwendungenPanel.add(aufwTotalLabel, gridBagConstraints43);
			aufwendungenPanel.add(getAufwLiegenschaftenField(), gridBagConstraints44);
			aufwendungenPanel.add(getAufwSchuldzinsenField(), gridBagConstraints45);
			aufwendungenPanel.add(getAufwUebrigeField(), gridBagConstraints46);
			aufwendungenPanel.add(getAufwTotalField(), gridBagConstraints47);
		}
		return aufwendungenPanel;
	}
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		// Each tab getter called here builds its whole subtree on this first call.
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// The tab indices fixed here are relied on by setDipData().
			tabbedPane.insertTab("Erben", null, getErbenPage(), null, 0);
			// Inserting at indices 0, 1, 2 and 3 in ascending order gives the same result as
			// appending the tabs one after another.
			tabbedPane.insertTab("Vermögen", null, getVermoegenTab(), null, 1);
			tabbedPane.insertTab("Einkünfte", null, getEinkuenfteTab(), null, 2);
			tabbedPane.insertTab("Aufwendungen", null, getAufwendungenTab(), null, 3);
		}
		return tabbedPane;
	}
	/**
	 * This method initializes erbenPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getErbenPage() {
		// Two rows. The legend sits at the top, anchored left, filled vertically and with 8-pixel
		// insets. Below it, the warning panel holding the table fills all remaining width and
		// height, because of fill BOTH and weights of 1.
		if (erbenPage == null) {
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.gridx = 0;
			gridBagConstraints54.fill = GridBagConstraints.BOTH;
			gridBagConstraints54.weightx = 1.0;
			gridBagConstraints54.weighty = 1.0;
			gridBagConstraints54.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(8, 8, 8, 8);
			erbenPage = new JPanel();
			erbenPage.setName("Page");
			erbenPage.setLayout(new GridBagLayout());
			getErbenPage().add(getAbkuerzungenPanel(), gridBagConstraints4);
			erbenPage.add(getErbenWarningPanel(), gridBagConstraints54);
		}
		return erbenPage;
	}
	/**
	 * This method initializes vermoegenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVermoegenField() {
		// Read-only, 8 columns wide, placed in the summary row next to saldoLabel.
		if (vermoegenField == null) {
			vermoegenField = new IFIntegerField();
			vermoegenField.setName("Vermoegen");
			vermoegenField.setEditable(false);
			vermoegenField.setColumns(8);
			vermoegenField.setModelId("F112_Reinvermoegen");
			vermoegenField.setUpdateMode(3);
		}
		return vermoegenField;
	}
	/**
	 * This method initializes einkommenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEinkommenField() {
		// Read-only integer bound to F112_Reineinkommen. None of the income or expense tab fields
		// in this class uses that key.
		if (einkommenField == null) {
			einkommenField = new IFIntegerField();
			einkommenField.setName("EinkuenfteUndAufwendungen");
			einkommenField.setEditable(false);
			einkommenField.setColumns(8);
			einkommenField.setModelId("F112_Reineinkommen");
			einkommenField.setUpdateMode(3);
		}
		return einkommenField;
	}
	/**
	 * This method initializes summenPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSummenPanel() {
		// Caption and value pairs in rows 1 and 2. Captions in column 0 fill horizontally and take
		// all spare width, while values in column 2 keep their preferred size. Column 1 holds
		// nothing and has zero width. Row 2's weighty gives any extra height to the last row.
		if (summenPanel == null) {
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 2;
			gridBagConstraints52.gridy = 2;
			gridBagConstraints52.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 2;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.weightx = 1.0;
			gridBagConstraints51.weighty = 1.0;
			gridBagConstraints51.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 2;
			gridBagConstraints39.gridy = 1;
			gridBagConstraints39.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			summenPanel = new JPanel();
			summenPanel.setName("SummenPanel");
			summenPanel.setLayout(new GridBagLayout());
			getSummenPanel().add(getSaldoLabel(), gridBagConstraints1);
			getSummenPanel().add(getVermoegenField(), gridBagConstraints39);
			getSummenPanel().add(getSaldoEinkLabel(), gridBagConstraints51);
			getSummenPanel().add(getEinkommenField(), gridBagConstraints52);
		}
		return summenPanel;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizFragErbengemeinschft");
		this.setHelpTopic("beteiligung_an_unverteilten_erbschaften");
		this.setName("Erbengemeinschaften");
		// setSize only gives the panel an initial size; once the panel is in a container, the
		// container's layout manager sets its actual bounds.
		this.setSize(635, 591);
		this.setFormTitle("Fragebogen Erbengemeinschaften");
		// Calling getContentPane here starts the getter chain that creates every component of the
		// form.
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		// The listener registration compiles only because this panel, through FormMainPanel, is an
		// ActionListener. Both buttons already exist at this point, since getContentPane built
		// them via getPersonaliaPanel.
		getAngabenErblasserButton().addActionListener(this);
		getAngabenErbgemeinschaftButton().addActionListener(this);
	}

	/*
	 * Loads the spouse info into the model and adds the columns of the Erben table.
	 */
	public void prepareDialog() {
		// Works on the same form model that executeCommand later hands to the two detail dialogs.
		DialogUtilities.loadSpouseInfo(getFormModel());
		// This is the only place the heirs table gets its columns, so before prepareDialog runs
		// the table shell has none.
		addErbenColumns();
	}

	/*
	 * Selects the tab named by the "go" parameter.
	 */
	public void setDipData(Hashtable parameters) {
		// A null map throws NullPointerException here. A map without "go", or with a value that
		// matches no branch, leaves the current tab selected.
		if(parameters.containsKey("go")) {
			// Putting the constant first means a non-String value for "go" simply matches nothing.
			// The parameter values differ from the tab titles: for example, go=einkommen selects
			// index 2, the Einkünfte tab, and go=abzuege selects index 3, the Aufwendungen tab.
			if("erben".equals(parameters.get("go"))) {
				getTabbedPane().setSelectedIndex(0);
			} else if ("vermoegen".equals(parameters.get("go"))) {
				getTabbedPane().setSelectedIndex(1);
			} else if ("einkommen".equals(parameters.get("go"))) {
				getTabbedPane().setSelectedIndex(2);
			} else if ("abzuege".equals(parameters.get("go"))) {
				getTabbedPane().setSelectedIndex(3);
			}
		}
	}
	/**
	 * This method initializes einkGuthabenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkGuthabenField() {
		// All fifteen amount fields share this setup: up to three fraction digits, 12 columns,
		// update mode 3 and the component name KurswertField. Only the model key differs from
		// field to field.
		if (einkGuthabenField == null) {
			einkGuthabenField = new IFFloatField();
			einkGuthabenField.setName("KurswertField");
			einkGuthabenField.setModelId("F112_EinkuenfteGuthabenWertschriften");
			einkGuthabenField.setMaxFractionDigits(3);
			einkGuthabenField.setUpdateMode(3);
			einkGuthabenField.setColumns(12);
		}
		return einkGuthabenField;
	}
	/**
	 * This method initializes einkLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkLiegenschaftenField() {
		// Placed in row 2 of the income panel, below the securities income row.
		if (einkLiegenschaftenField == null) {
			einkLiegenschaftenField = new IFFloatField();
			einkLiegenschaftenField.setName("KurswertField");
			einkLiegenschaftenField.setModelId("F112_EinkuenfteLiegenschaften");
			einkLiegenschaftenField.setMaxFractionDigits(3);
			einkLiegenschaftenField.setUpdateMode(3);
			einkLiegenschaftenField.setColumns(12);
		}
		return einkLiegenschaftenField;
	}
	/**
	 * This method initializes einkUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkUebrigeField() {
		// Placed in row 3 of the income panel, the last entry row before the total.
		if (einkUebrigeField == null) {
			einkUebrigeField = new IFFloatField();
			einkUebrigeField.setName("KurswertField");
			einkUebrigeField.setModelId("F112_EinkuenfteUebrige");
			einkUebrigeField.setMaxFractionDigits(3);
			einkUebrigeField.setUpdateMode(3);
			einkUebrigeField.setColumns(12);
		}
		return einkUebrigeField;
	}
	/**
	 * This method initializes einkTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkTotalField() {
		// Placed in row 4 of the income panel, after an 8-pixel gap that separates it from the
		// entry rows.
		if (einkTotalField == null) {
			einkTotalField = new IFFloatField();
			einkTotalField.setName("KurswertField");
			einkTotalField.setModelId("F112_EinkuenfteTotal");
			einkTotalField.setMaxFractionDigits(3);
			einkTotalField.setUpdateMode(3);
			einkTotalField.setColumns(12);
		}
		return einkTotalField;
	}
	/**
	 * This method initializes aufwVerwaltungField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwVerwaltungField() {
		// First entry row of the expenses panel, row 1.
		if (aufwVerwaltungField == null) {
			aufwVerwaltungField = new IFFloatField();
			aufwVerwaltungField.setName("KurswertField");
			aufwVerwaltungField.setModelId("F112_AufwendungenVermoegensverwaltungskosten");
			aufwVerwaltungField.setMaxFractionDigits(3);
			aufwVerwaltungField.setUpdateMode(3);
			aufwVerwaltungField.setColumns(12);
		}
		return aufwVerwaltungField;
	}
	/**
	 * This method initializes aufwLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwLiegenschaftenField() {
		// Row 2 of the expenses panel, below the administration costs.
		if (aufwLiegenschaftenField == null) {
			aufwLiegenschaftenField = new IFFloatField();
			aufwLiegenschaftenField.setName("KurswertField");
			aufwLiegenschaftenField.setModelId("F112_AufwendungenLiegenschaften");
			aufwLiegenschaftenField.setMaxFractionDigits(3);
			aufwLiegenschaftenField.setUpdateMode(3);
			aufwLiegenschaftenField.setColumns(12);
		}
		return aufwLiegenschaftenField;
	}
	/**
	 * This method initializes aufwSchuldzinsenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwSchuldzinsenField() {
		// Row 3 of the expenses panel.
		if (aufwSchuldzinsenField == null) {
			aufwSchuldzinsenField = new IFFloatField();
			aufwSchuldzinsenField.setName("KurswertField");
			aufwSchuldzinsenField.setModelId("F112_AufwendungenSchuldzinsen");
			aufwSchuldzinsenField.setMaxFractionDigits(3);
			aufwSchuldzinsenField.setUpdateMode(3);
			aufwSchuldzinsenField.setColumns(12);
		}
		return aufwSchuldzinsenField;
	}
	/**
	 * This method initializes aufwUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwUebrigeField() {
		// Row 4 of the expenses panel, the last entry row.
		if (aufwUebrigeField == null) {
			aufwUebrigeField = new IFFloatField();
			aufwUebrigeField.setName("KurswertField");
			aufwUebrigeField.setModelId("F112_AufwendungenUebrige");
			aufwUebrigeField.setMaxFractionDigits(3);
			aufwUebrigeField.setUpdateMode(3);
			aufwUebrigeField.setColumns(12);
		}
		return aufwUebrigeField;
	}
	/**
	 * This method initializes aufwTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwTotalField() {
		// Row 5 of the expenses panel, after the 8-pixel gap.
		if (aufwTotalField == null) {
			aufwTotalField = new IFFloatField();
			aufwTotalField.setName("KurswertField");
			aufwTotalField.setModelId("F112_AufwendungenTotal");
			aufwTotalField.setMaxFractionDigits(3);
			aufwTotalField.setUpdateMode(3);
			aufwTotalField.setColumns(12);
		}
		return aufwTotalField;
	}
	/**
	 * This method initializes vermGuthabenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermGuthabenField() {
		// First row of the assets panel, row 2, next to the label whose constraints set no anchor.
		if (vermGuthabenField == null) {
			vermGuthabenField = new IFFloatField();
			vermGuthabenField.setName("KurswertField");
			vermGuthabenField.setModelId("F112_VermoegenGuthabenWertschriften");
			vermGuthabenField.setMaxFractionDigits(3);
			vermGuthabenField.setUpdateMode(3);
			vermGuthabenField.setColumns(12);
		}
		return vermGuthabenField;
	}
	/**
	 * This method initializes vermLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermLiegenschaftenField() {
		// Row 3 of the assets panel.
		if (vermLiegenschaftenField == null) {
			vermLiegenschaftenField = new IFFloatField();
			vermLiegenschaftenField.setName("KurswertField");
			vermLiegenschaftenField.setModelId("F112_VermoegenLiegenschaften");
			vermLiegenschaftenField.setMaxFractionDigits(3);
			vermLiegenschaftenField.setUpdateMode(3);
			vermLiegenschaftenField.setColumns(12);
		}
		return vermLiegenschaftenField;
	}
	/**
	 * This method initializes vermUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermUebrigeField() {
		// Row 6 of the assets panel; the empty rows 4 and 5 above it take no height.
		if (vermUebrigeField == null) {
			vermUebrigeField = new IFFloatField();
			vermUebrigeField.setName("KurswertField");
			vermUebrigeField.setModelId("F112_VermoegenUebrige");
			vermUebrigeField.setMaxFractionDigits(3);
			vermUebrigeField.setUpdateMode(3);
			vermUebrigeField.setColumns(12);
		}
		return vermUebrigeField;
	}
	/**
	 * This method initializes vermTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermTotalField() {
		// Row 9 of the assets panel. Unlike the two rows below it, it uses the normal 1-pixel top
		// inset.
		if (vermTotalField == null) {
			vermTotalField = new IFFloatField();
			vermTotalField.setName("KurswertField");
			vermTotalField.setModelId("F112_VermoegenTotal");
			vermTotalField.setMaxFractionDigits(3);
			vermTotalField.setUpdateMode(3);
			vermTotalField.setColumns(12);
		}
		return vermTotalField;
	}
	/**
	 * This method initializes vermSchuldenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermSchuldenField() {
		// Row 10 of the assets panel, with an 8-pixel top inset.
		if (vermSchuldenField == null) {
			vermSchuldenField = new IFFloatField();
			vermSchuldenField.setName("KurswertField");
			vermSchuldenField.setModelId("F112_VermoegenSchulden");
			vermSchuldenField.setMaxFractionDigits(3);
			vermSchuldenField.setUpdateMode(3);
			vermSchuldenField.setColumns(12);
		}
		return vermSchuldenField;
	}
	/**
	 * This method initializes reinvermoegenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getReinvermoegenField() {
		// Row 11 of the assets panel, the last row, also with an 8-pixel top inset.
		if (reinvermoegenField == null) {
			reinvermoegenField = new IFFloatField();
			reinvermoegenField.setName("KurswertField");
			reinvermoegenField.setModelId("F112_Reinvermoegen");
			reinvermoegenField.setMaxFractionDigits(3);
			reinvermoegenField.setUpdateMode(3);
			reinvermoegenField.setColumns(12);
		}
		return reinvermoegenField;
	}
	/**
	 * This method initializes angabenErblasserButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAngabenErblasserButton() {
		if (angabenErblasserButton == null) {
			angabenErblasserButton = new IFDialogButton();
			angabenErblasserButton.setActionCommand("AngabenErblasser");
			// With setDefaultCapable(false), this button cannot become the root pane's default
			// button, so pressing Enter does not trigger it. The zero margin keeps the button
			// compact beside its caption.
			angabenErblasserButton.setDefaultCapable(false);
			angabenErblasserButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return angabenErblasserButton;
	}
	/**
	 * This method initializes angabenErbgemeinschaftButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAngabenErbgemeinschaftButton() {
		if (angabenErbgemeinschaftButton == null) {
			angabenErbgemeinschaftButton = new IFDialogButton();
			// Set up like the deceased-person button; only the action command differs.
			angabenErbgemeinschaftButton.setActionCommand("AngabenErbgemeinschaft");
			angabenErbgemeinschaftButton.setDefaultCapable(false);
			angabenErbgemeinschaftButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return angabenErbgemeinschaftButton;
	}

	/*
	 * Opens the detail dialogs for the two buttons; other actions go to the superclass.
	 */
	public void executeCommand(Component component, String actionCommand, Object param) {
		// The test calls equals on the argument, so a null actionCommand throws
		// NullPointerException before any branch runs. Both strings must stay in step with the
		// commands set in the button getters.
		if(actionCommand.equals("AngabenErblasser")) {
			// Every click creates a new detail panel and a new dialog host owned by this form's
			// window. This class keeps no reference to either.
			IFDialog hostErblasser = DialogFactory.createDialog(new AngabenErblasser(), this.getOwnerWindow());
			// The form model is handed to the dialog before it is shown.
			hostErblasser.setModel4(this.getFormModel());
			hostErblasser.setVisible(true);
		} else if(actionCommand.equals("AngabenErbgemeinschaft")) {
			// Same sequence as the branch above, using the community details panel instead of the
			// deceased-person panel.
			IFDialog hostErben = DialogFactory.createDialog(new AngabenErbgemeinschaft(), this.getOwnerWindow());
			hostErben.setModel4(this.getFormModel());
			hostErben.setVisible(true);
		} 
		else {
			// Any other command falls through to FormMainPanel's handling.
			super.executeCommand(component, actionCommand, param);
		}
	}

	/**
	 * This method initializes erbenWarningPanel	
	 * 	
	 * @return com.calbetra.swing.IFMarkablePanel	
	 */
	private IFMarkablePanel getErbenWarningPanel() {
		if (erbenWarningPanel == null) {
			// The table is the panel's only child and fills it entirely, with weight 1 in both
			// directions. The insets leave 8 pixels on the sides and bottom and 4 at the top,
			// below the legend.
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.fill = GridBagConstraints.BOTH;
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 0;
			gridBagConstraints71.weightx = 1.0;
			gridBagConstraints71.weighty = 1.0;
			gridBagConstraints71.insets = new Insets(4, 8, 8, 8);
			erbenWarningPanel = new IFMarkablePanel();
			erbenWarningPanel.setLayout(new GridBagLayout());
			erbenWarningPanel.add(getErbenTable(), gridBagConstraints71);
			// The wrapper's own model key is set after the table has been added to it.
			erbenWarningPanel.setModelId("F111_Warning");
		}
		return erbenWarningPanel;
	}

}
