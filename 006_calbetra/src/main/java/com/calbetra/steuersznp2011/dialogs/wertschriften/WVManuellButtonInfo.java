/*
 * An information dialog that explains, in two label and text pairs, how to add a new entry and how
 * to update an existing one, with an OK button panel below. Default labels and help texts come
 * from TaxResources keys. Callers may replace either label, and setHelpTexts then formats each
 * help text with its label's current text as the only argument. Every constructor runs
 * setHelpTexts before initialize; this works because the getters build components lazily,
 * whichever runs first. initialize installs the panel, sizes the dialog by packing and places it
 * near the owner frame.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.i18n.TaxResources;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.util.StringUtils;
import com.calbetra.swing.IFDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WVManuellButtonInfo extends IFDialog {
    private JPanel contentPane = null;
    private IFDefaultButtonPanel okButtonPanel = null;
    private JLabel updateLabel = null;
    private JTextArea updateTextArea = null;
    private JLabel newEntryLabel = null;
    private JTextArea newEntryTextArea = null;

    /**
     * Constructor for <code>WVManuellButtonInfo</code>. Uses default strings.
     */
    public WVManuellButtonInfo() {
        // Delegates to the two-string constructor, so the dialog has no parent frame and uses the
        // default labels.
        this(null, null);
    }

    /**
     * Constructor for <code>WVManuellButtonInfo</code>. Uses default strings.
     */
    public WVManuellButtonInfo(Frame parent) {
        // Passes null for both labels, so the defaults from TaxResources stay.
        this(parent, null, null);
    }

    /**
     * Constructor for <code>WVManuellButtonInfo</code>. Uses supplied strings. Null values result in use of default values.
     */
    public WVManuellButtonInfo(Frame parent, String newEntryLabelText,
            String updateLabelText) {
        // The parent goes to IFDialog before any component is built.
        super(parent);
        setHelpTexts(newEntryLabelText, updateLabelText);
        initialize();
    }

    /**
     * Constructor for <code>WVManuellButtonInfo</code>. Uses supplied strings. Null values result in use of default values.
     */
    public WVManuellButtonInfo(String newEntryLabelText, String updateLabelText) {
        // No parent is passed; the superclass is built through its no-argument constructor.
        setHelpTexts(newEntryLabelText, updateLabelText);
        initialize();
    }

    /**
     * This method initializes updateLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getUpdateLabel() {
        if (updateLabel == null) {
            updateLabel = new JLabel();
            updateLabel.setName("AktualisierenLabel");
            updateLabel.setText(TaxResources.getString("changeentry.label"));
        }
        return updateLabel;
    }

    /**
     * This method initializes updateTextArea	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getUpdateTextArea() {
        if (updateTextArea == null) {
            updateTextArea = new JTextArea();
            updateTextArea.setName("AktualisierenText");
            updateTextArea.setLineWrap(true);
            // Not opaque, so the panel background shows through; disabled and not editable, with a
            // black disabled-text colour so the help still reads as normal text and the user
            // cannot select or change it.
            updateTextArea.setOpaque(false);
            updateTextArea.setWrapStyleWord(true);
            updateTextArea.setText(TaxResources.getString("changeentry.help"));
            // Fifty columns set the preferred width that pack later uses, and word wrapping then
            // sets the height.
            updateTextArea.setColumns(50);
            updateTextArea.setDisabledTextColor(Color.black);
            updateTextArea.setEditable(false);
            updateTextArea.setEnabled(false);
        }
        return updateTextArea;
    }

    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDialogPanel() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // Layout: row 0 holds the new-entry label and text, row 1 the update label and text,
            // row 2 the button panel across both columns, with 12-pixel outer margins.
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 2;
            c1.gridwidth = 2;
            c1.fill = GridBagConstraints.HORIZONTAL;
            c1.weightx = 1.0D;
            c1.insets = new Insets(12, 12, 12, 12);
            // This recursive call returns at once, because contentPane was assigned before the
            // layout code runs.
            getDialogPanel().add(getOkButtonPanel(), c1);
            // The local variable shadows the class name, so GridBagConstraints.NORTHWEST and
            // GridBagConstraints.BOTH below still reach the static constants, now through the
            // instance.
            GridBagConstraints GridBagConstraints = new GridBagConstraints();
            GridBagConstraints.gridx = 0;
            GridBagConstraints.gridy = 0;
            GridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            GridBagConstraints.insets = new Insets(12, 12, 4, 4);
            getDialogPanel().add(getNewEntryLabel(), GridBagConstraints);
            GridBagConstraints GridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints1.gridx = 1;
            GridBagConstraints1.gridy = 0;
            GridBagConstraints1.fill = GridBagConstraints.BOTH;
            GridBagConstraints1.anchor = GridBagConstraints.NORTH;
            GridBagConstraints1.weightx = 1.0d;
            GridBagConstraints1.insets = new Insets(12, 4, 4, 12);
            getDialogPanel().add(getNewEntryTextArea(), GridBagConstraints1);
            GridBagConstraints c3 = new GridBagConstraints();
            c3.gridx = 0;
            c3.gridy = 1;
            c3.anchor = GridBagConstraints.NORTHWEST;
            c3.insets = new Insets(4, 12, 4, 4);
            getDialogPanel().add(getUpdateLabel(), c3);
            GridBagConstraints c4 = new GridBagConstraints();
            c4.gridx = 1;
            c4.gridy = 1;
            c4.fill = GridBagConstraints.BOTH;
            c4.anchor = GridBagConstraints.NORTH;
            c4.weightx = 1.0D;
            c4.insets = new Insets(4, 4, 4, 12);
            getDialogPanel().add(getUpdateTextArea(), c4);
        }
        return contentPane;
    }

    /**
     * This method initializes newEntryLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNewEntryLabel() {
        if (newEntryLabel == null) {
            newEntryLabel = new JLabel();
            newEntryLabel.setName("NeuerEintragLabel");
            newEntryLabel.setText(TaxResources.getString("addentry.label"));
        }
        return newEntryLabel;
    }

    /**
     * This method initializes newEntryTextArea	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getNewEntryTextArea() {
        if (newEntryTextArea == null) {
            newEntryTextArea = new JTextArea();
            newEntryTextArea.setName("NeuerEintragText");
            newEntryTextArea.setLineWrap(true);
            newEntryTextArea.setOpaque(false);
            newEntryTextArea.setWrapStyleWord(true);
            newEntryTextArea.setText(TaxResources.getString("addentry.text"));
            newEntryTextArea.setColumns(50);
            newEntryTextArea.setDisabledTextColor(Color.black);
            newEntryTextArea.setEditable(false);
            newEntryTextArea.setEnabled(false);
        }
        return newEntryTextArea;
    }
    
    /**
     * This method initializes okButtonPanel	
     * 	
     * @return com.calbetra.swing.IFDefaultButtonPanel	
     */
    private IFDefaultButtonPanel getOkButtonPanel() {
        if (okButtonPanel == null) {
            okButtonPanel = new IFDefaultButtonPanel();
            okButtonPanel.setName("OKPanel");
        }
        return okButtonPanel;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setName("SplitRueckkaufInfo");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        // The fixed size is replaced by the packed preferred size.
        setSize(617, 196);
        setTitle("Hilfe zum Übernehmen von Eingaben");
        setContentPane(getDialogPanel());
        // A wrapping JTextArea's preferred height depends on its current width, so a second pack
        // can adjust the height after the first one has set the widths.
        pack();
        pack();
        positionNear(getOwnerFrame()); // center dialog on main window
    }
    
    /**
     * Sets the text of the help message.
     * Sets default text, if parameter is null or empty.
     * @param newEntryLabelText text of the label to distinguish new entry
     * @param updateLabelText text of the label to distinguish entry update
     */
    public void setHelpTexts(String newEntryLabelText, String updateLabelText) {
        // A null, empty or whitespace-only label text keeps the default label.
        if (updateLabelText != null && updateLabelText.trim().length() > 0) {
            getUpdateLabel().setText(updateLabelText);
        }
        // The update text and the new-entry text below are both formatted with the label text in
        // effect.
        getUpdateTextArea().setText(
                StringUtils.format(getUpdateTextArea().getText(), 
                        				new String[] { getUpdateLabel().getText() }));
        if (newEntryLabelText != null && newEntryLabelText.trim().length() > 0) {
            getNewEntryLabel().setText(newEntryLabelText);
        }
        // The text read here is the current area text, so the result depends on whatever it holds
        // at the time of the call.
        getNewEntryTextArea().setText(
                StringUtils.format(getNewEntryTextArea().getText(),
                        new String[] { getNewEntryLabel().getText() }));
    }
}
