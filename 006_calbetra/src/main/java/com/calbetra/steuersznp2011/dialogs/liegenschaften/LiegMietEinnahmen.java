/*
 * Shows and edits the rent and lease income of one property as a Swing form dialog. The top of the
 * form has read-only fields for number, municipality and designation. Below that are a table of
 * rental rows, a block for the ancillary-cost choice with read-only gross and net amount fields,
 * and a yes/no question about renting to companies. The constructor builds every component through
 * lazy getters, and each bound component gets a model id that ties it to the dialog's data model.
 * The table columns, the table listener and the first enable states are set only in afterModelSet,
 * once a model exists. After that, radio-panel changes and table row events drive the enable
 * rules, can reset one model flag, and mark the dialog modified.
 */
package com.calbetra.steuersznp2011.dialogs.liegenschaften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.importer.SheetImporter;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.dialogs.utilities.GrayOutListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Serves as its own listener for value changes from three radio panels and for row events of the
 * table's data model, so all reactions to user input come back into this one instance.
 */
public class LiegMietEinnahmen extends FormDialog implements InputValueListener, IFTableModelListener {
	
	private static final long serialVersionUID = 4224238065209849484L;
	private JPanel mainPanel = null;
	private JPanel headerPanel = null;
	private JLabel nrLabel = null;
	private IFIntegerField nrField = null;
	private JLabel gemeindeLabel = null;
	private IFTextField gemeindeField = null;
	private JLabel strasseLabel = null;
	private IFTextField bezeichnungField = null;
	private JPanel wohnungPanel = null;
	private JLabel anzahlLabel = null;
	private IFIntegerField anzahlField = null;
	private TableView tableView = null;
	private JPanel titlePanel = null;
	private JLabel aufstellungLabel = null;
	private IFIntegerField mietenBruttoField = null;
	private JLabel totalLabel = null;
	private IFRadioPanel nebenkostenPanel = null;
	private JLabel nebenkostenLabel = null;
	private IFRadioButton pauschalRadio = null;
	private IFIntegerField nebenkostenEffektivField = null;
	private IFRadioButton effektivRadio = null;
	private JPanel einnahmenPanel = null;
	private JLabel nettoLabel = null;
	private IFIntegerField mietenNettoField = null;
	private IFRadioPanel vermietungPanel = null;
	private IFRadioButton neinRadio = null;
	private IFRadioButton jaRadio = null;
	private JTextArea firmenTextArea = null;
	private JScrollPane scrollPane = null;
	private EditorButtons editorPanel = null;
	private JPanel spacerPanel = null;
	private IFIntegerField pauschalProzenteField = null;
	private JLabel prozentLabel = null;
	private IFRadioPanel woNebenkostenPanel = null;
	private IFRadioButton inklRadio = null;
	private IFRadioButton exklRadio = null;
	private IFLine topLine = null;
	private IFLine bottomLine = null;
	private JPanel cardPanel = null;
	private JLabel minusLabel = null;
	private JLabel iconLabel = null;
	/**
	 * One GrayOutListener instance, created in initialize, is shared as the property change
	 * listener of both nettoLabel and nebenkostenLabel.
	 */
	private GrayOutListener propertyChangeHandler = null;

