/*
 * Collects one person's annual professional expenses for the tax return in a Swing panel: a header
 * row holds the activity period, the employment percentage, help buttons and a note, a tabbed pane
 * holds seven expense subpanels, and a read-only field shows their sum. setPrefix must run first,
 * because it turns the unprefixed model ids of the header inputs into per-person keys and hands
 * the prefix to every subpanel. Changes to the year-round switch, the percentage or either date
 * reach inputValueChanged, which refreshes the flat rate on the other-costs tab, recomputes the
 * sum and enables or clears the period fields. afterModelSet attaches the subpanels and sets up
 * the initial state, validateMandatory checks the header inputs, and afterSave writes the sum into
 * the model.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.steuertinp2012.model.DayCounter;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * Dialog fuer die Eingabe der Berufskosten. Alle Zahlen sind Jahreszahlen.
 */
public class BKPanel extends IFPanel implements InputValueListener {

	private static final long serialVersionUID = -2779593031521345356L;
	/**
	 * Model key prefix shared by all header inputs and subpanels; it stays empty until setPrefix
	 * runs. It builds keys such as prefix + "_1Ende", and only the values "F41" and "F42" select a
	 * note id and the rule that makes the percentage mandatory.
	 */
	private String prefix = "";
	private javax.swing.JLabel labelBis = null;
	private javax.swing.JLabel labelErwerbstaetigkeit = null;
	private javax.swing.JPanel panelDauerTaetigkeit = null;
	private javax.swing.JPanel panelGanzDauer = null;
	private javax.swing.JRadioButton radioGanz = null;
	private javax.swing.JRadioButton radioNichtGanz = null;
	private javax.swing.JTabbedPane tabbedPane = null;
	private javax.swing.JPanel pageVerkehrsmittel = null;
	private javax.swing.JPanel pageFahrzeug = null;
	private javax.swing.JPanel pageNebenerwerb = null;
	private javax.swing.JPanel pageUebrigeKosten = null;
	private javax.swing.JPanel pageVerpflegung = null;
	private javax.swing.JPanel pageWeiterbildung = null;
	private javax.swing.JPanel pageWochenaufenthalt = null;
	private javax.swing.JPanel panelWeiterbildung = null;
	private javax.swing.JPanel spacerPanel = null;
	/**
	 * Display-only sum that updateTotal fills from the seven subpanels; afterSave copies its value
	 * into two model entries.
	 */
	private com.calbetra.swing.IFIntegerField fieldTotalBerufskosten = null;
	private javax.swing.JPanel panelBerufskosten = null;
	private javax.swing.JLabel labelBerufskosten = null;
	/**
	 * Year-round switch bound to "_GanzJaehrig" once prefixed; its value decides whether the
	 * period dates are editable and whether validateMandatory asks for them.
	 */
	private IFRadioPanel ganzjaehrigSwitch = null;
	/**
	 * End date of the activity period; with dauerVon it feeds isShortDuration and is cleared
	 * whenever the activity lasts the whole year.
	 */
	private IFDateField dauerBis = null;
	private IFDateField dauerVon = null;
	private com.calbetra.forms.swing.FormsManualButton formsManualButton = null;
	private BKPrivatfahrzeugPanel privatfahrzeugPanel = null;
	private BKOeffentlichPanel oeVPanel = null;
	private BKEssenPanel essenPanel = null;
	private BKUebrigePanel uebrigePanel = null;
	private BKWeiterbildungPanel weiterbildungPanel = null;
	private BKWochenaufenthaltPanel wochenaufenthaltPanel = null;
	private BKNebenerwerbPanel nebenerwerbPanel = null;
	/**
	 * Employment percentage, limited to 0..100, which inputValueChanged passes to the other-costs
	 * tab as the basis of its flat rate.
	 */
	private IFIntegerField beschGrad = null;
	private javax.swing.JLabel label1 = null;
	private javax.swing.JLabel label2 = null;
	private IFInfoButton teilzeitInfoButton = null;
	private IFInfoButton kuerzereInfoButton = null;
	private IFNoteButton noteButton = null;
	private JPanel emptyPanel = null;

	/**
	 * This is the default constructor
	 */
	public BKPanel() {
		// The whole component tree is built eagerly here, and initLayout registers this panel as
		// listener on the header inputs.
		super();
		initLayout();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public BKPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		// Same eager build as the default constructor, with the layout manager and buffering
		// passed to the superclass first.
		super(layout, isDoubleBuffered);
		initLayout();
	}

	/**
	 * @see com.calbetra.swing.IFPanel#disconnect()
	 */
	@Override
	public void disconnect() {
		// Forwards only to the private-vehicle subpanel; no other subpanel is touched here.
		getPrivatfahrzeugPanel().disconnect();

	}

	/**
	 * Setzt die Dauer des Erwerbs in den Textfeldern. Anmerkung: IFDatefields muessen then alle enablen/disablen.
	 * 
	 * @param fullyEmployed
	 */
	public void setDauerEnabled(boolean fullyEmployed) {

		// Callers pass true when the year-round option is not selected, so the flag means the
		// dates should be editable, not the person's employment state; the "al" label is greyed
		// along with the fields.
		getDauerVon().setEnabled(fullyEmployed);
		getDauerVon().setEditable(fullyEmployed);

		getLabelBis().setEnabled(fullyEmployed);
		getDauerBis().setEnabled(fullyEmployed);
		getDauerBis().setEditable(fullyEmployed);

		// When the dates are switched off, their values are wiped both in the fields and in the
		// model so that a year-round entry leaves no stale period behind; with prefix "F41" the
		// keys cleared are "F41_1Ende" and "F41_1Beginn".
		if (!fullyEmployed) {
			// Vorgabewerte
			getDauerVon().setValue(null);
			getDauerBis().setValue(null);
			getModel().setValue(prefix + "_1Ende", null);
			getModel().setValue(prefix + "_1Beginn", null);
		}

	}

