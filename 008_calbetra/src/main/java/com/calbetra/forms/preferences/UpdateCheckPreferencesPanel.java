/*
 * Swing panel with two checkboxes, each beside a wrapped read-only text: one for the automatic
 * update check, and a second one that appears only when the configuration value
 * "updates.autocheck.question" is "yes". The constructor builds the layout, and components are
 * created on the first call to their getters. afterModelSet binds both boxes to their preferences,
 * can replace the first text with one from the configuration, and loads the stored flags or hides
 * the second pair. afterSave writes the flags back under the same configuration check.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JTextArea;

/**
 * This is the panel shown in the preferences dialog for setting the
 * automatic update check.
 */
public class UpdateCheckPreferencesPanel extends IFPanel implements PreferenceKeys {
    
    /**
     * These two fields have package access while the other two are private. Each is built lazily
     * by its getter.
     */
    JTextArea updateText = null;
    IFCheckBox updateCheckBox = null;
    private IFCheckBox questionCheckBox = null;
    private JTextArea questionText = null;

    /**
     * This is the default constructor
     */
    public UpdateCheckPreferencesPanel() {
        initLayout();
    }

    /**
     * Wrapping, disabled and non-editable, the text area acts as the label for the update
     * checkbox; its disabled text colour is the normal text colour so it is not shown greyed.
     */
    private JTextArea getUpdateText() {
        if(updateText == null) {
            updateText = new JTextArea();
            updateText.setName("JTextArea");
            updateText.setLineWrap(true);
            updateText.setOpaque(false);
            updateText.setWrapStyleWord(true);
            updateText.setText(FormsMessages.getString("prefs.updatecheck.text"));
            updateText.setDisabledTextColor(SystemColor.textText);
            updateText.setEnabled(false);
            updateText.setEditable(false);
        }
        return updateText;
    }

    /**
     * The checkbox has empty text because the text area beside it carries the label.
     */
    private IFCheckBox getUpdateCheckBox() {
        if(updateCheckBox == null) {
            updateCheckBox = new IFCheckBox();
            updateCheckBox.setName("UpdateCheck");
            updateCheckBox.setText("");            
        }
        return updateCheckBox;
    }

    /**
     * A two-by-two grid: checkboxes in column 0 anchored top-left, texts in column 1, with the
     * update check in row 0 and the question in row 1. Only the row-0 text has a horizontal
     * weight, so column 1 takes the extra width. No component has a vertical weight, so extra
     * height is not given to either row.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(4, 0, 6, 6);
        gridBagConstraints3.gridx = 1;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(4, 6, 6, 0);
        gridBagConstraints4.gridy = 1;
        this.setName("UpdateCheck");
        this.setLayout(new GridBagLayout());
        this.setSize(499, 240);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 6, 6);
        this.add(getUpdateText(), gridBagConstraints);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(4, 6, 6, 0);
        this.add(getUpdateCheckBox(), gridBagConstraints2);
        this.add(getQuestionCheckBox(), gridBagConstraints4);
        this.add(getQuestionText(), gridBagConstraints3);
    }

    @Override
    public void afterModelSet() {
        getUpdateCheckBox().setDipId(Preferences.getPreferenceDipId(UPDATE_AUTOCHECK));
        getQuestionCheckBox().setDipId(Preferences.getPreferenceDipId(UPDATE_AUTOCHECK_QUESTION));
        
        // Reads the field directly; it is not null because the constructor's initLayout already
        // created it. A null configuration value keeps the bundle text.
        String altText = DocumentApplication.getConfigString("prefs.updatecheck.text");
        if (altText != null) updateText.setText(altText);
        
        IFPreferencesModel prefs = (IFPreferencesModel)getModel();
        // A missing preference leaves the update check off.
        getUpdateCheckBox().setSelected(prefs.getBoolean(UPDATE_AUTOCHECK, false));
        // Only the exact value "yes" shows the question pair; a null or any other value hides both
        // the checkbox and its text.
        if ("yes".equals(DocumentApplication.getConfigString("updates.autocheck.question"))) {
            getQuestionCheckBox().setSelected(prefs.getBoolean(UPDATE_AUTOCHECK_QUESTION, false));
        }
        else {
            getQuestionCheckBox().setVisible(false);
            getQuestionText().setVisible(false);
        }
    }

    @Override
    public void afterSave() {
        IFPreferencesModel prefs = (IFPreferencesModel)getModel();
        prefs.setBoolean(UPDATE_AUTOCHECK, getUpdateCheckBox().isSelected());
        // The same condition as in afterModelSet: while the question is hidden, its stored
        // preference is left unchanged.
        if ("yes".equals(DocumentApplication.getConfigString("updates.autocheck.question"))) {
            prefs.setBoolean(UPDATE_AUTOCHECK_QUESTION, getQuestionCheckBox().isSelected());
        }
    }

    /**
     * This method initializes questionCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getQuestionCheckBox() {
        if (questionCheckBox == null) {
            questionCheckBox = new IFCheckBox();
            // Carries the same component name as the update checkbox.
            questionCheckBox.setName("UpdateCheck");
            questionCheckBox.setText("");
        }
        return questionCheckBox;
    }

    /**
     * This method initializes questionText
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getQuestionText() {
        // Built once on first use and set up the same way as the update text, as a wrapping
        // read-only label.
        if (questionText == null) {
            questionText = new JTextArea();
            questionText.setEnabled(false);
            questionText.setOpaque(false);
            questionText.setText(FormsMessages.getString("prefs.updatecheck.question.text"));
            questionText.setDisabledTextColor(SystemColor.textText);
            questionText.setEditable(false);
            questionText.setLineWrap(true);
            questionText.setWrapStyleWord(true);
            questionText.setName("JTextArea");
        }
        return questionText;
    }
}
