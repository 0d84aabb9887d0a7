/*
 * Builds a Swing form page for the general data of a 2012 tax declaration: register number and
 * municipality, denomination, representative and address, contact person and phones, and place and
 * date. The constructor calls initialize, which asks getDialogPanel for the root panel. That call
 * runs through getPersonalienPage into each sub-panel builder and each field getter, so the whole
 * component tree normally exists once the constructor returns. Each getter creates its component
 * on the first call, keeps it in a field and returns that same instance afterwards. The procura
 * info button sends its command back to executeCommand, and onModelChanged attaches the
 * register-number parser.
 */
package com.calbetra.steuertice2012.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.steuertinp2012.dialogs.personalien.TIRegnumParser;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTextField;
import com.calbetra.util.FontTheme;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * initialize registers the instance itself as the action listener of the Rueckfragen info button,
 * so the inherited listener and command handling ends in executeCommand below.
 */
public class Personalien extends FormsMainPanel {
	private static final long serialVersionUID = 762281922719501691L;
	/**
	 * Every component field below stays null until its getter first runs. The getters only build
	 * when the field is null, so assigning a field anywhere else first would skip that getter's
	 * whole setup.
	 */
	private JPanel dialogPanel = null;
	private JLabel telPrivatLabel = null;
	private JLabel rueckfragenLabel = null;
	private JLabel telGeschaeftLabel = null;
	private IFTextField rueckfragenField = null;
	private IFInfoButton rueckfragenInfoButton = null;
	private IFTextField telGeschaeftField = null;
	private IFTextField telPrivatField = null;
	private JLabel gemeindeLabel = null;
	private JPanel angabenPanel = null;
	private JPanel emailKontoPanel = null;
	private JPanel telefonPanel = null;
	private IFInfoButton regNumNeuInfoButton = null;
	private IFTextField regNumNeuField = null;
	private JLabel comuneLabel = null;
	private IFComboBox gemeindeComboBox = null;
	private JPanel personalienPage = null;
	private JLabel viaNrLabel = null;
	private JLabel capLuogoLabel = null;
	private JPanel adressePanel = null;
	private IFTextField plzField = null;
	private IFTextField strasseNrField = null;
	private IFTextField denominazione1Field = null;
	/**
	 * The denomination, address and representative labels have no getters; getAdressePanel creates
	 * them, so they are null until that method has run.
	 */
	private JLabel denominazioneLabel = null;
	private IFTextField denominazione2Field = null;
	private JLabel indirizzoLabel = null;
	private JLabel rappresentanteLabel = null;
	private IFTextField rappresentanteField = null;
	private JLabel comunioneLabel = null;
	/**
	 * Has no getter: getPersonalienPage creates and places it, and initialize then reads the field
	 * directly to make it bold.
	 */
	private JLabel alDatumLabel = null;
	private JLabel assoggettamentoLabel = null;
	private IFAutoCompleteField ortField = null;
	private IFTextField luogoDataField = null;
	private JPanel luogoDataPanel = null;
	/**
	 * Created only inside getLuogoDataPanel, together with the panel that holds it.
	 */
	private JLabel luogoDataLabel = null;

	/**
	 * This is the default constructor
	 */
	public Personalien() {
		super();
		// Building eagerly here means every lazy getter in the class has run before the
		// constructor returns, unless a build step threw and handleException discarded the error.
		initialize();
	}

