/*
 * Shows a non-resizable information dialog with an icon on the left, a wrapped read-only text area
 * on the right and a button panel beneath. Each constructor builds the layout through initLayout,
 * whose content pane gets each child from its lazy getter. setInfoText then sets the text, picks a
 * column count from the longest line, packs the dialog and centers it on its owner frame.
 * IFInfoButton creates the dialog with its owner frame, then applies its own title, modality and
 * text before showing it.
 */
package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.PlatformUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class IFInfoDialog extends IFDialog
{
    /**
     * Each child component is created once by its getter below and reused on later calls.
     */
    private JPanel contentPane = null;
    private JLabel iconLabel = null;
    private IFDefaultButtonPanel buttonPanel = null;
    private IFTextArea displayArea = null;
    
    /**
     * Creates the dialog without an owner.
     */
    public IFInfoDialog()
    {
        super();
        initLayout();
    }

    /**
     * Creates the dialog for the given owner.
     * 
     * @param owner
     */
    public IFInfoDialog(Frame owner)
    {
        super(owner);
        initLayout();
    }
    
    
    /**
     * Creates the dialog for the given owner, showing the given text.
     * 
     * @param owner
     * @param infoText
     */
    public IFInfoDialog(Frame owner, String infoText)
    {
        super(owner);
        initLayout();
        // The text is applied after initLayout, so the display area already exists and setInfoText
        // packs the finished layout.
        setInfoText(infoText);
    }

    
    /**
     * This method initializes buttonPanel
     * 
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getButtonPanel() {
        if(buttonPanel == null) {
            buttonPanel = new IFDefaultButtonPanel();
            buttonPanel.setName("ButtonSchliessen");
        }
        return buttonPanel;
    }
    
    /**
     * This method initializes displayArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getDisplayArea() {
        if(displayArea == null) {
            displayArea = new IFTextArea();
            displayArea.setName("Display");
            displayArea.setLineWrap(true);
            displayArea.setOpaque(false);
            displayArea.setWrapStyleWord(true);
            displayArea.setText("bla");
            displayArea.setColumns(40);
            // Disabling the area keeps the text from being edited, and the system text color keeps
            // it from looking greyed out.
            displayArea.setDisabledTextColor(SystemColor.textText);
            displayArea.setEnabled(false);
        }
        return displayArea;
    }
    
    /**
     * This method initializes iconLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getIconLabel() {
        if(iconLabel == null) {
            iconLabel = new JLabel();
            iconLabel.setName("JLabel2");
            // The icon is loaded as a class resource from the path PlatformUtils gives for the
            // information icon at size 2.
            iconLabel.setIcon(new ImageIcon(getClass().getResource(
                PlatformUtils.getIconPath("information2",
                    2, false))));
            iconLabel.setText("");
        }
        return iconLabel;
    }
    
    /**
     * This method initializes the content pane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPane() {
        if(contentPane == null) {
            // contentPane is assigned before the add calls below, so their nested buildContentPane
            // calls find it non-null and return this same panel instead of recursing without end.
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            
            // buttonPanel
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            // The button panel fills row 1 across both columns, while the icon (column 0) and the
            // text (column 1) share row 0 above it.
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new Insets(12, 16, 16, 16);
            buildContentPane().add(getButtonPanel(), gridBagConstraints5);
            
            // iconLabel
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.insets = new Insets(18, 16, 4, 16);
            buildContentPane().add(getIconLabel(), gridBagConstraints1);
            
            // displayArea
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(16, 4, 0, 16);
            buildContentPane().add(getDisplayArea(), gridBagConstraints2);
            
        }
        return contentPane;
    }
    
    /**
     * Sets up the dialog properties and its content pane.
     */
    private void initLayout() {
        setName("AntragBesteuerung");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // This size holds only until setInfoText packs the dialog to its contents.
        setSize(605, 523);
        setModal(true);
        setTitle(CoreBundle.getText("infodialog.title"));
        setContentPane(buildContentPane());
    }
    
    public void setInfoText(String text)
    {
        getDisplayArea().setText(text);
        // The longest line sets the width. For example, one 60-character line gives 47 columns,
        // while lines of 25 and 10 characters give 20. Empty text has no tokens and also gets 20.
        int maxLineLength = 0;
        StringTokenizer tokens = new StringTokenizer(text, "\n");
        // Consecutive newlines yield no empty tokens, so this is true only when the text holds
        // exactly one non-empty line.
        boolean singleLine = (tokens.countTokens() == 1);
        while(tokens.hasMoreTokens()) {
            int tokenLength = tokens.nextToken().length();
            if(tokenLength > maxLineLength)
                maxLineLength = tokenLength;
        }

        // Lines of 70 or more characters, or multi-line text whose longest line is 53 to 69, keep
        // the earlier column count, which is 40 on a fresh dialog.
        if(maxLineLength < 30) {
            getDisplayArea().setColumns(20);
        }
        else if(maxLineLength < 53) {
            getDisplayArea().setColumns(30);
        }
        else if(maxLineLength < 70 && singleLine) {
            getDisplayArea().setColumns(47);
        }

        // The second pack lets the layout settle again after the wrapped text area has its width
        // from the first pass.
        pack();
        pack();
        // Centering runs after packing, so it uses the final dialog size.
        centerOn(getOwnerFrame());
    }
}
