/*
 * Warning dialog stating that the official printout cannot be made while errors remain; it offers
 * three choices: show the errors, print a draft, or cancel. Getters create the widgets lazily, and
 * initialize puts them into a grid, sets bold fonts on the labels, registers the dialog as
 * listener on all three buttons, and sizes and places the dialog near its owner frame.
 * executeCommand routes the button commands. SHOW and ENTWURF close the dialog and pass a
 * follow-up command to the owner frame, and any other command, including CANCEL, goes to IFDialog.
 */
package com.calbetra.steuersznp2008.dialogs.drucken;

import com.calbetra.common.BoldFonts;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class BrokenRulesDialog extends IFDialog implements FormCommands {
  private JPanel contentPane = null;
  
  private JPanel emptyPanel = null;
  private JLabel iconLabel = null;
  private JButton draftButton = null;
  private JLabel warningLabel = null;
  private JButton showErrorsButton = null;
  private JPanel buttonPanel = null;
  private JButton cancelButton = null;
  private JLabel questionLabel = null;

  /**
   * Both constructors run initialize; the SHOW and ENTWURF commands cast getOwnerFrame() to
   * IFFrame, so they need an owner frame of that type.
   */
  public BrokenRulesDialog() {
    super();
    initialize();
  }

  /**
   * @param owner
   */
  public BrokenRulesDialog(Frame owner) {
    super(owner);
    initialize();
  }

  /**
   * This method initializes jLabel  
   * 	
   * @return javax.swing.JLabel 
   */
  private JLabel getIconLabel() {
    if (iconLabel == null) {
      iconLabel = new JLabel();
      // Placeholder text only; initialize swaps in the error icon and clears the text.
      iconLabel.setName("IconLabel");
      iconLabel.setIconTextGap(0);
      iconLabel.setText("Icon");
    }
    return iconLabel;
  }

  /**
   * Grid layout: the icon sits in column 0 across rows 0 and 1. The warning and question texts
   * fill rows 0 and 1 of column 1, and the two-button panel sits in row 2. Row 3 holds an empty
   * panel with weightx 1 that takes the spare width and pushes the cancel button in column 2 to
   * the right edge.
   */
  private JPanel getMainContentPanel() {
    if (contentPane == null) {
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridy = 1;
      // Both text labels are created only here, so initialize must build the content pane before
      // it sets their fonts.
      questionLabel = new JLabel();
      questionLabel.setText("da noch Fehler vorhanden sind.");
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 2;
      gridBagConstraints10.anchor = GridBagConstraints.EAST;
      gridBagConstraints10.insets = new java.awt.Insets(0,0,12,12);
      gridBagConstraints10.gridy = 3;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.fill = GridBagConstraints.NONE;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.gridwidth = 1;
      gridBagConstraints9.insets = new java.awt.Insets(10,0,0,0);
      gridBagConstraints9.gridy = 2;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new java.awt.Insets(12,0,0,12);
      gridBagConstraints8.gridy = 0;
      warningLabel = new JLabel();
      warningLabel.setText("Der offizielle Ausdruck kann nicht durchgeführt werden,");
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints7.gridheight = 2;
      gridBagConstraints7.insets = new java.awt.Insets(12,12,0,12);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.weightx = 1.0D;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.insets = new java.awt.Insets(12,12,12,12);
      contentPane.add(getIconLabel(), gridBagConstraints7);
      contentPane.add(getEmptyPanel(), gridBagConstraints6);
      contentPane.add(warningLabel, gridBagConstraints8);
      contentPane.add(getButtonPanel(), gridBagConstraints9);
      contentPane.add(getCancelButton(), gridBagConstraints10);
      contentPane.add(questionLabel, gridBagConstraints11);
    }
    return contentPane;
  }

  /**
   * This method initializes jPanel1  
   * 	
   * @return javax.swing.JPanel 
   */
  private JPanel getEmptyPanel() {
    if (emptyPanel == null) {
      // Holds no components; only its grid weight matters, for right-aligning the cancel button.
      emptyPanel = new JPanel();
      emptyPanel.setName("JPanel1");
      emptyPanel.setLayout(new GridBagLayout());
    }
    return emptyPanel;
  }

  /**
   * This method initializes draftButton  
   * 	
   * @return javax.swing.JButton 
   */
  private JButton getDraftButton() {
    if (draftButton == null) {
    	draftButton = new JButton();
      draftButton.setName("EntwurfButton");
      draftButton.setText("Entwurf drucken");
      // Matched by the ENTWURF branch of executeCommand.
      draftButton.setActionCommand("ENTWURF");
    }
    return draftButton;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
  	this.setUseShadowModel(false);
  	this.setName("PrintRulesWarnings");
  	this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  	// pack below replaces this size with one computed from the contents.
  	this.setSize(455, 189);
  	this.setTitle(FormsBundle.getText("printrules.error.title"));
  	// Setting the content pane first creates warningLabel and questionLabel, which the font calls
  	// below use; in the other order those calls would hit null fields.
  	this.setContentPane(getMainContentPanel());
    getIconLabel().setIcon(PlatformUtils.getErrorIcon());
    getIconLabel().setText("");
    warningLabel.setFont(BoldFonts.getBoldFont());
    questionLabel.setFont(BoldFonts.getBoldFont());
    // The dialog listens to its own buttons, so their action commands are handled by its
    // executeCommand.
    getShowErrorsButton().addActionListener(this);
    getDraftButton().addActionListener(this);
    getCancelButton().addActionListener(this);
    // Packed after the icon and bold fonts are set, so the size fits the final contents before the
    // dialog is placed near the owner frame.
    pack();
    this.positionNear(getOwnerFrame());
  }

  /**
   * The dialog is disposed before the owner frame runs the follow-up command. SHOW asks the frame
   * to run RULES. ENTWURF asks it to run PRINT with the option table as data, and passes
   * getOwner() as the source component.
   */
  public void executeCommand(Component comp, String command, Object data) {
  	if (command.equals("SHOW")) {
    	(this).dispose();
      ((IFFrame) getOwnerFrame()).executeCommand(getOwnerFrame(),"RULES", null);
    } else if(command.equals("ENTWURF")){
    	// Print options sent as command data; here they hold only the draft flag set to true.
    	Hashtable hash =new Hashtable();
    	hash.put("entwurf", Boolean.TRUE);
    	(this).dispose();
    	((IFFrame) getOwnerFrame()).executeCommand(getOwner(), "PRINT", hash);
    } else
      super.executeCommand(comp,command,data);
  }
  /**
   * This method initializes showErrorsButton  
   * 	
   * @return javax.swing.JButton 
   */
  private JButton getShowErrorsButton() {
    if (showErrorsButton == null) {
      showErrorsButton = new JButton();
      showErrorsButton.setName("ShowButton");
      showErrorsButton.setText("Fehler Anzeigen");
      showErrorsButton.setActionCommand("SHOW");
    }
    return showErrorsButton;
  }

  /**
   * This method initializes jPanel  
   * 	
   * @return javax.swing.JPanel 
   */
  private JPanel getButtonPanel() {
    // Stacks the show-errors button above the draft button; both fill horizontally, so they take
    // the width of the wider one.
    if (buttonPanel == null) {
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.insets = new java.awt.Insets(5,0,5,0);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.insets = new java.awt.Insets(5,0,5,0);
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.gridx = 0;
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.add(getShowErrorsButton(), gridBagConstraints3);
      buttonPanel.add(getDraftButton(), gridBagConstraints5);
    }
    return buttonPanel;
  }

  /**
   * This method initializes jButton  
   * 	
   * @return javax.swing.JButton 
   */
  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setName("CancelButton");
      cancelButton.setText("Abbrechen");
      cancelButton.setActionCommand("CANCEL");
    }
    return cancelButton;
  }
}
