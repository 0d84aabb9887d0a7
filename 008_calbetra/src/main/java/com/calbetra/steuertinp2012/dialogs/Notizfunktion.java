/*
 * Provides a notes page: a word-wrapping text area inside an always-vertical scroll pane that
 * fills the whole panel, which is set not to be resizable. The text area gets its model id and
 * update mode in getNoteArea, while initialize only lays out the scroll pane.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;

public class Notizfunktion extends FormsMainPanel
{
    private static final long serialVersionUID = 883353797049497397L;
    private JScrollPane scrollPane = null;
    private IFTextArea noteArea = null;

    public Notizfunktion()
    {
        super();
        initialize();
    }

    private JScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            scrollPane = new JScrollPane();
            scrollPane.setName("JScrollPane1");
            scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The field is already set here, so the nested getter returns the new pane instead of
            // recursing.
            getScrollPane().setViewportView(getNoteArea());
        }
        return scrollPane;
    }

    private IFTextArea getNoteArea()
    {
        if (noteArea == null)
        {
            noteArea = new IFTextArea();
            noteArea.setName("Notizen");
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
            // With 70 columns and 10 rows, the area reports a preferred size of that many
            // characters and lines, and the scroll pane uses it as the view size.
            noteArea.setColumns(70);
            noteArea.setRawValue(true);
            noteArea.setRows(10);
            noteArea.setUpdateMode(3);
            noteArea.setBounds(0, 0, 160, 120);
            noteArea.setModelId("NO1_Note");
        }
        return noteArea;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setName("Notizfunktion");
        this.setResizable(false);
        this.setTitle("Comunicazioni e note per l'Ufficio di tassazione");
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Weights of 1 in both directions with BOTH fill give the scroll pane all of the panel's
        // space.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        this.add(getScrollPane(), gridBagConstraints);
    }
}
