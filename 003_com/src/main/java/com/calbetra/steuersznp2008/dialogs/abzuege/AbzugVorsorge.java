package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;

import java.awt.BorderLayout;

/**
 * Form to display Abzug_berufsauslagen_vorsorge
 * 
 */
public class AbzugVorsorge extends FormMainPanel {
	/**
	 * Created lazily, but buildLayout creates it during construction.
	 */
	private AbzugVorsorgePanel vorsorgePanel = null;

	public AbzugVorsorge() {
		super();
		buildLayout();
	}
	/**
	 * This method initializes vorsorgePanel 
	 *
	 * @return AbzugVorsorgePanel
	 */
	private AbzugVorsorgePanel getVorsorgePanel() {
		if (vorsorgePanel == null) {
			vorsorgePanel = new AbzugVorsorgePanel();
		}
		return vorsorgePanel;
	}
	/**
	 * Component initialization
	 */
	private void buildLayout() {
		setHelpTopic("berufsauslagen_vorsorge");
		setName("AbzugVorsorge");
		setCaption("Abzug für Vorsorgebeiträge");
		setSize(767, 470);
		// The fixed size keeps the dialog at the 767×470 set just above.
		setResizable(false);
		add(getVorsorgePanel(), BorderLayout.CENTER);
	}
} // end of AbzugVorsorge
// Local Variables:
// mode: java
// End:
