/*
 * Builds a fixed help sheet for form navigation: rows of sample icon buttons, each beside a
 * read-only text, with a "don't show" checkbox and an OK panel at the bottom. The sample buttons
 * do no real work; each carries the action command HINT_ONLY or FORM_ONLY, and executeCommand
 * answers either one with an info message. Both constructors call initialize, which builds the
 * content pane through lazily created getters, registers the dialog as listener on every button
 * and the checkbox, then packs and positions the window. Once a model is bound, afterBinding reads
 * options from the document's FormSet config to replace the main text, hide the note row and set
 * or hide the rules row. Ticking the checkbox stores the inverted state under the "hintnavigation"
 * preference.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Swing dialog whose components are held in fields and created on first use by private getters.
 * Each getter configures its component once, and later calls return the same instance, so
 * initialize, afterBinding and executeCommand all work on the same objects.
 */
public class NavigationHintsDialog extends IFDialog implements ConfigKeys
{
    /**
     * Root panel with a GridBagLayout, built once by getContentPanel and installed as the dialog's
     * content pane in initialize.
     */
    private JPanel contentPane = null;
    private JTextArea previousText = null;
    private JTextArea zoomInText = null;
    private JTextArea nextText = null;
    private JTextArea zoomOutText = null;
    private IFNonFocussingButton leftButton = null;
    /**
     * The OK control is an IFDefaultButtonPanel rather than a plain button; it sits at the right
     * of the bottom row, inside dontShowPanel.
     */
    private IFDefaultButtonPanel okButton = null;
    /**
     * Bottom row panel that holds the checkbox on the left and the OK panel on the right, spanning
     * both grid columns of the content pane.
     */
    private JPanel dontShowPanel = null;
    /**
     * Its action command DONT_SHOW drives the preference write in executeCommand.
     */
    private IFCheckBox dontShowCheck = null;
    private IFNonFocussingButton rightButton = null;
    private IFNonFocussingButton zoomInButton = null;
    private IFNonFocussingButton zoomOutButton = null;
    /**
     * Each text area below shares one setup: wrapped by word, transparent, read-only and disabled,
     * with the disabled colour set to the normal text colour so the text does not look greyed.
     */
    private JTextArea detailsText = null;
    private JTextArea manualText = null;
    private IFNonFocussingButton analyseButton = null;
    private JTextArea analyseText = null;
    private IFNonFocussingButton detailsSymbol = null;
    private IFNonFocussingButton manualSymbol = null;
    private JTextArea mainText = null;
    /**
     * Default icon name for the manual row's symbol.
     */
    public final static String SIGNPOST_ICON = "signpost";
    /**
     * Mutable, class-wide icon name read by getManualSymbol when the symbol is first created; a
     * change after a dialog's symbol exists does not affect that dialog.
     */
    public static String signpostIcon = SIGNPOST_ICON;
    private IFNonFocussingButton addRowSymbol = null;
    private IFNonFocussingButton deleteRowSymbol = null;
    private JTextArea addRowText = null;
    private JTextArea deleteRowText = null;
    private IFNonFocussingButton noteSymbol = null;
    private JTextArea noteText = null;

    /**
     * This is the default constructor
     */
    public NavigationHintsDialog()
    {
        // initialize runs only after the IFDialog superclass is constructed, because it calls
        // inherited methods such as setContentPane, pack and getOwnerFrame.
        super();
        initialize();
    }

    public NavigationHintsDialog(Frame frame)
    {
        // The frame passed here becomes the owner, so the positionNear(getOwnerFrame()) call in
        // initialize has a frame to place the dialog against.
        super(frame);
        initialize();
    }

