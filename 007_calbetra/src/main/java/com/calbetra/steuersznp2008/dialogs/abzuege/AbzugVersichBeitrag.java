/*
 * A dialog frame for insurance premiums and savings interest. It hides its own button panel and
 * hosts an AbzugVersichBeitragPanel in the centre of a BorderLayout main panel. The inner panel is
 * added and given the form model only in initFormContent, and finishForm forwards to it.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormDialog {

	private AbzugVersichBeitragPanel syPanel = null;

	private JPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugVersichBeitrag() {
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new BorderLayout());
		}
		return mainPanel;
	}

	/**
	 * This method initializes syPanel	
	 * 	
	 * @return com.calbetra.steuersznp2008.dialogs.abzuege.AbzugVersichBeitragPanel	
	 */
	private AbzugVersichBeitragPanel getSyPanel() {
		if (syPanel == null) {
			syPanel = new AbzugVersichBeitragPanel();
			syPanel.setName("SYPanel");
			// BorderLayout overrides these bounds once the panel is placed in the centre.
			syPanel.setBounds(730, 554, 627, 355);
		}
		return syPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setHelpTopic("versicherungspraemien_und_zinsen_von_sparkapitalien");
		setName("AbzugVersicherungsBeitrag");
		// The dialog's own buttons are hidden, so any controls come from the inner panel.
		setButtonPanelVisible(false);
        setSize(656,452);
		add(getMainPanel(), "Center");
		setTitle("Versicherungsbeiträge/Sparkapitalzinsen");
	}

	/**
	 * The model is prepared first. The panel is then added, switched to model mode 1 and only
	 * after that given the form model.
	 */
	public void initFormContent() {
		DialogUtilities.prepareModel(getFormModel());
		getMainPanel().add(getSyPanel(), "Center");
		getSyPanel().setModelMode(
				1);
		getSyPanel().setFormModel(getFormModel());
	}
	
	public void finishForm() {
		getSyPanel().finishForm();
	}

	/**
	 * Marks the model ids used by this form in the shadow model. Most of them carry the 02 year
	 * suffix; K1_IstVerheiratet and RE1_HatErgaenzungAHVMann do not.
	 */
	public void setUpModel(ShadowModel model) {
		model.markId("F81_ZahltVorsorge3a02");
		model.markId("K3_IstEinerPkPflichtig02");
		model.markId("F81_ZINSENSPAR02");
		model.markId("K1_IstVerheiratet");
		model.markId("K1_IstVerheiratet");
		model.markId("F81_ANZKINDERB02");
		model.markId("F81_ANZKINDERK02");
		model.markId("F81_ANZUNTPERS02");
		model.markId("K1_AnzKinderMinder02");
		model.markId("RE1_HatErgaenzungAHVMann");
	}

}
