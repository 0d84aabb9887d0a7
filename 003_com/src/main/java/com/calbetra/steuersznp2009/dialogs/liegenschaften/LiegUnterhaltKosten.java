/*
 * Builds a Swing form for property maintenance costs: a read-only header with number, municipality
 * and street, a radio group with a flat-rate and an itemised choice, an editable invoice table,
 * and a footer with a notice, a help button and table tools. Each widget is created lazily by its
 * getter and bound to a form-model element through its model id. The constructor assembles the
 * layout and table tools. onModelChanged loads shared data, adds the table columns on its first
 * call only, and registers this panel as the table-model listener. updateCells keeps each row's
 * CHF share, percent share and net total consistent, validateInput reports rows with missing
 * values, and the table is editable only when updateTableEnabled allows it.
 */
package com.calbetra.steuersznp2009.dialogs.liegenschaften;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own listener for radio-panel input and for table-model events, so one instance
 * reacts both to a changed choice and to edited cells.
 */
public class LiegUnterhaltKosten extends FormMainPanel implements InputValueListener, IFTableModelListener {

	private javax.swing.JPanel contentPane = null;

	private javax.swing.JPanel upperPanel = null;

	/**
	 * Created once by getUnterhaltTable; every method reaches it through that getter, so whichever
	 * caller runs first builds it and construction order does not matter.
	 */
	private com.calbetra.swing.table.IFTable unterhaltTable = null;

	private com.calbetra.swing.IFTextField gemeindeField = null;

	/**
	 * This method initializes gemeindeField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getGemeindeField() {
		// Built on the first request only; later calls return the same read-only field, which
		// takes its value from the model element named by its id.
		if (gemeindeField == null) {
			gemeindeField = new com.calbetra.swing.IFTextField();
			gemeindeField.setName("Gemeinde");
			gemeindeField.setEditable(false);
			gemeindeField.setColumns(16);
			gemeindeField.setModelId("F5E1.._GEMEINDE");
			gemeindeField.setUpdateMode(4);
		}
		return gemeindeField;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPane() {
		// Holds only the upper panel, which fills the dialog area because it has weight and fill
		// in both directions.
		if (contentPane == null) {

			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);

			contentPane.add(getUpperPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	private javax.swing.JLabel nrLabel = null;

	/**
	 * This method initializes nrLabel
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getNrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	private javax.swing.JLabel gemeindeLabel = null;

	/**
	 * This method initializes gemeindeLabel
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel2");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes upperPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUpperPanel() {
		// Grid of two columns: the street header at row 0 spanning both columns, the radio group
		// at row 1 in column 1, the notice panel at row 2 and the table at row 3; only the table
		// row takes spare height through weighty 1.
		if (upperPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			upperPanel = new JPanel();
			upperPanel.setName("JPanel1");
			upperPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1.0;
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			// The 20-pixel bottom inset separates the header row from the radio group.
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 20, 0);
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 2, 12, 0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridwidth = 2;
			// GridBagLayout places each child by its constraints, not by add order, so the table
			// appears below the notice panel although it is added first.
			upperPanel.add(getTableScroll(), gridBagConstraints21);
			upperPanel.add(getBottomPanel(), gridBagConstraints11);
			upperPanel.add(getStreetPanel(), gridBagConstraints);
			upperPanel.add(getRadioPanel(), gridBagConstraints1);
		}
		return upperPanel;
	}

	private javax.swing.JPanel streetPanel = null;

	private com.calbetra.swing.IFIntegerField nrField = null;

	private javax.swing.JLabel strasseLabel = null;

	private com.calbetra.swing.IFTextField bezeichnungField = null;

	private com.calbetra.swing.IFRadioPanel radioPanel = null;

	private javax.swing.JPanel getStreetPanel() {
		// Header row from column 0 to 5: number label, number field, municipality label,
		// municipality field, street label and the description field, which alone takes spare
		// width.
		if (streetPanel == null) {
			strasseLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			streetPanel = new JPanel();
			streetPanel.setName("JPanel2");
			streetPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.gridy = 0;
			gridBagConstraints111.insets = new java.awt.Insets(0, 0, 0, 4);
			// getStreetPanel() here returns the panel under construction because streetPanel was
			// assigned above; moving that assignment below these calls would make the getter
			// recurse without end.
			getStreetPanel().add(getNrLabel(), gridBagConstraints111);
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new java.awt.Insets(0, 4, 0, 8);
			getStreetPanel().add(getNrField(), gridBagConstraints10);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new java.awt.Insets(0, 4, 0, 4);
			getStreetPanel().add(getGemeindeLabel(), gridBagConstraints9);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(0, 4, 0, 4);
			strasseLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints6.gridx = 5;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new java.awt.Insets(0, 4, 0, 4);
			streetPanel.add(getGemeindeField(), gridBagConstraints8);
			streetPanel.add(strasseLabel, gridBagConstraints7);
			streetPanel.add(getBezeichnungField(), gridBagConstraints6);
		}
		return streetPanel;
	}

	/**
	 * This method initializes nrField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getNrField() {
		// Read-only three-column number field filled from the model element named by its id.
		if (nrField == null) {
			nrField = new com.calbetra.swing.IFIntegerField();
			nrField.setName("Nr");
			nrField.setEditable(false);
			nrField.setColumns(3);
			nrField.setUpdateMode(4);
			nrField.setModelId("F5E1.._LIEGNR");
		}
		return nrField;
	}

	/**
	 * This method initializes unterhaltTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private com.calbetra.swing.table.IFTable getUnterhaltTable() {
		// Shows seven rows before scrolling; its columns are only added later in onModelChanged.
		if (unterhaltTable == null) {
			unterhaltTable = new com.calbetra.swing.table.IFTable();
			unterhaltTable.setName("UnterhaltskostenTable");
			unterhaltTable.setUpdateMode(3);
			unterhaltTable.setModelId("F5E1.._UnterhaltEffTable");
			unterhaltTable.setVisibleRowCount(7);

		}

		return unterhaltTable;
	}

	/**
	 * Builds the whole widget tree at once; parts that depend on the model, such as the table
	 * columns and the info text, wait for onModelChanged.
	 */
	public LiegUnterhaltKosten() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("LiegUnterhaltKosten");
		this.setHelpTopic("liegenschaften_im_privatevermoegen_unterhalt");
		this.setCaption("F5E1");
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizLiegenschaftUnterhalt");
		this.setSize(780, 500);

