/*
 * Provides a wizard dialog for editing one numbered power of attorney, with a tab for a general
 * and a tab for a limited authorisation. Lazy getters build the component tree: the content pane
 * holds the tabbed pane, a read-only number field with its label, and a navigation panel, and each
 * tab page wraps one of the two form panels. setProcuraNumber must be given the number before the
 * binding hooks run, because afterBinding and prepareCommit both build the model key prefix from
 * it. afterBinding loads the panels from the model under that prefix, and prepareCommit writes the
 * panel values back under the same keys.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.swing.IFNavigationPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Vertretungsvollmacht extends IFWizardDialog {

	private static final long serialVersionUID = 6830639031667106803L;

	private JPanel vvContentPane = null;

	private IFNavigationPanel navigationPanel = null;

	private JPanel generalePage = null;

	private ProcuraGeneralePanel procuraGeneralePanel = null;

	private JPanel limitataPage = null;

	private ProcuraLimitataPanel procuraLimitataPanel = null;

	private JTabbedPane tabbedPane = null;

	/**
	 * The number of the attorney being edited, shown in fieldNr and used to build the model key
	 * prefix. It is 0 until setProcuraNumber is called.
	 */
	private int procuraNumber = 0;

	private IFIntegerField fieldNr = null;

	private JLabel fieldNrLabel = null;

	public Vertretungsvollmacht() {
		super();
		initialize();
	}

	public Vertretungsvollmacht(Frame frame) {
		super(frame);
		initialize();
	}

	/**
	 * This method initializes fieldNr	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldNr() {
		// The number field only displays a value: it is neither editable nor enabled, and it is
		// written by setProcuraNumber and by both binding hooks.
		if (fieldNr == null) {
			try {
				fieldNr = new IFIntegerField();
				fieldNr.setName("FieldNr");
				// Black disabled text keeps the number readable even though the field is disabled.
				fieldNr.setDisabledTextColor(Color.black);
				fieldNr.setEditable(false);
				fieldNr.setEnabled(false);
				fieldNr.setColumns(3);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldNr;
	}

	/**
	 * This method initializes fieldNrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFieldNrLabel() {
		if (fieldNrLabel == null) {
			try {
				fieldNrLabel = new JLabel();
				fieldNrLabel.setName("FieldNrLabel");
				fieldNrLabel.setText("Procura no.");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fieldNrLabel;
	}

	public int getProcuraNumber() {
		return procuraNumber;
	}

	/**
	 * This method initializes generalePage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getGeneralePage() {
		// The page field is assigned before getGeneralePage() is called again inside this block.
		// That inner call therefore returns the new page instead of recursing. Moving the
		// assignment after the add would cause endless recursion.
		if (generalePage == null) {
			try {
				generalePage = new JPanel();
				generalePage.setName("Page");
				generalePage.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsProcuraGeneralePanel = new GridBagConstraints();
				constraintsProcuraGeneralePanel.gridx = 0;
				constraintsProcuraGeneralePanel.gridy = 0;
				constraintsProcuraGeneralePanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsProcuraGeneralePanel.weightx = 1.0;
				constraintsProcuraGeneralePanel.weighty = 1.0;
				constraintsProcuraGeneralePanel.insets = new Insets(4, 4, 4, 4);
				getGeneralePage().add(getProcuraGeneralePanel(), constraintsProcuraGeneralePanel);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return generalePage;
	}

	/**
	 * This method initializes procuraGeneralePanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.personalien.ProcuraGeneralePanel	
	 */
	private ProcuraGeneralePanel getProcuraGeneralePanel() {
		if (procuraGeneralePanel == null) {
			try {
				procuraGeneralePanel = new ProcuraGeneralePanel();
				procuraGeneralePanel.setName("ProcuraGeneralePanel");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return procuraGeneralePanel;
	}

	/**
	 * This method initializes limitataPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLimitataPage() {
		// Same pattern as getGeneralePage: limitataPage has to be non-null before the inner
		// getLimitataPage() call, otherwise the getter would keep calling itself.
		if (limitataPage == null) {
			try {
				limitataPage = new JPanel();
				limitataPage.setName("ProcuraLimitataPanel");
				limitataPage.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsProcuraLimitataPanel = new GridBagConstraints();
				constraintsProcuraLimitataPanel.gridx = 0;
				constraintsProcuraLimitataPanel.gridy = 0;
				constraintsProcuraLimitataPanel.gridheight = 2;
				constraintsProcuraLimitataPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsProcuraLimitataPanel.weightx = 1.0;
				constraintsProcuraLimitataPanel.weighty = 1.0;
				constraintsProcuraLimitataPanel.insets = new Insets(4, 4, 4, 4);
				getLimitataPage().add(getProcuraLimitataPanel(), constraintsProcuraLimitataPanel);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return limitataPage;
	}

	/**
	 * This method initializes procuraLimitataPanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.personalien.ProcuraLimitataPanel	
	 */
	private ProcuraLimitataPanel getProcuraLimitataPanel() {
		if (procuraLimitataPanel == null) {
			try {
				procuraLimitataPanel = new ProcuraLimitataPanel();
				procuraLimitataPanel.setName("ProcuraLimitataPanel1");
				// The limited panel gets a minimum size of 660 by 400, which GridBagLayout
				// respects when there is not enough room for the preferred size.
				procuraLimitataPanel.setMinimumSize(new java.awt.Dimension(660,400));
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return procuraLimitataPanel;
	}

	/**
	 * This method initializes navigationPanel	
	 * 	
	 * @return com.calbetra.forms.widgets.SteuerNavigationPanel	
	 */
	private IFNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new IFNavigationPanel();
				navigationPanel.setName("SteuerNavigationPanel");
				// Passes the help key "rappresentare" to the navigation panel when the panel is
				// created.
				navigationPanel.showHelp("rappresentare");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return navigationPanel;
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
				tabbedPane.setName("TabbedPane");
				// Calling the getters here builds each page, and through it the form panel inside;
				// the general tab is inserted at index 0 and the limited tab at index 1.
				tabbedPane.insertTab("Procura generale", null, getGeneralePage(), null, 0);
				tabbedPane.insertTab("Procura limitata", null, getLimitataPage(), null, 1);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes the main JPanel
	 */
	private JPanel getVvContentPane() {
		if (vvContentPane == null) {
			try {
				vvContentPane = new JPanel();
				vvContentPane.setName("VVContentPane");
				vvContentPane.setLayout(new GridBagLayout());
				// Layout of the content pane: row 0 holds the tabbed pane across both columns, row
				// 1 holds the label in column 0 and the number field in column 1, and row 2 holds
				// the navigation panel across both columns.
				java.awt.GridBagConstraints constraintsNavigationPanel = new GridBagConstraints();
				constraintsNavigationPanel.gridx = 0;
				constraintsNavigationPanel.gridy = 2;
				constraintsNavigationPanel.gridwidth = 2;
				constraintsNavigationPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsNavigationPanel.weightx = 1.0;
				constraintsNavigationPanel.insets = new Insets(4, 12, 12, 12);
				getVvContentPane().add(getNavigationPanel(), constraintsNavigationPanel);
				java.awt.GridBagConstraints constraintsTabbedPane = new GridBagConstraints();
				constraintsTabbedPane.gridx = 0;
				constraintsTabbedPane.gridy = 0;
				constraintsTabbedPane.gridwidth = 2;
				constraintsTabbedPane.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTabbedPane.weightx = 1.0;
				// Only the tabbed pane has a vertical weight, so any extra height goes to the tabs
				// rather than to the number row or the navigation row.
				constraintsTabbedPane.weighty = 1.0;
				constraintsTabbedPane.insets = new Insets(12, 12, 4, 12);
				getVvContentPane().add(getTabbedPane(), constraintsTabbedPane);
				java.awt.GridBagConstraints constraintsFieldNr = new GridBagConstraints();
				constraintsFieldNr.gridx = 1;
				constraintsFieldNr.gridy = 1;
				constraintsFieldNr.anchor = java.awt.GridBagConstraints.WEST;
				constraintsFieldNr.weightx = 1.0;
				constraintsFieldNr.insets = new Insets(4, 4, 4, 4);
				getVvContentPane().add(getFieldNr(), constraintsFieldNr);
				java.awt.GridBagConstraints constraintsFieldNrLabel = new GridBagConstraints();
				constraintsFieldNrLabel.gridx = 0;
				constraintsFieldNrLabel.gridy = 1;
				constraintsFieldNrLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsFieldNrLabel.insets = new Insets(4, 12, 4, 4);
				getVvContentPane().add(getFieldNrLabel(), constraintsFieldNrLabel);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return vvContentPane;
	}

	/**
	 * Method to handle exceptions.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes the Vertretungsvollmacht.
	 */
	private void initialize() {
		// pack and positionNear sit outside the try, so they run even if setting up the content
		// pane throws.
		try {
			this.setName("Vertretungsvollmacht");
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			// pack below replaces this size with the preferred size of the content pane.
			this.setSize(532, 605);
			this.setModal(true);
			this.setTitle("Rappresentanze");
			this.setContentPane(getVvContentPane());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		this.pack();
		this.pack();
		this.positionNear(this.getOwnerFrame());
	}

	@Override
	public void afterBinding() {
		// Builds the key prefix from the number minus one, left-padded to two digits. Examples:
		// number 3 gives "2", padded to "02", so the prefix is "V102_"; number 12 gives "V111_";
		// number 101 gives "100" and no padding, so "V1100_"; the default 0 gives "-1", which is
		// already two characters, so "V1-1_".
		String numberAsString = Integer.toString(procuraNumber - 1);
		if (numberAsString.length() < 2)
			numberAsString = "0" + numberAsString;
		// The field shows the number itself, not the number minus one used in the prefix.
		getFieldNr().setValue(new Integer(procuraNumber));
		String prefix = "V1" + numberAsString + "_";
		// Both panels read from the same model under the same prefix; the general panel uses
		// loadValues and the limited panel uses loadFormValues.
		getProcuraGeneralePanel().loadValues(prefix, getModel());
		getProcuraLimitataPanel().loadFormValues(prefix, getModel());
	}

	@Override
	public void prepareCommit() {
		// Builds the prefix exactly as afterBinding does, so the values committed here land on the
		// keys the panels were loaded from.
		String numberAsString = Integer.toString(procuraNumber - 1);
		if (numberAsString.length() < 2)
			numberAsString = "0" + numberAsString;
		getFieldNr().setValue(new Integer(procuraNumber));
		String prefix = "V1" + numberAsString + "_";
		ProcuraGeneralePanel procupanel = this.getProcuraGeneralePanel();
		// Five keys are written under the prefix: name and place/date for the general form, and
		// name, practice and place/date for the limited form.
		getModel().setValue(prefix + "PG_Nome", procupanel.getInputValue());
		getModel().setValue(prefix + "PG_LuogoData", procupanel.getPlaceValue());
		ProcuraLimitataPanel proculipanel = getProcuraLimitataPanel();
		getModel().setValue(prefix + "PL_Nome", proculipanel.getInputValue());
		getModel().setValue(prefix + "PL_Pratica", proculipanel.getPracticesValue());
		getModel().setValue(prefix + "PL_LuogoData", proculipanel.getPlaceValue());
	}

	/**
	 * Sets the procuraNumber.
	 * @param procuraNumber The procuraNumber to set
	 */
	public void setProcuraNumber(int procuraNumber) {
		// Stores the number and refreshes the field right away. It has to be called before
		// afterBinding or prepareCommit, because both derive the model prefix from this value.
		this.procuraNumber = procuraNumber;
		getFieldNr().setValue(new Integer(procuraNumber));
	}
}
