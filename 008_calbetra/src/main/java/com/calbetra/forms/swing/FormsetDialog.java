/*
 * Hosts one forms main panel inside a wizard-style dialog. A split pane holds a wizard history
 * panel on the left, and the main area above a row of buttons on the right. setMainPanel swaps the
 * hosted panel, fills the button row from the panel's texts through updateFromPanel, binds the
 * panel to either the shadow model or the active model, then resizes through fitToScreen and shows
 * the dialog. The validation, closing, revert, index and parameter hooks pass to the hosted panel
 * when one is set and otherwise fall back to fixed answers or the base class. The static factories
 * build a dialog from a class name or wrap a panel.
 */
package com.calbetra.forms.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardHistoryPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FormsetDialog extends IFWizardDialog {
private JPanel contentPanel = null;
private JPanel mainArea = null;
private IFWizardNavigationPanel navigationPanel = null;
private FormsManualButton statusLabel = null;
private PdfViewerButton headerPanel = null;
private IFNoteButton noteButton = null;
private JPanel buttonPanel = null;
private FormsMainPanel mainPanel;
private IFInfoButton infoButton = null;
private WizardHistoryPanel wizardPanel = null;
private IFButton toggleButton = null;

/**
 * These flags are shared by every instance; fitToScreen is read on each resize, while the other
 * two are applied only by the Frame constructor and setWizard.
 */
public static boolean fitToScreen = true;
public static boolean showToggle = true;
public static boolean toggleEnabled = false;

private JSplitPane splitPane = null;
private JPanel rightPanel = null;
private JPanel leftPanel = null;

/**
 * Kept in step with the left panel's visibility by the TOGGLE command; while false, fitToScreen
 * leaves the left panel's width out of the preferred width.
 */
private boolean sidebarVisible = true;
/**
 * savedSize records the dialog size the first time the preferred size exceeds the minimum, and
 * restoreSize marks that it has shrunk back; fitToScreen uses the saved size once and then clears
 * both.
 */
private Dimension savedSize = null;
private boolean restoreSize = false;

/**
 * Unlike the Frame constructor, this one does not apply showToggle or toggleEnabled to the split
 * pane and the toggle button.
 */
public FormsetDialog() {
  super();
  initialize();
}


public FormsetDialog(Frame owner) {
  super(owner );
  initialize();
  // The divider can be dragged only when both flags are true.
  getSplitPane().setEnabled(toggleEnabled && showToggle);
  getToggleButton().setVisible(showToggle);
}


/**
 * This method initializes this
 * 
 * @return void
 */
private void initialize() {
  // Starting size before any panel is set; fitToScreen adjusts it once setMainPanel runs.
  this.setSize(718, 545);
  setWantsShadowModel(true);
  this.setContentPane(getContentPanel());
  // Stays hidden until setWizard receives a non-null wizard while showToggle is true.
  getWizardPanel().setVisible(false);
  // The toggle button's action command is "TOGGLE", which executeCommand handles.
  getToggleButton().addActionListener(this);
}


/**
   * This method initializes contentPanel	
   * 	
   * @return javax.swing.JPanel	
   */
private JPanel getContentPanel() {
  if (contentPanel == null) {
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = GridBagConstraints.BOTH;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.weighty = 1.0;
      gridBagConstraints8.gridx = 0;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      contentPanel = new JPanel();
      contentPanel.setLayout(new GridBagLayout());
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.insets = new Insets(0, 12, 0, 0);
      // The split pane fills the whole content panel, because it has full weight on both axes and
      // BOTH fill.
      contentPanel.add(getSplitPane(), gridBagConstraints8);
    }
  return contentPanel;
}


/**
   * This method initializes mainArea	
   * 	
   * @return javax.swing.JPanel	
   */
private JPanel getMainArea() {
  if (mainArea == null) {
      mainArea = new JPanel();
      mainArea.setLayout(new BorderLayout());
    }
  return mainArea;
}


private IFWizardNavigationPanel getNavigationPanel() {
  if (navigationPanel == null) {
      navigationPanel = new IFWizardNavigationPanel();
    }
  return navigationPanel;
}


private FormsManualButton getStatusLabel() {
  if (statusLabel == null) {
      statusLabel = new FormsManualButton();
      statusLabel.configureStyle(1);
      // updateFromPanel replaces this name with the panel's form title, or hides the button when
      // there is no title.
      statusLabel.setManualName("none");
    }
  return statusLabel;
}


private PdfViewerButton getHeaderPanel() {
  if (headerPanel == null) {
      headerPanel = new PdfViewerButton();
    }
  return headerPanel;
}


private IFNoteButton getNoteButton() {
  if (noteButton == null) {
      noteButton = new IFNoteButton();
      // updateFromPanel later switches the mode to 3 or 2, depending on whether the panel wants
      // the shadow model.
      noteButton.setUpdateMode(0);
      noteButton.configureStyle(1);
    }
  return noteButton;
}


/**
   * This method initializes buttonPanel	
   * 	
   * @return javax.swing.JPanel	
   */
private JPanel getButtonPanel() {
  // Builds a single row: toggle at column 0, manual at 1, PDF viewer at 2, note at 3, info at 4,
  // and navigation at 5. Only the navigation panel has weight and horizontal fill, so it takes all
  // spare width. Every other cell keeps a 2-pixel gap on its right.
  if (buttonPanel == null) {
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 2;
      gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints4.gridy = 0;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints12.gridy = 0;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      gridBagConstraints.gridx = 5;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridx = 3;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints5.gridx = 4;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new Insets(0, 0, 0, 2);
      buttonPanel.add(getNavigationPanel(), gridBagConstraints);
      buttonPanel.add(getNoteButton(), gridBagConstraints6);
      buttonPanel.add(getStatusLabel(), gridBagConstraints7);
      buttonPanel.add(getInfoButton(), gridBagConstraints5);
      buttonPanel.add(getToggleButton(), gridBagConstraints12);
      buttonPanel.add(getHeaderPanel(), gridBagConstraints4);
    }
  return buttonPanel;
}


public void setMainPanel(IFMainPanel panel) {
  // The old panel is removed, disconnected and its shadow model released before the new panel is
  // attached, so two panels never share the model.
  if (mainPanel != null) {
      getMainArea().remove(mainPanel);
      mainPanel.disconnect();
      shadowModel.release();
    }
  // The cast requires the argument to be a FormsMainPanel or null.
  mainPanel = (FormsMainPanel)panel;
  if (mainPanel != null) {
      getMainArea().add(mainPanel, BorderLayout.CENTER);
      getNavigationPanel().setWizard(wizard);
      // The button row and the title (through beforeBinding) are set up before the model is handed
      // to the panel.
      updateFromPanel();
      beforeBinding();
      // Panels that want the shadow model get getModel(), attached as ExtendedFormData; other
      // panels get getActiveModel(). The note button connects to the same model only if
      // updateFromPanel made it visible.
      if (mainPanel.isWantsShadowModel()) {
          mainPanel.attachModel((ExtendedFormData)getModel());
          mainPanel.setModel(getModel());
          if (getNoteButton().isVisible()) {
              getNoteButton().connect(getModel());
            }
        }
      else {
          mainPanel.setModel(getActiveModel());
          if (getNoteButton().isVisible()) {
              getNoteButton().connect(getActiveModel());
            }
        }
      mainPanel.grabFocus();
    }
  // Sizing runs after binding so the preferred size reflects the new panel. Because the dialog is
  // then shown if hidden, setMainPanel also opens the dialog, even when the panel is null.
  fitToScreen();
  this.validate();
  if (!isVisible()) {
      setVisible(true);
    }
}


@Override
protected void fitToScreen() {
  Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
  int sx = scr.width;
  int sy = scr.height;
  Dimension sz = getSize();
  int ax = sz.width;
  int ay = sz.height;
  Dimension np = getPreferredSize();
  int wx = np.width;
  int wy = np.height;
  if (savedSize == null && (wy > minHeight || wx > minWidth)) {
      savedSize = new Dimension();
      savedSize.height = ay;
      savedSize.width = ax;
    }
  else if (savedSize != null && wy <= minHeight && wx <= minWidth) {
      restoreSize = true;
    }
    
  if (!sidebarVisible) {
      Dimension wp = getLeftPanel().getSize();
      wx -= wp.width;
    }
  
  Dimension nsz = new Dimension();
  if (fitToScreen) {
      nsz.width = Math.min(sx, wx);
      nsz.height = Math.min(sy, wy);
    }
  else {
      if (restoreSize) {
          nsz.width = Math.min(sx, Math.max(wx, savedSize.width));
          nsz.height = Math.min(sy, Math.max(wy, savedSize.height));
          restoreSize = false;
          savedSize = null;
        }
      else {
          nsz.width = Math.min(sx, Math.max(wx, ax));
          nsz.height = Math.min(sy, Math.max(wy, ay));
        }
      }
  // Resizes and recentres near the owner only when the size actually changes, so an unchanged
  // dialog is not moved.
  if (!nsz.equals(sz)) {
      this.setSize(nsz);
      positionNear(this.getOwnerFrame());
    }
}


private FormSet getFormset() {
  return ((FormsDocument)((ExtendedFormData)getModel()).getDocument()).getFormSet();
}


/**
 * Each button is shown only when the panel supplies its content. The PDF button needs a file name
 * or a subtitle, and the subtitle is passed as the named destination. The note button needs both
 * help and footer text. The info button needs a description, and uses the named destination as its
 * title. With no panel nothing changes.
 */
private void updateFromPanel() {
  if (mainPanel != null) {
      boolean nc = mainPanel.isWantsShadowModel();
      getNavigationPanel().setButtonsAllowed(true);
      // The navigation buttons are enabled only when the panel can be cancelled.
      getNavigationPanel().setNavigationEnabled(mainPanel.isCancelable());
    
      String name = mainPanel.getFormTitle();
      if (name != null) {
          getStatusLabel().setManualName(name);
          getStatusLabel().setVisible(true);
        }
      else {
          getStatusLabel().setVisible(false);
        }
        
      String pn = mainPanel.getPdfFileName();
      String np = mainPanel.getSubtitle();
      String rt = mainPanel.getDialogTitle();
      if (pn == null && np == null) {
          getHeaderPanel().setVisible(false);
        }
      else {
          getHeaderPanel().setPdfFileName(pn);
          getHeaderPanel().setNamedDestination(np);
          // A null dialog title leaves the previously set title on the PDF button.
          if (rt != null) {
              getHeaderPanel().setDialogTitle(rt);
            }
          getHeaderPanel().setVisible(true);
        }
      String ht = mainPanel.getHelpText();
      String ft = mainPanel.getFooterText();
      if (ht != null && ft != null) {
          getNoteButton().setHelpText(ht);
          getNoteButton().setFooterText(ft);
          getNoteButton().setSourceName(mainPanel.getSourceName());
          getNoteButton().setVisible(true);
          if (nc) {
              getNoteButton().setUpdateMode(3);
            }
          else {
              getNoteButton().setUpdateMode(2);
            }
        }
      else {
          getNoteButton().setVisible(false);
        }
      String nt = mainPanel.getDescription();
      if (nt != null) {
          getInfoButton().setInfo(nt);
          nt = mainPanel.getNamedDestination();
          if (nt != null) {
              getInfoButton().setTitle(nt);
            }
          getInfoButton().setVisible(true);
        }
      else {
          getInfoButton().setVisible(false);
        }
  }
}


private void updateTitle() {
  // Expects mainPanel to be non-null; its only caller, beforeBinding, checks this.
  setTitle(mainPanel.getTitle());
}


@Override
public boolean isInputValid() {
  // Status is cleared before the panel's mandatory-field check, so old messages do not linger;
  // with no panel the input counts as valid.
  resetStatus();
  if (mainPanel != null) {
      return mainPanel.validateMandatory();
    }
  else {
      return true;
    }
}


@Override
public void setModel2(ModelContext context) {
  // The button row is refreshed before the base class binds the new context, and the dialog is
  // repositioned afterwards.
  updateFromPanel();
  super.setModel2(context);
  positionNear(getOwnerFrame());
}


@Override
public void setWizard(Wizard newWizard) {
  wizard = newWizard;
  getNavigationPanel().setWizard(newWizard);
  getWizardPanel().setWizard(newWizard);
  // The history panel shows only when there is a wizard and showToggle is set.
  getWizardPanel().setVisible(newWizard != null && showToggle);
  onWizardChanged();
}


@Override
public void applyParameters(Hashtable t) {
  if (mainPanel != null) {
      mainPanel.setDipData(t);
    }
}


@Override
public void onIndexChanged(int oldnx) {
  if (mainPanel != null) {
      mainPanel.onInstanceIndexChanged(oldnx);
    }
}


@Override
public void setShadowIndex(int nx) {
  // The base class is updated first; the note button and the panel then receive the same instance
  // index.
  super.setShadowIndex(nx);
  getNoteButton().setIndex(nx);
  if (mainPanel != null) {
      mainPanel.setInstanceIndex(nx);
    }
}


@Override
public boolean canClose() {
  if (mainPanel != null) {
      // Closing is allowed only when the panel can save; with no panel it is always allowed.
      return mainPanel.canSave();
    }
  else {
      return true;
    }
}


@Override
public boolean allowsShadowModel() {
  if (mainPanel != null) {
      // A shadow model is allowed only when the panel can revert; with no panel it is always
      // allowed.
      return mainPanel.canRevert();
    }
  else {
      return true;
    }
}


@Override
protected void onShadowModelCreated(ExtendedFormData shadow) {
  if (mainPanel != null) {
      mainPanel.attachModel(shadow);
    }
}


@Override
protected void beforeBinding() {
  if (mainPanel != null) {
      // The model is applied before the title is read, so the title reflects the current model.
      mainPanel.applyModel(getModel());
      updateTitle();
    }
}


private IFInfoButton getInfoButton() {
  if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.configureStyle(1);
    }
  return infoButton;
}


