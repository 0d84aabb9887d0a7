/*
 * Shows a fixed, read-only information dialog with three titled text blocks (split, rückkauf,
 * wahldiv), whose titles and texts all come from TaxMessages, above a button panel. Both
 * constructors run initialize, which sets the window properties and installs the panel from
 * buildContentPane. That panel pulls each component from a lazy getter that creates it on first
 * call and keeps it in its field. Every construction step is wrapped in a try/catch that hands the
 * error to handleException, which does nothing, so a failing step silently leaves that component
 * absent or partly configured while the dialog is still built.
 */
package com.calbetra.steuer.dialogs;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.resource.TaxMessages;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Split/Rückkauf Informations-Dialog.
 */

public class SplitRueckkaufInfoDialog extends IFDialog {
	private JPanel contentPane = null;
	private JLabel rueckkaufTitleLabel = null;
	private JLabel splitTitleLabel = null;
	private JTextArea rueckkaufTextArea = null;
	private JTextArea splitTextArea = null;
	private IFDefaultButtonPanel okPanel = null;
	private JLabel wahldivTitleLabel = null;
	private JTextArea wahldivTextArea = null;

	/**
	 * This is the default constructor
	 */
	public SplitRueckkaufInfoDialog() {
		// Both constructors finish by running initialize, so the dialog is laid out and packed by
		// the time the constructor returns.
		super();
		initialize();
	}

	public SplitRueckkaufInfoDialog(Frame owner) {
		super(owner);
		initialize();
	}

    /**
     * Builds the panel once and returns the cached one afterwards. The grid puts titles in column
     * 0 and texts in column 1, with rows 0, 1 and 2 holding split, rückkauf and wahldiv, and row 3
     * holding the button panel. Outer edges get 12-pixel insets and gaps between cells get 4.
     */
    private JPanel buildContentPane() {
		if (contentPane == null) {
			try {
				// The button panel spans both columns and stretches horizontally with weightx 1.0,
				// so it runs the full width below the three text rows.
				GridBagConstraints constraintsokPanel = new GridBagConstraints();
				constraintsokPanel.gridx = 0;
				constraintsokPanel.gridy = 3;
				constraintsokPanel.gridwidth = 2;
				constraintsokPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsokPanel.weightx = 1.0;
				constraintsokPanel.insets = new Insets(12, 12, 12, 12);
				// Only the text areas and the button panel carry weightx 1.0. Any spare width goes
				// to column 1, while column 0 keeps the widest title's preferred width.
				GridBagConstraints constraintssplitTextArea = new GridBagConstraints();
				constraintssplitTextArea.gridx = 1;
				constraintssplitTextArea.gridy = 0;
				constraintssplitTextArea.fill = GridBagConstraints.BOTH;
				constraintssplitTextArea.anchor = GridBagConstraints.NORTH;
				constraintssplitTextArea.weightx = 1.0;
				constraintssplitTextArea.insets = new Insets(12, 4, 4, 12);
				GridBagConstraints constraintssplitTitleLabel = new GridBagConstraints();
				constraintssplitTitleLabel.gridx = 0;
				constraintssplitTitleLabel.gridy = 0;
				constraintssplitTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintssplitTitleLabel.insets = new Insets(12, 12, 4, 4);
				GridBagConstraints constraintsrueckkaufTitleLabel = new GridBagConstraints();
				constraintsrueckkaufTitleLabel.gridx = 0;
				constraintsrueckkaufTitleLabel.gridy = 1;
				constraintsrueckkaufTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsrueckkaufTitleLabel.insets = new Insets(4, 12, 4, 4);
				GridBagConstraints constraintsrueckkaufTextArea = new GridBagConstraints();
				constraintsrueckkaufTextArea.gridx = 1;
				constraintsrueckkaufTextArea.gridy = 1;
				constraintsrueckkaufTextArea.fill = GridBagConstraints.BOTH;
				constraintsrueckkaufTextArea.anchor = GridBagConstraints.NORTH;
				constraintsrueckkaufTextArea.weightx = 1.0;
				constraintsrueckkaufTextArea.insets = new Insets(4, 4, 4, 12);
				GridBagConstraints constraintswahldivTitleLabel = new GridBagConstraints();
				constraintswahldivTitleLabel.gridx = 0;
				constraintswahldivTitleLabel.gridy = 2;
				constraintswahldivTitleLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintswahldivTitleLabel.insets = new Insets(4, 12, 4, 4);
				GridBagConstraints constraintswahldivTextArea = new GridBagConstraints();
				constraintswahldivTextArea.gridx = 1;
				constraintswahldivTextArea.gridy = 2;
				constraintswahldivTextArea.fill = GridBagConstraints.BOTH;
				constraintswahldivTextArea.anchor = GridBagConstraints.NORTH;
				constraintswahldivTextArea.weightx = 1.0;
				constraintswahldivTextArea.insets = new Insets(4, 4, 4, 12);
				// The order of the add calls below does not affect placement; the gridx/gridy
				// values in each constraints object decide where a component sits.
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				contentPane.add(getOkPanel(), constraintsokPanel);
				contentPane.add(getSplitTextArea(), constraintssplitTextArea);
				contentPane.add(getSplitTitleLabel(), constraintssplitTitleLabel);
				contentPane.add(getRueckkaufTitleLabel(), constraintsrueckkaufTitleLabel);
				contentPane.add(getRueckkaufTextArea(), constraintsrueckkaufTextArea);
				contentPane.add(getWahldivTitleLabel(), constraintswahldivTitleLabel);
				contentPane.add(getWahldivTextArea(), constraintswahldivTextArea);
			} catch (Throwable e) {
				// The exception is swallowed, so the panel is returned with whatever components
				// were added before the failure.
				handleException(e);
			};
		}
		return contentPane;
	}

