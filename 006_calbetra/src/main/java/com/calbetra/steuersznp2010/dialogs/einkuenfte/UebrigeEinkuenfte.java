/*
 * Shows the remaining income lines of the return in one grid: a housing-right amount with a combo
 * beside its label, income from undistributed inheritances, lottery winnings and further income.
 * Each amount field and the combo is tied to a model key through setModelId. Two buttons carry
 * action commands that handleCommand turns into sub-dialogs working on this dialog's model, and
 * two info buttons hold explanatory texts. initialize builds the layout, registers the dialog on
 * the buttons and fills the combo; loadData only hands the model to a marital-data helper.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.dialogs.wertschriften.Lotterie;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each component is created on the first call of its getter and kept in a field, so every later
 * call returns the same instance.
 */
public class UebrigeEinkuenfte extends FormDialog {

    private JLabel weitereLabel = null;
    private JLabel erbschaftLabel = null;
    private JLabel lottoLabel = null;
    /**
     * The four amount fields are tied to model keys; the lottery and further-income fields are not
     * editable here.
     */
    private IFIntegerField lottoField = null;
    private IFIntegerField weitereField = null;
    private IFIntegerField weitereErbschaftField = null;
    private IFDialogButton weiterZoomButton = null;
    private JLabel eigennutzungLabel = null;
	private IFInfoButton eigennutzungInfoButton = null;
	private IFIntegerField wohnrechtField = null;
	private JPanel mainPanel = null;
	private JPanel eigennutzungPanel = null;
    private IFComboBox wohnrechtCombo = null;
	private IFDialogButton unterhaltZoomButton = null;

    private JPanel erbschaftPanel = null;

    private IFInfoButton liegenschaftInfoButton = null;

    /**
     * This is the default constructor
     */
    public UebrigeEinkuenfte() {
        super();
    
        initialize();
    }

    /**
     * This info button has the same component name as liegenschaftInfoButton, so the name alone
     * does not tell the two apart.
     */
    private IFInfoButton getEigennutzungInfoButton() {
	if (eigennutzungInfoButton == null) {
	    eigennutzungInfoButton = new IFInfoButton();
	    eigennutzungInfoButton.setName("IFDialogButton");
	    eigennutzungInfoButton.setInfoText("Hier ist der Eigennutzungswert des erhaltenen resp. erworbenen Wohnrechts einzusetzen.");
	}
	return eigennutzungInfoButton;
    }

    private JLabel getEigennutzungLabel() {
	if (eigennutzungLabel == null) {
	    eigennutzungLabel = new JLabel();
	    eigennutzungLabel.setName("JLabel");
	    eigennutzungLabel.setText("Eigennutzungswert des Wohnrechtsberechtigten");
	}
	return eigennutzungLabel;
    }

