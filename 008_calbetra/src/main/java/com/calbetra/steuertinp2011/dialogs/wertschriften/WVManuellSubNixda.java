/*
 * Shows a hint and, for some entry kinds, a help button in place of an input form, so there is
 * nothing for the user to fill in. setValues() reads the "ValorKind" entry of the map it is given.
 * From that value it picks one of three hint texts, switches a two-card panel between the help
 * card and an empty card, and chooses the help text. The other methods from the interface have
 * empty bodies or return fixed values, and checkRequiredFields() always passes.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFPanel;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog f√ºr manuelles Bearbeiten von Valoren ohne 'Num'
 */
public class WVManuellSubNixda extends IFPanel implements WVManuellSubIfc {

	private static final long serialVersionUID = -172528866812073611L;
	private JLabel ivjJLabel1 = null;
	private FormsManualButton helpPanelContent = null;
	/**
	 * These are the hint texts, indexed by what setValues() computes: 0 is the default prompt, 1
	 * is for "QP" and 2 is for "QS". The HTML div keeps each two-line hint centred.
	 */
	private String[] hintTexts = {
			"Iniziare scegliendo la denominazione e la classificazione",
			"<html><div align=center>Le partecipazioni qualificate private sono da<br>indicare nel modulo 8</div></html>",
			"<html><div align=center>Le partecipazioni qualificate aziendali sono da<br>indicare nel modulo 8.1</div></html>" };
	private JPanel cardPanel;

	public WVManuellSubNixda() {
		super();
		initialize();
	}

	public WVManuellSubNixda(final LayoutManager layout) {
		super(layout);
		initialize();
	}

	public WVManuellSubNixda(final LayoutManager layout, final boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * There are no inputs here, so saving is never blocked.
	 */
	public boolean checkRequiredFields() {
		return true;
	}

	/**
	 * Hinweistext-Label
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setAlignmentX(JLabel.LEFT_ALIGNMENT);
				ivjJLabel1.setText("Iniziare scegliendo la denominazione e la classificazione");
				ivjJLabel1.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Getter fur Wegleitungs-Hilfe
	 */
	private FormsManualButton getHelpPanelContent() {
		if (helpPanelContent == null) {
			helpPanelContent = new FormsManualButton();
		}
		return helpPanelContent;
	}

	/**
	 * Handles an error raised while building the panel.
	 * 
	 * @param t Throwable
	 */
	@Override
	protected void logError(final Throwable t) {
		// This override only calls the superclass version; the error is handled exactly as in
		// IFPanel.
		super.logError(t);
	}

	/**
	 * Initializes the panel layout.
	 */
	private void initialize() {

		// Any failure while the layout is being built goes to logError, and the constructor still
		// returns.
		try {
			setName("WVManuellSubNixda");
			setLayout(new GridBagLayout());
			setSize(446, 288);

			final GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
			constraintsJLabel1.gridx = 0;
			constraintsJLabel1.gridy = 0;
			constraintsJLabel1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabel1.anchor = GridBagConstraints.SOUTH;
			constraintsJLabel1.weightx = 1.0;
			constraintsJLabel1.weighty = 1.0;
			constraintsJLabel1.insets = new Insets(4, 4, 4, 4);
			add(getJLabel1(), constraintsJLabel1);

			final GridBagConstraints constraintsCardPanel = new GridBagConstraints();
			constraintsCardPanel.gridx = 0;
			constraintsCardPanel.gridy = 1;
			constraintsCardPanel.anchor = GridBagConstraints.NORTH;
			constraintsCardPanel.weightx = 1.0;
			constraintsCardPanel.weighty = 1;
			constraintsCardPanel.insets = new Insets(4, 4, 4, 4);
			// CardLayout starts by showing the first card added, so the help card is visible until
			// setValues() switches it.
			add(createCardPanel(), constraintsCardPanel);
		} catch (final java.lang.Throwable ivjExc) {
			logError(ivjExc);
		}
	}

	/**
	 * Lazily creates the panel that switches between the help card and an empty card.
	 */
	private JPanel createCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// setValues() switches cards with first() and last() rather than by name, so the help
			// card must be added first and the empty card last.
			cardPanel.add(getHelpPanelContent(), "help");
			cardPanel.add(new JPanel(), "nix");
		}
		return cardPanel;
	}

	public boolean isHelpHidden() {
		return false;
	}

	/**
	 * These methods have empty bodies, so calling them changes nothing on this panel.
	 */
	public void clearContent() {
	}

	public void resetContent() {
	}

	public void setStringValues(final Map<String, String> val) {

	}

	public void setEditable(final boolean editable) {

	}

	/**
	 * Nothing changes if the map is null or has no "ValorKind" key. The value under that key is
	 * cast to String and compared with equals, so it must be a non-null String. Example: "QP"
	 * gives index 1, which shows the module 8 hint and the help card and selects "wegleitung_qp".
	 * "QS" gives index 2, the help card and "wegleitung_qa". Any other kind gives index 0, which
	 * shows the default prompt and the empty card; the help text is still set to "wegleitung_qa"
	 * even though it is hidden.
	 */
	public void setValues(final Map<String, Object> val) {
		if (val != null && val.containsKey("ValorKind")) {
			final String kind = (String) val.get("ValorKind");
			int index;
			if (kind.equals("QP"))
				index = 1;
			else if (kind.equals("QS"))
				index = 2;
			else
				index = 0;

			getJLabel1().setText(hintTexts[index]);
			if (index != 0)
				((CardLayout) createCardPanel().getLayout()).first(createCardPanel());
			else
				((CardLayout) createCardPanel().getLayout()).last(createCardPanel());

			getHelpPanelContent().setHelpText(index == 1 ? "wegleitung_qp" : "wegleitung_qa");
		}
	}

	public void setReadOnly(final boolean readOnly) {
	}

	public void setIndex(final int index) {
		
	}

}