public IFMainPanel getMainPanel3() {
  return mainPanel;
}


@Override
public boolean isNextAllowed() {
  if (mainPanel != null) {
      // With a panel, its canClose decides whether the wizard may advance.
      return mainPanel.canClose();
    }
  else {
      return super.isNextAllowed();
    }
}


/**
 * Tries a constructor taking the Frame and falls back to the no-argument constructor on any
 * failure. A panel is wrapped in a new FormsetDialog, and a dialog is returned as it is.
 * IFMainPanel is checked first, so an object that is both gets wrapped. Any other object, and any
 * error such as an unknown class, is logged and yields null.
 */
static public IFDialog createDialog(String className, Frame aMainFrame) {
  try {
     Class cls = Class.forName(className);
     Object obj = null;
     try {
         Class[] params = { 
            Frame.class
          };
         Constructor ct = cls.getConstructor(params);
         Object[] args = { 
            aMainFrame
          };
         obj = ct.newInstance(args);
       }
     catch (Throwable t) {
         obj = cls.newInstance();
       }
     if (obj instanceof IFMainPanel) {
         return createDialogFor((IFMainPanel)obj, aMainFrame);
       }
     else if (obj instanceof IFDialog) {
         return (IFDialog)obj;
       }
     else {
         Log.error(className + " is neither IFDialog nor IFMainPanel.");
         return null;
       }
   }
  catch (Throwable t) {
      Log.errorThrowable(t);
      return null;
    }
}


