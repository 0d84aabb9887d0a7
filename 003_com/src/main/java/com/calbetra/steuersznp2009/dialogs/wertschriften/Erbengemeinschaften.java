/*
 * Builds a Swing form panel for a questionnaire about a community of heirs. The panel has a header
 * with an information label and two buttons that open sub-dialogs, a four-tab pane (heirs table,
 * assets, income, expenses) and a summary block of two read-only integer fields. Each component is
 * created by a private getter on its first call and cached in a field, so later calls return the
 * same instance. The constructor's initComponents calls getContentPane, which reaches every other
 * getter and builds the whole tree at once. After construction, loadData prepares the data model
 * and adds the heirs table columns, setDipData picks a tab from a "go" parameter, and
 * executeCommand opens the sub-dialogs for the two button commands and hands every other command
 * to the superclass.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Extends FormMainPanel and uses its setSubtitle, setHint, setHelpTopic, setFormTitle,
 * getDataModel, getParentFrame and executeCommand. The class keeps no state of its own besides the
 * cached component references below, which stay null until their getter or enclosing panel getter
 * first runs.
 */
public class Erbengemeinschaften extends FormMainPanel
{
	/**
	 * The one heirs table instance. getErbenMarkablePanel places it in the layout and
	 * initErbenColumns later adds its columns, and both reach it through getErbenTable, so the
	 * columns appear on the table that is already on screen.
	 */
	private TableEditorPanel erbenTable = null;
	private JPanel contentPane = null;
	private JLabel personalienLabel = null;
	private JPanel vertretungPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel erbenPanel = null;
	private IFLabel informationLabel = null;
	private JLabel vPercentLabel = null;
	private JLabel vShareLabel = null;
	private JLabel vAmountLabel = null;
	private JLabel vShareFrancLabel = null;
	private JLabel ePercentLabel = null;
	private JLabel eShareLabel = null;
	private JLabel eAmountLabel = null;
	private JLabel eShareFrancLabel = null;
	private JPanel abbreviationsPanel = null;
	private JPanel vermoegenPanel = null;
	private JLabel saldoAktivenLabel = null;
	private JLabel saldoLabel = null;
	private JPanel einkuenftePanel = null;
	private JPanel aufwendungenPanel = null;
	/**
	 * Read-only summary field in the bottom block. It is given the same model id as
	 * reinvermoegenField on the assets tab, so both are set up to show the same model value.
	 */
	private IFIntegerField vermoegenField = null;
	private IFIntegerField einkuenfteAufwendungenField = null;
	private JPanel summenPanel = null;
	private JPanel aktivenPanel = null;
	private JPanel aufwendungenTab = null;
	private JPanel einkuenfteTab = null;
	/**
	 * Unlike most labels here, vertretungLabel has no getter of its own. getVertretungPanel
	 * creates it, so it stays null until that method has run.
	 */
	private JLabel vertretungLabel = null;
	/**
	 * From here on, the IFLabel fields have no getters either. Each is created inside the panel
	 * getter that lays it out: getEinkuenftePanel, getAufwendungenPanel or getVermoegenPanel.
	 */
	private IFLabel ertragGuthabenLabel = null;
	private IFFloatField einkuenfteGuthabenField = null;
	private IFLabel einkuenfteLiegenschaftenLabel = null;
	private IFLabel uebrigeEinkuenfteLabel = null;
	private IFFloatField einkuenfteLiegenschaftenField = null;
	private IFFloatField einkuenfteUebrigeField = null;
	private IFLabel einkuenfteTotalLabel = null;
	private IFFloatField einkuenfteTotalField = null;
	private IFLabel vermoegenGuthabenLabel = null;
	private IFFloatField aufwendungenVermoegensverwaltungField = null;
	private IFLabel vermoegensverwaltungLabel = null;
	private IFLabel liegenschaftskostenLabel = null;
	private IFLabel schuldzinsenLabel = null;
	private IFLabel uebrigeAbzuegeLabel = null;
	private IFLabel totalAbzuegeLabel = null;
	private IFFloatField aufwendungenLiegenschaftenField = null;
	private IFFloatField aufwendungenSchuldzinsenField = null;
	private IFFloatField aufwendungenUebrigeField = null;
	private IFFloatField aufwendungenTotalField = null;
	private IFFloatField vermoegenGuthabenField = null;
	private IFLabel vermoegenLiegenschaftenLabel = null;
	private IFLabel vermoegenUebrigeLabel = null;
	private IFLabel vermoegenTotalLabel = null;
	private IFFloatField vermoegenLiegenschaftenField = null;
	private IFFloatField vermoegenUebrigeField = null;
	private IFFloatField vermoegenTotalField = null;
	private IFFloatField vermoegenSchuldenField = null;
	private IFLabel schuldenLabel = null;
	private IFLabel reinvermoegenLabel = null;
	private IFFloatField reinvermoegenField = null;
	private IFDialogButton angabenErblasserButton = null;
	private IFDialogButton angabenErbgemeinschaftButton = null;
	private IFMarkablePanel erbenMarkablePanel = null;

	/**
	 * Construction runs the superclass constructor first and then initComponents. When the
	 * constructor returns, the whole component tree exists, but the heirs table still has no
	 * columns until loadData runs.
	 */
	public Erbengemeinschaften()
	{
		super();
		initComponents();
	}