    /**
     * This method initializes analyseButton	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getAnalyseButton()
    {
        // Lazy creation: the button is configured only while the field is null. If the constructor
        // throws, the error is logged and not rethrown, the field stays null and the next call
        // tries again; if a later setter throws, the partly configured button is kept.
        if (analyseButton == null)
        {
            try
            {
                analyseButton = new IFNonFocussingButton();
                analyseButton.setName("AnalyseButton");
                analyseButton.setText("");
                analyseButton.setMargin(new Insets(0, 0, 0, 0));
                // HINT_ONLY makes executeCommand show the "hints.exampleonly" message instead of
                // running any real analysis.
                analyseButton.setActionCommand("HINT_ONLY");
                analyseButton.setIconName("lightbulb_on");
                analyseButton.setButtonMode(1);
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return analyseButton;
    }

    /**
     * This method initializes analyseText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getAnalyseText()
    {
        if (analyseText == null)
        {
            // Shown on the row at grid row 11; afterBinding hides it together with the analyse
            // button when the document type has no rules.
            analyseText = new JTextArea();
            analyseText.setName("AnalyseText");
            analyseText.setLineWrap(true);
            analyseText.setOpaque(false);
            analyseText.setWrapStyleWord(true);
            analyseText.setText(FormsMessages.getString("hints.navigation.rules"));
            // Disabling the area keeps it out of focus and selection; without this colour it would
            // be drawn in the look-and-feel's greyed disabled colour.
            analyseText.setDisabledTextColor(SystemColor.textText);
            analyseText.setEditable(false);
            analyseText.setEnabled(false);
        }
        return analyseText;
    }

    /**
     * This method initializes detailsSymbol	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getDetailsSymbol()
    {
        if (detailsSymbol == null)
        {
            try
            {
                // Symbols, unlike the button-mode samples, have no border and no filled
                // background, so they look like bare toolbar icons beside their text.
                detailsSymbol = new IFNonFocussingButton();
                detailsSymbol.setName("DetailsSymbol");
                detailsSymbol.setText("");
                detailsSymbol.setFocusPainted(false);
                // FORM_ONLY leads to the "hints.toolbar.exampleonly" message in executeCommand,
                // not to any form action.
                detailsSymbol.setActionCommand("FORM_ONLY");
                detailsSymbol.setBorderPainted(false);
                detailsSymbol.setContentAreaFilled(false);
                detailsSymbol.setIconName("view");
                detailsSymbol.setSymbolMode(1);
                detailsSymbol.setMargin(new Insets(0, 0, 0, 0));
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return detailsSymbol;
    }

    /**
     * This method initializes dontShowCheck	
     * 	
     * @return com.calbetra.swing.IFCheckBox	
     */
    private IFCheckBox getDontShowCheck()
    {
        if (dontShowCheck == null)
        {
            // Built without a listener; initialize adds the dialog as its listener later.
            dontShowCheck = new IFCheckBox();
            dontShowCheck.setName("DontShowCheck");
            dontShowCheck.setText(FormsMessages.getString("hints.dontshow.label"));
            // executeCommand reads isSelected when this command arrives, so it sees the state
            // after the click.
            dontShowCheck.setActionCommand("DONT_SHOW");
        }
        return dontShowCheck;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        // Lays out two columns: column 0 holds icons with a 12-pixel left inset, and column 1
        // holds texts with a 12-pixel right inset and weightx 1.0, so column 1 takes all extra
        // width. Rows run from 0 (main text across both columns) through 1 to 8 (previous, next,
        // zoom in, zoom out, details, note, add row, delete row), 10 (manual) and 11 (rules), down
        // to 12 (bottom row across both columns).
        if (contentPane == null)
        {
            // Some constraints are created here, before the panel exists, and used only at the end
            // of the block; a component's position comes from its constraints, not from the order
            // of the add calls.
            java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            // Grid row 6 is the note row, whose symbol and text afterBinding hides unless the note
            // option is "yes".
            gridBagConstraints16.gridy = 6;
            gridBagConstraints16.weightx = 1.0;
            gridBagConstraints16.insets = new java.awt.Insets(0, 4, 4, 12);
            gridBagConstraints16.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 12, 4, 4);
            gridBagConstraints4.gridy = 6;
            java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 8;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new java.awt.Insets(6, 4, 4, 12);
            gridBagConstraints3.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 7;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(6, 4, 4, 12);
            gridBagConstraints2.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.insets = new java.awt.Insets(0, 12, 4, 4);
            gridBagConstraints13.gridy = 8;
            java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.insets = new java.awt.Insets(0, 12, 4, 4);
            gridBagConstraints12.gridy = 7;
            // The field must be assigned before the nested getContentPanel() calls below; each of
            // them then sees a non-null field and returns this panel instead of starting a second
            // build.
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            // gridwidth 2 lets the main text span both columns, so its preferred width of 50
            // columns sets the width of the whole dialog after pack.
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            // The 8-pixel top inset gives the first row extra space below the title bar; later
            // rows mostly use a top inset of 0 or 6.
            gridBagConstraints.insets = new Insets(8, 12, 4, 12);
            getContentPanel().add(getMainText(), gridBagConstraints);
            java.awt.GridBagConstraints gridBagConstraintsLeft = new GridBagConstraints();
            gridBagConstraintsLeft.gridx = 0;
            gridBagConstraintsLeft.gridy = 1;
            // Icons are anchored NORTHWEST so that, when the text beside them wraps onto several
            // lines, the icon lines up with the first line.
            gridBagConstraintsLeft.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraintsLeft.insets = new java.awt.Insets(6, 12, 4, 4);
            getContentPanel().add(getLeftButton(), gridBagConstraintsLeft);
            java.awt.GridBagConstraints gridBagConstraintsRight = new GridBagConstraints();
            gridBagConstraintsRight.gridx = 0;
            gridBagConstraintsRight.gridy = 2;
            gridBagConstraintsRight.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraintsRight.insets = new java.awt.Insets(0, 12, 4, 4);
            getContentPanel().add(getRightButton(), gridBagConstraintsRight);
            java.awt.GridBagConstraints gridBagConstraintsZoomIn = new GridBagConstraints();
            gridBagConstraintsZoomIn.gridx = 0;
            gridBagConstraintsZoomIn.gridy = 3;
            gridBagConstraintsZoomIn.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraintsZoomIn.insets = new java.awt.Insets(0, 12, 4, 4);
            getContentPanel().add(getZoomInButton(), gridBagConstraintsZoomIn);
            java.awt.GridBagConstraints gridBagConstraintsZoomOut = new GridBagConstraints();
            gridBagConstraintsZoomOut.gridx = 0;
            gridBagConstraintsZoomOut.gridy = 4;
            gridBagConstraintsZoomOut.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraintsZoomOut.insets = new java.awt.Insets(0, 12, 4, 4);
            getContentPanel().add(getZoomOutButton(), gridBagConstraintsZoomOut);
            java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            // Text areas fill their cell horizontally; this width is what their word wrapping
            // uses.
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(6, 4, 4, 12);
            // The previous text shares grid row 1 with the left-arrow button, and the next text
            // shares row 2 with the right-arrow button.
            getContentPanel().add(getPreviousText(), gridBagConstraints7);
            java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new java.awt.Insets(0, 4, 4, 12);
            getContentPanel().add(getZoomInText(), gridBagConstraints9);
            java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new java.awt.Insets(0, 4, 4, 12);
            getContentPanel().add(getNextText(), gridBagConstraints10);
            java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 4;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 12);
            getContentPanel().add(getZoomOutText(), gridBagConstraints11);
            java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            // Row 12 is the last row; no constraints use row 9, and GridBagLayout gives an empty
            // row no height, so the gap in numbering adds no space.
            gridBagConstraints6.gridy = 12;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            // The 12-pixel bottom inset keeps the checkbox and OK panel off the dialog's lower
            // edge.
            gridBagConstraints6.insets = new java.awt.Insets(4, 12, 12, 12);
            java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 5;
            // Anchored NORTH, so the details symbol is centred horizontally in column 0 rather
            // than left-aligned like the arrow and zoom buttons.
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
            gridBagConstraints5.insets = new java.awt.Insets(6, 12, 4, 4);
            // Added directly on the field, which is the same object that the getContentPanel()
            // calls around it return.
            contentPane.add(getDontShowPanel(), gridBagConstraints6);
            getContentPanel().add(getDetailsSymbol(), gridBagConstraints5);
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 5;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new java.awt.Insets(6, 4, 4, 12);
            getContentPanel().add(getDetailsText(), gridBagConstraints1);
            java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            // Rows 10 and 11 take the manual symbol and text, then the analyse button and its
            // text; afterBinding may hide row 11.
            gridBagConstraints17.gridy = 10;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTH;
            gridBagConstraints17.insets = new java.awt.Insets(6, 12, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.gridy = 10;
            gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.insets = new java.awt.Insets(6, 4, 4, 12);
            java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 11;
            gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints19.insets = new java.awt.Insets(6, 12, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 11;
            gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints20.weightx = 1.0;
            gridBagConstraints20.insets = new java.awt.Insets(6, 4, 4, 12);
            // The manual, rules, add-row, delete-row and note components are all placed here,
            // using the constraints prepared earlier in the block.
            contentPane.add(getManualSymbol(), gridBagConstraints17);
            contentPane.add(getManualText(), gridBagConstraints18);
            contentPane.add(getAnalyseButton(), gridBagConstraints19);
            contentPane.add(getAnalyseText(), gridBagConstraints20);
            contentPane.add(getAddRowSymbol(), gridBagConstraints12);
            contentPane.add(getDeleteRowSymbol(), gridBagConstraints13);
            contentPane.add(getAddRowText(), gridBagConstraints2);
            contentPane.add(getDeleteRowText(), gridBagConstraints3);
            contentPane.add(getNoteSymbol(), gridBagConstraints4);
            contentPane.add(getNoteText(), gridBagConstraints16);
        }
        return contentPane;
    }

