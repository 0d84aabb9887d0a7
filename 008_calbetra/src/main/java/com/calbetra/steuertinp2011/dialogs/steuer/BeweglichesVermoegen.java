/*
 * Assembles the movable-assets dialog. A top area holds a date caption, a help button, a caption
 * and an integer field for cash and precious metals, and below it a tabbed pane has three tabs for
 * the insurance, vehicle and other-assets panels. The constructor calls buildLayout, which adds
 * the dialog panel. Every component comes from a lazy getter that builds it once and caches it, so
 * getDialogPanel pulls in getTabbedPane, which pulls in the three page panels and, through them,
 * the three asset panels. Each asset panel binds its own table and total field to model ids, and
 * this class binds only the cash field directly.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for the movable assets, with tabs for life insurances, motor vehicles
 * and other movable assets.
 */
public class BeweglichesVermoegen extends FormsMainPanel {

	public BeweglichesVermoegen() {
		buildLayout();
	}

	private static final long serialVersionUID = 1493935017419153995L;

	/**
	 * Each page panel wraps one asset panel with 8-pixel margins and becomes one tab of the tabbed
	 * pane.
	 */
	private JPanel page1Panel = null;

	private JPanel page2Panel = null;

	private JPanel page3Panel = null;

	private JTabbedPane tabbedPane = null;

	private IFIntegerField steuerwertField = null;

	private JLabel cashLabel = null;

	private JLabel valueDateLabel = null;

	private JPanel dialogPanel = null;

	private BVAnderePanel otherPanel = null;

	private BVMotorfahrzeugePanel vehiclesPanel = null;

	private BVVersicherungenPanel insurancePanel = null;

	/**
	 * This help button sits beside the cash caption and is separate from the help buttons inside
	 * the three asset panels.
	 */
	private FormsManualButton goldHelpButton = null;

