/*
 * Builds a non-resizable hint dialog with two bold headings, each beside a read-only, word-wrapped
 * text block, and a button panel underneath, all in one GridBagLayout. Both constructors call
 * initLayout, which sets the window properties and installs the panel from buildContentPane. That
 * panel pulls each child from a build method that creates it once, caches it in a field and
 * returns the cached instance later. The grid uses column 0 for headings and column 1 for texts in
 * rows 1 and 2, with the button panel in row 3 across both columns. Every Throwable raised while
 * building goes to handleInitError.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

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

public class AktienHinweisDialog extends IFDialog {
	
	/**
	 * Built once by buildContentPane and set as the dialog's content pane in initLayout.
	 */
	private JPanel contentPane = null;
	private JLabel teilbesteuerungLabel = null;
	private JLabel emptyLabel = null;
	private JTextArea teilbesteuerungText = null;
	private JTextArea emptyTextArea = null;
	private IFDefaultButtonPanel okPanel = null;
    private JLabel aktiensplitLabel = null;
    private JTextArea aktiensplitText = null;

	/**
	 * This is the default constructor
	 */
	public AktienHinweisDialog() {
		super();
		// The whole component tree is built here, so both constructors finish with a packed
		// dialog.
		initLayout();
	}
	
	/**
	 * @param owner
	 */
	public AktienHinweisDialog(Frame owner) {
		super(owner);
		initLayout();
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel buildContentPane() {
		// Every build method in this class uses the same null check, so later calls return the
		// cached component and do not create a new one.
		if (contentPane == null) {
			try {
				java.awt.GridBagConstraints constraintsOKPanel = new GridBagConstraints();
				
				// The field is set before anything is added, which is why the call to
				// buildContentPane a few steps below returns this same panel and does not build
				// again.
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				
				// OK-Panel platzieren
				constraintsOKPanel.gridx = 0;
				constraintsOKPanel.gridy = 3;
				// Spanning two columns puts the button panel under both the headings and the
				// texts.
				constraintsOKPanel.gridwidth = 2;
				constraintsOKPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsOKPanel.weightx = 1.0;
				constraintsOKPanel.insets = new java.awt.Insets(12,12,12,12);
				buildContentPane().add(buildOkPanel(), constraintsOKPanel);
				

                GridBagConstraints constraintsTeilbesteuerungLabel = new GridBagConstraints();
				constraintsTeilbesteuerungLabel.gridx = 0;
				constraintsTeilbesteuerungLabel.gridy = 1;
                // NORTH keeps the multi-line heading at the top of its cell when the text beside
                // it is taller.
                constraintsTeilbesteuerungLabel.anchor = GridBagConstraints.NORTH;
				constraintsTeilbesteuerungLabel.fill = GridBagConstraints.NONE;
				constraintsTeilbesteuerungLabel.insets = new java.awt.Insets(12,12,4,12);
				GridBagConstraints constraintsTeilbesteuerungText = new GridBagConstraints();
				constraintsTeilbesteuerungText.gridx = 1;
				constraintsTeilbesteuerungText.gridy = 1;
				// BOTH with weightx 1.0 makes column 1 take all extra width, so the text area
				// grows while column 0 keeps the heading's width.
				constraintsTeilbesteuerungText.fill = GridBagConstraints.BOTH;
				constraintsTeilbesteuerungText.anchor = GridBagConstraints.NORTH;
				constraintsTeilbesteuerungText.weightx = 1.0;
				constraintsTeilbesteuerungText.insets = new java.awt.Insets(12,4,4,12);
				// Column 0, row 2; despite its name, this set of constraints places the
				// stock-split heading that is added further down.
				GridBagConstraints constraintsEmptyLabel = new GridBagConstraints();
				constraintsEmptyLabel.gridx = 0;
				constraintsEmptyLabel.gridy = 2;
				constraintsEmptyLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsEmptyLabel.insets = new java.awt.Insets(12,12,4,12);
				contentPane.add(buildTeilbesteuerungLabel(), constraintsTeilbesteuerungLabel);
				contentPane.add(buildTeilbesteuerungText(), constraintsTeilbesteuerungText);
				
				GridBagConstraints constraintsAktiensplitText = new GridBagConstraints();
				constraintsAktiensplitText.gridx = 1;
				constraintsAktiensplitText.gridy = 2;
                constraintsAktiensplitText.fill = GridBagConstraints.BOTH;
                constraintsAktiensplitText.anchor = GridBagConstraints.NORTH;
				constraintsAktiensplitText.weightx = 1.0;
				constraintsAktiensplitText.insets = new java.awt.Insets(12,4,4,12);
				contentPane.add(buildAktiensplitLabel(), constraintsEmptyLabel);
				contentPane.add(buildAktiensplitText(), constraintsAktiensplitText);
				
			} catch (Throwable t) {
				handleInitError(t);
			}
		}
		return contentPane;
	}	

	/**
     * This method initializes teilbesteuerungLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel buildTeilbesteuerungLabel() {
        if (teilbesteuerungLabel == null) {
        	try {
        		teilbesteuerungLabel = new JLabel();
        		teilbesteuerungLabel.setName("JLabel");
        		// The <br> tags break the heading into short lines, which keeps column 0 narrow;
        		// the space after </html> is part of the text.
        		teilbesteuerungLabel.setText("<html><b>Teilbesteuerung <br>von Einkünften aus <br>Beteiligungen /<br>privilegierte <br>Dividenden-<br>besteuerung</b></html> ");
        	} catch (Throwable t) {
        		handleInitError(t);
        	}
        }
        return teilbesteuerungLabel;
    }

    /**
     * This method initializes emptyLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel buildEmptyLabel() {
        if (emptyLabel == null) {
        	try {
        		emptyLabel = new JLabel();
        		emptyLabel.setName("JLabel1");
        		emptyLabel.setText("");
        	} catch (Throwable t) {
        		handleInitError(t);
        	}
        }
        return emptyLabel;
    }

    /**
     * This method initializes aktiensplitLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel buildAktiensplitLabel() {
        if (aktiensplitLabel == null) {
        	try {
        		aktiensplitLabel = new JLabel();
        		aktiensplitLabel.setName("JLabel2");
        		aktiensplitLabel.setText("<html><b>Aktiensplit</b></html>");
        	} catch (Throwable t) {
        		handleInitError(t);
        	}
        }
        return aktiensplitLabel;
    }

	
	/**
	 * This method initializes teilbesteuerungText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea buildTeilbesteuerungText() {
		if (teilbesteuerungText == null) {
			try {
				teilbesteuerungText = new JTextArea();
				teilbesteuerungText.setName("JTextArea");
				teilbesteuerungText.setLineWrap(true);
				// Being non-opaque lets the dialog background show through; together with the
				// disabled state below, the area reads like static label text.
				teilbesteuerungText.setOpaque(false);
				teilbesteuerungText.setWrapStyleWord(true);
				teilbesteuerungText
						.setText("Bitte erfassen Sie die betreffenden Wertschriften mit Vermögensart " +
								"„Teilbesteuerung Beteiligungserträge“. Danach erscheinen weitere Felder " +
								"in der Eingabemaske. Sie können selbst definieren, ob Sie die " +
								"Teilbesteuerung beim Kanton, beim Bund oder beim Kanton und Bund " +
								"geltend machen.");
				// Forty columns set the preferred width that pack uses, and with line and word
				// wrap the text breaks at word boundaries within that width.
				teilbesteuerungText.setColumns(40);
				// Disabled text would otherwise be drawn in the disabled color; the system text
				// color keeps it at normal contrast while the area stays disabled and
				// non-editable.
				teilbesteuerungText.setDisabledTextColor(SystemColor.textText);
				teilbesteuerungText.setEditable(false);
				teilbesteuerungText.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleInitError(e);
			}
		}
		return teilbesteuerungText;
	}

	/**
	 * This method initializes emptyTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea buildEmptyTextArea() {
		if (emptyTextArea == null) {
			try {
				emptyTextArea = new JTextArea();
				emptyTextArea.setName("JTextArea1");
				emptyTextArea.setLineWrap(true);
				emptyTextArea.setOpaque(false);
				emptyTextArea.setWrapStyleWord(true);
				emptyTextArea.setText("");
				emptyTextArea.setColumns(40);
				emptyTextArea.setDisabledTextColor(SystemColor.textText);
				emptyTextArea.setEditable(false);
				emptyTextArea.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleInitError(e);
			}
		}
		return emptyTextArea;
	}

    /**
     * This method initializes aktiensplitText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea buildAktiensplitText() {
        if (aktiensplitText == null) {
        	try {
        		aktiensplitText = new JTextArea();
        		aktiensplitText.setName("JTextArea2");
        		aktiensplitText.setLineWrap(true);
        		aktiensplitText.setOpaque(false);
        		aktiensplitText.setWrapStyleWord(true);
				aktiensplitText
						.setText("Bei einem Aktiensplit ändert sich meistens auch die Valorennummer " +
								"der Aktie. Machen Sie bitte zwei Eintragungen; eine mit dem alten Valor " +
								"(Splitdatum = Verkaufsdatum, Steuerwert null) und eine mit dem neuen " +
								"Valor. Durch den Split ändert sich natürlich auch Ihr Bestand (Stückzahl) " +
								"und der Nennwert der Aktie.");
				aktiensplitText.setColumns(40);
        		aktiensplitText.setDisabledTextColor(SystemColor.textText);
        		aktiensplitText.setEditable(false);
        		aktiensplitText.setEnabled(false);
        	} catch (java.lang.Throwable e) {
        		handleInitError(e);
        	}
        }
        return aktiensplitText;
    }
	
	private IFDefaultButtonPanel buildOkPanel() {
		if (okPanel == null) {
			try {
				okPanel = new IFDefaultButtonPanel();
				okPanel.setName("OKPanel");
			} catch (java.lang.Throwable e) {
				handleInitError(e);
			}
		}
		return okPanel;
	}

	/**
	 * Einheitliche Fehlerbehandlung für diesen Dialog 
	 * 
	 * @param args
	 */
	private void handleInitError(Throwable args) {
	}
     
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		try {
			this.setName("SplitRueckkaufInfo");
			// Closing the window disposes the dialog instead of only hiding it.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setResizable(false);
			// The pack call below resizes the dialog to its preferred size, replacing this fixed
			// size.
			this.setSize(426, 369);
			this.setTitle("Hinweise Aktien");
			// Builds the full component tree; a Throwable from any of these steps goes to
			// handleInitError, and pack still runs afterwards.
			this.setContentPane(buildContentPane());
		} catch (java.lang.Throwable e) {
			handleInitError(e);
		}
		pack();
		// Positionierung relativ zum Hauptfenster
		pack();
		// Runs after pack, once the dialog has its final size.
		positionNear(getOwnerFrame());
	}
}