    /**
     * This method initializes dontShowPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDontShowPanel()
    {
        // Nested GridBag panel: the checkbox in cell 0 keeps its preferred size, while the OK
        // panel's cell has weightx 1.0 and anchor EAST, so all extra width goes to the gap and the
        // OK panel sits at the right edge.
        if (dontShowPanel == null)
        {
            dontShowPanel = new JPanel();
            // The field is set before the nested getDontShowPanel() calls below, so those calls
            // return this panel rather than building it again.
            dontShowPanel.setName("JPanel1");
            dontShowPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraintsCheck1 = new GridBagConstraints();
            gridBagConstraintsCheck1.gridx = 0;
            gridBagConstraintsCheck1.gridy = 0;
            gridBagConstraintsCheck1.insets = new Insets(0, 0, 0, 4);
            getDontShowPanel().add(getDontShowCheck(), gridBagConstraintsCheck1);
            java.awt.GridBagConstraints gridBagConstraintsok = new GridBagConstraints();
            gridBagConstraintsok.gridx = 1;
            gridBagConstraintsok.gridy = 0;
            gridBagConstraintsok.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraintsok.weightx = 1.0;
            gridBagConstraintsok.weighty = 1.0;
            gridBagConstraintsok.insets = new java.awt.Insets(0, 4, 0, 0);
            getDontShowPanel().add(getOkButton(), gridBagConstraintsok);
        }
        return dontShowPanel;
    }

    /**
     * This method initializes previousText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getPreviousText()
    {
        // Same lazy pattern as the other text areas; the text comes from the
        // "hints.navigation.previous" resource key each time a dialog builds it.
        if (previousText == null)
        {
            previousText = new JTextArea();
            previousText.setName("JTextArea");
            previousText.setLineWrap(true);
            previousText.setOpaque(false);
            previousText.setWrapStyleWord(true);
            previousText.setText(FormsMessages.getString("hints.navigation.previous"));
            previousText.setDisabledTextColor(SystemColor.textText);
            previousText.setEditable(false);
            previousText.setEnabled(false);
        }
        return previousText;
    }

    /**
     * This method initializes zoomInText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getZoomInText()
    {
        // Text for the zoom-in row at grid row 3.
        if (zoomInText == null)
        {
            zoomInText = new JTextArea();
            zoomInText.setName("JTextArea2");
            zoomInText.setLineWrap(true);
            zoomInText.setOpaque(false);
            zoomInText.setWrapStyleWord(true);
            zoomInText.setText(FormsMessages.getString("hints.navigation.zoomin"));
            zoomInText.setDisabledTextColor(SystemColor.textText);
            zoomInText.setEditable(false);
            zoomInText.setEnabled(false);
        }
        return zoomInText;
    }

    /**
     * This method initializes nextText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getNextText()
    {
        // Text for the next row at grid row 2, beside the right-arrow button.
        if (nextText == null)
        {
            nextText = new JTextArea();
            nextText.setName("JTextArea3");
            nextText.setLineWrap(true);
            nextText.setOpaque(false);
            nextText.setWrapStyleWord(true);
            nextText.setText(FormsMessages.getString("hints.navigation.next"));
            nextText.setDisabledTextColor(SystemColor.textText);
            nextText.setEditable(false);
            nextText.setEnabled(false);
        }
        return nextText;
    }

    /**
     * This method initializes zoomOutText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getZoomOutText()
    {
        // Text for the zoom-out row at grid row 4.
        if (zoomOutText == null)
        {
            zoomOutText = new JTextArea();
            zoomOutText.setName("JTextArea4");
            zoomOutText.setLineWrap(true);
            zoomOutText.setOpaque(false);
            zoomOutText.setWrapStyleWord(true);
            zoomOutText.setText(FormsMessages.getString("hints.navigation.zoomout"));
            zoomOutText.setDisabledTextColor(SystemColor.textText);
            zoomOutText.setEditable(false);
            zoomOutText.setEnabled(false);
        }
        return zoomOutText;
    }

    /**
     * This method initializes detailsText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getDetailsText()
    {
        // Text beside the details symbol at grid row 5.
        if (detailsText == null)
        {
            detailsText = new JTextArea();
            detailsText.setName("JTextArea5");
            detailsText.setLineWrap(true);
            detailsText.setOpaque(false);
            detailsText.setWrapStyleWord(true);
            detailsText.setText(FormsMessages.getString("hints.navigation.details"));
            detailsText.setDisabledTextColor(SystemColor.textText);
            detailsText.setEditable(false);
            detailsText.setEnabled(false);
        }
        return detailsText;
    }

    /**
     * This method initializes manualText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getManualText()
    {
        // Text beside the manual symbol at grid row 10.
        if (manualText == null)
        {
            manualText = new JTextArea();
            manualText.setName("JTextArea6");
            manualText.setLineWrap(true);
            manualText.setOpaque(false);
            manualText.setWrapStyleWord(true);
            manualText.setText(FormsMessages.getString("hints.navigation.manual"));
            manualText.setDisabledTextColor(SystemColor.textText);
            manualText.setEditable(false);
            manualText.setEnabled(false);
        }
        return manualText;
    }

    /**
     * This method initializes mainText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getMainText()
    {
        // afterBinding may replace this text with the "navigation.hint" config option; the
        // resource text stays when that option is null.
        if (mainText == null)
        {
            mainText = new JTextArea();
            mainText.setName("MainText");
            mainText.setLineWrap(true);
            mainText.setOpaque(false);
            mainText.setWrapStyleWord(true);
            mainText.setText(FormsMessages.getString("hints.navigation.maintext"));
            // Fifty columns give the area a preferred width. Because the area spans both grid
            // columns, this is the main input to the dialog's width when pack runs.
            mainText.setColumns(50);
            mainText.setDisabledTextColor(SystemColor.textText);
            mainText.setEditable(false);
            mainText.setEnabled(false);
        }
        return mainText;
    }

    /**
     * This method initializes manualSymbol	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getManualSymbol()
    {
        // The icon name is read from the static signpostIcon at creation time, so a caller that
        // wants another signpost icon has to set it before the first dialog builds this symbol.
        if (manualSymbol == null)
        {
            try
            {
                manualSymbol = new IFNonFocussingButton();
                manualSymbol.setName("ManualSymbol");
                manualSymbol.setText("");
                manualSymbol.setFocusPainted(false);
                manualSymbol.setActionCommand("FORM_ONLY");
                manualSymbol.setBorderPainted(false);
                manualSymbol.setContentAreaFilled(false);
                // Unlike the details, add-row and delete-row symbols, no setSymbolMode call is
                // made here.
                manualSymbol.setIconName(signpostIcon);
                manualSymbol.setMargin(new Insets(0, 0, 0, 0));
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return manualSymbol;
    }

    /**
     * This method initializes leftButton	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getLeftButton()
    {
        // Sample "previous" control for grid row 1; it never navigates, since its HINT_ONLY
        // command only brings up the example-only message.
        if (leftButton == null)
        {
            try
            {
                leftButton = new IFNonFocussingButton();
                leftButton.setName("NavigationLeft");
                leftButton.setText("");
                leftButton.setMargin(new Insets(0, 0, 0, 0));
                leftButton.setActionCommand("HINT_ONLY");
                leftButton.setIconName("nav_left_green");
                leftButton.setButtonMode(1);
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return leftButton;
    }

    /**
     * This method initializes rightButton	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getRightButton()
    {
        // Sample "next" control for grid row 2, set up the same way as the left button apart from
        // its name and icon.
        if (rightButton == null)
        {
            try
            {
                rightButton = new IFNonFocussingButton();
                rightButton.setName("NavigationRight");
                rightButton.setText("");
                rightButton.setMargin(new Insets(0, 0, 0, 0));
                rightButton.setActionCommand("HINT_ONLY");
                rightButton.setIconName("nav_right_green");
                rightButton.setButtonMode(1);
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return rightButton;
    }

    /**
     * This method initializes okButton	
     * 	
     * @return com.calbetra.swing.IFDefaultButtonPanel	
     */
    private IFDefaultButtonPanel getOkButton()
    {
        // The OK panel gets no action command and no listener here; any command it sends goes to
        // the final branch of executeCommand and on to IFDialog.
        if (okButton == null)
        {
            okButton = new IFDefaultButtonPanel();
            okButton.setName("OKButton");
        }
        return okButton;
    }

