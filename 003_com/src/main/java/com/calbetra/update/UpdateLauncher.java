/*
 * Starts an install4j update. It asks the update descriptor at the given URL for an applicable
 * entry, gets every open XML document saved, and then launches the updater application identified
 * by updateLauncherId. The manual flag decides whether the user is told that nothing is available
 * or that the server could not be reached. In devMode only a notice is shown.
 */
package com.calbetra.update;

import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFFrame;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;

import java.awt.Component;
import java.io.IOException;
import java.util.Enumeration;

public class UpdateLauncher {

  /**
   * When true, the whole update run is replaced by a notice, checked before any network access.
   */
  public static boolean devMode = false;

  private UpdateLauncher() {
    ;
  }
  
  public static void launchUpdate(IFFrame frame, String newversionsUrl, String updateLauncherId, boolean manual) {
    try {

      if (devMode) {
        MessageBox.showMessage(frame, "Jetzt würde der Aktualisierungsvorgang starten,\naber das funtzt in der Entwicklungsumgebung nicht.\n\n\"Seltsam, aber so steht's geschrieben...\"");
        return;
      }

      UpdateDescriptor ud = UpdateChecker.getUpdateDescriptor(newversionsUrl, ApplicationDisplayMode.GUI);
      UpdateDescriptorEntry ude = ud.getPossibleUpdateEntry();
      // A null entry means no update applies; only a manual check tells the user so.
      if (ude == null) { // no update available
        if (manual)
          MessageBox.showMessage(frame, CoreBundle.getText("uptodate.message"));
        return;
      }

      // Save if possible
      Enumeration iter = frame.getApplication4().getOpenFrames();
      while (iter.hasMoreElements()) {
        IFFrame f = (IFFrame) iter.nextElement();
        IFDocumentModel model = f.getDocumentModel();
        if (model instanceof XmlDocumentModel) {
          if (((XmlDocumentModel) model).neverSaved()) {
            f.toFront();
            if (MessageBox.confirm(frame,
                    "Warnung",
                    "Vor dem Update muss die Steuererklärung gespeichert werden.\n\nBitte wählen Sie in der folgenden Maske einen Namen für das Dokument und klicken Sie dann in 'Speichern'."
            ) != 0) {
              return;
            } else {
              f.dispatchCommand(f, "SAVE_AS", null);
            }
          } else {
            // Documents that already have a file are saved in place without asking.
            f.dispatchCommand(f, "SAVE", null);
          }
        }
      }

      // Launch the updater.
      ApplicationLauncher.launchApplication(updateLauncherId, null, true, null);

    }
    catch (UserCanceledException e) {
      // A cancellation raised by install4j is only logged.
      Log.debug("SteuerApplication - SteuerApplication(): catched UserCancelExcepton");
      e.printStackTrace();
    }
    catch (IOException e) {
      // Only a manual check shows the connection failure to the user; otherwise it appears only in
      // the debug log and stack trace.
      if (manual)
        MessageBox.showResourceMessage((Component) frame, "nodispatcher", (String[]) null);
      Log.debug("SteuerApplication - SteuerApplication(): catched IOException");
      e.printStackTrace();
    }
    catch (Exception ex) {
      Log.debug("SteuerApplication - SteuerApplication(): catched Excepton");
      ex.printStackTrace();
    }

  }

}
