/*
 * Asks four yes/no questions, each as a pair of radio buttons inside a radio panel that is bound
 * to a model id, with the question labels on the left and the buttons on the right of a grid. The
 * constructor builds the whole component tree at once: initialize pulls in the content panel,
 * which creates each label, radio panel and button through lazy getters that cache their component
 * in a field. After a model is attached, afterModelSet preselects buttons from stored values.
 * validateMandatory blocks the form until every panel holds a value, and afterSave writes each
 * answer back to the model as true, false or null.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.util.Alert;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every component field starts null and is filled by its getter on first call, so code in this
 * class should reach components through the getters rather than the fields.
 */
public class ErbschaftSchenkungKollektiv extends FormsMainPanel {
    private JLabel comunioneLabel = null;
    private JLabel ereditaLabel = null;
    private JLabel donazioniLabel = null;
    private JLabel collettivoLabel = null;
    private JPanel contentPanel = null;
    private IFRadioPanel erbBeteiligungPanel = null;
    private IFRadioPanel erbschaftPanel = null;
    private IFRadioPanel kollektivPanel = null;
    private IFRadioPanel verschenktPanel = null;
    /**
     * Buttons come in si/no pairs, one pair per radio panel; afterModelSet and afterSave both
     * drive a pair together through its two getters.
     */
    private IFRadioButton kollektivNoButton = null;
    private IFRadioButton kollektivSiButton = null;
    private IFRadioButton comunEredNoButton = null;
    private IFRadioButton comunEredSiButton = null;
    private IFRadioButton donazioniNoButton = null;
    private IFRadioButton donazioniSiButton = null;
    private IFRadioButton ereditaNoButton = null;
    private IFRadioButton ereditaSiButton = null;
    
    /**
     * This is the default constructor.
     */
    public ErbschaftSchenkungKollektiv() {
        super();
        // Builds the complete component tree eagerly, so the getters used later by afterModelSet,
        // afterSave and validateMandatory return existing instances.
        initialize();
    }