static public IFDialog createDialogFor(IFMainPanel panel, Frame owner) {
  FormsetDialog rv = new FormsetDialog(owner);
  // setMainPanel also sizes and shows the new dialog.
  rv.setMainPanel(panel);
  return rv;
}


@Override
public void markComponent(TooltipSpec spec) {
  if (mainPanel != null) {
      // With no panel, the previously marked component is left unchanged.
      markedComponent = mainPanel.findComponent(spec);
    }
}


@Override
public void executeCommand(Component invo, String cmd, Object result ) {
  if (cmd.equals("CANCEL")) {
      if (mainPanel.isChanged()) {
          // Unsaved changes trigger an OK/Cancel prompt, and the cancel goes ahead only when the
          // first option (index 0) is chosen.
          if (Alert.showOkCancelFromBundle(FormsMessages.getBundle(), this, "cancelwarning", null) == 0) {
              super.executeCommand(invo, cmd, result);
            }
        }
      else {
          super.executeCommand(invo, cmd, result);
        }
    }
  else if (cmd.equals("TOGGLE")) {
      // The new state is taken from the left panel's real visibility, and is also stored for
      // fitToScreen.
      boolean newState = !getLeftPanel().isVisible();
      sidebarVisible = newState;
      setSidebarVisible(newState);
    }
  else {
      super.executeCommand(invo, cmd, result);
    }
}


