/*
 * Builds the dialog for a given key by pairing it with its own panel class, and tracks whether the
 * user changed data across the dialogs it opens. One instance is created lazily by getInstance and
 * shared. createDialog picks a panel, attaches the factory's one change listener to it and wraps
 * it with DialogFactory; updateSummary is then called for that dialog's key to refresh the
 * summary. Before each new dialog, the listener's flag is saved into previouslyChanged and reset,
 * so a change made in an earlier dialog still counts when a later dialog is confirmed.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.BesondereLeistungen;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.awt.Frame;
import java.util.Collection;
import java.util.TreeSet;

class SEDialogFactory 
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SEDialogFactory instance = null;
    /**
     * Holds the same eleven keys that createDialog matches, so isKnownDialog returns true exactly
     * for keys that createDialog can build.
     */
    private Collection validDialogKeys = null;
    /**
     * A single listener shared by every dialog this factory creates; its changed flag reflects
     * edits in whichever panel it was last attached to.
     */
    private SEDataChangedListener dataListener = new SEDataChangedListener();
    /**
     * The listener's flag as it stood just before it was reset for the latest dialog.
     */
    private boolean previouslyChanged = false;
    
    private SEDialogFactory() 
    {
        validDialogKeys = new TreeSet(); 
        validDialogKeys.add("AngabeBetrieb");
        validDialogKeys.add("BesLeistung");
        validDialogKeys.add("EINKOMMEN");
        validDialogKeys.add("EINKOMMEN_OHNE");
        validDialogKeys.add("GRUNDANGABEN");
        validDialogKeys.add("KAPITALKONTO");
        validDialogKeys.add("PRIVATKONTO");
        validDialogKeys.add("SchuldenAndere");
        validDialogKeys.add("VERLUSTE");
        validDialogKeys.add("VERMOEGEN");
        validDialogKeys.add("GESCHAEFTSAUFGABE");
    }
    
    public static SEDialogFactory getInstance() 
    {
        if( instance == null ) 
        {
            instance = new SEDialogFactory();
        }
        return instance;
    }
    
    /**
     * Each call makes a new panel and dialog; keys are matched case-sensitively, for example
     * "Einkommen" matches no branch.
     */
    public IFDialog createDialog( String key, Frame owner) 
    {
        ObservedDataContainer mainPanel = null;
        if( key.equals( "EINKOMMEN" )) 
        {
            mainPanel = new Erfolgsrechnung();
        } 
        else if( key.equals( "EINKOMMEN_OHNE" ))
        {
            mainPanel = new EinkommenSelbststaendig();
        }
        else if( key.equals( "KAPITALKONTO" )) 
        {
            mainPanel = new AngabenKapitalkonto();
        } 
        else if( key.equals( "PRIVATKONTO" ))
        {
            mainPanel = new AngabenPrivatkonto();
        }
        else if( key.equals( "VERMOEGEN" ))
        {
            mainPanel = new GeschaeftVermoegen();
        }
        else if( key.equals( "BesLeistung" ))
        {
            mainPanel = new BesondereLeistungen();
        }
        else if( key.equals( "SchuldenAndere" ))
        {
            mainPanel = new GeschaeftsSchulden();
        }
        else if( key.equals( "VERLUSTE")) 
        {
            mainPanel = new VorjaehrigeGeschaeftsVerluste();
        }
        else if( key.equals( "GRUNDANGABEN")) 
        {
            mainPanel = new Grundangaben(false);
        }
        else if( key.equals( "AngabeBetrieb" )) 
        {
            mainPanel = new AngabenBetrieb();
        }
        else if( key.equals( "GESCHAEFTSAUFGABE" )) 
        {
            mainPanel = new Geschaeftsaufgabe();
        }
        // Capture the flag before resetting it; the reversed order would always store false and
        // lose an unreported change from the previous dialog.
        previouslyChanged = dataListener.isChanged();
        dataListener.setChanged( false );
        mainPanel.addDataChangedListener( dataListener );
        // The cast requires every panel class chosen above to also implement IFMainPanel.
        return DialogFactory.createDialog( (IFMainPanel) mainPanel, owner );
    }
    
    public boolean isKnownDialog( String dialogKey ) 
    {
        return validDialogKeys.contains( dialogKey );
    }
    
    /**
     * Meant for the dialog most recently built by createDialog, since previouslyChanged and the
     * listener state belong to it.
     */
    public void updateSummary( String dialogKey, Zusammenfassung summary, boolean confirmed )
    {
        if( dialogKey.equals( "GRUNDANGABEN" )) 
        {
            summary.refreshCompanyList();
        }
        if( confirmed ) 
        {
            // Example: an earlier dialog left the flag true, and the new dialog is confirmed
            // without edits; the listener gives false, previouslyChanged is true, so the summary
            // is marked modified.
            summary.setModified( dataListener.isChanged() || previouslyChanged );
        }
    }
}
