package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.table.HeaderCellRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Renderer suitable for tables showing a help button after the column header
 * text or in front of it. If a help button needs to be added, an info text
 * must be set.
 * 
 */
public class SZHeaderRenderer extends HeaderCellRenderer {

	private static final long serialVersionUID = 2243096959054167896L;

	/**
	 * Placement of the header button.
	 * 
	 */
	public static enum ButtonLocation {
		FIRST, AFTER, NONE
	};

	IFButton helpButton = null;

	/**
	 * 
	 * @param loc
	 *            Determines if a help button is shown in this header and, if
	 *            present, its position.
	 * @param anchorValue
	 *            The GridBagConstraints anchor value (e.g.
	 *            GridBagConstraints.NORTHEAST) of the help button. -1 means
	 *            the default anchor (NORTH).
	 * 
	 */
	public SZHeaderRenderer(ButtonLocation loc, int anchorValue) {
		// The parent constructor may call setAlignment before textLabel exists; the override below
		// handles that case.
		super(0, 0);
		setLayout(new GridBagLayout());
		setOpaque(false);
		iconLabel = new JLabel("");
		iconLabel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		add(iconLabel, gbc);
		textLabel = new JLabel("");
		textLabel.setOpaque(false);
		GridBagConstraints gbc4 = new GridBagConstraints();
		// With FIRST the text goes in column 2 and the button in column 1; otherwise the text
		// stays in column 1 and the button, if any, goes in column 2.
		gbc4.gridx = loc == ButtonLocation.FIRST ? 2 : 1;
		gbc4.gridy = 0;
		gbc4.insets = new Insets(0, 4, 0, 4);
		// Only the text column takes extra width, so the icon and button stay at their preferred
		// size.
		gbc4.weightx = 1.0;
		gbc4.fill = GridBagConstraints.HORIZONTAL;
		add(textLabel, gbc4);
		if (loc != ButtonLocation.NONE) {
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = loc == ButtonLocation.FIRST ? 1 : 2;
			gbc2.gridy = 0;
			// Negative values such as -1 from anchorCode select NORTH.
			gbc2.anchor = anchorValue >= 0 ? anchorValue
					: GridBagConstraints.NORTH;
			gbc2.insets = new Insets(0, 0, 1, 1);
			add(getHelpButton(), gbc2);
		}
		if (AppSettings.isBevelBorderStyle()) {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		} else {
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}

	}

	/**
	 * This constructor adds no labels or button, so textLabel stays null and setAlignment only
	 * updates the parent.
	 */
	public SZHeaderRenderer(int hgap, int vgap) {
		super(hgap, vgap);
	}

	/**
	 * Creates the help button, which must be placed in the column header.
	 * 
	 */
	private IFButton getHelpButton() {
		// The button is created once and reused; setHelpTooltip and the listener depend on getting
		// the same instance.
		if (helpButton == null) {
			helpButton = new IFButton();
			helpButton.setIcon(new ImageIcon(this.getClass().getResource(
					AppSettings.getIconPath("help2", 0, false))));
			helpButton.setDefaultCapable(false);
			helpButton.setRequestFocusEnabled(false);
			helpButton.setHoverEffect(false);
			helpButton.setBorderPainted(false);
			helpButton.setContentAreaFilled(false);
			// This border is not shown because setBorderPainted(false) is set above.
			helpButton.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
			helpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clicking shows the tooltip text in a message box, so the same help text is
					// also available without hovering; with no tooltip the click does nothing.
					String tooltipText = getHelpButton().getToolTipText();
					if (tooltipText != null) {
						MessageBox.showMessage(SZHeaderRenderer.this, tooltipText);
					}
				}
			});
		}
		return helpButton;
	}

	public void setHelpTooltip(String tooltip) {
		getHelpButton().setToolTipText(tooltip);
	}

	@Override
	public void setAlignment(int alignment) {
		super.setAlignment(alignment);
		if (textLabel == null) {
			return; // Still in parent's constructor.
		}
		textLabel.setHorizontalAlignment(alignment);
		refreshLayout();
	}

}
