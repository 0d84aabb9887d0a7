/*
 * Builds a panel with a single centred column: an info line, a "new" label pair around an add
 * button, and a "delete" label pair around a delete button. Each component is created lazily by
 * its getter and kept in a field. Label text comes from Messages2 for the panel's locale. Only the
 * no-argument constructor builds this layout, and clicks on the new button are routed back to this
 * panel.
 */
package com.calbetra.forms.swing;

import com.calbetra.messages.Messages2;
import com.calbetra.swing.ActionIconButton;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

/**
 * This class implements a panel with labels and buttons to create or delete
 * a form.
 * 
 */
public class EmptyFormView extends BasePanel
{

  private static final long serialVersionUID = -2637133099209173719L;

  private JLabel newUpperLabel = null;

  private JLabel infoLabel = null;

  private JLabel newLowerLabel = null;

  private JLabel deleteUpperLabel = null;

  private JLabel deleteLowerLabel = null;

  protected IdentifiedButton newButton = null;

  private ActionIconButton deleteButton = null;

  /**
   * This is the default constructor.
   */
  public EmptyFormView()
  {
    // Only this constructor builds the column. The two LayoutManager constructors just pass their
    // arguments to the superclass and leave the panel empty.
    buildLayout();
  }

  public EmptyFormView(LayoutManager layout)
  {
    super(layout);
  }

  public EmptyFormView(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  /**
   * Returns one cached instance. buildLayout calls this twice, once to add the button and once to
   * register the listener, so both calls must get the same object. Listeners can check the
   * NEW_FORM action command to tell this button's events apart.
   */
  protected IdentifiedButton getNewButton()
  {
    if (newButton == null) {
      try {
        newButton = new IdentifiedButton();
        newButton.setText("");
        newButton.setMargin(new Insets(1, 1, 1, 1));
        newButton.setIconName("document_add");
        newButton.setActionCommand("NEW_FORM");
      } catch (Throwable t) {
        getLogger().error("Can't create button.", t);
      }
    }
    return newButton;
  }

  protected ActionIconButton getDeleteButton()
  {
    if (deleteButton == null) {
      try {
        deleteButton = new ActionIconButton();
        deleteButton.setIconName("document_delete");
        deleteButton.setText("");
      } catch (Throwable t) {
        getLogger().error("Can't create button.", t);
      }
    }
    return deleteButton;
  }

  /**
   * The text is read once, with the locale the panel has at the first call. A later locale change
   * does not update a label that already exists.
   */
  protected JLabel getNewUpperLabel()
  {
    if (newUpperLabel == null) {
      newUpperLabel = new JLabel();
      newUpperLabel.setText(Messages2.getMessage(getLocale(), "emptyform.new.upper"));
    }
    return newUpperLabel;
  }

  protected JLabel getInfoLabel()
  {
    if (infoLabel == null) {
      infoLabel = new JLabel();
      infoLabel.setText(Messages2.getMessage(getLocale(), "emptyform.info"));
    }
    return infoLabel;
  }

  protected JLabel getNewLowerLabel()
  {
    if (newLowerLabel == null) {
      newLowerLabel = new JLabel();
      newLowerLabel.setText(Messages2.getMessage(getLocale(), "emptyform.new.lower"));
    }
    return newLowerLabel;
  }

  protected JLabel getDeleteUpperLabel()
  {
    if (deleteUpperLabel == null) {
      deleteUpperLabel = new JLabel();
      deleteUpperLabel.setText(Messages2.getMessage(getLocale(), "emptyform.delete.upper"));
    }
    return deleteUpperLabel;
  }

  protected JLabel getDeleteLowerLabel()
  {
    if (deleteLowerLabel == null) {
      deleteLowerLabel = new JLabel();
      deleteLowerLabel.setText(Messages2.getMessage(getLocale(), "emptyform.delete.lower"));
    }
    return deleteLowerLabel;
  }


  @Override
  public Dimension getMinimumSize()
  {
    // Reports the parent's current size, so the panel asks to fill its container whatever its
    // contents need; for example, a 540x394 parent yields 540x394. With no parent, the normal
    // computed size is used.
    if (getParent() != null) {
      return getParent().getSize();
    } else {
      return super.getMinimumSize();
    }
  }


  @Override
  public Dimension getPreferredSize()
  {
    if (getParent() != null) {
      return getParent().getSize();
    } else {
      return super.getPreferredSize();
    }
  }


  /**
   * Builds the layout of this panel.
   */
  protected void buildLayout()
  {
    this.setLayout(new GridBagLayout());
    // Initial bounds only; once the panel is placed, the parent's layout manager decides the real
    // size.
    this.setSize(540, 394);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 4, 0);
    this.add(getInfoLabel(), gridBagConstraints);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
    this.add(getNewUpperLabel(), gridBagConstraints1);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    // GridBagLayout places cells by gridy, not by the order of add calls. The rows are: 0 info, 1
    // new upper label, 2 new button, 3 new lower label, 4 delete upper label, 5 delete button, 6
    // delete lower label.
    gridBagConstraints2.gridy = 3;
    this.add(getNewLowerLabel(), gridBagConstraints2);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.insets = new Insets(0, 0, 8, 0);
    this.add(getNewButton(), gridBagConstraints3);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 4;
    // The 20-pixel top inset sets the delete group apart from the new group above it.
    gridBagConstraints4.insets = new Insets(20, 0, 8, 0);
    this.add(getDeleteUpperLabel(), gridBagConstraints4);
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 5;
    gridBagConstraints5.insets = new Insets(0, 8, 8, 0);
    this.add(getDeleteButton(), gridBagConstraints5);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 6;
    this.add(getDeleteLowerLabel(), gridBagConstraints6);
    // The panel itself handles the NEW_FORM action events from the new button.
    getNewButton().addActionListener(this);
  }

}
