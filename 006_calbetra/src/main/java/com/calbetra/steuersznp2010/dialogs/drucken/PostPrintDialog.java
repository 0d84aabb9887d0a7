/*
 * Shows a fixed list of German hints on what to do with the printed tax return: what to sign, what
 * to enclose and how to hand it in, followed by a block of warnings. Both constructors call
 * initialize, which builds one grid panel of labels and an OK-only button panel once, then makes
 * it the content pane. beforeBinding has to run after construction. It bolds the heading and one
 * warning line, packs the dialog to the resulting preferred size, and positions it near its owner.
 */
package com.calbetra.steuersznp2010.dialogs.drucken;

import com.calbetra.util.AppFonts;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class contains just the advisories for submitting the printout.
 */
public class PostPrintDialog extends IFDialog {

	/**
	 * Built once by getHintsPanel. Every label field below is created inside that method, so they
	 * all stay null until initialize has run; both constructors make sure it does.
	 */
	private javax.swing.JPanel hintsPanel = null;
	private javax.swing.JLabel eTaxHeadingLabel = null;
	private javax.swing.JLabel barcodeLabel = null;
	private javax.swing.JLabel attachmentsLabel = null;
	private javax.swing.JLabel formLabel = null;
	private javax.swing.JLabel couvertLabel = null;
	private javax.swing.JLabel warningLabel = null;
	private javax.swing.JLabel returnLabel = null;
	private javax.swing.JLabel fastenersLabel = null;
	private javax.swing.JLabel copiesLabel = null;
	private javax.swing.JLabel stapleLabel = null;
	/**
	 * Bullet labels showing a dash in column 0, named after the grid row they share with a hint.
	 * Rows 4 and 5 have no bullet: row 4 continues the text of row 3, and row 5 is the full-width
	 * warning heading.
	 */
	private javax.swing.JLabel row1Label = null;
	private javax.swing.JLabel row2Label = null;
	private javax.swing.JLabel row3Label = null;
	private javax.swing.JLabel row6Label = null;
	private javax.swing.JLabel row7Label = null;
	private javax.swing.JLabel row8Label = null;
	private javax.swing.JLabel row9Label = null;
	/**
	 * Created lazily by getOkCancelPanel with its cancel button hidden, so the dialog offers only
	 * OK.
	 */
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * This is the default constructor.
	 */
	public PostPrintDialog() {
		super();
		initialize();
	}

	/**
	 * This is the constructor with an owner frame.
	 */
	public PostPrintDialog(Frame frame) {
		super(frame);
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Fixed starting size, beforeBinding later calls pack(), which replaces it with the
		// layout's preferred size.
		this.setSize(new Dimension(682, 422));
		// getHintsPanel builds the whole label grid on its first call; later calls return the same
		// panel.
		this.setContentPane(getHintsPanel());
		this.setTitle("Hinweise zur Einreichung");
	}
	
