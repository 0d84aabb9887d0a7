/*
 * Shows one checkbox and, when configuration allows and a message exists, a parenthesised info
 * hint to its right. The constructor builds the grid once. A caller then sets the preference key
 * and calls bindPreference, which fills in the label, the dip id, the hint text and the accessible
 * description, and decides whether the hint is visible. The checked state is read and written only
 * through setChecked and isChecked, so loading and saving the value is left to the caller.
 */
package com.calbetra.forms.preferences;

import com.calbetra.config.AppConfig;
import com.calbetra.forms.FormsConstants;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.ActionIconButton;
import com.calbetra.util.TextUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

/**
 * Panel with a checkbox and an optional info hint shown beside it.
 */
public class CheckboxInfoPanel extends BasePanel implements PreferenceKeys, FormsConstants {

	private static final long serialVersionUID = 4936416033661591128L;
	private HintCheckBox checkBox = null;
	private ActionIconButton infoText = null;
	private JPanel spacerPanel = null;
	private ActionIconButton openParen = null;
	private BasePanel infoPanel = null;
	private ActionIconButton closeParen = null;

	/**
	 * Read by bindPreference to set the checkbox dip id, so it must be set before that call; if it
	 * is not, the id passed is null.
	 */
	protected String prefKey;

	public CheckboxInfoPanel() {
		super();
		initLayout();
	}

	private HintCheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = new HintCheckBox();
		}
		return checkBox;
	}

	/**
	 * openParen and infoText are created here before getInfoPanel runs, because getInfoPanel adds
	 * them to its inner panel and would otherwise find them still null.
	 */
	private void initLayout() {
		
		GridBagConstraints g2 = new GridBagConstraints();
		// Column 2 leaves column 1 empty between the checkbox in column 0 and the hint.
		g2.gridx = 2;
		g2.fill = GridBagConstraints.BOTH;
		g2.gridy = 0;
		openParen = new ActionIconButton();
		openParen.setText("(");

		GridBagConstraints g4 = new GridBagConstraints();
		g4.gridx = 6;
		g4.fill = GridBagConstraints.BOTH;
		// Only the spacer takes extra width, so the checkbox and hint stay packed at the left edge
		// as the panel grows.
		g4.weightx = 1.0;
		g4.gridy = 0;
		infoText = new ActionIconButton();
		infoText.setIconName("information2");
		infoText.setAlignment(0);
		this.setLayout(new GridBagLayout());
		this.setSize(499, 240);
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.anchor = GridBagConstraints.WEST;
		this.add(getCheckBox(), g);
		this.add(getInfoPanel(), g2);
		this.add(getSpacerPanel(), g4);
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
			spacerPanel.setOpaque(false);
		}
		return spacerPanel;
	}

	/**
	 * Sets up the panel with a label and an optional info hint.
	 * 
	 * @param labelKey
	 *            Message key of the checkbox label; the info text is looked up under this key plus ".info".
	 * @param showInfoKey
	 *            Configuration key that decides whether to show the additional information.
	 */
	public void bindPreference(String labelKey, String showInfoKey) {
		getCheckBox().setText(Messages2.getString(getLocale(), labelKey));
		getCheckBox().setDipId(getPrefKey());
		// Any value other than exactly "yes", including a missing key, keeps the hint hidden.
		boolean show = "yes".equals(AppConfig.getInstance().getProperty(
			showInfoKey));
		if (show) {
			String infoText = Messages2.findString(getLocale(), labelKey + ".info", true,
				null);
			// A missing message does not fail the call: the hint text is cleared, the hint stays
			// hidden and an error is logged.
			if (infoText == null) {
				this.infoText.setText("");
				show = false;
				getLogger().error("Info text for key {}.info was not found.",
					labelKey);
			} else {
				this.infoText.setText(infoText);
			}
		}
		// The hint text is appended to the checkbox's existing accessible description so screen
		// readers hear it; here infoText is the button field again, because the local string is
		// out of scope.
		AccessibleContext context = this.getCheckBox()
				.getAccessibleContext();
		context.setAccessibleDescription(TextUtil.join(", ", new Object[] {
				context.getAccessibleDescription(), show ? infoText.getText() : null }));
		getInfoPanel().setVisible(show);
	}

	public void setChecked( boolean b ) {
		getCheckBox().setSelected(b);
	}
	
	public boolean isChecked() {
		return getCheckBox().isSelected();
	}
	/**
	 * This method initializes infoPanel
	 * 
	 * @return com.calbetra.swing.BasePanel
	 */
	private BasePanel getInfoPanel() {
		if (infoPanel == null) {
			GridBagConstraints g3 = new GridBagConstraints();
			g3.gridx = 2;
			g3.gridy = 0;
			closeParen = new ActionIconButton();
			closeParen.setText(")");

			GridBagConstraints g1 = new GridBagConstraints();
			g1.anchor = GridBagConstraints.WEST;
			g1.gridy = 0;
			g1.gridx = 1;
			
			GridBagConstraints g0 = new GridBagConstraints();
			g0.gridy = 0;
			g0.gridx = 0;
			infoPanel = new BasePanel();
			infoPanel.setLayout(new GridBagLayout());
			// Starts hidden; only bindPreference can make it visible.
			infoPanel.setVisible(false);
			infoPanel.add(openParen, g0);
			infoPanel.add(infoText, g1);
			infoPanel.add(closeParen, g3);
			
		}
		return infoPanel;
	}

	public String getPrefKey() {
		return prefKey;
	}

	public void setPrefKey(String prefKey) {
		this.prefKey = prefKey;
	}

}