		this.setPanelTitle("Liegenschaftsunterhalt");
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		// Registering here means every radio change runs inputValueChanged, which re-evaluates
		// whether the table is enabled.
		getRadioPanel().addInputValueListener(this);

		getUnterhaltTable().installImportAction(ExcelImporter.getInstance());

		// A header built from the table's own column model replaces the scroll pane's default
		// column header.
		TableHeaderPanel headerPanel = new TableHeaderPanel(getUnterhaltTable().getColumnModel(), getUnterhaltTable());
		getTableScroll().setColumnHeaderView(headerPanel);

		// The footer is tied to the table, and its buttons start disabled.
		getTableFooter().bindTab(getUnterhaltTable());
		getTableFooter().setButtonsEnabled(false);

	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	@Override
	public void inputValueChanged(InputValueEvent event) {
		// Only events from the radio group matter; the source is matched by reference, and other
		// sources are ignored.
		if (event.getSource() == getRadioPanel()) {
			updateTableEnabled();
		}
	}

	@Override
	public void onModelChanged() {

		// Spouse data is loaded into the form model before any column or listener setup below.
		DialogUtilities.loadSpouseData(getFormModel());

		// A new date column is built on every call but only added to the table on the first one;
		// later instances are not used.
		DateTableColumn dateColumn = new DateTableColumn("Zahlungs-\ndatum", "F5E1.._UnterhaltZahlDatum", 10);

		// Minimum and maximum year come from the same text, so the column accepts only one year;
		// Integer.parseInt throws NumberFormatException if that text is not a plain integer.
		dateColumn.setMaxYear(Integer.parseInt(DialogUtilities.getYearTextForSecondIndex(2)));
		dateColumn.setMinYear(Integer.parseInt(DialogUtilities.getYearTextForSecondIndex(2)));

		String infoText = "Diese Felder wurden deaktiviert, da ein Pauschalabzug für Liegenschaften, welche vorwiegend von Dritten geschäftlich benutzt werden, nicht in Betracht kommt.";

		// With the year flag set, the info button gets its text, is enabled, and is shown exactly
		// when the flat-rate model element is not editable; with the flag unset its state is left
		// as it was.
		if (DialogUtilities.isYear2010Enabled()) {
			ValueModel pauschalContainer = getModel().findElement("F5E1.._UNTERPAUSCH02");
			getInfoButton().setInfoText(infoText);
			getInfoButton().setEnabled(true);
			getInfoButton().setVisible(!pauschalContainer.isEditable());
		}

		// Columns are added on the first call only. The listener is registered on each new table
		// model after the columns exist, so updateCells can resolve their indices.
		if (!columnsInstalled) {
		columnsInstalled = true;
		getUnterhaltTable().addMandatoryColumn(dateColumn);
		getUnterhaltTable().addColumn(new TextColumn("Rechnungssteller/\nZahlungsempfänger", "F5E1.._UnterhaltRechnungssteller", 20));
		getUnterhaltTable().addColumn(new TextColumn("Ausgeführte Arbeiten", "F5E1.._UnterhaltArbeiten", 20));
		// Four of the six columns are mandatory: date, net invoice total, percent share and CHF
		// share. updateCells and validateInput look these columns up by the same model ids, so an
		// id changed here must change there too.
		getUnterhaltTable().addMandatoryColumn(new IntegerColumn("Rechnungs-\ntotal netto", "F5E1.._UnterhaltRechnungsTotal", 8));
		IntegerColumn percentColumn = new IntegerColumn("Anteil Unter-\nhalt in %", "F5E1.._UnterhaltAnteilProz", 5);
		// Caps percent entries at 100.
		percentColumn.setMaxValue(100d);
		getUnterhaltTable().addMandatoryColumn(percentColumn);
		getUnterhaltTable().addMandatoryColumn(new IntegerColumn("Anteil Unter-\nhalt in CHF", "F5E1.._UnterhaltAnteilTotal", 8));

		}

		// ermöglicht inneren Bezug zwischen Columns
		getUnterhaltTable().getModel().removeModelListener(this);
		// Removing before adding leaves a single registration when the table keeps the same model
		// object across calls, while a replaced model gets its first one.
		getUnterhaltTable().getModel().addModelListener(this);

		// Recomputed after every model load, because the year flag and the radio selection can
		// both change with the model.
		updateTableEnabled();
	}