	/**
	 * Adds the columns of the heirs table
	 */
	private void initErbenColumns()
	{
		// Adds five columns in display order: one text area column for the heir's name and
		// address, then integer columns for income percent, income francs, asset percent and asset
		// francs. Each column's model id starts with F111, like the table's own model id. The
		// header strings contain "\n", so each header is given as two lines of text.
		getErbenTable().addColumn(new TextAreaColumn("Name, Vorname, Geburtsjahr und\ngenaue Adresse der Erben*", "F111_NameErbe", 30));
		getErbenTable().addColumn(new IntegerColumn("2009\nE%", "F111_AnteilEinkuenfteProzent", 4));
		getErbenTable().addColumn(new IntegerColumn("2009\nEFr", "F111_AnteilEinkuenfte", 7));
		getErbenTable().addColumn(new IntegerColumn("2009\nV%", "F111_AnteilVermoegenProzent", 4));
		getErbenTable().addColumn(new IntegerColumn("2009\nVFr", "F111_AnteilVermoegen", 7));	
	}	

	
	/**
	 * This method initializes aktivenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAktivenPanel()
	{
		// Wraps the assets panel in a tab page that has a single GridBagLayout cell. fill BOTH
		// with both weights set to 1 stretches the inner panel over the whole tab, keeping an
		// 8-pixel margin on every side.
		if (aktivenPanel == null)
		{
			aktivenPanel = new JPanel();
			aktivenPanel.setName("AktivenTab");
			aktivenPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(8, 8, 8, 8);
			// The inner getAktivenPanel() call does not recurse, because aktivenPanel was assigned
			// above and the null check now fails. The assignment must stay before this line, or
			// the getter would call itself without end.
			getAktivenPanel().add(getVermoegenPanel(), gridBagConstraints);
		}
		return aktivenPanel;
	}

	/**
	 * This method initializes saldoAktivenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSaldoAktivenLabel()
	{
		if (saldoAktivenLabel == null)
		{
			// A plain lazily created label. Its text is shown in the summary block next to
			// vermoegenField.
			saldoAktivenLabel = new JLabel();
			saldoAktivenLabel.setName("AktPassLabel");
			saldoAktivenLabel.setText("Saldo Aktiven und Passiven");
		}
		return saldoAktivenLabel;
	}

	/**
	 * This method initializes aufwendungenTab	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAufwendungenTab()
	{
		// Uses the same single-cell, 8-pixel-margin wrapper as getAktivenPanel, here around the
		// expenses panel. The inner getAufwendungenTab() call depends in the same way on the field
		// being assigned first.
		if (aufwendungenTab == null)
		{
			aufwendungenTab = new JPanel();
			aufwendungenTab.setName("AufwendungenTab");
			aufwendungenTab.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(8, 8, 8, 8);
			getAufwendungenTab().add(getAufwendungenPanel(), gridBagConstraints);
		}
		return aufwendungenTab;
	}

	/**
	 * This method initializes einkuenfteTab	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEinkuenfteTab()
	{
		if (einkuenfteTab == null)
		{
			// Same wrapper pattern as the other tabs, around the income panel. It adds through the
			// field directly rather than through the getter, which has the same effect because the
			// field is already set.
			einkuenfteTab = new JPanel();
			einkuenfteTab.setName("EinkuenfteTab");
			einkuenfteTab.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(8, 8, 8, 8);
			einkuenfteTab.add(getEinkuenftePanel(), gridBagConstraints);
		}
		return einkuenfteTab;
	}

	/**
	 * This method initializes erbenTable
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getErbenTable()
	{
		if (erbenTable == null)
		{
			// The table receives model id F111_AufstellungErben and update mode 3 through the
			// setModelId2 and setUpdateMode2 setters. Every field in this panel uses the same
			// update mode value 3. Its title text is the footnote for the asterisk in the first
			// column header.
			erbenTable = new TableEditorPanel();
			erbenTable.setName("ErbenTable");
			erbenTable.setTitle("* bei Ehefrauen ist zusätzlich der Vorname des Ehemannes anzugeben");
			erbenTable.setModelId2("F111_AufstellungErben");
			erbenTable.setUpdateMode2(3);
		}
		return erbenTable;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane()
	{
		if (contentPane == null)
		{
			// The content pane stacks four rows in one column: the information label in row 0, the
			// header with buttons in row 1, the tab pane in row 2 and the summary block in row 3.
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(8, 0, 4, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			// Only the tab pane has a vertical weight, so any extra height of the window goes to
			// the tabs. The header and the summary rows keep their preferred height.
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.insets = new Insets(4, 0, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// With weightx 1 and fill BOTH, the summary block spans the full width. This lets its
			// labels push the integer fields to the right edge.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			// The add order differs from the row order. GridBagLayout places each child by its
			// gridy value, so the information label still appears at the top although it is added
			// third.
			contentPane.add(getVertretungPanel(), gridBagConstraints4);
			contentPane.add(getTabbedPane(), gridBagConstraints8);
			contentPane.add(getInformationLabel(), gridBagConstraints7);
			contentPane.add(getSummenPanel(), gridBagConstraints);
		}
		return contentPane;
	}
	
	/**
	 * This method initializes personalienLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPersonalienLabel()
	{
		if (personalienLabel == null)
		{
			// Component names such as "JLabel1" are generic. They differ from the field names and
			// are set only through setName.
			personalienLabel = new JLabel();
			personalienLabel.setName("JLabel1");
			personalienLabel.setText("Personalien des Erblassers");
		}
		return personalienLabel;
	}
	/**
	 * This method initializes vPercentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVPercentLabel()
	{
		if (vPercentLabel == null)
		{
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
	private JLabel getVShareLabel()
	{
		if (vShareLabel == null)
		{
			vShareLabel = new JLabel();
			vShareLabel.setName("JLabel11");
			vShareLabel.setText("Anteil am Vermögen in %");
		}
		return vShareLabel;
	}

	/**
	 * This method initializes vAmountLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVAmountLabel()
	{
		if (vAmountLabel == null)
		{
			vAmountLabel = new JLabel();
			vAmountLabel.setName("JLabel12");
			vAmountLabel.setText("VFr");
		}
		return vAmountLabel;
	}

	/**
	 * This method initializes vShareFrancLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVShareFrancLabel()
	{
		if (vShareFrancLabel == null)
		{
			vShareFrancLabel = new JLabel();
			vShareFrancLabel.setName("JLabel13");
			vShareFrancLabel.setText("Anteil am Vermögen in Franken");
		}
		return vShareFrancLabel;
	}

	/**
	 * This method initializes saldoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSaldoLabel()
	{
		if (saldoLabel == null)
		{
			saldoLabel = new JLabel();
			saldoLabel.setName("JLabel14");
			saldoLabel.setText("Saldo Einkünfte und Aufwendungen");
		}
		return saldoLabel;
	}

	/**
	 * This method initializes informationLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInformationLabel()
	{
		if (informationLabel == null)
		{
			// The icon name and icon size are passed to IFLabel as they stand. The text tells the
			// user that the entries on this form are for information only.
			informationLabel = new IFLabel();
			informationLabel.setName("JLabel5");
            informationLabel.setIconName("information2");
            informationLabel.setIconSize(0);
			informationLabel.setText("Die hier gemachten Angaben sind rein Informativ.");
		}
		return informationLabel;
	}

	/**
	 * This method initializes ePercentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEPercentLabel()
	{
		if (ePercentLabel == null)
		{
			// The four E and V labels are placed by getAbbreviationsPanel as a legend for the
			// short column headers of the heirs table, each abbreviation next to its spelled-out
			// label.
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
	private JLabel getEShareLabel()
	{
		if (eShareLabel == null)
		{
			eShareLabel = new JLabel();
			eShareLabel.setName("JLabel7");
			eShareLabel.setText("Anteil am Einkommen in %");
		}
		return eShareLabel;
	}

	/**
	 * This method initializes eAmountLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEAmountLabel()
	{
		if (eAmountLabel == null)
		{
			eAmountLabel = new JLabel();
			eAmountLabel.setName("JLabel8");
			eAmountLabel.setText("EFr");
		}
		return eAmountLabel;
	}

	/**
	 * This method initializes eShareFrancLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEShareFrancLabel()
	{
		if (eShareFrancLabel == null)
		{
			eShareFrancLabel = new JLabel();
			eShareFrancLabel.setName("JLabel9");
			eShareFrancLabel.setText("Anteil am Einkommen in Franken");
		}
		return eShareFrancLabel;
	}

	/**
	 * This method initializes vertretungPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVertretungPanel()
	{
		if (vertretungPanel == null)
		{
			// The header is a two-column grid. Row 0 holds the first dialog button in column 0 and
			// the deceased-person label in column 1. Row 5 holds the second button and the
			// representation label. Rows 1 to 4 are empty and take no height in GridBagLayout, so
			// the two pairs sit directly above each other.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			// The bottom inset of 20 on the row 5 cells adds space between the header and the tab
			// pane below it.
			gridBagConstraints6.insets = new Insets(0, 4, 20, 4);
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new Insets(0, 0, 20, 0);
			gridBagConstraints24.gridy = 5;
			// The label is created here rather than in a getter and is stored in vertretungLabel
			// only as a reference.
			vertretungLabel = new JLabel();
			vertretungLabel.setText("Vertretung der Erbengemeinschaft");
			vertretungPanel = new JPanel();
			vertretungPanel.setName("JPanel1");
			vertretungPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			vertretungPanel.add(getPersonalienLabel(), gridBagConstraints);
			vertretungPanel.add(vertretungLabel, gridBagConstraints24);
			vertretungPanel.add(getAngabenErblasserButton(), gridBagConstraints5);
			vertretungPanel.add(getAngabenErbgemeinschaftButton(), gridBagConstraints6);
		}
		return vertretungPanel;
	}
	/**
	 * This method initializes vermoegenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVermoegenPanel()
	{
		if (vermoegenPanel == null)
		{
			// Assets are laid out with labels in column 0 and float fields in column 1. The rows
			// are 2 (balances and securities), 3 (real estate), 6 (other assets), 9 (total), 10
			// (debts) and 11 (net assets). The gaps between row numbers leave empty rows of zero
			// height.
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.fill = GridBagConstraints.NONE;
			gridBagConstraints45.gridy = 11;
			// weightx 1 on the field column gives all extra width to column 1. Because fill is
			// NONE and anchor is WEST, the fields keep their preferred width and stay next to the
			// labels instead of stretching.
			gridBagConstraints45.weightx = 1.0D;
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			// The 8-pixel top inset on rows 10 and 11 sets the debts and net-asset lines apart
			// from the total above. The row 11 label constraint has no insets of its own, so only
			// its field carries that gap.
			gridBagConstraints45.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints45.gridx = 1;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 0;
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.gridy = 11;
			reinvermoegenLabel = new IFLabel();
			reinvermoegenLabel.setName("KurswertLabel");
			reinvermoegenLabel.setText("Reinvermögen");
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints43.gridy = 10;
			// Every label and field in the three amount panels is named "KurswertLabel" or
			// "KurswertField". A component name therefore does not identify one component here.
			schuldenLabel = new IFLabel();
			schuldenLabel.setName("KurswertLabel");
			schuldenLabel.setText("Abzüglich Schulden");
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.fill = GridBagConstraints.NONE;
			gridBagConstraints42.gridy = 10;
			gridBagConstraints42.weightx = 1.0D;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints42.gridx = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 9;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints41.gridx = 1;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.fill = GridBagConstraints.NONE;
			gridBagConstraints40.gridy = 6;
			gridBagConstraints40.weightx = 1.0D;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints40.gridx = 1;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.fill = GridBagConstraints.NONE;
			gridBagConstraints39.gridy = 3;
			gridBagConstraints39.weightx = 1.0D;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints39.gridx = 1;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 0;
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints38.gridy = 9;
			vermoegenTotalLabel = new IFLabel();
			vermoegenTotalLabel.setName("KurswertLabel");
			vermoegenTotalLabel.setText("Total Vermögen");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints37.gridy = 6;
			vermoegenUebrigeLabel = new IFLabel();
			vermoegenUebrigeLabel.setName("KurswertLabel");
			vermoegenUebrigeLabel.setText("Übrigen Vermögenswerte");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints36.gridy = 3;
			vermoegenLiegenschaftenLabel = new IFLabel();
			vermoegenLiegenschaftenLabel.setName("KurswertLabel");
			vermoegenLiegenschaftenLabel.setText("Liegenschaften");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 2;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints35.gridx = 1;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints34.gridy = 2;
			vermoegenGuthabenLabel = new IFLabel();
			vermoegenGuthabenLabel.setName("KurswertLabel");
			vermoegenGuthabenLabel.setText("Guthaben und Wertschriften");
			// The panel is created only after all constraints and labels exist. The field getters
			// are called during the add calls below, so each field is created the first time this
			// panel is built.
			vermoegenPanel = new JPanel();
			vermoegenPanel.setName("JPanel2");
			vermoegenPanel.setLayout(new GridBagLayout());
			vermoegenPanel.add(vermoegenGuthabenLabel, gridBagConstraints34);
			vermoegenPanel.add(getVermoegenGuthabenField(), gridBagConstraints35);
			vermoegenPanel.add(vermoegenLiegenschaftenLabel, gridBagConstraints36);
			vermoegenPanel.add(vermoegenUebrigeLabel, gridBagConstraints37);
			vermoegenPanel.add(vermoegenTotalLabel, gridBagConstraints38);
			vermoegenPanel.add(getVermoegenLiegenschaftenField(), gridBagConstraints39);
			vermoegenPanel.add(getVermoegenUebrigeField(), gridBagConstraints40);
			vermoegenPanel.add(getVermoegenTotalField(), gridBagConstraints41);
			vermoegenPanel.add(getVermoegenSchuldenField(), gridBagConstraints42);
			vermoegenPanel.add(schuldenLabel, gridBagConstraints43);
			vermoegenPanel.add(reinvermoegenLabel, gridBagConstraints44);
			vermoegenPanel.add(getReinvermoegenField(), gridBagConstraints45);
		}
		return vermoegenPanel;
	}
	/**
	 * This method initializes abbreviationsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAbbreviationsPanel()
	{
		if (abbreviationsPanel == null)
		{
			// The legend panel has a titled border and a 2×4 grid. The income abbreviations are in
			// columns 0 and 1 and the asset abbreviations in columns 2 and 3. Row 0 holds the
			// percent pair and row 1 the franc pair.
			IFTitledBorder titledBorder = new IFTitledBorder();
			titledBorder.setTitle("Abkürzungen");
			abbreviationsPanel = new JPanel();
			abbreviationsPanel.setName("JPanel3");
			abbreviationsPanel.setBorder(titledBorder);
			abbreviationsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(2, 4, 3, 4);
			// As in getAktivenPanel, this inner getter call returns the field that was just
			// assigned. The assignment above must stay before it.
			getAbbreviationsPanel().add(getEPercentLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			// The right inset of 20 on column 1 separates the income pair from the asset pair.
			// Only the column 3 cells carry weightx, so extra width gathers at the right end.
			gridBagConstraints9.insets = new Insets(2, 0, 3, 20);
			getAbbreviationsPanel().add(getEShareLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 4, 6, 4);
			getAbbreviationsPanel().add(getEAmountLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 6, 20);
			getAbbreviationsPanel().add(getEShareFrancLabel(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(2, 0, 3, 4);
			getAbbreviationsPanel().add(getVPercentLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(2, 0, 3, 6);
			getAbbreviationsPanel().add(getVShareLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 6, 4);
			getAbbreviationsPanel().add(getVAmountLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 0, 6, 6);
			getAbbreviationsPanel().add(getVShareFrancLabel(), gridBagConstraints15);
		}
		return abbreviationsPanel;
	}
	/**
	 * This method initializes einkuenftePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEinkuenftePanel()
	{
		if (einkuenftePanel == null)
		{
			// The income panel uses the same two-column layout as the assets panel. The rows are 0
			// (balances and securities), 2 (real estate), 3 (other income) and 4 (total); row 1 is
			// empty and takes no height. The total row gets an 8-pixel top inset to set it apart.
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.fill = GridBagConstraints.NONE;
			gridBagConstraints58.gridy = 4;
			gridBagConstraints58.weightx = 1.0D;
			gridBagConstraints58.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints58.anchor = GridBagConstraints.WEST;
			gridBagConstraints58.gridx = 1;
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 0;
			gridBagConstraints57.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints57.anchor = GridBagConstraints.WEST;
			gridBagConstraints57.gridy = 4;
			// The label objects are created here between the constraint objects. Only the later
			// add calls decide where each one appears, through the paired constraint.
			einkuenfteTotalLabel = new IFLabel();
			einkuenfteTotalLabel.setName("KurswertLabel");
			einkuenfteTotalLabel.setText("Total Einkünfte");
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.fill = GridBagConstraints.NONE;
			gridBagConstraints56.gridy = 3;
			gridBagConstraints56.weightx = 1.0D;
			gridBagConstraints56.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints56.anchor = GridBagConstraints.WEST;
			gridBagConstraints56.gridx = 1;
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.fill = GridBagConstraints.NONE;
			gridBagConstraints55.gridy = 2;
			gridBagConstraints55.weightx = 1.0D;
			gridBagConstraints55.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints55.anchor = GridBagConstraints.WEST;
			gridBagConstraints55.gridx = 1;
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.gridx = 0;
			gridBagConstraints54.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints54.anchor = GridBagConstraints.WEST;
			gridBagConstraints54.gridy = 3;
			uebrigeEinkuenfteLabel = new IFLabel();
			uebrigeEinkuenfteLabel.setName("KurswertLabel");
			uebrigeEinkuenfteLabel.setText("Übrige Einkünfte");
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.gridx = 0;
			gridBagConstraints53.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints53.anchor = GridBagConstraints.WEST;
			gridBagConstraints53.gridy = 2;
			einkuenfteLiegenschaftenLabel = new IFLabel();
			einkuenfteLiegenschaftenLabel.setName("KurswertLabel");
			einkuenfteLiegenschaftenLabel.setText("Einkünfte aus Liegenschaften");
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.fill = GridBagConstraints.NONE;
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.weightx = 1.0D;
			gridBagConstraints52.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.gridx = 1;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 0;
			ertragGuthabenLabel = new IFLabel();
			ertragGuthabenLabel.setName("KurswertLabel");
			ertragGuthabenLabel.setText("Einkünfte aus Guthaben und Wertschriften");
			einkuenftePanel = new JPanel();
			einkuenftePanel.setName("JPanel5");
			einkuenftePanel.setLayout(new GridBagLayout());
			einkuenftePanel.add(ertragGuthabenLabel, gridBagConstraints51);
			einkuenftePanel.add(getEinkuenfteGuthabenField(), gridBagConstraints52);
			einkuenftePanel.add(einkuenfteLiegenschaftenLabel, gridBagConstraints53);
			einkuenftePanel.add(uebrigeEinkuenfteLabel, gridBagConstraints54);
			einkuenftePanel.add(getEinkuenfteLiegenschaftenField(), gridBagConstraints55);
			einkuenftePanel.add(getEinkuenfteUebrigeField(), gridBagConstraints56);
			einkuenftePanel.add(einkuenfteTotalLabel, gridBagConstraints57);
			einkuenftePanel.add(getEinkuenfteTotalField(), gridBagConstraints58);
		}
		return einkuenftePanel;
	}
	/**
	 * This method initializes aufwendungenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAufwendungenPanel()
	{
		if (aufwendungenPanel == null)
		{
			// The expenses panel also puts labels in column 0 and fields in column 1, in rows 1 to
			// 5: asset management costs, real-estate costs, debt interest, other deductions and
			// total. Row 0 is unused, and only the total row gets the 8-pixel top inset.
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.fill = GridBagConstraints.NONE;
			gridBagConstraints66.gridy = 5;
			gridBagConstraints66.weightx = 1.0D;
			gridBagConstraints66.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints66.anchor = GridBagConstraints.WEST;
			gridBagConstraints66.gridx = 1;
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.fill = GridBagConstraints.NONE;
			gridBagConstraints65.gridy = 4;
			gridBagConstraints65.weightx = 1.0D;
			gridBagConstraints65.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints65.anchor = GridBagConstraints.WEST;
			gridBagConstraints65.gridx = 1;
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.fill = GridBagConstraints.NONE;
			gridBagConstraints64.gridy = 3;
			gridBagConstraints64.weightx = 1.0D;
			gridBagConstraints64.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints64.anchor = GridBagConstraints.WEST;
			gridBagConstraints64.gridx = 1;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.fill = GridBagConstraints.NONE;
			gridBagConstraints63.gridy = 2;
			gridBagConstraints63.weightx = 1.0D;
			gridBagConstraints63.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints63.anchor = GridBagConstraints.WEST;
			gridBagConstraints63.gridx = 1;
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.insets = new Insets(8, 4, 1, 4);
			gridBagConstraints62.anchor = GridBagConstraints.WEST;
			gridBagConstraints62.gridy = 5;
			totalAbzuegeLabel = new IFLabel();
			totalAbzuegeLabel.setName("KurswertLabel");
			totalAbzuegeLabel.setText("Total Abzüge");
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridy = 4;
			uebrigeAbzuegeLabel = new IFLabel();
			uebrigeAbzuegeLabel.setName("KurswertLabel");
			uebrigeAbzuegeLabel.setText("Übrige Abzüge");
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 0;
			gridBagConstraints60.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints60.anchor = GridBagConstraints.WEST;
			gridBagConstraints60.gridy = 3;
			schuldzinsenLabel = new IFLabel();
			schuldzinsenLabel.setName("KurswertLabel");
			schuldzinsenLabel.setText("Schuldzinsen");
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 0;
			gridBagConstraints59.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints59.anchor = GridBagConstraints.WEST;
			gridBagConstraints59.gridy = 2;
			liegenschaftskostenLabel = new IFLabel();
			liegenschaftskostenLabel.setName("KurswertLabel");
			liegenschaftskostenLabel.setText("Liegenschaftskosten");
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.gridy = 1;
			vermoegensverwaltungLabel = new IFLabel();
			vermoegensverwaltungLabel.setName("KurswertLabel");
			vermoegensverwaltungLabel.setText("Vermögensverwaltungskosten");
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.fill = GridBagConstraints.NONE;
			gridBagConstraints49.gridy = 1;
			gridBagConstraints49.weightx = 1.0D;
			gridBagConstraints49.insets = new Insets(1, 4, 1, 4);
			gridBagConstraints49.anchor = GridBagConstraints.WEST;
			gridBagConstraints49.gridx = 1;
			aufwendungenPanel = new JPanel();
			aufwendungenPanel.setName("JPanel6");
			aufwendungenPanel.setLayout(new GridBagLayout());
			// The asset-management field is added before its label. Order does not matter here
			// because each component's cell comes from its own constraints.
			aufwendungenPanel.add(getAufwendungenVermoegensverwaltungField(), gridBagConstraints49);
			aufwendungenPanel.add(vermoegensverwaltungLabel, gridBagConstraints50);
			aufwendungenPanel.add(liegenschaftskostenLabel, gridBagConstraints59);
			aufwendungenPanel.add(schuldzinsenLabel, gridBagConstraints60);
			aufwendungenPanel.add(uebrigeAbzuegeLabel, gridBagConstraints61);
			aufwendungenPanel.add(totalAbzuegeLabel, gridBagConstraints62);
			aufwendungenPanel.add(getAufwendungenLiegenschaftenField(), gridBagConstraints63);
			aufwendungenPanel.add(getAufwendungenSchuldzinsenField(), gridBagConstraints64);
			aufwendungenPanel.add(getAufwendungenUebrigeField(), gridBagConstraints65);
			aufwendungenPanel.add(getAufwendungenTotalField(), gridBagConstraints66);
		}
		return aufwendungenPanel;
	}
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			// The tab indices 0 to 3 set here are the same indices setDipData selects. Reordering
			// or inserting tabs changes which tab each "go" value opens.
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			tabbedPane.insertTab("Erben", null, getErbenPanel(), null, 0);
			tabbedPane.insertTab("Vermögen", null, getAktivenPanel(), null, 1);
			tabbedPane.insertTab("Einkünfte", null, getEinkuenfteTab(), null, 2);
			tabbedPane.insertTab("Aufwendungen", null, getAufwendungenTab(), null, 3);
		}
		return tabbedPane;
	}
	/**
	 * This method initializes erbenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getErbenPanel()
	{
		if (erbenPanel == null)
		{
			// The heirs tab is a one-column grid. The abbreviations legend is in row 0 and the
			// markable panel holding the table is in row 1. Only row 1 has weighty, so the table
			// takes all the extra height.
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.fill = GridBagConstraints.BOTH;
			gridBagConstraints47.weightx = 1.0D;
			gridBagConstraints47.weighty = 1.0D;
			gridBagConstraints47.gridy = 1;
			erbenPanel = new JPanel();
			erbenPanel.setName("Page");
			erbenPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.gridy = 0;
			// fill VERTICAL with anchor WEST keeps the legend at its preferred width on the left
			// side. weightx 1 still lets its cell span the tab.
			gridBagConstraints46.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.weightx = 1.0D;
			gridBagConstraints46.insets = new Insets(8, 8, 8, 8);
			getErbenPanel().add(getAbbreviationsPanel(), gridBagConstraints46);
			erbenPanel.add(getErbenMarkablePanel(), gridBagConstraints47);
		}
		return erbenPanel;
	}

	/**
	 * This method initializes vermoegenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVermoegenField()
	{
		if (vermoegenField == null)
		{
			// Read-only integer field for the assets-and-liabilities balance in the summary block.
			// Its model id is F112_Reinvermoegen, the same id that getReinvermoegenField uses.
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
	 * This method initializes einkuenfteAufwendungenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEinkuenfteAufwendungenField()
	{
		if (einkuenfteAufwendungenField == null)
		{
			// Read-only integer field for the income-and-expenses balance. It is bound to model id
			// F112_Reineinkommen with update mode 3 and is 8 columns wide, like vermoegenField.
			einkuenfteAufwendungenField = new IFIntegerField();
			einkuenfteAufwendungenField.setName("EinkuenfteUndAufwendungen");
			einkuenfteAufwendungenField.setEditable(false);
			einkuenfteAufwendungenField.setColumns(8);
			einkuenfteAufwendungenField.setModelId("F112_Reineinkommen");
			einkuenfteAufwendungenField.setUpdateMode(3);
		}
		return einkuenfteAufwendungenField;
	}
	/**
	 * This method initializes summenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSummenPanel()
	{
		if (summenPanel == null)
		{
			// The summary block puts labels in column 0 and fields in column 2. Column 1 holds no
			// component and has no width. The fields have no fill or weight, so they keep their
			// preferred size at the right.
			summenPanel = new JPanel();
			summenPanel.setName("SummenPanel");
			summenPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
			getSummenPanel().add(getSaldoAktivenLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 0);
			getSummenPanel().add(getVermoegenField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0;
			// weighty on the second row gives any extra height of the block to that row, so the
			// first row stays at the top.
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 4);
			getSummenPanel().add(getSaldoLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
			getSummenPanel().add(getEinkuenfteAufwendungenField(), gridBagConstraints10);
		}
		return summenPanel;
	}
	/**
	 * This method initializes this	
	 * 			
	 */
	private void initComponents()
	{
		// Sets the form's subtitle, hint key, help topic, name, a fixed size of 635 by 591 pixels
		// and the form title, all on the FormMainPanel superclass.
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizFragErbengemeinschft");
		this.setHelpTopic("beteiligung_an_unverteilten_erbschaften");
		this.setName("Erbengemeinschaften");
		this.setSize(635, 591);
		this.setFormTitle("Fragebogen Erbengemeinschaften");
		// getContentPane builds the entire component tree through the chain of lazy getters. After
		// this call every cached field that the panel getters assign is non-null.
		add(getContentPane(), BorderLayout.CENTER);
		// Both buttons already sit in the header panel, and these getters return those same
		// instances. The panel registers itself as their action listener. The action commands set
		// on the buttons are the strings executeCommand compares against.
		getAngabenErblasserButton().addActionListener(this);
		getAngabenErbgemeinschaftButton().addActionListener(this);
	}
	