    /**
     * This method initializes zoomInButton	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getZoomInButton()
    {
        // Sample zoom-in control for grid row 3, routed to the HINT_ONLY message.
        if (zoomInButton == null)
        {
            try
            {
                zoomInButton = new IFNonFocussingButton();
                zoomInButton.setName("ZoomIn");
                zoomInButton.setText("");
                zoomInButton.setMargin(new Insets(0, 0, 0, 0));
                zoomInButton.setActionCommand("HINT_ONLY");
                zoomInButton.setIconName("zoom_in");
                zoomInButton.setButtonMode(1);
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return zoomInButton;
    }

    /**
     * This method initializes zoomOutButton	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getZoomOutButton()
    {
        // Sample zoom-out control for grid row 4, routed to the HINT_ONLY message.
        if (zoomOutButton == null)
        {
            try
            {
                zoomOutButton = new IFNonFocussingButton();
                zoomOutButton.setName("ZoomOut");
                zoomOutButton.setText("");
                zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
                zoomOutButton.setActionCommand("HINT_ONLY");
                zoomOutButton.setIconName("zoom_out");
                zoomOutButton.setButtonMode(1);
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return zoomOutButton;
    }

    /**
     * Hides only the checkbox. The OK panel and the stored preference are untouched, and no pack
     * follows, so the dialog keeps its current size.
     */
    public void hideDontShowCheck()
    {
        getDontShowCheck().setVisible(false);
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        // The window properties are set before the content pane, so the title and close behaviour
        // are in place before the first pack.
        this.setWantsShadowModel(false);
        this.setName("FormsNavigationHint");
        // Closing the window disposes the dialog instead of hiding it, so a new instance is needed
        // to show the hints again.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // This fixed size is replaced by the pack calls below, which size the window to the
        // layout's preferred size.
        this.setSize(591, 480);
        this.setTitle(FormsMessages.getString("hints.navigation.title"));
        // Calling getContentPanel here creates every component through the getters, so the
        // listener calls below receive the already placed instances rather than new ones.
        this.setContentPane(getContentPanel());
        // Every sample button, every symbol and the checkbox report to this dialog; the action
        // command strings set in the getters are the strings executeCommand compares.
        getLeftButton().addActionListener(this);
        getRightButton().addActionListener(this);
        getZoomInButton().addActionListener(this);
        getZoomOutButton().addActionListener(this);
        getDontShowCheck().addActionListener(this);
        getDetailsSymbol().addActionListener(this);
        getManualSymbol().addActionListener(this);
        getAnalyseButton().addActionListener(this);
        getAddRowSymbol().addActionListener(this);
        getDeleteRowSymbol().addActionListener(this);
        getNoteSymbol().addActionListener(this);
        // Line-wrapped text areas report a preferred height that depends on their current width.
        // The first pack gives them a width, and the second pack recomputes their heights from it,
        // so wrapped lines are not cut off.
        pack();
        pack();
        // Positioning comes after packing so it works with the final window size.
        positionNear(getOwnerFrame());
    }