	private void updateTableEnabled() {
		// The table is enabled only with the year flag set and a selected index below 1, so index
		// 0 or a negative index enables it. Example: flag true and index 0 gives true, while index
		// 1 gives false.
		boolean enabled = DialogUtilities.isYear2010Enabled() && getRadioPanel().getSelectedIndex() < 1;
		getUnterhaltTable().setEnabled(enabled);
	}

	/**
	 * This method initializes bezeichnungField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new com.calbetra.swing.IFTextField();
			bezeichnungField.setEditable(false);
			bezeichnungField.setUpdateMode(4);
			bezeichnungField.setModelId("F5E1.._Bezeichnung");
		}
		return bezeichnungField;
	}

	private com.calbetra.swing.IFRadioButton pauschalButton = null;

	private com.calbetra.swing.IFRadioButton effektivButton = null;

	private com.calbetra.swing.IFTextField prozField = null;

	private javax.swing.JLabel entsprichtLabel = null;

	private com.calbetra.swing.IFIntegerField pauschalKantonField = null;

	private com.calbetra.swing.IFIntegerField effektivKantonField = null;
	
	/**
	 * Re-entry counter for updateCells; it is positive while that method writes cells, so a
	 * callback caused by those writes does not compute again.
	 */
	private int updateDepth = 0;

	/** True once the table columns and the model listener have been installed. */
	private boolean columnsInstalled = false;

