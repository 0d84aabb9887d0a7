/*
 * Provides a modal wizard dialog for editing one power of attorney, with a general tab, a limited
 * tab, a read-only number field and a navigation panel. setProcuraNumber chooses which entry is
 * edited. afterBinding and prepareCommit both turn that number into a model key prefix: the first
 * loads the two panels under it, and the second writes their values back under the same prefix.
 * Each component is created lazily by its getter and assembled into the content panel during
 * initialize.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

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

	private JPanel vvContentPanel = null;

	private IFNavigationPanel navigationPanel = null;

	private JPanel generalePage = null;

	private ProcuraGeneralePanel procuraGeneralePanel = null;

	private JPanel limitataPage = null;

	private ProcuraLimitataPanel procuraLimitataPanel = null;

	private JTabbedPane tabbedPane = null;

	/**
	 * One-based number of the entry being edited; the key prefix uses this value minus one. It
	 * stays 0 until setProcuraNumber is called.
	 */
	private int procuraNumber = 0;

	private IFIntegerField fieldNumberField = null;

	private JLabel fieldNumberLabel = null;

	/**
	 * This is the default constructor
	 */

	public Vertretungsvollmacht() {
		super();
		initialize();
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 */

	public Vertretungsvollmacht(Frame owner) {
		super(owner);
		initialize();
	}

    /**
     * This method initializes fieldNumberField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getFieldNumberField() {
        // Any Throwable raised while building goes to handleException, which has an empty body, so
        // the getter then returns whatever was assigned, possibly null; every getter in this class
        // follows the same pattern.
        if(fieldNumberField == null) {
            try {
                fieldNumberField = new IFIntegerField();
                fieldNumberField.setName("FieldNr");
                fieldNumberField.setDisabledTextColor(Color.black);
                // The field is non-editable and disabled, so the number changes only through code
                // here; the black disabled-text colour keeps it readable instead of greyed out.
                fieldNumberField.setEditable(false);
                fieldNumberField.setEnabled(false);
                fieldNumberField.setColumns(3);
            }
            catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return fieldNumberField;
    }
    


    /**
     * This method initializes fieldNumberLabel
     *
     * @return JLabel
     */
    private JLabel getFieldNumberLabel() {
        if(fieldNumberLabel == null) {
            try {
                fieldNumberLabel = new JLabel();
                fieldNumberLabel.setName("FieldNrLabel");
                fieldNumberLabel.setText("Procura no.");
            }
            catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return fieldNumberLabel;
    }
    

	public int getProcuraNumber() {
		return procuraNumber;
	}

	/**
	 * This method initializes generalePage
	 * 
	 * @return JPanel
	 */

	private JPanel getGeneralePage() {
		// Wraps the general panel in a page that it fills completely, with a 4-pixel margin inside
		// the tab.
		if (generalePage == null) {
			try {
				generalePage = new JPanel();
				generalePage.setName("Page");
				generalePage.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 1.0D;
				gbc.weighty = 1.0D;
				gbc.insets = new Insets(4, 4, 4, 4);
				// The nested getGeneralePage call returns the field assigned above, so the page is
				// not rebuilt.
				getGeneralePage().add(getProcuraGeneralePanel(), gbc);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return generalePage;
	}

	/**
	 * This method initializes procuraGeneralePanel
	 * 
	 * @return ProcuraGeneralePanel
	 */

	private ProcuraGeneralePanel getProcuraGeneralePanel() {
		if (procuraGeneralePanel == null) {
			try {
				procuraGeneralePanel = new ProcuraGeneralePanel();
				procuraGeneralePanel.setName("ProcuraGeneralePanel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return procuraGeneralePanel;
	}

	/**
	 * This method initializes limitataPage
	 * 
	 * @return JPanel
	 */

	private JPanel getLimitataPage() {
		if (limitataPage == null) {
			try {
				limitataPage = new JPanel();
				limitataPage.setName("ProcuraLimitataPanel");
				limitataPage.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.gridheight = 2;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 1.0D;
				gbc.weighty = 1.0D;
				gbc.insets = new Insets(4, 4, 4, 4);
				getLimitataPage().add(getProcuraLimitataPanel(), gbc);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return limitataPage;
	}

	/**
	 * This method initializes procuraLimitataPanel
	 * 
	 * @return ProcuraLimitataPanel
	 */

	private ProcuraLimitataPanel getProcuraLimitataPanel() {
		if (procuraLimitataPanel == null) {
			try {
				procuraLimitataPanel = new ProcuraLimitataPanel();
				procuraLimitataPanel.setName("ProcuraLimitataPanel1");
				// GridBagLayout falls back to minimum sizes when space is short, so this keeps the
				// limited panel at least 660 by 400 pixels.
				procuraLimitataPanel.setMinimumSize(new Dimension(660, 400));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return procuraLimitataPanel;
	}

	/**
	 * This method initializes navigationPanel
	 * 
	 * @return NavigationPanel
	 */

	private IFNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new IFNavigationPanel();
				navigationPanel
						.setName("SteuerNavigationPanel");
				// Passes this dialog's help key to the navigation panel.
				navigationPanel.showHelp("rappresentare");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return navigationPanel;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return JTabbedPane
	 */

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("TabbedPane");
				// The tabs are inserted at fixed indices: 0 is the general power and 1 is the
				// limited power.
				tabbedPane.insertTab("Procura generale", null,
						getGeneralePage(), null, 0);
				tabbedPane.insertTab("Procura limitata", null,
						getLimitataPage(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes vvContentPanel
	 * 
	 * @return JPanel
	 */

	private JPanel getVvContentPanel() {
		// Lays out three rows over two columns. The tabbed pane fills row 0 and takes all extra
		// space through its weights. Row 1 holds the number label and field, and row 2 holds the
		// navigation panel, stretched horizontally.
		if (vvContentPanel == null) {
			try {
				vvContentPanel = new JPanel();
				vvContentPanel.setName("VVContentPane");
				vvContentPanel.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 2;
				gbc.gridwidth = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1.0D;
				gbc.insets = new Insets(4, 12, 12, 12);
				getVvContentPanel().add(getNavigationPanel(), gbc);
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 2;
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 1.0D;
				c.weighty = 1.0D;
				c.insets = new Insets(12, 12, 4, 12);
				getVvContentPanel().add(getTabbedPane(), c);
				// A fresh constraints object for each component keeps settings such as fill or
				// gridwidth from carrying over from the previous one.
				gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 1;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 1.0;
				gbc.insets = new Insets(4, 4, 4, 4);
				getVvContentPanel().add(getFieldNumberField(), gbc);
				gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = new Insets(4, 12, 4, 4);
				getVvContentPanel().add(getFieldNumberLabel(), gbc);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return vvContentPanel;
	}

	/**
	 * Handle Exception; exceptions are ignored.
	 * 
	 */

	private void handleException(Throwable exception) {
	}

	/**
	 * Initialize
	 * 
	 */

	private void initialize() {
		try {
			this.setName("Vertretungsvollmacht");
			// On close the dialog is disposed, and setModal makes showing the dialog block the
			// caller until it is closed.
			this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);        
			this.setResizable(false);
			this.setSize(532, 605);
			this.setModal(true);
			this.setTitle("Rappresentanze");
			this.setContentPane(getVvContentPanel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// pack runs outside the try, so the dialog is still sized and positioned when a setup step
		// throws.
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	public void afterBinding() {
		// Example: procuraNumber 3 gives "2", padded to "02", so the prefix is "V102_"; 12 gives
		// "11" and "V111_". Only results of a single character get a leading zero.
		String procuraNumberText = Integer.toString(procuraNumber - 1);
		if (procuraNumberText.length() < 2) {
			procuraNumberText = "0" + procuraNumberText;
		}
		// The field shows the one-based number, while the prefix uses the zero-based one.
		getFieldNumberField().setValue(new Integer(procuraNumber));
		String prefix = "V1" + procuraNumberText + "_";
		// Both panels receive the same prefix and the model; the keys they read are decided inside
		// the panels.
		getProcuraGeneralePanel().loadValues(prefix, getModel());
		getProcuraLimitataPanel().loadFromBundle(prefix, getModel());
	}

	@Override
	public void prepareCommit() {
		// The prefix is computed the same way as in afterBinding, so values go back to the entry
		// that was loaded, as long as procuraNumber has not changed in between.
		String procuraNumberText = Integer.toString(procuraNumber - 1);
		if (procuraNumberText.length() < 2) {
			procuraNumberText = "0" + procuraNumberText;
		}
		getFieldNumberField().setValue(new Integer(procuraNumber));
		String prefix = "V1" + procuraNumberText + "_";
		ProcuraGeneralePanel generale = getProcuraGeneralePanel();
		// Five keys are written under the prefix: name and place/date for the general power, and
		// name, practice and place/date for the limited power.
		getModel().setValue(prefix + "PG_Nome", generale.getInputValue());
		getModel().setValue(prefix + "PG_LuogoData", generale.getPlaceValue());
		ProcuraLimitataPanel limitata = getProcuraLimitataPanel();
		getModel().setValue(prefix + "PL_Nome", limitata.getInputValue());
		getModel().setValue(prefix + "PL_Pratica",
				limitata.getPracticesValue());
		getModel().setValue(prefix + "PL_LuogoData", limitata.getPlaceValue());
	}

	/**
	 * Updates the displayed number at once; afterBinding and prepareCommit read this field when
	 * they run, so it has to be set before them for them to use this entry's prefix.
	 */
	public void setProcuraNumber(int procuraNumber) {
		this.procuraNumber = procuraNumber;
		getFieldNumberField().setValue(new Integer(procuraNumber));
	}
}
