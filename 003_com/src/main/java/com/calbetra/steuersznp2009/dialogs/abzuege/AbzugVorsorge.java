/*
 * Wraps an AbzugVorsorgePanel in a cancelable form with its own title, help topic and size. The
 * constructor calls buildForm, which sets these up and adds the panel in the centre.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;

public class AbzugVorsorge extends FormMainPanel {
	private AbzugVorsorgePanel vorsorgePanel = null;

	public AbzugVorsorge() {
		super();
		buildForm();
	}

	private AbzugVorsorgePanel getVorsorgePanel() {
		if (vorsorgePanel == null) {
			vorsorgePanel = new AbzugVorsorgePanel();
		}

		return vorsorgePanel;
	}

	private void buildForm() {
		setHelpTopic("berufsauslagen_vorsorge");
		setName("AbzugVorsorge");
		setFormTitle("Abzug für Vorsorgebeiträge");
		setSize(767, 470);
		setCancelable(true);
		add(getVorsorgePanel(), "Center");
	}
}
