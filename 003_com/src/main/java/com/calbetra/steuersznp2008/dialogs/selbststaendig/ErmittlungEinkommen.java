/*
 * Builds the Swing form for working out income from self-employment. It has a header row with a
 * description field, a five-tab pane of inputs and tables, and a read-only field for the taxable
 * result. Each input, table and total is bound to a model entry through setModelId or setModelId2,
 * and each binding uses update mode 3, so no code here copies values between widgets and the form
 * model. Components are created lazily by private getters that cache into fields. The constructor
 * calls initLayout, and getWizardContentPane there walks the whole tree and so creates every
 * component. The three tables get their columns only in configureTables, which onModelChanged
 * calls and which adds columns once per instance.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Extends FormMainPanel, which supplies setHelpTopic, setName, setCaption, getModel and the
 * onModelChanged hook used below. The only public members here are the constructor,
 * configureTables and onModelChanged.
 */
public class ErmittlungEinkommen extends FormMainPanel {
	/**
	 * Root panel that initLayout places in the CENTER position. It stays null until
	 * getWizardContentPane first runs, like the other component fields below, each of which is
	 * filled by its own getter.
	 */
	private JPanel contentPane = null;
	private JLabel reiseLabel = null;
	private JLabel businessLabel = null;
	private JLabel mietzinsLabel = null;
	private JLabel andereUnkostenLabel = null;
	private JLabel einkommenSteuerLabel = null;
	private JLabel anschaffungLabel = null;
	private JLabel bezeichnungLabel1 = null;
	private JLabel zinsLabel = null;
	private JLabel sonstigeLabel = null;
	private JLabel bezeichnungLabel2 = null;
	private JLabel steuerEinkommenLabel = null;
	private JLabel reingewinnLabel = null;
	private JLabel belastetLabel = null;
	private JLabel eigensalaereLabel = null;
	private JLabel privatauslagenLabel = null;
	private JLabel vorsorgeLabel = null;
	private JLabel privatanteilLabel = null;
	private JLabel autokostenLabel = null;
	private JLabel loehneLabel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel pagePanel = null;
	private IFIntegerField andereUnkosten = null;
	private IFIntegerField anschaffung = null;
	private IFIntegerField autokosten = null;
	private IFTextField bezAnschaffung = null;
	private IFTextField bezSonstAufwendung = null;
	private IFIntegerField eigensalaere = null;
	private IFIntegerField einkommen = null;
	private JPanel abschreibPanel = null;
	private IFIntegerField loehne = null;
	private IFIntegerField mietzinsen = null;
	private IFIntegerField persVorsorge = null;
	private IFIntegerField privatAuslagen = null;
	private IFIntegerField reiseSpesen = null;
	private IFIntegerField sonstAufwendung = null;
	private IFIntegerField steuerEinkommen = null;
	private IFIntegerField zinsen = null;
	private JLabel totalRueckstellungLabel = null;
	/**
	 * Bound to the profit-or-loss entry. This is the only field here whose getter sets an empty
	 * value (NaN).
	 */
	private IFIntegerField rein = null;
	private JPanel fuellPanel = null;
	private IFTextArea naturallohnArea = null;
	private IFTextArea warenbezuegeArea = null;
	private IFTextArea mietwertArea = null;
	private JPanel naturalPanel = null;
	private IFIntegerField mietwert = null;
	private IFIntegerField naturalien = null;
	private IFIntegerField waren = null;
	private JLabel titelNichtverbuchtLabel = null;

	/**
	 * Editable list of depreciation and provisions that are not allowed for tax. It has a title
	 * and a binding from the start but no columns until configureTables adds them.
	 */
	private TableEditorPanel abschreibTable = null;
	/**
	 * Read-only total shown below abschreibTable in the Abschreibungen tab.
	 */
	private IFIntegerField abschreibTotal = null;
	private TableEditorPanel abzugTable = null;
	private IFIntegerField abzugTotal = null;
	private JLabel unverbuchtLabel = null;
	private JLabel totalLabel = null;
	private JLabel totalAbzuegeLabel = null;
	private JPanel ertragPanel = null;
	private JPanel abzuegePanel = null;
	private IFIntegerField nichtVerbTotal = null;
	private TableEditorPanel nichtVerbuchtTable = null;
	private JPanel bottomPanel = null;
	private IFInfoButton formsInfoButton = null;
	private IFInfoButton eigensalaereInfoButton = null;
	private IFInfoButton privatInfoButton = null;
	private IFInfoButton neuBauInfoButton = null;
	private JLabel spacerLabel20 = null;
	private JLabel spacerLabel22 = null;
	private JLabel spacerLabel24 = null;
	private JLabel spacerLabel26 = null;
	private JLabel spacerLabel27 = null;
	/**
	 * Description field in the header row next to the "Geschäft" label.
	 */
	private IFTextField bezeichnungField = null;
	/**
	 * Guard for configureTables. It is set once the table columns are being added and is never
	 * reset, so later model changes do not add the columns again.
	 */
	private boolean tablesConfigured = false;

	/**
	 * Builds the full component tree at once through initLayout. The tables still have no columns
	 * afterwards, so configureTables must run, either directly or through onModelChanged, before
	 * they show any.
	 */
	public ErmittlungEinkommen() {
		super();
		initLayout();
	}
	
	/**
	 * Creates the table on the first call and returns the cached instance on every later call. The
	 * other get methods in this class follow the same pattern, so calling a getter twice never
	 * creates a second component. Adding the returned component to a second parent would move it
	 * rather than copy it.
	 */
	private TableEditorPanel getAbschreibTable() {
		if (abschreibTable == null) {
			abschreibTable = new TableEditorPanel();
			abschreibTable.setName("AbschreibTable");
			abschreibTable.setTitle("Abschreibungen und Rückstellungen, die steuerlich nicht zulässig sind");
			// Tables are bound with setModelId2/setUpdateMode2, while single fields use the
			// setModelId/setUpdateMode pair. The whole table maps to one model entry.
			abschreibTable.setModelId2("F101.._ABSRUECKTAB");
			abschreibTable.setUpdateMode2(3);
		}
		return abschreibTable;
	}

	private IFIntegerField getAbschreibTotal() {
		if (abschreibTotal == null) {
			abschreibTotal = new IFIntegerField();
			abschreibTotal.setName("AbschreibTotal02");
			// The total is display-only. Nothing in this class writes its value, so it shows
			// whatever its model entry holds.
			abschreibTotal.setEditable(false);
			// Ten columns, matching the other two table totals. The amount inputs use eight.
			abschreibTotal.setColumns(10);
			abschreibTotal.setModelId("F101.._AbschreibungenNichtSteuerzulaessig");
			abschreibTotal.setUpdateMode(3);
		}
		return abschreibTotal;
	}

	private TableEditorPanel getAbzugTable() {
		if (abzugTable == null) {
			abzugTable = new TableEditorPanel();
			abzugTable.setName("AbzugTable");
			abzugTable.setTitle("Abzüge");
			abzugTable.setModelId2("F101.._ABZUEGETAB");
			abzugTable.setUpdateMode2(3);
		}
		return abzugTable;
	}

	private IFIntegerField getAbzugTotal() {
		if (abzugTotal == null) {
			abzugTotal = new IFIntegerField();
			abzugTotal.setName("AbzugTotal02");
			abzugTotal.setEditable(false);
			abzugTotal.setColumns(10);
			abzugTotal.setModelId("F101.._TOTALABZUG02");
			abzugTotal.setUpdateMode(3);
		}
		return abzugTotal;
	}

	/**
	 * Amount for the indented "- Andere Unkosten" sub-item, placed in row 11, column 5 of the
	 * Erfolgsrechnung page.
	 */
	private IFIntegerField getAndereUnkosten() {
		if (andereUnkosten == null) {
			andereUnkosten = new IFIntegerField();
			andereUnkosten.setName("AndereUnkosten02");
			andereUnkosten.setColumns(8);
			andereUnkosten.setModelId("F101.._ANDEREUNKOST02");
			andereUnkosten.setUpdateMode(3);
		}
		return andereUnkosten;
	}

