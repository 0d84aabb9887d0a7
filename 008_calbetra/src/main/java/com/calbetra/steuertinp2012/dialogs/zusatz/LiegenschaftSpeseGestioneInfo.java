/*
 * Shows an information dialog about management expenses. An info icon sits at top left, a panel of
 * stacked label lines forming two sentences sits to its right, and a close button panel runs
 * underneath. initialize sets the title and close behaviour and installs getContentPanel, which
 * gets the icon, expense panel and buttons from lazy getters. getExpensesPanel in turn uses lazy
 * getters for six text labels and creates two more itself. A Throwable caught anywhere goes to
 * handleException, whose body is empty, so building stops at that step and the component built so
 * far is returned.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.util.PlatformUtils;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LiegenschaftSpeseGestioneInfo extends IFDialog {

private JPanel contentPane = null;
private IFLabel infoIcon = null;
private JLabel notDeductibleLabel = null;
private JLabel managementNotDeductibleLabel = null;
private JLabel notIncludedInRentLabel = null;
private JLabel deductedIfSameValueLabel = null;
private JLabel pureRentLabel = null;
private JLabel paidSeparatelyLabel = null;
private JPanel expensesPanel = null;
private IFDefaultButtonPanel buttonPanel = null;
/**
 * These two labels have no getters of their own. getExpensesPanel creates them, and each shows the
 * word that ends one of the two sentences.
 */
