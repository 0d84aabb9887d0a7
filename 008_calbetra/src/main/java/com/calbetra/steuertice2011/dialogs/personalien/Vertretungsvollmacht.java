package com.calbetra.steuertice2011.dialogs.personalien;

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

/**
 * This class implements a dialog that allows for including a power of
 * attorney in the application. The user may declare a general
 * or limited power of attorney.
 */
public class Vertretungsvollmacht extends IFWizardDialog {

	private static final long serialVersionUID8 = -5774651795505844151L;
	private JPanel contentPane = null;
	private IFNavigationPanel navigationPanel = null;
	private JPanel generalPage = null;
	private ProcuraGeneralePanel generalePanel = null;
	private JPanel limitedPage = null;
	private ProcuraLimitataPanel limitataPanel = null;
	private JTabbedPane tabbedPane = null;
	private int procuraNumber = 0;
	private IFIntegerField numberField = null;
	private JLabel numberLabel = null;

	/**
	 * Constructor. Creates a new power of attorney dialog.
	 */
	public Vertretungsvollmacht() {
		super();
		initialize();
	}

	/**
	 * Constructor. Creates a new dialog allowing to enter a power of attorney.
	 * @param owner The dialog's owner frame.
	 */
	public Vertretungsvollmacht(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes numberField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNumberField() {
		if (numberField == null) {
			try {
				numberField = new IFIntegerField();
				numberField.setName("FieldNr");
				numberField.setDisabledTextColor(Color.black);
				numberField.setEditable(false);
				numberField.setEnabled(false);
				numberField.setColumns(3);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return numberField;
	}

	/**
	 * This method initializes numberLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNumberLabel() {
		if (numberLabel == null) {
			try {
				numberLabel = new JLabel();
				numberLabel.setName("FieldNrLabel");
				numberLabel.setText("Procura no.");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return numberLabel;
	}

	/**
	 * Retrieve the number of the currently edited power of attorney.
	 * @return The procura number.
	 */
	public int getProcuraNumber() {
		return procuraNumber;
	}

	/**
	 * This method initializes generalPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getGeneralPage() {
		if (generalPage == null) {
			try {
				generalPage = new JPanel();
				generalPage.setName("Page");
				generalPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.weighty = 1.0D;
				gridBagConstraints.insets = new Insets(4, 4, 4, 4);
				getGeneralPage().add(getGeneralePanel(), gridBagConstraints);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return generalPage;
	}

	/**
	 * This method initializes generalePanel	
	 * 	
	 * @return ProcuraGeneralePanel	
	 */
	private ProcuraGeneralePanel getGeneralePanel() {
		if (generalePanel == null) {
			try {
				generalePanel = new ProcuraGeneralePanel();
				generalePanel.setName("ProcuraGeneralePanel");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return generalePanel;
	}

	/**
	 * This method initializes limitedPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLimitedPage() {
		if (limitedPage == null) {
			try {
				limitedPage = new JPanel();
				limitedPage.setName("ProcuraLimitataPanel");
				limitedPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 2;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.weighty = 1.0D;
				gridBagConstraints.insets = new Insets(4, 4, 4, 4);
				getLimitedPage().add(getLimitataPanel(), gridBagConstraints);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return limitedPage;
	}

	/**
	 * This method initializes limitataPanel	
	 * 	
	 * @return ProcuraLimitataPanel	
	 */
	private ProcuraLimitataPanel getLimitataPanel() {
		if (limitataPanel == null) {
			try {
				limitataPanel = new ProcuraLimitataPanel();
				limitataPanel.setName("ProcuraLimitataPanel1");
				// The minimum size keeps the limited power of attorney form from being squeezed
				// when the dialog is packed to its content.
				limitataPanel.setMinimumSize(new Dimension(660, 400));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return limitataPanel;
	}

	/**
	 * This method initializes navigationPanel	
	 * 	
	 * @return com.calbetra.forms.dialogs.NavigationPanel	
	 */
	private IFNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new IFNavigationPanel();
				navigationPanel.setName("SteuerNavigationPanel");
				navigationPanel.showHelp("rappresentare");
			} catch (Throwable e) {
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
				// The tab order is fixed: index 0 is the general power of attorney and index 1 is
				// the limited one.
				tabbedPane.insertTab("Procura generale", null, getGeneralPage(), null, 0);
				tabbedPane.insertTab("Procura limitata", null, getLimitedPage(), null, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("VVContentPane");
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintsNavigation = new GridBagConstraints();
				constraintsNavigation.gridx = 0;
				constraintsNavigation.gridy = 2;
				constraintsNavigation.gridwidth = 2;
				constraintsNavigation.fill = GridBagConstraints.HORIZONTAL;
				constraintsNavigation.weightx = 1.0D;
				constraintsNavigation.insets = new Insets(4, 12, 12, 12);
				GridBagConstraints constraintsPanels = new GridBagConstraints();
				constraintsPanels.gridx = 0;
				constraintsPanels.gridy = 0;
				constraintsPanels.gridwidth = 2;
				constraintsPanels.fill = GridBagConstraints.BOTH;
				constraintsPanels.weightx = 1.0D;
				constraintsPanels.weighty = 1.0D;
				constraintsPanels.insets = new Insets(12, 12, 4, 12);
				// Row 0 holds the tabs, which take all spare space through weighty. Row 1 holds
				// the read-only number, and row 2 holds the navigation.
				getContentPanel().add(getNavigationPanel(), constraintsNavigation);
				getContentPanel().add(getTabbedPane(), constraintsPanels);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.insets = new Insets(4, 4, 4, 4);
				getContentPanel().add(getNumberField(), gridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.insets = new Insets(4, 12, 4, 4);
				getContentPanel().add(getNumberLabel(), gridBagConstraints1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return contentPane;
	}

	/**
	 * Swallows exceptions occurred during dialog initialization.
	 * @param cause The exceptions occurred.
	 */
	private void handleException(Throwable cause) {}

	/**
	 * Initializes the dialog window.
	 */
	private void initialize() {
		try {
			this.setName("Vertretungsvollmacht");
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			this.setSize(532, 605);
			this.setModal(true);
			this.setTitle("Rappresentanze");			
			this.setContentPane(getContentPanel());
		} catch (Throwable e) {
			handleException(e);
		}
		// pack() runs even if the setup above threw an exception, so the window is always sized to
		// whatever content was built.
		this.pack();
		this.pack();
		this.positionNear(getOwnerFrame());
	}

	/**
	 * Loads both panels from the model, using the key prefix of the current procura number.
	 */
	@Override
	public void afterBinding() {
		// Procura numbers start at 1, while the model keys start at index 00. For example,
		// procuraNumber 3 becomes "02", giving the prefix "V102_".
		String number = Integer.toString(this.procuraNumber - 1);
		// Only one zero is prepended, so indices 0 to 9 get two digits and 10 or above are used as
		// they are. If procuraNumber is 0, the index is "-1", and "0" is prepended because "-1"
		// already has length 2.
		if (number.length() < 2)
			number = "0" + number;
		getNumberField().setValue(new Integer(this.procuraNumber));
		// The prefix must match the one built in prepareCommit, so that values load from the same
		// keys they were stored under.
		String prefix = "V1" + number + "_";
		getGeneralePanel().load(prefix, getModel());
		getLimitataPanel().load(prefix, getModel());
	}

	/**
	 * Writes the values of both panels into the model, using the key prefix of the current procura number.
	 */
	@Override
	public void prepareCommit() {
		// The same number-to-prefix mapping as in afterBinding. If either one changes, the other
		// must change too, or saved values will not load again.
		String number = Integer.toString(this.procuraNumber - 1);
		if (number.length() < 2)
			number = "0" + number;
		getNumberField().setValue(new Integer(this.procuraNumber));
		String prefix = "V1" + number + "_";
		ProcuraGeneralePanel general = getGeneralePanel();
		// Both the general and the limited power of attorney are written on every commit,
		// whichever tab is showing.
		getModel().setValue(prefix + "PG_Nome", general.getInputValue());
		getModel().setValue(prefix + "PG_LuogoData", general.getPlace());
		ProcuraLimitataPanel limited = getLimitataPanel();
		getModel().setValue(prefix + "PL_Nome", limited.getInputValue());
		getModel().setValue(prefix + "PL_Pratica", limited.getPractices());
		getModel().setValue(prefix + "PL_LuogoData", limited.getPlace());
	}

	/**
	 * Sets the number of the currently edited power of attorney.
	 * @param number The power of attorney number.
	 */
	public void setProcuraNumber(int number) {
		// setProcuraNumber should be called before binding, since afterBinding and prepareCommit
		// read this value to build the model keys.
		this.procuraNumber = number;
		getNumberField().setValue(new Integer(this.procuraNumber));
	}

}