	/**
	 * Amount for item f). It sits in row 14, the same row as its description field bezAnschaffung
	 * and the neuBau info button, one row below the f) label, which has no field of its own.
	 */
	private IFIntegerField getAnschaffung() {
		if (anschaffung == null) {
			anschaffung = new IFIntegerField();
			anschaffung.setName("Anschaffung02");
			anschaffung.setColumns(8);
			anschaffung.setModelId("F101.._AUFWEND02");
			anschaffung.setUpdateMode(3);
		}
		return anschaffung;
	}

	private IFIntegerField getAutokosten() {
		if (autokosten == null) {
			autokosten = new IFIntegerField();
			autokosten.setName("Autokosten02");
			autokosten.setColumns(8);
			autokosten.setModelId("F101.._AUTOKOST02");
			autokosten.setUpdateMode(3);
		}
		return autokosten;
	}

	/**
	 * Free-text description for the f) amount, placed in column 1 of row 14 beside the first
	 * "nähere Bezeichnung" label. It is bound to its own model entry, separate from the amount.
	 */
	private IFTextField getBezAnschaffung() {
		if (bezAnschaffung == null) {
			bezAnschaffung = new IFTextField();
			bezAnschaffung.setName("BezAnschaffung");
			bezAnschaffung.setColumns(20);
			bezAnschaffung.setModelId("F101.._BEZAUFWEND");
			bezAnschaffung.setUpdateMode(3);
		}
		return bezAnschaffung;
	}

	/**
	 * Free-text description for the h) amount, placed in column 1 of row 17 beside the second
	 * "nähere Bezeichnung" label. In the same row the h) amount sits in column 5.
	 */
	private IFTextField getBezSonstAufwendung() {
		if (bezSonstAufwendung == null) {
			bezSonstAufwendung = new IFTextField();
			bezSonstAufwendung.setName("BezSonstAufwendung");
			bezSonstAufwendung.setColumns(20);
			bezSonstAufwendung.setModelId("F101.._BEZSONSTAUFWEND");
			bezSonstAufwendung.setUpdateMode(3);
		}
		return bezSonstAufwendung;
	}

	/**
	 * Amount for a) Eigensaläre in row 3. The info button returned by getEigensalaereInfoButton
	 * sits beside it in column 2.
	 */
	private IFIntegerField getEigensalaere() {
		if (eigensalaere == null) {
			eigensalaere = new IFIntegerField();
			eigensalaere.setName("Eigensalaere02");
			eigensalaere.setColumns(8);
			eigensalaere.setModelId("F101.._EIGENSALAER02");
			eigensalaere.setUpdateMode(3);
		}
		return eigensalaere;
	}

	/**
	 * Bound to EINKOMSTEUERN02 and placed in row 12 beside the "e) Einkommens- und
	 * Vermögenssteuer" label. It is not the taxable-income result, which is steuerEinkommen in the
	 * content pane.
	 */
	private IFIntegerField getEinkommen() {
		if (einkommen == null) {
			einkommen = new IFIntegerField();
			einkommen.setName("Einkommen02");
			einkommen.setColumns(8);
			einkommen.setModelId("F101.._EINKOMSTEUERN02");
			einkommen.setUpdateMode(3);
		}
		return einkommen;
	}

	/**
	 * Info button placed in column 2 of row 4, next to "b) Persönliche Vorsorgebeiträge" and the
	 * persVorsorge amount. Its text explains which shares of pension contributions are added back
	 * as private expense.
	 */
	private IFInfoButton getFormsInfoButton() {
		if (formsInfoButton == null) {
			formsInfoButton = new IFInfoButton();
			formsInfoButton.setName("FormsInfoButton");
			formsInfoButton.setInfoText("Falls bei den Vorsorgebeiträgen nicht zwischen "
				+ "Betriebs- und Privataufwand unterschieden wurde, sind folgende Korrekturen vorzunehmen: \n"
				+ "• 50% der Beiträge an die 2. Säule (berufliche Vorsorge/Pensionskasse)\n"
				+ "• 100% der Beiträge an die Säule 3a und b (Risiko-, Lebens-, Sparversicherung usw.)\n"
				+ "Diese Anteile gelten als Privataufwand und sind hier allenfalls aufzurechnen."
			);
		}
		return formsInfoButton;
	}

	/**
	 * Info button for row 3 (a) Eigensaläre). It has a component name distinct from the other
	 * three info buttons.
	 */
	private IFInfoButton getEigensalaereInfoButton() {
		if (eigensalaereInfoButton == null) {
			eigensalaereInfoButton = new IFInfoButton();
			eigensalaereInfoButton.setName("FormsInfoButton1");
			eigensalaereInfoButton.setInfoText("Eigensaläre, einschliesslich Salär des Ehegatten "
				+ "und der minderjährigen Kinder, sofern nicht mit der AHV abgerechnet"
			);
		}
		return eigensalaereInfoButton;
	}

	/**
	 * Info button for row 5 (c) Privatauslagen), with examples of what counts as private outlay.
	 */
	private IFInfoButton getPrivatInfoButton() {
		if (privatInfoButton == null) {
			privatInfoButton = new IFInfoButton();
			privatInfoButton.setName("FormsInfoButton2");
			privatInfoButton.setInfoText("Privatauslagen, z.B. für den Haushalt, private Versicherungen "
				+ "(Lebens-, Kranken-, Unfallversicherungen, Feuerversicherungen, Hausrat) usw"
			);
		}
		return privatInfoButton;
	}

	/**
	 * Info button for row 14, placed beside the f) description and amount rather than beside the
	 * f) label in row 13.
	 */
	private IFInfoButton getNeuBauInfoButton() {
		if (neuBauInfoButton == null) {
			neuBauInfoButton = new IFInfoButton();
			neuBauInfoButton.setName("FormsInfoButton3");
			neuBauInfoButton.setInfoText("Beispiel: Neu- oder Umbauten "
				+ "(nach Abzug der geschäftsmässig begründeten Abschreibungen)"
			);
		}
		return neuBauInfoButton;
	}

	/**
	 * Filler panel with a null layout and no children. In the Naturalbezüge tab it gets row 4 with
	 * fill BOTH and weighty 1.0, so it takes up spare height and the rows above stay packed at the
	 * top.
	 */
	private JPanel getFuellPanel() {
		if (fuellPanel == null) {
			fuellPanel = new JPanel();
			fuellPanel.setName("FüllpanelUnten");
			fuellPanel.setLayout(null);
		}
		return fuellPanel;
	}

	/**
	 * Wrapped text area used as a multi-line label in row 2 of the Naturalbezüge tab, beside the
	 * naturalien amount. It is made non-editable and disabled so it takes no input. Because
	 * disabled text components paint in their disabled colour, that colour is set to black so the
	 * text does not appear greyed out.
	 */
	private IFTextArea getNaturallohnArea() {
		if (naturallohnArea == null) {
			naturallohnArea = new IFTextArea();
			naturallohnArea.setName("IFTextArea");
			// Word wrapping lets the explanatory sentence reflow when the panel width changes. The
			// area is placed with horizontal fill and weightx 1.0, so it takes the spare width.
			naturallohnArea.setLineWrap(true);
			naturallohnArea.setWrapStyleWord(true);
			naturallohnArea.setText("Für die Angestellten "
				+ "(nur anzugeben, wenn der Ertragsrechnung Naturallöhne belastet worden sind)"
			);
			// Twenty columns gives the area a preferred width. The actual width comes from the
			// horizontal fill in the Naturalbezüge grid.
			naturallohnArea.setColumns(20);
			naturallohnArea.setDisabledTextColor(Color.black);
			naturallohnArea.setEditable(false);
			naturallohnArea.setEnabled(false);
		}
		return naturallohnArea;
	}