	/** 
	 * This method initializes rueckkaufTitleLabel	
	 *
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRueckkaufTitleLabel() {
		// Creates the label on first call only; later calls, including the one from
		// buildContentPane, get the same instance.
		if (rueckkaufTitleLabel == null) {
			try {
				rueckkaufTitleLabel = new JLabel();
				// Each component gets a distinct name ("JLabel", "JLabel1", "JLabel2",
				// "JTextArea"…), so components of the same type can be told apart by name.
				rueckkaufTitleLabel.setName("JLabel");
				rueckkaufTitleLabel.setText(TaxMessages.getString("rueckkauf.title"));
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return rueckkaufTitleLabel;
	}

	/** 
	 * This method initializes splitTitleLabel
	 *
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSplitTitleLabel() {
		if (splitTitleLabel == null) {
			try {
				splitTitleLabel = new JLabel();
				splitTitleLabel.setName("JLabel1");
				splitTitleLabel.setText(TaxMessages.getString("split.title"));
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return splitTitleLabel;
	}

	/** 
	 * This method initializes wahldivTitleLabel	
	 *
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWahldivTitleLabel() {
		if (wahldivTitleLabel == null) {
			try {
				wahldivTitleLabel = new JLabel();
				wahldivTitleLabel.setName("JLabel2");
				wahldivTitleLabel.setText(TaxMessages.getString("wahldiv.title"));	
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return wahldivTitleLabel;
	}

	/** 
	 * This method initializes rueckkaufTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getRueckkaufTextArea() {
		if (rueckkaufTextArea == null) {
			try {
				rueckkaufTextArea = new JTextArea();
				rueckkaufTextArea.setName("JTextArea");
				// Line wrap together with word wrap (next lines) breaks long message text at word
				// boundaries. setColumns(40) makes the preferred width about 40 character columns,
				// which in turn fixes the packed dialog width.
				rueckkaufTextArea.setLineWrap(true);
				// A non-opaque area lets the panel background show through, so the text looks like
				// a label rather than an input field.
				rueckkaufTextArea.setOpaque(false);
				rueckkaufTextArea.setWrapStyleWord(true);
				rueckkaufTextArea.setText(TaxMessages.getString("rueckkauf.text"));
				rueckkaufTextArea.setColumns(40);
				// The area is disabled below, which would normally grey the text. Setting the
				// disabled colour to the system text colour keeps it readable in normal text
				// colour while it stays non-interactive.
				rueckkaufTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
				rueckkaufTextArea.setEditable(false);
				rueckkaufTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return rueckkaufTextArea;
	}

	/** 
	 * This method initializes splitTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getSplitTextArea() {
		if (splitTextArea == null) {
			try {
				splitTextArea = new JTextArea();
				splitTextArea.setName("JTextArea1");
				splitTextArea.setLineWrap(true);
				splitTextArea.setOpaque(false);
				splitTextArea.setWrapStyleWord(true);
				// Same configuration as the rückkauf area, differing only in name and message key.
				splitTextArea.setText(TaxMessages.getString("split.text"));
				splitTextArea.setColumns(40);
				splitTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
				splitTextArea.setEditable(false);
				splitTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return splitTextArea;
	}

	/** 
	 * This method initializes wahldivTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getWahldivTextArea() {
		if (wahldivTextArea == null) {
			try {
				wahldivTextArea = new JTextArea();
				wahldivTextArea.setName("JTextArea2");
				wahldivTextArea.setLineWrap(true);
				wahldivTextArea.setOpaque(false);
				wahldivTextArea.setWrapStyleWord(true);
				// Same configuration as the other two areas, with the "wahldiv.text" message.
				wahldivTextArea.setText(TaxMessages.getString("wahldiv.text"));
				wahldivTextArea.setColumns(40);
				wahldivTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
				wahldivTextArea.setEditable(false);	
				wahldivTextArea.setEnabled(false);
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return wahldivTextArea;
	}


	/**
	 * Exceptions during UI construction are ignored.
	 */
	private void handleException(Throwable e) {
	}

	/** 
	 * This method initializes okPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getOkPanel() {
		// Lazily creates the button panel; buildContentPane places it in row 3.
		if (okPanel == null) {
			try {
				okPanel = new IFDefaultButtonPanel();
				okPanel.setName("OKPanel");
			} catch (Throwable e) {
				handleException(e);
			};
		}
		return okPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		try {
			this.setName("SplitRueckkaufInfo");
			// Closing the window disposes the dialog instead of only hiding it.
			this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			// The fixed size set here is replaced by the pack() calls further down, which size the
			// window to the preferred size of the content pane.
			this.setSize(426, 369);
			this.setTitle(TaxMessages.getString("splitrueckkauf.title"));	
			// If buildContentPane returned null, Swing's setContentPane throws for a null pane;
			// the catch below swallows that too.
			this.setContentPane(buildContentPane());
		} catch (Throwable e) {
			handleException(e);
		};
		// Packing runs outside the try block, so it happens even if an earlier step failed.
		pack();
       pack();
       // Runs after packing, so positionNear receives the dialog at its packed size.
       positionNear(getOwnerFrame());
	}

}