	/**
	 * This method initializes hintsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHintsPanel() {
		// The null check makes the construction run once; every component and constraint below is
		// created only on the first call.
		if (hintsPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			// The OK panel sits in row 10 below every hint, spans both columns and keeps a
			// 12-pixel margin on every side.
			gridBagConstraints15.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.gridy = 10;
			java.awt.GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			// Dash bullets use column 0 with a 12-pixel left margin and 4 pixels of space before
			// the text. The same setup repeats for rows 8, 7, 6, 3, 2 and 1.
			gridBagConstraints27.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints27.gridy = 9;
			row9Label = new JLabel();
			row9Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints25.gridy = 8;
			row8Label = new JLabel();
			row8Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints23.gridy = 7;
			row7Label = new JLabel();
			row7Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints21.gridy = 6;
			row6Label = new JLabel();
			row6Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints19.gridy = 3;
			row3Label = new JLabel();
			row3Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints17.gridy = 2;
			row2Label = new JLabel();
			row2Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 12, 0, 4);
			gridBagConstraints16.gridy = 1;
			row1Label = new JLabel();
			row1Label.setText("-");
			java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			// Hint texts sit in column 1, anchored WEST so shorter lines align left instead of
			// centring in a column widened by the longest line. The 12-pixel right inset keeps
			// them off the dialog edge.
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints14.gridy = 9;
			stapleLabel = new JLabel();
			stapleLabel.setText("Keine Bostitch-Klammern verwenden");
			java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints13.gridy = 8;
			copiesLabel = new JLabel();
			copiesLabel.setText("von kleinen Belegen unter Format A5 Fotokopien einreichen");
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints12.gridy = 7;
			fastenersLabel = new JLabel();
			fastenersLabel.setText("Geschäftsabschlüsse nicht binden, sondern nur mit Büroklammern versehen");
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints8.gridy = 6;
			returnLabel = new JLabel();
			returnLabel.setText("Eingereichte Dokumente werden nicht mehr retourniert");
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// The warning heading starts in column 0 and spans both columns, so it lines up with
			// the top heading rather than with the bulleted texts.
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints5.gridy = 5;
			warningLabel = new JLabel();
			warningLabel.setText("Achtung:");
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// The 12-pixel bottom inset on row 4 separates the submission steps in rows 0 to 4
			// from the warning block that starts in row 5.
			gridBagConstraints4.insets = new Insets(0, 0, 12, 12);
			gridBagConstraints4.gridy = 4;
			couvertLabel = new JLabel();
			couvertLabel.setText("und mit Couvert an Ihre Wohngemeinde einreichen");
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints3.gridy = 3;
			this.formLabel = new JLabel();
			this.formLabel.setText("alles in den unausgefüllten personalisierten Steuererklärungshauptbogen legen");
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints2.gridy = 2;
			this.attachmentsLabel = new JLabel();
			this.attachmentsLabel.setText("Dokumente gemäss Beilagenverzeichnis dem Steuererklärungsausdruck beilegen");
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints1.gridy = 1;
			this.barcodeLabel = new JLabel();
			this.barcodeLabel.setText("Barcodeblatt unterschreiben");
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 2;
			// Only the heading in row 0 has a top inset, which gives the whole grid its 12-pixel
			// top margin.
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints.gridy = 0;
			this.eTaxHeadingLabel = new JLabel();
			this.eTaxHeadingLabel.setText("Einreichung mit eTax.schwyz:");
			this.hintsPanel = new JPanel();
			this.hintsPanel.setLayout(new GridBagLayout());
			// The order of the add calls does not affect the layout, because GridBagLayout places
			// each label by the gridx and gridy of its constraints.
			this.hintsPanel.add(this.eTaxHeadingLabel, gridBagConstraints);
			this.hintsPanel.add(this.barcodeLabel, gridBagConstraints1);
			this.hintsPanel.add(this.attachmentsLabel, gridBagConstraints2);
			this.hintsPanel.add(this.formLabel, gridBagConstraints3);
			this.hintsPanel.add(this.couvertLabel, gridBagConstraints4);
			this.hintsPanel.add(this.warningLabel, gridBagConstraints5);
			this.hintsPanel.add(this.returnLabel, gridBagConstraints8);
			this.hintsPanel.add(this.fastenersLabel, gridBagConstraints12);
			this.hintsPanel.add(this.copiesLabel, gridBagConstraints13);
			this.hintsPanel.add(this.stapleLabel, gridBagConstraints14);
			this.hintsPanel.add(this.row1Label, gridBagConstraints16);
			this.hintsPanel.add(this.row2Label, gridBagConstraints17);
			this.hintsPanel.add(this.row3Label, gridBagConstraints19);
			this.hintsPanel.add(this.row6Label, gridBagConstraints21);
			this.hintsPanel.add(this.row7Label, gridBagConstraints23);
			this.hintsPanel.add(this.row8Label, gridBagConstraints25);
			this.hintsPanel.add(this.row9Label, gridBagConstraints27);
			this.hintsPanel.add(this.getOkCancelPanel(), gridBagConstraints15);
		}
		return this.hintsPanel;
	}

	/**
	 * Relies on eTaxHeadingLabel and returnLabel, which getHintsPanel creates during construction.
	 */
	public void beforeBinding()
	{
		// The fonts are set before pack, so the preferred size is measured with the wider bold
		// text.
		this.eTaxHeadingLabel.setFont(AppFonts.getBoldFont());
		this.returnLabel.setFont(AppFonts.getBoldFont());
		this.pack();
		// At this point the dialog already has its packed size rather than the fixed size from
		// initialize.
		positionNear(getOwner());
	}
	
	private IFOKCancelPanel getOkCancelPanel() {
		// The same panel instance is returned on every call, and the cancel button is hidden once,
		// at creation.
		if(this.okCancelPanel == null) {
			this.okCancelPanel = new IFOKCancelPanel();
			this.okCancelPanel.setCancelShown(false);
		}
		return this.okCancelPanel;
	}

}
