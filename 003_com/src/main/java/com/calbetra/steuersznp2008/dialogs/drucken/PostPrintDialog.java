/*
 * Builds a fixed, read-only dialog of instructions for submitting a printed tax return by post,
 * laid out as an eleven-row GridBagLayout grid. The constructors call initialize, which builds the
 * whole label grid once through the lazy getContentPanel and installs it as the content pane.
 * beforeModelSet must run after construction, because it dereferences labels that only
 * getContentPanel creates. It bolds two labels and then packs the dialog, so the final size fits
 * the bold text. The only control is an OK/Cancel panel with Cancel hidden, so OK is the sole
 * button.
 */
package com.calbetra.steuersznp2008.dialogs.drucken;

import com.calbetra.common.BoldFonts;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog {
	/**
	 * Created lazily by getContentPanel; it stays null until initialize runs, and a second call
	 * returns the same panel.
	 */
	private JPanel contentPanel = null;
	private JLabel etaxHeadingLabel = null;
	private JLabel barcodeSignLabel = null;
	private JLabel attachmentsLabel = null;
	private JLabel putAllInFormLabel = null;
	private JLabel envelopeLabel = null;
	private JLabel warningLabel = null;
	private JLabel noReturnLabel = null;
	private JLabel paperClipLabel = null;
	private JLabel smallReceiptsLabel = null;
	private JLabel noStaplesLabel = null;
	/**
	 * Each bulletRowN label is a "-" marker in column 0 whose number matches its gridy row. No
	 * markers exist for rows 4 and 5, because those rows hold a continuation line and the
	 * full-width warning heading.
	 */
	private JLabel bulletRow1Label = null;
	private JLabel bulletRow2Label = null;
	private JLabel bulletRow3Label = null;
	private JLabel bulletRow6Label = null;
	private JLabel bulletRow7Label = null;
	private JLabel bulletRow8Label = null;
	private JLabel bulletRow9Label = null;
	private IFOKCancelPanel okCancelPanel = null;

	public PostPrintDialog() {
		super();
		initialize();
	}

	public PostPrintDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	private void initialize() {
        // This size applies only until beforeModelSet calls pack, which resizes the dialog to the
        // layout's preferred size.
        this.setSize(new Dimension(682, 422));
        this.setContentPane(getContentPanel());
        this.setTitle("Hinweise zur Einreichung");
	}

	private JPanel getContentPanel() {
		// The null check makes the build run once, so labels are not duplicated if the panel is
		// requested again.
		if (contentPanel == null) {
			// Row 10, spanning both columns with a 12-pixel margin all round, holds the button
			// panel below every text row.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.gridy = 10;
			// The bullet constraints for rows 1–3 and 6–9 share the same form: column 0 with a
			// 12-pixel left and 4-pixel right gap. This places the "-" flush left just before its
			// text in column 1.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints11.gridy = 9;
			bulletRow9Label = new JLabel();
			bulletRow9Label.setText("-");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints10.gridy = 8;
			bulletRow8Label = new JLabel();
			bulletRow8Label.setText("-");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints9.gridy = 7;
			bulletRow7Label = new JLabel();
			bulletRow7Label.setText("-");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints8.gridy = 6;
			bulletRow6Label = new JLabel();
			bulletRow6Label.setText("-");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints5.gridy = 3;
			bulletRow3Label = new JLabel();
			bulletRow3Label.setText("-");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints4.gridy = 2;
			bulletRow2Label = new JLabel();
			bulletRow2Label.setText("-");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints3.gridy = 1;
			bulletRow1Label = new JLabel();
			bulletRow1Label.setText("-");
			// Text labels sit in column 1, anchored WEST so lines of differing length stay
			// left-aligned. The 12-pixel right inset keeps the longest line off the dialog edge.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints7.gridy = 9;
			noStaplesLabel = new JLabel();
			noStaplesLabel.setText("Keine Bostitch-Klammern verwenden");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints6.gridy = 8;
			smallReceiptsLabel = new JLabel();
			smallReceiptsLabel
					.setText("von kleinen Belegen unter Format A5 Fotokopien einreichen");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints2.gridy = 7;
			paperClipLabel = new JLabel();
			paperClipLabel
					.setText("Geschäftsabschlüsse nicht binden, sondern nur mit Büroklammern versehen");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints1.gridy = 6;
			noReturnLabel = new JLabel();
			noReturnLabel
					.setText("Eingereichte Dokumente werden nicht mehr retourniert");
			// Row 5 spans both columns so "Achtung:" starts at the left margin like the heading in
			// row 0, rather than in the indented text column.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints.gridy = 5;
			warningLabel = new JLabel();
			warningLabel.setText("Achtung:");
			// Row 4 continues the row 3 sentence, so it has no bullet. Its 12-pixel bottom inset
			// is what separates the first instruction block from the warning block.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 12, 12);
			gridBagConstraints17.gridy = 4;
			envelopeLabel = new JLabel();
			envelopeLabel
					.setText("und mit Couvert an Ihre Wohngemeinde einreichen");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints16.gridy = 3;
			putAllInFormLabel = new JLabel();
			putAllInFormLabel
					.setText("alles in den unausgefüllten personalisierten Steuererklärungshauptbogen legen");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints15.gridy = 2;
			attachmentsLabel = new JLabel();
			attachmentsLabel
					.setText("Dokumente gemäss Beilagenverzeichnis dem Steuererklärungsausdruck beilegen");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints14.gridy = 1;
			barcodeSignLabel = new JLabel();
			barcodeSignLabel.setText("Barcodeblatt unterschreiben");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints13.gridy = 0;
			etaxHeadingLabel = new JLabel();
			etaxHeadingLabel.setText("Einreichung mit eTax.schwyz:");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			// Adding order does not set position; each label's gridx/gridy constraints alone fix
			// where it appears.
			contentPanel.add(etaxHeadingLabel, gridBagConstraints13);
			contentPanel.add(barcodeSignLabel, gridBagConstraints14);
			contentPanel.add(attachmentsLabel, gridBagConstraints15);
			contentPanel.add(putAllInFormLabel, gridBagConstraints16);
			contentPanel.add(envelopeLabel, gridBagConstraints17);
			contentPanel.add(warningLabel, gridBagConstraints);
			contentPanel.add(noReturnLabel, gridBagConstraints1);
			contentPanel.add(paperClipLabel, gridBagConstraints2);
			contentPanel.add(smallReceiptsLabel, gridBagConstraints6);
			contentPanel.add(noStaplesLabel, gridBagConstraints7);
			contentPanel.add(bulletRow1Label, gridBagConstraints3);
			contentPanel.add(bulletRow2Label, gridBagConstraints4);
			contentPanel.add(bulletRow3Label, gridBagConstraints5);
			contentPanel.add(bulletRow6Label, gridBagConstraints8);
			contentPanel.add(bulletRow7Label, gridBagConstraints9);
			contentPanel.add(bulletRow8Label, gridBagConstraints10);
			contentPanel.add(bulletRow9Label, gridBagConstraints11);
			// The button panel comes from its own lazy getter, so repeated builds would reuse one
			// instance.
			contentPanel.add(getOkCancelPanel(), gridBagConstraints18);
		}
		return contentPanel;
	}
	
	/**
	 * Depends on initialize having already built the labels, which both constructors guarantee;
	 * calling it on a partly built object would throw a NullPointerException.
	 */
	public void beforeModelSet() {
		// Fonts are changed before pack, because pack measures preferred sizes with the current
		// fonts. Bolding afterwards could clip the wider bold text.
		etaxHeadingLabel.setFont(BoldFonts.getBoldFont());
		noReturnLabel.setFont(BoldFonts.getBoldFont());
		
		// Replaces the size set in initialize with one computed from the grid contents.
		pack();
		// Positioning runs after pack so it works with the final dialog size; getOwner may be null
		// when the no-argument constructor was used.
		positionNear(getOwner());
	}
	
	/**
	 * Returns the single OK/Cancel panel, creating it on first call.
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			// Only OK is shown, because the dialog is informational and offers nothing to cancel.
			okCancelPanel.setCancelShown(false);
		}
		return okCancelPanel;
	}
}
