/*
 * Wraps a BVMotorfahrzeugePanel in a FormsMainPanel dialog. The constructor calls initialize,
 * which sets the help text, footer text, name and dialog title. It then adds the lazily built
 * inner panel as the single cell of a GridBagLayout that stretches in both directions.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Motor vehicles dialog.
 * 
 */
public class BVMotorfahrzeuge extends FormsMainPanel
{
	private static final long serialVersionUID = 5044741375547643876L;

	/** The main panel for all the widgets in this dialog. */
	private BVMotorfahrzeugePanel mainPanel = null;

	/**
	 * Creates the motor vehicles dialog.
	 */
	public BVMotorfahrzeuge()
	{
		super();
		initialize();
	}

	/**
	 * Returns the mainPanel.
	 * 
	 * @return the mainPanel
	 */
	private BVMotorfahrzeugePanel getMainPanel()
	{
		// Builds the panel once and caches it. If the constructor throws, handleException drops
		// the error and null is returned.
		if (mainPanel == null)
		{
			try
			{
				mainPanel = new BVMotorfahrzeugePanel();
				mainPanel.setName("MainPanel");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return mainPanel;
	}

	@Override
	protected void handleException(Throwable theException)
	{

	}

	/**
	 * This method initializes this.
	 * 
	 */
	private void initialize()
	{
		try
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The GridBagLayout is set before add, so the constraints passed with the panel are
			// the ones the layout applies.
			this.setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("AufstellungWeitereEinkuenfte");
			this.setDialogTitle("Veicoli a motore");

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;

			this.add(getMainPanel(), gridBagConstraints);
		}
		catch (Throwable theException)
		{
			handleException(theException);
		}
	}

}