	/**
	 * This is the default constructor
	 */
	public LiegMietEinnahmen() {
		super();
		// Builds the whole component tree once; later getter calls return the instances created
		// here because every getter creates its component only while the field is still null.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(673, 550);
		// The form id passed here is the same prefix that almost every model id in this dialog
		// starts with, so the bound fields resolve against this form's part of the data model.
		setFormId("F5E1"); 
		setNotesCategory("Hauptnotizen"); 
		setNoteKey("NotizLiegenschaftMietzinsen"); 
		setFormTitle("B.5 Ertrag aus Vermietung / Verpachtung von Privat- und Geschäftsräumen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setTitle ("Miet- und Pachtzinseinnahmen");
		// getMainPanel creates nettoLabel, aufstellungLabel and nebenkostenLabel as a side effect
		// of building the sub-panels, so the direct field accesses further down would throw
		// NullPointerException if they ran before this call.
		this.add(getMainPanel(), BorderLayout.CENTER);
		// The header is built from the table's column definitions and set as the scroll pane's
		// column header view, so it stays fixed at the top while rows scroll.
		TableHeader th = new TableHeader(getTableView().getColumnDefinitions(),getTableView());
		getScrollPane().setColumnHeaderView(th);
		// The editor buttons start disabled; afterModelSet later attaches them to the table
		// through setTab.
		getEditorPanel().setButtonsEnabled(false);
		nettoLabel.setFont(AppSettings.getLabelFont());
		aufstellungLabel.setFont(AppSettings.getLabelFont());
		// Only these three panels register this dialog, and inputValueChanged tells them apart by
		// source; a further panel registered here would fall into its final branch and run
		// checkUnterhaltskosten.
		getVermietungPanel().addInputValueListener(this);
		getWoNebenkostenPanel().addInputValueListener(this);
		getNebenkostenPanel().addInputValueListener(this);
		propertyChangeHandler = new GrayOutListener();
		nettoLabel.addPropertyChangeListener(propertyChangeHandler);
		nebenkostenLabel.addPropertyChangeListener(propertyChangeHandler);
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Lays out six rows: the header across three columns in row 0, the title row in row 2, the
		// table in row 3, the icon at column 0 next to the ancillary-cost panel in columns 1 and 2
		// of row 5, and the company question right-aligned in row 6.
		if (mainPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.weightx = 1.0;
			iconLabel = new JLabel();
			// getResource returns null when the resolved path is not on the class path, and
			// ImageIcon then fails with NullPointerException, so the image resource must exist for
			// the dialog to build.
			iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_Mieteinnahmen.png")))); 
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The two header labels are created here rather than in getHeaderPanel, which adds
			// them; getHeaderPanel must therefore only run after these lines, or it would add null
			// components.
			strasseLabel = new JLabel();
			gemeindeLabel = new JLabel();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.gridwidth = 3;
			gemeindeLabel.setText("Gemeinde"); 
			strasseLabel.setText("Strasse / Bezeichnung"); 
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(12, 0, 4, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 5;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 16);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 6;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.insets = new Insets(12, 0, 0, 16);
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.gridwidth = 3;
			gridBagConstraints31.weightx = 1.0;
			// Only the table's scroll pane gets a vertical weight, so it takes all extra height
			// when the dialog is resized while the other rows keep their preferred heights.
			gridBagConstraints31.weighty = 1.0;
			mainPanel.add(getHeaderPanel(), gridBagConstraints26);
			mainPanel.add(getTitlePanel(), gridBagConstraints);
			mainPanel.add(iconLabel, gridBagConstraints11);
			mainPanel.add(getNebenkostenPanel(), gridBagConstraints1);
			mainPanel.add(getEinnahmenPanel(), gridBagConstraints21);
			mainPanel.add(getScrollPane(), gridBagConstraints31);
		}
		return mainPanel;
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		// Places the three label/field pairs in one row over grid columns 0 to 6; the municipality
		// and designation fields both have weight 1.0 and share any extra width equally, while the
		// number field spans columns 1 and 2 without weight.
		if (headerPanel == null) {
			nrLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4_ = new GridBagConstraints();
			headerPanel = new JPanel();
			headerPanel.setLayout(new GridBagLayout());
			nrLabel.setText("Nr."); 
			gridBagConstraints4_.anchor = GridBagConstraints.WEST;
			gridBagConstraints4_.gridy = 0;
			gridBagConstraints4_.gridx = 0;
			gridBagConstraints4_.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints4.gridx = 6;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 0);
			headerPanel.add(nrLabel, gridBagConstraints4_);
			headerPanel.add(getNrField(), gridBagConstraints11);
			// gemeindeLabel and strasseLabel are not created in this getter; they are set in
			// getMainPanel before this getter is called from there.
			headerPanel.add(gemeindeLabel, gridBagConstraints1);
			headerPanel.add(getGemeindeField(), gridBagConstraints2);
			headerPanel.add(strasseLabel, gridBagConstraints3);
			headerPanel.add(getBezeichnungField(), gridBagConstraints4);
		}
		return headerPanel;
	}

