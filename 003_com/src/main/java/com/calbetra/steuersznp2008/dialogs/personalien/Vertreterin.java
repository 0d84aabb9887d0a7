/*
 * Builds a form panel for entering one contact's data: company, Sachbearbeiter name, street and
 * house number, postcode and town, and business phone, with each text field bound to a model key
 * such as X_VFIRMA. Lazy getters create each widget on first call, and initialize arranges them in
 * a grid and registers this panel as listener on six fields and three buttons. Any value change
 * reruns a rule that makes those six fields mandatory together once one of them is filled;
 * validateMandatory enforces the same rule. executeCommand copies stored preference defaults into
 * the model or clears the seven keys, using the preferences that refreshTakeOverState loads on
 * every model change.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Vertreterdaten
 * Erfassen der Vertreterdaten
 */
public class Vertreterin extends FormMainPanel implements InputValueListener {
	private IFTextField firmaField = null;
	private IFTextField hausNrField = null;
	private JLabel firmaLabel = null;
	private JLabel sachbearbeiterLabel = null;
	private JLabel strasseLabel = null;
	private JLabel plzOrtLabel = null;
	private JPanel plzOrtPanel = null;
	private JPanel strassePanel = null;
	private JPanel contentPane = null;
	private IFTextField plzField = null;
	private IFTextField strasseField = null;
	private IFTextField wohnortField = null;
	private IFTextField vNameField = null;
	private JLabel telefonLabel = null;
	private IFTextField telefonGField = null;
	private JButton takeOverButton = null;
	private JButton deleteButton = null;
	private JPanel buttonPanel = null;
	private JPanel spacerPanel = null;
	/**
	 * Stays null until refreshTakeOverState runs, which happens from onModelChanged; the take-over
	 * branch of executeCommand reads it.
	 */
	IFPreferencesModel preferences = null;
	private JButton prefsButton = null;
	/**
	 * This is the default constructor
	 */
	public Vertreterin() {
		super();
		// Runs after super() so the base panel exists before the content grid is added to it.
		initialize();
	}