	/**
	 * This method initializes beschGrad
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBeschGrad() {
		if (beschGrad == null) {
			try {
				beschGrad = new IFIntegerField();
				beschGrad.setName("BeschGrad");
				beschGrad.setUpdateMode(2);
				// Unprefixed id; setPrefix later prepends the person's prefix, e.g. "F41" gives
				// "F41_1Prozent".
				beschGrad.setModelId("_1Prozent");
				beschGrad.setColumns(5);
				// Together with the minimum this limits the entry to a percentage between 0 and
				// 100.
				beschGrad.setMaximum(100.0);
				beschGrad.setMinimum(0.0);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return beschGrad;
	}

	/**
	 * This method initializes dauerBis
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getDauerBis() {
		if (dauerBis == null) {
			try {
				dauerBis = new IFDateField();
				dauerBis.setName("DauerBis");
				// Marked mandatory, and validateMandatory also checks this field itself, but only
				// when the year-round switch holds false.
				dauerBis.setMandatory(true);
				dauerBis.setColumns(10);
				// Minimum and maximum year are both 2012, so only dates within that one year are
				// accepted.
				dauerBis.setMinYear(2012);
				dauerBis.setUpdateMode(2);
				// Alignment 4 is SwingConstants.RIGHT.
				dauerBis.setHorizontalAlignment(4);
				dauerBis.setModelId("_1Ende");
				dauerBis.setMaxYear(2012);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return dauerBis;
	}

	/**
	 * This method initializes dauerVon
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getDauerVon() {
		if (dauerVon == null) {
			try {
				dauerVon = new IFDateField();
				dauerVon.setName("DauerVon");
				dauerVon.setMandatory(true);
				dauerVon.setColumns(10);
				// Restricted to 2012 just like the end date, so both ends of the period lie in the
				// same year.
				dauerVon.setMinYear(2012);
				dauerVon.setUpdateMode(2);
				dauerVon.setHorizontalAlignment(4);
				dauerVon.setModelId("_1Beginn");
				dauerVon.setMaxYear(2012);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return dauerVon;
	}

	/**
	 * This method initializes essenPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKEssenPanel
	 */
	private BKEssenPanel getEssenPanel() {
		if (essenPanel == null) {
			try {
				essenPanel = new BKEssenPanel();
				essenPanel.setName("EssenPanel");
				essenPanel.setStandalone(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return essenPanel;
	}

	/**
	 * This method initializes fieldTotalBerufskosten
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldTotalBerufskosten() {
		if (fieldTotalBerufskosten == null) {
			try {
				fieldTotalBerufskosten = new IFIntegerField();
				fieldTotalBerufskosten.setName("FieldTotalBerufskosten");
				// Not opaque, not editable and disabled so the user cannot type a total; the black
				// disabled text colour keeps the computed sum readable instead of greyed.
				fieldTotalBerufskosten.setOpaque(false);
				fieldTotalBerufskosten.setColumns(10);
				fieldTotalBerufskosten.setDisabledTextColor(java.awt.Color.black);
				fieldTotalBerufskosten.setEditable(false);
				// Right-aligned (SwingConstants.RIGHT) so the amounts line up.
				fieldTotalBerufskosten.setHorizontalAlignment(4);
				fieldTotalBerufskosten.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return fieldTotalBerufskosten;
	}

	/**
	 * This method initializes formsManualButton
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getFormsManualButton() {
		if (formsManualButton == null) {
			try {
				formsManualButton = new FormsManualButton();
				formsManualButton.setName("FormsManualButton1");
				formsManualButton.setManualPage("spese_1");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return formsManualButton;
	}

	/**
	 * This method initializes ganzjaehrigSwitch
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getGanzjaehrigSwitch() {
		if (ganzjaehrigSwitch == null) {
			try {
				ganzjaehrigSwitch = new IFRadioPanel();
				ganzjaehrigSwitch.setName("GanzjaehrigSwitch");
				// Value type and default index are set before the model id, so the switch already
				// has its configuration when it is bound to the model key.
				ganzjaehrigSwitch.setValueType(0);
				ganzjaehrigSwitch.setDefaultIndex(0);
				ganzjaehrigSwitch.setLayout(new java.awt.GridBagLayout());
				ganzjaehrigSwitch.setUpdateMode(2);
				ganzjaehrigSwitch.setModelId("_GanzJaehrig");

				// The two radio buttons sit in one row: "annuale" in column 1 and "dal" in column
				// 2, so the "dal" option reads directly into the start date placed next to this
				// switch.
				java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
				constraints3.gridx = 2;
				constraints3.gridy = 1;

				// Calling the getter inside its own initializer does not recurse, because the
				// field was already assigned above and the null check fails.
				getGanzjaehrigSwitch().add(getRadioNichtGanz(), constraints3);
				java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
				constraints2.gridx = 1;
				constraints2.gridy = 1;
				getGanzjaehrigSwitch().add(getRadioGanz(), constraints2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ganzjaehrigSwitch;
	}

	/**
	 * This method initializes label1
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabel1() {
		if (label1 == null) {
			try {
				label1 = new javax.swing.JLabel();
				label1.setName("JLabel1");
				label1.setText("Grado di occupazione");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return label1;
	}

	/**
	 * This method initializes label2
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabel2() {
		if (label2 == null) {
			try {
				label2 = new javax.swing.JLabel();
				label2.setName("JLabel2");
				label2.setText("%");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return label2;
	}

	/**
	 * This method initializes panelBerufskosten
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelBerufskosten() {
		if (panelBerufskosten == null) {
			try {
				panelBerufskosten = new javax.swing.JPanel();
				panelBerufskosten.setName("JPanel");
				panelBerufskosten.setLayout(new java.awt.GridBagLayout());
				// The total field goes in column 1 with weightx 1 and an EAST anchor, so the extra
				// width pushes it right, ending 30 pixels before the edge; the label stays at its
				// natural size in column 0.
				java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
				constraints1.gridx = 1;
				constraints1.gridy = 0;
				constraints1.anchor = java.awt.GridBagConstraints.EAST;
				constraints1.weightx = 1.0;
				constraints1.insets = new java.awt.Insets(0, 4, 0, 30);
				// As in the other getters, the self-call returns the panel already stored in the
				// field instead of building a second one.
				getPanelBerufskosten().add(getFieldTotalBerufskosten(), constraints1);
				java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.insets = new java.awt.Insets(0, 4, 0, 4);
				getPanelBerufskosten().add(getLabelBerufskosten(), constraints);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return panelBerufskosten;
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getSpacerPanel() {
		// Empty filler placed under the other-costs subpanel in row 1 of its page.
		if (spacerPanel == null) {
			spacerPanel = new javax.swing.JPanel();
			spacerPanel.setName("JPanel4");
			spacerPanel.setLayout(new java.awt.GridBagLayout());
		}
		return spacerPanel;
	}

	/**
	 * This method initializes kuerzereInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getKuerzereInfoButton() {
		if (kuerzereInfoButton == null) {
			kuerzereInfoButton = new IFInfoButton();
			kuerzereInfoButton.setName("KuertzereTaetigkeitInfo");
			kuerzereInfoButton.setToolTipText(" Informazioni dettagliate...");
			kuerzereInfoButton.setTitle("Grado di occupazione");
			// Help text shown by the info button next to the employment percentage.
			kuerzereInfoButton
					.setInfo("Per gradi di occupazione inferiori al 100% indicarne la percentuale.\nLa deduzione forfetaria concessa al punto 5.1 della dichiarazione d'imposta viene dimezzata se l'attivit\u00e0 lucrativa dipendente \u00e8 esercitata per meno di 6 mesi all'anno o con un grado di occupazione inferiore al 50%.");
		}
		return kuerzereInfoButton;
	}

	/**
	 * This method initializes labelBerufskosten
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelBerufskosten() {
		if (labelBerufskosten == null) {
			labelBerufskosten = new javax.swing.JLabel();
			labelBerufskosten.setName("LabelBerufskosten");
			labelBerufskosten.setText("8. Totale spese professionali");
		}
		return labelBerufskosten;
	}

	/**
	 * This method initializes labelBis
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelBis() {
		if (labelBis == null) {
			labelBis = new javax.swing.JLabel();
			labelBis.setName("LabelBis");
			labelBis.setText("al");
		}
		return labelBis;
	}

	/**
	 * This method initializes labelErwerbstaetigkeit
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelErwerbstaetigkeit() {
		if (labelErwerbstaetigkeit == null) {
			labelErwerbstaetigkeit = new javax.swing.JLabel();
			labelErwerbstaetigkeit.setName("LabelErwerbstaetigkeit");
			labelErwerbstaetigkeit.setText("Durata dell'attivit\u00e0 profes.:");
		}
		return labelErwerbstaetigkeit;
	}

	/**
	 * This method initializes nebenerwerbPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKNebenerwerbPanel
	 */
	private BKNebenerwerbPanel getNebenerwerbPanel() {
		if (nebenerwerbPanel == null) {
			nebenerwerbPanel = new BKNebenerwerbPanel();
			nebenerwerbPanel.setName("NebenerwerbPanel");
		}
		return nebenerwerbPanel;
	}

	/**
	 * This method initializes oeVPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKOeffentlichPanel
	 */
	private BKOeffentlichPanel getOeVPanel() {
		if (oeVPanel == null) {
			oeVPanel = new BKOeffentlichPanel();
			oeVPanel.setName("OeVPanel");
		}
		return oeVPanel;
	}

	/**
	 * This method initializes pageFahrzeug
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageFahrzeug() {
		if (pageFahrzeug == null) {
			pageFahrzeug = new javax.swing.JPanel();
			pageFahrzeug.setName("PageFahrzeug");
			pageFahrzeug.setLayout(new java.awt.GridBagLayout());
			// The vehicle subpanel is the only child of its page, so column 1 has the same effect
			// as column 0; BOTH fill with full weights lets it take the whole tab.
			java.awt.GridBagConstraints constraints99 = new java.awt.GridBagConstraints();
			constraints99.gridx = 1;
			constraints99.gridy = 0;
			constraints99.fill = java.awt.GridBagConstraints.BOTH;
			constraints99.weightx = 1.0;
			constraints99.weighty = 1.0;
			constraints99.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageFahrzeug().add(getPrivatfahrzeugPanel(), constraints99);
		}
		return pageFahrzeug;
	}

	/**
	 * This method initializes pageNebenerwerb
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageNebenerwerb() {
		if (pageNebenerwerb == null) {
			pageNebenerwerb = new javax.swing.JPanel();
			pageNebenerwerb.setName("PageNebenerwerb");
			pageNebenerwerb.setLayout(new java.awt.GridBagLayout());
			// Same single-child layout used by the other tab pages: full fill and weights plus an
			// 8-pixel margin.
			java.awt.GridBagConstraints constraints36 = new java.awt.GridBagConstraints();
			constraints36.gridx = 0;
			constraints36.gridy = 0;
			constraints36.fill = java.awt.GridBagConstraints.BOTH;
			constraints36.weightx = 1.0;
			constraints36.weighty = 1.0;
			constraints36.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageNebenerwerb().add(getNebenerwerbPanel(), constraints36);
		}
		return pageNebenerwerb;
	}

	/**
	 * This method initializes pageUebrigeKosten
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageUebrigeKosten() {
		if (pageUebrigeKosten == null) {
			pageUebrigeKosten = new javax.swing.JPanel();
			pageUebrigeKosten.setName("PageUebrigeKosten");
			pageUebrigeKosten.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraints13 = new java.awt.GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.gridy = 1;
			// Row 1 holds the filler panel, row 0 the other-costs subpanel, which takes all spare
			// height through weighty 1.
			constraints13.anchor = java.awt.GridBagConstraints.WEST;
			constraints13.weightx = 1.0;
			constraints13.insets = new java.awt.Insets(4, 4, 4, 4);
			getPageUebrigeKosten().add(getSpacerPanel(), constraints13);
			java.awt.GridBagConstraints constraints12 = new java.awt.GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 0;
			constraints12.fill = java.awt.GridBagConstraints.BOTH;
			constraints12.weightx = 1.0;
			constraints12.weighty = 1.0;
			constraints12.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageUebrigeKosten().add(getUebrigePanel(), constraints12);
		}
		return pageUebrigeKosten;
	}

	/**
	 * This method initializes pageVerkehrsmittel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageVerkehrsmittel() {
		if (pageVerkehrsmittel == null) {
			pageVerkehrsmittel = new javax.swing.JPanel();
			pageVerkehrsmittel.setName("PageVerkehrsmittel");
			pageVerkehrsmittel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 0;
			constraints6.fill = java.awt.GridBagConstraints.BOTH;
			constraints6.weightx = 1.0;
			constraints6.weighty = 1.0;
			constraints6.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageVerkehrsmittel().add(getOeVPanel(), constraints6);
		}
		return pageVerkehrsmittel;
	}

	/**
	 * This method initializes pageVerpflegung
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageVerpflegung() {
		if (pageVerpflegung == null) {
			pageVerpflegung = new javax.swing.JPanel();
			pageVerpflegung.setName("PageVerpflegung");
			pageVerpflegung.setLayout(new java.awt.GridBagLayout());
			// Row 1 with no row 0 content; the subpanel still fills the whole page because it is
			// the only child.
			java.awt.GridBagConstraints constraints121 = new java.awt.GridBagConstraints();
			constraints121.gridx = 0;
			constraints121.gridy = 1;
			constraints121.fill = java.awt.GridBagConstraints.BOTH;
			constraints121.weightx = 1.0;
			constraints121.weighty = 1.0;
			constraints121.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageVerpflegung().add(getEssenPanel(), constraints121);
		}
		return pageVerpflegung;
	}

	/**
	 * This method initializes pageWeiterbildung
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageWeiterbildung() {
		if (pageWeiterbildung == null) {
			pageWeiterbildung = new javax.swing.JPanel();
			pageWeiterbildung.setName("PageWeiterbildung");
			pageWeiterbildung.setLayout(new java.awt.GridBagLayout());
			// The empty panelWeiterbildung spans two columns in row 1, under the training subpanel
			// placed in row 0, column 1; it gets no vertical weight, so the subpanel takes the
			// spare height.
			java.awt.GridBagConstraints constraints24 = new java.awt.GridBagConstraints();
			constraints24.gridx = 0;
			constraints24.gridy = 1;
			constraints24.gridwidth = 2;
			constraints24.fill = java.awt.GridBagConstraints.BOTH;
			constraints24.weightx = 1.0;
			constraints24.insets = new java.awt.Insets(4, 4, 4, 4);
			getPageWeiterbildung().add(getPanelWeiterbildung(), constraints24);
			java.awt.GridBagConstraints constraints23 = new java.awt.GridBagConstraints();
			constraints23.gridx = 1;
			constraints23.gridy = 0;
			constraints23.fill = java.awt.GridBagConstraints.BOTH;
			constraints23.weightx = 1.0;
			constraints23.weighty = 1.0;
			constraints23.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageWeiterbildung().add(getWeiterbildungPanel(), constraints23);
		}
		return pageWeiterbildung;
	}

	/**
	 * This method initializes pageWochenaufenthalt
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPageWochenaufenthalt() {
		if (pageWochenaufenthalt == null) {
			pageWochenaufenthalt = new javax.swing.JPanel();
			pageWochenaufenthalt.setName("PageWochenaufenthalt");
			pageWochenaufenthalt.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraints35 = new java.awt.GridBagConstraints();
			constraints35.gridx = 0;
			constraints35.gridy = 0;
			constraints35.fill = java.awt.GridBagConstraints.BOTH;
			constraints35.weightx = 1.0;
			constraints35.weighty = 1.0;
			constraints35.insets = new java.awt.Insets(8, 8, 8, 8);
			getPageWochenaufenthalt().add(getWochenaufenthaltPanel(), constraints35);
		}
		return pageWochenaufenthalt;
	}

	/**
	 * This method initializes panelDauerTaetigkeit
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelDauerTaetigkeit() {
		if (panelDauerTaetigkeit == null) {
			// constraints9 is prepared here but used only further down, for the second info button
			// in column 7.
			java.awt.GridBagConstraints constraints9 = new java.awt.GridBagConstraints();
			constraints9.gridx = 7;
			constraints9.gridy = 0;
			constraints9.insets = new java.awt.Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints constraints11 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints constraints10 = new java.awt.GridBagConstraints();
			panelDauerTaetigkeit = new javax.swing.JPanel();
			panelDauerTaetigkeit.setName("PanelDauerTaetigkeit");
			panelDauerTaetigkeit.setLayout(new java.awt.GridBagLayout());
			// Header columns, left to right: 0 manual button, 1 duration label, 2 switch and
			// dates, 3 duration help, 4 percentage label, 5 percentage field, 6 "%", 7 percentage
			// help, 8 stretching filler, 9 note button.
			java.awt.GridBagConstraints constraintsErwerbstaetigkeit = new java.awt.GridBagConstraints();
			constraintsErwerbstaetigkeit.gridx = 1;
			constraintsErwerbstaetigkeit.gridy = 0;
			constraintsErwerbstaetigkeit.anchor = java.awt.GridBagConstraints.WEST;
			constraintsErwerbstaetigkeit.insets = new java.awt.Insets(0, 0, 0, 4);
			getPanelDauerTaetigkeit().add(getLabelErwerbstaetigkeit(), constraintsErwerbstaetigkeit);
			java.awt.GridBagConstraints constraints151 = new java.awt.GridBagConstraints();
			constraints151.gridx = 2;
			constraints151.gridy = 0;
			constraints151.anchor = java.awt.GridBagConstraints.WEST;
			constraints151.insets = new java.awt.Insets(0, 4, 0, 4);
			getPanelDauerTaetigkeit().add(getPanelGanzDauer(), constraints151);
			java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new java.awt.Insets(0, 0, 0, 8);
			getPanelDauerTaetigkeit().add(getFormsManualButton(), constraints);
			java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
			constraints2.gridx = 4;
			constraints2.gridy = 0;
			constraints2.insets = new java.awt.Insets(0, 4, 0, 4);
			getPanelDauerTaetigkeit().add(getLabel1(), constraints2);
			java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
			constraints3.gridx = 5;
			constraints3.gridy = 0;
			constraints3.insets = new java.awt.Insets(0, 0, 0, 2);
			getPanelDauerTaetigkeit().add(getBeschGrad(), constraints3);
			java.awt.GridBagConstraints constraints4 = new java.awt.GridBagConstraints();
			constraints4.gridx = 6;
			constraints4.gridy = 0;
			getPanelDauerTaetigkeit().add(getLabel2(), constraints4);
			java.awt.GridBagConstraints constraints8 = new java.awt.GridBagConstraints();
			constraints8.gridx = 3;
			constraints8.gridy = 0;
			constraints8.insets = new java.awt.Insets(4, 4, 4, 4);
			getPanelDauerTaetigkeit().add(getTeilzeitInfoButton(), constraints8);
			// Uses the constraints9 built at the top of this getter for column 7.
			getPanelDauerTaetigkeit().add(getKuerzereInfoButton(), constraints9);
			constraints11.gridx = 9;
			constraints11.gridy = 0;
			constraints11.insets = new java.awt.Insets(4, 4, 4, 4);
			// The field is used directly rather than through the getter; both give the same panel
			// because it was assigned above.
			panelDauerTaetigkeit.add(getNoteButton(), constraints11);
			constraints10.gridx = 8;
			constraints10.gridy = 0;
			// The only header cell with horizontal weight, so it absorbs all spare width and keeps
			// the note button at the right edge.
			constraints10.fill = java.awt.GridBagConstraints.BOTH;
			constraints10.weightx = 1.0;
			panelDauerTaetigkeit.add(getEmptyPanel(), constraints10);
		}
		return panelDauerTaetigkeit;
	}

	/**
	 * This method initializes panelGanzDauer
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelGanzDauer() {
		if (panelGanzDauer == null) {
			panelGanzDauer = new javax.swing.JPanel();
			panelGanzDauer.setName("PanelGanzDauer");
			panelGanzDauer.setLayout(new java.awt.GridBagLayout());
			// Inside the period group the order is switch (column 0), start date (1), "al" (2),
			// end date (3), so the row reads "annuale / dal <date> al <date>".
			java.awt.GridBagConstraints constraints25 = new java.awt.GridBagConstraints();
			constraints25.gridx = 1;
			constraints25.gridy = 0;
			constraints25.insets = new java.awt.Insets(0, 0, 0, 4);
			getPanelGanzDauer().add(getDauerVon(), constraints25);
			java.awt.GridBagConstraints constraints22 = new java.awt.GridBagConstraints();
			constraints22.gridx = 3;
			constraints22.gridy = 0;
			constraints22.insets = new java.awt.Insets(0, 4, 0, 0);
			getPanelGanzDauer().add(getDauerBis(), constraints22);
			java.awt.GridBagConstraints constraints21 = new java.awt.GridBagConstraints();
			constraints21.gridx = 2;
			constraints21.gridy = 0;
			constraints21.insets = new java.awt.Insets(0, 4, 0, 4);
			getPanelGanzDauer().add(getLabelBis(), constraints21);
			java.awt.GridBagConstraints constraints20 = new java.awt.GridBagConstraints();
			constraints20.gridx = 0;
			constraints20.gridy = 0;
			constraints20.fill = java.awt.GridBagConstraints.BOTH;
			getPanelGanzDauer().add(getGanzjaehrigSwitch(), constraints20);
		}
		return panelGanzDauer;
	}

	/**
	 * This method initializes panelWeiterbildung
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelWeiterbildung() {
		if (panelWeiterbildung == null) {
			panelWeiterbildung = new javax.swing.JPanel();
			panelWeiterbildung.setName("PanelWeiterbildung");
			panelWeiterbildung.setLayout(new java.awt.GridBagLayout());
		}
		return panelWeiterbildung;
	}

	/**
	 * This method initializes privatfahrzeugPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKPrivatfahrzeugPanel
	 */
	private BKPrivatfahrzeugPanel getPrivatfahrzeugPanel() {
		if (privatfahrzeugPanel == null) {
			privatfahrzeugPanel = new BKPrivatfahrzeugPanel();
			privatfahrzeugPanel.setName("PFPanel");
		}
		return privatfahrzeugPanel;
	}

	/**
	 * This method initializes radioGanz
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRadioGanz() {
		if (radioGanz == null) {
			radioGanz = new javax.swing.JRadioButton();
			radioGanz.setName("RadioButtonGanz");
			radioGanz.setSelected(false);
			radioGanz.setText("annuale");
		}
		return radioGanz;
	}

	/**
	 * This method initializes radioNichtGanz
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRadioNichtGanz() {
		if (radioNichtGanz == null) {
			radioNichtGanz = new javax.swing.JRadioButton();
			radioNichtGanz.setName("RadioButtonNichtGanz");
			radioNichtGanz.setText("dal");
		}
		return radioNichtGanz;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new javax.swing.JTabbedPane();
			tabbedPane.setName("TabbedPanel1");
			// The tab indices 0 to 6 fixed here are the ones selectTab expects; e.g. selectTab(1)
			// shows the private-vehicle tab.
			tabbedPane.insertTab("Mezzi Pubblici", null, getPageVerkehrsmittel(), null, 0);
			tabbedPane.insertTab("Mezzi privati", null, getPageFahrzeug(), null, 1);
			tabbedPane.insertTab("Pasti", null, getPageVerpflegung(), null, 2);
			tabbedPane.insertTab("Altre spese", null, getPageUebrigeKosten(), null, 3);
			tabbedPane.insertTab("Perfezionamento", null, getPageWeiterbildung(), null, 4);
			tabbedPane.insertTab("Soggiorno settimanale", null, getPageWochenaufenthalt(), null, 5);
			tabbedPane.insertTab("Attivit\u00e0 accessoria dipendente", null, getPageNebenerwerb(), null, 6);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes teilzeitInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getTeilzeitInfoButton() {
		if (teilzeitInfoButton == null) {
			teilzeitInfoButton = new IFInfoButton();
			teilzeitInfoButton.setName("TeilzeitTaetigkeitInfo");
			teilzeitInfoButton.setToolTipText("Informazioni dettagliate....");
			teilzeitInfoButton.setTitle("Durata dell'attivit\u00e0 professionale");
			teilzeitInfoButton
					.setInfo("Per attivit\u00e0 inferiori all'anno gli importi forfetari sono da ridurre in funzione della durata dell'attivit\u00e0.\nLa deduzione forfetaria concessa al punto 5.1 della dichiarazione d'imposta viene dimezzata se l'attivit\u00e0 lucrativa dipendente \u00e8 esercitata per meno di 6 mesi all'anno o con un grado di occupazione inferiore al 50%.");
		}
		return teilzeitInfoButton;
	}

	/**
	 * This method initializes uebrigePanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKUebrigePanel
	 */
	private BKUebrigePanel getUebrigePanel() {
		if (uebrigePanel == null) {
			uebrigePanel = new BKUebrigePanel();
			uebrigePanel.setName("UebrigePanel");
		}
		return uebrigePanel;
	}

	/**
	 * This method initializes weiterbildungPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKWeiterbildungPanel
	 */
	private BKWeiterbildungPanel getWeiterbildungPanel() {
		if (weiterbildungPanel == null) {
			weiterbildungPanel = new BKWeiterbildungPanel();
			weiterbildungPanel.setName("WeiterbildungPanel");
		}
		return weiterbildungPanel;
	}

	/**
	 * This method initializes wochenaufenthaltPanel
	 * 
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKWochenaufenthaltPanel
	 */
	private BKWochenaufenthaltPanel getWochenaufenthaltPanel() {
		if (wochenaufenthaltPanel == null) {
			wochenaufenthaltPanel = new BKWochenaufenthaltPanel();
			wochenaufenthaltPanel.setName("WochenaufenthaltPanel");
			wochenaufenthaltPanel.setStandalone(false);
		}
		return wochenaufenthaltPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		this.setName("BerufskostenPanel");
		this.setLayout(new java.awt.GridBagLayout());
		// Initial size only; the GridBagLayout of the parent decides the final bounds.
		this.setSize(774, 570);
		// Header constraints for row 0, spanning columns 0 and 1; the fill is only added further
		// down but still applies, because the constraints are read when the component is added.
		java.awt.GridBagConstraints constraints15 = new java.awt.GridBagConstraints();
		constraints15.gridx = 0;
		constraints15.gridy = 0;
		constraints15.gridwidth = 2;
		constraints15.anchor = java.awt.GridBagConstraints.WEST;
		constraints15.insets = new java.awt.Insets(0, 0, 4, 0);
		// The tabbed pane sits in row 1, column 1 and takes all spare width and height.
		java.awt.GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
		constraints6.gridx = 1;
		constraints6.gridy = 1;
		constraints6.fill = java.awt.GridBagConstraints.BOTH;
		constraints6.anchor = java.awt.GridBagConstraints.WEST;
		constraints6.weightx = 1.0;
		constraints6.weighty = 1.0;
		constraints6.insets = new java.awt.Insets(0, 0, 4, 0);
		this.add(getTabbedPane(), constraints6);
		// The total row goes below the tabs in row 2, column 1, stretched horizontally only.
		java.awt.GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
		constraints5.gridx = 1;
		constraints5.gridy = 2;
		constraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints5.anchor = java.awt.GridBagConstraints.WEST;
		constraints5.weightx = 1.0;
		constraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.add(getPanelDauerTaetigkeit(), constraints15);
		this.add(getPanelBerufskosten(), constraints5);
		// Listeners are registered only after the whole tree exists, so the construction itself
		// triggers no recalculation; from now on any change of the switch, the percentage or a
		// date reaches inputValueChanged.
		getGanzjaehrigSwitch().addInputValueListener(this);
		getBeschGrad().addInputValueListener(this);
		getDauerBis().addInputValueListener(this);
		getDauerVon().addInputValueListener(this);

	}

	/**
	 * Prueft ob eine Zwischen-Taetigkeit im Sinne des Bundes vorliegt. Das ist der Fall, wenn weniger als ein halbes
	 * Jahr gearbeitet wurde.
	 * 
	 * @return
	 */
	private boolean isShortDuration() {

		// A year-round activity is never short.
		if (IFDialog.asBoolean(getGanzjaehrigSwitch().getValue()))
			return false;

		// Without both dates nothing can be measured, so a missing date counts as not short.
		if (getDauerVon().getValue() == null || getDauerBis().getValue() == null)
			return false;

		// Exakt
		long umFaktor = DayCounter.countDays((GregorianCalendar) getDauerVon().getValue(), (GregorianCalendar) getDauerBis().getValue());
		if (umFaktor < 180)
			return true;

		return false;
	}

	/**
	 * Reacts to edits of the year-round switch, the percentage and the two dates.
	 */
	public void inputValueChanged(InputValueEvent event) {

		//Tab Übrige Kosten: jetzt Pauschale aktualisieren
		getUebrigePanel().updateFlatRate((Number) getBeschGrad().getValue(), isShortDuration());
		updateTotal();

		// Called last so that switching to year-round disables the dates and clears them in the
		// fields and model after the new total has been shown.
		setDauerEnabled(!IFDialog.asBoolean(getGanzjaehrigSwitch().getValue()));

	}

	@Override
	public void afterModelSet() {

		// Subpanels are attached only once the model is set; the first updateTotal below then
		// reads values that already come from the model.
		getOeVPanel().addSubpanelListener(this);
		getPrivatfahrzeugPanel().addSubpanelListener(this);
		getEssenPanel().addSubpanelListener(this);
		getUebrigePanel().addSubpanelListener(this);
		getWeiterbildungPanel().addSubpanelListener(this);
		getWochenaufenthaltPanel().addSubpanelListener(this);
		getNebenerwerbPanel().addSubpanelListener(this);

		// Default: immer annual
		updateTotal();
		// Unlike inputValueChanged, a null switch value here also counts as year-round, so the
		// dates start disabled and cleared until the user makes a choice; only an explicit false
		// value enables them.
		setDauerEnabled(getGanzjaehrigSwitch().getValue() != null && !IFDialog.asBoolean(getGanzjaehrigSwitch().getValue()));

		// For "F41" and "F42" the percentage becomes mandatory when the prefix-specific model
		// value is a number above zero and optional otherwise; for any other prefix its mandatory
		// flag stays as it was.
		if ("F41".equals(prefix)) {
			Number hmBehindertenAnteil = (Number) getModel().getValue("F12_11HauptberufEM");
			if (hmBehindertenAnteil != null && hmBehindertenAnteil.intValue() > 0) {
				getBeschGrad().setMandatory(true);
			} else {
				getBeschGrad().setMandatory(false);
			}
		} else if ("F42".equals(prefix)) {
			Number emBehindertenAnteil = (Number) getModel().getValue("F12_11HauptberufEF");
			if (emBehindertenAnteil != null && emBehindertenAnteil.intValue() > 0) {
				getBeschGrad().setMandatory(true);
			} else {
				getBeschGrad().setMandatory(false);
			}
		}
	}

	/**
	 * Wechselt den angezeigten Tab
	 * 
	 * @param index
	 */
	public void selectTab(int index) {
		// The index must be one of the positions 0..6 inserted in getTabbedPane; JTabbedPane
		// throws IndexOutOfBoundsException for other values except -1.
		getTabbedPane().setSelectedIndex(index);

	}

	/**
	 * Alle Paneele clientSpezifisch setzen, Model ids setzen (alle Tabs haben eigene BKPanels
	 * 
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		// Must run exactly once and before the model is set: each call prepends the prefix to the
		// current ids, so a second call with "F41" would turn "F41_1Beginn" into "F41F41_1Beginn",
		// and afterModelSet and afterSave read the stored prefix.
		this.prefix = prefix;
		getGanzjaehrigSwitch().setModelId(prefix + getGanzjaehrigSwitch().getModelId());
		getDauerVon().setModelId(prefix + getDauerVon().getModelId());
		getDauerBis().setModelId(prefix + getDauerBis().getModelId());
		getBeschGrad().setModelId(prefix + getBeschGrad().getModelId());

		// Each subpanel takes the prefix through its own setter, so all seven tabs use the same
		// person's model keys as the header.
		getOeVPanel().setSectionCode(prefix);
		getPrivatfahrzeugPanel().setPrefix(prefix);
		getEssenPanel().setPrefix(prefix);
		getUebrigePanel().setModelPrefix(prefix);
		getWeiterbildungPanel().setModelPrefix(prefix);
		getWochenaufenthaltPanel().setPrefix(prefix);
		getNebenerwerbPanel().setSectionCode(prefix);

		// Only the two known prefixes get a note id; any other prefix is logged and leaves the
		// note button without one.
		if ("F41".equals(prefix)) {
			getNoteButton().setNoteId("NotaSpeseProfMarito");

		} else if ("F42".equals(prefix)) {
			getNoteButton().setNoteId("NotaSpeseProfMoglie");

		} else {
			Log.error("BKPanel: Can't decide wheter Prefix " + prefix + " belongs to man or woman. Notes aren't set!");
		}
	}

	/**
	 * Aktualisiere die Summe
	 * 
	 * @see com.calbetra.swing.IFPanel#onPanelAttached(com.calbetra.swing.IFPanel)
	 */
	@Override
	public void onPanelAttached(IFPanel panel) {
		// Recomputes the sum whenever a panel is attached, so the displayed total follows the
		// subpanels.
		updateTotal();
	}

	/**
	 * The deduction the tabs total goes into the return, where the comparison dialog shows it.
	 */
	@Override
	public void afterSave() {
		// Both keys receive the same value, e.g. "F41_Abzug" and "F41_AbzugBund" for prefix "F41";
		// the value is whatever updateTotal last displayed.
		getModel().setValue(prefix + "_Abzug", getFieldTotalBerufskosten().getValue());
		getModel().setValue(prefix + "_AbzugBund", getFieldTotalBerufskosten().getValue());
	}

	/**
	 * Berechnet die Summen aller TampPanel
	 */
	private void updateTotal() {

		// Collects one amount from each of the seven tabs, each through that subpanel's own
		// accessor, and adds them with NumberMath.sumAll.
		Number sum = NumberMath.sumAll(new Number[] { getOeVPanel().getTotalAmount(), getPrivatfahrzeugPanel().getDeductionValue(), getEssenPanel().getTotalAmount(),

		getUebrigePanel().computeOtherCosts(), getWeiterbildungPanel().computeTotal(), getWochenaufenthaltPanel().getGrandTotal(), getNebenerwerbPanel().getDeductibleAmount() });

		// The result is only shown here; it reaches the model in afterSave.
		getFieldTotalBerufskosten().setValue(sum);

	}

	/**
	 * This method initializes noteButton
	 * 
	 * @return com.calbetra.swing.IFNoteButton
	 */
	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			noteButton.setText("Note");
		}
		return noteButton;
	}

	/**
	 * This method initializes emptyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
		}
		return emptyPanel;
	}

	/**
	 * Prüft Dauer und Beschäftigungsgrad auf Mandatory.
	 */
	@Override
	public boolean validateMandatory() {

		// focus remembers the first empty required field so the dialog can lead the user to it.
		AbstractTextField focus = null;
		boolean valid = true;

		// Teilzeit prüfen
		if (getGanzjaehrigSwitch().getValue() != null) {

			// Checked only when the year-round switch has a value and the percentage was made
			// mandatory in afterModelSet.
			if (valid && getBeschGrad().isMandatory() && getBeschGrad().getValue() == null) {
				valid = false;
				focus = getBeschGrad();
			}

			// Only an explicit Boolean false requires the dates; year-round entries skip them, and
			// the outer check has already excluded null.
			if (Boolean.FALSE.equals(getGanzjaehrigSwitch().getValue())) {

				// Each check starts with valid, so once a field is missing the later checks are
				// skipped and focus keeps the first gap: with both the percentage and the start
				// date empty, the percentage gets the focus.
				if (valid && getDauerVon().getValue() == null) {

					valid = false;
					focus = getDauerVon();
				}

				if (valid && getDauerBis().getValue() == null) {

					valid = false;
					focus = getDauerBis();
				}

			}

		}

		// On failure the missing field is shown, an error dialog explains what to fill in and the
		// superclass check is not run at all.
		if (!valid) {
			showComponent(focus);
			Alert.showErrorDialog(this, "Inserire durata dell'attivit\u00e0 e/o il grado di occupazione.");
			return false;
		}

		// When the header inputs pass, the generic superclass check decides.
		return super.validateMandatory();
	}

}
