package com.calbetra.steuertinp2012.model;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Alert;

/**
 * Enables or disables the menu entry for new instances of form 8.1 when
 * the civil status has changed.
 */
public class UpdateInstanceButtons implements FCChangeProcessor
{
    /**
     * Owner value of a form 8.1 instance that belongs to the contribuente.
     */
    public static Long NO_OWNER = new Long(0);
    
    public void processChange(FormInputComponent fic, ModelContext ctx)
    {
        Object obj = fic.getValue();
        boolean married = isSpouseStatus(obj);
        applyCivilStatusChange(married, ctx);      
    }
    
    public static boolean isSpouseStatus( Object value )
    {
        if( "Coniugato/a".equals(value) || "In unione domestica registrata".equals(value) )
                return true;
        return false;
    }

    /**
     * Asks if the given value for the civil status is different to
     * and civil status which was set some time before and if so
     * offers a confirmation dialog.
     * @return <code>true</code> if the change in the civil status
     * is confirmed or no change of important information is
     * made by the change of the civil status. If the change is not
     * confirmed <code>false</code> is returned.
     */
    public static boolean applyCivilStatusChange(boolean isSpouse, ModelContext ctx)
    {        
        int formInstances = 0;
        FormNode modul_8 = ((FormNode) ctx.findElement("F811"));
        formInstances =  modul_8.getInstanceCount();
        // number of instances of form 8.1 can be 3 for spouses, else 1
        boolean enable_menu_entry = formInstances <  (isSpouse?3:1);
        boolean conserve_status = true;
        IFFrame frame = (IFFrame) ctx.getApplication().getActiveFrame();
        if( isSpouse )
        {
            if( formInstances == 1 )
            {
                // This branch sits inside isSpouse, so it never runs.
                if(isSpouse == false )
                {
                    // contribuente is "single", so F81100_Owner has to refer to NO_OWNER
                    ctx.setTempValue("F81100_Owner", NO_OWNER);
                }
            }            
        }
        else
        {
            Object previousStatus = ctx.getTempValue("F11_ZivilstandReturnValue");
            boolean wasSpouse = isSpouseStatus(previousStatus);
            // number of instances of form 8.1 must be decreased to 1
            // if there are more than one instance.
            // But also if the owner of the only form 8.1 is an other person
            // than THE CONTRIBUENTE
            if( formInstances>1 ||
                (
                  wasSpouse &&
                  formInstances == 1 &&
                  NO_OWNER.equals(ctx.getTempValue("F81100_Owner"))==false
                )
              )
            {
                // Default choice 1 keeps the old civil status.
                int selected = Alert.showYesNoAt(frame,
                    "Partecipazioni qualificate nella sostanza aziendale",
                    "ATTENZIONE: Il modulo 8.1 è stato compilato per la moglie/partner registrato,\n"+
                    "ma con l'azione scelta Lei sta cancellando questa persona dalla dichiarazione.\n\n"+
                    "Vuole cancellare anche le partecipazioni qualificate aziendali di questa persona?\n"+
                    "Se vuole cancellare le partecipazioni che non appartengono al contribuente\n"+
                    "cliccare \"Cancellare\",\n"+
                    "se non vuole cambiare lo stato civile cliccare \"Non cambiare stato civile\".",
                    new String[]{"Cancellare","Non cambiare lo stato civile"},
                    1);
                switch(selected)
                {
                    case 0: // cancel F811 instances
                        clearOwnerReferences( ctx, "F811", "F811.._Owner" );
                        enable_menu_entry = modul_8.getInstanceCount() <  (isSpouse?3:1);
                    break;
                    case 1: // back to previous state, spouse
                        // Answer 1 restores the previous status. Because the reference value is
                        // copied from F11_Zivilstand below, it is restored as well.
                        ctx.setTempValue("F11_Zivilstand", previousStatus);
                        // menu entry according to the restored civil status
                        enable_menu_entry = formInstances <  (wasSpouse?3:1);
                        conserve_status = false;
                    break;
                    default:
                    break;
                }
            }
        }
        
        frame.setActionEnabled( "NEW_FORM",  enable_menu_entry );
        
        // refresh civil status reference
        ctx.setTempValue("F11_ZivilstandReturnValue", ctx.getTempValue("F11_Zivilstand"));
        return conserve_status;
    }
    
    /**
     * Removes all instances of the given form whose owner, read from the model element
     * represented by modelElementIdentifier, is not NO_OWNER.
     * 
     * @param ctx
     * @param formName
     * @param modelElementIdentifier
     */
    public static void clearOwnerReferences(ModelContext ctx, String formName, String modelElementIdentifier)
    {
        FormNode form = (FormNode)ctx.findElement( formName );
        int instance_cnt = form.getInstanceCount();
        FormsetNode parentForm = form.getParentForm();
        // Instances are removed from the highest index down, so the indexes still to be visited
        // stay valid.
        for( int i = instance_cnt-1; i>=0; i-- )
        {
            String ref_id = ModelUtils.replaceIndex( modelElementIdentifier, i );
            Object owner = ctx.getTempValue( ref_id );
            // keep the contribuente's instances
            if( NO_OWNER.equals(owner) )
                continue;
            // ...delete!
            parentForm.removeInstance(FormNode.appendIndex(formName, i));
        }
    }
    
    public static void doNothing(ModelContext ctx){}
}
