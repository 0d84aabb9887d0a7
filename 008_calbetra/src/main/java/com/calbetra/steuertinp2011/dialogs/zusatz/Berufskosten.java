/*
 * Builds a two-tab form of professional expenses, one tab per person, each holding a BKPanel whose
 * field prefix is F41 on the first tab and F42 on the second. Widgets are built lazily by getters
 * that cache them in fields, so every getter returns the same instance on each call. After the
 * model is set, the Married value decides whether the second tab is enabled. The same flag, kept
 * in a field, later decides whether afterSave reaches the second panel.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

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

	/**
	 * Set only in afterModelSet; until then it stays false, so afterSave would save the first
	 * panel alone.
	 */
	private boolean married;

	private JPanel pageEhefrau = null;
	private JPanel pageMann = null;
	private BKPanel panelAlleinMann = null;
	private BKPanel panelEhefrau = null;
	private JTabbedPane tabbedPanel = null;

	public Berufskosten()
	{
		super();
		initialize();
	}

	@Override
	public void disconnect()
	{
		// Disconnects both panels whatever the Married flag says; the getters create a panel if it
		// was not built yet.
		getPanelAlleinMann().disconnect();
		getPanelEhefrau().disconnect();
	}

	/**
	 * This method initializes pageEhefrau	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPageEhefrau()
	{
		if (pageEhefrau == null)
		{
			pageEhefrau = new JPanel();
			pageEhefrau.setName("PageEhefrau");
			pageEhefrau.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.insets = new Insets(4, 4, 4, 4);
			// The field is assigned before this call, so getPageEhefrau returns the cached panel
			// here instead of recursing.
			getPageEhefrau().add(getPanelEhefrau(), constraints);
		}
		return pageEhefrau;
	}

	/**
	 * This method initializes pageMann	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPageMann()
	{
		if (pageMann == null)
		{
			pageMann = new JPanel();
			pageMann.setName("PageMann");
			pageMann.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.insets = new Insets(4, 4, 4, 4);
			getPageMann().add(getPanelAlleinMann(), constraints);
		}
		return pageMann;
	}

	/**
	 * This method initializes panelAlleinMann	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKPanel	
	 */
	private BKPanel getPanelAlleinMann()
	{
		if (panelAlleinMann == null)
		{
			panelAlleinMann = new BKPanel();
			panelAlleinMann.setName("PanelAlleinMann");
			panelAlleinMann.setPrefix("F41"); //$NON-NLS-1$
		}
		return panelAlleinMann;
	}

	/**
	 * This method initializes panelEhefrau	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.zusatz.BKPanel	
	 */
	private BKPanel getPanelEhefrau()
	{
		if (panelEhefrau == null)
		{
			panelEhefrau = new BKPanel();
			panelEhefrau.setName("PanelEhefrau");
			panelEhefrau.setPrefix("F42"); //$NON-NLS-1$
		}
		return panelEhefrau;
	}

	/**
	 * This method initializes tabbedPanel	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPanel()
	{
		if (tabbedPanel == null)
		{
			try
			{
				tabbedPanel = new JTabbedPane();
				tabbedPanel.setName("TabbedPanel");
				// Tab indexes follow insertion order: index 0 is the first person's page and index
				// 1 the partner's, which afterModelSet disables by number.
				tabbedPanel.insertTab("Contribuente", null, getPageMann(), null, 0);
				tabbedPanel.insertTab("Moglie/ Partner registrato attivo/a professionalmente", null, getPageEhefrau(), null, 1);
			} catch (Throwable e)
			{
				logError(e);
			}
		}
		return tabbedPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		try
		{
			this.setName("BerufskostenNew");
			this.setWantsShadowModel(false);
			this.setSize(774, 465);
			this.setTitle("Spese professionali");
			this.add(getTabbedPanel(), BorderLayout.CENTER);
		} catch (Throwable e)
		{
			logError(e);
		}
	}

	@Override
	public void afterModelSet()
	{
		// IFDialog.asBoolean turns the model's Married value into a flag; when it is false the
		// partner tab at index 1 is disabled, but its panel stays built.
		married = IFDialog.asBoolean(getModel().getValue("Married")); //$NON-NLS-1$
		if (!married)
			getTabbedPanel().setEnabledAt(1, false);
	}

	@Override
	public void afterSave()
	{
		getPanelAlleinMann().afterSave();
		if (married)
			getPanelEhefrau().afterSave();
	}
}
