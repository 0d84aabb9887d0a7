/*
 * Shows the business-asset dialog as a JTabbedPane with two tabs. Each tab holds a wrapper panel
 * that puts one asset panel inside an 8-pixel margin. Tab 0, titled for net assets invested in
 * partnerships, holds the GVInvestitionenPanel via dittaTabPanel. Tab 1, titled for the sole
 * proprietorship, holds the GVDittaPanel via netAssetTabPanel. All components are created lazily
 * on first use and cached, and initialize triggers that whole chain through getTabbedPane.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Geschaeftsvermoegen extends FormsMainPanel {
	private static final long serialVersionUID = 2081916272652403319L;

	private GVDittaPanel dittaPanel = null;
	private JTabbedPane tabbedPane = null;
	private JPanel dittaTabPanel = null;
	private JPanel netAssetTabPanel = null;
	private GVInvestitionenPanel investmentPanel = null;

	public Geschaeftsvermoegen() {
		super();
		initialize();
	}

	private GVDittaPanel getDittaPanel() {
		if (dittaPanel == null) {
			dittaPanel = new GVDittaPanel();
			dittaPanel.setName("GVDittaPanel");
		}
		return dittaPanel;
	}

	private GVInvestitionenPanel getInvestmentPanel() {
		if (investmentPanel == null) {
			investmentPanel = new GVInvestitionenPanel();
			investmentPanel.setName("GVInvestitionenPanel");
		}
		return investmentPanel;
	}

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// insertTab at explicit indices 0 and 1 fixes the tab order. Each call also builds
			// that tab's wrapper and inner panel on the spot.
			tabbedPane.insertTab("Sostanza netta investita in società di persone", null, getDittaTabPanel(), null, 0);
			tabbedPane.insertTab("Attivo ditta individuale", null, getNetAssetTabPanel(), null, 1);
		}
		return tabbedPane;
	}

	private JPanel getDittaTabPanel() {
		if (dittaTabPanel == null) {
			dittaTabPanel = new JPanel();
			dittaTabPanel.setName("PanelDittaIndividuale");
			dittaTabPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 1;
			c.fill = GridBagConstraints.BOTH;
			// Only weighty is set. The inner panel therefore stretches to the tab's height but
			// keeps its preferred width, centred horizontally.
			c.weighty = 1d;
			c.insets = new Insets(8, 8, 8, 8);
			dittaTabPanel.add(getInvestmentPanel(), c);
		}
		return dittaTabPanel;
	}

	private JPanel getNetAssetTabPanel() {
		if (netAssetTabPanel == null) {
			netAssetTabPanel = new JPanel();
			netAssetTabPanel.setName("PanelSostanzaNetta");
			netAssetTabPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weighty = 1d;
			c.insets = new Insets(8, 8, 8, 8);
			// This wrapper hosts the GVDittaPanel, and the tabbed pane shows it at index 1 under
			// the sole-proprietorship title.
			netAssetTabPanel.add(getDittaPanel(), c);
		}
		return netAssetTabPanel;
	}

	private void initialize() {
		GridBagConstraints c = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setName("Geschaeftsvermoegen");
		this.setSize(new Dimension(556, 339));
		this.setTitle("Dichiarazione - Sostanza aziendale"); 
		this.add(getTabbedPane(), c);
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 1d;
		c.fill = GridBagConstraints.BOTH;
	}

}
