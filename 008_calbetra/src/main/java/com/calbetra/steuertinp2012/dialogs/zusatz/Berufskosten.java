/*
 * Builds a two-tab form for professional expenses. Tab 0 holds a BKPanel with prefix F41 for the
 * taxpayer, and tab 1 holds a BKPanel with prefix F42 for the spouse; each panel sits in a page
 * panel that stretches it to fill the tab. The constructor builds the whole tree at once through
 * the lazy getters. When a model is set, afterModelSet reads the Married flag into a field, and
 * afterSave later checks that field. The spouse panel is therefore saved only for married filers,
 * and its tab is disabled otherwise. disconnect forwards to both panels.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Berufskosten extends FormsMainPanel
{
	private static final long serialVersionUID = -8870164103892950561L;

	private JPanel spousePage = null;

	private JPanel taxpayerPage = null;

	private BKPanel singleTaxpayerPanel = null;

	private BKPanel spousePanel = null;

	private JTabbedPane tabbedPane = null;
	
	/**
	 * Set only in afterModelSet and false until then, so an afterSave that runs before any model
	 * is set saves the taxpayer panel alone.
	 */
	private boolean married;

	/**
	 * This is the default constructor
	 */
	public Berufskosten()
	{
		super();
		buildContent();
	}
	
	

	@Override
	public void disconnect()
	{
		getSingleTaxpayerPanel().disconnect();
		getSpousePanel().disconnect();
	}



	/**
	 * This method initializes spousePage
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpousePage()
	{
		if (spousePage == null)
		{
			spousePage = new JPanel();
			spousePage.setName("PageEhefrau");
			spousePage.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.insets = new Insets(4, 4, 4, 4);
			// The field is already assigned above, so this getter call returns the same page
			// instead of recursing; the same holds in getTaxpayerPage.
			getSpousePage().add(getSpousePanel(), c);
		}
		return spousePage;
	}

	/**
	 * This method initializes taxpayerPage
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTaxpayerPage()
	{
		if (taxpayerPage == null)
		{
			taxpayerPage = new JPanel();
			taxpayerPage.setName("PageMann");
			taxpayerPage.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.insets = new Insets(4, 4, 4, 4);
			getTaxpayerPage().add(getSingleTaxpayerPanel(), c);
		}
		return taxpayerPage;
	}

	/**
	 * This method initializes singleTaxpayerPanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKPanel
	 */
	private BKPanel getSingleTaxpayerPanel()
	{
		if (singleTaxpayerPanel == null)
		{
			singleTaxpayerPanel = new BKPanel();
			singleTaxpayerPanel.setName("PanelAlleinMann");
			// The two BKPanels differ only in name and prefix: F41 here, F42 for the spouse.
			singleTaxpayerPanel.setPrefix("F41");
		}
		return singleTaxpayerPanel;
	}

	/**
	 * This method initializes spousePanel
	 *
	 * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKPanel
	 */
	private BKPanel getSpousePanel()
	{
		if (spousePanel == null)
		{
			spousePanel = new BKPanel();
			spousePanel.setName("PanelEhefrau");
			spousePanel.setPrefix("F42");
		}
		return spousePanel;
	}

	/**
	 * This method initializes tabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			try
			{
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("TabbedPanel");
				// The taxpayer page goes in at index 0; afterModelSet relies on the spouse page
				// being inserted at index 1 below.
				tabbedPane.insertTab("Contribuente", null, getTaxpayerPage(),
						null, 0);
				tabbedPane.insertTab("Moglie/ Partner registrato attivo/a professionalmente",
						null, getSpousePage(), null, 1);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void buildContent()
	{
		try
		{
			setName("BerufskostenNew");
			setScrollable(false);
			setSize(774, 465);
			setFormTitle("Spese professionali");
			add(getTabbedPane(), BorderLayout.CENTER);
		}
		catch (Throwable e)
		{
			handleException(e);
		}
	}



	@Override
	public void afterModelSet()
	{
		// When IFDialog.asBoolean yields false, the spouse tab inserted at index 1 in
		// getTabbedPane is disabled, and afterSave skips that panel.
		married = IFDialog.asBoolean(getModel().getValue("Married"));
		if(!married) {
			getTabbedPane().setEnabledAt(1, false);
		}
	}

	@Override
	public void afterSave()
	{
		getSingleTaxpayerPanel().afterSave();
		if(married) {
			getSpousePanel().afterSave();
		}
	}
	
	

}
