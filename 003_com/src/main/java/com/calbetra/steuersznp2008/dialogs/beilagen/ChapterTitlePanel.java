/*
 * Shows a title made of up to three text pieces, bold, bold-italic and italic, one after another
 * in a read-only text pane. Each setter stores its piece with a trailing space and then calls
 * applyStyles. applyStyles rebuilds the whole text and reapplies the three character styles. The
 * panel hides itself while the combined text is blank, and the getters return an empty string for
 * any piece never set.
 */
package com.calbetra.steuersznp2008.dialogs.beilagen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class ChapterTitlePanel extends JPanel
{

    private JTextPane textPane = null;

    /**
     * Holds the result of the last applyStyles call; each call rebuilds it rather than editing it.
     */
    private String combinedText = null;

    private String boldText = null;

    private String italicText = null;

    private String boldItalicText = null;

    private Style boldStyle = null;

    private Style italicStyle = null;

    private Style boldItalicStyle = null;

    public ChapterTitlePanel()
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
        GridBagConstraints gridBagTextPane = new GridBagConstraints();
        gridBagTextPane.fill = GridBagConstraints.BOTH;
        gridBagTextPane.gridy = 0;
        gridBagTextPane.weightx = 1.0;
        gridBagTextPane.weighty = 1.0;
        gridBagTextPane.gridx = 0;
        this.setLayout(new GridBagLayout());
        this.setBackground(Color.white);
        this.setSize(new Dimension(558, 150));
        this.add(getTextPane(), gridBagTextPane);
    }

    /**
     * This method gets boldText.
     * 
     * @return Returns the boldText.
     */
    public String getBoldText()
    {
        // Writes the empty string back into the field, so after this call the field is no longer
        // null.
        if (boldText == null) boldText = "";
        return boldText;
    }

    /**
     * This method gets boldItalicText.
     * 
     * @return Returns the boldItalicText.
     */
    public String getBoldItalicText()
    {
        if (boldItalicText == null) boldItalicText = "";
        return boldItalicText;
    }

    /**
     * This method gets italicText.
     * 
     * @return Returns the italicText.
     */
    public String getItalicText()
    {

        if (italicText == null) italicText = "";
        return italicText;
    }

    /**
     * This method sets boldText.
     * 
     * @param boldText
     *            The boldText to set.
     */
    public void setBoldText(String boldText)
    {
        // The trailing space separates this piece from the next one. For example,
        // setBoldText("Lohn") stores "Lohn " (5 characters), and passing null stores "null ".
        this.boldText = boldText + " ";
        applyStyles();

    }

    /**
     * This method sets boldItalicText.
     * 
     * @param boldItalicText
     *            The boldItalicText to set.
     */
    public void setBoldItalicText(String boldItalicText)
    {
        this.boldItalicText = boldItalicText + " ";
        applyStyles();
    }

    /**
     * This method sets italicText.
     * 
     * @param italicText
     *            The italicText to set.
     */
    public void setItalicText(String italicText)
    {
        this.italicText = italicText + " ";
        applyStyles();
    }

    /**
     * This method shows the bold, bold-italic and italic texts in the text
     * pane with their styles.
     */
    public void applyStyles()
    {

        // The three styles are added to the pane's document once and reused by every later call.
        if (boldStyle == null) {
            boldStyle = getTextPane().addStyle("bold", null);
            StyleConstants.setItalic(boldStyle, false);
            StyleConstants.setBold(boldStyle, true);
        }
        if (italicStyle == null) {
            italicStyle = getTextPane().addStyle("italic", null);
            StyleConstants.setItalic(italicStyle, true);
            StyleConstants.setBold(italicStyle, false);
        }
        if (boldItalicStyle == null) {
            boldItalicStyle = getTextPane().addStyle("bold-tialic", null);
            StyleConstants.setItalic(boldItalicStyle, true);
            StyleConstants.setBold(boldItalicStyle, true);
        }

        // These getters turn any null piece into "", so the three fields can be used directly
        // below without null checks.
        combinedText = getBoldText() + getBoldItalicText() + getItalicText();
        getTextPane().setText(combinedText);

        // The panel is visible only when the combined text has non-whitespace content. If all
        // three pieces were set to "", the text is three spaces and the panel is hidden.
        if (combinedText.trim().length() > 0) {
            this.setVisible(true);
        }
        else this.setVisible(false);

        // Bold covers the characters from offset 0 for boldText.length() characters; with "Lohn "
        // that is characters 0 to 4. The >= 0 test holds for every string, so this step always
        // runs.
        if (boldText.trim().length() >= 0) getTextPane()
                .getStyledDocument()
                .setCharacterAttributes(
                        0,
                        boldText.length(),
                        boldStyle,
                        true);

        if (boldText.trim().length() >= 0
                && (boldText + boldItalicText).trim().length() > 0) {
            getTextPane()
                    .getStyledDocument()
                    .setCharacterAttributes(
                            boldText.length(),
                            (boldText + boldItalicText).length(),
                            boldItalicStyle,
                            true);
        }

        // This pass runs last with replace set to true, so on its characters these attributes
        // replace those set by the earlier passes. It is skipped when italicText is blank.
        if (italicText.trim().length() > 0
                && (boldText + boldItalicText + italicText).trim().length() > 0) {

            getTextPane()
                    .getStyledDocument()
                    .setCharacterAttributes(
                            (boldText + boldItalicText).length(),
                            (boldText + boldItalicText + italicText).length(),
                            italicStyle,
                            true);
        }

    }

    /**
     * This method initializes textPane
     * 
     * @return javax.swing.JTextPane
     */
    private JTextPane getTextPane()
    {
        if (textPane == null) {
            textPane = new JTextPane();
            textPane.setMargin(new Insets(2, 2, 2, 2));
            textPane.setEditable(false);
            // Disabled and not editable, so the user cannot focus or change the title. The black
            // disabled colour stops the text from being drawn greyed out.
            textPane.setEnabled(false);
            textPane.setDisabledTextColor(Color.black);
        }
        return textPane;
    }

}