	/**
	 * Exceptions raised while building the components are ignored.
	 */
	@Override
	protected void handleException(Throwable t) {
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Only the panel setup sits inside the try; a Throwable from it goes to handleException,
		// which this class leaves empty.
		try {
			this.setName("Personalienerfassung");
			this.setHeaderVisible(false);
			this.setTitle("Dati generali");
			this.setFormTitle("dati_personali");
			this.setHelpText("Note");
			this.setFooterText("NotaGenerali");
			// getDialogPanel cascades into every sub-panel and field getter, so this call must
			// come before the statements below that use alDatumLabel and the combo.
			this.add(getDialogPanel(), BorderLayout.CENTER);
		} catch (Throwable t) {
			handleException(t);
		}
		// Runs outside the try, so a failure while filling the combo propagates out of the
		// constructor instead of being swallowed. The combo is the cached instance already placed
		// in the angaben panel.
		ComboUtilities.fillComboByCode(getGemeindeComboBox(), 2012);
		getComunioneLabel().setFont(FontTheme.getBoldFont());
		// Reads the field directly. It is only non-null because getPersonalienPage, reached
		// through the dialog-panel call above, assigned it; if that build had thrown before the
		// assignment, this line would throw a NullPointerException.
		alDatumLabel.setFont(FontTheme.getBoldFont());
		// executeCommand compares against exactly this string to open the procura dialog, so both
		// places must use the same text.
		getRueckfragenInfoButton().setActionCommand("INFO_PROCURA");
		// Adding the panel itself as listener ties the button's clicks to this instance's command
		// handling.
		getRueckfragenInfoButton().addActionListener(this);
	}

