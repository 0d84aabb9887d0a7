/*
 * Builds a dialog with two tabs. One tab shows the panel for capital invested in partnerships and
 * the other shows the sole-proprietorship assets panel. Each panel is wrapped in its own padded
 * JPanel. All components come from lazy getters, starting from getTabbedPane in initialize.
 * Nothing here catches errors, so a failure while building any part leaves the constructor.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Geschaeftsvermoegen extends FormsMainPanel {

	private static final long serialVersionUID = 2081916272652403319L;
	/**
	 * The field names and the tab contents cross over. dittaPanel ends up in netAssetsPanel, and
	 * investitionenPanel ends up in dittaIndividualePanel.
	 */
	private GVDittaPanel dittaPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel dittaIndividualePanel = null;
	private JPanel netAssetsPanel = null;
	private GVInvestitionenPanel investitionenPanel = null;

	/**
	 * This is the default constructor
	 */
	public Geschaeftsvermoegen() {
		super();
		initialize();
	}

	/**
	 * This method initializes dittaPanel
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.GVDittaPanel
	 */
	private GVDittaPanel getDittaPanel() {
		if (dittaPanel == null) {
			dittaPanel = new GVDittaPanel();
			dittaPanel.setName("GVDittaPanel");
		}
		return dittaPanel;
	}
	
	/**
	 * This method initializes investitionenPanel
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.GVInvestitionenPanel	
	 */
	private GVInvestitionenPanel getInvestitionenPanel() {
		if (investitionenPanel == null) {
			investitionenPanel = new GVInvestitionenPanel();
			investitionenPanel.setName("GVInvestitionenPanel");
		}
		return investitionenPanel;
	}
	
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// The tabs are inserted at indexes 0 and 1 in sequence. The first tab, titled for
			// partnerships, holds dittaIndividualePanel, which wraps the investments panel. The
			// second tab, titled for the sole proprietorship, holds netAssetsPanel, which wraps
			// the assets panel.
			tabbedPane.insertTab("Sostanza netta investita in societ\u00E0 di persone", null, getDittaIndividualePanel(), null, 0);
			tabbedPane.insertTab("Attivo ditta individuale", null, getNetAssetsPanel(), null, 1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes dittaIndividualePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDittaIndividualePanel() {
		if (dittaIndividualePanel == null) {
			dittaIndividualePanel = new JPanel();
			dittaIndividualePanel.setName("PanelDittaIndividuale");
			dittaIndividualePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// With weighty 1 and fill BOTH, the wrapped panel takes the full height. weightx stays
			// 0, so the panel keeps its preferred width and is centered horizontally. The 8-pixel
			// insets frame it on all sides.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			dittaIndividualePanel.add(getInvestitionenPanel(), gridBagConstraints);
		}
		return dittaIndividualePanel;
	}

	/**
	 * This method initializes netAssetsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNetAssetsPanel() {
		if (netAssetsPanel == null) {
			netAssetsPanel = new JPanel();
			netAssetsPanel.setName("PanelSostanzaNetta");
			netAssetsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// This uses the same constraints as the other tab, so both panels get the same
			// padding, full height and preferred width.
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			netAssetsPanel.add(getDittaPanel(), gridBagConstraints1);
		}
		return netAssetsPanel;
	}

	/** 
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initialize() {
		GridBagConstraints c1 = new GridBagConstraints();

		this.setLayout(new GridBagLayout());
		this.setName("Geschaeftsvermoegen");
		this.setSize(new Dimension(556,339));
		this.setTitle("Dichiarazione - Sostanza aziendale");

		// The tabbed pane is the only child. weighty 1 with fill BOTH stretches it vertically.
		// With weightx at 0, it keeps its preferred width in a window wider than 556 pixels.
		c1.gridx=0;
		c1.gridy=0;
		c1.weighty = 1.0;
		c1.fill = GridBagConstraints.BOTH;
		this.add(getTabbedPane(), c1);
	}

}
