/*
 * Builds a form panel with three tabs, each wrapping one sub-panel, and passes model and save
 * events on to those sub-panels. The constructor calls initialize, which pulls in the content
 * pane. That pulls in the tabbed pane, which in turn creates the three page panels and their
 * sub-panels through lazy getters, so the whole component tree is built once, during construction.
 * Each getter creates its component only while its field is null, and it logs any Throwable
 * instead of rethrowing it. afterModelSet and afterSave reach the sub-panels through the same
 * getters, in tab order.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class WEPunkt7Bis8 extends FormsMainPanel {

	private static final long serialVersionUID = 4813189071862260139L;

	private JPanel contentPane = null;
	
	/**
	 * Sub-panels that hold the actual form content; each is the single child of one page panel and
	 * receives the model and the save notifications.
	 */
	private WEAnderePanel anderePanel = null;
	private WEKapitalleistungenPanel kapitalleistungenPanel = null;
	private WELizenzenPanel lizenzenPanel = null;
	
	/**
	 * Plain containers that give their one sub-panel an 8-pixel margin on every side inside a tab.
	 */
	private JPanel page1Panel = null;
	private JPanel page2Panel = null;
	private JPanel page3Panel = null;
	private JTabbedPane tabbedPane = null;

	/**
	 * This is the default constructor
	 */
	public WEPunkt7Bis8() {
		super();
		initialize();
	}

	/**
	 * This method initializes anderePanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.WEAnderePanel	
	 */
	private WEAnderePanel getAnderePanel() {
		// The null check keeps one instance, so the calls from getPage2Panel and afterModelSet
		// share the same panel.
		if (anderePanel == null) {
			try {
				anderePanel = new WEAnderePanel();
				anderePanel.setName("Andere");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return anderePanel;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.VERTICAL;
				constraints.insets = new Insets(12, 12, 0, 12);
				// The inner getContentPane() call does not recurse further, because contentPane
				// was already assigned above and is returned as is. VERTICAL fill with no weights
				// keeps the tabbed pane at its preferred width, and the insets leave 12 pixels
				// above and at both sides but none below.
				getContentPane().add(getTabbedPane(), constraints);
			} catch (Throwable e) {
                logError(e);
			}
		}
		return contentPane;
	}

	/**
	 * This method initializes kapitalleistungenPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.WEKapitalleistungenPanel	
	 */
	private WEKapitalleistungenPanel getKapitalleistungenPanel() {
		if (kapitalleistungenPanel == null) {
			try {
				kapitalleistungenPanel = new WEKapitalleistungenPanel();
				kapitalleistungenPanel.setName("Kapitalleistungen");
			} catch (Throwable e) {
                logError(e);
			}
		}
		return kapitalleistungenPanel;
	}

	/**
	 * This method initializes lizenzenPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.WELizenzenPanel	
	 */
	private WELizenzenPanel getLizenzenPanel() {
		if (lizenzenPanel == null) {
			try {
				lizenzenPanel = new WELizenzenPanel();
				lizenzenPanel.setName("Lizenzen");
			} catch (Throwable e) {
                logError(e);
			}
		}
		return lizenzenPanel;
	}

	/**
	 * This method initializes page1Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPage1Panel() {
		if (page1Panel == null) {
			try {
				page1Panel = new JPanel();
				page1Panel.setName("Page1");
				page1Panel.setLayout(new GridBagLayout());
				{
					GridBagConstraints constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 1.0;
					constraints.weighty = 1.0;
					constraints.insets = new Insets(8, 8, 8, 8);
					// The inner getPage1Panel() call returns the panel already assigned above.
					// With weights of 1.0 and BOTH fill, the sub-panel takes all the space in the
					// tab, less 8 pixels per side.
					getPage1Panel().add(getLizenzenPanel(), constraints);
				}
			} catch (Throwable e) {
                logError(e);
			}
		}
		return page1Panel;
	}

	/**
	 * This method initializes page2Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPage2Panel() {
		if (page2Panel == null) {
			try {
				page2Panel = new JPanel();
				page2Panel.setName("Page2");
				page2Panel.setLayout(new GridBagLayout());
				{
					GridBagConstraints constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 1.0;
					constraints.weighty = 1.0;
					constraints.insets = new Insets(8, 8, 8, 8);
					getPage2Panel().add(getAnderePanel(), constraints);
				}
			} catch (Throwable e) {
                logError(e);
			}
		}
		return page2Panel;
	}

	/**
	 * This method initializes page3Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPage3Panel() {
		if (page3Panel == null) {
			try {
				page3Panel = new JPanel();
				page3Panel.setName("Page3");
				page3Panel.setLayout(new GridBagLayout());
				{
					GridBagConstraints constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 1.0;
					constraints.weighty = 1.0;
					constraints.insets = new Insets(8, 8, 8, 8);
					getPage3Panel().add(getKapitalleistungenPanel(), constraints);
				}
			} catch (Throwable e) {
                logError(e);
			}
		}
		return page3Panel;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("Tabber");
				// Indices 0, 1 and 2 are used in sequence, so each insertion appends a tab.
				// Building the pages here also creates all three sub-panels during construction.
				tabbedPane.insertTab("Diritti, licenze, brevetti", null, getPage1Panel(), null, 0);
				tabbedPane.insertTab("Altri redditi", null, getPage2Panel(), null, 1);
				tabbedPane.insertTab("Liquidazioni in capitale per prestazioni ricorrenti", null, getPage3Panel(), null, 2);
			} catch (Throwable e) {
                logError(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		try {
			setName("AufstellungWeitereEinkuenfte");
			// Fixed initial size of 828 by 350 pixels.
			setSize(828, 350);
			setTitle("Altri redditi, liquidazioni in capitale per prestazioni ricorrenti");
			setHelpText("Note");
			setFooterText("NotaAltreRedditi");
			// Adding the content pane is what triggers the whole lazy chain of getters.
			add(getContentPane(), BorderLayout.CENTER);
		} catch (Throwable e) {
            logError(e);
		}
	}

	@Override
	public void afterModelSet() {
		// All three sub-panels get the same model object that this panel holds.
		getLizenzenPanel().setModel(getModel());
		getAnderePanel().setModel(getModel());
		getKapitalleistungenPanel().setModel(getModel());
	}

	@Override
	public void afterSave() {
		// Forwards the save notification in the same order the tabs appear.
		getLizenzenPanel().afterSave();
		getAnderePanel().afterSave();
		getKapitalleistungenPanel().afterSave();
	}

}