private JLabel accessorieLabel = null;
private JLabel accessorieLabel2 = null;

  public LiegenschaftSpeseGestioneInfo() {
    super();
    initialize();
  }

  public LiegenschaftSpeseGestioneInfo(Frame owner) {
    super(owner);
    initialize();
  }

  private JPanel getContentPanel() {
    if (contentPane == null) {

      try {
        
        // contentPane is assigned before the nested this.getContentPanel() calls below. Those
        // calls therefore see a non-null field and return this same panel instead of starting
        // over.
        contentPane = new JPanel();
        contentPane.setName("IFDialogContentPane");
        contentPane.setLayout(new GridBagLayout());
	      
        GridBagConstraints iconConstraints = new GridBagConstraints();
        iconConstraints.gridx = 0;
        iconConstraints.gridy = 0;
        iconConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The icon keeps its preferred size in cell (0,0), pinned to the top-left corner.
        iconConstraints.insets = new Insets(12, 12, 4, 4);
        
        this.getContentPanel().add(this.getInfoIcon(), iconConstraints);
	      
	    GridBagConstraints expensesConstraints = new GridBagConstraints();
	    expensesConstraints.gridx = 1;
	    expensesConstraints.gridy = 0;
	    // Column 1 with weightx 1 and fill HORIZONTAL lets the text block take all extra width
	    // beside the icon.
	    expensesConstraints.fill = GridBagConstraints.HORIZONTAL;
	    expensesConstraints.weightx = 1.0D;
	    expensesConstraints.insets = new Insets(12, 4, 4, 4);

	    this.getContentPanel().add(this.getExpensesPanel(), expensesConstraints);
	
	    GridBagConstraints panelConstraints = new GridBagConstraints();
	    panelConstraints.gridx = 0;
	    panelConstraints.gridy = 1;
	    // gridwidth 2 stretches the button panel under both the icon and the text block.
	    panelConstraints.gridwidth = 2;
	    panelConstraints.fill = GridBagConstraints.HORIZONTAL;
	    panelConstraints.weightx = 1.0D;
	    panelConstraints.insets = new Insets(4, 4, 4, 4);

	    this.getContentPanel().add(this.getCloseButtonPanel(), panelConstraints);
	      
      } catch (Throwable e) {
        // Any failure leaves contentPane holding only the components added before it.
        handleException(e);
      }
    }

    return contentPane;
  }

  private IFLabel getInfoIcon() {
	  
	if (infoIcon == null) {
	  try {
        infoIcon = new IFLabel();
        infoIcon.setName("InfoIcon");
		infoIcon.setIconName("information2");
        infoIcon.setText("");
	  } catch (Throwable e) {
		handleException(e);
	  }
	}

    return infoIcon;
  }
  
  /**
   * Each label holds one line of a sentence, broken by hand. Changing the text means keeping the
   * fragments readable in their row order in getExpensesPanel, because the labels do not wrap
   * themselves.
   */
  private JLabel getNotDeductibleLabel() {
    if (notDeductibleLabel == null) {
      try {
        notDeductibleLabel = new JLabel();
        notDeductibleLabel.setName("JLabel1");
        notDeductibleLabel.setText("Queste spese NON sono deducibili se (come \u00e8 di");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return notDeductibleLabel;
  }
  
  private JLabel getManagementNotDeductibleLabel() {
	    if (managementNotDeductibleLabel == null) {
	      try {
	    	  managementNotDeductibleLabel = new JLabel();
	    	  managementNotDeductibleLabel.setName("JLabel11");
	    	  managementNotDeductibleLabel.setText("Le spese di gestione NON possono inoltre essere");
	      } catch (Throwable e) {
	        handleException(e);
	      }
	    }
	    return managementNotDeductibleLabel;
	  }
  
  private JLabel getNotIncludedInRentLabel() {
	    if (notIncludedInRentLabel == null) {
	      try {
	    	  notIncludedInRentLabel = new JLabel();
	    	  notIncludedInRentLabel.setName("JLabel2");
	    	  notIncludedInRentLabel.setText("regola il caso) non sono comprese nella pigione ma");
	      } catch (Throwable e) {
	        handleException(e);
	      }
	    }
	    return notIncludedInRentLabel;
	  }
  
  private JLabel getDeductedIfSameValueLabel() {
	    if (deductedIfSameValueLabel == null) {
	      try {
	    	  deductedIfSameValueLabel = new JLabel();
	    	  deductedIfSameValueLabel.setName("JLabel21");
	    	  deductedIfSameValueLabel.setText("dedotte in caso di valore locativo se lo stesso");
	      } catch (Throwable e) {
	        handleException(e);
	      }
	    }
	    return deductedIfSameValueLabel;
	  }
  
  private JLabel getPureRentLabel() {
	    if (pureRentLabel == null) {
	      try {
	    	  pureRentLabel = new JLabel();
	    	  pureRentLabel.setName("JLabel3");
	    	  pureRentLabel.setText("corrisponde gi\u00e0 alla pura pigione al netto delle spese");
	      } catch (Throwable e) {
	        handleException(e);
	      }
	    }
	    return pureRentLabel;
	  }
  
  private JLabel getPaidSeparatelyLabel() {
	    if (paidSeparatelyLabel == null) {
	      try {
	    	paidSeparatelyLabel = new JLabel();
	    	paidSeparatelyLabel.setName("JLabel4");
	    	paidSeparatelyLabel.setText("sono pagate separatamente dagli inquilini quali spese");
	      } catch (Throwable e) {
	        handleException(e);
	      }
	    }
	    return paidSeparatelyLabel;
	  }
  
  
  private JPanel getExpensesPanel() {
	if (expensesPanel == null) {
	  try {
	    // The two trailing labels and the constraint objects c and c2 are created before the
	    // panel. They are configured and added only at the end, after the six getter-built labels.
	    accessorieLabel2 = new JLabel();
	    accessorieLabel = new JLabel();
	    GridBagConstraints c2 = new GridBagConstraints();
	    GridBagConstraints c = new GridBagConstraints();
	    // expensesPanel is assigned before the nested this.getExpensesPanel() calls, so those
	    // calls return this panel instead of recursing.
	    expensesPanel = new JPanel();
	    expensesPanel.setName("JPanel1");
	    expensesPanel.setLayout(new GridBagLayout());

	    GridBagConstraints notDeductableLabelConstraints = new GridBagConstraints();
	    // Rows 0 to 2, followed by the row 3 ending, form the first sentence. Rows are added out
	    // of order, and gridy alone decides where each label lands.
	    notDeductableLabelConstraints.gridx = 0;
	    notDeductableLabelConstraints.gridy = 0;
	    notDeductableLabelConstraints.anchor = GridBagConstraints.WEST;
	    this.getExpensesPanel().add(this.getNotDeductibleLabel(), notDeductableLabelConstraints);
	    
	    GridBagConstraints includedInRentLabelConstraints = new GridBagConstraints();
	    includedInRentLabelConstraints.gridx = 0;
	    includedInRentLabelConstraints.gridy = 1;
	    includedInRentLabelConstraints.anchor = GridBagConstraints.WEST;
	    this.getExpensesPanel().add(this.getNotIncludedInRentLabel(), includedInRentLabelConstraints);
	    
	    GridBagConstraints paidSeparatelyLabelConstraints = new GridBagConstraints();
	    paidSeparatelyLabelConstraints.gridx = 0;
	    paidSeparatelyLabelConstraints.gridy = 2;
	    paidSeparatelyLabelConstraints.anchor = GridBagConstraints.WEST;
	    paidSeparatelyLabelConstraints.insets = new Insets(0, 0, 0, 0);
	    this.getExpensesPanel().add(this.getPaidSeparatelyLabel(), paidSeparatelyLabelConstraints);
	    
	    // Rows 4 to 6, followed by the row 7 ending, form the second sentence.
	    GridBagConstraints ManagementNotDeductableLabelConstraints = new GridBagConstraints();
	    ManagementNotDeductableLabelConstraints.gridx = 0;
	    ManagementNotDeductableLabelConstraints.gridy = 4;
	    ManagementNotDeductableLabelConstraints.anchor = GridBagConstraints.WEST;
	    this.getExpensesPanel().add(this.getManagementNotDeductibleLabel(), ManagementNotDeductableLabelConstraints);
	    
	    GridBagConstraints DeductedLabelConstraints = new GridBagConstraints();
	    DeductedLabelConstraints.gridx = 0;
	    DeductedLabelConstraints.gridy = 5;
	    DeductedLabelConstraints.anchor = GridBagConstraints.WEST;
	    this.getExpensesPanel().add(this.getDeductedIfSameValueLabel(), DeductedLabelConstraints);
	    
	    GridBagConstraints pureRentLabelConstraints = new GridBagConstraints();
	    pureRentLabelConstraints.gridx = 0;
	    pureRentLabelConstraints.gridy = 6;
	    pureRentLabelConstraints.anchor = GridBagConstraints.WEST;
	    this.getExpensesPanel().add(this.getPureRentLabel(), pureRentLabelConstraints);

	    c.gridx = 0;
	    c.gridy = 3;
	    // The 12-pixel bottom inset on row 3 is the only gap between the two sentences. All other
	    // rows sit flush against each other.
	    c.insets = new Insets(0, 0, 12, 0);
	    c.fill = GridBagConstraints.HORIZONTAL;
	    accessorieLabel.setText("accessorie.");
	    this.getExpensesPanel().add(accessorieLabel, c);
	    
	    c2.gridx = 0;
	    c2.gridy = 7;
	    c2.fill = GridBagConstraints.HORIZONTAL;
	    accessorieLabel2.setText("accessorie.");
	    // This label closes the second sentence with the same word that ends the first.
	    this.getExpensesPanel().add(accessorieLabel2, c2);
	  } catch (Throwable e) {
		handleException(e);
	  }
	}
    return expensesPanel;
  }

  private IFDefaultButtonPanel getCloseButtonPanel() {
    if (buttonPanel == null) {
      try {
      buttonPanel = new IFDefaultButtonPanel();
      buttonPanel.setName("SchliessenButton");
      } catch (Throwable e) {
    	handleException(e);
      }
    }

    return buttonPanel;
  }

  /**
   * Every Throwable caught in this class ends here, and nothing is done with it. A failed step
   * just leaves its component missing or partly configured.
   */
  private void handleException(Throwable e) {
  }

  private void initialize() {
    try {
      setName("LiegenschaftSpeseGestioneInfo");
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      // pack() below replaces this size with the layout's preferred size.
      setSize(522, 340);
      setTitle("Immobili - Spese di gestione");
      setContentPane(getContentPanel());
    } catch (Throwable e) {
      handleException(e);
    }

    // This runs outside the try block, so it executes even if setup above failed. The platform
    // default font is applied to this one label only.
    getPaidSeparatelyLabel().setFont(PlatformUtils.getDefaultFont());
    pack();
    // Positioning happens after pack, once the final size is known.
    positionNear(getOwnerFrame());
  }
}
