/*
 * Imports the previous year's local data file into the open form model and saves the result. A
 * default file name is built from the extension of the current local source by lowering its
 * trailing number by one. The user then picks the file, and the registered LOCAL_PREVIOUS_YEAR
 * importer reads it. The value base is recalculated, the messages are cleared and the model is
 * saved before the importer's messages are shown.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.StringUtil;
import com.calbetra.util.SwingUtil;
import com.calbetra.fk.impl.imports.ImportType;
import com.calbetra.fk.impl.model.FormModel;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportLocalPrevYearAction extends AbstractPathBasedDebugAction {

    private static final long serialVersionUID = 8593018770749004274L;

    /**
     * Splits a name into its shortest non-empty prefix and its trailing digits; for "abc2021" the
     * code below computes 2020 and offers the default file name "localabc2020".
     */
    private static final Pattern PREV_YEAR_PATTERN = Pattern.compile("^(.+?)([0-9]+)$");

    @Override
    public void actionPerformed(ActionEvent e) {
        FormModel model = getForms().getModel();
        String pathSuffix = null;

        try {
            String localFileName = StringUtil.getExtension(getForms().getLocalSource().getPath());
            Matcher previousYearMatcher = PREV_YEAR_PATTERN.matcher(localFileName);
            if (previousYearMatcher.matches() && previousYearMatcher.groupCount() == 2) {
                int year = Integer.valueOf(previousYearMatcher.group(2)) - 1;
                pathSuffix = previousYearMatcher.group(1) + year;
            }
        } catch (Exception e1) {
            // Any failure here, such as a missing source or a digit run too long for an int, only
            // leaves pathSuffix null, so the dialog opens without a default name.
            getLogger().error("Couldn't find out extension for previous-year local files.", e1);
        }

        String path = resolvePath("path", pathSuffix != null ? "local" + pathSuffix : null, SwingUtil.PathMode.OPEN);

        if (path != null) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
                List importMessages = model.getImports().getRegistry().get(ImportType.LOCAL_PREVIOUS_YEAR)
                        .read(model, inputStream, null);

                // Recomputes the derived values from the imported data before the model is saved.
                model.getCalculator().recalculateValueBase(model.getValueBase());
                model.setMessages(new ArrayList<>());
                saveValueBase(model);

                showImportMessages(importMessages);
            } catch (Exception e1) {
                getLogger().error("Debug import failed.", e1);

                showError(e1);
            } finally {
                closeQuietly(inputStream);
            }
        }
    }
}