	private BVAnderePanel getOtherPanel() {
		if (otherPanel == null) {
			try {
				otherPanel = new BVAnderePanel();
				otherPanel.setName("Andere");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return otherPanel;
	}

	/**
	 * Lays out a grid. The date caption sits in row 0, column 2, above the field column. Row 1
	 * holds the help button in column 0, the cash caption in column 1 and the field in column 2.
	 * Row 2 holds the tabbed pane, which spans 5 columns with fill BOTH and weighty 1, so the tabs
	 * take all the spare height.
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 2;
				gridBagConstraints2.gridwidth = 5;
				gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints2.weighty = 1.0D;
				gridBagConstraints2.insets = new java.awt.Insets(2, 0, 0, 0);
				GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(4, 4, 12, 0);
				// This call to getDialogPanel returns at once because dialogPanel was already
				// assigned above, so the recursion goes only one level deep. Moving the call
				// before that assignment would keep re-entering the creation branch until the
				// stack overflowed.
				getDialogPanel().add(getCashLabel(), gridBagConstraints1);

				GridBagConstraints gridBagConstraints2a = new java.awt.GridBagConstraints();
				gridBagConstraints2a.gridx = 0;
				gridBagConstraints2a.gridy = 1;
				gridBagConstraints2a.insets = new java.awt.Insets(4, 0, 12, 4);

				GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints3.insets = new java.awt.Insets(2, 12, 12, 0);

				GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.anchor = java.awt.GridBagConstraints.CENTER;
				gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 0);
				// Adding the tabbed pane here is what first builds all three tabs and their asset
				// panels. If that throws, the shared catch skips the help button, the field and
				// the date caption.
				dialogPanel.add(getTabbedPane(), gridBagConstraints2);
				dialogPanel.add(getGoldHelpButton(), gridBagConstraints2a);
				dialogPanel.add(getSteuerwertField(), gridBagConstraints3);
				dialogPanel.add(getValueDateLabel(), gridBagConstraints4);

			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return dialogPanel;
	}

	/**
	 * The cash field is the only value this class binds directly, to model id F14_262Wertsachen.
	 * It uses update mode 2 rather than the 3 used by the asset panels' fields, and it is
	 * right-aligned and 12 columns wide.
	 */
	private IFIntegerField getSteuerwertField() {
		if (steuerwertField == null) {
			try {
				steuerwertField = new IFIntegerField();
				steuerwertField.setName("FieldSteuerwert");
				steuerwertField.setUpdateMode(2);
				steuerwertField.setHorizontalAlignment(com.calbetra.swing.IFIntegerField.RIGHT);
				steuerwertField.setModelId("F14_262Wertsachen");
				steuerwertField.setColumns(12);
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return steuerwertField;
	}

	private FormsManualButton getGoldHelpButton() {
		if (goldHelpButton == null) {
			try {
				goldHelpButton = new FormsManualButton();
				goldHelpButton.setName("HelpButton");
				goldHelpButton.setManualTopic("sost_mob_oro");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return goldHelpButton;
	}

	private JLabel getCashLabel() {
		if (cashLabel == null) {
			try {
				cashLabel = new JLabel();
				cashLabel.setName("LabelText1");
				cashLabel.setText("Numerario, biglietti di banca, oro e altri metalli preziosi");
				
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return cashLabel;
	}

	private JLabel getValueDateLabel() {
		if (valueDateLabel == null) {
			try {
				valueDateLabel = new JLabel();
				valueDateLabel.setName("LabelText2");
				valueDateLabel.setText("Valore al  31.12.2011");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return valueDateLabel;
	}

	private BVMotorfahrzeugePanel getVehiclesPanel() {
		if (vehiclesPanel == null) {
			try {
				vehiclesPanel = new BVMotorfahrzeugePanel();
				vehiclesPanel.setName("Motorfahrzeuge");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return vehiclesPanel;
	}

	/**
	 * Uses the same one-level self-call pattern as getDialogPanel, which depends on page1Panel
	 * being assigned first. Because weightx stays 0 while weighty is 1, the insurance panel
	 * stretches vertically but keeps its preferred width, and GridBagLayout centers it
	 * horizontally in the page.
	 */
	private JPanel getPage1Panel() {
		if (page1Panel == null) {
			try {
				page1Panel = new JPanel();
				page1Panel.setName("Page1");
				page1Panel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weighty = 1.0D;
				gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
				getPage1Panel().add(getInsurancePanel(), gridBagConstraints);
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return page1Panel;
	}

	/**
	 * Same pattern as the first page, but for the vehicles panel. The self-call is safe only
	 * because page2Panel is assigned first.
	 */
	private JPanel getPage2Panel() {
		if (page2Panel == null) {
			try {
				page2Panel = new JPanel();
				page2Panel.setName("Page2");
				page2Panel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints1.weighty = 1.0D;
				gridBagConstraints1.insets = new java.awt.Insets(8, 8, 8, 8);
				getPage2Panel().add(getVehiclesPanel(), gridBagConstraints1);
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return page2Panel;
	}

	/**
	 * Same pattern as the first page, but for the other-assets panel. The self-call is safe only
	 * because page3Panel is assigned first.
	 */
	private JPanel getPage3Panel() {
		if (page3Panel == null) {
			try {
				page3Panel = new JPanel();
				page3Panel.setName("Page3");
				page3Panel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.weighty = 1.0D;
				gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
				getPage3Panel().add(getOtherPanel(), gridBagConstraints);
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return page3Panel;
	}

	/**
	 * The tabs are inserted at indexes 0, 1 and 2 in order, so the tab sequence is insurance, then
	 * vehicles, then other assets. Each getPageN call also creates its asset panel on first use.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("TabbedPane");
				tabbedPane.insertTab("Assicurazioni private sulla  vita", null, getPage1Panel(), null, 0);
				tabbedPane.insertTab("Veicoli a motore", null, getPage2Panel(), null, 1);
				tabbedPane.insertTab("Altra sostanza mobiliare", null, getPage3Panel(), null, 2);
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return tabbedPane;
	}

	/**
	 * Created once. If construction throws, logError receives the exception and null is returned,
	 * and the add call in getPage1Panel then runs with that null.
	 */
	private BVVersicherungenPanel getInsurancePanel() {
		if (insurancePanel == null) {
			try {
				insurancePanel = new BVVersicherungenPanel();
				insurancePanel.setName("Versicherungen");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return insurancePanel;
	}

	@Override
	protected void logError(Throwable exc) {

	}

	/**
	 * No layout is set here; the dialog panel is added with a BorderLayout.CENTER constraint on
	 * the layout inherited from FormsMainPanel. The 632 by 516 size is the initial size only.
	 */
	private void buildLayout() {
		try {
			this.setHelpText("Note");
			this.setSize(new Dimension(632, 516));
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("BeweglichesVermoegen");
			this.setTitle("Dichiarazione - Sostanza mobiliare");
			this.add(getDialogPanel(), BorderLayout.CENTER);
		} catch (Throwable exc) {
			logError(exc);
		}
	}

}