    @Override
    public void afterBinding()
    {
        // The bound model is cast to FormsDocument. A model of another type throws
        // ClassCastException, and a null model throws NullPointerException here, before any option
        // is read.
        String docType = ((FormsDocument) getModel()).getDocType();
        FormSet config = ((FormsDocument) getModel()).getConfig();

        // Each config-driven change below repacks and repositions the window, since replacing or
        // hiding text changes the preferred size.
        String hint = config.getOption("navigation.hint");
        if (hint != null)
        {
            // A configured hint replaces the resource text entirely; an empty string still counts
            // as non-null and blanks the main text.
            getMainText().setText(hint);
            pack();
            pack();
            positionNear(getOwnerFrame());
        }
        // The note row stays visible only when the option is exactly "yes". A null option, "Yes"
        // or any other value hides both the note symbol and its text; calling equals on the
        // literal keeps a null option from throwing.
        if (!"yes".equals(config.getOption("navigation.hint.notebutton")))
        {
            getNoteSymbol().setVisible(false);
            getNoteText().setVisible(false);
            pack();
            pack();
            positionNear(getOwnerFrame());
        }

        // Whether the document type has rules decides between two outcomes: keep the rules row and
        // perhaps change its icon, or hide the row.
        if (FormsDocumentRegistry.getInstance().hasRules(docType))
        {
            // Example: "/img/rules.png" contains a slash and is passed to getResource as is, so it
            // is looked up from the classpath root; "img/rules.png" also contains a slash, so it
            // skips resolution and is looked up relative to this class's package; "rules" has no
            // slash and first goes through PlatformUtils.getIconPath.
            String iconPath = config.getOption("rules.icon");
            // the button keeps its default icon if none is configured
            try {
                if (iconPath != null)
                {
                    // a name without "/" is resolved to an icon path
                    if (iconPath.indexOf("/") == -1)
                        iconPath = PlatformUtils.getIconPath(iconPath, 1, false);
                    // Checked again because the name resolution above may leave the path null; in
                    // that case the button keeps its default icon.
                    if (iconPath != null)
                        getAnalyseButton().setIcon(new ImageIcon(getClass().getResource(iconPath)));
                }
            } catch (Exception e2)
            {
                Log.errorThrowable(e2);
            }
        } else
        {
            // With no rules for this document type, the rules button and its text are both hidden,
            // and the dialog shrinks to fit after the repack.
            getAnalyseButton().setVisible(false);
            getAnalyseText().setVisible(false);
            pack();
            positionNear(getOwnerFrame());
        }
    }

