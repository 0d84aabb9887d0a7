package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.common.InputTableListener;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.util.DialogHost;

import java.awt.BorderLayout;

/**
 * Container for the {@link AbzugVorsorgePanel}
 * 
 */
public class AbzugVorsorge extends FormDialog implements DialogHost, com.calbetra.steuersznp2010.observer.ObservedDataContainer {

	private AbzugVorsorgePanel panel = null;
	private SEDataChangedListener dataListener;

	public AbzugVorsorge() {
		super();
		initialize();
	}

	/**
	 * This method initializes panel
	 * 
	 * @return AbzugVorsorgePanel
	 */
	private AbzugVorsorgePanel getPanel() {
		if (panel == null) {
			panel = new AbzugVorsorgePanel();
		}
		return panel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The section title and dialog title differ; both are shown to the user.
		this.setSectionTitle("D.1  Einkäufe in die 2. Säule");
		HelpUtils.getInstance().setupHelp(
				HelpUtils.HelpItemType.MAIN_HELP,
				this);
		this.setName("AbzugVorsorge");
		this.setDialogTitle("Abzug für Vorsorgebeiträge");
		this.setSize(767, 470);
		setCancelable(true);
		this.add(getPanel(), BorderLayout.CENTER);
	}

	/**
	 * Registers the change listeners and keeps the data source as the
	 * data listener of this dialog.
	 */
	public void setDataSource(InputTableListener dataSource) {
		SEDataChangedListener.addChangeListeners(this, dataSource);
		// The data source passed in must also be an SEDataChangedListener, or this cast throws
		// ClassCastException; a null data source leaves dataListener null so hasChanges falls back
		// to the superclass.
		dataListener = (SEDataChangedListener) dataSource;
	}

	/** The business dialogs hand on their change listener so; it is this dialog's data source. */
	public void addDataChangedListener(com.calbetra.steuersznp2010.observer.DataChangedListener listener) {
		setDataSource(listener);
	}

	/**
	 * Asks the DataListener whether something has changed; without a
	 * DataListener the superclass decides.
	 */
	@Override
	public boolean isChanged() {
		if (dataListener != null) {
			return dataListener.isChanged();
		} else {
			return super.isChanged();
		}
		
	}

	@Override
	protected void afterModelSet() {
		super.afterModelSet();
		// Runs after super.initDataBinding, so setDataSource must already have been called; a null
		// dataListener reaches the table model as a null listener.
		getPanel().setDataListener(dataListener);
	}

}
