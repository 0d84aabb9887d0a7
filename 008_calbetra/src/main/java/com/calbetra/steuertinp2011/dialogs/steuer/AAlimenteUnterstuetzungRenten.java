package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Deductions screen that shows four panels as tabs. Every part is built on first request and kept
 * in its ivj field. logError here logs exceptions, but a failed build still leaves null or a
 * half-built component.
 */
public class AAlimenteUnterstuetzungRenten extends FormsMainPanel {

	private static final long serialVersionUID = 1316020883728617340L;
	
	private JTabbedPane ivjTabbedPane = null;
	
	private AAlimenteKinderPanel ivjAlimenteKinderPanel = null;
	private JPanel ivjAlimenteKinderPage = null;
	private AAlimentePartnerPanel ivjAlimentePartnerPanel = null;
	private JPanel ivjAlimentePartnerPage = null;
	private ABezahlteRentenPanel ivjBezahlteRentenPanel = null;
	private JPanel ivjRentenPage = null;
	private AUnterstuetzungPanel ivjUnterstuetzungPanel = null;
	private JPanel ivjUnterstuetzungPage = null;
	
	public AAlimenteUnterstuetzungRenten() {
		buildLayout();
	}
	
	/**
	 * Creates the children's maintenance panel on the first call. If construction throws, the
	 * error is logged, null is returned and the next call tries again.
	 */
	private AAlimenteKinderPanel getAlimenteKinderPanel() {
		if (ivjAlimenteKinderPanel == null) {
			try {
				ivjAlimenteKinderPanel = new AAlimenteKinderPanel();
				ivjAlimenteKinderPanel.setName("AlimenteKinder");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjAlimenteKinderPanel;
	}
	
	private javax.swing.JPanel getAlimenteKinderPage() {
		if (ivjAlimenteKinderPage == null) {
			try {
				ivjAlimenteKinderPage = new javax.swing.JPanel();
				ivjAlimenteKinderPage.setName("AlimenteKinderPage");
				ivjAlimenteKinderPage
						.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsTF_ALIMENTE_KINDER = new java.awt.GridBagConstraints();
				constraintsTF_ALIMENTE_KINDER.gridx = 0;
				constraintsTF_ALIMENTE_KINDER.gridy = 0;
				constraintsTF_ALIMENTE_KINDER.fill = java.awt.GridBagConstraints.BOTH;
				// The panel fills its cell with an 8-pixel margin on every side. No weights are
				// set, so the cell keeps the panel's preferred size and spare space is left around
				// it.
				constraintsTF_ALIMENTE_KINDER.insets = new java.awt.Insets(8, 8, 8, 8);
				
				// This call returns the field assigned above instead of building again. It ends
				// only because ivjAlimenteKinderPage is set before this line.
				getAlimenteKinderPage()
						.add(
								getAlimenteKinderPanel(),
								constraintsTF_ALIMENTE_KINDER);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjAlimenteKinderPage;
	}
	
	private AAlimentePartnerPanel getAlimentePartnerPanel() {
		if (ivjAlimentePartnerPanel == null) {
			try {
				ivjAlimentePartnerPanel = new AAlimentePartnerPanel();
				ivjAlimentePartnerPanel.setName("AlimentePartner");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjAlimentePartnerPanel;
	}

	
	private javax.swing.JPanel getAlimentePartnerPage() {
		if (ivjAlimentePartnerPage == null) {
			try {
				ivjAlimentePartnerPage = new javax.swing.JPanel();
				ivjAlimentePartnerPage.setName("AlimentePartnerPage");
				ivjAlimentePartnerPage
						.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsTF_ALIMENTE_PARTNER = new java.awt.GridBagConstraints();
				constraintsTF_ALIMENTE_PARTNER.gridx = 0;
				constraintsTF_ALIMENTE_PARTNER.gridy = 0;
				constraintsTF_ALIMENTE_PARTNER.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTF_ALIMENTE_PARTNER.insets = new java.awt.Insets(8, 8, 8, 8);
				
				// Same self-call as in getAlimenteKinderPage; it ends only because the field is
				// assigned first.
				getAlimentePartnerPage().add(
						getAlimentePartnerPanel(),
						constraintsTF_ALIMENTE_PARTNER);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjAlimentePartnerPage;
	}
	
	
	
	/**
	 * Return the BezahlteRentenPanel property value.
	 * 
	 * @return ABezahlteRentenPanel
	 */
	private ABezahlteRentenPanel getBezahlteRentenPanel() {
		if (ivjBezahlteRentenPanel == null) {
			try {
				ivjBezahlteRentenPanel = new ABezahlteRentenPanel();
				ivjBezahlteRentenPanel.setName("BezahlteRenten");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjBezahlteRentenPanel;
	}
	
	/**
	 * Return the RentenPage property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getRentenPage() {
		if (ivjRentenPage == null) {
			try {
				ivjRentenPage = new javax.swing.JPanel();
				ivjRentenPage.setName("RentenPage");
				ivjRentenPage.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints gbcBezahlteRentenPanel = new java.awt.GridBagConstraints();
				gbcBezahlteRentenPanel.gridx = 0;
				gbcBezahlteRentenPanel.gridy = 0;
				gbcBezahlteRentenPanel.fill = java.awt.GridBagConstraints.BOTH;
				gbcBezahlteRentenPanel.insets = new java.awt.Insets(8, 8, 8,
						8);
				getRentenPage().add(
						getBezahlteRentenPanel(),
						gbcBezahlteRentenPanel);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjRentenPage;
	}

	/**
	 * Return the TabbedPane property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getTabbedPane() {
		if (ivjTabbedPane == null) {
			try {
				ivjTabbedPane = new javax.swing.JTabbedPane();
				ivjTabbedPane.setName("TabbedPane");
				// Indexes must run 0 to 3 in this order, because insertTab rejects an index above
				// the current tab count. One failed insert skips every later tab, since they share
				// one try and the error is only logged. The partner tab comes before the children's
				// tab, the reverse of the field order.
				ivjTabbedPane.insertTab("Alimenti al coniuge / partner divorziato o separato", null, getAlimentePartnerPage(), null, 0);
				ivjTabbedPane.insertTab("Alimenti a figli minorenni", null, getAlimenteKinderPage(), null, 1);
				ivjTabbedPane.insertTab("Oneri permanenti", null, getUnterstuetzungPage(), null, 2);
				ivjTabbedPane.insertTab("Rendite vitalizie", null, getRentenPage(), null, 3);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjTabbedPane;
	}
	
	/**
	 * Return the UnterstuetzungPanel property value.
	 * 
	 * @return AUnterstuetzungPanel
	 */
	private AUnterstuetzungPanel getUnterstuetzungPanel() {
		if (ivjUnterstuetzungPanel == null) {
			try {
				ivjUnterstuetzungPanel = new AUnterstuetzungPanel();
				ivjUnterstuetzungPanel.setName("Unterstuetzung");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjUnterstuetzungPanel;
	}
	
	/**
	 * Return the UnterstuetzungPage property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUnterstuetzungPage() {
		if (ivjUnterstuetzungPage == null) {
			try {
				ivjUnterstuetzungPage = new javax.swing.JPanel();
				ivjUnterstuetzungPage.setName("UnterstuetzungPage");
				ivjUnterstuetzungPage.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints gbcUnterstuetzungPanel = new java.awt.GridBagConstraints();
				gbcUnterstuetzungPanel.gridx = 0;
				gbcUnterstuetzungPanel.gridy = 0;
				gbcUnterstuetzungPanel.fill = java.awt.GridBagConstraints.BOTH;
				gbcUnterstuetzungPanel.insets = new java.awt.Insets(8, 8, 8,
						8);
				getUnterstuetzungPage().add(
						getUnterstuetzungPanel(),
						gbcUnterstuetzungPanel);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjUnterstuetzungPage;
	}

	
	/**
	 * Exceptions go to the inherited logging.
	 * 
	 * @param ivjExc
	 *            java.lang.Throwable
	 */
	@Override
	protected void logError(java.lang.Throwable ivjExc) {
		super.logError(ivjExc);
	}
	
	 private void buildLayout() {			
	 	java.awt.GridBagConstraints gbcTABBEDPANE = new
	 	java.awt.GridBagConstraints();
	 	
	 	setLayout(new java.awt.GridBagLayout());
	 	setName("UnterhaltRentenLeistungen");
	 	setSize(663, 473);
	 	
	 	setTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");

	 	gbcTABBEDPANE.gridx = 0;
	 	gbcTABBEDPANE.gridy = 0;
	 	// weightx and weighty are 1.0, so the tabbed pane is stretched to fill the screen, as
	 	// ABezahlteRenten does for its panel.
	 	gbcTABBEDPANE.fill = java.awt.GridBagConstraints.BOTH;	 	
	 	gbcTABBEDPANE.weightx = 1.0;
	 	gbcTABBEDPANE.weighty = 1.0;
	 	this.add(this.getTabbedPane(), gbcTABBEDPANE);
	 }	
}