    /**
     * This method initializes weitereLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getWeitereLabel() {
        if (weitereLabel == null) {
            weitereLabel = new JLabel();
            weitereLabel.setName("JLabel2");
            weitereLabel.setText("Weitere Einkünfte und Gewinne, Genossennutzen etc.");
        }
        return weitereLabel;
    }

    /**
     * This method initializes erbschaftLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getErbschaftLabel() {
        if (erbschaftLabel == null) {
            erbschaftLabel = new JLabel();
            erbschaftLabel.setName("JLabel3");
            erbschaftLabel.setText("Einkommen aus unverteilten Erbschaften");
        }
        return erbschaftLabel;
    }

    /**
     * This method initializes lottoLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getLottoLabel() {
        if (lottoLabel == null) {
            lottoLabel = new JLabel();
            lottoLabel.setName("JLabel8");
            lottoLabel.setText("Lotto- und Totogewinne");
        }
        return lottoLabel;
    }

    /**
     * This method initializes mainPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getMainPanel() {
        // Main grid: column 0 holds labels or label panels with weight 1, column 3 the amount
        // fields and column 4 the zoom buttons. Only rows 0, 3, 4 and 11 are used; GridBagLayout
        // gives empty rows no height, so the jump to row 11 adds no space.
        if (mainPanel == null) {
            GridBagConstraints erbschaftPanelGridBagConstraints = new GridBagConstraints();
            erbschaftPanelGridBagConstraints.gridx = 0;
            erbschaftPanelGridBagConstraints.fill = GridBagConstraints.BOTH;
            erbschaftPanelGridBagConstraints.gridy = 3;
            GridBagConstraints unterhaltZoomButtonGridBagConstraints = new GridBagConstraints();
            unterhaltZoomButtonGridBagConstraints.gridx = 4;
            unterhaltZoomButtonGridBagConstraints.insets = new Insets(0, 4, 2, 0);
            unterhaltZoomButtonGridBagConstraints.gridy = 4;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints c9 = new GridBagConstraints();
            c9.gridx = 0;
            c9.gridy = 4;
            c9.fill = GridBagConstraints.HORIZONTAL;
            c9.anchor = GridBagConstraints.WEST;
            c9.weightx = 1.0;
            c9.insets = new Insets(0, 0, 2, 6);
            // mainPanel is already assigned above, so this call returns it instead of building the
            // panel again.
            getMainPanel().add(getLottoLabel(), c9);
            
            GridBagConstraints c8 = new GridBagConstraints();
            c8.gridx = 0;
            c8.gridy = 11;
            c8.fill = GridBagConstraints.HORIZONTAL;
            c8.anchor = GridBagConstraints.WEST;
            c8.weightx = 1.0;
            // The last row has no bottom inset, unlike the rows above it.
            c8.insets = new Insets(0, 0, 0, 6);
            mainPanel.add(getWeitereLabel(), c8);
            
            
            // The further-income zoom button sits right of its field in row 11.
            gridBagConstraints7.gridx = 4;
            gridBagConstraints7.gridy = 11;
            gridBagConstraints7.insets = new Insets(0, 4, 2, 0);
            
            
            
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.insets = new Insets(0, 2, 2, 0);
            
            mainPanel.add(getWeiterZoomButton(), gridBagConstraints7);
            getMainPanel().add(getWeitereErbschaftField(), gridBagConstraints6);

            GridBagConstraints c4 = new GridBagConstraints();
            c4.gridx = 3;
            c4.gridy = 4;
            c4.insets = new Insets(0, 2, 2, 0);
            getMainPanel().add(getLottoField(), c4);
            
            
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 3;
            c2.gridy = 0;
            c2.insets = new Insets(0, 2, 2, 0);
            
            GridBagConstraints c3 = new GridBagConstraints();
            c3.gridx = 3;
            c3.gridy = 11;
            c3.insets = new Insets(0, 2, 0, 0);
            
            // The housing-right panel spans two columns in row 0, so its label, info button and
            // combo all sit left of the amount field in column 3.
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
            
            mainPanel.add(getWohnrechtField(), c2);
            mainPanel.add(getWeitereField(), c3);
            mainPanel.add(getEigennutzungPanel(), gridBagConstraints11);
            mainPanel.add(getUnterhaltZoomButton(), unterhaltZoomButtonGridBagConstraints);
            mainPanel.add(getErbschaftPanel(), erbschaftPanelGridBagConstraints);

        }
        return mainPanel;
    }

	/**
	 * This method initializes lottoField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLottoField() {
		// Not editable and not opaque, so the field only shows what the model holds under its key;
		// the button beside it in row 4 opens the Lotterie dialog on the same model.
		if (lottoField == null) {
			lottoField = new IFIntegerField();
			lottoField.setName("Lottogewinn02");
			lottoField.setOpaque(false);
			lottoField.setColumns(8);
			lottoField.setUpdateMode(3);
			lottoField.setEditable(false);
			lottoField.setModelId("K2_ELOTTO02");
			lottoField.setEnabled(true);
		}
		return lottoField;
	}

	/**
	 * This method initializes weitereField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWeitereField() {
		// Also not editable; it sits beside the WEITERE button in row 11, which opens
		// UebrigeEinkuenfteZoomWeitere on the same model.
		if (weitereField == null) {
			weitereField = new IFIntegerField();
			weitereField.setName("Weitere02");
			weitereField.setUpdateMode(3);
			weitereField.setEditable(false);
			weitereField.setColumns(8);
			weitereField.setModelId("K2_WeitereEinkuenfte02");
		}
		return weitereField;
	}

    /**
     * This method initializes weitereErbschaftField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getWeitereErbschaftField() {
        // The only field here that sets a minimum: -2147483648.0 is the lower bound of int, so
        // negative inheritance income can be entered.
        if (weitereErbschaftField == null) {
            weitereErbschaftField = new IFIntegerField();
            weitereErbschaftField.setName("WeitereEink02");
            weitereErbschaftField.setUpdateMode(3);
            weitereErbschaftField.setModelId("K2_EinkommenUnverteilteErbschaften");
            weitereErbschaftField.setColumns(8);
            weitereErbschaftField.setMinimumValue(-2147483648.0);
        }
        return weitereErbschaftField;
    }

    /**
     * This method initializes weiterZoomButton	
     * 	
     * @return com.calbetra.swing.IFDialogButton	
     */
    private IFDialogButton getWeiterZoomButton() {
        // Empty text and zero margin keep the button compact; its command string WEITERE must
        // match the check in handleCommand.
        if (weiterZoomButton == null) {
            weiterZoomButton = new IFDialogButton();
            weiterZoomButton.setName("WeiterZoomButton");
            weiterZoomButton.setText("");
            weiterZoomButton.setMargin(new Insets(0, 0, 0, 0));
            weiterZoomButton.setActionCommand("WEITERE");
            weiterZoomButton.setDefaultCapable(false);
        }
        return weiterZoomButton;
    }

