/*
 * Shows a small information dialog about administration expenses. It has an info icon, two
 * left-aligned Italian text lines beside it, a close button panel, and an empty filler panel at
 * the bottom. initialize configures the dialog and installs getContentPanel, which builds the grid
 * by calling each component's lazy getter. Every getter creates its component once and caches it
 * in a field. A caught Throwable goes to handleException, which does nothing, so a failure leaves
 * the content partly built and construction carries on.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LiegenschaftTabAmministrazioneInfo extends IFDialog {

private JPanel contentPane = null;
private IFLabel infoIcon = null;
private JLabel infoText1Label = null;
private JLabel infoText2Label = null;
private JPanel emptyPanel = null;
private IFDefaultButtonPanel buttonPanel = null;

  public LiegenschaftTabAmministrazioneInfo() {
    super();
    initialize();
  }

  public LiegenschaftTabAmministrazioneInfo(Frame owner) {
    super(owner);
    initialize();
  }

  private JPanel getContentPanel() {
	if (contentPane == null) {
	  try {
	    // contentPane is set before the nested this.getContentPanel() calls below, so those calls
	    // return this panel rather than rebuilding it.
	    contentPane = new JPanel();
	    contentPane.setName("IFDialogContentPane");
	    contentPane.setLayout(new GridBagLayout());

        GridBagConstraints iconConstraints = new GridBagConstraints();
        iconConstraints.gridx = 0;
        iconConstraints.gridy = 0;
        iconConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The icon occupies only cell (0,0), so the second text line in row 1 starts in column 1
        // directly under the first line.
        iconConstraints.insets = new Insets(4, 4, 4, 4);
        
        this.getContentPanel().add(this.getInfoIcon(), iconConstraints);
	       
	    GridBagConstraints textConstraints = new GridBagConstraints();
	    textConstraints.gridx = 1;
	    textConstraints.gridy = 0;
	    textConstraints.anchor = GridBagConstraints.WEST;
	    // The first line has a top inset and the second a bottom inset, with no gap between them.
	    // The two labels therefore read as one continuous note.
	    textConstraints.insets = new Insets(4, 0, 0, 4);
	    this.getContentPanel().add(this.getInfoText1Label(), textConstraints);
	       
	    GridBagConstraints textConstraints2 = new GridBagConstraints();
	    textConstraints2.gridx = 1;
	    textConstraints2.gridy = 1;
	    textConstraints2.anchor = GridBagConstraints.WEST;
	    textConstraints2.insets = new Insets(0, 0, 4, 4);
	    this.getContentPanel().add(this.getInfoText2Label(), textConstraints2);
	    
	    GridBagConstraints panelConstraints = new GridBagConstraints();
	    panelConstraints.gridx = 0;
	    panelConstraints.gridy = 2;
	    // gridwidth 2 and fill HORIZONTAL stretch the button panel across both columns.
	    panelConstraints.gridwidth = 2;
	    panelConstraints.fill = GridBagConstraints.HORIZONTAL;
	    panelConstraints.weightx = 1.0D;
	    panelConstraints.insets = new Insets(4, 4, 4, 4);

	    this.getContentPanel().add(this.getCloseButtonPanel(), panelConstraints);

	    GridBagConstraints emptyPanelConstraints = new GridBagConstraints();
	    emptyPanelConstraints.gridx = 0;
	    emptyPanelConstraints.gridy = 3;
	    emptyPanelConstraints.gridwidth = 2;
	    emptyPanelConstraints.weightx = 1.0D;
	    // The filler in row 3 carries the only vertical weight in the grid. Any extra height goes
	    // below the buttons, and the rows above stay packed at the top.
	    emptyPanelConstraints.weighty = 1.0D;
	    emptyPanelConstraints.insets = new Insets(4, 4, 4, 4);
	    this.getContentPanel().add(this.getEmptyPanel(), emptyPanelConstraints);
	  } catch (Throwable e) {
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
	    infoIcon.setIconSize(1);
	    infoIcon.setText("");
	  } catch (Throwable e) {
		handleException(e);
	  }
	}

    return infoIcon;
  }
  
  
  private JLabel getInfoText1Label() {
	if (infoText1Label == null) {
	  try {
        infoText1Label = new JLabel();
        infoText1Label.setName("InfoText1");
        infoText1Label.setText("Spese postali, telefoni, annunci, esecuzioni, processi, ecc.");
        infoText1Label.setHorizontalAlignment(SwingConstants.LEFT);
	  } catch (Throwable e) {
		handleException(e);
	  }
	}
	return infoText1Label;
  }
  
  private JLabel getInfoText2Label() {
	if (infoText2Label == null) {
	  try {
        infoText2Label = new JLabel();
        infoText2Label.setName("InfoText2");
        infoText2Label.setText("(nessuna indennit\u00e0 per le prestazioni del proprietario)");
        infoText2Label.setHorizontalAlignment(SwingConstants.LEFT);
	  } catch (Throwable e) {
		handleException(e);
	  }
	}
	return infoText2Label;
  }
  
  private JPanel getEmptyPanel() {
	if (emptyPanel == null) {
	  try {
        emptyPanel = new JPanel();
        emptyPanel.setName("JPanel1");
        // With a null layout and no children, the panel only takes up the space its grid cell
        // gives it.
        emptyPanel.setLayout(null);
	  } catch (Throwable e) {
		handleException(e);
	  }
	}
	return emptyPanel;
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
   * Receives every Throwable caught in this class and ignores it.
   */
  private void handleException(Throwable e) {
  }

  private void initialize() {
    try {
      setName("LiegenschaftTabAmministrazioneInfo");
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setTitle("Spese di amministrazione");
      // pack() below replaces this size with the preferred size of the content.
      setSize(426, 240);
      setContentPane(getContentPanel());
    } catch (Throwable e) {
      handleException(e);
    }

    pack();
    positionNear(getOwnerFrame());
  }
}
