/*
 * Help dialog with two label-and-text pairs, one for adding an entry and one for changing it, and
 * an OK button panel below. The default texts come from TaxResources. A caller may replace either
 * label, and setTexts then inserts the label's text into the matching help text through
 * StringUtils.format. Every component is created lazily by its create method. setTexts can
 * therefore run in the constructors before initialize builds the panel, and the panel then places
 * those already-configured instances.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.util.StringUtils;
import com.calbetra.i18n.TaxResources;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WVManuellButtonInfo extends IFDialog {

private JPanel contentPanel = null;
private IFDefaultButtonPanel okButtonPanel = null;
private JLabel changeLabel = null;
private JTextArea changeTextArea = null;
private JLabel addEntryLabel = null;
private JTextArea addEntryTextArea = null;

/**
 * Delegates to the (String, String) constructor, so IFDialog's no-argument constructor runs and
 * both labels keep their resource texts.
 */
public WVManuellButtonInfo() {
	this(null, null);
}

/**
 * @param owner java.awt.Frame
 */
public WVManuellButtonInfo(Frame owner) {
	// Passes null for both texts, so both resource labels stay unchanged.
	this(owner,null,null);
}

/**
 * @param owner java.awt.Frame
 */
public WVManuellButtonInfo(Frame owner, String infoAdd, String infoChange) {
	super(owner);
	// setTexts runs before initialize. The lazy create methods build the components it touches,
	// and initialize then places those same instances.
	setTexts(infoAdd, infoChange);
	initialize();
}

public WVManuellButtonInfo(String infoAdd, String infoChange) {
	// Same steps as the owner constructor, but IFDialog's no-argument constructor runs implicitly.
	setTexts(infoAdd, infoChange);
	initialize();
}

/**
 * This method initializes changeLabel
 * 
 * @return javax.swing.JLabel
 */
private JLabel createChangeLabel() {
    if (changeLabel == null) {
        changeLabel = new JLabel();
        changeLabel.setName("AktualisierenLabel");
        changeLabel.setText( TaxResources.getString("changeentry.label") );
    }
    return changeLabel;
}

/**
 * This method initializes changeTextArea
 * 
 * @return javax.swing.JTextArea
 */
private JTextArea createChangeTextArea() {
    if (changeTextArea == null) {
        changeTextArea = new JTextArea();
        changeTextArea.setName("AktualisierenText");
        changeTextArea.setLineWrap(true);
        changeTextArea.setOpaque(false);
        changeTextArea.setWrapStyleWord(true);
        changeTextArea.setText( TaxResources.getString("changeentry.help") );
        changeTextArea.setColumns(50);
        // Disabled and not editable, the area cannot be changed. The disabled text colour keeps
        // its text black.
        changeTextArea.setDisabledTextColor(Color.black);
        changeTextArea.setEditable(false);
        changeTextArea.setEnabled(false);
    }
    return changeTextArea;
}

/**
 * This method initializes contentPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel createContentPanel() {
    // Inside this block contentPanel is already assigned, so each nested createContentPanel() call
    // returns the same panel instead of recursing further.
    if (contentPanel == null) {
        contentPanel = new JPanel();
        contentPanel.setName("IFDialogContentPane");
        contentPanel.setLayout(new GridBagLayout());

        // Row 0 holds the add label and text, row 1 the change label and text, and row 2 the OK
        // panel spanning both columns.
        GridBagConstraints gridBagOkPanel = new GridBagConstraints();
        gridBagOkPanel.gridx = 0;
        gridBagOkPanel.gridy = 2;
        gridBagOkPanel.gridwidth = 2;
        gridBagOkPanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagOkPanel.weightx = 1.0;
        gridBagOkPanel.insets = new Insets(12,12,12,12);
        createContentPanel().add(createOkButtonPanel(), gridBagOkPanel);

        GridBagConstraints gridBagConstraintsAddEntry = new GridBagConstraints();
        gridBagConstraintsAddEntry.gridx = 0;
        gridBagConstraintsAddEntry.gridy = 0;
        gridBagConstraintsAddEntry.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsAddEntry.insets = new Insets(12,12,4,4);
        createContentPanel().add(createAddEntryLabel(), gridBagConstraintsAddEntry);

        GridBagConstraints gridBagConstraintsAddEntryText = new GridBagConstraints();
        gridBagConstraintsAddEntryText.gridx = 1;
        gridBagConstraintsAddEntryText.gridy = 0;
        gridBagConstraintsAddEntryText.fill = GridBagConstraints.BOTH;
        gridBagConstraintsAddEntryText.anchor = GridBagConstraints.NORTH;
        // Only the text column has horizontal weight, so extra width goes to the wrapped text
        // while the labels keep their preferred width.
        gridBagConstraintsAddEntryText.weightx = 1.0;
        gridBagConstraintsAddEntryText.insets = new Insets(12,4,4,12);
        createContentPanel().add(createAddEntryTextArea(), gridBagConstraintsAddEntryText);

        GridBagConstraints gridBagConstraintsChange = new GridBagConstraints();
        gridBagConstraintsChange.gridx = 0;
        gridBagConstraintsChange.gridy = 1;
        gridBagConstraintsChange.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsChange.insets = new Insets(4,12,4,4);
        createContentPanel().add(createChangeLabel(), gridBagConstraintsChange);

        GridBagConstraints gridBagConstraintsChangeText = new GridBagConstraints();
        gridBagConstraintsChangeText.gridx = 1;
        gridBagConstraintsChangeText.gridy = 1;
        gridBagConstraintsChangeText.fill = GridBagConstraints.BOTH;
        gridBagConstraintsChangeText.anchor = GridBagConstraints.NORTH;
        gridBagConstraintsChangeText.weightx = 1.0;
        gridBagConstraintsChangeText.insets = new Insets(4,4,4,12);
        createContentPanel().add(createChangeTextArea(), gridBagConstraintsChangeText);
    }
    return contentPanel;
}

/**
 * This method initializes addEntryLabel
 * 
 * @return javax.swing.JLabel
 */