	/**
	 * This method initializes wohnrechtField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWohnrechtField() {
		// Editable amount for the housing right; the combo tied to a separate key sits to its left
		// in the same row.
		if (wohnrechtField == null) {
			wohnrechtField = new IFIntegerField();
			wohnrechtField.setName("Wohnrecht02");
			wohnrechtField.setUpdateMode(3);
			wohnrechtField.setModelId("K2_WohnrechtNehmerKanton02");
			wohnrechtField.setColumns(8);
		}
		return wohnrechtField;
	}

    private void initialize() {
        setNotesCategory("Hauptnotizen");
        setNoteKey("NotizUebrigeEinkuenfte");
        setHelpTopic("berechnung_des_einkommens_zulagen");
        setName("UebrigeEinkuenfte");
        setPrintEnabled(false);
        setSize(676, 306);
        add(getMainPanel(), java.awt.BorderLayout.CENTER);
        setDialogTitle("Übrige Einkünfte und Gewinne");
        
        getWeiterZoomButton().setDefaultCapable(false);
        // The dialog itself is registered as action listener on both buttons; the commands they
        // carry are told apart in handleCommand.
        getWeiterZoomButton().addActionListener(this);
        
        getUnterhaltZoomButton().setDefaultCapable(false);
        getUnterhaltZoomButton().addActionListener(this);
        
        // Fills the housing-right combo's options once, when the dialog is constructed.
        ComboUtilities.fillUsufructCombo(getWohnrechtCombo());
    }
    
	/**
	 * Passes the dialog's model to DialogUtilities.loadMaritalData; no field is set here directly.
	 */
	public void loadData() {
        DialogUtilities.loadMaritalData(getModel());
    }

    /* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#handleCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void handleCommand(Component source, String command, Object param) {
        // WEITERE and LOTTO each create a new sub-dialog over the parent window, give it this
        // dialog's model through setModel2 and show it. Every other command is passed on to
        // FormDialog.
        if (command.equals("WEITERE")) {
            IFDialog dialog = DialogFactory.createDialog(new UebrigeEinkuenfteZoomWeitere(), getParentWindow());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            
        } else if (command.equals("LOTTO")) {
        	IFDialog dialog = DialogFactory.createDialog(new Lotterie(), getParentWindow());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else {
        	super.handleCommand(source, command, param);
        }
		
    }

    /**
     * This method initializes eigennutzungPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getEigennutzungPanel() {
        // The label takes the spare width and stays left, the info button keeps a 6-pixel gap on
        // both sides, and the combo keeps its preferred size at the right edge.
        if (eigennutzungPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            eigennutzungPanel = new JPanel();
            eigennutzungPanel.setLayout(new GridBagLayout());
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new Insets(0, 6, 0, 6);
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 0.0;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            eigennutzungPanel.add(getEigennutzungInfoButton(), gridBagConstraints4);
            eigennutzungPanel.add(getWohnrechtCombo(), gridBagConstraints3);
            eigennutzungPanel.add(getEigennutzungLabel(), gridBagConstraints2);
        }
        return eigennutzungPanel;
    }

    /**
     * This method initializes WohnrechtCombo	
     * 	
     * @return IFComboBox	
     */
    private IFComboBox getWohnrechtCombo() {
        // Tied to its own model key, separate from the amount in wohnrechtField; its options are
        // filled in initialize.
        if (wohnrechtCombo == null) {
            wohnrechtCombo = new IFComboBox();
            wohnrechtCombo.setModelId("K2_WohnrechtNehmerZuschlag");
            wohnrechtCombo.setUpdateMode(3);
        }
        return wohnrechtCombo;
    }

	/**
	 * This method initializes UnterhaltZoomButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getUnterhaltZoomButton() {
		// Sends LOTTO, which handleCommand maps to the Lotterie dialog; it is placed in row 4 next
		// to the lottery field.
		if (unterhaltZoomButton == null) {
		    unterhaltZoomButton = new IFDialogButton();
			unterhaltZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			unterhaltZoomButton.setActionCommand("LOTTO");
			unterhaltZoomButton.setMargin(new Insets(0, 0, 0, 0));
			unterhaltZoomButton.setDefaultCapable(false);
			unterhaltZoomButton.setName("UnterhaltZoomButton");
		}
		return unterhaltZoomButton;
	}

    /**
     * This method initializes erbschaftPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getErbschaftPanel() {
        // A label with weight 1 and an info button to its right; the matching amount field is
        // added to the main grid at row 3, column 3.
        if (erbschaftPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 6, 0, 6);
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 6);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            erbschaftPanel = new JPanel();
            erbschaftPanel.setLayout(new GridBagLayout());
            erbschaftPanel.add(getErbschaftLabel(), gridBagConstraints3);
            erbschaftPanel.add(getLiegenschaftInfoButton(), gridBagConstraints5);
        }
        return erbschaftPanel;
    }

    /**
     * This method initializes liegenschaftInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getLiegenschaftInfoButton() {
	// Its text refers the user to the property dialog for values and mortgage debts.
	if (liegenschaftInfoButton == null) {
	    liegenschaftInfoButton = new IFInfoButton();
	    liegenschaftInfoButton.setName("IFDialogButton");
	    liegenschaftInfoButton.setInfoText("Liegenschaftswerte und Grundpfandschulden müssen im Liegenschaften-Dialog anteilsmässig erfasst werden.");
	}
        return liegenschaftInfoButton;
    }
}
