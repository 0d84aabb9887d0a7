/*
 * Renders a table-column header as a panel laid out in one GridBagLayout row: an empty label in
 * column 0, the text label and an optional help button. The enum decides whether the button sits
 * before or after the text, or is left out. Clicking the button shows its tooltip text in a
 * message dialog, so setHelpText supplies both the hover text and the click text. The border
 * follows AppFonts.useBevelBorders(): raised bevel or the look-and-feel's table-header cell
 * border.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.util.AppFonts;
import com.calbetra.font.Dialogs;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.table.WrappedLabelPanel;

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

public class SZHeaderRenderer extends WrappedLabelPanel {
	private static final long serialVersionUID2 = 2243096959054167896L;

	/**
	 * FIRST puts the button in column 1 and the label in column 2; AFTER swaps them; NONE adds no
	 * button.
	 */
	public enum ButtonLocation {
		FIRST, AFTER, NONE;
	}

	public SZHeaderRenderer(ButtonLocation buttonLoc, int infoAnchor) {
		// Delegates to the superclass with zero gaps, then replaces its layout with a
		// GridBagLayout before any child is added.
		this(0, 0);
		setLayout(new GridBagLayout());
		setOpaque(false);

		eastLabel = new JLabel("");
		eastLabel.setOpaque(false);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		add(eastLabel, gridBagConstraints2);

		label = new JLabel("");
		label.setOpaque(false);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = (buttonLoc == ButtonLocation.FIRST ? 2 : 1);
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		// Weight 1.0 with horizontal fill gives the text label all the spare width, so the button
		// keeps its natural size.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		add(label, gridBagConstraints);
		if (buttonLoc != ButtonLocation.NONE) {
			GridBagConstraints infoButtonConstraints = new GridBagConstraints();
			infoButtonConstraints.gridx = (buttonLoc == ButtonLocation.FIRST ? 1
					: 2);
			infoButtonConstraints.gridy = 0;
			// -1, the unset value, falls back to NORTH. Example: "SOUTHEAST" from the resources
			// anchors the button to the bottom-right of its cell.
			infoButtonConstraints.anchor = infoAnchor >= 0 ? infoAnchor
					: GridBagConstraints.NORTH;
			infoButtonConstraints.insets = new Insets(0, 0, 1, 1);
			add(getHelpButton(), infoButtonConstraints);
		}

		if (AppFonts.useBevelBorders()) {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		} else {
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
	}

	/**
	 * Builds only the superclass; label stays null, which the guard in setAlignment depends on.
	 */
	public SZHeaderRenderer(int hgap, int vgap) {
		super(hgap, vgap);
	}

	/**
	 * Created on first use by getHelpButton. setHelpText also creates it when the constructor
	 * added no button, and in that case it is never shown.
	 */
	IFButton helpButton = null;

	private JLabel eastLabel;

	private JLabel label;

	private IFButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new IFButton();
			helpButton.setIcon(new ImageIcon(getClass().getResource(
					AppFonts.getIconPath("help2", 0, false))));
			helpButton.setDefaultCapable(false);
			helpButton.setRequestFocusEnabled(false);
			helpButton.setHoverEffect(false);
			helpButton.setBorderPainted(false);
			helpButton.setContentAreaFilled(false);
			helpButton.setBorder(BorderFactory.createLineBorder(Color.MAGENTA));
			helpButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ae) {
					// Without help text the click does nothing.
					String toolTip = getHelpButton().getToolTipText();
					if (toolTip != null) {
						Dialogs.showMessage(SZHeaderRenderer.this, toolTip);
					}
				}
			});
		}
		return helpButton;
	}

	/**
	 * The header text, which the panel wraps into its lines of labels.
	 */
	public void setText(String text) {
		// Delegates to the superclass's setHeader.
		setHeader(text);
	}

	public void setHelpText(String text) {
		getHelpButton().setToolTipText(text);
	}

	@Override
	public void setAlignment(int alignment) {
		super.setAlignment(alignment);
		if (label == null)
			return; // label does not exist yet while the superclass is constructed
		// Once the label exists, its alignment follows the panel's, and the labels are laid out
		// again to apply it.
		label.setHorizontalAlignment(alignment);
		layoutLabels();
	}

}