private JLabel createAddEntryLabel() {
    if (addEntryLabel == null) {
        addEntryLabel = new JLabel();
        addEntryLabel.setName("NeuerEintragLabel");
        addEntryLabel.setText( TaxResources.getString("addentry.label") );
    }
    return addEntryLabel;
}

/**
 * This method initializes addEntryTextArea
 * 
 * @return javax.swing.JTextArea
 */
private JTextArea createAddEntryTextArea() {
    if (addEntryTextArea == null) {
        addEntryTextArea = new JTextArea();
        addEntryTextArea.setName("NeuerEintragText");
        addEntryTextArea.setLineWrap(true);
        addEntryTextArea.setOpaque(false);
        addEntryTextArea.setWrapStyleWord(true);
        addEntryTextArea.setText( TaxResources.getString("addentry.text") );
        addEntryTextArea.setColumns(50);
        addEntryTextArea.setDisabledTextColor(Color.black);
        addEntryTextArea.setEditable(false);
        addEntryTextArea.setEnabled(false);
    }
    return addEntryTextArea;
}

/**
 * 	  This method initializes okButtonPanel	
 * 	
 * 	@return com.calbetra.swing.IFDefaultButtonPanel	
 */
private IFDefaultButtonPanel createOkButtonPanel() {
    if (okButtonPanel == null) {
        okButtonPanel = new IFDefaultButtonPanel();
        okButtonPanel.setName("OKPanel");
    }
    return okButtonPanel;
}

/**
 * Initializes the form.
 */
private void initialize() {
    setName("SplitRueckkaufInfo");
    // Closing the window disposes the dialog instead of only hiding it.
    setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    setResizable(false);
    setSize(617, 196);
    setTitle("Hilfe zum Übernehmen von Eingaben");
    setContentPane(this.createContentPanel());
    // pack resizes the dialog to its preferred layout size, replacing the 617 by 196 set above.
    // positionNear then places it relative to the owner frame.
    pack();
    pack();
    this.positionNear(this.getOwnerFrame());
}

/**
 * set dialog content
 * @param addText
 * @param changeText
 */
public void setTexts(String addText, String changeText) {
	// A null, empty or blank argument keeps the label text from TaxResources.
	if (changeText != null && changeText.trim().length() > 0) {
		this.createChangeLabel().setText(changeText);
	}
	
	// The change help text is formatted with the current change label text as its only argument.
	// It runs after the label has possibly been replaced, so a custom label text is the one
	// inserted.
	createChangeTextArea().setText(StringUtils.format(createChangeTextArea().getText(), new String[] { this.createChangeLabel().getText() }));
	
	if (addText != null && addText.trim().length() > 0) {
		this.createAddEntryLabel().setText(addText);
	}
	
	// Same step for the add pair; the add pair and the change pair are handled independently of
	// each other.
	createAddEntryTextArea().setText(StringUtils.format(createAddEntryTextArea().getText(), new String[] { this.createAddEntryLabel().getText() }));
}
}
