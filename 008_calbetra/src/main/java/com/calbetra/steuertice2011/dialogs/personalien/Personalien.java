/*
 * Builds a Swing form page, with Italian captions, that collects a register number, a
 * municipality, two denomination lines, a representative, an address, contact phones and a
 * place-and-date line. The constructor calls initialize, which asks getDialogPanel for the page.
 * That call cascades through getPersonalienPage into each sub-panel builder and from there into
 * the field getters. Each getter creates its component once and returns it on later calls. Once
 * the tree exists, initialize fills the municipality combo, bolds two headings and wires one info
 * button to executeCommand. Later, onModelChanged gives the register-number field a parser.
 */
package com.calbetra.steuertice2011.dialogs.personalien;

import com.calbetra.util.FontTheme;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.steuertinp2011.dialogs.personalien.TIRegnumParser;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/* Form "Personalien"
 *
 */
public class Personalien extends FormsMainPanel {

    /**
     * Fixed serialization id for this Swing panel; changing it makes previously serialized
     * instances of this class unreadable.
     */
    private static final long serialVersionUID = 762281922719501691L;
	/**
	 * Every component field here starts as null and gets its value from the matching getter on
	 * first use. Later calls return that same instance, so each component is built and added to
	 * its container only once.
	 */
	private JPanel dialogPanel = null;

    private JLabel telPrivatLabel = null;

    private JLabel rueckfragenLabel = null;

    private JLabel telGeschaeftLabel = null;

    private IFTextField rueckfragenField = null;

    private IFInfoButton rueckfragenInfoButton = null;

	private IFTextField telGeschaeftField = null;

	private IFTextField telPrivatField = null;

	private JLabel registerNumberLabel = null;

	private JPanel angabenPanel = null;

	private JPanel emailKontoPanel = null;

	private JPanel telefonPanel = null;

	private IFInfoButton regNumInfoButton = null;

	private IFTextField regNumField = null;

	private JLabel gemeindeLabel = null;

	private IFComboBox gemeindeComboBox = null;

	private JPanel personalienPage = null;

	private JLabel streetLabel = null;

	private JLabel plzLabel = null;

	private JPanel adressPanel = null;

	private IFTextField plzField = null;

	private IFTextField strasseField = null;

	private IFTextField denominazione1Field = null;

	/**
	 * This label and the next two have no getter of their own. getAdressPanel creates them
	 * directly, so they stay null until that panel has been built.
	 */
	private JLabel denominazionLabel = null;

	private IFTextField denominazione2Field = null;

	private JLabel indirizzoLabel = null;

	private JLabel rappresentanteLabel = null;

	private IFTextField rappresentanteField = null;

	private JLabel datiComunioneLabel = null;

	/**
	 * Created inside getPersonalienPage rather than by its own getter. initialize reads it to set
	 * the font, so that page must already exist at that point.
	 */
	private JLabel alDatumLabel = null;

	private JLabel endeLabel = null;

	private IFAutoCompleteField ortField = null;

	private IFTextField luogoDatumField = null;

	private JPanel luogoDatumPanel = null;

	/**
	 * Created directly in getLuogoDatumPanel and null before that method runs.
	 */
	private JLabel luogoDatumLabel = null;

    /* This is the default constructor */
    public Personalien() {
        super();
        // Builds the whole component tree. Because every getter is lazy, no child component exists
        // before this call.
        initialize();
    }

