/*
 * Builds and runs a Swing form dialog for depreciation tables. It covers vehicles, equipment and
 * real estate, and shows totals for farm stock and livestock. Every input is a lazily created
 * IFIntegerField bound to a model key. The constructor runs setupDialog, which builds the single
 * page through getContentPanel and getPage1Panel, wires the two farming buttons and fixes the Tab
 * order. afterModelSet then fills the header from the model, enables or disables those buttons,
 * creates the shared change listener and attaches this dialog to the fourteen vehicle and
 * equipment inputs. onInputValueChanged keeps each column's depreciation amount and percentage in
 * step through the model. handleCommand opens the Tierbestand and Vorrat sub-dialogs on the same
 * model, and the shared SEDataChangedListener together with the real-estate action decides what
 * isChanged reports.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft.Tierbestand;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft.Vorrat;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Listens to its own amount fields through InputValueListener and receives the change listener
 * through ObservedDataContainer; canSave returns false unconditionally, so any saving decision
 * lies with the caller that reads isChanged.
 */
public class Abschreibungstabellen extends FormDialog
		implements InputValueListener, ObservedDataContainer {
	private static final long serialVersionUID = -7273053398778982737L;
	/**
	 * Text shown as the dialog title; setupDialog passes it to setDialogTitle.
	 */
	public static final String INVENTORY_TITLE = "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände";
	
	/**
	 * Every component field starts null and is built by the first call of its getter, so code must
	 * go through the getters rather than the fields. The Betrieb fields form the equipment column
	 * of the table and the Fahrzeug fields the vehicle column.
	 */
	private IFIntegerField abgangBetrieb02 = null;
	private IFIntegerField abgangFahrzeug02 = null;
	private IFIntegerField abschreibBetrieb02 = null;
	private IFIntegerField abschreibFahrzeug02 = null;
	private IFIntegerField abschreibProzBetrieb02 = null;
	private IFIntegerField abschreibProzFahrzeug02 = null;
	private IFIntegerField aufwertungBetrieb02 = null;
	private IFIntegerField aufwertungFahrzeug02 = null;
	/**
	 * Root panel added to the dialog centre; it wraps page1Panel and nothing else.
	 */
	private JPanel contentPanel = null;
	private JLabel fahrzeugeLabel = null;
	private JLabel wertAnfangLabel = null;
	private JLabel zugaengeLabel = null;
	private JLabel aufwertungenLabel = null;
	private JLabel abgaengeLabel = null;
	private JLabel wertVorAbschreibungLabel = null;
	private JLabel abschreibungProzLabel = null;
	private JLabel wertEndeLabel = null;
	private JLabel einrichtungenLabel = null;
	/**
	 * The one page holding the whole table, the farming area and the undervaluation panel, laid
	 * out on a single GridBagLayout grid.
	 */
	private JPanel page1Panel = null;
	private IFIntegerField wertBetrieb02 = null;
	private IFIntegerField wertEndeBetrieb02 = null;
	private IFIntegerField wertEndeFahrzeug02 = null;
	private IFIntegerField wertFahrzeug02 = null;
	private IFIntegerField wertVorBetrieb02 = null;
	private IFIntegerField wertVorFahrzeug02 = null;
	private IFIntegerField zugangBetrieb02 = null;
	private IFIntegerField zugangFahrzeug02 = null;
	private JLabel liegenschaftenLabel = null;
	/**
	 * Real-estate column: these fields are bound to separate total and Liegenschaften keys and
	 * never get an input listener, so onInputValueChanged does not recalculate them.
	 */
	private IFIntegerField wertBetriebTotal02 = null;
	private IFIntegerField zugangBetriebTotal02 = null;
	private IFIntegerField aufwertungBetriebTotal02 = null;
	private IFIntegerField abgangBetriebTotal02 = null;
	private IFIntegerField wertVorBetriebLiegenschaft02 = null;
	private IFIntegerField abschreibBetriebTotal02 = null;
	private IFIntegerField wertEndeBetriebLiegenschaft02 = null;
	private IFIntegerField abschreibProzBetriebLiegenschaft02 = null;
	/**
	 * Percent and operator labels have no getters; getPage1Panel creates them, so they stay null
	 * until the page has been built.
	 */
	private JLabel percentLabel3 = null;
	private JLabel percentLabel2 = null;
	private JLabel percentLabel1 = null;
	private JLabel plusLabel6 = null;
	private JLabel plusLabel5 = null;
	private JLabel minusLabel3 = null;
	private JLabel plusLabel4 = null;
	private JLabel plusLabel3 = null;
	private JLabel minusLabel2 = null;
	private JLabel plusLabel2 = null;
	private JLabel plusLabel1 = null;
	private JPanel spacerPanel = null;
	private JLabel minusLabel1 = null;
	private JLabel warenvorraeteLabel = null;
	private IFLine separatorLine1 = null;
	private IFLine separatorLine2 = null;
	private IFLine separatorLine3 = null;
	/**
	 * The undervaluation label, percent field and their captions are created inside
	 * getUnterbewertungPanel, so only that method may be relied on to initialise them.
	 */
	private JLabel inventarwertLabel = null;
	private IFIntegerField inventarwertField = null;
	/**
	 * Left without an initialiser, which for a field is the same null the lazy check in
	 * getUnterbewertungPanel tests for.
	 */
	private JPanel unterbewertungPanel;
	private JLabel unterbewertungLabel = null;
	private IFIntegerField unterbewertProzField = null;
	private JLabel prozentLabel = null;
	/**
	 * Caption labels of the farming area, assigned in getPage1Panel like the operator labels.
	 */
	private JLabel landwirtschaftLabel = null;
	private JLabel tierinventarLabel = null;
	/**
	 * The two farming buttons open the Tierbestand and Vorrat sub-dialogs through handleCommand.
	 * The two total fields beside them are read-only.
	 */
	private IFDialogButton tierbestandButton = null;
	private IFIntegerField tierbestandTotalField = null;
	private IFLine separatorLine4 = null;
	private IFIntegerField vorratTotalField = null;
	private IFLine separatorLine5 = null;
	private IFLine separatorLine6 = null;
	private IFLine separatorLine7 = null;
	private IFIntegerField landwirtschaftField = null;
	private JPanel selbsterzeugtePanel = null;
	private IFDialogButton vorratButton = null;
	private IFDialogButton liegenschaftenLupeButton = null;
	/**
	 * Page header spanning the full table width; its subtitle is replaced by the model's
	 * designation in afterModelSet.
	 */
	private SEHeader header = null;
	/**
	 * Created on demand by getNoDialogParamsAction and shared by the real-estate button,
	 * setInstanceIndex and isChanged, so all three see one instance and one mode.
	 */
	private NoDialogParamsAction noDialogParamsAction;
	/**
	 * Change listener, set either in afterModelSet or by addDataChangedListener. handleCommand
	 * hands this same instance to each sub-dialog panel, so edits there and here mark one shared
	 * flag.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * Builds the complete component tree at once, so every getter-backed field exists before any
	 * model arrives. Work that needs the model waits for afterModelSet.
	 */
	public Abschreibungstabellen() {
		super();
		setupDialog();
	}

	/**
	 * Lazy getter: the first call creates and configures the field and later calls return the same
	 * instance. That is what lets setupDialog, getPage1Panel and afterModelSet all refer to one
	 * component. This one is bound to the equipment disposal key and placed at row 9 of the
	 * equipment column.
	 */
	private IFIntegerField getAbgangBetrieb02() {
		if (abgangBetrieb02 == null) {
			abgangBetrieb02 = new IFIntegerField();
			abgangBetrieb02.setName("AbgangBetrieb02");
			abgangBetrieb02.setColumns(8);
			abgangBetrieb02.setModelId("F102.._BETRIEBABGANG02");
			abgangBetrieb02.setUpdateMode(3);
		}
		return abgangBetrieb02;
	}

	/**
	 * Vehicle disposal field (row 9, vehicle column). Like every amount field here it is eight
	 * columns wide and sits left of a minus sign that shows it is subtracted.
	 */
	private IFIntegerField getAbgangFahrzeug02() {
		if (abgangFahrzeug02 == null) {
			abgangFahrzeug02 = new IFIntegerField();
			abgangFahrzeug02.setName("AbgangFahr02");
			abgangFahrzeug02.setModelId("F102.._FAHRZEUGABGANG02");
			abgangFahrzeug02.setUpdateMode(3);
			abgangFahrzeug02.setColumns(8);
		}
		return abgangFahrzeug02;
	}

	/**
	 * Equipment depreciation amount. Its key F102.._BETRIEBABS02 is also written by
	 * onInputValueChanged when the equipment percentage is edited. A change to this field in turn
	 * recomputes the percentage.
	 */
	private IFIntegerField getAbschreibBetrieb02() {
		if (abschreibBetrieb02 == null) {
			abschreibBetrieb02 = new IFIntegerField();
			abschreibBetrieb02.setName("AbschreibFrBetrieb02");
			abschreibBetrieb02.setColumns(8);
			abschreibBetrieb02.setModelId("F102.._BETRIEBABS02");
			abschreibBetrieb02.setUpdateMode(3);
		}
		return abschreibBetrieb02;
	}

	/**
	 * Vehicle depreciation amount. When the vehicle percentage is edited, onInputValueChanged
	 * overwrites its key F102.._FAHRZEUGABS02 with percentage × value before depreciation / 100.
	 */
	private IFIntegerField getAbschreibFahrzeug02() {
		if (abschreibFahrzeug02 == null) {
			abschreibFahrzeug02 = new IFIntegerField();
			abschreibFahrzeug02.setName("AbschreibFrFahr02");
			abschreibFahrzeug02.setColumns(8);
			abschreibFahrzeug02.setModelId("F102.._FAHRZEUGABS02");
			abschreibFahrzeug02.setUpdateMode(3);
		}
		return abschreibFahrzeug02;
	}

	/**
	 * Only two columns wide because it holds a percentage, placed left of its own % label on row
	 * 14. Its key is written whenever an equipment amount, start, addition, revaluation, disposal
	 * or pre-depreciation value changes.
	 */
	private IFIntegerField getAbschreibProzBetrieb02() {
		if (abschreibProzBetrieb02 == null) {
			abschreibProzBetrieb02 = new IFIntegerField();
			abschreibProzBetrieb02.setName("AbschreibProzBetrieb02");
			abschreibProzBetrieb02.setColumns(2);
			abschreibProzBetrieb02.setModelId("F102.._BETRIEBABSPROZ02");
			abschreibProzBetrieb02.setUpdateMode(3);
		}
		return abschreibProzBetrieb02;
	}

	/**
	 * Vehicle percentage. It is the input whose listener is attached at construction, in
	 * setupDialog, and its key is recomputed from amount / value before depreciation on the other
	 * vehicle changes.
	 */
	private IFIntegerField getAbschreibProzFahrzeug02() {
		if (abschreibProzFahrzeug02 == null) {
			abschreibProzFahrzeug02 = new IFIntegerField();
			abschreibProzFahrzeug02.setName("AbschreibProzFahr02");
			abschreibProzFahrzeug02.setColumns(2);
			abschreibProzFahrzeug02.setModelId("F102.._FAHRZEUGABSPROZ02");
			abschreibProzFahrzeug02.setUpdateMode(3);
		}
		return abschreibProzFahrzeug02;
	}

	/**
	 * Equipment revaluation amount on row 8, after a plus sign; any change to it triggers the
	 * percentage recalculation of the equipment column.
	 */
	private IFIntegerField getAufwertungBetrieb02() {
		if (aufwertungBetrieb02 == null) {
			aufwertungBetrieb02 = new IFIntegerField();
			aufwertungBetrieb02.setName("AufwertungBetrieb02");
			aufwertungBetrieb02.setColumns(8);
			aufwertungBetrieb02.setModelId("F102.._BETRIEBAUFWERT02");
			aufwertungBetrieb02.setUpdateMode(3);
		}
		return aufwertungBetrieb02;
	}

	/**
	 * Vehicle revaluation amount on row 8; like the other vehicle inputs it only causes the
	 * percentage to be recomputed, not the amount.
	 */
	private IFIntegerField getAufwertungFahrzeug02() {
		if (aufwertungFahrzeug02 == null) {
			aufwertungFahrzeug02 = new IFIntegerField();
			aufwertungFahrzeug02.setName("AufwertungFahr02");
			aufwertungFahrzeug02.setColumns(8);
			aufwertungFahrzeug02.setModelId("F102.._FAHRZEUGAUFWERT02");
			aufwertungFahrzeug02.setUpdateMode(3);
		}
		return aufwertungFahrzeug02;
	}

	/**
	 * Wraps the page in a one-cell grid with weights of 1 and BOTH fill, so the page takes all
	 * extra space when the dialog grows.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 0;
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getPage1Panel(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * Column caption placed above the vehicle column at grid position (4, 3).
	 */
	private JLabel getFahrzeugeLabel() {
		if (fahrzeugeLabel == null) {
			fahrzeugeLabel = new JLabel();
			fahrzeugeLabel.setName("JLabel111");
			fahrzeugeLabel.setText("Fahrzeuge");
		}
		return fahrzeugeLabel;
	}

	/**
	 * Row caption for the start values on row 6, spanning three grid columns.
	 */
	private JLabel getWertAnfangLabel() {
		if (wertAnfangLabel == null) {
			wertAnfangLabel = new JLabel();
			wertAnfangLabel.setName("JLabel12");
			wertAnfangLabel.setText("Wert am Anfang des Geschäftsjahres");
		}
		return wertAnfangLabel;
	}

	private JLabel getZugaengeLabel() {
		if (zugaengeLabel == null) {
			zugaengeLabel = new JLabel();
			zugaengeLabel.setName("JLabel21");
			// The bullet and the 30-pixel left inset in getPage1Panel indent the three change rows
			// under the start value.
			zugaengeLabel.setText("• Zugänge");
		}
		return zugaengeLabel;
	}

	private JLabel getAufwertungenLabel() {
		if (aufwertungenLabel == null) {
			aufwertungenLabel = new JLabel();
			aufwertungenLabel.setName("JLabel31");
			aufwertungenLabel.setText("• Aufwertungen");
		}
		return aufwertungenLabel;
	}

	private JLabel getAbgaengeLabel() {
		if (abgaengeLabel == null) {
			abgaengeLabel = new JLabel();
			abgaengeLabel.setName("JLabel41");
			abgaengeLabel.setText("• Abgänge");
		}
		return abgaengeLabel;
	}

	/**
	 * Row caption for row 13, where each column's value before depreciation sits below the first
	 * separator line.
	 */
	private JLabel getWertVorAbschreibungLabel() {
		if (wertVorAbschreibungLabel == null) {
			wertVorAbschreibungLabel = new JLabel();
			wertVorAbschreibungLabel.setName("JLabel51");
			wertVorAbschreibungLabel.setText("Wert vor Abschreibung");
		}
		return wertVorAbschreibungLabel;
	}

	/**
	 * Row caption for row 14: each column takes either a percentage or an amount, and
	 * onInputValueChanged derives the other one.
	 */
	private JLabel getAbschreibungProzLabel() {
		if (abschreibungProzLabel == null) {
			abschreibungProzLabel = new JLabel();
			abschreibungProzLabel.setName("JLabel61");
			abschreibungProzLabel.setText("Abschreibung in % oder CHF");
		}
		return abschreibungProzLabel;
	}

	/**
	 * Unlike the other labels this one is an AbschreibungstabellenClosure built with a reference
	 * to this dialog. The HTML text puts "(Buchwert)" on a second line, which is why its
	 * constraints span two grid rows.
	 */
	private JLabel getWertEndeLabel() {
		if (wertEndeLabel == null) {
			wertEndeLabel = new AbschreibungstabellenClosure(this);
			wertEndeLabel.setName("JLabel71");
			wertEndeLabel
					.setText("<html>Wert am Ende des Geschäftsjahres<br>(Buchwert)</html>");
		}
		return wertEndeLabel;
	}

	/**
	 * HTML line break keeps the equipment caption narrow. Its constraints span three columns and
	 * two rows starting at (5, 3).
	 */
	private JLabel getEinrichtungenLabel() {
		if (einrichtungenLabel == null) {
			einrichtungenLabel = new JLabel();
			einrichtungenLabel.setName("JLabel91");
			einrichtungenLabel
					.setText("<html>Betriebseinrichtungen/<br >Maschinen</html>");
		}
		return einrichtungenLabel;
	}

	/**
	 * Builds the undervaluation block once. The inventory caption spans all three columns of row
	 * 0, right-aligned; row 1 holds the label, the percent field and the "% des Inventarwertes"
	 * caption, each left-aligned with a 2-pixel right gap. getPage1Panel places the whole block
	 * right-aligned on row 19.
	 */
	private JPanel getUnterbewertungPanel() {
		if (unterbewertungPanel == null) {
			// These labels are assigned to fields only here, so prozentLabel and
			// unterbewertungLabel are null until this getter has run once.
			prozentLabel = new JLabel();
			prozentLabel.setName("JLabel4");
			prozentLabel.setText("% des Inventarwertes");
			unterbewertungLabel = new JLabel();
			unterbewertungLabel.setName("JLabel3");
			unterbewertungLabel.setText("Unterbewertung");
			unterbewertungPanel = new JPanel();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 2;
			gridBagConstraints101.gridy = 1;
			gridBagConstraints101.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints101.anchor = GridBagConstraints.WEST;
			unterbewertungPanel.setLayout(new GridBagLayout());
			inventarwertLabel = new JLabel();
			inventarwertLabel
					.setText("Inventarwert zu Anschaffungs- und Herstellungskosten/Normsätze");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 0;
			gridBagConstraints28.gridwidth = 3;
			gridBagConstraints28.insets = new Insets(2, 0, 4, 4);
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			unterbewertungPanel.add(inventarwertLabel, gridBagConstraints28);
			unterbewertungPanel.add(unterbewertungLabel, gridBagConstraints21);
			unterbewertungPanel.add(
					getUnterbewertProzField(),
					gridBagConstraints31);
			unterbewertungPanel.add(prozentLabel, gridBagConstraints101);
		}
		return unterbewertungPanel;
	}

	/**
	 * Lays out the table on one grid. Columns 4, 7 and 10 hold vehicle, equipment and real-estate
	 * amounts, with columns 3, 6 and 9 holding the operator and percent signs. Rows 6 to 9 are
	 * start, additions, revaluations and disposals, rows 11 and 16 carry separator lines, row 13
	 * the value before depreciation, row 14 the depreciation and row 17 the book value. Columns 11
	 * to 13 hold stock values and the farming area.
	 */
	private JPanel getPage1Panel() {
		if (page1Panel == null) {
			// Puts the real-estate magnifier button directly under the Liegenschaften caption, at
			// (10, 4).
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 10;
			gridBagConstraints22.gridy = 4;
			GridBagConstraints gridBagConstraints66a = new GridBagConstraints();
			gridBagConstraints66a.fill = GridBagConstraints.NONE;
			gridBagConstraints66a.gridy = 14;
			gridBagConstraints66a.weightx = 1.0;
			gridBagConstraints66a.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints66a.gridwidth = 2;
			gridBagConstraints66a.gridx = 12;
			// The Selbsterzeugte Vorräte panel spans three rows from row 11 in the farming columns
			// 12 to 13, left-aligned with an 8-pixel left inset.
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 12;
			gridBagConstraints27.gridy = 11;
			gridBagConstraints27.fill = GridBagConstraints.BOTH;
			gridBagConstraints27.gridwidth = 2;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(0, 8, 0, 2);
			gridBagConstraints27.gridheight = 3;
			// Farming total field at (12, 17), on the book-value row, so it lines up with the
			// year-end values of the other columns.
			GridBagConstraints gridBagConstraints26a = new GridBagConstraints();
			gridBagConstraints26a.fill = GridBagConstraints.NONE;
			gridBagConstraints26a.gridy = 17;
			gridBagConstraints26a.weightx = 1.0;
			gridBagConstraints26a.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints26a.gridwidth = 2;
			gridBagConstraints26a.gridx = 12;
			GridBagConstraints gridBagConstraints14a = new GridBagConstraints();
			gridBagConstraints14a.fill = GridBagConstraints.NONE;
			gridBagConstraints14a.gridy = 14;
			gridBagConstraints14a.weightx = 1.0;
			gridBagConstraints14a.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints14a.gridwidth = 2;
			gridBagConstraints14a.gridx = 12;
			// Separator above the farming total, spanning columns 12 to 13 on row 16 like the
			// other sum lines.
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.gridx = 12;
			gridBagConstraints131.gridwidth = 2;
			gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints131.insets = new Insets(2, 8, 2, 4);
			gridBagConstraints131.gridy = 16;
			// Row-11 separators under the disposals row, for the equipment (this one) and the
			// vehicle and real-estate columns below, drawn with HORIZONTAL fill so they stretch to
			// the column width.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 10;
			gridBagConstraints8.insets = new Insets(6, 4, 6, 2);
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 11;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 7;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(6, 4, 6, 2);
			gridBagConstraints7.gridy = 11;
			GridBagConstraints gridBagConstraints15a = new GridBagConstraints();
			gridBagConstraints15a.fill = GridBagConstraints.NONE;
			gridBagConstraints15a.gridy = 14;
			gridBagConstraints15a.weightx = 0.0;
			gridBagConstraints15a.gridwidth = 2;
			gridBagConstraints15a.insets = new Insets(0, 8, 0, 4);
			gridBagConstraints15a.gridx = 12;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(6, 0, 6, 2);
			gridBagConstraints6.gridy = 11;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 9;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 8, 0, 4);
			gridBagConstraints5.gridx = 12;
			// The livestock button sits in column 13, directly right of the "Tierinventar" caption
			// placed at (12, 8).
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 13;
			gridBagConstraints4.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints4.gridy = 8;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 12;
			gridBagConstraints3.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints3.gridy = 8;
			tierinventarLabel = new JLabel();
			tierinventarLabel.setText("Tierinventar");
			// The farming caption spans five rows from row 3 and is anchored NORTH, so its four
			// HTML lines start at the top of that block.
			GridBagConstraints gridBagConstraints21a = new GridBagConstraints();
			gridBagConstraints21a.gridx = 12;
			gridBagConstraints21a.gridheight = 5;
			gridBagConstraints21a.insets = new Insets(0, 8, 4, 0);
			gridBagConstraints21a.anchor = GridBagConstraints.NORTH;
			gridBagConstraints21a.gridwidth = 2;
			gridBagConstraints21a.gridy = 3;
			landwirtschaftLabel = new JLabel();
			landwirtschaftLabel
					.setText("<html>Landwirtschaft:<br>Selbsterzeugte<br>Vorräte und<br>Tierinventar</html>");
			// Undervaluation block: starts at column 2, spans nine columns of row 19 and is
			// anchored EAST.
			GridBagConstraints gridBagConstraints9a = new GridBagConstraints();
			gridBagConstraints9a.anchor = GridBagConstraints.EAST;
			gridBagConstraints9a.gridx = 2;
			gridBagConstraints9a.gridy = 19;
			gridBagConstraints9a.gridwidth = 9;
			gridBagConstraints9a.insets = new Insets(0, 2, 2, 4);
			GridBagConstraints gridBagConstraints15b = new GridBagConstraints();
			gridBagConstraints15b.fill = GridBagConstraints.NONE;
			gridBagConstraints15b.gridy = 16;
			gridBagConstraints15b.weightx = 0.0;
			gridBagConstraints15b.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints15b.gridx = 11;
			GridBagConstraints gridBagConstraints12a = new GridBagConstraints();
			gridBagConstraints12a.fill = GridBagConstraints.NONE;
			gridBagConstraints12a.gridy = 19;
			gridBagConstraints12a.weightx = 1.0;
			gridBagConstraints12a.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints12a.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12a.gridx = 11;
			GridBagConstraints gridBagConstraints8a = new GridBagConstraints();
			gridBagConstraints8a.gridx = 10;
			gridBagConstraints8a.insets = new Insets(2, 4, 2, 4);
			gridBagConstraints8a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8a.gridy = 16;
			GridBagConstraints gridBagConstraints7a = new GridBagConstraints();
			gridBagConstraints7a.gridx = 7;
			gridBagConstraints7a.insets = new Insets(2, 4, 2, 4);
			gridBagConstraints7a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7a.gridy = 16;
			GridBagConstraints gridBagConstraints6a = new GridBagConstraints();
			gridBagConstraints6a.gridx = 4;
			gridBagConstraints6a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6a.insets = new Insets(6, 4, 6, 4);
			gridBagConstraints6a.gridy = 16;
			// Book-value field of the stock column, on row 17 alongside the year-end values.
			GridBagConstraints gridBagConstraints5a = new GridBagConstraints();
			gridBagConstraints5a.fill = GridBagConstraints.NONE;
			gridBagConstraints5a.gridy = 17;
			gridBagConstraints5a.weightx = 1.0;
			gridBagConstraints5a.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints5a.gridx = 11;
			// Stock caption at (11, 3), on the same row as the other column captions.
			GridBagConstraints gridBagConstraints21d = new GridBagConstraints();
			gridBagConstraints21d.gridx = 11;
			gridBagConstraints21d.insets = new Insets(0, 8, 0, 4);
			gridBagConstraints21d.gridy = 3;
			warenvorraeteLabel = new JLabel();
			warenvorraeteLabel.setText("Warenvorräte");
			// The minus sign on row 9 of column 9 marks real-estate disposals as subtracted,
			// matching the minus signs of the other two columns.
			GridBagConstraints gridBagConstraints3c = new GridBagConstraints();
			gridBagConstraints3c.gridx = 9;
			gridBagConstraints3c.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints3c.anchor = GridBagConstraints.EAST;
			gridBagConstraints3c.gridy = 9;
			minusLabel1 = new JLabel();
			minusLabel1.setText("-");
			// Filler on row 18 with weights of 1 in both directions. It absorbs spare space, which
			// keeps the table rows packed above the undervaluation block.
			GridBagConstraints gridBagConstraints22a = new GridBagConstraints();
			gridBagConstraints22a.gridx = 2;
			gridBagConstraints22a.weightx = 1.0;
			gridBagConstraints22a.weighty = 1.0;
			gridBagConstraints22a.fill = GridBagConstraints.BOTH;
			gridBagConstraints22a.gridwidth = 13;
			gridBagConstraints22a.anchor = GridBagConstraints.EAST;
			gridBagConstraints22a.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints22a.gridy = 18;
			GridBagConstraints gridBagConstraints14b = new GridBagConstraints();
			gridBagConstraints14b.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints14b.gridy = 9;
			gridBagConstraints14b.anchor = GridBagConstraints.EAST;
			gridBagConstraints14b.gridx = 9;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 9;
			gridBagConstraints10.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.gridy = 8;
			// The plus labels on rows 7 and 8 and the minus labels on row 9 show start + additions
			// + revaluations − disposals = value before depreciation. The labels only display that
			// sum; nothing in this class computes it.
			plusLabel1 = new JLabel();
			plusLabel1.setText("+");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 9;
			gridBagConstraints13.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridy = 7;
			plusLabel2 = new JLabel();
			plusLabel2.setText("+");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 6;
			gridBagConstraints38.anchor = GridBagConstraints.EAST;
			gridBagConstraints38.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints38.gridy = 8;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 6;
			gridBagConstraints37.anchor = GridBagConstraints.EAST;
			gridBagConstraints37.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints37.gridy = 7;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 6;
			gridBagConstraints36.anchor = GridBagConstraints.EAST;
			gridBagConstraints36.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints36.gridy = 9;
			minusLabel2 = new JLabel();
			minusLabel2.setText("-");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 6;
			gridBagConstraints35.anchor = GridBagConstraints.EAST;
			gridBagConstraints35.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints35.gridy = 7;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 6;
			gridBagConstraints34.anchor = GridBagConstraints.EAST;
			gridBagConstraints34.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints34.gridy = 8;
			GridBagConstraints gridBagConstraints10b = new GridBagConstraints();
			gridBagConstraints10b.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints10b.gridy = 8;
			gridBagConstraints10b.gridx = 6;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 6;
			gridBagConstraints33.anchor = GridBagConstraints.EAST;
			gridBagConstraints33.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints33.gridy = 8;
			plusLabel3 = new JLabel();
			plusLabel3.setText("+");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 3;
			gridBagConstraints23.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints23.anchor = GridBagConstraints.EAST;
			gridBagConstraints23.gridy = 9;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 6;
			gridBagConstraints29.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints29.gridy = 7;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 6;
			gridBagConstraints17.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints17.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.gridy = 7;
			plusLabel4 = new JLabel();
			plusLabel4.setText("+");
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.gridy = 9;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 3;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints24.gridy = 9;
			minusLabel3 = new JLabel();
			minusLabel3.setText("-");
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 3;
			gridBagConstraints42.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints42.anchor = GridBagConstraints.EAST;
			gridBagConstraints42.gridy = 8;
			plusLabel5 = new JLabel();
			plusLabel5.setText("+");
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.gridx = 6;
			gridBagConstraints55.gridy = 11;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 9;
			gridBagConstraints46.gridy = 11;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 3;
			gridBagConstraints39.gridy = 7;
			GridBagConstraints gridBagConstraints28i = new GridBagConstraints();
			gridBagConstraints28i.gridx = 3;
			gridBagConstraints28i.anchor = GridBagConstraints.EAST;
			gridBagConstraints28i.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints28i.gridy = 7;
			plusLabel6 = new JLabel();
			plusLabel6.setText("+");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 6;
			gridBagConstraints41.gridy = 11;
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 9;
			gridBagConstraints52.gridy = 11;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 6;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints32.gridy = 11;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 9;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints19.gridy = 14;
			// The three % labels share row 14 with the percentage fields placed one column to
			// their left (columns 2, 5 and 8).
			percentLabel1 = new JLabel();
			percentLabel1.setText("%");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 6;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.gridy = 14;
			percentLabel2 = new JLabel();
			percentLabel2.setText("%");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11.gridy = 14;
			percentLabel3 = new JLabel();
			percentLabel3.setText("%");
			// Real-estate percentage at (8, 14), left of its % label in column 9; its amount
			// counterpart sits at (10, 14).
			GridBagConstraints gridBagConstraints27a = new GridBagConstraints();
			gridBagConstraints27a.fill = GridBagConstraints.NONE;
			gridBagConstraints27a.gridy = 14;
			gridBagConstraints27a.weightx = 0.0;
			gridBagConstraints27a.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints27a.gridx = 8;
			GridBagConstraints gridBagConstraints21e = new GridBagConstraints();
			gridBagConstraints21e.fill = GridBagConstraints.NONE;
			gridBagConstraints21e.gridy = 17;
			gridBagConstraints21e.weightx = 0.0;
			gridBagConstraints21e.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints21e.gridx = 10;
			GridBagConstraints gridBagConstraints20b = new GridBagConstraints();
			gridBagConstraints20b.fill = GridBagConstraints.NONE;
			gridBagConstraints20b.gridy = 14;
			gridBagConstraints20b.weightx = 0.0;
			gridBagConstraints20b.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints20b.gridx = 10;
			GridBagConstraints gridBagConstraints3b = new GridBagConstraints();
			gridBagConstraints3b.gridy = 7;
			gridBagConstraints3b.weightx = 1.0;
			gridBagConstraints3b.gridx = 4;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridy = 10;
			gridBagConstraints63.weightx = 1.0;
			gridBagConstraints63.gridx = 4;
			GridBagConstraints gridBagConstraints21c = new GridBagConstraints();
			gridBagConstraints21c.gridy = 9;
			gridBagConstraints21c.weightx = 1.0;
			gridBagConstraints21c.gridx = 4;
			GridBagConstraints gridBagConstraints9b = new GridBagConstraints();
			gridBagConstraints9b.gridy = 7;
			gridBagConstraints9b.weightx = 0.0;
			gridBagConstraints9b.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints9b.gridx = 4;
			GridBagConstraints gridBagConstraints13a = new GridBagConstraints();
			gridBagConstraints13a.gridy = 9;
			gridBagConstraints13a.weightx = 0.0;
			gridBagConstraints13a.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints13a.gridx = 4;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 10;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints16.gridx = 4;
			GridBagConstraints gridBagConstraints17ac = new GridBagConstraints();
			gridBagConstraints17ac.fill = GridBagConstraints.NONE;
			gridBagConstraints17ac.gridy = 13;
			gridBagConstraints17ac.weightx = 0.0;
			gridBagConstraints17ac.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints17ac.gridx = 10;
			GridBagConstraints gridBagConstraints2a = new GridBagConstraints();
			gridBagConstraints2a.fill = GridBagConstraints.NONE;
			gridBagConstraints2a.gridy = 7;
			gridBagConstraints2a.weightx = 0.0;
			gridBagConstraints2a.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints2a.gridx = 4;
			GridBagConstraints gridBagConstraints2b = new GridBagConstraints();
			gridBagConstraints2b.fill = GridBagConstraints.NONE;
			gridBagConstraints2b.gridy = 9;
			gridBagConstraints2b.weightx = 0.0;
			gridBagConstraints2b.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints2b.gridx = 4;
			GridBagConstraints gridBagConstraints37d = new GridBagConstraints();
			gridBagConstraints37d.fill = GridBagConstraints.NONE;
			gridBagConstraints37d.gridy = 9;
			gridBagConstraints37d.weightx = 0.0;
			gridBagConstraints37d.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints37d.gridx = 10;
			GridBagConstraints gridBagConstraints23a = new GridBagConstraints();
			gridBagConstraints23a.fill = GridBagConstraints.NONE;
			gridBagConstraints23a.gridy = 7;
			gridBagConstraints23a.weightx = 0.0;
			gridBagConstraints23a.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints23a.gridx = 4;
			GridBagConstraints gridBagConstraints32c = new GridBagConstraints();
			gridBagConstraints32c.fill = GridBagConstraints.NONE;
			gridBagConstraints32c.gridy = 8;
			gridBagConstraints32c.weightx = 0.0;
			gridBagConstraints32c.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints32c.gridx = 10;
			GridBagConstraints gridBagConstraints28c = new GridBagConstraints();
			gridBagConstraints28c.fill = GridBagConstraints.NONE;
			gridBagConstraints28c.gridy = 7;
			gridBagConstraints28c.weightx = 0.0;
			gridBagConstraints28c.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints28c.gridx = 10;
			GridBagConstraints gridBagConstraints29e = new GridBagConstraints();
			gridBagConstraints29e.fill = GridBagConstraints.NONE;
			gridBagConstraints29e.gridy = 6;
			gridBagConstraints29e.weightx = 0.0;
			gridBagConstraints29e.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints29e.gridx = 10;
			// Real-estate caption at (10, 3); its fields fill column 10 from row 6 down to row 17.
			GridBagConstraints gridBagConstraints31e = new GridBagConstraints();
			gridBagConstraints31e.gridx = 10;
			gridBagConstraints31e.gridy = 3;
			liegenschaftenLabel = new JLabel();
			liegenschaftenLabel.setName("JLabel91");
			liegenschaftenLabel.setText("Liegenschaften");
			// Header spans all 14 grid columns of row 1 with horizontal fill, so it is as wide as
			// the table.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridwidth = 14;
			page1Panel = new JPanel();
			page1Panel.setName("Page1");
			page1Panel.setLayout(new GridBagLayout());
			// The start-value caption spans three columns and takes horizontal weight, letting the
			// caption column absorb extra width.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints23b = new GridBagConstraints();
			gridBagConstraints23b.gridx = 0;
			gridBagConstraints23b.gridy = 7;
			gridBagConstraints23b.anchor = GridBagConstraints.WEST;
			gridBagConstraints23b.gridwidth = 2;
			// The 30-pixel left inset indents the three change-row captions under the start-value
			// caption.
			gridBagConstraints23b.insets = new Insets(0, 30, 2, 4);
			GridBagConstraints gridBagConstraints25b = new GridBagConstraints();
			gridBagConstraints25b.gridx = 0;
			gridBagConstraints25b.gridy = 8;
			gridBagConstraints25b.anchor = GridBagConstraints.WEST;
			gridBagConstraints25b.gridwidth = 2;
			gridBagConstraints25b.insets = new Insets(0, 30, 2, 4);
			GridBagConstraints gridBagConstraints27b = new GridBagConstraints();
			gridBagConstraints27b.gridx = 0;
			gridBagConstraints27b.gridy = 9;
			gridBagConstraints27b.anchor = GridBagConstraints.WEST;
			gridBagConstraints27b.gridwidth = 2;
			gridBagConstraints27b.insets = new Insets(0, 30, 2, 4);
			GridBagConstraints gridBagConstraints31b = new GridBagConstraints();
			gridBagConstraints31b.gridx = 0;
			gridBagConstraints31b.gridy = 13;
			gridBagConstraints31b.anchor = GridBagConstraints.WEST;
			gridBagConstraints31b.gridwidth = 2;
			gridBagConstraints31b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints33b = new GridBagConstraints();
			gridBagConstraints33b.gridx = 0;
			gridBagConstraints33b.gridy = 14;
			gridBagConstraints33b.anchor = GridBagConstraints.WEST;
			gridBagConstraints33b.gridwidth = 2;
			gridBagConstraints33b.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints35b = new GridBagConstraints();
			gridBagConstraints35b.gridx = 0;
			gridBagConstraints35b.gridy = 17;
			gridBagConstraints35b.anchor = GridBagConstraints.WEST;
			gridBagConstraints35b.gridwidth = 2;
			// Two rows high, matching the two-line HTML caption of the book-value label.
			gridBagConstraints35b.gridheight = 2;
			gridBagConstraints35b.insets = new Insets(0, 0, 2, 0);
			// Constraints for the first value row: equipment fields go in column 7 and vehicle
			// fields in column 4, repeated below for rows 7, 8, 9, 13, 14 and 17.
			GridBagConstraints gridBagConstraints6b = new GridBagConstraints();
			gridBagConstraints6b.gridx = 7;
			gridBagConstraints6b.gridy = 6;
			gridBagConstraints6b.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints36b = new GridBagConstraints();
			gridBagConstraints36b.gridx = 4;
			gridBagConstraints36b.gridy = 6;
			gridBagConstraints36b.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints24b = new GridBagConstraints();
			gridBagConstraints24b.gridx = 7;
			gridBagConstraints24b.gridy = 7;
			gridBagConstraints24b.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints12b = new GridBagConstraints();
			gridBagConstraints12b.gridx = 4;
			gridBagConstraints12b.gridy = 7;
			gridBagConstraints12b.insets = new Insets(0, 2, 2, 0);
			// Row captions are added first, then the fields of both columns row by row.
			page1Panel.add(getWertAnfangLabel(), gridBagConstraints2);
			page1Panel.add(getZugaengeLabel(), gridBagConstraints23b);
			page1Panel.add(getAufwertungenLabel(), gridBagConstraints25b);
			page1Panel.add(getAbgaengeLabel(), gridBagConstraints27b);
			GridBagConstraints gridBagConstraints26b = new GridBagConstraints();
			gridBagConstraints26b.gridx = 7;
			gridBagConstraints26b.gridy = 8;
			gridBagConstraints26b.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints37b = new GridBagConstraints();
			gridBagConstraints37b.gridx = 4;
			gridBagConstraints37b.gridy = 8;
			gridBagConstraints37b.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints28b = new GridBagConstraints();
			gridBagConstraints28b.gridx = 7;
			gridBagConstraints28b.gridy = 9;
			gridBagConstraints28b.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints38b = new GridBagConstraints();
			gridBagConstraints38b.gridx = 4;
			gridBagConstraints38b.gridy = 9;
			gridBagConstraints38b.insets = new Insets(0, 2, 0, 0);
			GridBagConstraints gridBagConstraints42b = new GridBagConstraints();
			gridBagConstraints42b.gridx = 7;
			gridBagConstraints42b.gridy = 13;
			gridBagConstraints42b.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints43b = new GridBagConstraints();
			gridBagConstraints43b.gridx = 4;
			gridBagConstraints43b.gridy = 13;
			gridBagConstraints43b.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints44b = new GridBagConstraints();
			gridBagConstraints44b.gridx = 7;
			gridBagConstraints44b.gridy = 14;
			gridBagConstraints44b.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints45b = new GridBagConstraints();
			gridBagConstraints45b.gridx = 4;
			gridBagConstraints45b.gridy = 14;
			gridBagConstraints45b.insets = new Insets(0, 2, 0, 0);
			page1Panel.add(getWertVorAbschreibungLabel(), gridBagConstraints31b);
			page1Panel.add(getAbschreibungProzLabel(), gridBagConstraints33b);
			page1Panel.add(getWertEndeLabel(), gridBagConstraints35b);
			page1Panel.add(getWertBetrieb02(), gridBagConstraints6b);
			page1Panel.add(getWertFahrzeug02(), gridBagConstraints36b);
			GridBagConstraints gridBagConstraints26c = new GridBagConstraints();
			gridBagConstraints26c.gridx = 7;
			gridBagConstraints26c.gridy = 17;
			gridBagConstraints26c.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints37c = new GridBagConstraints();
			gridBagConstraints37c.gridx = 4;
			gridBagConstraints37c.gridy = 17;
			gridBagConstraints37c.insets = new Insets(0, 2, 2, 0);
			page1Panel.add(getZugangBetrieb02(), gridBagConstraints24b);
			page1Panel.add(getZugangFahrzeug02(), gridBagConstraints12b);
			GridBagConstraints gridBagConstraints13b = new GridBagConstraints();
			gridBagConstraints13b.gridx = 5;
			gridBagConstraints13b.gridy = 14;
			gridBagConstraints13b.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints14c = new GridBagConstraints();
			gridBagConstraints14c.gridx = 2;
			gridBagConstraints14c.gridy = 14;
			gridBagConstraints14c.insets = new Insets(0, 0, 0, 0);
			page1Panel.add(getAufwertungBetrieb02(), gridBagConstraints26b);
			page1Panel.add(getAufwertungFahrzeug02(), gridBagConstraints37b);
			// Column captions on row 3: equipment at column 5, spanning three columns and two
			// rows, and vehicles at column 4, one row.
			GridBagConstraints gridBagConstraintsdasistneu = new GridBagConstraints();
			gridBagConstraintsdasistneu.gridx = 5;
			gridBagConstraintsdasistneu.gridy = 3;
			gridBagConstraintsdasistneu.gridheight = 2;
			gridBagConstraintsdasistneu.gridwidth = 3;
			gridBagConstraintsdasistneu.anchor = GridBagConstraints.WEST;
			gridBagConstraintsdasistneu.weightx = 0.0;
			gridBagConstraintsdasistneu.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraintsdasistneu2 = new GridBagConstraints();
			gridBagConstraintsdasistneu2.gridx = 4;
			gridBagConstraintsdasistneu2.gridy = 3;
			gridBagConstraintsdasistneu2.gridheight = 1;
			gridBagConstraintsdasistneu2.insets = new Insets(0, 4, 0, 4);
			page1Panel.add(getAbgangBetrieb02(), gridBagConstraints28b);
			page1Panel.add(getAbgangFahrzeug02(), gridBagConstraints38b);
			page1Panel.add(getWertVorBetrieb02(), gridBagConstraints42b);
			page1Panel.add(getWertVorFahrzeug02(), gridBagConstraints43b);
			page1Panel.add(getAbschreibBetrieb02(), gridBagConstraints44b);
			page1Panel.add(getAbschreibFahrzeug02(), gridBagConstraints45b);
			page1Panel.add(getWertEndeBetrieb02(), gridBagConstraints26c);
			page1Panel.add(getWertEndeFahrzeug02(), gridBagConstraints37c);
			page1Panel.add(getAbschreibProzBetrieb02(), gridBagConstraints13b);
			page1Panel.add(getAbschreibProzFahrzeug02(), gridBagConstraints14c);
			page1Panel.add(getEinrichtungenLabel(), gridBagConstraintsdasistneu);
			page1Panel.add(getFahrzeugeLabel(), gridBagConstraintsdasistneu2);
			// Header and real-estate column: the total keys fill rows 6 to 9, and the
			// Liegenschaften keys fill rows 13 and 17.
			page1Panel.add(getHeader(), gridBagConstraints);
			page1Panel.add(liegenschaftenLabel, gridBagConstraints31e);
			page1Panel.add(getWertBetriebTotal02(), gridBagConstraints29e);
			page1Panel.add(getAufwertungBetriebTotal02(), gridBagConstraints32c);
			page1Panel.add(getAbschreibBetriebTotal02(), gridBagConstraints20b);
			page1Panel.add(
					getWertVorBetriebLiegenschaft02(),
					gridBagConstraints17ac);
			page1Panel.add(getAbgangBetriebTotal02(), gridBagConstraints37d);
			page1Panel.add(getZugangBetriebTotal02(), gridBagConstraints28c);
			page1Panel.add(
					getWertEndeBetriebLiegenschaft02(),
					gridBagConstraints21e);
			page1Panel.add(
					getAbschreibProzBetriebLiegenschaft02(),
					gridBagConstraints27a);
			// Percent and operator labels; several share a cell with a field only when their
			// coordinates match, and each pair here uses its own cell in columns 3, 6 and 9.
			page1Panel.add(percentLabel3, gridBagConstraints11);
			page1Panel.add(plusLabel6, gridBagConstraints28i);
			page1Panel.add(percentLabel2, gridBagConstraints15);
			page1Panel.add(percentLabel1, gridBagConstraints19);
			page1Panel.add(plusLabel5, gridBagConstraints42);
			page1Panel.add(plusLabel2, gridBagConstraints13);
			page1Panel.add(minusLabel2, gridBagConstraints36);
			page1Panel.add(plusLabel3, gridBagConstraints33);
			page1Panel.add(plusLabel4, gridBagConstraints17);
			page1Panel.add(minusLabel3, gridBagConstraints24);
			page1Panel.add(plusLabel1, gridBagConstraints10);
			page1Panel.add(minusLabel1, gridBagConstraints3c);
			// From here on the stock column, the sum lines, the undervaluation block and the
			// farming area are added.
			page1Panel.add(getSpacerPanel(), gridBagConstraints22a);
			page1Panel.add(getBuchwertField(), gridBagConstraints5a);
			page1Panel.add(warenvorraeteLabel, gridBagConstraints21d);
			page1Panel.add(getSeparatorLine1(), gridBagConstraints6a);
			page1Panel.add(getSeparatorLine2(), gridBagConstraints7a);
			page1Panel.add(getSeparatorLine3(), gridBagConstraints8a);
			page1Panel.add(getInventarwertField(), gridBagConstraints12a);
			page1Panel.add(getUnterbewertungPanel(), gridBagConstraints9a);
			page1Panel.add(landwirtschaftLabel, gridBagConstraints21a);
			page1Panel.add(tierinventarLabel, gridBagConstraints3);
			// The livestock button and its read-only total sit in the farming area; the Vorrat
			// button is inside the Selbsterzeugte panel added below.
			page1Panel.add(getTierbestandButton(), gridBagConstraints4);
			page1Panel.add(getTierbestandTotalField(), gridBagConstraints5);
			page1Panel.add(getSeparatorLine4(), gridBagConstraints6);
			page1Panel.add(getVorratTotalField(), gridBagConstraints15a);
			page1Panel.add(getSeparatorLine5(), gridBagConstraints7);
			page1Panel.add(getSeparatorLine6(), gridBagConstraints8);
			page1Panel.add(getSeparatorLine7(), gridBagConstraints131);
			page1Panel.add(getLandwirtschaftField(), gridBagConstraints26a);
			page1Panel.add(getSelbsterzeugtePanel(), gridBagConstraints27);
			page1Panel.add(getLiegenschaftenLupeButton(), gridBagConstraints22);
		}
		return page1Panel;
	}

	/**
	 * Equipment start value at (7, 6). Its changes trigger only the equipment percentage
	 * recalculation.
	 */
	private IFIntegerField getWertBetrieb02() {
		if (wertBetrieb02 == null) {
			wertBetrieb02 = new IFIntegerField();
			wertBetrieb02.setName("WertBetrieb02");
			wertBetrieb02.setColumns(8);
			wertBetrieb02.setModelId("F102.._BETRIEBANFANG02");
			wertBetrieb02.setUpdateMode(3);
		}
		return wertBetrieb02;
	}

	/**
	 * Equipment book value at (7, 17); it has no input listener, so nothing in this class writes
	 * it.
	 */
	private IFIntegerField getWertEndeBetrieb02() {
		if (wertEndeBetrieb02 == null) {
			wertEndeBetrieb02 = new IFIntegerField();
			wertEndeBetrieb02.setName("WertEndeBetrieb02");
			wertEndeBetrieb02.setColumns(8);
			wertEndeBetrieb02.setModelId("F102.._BETRIEBENDE02");
			wertEndeBetrieb02.setUpdateMode(3);
		}
		return wertEndeBetrieb02;
	}

	/**
	 * Vehicle book value at (4, 17), also without an input listener.
	 */
	private IFIntegerField getWertEndeFahrzeug02() {
		if (wertEndeFahrzeug02 == null) {
			wertEndeFahrzeug02 = new IFIntegerField();
			wertEndeFahrzeug02.setName("WertEndeFahr02");
			wertEndeFahrzeug02.setColumns(8);
			wertEndeFahrzeug02.setModelId("F102.._FAHRZEUGENDE02");
			wertEndeFahrzeug02.setUpdateMode(3);
		}
		return wertEndeFahrzeug02;
	}

	/**
	 * Vehicle start value at (4, 6). afterModelSet moves the focus here once the model is set.
	 */
	private IFIntegerField getWertFahrzeug02() {
		if (wertFahrzeug02 == null) {
			wertFahrzeug02 = new IFIntegerField();
			wertFahrzeug02.setName("WertFahr02");
			wertFahrzeug02.setColumns(8);
			wertFahrzeug02.setModelId("F102.._FAHRZEUGANFANG02");
			wertFahrzeug02.setUpdateMode(3);
		}
		return wertFahrzeug02;
	}

	/**
	 * Equipment value before depreciation. onInputValueChanged reads its key as the base for both
	 * directions of the equipment calculation, and zero blocks the percentage calculation.
	 */
	private IFIntegerField getWertVorBetrieb02() {
		if (wertVorBetrieb02 == null) {
			wertVorBetrieb02 = new IFIntegerField();
			wertVorBetrieb02.setName("WertVorBetrieb02");
			wertVorBetrieb02.setColumns(8);
			wertVorBetrieb02.setModelId("F102.._BETRIEBWERTVOR02");
			wertVorBetrieb02.setUpdateMode(3);
		}
		return wertVorBetrieb02;
	}

	/**
	 * Vehicle value before depreciation, the base of both vehicle calculations. A null or zero
	 * value here leaves the percentage untouched.
	 */
	private IFIntegerField getWertVorFahrzeug02() {
		if (wertVorFahrzeug02 == null) {
			wertVorFahrzeug02 = new IFIntegerField();
			wertVorFahrzeug02.setName("WertVorFahr02");
			wertVorFahrzeug02.setColumns(8);
			wertVorFahrzeug02.setModelId(
					"F102.._FAHRZEUGWERTVOR02");
			wertVorFahrzeug02.setUpdateMode(3);
		}
		return wertVorFahrzeug02;
	}

	/**
	 * Equipment additions on row 7, after a plus sign.
	 */
	private IFIntegerField getZugangBetrieb02() {
		if (zugangBetrieb02 == null) {
			zugangBetrieb02 = new IFIntegerField();
			zugangBetrieb02.setName("ZugangBetrieb02");
			zugangBetrieb02.setColumns(8);
			zugangBetrieb02.setModelId("F102.._BETRIEBZUGANG02");
			zugangBetrieb02.setUpdateMode(3);
		}
		return zugangBetrieb02;
	}

	/**
	 * Vehicle additions on row 7; second in the Tab order after the vehicle start value.
	 */
	private IFIntegerField getZugangFahrzeug02() {
		if (zugangFahrzeug02 == null) {
			zugangFahrzeug02 = new IFIntegerField();
			zugangFahrzeug02.setName("ZugangFahr02");
			zugangFahrzeug02.setColumns(8);
			zugangFahrzeug02.setModelId("F102.._FAHRZEUGZUGANG02");
			zugangFahrzeug02.setUpdateMode(3);
		}
		return zugangFahrzeug02;
	}

	/**
	 * Runs once from the constructor. It configures the dialog, adds the content panel to the
	 * centre, hooks up listeners that do not need a model and fixes the keyboard order.
	 */
	private void setupDialog() {
		setHelpTopic("allgemeine_erlaeuterungen_abschreibungen");
		setName("Abschreibungstabellen");
		// Passing false to setCancelable keeps this dialog from being set up as cancelable.
		setCancelable(false);
		setDialogTitle(INVENTORY_TITLE);
		// Calling getContentPanel here triggers the whole lazy build of the page through
		// getPage1Panel.
		add(getContentPanel(), "Center");
		// The two buttons report to this dialog as ActionListener, which FormDialog must provide,
		// since this class declares only InputValueListener and ObservedDataContainer. Their
		// action commands "Tierbestand" and "Vorrat" are the names handleCommand checks.
		getTierbestandButton().addActionListener(this);
		getVorratButton().addActionListener(this);
		// The vehicle percentage is the one input hooked up here; afterModelSet attaches this
		// dialog to all fourteen vehicle and equipment inputs.
		getAbschreibProzFahrzeug02().addInputValueListener(this);
		setFormId("F101");
		setNoteKey("NotizAbschreibungstabellen");
		setNoteCategory("Hauptnotizen");
		// As focus cycle root the dialog keeps Tab traversal inside itself, following the policy
		// installed below.
		setFocusCycleRoot(true);
		// Tab order goes down the vehicle column, then the equipment column, then the real-estate
		// button, the stock values and the two farming buttons. Real-estate totals, the farming
		// total and the undervaluation percentage are not in this array.
		JComponent[] order = {
				getWertFahrzeug02(),
				getZugangFahrzeug02(),
				getAufwertungFahrzeug02(),
				getAbgangFahrzeug02(),
				getAbschreibProzFahrzeug02(),
				getAbschreibFahrzeug02(),
				getWertBetrieb02(),
				getZugangBetrieb02(),
				getAufwertungBetrieb02(),
				getAbgangBetrieb02(),
				getAbschreibProzBetrieb02(),
				getAbschreibBetrieb02(),
				getLiegenschaftenLupeButton(),
				getBuchwertField(),
				getInventarwertField(),
				getTierbestandButton(),
				getVorratButton()
		};
		setFocusTraversalPolicy(new SZFocusTraversalPolicy(this, order));
	}

	/**
	 * Real-estate start total at (10, 6). It shares its component name with the equipment start
	 * field, so lookups by name cannot tell the two apart.
	 */
	private IFIntegerField getWertBetriebTotal02() {
		if (wertBetriebTotal02 == null) {
			wertBetriebTotal02 = new IFIntegerField();
			wertBetriebTotal02.setName("WertBetrieb02");
			wertBetriebTotal02.setModelId("F102.._GLBWERTANFANGTOT02");
			wertBetriebTotal02.setUpdateMode(3);
			wertBetriebTotal02.setColumns(8);
		}
		return wertBetriebTotal02;
	}

	/**
	 * Real-estate additions total at (10, 7); it has no listener and is not part of the Tab order.
	 */
	private IFIntegerField getZugangBetriebTotal02() {
		if (zugangBetriebTotal02 == null) {
			zugangBetriebTotal02 = new IFIntegerField();
			zugangBetriebTotal02.setName("ZugangBetrieb02");
			zugangBetriebTotal02.setModelId("F102.._GLZUGAENGETOT02");
			zugangBetriebTotal02.setUpdateMode(3);
			zugangBetriebTotal02.setColumns(8);
		}
		return zugangBetriebTotal02;
	}

	/**
	 * Real-estate revaluation total at (10, 8).
	 */
	private IFIntegerField getAufwertungBetriebTotal02() {
		if (aufwertungBetriebTotal02 == null) {
			aufwertungBetriebTotal02 = new IFIntegerField();
			aufwertungBetriebTotal02.setName("AufwertungBetrieb02");
			aufwertungBetriebTotal02.setModelId("F102.._GLAUFWERTUNGTOT02");
			aufwertungBetriebTotal02.setUpdateMode(3);
			aufwertungBetriebTotal02.setColumns(8);
		}
		return aufwertungBetriebTotal02;
	}

	/**
	 * Real-estate disposal total at (10, 9), the value after the column's minus sign.
	 */
	private IFIntegerField getAbgangBetriebTotal02() {
		if (abgangBetriebTotal02 == null) {
			abgangBetriebTotal02 = new IFIntegerField();
			abgangBetriebTotal02.setName("AbgangBetrieb02");
			abgangBetriebTotal02.setModelId("F102.._GLABGAENGETOT02");
			abgangBetriebTotal02.setUpdateMode(3);
			abgangBetriebTotal02.setColumns(8);
		}
		return abgangBetriebTotal02;
	}

	/**
	 * Real-estate value before depreciation at (10, 13), bound to a Liegenschaften key instead of
	 * a total key.
	 */
	private IFIntegerField getWertVorBetriebLiegenschaft02() {
		if (wertVorBetriebLiegenschaft02 == null) {
			wertVorBetriebLiegenschaft02 = new IFIntegerField();
			wertVorBetriebLiegenschaft02.setName("WertVorBetrieb02");
			wertVorBetriebLiegenschaft02.setColumns(8);
			wertVorBetriebLiegenschaft02.setModelId("F102.._LiegWertVorAbschreibung");
			wertVorBetriebLiegenschaft02.setUpdateMode(3);
		}
		return wertVorBetriebLiegenschaft02;
	}

	/**
	 * Real-estate depreciation at (10, 14), bound to a key ending in "Anzeige". The real-estate
	 * percentage and amount are not linked by onInputValueChanged.
	 */
	private IFIntegerField getAbschreibBetriebTotal02() {
		if (abschreibBetriebTotal02 == null) {
			abschreibBetriebTotal02 = new IFIntegerField();
			abschreibBetriebTotal02.setName("AbschreibFrBetrieb02");
			abschreibBetriebTotal02.setModelId("F102.._GLABSABZTOT02Anzeige");
			abschreibBetriebTotal02.setUpdateMode(3);
			abschreibBetriebTotal02.setColumns(8);
		}
		return abschreibBetriebTotal02;
	}

	/**
	 * Real-estate value after depreciation at (10, 17), on the book-value row.
	 */
	private IFIntegerField getWertEndeBetriebLiegenschaft02() {
		if (wertEndeBetriebLiegenschaft02 == null) {
			wertEndeBetriebLiegenschaft02 = new IFIntegerField();
			wertEndeBetriebLiegenschaft02.setName("WertEndeBetrieb02");
			wertEndeBetriebLiegenschaft02.setColumns(8);
			wertEndeBetriebLiegenschaft02.setModelId("F102.._LiegWertNachAbschreibung");
			wertEndeBetriebLiegenschaft02.setUpdateMode(3);
		}
		return wertEndeBetriebLiegenschaft02;
	}

	/**
	 * Two-column real-estate percentage at (8, 14), left of its % label.
	 */
	private IFIntegerField getAbschreibProzBetriebLiegenschaft02() {
		if (abschreibProzBetriebLiegenschaft02 == null) {
			abschreibProzBetriebLiegenschaft02 = new IFIntegerField();
			abschreibProzBetriebLiegenschaft02.setName("AbschreibProzBetrieb02");
			abschreibProzBetriebLiegenschaft02.setColumns(2);
			abschreibProzBetriebLiegenschaft02.setModelId("F102.._LiegWertInProz");
			abschreibProzBetriebLiegenschaft02.setUpdateMode(3);
		}
		return abschreibProzBetriebLiegenschaft02;
	}

	/**
	 * Empty panel used only as stretchable filler on row 18.
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}

	/**
	 * Declared next to its getter, away from the other fields; it also starts null until
	 * getBuchwertField runs.
	 */
	private IFIntegerField buchwertField = null;

	/**
	 * Nine columns wide, one more than the table amounts; it gets a highlight painter created with
	 * "Buchwert", and it is placed on the book-value row of the stock column.
	 */
	private IFIntegerField getBuchwertField() {
		if (buchwertField == null) {
			buchwertField = new IFIntegerField();
			buchwertField.setColumns(9);
			buchwertField.setUpdateMode(3);
			buchwertField.addHighlightPainter(new IFHighlightPainter("Buchwert"));
			buchwertField.setModelId("F102.._WLBUCHWERT02");
		}
		return buchwertField;
	}

	/**
	 * Plain separator object; getPage1Panel positions each line in its own cell with horizontal
	 * fill.
	 */
	private IFLine getSeparatorLine1() {
		if (separatorLine1 == null) {
			separatorLine1 = new IFLine();
		}
		return separatorLine1;
	}

	private IFLine getSeparatorLine2() {
		if (separatorLine2 == null) {
			separatorLine2 = new IFLine();
		}
		return separatorLine2;
	}

	private IFLine getSeparatorLine3() {
		if (separatorLine3 == null) {
			separatorLine3 = new IFLine();
		}
		return separatorLine3;
	}

	/**
	 * Inventory value of the stock column at (11, 19), right of the caption in the undervaluation
	 * block. It is nine columns wide and gets an "Inventarwert" highlight painter.
	 */
	private IFIntegerField getInventarwertField() {
		if (inventarwertField == null) {
			inventarwertField = new IFIntegerField();
			inventarwertField.setColumns(9);
			inventarwertField.setModelId("F102.._WLINVENTAR02");
			inventarwertField.setUpdateMode(3);
			inventarwertField.addHighlightPainter(new IFHighlightPainter("Inventarwert"));
		}
		return inventarwertField;
	}

	/**
	 * Three columns wide, for a percentage of the inventory value; it has no listener, so nothing
	 * here derives it.
	 */
	private IFIntegerField getUnterbewertProzField() {
		if (unterbewertProzField == null) {
			unterbewertProzField = new IFIntegerField();
			unterbewertProzField.setName("UnterbewertProz02");
			unterbewertProzField.setColumns(3);
			unterbewertProzField.setModelId("F102.._WLUNTERBEWPROZ02");
			unterbewertProzField.setUpdateMode(3);
		}
		return unterbewertProzField;
	}

	/**
	 * The action command is what handleCommand compares. setDefaultCapable(false) keeps Enter in
	 * the dialog from treating this button as its default button.
	 */
	private IFDialogButton getTierbestandButton() {
		if (tierbestandButton == null) {
			tierbestandButton = new IFDialogButton();
			tierbestandButton.setActionCommand("Tierbestand");
			tierbestandButton.setDefaultCapable(false);
			tierbestandButton.setIconAlignment(0);
			tierbestandButton.setHoverEffect(true);
			tierbestandButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return tierbestandButton;
	}

	/**
	 * Livestock total from the F105 form, set non-editable because it is only shown here. The
	 * button to its right opens the dialog behind it.
	 */
	private IFIntegerField getTierbestandTotalField() {
		if (tierbestandTotalField == null) {
			tierbestandTotalField = new IFIntegerField();
			tierbestandTotalField.setName("TBilanzWeitere202");
			tierbestandTotalField.setColumns(8);
			tierbestandTotalField.setModelId("F105.._TierbestCHFTot");
			tierbestandTotalField.setUpdateMode(3);
			tierbestandTotalField.setEditable(false);
		}
		return tierbestandTotalField;
	}

	private IFLine getSeparatorLine4() {
		if (separatorLine4 == null) {
			separatorLine4 = new IFLine();
		}
		return separatorLine4;
	}

	/**
	 * Stock total from the F105 form, non-editable like the livestock total, placed at (12, 14)
	 * below the Selbsterzeugte panel.
	 */
	private IFIntegerField getVorratTotalField() {
		if (vorratTotalField == null) {
			vorratTotalField = new IFIntegerField();
			vorratTotalField.setName("EBilanzWeitere202");
			vorratTotalField.setColumns(8);
			vorratTotalField.setModelId("F105.._VorraeteCHFTot");
			vorratTotalField.setUpdateMode(3);
			vorratTotalField.setEditable(false);
		}
		return vorratTotalField;
	}

	private IFLine getSeparatorLine5() {
		if (separatorLine5 == null) {
			separatorLine5 = new IFLine();
		}
		return separatorLine5;
	}

	private IFLine getSeparatorLine6() {
		if (separatorLine6 == null) {
			separatorLine6 = new IFLine();
		}
		return separatorLine6;
	}

	private IFLine getSeparatorLine7() {
		if (separatorLine7 == null) {
			separatorLine7 = new IFLine();
		}
		return separatorLine7;
	}

	/**
	 * Farming field at (12, 17). Unlike the two totals above it, it is not set non-editable.
	 */
	private IFIntegerField getLandwirtschaftField() {
		if (landwirtschaftField == null) {
			landwirtschaftField = new IFIntegerField();
			landwirtschaftField.setModelId("F105.._Landwirtschaft");
			landwirtschaftField.setUpdateMode(3);
			landwirtschaftField.setColumns(8);
		}
		return landwirtschaftField;
	}

	/**
	 * Small grid that sets "Selbsterzeugte" on its first row across two columns and "Vorräte" with
	 * the stock button beside it on the second.
	 */
	private JPanel getSelbsterzeugtePanel() {
		if (selbsterzeugtePanel == null) {
			GridBagConstraints gridBagConstraints16a = new GridBagConstraints();
			gridBagConstraints16a.gridx = 1;
			gridBagConstraints16a.anchor = GridBagConstraints.WEST;
			gridBagConstraints16a.gridy = 1;
			GridBagConstraints gridBagConstraints15c = new GridBagConstraints();
			gridBagConstraints15c.gridx = 0;
			gridBagConstraints15c.gridwidth = 2;
			gridBagConstraints15c.anchor = GridBagConstraints.WEST;
			gridBagConstraints15c.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints15c.gridy = 0;
			// These labels are locals, since the panel is built once and they are never touched
			// again.
			JLabel selbsterzeugteLabel = new JLabel();
			selbsterzeugteLabel.setText("Selbsterzeugte");
			GridBagConstraints gridBagConstraints14c = new GridBagConstraints();
			gridBagConstraints14c.gridx = 0;
			gridBagConstraints14c.anchor = GridBagConstraints.WEST;
			gridBagConstraints14c.gridy = 1;
			JLabel vorratLabel = new JLabel();
			vorratLabel.setText("Vorräte");
			selbsterzeugtePanel = new JPanel();
			selbsterzeugtePanel.setLayout(new GridBagLayout());
			selbsterzeugtePanel.add(selbsterzeugteLabel, gridBagConstraints15c);
			selbsterzeugtePanel.add(getVorratButton(), gridBagConstraints16a);
			selbsterzeugtePanel.add(vorratLabel, gridBagConstraints14c);
		}
		return selbsterzeugtePanel;
	}

	/**
	 * Same setup as the livestock button. The action command "Vorrat" routes its clicks to the
	 * Vorrat dialog in handleCommand.
	 */
	private IFDialogButton getVorratButton() {
		if (vorratButton == null) {
			vorratButton = new IFDialogButton();
			vorratButton.setActionCommand("Vorrat");
			vorratButton.setDefaultCapable(false);
			vorratButton.setIconAlignment(0);
			vorratButton.setHoverEffect(true);
			vorratButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return vorratButton;
	}

	/**
	 * Unlike the farming buttons this one gets an Action, so a click is handled by
	 * NoDialogParamsAction rather than by handleCommand.
	 */
	private IFDialogButton getLiegenschaftenLupeButton() {
		if (liegenschaftenLupeButton == null) {
			liegenschaftenLupeButton = new IFDialogButton();
			liegenschaftenLupeButton.setName("LupeLiegenschaften");
			liegenschaftenLupeButton.setMargin(new Insets(0, 0, 0, 0));
			liegenschaftenLupeButton.setDefaultCapable(false);
			liegenschaftenLupeButton.setIconAlignment(0);
			liegenschaftenLupeButton.setHoverEffect(true);
			liegenschaftenLupeButton.setAction(getNoDialogParamsAction());
		}
		return liegenschaftenLupeButton;
	}

	/**
	 * The action is built with this dialog and the title text. One instance is kept so that
	 * setInstanceIndex and isChanged address the same object the button uses.
	 */
	private NoDialogParamsAction getNoDialogParamsAction() {
		if (noDialogParamsAction == null)
			noDialogParamsAction = new NoDialogParamsAction(this, "Liegenschaften im Geschäftsvermögen");
		return noDialogParamsAction;
	}
	
	/**
	 * Passes the instance index on as the action's mode after the superclass has stored it, so the
	 * real-estate action follows the dialog's current instance.
	 */
	@Override
	public void setInstanceIndex(int index) {
		super.setInstanceIndex(index);
		getNoDialogParamsAction().setMode(index);
	}

	/**
	 * Header with placeholder texts. afterModelSet overwrites the subtitle with the designation
	 * from the model.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			GridBagConstraints gridBagConstraints43a = new GridBagConstraints();
			gridBagConstraints43a.gridx = 1;
			gridBagConstraints43a.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints43a.anchor = GridBagConstraints.EAST;
			gridBagConstraints43a.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Vorräte, Fahrzeuge und Einrichtungen");
		}
		return header;
	}

	/**
	 * Runs with the model available. It refreshes header and button state and then attaches this
	 * dialog to the fourteen table inputs, so their edits reach onInputValueChanged.
	 */
	@Override
	protected void afterModelSet() {
		// The cast expects a String or null under this key; another type throws
		// ClassCastException.
		String bezeichnung = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(bezeichnung);
		Object isLandwirt = getModel().getValue("F101.._IsLandwirt");
		// Anything other than Boolean.TRUE, including a missing value, disables the livestock and
		// stock buttons; a later load that reports a farmer enables them again.
		getTierbestandButton().setEnabled(Boolean.TRUE.equals(isLandwirt));
		getVorratButton().setEnabled(Boolean.TRUE.equals(isLandwirt));
		// The listener is created only when none exists yet, so one set by addDataChangedListener
		// is kept.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
		// Each vehicle and equipment input, including both values before depreciation and both
		// percentages, notifies onInputValueChanged; real-estate and stock fields are left out.
		getWertBetrieb02().addInputValueListener(this);
		getZugangBetrieb02().addInputValueListener(this);
		getAufwertungBetrieb02().addInputValueListener(this);
		getAbgangBetrieb02().addInputValueListener(this);
		getWertVorBetrieb02().addInputValueListener(this);
		getAbschreibProzBetrieb02().addInputValueListener(this);
		getAbschreibBetrieb02().addInputValueListener(this);
		getWertFahrzeug02().addInputValueListener(this);
		getZugangFahrzeug02().addInputValueListener(this);
		getAufwertungFahrzeug02().addInputValueListener(this);
		getAbgangFahrzeug02().addInputValueListener(this);
		getWertVorFahrzeug02().addInputValueListener(this);
		getAbschreibProzFahrzeug02().addInputValueListener(this);
		getAbschreibFahrzeug02().addInputValueListener(this);

		// Queued with invokeLater so the focus request runs on the event dispatch thread after the
		// current work has finished, putting the cursor in the vehicle start value.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getWertFahrzeug02().grabFocus();
			}
		});
	}
	
	/**
	 * Handles the two farming commands by opening a sub-dialog on this dialog's model and settling
	 * the shared change flag afterwards; any other command goes to the superclass.
	 */
	@Override
	public void handleCommand(Component component, String methodName, Object entity) {
		// The panel stays null for any command other than the two names, which is what sends those
		// commands to the superclass below.
		IFMainPanel panel = null;
		if (methodName.equals("Tierbestand"))
			panel = new Tierbestand();
		else if (methodName.equals("Vorrat"))
			panel = new Vorrat();
		if (panel != null) {
			// The flag is read before the sub-dialog opens, because the shared listener may change
			// it while the user edits there.
			boolean dataChanged = dataChangedListener.isChanged();
			((ObservedDataContainer)panel).addDataChangedListener(dataChangedListener);
			// The dialog is created for the current frame and receives this dialog's instance
			// index and the same model, so its edits land in the model this form reads.
			IFDialog dialog = DialogFactory.createDialog(panel, getFrame());
			dialog.setShadowIndex(instanceIndex);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			// Example: flag false, user edits and cancels → getAccepted false → flag reset to
			// false, undoing what the shared listener recorded. Flag false, dialog accepted, panel
			// unchanged → false. Flag true beforehand → stays true whatever happens.
			if (dataChanged || dialog.getAccepted())
				dataChangedListener.setChanged(panel.isChanged() || dataChanged);
			else
				dataChangedListener.setChanged(false);
		} else
			super.handleCommand(component, methodName, entity);
	}

	/**
	 * Recomputes either a depreciation amount or a percentage for the column whose field fired.
	 * All model values are read once at entry, so a value written in one branch is not seen by
	 * later branches of the same call.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		ModelContext model = getModel();
		// Model release flag; it is combined with the existing check below, so without it the
		// method only reads values.
		Boolean freigegeben = (Boolean) model.getValue("F101.._Freigeben02");
		// Keys hold Long values for the casts below; a missing value is null and skips the branch
		// that needs it.
		Long absFahr = (Long) model.getValue("F102.._FAHRZEUGABS02");
		Long wertVorFahr = (Long) model.getValue("F102.._FAHRZEUGWERTVOR02");
		Long absProzFahr = (Long) model.getValue("F102.._FAHRZEUGABSPROZ02");
		Long absProzBetr = (Long) model.getValue("F102.._BETRIEBABSPROZ02");
		Long absBetr = (Long) model.getValue("F102.._BETRIEBABS02");
		Long wertVorBetr = (Long) model.getValue("F102.._BETRIEBWERTVOR02");
		// The source is compared by equals against the lazily built fields, which return the
		// registered instances, so each event matches the column of the field that fired.
		Object source = e.getSource();
		// While the release flag is false or missing, no field is recalculated.
		if (Boolean.TRUE.equals(freigegeben)) {
			// a changed percentage recomputes the amount, any other change recomputes the percentage
			if (source.equals(getAbschreibProzBetrieb02())) {
				// Example: 20 % of 50000 → 20 × 50000 = 1000000 as long, / 100. = 10000.0, stored
				// as a Double under the amount key. Either value null → nothing is written.
				if (absProzBetr != null && wertVorBetr != null)
					model.setValue("F102.._BETRIEBABS02",
							new Double(absProzBetr * wertVorBetr / 100.));
			}
			// Covers six of the seven equipment inputs; the percentage field itself is handled by
			// the branch above and not here.
			if (source.equals(getAbschreibBetrieb02()) || source.equals(getWertBetrieb02())
					|| source.equals(getZugangBetrieb02())
					|| source.equals(getAufwertungBetrieb02())
					|| source.equals(getAbgangBetrieb02())
					|| source.equals(getWertVorBetrieb02())) {
				// Example: 7500 of 30000 → 7500 × 100. = 750000.0, / 30000 = 25.0; 10000 of 30000
				// gives 33.333… as a Double. A base of 0 is skipped, since the double division
				// would yield Infinity or NaN.
				if (absBetr != null && wertVorBetr != null && wertVorBetr.longValue() != 0)
					model.setValue(
							"F102.._BETRIEBABSPROZ02", new Double(absBetr * 100. / wertVorBetr));
			}
			// Same rule for vehicles: 40 % of 25000 → 40 × 25000 / 100. = 10000.0 under the
			// vehicle amount key.
			if (source.equals(getAbschreibProzFahrzeug02())) {
				if (absProzFahr != null && wertVorFahr != null)
					model.setValue("F102.._FAHRZEUGABS02",
							new Double(absProzFahr * wertVorFahr / 100.));
			}
			// Covers the vehicle amount, start, additions, revaluations, disposals and value
			// before depreciation; the vehicle percentage is handled only by the branch above.
			if (source.equals(getAbschreibFahrzeug02()) || source.equals(getWertFahrzeug02())
					|| source.equals(getZugangFahrzeug02()) || source.equals(getAufwertungFahrzeug02())
					|| source.equals(getAbgangFahrzeug02()) || source.equals(getWertVorFahrzeug02())) {
				// Example: 6000 of 24000 → 600000.0 / 24000 = 25.0. With a null amount or base, or
				// a base of 0, the stored percentage keeps its old value.
				if (absFahr != null && wertVorFahr != null && wertVorFahr.longValue() != 0)
					model.setValue("F102.._FAHRZEUGABSPROZ02",
							new Double(absFahr * 100. / wertVorFahr));
			}
		}
	}

	/**
	 * Registers the listener on this dialog through SEDataChangedListener.addListeners and keeps
	 * it as the shared flag. It must be an SEDataChangedListener or the cast throws
	 * ClassCastException; a later call replaces the stored one.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		dataChangedListener = (SEDataChangedListener) listener;
	}

	/**
	 * Merges the real-estate action's change report into the shared flag, then answers from it.
	 * Once true, the flag stays true until handleCommand or other code resets it; with no listener
	 * yet the superclass decides.
	 */
	@Override
	public boolean isChanged() {
		if (dataChangedListener != null) {
			dataChangedListener.setChanged(dataChangedListener.isChanged() || getNoDialogParamsAction().hasDataChanged());
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}

	/**
	 * Returns false for every state of the dialog.
	 */
	@Override
	public boolean canSave() {
		return false;
	}

}
