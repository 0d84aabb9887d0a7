/*
 * Builds a form panel holding a tabbed pane with three tabs, each tab page wrapping one sub-panel
 * that fills it. Every component is created lazily by a getter that builds it on first call,
 * caches it in a field and returns the cached instance afterwards. The constructor's call to
 * initialize pulls the whole tree into existence through getContentPane, which reaches
 * getTabbedPane and, from there, each page and its sub-panel. Errors during construction go to
 * handleException instead of propagating. Once built, afterSave and disconnect forward to the
 * three sub-panels in tab order.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * IFDialog WEPunkt7Bis8
 */
public class WEPunkt7Bis8 extends FormsMainPanel 
{
	private static final long serialVersionUID = 4813189071862260139L;
	/**
	 * Each component field stays null until its getter first runs, and every getter treats null as
	 * not yet built.
	 */
	private JPanel contentPane = null;
	private WEAnderePanel otherIncomePanel = null;
	private WEKapitalleistungenPanel capitalServicesPanel = null;
	private WELizenzenPanel licensesPanel = null;
	private JPanel licensesPage = null;
	private JPanel otherIncomePage = null;
	private JPanel capitalPaymentsPage = null;
	private JTabbedPane tabbedPane = null;
	/**
	 * This is the default constructor
	 */
	public WEPunkt7Bis8() 
	{
		super();
		initialize();
	}
	/**
	 * This method initializes otherIncomePanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.steuer.WEAnderePanel	
	 */
	private WEAnderePanel getOtherIncomePanel() 
	{
		// If the constructor throws, handleException receives the error and the field stays null,
		// so this getter returns null and the next call tries again.
		if (this.otherIncomePanel == null) 
		{
			try 
			{
				this.otherIncomePanel = new WEAnderePanel();
				this.otherIncomePanel.setName("Andere");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.otherIncomePanel;
	}
	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() 
	{
		if (this.contentPane == null) 
		{
			try 
			{
				// The field is assigned before the nested this.getContentPane() call below, so
				// that call sees a non-null field and returns this same panel instead of recursing
				// again.
				this.contentPane = new JPanel();
				this.contentPane.setName("IFDialogContentPane");
				this.contentPane.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				// With zero weights the grid gets no spare space, so the tabbed pane keeps its
				// preferred size and is centred, with 12 pixels on top and at both sides and none
				// at the bottom.
				gridBagConstraints.fill = GridBagConstraints.VERTICAL;
				gridBagConstraints.insets = new Insets(12, 12, 0, 12);
				this.getContentPane().add(this.getTabbedPane(), gridBagConstraints);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.contentPane;
	}
	/**
	 * This method initializes capitalServicesPanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.steuer.WEKapitalleistungenPanel	
	 */
	private WEKapitalleistungenPanel getCapitalServicesPanel() 
	{
		if (this.capitalServicesPanel == null) 
		{
			try 
			{
				this.capitalServicesPanel = new WEKapitalleistungenPanel();
				this.capitalServicesPanel.setName("Kapitalleistungen");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.capitalServicesPanel;
	}
	/**
	 * This method initializes licensesPanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.steuer.WELizenzenPanel	
	 */
	private WELizenzenPanel getLicensesPanel() 
	{
		if (this.licensesPanel == null) 
		{
			try 
			{
				this.licensesPanel = new WELizenzenPanel();
				this.licensesPanel.setName("Lizenzen");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.licensesPanel;
	}
	/**
	 * This method initializes Page1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLicensesPage() 
	{
		if (this.licensesPage == null) 
		{
			try 
			{
				this.licensesPage = new JPanel();
				this.licensesPage.setName("Page1");
				this.licensesPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				// Fill BOTH with weights of 1.0 lets the sub-panel take all spare space of the
				// page, leaving an 8-pixel margin on every side.
				gridBagConstraints1.fill = GridBagConstraints.BOTH;
				gridBagConstraints1.weightx = 1.0D;
				gridBagConstraints1.weighty = 1.0D;
				gridBagConstraints1.insets = new Insets(8, 8, 8, 8);
				// As in getContentPane, the field is already set, so getLicensesPage() returns the
				// page under construction rather than building another.
				this.getLicensesPage().add(this.getLicensesPanel(), gridBagConstraints1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.licensesPage;
	}
	/**
	 * This method initializes Page2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOtherIncomePage() 
	{
		if (this.otherIncomePage == null) 
		{
			try 
			{
				this.otherIncomePage = new JPanel();
				this.otherIncomePage.setName("Page2");
				this.otherIncomePage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 0;
				// Same fill, weights and margins as the licences page, so all three tabs lay out
				// their sub-panels alike.
				gridBagConstraints2.fill = GridBagConstraints.BOTH;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.weighty = 1.0D;
				gridBagConstraints2.insets = new Insets(8, 8, 8, 8);
				this.getOtherIncomePage().add(this.getOtherIncomePanel(), gridBagConstraints2);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.otherIncomePage;
	}
	/**
	 * This method initializes Page3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCapitalPaymentsPage() 
	{
		if (this.capitalPaymentsPage == null) 
		{
			try 
			{
				this.capitalPaymentsPage = new JPanel();
				this.capitalPaymentsPage.setName("Page3");
				this.capitalPaymentsPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.fill = GridBagConstraints.BOTH;
				gridBagConstraints3.weightx = 1.0D;
				gridBagConstraints3.weighty = 1.0D;
				gridBagConstraints3.insets = new Insets(8, 8, 8, 8);
				this.getCapitalPaymentsPage().add(this.getCapitalServicesPanel(), gridBagConstraints3);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.capitalPaymentsPage;
	}
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() 
	{
		if (this.tabbedPane == null) 
		{
			try 
			{
				this.tabbedPane = new JTabbedPane();
				this.tabbedPane.setName("Tabber");
				// Tabs are inserted at indices 0, 1 and 2 in that order; insertTab rejects an
				// index above the current tab count, so inserting index 2 first would throw and
				// end in handleException.
				this.tabbedPane.insertTab("Diritti, licenze, brevetti", null, this.getLicensesPage(), null, 0);
				this.tabbedPane.insertTab("Altri redditi", null, this.getOtherIncomePage(), null, 1);
				this.tabbedPane.insertTab("Liquidazioni in capitale per prestazioni ricorrenti", null, this.getCapitalPaymentsPage(), null, 2);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.tabbedPane;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() 
	{
		try 
		{
			this.setName("AufstellungWeitereEinkuenfte");
			// Fixed size of 828 by 350 pixels.
			this.setSize(828, 350);
			this.setDialogTitle("Altri redditi, liquidazioni in capitale per prestazioni ricorrenti");
			this.setHelpText("Note");
			this.setFooterText("NotaAltreRedditi");
			// Calling getContentPane here builds the full component tree, so all three sub-panels
			// exist once the constructor returns.
			this.add(this.getContentPane(), BorderLayout.CENTER);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	@Override
	public void afterSave() 
	{
		// The getters return the cached sub-panels, so saveAll runs on the instances shown in the
		// tabs, licences first; nothing here catches, so if one saveAll throws the later ones are
		// skipped.
		this.getLicensesPanel().saveAll();
		this.getOtherIncomePanel().saveAll();
		this.getCapitalServicesPanel().saveAll();
	} 
   
  	@Override
	public void disconnect() 
  	{
  		// Uses the same tab order as afterSave; a getter would create a fresh sub-panel here only
  		// if construction had left its field null.
  		this.getLicensesPanel().disconnect();
  		this.getOtherIncomePanel().disconnect();
  		this.getCapitalServicesPanel().disconnect();
  	}
  	
}
