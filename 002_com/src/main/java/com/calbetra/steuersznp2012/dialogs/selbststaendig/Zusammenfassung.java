package com.calbetra.steuersznp2012.dialogs.selbststaendig;

import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFTextField;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The self-employment cockpit of a 2012 return, opened from the federal tax's other deviations:
 * it shows the return's business, the first instance of the form F101, by its designation.
 */
public class Zusammenfassung extends FormDialog {

    private static final long serialVersionUID = 1L;

    private SEHeader header = null;

    private IFTextField bezeichnungField = null;

    public Zusammenfassung() {
        super();
        initialize();
    }

    private void initialize() {
        setName("Zusammenfassung"); //$NON-NLS-1$
        setDialogTitle("Angaben f\u00fcr Selbstst\u00e4ndige"); //$NON-NLS-1$
        setFormId("F101");
        setNoteKey("NotizGeschaeft");
        setNoteCategory("Hauptnotizen");
        JPanel content = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 4, 8, 4);
        content.add(header(), c);
        c.gridy = 1;
        c.gridwidth = 1;
        c.insets = new Insets(2, 4, 2, 4);
        content.add(new JLabel("Gesch\u00e4ft"), c);
        c.weightx = 1;
        content.add(getBezeichnungField(), c);
        add(content, BorderLayout.CENTER);
    }

    private SEHeader header() {
        if (header == null) {
            header = new SEHeader();
            header.setRawTitle("<html><b><font size=4>Angaben f\u00fcr Selbstst\u00e4ndige</font></b></html>");
        }
        return header;
    }

    private IFTextField getBezeichnungField() {
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setName("Bezeichnung");
            bezeichnungField.setUpdateMode(3);
            bezeichnungField.setModelId("F101.._Bezeichnung"); //$NON-NLS-1$
            bezeichnungField.setColumns(30);
        }
        return bezeichnungField;
    }

    /**
     * The fields bind to the return's first business; its designation is the header's subtitle.
     */
    @Override
    public void afterModelSet() {
        // the return's first business
        setInstanceIndex(0);
        connectComponents();
        header().setSubtitle((String) getDataModel().getValue("F101.._Bezeichnung"));
    }

    /**
     * The listener hears the changes typed into the cockpit's fields.
     */
    public void addDataChangedListener(DataChangedListener listener) {
        SEDataChangedListener.addListenerRecursively(this, listener);
    }
}
