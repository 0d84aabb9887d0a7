/*
 * Checks every help PDF of the open doc type against the help targets that refer to it and shows
 * the result as an HTML report in an info dialog. Each help file is read for the current locale.
 * The first check lists targets whose bookmark is not a key of the document's named destinations.
 * The second lists targets whose named destination matches no decoded destination name.
 * appendSection turns each list into either an OK line or a not-found section. Any exception ends
 * the whole run with an error dialog, and the busy scope is ended in every case.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.StringUtil;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.SwingUtil;
import com.calbetra.viewer.pdf.HelpDocument;
import com.calbetra.viewer.pdf.HelpDocumentReader;
import com.calbetra.busy.BusyScope;
import com.calbetra.resources.ResourceLocator;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.DocType;
import com.calbetra.help.HelpFile;
import com.calbetra.help.HelpTarget;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.icepdf.core.pobjects.Destination;
import org.icepdf.core.pobjects.Name;

/**
 * Test help targets.
 */
public class TestHelpTargetsAction extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7207126030529081840L;

    @Override
    public void actionPerformed(ActionEvent e) {
        BusyScope scope = beginScope(e);

        try {
            DocType docType = getForms().getModel().getDocType();

            StringBuffer output = new StringBuffer();
            Locale locale = getLocale();
            for (HelpFile helpFile : docType.getHelpFiles().getFiles()) {
                // Each file gets a bold heading made from its locale-specific file name without
                // the .pdf suffix.
                output.append("<b>").append(StringUtil.removeSuffix(helpFile.getFileName(locale), ".pdf")).append(
                        "</b><br><br>");

                HelpDocument document = HelpDocumentReader.getInstance().read(
                        ResourceLocator.getDefault().getPath(helpFile.getFileName(locale)), null);
                Map<String, Destination> destinations = document.getNamedDestinations();

                StringBuffer buffer = new StringBuffer();
                for (HelpTarget target : helpFile.getTargets()) {
                    // Targets that have no bookmark for this locale are skipped, so only non-empty
                    // names that the document lacks are listed.
                    if (!destinations.containsKey(target.getBookmark(locale))
                            && !StringUtil.isEmpty(target.getBookmark(locale))) {
                        buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(target.getBookmark(locale))
                                .append("<br>");
                    }
                }
                appendSection(buffer, output, "Bookmarks (Lesezeichen)");

                // Collects the names held by the destination values themselves, decoded with
                // unwrapName, because the named-destination check compares against these and not
                // against the map keys.
                Set<String> destNames = new HashSet<String>();
                for (Map.Entry<String, Destination> entry : document.getNamedDestinations()
                        .entrySet()) {
                    Name namedDestination = entry.getValue().getNamedDestination();
                    if (namedDestination != null) {
                        String name = namedDestination.getName();
                        if (name != null) {
                            destNames.add(unwrapName(name));
                        }
                    }
                }

                for (HelpTarget target : helpFile.getTargets()) {
                    if (!destNames.contains(target.getNamedDestination(locale))
                            && !StringUtil.isEmpty(target.getNamedDestination(locale))) {
                        buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(
                                target.getNamedDestination(locale)).append("<br>");
                    }
                }

                // The second check's buffer is passed to appendSection like the first one.
                appendSection(buffer, output, "Named Destinations");
                output.append("<br>");
            }

            DialogUtil.showDialog(
                    null,
                    null,
                    com.calbetra.fk.api.message.MessageType.INFO.getLabel(),
                    null,
                    output.toString(),
                    null,
                    -1,
                    800);
        } catch (Exception e1) {
            getLogger().error("Help targets text failed", e1);

            DialogUtil.showDialog(
                    null,
                    null,
                    com.calbetra.fk.api.message.MessageType.ERROR.getLabel(),
                    null,
                    e1.toString(),
                    null,
                    -1,
                    800);
        } finally {
            SwingUtil.end(scope);
        }
    }

    /**
     * Writes an OK line when buffer is empty; otherwise it writes a not-found header followed by
     * the buffered names. It then empties buffer so the same instance can collect the next
     * section.
     */
    protected void appendSection(StringBuffer buffer, StringBuffer output, String sectionTitle) {
        if (buffer.length() == 0) {
            output.append(sectionTitle).append(" OK<br>");
        } else {
            output.append("Folgenden ").append(sectionTitle).append(" wurden nicht gefunden:<br>")
                    .append(buffer.toString()).append("<br>");
            buffer.delete(0, buffer.length());
        }
    }

    protected String unwrapName(String name) {
        if (name != null && name.startsWith("\u00fe\u00ff")) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 3; i < name.length(); i += 2) {
                buffer.append(name.charAt(i));
            }
            return buffer.toString();
        } else {
            return name;
        }
    }
}
