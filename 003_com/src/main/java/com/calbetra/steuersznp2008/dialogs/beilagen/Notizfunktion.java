/*
 * Provides a free-text notes page: a wrapping text area, tied to the form model through model id
 * NO1_NOTIZEN, inside a scroll pane placed in the centre of the form panel.
 */
package com.calbetra.steuersznp2008.dialogs.beilagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class Notizfunktion extends FormMainPanel
{
    private JScrollPane scrollPane = null;

    private IFTextArea noteArea = null;

    public Notizfunktion()
    {
        super();
        init();
    }

    /**
     * This method initializes this
     * 
     */
    private void init()
    {
        this.setSize(500, 306);
        this.add(getScrollPane(), BorderLayout.CENTER);
        this.setTitle("Mitteilungen und Bemerkungen an die Steuerbehörde");
    }

    /**
     * This method initializes scrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane()
    {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getNoteArea());
            // The vertical bar is always shown, so the text width does not change when the notes
            // grow past the visible rows.
            scrollPane
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return scrollPane;
    }

    /**
     * This method initializes noteArea
     * 
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getNoteArea()
    {
        if (noteArea == null) {
            noteArea = new IFTextArea();
            // With word wrapping, lines never run past the area's width, so only vertical
            // scrolling is needed. Sixty columns by fifteen rows give a preferred size of about 60
            // characters by 15 lines.
            noteArea.setWrapStyleWord(true);
            noteArea.setLineWrap(true);
            noteArea.setRawValue(true);
            noteArea.setUpdateMode(3);
            noteArea.setModelId("NO1_NOTIZEN");
            noteArea.setColumns(60);
            noteArea.setRows(15);
        }
        return noteArea;
    }

}