	/**
	 * This method initializes radioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getRadioPanel() {
		// Row 0 holds the flat-rate button, the percent field, the label and the flat-rate amount.
		// Row 1 holds the itemised button spanning three columns and the itemised total. The info
		// button spans both rows in column 0.
		if (radioPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints11.gridy = 0;
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "Liegenschaftsunterhalt 2004", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					null, null);
			// The border is created with one title and then retitled at once; only this second
			// title is displayed.
			titledBorder.setTitle("Liegenschaftsunterhalt 2009");
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			entsprichtLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			radioPanel = new IFRadioPanel();
			radioPanel.setLayout(new java.awt.GridBagLayout());
			// Starts at index 0, which updateTableEnabled treats as enabling the table, before any
			// model value is loaded.
			radioPanel.setSelectedIndex(0);
			radioPanel.setBorder(titledBorder);
			// Bound to the same model element whose editability onModelChanged checks to decide
			// whether the info button is shown.
			radioPanel.setModelId("F5E1.._UNTERPAUSCH02");
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new java.awt.Insets(0, 4, 2, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 2, 8);
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new java.awt.Insets(0, 4, 2, 4);
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 8);
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			entsprichtLabel.setText("%, entspricht CHF");
			radioPanel.setUpdateMode(3);
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);
			radioPanel.add(getEffektivButton(), gridBagConstraints1);
			radioPanel.add(getProzField(), gridBagConstraints31);
			radioPanel.add(getPauschalButton(), gridBagConstraints21);
			radioPanel.add(entsprichtLabel, gridBagConstraints2);
			radioPanel.add(getPauschalKantonField(), gridBagConstraints3);
			radioPanel.add(getEffektivKantonField(), gridBagConstraints10);
			radioPanel.add(getInfoButton(), gridBagConstraints11);
		}
		return radioPanel;
	}

	/**
	 * This method initializes pauschalButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getPauschalButton() {
		if (pauschalButton == null) {
			pauschalButton = new com.calbetra.swing.IFRadioButton();
			pauschalButton.setText("pauschal");
		}
		return pauschalButton;
	}

	/**
	 * This method initializes effektivButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getEffektivButton() {
		if (effektivButton == null) {
			effektivButton = new com.calbetra.swing.IFRadioButton();
			effektivButton.setText("effektiv gemäss folgender Liste - Total CHF");
		}
		return effektivButton;
	}

	/**
	 * This method initializes prozField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getProzField() {
		// Read-only field showing the flat-rate percentage from its model element.
		if (prozField == null) {
			prozField = new com.calbetra.swing.IFTextField();
			prozField.setColumns(5);
			prozField.setEditable(false);
			prozField.setUpdateMode(3);
			prozField.setModelId("F5E1.._UNTERPROZ02");
		}
		return prozField;
	}

	/**
	 * This method initializes pauschalKantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getPauschalKantonField() {
		if (pauschalKantonField == null) {
			pauschalKantonField = new com.calbetra.swing.IFIntegerField();
			pauschalKantonField.setEditable(false);
			pauschalKantonField.setColumns(10);
			pauschalKantonField.setUpdateMode(3);
			pauschalKantonField.setModelId("F5E1.._UnterhaltPauschalKanton02");
		}
		return pauschalKantonField;
	}

	/**
	 * This method initializes effektivKantonField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getEffektivKantonField() {
		if (effektivKantonField == null) {
			effektivKantonField = new com.calbetra.swing.IFIntegerField();
			effektivKantonField.setEditable(false);
			effektivKantonField.setColumns(10);
			effektivKantonField.setUpdateMode(3);
			effektivKantonField.setModelId("F5E1.._UnterhaltEffektivKanton02");
		}
		return effektivKantonField;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsInserted(com.calbetra.swing.event.IFTableModelEvent)
	 */
	@Override
	public void rowsInserted(IFTableModelEvent event) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#updateCells(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void updateCells(IFTableModelEvent event) {
		// Returns at once while an earlier call is still running, so cells written by this method
		// do not start another recomputation.
		if (updateDepth > 0) {
			// hier wird detektiert, dass jemand zurückschreibt
			return;
		}
		try {
			// The counter is decremented in finally, so an exception from a lookup or a setValue
			// cannot leave the guard raised and block later updates.
			updateDepth++;
			IFTableModel model = getUnterhaltTable().getModel();
			// Indices are resolved by model id on every call, so they follow the columns installed
			// in onModelChanged. Only the event's start row is recalculated.
			int absoluteTotalColumn = model.getColumnIndex("F5E1.._UnterhaltAnteilTotal");
			int percentColumn = model.getColumnIndex("F5E1.._UnterhaltAnteilProz");
			int rechnungTotalColumn = model.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");

			// The edited column picks the rule: a changed CHF share sets the percent, a changed
			// percent sets the CHF share, and a changed total rescales the CHF share.
			if (event.getColumn() == absoluteTotalColumn) {

				Number rechnungsTotal = (Number) model.getValue(event.getStart(), rechnungTotalColumn);
				Number absolutTotal = (Number) model.getValue(event.getStart(), absoluteTotalColumn);

				// Compares whole-number parts. If the CHF share exceeds the invoice total, the
				// share is cut back to the total after a notice. Example: total 800 and share 1000
				// give an alert and a share of 800. Nothing is checked when either value is null.
				if (rechnungsTotal != null && absolutTotal != null && rechnungsTotal.intValue() < absolutTotal.intValue()) {
					Alert.showInfo(getParent(), "Der Anteil Unterhalt in CHF darf das Rechnungstotal netto nicht überschreiten.");
					absolutTotal = rechnungsTotal;
					model.setValue(event.getStart(), absoluteTotalColumn, absolutTotal);
				}

				// Percent is share times 100 divided by total: a share of 200 on a total of 800
				// gives 20000 / 800 = 25, and a share capped to the total gives 100.
				Number percent = NumberMath.divide(
						NumberMath.multiplyObjectByInt(absolutTotal, 100), rechnungsTotal);
				model.setValue(event.getStart(), percentColumn, percent);
			} else if (event.getColumn() == percentColumn) {

				Number rechnungsTotal = (Number) model.getValue(event.getStart(), rechnungTotalColumn);
				Number percent = (Number) model.getValue(event.getStart(), percentColumn);

				// CHF share is total times percent, scaled by 0.01: a total of 800 at 25 percent
				// gives 20000, then 200.
				Number absolutTotal = NumberMath.multiply(rechnungsTotal, percent);
				model.setValue(event.getStart(), absoluteTotalColumn, NumberMath.multiplyObjectByDouble(absolutTotal, 0.01d));
			} else if( event.getColumn() == rechnungTotalColumn ) {
				
				// A changed total rescales the CHF share only when a percent exists, keeping the
				// percent fixed: 25 percent of a new total of 1200 gives 300. Without a percent,
				// the existing CHF share is left untouched.
				if( model.getValue(event.getStart(), percentColumn) != null ) {
					Object percentValue = model.getValue(event.getStart(), percentColumn);
					Object rechnungValue = model.getValue(event.getStart(), rechnungTotalColumn);
					model.setValue(event.getStart(), absoluteTotalColumn, NumberMath.multiplyObjectByDouble( NumberMath.multiplyObjects(percentValue, rechnungValue), 0.01D ));
				}
			}


		} finally {
			updateDepth--;
		}

	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsUpdated(com.calbetra.swing.event.IFTableModelEvent)
	 */
	@Override
	public void tableChanged(IFTableModelEvent event) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsRemoved(com.calbetra.swing.event.IFTableModelEvent)
	 */
	@Override
	public void rowsUpdated(IFTableModelEvent event) {
	}

