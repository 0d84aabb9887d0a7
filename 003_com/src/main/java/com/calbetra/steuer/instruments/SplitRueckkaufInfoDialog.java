/*
 * Shows a fixed, non-resizable information dialog with three title and text pairs above a button
 * panel, with all texts read from TaxBundle by key. initialize() sets the window properties,
 * installs the content panel, packs the dialog and positions it near its owner frame. Each
 * component is made on first request by its own getter and returned from its field afterwards.
 * getMainContentPanel pulls in all the others. Any Throwable raised while building goes to
 * handleError.
 */
package com.calbetra.steuer.instruments;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class SplitRueckkaufInfoDialog extends IFDialog {
	private JPanel mainPanel = null;
	private JLabel rueckkaufTitleLabel = null;
	private JLabel splitTitleLabel = null;
	private JTextArea rueckkaufTextArea = null;
	private JTextArea splitTextArea = null;
	private IFDefaultButtonPanel okPanel = null;
	private JLabel wahldivTitleLabel = null;
	private JTextArea wahldivTextArea = null;

	/**
	 * Both constructors run the same initialize(); this one passes no parent frame.
	 */
	public SplitRueckkaufInfoDialog() {
		initialize();
	}

	public SplitRueckkaufInfoDialog(Frame parent) {
		super(parent);
		initialize();
	}

	/**
	 * Built lazily. The nested getMainContentPanel() calls do not recurse, because mainPanel is assigned
	 * first. Column 0 holds the titles, column 1 the text areas. Row 3 holds the button panel
	 * across both columns. Outer insets are 12 and inner gaps 4.
	 */
	private JPanel getMainContentPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new JPanel();
				mainPanel.setName("IFDialogContentPane");
				mainPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraintsOKPanel = new GridBagConstraints();
				constraintsOKPanel.gridx = 0;
				constraintsOKPanel.gridy = 3;
				constraintsOKPanel.gridwidth = 2;
				constraintsOKPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsOKPanel.weightx = 1.0D;
				constraintsOKPanel.insets = new Insets(12, 12, 12, 12);
				// The order of adding does not decide placement, because each gridx/gridy pair
				// does, so rows can be added in any order.
				getMainContentPanel().add(getOkPanel(), constraintsOKPanel);
				GridBagConstraints constraintsSplitTextArea = new GridBagConstraints();
				constraintsSplitTextArea.gridx = 1;
				constraintsSplitTextArea.gridy = 0;
				constraintsSplitTextArea.fill = GridBagConstraints.BOTH;
				// A NORTH anchor with BOTH fill keeps each text area at the top of its row, level
				// with its NORTHWEST-anchored title.
				constraintsSplitTextArea.anchor = GridBagConstraints.NORTH;
				constraintsSplitTextArea.weightx = 1.0D;
				constraintsSplitTextArea.insets = new Insets(12, 4, 4, 12);
				getMainContentPanel().add(getSplitTextArea(), constraintsSplitTextArea);
				GridBagConstraints constraintsSplitTitleLabel = new GridBagConstraints();
				constraintsSplitTitleLabel.gridx = 0;
				constraintsSplitTitleLabel.gridy = 0;
				constraintsSplitTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsSplitTitleLabel.insets = new Insets(12, 12, 4, 4);
				getMainContentPanel().add(getSplitTitleLabel(), constraintsSplitTitleLabel);
				GridBagConstraints constraintsRueckkaufTitleLabel = new GridBagConstraints();
				constraintsRueckkaufTitleLabel.gridx = 0;
				constraintsRueckkaufTitleLabel.gridy = 1;
				constraintsRueckkaufTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsRueckkaufTitleLabel.insets = new Insets(4, 12, 4, 4);
				getMainContentPanel().add(getRueckkaufTitleLabel(), constraintsRueckkaufTitleLabel);
				GridBagConstraints constraintsRueckkaufTextArea = new GridBagConstraints();
				constraintsRueckkaufTextArea.gridx = 1;
				constraintsRueckkaufTextArea.gridy = 1;
				constraintsRueckkaufTextArea.fill = GridBagConstraints.BOTH;
				constraintsRueckkaufTextArea.anchor = GridBagConstraints.NORTH;
				constraintsRueckkaufTextArea.weightx = 1.0D;
				constraintsRueckkaufTextArea.insets = new Insets(4, 4, 4, 12);
				getMainContentPanel().add(getRueckkaufTextArea(), constraintsRueckkaufTextArea);
				GridBagConstraints constraintsWahldivTitleLabel = new GridBagConstraints();
				constraintsWahldivTitleLabel.gridx = 0;
				constraintsWahldivTitleLabel.gridy = 2;
				constraintsWahldivTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsWahldivTitleLabel.insets = new Insets(4, 12, 4, 4);
				getMainContentPanel().add(getWahldivTitleLabel(), constraintsWahldivTitleLabel);
				GridBagConstraints constraintsWahldivTextArea = new GridBagConstraints();
				constraintsWahldivTextArea.gridx = 1;
				constraintsWahldivTextArea.gridy = 2;
				constraintsWahldivTextArea.fill = GridBagConstraints.BOTH;
				constraintsWahldivTextArea.anchor = GridBagConstraints.NORTH;
				constraintsWahldivTextArea.weightx = 1.0D;
				constraintsWahldivTextArea.insets = new Insets(4, 4, 4, 12);
				getMainContentPanel().add(getWahldivTextArea(), constraintsWahldivTextArea);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		// Returns null if creating the panel itself threw.
		return mainPanel;
	}
	
	private JLabel getRueckkaufTitleLabel() {
		// If a constructor here throws, the field stays null, handleError runs and null is
		// returned, so the next call tries to build it again.
		if (rueckkaufTitleLabel == null) {
			try {
				rueckkaufTitleLabel = new JLabel();
				rueckkaufTitleLabel.setName("JLabel");
				rueckkaufTitleLabel.setText(TaxBundle.getText("rueckkauf.title"));
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return rueckkaufTitleLabel;
	}

	private JLabel getSplitTitleLabel() {
		if (splitTitleLabel == null) {
			try {
				splitTitleLabel = new JLabel();
				splitTitleLabel.setName("JLabel1");
				splitTitleLabel.setText(TaxBundle.getText("split.title"));
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return splitTitleLabel;
	}

	private JLabel getWahldivTitleLabel() {
		if (wahldivTitleLabel == null) {
			try {
				wahldivTitleLabel = new JLabel();
				wahldivTitleLabel.setName("JLabel2");
				wahldivTitleLabel.setText(TaxBundle.getText("wahldiv.title"));
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return wahldivTitleLabel;
	}
	
	private JTextArea getRueckkaufTextArea() {
		if (rueckkaufTextArea == null) {
			try {
				rueckkaufTextArea = new JTextArea();
				rueckkaufTextArea.setName("JTextArea");
				// Line and word wrapping with 40 columns fix the preferred width. Long text then
				// grows downward in whole words instead of widening the dialog.
				rueckkaufTextArea.setLineWrap(true);
				// Being non-opaque lets the panel background show through, so the area looks like
				// a multi-line label.
				rueckkaufTextArea.setOpaque(false);
				rueckkaufTextArea.setWrapStyleWord(true);
				rueckkaufTextArea.setText(TaxBundle.getText("rueckkauf.text"));
				rueckkaufTextArea.setColumns(40);
				// Disabled text is normally greyed out, and textText keeps it in the normal text
				// colour. Together with setEditable(false) and setEnabled(false), the area takes
				// no input.
				rueckkaufTextArea.setDisabledTextColor(SystemColor.textText);
				rueckkaufTextArea.setEditable(false);
				rueckkaufTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return rueckkaufTextArea;
	}

	/**
	 * This has the same setup as getRueckkaufTextArea, but with the split keys, and it sits in row
	 * 0.
	 */
	private JTextArea getSplitTextArea() {
		if (splitTextArea == null) {
			try {
				splitTextArea = new JTextArea();
				splitTextArea.setName("JTextArea1");
				splitTextArea.setLineWrap(true);
				splitTextArea.setOpaque(false);
				splitTextArea.setWrapStyleWord(true);
				splitTextArea.setText(TaxBundle.getText("split.text"));
				splitTextArea.setColumns(40);
				splitTextArea.setDisabledTextColor(SystemColor.textText);
				splitTextArea.setEditable(false);
				splitTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return splitTextArea;
	}

	/**
	 * This has the same setup again, with the wahldiv keys, for row 2.
	 */
	private JTextArea getWahldivTextArea() {
		if (wahldivTextArea == null) {
			try {
				wahldivTextArea = new JTextArea();
				wahldivTextArea.setName("JTextArea2");
				wahldivTextArea.setLineWrap(true);
				wahldivTextArea.setOpaque(false);
				wahldivTextArea.setWrapStyleWord(true);
				wahldivTextArea.setText(TaxBundle.getText("wahldiv.text"));
				wahldivTextArea.setColumns(40);
				wahldivTextArea.setDisabledTextColor(SystemColor.textText);
				wahldivTextArea.setEditable(false);
				wahldivTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return wahldivTextArea;
	}

	/**
	 * The panel is made with its default constructor, and only its component name is set here.
	 */
	private IFDefaultButtonPanel getOkPanel() {
		if (okPanel == null) {
			try {
				okPanel = new IFDefaultButtonPanel();
				okPanel.setName("OKPanel");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return okPanel;
	}

	// Errors while building the dialog are ignored.
	private void handleError(Throwable e) {
	}

	/**
	 * The content pane must be set before pack(), so that packing measures the real components.
	 */
	private void initialize() {
		try {
			setName("SplitRueckkaufInfo");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			// The pack() calls below replace this size with the preferred size of the laid-out
			// content.
			setSize(426, 369);
			setTitle(TaxBundle.getText("splitrueckkauf.title"));
			setContentPane(getMainContentPanel());
		} catch (Throwable e) {
			handleError(e);
		}
		// pack() runs outside the try, so it happens even if building the content failed. The
		// second call recomputes sizes after the first has given the wrapping text areas a width,
		// since a line-wrapped JTextArea's preferred height depends on its current width.
		pack();
		pack();
		// Positioning runs last, after pack() has fixed the final size.
		positionNear(getOwnerFrame());
	}
}
