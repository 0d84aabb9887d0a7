/*
 * A dialog for insurance contributions and savings interest that hosts one
 * AbzugVersichBeitragPanel in the center of a border-layout main panel. The panel is added and
 * bound only in onModelChanged: the suffix 1 is applied first, then the dialog's model is passed
 * on. afterSave hands saving to the panel, and onFormDataChanged marks the model ids this form
 * depends on.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.steuersznp2008.dialogs.abzuege.AbzugVersichBeitragPanel;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormDialog {

	private AbzugVersichBeitragPanel sYPanel = null;

	private JPanel mainPanel = null;

	public AbzugVersichBeitrag() {
		super();
		initComponents();
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("MainPanel");
			mainPanel.setLayout(new BorderLayout());
		}
		return mainPanel;
	}

	/**
	 * Created on first use. Once it sits in the center of the main panel's BorderLayout, the
	 * layout sets its size and position in place of these bounds.
	 */
	private AbzugVersichBeitragPanel getSYPanel() {
		if (sYPanel == null) {
			sYPanel = new AbzugVersichBeitragPanel();
			sYPanel.setName("SYPanel");
			sYPanel.setBounds(730, 554, 627, 355);
		}
		return sYPanel;
	}

	private void initComponents() {

		this.setFormId("versicherungspraemien_und_zinsen_von_sparkapitalien");
		this.setName("AbzugVersicherungsBeitrag");
		// The panel keeps its own size and is not wrapped in a scroll pane.
		this.setScrollable(false);
		this.setSize(656, 452);
		this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
		this.setTitle("Versicherungsbeiträge/Sparkapitalzinsen");

	}

	/**
	 * Spouse information is loaded before the panel is added and bound. applyModelSuffix(1) runs
	 * before setModel, so the suffix is already set when the panel receives the model.
	 */
	public void onModelChanged() {

		DialogUtilities.loadSpouseInfo(getModel());

		getMainPanel().add(getSYPanel(), java.awt.BorderLayout.CENTER);
		getSYPanel().applyModelSuffix(1);
		getSYPanel().setModel(getModel());

	}

	/**
	 * Runs after the dialog saves, and has the embedded panel save all of its own data.
	 */
	public void afterSave() {
		getSYPanel().saveAll();
	}

	/**
	 * Covers the pillar 3a, pension fund, savings interest, marital status, children, supported
	 * persons and AHV supplement ids.
	 */
	public void onFormDataChanged(ExtendedFormData shadow) {
		shadow.markId("F81_ZahltVorsorge3a02");
		shadow.markId("K3_IstEinerPkPflichtig02");
		shadow.markId("F81_ZINSENSPAR02");
		shadow.markId("K1_IstVerheiratet");
		shadow.markId("K1_IstVerheiratet");
		shadow.markId("F81_ANZKINDERB02");
		shadow.markId("F81_ANZKINDERK02");
		shadow.markId("F81_ANZUNTPERS02");
		shadow.markId("K1_AnzKinderMinder02");
		shadow.markId("RE1_HatErgaenzungAHVMann");
	}

}
