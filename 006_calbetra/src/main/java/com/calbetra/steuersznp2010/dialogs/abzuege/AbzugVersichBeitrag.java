/*
 * This dialog frames AbzugVersichBeitragPanel, which covers insurance premiums and interest on
 * savings. The dialog holds only an empty BorderLayout panel until afterModelSet. At that point it
 * inserts the panel, gives it the model and registers itself for input events, so any edit marks
 * the dialog as modified. refreshPanel asks the panel to reconnect its components, and
 * registerModelIds declares the ids the panel needs in the model.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormDialog implements InputValueListener {
	private AbzugVersichBeitragPanel versichPanel = null;
	private JPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugVersichBeitrag() {
		super();
		initialize();
	}
	
	private JPanel getMainPanel() {
        if (this.mainPanel == null) {
            this.mainPanel = new JPanel();
            this.mainPanel.setName("MainPanel");
            this.mainPanel.setLayout(new BorderLayout());
        }
        return this.mainPanel;
    }

	private AbzugVersichBeitragPanel getVersichPanel() {
		if (versichPanel == null) {
			versichPanel = new AbzugVersichBeitragPanel();
			versichPanel.setName("SYPanel");
			versichPanel.setBounds(730, 554, 627, 355);
		}
		return versichPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setHelpId("versicherungspraemien_und_zinsen_von_sparkapitalien");
		this.setName("AbzugVersicherungsBeitrag");
		this.setResizable(false);
        this.setSize(656, 452);
        this.add(getMainPanel(), BorderLayout.CENTER);
        this.setDialogTitle("Versicherungsprämien und Zinsen von Sparkapitalien");
	}

	/**
	 * The panel is added and bound only here, because it needs the model. Calling refreshPanel
	 * before this point creates the panel without having added it.
	 */
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		this.getMainPanel().add(getVersichPanel(), BorderLayout.CENTER);
		this.getVersichPanel().setModel(this.getModel());
		this.getVersichPanel().addInputListeners(this);

	}

	public void refreshPanel() {
		this.getVersichPanel().reconnectComponents();
	}

	public void registerModelIds(ExtendedFormData mdl) {
		mdl.addModelId("F81_ZahltVorsorge3a02");
		mdl.addModelId("K3_IstEinerPkPflichtig02");
		mdl.addModelId("F81_ZINSENSPAR02");
		mdl.addModelId("K1_IstVerheiratet");
		mdl.addModelId("K1_IstVerheiratet");
		mdl.addModelId("F81_ANZKINDERB02");
		mdl.addModelId("F81_ANZKINDERK02");
		mdl.addModelId("F81_ANZUNTPERS02");
		mdl.addModelId("K1_AnzKinderMinder02");
		mdl.addModelId("RE1_HatErgaenzungAHVMann");
	}

	/**
	 * Any value change in the panel marks the dialog as modified, whatever the field or the value.
	 */
	public void onInputValueChanged(InputValueEvent evt) {
		this.setModified(true);
	}
}
