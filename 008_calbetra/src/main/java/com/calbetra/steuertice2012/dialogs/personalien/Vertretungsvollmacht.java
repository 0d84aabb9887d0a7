/*
 * Provides a modal wizard dialog for editing one procura. It has one tab for a general procura and
 * one for a limited procura, plus a read-only procura number and a navigation panel. The caller
 * sets the number with setProcuraNumber. afterBinding then derives a model key prefix from that
 * number and has both panels load their fields from the model. prepareCommit writes five panel
 * values back under the same prefix. Components are built by cached lazy getters that pass any
 * Throwable to handleException, and initialize, run by both constructors, assembles them into the
 * content pane.
 */
package com.calbetra.steuertice2012.dialogs.personalien;

import com.calbetra.swing.IFNavigationPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class Vertretungsvollmacht extends IFWizardDialog {
	private static final long serialVersionUID = -5774651795505844151L;
	private JPanel vvContentPane = null;
    private IFNavigationPanel navigationPanel = null;
    private JPanel generalePage = null;
    private ProcuraGeneralePanel generalePanel = null;
    private JPanel limitataPage = null;
    private ProcuraLimitataPanel limitataPanel = null;
    private JTabbedPane tabbedPane = null;
    /**
     * This is the number shown to the user, while the model prefix uses the value minus one. It
     * stays 0 until setProcuraNumber is called, which gives the prefix V1-1_ because -1 is already
     * two characters long.
     */
    private int procuraNumber = 0;
    private IFIntegerField procuraNrField = null;
    private JLabel procuraNrLabel = null;

    public Vertretungsvollmacht() {
        super();
        initialize();
    }

    public Vertretungsvollmacht(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * The field is disabled and not editable, so it only displays the number. The black disabled
     * text keeps it readable, and three columns size it for about three digits.
     */
    private IFIntegerField getProcuraNrField() {
        if (procuraNrField == null) {
            try {
                procuraNrField = new IFIntegerField();
                procuraNrField.setName("FieldNr");
                procuraNrField.setDisabledTextColor(Color.black);
                procuraNrField.setEditable(false);
                procuraNrField.setEnabled(false);
                procuraNrField.setColumns(3);
            }
            catch (Throwable e) {
                // If a setter throws, the Throwable goes to handleException. The partly configured
                // field stays cached and is returned as it is.
                handleException(e);
            }
        }
        return procuraNrField;
    }

    private JLabel getProcuraNrLabel() {
        if (procuraNrLabel == null) {
            try {
                procuraNrLabel = new JLabel();
                procuraNrLabel.setName("FieldNrLabel");
                procuraNrLabel.setText("Procura no.");
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return procuraNrLabel;
    }

    public int getProcuraNumber() {
        return procuraNumber;
    }

    private JPanel getGeneralePage() {
        if (generalePage == null) {
            try {
                generalePage = new JPanel();
                generalePage.setName("Page");
                generalePage.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.fill = GridBagConstraints.BOTH;
                gridBagConstraints3.weightx = 1.0D;
                gridBagConstraints3.weighty = 1.0D;
                gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
                // This call returns the page just assigned instead of recursing, because
                // generalePage is no longer null.
                getGeneralePage().add(getGeneralePanel(), gridBagConstraints3);
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return generalePage;
    }

    private ProcuraGeneralePanel getGeneralePanel() {
        if (generalePanel == null) {
            try {
                generalePanel = new ProcuraGeneralePanel();
                generalePanel.setName("ProcuraGeneralePanel");
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return generalePanel;
    }

    private JPanel getLimitataPage() {
        if (limitataPage == null) {
            try {
                limitataPage = new JPanel();
                limitataPage.setName("ProcuraLimitataPanel");
                limitataPage.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 0;
                // The page spans two rows but has only this one child. With both weights set to 1
                // and fill BOTH, the panel takes the whole page.
                gridBagConstraints4.gridheight = 2;
                gridBagConstraints4.fill = GridBagConstraints.BOTH;
                gridBagConstraints4.weightx = 1.0D;
                gridBagConstraints4.weighty = 1.0D;
                gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
                getLimitataPage().add(getLimitataPanel(), gridBagConstraints4);
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return limitataPage;
    }

    private ProcuraLimitataPanel getLimitataPanel() {
        if (limitataPanel == null) {
            try {
                limitataPanel = new ProcuraLimitataPanel();
                limitataPanel.setName("ProcuraLimitataPanel1");
                // GridBagLayout falls back to this 660 by 400 minimum when it cannot give the
                // panel its preferred size.
                limitataPanel.setMinimumSize(new Dimension(660, 400));
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return limitataPanel;
    }

    private IFNavigationPanel getNavigationPanel() {
        if (navigationPanel == null) {
            try {
                navigationPanel = new IFNavigationPanel();
                navigationPanel.setName("SteuerNavigationPanel");
				// The help topic is set once, when the panel is first built.
				navigationPanel.showHelp("rappresentare");
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return navigationPanel;
    }

    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName("TabbedPane");
                // Tabs are inserted at fixed indices: the general procura first at index 0, then
                // the limited procura at index 1.
                tabbedPane.insertTab("Procura generale", null, getGeneralePage(), null, 0);
                tabbedPane.insertTab("Procura limitata", null, getLimitataPage(), null, 1);
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return tabbedPane;
    }

    private JPanel getVvContentPane() {
        if (vvContentPane == null) {
            try {
                vvContentPane = new JPanel();
                vvContentPane.setName("VVContentPane");
                vvContentPane.setLayout(new GridBagLayout());
                // Row 0 holds the tabbed pane across both columns, and with both weights set to 1
                // it takes all extra space. Row 1 holds the number label in column 0 and the
                // field, anchored west, in column 1. Row 2 stretches the navigation panel across
                // both columns.
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 2;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.weightx = 1.0D;
                gridBagConstraints2.insets = new Insets(4, 12, 12, 12);
                getVvContentPane().add(getNavigationPanel(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.gridwidth = 2;
                gridBagConstraints1.fill = GridBagConstraints.BOTH;
                gridBagConstraints1.weightx = 1.0D;
                gridBagConstraints1.weighty = 1.0D;
                gridBagConstraints1.insets = new Insets(12, 12, 4, 12);
                // getVvContentPane is called again here only after vvContentPane is assigned, so
                // each call returns the same panel.
                getVvContentPane().add(getTabbedPane(), gridBagConstraints1);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 1;
                gridBagConstraints5.anchor = GridBagConstraints.WEST;
                gridBagConstraints5.weightx = 1.0D;
                gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
                getVvContentPane().add(getProcuraNrField(), gridBagConstraints5);
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 1;
                gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints6.insets = new Insets(4, 12, 4, 4);
                getVvContentPane().add(getProcuraNrLabel(), gridBagConstraints6);
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return vvContentPane;
    }

    private void handleException(Throwable e) {
    }

    private void initialize() {
        try {
            this.setName("Vertretungsvollmacht");
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setSize(532, 605);
            this.setModal(true);
            this.setTitle("Rappresentanze");
            this.setContentPane(getVvContentPane());
        }
        catch (Throwable e) {
            handleException(e);
        }
        pack();
        pack();
        // Packing runs before positionNear, so the dialog is positioned with its packed size.
        positionNear(getOwnerFrame());
    }

    @Override
    public void afterBinding() {
        // The prefix comes from procuraNumber minus one, left-padded with a zero to two
        // characters. For example, number 3 gives 2, then 02 and the prefix V102_. Number 12 gives
        // V111_, and number 101 gives V1100_ with no padding. setProcuraNumber therefore has to
        // run before binding, or the panels load under V1-1_.
        String name = Integer.toString(procuraNumber-1);
        if (name.length() < 2) name = "0" + name;
        getProcuraNrField().setValue(new Integer(procuraNumber));
        // Model keys start with "V1" and the zero-padded index of the procura
        String prefix = "V1" + name + "_";
        // Both panels load from the same model with the same prefix. Each panel chooses which keys
        // under that prefix it reads.
        getGeneralePanel().loadFields(prefix, getModel());
        getLimitataPanel().loadFields(prefix, getModel());
    }

    @Override
    public void prepareCommit() {
        // This repeats the prefix rule from afterBinding, so values are written under the prefix
        // used for loading as long as procuraNumber has not changed in between.
        String name = Integer.toString(procuraNumber-1);
        if (name.length() < 2) name = "0" + name;
        getProcuraNrField().setValue(new Integer(procuraNumber));
        String prefix = "V1" + name + "_";
        ProcuraGeneralePanel gpan = getGeneralePanel();
        // With prefix V102_, this writes V102_PG_Nome and V102_PG_LuogoData from the general
        // panel, then V102_PL_Nome, V102_PL_Pratica and V102_PL_LuogoData from the limited panel.
        getModel().setValue(prefix + "PG_Nome", gpan.getInputValue());
        getModel().setValue(prefix + "PG_LuogoData", gpan.getPlaceValue());
        ProcuraLimitataPanel lpan = getLimitataPanel();
        getModel().setValue(prefix + "PL_Nome", lpan.getInputValue());
        getModel().setValue(prefix + "PL_Pratica", lpan.getPracticeValue());
        getModel().setValue(prefix + "PL_LuogoData", lpan.getPlaceValue());
    }

    /**
     * This stores the number and shows it in the field at once. The model prefix is computed only
     * later, in afterBinding and prepareCommit.
     */
    public void setProcuraNumber(int number) {
        this.procuraNumber = number;
        getProcuraNrField().setValue(new Integer(procuraNumber));
    }
}