	/**
	 * Passes the data model to the dialog utilities
	 * and adds the columns of the heirs table
	 */
	public void loadData()
	{
		// The data model is passed to DialogUtilities.loadSpouseData before the heirs table
		// columns are added. The columns are added only here, not in the constructor, so the table
		// has no columns until loadData is called.
		DialogUtilities.loadSpouseData(getDataModel());
		initErbenColumns();		
	}
	
	public void setDipData(Hashtable parameters)
	{
		// Only the "go" key is read. With no such key, nothing changes. A null table throws
		// NullPointerException from containsKey.
		if (parameters.containsKey("go"))
		{
			// Maps "erben", "vermoegen", "einkommen" and "abzuege" to tabs 0 to 3. Each comparison
			// calls equals on the constant, so a null value cannot throw. Any other value leaves
			// the current tab selected; for example, "go" = "einkommen" selects tab 2, the income
			// tab.
			if ("erben".equals(parameters.get("go")))
				getTabbedPane().setSelectedIndex(0);
			else if ("vermoegen".equals(parameters.get("go")))
				getTabbedPane().setSelectedIndex(1);
			else if ("einkommen".equals(parameters.get("go")))
				getTabbedPane().setSelectedIndex(2);
			else if ("abzuege".equals(parameters.get("go")))
				getTabbedPane().setSelectedIndex(3);
		}
	}
	/**
	 * This method initializes einkuenfteGuthabenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkuenfteGuthabenField()
	{
		if (einkuenfteGuthabenField == null)
		{
			// Each amount field in the three tabs is an IFFloatField with at most 3 fraction
			// digits, update mode 3 and 12 columns. Only the model id differs between them.
			// Changing one setting for consistency means changing all thirteen getters.
			einkuenfteGuthabenField = new IFFloatField();
			einkuenfteGuthabenField.setName("KurswertField");
			einkuenfteGuthabenField.setModelId("F112_EinkuenfteGuthabenWertschriften");
			einkuenfteGuthabenField.setMaxFractionDigits(3);
			einkuenfteGuthabenField.setUpdateMode(3);
			einkuenfteGuthabenField.setColumns(12);
		}
		return einkuenfteGuthabenField;
	}
	/**
	 * This method initializes einkuenfteLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkuenfteLiegenschaftenField()
	{
		if (einkuenfteLiegenschaftenField == null)
		{
			einkuenfteLiegenschaftenField = new IFFloatField();
			einkuenfteLiegenschaftenField.setName("KurswertField");
			einkuenfteLiegenschaftenField.setModelId("F112_EinkuenfteLiegenschaften");
			einkuenfteLiegenschaftenField.setMaxFractionDigits(3);
			einkuenfteLiegenschaftenField.setUpdateMode(3);
			einkuenfteLiegenschaftenField.setColumns(12);
		}
		return einkuenfteLiegenschaftenField;
	}
	/**
	 * This method initializes einkuenfteUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkuenfteUebrigeField()
	{
		if (einkuenfteUebrigeField == null)
		{
			einkuenfteUebrigeField = new IFFloatField();
			einkuenfteUebrigeField.setName("KurswertField");
			einkuenfteUebrigeField.setModelId("F112_EinkuenfteUebrige");
			einkuenfteUebrigeField.setMaxFractionDigits(3);
			einkuenfteUebrigeField.setUpdateMode(3);
			einkuenfteUebrigeField.setColumns(12);
		}
		return einkuenfteUebrigeField;
	}
	/**
	 * This method initializes einkuenfteTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEinkuenfteTotalField()
	{
		if (einkuenfteTotalField == null)
		{
			// The income total is a field of its own with model id F112_EinkuenfteTotal. This
			// class computes no total; it only places the field.
			einkuenfteTotalField = new IFFloatField();
			einkuenfteTotalField.setName("KurswertField");
			einkuenfteTotalField.setModelId("F112_EinkuenfteTotal");
			einkuenfteTotalField.setMaxFractionDigits(3);
			einkuenfteTotalField.setUpdateMode(3);
			einkuenfteTotalField.setColumns(12);
		}
		return einkuenfteTotalField;
	}
	/**
	 * This method initializes aufwendungenVermoegensverwaltungField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwendungenVermoegensverwaltungField()
	{
		if (aufwendungenVermoegensverwaltungField == null)
		{
			aufwendungenVermoegensverwaltungField = new IFFloatField();
			aufwendungenVermoegensverwaltungField.setName("KurswertField");
			aufwendungenVermoegensverwaltungField.setModelId("F112_AufwendungenVermoegensverwaltungskosten");
			aufwendungenVermoegensverwaltungField.setMaxFractionDigits(3);
			aufwendungenVermoegensverwaltungField.setUpdateMode(3);
			aufwendungenVermoegensverwaltungField.setColumns(12);
		}
		return aufwendungenVermoegensverwaltungField;
	}
	/**
	 * This method initializes aufwendungenLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwendungenLiegenschaftenField()
	{
		if (aufwendungenLiegenschaftenField == null)
		{
			aufwendungenLiegenschaftenField = new IFFloatField();
			aufwendungenLiegenschaftenField.setName("KurswertField");
			aufwendungenLiegenschaftenField.setModelId("F112_AufwendungenLiegenschaften");
			aufwendungenLiegenschaftenField.setMaxFractionDigits(3);
			aufwendungenLiegenschaftenField.setUpdateMode(3);
			aufwendungenLiegenschaftenField.setColumns(12);
		}
		return aufwendungenLiegenschaftenField;
	}
	/**
	 * This method initializes aufwendungenSchuldzinsenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwendungenSchuldzinsenField()
	{
		if (aufwendungenSchuldzinsenField == null)
		{
			aufwendungenSchuldzinsenField = new IFFloatField();
			aufwendungenSchuldzinsenField.setName("KurswertField");
			aufwendungenSchuldzinsenField.setModelId("F112_AufwendungenSchuldzinsen");
			aufwendungenSchuldzinsenField.setMaxFractionDigits(3);
			aufwendungenSchuldzinsenField.setUpdateMode(3);
			aufwendungenSchuldzinsenField.setColumns(12);
		}
		return aufwendungenSchuldzinsenField;
	}
	/**
	 * This method initializes aufwendungenUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwendungenUebrigeField()
	{
		if (aufwendungenUebrigeField == null)
		{
			aufwendungenUebrigeField = new IFFloatField();
			aufwendungenUebrigeField.setName("KurswertField");
			aufwendungenUebrigeField.setModelId("F112_AufwendungenUebrige");
			aufwendungenUebrigeField.setMaxFractionDigits(3);
			aufwendungenUebrigeField.setUpdateMode(3);
			aufwendungenUebrigeField.setColumns(12);
		}
		return aufwendungenUebrigeField;
	}
	/**
	 * This method initializes aufwendungenTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getAufwendungenTotalField()
	{
		if (aufwendungenTotalField == null)
		{
			// The expenses total has the same setup as the other amount fields, with its own model
			// id F112_AufwendungenTotal.
			aufwendungenTotalField = new IFFloatField();
			aufwendungenTotalField.setName("KurswertField");
			aufwendungenTotalField.setModelId("F112_AufwendungenTotal");
			aufwendungenTotalField.setMaxFractionDigits(3);
			aufwendungenTotalField.setUpdateMode(3);
			aufwendungenTotalField.setColumns(12);
		}
		return aufwendungenTotalField;
	}
	/**
	 * This method initializes vermoegenGuthabenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermoegenGuthabenField()
	{
		if (vermoegenGuthabenField == null)
		{
			vermoegenGuthabenField = new IFFloatField();
			vermoegenGuthabenField.setName("KurswertField");
			vermoegenGuthabenField.setModelId("F112_VermoegenGuthabenWertschriften");
			vermoegenGuthabenField.setMaxFractionDigits(3);
			vermoegenGuthabenField.setUpdateMode(3);
			vermoegenGuthabenField.setColumns(12);
		}
		return vermoegenGuthabenField;
	}
	/**
	 * This method initializes vermoegenLiegenschaftenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermoegenLiegenschaftenField()
	{
		if (vermoegenLiegenschaftenField == null)
		{
			vermoegenLiegenschaftenField = new IFFloatField();
			vermoegenLiegenschaftenField.setName("KurswertField");
			vermoegenLiegenschaftenField.setModelId("F112_VermoegenLiegenschaften");
			vermoegenLiegenschaftenField.setMaxFractionDigits(3);
			vermoegenLiegenschaftenField.setUpdateMode(3);
			vermoegenLiegenschaftenField.setColumns(12);
		}
		return vermoegenLiegenschaftenField;
	}
	/**
	 * This method initializes vermoegenUebrigeField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermoegenUebrigeField()
	{
		if (vermoegenUebrigeField == null)
		{
			vermoegenUebrigeField = new IFFloatField();
			vermoegenUebrigeField.setName("KurswertField");
			vermoegenUebrigeField.setModelId("F112_VermoegenUebrige");
			vermoegenUebrigeField.setMaxFractionDigits(3);
			vermoegenUebrigeField.setUpdateMode(3);
			vermoegenUebrigeField.setColumns(12);
		}
		return vermoegenUebrigeField;
	}
	/**
	 * This method initializes vermoegenTotalField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermoegenTotalField()
	{
		if (vermoegenTotalField == null)
		{
			// The asset total sits in row 9 of the assets panel, between the three asset lines and
			// the debts line.
			vermoegenTotalField = new IFFloatField();
			vermoegenTotalField.setName("KurswertField");
			vermoegenTotalField.setModelId("F112_VermoegenTotal");
			vermoegenTotalField.setMaxFractionDigits(3);
			vermoegenTotalField.setUpdateMode(3);
			vermoegenTotalField.setColumns(12);
		}
		return vermoegenTotalField;
	}
	/**
	 * This method initializes vermoegenSchuldenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getVermoegenSchuldenField()
	{
		if (vermoegenSchuldenField == null)
		{
			vermoegenSchuldenField = new IFFloatField();
			vermoegenSchuldenField.setName("KurswertField");
			vermoegenSchuldenField.setModelId("F112_VermoegenSchulden");
			vermoegenSchuldenField.setMaxFractionDigits(3);
			vermoegenSchuldenField.setUpdateMode(3);
			vermoegenSchuldenField.setColumns(12);
		}
		return vermoegenSchuldenField;
	}
	/**
	 * This method initializes reinvermoegenField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getReinvermoegenField()
	{
		if (reinvermoegenField == null)
		{
			// This field uses model id F112_Reinvermoegen, the same id as vermoegenField in the
			// summary block.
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
	private IFDialogButton getAngabenErblasserButton()
	{
		if (angabenErblasserButton == null)
		{
			// The button gets no text or icon here. Its action command "AngabenErblasser" is the
			// value executeCommand checks to open the AngabenErblasser dialog.
			angabenErblasserButton = new IFDialogButton();
			angabenErblasserButton.setActionCommand("AngabenErblasser");
			// setDefaultCapable(false) means this button cannot become the root pane's default
			// button. The zero margin removes the padding around its content.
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
	private IFDialogButton getAngabenErbgemeinschaftButton()
	{
		if (angabenErbgemeinschaftButton == null)
		{
			// Set up like the first button, with the action command "AngabenErbgemeinschaft",
			// which executeCommand maps to the AngabenErbgemeinschaft dialog.
			angabenErbgemeinschaftButton = new IFDialogButton();
			angabenErbgemeinschaftButton.setActionCommand("AngabenErbgemeinschaft");
			angabenErbgemeinschaftButton.setDefaultCapable(false);
			angabenErbgemeinschaftButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return angabenErbgemeinschaftButton;
	}
	/**
	 * Dispatches on the action string. action must not be null, because the first equals is called
	 * on it. Both button commands build a fresh dialog, while any other command goes to the
	 * superclass with the same arguments.
	 */
	public void executeCommand(Component component, String action, Object table)
	{
		IFDialog dialog;
		
		if (action.equals("AngabenErblasser"))
		{
			// A new AngabenErblasser is created on every call and wrapped by DialogFactory with
			// the parent frame as owner. The model is handed over with setModel4 before
			// setVisible, so the dialog has the model when it is first shown.
			dialog = DialogFactory.createDialog(new AngabenErblasser(), getParentFrame());
			dialog.setModel4(getDataModel());
			dialog.setVisible(true);
		}
		else if (action.equals("AngabenErbgemeinschaft"))
		{
			// Same steps as the branch above, for the AngabenErbgemeinschaft dialog. It is also a
			// new instance each time and receives the same data model.
			dialog = DialogFactory.createDialog(new AngabenErbgemeinschaft(), getParentFrame());
			dialog.setModel4(getDataModel());
			dialog.setVisible(true);
		}
		else
		{	
			// Commands not handled here, together with the component and table arguments, go to
			// FormMainPanel.executeCommand unchanged.
			super.executeCommand(component, action, table);
		}
	}

	/**
	 * This method initializes erbenMarkablePanel
	 * 
	 * @return com.calbetra.swing.IFMarkablePanel
	 */
	private IFMarkablePanel getErbenMarkablePanel()
	{
		if (erbenMarkablePanel == null)
		{
			// A single cell with fill BOTH and both weights 1 lets the heirs table fill the
			// markable panel. The margin is 4 pixels on top, which is smaller because the legend
			// above has its own 8-pixel bottom inset, and 8 pixels elsewhere.
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.fill = GridBagConstraints.BOTH;
			gridBagConstraints48.gridx = 0;
			gridBagConstraints48.gridy = 0;
			gridBagConstraints48.weightx = 1.0D;
			gridBagConstraints48.weighty = 1.0D;
			gridBagConstraints48.insets = new Insets(4, 8, 8, 8);
			erbenMarkablePanel = new IFMarkablePanel();
			erbenMarkablePanel.setLayout(new GridBagLayout());
			erbenMarkablePanel.add(getErbenTable(), gridBagConstraints48);
			// The markable panel is given model id F111_Warning, with the same F111 prefix as the
			// heirs table and its columns.
			erbenMarkablePanel.setModelId("F111_Warning");
		}
		return erbenMarkablePanel;
	}
}
