/*
 * Hosts a BVVersicherungenPanel in a FormsMainPanel dialog with a starting size, help and footer
 * texts, a name and a title. The constructor's initialize call sets these and adds the lazily
 * created inner panel in a single stretching GridBagLayout cell.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class BVVersicherungen extends FormsMainPanel
{

	public BVVersicherungen()
	{
		// The mainPanel field initializer runs after super() and before initialize, so
		// getMainPanel sees null and builds the panel on that first call.
		super();
		initialize();
	}

	private BVVersicherungenPanel mainPanel = null;

	/**
	 * Returns the mainPanel.
	 * 
	 * @return the mainPanel
	 */
	private BVVersicherungenPanel getMainPanel()
	{
		// Caches the panel after the first build. A constructor failure is dropped by
		// handleException and leaves null to be returned.
		if (mainPanel == null)
		{
			try
			{
				mainPanel = new BVVersicherungenPanel();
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
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		try
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("AufstellungWeitereEinkuenfte");
			// Sets a starting size of 828 by 350 pixels; a parent's layout may still resize it.
			this.setSize(828, 350);
			this.setDialogTitle("Assicurazione private sulla vita e di rendita vitalizia");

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