	/**
	 * Multi-line label for row 1 of the Naturalbezüge tab, beside the waren amount. It uses the
	 * same disabled-but-black set-up as the other two text areas.
	 */
	private IFTextArea getWarenbezuegeArea() {
		if (warenbezuegeArea == null) {
			warenbezuegeArea = new IFTextArea();
			warenbezuegeArea.setName("IFTextArea1");
			warenbezuegeArea.setLineWrap(true);
			warenbezuegeArea.setWrapStyleWord(true);
			warenbezuegeArea.setText("Warenbezüge aus dem eigenen Geschäft "
			   + "für den Steuerpflichtigen und seine Familie"
			);
			warenbezuegeArea.setColumns(20);
			warenbezuegeArea.setDisabledTextColor(Color.black);
			warenbezuegeArea.setEditable(false);
			warenbezuegeArea.setEnabled(false);
		}
		return warenbezuegeArea;
	}

	/**
	 * Multi-line label for row 3 of the Naturalbezüge tab, beside the mietwert amount. Its longer
	 * text wraps onto more lines, and the field beside it is anchored NORTH so it lines up with
	 * the first line.
	 */
	private IFTextArea getMietwertArea() {
		if (mietwertArea == null) {
			mietwertArea = new IFTextArea();
			mietwertArea.setName("IFTextArea2");
			mietwertArea.setLineWrap(true);
			mietwertArea.setWrapStyleWord(true);
			mietwertArea.setText("Mietwert der eigenen Wohnung und anderer zu privaten Zwecken benützter Teile "
				+ "der zum Geschäftsvermögen gehörenden Liegenschaften"
			);
			mietwertArea.setColumns(20);
			mietwertArea.setDisabledTextColor(Color.black);
			mietwertArea.setEditable(false);
			mietwertArea.setEnabled(false);
		}
		return mietwertArea;
	}

