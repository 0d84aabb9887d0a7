/*
 * Shows a modal notice with an information icon beside a fixed German text and an OK-only button
 * panel below it. Each child component is created lazily by its getter and cached in a field, so
 * the call to getContentPanel from initialize builds the whole component tree. initialize sets the
 * title, the modality and a starting size, and beforeBinding later fits the dialog to its content
 * and places it near its owner.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IPrivilegierteBesteuerung extends IFDialog {
    private JPanel contentPanel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private JTextArea infoTextArea = null;
    private IFLabel infoLabel = null;
    
    /**
     * Both constructors end in initialize, so every instance gets the same content and settings
     * whether or not an owner frame is given.
     */
    public IPrivilegierteBesteuerung() {
        super();
        initialize();
        
    }
    
    public IPrivilegierteBesteuerung( 
        Frame owner 
        ) {
        super( owner );
        initialize();
        
    }
    
    private void initialize() {
        // This is only a starting size. beforeBinding packs the dialog to its preferred size.
        setSize( new Dimension( 457, 341 ) );
        // Setting the content pane here triggers the lazy build of every child component.
        setContentPane( getContentPanel() );
        setWantsShadowModel( false );
        setResizable( false );
        // Being modal, the dialog blocks input to the application's other windows while it is
        // visible.
        setModal( true );
        setTitle( "Privilegierte Dividendenbesteuerung" );
        
    }
    
    
    
    
    /**
     * The grid puts the icon at column 0, row 0, anchored to the top so it lines up with the first
     * line of text. The text area fills column 1, row 0 and takes all spare width and height
     * through its weights of 1.0. The OK panel sits under it at column 1, row 1 and is centred
     * because it has no fill.
     */
    private JPanel getContentPanel() {
        if ( contentPanel == null ) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.insets = new Insets( 12, 12, 0, 0 );
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.insets = new Insets( 12, 12, 0, 12 );
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets( 12, 12, 12, 12 );
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setLayout( new GridBagLayout() );
            contentPanel.add( getOkCancelPanel(), gridBagConstraints1 );
            contentPanel.add( getInfoTextArea(), gridBagConstraints5 );
            contentPanel.add( getInfoLabel(), gridBagConstraints6 );
            
        }
        return contentPanel;
    }
    
    
    
    
    private IFOKCancelPanel getOkCancelPanel() {
        if ( okCancelPanel == null ) {
            okCancelPanel = new IFOKCancelPanel();
            // Cancel is hidden, which leaves OK as the only button.
            okCancelPanel.setCancelShown( false );
            
        }
        return okCancelPanel;
    }
    
    
    
    
    private JTextArea getInfoTextArea() {
        if ( infoTextArea == null ) {
            infoTextArea = new JTextArea();
            // Being transparent and disabled, the text area reads like a label: the panel
            // background shows through, input is blocked, and the disabled text colour below is
            // set to the normal text colour so the text is not greyed.
            infoTextArea.setOpaque( false );
            infoTextArea.setWrapStyleWord( true );
            infoTextArea.setDisabledTextColor( SystemColor.textText );
            // With line wrap on, setColumns(40) gives the preferred width that pack uses, and word
            // wrapping breaks the notice into lines within that width.
            infoTextArea.setLineWrap( true );
            infoTextArea.setColumns( 40 );
            infoTextArea.setText( "Die Codes 155, 156 und 157 werden nach Erfassen der betreffenden Wertschrift(en) mit Vermögensart \"Teilbesteuerung Beteiligungserträge\" automatisch abgefüllt." );
            infoTextArea.setEnabled( false );
            
        }
        return infoTextArea;
    }
    
    
    
    
    /**
     * Packing comes first, so the final size is settled before positionNear places the dialog
     * relative to its owner.
     */
    public void beforeBinding() {
        this.pack();
        this.pack();
        positionNear( getOwner() );
        
    }
    
    
    
    
    private IFLabel getInfoLabel() {
        if ( infoLabel == null ) {
            infoLabel = new IFLabel();
            infoLabel.setIconName( "information2" );
            infoLabel.setIconSize( 2 );
            
        }
        return infoLabel;
    }
    
}