/**
 * Shows or hides the left panel and widens or narrows the dialog by that panel's width, which is
 * read after setVisible but before pack so it still holds its last laid-out width. Moving x by the
 * width change keeps the right edge fixed. For example, a 900-wide dialog at x=100 with a 200-wide
 * sidebar becomes 700 wide at x=300, and its right edge stays at 1000.
 */
private void setSidebarVisible(boolean newState) {
  // The divider is draggable only while the sidebar is shown and toggleEnabled is set.
  getSplitPane().setEnabled(newState && toggleEnabled);
  Dimension ps = getSize();
  getLeftPanel().setVisible(newState);
  Dimension pls = getLeftPanel().getSize();
  pack();
  Point p = getLocation();
  if (newState) {
      setSize(ps.width + pls.width, ps.height);
    }
  else {
      setSize(ps.width - pls.width, ps.height);
    }
  // keep the right edge of the dialog in place
  p.x += ps.width - getSize().width;
  setLocation(p.x, getLocation().y);
  validate();
}


/**
   * This method initializes wizardPanel	
   * 	
   * @return com.calbetra.wizard.WizardHistoryPanel	
   */
private WizardHistoryPanel getWizardPanel() {
  if (wizardPanel == null) {
      wizardPanel = new WizardHistoryPanel();
    }
  return wizardPanel;
}


