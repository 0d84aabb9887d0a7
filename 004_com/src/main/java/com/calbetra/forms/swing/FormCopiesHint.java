/*
 * Shows a fixed-size hint dialog with a wrapping main text, two icon buttons each beside its own
 * description, and a check box for not showing the hint again. Each part is built lazily by its
 * getter on first access, and getJPanel pulls the whole tree together when initialize installs it
 * as the content pane. initialize registers the dialog as action listener on both buttons and the
 * check box, and handleAction tries the nested HintAction commands before falling back to
 * executeCommand. setContent can replace the main text and title with strings supplied by the
 * form's DocType, and DONT_SHOW writes the check box choice to the application settings under
 * "hintinstances".
 */
package com.calbetra.forms.swing;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionCommands;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.DocType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.messages.Messages2;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.FillerPanel;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IconButton;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FormCopiesHint extends IFDialog {

  private static final long serialVersionUID = 7333833886197909147L;
  /**
   * Content pane root, created and filled on the first getJPanel call.
   */
  private JPanel jPanel = null;
  private JTextArea jText13 = null;
  private JTextArea jText14 = null;
  /**
   * In expressions this name refers to the field, while in new FillerPanel() it names the type;
   * getImagePanel relies on both meanings.
   */
  private FillerPanel FillerPanel = null;
  private JPanel jPanel3 = null;
  private HintCheckBox hintCheckBox = null;
  /**
   * Both icon buttons carry the HINT_ONLY command, so pressing either one only shows the
   * hints.exampleonly info message.
   */
  private IconButton createButton = null;
  private IconButton jButton1 = null;
  private JTextArea jText1 = null;
  
  public FormCopiesHint() {
    super();
    initialize();
  }

  public FormCopiesHint(Frame parent, String hint) {
    super(parent);
    initialize();
  }

  /**
   * Any Throwable raised while building the button is logged instead of propagated, and the method
   * returns whatever was assigned to the field at that point.
   */
  private IconButton getCreateButton() {
    if (createButton == null) {
      try {
        createButton = new IconButton();
        createButton.setText(""); //$NON-NLS-1$
        createButton.setMargin(new Insets(0, 0, 0, 0));
        // The command string is the enum constant's name, which is what HintAction.matches
        // compares against.
        createButton.setActionCommand(HintAction.HINT_ONLY.getActionCommand());
        createButton.setIconName("document_add"); //$NON-NLS-1$
        createButton.setMacOSButtonType(1);
      } catch (Throwable e) {
        getLogger().error("Can't create button.", e);
      }
    }
    return createButton;
  }

  /**
   * Built like getCreateButton, with a different icon and the same HINT_ONLY command.
   */
  private IconButton getJButton1() {
    if (jButton1 == null) {
      try {
        jButton1 = new IconButton();
        jButton1.setText(""); //$NON-NLS-1$
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.setActionCommand(HintAction.HINT_ONLY.getActionCommand());
        jButton1.setIconName("document_delete"); //$NON-NLS-1$
        jButton1.setMacOSButtonType(1);
      } catch (Throwable e) {
        getLogger().error("Can't create button.", e);
      }
    }
    return jButton1;
  }

  private HintCheckBox getHintCheckBox() {
    if (hintCheckBox == null) {
      hintCheckBox = new HintCheckBox();
      hintCheckBox.setText(Messages2.getString(getLocale(),"hints.dontshow.label")); //$NON-NLS-1$
      // The DONT_SHOW command routes clicks on this box to HintAction.DONT_SHOW.perform, which
      // reads its selected state.
      hintCheckBox.setActionCommand(HintAction.DONT_SHOW.getActionCommand());
    }
    return hintCheckBox;
  }

  /**
   * Lays out a two-column grid: row 0 holds the main text across both columns, rows 1 and 2 each
   * pair a button in column 0 with its description in column 1, and row 3 holds the check box
   * strip across both columns.
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setLayout(new GridBagLayout()); 
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(8, 12, 4, 12);
      // jPanel is assigned before this point, so the nested getJPanel() calls return the same
      // panel instead of building it again.
      getJPanel().add(getJText1(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      // NORTHWEST keeps the button at the top of its cell when the description beside it wraps
      // onto several lines.
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(4, 12, 4, 4);
      getJPanel().add(getCreateButton(), gridBagConstraints);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.insets = new Insets(0, 12, 4, 4);
      getJPanel().add(getJButton1(), gridBagConstraints2);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      // Only the text column takes extra width (weightx 1), so the button column stays as narrow
      // as the icons.
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets(4, 4, 4, 12);
      getJPanel().add(getJText13(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.insets = new Insets(0, 4, 4, 12);
      getJPanel().add(getJText14(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 3;
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(4, 12, 12, 12);
      getJPanel().add(getJPanel3(), gridBagConstraints5);
    }
    return jPanel;
  }

  /**
   * Puts the check box on the left and the filler panel on the right; the filler's weights of 1
   * take up all remaining space, which pins the check box to the left edge.
   */
  private JPanel getJPanel3() {
    if (jPanel3 == null) {
      jPanel3 = new JPanel();
      jPanel3.setLayout(new GridBagLayout()); 
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
      // jPanel3 is already assigned, so the nested getJPanel3() calls return this same panel.
      getJPanel3().add(getHintCheckBox(), gridBagConstraints7);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.anchor = GridBagConstraints.EAST;
      gridBagConstraints8.weightx = 1.0D;
      gridBagConstraints8.weighty = 1.0D;
      gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
      getJPanel3().add(getImagePanel(), gridBagConstraints8);
    }
    return jPanel3;
  }

  /**
   * The text area serves as a wrapping label: it is disabled and not editable, and non-opaque so
   * the dialog background shows through.
   */
  private JTextArea getJText13() {
    if (jText13 == null) {
      jText13 = new JTextArea();
      jText13.setLineWrap(true);
      jText13.setOpaque(false);
      jText13.setWrapStyleWord(true);
      jText13.setText(Messages2.getString(getLocale(),"hints.instances.new")); //$NON-NLS-1$
      // A disabled text area would otherwise draw greyed text, so the disabled color is set to the
      // normal text color.
      jText13.setDisabledTextColor(java.awt.SystemColor.textText);
      jText13.setEditable(false);
      jText13.setEnabled(false);
    }
    return jText13;
  }

  private JTextArea getJText14() {
    if (jText14 == null) {
      jText14 = new JTextArea();
      jText14.setLineWrap(true);
      jText14.setOpaque(false);
      jText14.setWrapStyleWord(true);
      jText14.setText(Messages2.getString(getLocale(),"hints.instances.delete")); //$NON-NLS-1$
      jText14.setDisabledTextColor(java.awt.SystemColor.textText);
      jText14.setEditable(false);
      jText14.setEnabled(false);
    }
    return jText14;
  }

  /**
   * Main explanatory text, replaced by setContent when the doc type supplies one.
   */
  private JTextArea getJText1() {
    if (jText1 == null) {
      jText1 = new JTextArea();
      jText1.setLineWrap(true);
      jText1.setOpaque(false);
      jText1.setWrapStyleWord(true);
      jText1.setText(Messages2.getString(getLocale(),"hints.instances.maintext")); //$NON-NLS-1$
      // Forty columns give the area a preferred width, so pack has a fixed width from which the
      // wrapped text's height follows.
      jText1.setColumns(40);
      jText1.setDisabledTextColor(java.awt.SystemColor.textText);
      jText1.setEditable(false);
      jText1.setEnabled(false);
    }
    return jText1;
  }

  private FillerPanel getImagePanel() {
    if (FillerPanel == null) {
      FillerPanel = new FillerPanel();
    }
    return FillerPanel;
  }

  /**
   * Hides only the check box; its row stays in the layout with the filler panel.
   */
  public void hideDontShowCheckBox() {
    getHintCheckBox().setVisible(false);
  }
  
  /**
   * Builds the content, wires the listeners and sizes the dialog; both constructors call it, so
   * every instance is ready once constructed.
   */
  private void initialize() {
    this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    this.setResizable(false);
    // The fixed size is overridden by the pack calls below, which size the dialog to its preferred
    // size.
    this.setSize(499, 337);
    this.setTitle(Messages2.getString(getLocale(),"hints.instances.title")); //$NON-NLS-1$
    this.setContentPane(getJPanel());
    getCreateButton().addActionListener(this);
    getJButton1().addActionListener(this);
    getHintCheckBox().addActionListener(this);
    // The second pack lets the wrapping text areas, whose preferred height depends on their width,
    // report a height that matches the width set by the first pass.
    pack();
    pack();
    // Centering comes last so that it uses the final packed size.
    centerOn(getOwner());
  }

  /**
   * Leaves the dialog untouched when the doc type supplies neither string; otherwise replaces
   * whichever strings it has and repacks and recenters, since a new text can change the height.
   */
  @Override
  public void setContent(Object model) {
    // Assumes the model is a FormModel; any other content throws ClassCastException.
    DocType BM = ((FormModel) model).getDocType();
    String text = BM.getText("instances.hint", getLocale()); //$NON-NLS-1$
    String title = BM.getText("instances.hint.title", getLocale()); //$NON-NLS-1$
    // Example: if only "instances.hint.title" resolves, the bundle main text stays, the title
    // changes, and the dialog is still repacked and recentered.
    if (text != null
        || title != null) {
      if (text != null) {
        getJText1().setText(text);
      }
      if (title != null) {
        this.setTitle(title);
      }
      pack();
      pack();
      centerOn(getOwner());
    }
  }
  
  /**
   * This dialog's own HintAction commands are handled first. Anything else goes to the dialog's
   * executeCommand.
   */
  public void handleAction(Component component, String actionCommand, ActionHandler.Context actionContext) {
    if (!ActionCommands.dispatch(this, HintAction.values(), component, actionCommand, actionContext)) {
      executeCommand(component, actionCommand, actionContext);
    }
  }

  /**
   * Resolves a command string only against this dialog's two HintAction constants.
   */
  public ActionCommand lookupAction(String command) {
    return ActionCommands.find(this, HintAction.values(), command);
  }



  /**
   * Commands of this dialog; each constant's command string is its name, and invoke runs perform
   * only when the handler is a FormCopiesHint.
   */
  public static enum HintAction implements ActionCommand {
    HINT_ONLY {
      @Override
      protected void perform(FormCopiesHint model, Component component, String actionCommand,
          ActionHandler.Context actionContext) {
        DialogUtil.showInfo(component, 
            Messages2.getString(model.getLocale(),"hints.exampleonly")); //$NON-NLS-1$
      }
    },
    DONT_SHOW {
      @Override
      protected void perform(FormCopiesHint model, Component component, String actionCommand,
          ActionHandler.Context actionContext) {
        // A selected box means the user chose not to see the hint again.
        boolean willShowWarningInfo = model.getHintCheckBox().isSelected();
        if (willShowWarningInfo) {
          DialogUtil.showInfo(component, 
              Messages2.getString(model.getLocale(),"hints.reactivate")); //$NON-NLS-1$
        }
        IFDefaultApplication app = IFDefaultApplication.getInstance();
        String propertyName = "hintinstances"; //$NON-NLS-1$
        // The stored flag is the inverse of the check box: ticking the box shows the
        // hints.reactivate message and stores false, clearing it stores true with no message.
        app.getSettings().putBoolean(propertyName, !willShowWarningInfo);
      }
    };
    /**
     * Exact string comparison with the constant's name; the handler argument is not consulted.
     */
    public boolean matches(String commandString, ActionHandler handler) {
      return CollectionUtils.isEqual(commandString, getActionCommand());
    }

    public String getActionCommand() {
      return name();
    }

    /**
     * Returns false, without running anything, when the handler is not a FormCopiesHint; otherwise
     * perform runs inside a scope built from the parent component and the dialog, and that scope
     * is released in finally even when perform throws.
     */
    public <T extends ActionHandler> boolean invoke(T context, Component parent1,
        String commandString, ActionHandler.Context actionContext) {
      boolean result = true;
      if (context instanceof FormCopiesHint) {
        FormCopiesHint model = (FormCopiesHint) context;
        ScopeHandle scope = ActionScope.createScope(parent1, model);
        ActionScope.activateScope(scope);
        try {
          perform(model, parent1, commandString, actionContext);
        } finally {
          ActionScope.releaseScope(scope);
        }
      } else {
        result = false;
      }
      return result;
    }

    protected abstract void perform(FormCopiesHint model, Component component,
        String commandString, ActionHandler.Context actionContext);
  }

  /**
   * Looks the logger up on each call instead of caching it in a field.
   */
  private org.slf4j.Logger getLogger() {
    return org.slf4j.LoggerFactory.getLogger(FormCopiesHint.class);
  }

  /** Sizes the hint and places it over its owner, for opening it from the menu. */
  public void prepareForMenu() {
    pack();
    // Unlike initialize and setContent, this uses a single pack and the standard
    // setLocationRelativeTo instead of centerOn.
    setLocationRelativeTo(getOwner());
  }
}