	/** The table's model reports an edited cell here, with its column. */
	@Override
	public void rowsDeleted(IFTableModelEvent event) {
		// Delegates to updateCells, so the same column-dependent recomputation and re-entry guard
		// apply to these events.
		updateCells(event);
	}

	private javax.swing.JTextArea hinweisArea = null;

	/**
	 * This method initializes hinweisArea
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private javax.swing.JTextArea getHinweisArea() {
		// Disabled and not editable, but its disabled text colour is black, so the notice reads as
		// normal text on the transparent background.
		if (hinweisArea == null) {
			hinweisArea = new JTextArea();
			hinweisArea.setLineWrap(true);
			hinweisArea.setOpaque(false);
			hinweisArea.setWrapStyleWord(true);
			hinweisArea.setEditable(false);
			hinweisArea.setEnabled(false);
			hinweisArea.setDisabledTextColor(Color.black);
			hinweisArea.setText("Die Kopien der detaillierten Rechnungen sind der Steuererklärung unaufgefordert beizulegen. "
					+ "Ebenfalls allfällige Kopien der Baueingabe und Pläne, aus denen die Art des Umbaus ersichtlich ist. Besten Dank.");
		}
		return hinweisArea;
	}

	private javax.swing.JPanel bottomPanel = null;

	private FormsManualButton ausscheidungKatalog = null;

	private JScrollPane tableScroll = null;

	private TableEditorPanel2 tableFooter = null;

	private IFInfoButton infoButton = null;

	/**
	 * This method initializes bottomPanel
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getBottomPanel() {
		// Help button at the left, the wrapping notice in the middle taking spare width, and the
		// table footer at the right, anchored to the lower-right corner.
		if (bottomPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new java.awt.GridBagLayout());
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			bottomPanel.add(getHinweisArea(), gridBagConstraints1);
			bottomPanel.add(getKatalog(), gridBagConstraints2);
			bottomPanel.add(getTableFooter(), gridBagConstraints3);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes ausscheidungKatalog
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getKatalog() {
		if (ausscheidungKatalog == null) {
			ausscheidungKatalog = new FormsManualButton();
			// The help text id selects the catalogue topic this button opens.
			ausscheidungKatalog.setHelpText("liegenschaften_ausscheidung_katalog");
		}
		return ausscheidungKatalog;
	}

	/**
	 * This method initializes tableScroll
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroll() {
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			// The vertical scroll bar is always shown; the column header of this scroll pane is
			// replaced in initialize.
			tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScroll.setViewportView(getUnterhaltTable());
		}
		return tableScroll;
	}

	/**
	 * This method initializes tableFooter
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel2	
	 */
	private TableEditorPanel2 getTableFooter() {
		// Created bare here; initialize binds it to the table and disables its buttons.
		if (tableFooter == null) {
			tableFooter = new TableEditorPanel2();
		}
		return tableFooter;
	}

