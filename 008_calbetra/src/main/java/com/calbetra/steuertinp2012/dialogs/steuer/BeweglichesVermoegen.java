/*
 * Assembles the movable-assets dialog: a value field with a help button and two labels sits above
 * a tabbed pane whose three tabs hold the insurance, motor-vehicle and other-assets panels.
 * initialize adds the dialog panel at BorderLayout.CENTER. Building that panel pulls in the tabbed
 * pane, which builds each page panel, which in turn builds its sub-panel. All of these are lazy
 * getters caching into fields. Every getter catches Throwable and hands it to handleException,
 * which is empty here, so a failing component does not stop the rest of the dialog from being
 * built.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Movable assets dialog
 *
 */
public class BeweglichesVermoegen extends FormsMainPanel
{

	private static final long serialVersionUID = 1493935017419153995L;
	/**
	 * Each field caches one component, null until its getter first runs and the same instance
	 * afterwards.
	 */
	private JPanel page1Panel = null;
	private JPanel page2Panel = null;
	private JPanel page3Panel = null;
	private JTabbedPane tabbedPane = null;
	private IFIntegerField valueField = null;
	private JLabel numeraryLabel = null;
	private JLabel valueDateLabel = null;
	private JPanel dialogPanel = null;
	private BVAnderePanel otherPanel = null;
	private BVMotorfahrzeugePanel motorPanel = null;
	private BVVersicherungenPanel insurancePanel = null;
	private FormsManualButton goldHelpButton = null;

	public BeweglichesVermoegen()
	{
		super();
		initialize();
	}

