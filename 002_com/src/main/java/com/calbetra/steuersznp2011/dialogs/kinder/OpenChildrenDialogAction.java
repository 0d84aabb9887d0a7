/*
 * Swing action that, from inside a form panel, either shows a notice or opens the children data
 * dialog on that panel's data model. Which of the two happens depends on an optional dialog
 * configuration that must be set before the action fires. Name, tooltip and icon are fixed at
 * construction. The configuration also supplies the callers handed to the dialog.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.common.AppFonts;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.forms.swing.FormsFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.WindowLocator;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class OpenChildrenDialogAction extends AbstractAction
{
  private static final long  serialVersionUID = 8168594807525554336L;
  private DialogConfiguration configuration = null;
  private WindowLocator    windowLocator    = new WindowLocator();

  public OpenChildrenDialogAction()
  {
    super();
    
    putValue(Action.NAME, "Kinder erfassen");
    putValue(Action.SHORT_DESCRIPTION, "ermöglicht Erfassung weiterer Kinder");
    // The icon path comes from AppFonts for the resource name "view" and is resolved relative to
    // the runtime class.
    ImageIcon instEditIcon = new ImageIcon(super.getClass().getResource(AppFonts.getIconResource("view", 0, false)));
    putValue(Action.SMALL_ICON, instEditIcon);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // The FormPanel that encloses the event source is both the message target and the source of
    // the data model.
    FormPanel modulePanelStub = windowLocator.findAncestor(FormPanel.class, e);

    /*
     * With base data in the configuration only a notice is shown, otherwise the children dialog is opened.
     */
    if (configuration != null && configuration.hasDialogCode(DialogCode.BASE_DATA))
    {
      modulePanelStub.showMessage(modulePanelStub, "OK", null);
    }
    else
    {
      // Without a configuration the dialog gets null callers, so the lookup on the configuration
      // is skipped.
      ChildrenDataDialog childrenSubForm = new ChildrenDataDialog(configuration == null ? null : configuration.getCallers());
      IFDialog uhWhat = FormsFactory.createDialog(childrenSubForm, windowLocator.findAncestor(Frame.class, e));
      // The dialog gets an empty parameter table and then the panel's data model, so both dialog
      // and panel work on one model.
      uhWhat.setParameters(new Hashtable<Object, Object>());
      uhWhat.setDataModel(modulePanelStub.getDataModel());

      uhWhat.setVisible(true);
    }
  }

  public void setConfiguration(DialogConfiguration uhWhat)
  {
     configuration = uhWhat;
  }  
}
