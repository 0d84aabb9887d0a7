/*
 * Shared base for debug actions that read or write files: it picks between interactive and batch
 * behaviour, resolves file paths, reports results and writes the value base. Every branch keys off
 * isRunningFromBin, which is true when the application's location folder is named "bin" and is
 * cached for the action's lifetime. In that mode paths come from action parameters and output goes
 * to standard out. Otherwise a file chooser supplies paths and messages appear in dialogs.
 * resolvePath tries the mode's preferred source first and falls back to the dialog when a lookup
 * without a dialog yields nothing.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.PathUtil;
import com.calbetra.env.AppEnvironment;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.data.ValueBase;
import com.calbetra.fk.api.message.MessageType;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.fk.api.importer.ImportMessage;
import com.calbetra.forms.FormsApplication;
import com.calbetra.message.alerts.jaxb.AlertConfig;
import com.calbetra.io.FileFilterSpec;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

public abstract class AbstractPathBasedDebugAction extends AbstractFormsCustomAction {

  private static final long serialVersionUID = 7171650129276074994L;

  /**
   * Boxed so that null can mean "not computed yet"; isRunningFromBin fills it on first use.
   */
  private Boolean runningFromBin;

  protected boolean isRunningFromBin() {
    if (runningFromBin == null) {
      // Set before the lookup so an exception leaves a cached false instead of null, and the
      // lookup is not retried.
      runningFromBin = false;
      try {
        AppEnvironment appEnv = AppEnvironment.current();
        String currentDir = appEnv.getLocation().getName();
        runningFromBin = currentDir.equals("bin");
      } catch (Exception ex) {
        // ignore
      }
    }
    return runningFromBin;
  }

  protected String resolvePath(String pathParam, String defaultFileName, ActionScope.FileMode mode) {
    String path = null;
    boolean useDialog = !isRunningFromBin();
    path = resolvePathInMode(pathParam, defaultFileName, mode, useDialog);
    // Only in bin mode can this fallback apply; outside bin the first attempt already used the
    // dialog, so null there means the user cancelled.
    if (path == null && !useDialog) {
      /*
       * we failed resolving without dialog - fallback to resolve with dialog
       */
      path = resolvePathInMode(pathParam, defaultFileName, mode, true);
    }

    return path;
  }

  protected String resolvePathInMode(String pathParam, String defaultFileName, ActionScope.FileMode mode,
      boolean useDialog) {
    String path = null;
    // A null mode never opens a dialog, even when useDialog is true; saveValueBase relies on this.
    if (mode != null && useDialog) {
      String ext = PathUtil.getExtension(defaultFileName);
      FileFilterSpec fileFilter = null;
      if (ext != null) {
        // The filter's display name drops a leading dot if the extension has one.
        String name = ext.startsWith(".") ? ext.substring(1) : ext;
        fileFilter = new FileFilterSpec(name, new String[]{ext});
      }
      File modelFile = ActionScope.chooseFile(null, mode, false, fileFilter);
      if (modelFile != null) {
        path = modelFile.getAbsolutePath();
        // Adds the default file's extension when the chosen name has none, so typing "out" with
        // default "data.xml" still yields an xml file.
        if (ext != null && PathUtil.getExtension(path) == null) {
          // ensure extension
          path = PathUtil.appendExtension(path, ext);
        }
      }
    } else {
      // use parameter, or else default file name, as written in definition
      if (parameters != null && parameters.containsKey(pathParam)) {
        path = (String) parameters.get(pathParam);
      } else if (mode == null) {
        // With a mode but no parameter, path stays null here; outside bin it is then replaced by
        // the base path plus the default file name.
        path = defaultFileName;
      }

      // Outside bin only the file name survives, placed under the case manager folder, e.g.
      // parameter "/tmp/a/vb.out" becomes getBasePath() followed by "vb.out".
      if (!isRunningFromBin()) {
        // redirect all paths to the local data folder
        String fileName = path != null ? (new File(path)).getName() : defaultFileName;
        // When both the path and the default name are null, the result is the bare base folder.
        path = getBasePath() + (fileName != null ? fileName : "");
      }
    }
    return path;
  }

  protected String getBasePath() {
    // The trailing slash lets callers append a file name directly.
    return ((FormsApplication) FormsApplication.getInstance()).getCaseManagerFolder() + "/";
  }

  protected void showError(Exception e) {
    if (!isRunningFromBin()) {
      DialogUtil.showMessage(null, null, MessageType.ERROR.getCode(), null, e.toString(), null, -1,
          AlertConfig.DEFAULT_MAX_WIDTH.intValue());
    } else {
      System.out.println("--- EXCEPTION:\n\n" + e.toString());
    }
  }

  protected void showImportMessages(List<ImportMessage> messages) {
    if (!isRunningFromBin()) {
      showImportSummary(messages);
    } else {
      System.out.println("--- Messages:\n");
      for (ImportMessage message : messages) {
        System.out.println("-\t" + message.getKind() + ":\t" + message.getText());
        for (String detail : (Collection<String>) message.getDetails()) {
          System.out.println("\t-\t" + detail);
        }
      }
    }
  }

  protected void showImportSummary(List<ImportMessage> messages) {
    // An empty list produces a short success notice instead of an empty alert.
    if (messages.size() > 0) {
      StringBuffer message = new StringBuffer();
      for (ImportMessage impMessage : messages) {
        message.append(impMessage.getKind()).append(":\t");
        message.append(impMessage.getText());
        for (String detail : (Collection<String>) impMessage.getDetails()) {
          message.append("\n\t").append(detail);
        }
        message.append("\n\n");
      }
      showAlert(message.toString(), MessageType.INFO);
    } else {
      showInfo("Import erfolgreich.");
    }
  }

  protected void showInfo(String message) {
    showAlert(message, MessageType.INFO);
  }

  protected void showAlert(String message, MessageType type) {
    if (!isRunningFromBin()) {
      DialogUtil.showMessage(null, null, type.getCode(), null, message, null, -1, 800);
    } else {
      System.out.println("---Alert (" + type + "):\n" + message);
    }
  }
  
  protected void saveValueBase(FormModel formModel) throws Exception {
    // A null mode means no dialog: the "valueBasePath" parameter or "valueBase.out" is used,
    // redirected to the base folder unless running from bin.
    String path = resolvePath("valueBasePath", "valueBase.out", null);
    if (path != null) {
      File file = new File(path);
      DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
      try {
        ValueBase.Writer vbuilder = new ValueBase.Writer(out);
        vbuilder.write(formModel.getRootContext());
        out.flush();
      } finally {
        // Only close errors are swallowed; write and flush errors still propagate to the caller.
        closeQuietly(out);
      }
    }
  }

  /**
   * Null is accepted, and an IOException on close is ignored.
   */
  protected void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignore) {
        // ignore
      }
    }
  }

}