	/**
	 * This method initializes firmaField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getFirmaField() {
		if (firmaField == null) {
			firmaField = new IFTextField();
			firmaField.setName("Firma");
			firmaField.setUpdateMode(6);
			// The model id ties the field to a model key; the same seven keys are read from
			// preferences and written in executeCommand, so renaming one here needs the same
			// change there.
			firmaField.setModelId("X_VFIRMA");
		}
		return firmaField;
	}

	/**
	 * This method initializes hausNrField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getHausNrField() {
		if (hausNrField == null) {
			hausNrField = new IFTextField();
			hausNrField.setName("HausNr");
			hausNrField.setUpdateMode(6);
			hausNrField.setModelId("X_VNUMMER");
			// Five columns give the house number a narrow preferred width; in the street panel it
			// gets no extra width.
			hausNrField.setColumns(5);
		}
		return hausNrField;
	}

	/**
	 * This method initializes firmaLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFirmaLabel() {
		if (firmaLabel == null) {
			firmaLabel = new JLabel();
			firmaLabel.setName("JLabel");
			firmaLabel.setText("Firma");
		}
		return firmaLabel;
	}

	/**
	 * This method initializes sachbearbeiterLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSachbearbeiterLabel() {
		if (sachbearbeiterLabel == null) {
			sachbearbeiterLabel = new JLabel();
			sachbearbeiterLabel.setName("JLabel1");
			sachbearbeiterLabel.setText("Sachbearbeiter");
		}
		return sachbearbeiterLabel;
	}

	/**
	 * This method initializes strasseLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStrasseLabel() {
		if (strasseLabel == null) {
			strasseLabel = new JLabel();
			strasseLabel.setName("JLabel2");
			strasseLabel.setText("Strasse / Nr.");
		}
		return strasseLabel;
	}

	/**
	 * This method initializes plzOrtLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPlzOrtLabel() {
		if (plzOrtLabel == null) {
			plzOrtLabel = new JLabel();
			plzOrtLabel.setName("JLabel3");
			plzOrtLabel.setText("PLZ / Ort");
		}
		return plzOrtLabel;
	}

	/**
	 * This method initializes telefonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTelefonLabel() {
		if (telefonLabel == null) {
			telefonLabel = new JLabel();
			telefonLabel.setName("JLabel7");
			telefonLabel.setText("Telefon Gesch\u00e4ft");
		}
		return telefonLabel;
	}


	/**
	 * This method initializes plzOrtPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPlzOrtPanel() {
		if (plzOrtPanel == null) {
			plzOrtPanel = new JPanel();
			plzOrtPanel.setName("JPanel");
			plzOrtPanel.setLayout(new GridBagLayout());
			// PLZ sits in column 0 without weight and with a 2-pixel right gap, while the town
			// field in column 1 gets weightx 1 and takes all remaining width.
			GridBagConstraints gbcc2 = new GridBagConstraints();
			gbcc2.fill = GridBagConstraints.HORIZONTAL;
			gbcc2.gridx = 1;
			gbcc2.gridy = 0;
			gbcc2.weightx = 1.0;
			gbcc2.gridwidth = 1;
			GridBagConstraints gbcc1 = new GridBagConstraints();
			gbcc1.fill = GridBagConstraints.HORIZONTAL;
			gbcc1.gridwidth = 1;
			gbcc1.gridx = 0;
			gbcc1.gridy = 0;
			gbcc1.insets = new Insets(0, 0, 0, 2);
			plzOrtPanel.add(getPlzField(), gbcc1);
			plzOrtPanel.add(getWohnortField(), gbcc2);
		}
		return plzOrtPanel;
	}

	/**
	 * This method initializes strassePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStrassePanel() {
		if (strassePanel == null) {
			strassePanel = new JPanel();
			strassePanel.setName("JPanel1");
			strassePanel.setLayout(new GridBagLayout());
			// Here the street field in column 0 carries weightx 1 and stretches, and the house
			// number at gridx 3 keeps its preferred width; columns 1 and 2 hold nothing and take
			// no space.
			GridBagConstraints gbcc2 = new GridBagConstraints();
			gbcc2.fill = GridBagConstraints.HORIZONTAL;
			gbcc2.gridy = 0;
			gbcc2.gridx = 3;
			GridBagConstraints gbcc1 = new GridBagConstraints();
			gbcc1.fill = GridBagConstraints.HORIZONTAL;
			gbcc1.gridx = 0;
			gbcc1.gridy = 0;
			gbcc1.weightx = 1.0;
			gbcc1.insets = new Insets(0, 0, 0, 2);
			strassePanel.add(getStrasseField(), gbcc1);
			strassePanel.add(getHausNrField(), gbcc2);
		}
		return strassePanel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// Places the button panel in column 1 of row 6, below the phone row, so the buttons
			// align with the input fields rather than the labels.
			GridBagConstraints gbcc17 = new GridBagConstraints();
			gbcc17.gridx = 1;
			gbcc17.fill = GridBagConstraints.HORIZONTAL;
			gbcc17.gridy = 6;
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gbcc0 = new GridBagConstraints();
			// Labels occupy column 0, rows 1 to 5, with a 12-pixel right inset separating them
			// from the fields; row 0 holds no component.
			gbcc0.gridx = 0;
			gbcc0.gridy = 1;
			gbcc0.fill = GridBagConstraints.HORIZONTAL;
			gbcc0.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gbcc01 = new GridBagConstraints();
			gbcc01.gridx = 0;
			gbcc01.gridy = 2;
			gbcc01.fill = GridBagConstraints.HORIZONTAL;
			gbcc01.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gbcc02 = new GridBagConstraints();
			gbcc02.gridx = 0;
			gbcc02.gridy = 3;
			gbcc02.fill = GridBagConstraints.HORIZONTAL;
			gbcc02.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gbcc03 = new GridBagConstraints();
			gbcc03.gridx = 0;
			gbcc03.gridy = 4;
			gbcc03.fill = GridBagConstraints.HORIZONTAL;
			gbcc03.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gbcc05 = new GridBagConstraints();
			gbcc05.gridx = 1;
			gbcc05.gridy = 1;
			gbcc05.fill = GridBagConstraints.HORIZONTAL;
			gbcc05.weightx = 1.0;
			gbcc05.gridwidth = 1;
			gbcc05.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gbcc = new GridBagConstraints();
			gbcc.gridx = 1;
			gbcc.gridy = 2;
			gbcc.fill = GridBagConstraints.HORIZONTAL;
			gbcc.weightx = 1.0;
			// The Sachbearbeiter name field spans two columns, unlike the company field above it,
			// which spans one.
			gbcc.gridwidth = 2;
			gbcc.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gbcc4 = new GridBagConstraints();
			gbcc4.gridx = 1;
			gbcc4.gridy = 3;
			gbcc4.fill = GridBagConstraints.BOTH;
			gbcc4.anchor = GridBagConstraints.WEST;
			gbcc4.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gbcc6 = new GridBagConstraints();
			gbcc6.gridx = 1;
			gbcc6.gridy = 4;
			gbcc6.fill = GridBagConstraints.BOTH;
			gbcc6.anchor = GridBagConstraints.WEST;
			gbcc6.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gbcc3 = new GridBagConstraints();
			gbcc3.gridx = 0;
			gbcc3.gridy = 5;
			gbcc3.fill = GridBagConstraints.HORIZONTAL;
			gbcc3.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints gbcc11 = new GridBagConstraints();
			gbcc11.gridx = 1;
			gbcc11.gridy = 5;
			gbcc11.fill = GridBagConstraints.HORIZONTAL;
			gbcc11.weightx = 1.0;
			// The phone field spans three columns and has no bottom inset, being the last input
			// row.
			gbcc11.gridwidth = 3;
			gbcc11.insets = new Insets(0, 0, 0, 0);
			contentPane.add(getFirmaLabel(), gbcc0);
			contentPane.add(getSachbearbeiterLabel(), gbcc01);
			contentPane.add(getStrasseLabel(), gbcc02);
			contentPane.add(getPlzOrtLabel(), gbcc03);
			contentPane.add(getFirmaField(), gbcc05);
			contentPane.add(getVNameField(), gbcc);
			contentPane.add(getStrassePanel(), gbcc4);
			contentPane.add(getPlzOrtPanel(), gbcc6);
			contentPane.add(getTelefonLabel(), gbcc3);
			contentPane.add(getTelefonGField(), gbcc11);
			contentPane.add(getButtonPanel(), gbcc17);
		}
		return contentPane;
	}


	/**
	 * This method initializes plzField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPlzField() {
		if (plzField == null) {
			plzField = new IFTextField();
			plzField.setName("Plz");
			plzField.setUpdateMode(6);
			plzField.setModelId("X_VPLZ");
			plzField.setColumns(5);
		}
		return plzField;
	}

	/**
	 * This method initializes strasseField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getStrasseField() {
		if (strasseField == null) {
			strasseField = new IFTextField();
			strasseField.setName("Strasse");
			strasseField.setUpdateMode(6);
			strasseField.setModelId("X_VSTRASSE");
			strasseField.setColumns(5);
		}
		return strasseField;
	}

	/**
	 * This method initializes telefonGField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getTelefonGField() {
		if (telefonGField == null) {
			telefonGField = new IFTextField();
			telefonGField.setName("TelefonG");
			telefonGField.setUpdateMode(6);
			telefonGField.setModelId("X_VTELG");
		}
		return telefonGField;
	}

	/**
	 * This method initializes vNameField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getVNameField() {
		if (vNameField == null) {
			vNameField = new IFTextField();
			vNameField.setName("VName");
			vNameField.setUpdateMode(6);
			vNameField.setModelId("X_VNAME");
		}
		return vNameField;
	}

	/**
	 * This method initializes wohnortField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getWohnortField() {
		if (wohnortField == null) {
			wohnortField = new IFTextField();
			wohnortField.setName("Wohnort");
			wohnortField.setUpdateMode(6);
			wohnortField.setModelId("X_VORT");
		}
		return wohnortField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setTitle("Vertretung");
        this.setName("Vertreterin");
        this.setDescription("Vertreterin / Vertreter");
        // Fixes the panel at 509 by 184 pixels and turns scrolling off, so the grid must fit that
        // size.
        this.setSize(509, 184);
        this.setScrollable(false);
        this.add(getContentPane(), BorderLayout.CENTER);
        
        //register listener
        getFirmaField().addInputValueListener(this);
        // Only six fields are registered; the Sachbearbeiter name field is not, so editing the
        // name alone does not rerun updateMandatory.
        getStrasseField().addInputValueListener(this);
        getHausNrField().addInputValueListener(this);
        getPlzField().addInputValueListener(this);
        getWohnortField().addInputValueListener(this);
        getTelefonGField().addInputValueListener(this);
        // Each button's action command matches a branch of executeCommand: take-over, delete, or
        // the PREFS pass-through.
        getTakeOverButton().addActionListener(this);
        getDeleteButton().addActionListener(this);
        getPrefsButton().addActionListener(this);
      
	}
	
	/**
	 * Loads the preferences from the model's application and enables take-over only when a
	 * non-empty X_VNAME is stored. For example, stored defaults with a company but an empty name
	 * leave the button disabled, even though executeCommand would accept company-only defaults.
	 */
	public void refreshTakeOverState() {
		preferences = this.getModel().getApplication().getPreferences();
        if(preferences.getString("X_VNAME","").equals("")) {
        	getTakeOverButton().setEnabled(false);
        } else {
        	getTakeOverButton().setEnabled(true);
        }
	}
	