	/**
	 * This method initializes nrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNrField() {
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setColumns(3);
			// The three header fields are not editable here and share update mode 4, unlike the
			// editable input fields of this dialog, which use mode 3.
			nrField.setEditable(false);
			nrField.setUpdateMode(4);
nrField.setModelId("F5E1.._LIEGNR");
		}
		return nrField;
	}

	/**
	 * This method initializes gemeindeField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getGemeindeField() {
		if (gemeindeField == null) {
			gemeindeField = new IFTextField();
			gemeindeField.setColumns(16);
			gemeindeField.setEditable(false);
			gemeindeField.setUpdateMode(4);
gemeindeField.setModelId("F5E1.._GEMEINDE");
		}
		return gemeindeField;
	}

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(16);
			bezeichnungField.setEditable(false);
			bezeichnungField.setUpdateMode(4);
bezeichnungField.setModelId("F5E1.._Bezeichnung");
		}
		return bezeichnungField;
	}

	/**
	 * This method initializes wohnungPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWohnungPanel() {
		// Puts the card panel at column 0, before the label and the count field. It takes up space
		// to the left of the label in the same way as the radio buttons above it.
		if (wohnungPanel == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 0;
			anzahlLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4_ = new GridBagConstraints();
			wohnungPanel = new JPanel();
			wohnungPanel.setLayout(new GridBagLayout());
			anzahlLabel.setText("Anzahl vermieteter Wohnungen"); 
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints4_.gridx = 2;
			gridBagConstraints4_.gridy = 0;
			gridBagConstraints4_.fill = GridBagConstraints.NONE;
			gridBagConstraints4_.insets = new Insets(0, 4, 2, 0);
			wohnungPanel.add(getCardPanel(), gridBagConstraints41);
			wohnungPanel.add(anzahlLabel, gridBagConstraints5);
			wohnungPanel.add(getAnzahlField(), gridBagConstraints4_);
		}
		return wohnungPanel;
	}

	/**
	 * This method initializes anzahlField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAnzahlField() {
		if (anzahlField == null) {
			anzahlField = new IFIntegerField();
			anzahlField.setColumns(4);
			// Whether this field can be edited is not fixed here; updateAnzahlEnabled switches it
			// and its background from the two radio-panel values.
			anzahlField.setUpdateMode(3);
anzahlField.setModelId("F5E1.._AnzWohnungen");
		}
		return anzahlField;
	}

	/**
	 * This method initializes tableView	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getTableView() {
		// The table starts without columns; afterModelSet adds the five data columns once the data
		// model is available.
		if (tableView == null) {
			tableView = new TableView();
			tableView.setUpdateMode(3);
			tableView.setModelId("F5E1.._MieteinnahmenTable");
		}
		return tableView;
	}

	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel() {
		// Puts the title label at column 1, the inclusive/exclusive choice at column 2, and a
		// spacer with weight 1.0 and fill BOTH at column 3, which pushes the editor buttons at
		// column 4 to the right edge.
		if (titlePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(6, 0, 0, 0);
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			aufstellungLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			titlePanel = new JPanel();
			titlePanel.setLayout(new GridBagLayout());
			aufstellungLabel.setText("Aufstellung Miet- und Pachtzinseinnahmen"); 
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(6, 0, 2, 4);
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			titlePanel.add(aufstellungLabel, gridBagConstraints5);
			titlePanel.add(getEditorPanel(), gridBagConstraints6);
			titlePanel.add(getSpacerPanel(), gridBagConstraints9);
			titlePanel.add(getWoNebenkostenPanel(), gridBagConstraints10);
		}
		return titlePanel;
	}

	/**
	 * This method initializes mietenBruttoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMietenBruttoField() {
		// The field is read-only, and its disabled text colour is black so the value stays
		// readable if the field is disabled.
		if (mietenBruttoField == null) {
			mietenBruttoField = new IFIntegerField();
			mietenBruttoField.setColumns(10);
			mietenBruttoField.setEditable(false);
			mietenBruttoField.setUpdateMode(3);
			mietenBruttoField.setDisabledTextColor(Color.BLACK);
			mietenBruttoField.setModelId("F5E1.._MietenBrutto");
		}
		return mietenBruttoField;
	}

	/**
	 * This method initializes nebenkostenPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getNebenkostenPanel() {
		// Arranges the ancillary-cost block on a grid of rows 0 to 7. The total and gross field
		// sit in row 0, the ancillary-cost label, minus sign and effective amount in row 1, and
		// the flat-rate radio, percent field and sign in row 2. The flat count panel is in row 4,
		// a horizontal line over columns 4 to 6 in row 5, the effective radio in row 6, and the
		// net label and field in row 7. A line at column 2 spans rows 2 to 6.
		if (nebenkostenPanel == null) {
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridwidth = 5;
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.gridy = 7;
			gridBagConstraints29.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.NONE;
			gridBagConstraints28.gridx = 9;
			gridBagConstraints28.gridy = 7;
			gridBagConstraints28.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridwidth = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 9;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(4, 2, 2, 0);
			GridBagConstraints gridBagConstraints4_ = new GridBagConstraints();
			gridBagConstraints4_.gridx = 7;
			gridBagConstraints4_.weightx = 1.0;
			gridBagConstraints4_.anchor = GridBagConstraints.EAST;
			gridBagConstraints4_.gridy = 1;
			// The minus label has weight 1.0 and anchor EAST in row 1, so extra width in this
			// panel goes to its column and it sits right next to the effective amount field.
			minusLabel = new JLabel();
			minusLabel.setText("-"); 
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.gridy = 5;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints41.insets = new Insets(2, 6, 2, 0);
			gridBagConstraints41.gridheight = 5;
			gridBagConstraints41.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridwidth = 4;
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.insets = new Insets(2, 4, 0, 8);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 6;
			gridBagConstraints23.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 2;
			prozentLabel = new JLabel();
			prozentLabel.setText("%"); 
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.insets = new Insets(0, 2, 2, 0);
			gridBagConstraints22.gridx = 5;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridx = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			nebenkostenLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6_ = new GridBagConstraints();
			nebenkostenPanel = new IFRadioPanel();
			nebenkostenPanel.setLayout(new GridBagLayout());
			// The selected index of this panel drives updateAnzahlEnabled and validateMandatory,
			// and -1 there means that no ancillary-cost choice has been made.
			nebenkostenPanel.setModelId("F5E1.._NebenkostenChoice");
			nebenkostenLabel.setText("<html><strong>Nebenkosten</strong> (Strom, Wasser usw.):</html>"); 
			// nettoLabel and totalLabel are created in this getter even though they show totals;
			// initialize dereferences nettoLabel, which only works because getMainPanel ran this
			// getter first.
			nettoLabel = new JLabel();
			nettoLabel.setText("<html>Total Miet- und Pachtzinseinnahmen<br> ohne Nebenkosten</html>"); 
			totalLabel = new JLabel();
			totalLabel.setText("<html><strong>Total Miet- und Pachtzinseinnahmen</strong></html>"); 
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6_.gridx = 4;
			gridBagConstraints6_.gridy = 2;
			gridBagConstraints6_.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints6_.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 8;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(0, 2, 2, 0);
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridwidth = 3;
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
			nebenkostenPanel.setUpdateMode(6);
			nebenkostenPanel.add(nebenkostenLabel, gridBagConstraints6);
			nebenkostenPanel.add(getPauschalRadio(), gridBagConstraints6_);
			nebenkostenPanel.add(getNebenkostenEffektivField(), gridBagConstraints11);
			nebenkostenPanel.add(getEffektivRadio(), gridBagConstraints12);
			nebenkostenPanel.add(getPauschalProzenteField(), gridBagConstraints22);
			nebenkostenPanel.add(prozentLabel, gridBagConstraints23);
			nebenkostenPanel.add(getWohnungPanel(), gridBagConstraints3);
			nebenkostenPanel.add(getTopLine(), gridBagConstraints41);
			nebenkostenPanel.add(getBottomLine(), gridBagConstraints5);
			nebenkostenPanel.add(minusLabel, gridBagConstraints4_);
			nebenkostenPanel.add(getMietenBruttoField(), gridBagConstraints2);
			nebenkostenPanel.add(totalLabel, gridBagConstraints7);
			nebenkostenPanel.add(getMietenNettoField(), gridBagConstraints28);
			nebenkostenPanel.add(nettoLabel, gridBagConstraints29);
		}
		return nebenkostenPanel;
	}

	/**
	 * This method initializes pauschalRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getPauschalRadio() {
		if (pauschalRadio == null) {
			pauschalRadio = new IFRadioButton();
			// The text gives a maximum of 20 percent, which matches the upper bound set on the
			// percent field in getPauschalProzenteField.
			pauschalRadio.setText("pauschal (max. 20%)"); 
		}
		return pauschalRadio;
	}

	/**
	 * This method initializes nebenkostenEffektivField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNebenkostenEffektivField() {
		if (nebenkostenEffektivField == null) {
			nebenkostenEffektivField = new IFIntegerField();
			nebenkostenEffektivField.setColumns(10);
			nebenkostenEffektivField.setUpdateMode(3);
nebenkostenEffektivField.setModelId("F5E1.._NebenkostenEffektiv02");
		}
		return nebenkostenEffektivField;
	}

	/**
	 * This method initializes effektivRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEffektivRadio() {
		if (effektivRadio == null) {
			effektivRadio = new IFRadioButton();
			effektivRadio.setText("effektiv (Aufstellung / Belege beilegen)"); 
		}
		return effektivRadio;
	}

	/**
	 * This method initializes einnahmenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEinnahmenPanel() {
		// The question text fills column 0 and grows with the panel, and the yes/no panel sits to
		// its right in column 1 of the same row, 20 pixels lower at the top.
		if (einnahmenPanel == null) {
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			einnahmenPanel = new JPanel();
			einnahmenPanel.setLayout(new GridBagLayout());
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(20, 2, 0, 0);
			gridBagConstraints102.gridx = 0;
			gridBagConstraints102.gridy = 1;
			gridBagConstraints102.weightx = 1.0;
			gridBagConstraints102.weighty = 1.0;
			gridBagConstraints102.fill = GridBagConstraints.BOTH;
			gridBagConstraints102.insets = new Insets(10, 0, 0, 4);
			gridBagConstraints102.anchor = GridBagConstraints.EAST;
			einnahmenPanel.add(getVermietungPanel(), gridBagConstraints13);
			einnahmenPanel.add(getFirmenTextArea(), gridBagConstraints102);
		}
		return einnahmenPanel;
	}

	/**
	 * This method initializes mietenNettoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMietenNettoField() {
		if (mietenNettoField == null) {
			mietenNettoField = new IFIntegerField();
			mietenNettoField.setColumns(10);
			mietenNettoField.setEditable(false);
			mietenNettoField.setUpdateMode(3);
			mietenNettoField.setModelId("F5E1.._MietenNetto");
		}
		return mietenNettoField;
	}

	/**
	 * This method initializes vermietungPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVermietungPanel() {
		// The value type of this panel is 0, as in woNebenkostenPanel, but it uses update mode 2
		// instead of 6.
		if (vermietungPanel == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			vermietungPanel = new IFRadioPanel();
			vermietungPanel.setLayout(new GridBagLayout());
			vermietungPanel.setValueType(0);
			vermietungPanel.setUpdateMode(2);
			vermietungPanel.setModelId("F5E1.._VermietungVorallemFirmenChoice02");
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridx = 1;
			gridBagConstraints51.gridy = 0;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(0, 2, 0, 0);
			// The Nein button is added first and Ja second; checkUnterhaltskosten tests for
			// selected index 1 as the Ja answer, so this add order and that check must stay in
			// step.
			vermietungPanel.add(getNeinRadio(), gridBagConstraints41);
			vermietungPanel.add(getJaRadio(), gridBagConstraints51);
		}
		return vermietungPanel;
	}

	/**
	 * This method initializes neinRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNeinRadio() {
		if (neinRadio == null) {
			neinRadio = new IFRadioButton();
			neinRadio.setText("Nein"); 
		}
		return neinRadio;
	}

	/**
	 * This method initializes jaRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getJaRadio() {
		if (jaRadio == null) {
			jaRadio = new IFRadioButton();
			jaRadio.setText("Ja"); 
		}
		return jaRadio;
	}

	/**
	 * This method initializes firmenTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getFirmenTextArea() {
		// The text area serves as a wrapping label: it cannot be edited, is disabled so it takes
		// no input, is not opaque so the panel background shows through, and keeps black text so
		// it does not look greyed out.
		if (firmenTextArea == null) {
			firmenTextArea = new JTextArea();
			firmenTextArea.setLineWrap(true);
			firmenTextArea.setText("Macht der Miet- und Pachtzinsertrag an Firmen mehr als die Hälfte vom Total sämtlicher\nErträge (inkl. Eigenmietwert) dieser Liegenschaft aus?"); 
			firmenTextArea.setWrapStyleWord(true);
			firmenTextArea.setOpaque(false);
			firmenTextArea.setEditable(false);
			firmenTextArea.setEnabled(false);
			firmenTextArea.setRows(2);
			// Two rows by 60 columns set its preferred size; the embedded line break plus word
			// wrapping decide where the question breaks within that space.
			firmenTextArea.setColumns(60);
			firmenTextArea.setDisabledTextColor(Color.black);
		}
		return firmenTextArea;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.gui.dialog.FormDialog#afterModelSet()
	 */
	@Override
	protected void afterModelSet() {
		// The data model is prepared before anything below reads it, because the two update calls
		// at the end read radio-panel values that come from the model.
		DialogUtilities.prepareModel(getDataModel());
		getInklRadio().setFont(AppFonts.getTextFont());
		getExklRadio().setFont(AppFonts.getTextFont());
		// The five columns are bound to their model ids in this order, and the last number in each
		// is a width value; the header text of the last column has the year written in.
		getTableView().addDataColumn(new TextColumn("Wohnung /\nBezeichnung","F5E1.._MietenWohnung",15)); 
		getTableView().addDataColumn(new TextColumn("Mieter", "F5E1.._MietenMieter",34)); 
		getTableView().addDataColumn(new DateColumn("Mietbeginn", "F5E1.._MietenBeginn", 8)); 
		getTableView().addDataColumn(new DateColumn("Mietende", "F5E1.._MietenEnde", 8)); 
		getTableView().addDataColumn(new NumberColumn("Mieteinnahmen\n2011", "F5E1.._Mieten02", 10)); 
		// The table's data model is reached only now, so row events mark the dialog modified only
		// after this registration has run.
		getTableView().getTableDataModel().addModelListener(this);
		getTableView().setImporter(SheetImporter.getInstance());
		// Binding the editor buttons to the table here follows initialize, which left them
		// disabled until a model existed.
		getEditorPanel().setTab(getTableView());
		// Enabling the ancillary-cost panel first and then the count field applies both rules to
		// the values just loaded, before the user changes anything.
		updateNebenkostenEnabled();
		updateAnzahlEnabled();
	}

