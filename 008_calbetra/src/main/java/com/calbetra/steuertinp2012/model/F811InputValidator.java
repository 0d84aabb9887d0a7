/*
 * Validates an owner choice in form 8.1 by walking the owner values stored in the temporary value
 * F811_OwnerList. The first owner found twice clears the edited field and shows an info message.
 * When owner 2 is chosen in the edited field, the business income of the matching form is copied
 * to the contribuente's field and the partner's field is emptied.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ListEnumeration;
import com.calbetra.util.Alert;

import java.util.StringTokenizer;

/**
 * F811InputValidator
 * <p>
 * Prevents that two instances of form 8.1 are created for the same owner.
 * 
 */
public class F811InputValidator implements FCChangeProcessor
{

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.forms.FCChangeProcessor#processChange(com.calbetra.forms.FormInputComponent,
     *      com.calbetra.model.ModelContext)
     */
    public void processChange(FormInputComponent fic, ModelContext ctx)
    {
        /** Retrieve list of F811_Owner values, detect collision
         */
        ListEnumeration ownerEnum = (ListEnumeration) ctx.getTempValue("F811_OwnerList");
        // One flag per owner value, so values read from the list must lie in 0..2.
        boolean[] had_owner = new boolean[3];
        
        STGCheckBox cb = (STGCheckBox)fic;
        while (ownerEnum.hasMoreElements())
        {
            // skip "empty" owners
            Object obj = ownerEnum.nextElement();
            if( obj == null )
                continue;

            // numerical values by defn.
            int idx = ((Long) obj).intValue();

            // Stops at the first duplicate, so later entries are neither checked nor copied.
            if( had_owner[idx] )
            {
                ctx.setTempValue(fic.getModelId(), null); // i.e. invalid
                Alert.showInfo(cb,
                        "<html>Non è possibile creare due o più moduli per dichiarare<br>partecipazioni qualificate nella sostanza aziendale per<br>quote di più società appartenenti alla stessa persona.<br>"
                                + "<br>Gli stessi vanno raggruppati in un unico modulo 8.1<br>(vedere istruzioni per la compilazione del modulo<br>pubblicate pubblicate anche nel nostro sito Internet alla<br>pagina "
                                + "http://www4.ti.ch/index.php?id=17849).</html>");
                break;
            }

            had_owner[idx] = true;
            
            
            // owner 2: take over the business income for the contribuente and clear the partner's share
            
            if (idx == 2 && Long.valueOf(2L).equals(ctx.getTempValue(fic.getModelId())))
            {
                String owner_field_id = fic.getModelId();
                
                // Derives the companion form prefix from the part of the model id before the first
                // underscore, with its first "11" replaced by "12". For id F81101_Owner this gives
                // F81201, and fields such as F81201_64RedditoAziendale.
                String modul_idx = new StringTokenizer(owner_field_id, "_").nextToken().replaceFirst("11", "12");
                
                String reddito_contribuente_field = modul_idx+"_64RedditoAziendaleContribuente"; 
                String reddito_aziendale_field = modul_idx+"_64RedditoAziendale";
                String reddito_partner_field = modul_idx+"_64RedditoAziendalePartner";
                
                ctx.setTempValue( reddito_contribuente_field, ctx.getTempValue(reddito_aziendale_field));   
                ctx.setTempValue( reddito_partner_field, null);                
            }
        }

    }
}
