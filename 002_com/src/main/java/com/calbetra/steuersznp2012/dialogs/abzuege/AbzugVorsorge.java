/*
 * Wraps AbzugVorsorgePanel in a sized form dialog with a header, title and help, and routes change
 * tracking through an SEDataChangedListener once one is attached. The panel is built lazily and
 * placed in the centre. When the model arrives, afterModelSet binds the fields, runs the base
 * logic and then hands the listener on to the panel.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.common.InputTableListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.panel.DataPanel;

import java.awt.BorderLayout;

public class AbzugVorsorge extends FormDialog implements DataPanel{

    private AbzugVorsorgePanel panel = null;
    private SEDataChangedListener dataListener;

    /**
     * This constructor begins the initialization process.
     */
    public AbzugVorsorge() {
        super();
        initComponents();
        setDipId("Abzug_für_Vorsorgebeiträge");
        setChanged(false);
    }
    
    /**
     * Lazily creates the single panel instance, so initComponents and afterModelSet both work on
     * the same panel.
     */
    private AbzugVorsorgePanel getPanel(){
        if (panel == null) {
            panel = new AbzugVorsorgePanel();
        }
        return panel;
        
    }

    /**
     * This method initializes this Dialog
     */
    private void initComponents() {
        setHeaderText("D.1  Einkäufe in die 2. Säule");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        this.setName("AbzugVorsorge");
        setDialogTitle("Abzug für Vorsorgebeiträge");
        this.setSize(767, 470);
        setChanged(false);
        this.add(getPanel(), BorderLayout.CENTER);
    }
    /**
     * {@inheritDoc}
     */
    public void addDataChangedListener(InputTableListener dataListener) {
        SEDataChangedListener.addListenerRecursively(this, dataListener);
        // The cast requires an SEDataChangedListener; any other InputTableListener is first
        // registered on the component tree and then fails here with ClassCastException.
        this.dataListener = (SEDataChangedListener) dataListener;
        
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isChanged() {
        // Until a listener is attached, the flag maintained through setChanged is reported
        // instead.
        if (dataListener != null) {
            return dataListener.isChanged();
        }
        return super.isChanged();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void afterModelSet() {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
       super.afterModelSet();
       // The panel stores this listener and passes it to its 3a detail dialog only when its own
       // afterModelSet builds that dialog.
       getPanel().setChangeListener(dataListener);
    }

}