	public void inputValueChanged(InputValueEvent e) {
		// Dispatch depends on which panel fired. The inclusive/exclusive choice gates the whole
		// ancillary-cost panel. Both choices gate the flat count field. Any other
		// registered source, which is only the company-rental panel, triggers the maintenance-cost
		// check.
		if (getWoNebenkostenPanel().equals(e.getSource())){
			updateNebenkostenEnabled();
			updateAnzahlEnabled();
		} else if (getNebenkostenPanel().equals(e.getSource())){
			updateAnzahlEnabled();
		} else {
			checkUnterhaltskosten();
		}
		// The modified flag is set for every event, whichever branch ran and even when
		// checkUnterhaltskosten changed nothing.
		setModified(true);
	}

	private void updateAnzahlEnabled() {
		// Boolean.TRUE.equals returns false for null, so an unanswered inclusive/exclusive choice
		// disables the field. For example, value TRUE with index 0 enables it; value TRUE with
		// index 1 or -1, or any value other than TRUE, disables it.
		boolean enabled = (
				Boolean.TRUE.equals(getWoNebenkostenPanel().getValue()) && 
				getNebenkostenPanel().getSelectedIndex()==0);
		getAnzahlField().setEnabled(enabled);
		// The background is set explicitly to the look-and-feel colour for a normal or a disabled
		// text field, so the field's look follows the enabled flag computed above.
		getAnzahlField().setBackground(
				UIManager.getColor(enabled? "TextField.background": "TextField.disabledBackground")
				);
	}