	/**
	 * Lays out the root grid. Row 1 holds the "Geschäft" label and the description field, row 3
	 * the tab pane, and row 4 the taxable-income label and read-only result. Rows 0 and 2 hold no
	 * component, so GridBagLayout gives them no height.
	 */
	private JPanel getWizardContentPane() {
		if (contentPane == null) {
			// This constraint is built before the panel exists. That is fine because constraints
			// are only read when a component is added.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridx = 1;
			// Spanning five columns from column 1 up to column 5, with horizontal fill and weightx
			// 1.0, lets the description field stretch across the width above the tab pane.
			gridBagConstraints16.gridwidth = 5;
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 3;
			// The tab pane spans all seven columns and gets weightx and weighty of 1.0. When the
			// form is resized, the extra height all goes to it.
			gridBagConstraints18.gridwidth = 7;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.weighty = 1.0D;
			gridBagConstraints18.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 5;
			gridBagConstraints19.gridy = 4;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			// The result field sits in column 5, with 12 pixels on its right and 4 on its left,
			// separating it from the label.
			gridBagConstraints19.insets = new Insets(0, 4, 0, 12);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 4;
			// The label spans columns 0 to 1 with weightx 1.0 and is anchored WEST, so it stays at
			// the left edge while the result field stays in column 5.
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 8);
			// Where each component lands depends only on its constraint's gridx/gridy, not on the
			// order of these add calls. For example, the header label in row 1 is added before the
			// tab pane in row 3, but swapping the calls would not move either.
			contentPane.add(getBusinessLabel(), gridBagConstraints17);
			contentPane.add(getTabbedPane(), gridBagConstraints18);
			contentPane.add(getSteuerEinkommen(), gridBagConstraints19);
			contentPane.add(getSteuerEinkommenLabel(), gridBagConstraints20);
			contentPane.add(getBezeichnungField(), gridBagConstraints16);
		}
		return contentPane;
	}

	/**
	 * One of the five sub-items under "d) Privatanteil an:". getPagePanel indents these with a
	 * left inset of 20 instead of 8.
	 */
	private JLabel getReiseLabel() {
		if (reiseLabel == null) {
			reiseLabel = new JLabel();
			reiseLabel.setName("JLabel");
			reiseLabel.setText("- Reise- und Repräsentationsspesen");
		}
		return reiseLabel;
	}

	private JLabel getBusinessLabel() {
		if (businessLabel == null) {
			businessLabel = new JLabel();
			businessLabel.setName("JLabel1");
			businessLabel.setText("Geschäft");
		}
		return businessLabel;
	}

	private JLabel getMietzinsLabel() {
		if (mietzinsLabel == null) {
			mietzinsLabel = new JLabel();
			mietzinsLabel.setName("JLabel10");
			mietzinsLabel.setText("- Mietzinsen");
		}
		return mietzinsLabel;
	}

	private JLabel getAndereUnkostenLabel() {
		if (andereUnkostenLabel == null) {
			andereUnkostenLabel = new JLabel();
			andereUnkostenLabel.setName("JLabel11");
			andereUnkostenLabel.setText("- Andere Unkosten");
		}
		return andereUnkostenLabel;
	}

	private JLabel getEinkommenSteuerLabel() {
		if (einkommenSteuerLabel == null) {
			einkommenSteuerLabel = new JLabel();
			einkommenSteuerLabel.setName("JLabel12");
			einkommenSteuerLabel.setText("e) Einkommens- und Vermögenssteuer");
		}
		return einkommenSteuerLabel;
	}

	private JLabel getAnschaffungLabel() {
		if (anschaffungLabel == null) {
			anschaffungLabel = new JLabel();
			anschaffungLabel.setName("JLabel13");
			anschaffungLabel.setText("f) Aufwendungen für Anschaffung/Verbesserung von Vermögensgegenständen");
		}
		return anschaffungLabel;
	}

	/**
	 * The two "nähere Bezeichnung" labels need separate instances because a Swing component can
	 * have only one parent. Reusing one label for rows 14 and 17 would leave it only in the last
	 * row it was added to.
	 */
	private JLabel getBezeichnungLabel1() {
		if (bezeichnungLabel1 == null) {
			bezeichnungLabel1 = new JLabel();
			bezeichnungLabel1.setName("JLabel14");
			bezeichnungLabel1.setText("nähere Bezeichnung");
		}
		return bezeichnungLabel1;
	}

	private JLabel getZinsLabel() {
		if (zinsLabel == null) {
			zinsLabel = new JLabel();
			zinsLabel.setName("JLabel15");
			zinsLabel.setText("g) Zinsen und Unterhaltskosten für Liegenschaften des Privatvermögens");
		}
		return zinsLabel;
	}

	private JLabel getSonstigeLabel() {
		if (sonstigeLabel == null) {
			sonstigeLabel = new JLabel();
			sonstigeLabel.setName("JLabel16");
			sonstigeLabel.setText("h) Sonstige Aufwendungen zu Lasten des Geschäftes, die nicht "
				+ "geschäftsmässig begründet sind"
			);
		}
		return sonstigeLabel;
	}

	private JLabel getBezeichnungLabel2() {
		if (bezeichnungLabel2 == null) {
			bezeichnungLabel2 = new JLabel();
			bezeichnungLabel2.setName("JLabel17");
			bezeichnungLabel2.setText("nähere Bezeichnung");
		}
		return bezeichnungLabel2;
	}

	/**
	 * Label for the read-only result, placed in row 4 of the root content pane outside the tabs,
	 * so it stays visible whichever tab is selected.
	 */
	private JLabel getSteuerEinkommenLabel() {
		if (steuerEinkommenLabel == null) {
			steuerEinkommenLabel = new JLabel();
			steuerEinkommenLabel.setName("JLabel18");
			steuerEinkommenLabel.setText("Steuerpflichtiges Einkommen aus selbstständiger Tätigkeit");
		}
		return steuerEinkommenLabel;
	}

	/**
	 * Label in row 1, column 0 of the Abschreibungen tab, below the table.
	 */
	private JLabel getTotalRueckstellungLabel() {
		if (totalRueckstellungLabel == null) {
			totalRueckstellungLabel = new JLabel();
			totalRueckstellungLabel.setName("JLabel19");
			totalRueckstellungLabel.setText("Total der Rückstellungen und Abschreibungen");
		}
		return totalRueckstellungLabel;
	}

	/**
	 * Label for the first row of the Erfolgsrechnung page, beside the rein amount.
	 */
	private JLabel getReingewinnLabel() {
		if (reingewinnLabel == null) {
			reingewinnLabel = new JLabel();
			reingewinnLabel.setName("JLabel2");
			reingewinnLabel.setText("Reingewinn/Reinverlust gemäss Erfolgsrechnung");
		}
		return reingewinnLabel;
	}

	/**
	 * Empty-text label used only to hold column 3 of the Abschreibungen tab. The right inset of 24
	 * on its constraint keeps the total away from the panel edge.
	 */
	private JLabel getSpacerLabel20() {
		if (spacerLabel20 == null) {
			spacerLabel20 = new JLabel();
			spacerLabel20.setName("JLabel20");
			spacerLabel20.setText("");
		}
		return spacerLabel20;
	}

	/**
	 * Heading in row 0 of the Ertragsrechnung tab, above the table.
	 */
	private JLabel getUnverbuchtLabel() {
		if (unverbuchtLabel == null) {
			unverbuchtLabel = new JLabel();
			unverbuchtLabel.setName("JLabel21");
			unverbuchtLabel.setText("Der Ertragsrechnung nicht gutgeschriebene Geschäftserträge");
		}
		return unverbuchtLabel;
	}

	private JLabel getSpacerLabel22() {
		if (spacerLabel22 == null) {
			spacerLabel22 = new JLabel();
			spacerLabel22.setName("JLabel22");
			spacerLabel22.setText("");
		}
		return spacerLabel22;
	}

	/**
	 * Label beside the read-only total in row 2 of the Ertragsrechnung tab.
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel23");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	private JLabel getSpacerLabel24() {
		if (spacerLabel24 == null) {
			spacerLabel24 = new JLabel();
			spacerLabel24.setName("JLabel24");
			spacerLabel24.setText("");
		}
		return spacerLabel24;
	}

	/**
	 * Label beside the read-only total in row 1 of the Abzüge tab.
	 */
	private JLabel getTotalAbzuegeLabel() {
		if (totalAbzuegeLabel == null) {
			totalAbzuegeLabel = new JLabel();
			totalAbzuegeLabel.setName("JLabel25");
			totalAbzuegeLabel.setText("Total Abzüge");
		}
		return totalAbzuegeLabel;
	}

	private JLabel getSpacerLabel26() {
		if (spacerLabel26 == null) {
			spacerLabel26 = new JLabel();
			spacerLabel26.setName("JLabel26");
			spacerLabel26.setText("");
		}
		return spacerLabel26;
	}

	private JLabel getSpacerLabel27() {
		if (spacerLabel27 == null) {
			spacerLabel27 = new JLabel();
			spacerLabel27.setName("JLabel27");
			spacerLabel27.setText("");
		}
		return spacerLabel27;
	}

	/**
	 * Heading in row 2 of the Erfolgsrechnung page. It has no amount of its own; items a) to h)
	 * follow below it.
	 */
	private JLabel getBelastetLabel() {
		if (belastetLabel == null) {
			belastetLabel = new JLabel();
			belastetLabel.setName("JLabel3");
			belastetLabel.setText("Der Erfolgsrechnung belastete Beträge");
		}
		return belastetLabel;
	}

	private JLabel getEigensalaereLabel() {
		if (eigensalaereLabel == null) {
			eigensalaereLabel = new JLabel();
			eigensalaereLabel.setName("JLabel4");
			eigensalaereLabel.setText("a) Eigensaläre");
		}
		return eigensalaereLabel;
	}

	private JLabel getPrivatauslagenLabel() {
		if (privatauslagenLabel == null) {
			privatauslagenLabel = new JLabel();
			privatauslagenLabel.setName("JLabel5");
			privatauslagenLabel.setText("c) Privatauslagen");
		}
		return privatauslagenLabel;
	}

	private JLabel getVorsorgeLabel() {
		if (vorsorgeLabel == null) {
			vorsorgeLabel = new JLabel();
			vorsorgeLabel.setName("JLabel6");
			vorsorgeLabel.setText("b) Persönliche Vorsorgebeiträge");
		}
		return vorsorgeLabel;
	}

	/**
	 * Heading in row 6 with no amount field. The amounts for this item are on the five indented
	 * sub-item rows 7 to 11.
	 */
	private JLabel getPrivatanteilLabel() {
		if (privatanteilLabel == null) {
			privatanteilLabel = new JLabel();
			privatanteilLabel.setName("JLabel7");
			privatanteilLabel.setText("d) Privatanteil an:");
		}
		return privatanteilLabel;
	}

	private JLabel getAutokostenLabel() {
		if (autokostenLabel == null) {
			autokostenLabel = new JLabel();
			autokostenLabel.setName("JLabel8");
			autokostenLabel.setText("- Autokosten");
		}
		return autokostenLabel;
	}

	private JLabel getLoehneLabel() {
		if (loehneLabel == null) {
			loehneLabel = new JLabel();
			loehneLabel.setName("JLabel9");
			loehneLabel.setText("- Löhne");
		}
		return loehneLabel;
	}

	/**
	 * Builds the Abschreibungen tab. The table sits in row 0, spans four columns and takes all
	 * spare space. Row 1 holds the label in column 0, the read-only total in column 2 and a spacer
	 * in column 3. Column 1 holds no component of its own and so has no width.
	 */
	private JPanel getAbschreibPanel() {
		if (abschreibPanel == null) {
			abschreibPanel = new JPanel();
			abschreibPanel.setName("JPanel1");
			abschreibPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 0;
			gridBagConstraints38.gridy = 0;
			gridBagConstraints38.gridwidth = 4;
			gridBagConstraints38.fill = GridBagConstraints.BOTH;
			gridBagConstraints38.weightx = 1.0D;
			gridBagConstraints38.weighty = 1.0D;
			gridBagConstraints38.insets = new Insets(8, 8, 4, 8);
			// Calling getAbschreibPanel() inside its own if-block returns the field assigned a few
			// lines above. Moving that assignment below these calls would make the getter call
			// itself without end.
			getAbschreibPanel().add(getAbschreibTable(), gridBagConstraints38);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(4, 8, 8, 4);
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 2;
			gridBagConstraints39.gridy = 1;
			gridBagConstraints39.anchor = GridBagConstraints.EAST;
			gridBagConstraints39.insets = new Insets(4, 0, 8, 0);
			getAbschreibPanel().add(getAbschreibTotal(), gridBagConstraints39);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 24);
			// weightx is set after the constraint was built but before its add call on the next
			// line. GridBagLayout copies constraints when a component is added, so setting it
			// after the add would have no effect on the label.
			gridBagConstraints15.weightx = 1.0;
			abschreibPanel.add(getTotalRueckstellungLabel(), gridBagConstraints15);
			// The spacer in column 3 carries the 24-pixel right margin that keeps the total off
			// the panel edge.
			getAbschreibPanel().add(getSpacerLabel20(), gridBagConstraints14);
		}
		return abschreibPanel;
	}

	/**
	 * Builds the Naturalbezüge tab. Row 0 holds the title, and rows 1 to 3 each pair a wrapped
	 * explanatory text area in column 0 with an amount in column 2. A filler in row 4 takes the
	 * spare height. A spacer in row 0, column 3 adds a right margin. Column 1 holds no component
	 * and so has no width.
	 */
	private JPanel getNaturalPanel() {
		if (naturalPanel == null) {
			naturalPanel = new JPanel();
			naturalPanel.setName("JPanel2");
			naturalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.gridy = 1;
			gridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.weightx = 1.0D;
			gridBagConstraints46.insets = new Insets(4, 8, 4, 8);
			// Row 1 is added before the row 0 title. Placement comes only from gridx/gridy, so the
			// order of add calls can change without moving anything.
			getNaturalPanel().add(getWarenbezuegeArea(), gridBagConstraints46);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 0;
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.insets = new Insets(8, 8, 4, 4);
			getNaturalPanel().add(getTitelNichtverbuchtLabel(), gridBagConstraints45);
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 2;
			gridBagConstraints47.gridy = 1;
			// Anchoring the amounts NORTH keeps each field level with the first line of its text
			// area when the text wraps onto several lines.
			gridBagConstraints47.anchor = GridBagConstraints.NORTH;
			gridBagConstraints47.insets = new Insets(4, 0, 4, 4);
			getNaturalPanel().add(getWaren(), gridBagConstraints47);
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 2;
			gridBagConstraints48.gridy = 2;
			gridBagConstraints48.anchor = GridBagConstraints.NORTH;
			gridBagConstraints48.insets = new Insets(4, 0, 4, 4);
			getNaturalPanel().add(getNaturalien(), gridBagConstraints48);
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 2;
			gridBagConstraints49.gridy = 3;
			gridBagConstraints49.anchor = GridBagConstraints.NORTH;
			gridBagConstraints49.insets = new Insets(4, 0, 4, 4);
			getNaturalPanel().add(getMietwert(), gridBagConstraints49);
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.gridy = 2;
			gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.weightx = 1.0D;
			gridBagConstraints50.insets = new Insets(4, 8, 4, 8);
			getNaturalPanel().add(getNaturallohnArea(), gridBagConstraints50);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 3;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.insets = new Insets(4, 8, 4, 8);
			getNaturalPanel().add(getMietwertArea(), gridBagConstraints51);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 4;
			gridBagConstraints52.gridwidth = 3;
			gridBagConstraints52.fill = GridBagConstraints.BOTH;
			gridBagConstraints52.weightx = 1.0D;
			gridBagConstraints52.weighty = 1.0D;
			// The filler spans columns 0 to 2 with weighty 1.0 and is the only component here with
			// a vertical weight, so it takes all the extra height.
			getNaturalPanel().add(getFuellPanel(), gridBagConstraints52);
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.gridx = 3;
			gridBagConstraints53.gridy = 0;
			gridBagConstraints53.insets = new Insets(0, 0, 0, 4);
			getNaturalPanel().add(getSpacerLabel27(), gridBagConstraints53);
		}
		return naturalPanel;
	}

	/**
	 * Builds the Ertragsrechnung tab. Row 0 holds the heading, row 1 the table spanning four
	 * columns with both weights 1.0, and row 2 the "Total" label, the read-only total in column 2
	 * and a spacer in column 3.
	 */
	private JPanel getErtragPanel() {
		if (ertragPanel == null) {
			ertragPanel = new JPanel();
			ertragPanel.setName("JPanel3");
			ertragPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.gridy = 0;
			gridBagConstraints62.anchor = GridBagConstraints.WEST;
			gridBagConstraints62.insets = new Insets(8, 8, 4, 4);
			getErtragPanel().add(getUnverbuchtLabel(), gridBagConstraints62);
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 0;
			gridBagConstraints63.gridy = 1;
			gridBagConstraints63.gridwidth = 4;
			gridBagConstraints63.fill = GridBagConstraints.BOTH;
			gridBagConstraints63.weightx = 1.0D;
			gridBagConstraints63.weighty = 1.0D;
			gridBagConstraints63.insets = new Insets(0, 8, 4, 8);
			getErtragPanel().add(getNichtVerbuchtTable(), gridBagConstraints63);
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridx = 0;
			gridBagConstraints64.gridy = 2;
			gridBagConstraints64.anchor = GridBagConstraints.WEST;
			gridBagConstraints64.insets = new Insets(4, 8, 8, 4);
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridx = 2;
			gridBagConstraints65.gridy = 2;
			gridBagConstraints65.anchor = GridBagConstraints.EAST;
			gridBagConstraints65.insets = new Insets(4, 0, 8, 0);
			getErtragPanel().add(getNichtVerbTotal(), gridBagConstraints65);
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.gridx = 3;
			gridBagConstraints66.gridy = 2;
			gridBagConstraints66.insets = new Insets(0, 0, 0, 24);
			// As in the other table tabs, the weight is set on gridBagConstraints64 before the add
			// on the next line, because GridBagLayout copies constraints when a component is
			// added.
			gridBagConstraints64.weightx = 1.0D;
			ertragPanel.add(getTotalLabel(), gridBagConstraints64);
			getErtragPanel().add(getSpacerLabel22(), gridBagConstraints66);
		}
		return ertragPanel;
	}

	/**
	 * Builds the Abzüge tab with the same layout as the Abschreibungen tab: the table in row 0
	 * taking the spare space, then the label, read-only total and spacer in row 1.
	 */
	private JPanel getAbzuegePanel() {
		if (abzuegePanel == null) {
			abzuegePanel = new JPanel();
			abzuegePanel.setName("JPanel4");
			abzuegePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
			gridBagConstraints67.gridx = 0;
			gridBagConstraints67.gridy = 0;
			gridBagConstraints67.gridwidth = 4;
			gridBagConstraints67.fill = GridBagConstraints.BOTH;
			gridBagConstraints67.weightx = 1.0D;
			gridBagConstraints67.weighty = 1.0D;
			gridBagConstraints67.insets = new Insets(8, 8, 4, 8);
			getAbzuegePanel().add(getAbzugTable(), gridBagConstraints67);
			GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
			gridBagConstraints68.gridx = 0;
			gridBagConstraints68.gridy = 1;
			gridBagConstraints68.insets = new Insets(4, 8, 8, 4);
			GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
			gridBagConstraints69.gridx = 2;
			gridBagConstraints69.gridy = 1;
			gridBagConstraints69.anchor = GridBagConstraints.EAST;
			gridBagConstraints69.insets = new Insets(4, 0, 8, 0);
			getAbzuegePanel().add(getAbzugTotal(), gridBagConstraints69);
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			gridBagConstraints70.gridx = 3;
			gridBagConstraints70.gridy = 1;
			gridBagConstraints70.insets = new Insets(0, 0, 0, 24);
			// Both the weight and the anchor are set late but still before the add that uses
			// gridBagConstraints68. Moving them after that add would leave the label with the
			// defaults: no weight and a CENTER anchor.
			gridBagConstraints68.weightx = 1.0D;
			gridBagConstraints68.anchor = GridBagConstraints.WEST;
			abzuegePanel.add(getTotalAbzuegeLabel(), gridBagConstraints68);
			getAbzuegePanel().add(getSpacerLabel24(), gridBagConstraints70);
		}
		return abzuegePanel;
	}

	/**
	 * Empty filler with a null layout in row 18 of the Erfolgsrechnung page. Its constraint gives
	 * it weighty 1.0 and fill BOTH, so it takes the spare height below the last row.
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			bottomPanel.setName("JPanel5");
			bottomPanel.setLayout(null);
		}
		return bottomPanel;
	}

	/**
	 * Holds the five tabs. Each panel getter builds its page on first use, so the first call here
	 * creates every tab's contents.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// insertTab needs an index no greater than the current tab count. The tabs are
			// inserted in ascending order, 0 to 4, so each one is appended. Reordering these lines
			// means renumbering the indices to match.
			tabbedPane.insertTab("Erfolgsrechnung", null, getPagePanel(), null, 0);
			tabbedPane.insertTab("Abschreibungen / Rückstellungen", null, getAbschreibPanel(), null, 1);
			tabbedPane.insertTab("Naturalbezüge", null, getNaturalPanel(), null, 2);
			tabbedPane.insertTab("Ertragsrechnung", null, getErtragPanel(), null, 3);
			tabbedPane.insertTab("Abzüge", null, getAbzuegePanel(), null, 4);
		}
		return tabbedPane;
	}

	private JLabel getTitelNichtverbuchtLabel() {
		if (titelNichtverbuchtLabel == null) {
			titelNichtverbuchtLabel = new JLabel();
			titelNichtverbuchtLabel.setName("LabelTitelNichtverbucht");
			titelNichtverbuchtLabel.setText("Nichtverbuchte Naturalbezüge");
		}
		return titelNichtverbuchtLabel;
	}

	/**
	 * Amount for the "- Löhne" sub-item in row 9 of the Erfolgsrechnung page.
	 */
	private IFIntegerField getLoehne() {
		if (loehne == null) {
			loehne = new IFIntegerField();
			loehne.setName("Loehne02");
			loehne.setColumns(8);
			loehne.setModelId("F101.._LOEHNE02");
			loehne.setUpdateMode(3);
		}
		return loehne;
	}

	/**
	 * Amount in row 3 of the Naturalbezüge tab, beside the Mietwert text area.
	 */
	private IFIntegerField getMietwert() {
		if (mietwert == null) {
			mietwert = new IFIntegerField();
			mietwert.setName("Mietwert02");
			mietwert.setColumns(8);
			mietwert.setModelId("F101.._NATBEZMIET02");
			mietwert.setUpdateMode(3);
		}
		return mietwert;
	}

	/**
	 * Amount for the "- Mietzinsen" sub-item in row 10 of the Erfolgsrechnung page.
	 */
	private IFIntegerField getMietzinsen() {
		if (mietzinsen == null) {
			mietzinsen = new IFIntegerField();
			mietzinsen.setName("Mietzinsen02");
			mietzinsen.setColumns(8);
			mietzinsen.setModelId("F101.._MIETZINS02");
			mietzinsen.setUpdateMode(3);
		}
		return mietzinsen;
	}

	/**
	 * Bound to WARENBEZANGEST02 and placed in row 2 of the Naturalbezüge tab, beside the text
	 * about goods supplied to employees.
	 */
	private IFIntegerField getNaturalien() {
		if (naturalien == null) {
			naturalien = new IFIntegerField();
			naturalien.setName("Natural02");
			naturalien.setColumns(8);
			naturalien.setModelId("F101.._WARENBEZANGEST02");
			naturalien.setUpdateMode(3);
		}
		return naturalien;
	}

	/**
	 * Read-only total for the Ertragsrechnung tab. Like the other totals, this class never writes
	 * it.
	 */
	private IFIntegerField getNichtVerbTotal() {
		if (nichtVerbTotal == null) {
			nichtVerbTotal = new IFIntegerField();
			nichtVerbTotal.setName("NichtVerbTotal02");
			nichtVerbTotal.setEditable(false);
			nichtVerbTotal.setColumns(10);
			nichtVerbTotal.setModelId("F101.._TOTALERTRAG02");
			nichtVerbTotal.setUpdateMode(3);
		}
		return nichtVerbTotal;
	}

	/**
	 * Table of business amounts that were not booked, or were booked directly through the private
	 * or capital account. It gets its columns in configureTables.
	 */
	private TableEditorPanel getNichtVerbuchtTable() {
		if (nichtVerbuchtTable == null) {
			nichtVerbuchtTable = new TableEditorPanel();
			nichtVerbuchtTable.setName("NichtVerbuchtTable");
			nichtVerbuchtTable.setTitle("Nicht verbuchte oder direkt über "
				+ "Privat- oder Kapitalkonto verbuchte Geschäftsbeträge"
			);
			nichtVerbuchtTable.setModelId2("F101.._GERTRAGTAB");
			nichtVerbuchtTable.setUpdateMode2(3);
		}
		return nichtVerbuchtTable;
	}

	/**
	 * Builds the Erfolgsrechnung tab as a grid. Labels sit in column 0, spanning two or three
	 * columns; the two description fields in column 1; the info buttons in column 2; and every
	 * amount in column 5. Row 0 holds only a spacer, rows 1 to 17 follow the form's item order,
	 * and row 18 is a filler. No component starts in columns 3 or 4, and none spans that far, so
	 * those columns have no width.
	 */
	private JPanel getPagePanel() {
		if (pagePanel == null) {
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 1;
			gridBagConstraints71.gridwidth = 2;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getReingewinnLabel(), gridBagConstraints71);
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.gridx = 0;
			gridBagConstraints72.gridy = 2;
			gridBagConstraints72.gridwidth = 2;
			gridBagConstraints72.anchor = GridBagConstraints.WEST;
			gridBagConstraints72.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getBelastetLabel(), gridBagConstraints72);
			GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
			gridBagConstraints73.gridx = 0;
			gridBagConstraints73.gridy = 3;
			gridBagConstraints73.gridwidth = 2;
			gridBagConstraints73.anchor = GridBagConstraints.WEST;
			gridBagConstraints73.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getEigensalaereLabel(), gridBagConstraints73);
			GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
			gridBagConstraints74.gridx = 0;
			gridBagConstraints74.gridy = 5;
			gridBagConstraints74.gridwidth = 2;
			gridBagConstraints74.anchor = GridBagConstraints.WEST;
			gridBagConstraints74.insets = new Insets(0, 8, 2, 4);
			// The c) label is added before b) but sits in row 5, below b) in row 4, because only
			// gridy decides the row.
			getPagePanel().add(getPrivatauslagenLabel(), gridBagConstraints74);
			GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
			gridBagConstraints75.gridx = 0;
			gridBagConstraints75.gridy = 4;
			gridBagConstraints75.gridwidth = 2;
			gridBagConstraints75.anchor = GridBagConstraints.WEST;
			gridBagConstraints75.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getVorsorgeLabel(), gridBagConstraints75);
			GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
			gridBagConstraints76.gridx = 0;
			gridBagConstraints76.gridy = 6;
			gridBagConstraints76.gridwidth = 2;
			gridBagConstraints76.anchor = GridBagConstraints.WEST;
			gridBagConstraints76.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getPrivatanteilLabel(), gridBagConstraints76);
			GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
			gridBagConstraints77.gridx = 0;
			gridBagConstraints77.gridy = 7;
			gridBagConstraints77.gridwidth = 2;
			gridBagConstraints77.anchor = GridBagConstraints.WEST;
			// A left inset of 20, instead of 8, indents the five sub-items of d) in rows 7 to 11.
			gridBagConstraints77.insets = new Insets(0, 20, 2, 4);
			getPagePanel().add(getAutokostenLabel(), gridBagConstraints77);
			GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
			gridBagConstraints78.gridx = 0;
			gridBagConstraints78.gridy = 8;
			// This sub-item spans three columns, while its siblings span two, so its text may run
			// across column 2. No info button occupies row 8.
			gridBagConstraints78.gridwidth = 3;
			gridBagConstraints78.anchor = GridBagConstraints.WEST;
			gridBagConstraints78.insets = new Insets(0, 20, 2, 4);
			getPagePanel().add(getReiseLabel(), gridBagConstraints78);
			GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
			gridBagConstraints79.gridx = 0;
			gridBagConstraints79.gridy = 9;
			gridBagConstraints79.gridwidth = 2;
			gridBagConstraints79.anchor = GridBagConstraints.WEST;
			gridBagConstraints79.insets = new Insets(0, 20, 2, 4);
			getPagePanel().add(getLoehneLabel(), gridBagConstraints79);
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.gridx = 0;
			gridBagConstraints80.gridy = 10;
			gridBagConstraints80.gridwidth = 2;
			gridBagConstraints80.anchor = GridBagConstraints.WEST;
			gridBagConstraints80.insets = new Insets(0, 20, 2, 4);
			getPagePanel().add(getMietzinsLabel(), gridBagConstraints80);
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.gridy = 11;
			gridBagConstraints81.gridwidth = 2;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.insets = new Insets(0, 20, 2, 4);
			getPagePanel().add(getAndereUnkostenLabel(), gridBagConstraints81);
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.gridx = 0;
			gridBagConstraints82.gridy = 12;
			gridBagConstraints82.gridwidth = 3;
			gridBagConstraints82.anchor = GridBagConstraints.WEST;
			gridBagConstraints82.insets = new Insets(0, 8, 2, 4);
			// From item e) on, the labels span three columns, covering columns 0 to 2, because
			// these rows have no info button.
			getPagePanel().add(getEinkommenSteuerLabel(), gridBagConstraints82);
			GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
			gridBagConstraints83.gridx = 0;
			gridBagConstraints83.gridy = 13;
			gridBagConstraints83.gridwidth = 3;
			gridBagConstraints83.anchor = GridBagConstraints.WEST;
			gridBagConstraints83.insets = new Insets(0, 8, 2, 4);
			// The f) label in row 13 has no field in its row. Its amount and description are in
			// row 14, next to "nähere Bezeichnung".
			getPagePanel().add(getAnschaffungLabel(), gridBagConstraints83);
			GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
			gridBagConstraints84.gridx = 0;
			gridBagConstraints84.gridy = 14;
			gridBagConstraints84.anchor = GridBagConstraints.WEST;
			gridBagConstraints84.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getBezeichnungLabel1(), gridBagConstraints84);
			GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
			gridBagConstraints85.gridx = 0;
			gridBagConstraints85.gridy = 15;
			gridBagConstraints85.gridwidth = 3;
			gridBagConstraints85.anchor = GridBagConstraints.WEST;
			gridBagConstraints85.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getZinsLabel(), gridBagConstraints85);
			GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
			gridBagConstraints86.gridx = 0;
			gridBagConstraints86.gridy = 16;
			gridBagConstraints86.gridwidth = 3;
			gridBagConstraints86.anchor = GridBagConstraints.WEST;
			gridBagConstraints86.insets = new Insets(0, 8, 2, 4);
			getPagePanel().add(getSonstigeLabel(), gridBagConstraints86);
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.gridx = 0;
			gridBagConstraints87.gridy = 17;
			gridBagConstraints87.anchor = GridBagConstraints.WEST;
			gridBagConstraints87.insets = new Insets(0, 8, 8, 4);
			getPagePanel().add(getBezeichnungLabel2(), gridBagConstraints87);
			GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
			gridBagConstraints88.gridx = 1;
			gridBagConstraints88.gridy = 14;
			gridBagConstraints88.anchor = GridBagConstraints.WEST;
			gridBagConstraints88.insets = new Insets(0, 4, 2, 4);
			getPagePanel().add(getBezAnschaffung(), gridBagConstraints88);
			GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
			gridBagConstraints89.gridx = 1;
			gridBagConstraints89.gridy = 17;
			gridBagConstraints89.anchor = GridBagConstraints.WEST;
			// This is the only description-field constraint with weightx 1.0. The row-14
			// description field has no horizontal weight.
			gridBagConstraints89.weightx = 1.0;
			gridBagConstraints89.insets = new Insets(0, 4, 8, 4);
			getPagePanel().add(getBezSonstAufwendung(), gridBagConstraints89);
			GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
			gridBagConstraints90.gridx = 5;
			gridBagConstraints90.gridy = 1;
			// Each amount constraint in column 5 carries weightx 1.0, so most of the extra width
			// goes to column 5.
			gridBagConstraints90.weightx = 1.0D;
			gridBagConstraints90.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getRein(), gridBagConstraints90);
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 5;
			gridBagConstraints91.gridy = 3;
			gridBagConstraints91.weightx = 1.0D;
			gridBagConstraints91.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getEigensalaere(), gridBagConstraints91);
			GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
			gridBagConstraints92.gridx = 5;
			gridBagConstraints92.gridy = 4;
			gridBagConstraints92.weightx = 1.0D;
			gridBagConstraints92.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getPersVorsorge(), gridBagConstraints92);
			GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
			gridBagConstraints93.gridx = 5;
			gridBagConstraints93.gridy = 5;
			gridBagConstraints93.weightx = 1.0D;
			gridBagConstraints93.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getPrivatAuslagen(), gridBagConstraints93);
			GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
			gridBagConstraints94.gridx = 5;
			gridBagConstraints94.gridy = 7;
			gridBagConstraints94.weightx = 1.0D;
			gridBagConstraints94.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getAutokosten(), gridBagConstraints94);
			GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
			gridBagConstraints95.gridx = 5;
			gridBagConstraints95.gridy = 8;
			gridBagConstraints95.weightx = 1.0D;
			gridBagConstraints95.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getReiseSpesen(), gridBagConstraints95);
			GridBagConstraints gridBagConstraints96 = new GridBagConstraints();
			gridBagConstraints96.gridx = 5;
			gridBagConstraints96.gridy = 9;
			gridBagConstraints96.weightx = 1.0D;
			gridBagConstraints96.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getLoehne(), gridBagConstraints96);
			GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
			gridBagConstraints97.gridx = 5;
			gridBagConstraints97.gridy = 10;
			gridBagConstraints97.weightx = 1.0D;
			gridBagConstraints97.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getMietzinsen(), gridBagConstraints97);
			GridBagConstraints gridBagConstraints98 = new GridBagConstraints();
			gridBagConstraints98.gridx = 5;
			gridBagConstraints98.gridy = 11;
			gridBagConstraints98.weightx = 1.0D;
			gridBagConstraints98.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getAndereUnkosten(), gridBagConstraints98);
			GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
			gridBagConstraints99.gridx = 5;
			gridBagConstraints99.gridy = 12;
			gridBagConstraints99.weightx = 1.0D;
			gridBagConstraints99.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getEinkommen(), gridBagConstraints99);
			GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
			gridBagConstraints100.gridx = 5;
			gridBagConstraints100.gridy = 14;
			gridBagConstraints100.weightx = 1.0D;
			gridBagConstraints100.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getAnschaffung(), gridBagConstraints100);
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 5;
			gridBagConstraints101.gridy = 15;
			gridBagConstraints101.weightx = 1.0D;
			gridBagConstraints101.insets = new Insets(0, 0, 2, 0);
			getPagePanel().add(getZinsen(), gridBagConstraints101);
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.gridx = 5;
			gridBagConstraints102.gridy = 17;
			gridBagConstraints102.weightx = 1.0D;
			gridBagConstraints102.insets = new Insets(0, 0, 8, 0);
			getPagePanel().add(getSonstAufwendung(), gridBagConstraints102);
			// Built here but used only in the later add for bottomPanel. With fill BOTH and
			// weighty 1.0 spanning columns 0 to 2, the filler takes the spare height and keeps
			// rows 1 to 17 packed at the top of the tab.
			GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
			gridBagConstraints103.gridx = 0;
			gridBagConstraints103.gridy = 18;
			gridBagConstraints103.gridwidth = 3;
			gridBagConstraints103.fill = GridBagConstraints.BOTH;
			gridBagConstraints103.weightx = 1.0D;
			gridBagConstraints103.weighty = 1.0D;
			GridBagConstraints gridBagConstraints104 = new GridBagConstraints();
			gridBagConstraints104.gridx = 2;
			gridBagConstraints104.gridy = 3;
			// Info buttons are anchored NORTHEAST in column 2 with small side insets, so they sit
			// at the top-right of their cell, between the label and the amount.
			gridBagConstraints104.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints104.insets = new Insets(0, 4, 0, 2);
			getPagePanel().add(getEigensalaereInfoButton(), gridBagConstraints104);
			GridBagConstraints gridBagConstraints105 = new GridBagConstraints();
			gridBagConstraints105.gridx = 2;
			gridBagConstraints105.gridy = 4;
			gridBagConstraints105.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints105.insets = new Insets(0, 4, 0, 2);
			getPagePanel().add(getFormsInfoButton(), gridBagConstraints105);
			GridBagConstraints gridBagConstraints106 = new GridBagConstraints();
			gridBagConstraints106.gridx = 2;
			gridBagConstraints106.gridy = 5;
			gridBagConstraints106.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints106.insets = new Insets(0, 4, 0, 2);
			getPagePanel().add(getPrivatInfoButton(), gridBagConstraints106);
			GridBagConstraints gridBagConstraints107 = new GridBagConstraints();
			gridBagConstraints107.gridx = 2;
			gridBagConstraints107.gridy = 14;
			gridBagConstraints107.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints107.insets = new Insets(0, 4, 0, 2);
			getPagePanel().add(getNeuBauInfoButton(), gridBagConstraints107);
			GridBagConstraints gridBagConstraints108 = new GridBagConstraints();
			// The spacer in row 0, column 6 has a right inset of 8, which keeps the amount column
			// off the panel edge.
			gridBagConstraints108.gridx = 6;
			gridBagConstraints108.gridy = 0;
			gridBagConstraints108.insets = new Insets(0, 0, 0, 8);
			pagePanel.add(getBottomPanel(), gridBagConstraints103);
			getPagePanel().add(getSpacerLabel26(), gridBagConstraints108);
		}
		return pagePanel;
	}

	/**
	 * Amount for b) Persönliche Vorsorgebeiträge in row 4. Its info button, returned by
	 * getFormsInfoButton, sits in column 2 of the same row.
	 */
	private IFIntegerField getPersVorsorge() {
		if (persVorsorge == null) {
			persVorsorge = new IFIntegerField();
			persVorsorge.setName("PersVorsorge02");
			persVorsorge.setColumns(8);
			persVorsorge.setModelId("F101.._VORSORGE02");
			persVorsorge.setUpdateMode(3);
		}
		return persVorsorge;
	}

	/**
	 * Amount for c) Privatauslagen in row 5, with the privat info button beside it.
	 */
	private IFIntegerField getPrivatAuslagen() {
		if (privatAuslagen == null) {
			privatAuslagen = new IFIntegerField();
			privatAuslagen.setName("PrivatAuslagen02");
			privatAuslagen.setColumns(8);
			privatAuslagen.setModelId("F101.._PVTAUSLAGEN02");
			privatAuslagen.setUpdateMode(3);
		}
		return privatAuslagen;
	}

	/**
	 * Amount in row 1 beside "Reingewinn/Reinverlust gemäss Erfolgsrechnung", the starting value
	 * of the page.
	 */
	private IFIntegerField getRein() {
		if (rein == null) {
			rein = new IFIntegerField();
			rein.setName("Rein02");
			rein.setColumns(8);
			rein.setModelId("F101.._REINGEWVERL02");
			rein.setUpdateMode(3);
			// NaN compares unequal to every number, itself included. Code that reads this empty
			// value must therefore test it with Double.isNaN rather than ==.
			rein.setEmptyValue(Double.NaN);
		}
		return rein;
	}

	/**
	 * Amount for the "- Reise- und Repräsentationsspesen" sub-item in row 8.
	 */
	private IFIntegerField getReiseSpesen() {
		if (reiseSpesen == null) {
			reiseSpesen = new IFIntegerField();
			reiseSpesen.setName("ReiseSpesen02");
			reiseSpesen.setColumns(8);
			reiseSpesen.setModelId("F101.._REISESPESEN02");
			reiseSpesen.setUpdateMode(3);
		}
		return reiseSpesen;
	}

	/**
	 * Amount for item h) in row 17, level with its description field in column 1.
	 */
	private IFIntegerField getSonstAufwendung() {
		if (sonstAufwendung == null) {
			sonstAufwendung = new IFIntegerField();
			sonstAufwendung.setName("SonstAufwendung02");
			sonstAufwendung.setColumns(8);
			sonstAufwendung.setModelId("F101.._SONSTAUFWEND02");
			sonstAufwendung.setUpdateMode(3);
		}
		return sonstAufwendung;
	}

	/**
	 * Read-only result placed in row 4, column 5 of the root content pane, outside the tabs. This
	 * class only displays the model entry and never writes it.
	 */
	private IFIntegerField getSteuerEinkommen() {
		if (steuerEinkommen == null) {
			steuerEinkommen = new IFIntegerField();
			steuerEinkommen.setName("SteuerEink02");
			steuerEinkommen.setEditable(false);
			steuerEinkommen.setColumns(8);
			steuerEinkommen.setModelId("F101.._EinkommenMitBuha");
			steuerEinkommen.setUpdateMode(3);
		}
		return steuerEinkommen;
	}

	/**
	 * Bound to WARENBEZFAM02 and placed in row 1 of the Naturalbezüge tab, beside the text about
	 * goods taken for the taxpayer's family.
	 */
	private IFIntegerField getWaren() {
		if (waren == null) {
			waren = new IFIntegerField();
			waren.setName("Waren02");
			waren.setColumns(8);
			waren.setModelId("F101.._WARENBEZFAM02");
			waren.setUpdateMode(3);
		}
		return waren;
	}

	/**
	 * Bound to LIEGENSKOST02 and placed in row 15, level with the g) label, which has its amount
	 * in its own row.
	 */
	private IFIntegerField getZinsen() {
		if (zinsen == null) {
			zinsen = new IFIntegerField();
			zinsen.setName("Zinsen02");
			zinsen.setColumns(8);
			zinsen.setModelId("F101.._LIEGENSKOST02");
			zinsen.setUpdateMode(3);
		}
		return zinsen;
	}

	/**
	 * Sets the panel's help topic, component name, initial size of 721 by 721...
	 */
	private void initLayout() {
		// Sets this panel's help topic, component name, initial size of 721 by 671 pixels and
		// caption. It then adds the root content pane in the CENTER position, which creates the
		// whole component tree.
		this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung");
		this.setName("ErmittlungEinkommen");
		this.setSize(721, 671);
		this.setCaption("Ermittlung des Einkommens aus selbstständiger Erwerbstätigkeit");
		add(getWizardContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Calls loadSpouseInfo on the current model on every call, before the guard, so that step
	 * repeats on each model change. The column setup that follows runs only on the first call.
	 */
	public void configureTables() {
		DialogUtilities.loadSpouseInfo(getModel());
		if (tablesConfigured) {
			return;
		}
		// The flag is set before any column is added. If one of the addColumn calls threw, the
		// setup would not be retried on later calls.
		tablesConfigured = true;

		// Spalten der drei Tabellen: Bezeichnung und Betrag
		getAbschreibTable().addColumn(new TextColumn("Bezeichnung", 1, 56));
		// All three tables receive the same text column first and then the same integer column,
		// built from identical arguments, so their column layouts match.
		getNichtVerbuchtTable().addColumn(new TextColumn("Bezeichnung", 1, 56));
		getAbzugTable().addColumn(new TextColumn("Bezeichnung", 1, 56));
		getAbschreibTable().addColumn(new IntegerColumn("Betrag 2008", 2, 10));
		getNichtVerbuchtTable().addColumn(new IntegerColumn("Betrag 2008", 2, 10));
		getAbzugTable().addColumn(new IntegerColumn("Betrag 2008", 2, 10));
	}

	/**
	 * Header description field, bound to the _Bezeichnung entry. It is the only bound component
	 * here without a setName call, so its getName() returns null.
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(30);
			bezeichnungField.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungField;
	}


	/**
	 * Runs the inherited model-change handling first, then configureTables, which reads
	 * getModel(). Each model change therefore reloads spouse info, while the table columns stay as
	 * they were first set up.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		configureTables();
	}
}