/**
   * This method initializes toggleButton	
   * 	
   * @return com.calbetra.swing.IFButton	
   */
private IFButton getToggleButton() {
  if (toggleButton == null) {
      toggleButton = new IFButton();
      toggleButton.configureStyle(1);
      toggleButton.setBorderPainted(false);
      toggleButton.setContentAreaFilled(false);
      toggleButton.setMargin(new Insets(0, 0, 0, 0));
      toggleButton.setActionCommand("TOGGLE");
      // The button can never become the root pane's default button.
      toggleButton.setDefaultCapable(false);
      toggleButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("gauge", 1, true))));
    }
  return toggleButton;
}


@Override
public boolean commit() {
  if (isInputValid()) {
      if (wizard != null) {
          wizard.reload();
        }
      accepted = true;
      if (model != null) {
          if (autoLoad) {
              saveChildren();
            }
  
          prepareCommit();
          commitShadowModel();
        }
      return true;
    }
  else {
      accepted = false;
      return false;
    }
}


@Override
public void disconnectChildren() {
  super.disconnectChildren();
  // Also detaches the wizard from the history panel after the base class disconnects its children.
  getWizardPanel().setWizard(null);
}


/**
   * This method initializes splitPane	
   * 	
   * @return javax.swing.JSplitPane	
   */
private JSplitPane getSplitPane() {
  if (splitPane == null) {
      splitPane = new JSplitPane();
      splitPane.setRightComponent(getRightPanel());
      splitPane.setLeftComponent(getLeftPanel());
    }
  return splitPane;
}


/**
   * This method initializes rightPanel	
   * 	
   * @return javax.swing.JPanel	
   */
private JPanel getRightPanel() {
  // The main area takes all the space at row 0 with 12-pixel margins. The button row below
  // stretches only horizontally, and has no top inset because the main area's bottom margin
  // already separates them.
  if (rightPanel == null) {
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.gridwidth = 1;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridwidth = 1;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.weighty = 1.0D;
      gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
      rightPanel = new JPanel();
      rightPanel.setLayout(new GridBagLayout());
      rightPanel.add(getMainArea(), gridBagConstraints2);
      rightPanel.add(getButtonPanel(), gridBagConstraints3);
    }
  return rightPanel;
}


/**
   * This method initializes leftPanel	
   * 	
   * @return javax.swing.JPanel	
   */
private JPanel getLeftPanel() {
  // The history panel fills the left side with 12-pixel margins.
  if (leftPanel == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.gridy = 0;
      leftPanel = new JPanel();
      leftPanel.setLayout(new GridBagLayout());
      leftPanel.add(getWizardPanel(), gridBagConstraints1);
    }
  return leftPanel;
}

}