	private void updateNebenkostenEnabled() {
		// The panel is enabled only for the value TRUE; FALSE or no value at all (null) both
		// disable it.
		boolean checked = Boolean.TRUE.equals(getWoNebenkostenPanel().getValue());
		getNebenkostenPanel().setEnabled(checked);
	}

	@Override
	public boolean validateMandatory() {
		// The missing-choice warning only applies when the inclusive/exclusive value is TRUE and
		// at least one row is filled. For example, 5 rows of which 2 are empty leaves 3 filled
		// rows, so index -1 triggers the warning and the method returns false.
		if (Boolean.TRUE.equals(getWoNebenkostenPanel().getValue())){
			if (getNebenkostenPanel().getSelectedIndex() == -1
					&& (getTableView().getTotalRowCount() - getTableView().getEmptyRowCount() > 0)) {
				MessageBox.showWarning(this, "Sie haben keine Auswahl für die Nebenkosten getroffen. Bitte vervollständigen Sie Ihre Eingabe diesbezüglich."); 
				return false;
			}
		}
		// Filled rows are total minus empty rows. With 4 rows all empty the count is 0, the base
		// mandatory check is skipped, and the method returns true; any filled row hands the
		// decision to FormDialog.
		if ((getTableView().getTotalRowCount() - getTableView().getEmptyRowCount() > 0)){
			return super.validateMandatory();
		}
		return true;
	}

