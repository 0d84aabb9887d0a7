/*
 * Shows a fixed message that the import has finished: a title line and two text lines beside an
 * information icon, above an OK-only button panel. Both constructors run initialize, which builds
 * the content through getContentPanel, applies the platform icon and font, packs the dialog and
 * positions it near its owner frame. The labels are kept in fields so that initialize can reach
 * them once the panel exists.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImportOKDialog extends IFDialog
{
    private static final long serialVersionUID = 1738173445056887245L;
    private JPanel contentPanel = null;
    private JLabel titleLabel = null;
    private JLabel line1Label = null;
    private JLabel line2Label = null;
    private JLabel iconLabel = null;
    private IFOKCancelPanel okCancelPanel = null;

    public ImportOKDialog()
    {
        super();
        initialize();
    }

    /**
     * @param owner
     */
    public ImportOKDialog(Frame owner)
    {
        super(owner);
        initialize();
    }

    private void initialize()
    {
        setTitle("Import completato");
        // This must come before the next lines, because the icon and line labels are only created
        // inside getContentPanel; touching them earlier would throw NullPointerException.
        setContentPane(getContentPanel());
        iconLabel.setIcon(PlatformUtils.getInfoIcon());
        // Only the two message lines take the platform default font; the title label keeps its
        // own.
        line1Label.setFont(PlatformUtils.getDefaultFont());
        line2Label.setFont(PlatformUtils.getDefaultFont());
        // Packing first gives the dialog its preferred size, and positionNear then places a window
        // of that size.
        pack();
        positionNear(getOwnerFrame());
    }

    private JPanel getContentPanel()
    {
        if (contentPanel == null)
        {
            // All labels and constraints are created on the first call only; later calls return
            // the cached panel.
            iconLabel = new JLabel();
            line2Label = new JLabel();
            line1Label = new JLabel();
            titleLabel = new JLabel();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            titleLabel.setText("I dati sono stati importati.");
            // Text goes in column 1, rows 0 to 2, aligned left; the icon starts at column 0 row 0
            // with a height of four rows, and the button panel starts at row 3 and spans three
            // columns.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(12, 4, 4, 12);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(0, 4, 0, 12);
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            line1Label.setText("I dati importati devono essere verificati e");
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.insets = new Insets(0, 4, 4, 12);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            line2Label.setText("completati.");
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.insets = new Insets(12, 12, 4, 0);
            gridBagConstraints3.gridheight = 4;
            iconLabel.setText("");
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.gridwidth = 3;
            gridBagConstraints11.insets = new Insets(4, 12, 12, 12);
            contentPanel.add(titleLabel, gridBagConstraints);
            contentPanel.add(line1Label, gridBagConstraints1);
            contentPanel.add(line2Label, gridBagConstraints2);
            contentPanel.add(iconLabel, gridBagConstraints3);
            contentPanel.add(getOkCancelPanel(), gridBagConstraints11);
        }
        return contentPanel;
    }

    private IFOKCancelPanel getOkCancelPanel()
    {
        if (okCancelPanel == null)
        {
            okCancelPanel = new IFOKCancelPanel();
            // Cancel is hidden, so OK is the only button offered.
            okCancelPanel.setCancelShown(false);
            okCancelPanel.setOkText("Ok");
        }
        return okCancelPanel;
    }

}
