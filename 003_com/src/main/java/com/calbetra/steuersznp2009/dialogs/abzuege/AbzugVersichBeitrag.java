/*
 * Hosts an AbzugVersichBeitragPanel inside a border-layout main panel, forming a dialog for
 * insurance contributions and savings interest that cannot be cancelled. The inner panel is
 * attached only in onModelChanged, after spouse data is loaded, and it receives suffix 1 before
 * this panel's model. afterSave hands saving over to the inner panel. onFormDataChanged registers
 * a fixed set of special ids on the shadow model.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormMainPanel {
	
	private AbzugVersichBeitragPanel insurancePanel = null;
	private JPanel mainPanel = null;

	public AbzugVersichBeitrag() {
		super();
		this.initialize();
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new BorderLayout());
		}
		return mainPanel;
	}

	private AbzugVersichBeitragPanel getInsurancePanel() {
		if (insurancePanel == null) {
			insurancePanel = new AbzugVersichBeitragPanel();
			insurancePanel.setName("SYPanel");
			insurancePanel.setBounds(730, 554, 627, 355);
		}
		return insurancePanel;
	}

	private void initialize() {
		setHelpTopic("versicherungspraemien_und_zinsen_von_sparkapitalien");
		setName("AbzugVersicherungsBeitrag");
		setCancelable(false);
		setSize(656, 452);
		add(getMainPanel(), BorderLayout.CENTER);
		setCaption("Versicherungsbeiträge/Sparkapitalzinsen");
	}

	public void onModelChanged() {
		DialogUtilities.loadSpouseData(getModel3());
		// Adding the panel here rather than in initialize means it appears only once a model
		// exists. On a repeated call, Swing moves the same component back into mainPanel instead
		// of adding a second copy.
		getMainPanel().add(getInsurancePanel(), BorderLayout.CENTER);
		getInsurancePanel().appendModelSuffix(1);
		getInsurancePanel().setModel(getModel());
	}

	public void afterSave() {
		// Runs the inner panel's saveAll; this panel saves nothing else itself.
		getInsurancePanel().saveAll();		
	}

	public void onFormDataChanged(ExtendedFormData shadowModel) {
		shadowModel.addSpecialId("F81_ZahltVorsorge3a02");
		shadowModel.addSpecialId("K3_IstEinerPkPflichtig02");
		shadowModel.addSpecialId("F81_ZINSENSPAR02");
		shadowModel.addSpecialId("K1_IstVerheiratet");
		shadowModel.addSpecialId("K1_IstVerheiratet");		
		shadowModel.addSpecialId("F81_ANZKINDERB02");
		shadowModel.addSpecialId("F81_ANZKINDERK02");
		shadowModel.addSpecialId("F81_ANZUNTPERS02");
		shadowModel.addSpecialId("K1_AnzKinderMinder02");
		shadowModel.addSpecialId("RE1_HatErgaenzungAHVMann");
	}
}