	@Override
	public IFComponent findComponent(TooltipSpec request) {
		return super.findComponent(request);
	}

	/**
	 * When "Ja" is chosen and the flat-rate maintenance option is set,
	 * the option is reset and the user is warned.
	 */
	private void checkUnterhaltskosten() {
		// The warning flag is only raised after the model value has been reset, so the message is
		// shown once the flag is already false. Choosing Nein, or Ja while the flag is false or
		// null, changes nothing.
		boolean bShowWarning = false;
		if (getVermietungPanel().getSelectedIndex()== 1){
			// The key read and written here belongs to no component of this dialog, so this change
			// reaches the shared data model directly and not through a bound field.
			Boolean value = com.calbetra.util.BooleanUtil.isTrue(getDataModel().getValue("F5E1.._UNTERPAUSCH02"));
			// The null check covers the case where isTrue returns null, in which case the model is
			// left untouched.
			if (value!= null && value.booleanValue()){
				bShowWarning = true;
				getDataModel().setValue("F5E1.._UNTERPAUSCH02", new Boolean(false));
			}
			
		}
		if (bShowWarning){
			MessageBox.showWarning(this, "Mit der Antwort Ja können nur die effektiven Unterhaltskosten geltend gemacht werden. Bitte überprüfen!");
		}
	}
	
	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// With the vertical scroll bar always shown, the width of the viewport stays the same
			// when the rows grow past the visible height, so the table does not shift sideways.
			scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setViewportView(getTableView());
		}
		return scrollPane;
	}

	/**
	 * This method initializes editorPanel	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getEditorPanel() {
		if (editorPanel == null) {
			editorPanel = new EditorButtons();
		}
		return editorPanel;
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
	 * This method initializes pauschalProzenteField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPauschalProzenteField() {
		// The percent field gets the bounds 1 and 20 and the starting text 20 before its model id
		// is set.
		if (pauschalProzenteField == null) {
			pauschalProzenteField = new IFIntegerField();
			pauschalProzenteField.setColumns(4);
			pauschalProzenteField.setUpdateMode(3);
			pauschalProzenteField.setMaxValue(20.0);
			pauschalProzenteField.setMinValue(1.0);
			pauschalProzenteField.setText("20"); 
			pauschalProzenteField.setModelId("F5E1.._NebenkostenPauschalProzente");
		}
		return pauschalProzenteField;
	}

	/**
	 * This method initializes woNebenkostenPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getWoNebenkostenPanel() {
		// The inklusive button is placed in grid row 0 and the exklusive button in row 1, so on
		// screen inklusive is above exklusive even though exklusive is added first. Any reading
		// based on index has to keep the add order in mind, not the screen order.
		if (woNebenkostenPanel == null) {
			GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
			gridBagConstraints103.gridx = 0;
			gridBagConstraints103.gridy = 1;
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints62.gridy = 0;
			gridBagConstraints62.gridx = 0;
			woNebenkostenPanel = new IFRadioPanel();
			woNebenkostenPanel.setLayout(new GridBagLayout());
			woNebenkostenPanel.setValueType(0);
			woNebenkostenPanel.setModelId("F51E1.._woNebenkosten");
			// updateNebenkostenEnabled, updateAnzahlEnabled and validateMandatory read this
			// panel's value as a Boolean, and treat only Boolean.TRUE as the case that turns on
			// the ancillary-cost rules.
			woNebenkostenPanel.setUpdateMode(6);
			woNebenkostenPanel.setPanelFlags(7);
			woNebenkostenPanel.add(getExklRadio(), gridBagConstraints103);
			woNebenkostenPanel.add(getInklRadio(), gridBagConstraints62);
		}
		return woNebenkostenPanel;
	}

	/**
	 * This method initializes inklRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getInklRadio() {
		if (inklRadio == null) {
			inklRadio = new IFRadioButton();
			inklRadio.setText("inkl. Nebenkosten"); 
			// The narrow side margins keep the two stacked buttons small in the title row; their
			// fonts are set to the text font later in afterModelSet.
			inklRadio.setMargin(new Insets(0, 2, 0, 2));
		}
		return inklRadio;
	}

	/**
	 * This method initializes exklRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getExklRadio() {
		if (exklRadio == null) {
			exklRadio = new IFRadioButton();
			exklRadio.setText("exkl. Nebenkosten"); 
			exklRadio.setMargin(new Insets(0, 2, 0, 2));
		}
		return exklRadio;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowAdded(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsInserted(IFTableModelEvent e) {
		// Each inserted row sets the modified flag, even when the new row is still empty and so
		// does not count in validateMandatory.
		setModified(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowRemoved(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsUpdated(IFTableModelEvent e) {
		// Changes to existing rows also mark the dialog modified, so editing a cell can be saved
		// without any panel change.
		setModified(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#tableChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void tableChanged(IFTableModelEvent e) {
		// A change to the whole table sets the same flag as the single-row events.
		setModified(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.IFTableModelListener#rowChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		// Deleting rows sets the flag too; if every row is removed, validateMandatory then skips
		// both table-based checks.
		setModified(true);
	}


	/**
	 * This method initializes topLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getTopLine() {
		if (topLine == null) {
			topLine = new IFLine();
			// In the ancillary-cost panel this line fills vertically at column 2 over rows 2 to 6,
			// next to the flat-rate and effective options.
			topLine.setOrientation(1);
		}
		return topLine;
	}

	/**
	 * This method initializes bottomLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getBottomLine() {
		if (bottomLine == null) {
			// This line uses the default orientation and fills horizontally over columns 4 to 6 in
			// row 5.
			bottomLine = new IFLine();
		}
		return bottomLine;
	}

	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		// CardLayout shows the first card added, the empty "front" panel, and sizes itself to the
		// largest card. So this panel takes up the width of a radio button while showing nothing,
		// unless a caller switches to the "back" card.
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(new JPanel(), "front"); //$NON-NLS-1$
			cardPanel.add(new IFRadioButton(), "back"); //$NON-NLS-1$
		}
		return cardPanel;
	}

	@Override
	public boolean isStandalone() {
		// Returns a fixed false for this dialog, whatever the model or input values are.
		return false;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
