/*
 * Sets up a note area from application settings. A positive notes.maxheight installs a
 * MaxHeightDocument, and a positive notes.maxlength sets a length limit. The height properties are
 * put on the document only when a positive notes.printwidth is also configured; otherwise an error
 * is logged and the height limit stays inactive.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.util.Log;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.INoteAreaConfigurator;

import javax.swing.text.Document;

/**
 * Adds the properties required to use MaxHeightDocument to the underlying document
 * of the NoteArea.
 */
public class MaxHeightNoteAreaConfigurator implements INoteAreaConfigurator
{
    public void configure(IFTextArea noteArea)
    {
        int maxHeight = DocumentApplication.getConfigInt( "notes.maxheight" );
        // The document is replaced first, so the properties set below land on the new document.
        if ( maxHeight > 0 )
            noteArea.setDocument( new MaxHeightDocument(noteArea) );

        int maxLength = BaseApplication.getConfigInt( "notes.maxlength" );
        if ( maxLength > 0 ) {
            noteArea.setMaxLength(maxLength);
        }
        // This message property is set even when no maximum length is configured.
        noteArea.getDocument().putProperty("maxlengthmessage", BaseApplication.getConfigString("notes.maxlength.message"));
        if ( maxHeight > 0 ) {
            int printWidth = DocumentApplication.getConfigInt( "notes.printwidth" );
            if ( printWidth > 0 ) {
                Document document = noteArea.getDocument();
                // maxHeight and printWidth are boxed to Integer, which the document's getters read
                // back as Number.
                document.putProperty(MaxHeightDocument.MAX_HEIGHT_PROPERTY, maxHeight);
                document.putProperty(MaxHeightDocument.PRINT_WIDTH_PROPERTY, printWidth);
                document.putProperty(MaxHeightDocument.PRINT_FONT_SIZE_PROPERTY, FormUtils.NOTE_FONT_SIZE);
            }
            else {
                Log.error(String.format("%s: application property '%s' is %d but required application property '%s' is not defined, so '%s' cannot be applied",
                        Log.callerSignature(this),
                        "notes.maxheight",
                        maxHeight,
                        "notes.printwidth",
                        "notes.maxheight"));
            }
        }
    }
}
