/*
 * Shows a single AbzugVorsorgePanel in a navigable form dialog and passes the dialog's model to
 * it. addDataChangedListener must run before the model is set, because afterModelSet hands the
 * stored listener to the panel.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

public class AbzugVorsorge extends FormDialog implements ObservedDataContainer {

	private AbzugVorsorgePanel vorsorgePanel = null;
    private SEDataChangedListener dataListener;
	/**
	 * This is the default constructor
	 */
	public AbzugVorsorge() {
		super();
		buildLayout();
	}

	/**
	 * This method initializes vorsorgePanel	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.abzuege.AbzugVorsorgePanel	
	 */
	private AbzugVorsorgePanel getVorsorgePanel() {
		if (vorsorgePanel == null)
		{
			vorsorgePanel = new AbzugVorsorgePanel();
		}
		return vorsorgePanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void buildLayout() {
		setHelpTopic("berufsauslagen_vorsorge");
		this.setName("AbzugVorsorge");
		setDialogTitle("Abzug für Vorsorgebeiträge");
		this.setSize(new java.awt.Dimension(767,470));
		setNavigable(true);
		this.add(getVorsorgePanel(), java.awt.BorderLayout.CENTER);
	}
		
    public void addDataChangedListener(DataChangedListener listener)
    {
      SEDataChangedListener.addListeners(this, listener);
      // The cast throws ClassCastException for any other DataChangedListener type, after
      // addListeners has already run.
      dataListener = (SEDataChangedListener)listener;
    }
    
 	@Override
 	public boolean validateMandatory() {
		// When a listener is present, its changed flag replaces the superclass check.
		if (dataListener != null)
			return dataListener.isChanged();
		return super.validateMandatory();
	}
 	
 	@Override
 	protected void afterModelSet() {
		super.afterModelSet();
		// the panel binds its table and gets its columns before the listener is added to the table
		getVorsorgePanel().setModel(getModel());
		getVorsorgePanel().updateData();
		// If addDataChangedListener was never called, null is passed to the panel here.
		getVorsorgePanel().addDataChangedListener(dataListener);
	}
}
