/*
 * Hosts an AbzugVersichBeitragPanel for insurance contributions and savings interest inside a
 * BorderLayout main panel with a fixed, non-resizable size. Each model change runs fillPanels. It
 * places the inner panel, applies suffix 1 and hands it this panel's model. afterSave forwards to
 * the inner panel's saveAll, and onFormDataChanged registers a set of special ids on the form
 * data.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormMainPanel {

	private AbzugVersichBeitragPanel beitragPanel = null;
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
	 * This method initializes beitragPanel	
	 * 	
	 * @return com.calbetra.steuersznp2008.dialogs.abzuege.AbzugVersichBeitragPanel	
	 */
	private AbzugVersichBeitragPanel getBeitragPanel() {
		if (beitragPanel == null) {
			beitragPanel = new AbzugVersichBeitragPanel();
			beitragPanel.setName("SYPanel");
			// The main panel's BorderLayout sets this component's bounds during layout, so these
			// values are replaced once it is laid out.
			beitragPanel.setBounds(730, 554, 627, 355);
		}
		return beitragPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setHelpTopic("versicherungspraemien_und_zinsen_von_sparkapitalien");
		setName("AbzugVersicherungsBeitrag");
		setResizable(false);
		setSize(656, 452);
		this.add(getMainPanel(), BorderLayout.CENTER);
		setDialogTitle("Versicherungsbeitr\u00e4ge/Sparkapitalzinsen");

	}

	public void fillPanels() {
		// hide according to married status
		DialogUtilities.loadSpouseInfo(getModel());
		// Runs on every model change. Swing's Container.add first removes a component from its
		// current parent, so the same panel is not added twice.
		getMainPanel().add(getBeitragPanel(), BorderLayout.CENTER);
		getBeitragPanel().applyModelSuffix( 1);
		getBeitragPanel().setModel( getModel());
	}

	public void afterSave() {
		// Saving of the entered values is delegated entirely to the inner panel.
		getBeitragPanel().saveAll();
	}
	
	public void onFormDataChanged(ExtendedFormData model) {
		model.addSpecialId("F81_ZahltVorsorge3a02");
		model.addSpecialId("K3_IstEinerPkPflichtig02");
		model.addSpecialId("F81_ZINSENSPAR02");
		model.addSpecialId("K1_IstVerheiratet");
		model.addSpecialId("K1_IstVerheiratet");
		model.addSpecialId("F81_ANZKINDERB02");
		model.addSpecialId("F81_ANZKINDERK02");
		model.addSpecialId("F81_ANZUNTPERS02");
		model.addSpecialId("K1_AnzKinderMinder02");
		model.addSpecialId("RE1_HatErgaenzungAHVMann");
	}


	public void onModelChanged() {
		// The superclass handling runs before the inner panel is re-placed and given the new
		// model.
		super.onModelChanged();
		fillPanels();
	}
}
