/*
 * Writes the application's settings through ValueBaseWriter into a file the user picks, with
 * "valueBase.out" as the default name. The global flag is switched off for the duration of the
 * write and then restored. Success or error is shown in a dialog, failures are also logged, and
 * the file stream is closed afterwards.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.SwingUtil;
import com.calbetra.state.GlobalFlag;
import com.calbetra.data.io.ValueBaseWriter;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WriteOutValueBase extends AbstractPathBasedDebugAction {

    private static final long serialVersionUID = 7171650129276074994L;

    @Override
    public void actionPerformed(ActionEvent e) {
        String path = resolvePath("path", "valueBase.out", SwingUtil.PathMode.SAVE);
        if (path != null) {
            FileOutputStream out = null;

            try {
                // Restoring the saved state, rather than re-enabling the flag unconditionally,
                // keeps a flag that was already disabled disabled after the export.
                boolean oldFlag = GlobalFlag.isEnabled();
                GlobalFlag.setEnabled(false);

                try {
                    out = new FileOutputStream(new File(path));
                    new ValueBaseWriter(new DataOutputStream(out)).write(Application.getInstance()
                            .getSettings());
                } finally {
                    // The previous value is restored whether or not the writer throws.
                    GlobalFlag.setEnabled(oldFlag);
                }
                showInfo("Value-Base-Export erfolgreich.");
            } catch (Exception e1) {
                getLogger().error("Debug valueBase write to file failed", e1);

                showError(e1);
            } finally {
                closeQuietly(out);
            }
        }
    }
}