    @Override
    public void executeCommand(Component source, String command, Object arg)
    {
        // command must not be null, since equals is called on it. HINT_ONLY comes from the arrow,
        // zoom and analyse buttons; FORM_ONLY comes from the details, manual, add-row, delete-row
        // and note symbols.
        if (command.equals("HINT_ONLY"))
        {
            Alert.showInfo(source, FormsMessages.getString("hints.exampleonly"));
        }
        else if (command.equals("FORM_ONLY"))
        {
            Alert.showInfo(source, FormsMessages.getString("hints.toolbar.exampleonly"));
        }
        else if (command.equals("DONT_SHOW"))
        {
            // Read when the command arrives, so it holds the state the click has just set.
            boolean dontShow = getDontShowCheck().isSelected();
            if (dontShow)
            {
                // The reactivation notice appears only when the box becomes checked; unchecking it
                // stores the preference without any message.
                Alert.showInfo(source, FormsMessages.getString("hints.reactivate"));
            }
            ModelContext model = getModel();
            // With no bound model the notice may still appear, but nothing is stored, so the
            // choice lasts only while this dialog is open.
            if (model != null)
            {
                // The stored flag is the inverse of the checkbox. Example: a checked box gives
                // dontShow true and stores false for "hintnavigation"; unchecking it again stores
                // true.
                model.getApplication().getPreferences().setBoolean("hintnavigation", !dontShow);
            }
        }
        else
        {
            // Every other command, such as one from the OK panel, goes to IFDialog's handling.
            super.executeCommand(source, command, arg);
        }
    }