	/**
	 * This method initializes DialogPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {
		// Later calls skip the build and return the same panel, so adding it to this form twice is
		// avoided.
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				GridBagConstraints panelConstraints = new GridBagConstraints();
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 0;
				// No weight is set, so GridBagLayout gives this single cell no extra width. The
				// page keeps its preferred size and is centred, and the horizontal fill only
				// matters when the cell is wider than the page.
				panelConstraints.fill = GridBagConstraints.HORIZONTAL;
				dialogPanel.add(getPersonalienPage(), panelConstraints);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return dialogPanel;
	}

	/**
	 * This method initializes GemeindeComboBox
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getGemeindeComboBox() {
		if (gemeindeComboBox == null) {
			try {
				gemeindeComboBox = new IFComboBox();
				gemeindeComboBox.setName("Gemeinde");
				// Update mode 3 is shared only with the place-and-date field; the other text
				// fields here use 6.
				gemeindeComboBox.setUpdateMode(3);
				// One of five inputs flagged mandatory on this page, with the postcode, register
				// number, first denomination line and place fields.
				gemeindeComboBox.setMandatory(true);
				gemeindeComboBox.setModelId("Gemeinde");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return gemeindeComboBox;
	}

	/**
	 * This method initializes ComuneLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getComuneLabel() {
		if (comuneLabel == null) {
			try {
				comuneLabel = new JLabel();
				comuneLabel.setName("JLabel6");
				comuneLabel.setText("Comune");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return comuneLabel;
	}

	/**
	 * This method initializes ViaNrLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getViaNrLabel() {
		if (viaNrLabel == null) {
			try {
				viaNrLabel = new JLabel();
				viaNrLabel.setName("JLabel8");
				viaNrLabel.setText("Via / Nr.");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return viaNrLabel;
	}

	/**
	 * This method initializes CapLuogoLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCapLuogoLabel() {
		if (capLuogoLabel == null) {
			try {
				capLuogoLabel = new JLabel();
				capLuogoLabel.setName("JLabel81");
				capLuogoLabel.setText("CAP/Luogo");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return capLuogoLabel;
	}

	/**
	 * This method initializes AdressePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAdressePanel() {
		if (adressePanel == null) {
			try {
				// Constraint objects and three plain labels are created first and configured
				// further down; only the add calls at the end decide where each component lands.
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				rappresentanteLabel = new JLabel();
				indirizzoLabel = new JLabel();
				denominazioneLabel = new JLabel();
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				adressePanel = new JPanel();
				adressePanel.setName("JPanel4");
				adressePanel.setLayout(new GridBagLayout());
				// Resulting grid: row 0 holds the denomination label and first line, row 1 the
				// second line, row 2 the address caption, row 3 the representative label and
				// field, row 4 the street label and field, and row 5 the CAP label, postcode in
				// column 1 and place in column 2.
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 4;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				// Insets are top, left, bottom, right; the 2 pixels at the bottom space each row
				// from the next.
				gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 1;
				constraints.gridy = 4;
				// The street field spans columns 1 and 2 so that its right edge lines up with the
				// place field below.
				constraints.gridwidth = 2;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				constraints.insets = new Insets(0, 4, 2, 0);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 5;
				// The postcode gets no fill or weight, so it keeps its 7-column width, with 4
				// pixels on each side separating it from its label and the place field.
				gridBagConstraints.insets = new Insets(0, 4, 0, 4);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 5;
				gridBagConstraints7.anchor = GridBagConstraints.WEST;
				gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
				gridBagConstraints8.gridx = 1;
				gridBagConstraints8.gridy = 0;
				gridBagConstraints8.weightx = 1.0;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				// Spanning two columns keeps the first denomination line as wide as the street and
				// place fields together.
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.insets = new Insets(0, 4, 2, 0);
				gridBagConstraints9.gridx = 0;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
				denominazioneLabel.setText("Denominazione");
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 1;
				gridBagConstraints10.weightx = 1.0;
				gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints10.gridwidth = 2;
				gridBagConstraints10.insets = new Insets(0, 4, 2, 0);
				gridBagConstraints12.gridx = 0;
				gridBagConstraints12.gridy = 2;
				gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
				gridBagConstraints12.anchor = GridBagConstraints.WEST;
				indirizzoLabel.setText("Indirizzo:");
				gridBagConstraints13.gridx = 0;
				gridBagConstraints13.gridy = 3;
				gridBagConstraints13.anchor = GridBagConstraints.WEST;
				gridBagConstraints13.insets = new Insets(0, 0, 2, 0);
				rappresentanteLabel.setText("Rappresentante");
				gridBagConstraints14.gridx = 1;
				gridBagConstraints14.gridy = 3;
				gridBagConstraints14.weightx = 1.0;
				gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints14.gridwidth = 2;
				gridBagConstraints14.insets = new Insets(0, 4, 2, 0);
				// The place field is alone in column 2 of row 5. With weight and horizontal fill
				// it takes the width left over after the narrow postcode, so the spanning fields
				// above and the postcode-plus-place pair end at the same edge.
				gridBagConstraints15.gridx = 2;
				gridBagConstraints15.gridy = 5;
				gridBagConstraints15.weightx = 1.0;
				gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
				// Adding order does not affect position here, because every constraint sets gridx
				// and gridy explicitly.
				adressePanel.add(getViaNrLabel(), gridBagConstraints1);
				adressePanel.add(getStrasseNrField(), constraints);
				adressePanel.add(getPlzField(), gridBagConstraints);
				adressePanel.add(getCapLuogoLabel(), gridBagConstraints7);
				adressePanel.add(getDenominazione1Field(),
						gridBagConstraints8);
				adressePanel.add(denominazioneLabel, gridBagConstraints9);
				adressePanel.add(getDenominazione2Field(),
						gridBagConstraints10);
				adressePanel.add(indirizzoLabel, gridBagConstraints12);
				adressePanel.add(rappresentanteLabel, gridBagConstraints13);
				adressePanel.add(getRappresentanteField(),
						gridBagConstraints14);
				adressePanel.add(getOrtField(), gridBagConstraints15);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return adressePanel;
	}

	/**
	 * This method initializes ComunioneLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getComunioneLabel() {
		if (comunioneLabel == null) {
			try {
				comunioneLabel = new JLabel();
				// initialize sets the bold font later; this getter only sets the text.
				comunioneLabel.setText("Dati della comunione ereditaria o altra indivisione o della compropriet\u00e0");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return comunioneLabel;
	}

	/**
	 * This method initializes AssoggettamentoLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAssoggettamentoLabel() {
		if (assoggettamentoLabel == null) {
			try {
				assoggettamentoLabel = new JLabel();
				assoggettamentoLabel.setText("(o alla fine dell'assoggettamento)");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return assoggettamentoLabel;
	}

	/**
	 * This method initializes GemeindeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			try {
				gemeindeLabel = new JLabel();
				gemeindeLabel.setName("LabelGemeinde");
				// Despite the field name, this label carries the register-number caption and sits
				// above the register field, while comuneLabel heads the municipality combo.
				gemeindeLabel.setText("Numero registro");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes RueckfragenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRueckfragenLabel() {
		if (rueckfragenLabel == null) {
			try {
				rueckfragenLabel = new JLabel();
				rueckfragenLabel.setName("LabelRueckfragen");
				rueckfragenLabel
						.setText("Per informazioni complementari rivolgersi a");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return rueckfragenLabel;
	}

	/**
	 * This method initializes TelGeschaeftLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTelGeschaeftLabel() {
		if (telGeschaeftLabel == null) {
			try {
				telGeschaeftLabel = new JLabel();
				telGeschaeftLabel.setName("LabelTelGeschaeft");
				telGeschaeftLabel.setText("Tel. ufficio");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return telGeschaeftLabel;
	}

	/**
	 * This method initializes TelPrivatLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTelPrivatLabel() {
		if (telPrivatLabel == null) {
			try {
				telPrivatLabel = new JLabel();
				telPrivatLabel.setName("LabelTelPrivat");
				telPrivatLabel.setText("Tel. privato");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return telPrivatLabel;
	}

	/**
	 * This method initializes AngabenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAngabenPanel() {
		if (angabenPanel == null) {
			try {
				angabenPanel = new JPanel();
				angabenPanel.setName("PanelAngaben");
				angabenPanel.setLayout(new GridBagLayout());
				// Grid: row 0 has the register caption in column 0 and the Comune caption in
				// column 2. Row 1 has the register field, its info button in column 1, and the
				// municipality combo in column 2. Cell (1,0) stays empty so both captions sit
				// above their inputs.
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				// Calling the getter inside its own build works only because the field was
				// assigned above. The null check then returns the half-built panel; moving the
				// assignment below these calls would recurse without end.
				getAngabenPanel().add(getRegNumNeuField(), gridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				getAngabenPanel().add(getGemeindeLabel(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
				getAngabenPanel().add(getRegNumNeuInfoButton(),
						gridBagConstraints2);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				getAngabenPanel().add(getComuneLabel(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				// Only column 2 has weight, so extra width goes to the municipality column. With
				// no fill, the combo keeps its preferred width, anchored west.
				gridBagConstraints4.weightx = 1.0;
				getAngabenPanel().add(getGemeindeComboBox(),
						gridBagConstraints4);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return angabenPanel;
	}

	/**
	 * This method initializes EmailKontoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEmailKontoPanel() {
		if (emailKontoPanel == null) {
			try {
				emailKontoPanel = new JPanel();
				emailKontoPanel.setName("PanelEmailKonto");
				// No children are added, so with GridBagLayout its preferred size is zero and its
				// row on the page takes no visible space.
				emailKontoPanel.setLayout(new GridBagLayout());
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return emailKontoPanel;
	}

	/**
	 * This method initializes TelefonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTelefonPanel() {
		if (telefonPanel == null) {
			try {
				telefonPanel = new JPanel();
				telefonPanel.setName("PanelTelefon");
				telefonPanel.setLayout(new GridBagLayout());
				// Grid: row 0 has the contact caption in column 0 and the private and office
				// captions in columns 2 and 3. Row 1 has the contact field, its info button in
				// column 1, and the two phone fields under their captions.
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				// The 8-pixel right inset keeps the private-phone column apart from the office
				// column, and the same inset is repeated on the private field below.
				gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
				// Safe for the same reason as in getAngabenPanel: the field was assigned above, so
				// the getter returns the panel under construction.
				getTelefonPanel().add(getTelPrivatLabel(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 3;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
				getTelefonPanel().add(getTelGeschaeftLabel(),
						gridBagConstraints3);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				// Only column 0 carries weight, so extra width widens the contact field while the
				// phone fields stay at their set size.
				gridBagConstraints.weightx = 1.0;
				getTelefonPanel()
						.add(getRueckfragenField(), gridBagConstraints);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 2;
				gridBagConstraints8.gridy = 1;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
				getTelefonPanel().add(getTelPrivatField(), gridBagConstraints8);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 3;
				gridBagConstraints9.gridy = 1;
				gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.anchor = GridBagConstraints.WEST;
				getTelefonPanel().add(getTelGeschaeftField(),
						gridBagConstraints9);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 1;
				gridBagConstraints10.insets = new Insets(0, 4, 0, 4);
				getTelefonPanel().add(getRueckfragenInfoButton(),
						gridBagConstraints10);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 0;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
				getTelefonPanel().add(getRueckfragenLabel(),
						gridBagConstraints5);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return telefonPanel;
	}

	/**
	 * This method initializes PersonalienPage
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonalienPage() {
		if (personalienPage == null) {
			try {
				GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
				// Rows of the page, all in column 1: 0 comunione caption, 1 date caption, 3
				// assoggettamento note, 4 register and municipality, 5 address, 6 phones, 7 place
				// and date, 10 the email panel. Rows 2, 8 and 9 hold nothing and collapse to zero
				// height.
				gridBagConstraints31.gridy = 7;
				gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints31.gridx = 1;
				GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
				alDatumLabel = new JLabel();
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				personalienPage = new JPanel();
				personalienPage.setName("PersonalienPage");
				personalienPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				GridBagConstraints gridBagConstraintsAngaben = new GridBagConstraints();
				gridBagConstraintsAngaben.gridx = 1;
				gridBagConstraintsAngaben.gridy = 4;
				// Panels with HORIZONTAL or BOTH fill stretch to the width of the widest item in
				// column 1, so the register, address, phone and place blocks share the same left
				// and right edges.
				gridBagConstraintsAngaben.fill = GridBagConstraints.BOTH;
				gridBagConstraintsAngaben.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraintsAdresse = new GridBagConstraints();
				gridBagConstraintsAdresse.gridx = 1;
				gridBagConstraintsAdresse.gridy = 5;
				gridBagConstraintsAdresse.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraintsAdresse.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraintsTelefon = new GridBagConstraints();
				gridBagConstraintsTelefon.gridx = 1;
				gridBagConstraintsTelefon.gridy = 6;
				gridBagConstraintsTelefon.fill = GridBagConstraints.BOTH;
				gridBagConstraintsTelefon.insets = new Insets(0, 0, 4, 0);
				GridBagConstraints gridBagConstraintsAssogettamento = new GridBagConstraints();
				gridBagConstraintsAssogettamento.gridx = 1;
				gridBagConstraintsAssogettamento.gridy = 3;
				gridBagConstraintsAssogettamento.anchor = GridBagConstraints.WEST;
				// The 8-pixel bottom inset separates the heading captions from the data panels
				// beneath them.
				gridBagConstraintsAssogettamento.insets = new Insets(0, 0, 8, 0);
				// Set after the other constraints but before the add call, which is when it
				// counts. It lets the comunione caption span columns 1 and 2, and column 2 has no
				// other content.
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 1;
				gridBagConstraints11.anchor = GridBagConstraints.WEST;
				// initialize makes this caption bold after the page has been built.
				alDatumLabel.setText("al 31 dicembre 2012");
				gridBagConstraints22.gridx = 1;
				gridBagConstraints22.gridy = 10;
				gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
				personalienPage.add(getAngabenPanel(),
						gridBagConstraintsAngaben);
				personalienPage.add(getAdressePanel(),
						gridBagConstraintsAdresse);
				personalienPage.add(getTelefonPanel(),
						gridBagConstraintsTelefon);
				personalienPage.add(getComunioneLabel(), gridBagConstraints);
				personalienPage.add(alDatumLabel, gridBagConstraints11);
				personalienPage.add(getAssoggettamentoLabel(),
						gridBagConstraintsAssogettamento);
				personalienPage.add(getEmailKontoPanel(), gridBagConstraints22);
				personalienPage.add(getLuogoDataPanel(),
						gridBagConstraints31);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return personalienPage;
	}

	/**
	 * This method initializes PlzField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPlzField() {
		if (plzField == null) {
			try {
				plzField = new IFTextField();
				plzField.setName("PLZ");
				plzField.setMandatory(true);
				plzField.setColumns(7);
				// Update mode 6 is shared by most text fields here; only the municipality combo
				// and the place-and-date field use 3.
				plzField.setUpdateMode(6);
				plzField.setModelId("PLZ");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return plzField;
	}

	/**
	 * This method initializes RegNumNeuField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRegNumNeuField() {
		if (regNumNeuField == null) {
			try {
				regNumNeuField = new IFTextField();
				regNumNeuField.setName("RegNumNeu");
				regNumNeuField.setUpdateMode(6);
				regNumNeuField.setMandatory(true);
				// The model id differs from the component name. onModelChanged later attaches a
				// TIRegnumParser to this same cached instance.
				regNumNeuField.setModelId("RegNum");
				regNumNeuField.setColumns(15);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return regNumNeuField;
	}

	/**
	 * This method initializes RegNumNeuInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getRegNumNeuInfoButton() {
		if (regNumNeuInfoButton == null) {
			try {
				regNumNeuInfoButton = new IFInfoButton();
				regNumNeuInfoButton.setName("RegNumNeuInfoButton");
				regNumNeuInfoButton.setToolTipText("Informazioni dettagliate...");
				regNumNeuInfoButton.setTitle("Numero registro");
				// The button carries its own title and explanation text, so no command handling is
				// needed for it, unlike the Rueckfragen button.
				regNumNeuInfoButton
						.setInfo("Il numero registro \u00e8 stampato in alto sulla sinistra del "
								+ "modulo dichiarazione d'imposta.");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return regNumNeuInfoButton;
	}

	/**
	 * This method initializes RueckfragenField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRueckfragenField() {
		if (rueckfragenField == null) {
			try {
				rueckfragenField = new IFTextField();
				rueckfragenField.setName("Rueckfragen");
				rueckfragenField.setColumns(14);
				// Setting the minimum to the preferred 100 by 19 pixels keeps GridBagLayout from
				// shrinking the field when the panel gets less than its preferred width.
				rueckfragenField.setPreferredSize(new Dimension(100, 19));
				rueckfragenField.setUpdateMode(6);
				rueckfragenField.setMinimumSize(new Dimension(100, 19));
				rueckfragenField.setModelId("Rueckfragen");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return rueckfragenField;
	}

	/**
	 * This method initializes RueckfragenInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getRueckfragenInfoButton() {
		if (rueckfragenInfoButton == null) {
			try {
				// Its info text is left empty. initialize wires this button to the INFO_PROCURA
				// command, which opens a separate dialog.
				rueckfragenInfoButton = new IFInfoButton();
				rueckfragenInfoButton.setName("RueckfragenInfoButton");
				rueckfragenInfoButton.setToolTipText("Informazioni dettagliate...");
				rueckfragenInfoButton.setText("");
				rueckfragenInfoButton.setTitle("Informazioni complementari");
				rueckfragenInfoButton.setInfo("");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return rueckfragenInfoButton;
	}

	/**
	 * This method initializes StrasseNrField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getStrasseNrField() {
		if (strasseNrField == null) {
			try {
				strasseNrField = new IFTextField();
				strasseNrField.setName("StrasseNr");
				// Not flagged mandatory, unlike the postcode and place fields on the same address
				// rows.
				strasseNrField.setUpdateMode(6);
				strasseNrField.setModelId("Strasse");
				strasseNrField.setColumns(20);
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return strasseNrField;
	}

	/**
	 * This method initializes TelGeschaeftField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getTelGeschaeftField() {
		if (telGeschaeftField == null) {
			try {
				telGeschaeftField = new IFTextField();
				telGeschaeftField.setName("TelGeschaeft");
				telGeschaeftField.setColumns(10);
				// The size settings match the private-phone and contact fields, so the three
				// inputs in the phone row keep the same height.
				telGeschaeftField.setPreferredSize(new Dimension(100, 19));
				telGeschaeftField.setUpdateMode(6);
				telGeschaeftField.setMinimumSize(new Dimension(100, 19));
				telGeschaeftField.setModelId("TelG");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return telGeschaeftField;
	}

	/**
	 * This method initializes TelPrivatField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getTelPrivatField() {
		if (telPrivatField == null) {
			try {
				telPrivatField = new IFTextField();
				telPrivatField.setName("TelPrivat");
				telPrivatField.setColumns(10);
				telPrivatField.setPreferredSize(new Dimension(100, 19));
				telPrivatField.setUpdateMode(6);
				telPrivatField.setMinimumSize(new Dimension(100, 19));
				telPrivatField.setModelId("TelP");
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return telPrivatField;
	}

	@Override
	public void executeCommand(final Component source, final String command,
			final Object object) {
		// Only the INFO_PROCURA string set on the Rueckfragen info button is handled here; any
		// other command goes to the superclass with the same arguments. equals is called on
		// command, so it must not be null.
		if (command.equals("INFO_PROCURA")) {
			// A new dialog is created for each command and parented to the frame returned by
			// getParentFrame.
			final TIInfoProcuraDialog dialog = new TIInfoProcuraDialog(getParentFrame());
			dialog.setVisible(true);
		} else {
			super.executeCommand(source, command, object);
		}
	}

	/**
	 * This method initializes Denominazione1Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getDenominazione1Field() {
		// Unlike the earlier getters, there is no try here. An exception reaches getAdressePanel,
		// whose catch passes it to handleException, so the address build stops at that point.
		if (denominazione1Field == null) {
			denominazione1Field = new IFTextField();
			denominazione1Field.setUpdateMode(6);
			denominazione1Field.setModelId("F201_Denominazione1");
			denominazione1Field.setMandatory(true);
		}
		return denominazione1Field;
	}

	/**
	 * This method initializes Denominazione2Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getDenominazione2Field() {
		if (denominazione2Field == null) {
			denominazione2Field = new IFTextField();
			// Not flagged mandatory, whereas the first denomination line is.
			denominazione2Field.setModelId("F201_Denominazione2");
			denominazione2Field.setUpdateMode(6);
		}
		return denominazione2Field;
	}

	/**
	 * This method initializes RappresentanteField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRappresentanteField() {
		if (rappresentanteField == null) {
			// Same pattern as the denomination getters: no local try, so failures surface in
			// getAdressePanel's catch.
			rappresentanteField = new IFTextField();
			rappresentanteField.setUpdateMode(6);
			rappresentanteField.setModelId("Rappresentante");
		}
		return rappresentanteField;
	}

	/**
	 * This method initializes Ort
	 * 
	 * @return com.calbetra.swing.IFAutoCompleteField
	 */
	private IFAutoCompleteField getOrtField() {
		if (ortField == null) {
			ortField = new IFAutoCompleteField();
			ortField.setColumns(20);
			ortField.setUpdateMode(6);
			ortField.setModelId("Ort");
			// Auto-completion draws its known entries from the list at this resource path; the
			// field is still flagged mandatory.
			ortField.setKnownEntryList("/config/gemeindenCH2012.txt");
			ortField.setMandatory(true);
		}
		return ortField;
	}