	/**
	 * If none of the six fields holds a value, valid stays true and the superclass decides.
	 * Otherwise every empty one is appended to the message: with only PLZ filled, the alert lists
	 * Firma, Strasse, Strassennummer, Ort and Telefon Geschäft. The Sachbearbeiter name is never
	 * checked here.
	 */
	public boolean validateMandatory() {
	    boolean valid = true;
	    String v = "Folgende Felder sind noch zwingend auszuf\u00fcllen:";
	    if(	getFirmaField().getValue() != null || 
	    	getStrasseField().getValue() != null ||
	    	getHausNrField().getValue() != null ||
	    	getPlzField().getValue() != null ||
	    	getWohnortField().getValue() != null ||
	    	getTelefonGField().getValue() != null ) {
		    if(getFirmaField().getValue() == null) {
		        valid = false;
		        v += "\n -  Firma";
		    }
		    if(getStrasseField().getValue() == null) {
		        valid = false;
		        v += "\n -  Strasse ";
		    }
		    if(getHausNrField().getValue() == null) {
		        valid = false;
		        v += "\n -  Strassennummer ";
		    }
		    if(getPlzField().getValue() == null) {
		        valid = false;
		        v += "\n -  Postleitzahl";
		    }
		    if(getWohnortField().getValue() == null) {
		        valid = false;
		        v += "\n -  Ort ";
		    }
		    if(getTelefonGField().getValue() == null) {
		        valid = false;
		        v += "\n -  Telefon Gesch\u00e4ft ";
		    }
	    	
	    }
	    // On failure the alert is shown and false is returned without calling the superclass
	    // check; super.validateMandatory only runs when this group passes.
	    if(!valid) {
	    	Alert.showInfo(this, v);
	    	return valid;
	    } else {
	    	return super.validateMandatory();
	    }
	}
	