    /**
     * This method initializes addRowSymbol	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getAddRowSymbol()
    {
        if (addRowSymbol == null)
        {
            // Created without the try/catch used by the other symbol getters, so an exception here
            // reaches getContentPanel and, from there, the constructor.
            addRowSymbol = new IFNonFocussingButton();
            addRowSymbol.setName("DetailsSymbol");
            addRowSymbol.setBorderPainted(false);
            addRowSymbol.setContentAreaFilled(false);
            addRowSymbol.setFocusPainted(false);
            addRowSymbol.setMargin(new Insets(0, 0, 0, 0));
            addRowSymbol.setText("");
            // The icon name comes from EditorButtons, so the sample matches the icon used by the
            // table editor's add-row button.
            addRowSymbol.setIconName(EditorButtons.addRowIconName);
            addRowSymbol.setSymbolMode(1);
            // FORM_ONLY, so a click shows the toolbar example-only message.
            addRowSymbol.setActionCommand("FORM_ONLY");
        }
        return addRowSymbol;
    }

    /**
     * This method initializes deleteRowSymbol	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getDeleteRowSymbol()
    {
        if (deleteRowSymbol == null)
        {
            // Built like the add-row symbol, with the delete-row icon name from EditorButtons, and
            // placed at grid row 8.
            deleteRowSymbol = new IFNonFocussingButton();
            deleteRowSymbol.setName("DetailsSymbol");
            deleteRowSymbol.setBorderPainted(false);
            deleteRowSymbol.setContentAreaFilled(false);
            deleteRowSymbol.setFocusPainted(false);
            deleteRowSymbol.setMargin(new Insets(0, 0, 0, 0));
            deleteRowSymbol.setText("");
            deleteRowSymbol.setIconName(EditorButtons.deleteRowIconName);
            deleteRowSymbol.setSymbolMode(1);
            deleteRowSymbol.setActionCommand("FORM_ONLY");
        }
        return deleteRowSymbol;
    }

    /**
     * This method initializes addRowText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getAddRowText()
    {
        if (addRowText == null)
        {
            // Same read-only setup as the other text areas, written in a different order; the
            // properties do not depend on each other, so the order has no effect.
            addRowText = new JTextArea();
            addRowText.setEnabled(false);
            addRowText.setOpaque(false);
            addRowText.setText(FormsMessages.getString("hints.navigation.addrow"));
            addRowText.setDisabledTextColor(SystemColor.textText);
            addRowText.setEditable(false);
            addRowText.setLineWrap(true);
            addRowText.setWrapStyleWord(true);
            addRowText.setName("JTextArea5");
        }
        return addRowText;
    }

    /**
     * This method initializes deleteRowText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getDeleteRowText()
    {
        if (deleteRowText == null)
        {
            // Text for the delete-row row at grid row 8, with the same read-only setup.
            deleteRowText = new JTextArea();
            deleteRowText.setEnabled(false);
            deleteRowText.setOpaque(false);
            deleteRowText.setText(FormsMessages.getString("hints.navigation.deleterow"));
            deleteRowText.setDisabledTextColor(SystemColor.textText);
            deleteRowText.setEditable(false);
            deleteRowText.setLineWrap(true);
            deleteRowText.setWrapStyleWord(true);
            deleteRowText.setName("JTextArea5");
        }
        return deleteRowText;
    }

    /**
     * This method initializes noteSymbol	
     * 	
     * @return com.calbetra.swing.IFNonFocussingButton	
     */
    private IFNonFocussingButton getNoteSymbol()
    {
        // Note symbol for grid row 6; afterBinding hides it unless the
        // "navigation.hint.notebutton" option is "yes".
        if (noteSymbol == null)
        {
            try
            {
                noteSymbol = new IFNonFocussingButton();
                noteSymbol.setName("NoteSymbol");
                noteSymbol.setText("");
                noteSymbol.setFocusPainted(false);
                noteSymbol.setActionCommand("FORM_ONLY");
                noteSymbol.setBorderPainted(false);
                noteSymbol.setContentAreaFilled(false);
                noteSymbol.setIconName("notebook_edit");
                noteSymbol.setMargin(new Insets(0, 0, 0, 0));
            }
            catch (Throwable e)
            {
                Log.logThrowable(e);
            }
        }
        return noteSymbol;
    }

    /**
     * This method initializes noteText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getNoteText()
    {
        if (noteText == null)
        {
            // Visible only under the same option as the note symbol, because afterBinding hides
            // the two together.
            noteText = new JTextArea();
            noteText.setEnabled(false);
            noteText.setOpaque(false);
            noteText.setText(FormsMessages.getString("hints.navigation.note"));
            noteText.setDisabledTextColor(SystemColor.textText);
            noteText.setEditable(false);
            noteText.setLineWrap(true);
            noteText.setWrapStyleWord(true);
            noteText.setName("JTextArea5");
        }
        return noteText;
    }
}