	/**
	 * This method initializes LuogoDataField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getLuogoDataField() {
		if (luogoDataField == null) {
			luogoDataField = new IFTextField();
			luogoDataField.setName("Rueckfragen");
			luogoDataField.setMinimumSize(new Dimension(100, 19));
			luogoDataField.setColumns(30);
			luogoDataField.setModelId("F204_LuogoData");
			// Uses update mode 3, like the municipality combo, rather than the 6 of the other text
			// fields.
			luogoDataField.setUpdateMode(3);
			luogoDataField.setPreferredSize(new Dimension(100, 19));
		}
		return luogoDataField;
	}

	/**
	 * This method initializes LuogoDataPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLuogoDataPanel() {
		if (luogoDataPanel == null) {
			// Two cells on one row: the caption in column 0 with a 4-pixel gap on its right, and
			// the field in column 1 with weight and horizontal fill. The field therefore takes all
			// width left in the row, which the page's horizontal fill sets to the column width.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			luogoDataLabel = new JLabel();
			luogoDataLabel.setText("Luogo e data:");
			luogoDataPanel = new JPanel();
			luogoDataPanel.setLayout(new GridBagLayout());
			luogoDataPanel.add(luogoDataLabel, gridBagConstraints6);
			// The field comes from its lazy getter, so rebuilding the panel would reuse the same
			// field instance.
			luogoDataPanel.add(getLuogoDataField(), gridBagConstraints7);
		}
		return luogoDataPanel;
	}

	@Override
	public void onModelChanged() {
		// A new TIRegnumParser is created on every call and handed to the cached register field;
		// the getter returns the existing field, so no second field is built.
		this.getRegNumNeuField().setValueParser(new TIRegnumParser());
	}

}