    /* This method initializes dialogPanel */
    private JPanel getDialogPanel() {
        // The null check makes this getter safe to call repeatedly; only the first call builds and
        // lays out the panel.
        if (dialogPanel == null) {
            try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
                dialogPanel.setLayout(new GridBagLayout());
                // The page is the only child, at cell 0,0. Every weight is left at 0, so
                // GridBagLayout keeps the grid at its preferred size and centres it in any extra
                // space.
                GridBagConstraints gbc02 = new GridBagConstraints();
                gbc02.gridx = 0;
                gbc02.gridy = 0;
                gbc02.fill = GridBagConstraints.HORIZONTAL;
                // Calling getPersonalienPage here triggers construction of every sub-panel and
                // field on the page.
                dialogPanel.add(getPersonalienPage(), gbc02);
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return dialogPanel;
    }

	/* This method initializes gemeindeComboBox */
	private IFComboBox getGemeindeComboBox() {
		if (gemeindeComboBox == null) {
			try {
				// Only the combo's flags are set here; its items are added later by initialize,
				// after the dialog tree exists.
				gemeindeComboBox = new IFComboBox();
				gemeindeComboBox.setName("Gemeinde");
				gemeindeComboBox
						.setUpdateMode(3);
				gemeindeComboBox.setMandatory(true);
				gemeindeComboBox.setModelId("Gemeinde");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return gemeindeComboBox;
	}

	/* This method initializes gemeindeLabel */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			try {
				gemeindeLabel = new JLabel();
				gemeindeLabel.setName("JLabel6");
				gemeindeLabel.setText("Comune");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return gemeindeLabel;
	}

	/* This method initializes streetLabel */
	private JLabel getStreetLabel() {
		if (streetLabel == null) {
			try {
				streetLabel = new JLabel();
				streetLabel.setName("JLabel8");
				streetLabel.setText("Via / Nr.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return streetLabel;
	}

	/* This method initializes plzLabel */
	private JLabel getPlzLabel() {
		if (plzLabel == null) {
			try {
				plzLabel = new JLabel();
				plzLabel.setName("JLabel81");
				plzLabel.setText("CAP/Luogo");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return plzLabel;
	}

	/* This method initializes adressPanel */
	private JPanel getAdressPanel() {
		if (adressPanel == null) {
			try {
				// The three labels with no getters are created first, so the setText calls further
				// down can reach them before they are added.
				GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
				rappresentanteLabel = new JLabel();
				indirizzoLabel = new JLabel();
				denominazionLabel = new JLabel();
				GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				adressPanel = new JPanel();
				adressPanel.setName("JPanel4");
				adressPanel.setLayout(new GridBagLayout());
				// Resulting grid, by row: 0 holds the denomination label and the first
				// denomination field; 1 holds the second denomination field; 2 holds only the
				// address heading; 3 holds the representative; 4 holds street and number; 5 holds
				// the CAP label, the CAP field and the place field. Column 0 carries the labels.
				GridBagConstraints labelStrasseGbc = new GridBagConstraints();
				labelStrasseGbc.gridx = 0;
				labelStrasseGbc.gridy = 4;
				labelStrasseGbc.anchor = GridBagConstraints.WEST;
				labelStrasseGbc.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 4;
				// A gridwidth of 2 makes the full-width fields in rows 0, 1, 3 and 4 span columns
				// 1 and 2. That lines them up with the CAP and place pair in row 5.
				gridBagConstraints11.gridwidth = 2;
				gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints11.weightx = 1.0D;
				// Insets(0, 4, 2, 0) leaves a 4-pixel gap after the label column and 2 pixels
				// below the row. The same pattern is repeated for the other full-width fields.
				gridBagConstraints11.insets = new Insets(0, 4, 2, 0);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 5;
				// The CAP field gets no fill or weight, so it keeps its 7-column preferred width
				// while the place field beside it stretches.
				gridBagConstraints10.insets = new Insets(0, 4, 0, 4);
				GridBagConstraints labelPlzGbc = new GridBagConstraints();
				labelPlzGbc.gridx = 0;
				labelPlzGbc.gridy = 5;
				labelPlzGbc.anchor = GridBagConstraints.WEST;
				labelPlzGbc.insets = new Insets(0, 0, 0, 4);
				gridBagConstraints16.gridx = 1;
				gridBagConstraints16.gridy = 0;
				gridBagConstraints16.weightx = 1.0D;
				gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints16.gridwidth = 2;
				gridBagConstraints16.insets = new Insets(0, 4, 2, 0);
				gridBagConstraints17.gridx = 0;
				gridBagConstraints17.gridy = 0;
				gridBagConstraints17.insets = new Insets(0, 0, 2, 0);
				denominazionLabel.setText("Denominazione");
				gridBagConstraints18.gridx = 1;
				gridBagConstraints18.gridy = 1;
				gridBagConstraints18.weightx = 1.0D;
				gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints18.gridwidth = 2;
				gridBagConstraints18.insets = new Insets(0, 4, 2, 0);
				gridBagConstraints19.gridx = 0;
				gridBagConstraints19.gridy = 2;
				gridBagConstraints19.insets = new Insets(0, 0, 2, 0);
				gridBagConstraints19.anchor = GridBagConstraints.WEST;
				indirizzoLabel.setText("Indirizzo:");
				gridBagConstraints20.gridx = 0;
				gridBagConstraints20.gridy = 3;
				gridBagConstraints20.anchor = GridBagConstraints.WEST;
				gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
				rappresentanteLabel.setText("Rappresentante");
				gridBagConstraints22.gridx = 1;
				gridBagConstraints22.gridy = 3;
				gridBagConstraints22.weightx = 1.0D;
				gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints22.gridwidth = 2;
				gridBagConstraints22.insets = new Insets(0, 4, 2, 0);
				// The place field sits in column 2 of row 5 with weightx 1 and horizontal fill, so
				// it takes the extra width the panel receives.
				gridBagConstraints24.gridx = 2;
				gridBagConstraints24.gridy = 5;
				gridBagConstraints24.weightx = 1.0D;
				gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
				// The add order has no effect on position; each component's cell comes only from
				// its constraints object.
				adressPanel.add(getStreetLabel(), labelStrasseGbc);
				adressPanel.add(getStrasseField(), gridBagConstraints11);
				adressPanel.add(getPlzField(), gridBagConstraints10);
				adressPanel.add(getPlzLabel(), labelPlzGbc);
				// These two getters have no try of their own, so an exception thrown in them lands
				// in this method's catch.
				adressPanel.add(getDenominazione1Field(), gridBagConstraints16);
				adressPanel.add(denominazionLabel, gridBagConstraints17);
				adressPanel.add(getDenominazione2Field(), gridBagConstraints18);
				adressPanel.add(indirizzoLabel, gridBagConstraints19);
				adressPanel.add(rappresentanteLabel, gridBagConstraints20);
				adressPanel.add(getRappresentanteField(), gridBagConstraints22);
				adressPanel.add(getOrtField(), gridBagConstraints24);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return adressPanel;
	}

	/* This method initializes datiComunioneLabel */
	private JLabel getDatiComunioneLabel() {
		if (datiComunioneLabel == null) {
			try {
				datiComunioneLabel = new JLabel();
				datiComunioneLabel.setText("Dati della comunione ereditaria o altra indivisione o della comproprietà");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return datiComunioneLabel;
	}

    /* This method initializes endeLabel */
    private JLabel getEndeLabel() {
        if (endeLabel == null) {
            try {
                endeLabel = new JLabel();
                endeLabel.setText("(o alla fine dell'assoggettamento)");
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return endeLabel;
    }

	/* This method initializes registerNumberLabel */
	private JLabel getRegisterNumberLabel() {
		if (registerNumberLabel == null) {
			try {
				registerNumberLabel = new JLabel();
				registerNumberLabel.setName("LabelGemeinde");
				registerNumberLabel.setText("Numero registro");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return registerNumberLabel;
	}

    /* This method initializes rueckfragenLabel */
    private JLabel getRueckfragenLabel() {
        if (rueckfragenLabel == null) {
            try {
				rueckfragenLabel = new JLabel();
				rueckfragenLabel.setName("LabelRueckfragen");
				rueckfragenLabel.setText("Per informazioni complementari rivolgersi a");
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return rueckfragenLabel;
    }

    /* This method initializes telGeschaeftLabel */
    private JLabel getTelGeschaeftLabel() {
        if (telGeschaeftLabel == null) {
            try {
				telGeschaeftLabel = new JLabel();
				telGeschaeftLabel.setName("LabelTelGeschaeft");
				telGeschaeftLabel.setText("Tel. ufficio");
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return telGeschaeftLabel;
    }

    /* This method initializes telPrivatLabel */
    private JLabel getTelPrivatLabel() {
        if (telPrivatLabel == null) {
            try {
				telPrivatLabel = new JLabel();
				telPrivatLabel.setName("LabelTelPrivat");
				telPrivatLabel.setText("Tel. privato");
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return telPrivatLabel;
    }

	/* This method initializes angabenPanel */
	private JPanel getAngabenPanel() {
		if (angabenPanel == null) {
			try {
				angabenPanel = new JPanel();
				angabenPanel.setName("PanelAngaben");
				angabenPanel.setLayout(new GridBagLayout());
				// Grid: row 0 holds the register-number label in column 0 and the municipality
				// label in column 2. Row 1 holds the register-number field, its info button in
				// column 1 and the combo in column 2.
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 1;
				// This getAngabenPanel call re-enters the method. The field was assigned just
				// above, so the null check fails and the call only returns the panel under
				// construction.
				getAngabenPanel().add(getRegNumField(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				getAngabenPanel().add(getRegisterNumberLabel(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 1;
				gridBagConstraints13.gridy = 1;
				gridBagConstraints13.anchor = GridBagConstraints.WEST;
				gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
				getAngabenPanel().add(getRegNumInfoButton(), gridBagConstraints13);
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 2;
				gridBagConstraints12.gridy = 0;
				gridBagConstraints12.anchor = GridBagConstraints.WEST;
				getAngabenPanel().add(getGemeindeLabel(), gridBagConstraints12);
				GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
				gridBagConstraints111.gridx = 2;
				gridBagConstraints111.gridy = 1;
				gridBagConstraints111.anchor = GridBagConstraints.WEST;
				// weightx 1 is set only on the combo's cell, so column 2 takes any extra width
				// while the register-number field and its button keep their preferred sizes.
				gridBagConstraints111.weightx = 1.0D;
				getAngabenPanel().add(getGemeindeComboBox(), gridBagConstraints111);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return angabenPanel;
	}

	/* This method initializes emailKontoPanel */
	private JPanel getEmailKontoPanel() {
		if (emailKontoPanel == null) {
			try {
				emailKontoPanel = new JPanel();
				emailKontoPanel.setName("PanelEmailKonto");
				emailKontoPanel.setLayout(new GridBagLayout());
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return emailKontoPanel;
	}

	/* This method initializes telefonPanel */
	private JPanel getTelefonPanel() {
		if (telefonPanel == null) {
			try {
				telefonPanel = new JPanel();
				telefonPanel.setName("PanelTelefon");
				telefonPanel.setLayout(new GridBagLayout());
				// Grid: row 0 holds the contact label in column 0 and the two phone labels in
				// columns 2 and 3. Row 1 holds the contact field, its info button in column 1, and
				// the private and office phone fields below their labels.
				GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
				gridBagConstraints23.gridx = 2;
				gridBagConstraints23.gridy = 0;
				gridBagConstraints23.anchor = GridBagConstraints.WEST;
				gridBagConstraints23.insets = new Insets(0, 0, 0, 8);
				// As in getAngabenPanel, getTelefonPanel here only returns the panel being built,
				// because the field is already set.
				getTelefonPanel().add(getTelPrivatLabel(), gridBagConstraints23);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 3;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
				getTelefonPanel().add(getTelGeschaeftLabel(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 1;
				gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				// The contact field is the only cell in this panel with a weight, so it absorbs
				// the extra width while the phone fields keep their preferred sizes.
				gridBagConstraints6.weightx = 1.0D;
				getTelefonPanel().add(getRueckfragenField(), gridBagConstraints6);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.gridy = 1;
				gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.anchor = GridBagConstraints.WEST;
				gridBagConstraints9.insets = new Insets(0, 0, 0, 8);
				getTelefonPanel().add(getTelPrivatField(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
				gridBagConstraints21.gridx = 3;
				gridBagConstraints21.gridy = 1;
				gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints21.anchor = GridBagConstraints.WEST;
				getTelefonPanel().add(getTelGeschaeftField(), gridBagConstraints21);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 1;
				gridBagConstraints7.gridy = 1;
				gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
				getTelefonPanel().add(getRueckfragenInfoButton(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 0;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
				getTelefonPanel().add(getRueckfragenLabel(), gridBagConstraints5);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return telefonPanel;
	}

	/* This method initializes personalienPage */
	private JPanel getPersonalienPage() {
		if (personalienPage == null) {
			try {
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				// The page is one column (gridx 1), filled top to bottom: row 0 holds the bold
				// heading, 1 the date label, 3 the note label, 4 the register panel, 5 the
				// address, 6 the phones, 7 place and date, and 10 the e-mail panel. Rows with no
				// component, such as 2, 8 and 9, take no height in GridBagLayout.
				gridBagConstraints8.gridy = 7;
				gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints8.gridx = 1;
				GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
				alDatumLabel = new JLabel();
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				personalienPage = new JPanel();
				personalienPage.setName("PersonalienPage");
				personalienPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
				gridBagConstraints26.gridx = 1;
				gridBagConstraints26.gridy = 0;
				gridBagConstraints26.anchor = GridBagConstraints.WEST;
				GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
				gridBagConstraints0.gridx = 1;
				gridBagConstraints0.gridy = 4;
				gridBagConstraints0.fill = GridBagConstraints.BOTH;
				gridBagConstraints0.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 5;
				gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 6;
				gridBagConstraints10.fill = GridBagConstraints.BOTH;
				gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
				GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
				gridBagConstraints81.gridx = 1;
				gridBagConstraints81.gridy = 3;
				gridBagConstraints81.anchor = GridBagConstraints.WEST;
				// The bottom inset of 8 puts a wider gap between the heading block and the
				// register panel below it.
				gridBagConstraints81.insets = new Insets(0, 0, 8, 0);
				// The heading spans two columns, although nothing else on the page occupies column
				// 2.
				gridBagConstraints26.gridwidth = 2;
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				alDatumLabel.setText("al 31 dicembre 2011");
				gridBagConstraints32.gridx = 1;
				gridBagConstraints32.gridy = 10;
				gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
				// As with the other panels, these getters build their sub-panels on demand, so
				// this block is where the address, phone, register and place/date components first
				// come into existence.
				personalienPage.add(getAngabenPanel(), gridBagConstraints0);
				personalienPage.add(getAdressPanel(), gridBagConstraints9);
				personalienPage.add(getTelefonPanel(), gridBagConstraints10);
				personalienPage.add(getDatiComunioneLabel(), gridBagConstraints26);
				personalienPage.add(alDatumLabel, gridBagConstraints1);
				personalienPage.add(getEndeLabel(), gridBagConstraints81);
				personalienPage.add(getEmailKontoPanel(), gridBagConstraints32);
				personalienPage.add(getLuogoDatumPanel(), gridBagConstraints8);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return personalienPage;
	}

	/* This method initializes plzField */
	private IFTextField getPlzField() {
		if (plzField == null) {
			try {
				plzField = new IFTextField();
				plzField.setName("PLZ");
				plzField.setMandatory(true);
				// setColumns(7) gives a preferred width of roughly seven widths of the letter "m",
				// which keeps this field narrow next to the place field.
				plzField.setColumns(7);
				// Update mode 6 is shared by most text fields here; the municipality combo and the
				// place-and-date field use 3.
				plzField.setUpdateMode(6);
				plzField.setModelId("PLZ");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return plzField;
	}

	/* This method initializes regNumField */
	private IFTextField getRegNumField() {
		if (regNumField == null) {
			try {
				regNumField = new IFTextField();
				regNumField.setName("RegNumNeu");
				// The value parser for this field is not set here. onModelChanged attaches it each
				// time the model changes.
				regNumField.setUpdateMode(6);
				regNumField.setMandatory(true);
				regNumField.setModelId("RegNum");
				regNumField.setColumns(15);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return regNumField;
	}

	/* This method initializes regNumInfoButton */
	private IFInfoButton getRegNumInfoButton() {
		if (regNumInfoButton == null) {
			try {
				regNumInfoButton = new IFInfoButton();
				regNumInfoButton.setName("RegNumNeuInfoButton");
				regNumInfoButton.setToolTipText("Informazioni dettagliate...");
				regNumInfoButton.setTitle("Numero registro");
				// This text is the explanation the info button carries; setTitle above supplies
				// its heading.
				regNumInfoButton
						.setInfo("Il numero registro è stampato in alto sulla sinistra del modulo dichiarazione d'imposta.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return regNumInfoButton;
	}

	/* This method initializes rueckfragenField */
	private IFTextField getRueckfragenField() {
		if (rueckfragenField == null) {
			try {
				rueckfragenField = new IFTextField();
				rueckfragenField.setName("Rueckfragen");
				rueckfragenField.setColumns(14);
				// Both preferred and minimum size are set to 100x19. When the panel is narrower
				// than its preferred layout, GridBagLayout falls back to minimum sizes, and this
				// field still keeps 100x19.
				rueckfragenField.setPreferredSize(new java.awt.Dimension(100,
						19));
				rueckfragenField
						.setUpdateMode(6);
				rueckfragenField.setMinimumSize(new java.awt.Dimension(100, 19));
				rueckfragenField.setModelId("Rueckfragen");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return rueckfragenField;
	}

    /* This method initializes rueckfragenInfoButton */
    private IFInfoButton getRueckfragenInfoButton() {
        if (rueckfragenInfoButton == null) {
            try {
                rueckfragenInfoButton = new IFInfoButton();
                rueckfragenInfoButton.setName("RueckfragenInfoButton");
                rueckfragenInfoButton.setToolTipText("Informazioni dettagliate...");
                // The info given here is not what a click shows: initialize gives this button the
                // INFO_PROCURA action command, and executeCommand opens a dialog for it instead.
                rueckfragenInfoButton.setText("");
                rueckfragenInfoButton.setTitle("Informazioni complementari");
                rueckfragenInfoButton.setInfo("");
            } catch (java.lang.Throwable e) {
                handleError(e);
            }
        }
        return rueckfragenInfoButton;
    }

	/* This method initializes strasseField */
	private IFTextField getStrasseField() {
		if (strasseField == null) {
			try {
				strasseField = new IFTextField();
				strasseField.setName("StrasseNr");
				// Unlike the CAP, place, register-number, first denomination and municipality
				// components, this field is not flagged mandatory.
				strasseField.setUpdateMode(6);
				strasseField.setModelId("Strasse");
				strasseField.setColumns(20);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return strasseField;
	}

	/* This method initializes telGeschaeftField */
	private IFTextField getTelGeschaeftField() {
		if (telGeschaeftField == null) {
			try {
				telGeschaeftField = new IFTextField();
				telGeschaeftField.setName("TelGeschaeft");
				telGeschaeftField.setColumns(10);
				// This field is set up the same way as the private phone field: 10 columns plus a
				// fixed 100x19 preferred and minimum size. Only the name and model id differ.
				telGeschaeftField.setPreferredSize(new java.awt.Dimension(100,
						19));
				telGeschaeftField
						.setUpdateMode(6);
				telGeschaeftField.setMinimumSize(new java.awt.Dimension(100, 19));
				telGeschaeftField.setModelId("TelG");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return telGeschaeftField;
	}

	/* This method initializes telPrivatField */
	private IFTextField getTelPrivatField() {
		if (telPrivatField == null) {
			try {
				telPrivatField = new IFTextField();
				telPrivatField.setName("TelPrivat");
				telPrivatField.setColumns(10);
				telPrivatField.setPreferredSize(new java.awt.Dimension(100, 19));
				telPrivatField
						.setUpdateMode(6);
				telPrivatField.setMinimumSize(new java.awt.Dimension(100, 19));
				telPrivatField.setModelId("TelP");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return telPrivatField;
	}

	/**
	 * Every catch block in this class calls this method. The body is empty, so a Throwable raised
	 * while building a component goes no further. The getter then returns whatever its field held
	 * when the error occurred, which may be null.
	 */
	@Override
	protected void handleError(Throwable t) {
	}

	private void initialize() {
        try {
            // These calls configure the page through FormsMainPanel before the content is added.
            setName("Personalienerfassung");
            setHeaderVisible(false);
            setTitle("Dati generali");
            setFormTitle("dati_personali");
            setHelpText("Note");
            setFooterText("NotaGenerali");
            this.add(getDialogPanel(), java.awt.BorderLayout.CENTER);
        } catch (java.lang.Throwable e) {
            handleError(e);
        }
		// The remaining steps sit outside the try, so an exception here propagates out of the
		// constructor instead of reaching handleError. The combo is the same instance already
		// placed in the layout, and it receives the year 2011 for its items.
		ComboUtilities.addResourceItems(getGemeindeComboBox(), 2011);
		getDatiComunioneLabel().setFont(FontTheme.getBoldFont());
		// alDatumLabel is assigned only inside getPersonalienPage, which ran through
		// getDialogPanel above. Moving this line before the add call would make it dereference
		// null.
		alDatumLabel.setFont(FontTheme.getBoldFont());
		getRueckfragenInfoButton().setActionCommand("INFO_PROCURA");
		// addActionListener accepts this panel as the listener. The command string set just above
		// is the one executeCommand checks for.
		getRueckfragenInfoButton().addActionListener(this);
    }

	@Override
	public void executeCommand(Component source, String command,
			Object parameter) {
		// The command must not be null, because equals is called on it. Any command other than
		// INFO_PROCURA is passed unchanged to the superclass.
		if (command.equals("INFO_PROCURA")) {
			// The dialog is given the frame returned by getParentFrame as its owner and is then
			// shown.
			TIInfoProcuraDialog dlg = new TIInfoProcuraDialog(getParentFrame());
			dlg.setVisible(true);
		} else {
			super.executeCommand(source, command, parameter);
		}
	}

	private IFTextField getDenominazione1Field() {
		if (denominazione1Field == null) {
			// Unlike the older getters, this one and the three below have no try block and set no
			// component name. Their exceptions reach the caller, getAdressPanel.
			denominazione1Field = new IFTextField();
			denominazione1Field.setUpdateMode(6);
			denominazione1Field.setModelId("F201_Denominazione1");
			denominazione1Field.setMandatory(true);
		}
		return denominazione1Field;
	}

	private IFTextField getDenominazione2Field() {
		if (denominazione2Field == null) {
			denominazione2Field = new IFTextField();
			denominazione2Field.setModelId("F201_Denominazione2");
			denominazione2Field.setUpdateMode(6);
		}
		return denominazione2Field;
	}

	private IFTextField getRappresentanteField() {
		if (rappresentanteField == null) {
			rappresentanteField = new IFTextField();
			rappresentanteField.setUpdateMode(6);
			rappresentanteField.setModelId("Rappresentante");
		}
		return rappresentanteField;
	}

	private IFAutoCompleteField getOrtField() {
		if (ortField == null) {
			// Placed in row 5 of the address panel beside the CAP field. It is one of the
			// mandatory components.
			ortField = new IFAutoCompleteField();
			ortField.setColumns(20);
			ortField.setUpdateMode(6);
			ortField.setModelId("Ort");
			// The field receives a classpath-style resource path as its list of known entries.
			ortField.setKnownEntryList("/config/gemeindenCH2011.txt");
			ortField.setMandatory(true);
		}
		return ortField;
	}

	private IFTextField getLuogoDatumField() {
		if (luogoDatumField == null) {
			luogoDatumField = new IFTextField();
			// The name "Rueckfragen" is the same one getRueckfragenField gives the contact field.
			luogoDatumField.setName("Rueckfragen");
			luogoDatumField
					.setMinimumSize(new java.awt.Dimension(100, 19));
			luogoDatumField.setColumns(30);
			luogoDatumField.setModelId("F204_LuogoData");
			// Uses update mode 3, as the municipality combo does, while the other text fields use
			// 6.
			luogoDatumField.setUpdateMode(3);
			luogoDatumField
					.setPreferredSize(new java.awt.Dimension(100, 19));
		}
		return luogoDatumField;
	}

	private JPanel getLuogoDatumPanel() {
		if (luogoDatumPanel == null) {
			// Two cells in one row: the label in column 0 with a 4-pixel right gap, and the field
			// in column 1. The field fills horizontally and has weightx 1, so it takes any width
			// the panel gains beyond its preferred size.
			GridBagConstraints gridBagConstraintsDateTextField = new GridBagConstraints();
			gridBagConstraintsDateTextField.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsDateTextField.gridy = 0;
			gridBagConstraintsDateTextField.gridx = 1;
			gridBagConstraintsDateTextField.weightx = 1.0;
			gridBagConstraintsDateTextField.anchor = GridBagConstraints.WEST;
			gridBagConstraintsDateTextField.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraintLabel = new GridBagConstraints();
			gridBagConstraintLabel.insets = new Insets(0, 0, 0, 4);
			gridBagConstraintLabel.gridx = 0;
			gridBagConstraintLabel.anchor = GridBagConstraints.WEST;
			gridBagConstraintLabel.gridy = 0;
			luogoDatumLabel = new JLabel();
			luogoDatumLabel.setText("Luogo e data:");
			luogoDatumPanel = new JPanel();
			luogoDatumPanel.setLayout(new GridBagLayout());
			luogoDatumPanel.add(luogoDatumLabel, gridBagConstraintLabel);
			luogoDatumPanel.add(getLuogoDatumField(),
					gridBagConstraintsDateTextField);
		}
		return luogoDatumPanel;
	}

	@Override
	public void onModelChanged() {
		// A fresh TIRegnumParser replaces the field's parser on every model change. getRegNumField
		// returns the field already in the layout, or creates it if the page has not been built
		// yet.
		getRegNumField().setValueParser(new TIRegnumParser());
	}

}