	public boolean validateInput() {

		// A disabled table always passes. Otherwise every non-empty row needs a date, a net total,
		// and a percent or CHF share.
		if (getUnterhaltTable().isEnabled()) {

			IFTableModel model = getUnterhaltTable().getModel();
			int dateColumn = model.getColumnIndex("F5E1.._UnterhaltZahlDatum");
			int totalColumn = model.getColumnIndex("F5E1.._UnterhaltRechnungsTotal");
			int percentColumn = model.getColumnIndex("F5E1.._UnterhaltAnteilProz");
			int absoluteTotalColumn = model.getColumnIndex("F5E1.._UnterhaltAnteilTotal");

			boolean missingTotalValue = false;
			boolean missingPercentValue = false;
			boolean missingDateValue = false;

			// The loop stops before the model's last row, so that row is never checked.
			int rowCount = model.getRowCount() - 1;

			for (int i = 0; i < rowCount; i++) {
				if (!model.rowEmpty(i)) {
					// Flags accumulate with |= across rows, so one row lacking a value is enough
					// to report that field, and each field is named once however many rows lack
					// it.
					missingTotalValue |= model.getValue(i, totalColumn) == null;
					// Either share column is enough, since updateCells derives the other from the
					// total.
					missingPercentValue |= model.getValue(i, percentColumn) == null && model.getValue(i, absoluteTotalColumn) == null;
					missingDateValue |= model.getValue(i, dateColumn) == null;
				}
			}

			if (!missingTotalValue && !missingPercentValue && !missingDateValue) {
				return true;
			}

			String msg;

			// Counting the missing fields chooses singular or plural wording. Missing date and
			// total gives 2, so the plural heading is followed by lines for date and then total.
			int errorCount = (missingTotalValue ? 1 : 0) + (missingPercentValue ? 1 : 0) + (missingDateValue ? 1 : 0);

			if (errorCount == 1) {
				msg = "Bitte füllen Sie in jeder Zeile noch folgendes Feld aus:";
			} else {
				msg = "Bitte füllen Sie in jeder Zeile folgende Felder aus:";
			}

			if (missingDateValue) {
				msg += "\n    - Zahlungsdatum";
			}

			if (missingTotalValue) {
				msg += "\n    - Rechnungstotal netto";
			}

			if (missingPercentValue) {
				msg += "\n    - Anteil Unterhalt in % oder in CHF";
			}

			// The notice goes to this panel, then false is returned.
			Alert.showInfo(this, msg);
			return false;

		} else {
			return true;
		}

	}

	/**
	 * This method initializes infoButton
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// Created bare; onModelChanged sets its text and enabled state and decides its visibility.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return infoButton;
	}
}