    /**
     * All buttons follow the same lazy pattern: the button is created on first call, named,
     * labelled and given zero margins, and later calls return the cached instance. Any throwable
     * during setup is logged rather than rethrown, so a caller can get a partly configured button,
     * or null if construction itself failed. A partly configured button is never rebuilt, because
     * the field is already non-null.
     */
    private IFRadioButton getKollektivNoButton() {
        if (kollektivNoButton==null) {
            try {
                kollektivNoButton = new IFRadioButton();
                kollektivNoButton.setName("CollettivoNo");
                kollektivNoButton.setText("no");
                // Zero margins keep each si/no pair compact in the narrow right-hand column.
                kollektivNoButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return kollektivNoButton;
    }

    private IFRadioButton getKollektivSiButton() {
        if (kollektivSiButton==null) {
            try {
                kollektivSiButton = new IFRadioButton();
                kollektivSiButton.setName("CollettivoSi");
                kollektivSiButton.setText("si");
                kollektivSiButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return kollektivSiButton;
    }

    private IFRadioButton getComunEredNoButton() {
        if (comunEredNoButton==null) {
            try {
                comunEredNoButton = new IFRadioButton();
                comunEredNoButton.setName("ComunEredNo");
                comunEredNoButton.setText("no");
                comunEredNoButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return comunEredNoButton;
    }

    private IFRadioButton getComunEredSiButton() {
        if (comunEredSiButton==null) {
            try {
                comunEredSiButton = new IFRadioButton();
                comunEredSiButton.setName("ComunEredSi");
                comunEredSiButton.setText("si");
                comunEredSiButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return comunEredSiButton;
    }

    private IFRadioButton getDonazioniNoButton() {
        if (donazioniNoButton==null) {
            try {
                donazioniNoButton = new IFRadioButton();
                donazioniNoButton.setName("DonazioniNo");
                donazioniNoButton.setText("no");
                donazioniNoButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return donazioniNoButton;
    }

    private IFRadioButton getDonazioniSiButton() {
        if (donazioniSiButton==null) {
            try {
                donazioniSiButton = new IFRadioButton();
                donazioniSiButton.setName("DonazioniSi");
                donazioniSiButton.setText("si");
                donazioniSiButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return donazioniSiButton;
    }

    /**
     * Radio panel for the undivided-inheritance question, bound to model id F21_UE. The no button
     * goes in grid column 1 and si in column 2 of a single row, so no always sits to the left of
     * si.
     */
    private IFRadioPanel getErbBeteiligungPanel() {
        if (erbBeteiligungPanel==null) {
            try {
                erbBeteiligungPanel = new IFRadioPanel();
                erbBeteiligungPanel.setName("ErbBeteiligung");
                erbBeteiligungPanel.setValueType(0);
                erbBeteiligungPanel.setLayout(new GridBagLayout());
                erbBeteiligungPanel.setUpdateMode(3);
                erbBeteiligungPanel.setModelId("F21_UE");
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 1;
                // Calling the getter again here does not recurse: the field was assigned above, so
                // the nested call just returns the panel under construction.
                getErbBeteiligungPanel().add(getComunEredNoButton(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                getErbBeteiligungPanel().add(getComunEredSiButton(), constraints1);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return erbBeteiligungPanel;
    }

    /**
     * Same construction as the other radio panels, bound to F21_VE and holding the inheritance
     * no/si pair.
     */
    private IFRadioPanel getErbschaftPanel() {
        if (erbschaftPanel==null) {
            try {
                erbschaftPanel = new IFRadioPanel();
                erbschaftPanel.setName("Erbschaft");
                erbschaftPanel.setValueType(0);
                erbschaftPanel.setLayout(new GridBagLayout());
                erbschaftPanel.setUpdateMode(3);
                erbschaftPanel.setModelId("F21_VE");
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 1;
                getErbschaftPanel().add(getEreditaNoButton(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                getErbschaftPanel().add(getEreditaSiButton(), constraints1);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return erbschaftPanel;
    }

    private IFRadioButton getEreditaNoButton() {
        if (ereditaNoButton==null) {
            try {
                ereditaNoButton = new IFRadioButton();
                ereditaNoButton.setName("EreditaNo");
                ereditaNoButton.setText("no");
                ereditaNoButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return ereditaNoButton;
    }

    private IFRadioButton getEreditaSiButton() {
        if (ereditaSiButton==null) {
            try {
                ereditaSiButton = new IFRadioButton();
                ereditaSiButton.setName("EreditaSi");
                ereditaSiButton.setText("si");
                ereditaSiButton.setMargin(new Insets(0, 0, 0, 0));
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return ereditaSiButton;
    }

    /**
     * The Swing names JLabel, JLabel1, JLabel3 and JLabel4 given to the question labels are only
     * component names and do not follow the row order used in the content panel.
     */
    private JLabel getComunioneLabel() {
        if (comunioneLabel==null) {
            try {
                comunioneLabel = new JLabel();
                comunioneLabel.setName("JLabel");
                comunioneLabel.setText("Partecipate a una comunione ereditaria indivisa?");
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return comunioneLabel;
    }

    private JLabel getEreditaLabel() {
        if (ereditaLabel==null) {
            try {
                ereditaLabel = new JLabel();
                ereditaLabel.setName("JLabel1");
                ereditaLabel.setText("Avete ricevuto nel 2012 un'eredità o un legato?");
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return ereditaLabel;
    }

    private JLabel getDonazioniLabel() {
        if (donazioniLabel==null) {
            try {
                donazioniLabel = new JLabel();
                donazioniLabel.setName("JLabel3");
                donazioniLabel.setText("Avete partecipato a donazioni nel 2012?");
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return donazioniLabel;
    }

    private JLabel getCollettivoLabel() {
        if (collettivoLabel==null) {
            try {
                collettivoLabel = new JLabel();
                collettivoLabel.setName("JLabel4");
                collettivoLabel.setText("Partecipate ad una società in nome colletivo o in accomandita?");
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return collettivoLabel;
    }

    /**
     * Lays out four rows in a fixed order: inheritance, undivided community of heirs, donations,
     * partnership. Each row has its question label in column 0 and its radio panel in column 1.
     * The labels get weightx 1.0, so column 0 takes all spare width and the radio panels keep
     * their preferred width at the right edge.
     */
    private JPanel getContentPanel() {
        if (contentPanel==null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("JPanel1");
                contentPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                // Anchor 17 is GridBagConstraints.WEST, which keeps the question text left-aligned
                // inside its wider cell.
                constraints.anchor = 17;
                constraints.weightx = 1.0;
                constraints.insets = new Insets(0, 0, 4, 12);
                getContentPanel().add(getEreditaLabel(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 1;
                constraints1.gridy = 0;
                // Fill 1 is GridBagConstraints.BOTH, which stretches the radio panel over its
                // whole cell.
                constraints1.fill = 1;
                constraints1.insets = new Insets(0, 4, 4, 0);
                getContentPanel().add(getErbschaftPanel(), constraints1);
                GridBagConstraints anchor = new GridBagConstraints();
                anchor.gridx = 0;
                anchor.gridy = 1;
                anchor.anchor = 17;
                anchor.weightx = 1.0;
                anchor.insets = new Insets(0, 0, 4, 12);
                getContentPanel().add(getComunioneLabel(), anchor);
                GridBagConstraints fill = new GridBagConstraints();
                fill.gridx = 1;
                fill.gridy = 1;
                fill.fill = 1;
                fill.insets = new Insets(0, 4, 4, 0);
                getContentPanel().add(getErbBeteiligungPanel(), fill);
                GridBagConstraints anchor1 = new GridBagConstraints();
                anchor1.gridx = 0;
                anchor1.gridy = 2;
                anchor1.anchor = 17;
                anchor1.weightx = 1.0;
                anchor1.insets = new Insets(0, 0, 4, 12);
                getContentPanel().add(getDonazioniLabel(), anchor1);
                GridBagConstraints fill1 = new GridBagConstraints();
                fill1.gridx = 1;
                fill1.gridy = 2;
                fill1.fill = 1;
                fill1.insets = new Insets(0, 4, 4, 0);
                getContentPanel().add(getVerschenktPanel(), fill1);
                GridBagConstraints anchor2 = new GridBagConstraints();
                anchor2.gridx = 0;
                anchor2.gridy = 3;
                anchor2.anchor = 17;
                anchor2.weightx = 1.0;
                // The last row drops the 4-pixel bottom inset used by the rows above, so no
                // trailing gap is left below the final question.
                anchor2.insets = new Insets(0, 0, 0, 12);
                getContentPanel().add(getCollettivoLabel(), anchor2);
                GridBagConstraints fill2 = new GridBagConstraints();
                fill2.gridx = 1;
                fill2.gridy = 3;
                fill2.fill = 1;
                fill2.insets = new Insets(0, 4, 0, 0);
                getContentPanel().add(getKollektivPanel(), fill2);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return contentPanel;
    }

    /**
     * Radio panel for the partnership question, bound to F21_KOL, built the same way as the other
     * three.
     */
    private IFRadioPanel getKollektivPanel() {
        if (kollektivPanel==null) {
            try {
                kollektivPanel = new IFRadioPanel();
                kollektivPanel.setName("Kollektiv");
                kollektivPanel.setValueType(0);
                kollektivPanel.setLayout(new GridBagLayout());
                kollektivPanel.setUpdateMode(3);
                kollektivPanel.setModelId("F21_KOL");
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 1;
                getKollektivPanel().add(getKollektivNoButton(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                getKollektivPanel().add(getKollektivSiButton(), constraints1);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return kollektivPanel;
    }

    /**
     * Radio panel for the donations question, bound to F21_VV, with the no button again in column
     * 1 and si in column 2.
     */
    private IFRadioPanel getVerschenktPanel() {
        if (verschenktPanel==null) {
            try {
                verschenktPanel = new IFRadioPanel();
                verschenktPanel.setName("Verschenkt");
                verschenktPanel.setValueType(0);
                verschenktPanel.setLayout(new GridBagLayout());
                verschenktPanel.setUpdateMode(3);
                verschenktPanel.setModelId("F21_VV");
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 1;
                getVerschenktPanel().add(getDonazioniNoButton(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                getVerschenktPanel().add(getDonazioniSiButton(), constraints1);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return verschenktPanel;
    }

    /**
     * Fixes the dialog at 565 by 145 pixels and turns off resizing, so the four-row grid has to
     * fit that size; longer question text or an extra row may need a larger size here. Adding the
     * content panel to the CENTER region is what triggers creation of every label, panel and
     * button.
     */
    private void initialize() {
        try {
            setName("ErbschaftSchenkungKollektiv");
            setResizable(false);
            setSize(565, 145);
            setTitle("Eredità / Successioni / Donazioni");
            add(getContentPanel(), java.awt.BorderLayout.CENTER);
        } catch (java.lang.Throwable e) {
            logError(e);
        }
    }

    /**
     * Passes only when all four radio panels report a non-null value. The non-short-circuit &
     * operator evaluates every getValue call, even after one has returned null. For example, with
     * three questions answered and donations left open, the result is false, one error dialog asks
     * for si or no on every question, and false is returned.
     */
    @Override
    public boolean validateMandatory() {
        boolean suc = (getErbschaftPanel().getValue() != null &
                       getErbBeteiligungPanel().getValue() != null &
                       getVerschenktPanel().getValue() != null &
                       getKollektivPanel().getValue() != null);

        if (!suc)
            Alert.showErrorDialog(this, "Per favore risponda a tutte le domande con \'si\' o \'no\'.");
        return suc;
    }

    /**
     * Restores each question from a stored model value. A non-null value is read as a boolean by
     * NumberMath.isTrue and selects si when true and no otherwise, so the two buttons of a pair
     * are always set to opposite states. A null value leaves both buttons as they were.
     */
    @Override
    public void afterModelSet() {
        Object sml = getModel().getValue("F21_2SiNo");
        if (sml != null) {
            boolean joy = NumberMath.isTrue(sml);
            getEreditaSiButton().setSelected(joy);
            getEreditaNoButton().setSelected(!joy);
        }

        sml = getModel().getValue("F21_3SiNo");
        if (sml != null) {
            boolean joy = NumberMath.isTrue(sml);
            getComunEredSiButton().setSelected(joy);
            getComunEredNoButton().setSelected(!joy);
        }

        sml = getModel().getValue("HatSchenkungen");
        if (sml != null) {
            boolean joy = NumberMath.isTrue(sml);
            getDonazioniSiButton().setSelected(joy);
            getDonazioniNoButton().setSelected(!joy);
        }

        sml = getModel().getValue("HatKollektiv");
        if (sml != null) {
            boolean joy = NumberMath.isTrue(sml);
            getKollektivSiButton().setSelected(joy);
            getKollektivNoButton().setSelected(!joy);
        }
    }

    /**
     * Turns each button pair into a three-state model value: Boolean true when si is selected,
     * false when no is selected, and null when neither is. Si is tested first, so if both buttons
     * report selected, true is stored.
     */
    @Override
    public void afterSave() {
        if (getEreditaSiButton().isSelected())
            getModel().setValue("F21_2SiNo", new Boolean(true));
        else if (getEreditaNoButton().isSelected())
            getModel().setValue("F21_2SiNo", new Boolean(false));
        else
            getModel().setValue("F21_2SiNo", null);

        if (getComunEredSiButton().isSelected())
            getModel().setValue("F21_3SiNo", new Boolean(true));
        else if (getComunEredNoButton().isSelected())
            getModel().setValue("F21_3SiNo", new Boolean(false));
        else
            getModel().setValue("F21_3SiNo", null);

        // The donations answer is written to two model keys, F21_4SiNo and F21_5SiNo, which always
        // receive the same value in every branch.
        if (getDonazioniSiButton().isSelected()) {
            getModel().setValue("F21_4SiNo", new Boolean(true));
            getModel().setValue("F21_5SiNo", new Boolean(true));
        }
        else if (getDonazioniNoButton().isSelected()) {
            getModel().setValue("F21_4SiNo", new Boolean(false));
            getModel().setValue("F21_5SiNo", new Boolean(false));
        }
        else {
            getModel().setValue("F21_4SiNo", null);
            getModel().setValue("F21_5SiNo", null);
        }

        if (getKollektivSiButton().isSelected())
            getModel().setValue("F21_6SiNo", new Boolean(true));
        else if (getKollektivNoButton().isSelected())
            getModel().setValue("F21_6SiNo", new Boolean(false));
        else
            getModel().setValue("F21_6SiNo", null);
    }

}
