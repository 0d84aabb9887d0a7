/*
 * Shows one title in a read-only text pane, made of up to three parts in this order: bold, bold
 * italic and italic. Each setter stores its part with a trailing space and calls updateText().
 * updateText() joins the parts, applies one style to each part's character range, and hides the
 * panel when the joined text is blank. The styles are created on the first updateText() call and
 * reused after that.
 */
package com.calbetra.steuersznp2009.dialogs.beilagen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Zeigt einen Titel aus fettem, fett-kursivem und kursivem Teil.
 */
public class ChapterTitlePanel extends JPanel {

    private JTextPane textPane = null;

    /**
     * The parts stay null until set; the getters turn null into "" and store it.
     */
    private String combinedText = null;
    private String boldText = null;
    private String italicText = null;
    private String boldItalicText = null;
    private Style boldStyle = null;
    private Style italicStyle = null;
    private Style boldItalicStyle = null;

    /**
     * Creator
     */
    public ChapterTitlePanel() {
        super();
        init();
    }

    private void init() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy = 0;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridx = 0;

        this.setLayout(new GridBagLayout());
        this.setBackground(Color.white);
        this.setSize(new Dimension(558,150));
        this.add(getTextPane(), constraints);
    }

    /**
     * Storing "" matters: updateText() calls all three getters before it uses the fields directly,
     * so no field is null at that point and no "null" text appears.
     */
    public String getBoldText() {
        if(boldText==null) {
            boldText = "";
        }
        return boldText;
    }

    public String getBoldItalicText() {
        if(boldItalicText==null) {
            boldItalicText = "";
        }
        return boldItalicText;
    }

    public String getItalicText() {
        if(italicText==null) {
            italicText = "";
        }
        return italicText;
    }

    /**
     * The appended space separates this part from the next. A null argument becomes the text "null
     * ".
     */
    public void setBoldText(String text) {
        boldText = text + " ";
        this.updateText();
    }

    public void setBoldItalicText(String text) {
        boldItalicText = text + " ";
        this.updateText();
    }

    public void setItalicText(String text) {
        italicText = text + " ";
        this.updateText();
    }

    public void updateText() {

        // Each style is added to the pane once and kept in a field, so later calls only reapply
        // it.
        if(boldStyle == null) {
            boldStyle = this.getTextPane().addStyle("bold",null);
            StyleConstants.setItalic(boldStyle, false);
            StyleConstants.setBold(boldStyle, true);
        }

        if(italicStyle == null) {
            italicStyle = this.getTextPane().addStyle("italic",null);
            StyleConstants.setItalic(italicStyle, true);
            StyleConstants.setBold(italicStyle, false);
        }

        if(boldItalicStyle == null) {
            boldItalicStyle = this.getTextPane().addStyle("bold-tialic",null);
            StyleConstants.setItalic(boldItalicStyle, true);
            StyleConstants.setBold(boldItalicStyle, true);
        }

        // Example: the parts "Kap", "1" and "Titel" give "Kap 1 Titel ", with part lengths 4, 2
        // and 6.
        combinedText = getBoldText() + getBoldItalicText() + getItalicText();

        this.getTextPane().setText(combinedText);
        // Blank means only spaces, as when no part was ever set or all were set to "".
        if(combinedText.trim().length() > 0) {this.setVisible(true);}else{this.setVisible(false);}
        // trim().length() >= 0 holds for every string, so the bold style always covers the first
        // boldText.length() characters, in the example 0 to 3.
        if(boldText.trim().length() >= 0) {this.getTextPane().getStyledDocument().setCharacterAttributes(0, boldText.length(), boldStyle, true);}
        // setCharacterAttributes takes an offset and a length, so this run starts at 4 with length
        // 6 and reaches into the italic part, covering characters 4 to 9 in the example.
        if(boldText.trim().length() >= 0 && (boldText+boldItalicText).trim().length() > 0) {this.getTextPane().getStyledDocument().setCharacterAttributes(boldText.length(), (boldText+boldItalicText).length(), boldItalicStyle, true);}
        // Starting at 6, this italic run with replace set to true overwrites the overlap from the
        // call above. The result is 0 to 3 bold, 4 to 5 bold italic, and 6 to the end italic.
        if((boldText+boldItalicText).trim().length() >= 0 && (boldText+boldItalicText+italicText).trim().length() > 0) {this.getTextPane().getStyledDocument().setCharacterAttributes((boldText+boldItalicText).length(), (boldText+boldItalicText+italicText).length(), italicStyle, true);}

    }

    private JTextPane getTextPane() {
        if (textPane == null) {
            // Disabled and not editable, so the title cannot be changed or take focus. The black
            // disabled color keeps the text from being greyed out.
            textPane = new JTextPane();
            textPane.setMargin(new Insets(2,2,2,2));
            textPane.setEditable(false);
            textPane.setEnabled(false);
            textPane.setDisabledTextColor(Color.black);
        }
        return textPane;
    }
}
