/*
 * Builds the button row of a small wizard. A help button and a note button sit on the left, back
 * and next sit in a grid further right, and a close button sits at the far end. Every button is
 * created lazily by its getter. initialize lays them out, replaces the back and next action
 * commands with the public constants, and registers this panel as action listener for help, back,
 * next and close. setNextEnabled keeps next and close in opposite states. updateDefaultButton
 * makes next the root pane's default button while it is enabled and close otherwise, and addNotify
 * triggers it once the panel joins a window hierarchy.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class SmallWizardNavigationPanel extends IFPanel
{
  private static final long serialVersionUID = 309665631198753309L;
  private JButton backButton = null;
  private JButton nextButton = null;
  private JButton okButton = null;
  /**
   * Listeners receive these values as the action commands of the next and back buttons, set in
   * initialize.
   */
  public static final String nextCommand = "SMALL_WIZARD_NEXT";
  public static final String backCommand = "SMALL_WIZARD_BACK";
  private JPanel buttonPanel = null;
  private JPanel okPanel = null;
  private FormsManualButton helpButton = null;
  private IFNoteButton noteButton = null;

  public SmallWizardNavigationPanel ()
  {
    super();
    initialize();
  }

  public SmallWizardNavigationPanel (LayoutManager layout)
  {
    super(layout);
    initialize();
  }

  public SmallWizardNavigationPanel (LayoutManager layout, boolean doubleBuffered)
  {
    super(layout, doubleBuffered);
    initialize();
  }

  @Override
  public void addNotify ()
  {
    // Runs after super.addNotify, when the panel is part of a displayable hierarchy and a root
    // pane lookup can succeed.
    super.addNotify();
    updateDefaultButton();
  }

  /** This method initializes backButton */
  private JButton getBackButton ()
  {
    if (backButton == null)
    {
      backButton = new JButton();
      backButton.setName("BackButton");
      backButton.setText(CoreMessages.getString("back")); //__NO_I18N
      // initialize replaces this command with backCommand, so listeners receive the constant
      // instead. The same happens to NEXT below.
      backButton.setActionCommand("BACK"); //__NO_I18N
    }
    return backButton;
  }

  public boolean isBackEnabled ()
  {
    return getBackButton().isEnabled();
  }

  /** This method initializes buttonPanel */
  private JPanel getButtonPanel ()
  {
    if (buttonPanel == null)
    {
      buttonPanel = new JPanel();
      buttonPanel.setName("ButtonPanel");
      buttonPanel.setLayout(createButtonLayout());
      // Back and next share one row of equal-width cells, and GridLayout ignores the name passed
      // as constraint.
      getButtonPanel().add(getBackButton(), getBackButton().getName());
      getButtonPanel().add(getNextButton(), getNextButton().getName());
    }
    return buttonPanel;
  }

  private GridLayout createButtonLayout ()
  {
    // Returns a fresh GridLayout on every call.
    Object o = null;
    if (o == null)
    {
      o = new GridLayout();
      ((GridLayout) o).setColumns(3);
    }
    return (GridLayout) o;
  }

  /** This method initializes helpButton */
  private FormsManualButton getHelpButton ()
  {
    if (helpButton == null)
    {
      helpButton = new FormsManualButton();
      helpButton.setName("HelpButton");
      helpButton.setActionCommand("Help"); //__NO_I18N
    }
    return helpButton;
  }

  public String getHelpText ()
  {
    return getHelpButton().getHelpText();
  }

  /** This method initializes nextButton */
  private JButton getNextButton ()
  {
    if (nextButton == null)
    {
      nextButton = new JButton();
      nextButton.setName("NextButton");
      nextButton.setText(CoreMessages.getString("forward")); //__NO_I18N
      nextButton.setActionCommand("NEXT"); //__NO_I18N
    }
    return nextButton;
  }

  public boolean isNextEnabled ()
  {
    return getNextButton().isEnabled();
  }

  private JButton getOkButton ()
  {
    if (okButton == null)
    {
      okButton = new JButton();
      okButton.setName("OKButton");
      okButton.setText(CoreMessages.getString("common.close"));
      // Close starts disabled while next starts enabled, matching the opposite states that
      // setNextEnabled keeps.
      okButton.setEnabled(false);
    }
    return okButton;
  }

  /** This method initializes okPanel */
  private JPanel getOkPanel ()
  {
    if (okPanel == null)
    {
      okPanel = new JPanel();
      okPanel.setName("OKPanel");
      okPanel.setLayout(createOkLayout());
      getOkPanel().add(getOkButton(), getOkButton().getName());
    }
    return okPanel;
  }

  private GridLayout createOkLayout ()
  {
    Object o = null;
    if (o == null)
    {
      o = new GridLayout();
      ((GridLayout) o).setColumns(2);
    }
    return (GridLayout) o;
  }

  @Override
  protected void logError (Throwable exception)
  {
    super.logError(exception);
  }

  private void initialize ()
  {
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    this.setName("SmallWizardNavigationPanel");
    this.setLayout(new GridBagLayout());
    this.setSize(737, 28);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
    GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
    gridBagConstraints43.gridx = 2;
    gridBagConstraints43.gridy = 0;
    gridBagConstraints43.anchor = java.awt.GridBagConstraints.EAST;
    // Only the back/next cell has horizontal weight. It takes the spare width and anchors its
    // buttons east, next to the close panel in column 3.
    gridBagConstraints43.weightx = 1.0;
    gridBagConstraints43.insets = new Insets(0, 0, 0, 12);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 3;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 12);

    this.add(getHelpButton(), gridBagConstraints1);
    this.add(getButtonPanel(), gridBagConstraints43);
    this.add(getOkPanel(), gridBagConstraints3);
    this.add(getNoteButton(), gridBagConstraints);

    // Help is not default-capable, so it can never become the root pane's default button.
    getHelpButton().setDefaultCapable(false);
    // The panel itself, through the action listener it inherits, receives help, back, next and
    // close actions.
    getHelpButton().addActionListener(this);
    getBackButton().setActionCommand(backCommand);
    getBackButton().addActionListener(this);
    getNextButton().setActionCommand(nextCommand);
    getNextButton().addActionListener(this);
    getOkButton().setActionCommand("OK"); //__NO_I18N
    getOkButton().addActionListener(this);
  }

  public boolean isHelpVisible ()
  {
    return getHelpButton().isVisible();
  }

  public void setBackEnabled (boolean enabled)
  {
    getBackButton().setEnabled(enabled);
  }

  public void setHelpText (String helpText)
  {
    getHelpButton().setHelpText(helpText);
  }

  public void setHelpVisible (boolean on)
  {
    getHelpButton().setVisible(on);
  }

  public void setNextEnabled (boolean enabled)
  {
    getNextButton().setEnabled(enabled);
    // Next and close always end in opposite states: setNextEnabled(false) disables next and
    // enables close. The default button is not moved here, so updateDefaultButton has to be called
    // afterwards.
    getOkButton().setEnabled(!enabled);
  }

  public void updateDefaultButton ()
  {
    JRootPane rootPane = this.getRootPane();
    // Without a root pane, or while the panel is hidden, nothing changes, so the call can simply
    // be repeated once the panel is shown.
    if (rootPane != null && this.isVisible())
    {
      if (getNextButton().isEnabled())
      {
        rootPane.setDefaultButton(getNextButton());
      }
      else
      {
        rootPane.setDefaultButton(getOkButton());
      }
    }
  }

  /**
   * Each note setter forwards its value to the note button, creating the button on first use.
   */
  public void setNoteTitle (String noteText)
  {
    getNoteButton().setNoteTitle(noteText);
  }

  public void setNoteHeader (String headerText)
  {
    getNoteButton().setNoteId(headerText);
  }

  public void setNoteRows (int noteRows)
  {
    getNoteButton().setNoteIndex(noteRows);
  }

  public void setNoteLabel (String noteLabel)
  {
    getNoteButton().setRepositoryName(noteLabel);
  }

  private IFNoteButton getNoteButton ()
  {
    if (noteButton == null)
    {
      noteButton = new IFNoteButton();
    }
    return noteButton;
  }

} // @jve:decl-index=0:visual-constraint="10,10"