	/**
	 * Updates the mandatory state of each field.
	 */
	private void updateMandatory()
	{
	    // Uses the same six-field condition as validateMandatory, so the mandatory marking and the
	    // validation agree; a change to one must be mirrored in the other.
	    boolean mandatory =
	    	getFirmaField().getValue() != null ||
	    	getStrasseField().getValue() != null ||
	    	getHausNrField().getValue() != null ||
			getPlzField().getValue() != null ||
			getWohnortField().getValue() != null ||
			getTelefonGField().getValue() != null;

	    // Every field gets the same flag, so clearing the last filled field drops the mandatory
	    // state from all six at once.
	    getFirmaField().setMandatory(mandatory);
	    getStrasseField().setMandatory(mandatory);
	    getHausNrField().setMandatory(mandatory);
	    getPlzField().setMandatory(mandatory);
	    getWohnortField().setMandatory(mandatory);
	    getTelefonGField().setMandatory(mandatory);
	}

	public void inputValueChanged(InputValueEvent evt)
	{
	    // Reevaluates the group rule on every value change in any of the six registered fields.
	    updateMandatory();
	}

	/**
	 * This method initializes takeOverButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getTakeOverButton() {
		if (takeOverButton == null) {
			takeOverButton = new JButton();
			// This action command string is compared literally in executeCommand.
			takeOverButton.setActionCommand("VertreterUebernehmen");
			takeOverButton.setText("Vertreterdaten \u00fcbernehmen");
		}
		return takeOverButton;
	}

	public void executeCommand(Component source, String ac, Object arg) {
		// Concatenates the seven stored values with empty-string defaults; if the result is empty,
		// nothing is stored and the model is left untouched.
		if(ac.equals("VertreterUebernehmen")) {
			if((new StringBuffer(String.valueOf(preferences.getString("X_VFIRMA",""))).
				append(preferences.getString("X_VNAME","")).
				append(preferences.getString("X_VTELG","")).
				append(preferences.getString("X_VSTRASSE","")).
				append(preferences.getString("X_VNUMMER","")).
				append(preferences.getString("X_VPLZ","")).
				append(preferences.getString("X_VORT",""))).toString().equals("")) {
				return;
			}
			// The reads pass null as the default, so a key with no stored value yields null. Since
			// every key is written, current entries are overwritten: with only X_VFIRMA stored,
			// the model gets that company and the other six keys are set to null.
			getModel().setValue("X_VFIRMA", preferences.getString("X_VFIRMA",null));
			getModel().setValue("X_VNAME", preferences.getString("X_VNAME",null));
			getModel().setValue("X_VTELG", preferences.getString("X_VTELG",null));
			getModel().setValue("X_VSTRASSE", preferences.getString("X_VSTRASSE",null));
			getModel().setValue("X_VNUMMER", preferences.getString("X_VNUMMER",null));
			getModel().setValue("X_VPLZ", preferences.getString("X_VPLZ",null));
			getModel().setValue("X_VORT", preferences.getString("X_VORT",null));
		} else if(ac.equals("VertreterLoeschen")) {
			getModel().setValue("X_VFIRMA", null);
			getModel().setValue("X_VNAME", null);
			getModel().setValue("X_VTELG", null);
			getModel().setValue("X_VSTRASSE", null);
			getModel().setValue("X_VNUMMER", null);
			getModel().setValue("X_VPLZ", null);
			getModel().setValue("X_VORT", null);
		} else {
			// For PREFS, arg is replaced by the panel name set in initialize before delegating;
			// every other unknown command reaches the superclass with its arg unchanged.
			if ("PREFS".equals(ac))
			    arg = "Vertreterin";
			super.executeCommand(source, ac, arg);
		}
	}

	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("Vertreterdaten l\u00f6schen");
			// Must equal the delete branch's string in executeCommand.
			deleteButton.setActionCommand("VertreterLoeschen");
			deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return deleteButton;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraintsPrefsButton = new GridBagConstraints();
			gridBagConstraintsPrefsButton.gridx = 0;
			// The prefs button sits in row 1 under the take-over button, with a 10-pixel top gap,
			// and fills its column horizontally.
			gridBagConstraintsPrefsButton.insets = new Insets(10, 0, 0, 0);
			gridBagConstraintsPrefsButton.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsPrefsButton.gridy = 1;
			GridBagConstraints gridBagConstraintsSpacer = new GridBagConstraints();
			gridBagConstraintsSpacer.gridx = 1;
			gridBagConstraintsSpacer.fill = GridBagConstraints.HORIZONTAL;
			// The empty spacer in column 1 takes all extra width, pushing the delete button in
			// column 2 to the right edge while take-over stays at the left.
			gridBagConstraintsSpacer.weightx = 1.0D;
			gridBagConstraintsSpacer.gridy = 0;
			GridBagConstraints gridBagConstraintsDeleteButton = new GridBagConstraints();
			gridBagConstraintsDeleteButton.gridy = 0;
			gridBagConstraintsDeleteButton.anchor = GridBagConstraints.EAST;
			gridBagConstraintsDeleteButton.gridx = 2;
			GridBagConstraints gridBagConstraintsTakeOverButton = new GridBagConstraints();
			gridBagConstraintsTakeOverButton.gridy = 0;
			gridBagConstraintsTakeOverButton.gridx = 0;
			gridBagConstraintsTakeOverButton.anchor = GridBagConstraints.WEST;
			gridBagConstraintsTakeOverButton.fill = GridBagConstraints.NONE;
			gridBagConstraintsTakeOverButton.insets = new Insets(0, 0, 0, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getTakeOverButton(), gridBagConstraintsTakeOverButton);
			buttonPanel.add(getDeleteButton(), gridBagConstraintsDeleteButton);
			buttonPanel.add(getSpacerPanel(), gridBagConstraintsSpacer);
			buttonPanel.add(getPrefsButton(), gridBagConstraintsPrefsButton);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}


	/**
	 * This method initializes prefsButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getPrefsButton() {
		if (prefsButton == null) {
			prefsButton = new JButton();
			prefsButton.setText("Standard-Vertreterdaten erfassen");
			// This command is forwarded to the superclass with the panel name as its argument.
			prefsButton.setActionCommand("PREFS");
		}
		return prefsButton;
	}

	/**
	 * Calls the superclass first, then reloads the preferences and the take-over state, so the
	 * button and the preferences field follow the current model's application.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		refreshTakeOverState();
	}
}