	private BVAnderePanel getOtherPanel()
	{
		if (otherPanel == null)
		{
			try
			{
				otherPanel = new BVAnderePanel();
				otherPanel.setName("Andere");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return otherPanel;
	}

	/**
	 * Builds the outer grid holding the tabbed pane and the value row. The nested calls to
	 * getTabbedPane and the other getters create those components on first use.
	 */
	private JPanel getDialogPanel()
	{
		if (dialogPanel == null)
		{
			try
			{
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());

				// The tabbed pane goes in row 2 across five columns. weighty 1 with fill BOTH
				// gives it all extra vertical space.
				GridBagConstraints gbc1 = new GridBagConstraints();
				gbc1.gridx = 0;
				gbc1.gridy = 2;
				gbc1.gridwidth = 5;
				gbc1.fill = GridBagConstraints.BOTH;
				gbc1.weighty = 1.0D;
				gbc1.insets = new Insets(2, 0, 0, 0);

				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx = 1;
				gbc2.gridy = 1;
				gbc2.anchor = GridBagConstraints.WEST;
				gbc2.insets = new Insets(4, 4, 12, 0);
				// The field is already assigned above, so this nested getDialogPanel() returns the
				// same panel instead of building another. The label is added before the remaining
				// components.
				getDialogPanel().add(getNumeraryLabel(), gbc2);

				// Row 1 places the help button in column 0, the label in column 1 and the value
				// field in column 2. The date label goes in row 0 over column 2, directly above
				// the value field.
				GridBagConstraints gbc3 = new GridBagConstraints();
				gbc3.gridx = 0;
				gbc3.gridy = 1;
				gbc3.insets = new Insets(4, 0, 12, 4);

				GridBagConstraints gbc7 = new GridBagConstraints();
				gbc7.gridx = 2;
				gbc7.gridy = 1;
				gbc7.anchor = GridBagConstraints.WEST;
				gbc7.insets = new Insets(2, 12, 12, 0);

				GridBagConstraints gbc6 = new GridBagConstraints();
				gbc6.gridx = 2;
				gbc6.gridy = 0;
				gbc6.anchor = GridBagConstraints.CENTER;
				gbc6.insets = new Insets(0, 0, 0, 0);

				// These components are added with constraints that fix their cells, so this add
				// order does not affect where they appear.
				dialogPanel.add(getTabbedPane(), gbc1);
				dialogPanel.add(getGoldHelpButton(), gbc3);
				dialogPanel.add(getValueField(), gbc7);
				dialogPanel.add(getValueDateLabel(), gbc6);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return dialogPanel;
	}

	private IFIntegerField getValueField()
	{
		if (valueField == null)
		{
			try
			{
				valueField = new IFIntegerField();
				valueField.setName("FieldSteuerwert");
				// Uses update mode 2, whereas the total fields in the sub-panels use 3.
				valueField.setUpdateMode(2);
				valueField.setHorizontalAlignment(JTextField.RIGHT);
				valueField.setModelId("F14_262Wertsachen");
				valueField.setColumns(12);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return valueField;
	}

	private FormsManualButton getGoldHelpButton()
	{
		if (goldHelpButton == null)
		{
			try
			{
				goldHelpButton = new FormsManualButton();
				goldHelpButton.setName("HelpButton");
				goldHelpButton.setManualTopic("sost_mob_oro");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return goldHelpButton;
	}

	private JLabel getNumeraryLabel()
	{
		if (numeraryLabel == null)
		{
			try
			{
				numeraryLabel = new JLabel();
				numeraryLabel.setName("LabelText1");
				numeraryLabel.setText("Numerario, biglietti di banca, oro e altri metalli preziosi");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return numeraryLabel;
	}

	private JLabel getValueDateLabel()
	{
		if (valueDateLabel == null)
		{
			try
			{
				valueDateLabel = new JLabel();
				valueDateLabel.setName("LabelText2");
				valueDateLabel.setText("Valore al  31.12.2012");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return valueDateLabel;
	}

	private BVMotorfahrzeugePanel getMotorPanel()
	{
		if (motorPanel == null)
		{
			try
			{
				motorPanel = new BVMotorfahrzeugePanel();
				motorPanel.setName("Motorfahrzeuge");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return motorPanel;
	}

	private JPanel getPage1Panel()
	{
		if (page1Panel == null)
		{
			try
			{
				page1Panel = new JPanel();
				page1Panel.setName("Page1");
				page1Panel.setLayout(new GridBagLayout());
				GridBagConstraints gbc10 = new GridBagConstraints();
				gbc10.gridx = 0;
				gbc10.gridy = 0;
				gbc10.fill = GridBagConstraints.BOTH;
				// Only weighty is set. With weightx 0, the sub-panel's column keeps its preferred
				// width and GridBagLayout centres the grid horizontally within the page.
				gbc10.weighty = 1.0;
				gbc10.insets = new Insets(8, 8, 8, 8);
				// getPage1Panel() returns the panel just assigned, since the field is no longer
				// null, so the insurance panel is added to it.
				getPage1Panel().add(getInsurancePanel(), gbc10);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return page1Panel;
	}

	private JPanel getPage2Panel()
	{
		if (page2Panel == null)
		{
			try
			{
				page2Panel = new JPanel();
				page2Panel.setName("Page2");
				page2Panel.setLayout(new GridBagLayout());
				GridBagConstraints gbc11 = new GridBagConstraints();
				gbc11.gridx = 0;
				gbc11.gridy = 0;
				gbc11.fill = GridBagConstraints.BOTH;
				gbc11.weighty = 1.0;
				gbc11.insets = new Insets(8, 8, 8, 8);
				// As on the first page, the nested getter returns the assigned panel, which
				// receives the motor-vehicle panel.
				getPage2Panel().add(getMotorPanel(), gbc11);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return page2Panel;
	}

	private JPanel getPage3Panel()
	{
		if (page3Panel == null)
		{
			try
			{
				page3Panel = new JPanel();
				page3Panel.setName("Page3");
				page3Panel.setLayout(new GridBagLayout());
				GridBagConstraints gbc12 = new GridBagConstraints();
				gbc12.gridx = 0;
				gbc12.gridy = 0;
				gbc12.fill = GridBagConstraints.BOTH;
				gbc12.weighty = 1.0;
				gbc12.insets = new Insets(8, 8, 8, 8);
				// The nested call returns the assigned third page, which hosts the other-assets
				// panel.
				getPage3Panel().add(getOtherPanel(), gbc12);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return page3Panel;
	}

	private JTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			try
			{
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("TabbedPane");
				// The indexes 0, 1 and 2 match insertion order, so the tabs read insurance,
				// vehicles, other. Each getPageN call here builds its page and sub-panel on first
				// use.
				tabbedPane.insertTab("Assicurazioni private sulla  vita", null, getPage1Panel(), null, 0);
				tabbedPane.insertTab("Veicoli a motore", null, getPage2Panel(), null, 1);
				tabbedPane.insertTab("Altra sostanza mobiliare", null, getPage3Panel(), null, 2);
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		return tabbedPane;
	}

	private BVVersicherungenPanel getInsurancePanel()
	{
		if (insurancePanel == null)
		{
			try
			{
				insurancePanel = new BVVersicherungenPanel();
				insurancePanel.setName("Versicherungen");
			}
			catch (Throwable theException)
			{
				handleException(theException);
			}
		}
		// A constructor failure is dropped by handleException, and the getter then returns null to
		// getPage1Panel.
		return insurancePanel;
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
			this.setHelpText("Note");
			this.setSize(new Dimension(632, 516));
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("BeweglichesVermoegen");
			this.setDialogTitle("Dichiarazione - Sostanza mobiliare");
			// This single add starts the whole lazy build chain: dialog panel, tabbed pane, the
			// three pages and their sub-panels.
			this.add(getDialogPanel(), BorderLayout.CENTER);
		}
		catch (Throwable theException)
		{
			handleException(theException);
		}
	}

}
