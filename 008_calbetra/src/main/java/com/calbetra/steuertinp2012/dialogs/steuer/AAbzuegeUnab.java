/*
 * Builds a dialog page with one integer entry field for the deduction from the spouses' or
 * registered partners' earned income, along with a help button, a title and a description label.
 * The constructor runs initialize, which sets the page texts and adds the panel from
 * getDialogPanel. That getter pulls in every other component through its own lazy getter, so each
 * component is created once, on first request, and kept in its field. Errors thrown while building
 * go to logError, which this class leaves empty.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AAbzuegeUnab extends FormsMainPanel {
	
	private static final long serialVersionUID = 900922380214881796L;
	
	private JPanel dialogPanel = null;
	private FormsManualButton helpButton = null;
	private JPanel gridPanel = null;
	private JLabel titleLabel = null;
	private JLabel descriptionLabel = null;
	private IFIntegerField doppelverdienerField = null;

	
	public AAbzuegeUnab() {
		super();
		initialize();
	}
	
	/**
	 * Places the components on a GridBagLayout: the help button at column 0 of row 1, the
	 * description label and the stretching grid panel both at column 2 of row 1, the title at
	 * column 5 of row 0 and the entry field below it at column 5 of row 1.
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 5;
				gridBagConstraints7.gridy = 1;
				gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 0;
				gridBagConstraints13.gridy = 1;
				gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 5;
				gridBagConstraints12.gridy = 0;
				gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 2;
				gridBagConstraints6.gridy = 1;
				gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints6.weightx = 1.0;
				gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
				// The nested getDialogPanel call does not recurse further, because dialogPanel was
				// assigned above and the getter just returns it.
				getDialogPanel().add(getGridPanel(), gridBagConstraints6);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 2;
				gridBagConstraints8.gridy = 1;
				gridBagConstraints8.anchor = GridBagConstraints.WEST;
				gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
				dialogPanel.add(getDoppelverdienerField(), gridBagConstraints7);
				dialogPanel.add(getHelpButton(), gridBagConstraints13);				
				dialogPanel.add(getTitleLabel(), gridBagConstraints12);
				getDialogPanel().add(getDescriptionLabel(), gridBagConstraints8);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return dialogPanel;
	}

	private IFIntegerField getDoppelverdienerField() {
		if (doppelverdienerField == null) {
			try {
				doppelverdienerField = new IFIntegerField();
				doppelverdienerField.setName("DoppelVerdiener");
				// The entry is capped at 7700.0, the same amount the description label gives as
				// the maximum.
				doppelverdienerField.setMaxValue(7700.0);
				doppelverdienerField.setUpdateMode(3);
				doppelverdienerField.setModelId("F13_161DoppelverdienerTemp");
				doppelverdienerField.setColumns(12);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return doppelverdienerField;
	}

	private FormsManualButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new FormsManualButton();
				helpButton.setName("HelpButton2");
				helpButton.setToolTipText("");
				helpButton.setManualTopic("deduzioni_reddito");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return helpButton;
	}

	private javax.swing.JLabel getDescriptionLabel() {
		if (descriptionLabel == null) {
			try {
				descriptionLabel = new javax.swing.JLabel();
				descriptionLabel.setName("JLabel");
				descriptionLabel.setText("Deduzioni dal reddito dell'attività lucrativa dei coniugi / partner registrati (max. Fr. 7700.-)");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return descriptionLabel;
	}

	/**
	 * No component is added to this panel in this class; in the dialog panel it only takes the
	 * spare horizontal space of row 1.
	 */
	private JPanel getGridPanel() {
		if (gridPanel == null) {
			try {
				gridPanel = new JPanel();
				gridPanel.setName("JPanel1");
				gridPanel.setLayout(new GridBagLayout());
			} catch (Throwable e) {
				logError(e);
			}
		}
		return gridPanel;
	}

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			try {
				titleLabel = new JLabel();
				titleLabel.setName("LabelTitle");
				titleLabel.setText("Deduzioni  2012");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return titleLabel;
	}
	
	/**
	 * The body is empty, so failures caught in the getters and in initialize are dropped, and the
	 * affected getter returns null or a partly configured component.
	 */
	@Override
	protected void logError(Throwable exception) {
	}

	/**
	 * Sets up the texts, the title and the dialog panel.
	 */
	private void initialize() {
		// Adding the dialog panel to the CENTER region builds its whole tree of components at this
		// point, after the texts and title are set.
		try {
			setHelpText("Note");
			setFooterText("NotaDeduzioniConiugi");
			this.setName("WeitereAbzuege");
			this.setTitle("Deduzioni - Deduzioni da reddito attività lucrativa dei coniugi / partner registrati");
			add(getDialogPanel(), java.awt.BorderLayout.CENTER);
		} catch (Throwable e) {
			logError(e);
		}
	}

}
