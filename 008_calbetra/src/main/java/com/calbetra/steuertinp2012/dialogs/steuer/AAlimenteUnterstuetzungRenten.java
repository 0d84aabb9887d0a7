/*
 * Builds a deductions form whose only child is a tabbed pane with four pages. Each page is a plain
 * GridBagLayout panel that holds one content panel with an 8-pixel margin. The constructor calls
 * buildLayout, whose getTabbedPane call pulls in every page getter, and each page getter in turn
 * pulls in its content panel, so the whole tree exists once construction ends. Every getter
 * creates its component on first call, keeps it in a field and returns that field afterwards. On
 * failure the getter hands the error to logError and returns what the field holds, which may be
 * null.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AAlimenteUnterstuetzungRenten extends FormsMainPanel {
    private static final long serialVersionUID = 1316020883728617340L;
    /**
     * Created on the first getTabbedPane call, where the four tabs are inserted in an order that
     * differs from the order of the fields below.
     */
    private javax.swing.JTabbedPane tabbedPane = null;
    private AAlimenteKinderPanel kinderPanel = null;
    private JPanel kinderPage = null;
    private AAlimentePartnerPanel partnerPanel = null;
    private JPanel partnerPage = null;
    private ABezahlteRentenPanel rentenPanel = null;
    private JPanel rentenPage = null;
    private AUnterstuetzungPanel supportPanel = null;
    private JPanel supportPage = null;

    public AAlimenteUnterstuetzungRenten() {
        super();
        buildLayout();
    }

    /**
     * Every getter here routes failures to this method, so an exception while building a component
     * is logged. The getter then returns whatever the field holds, possibly null.
     */
    @Override
    protected void logError(Throwable throwable) {
        // Passes the error on to FormsMainPanel's own handling instead of dropping it, unlike
        // ABezahlteRenten and AUnterstuetzung, which override logError with an empty body.
        super.logError(throwable);
    }

    /**
     * If the constructor throws, the field stays null, so this call returns null and the next call
     * tries again; if only setName throws, the half-set panel is kept.
     */
    private AAlimenteKinderPanel getKinderPanel() {
        if (kinderPanel == null) {
            try {
                kinderPanel = new AAlimenteKinderPanel();
                kinderPanel.setName("AlimenteKinder");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return kinderPanel;
    }

    /**
     * The constraints set no weights, so GridBagLayout gives the single cell only its preferred
     * size plus insets and centres it; fill BOTH stretches the panel to that cell, not to the
     * whole page.
     */
    private JPanel getKinderPage() {
        if (kinderPage == null) {
            try {
                kinderPage = new JPanel();
                kinderPage.setName("AlimenteKinderPage");
                kinderPage.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(8, 8, 8, 8);
                // Calling getKinderPage from inside itself returns the page just assigned, because
                // the field is already non-null, so it goes no deeper; the partner and support
                // getters use the field directly with the same effect.
                getKinderPage().add(getKinderPanel(), constraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return kinderPage;
    }

    private AAlimentePartnerPanel getPartnerPanel() {
        if (partnerPanel == null) {
            try {
                partnerPanel = new AAlimentePartnerPanel();
                partnerPanel.setName("AlimentePartner");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return partnerPanel;
    }

    private JPanel getPartnerPage() {
        if (partnerPage == null) {
            try {
                partnerPage = new JPanel();
                partnerPage.setName("AlimentePartnerPage");
                partnerPage.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(8, 8, 8, 8);
                partnerPage.add(getPartnerPanel(), constraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return partnerPage;
    }

    private ABezahlteRentenPanel getRentenPanel() {
        if (rentenPanel == null) {
            try {
                rentenPanel = new ABezahlteRentenPanel();
                rentenPanel.setName("BezahlteRenten");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return rentenPanel;
    }

    private JPanel getRentenPage() {
        if (rentenPage == null) {
            try {
                rentenPage = new JPanel();
                rentenPage.setName("RentenPage");
                rentenPage.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(8, 8, 8, 8);
                getRentenPage().add(getRentenPanel(), constraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return rentenPage;
    }

    /**
     * Each insertTab index may be at most the current tab count, so the explicit indices 0 to 3
     * depend on the calls running in this order; inserting a tab in between means renumbering the
     * calls after it.
     */
    private javax.swing.JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            try {
                tabbedPane = new javax.swing.JTabbedPane();
                tabbedPane.setName("TabbedPane");
                // Tab 0, the first one shown, holds the partner page even though the children
                // panel is declared first; both null arguments leave the tab without icon and
                // tooltip.
                tabbedPane.insertTab("Alimenti al coniuge / partner divorziato o separato", null, getPartnerPage(),
                        null, 0);
                tabbedPane.insertTab("Alimenti a figli minorenni", null, getKinderPage(), null, 1);
                tabbedPane.insertTab("Oneri permanenti", null, getSupportPage(), null, 2);
                tabbedPane.insertTab("Rendite vitalizie", null, getRentenPage(), null, 3);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return tabbedPane;
    }

    private AUnterstuetzungPanel getSupportPanel() {
        if (supportPanel == null) {
            try {
                supportPanel = new AUnterstuetzungPanel();
                supportPanel.setName("Unterstuetzung");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return supportPanel;
    }

    private JPanel getSupportPage() {
        if (supportPage == null) {
            try {
                supportPage = new JPanel();
                supportPage.setName("UnterstuetzungPage");
                supportPage.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(8, 8, 8, 8);
                supportPage.add(getSupportPanel(), constraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return supportPage;
    }

    /**
     * The tabbed pane is added with constraints that make it fill the form and take up all extra
     * space when the form is resized.
     */
    private void buildLayout() {
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        setName("UnterhaltRentenLeistungen");
        setSize(663, 473);
        setTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // This call builds all four pages; buildLayout itself catches nothing and relies on the
        // getters to log their own failures.
        add(getTabbedPane(), constraints);
    }

}
