/*
 * Builds one page of a Swing form: a grid of four integer inputs, numbered row labels, descriptive
 * texts, help buttons and info buttons. The constructor calls initialize, which sets the page
 * texts and then calls getDialogPanel. That getter pulls in, directly or through the sub-panel
 * getters, every other getter in the class, so when nothing throws the whole component tree is
 * built in one pass. Each getter creates its component on its first call and caches it in a field.
 * Exceptions are handed to logError, which this class overrides to do nothing, so a component that
 * fails to build is simply left out.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Weitere Abzüge
 * 
 */
public class AWeitere extends FormsMainPanel {
	/**
	 * Root container of the page. Its GridBagLayout uses column 0 for help buttons, column 1 for
	 * the number labels, column 2 for the descriptive sub-panels and column 5 for the title and
	 * the input fields.
	 */
	private JPanel dialogPanel = null;
	/**
	 * Input in column 5, row 1, beside the "11.1" label.
	 */
	private IFIntegerField ahvField = null;
	private JLabel insuranceLabel = null;
	private JLabel avsLabel = null;
	private FormsManualButton helpButton1 = null;
	private FormsManualButton helpButton2 = null;
	private FormsManualButton helpButton3 = null;
	private IFInfoButton infoButton1 = null;
	private IFInfoButton infoButton2 = null;
	private JPanel contributionPanel = null;
	/**
	 * Input in column 5, row 2, beside the "11.2" label.
	 */
	private IFIntegerField nbuField = null;
	/**
	 * Input in column 5, row 3, beside the "11.3" label. It is anchored to the bottom of that
	 * taller row.
	 */
	private IFIntegerField pensionField = null;
	private FormsManualButton helpButton5 = null;
	private JLabel titleLabel;
	private JLabel previdenzaLabel;
	private JLabel riscattiLabel;
	/**
	 * Input placed inside totalPanel between "Totale Fr." and "Deducibile 60%", not directly in
	 * the root grid.
	 */
	private IFIntegerField pensionErhaltenField = null;
	private JLabel rateLabel112;
	private JLabel rateLabel111;
	private JLabel rateLabel113;
	private JPanel annuityPanel;
	private JLabel rateLabel162;
	private JLabel annuityLabel;
	private IFInfoButton infoButton21;
	private JPanel rentPanel;
	/**
	 * Input in column 5, row 6, to the right of totalPanel. Its model id differs from
	 * pensionErhaltenField's only by the "Voll" suffix.
	 */
	private IFIntegerField pensionErhaltenAbzugField = null;
	/**
	 * Separator across row 4, dividing the 11.x rows from the 16.2 rows.
	 */
	private IFLine line = null;
	private JLabel totalLabel = null;
	private JLabel deductible60Label = null;
	private JPanel totalPanel = null;

	/**
	 * This is the default constructor
	 */
	public AWeitere() {
		// The inherited panel must be set up before initialize calls setters on it and adds the
		// content.
		super();
		initialize();
	}

	/**
	 * This method initializes ahvField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvField() {
		// Lazy creation: the first call builds and caches the field, and later calls return the
		// cached instance. If a call in the try throws, logError discards the exception. A field
		// that is still null is rebuilt on the next call, while one that was assigned keeps
		// whatever settings were applied before the throw.
		if (ahvField == null) {
			try {
				ahvField = new IFIntegerField();
				ahvField.setName("AHV");
				// All four integer inputs on this page use update mode 3. A new input should match
				// unless it is meant to behave differently.
				ahvField.setUpdateMode(3);
				// Each of the four inputs carries its own model id, and the id starts with the
				// number shown in its row label (111 here for "11.1").
				ahvField.setModelId("F13_111AhvIv");
				// Every input uses 12 columns, which keeps column 5 a uniform width.
				ahvField.setColumns(12);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ahvField;
	}

	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		// The field is assigned on the next line before any child is added. That is why the
		// getDialogPanel() calls further down return this same panel instead of recursing.
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				// Constraints 1 to 8 are prepared here and used only in the adds further down. 1
				// to 3 place the inputs for rows 2, 1 and 3 in column 5; 4 to 7 place help buttons
				// 1, 2, 3 and 5 in column 0 at rows 2, 1, 3 and 5; 8 puts the title at column 5,
				// row 0.
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 5;
				gridBagConstraints1.gridy = 2;
				gridBagConstraints1.insets = new java.awt.Insets(0,4,2,0);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 5;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.insets = new java.awt.Insets(0,4,2,0);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				// Row 3 is as tall as the two-line annuityPanel. SOUTH puts the input level with
				// the second text line, while the help button (NORTH) and the 11.3 label
				// (NORTHWEST) stay at the top.
				gridBagConstraints3.gridx = 5;
				gridBagConstraints3.gridy = 3;
				gridBagConstraints3.anchor = java.awt.GridBagConstraints.SOUTH;
				gridBagConstraints3.insets = new java.awt.Insets(0,4,0,0);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.insets = new java.awt.Insets(0,0,2,4);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 1;
				gridBagConstraints5.insets = new java.awt.Insets(0,0,2,4);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 3;
				gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
				gridBagConstraints6.insets = new java.awt.Insets(0,0,0,4);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 5;
				gridBagConstraints7.insets = new java.awt.Insets(0,0,2,4);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 5;
				gridBagConstraints8.gridy = 0;
				gridBagConstraints8.insets = new java.awt.Insets(0,4,2,0);
				// gridBagConstraints9 is pointed at a fresh object after each add below. It walks
				// through the column 1 and column 2 cells of rows 1 to 3.
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.gridy = 1;
				// weightx 1 with horizontal fill lets column 2 absorb all extra width, which
				// pushes column 5 against the right edge.
				gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints9.weightx = 1.0;
				gridBagConstraints9.insets = new java.awt.Insets(0,0,2,4);
				getDialogPanel().add(getContributionPanel(), gridBagConstraints9);
				gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 2;
				gridBagConstraints9.insets = new java.awt.Insets(0,4,4,4);
				getDialogPanel().add(getRateLabel112(), gridBagConstraints9);
				gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 1;
				gridBagConstraints9.insets = new java.awt.Insets(0,4,4,4);
				getDialogPanel().add(getRateLabel111(), gridBagConstraints9);
				gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 1;
				gridBagConstraints9.gridy = 3;
				// NORTHWEST with a 1-pixel top inset matches the 1-pixel top inset of
				// previdenzaLabel, so "11.3" lines up with the first text line of annuityPanel.
				gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
				gridBagConstraints9.insets = new java.awt.Insets(1,4,0,4);
				getDialogPanel().add(getRateLabel113(), gridBagConstraints9);
				gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.gridy = 3;
				gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints9.weightx = 1.0;
				gridBagConstraints9.insets = new java.awt.Insets(0,0,0,4);
				getDialogPanel().add(getAnnuityPanel(), gridBagConstraints9);
				// This last value (column 5, row 6, EAST) is not added here. It is held until
				// pensionErhaltenAbzugField is added further down.
				gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 5;
				gridBagConstraints9.gridy = 6;
				gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints9.insets = new java.awt.Insets(0,4,2,0);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 5;
				gridBagConstraints10.insets = new java.awt.Insets(0,4,2,4);
				getDialogPanel().add(getRateLabel162(), gridBagConstraints10);
				// annuityLabel goes at column 2, row 5, left-aligned next to the "16.2" label; it
				// neither fills nor stretches.
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 2;
				gridBagConstraints11.gridy = 5;
				gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints11.weightx = 1.0;
				gridBagConstraints11.gridwidth = 1;
				gridBagConstraints11.insets = new java.awt.Insets(0,0,2,4);
				// rentPanel takes column 2, row 2 and stretches horizontally like
				// contributionPanel.
				GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
				gridBagConstraints17.gridx = 2;
				gridBagConstraints17.gridy = 2;
				gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints17.weightx = 1.0;
				gridBagConstraints17.insets = new java.awt.Insets(0,0,2,4);
				dialogPanel.add(getAnnuityLabel(), gridBagConstraints11);
				getDialogPanel().add(getRentPanel(), gridBagConstraints17);
				// Starting at column 1, gridwidth 5 spans columns 1 through 5, so the separator
				// runs from the number labels to the inputs. It leaves out the help-button column
				// and adds 8 pixels above and below.
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 1;
				gridBagConstraints12.gridy = 4;
				gridBagConstraints12.gridwidth = 5;
				gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints12.insets = new java.awt.Insets(8,4,8,0);
				// totalPanel takes column 2, row 6, anchored EAST so its group ends next to the
				// column 5 input in the same row.
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 2;
				gridBagConstraints13.gridy = 6;
				gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints13.insets = new java.awt.Insets(0,0,0,4);

				// Every add below carries an explicit gridx and gridy, so the order of these adds
				// does not change where components appear.
				dialogPanel.add(getNbuField(), gridBagConstraints1);
				dialogPanel.add(getAhvField(), gridBagConstraints2);
				dialogPanel.add(getPensionField(), gridBagConstraints3);

				dialogPanel.add(getHelpButton1(), gridBagConstraints4);
				dialogPanel.add(getHelpButton2(), gridBagConstraints5);
				dialogPanel.add(getHelpButton3(), gridBagConstraints6);

				dialogPanel.add(getHelpButton5(), gridBagConstraints7);

				dialogPanel.add(getTitleLabel(), gridBagConstraints8);
				// This component receives the column 5, row 6 cell from the final reassignment of
				// gridBagConstraints9.
				dialogPanel.add(getPensionErhaltenAbzugField(), gridBagConstraints9);
				dialogPanel.add(getLine(), gridBagConstraints12);
				getDialogPanel().add(getTotalPanel(), gridBagConstraints13);
			} catch (java.lang.Throwable e) {
				// A throw anywhere in this block skips the remaining adds. The empty logError then
				// lets the partly filled panel be returned as if complete.
				logError(e);
			}
		}
		return dialogPanel;
	}

	/**
	 * This method initializes helpButton1	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton1() {
		// Placed at column 0, row 2, the row of the "11.2" label and nbuField. The manual key is
		// the only setting that differs between the four help buttons.
		if (helpButton1 == null) {
			try {
				helpButton1 = new FormsManualButton();
				helpButton1.setName("HelpButton1");
				// All four help buttons set an empty tooltip in the same way.
				helpButton1.setToolTipText("");
				helpButton1.setManualKey("contributi_ainp");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton1;
	}

	/**
	 * This method initializes helpButton2	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton2() {
		// Placed at column 0, row 1, the row of the "11.1" label and ahvField.
		if (helpButton2 == null) {
			try {
				helpButton2 = new FormsManualButton();
				helpButton2.setName("HelpButton2");
				helpButton2.setToolTipText("");
				helpButton2.setManualKey("contributi_avs");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton2;
	}

	/**
	 * This method initializes helpButton3	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton3() {
		// Placed at column 0, row 3, anchored NORTH so it aligns with the top of the two-line row.
		if (helpButton3 == null) {
			try {
				helpButton3 = new FormsManualButton();
				helpButton3.setName("HelpButton3");
				helpButton3.setToolTipText("");
				helpButton3.setManualKey("contributi_previdenza_p");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton3;
	}

	/**
	 * This method initializes helpButton5	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton5() {
		// Placed at column 0, row 5, the row of the "16.2" label and annuityLabel.
		if (helpButton5 == null) {
			try {
				helpButton5 = new FormsManualButton();
				helpButton5.setName("HelpButton5");
				helpButton5.setToolTipText("");
				helpButton5.setManualKey("contributi_60");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton5;
	}

	/**
	 * This method initializes IFLine
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine() {
		// The separator is built with only a name; its size comes from the horizontal fill of its
		// cell.
		if (line == null) {
			try {
				line = new IFLine();
				line.setName("IFLine");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return line;
	}

	/**
	 * This method initializes infoButton1	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton1() {
		// Sits at the right end of contributionPanel. Title and info text are identical in
		// infoButton1, infoButton2 and infoButton21, so wording changes must be made in all three.
		if (infoButton1 == null) {
			try {
				infoButton1 = new IFInfoButton();
				infoButton1.setName("InfoButton1");
				infoButton1.setToolTipText("Informazioni dettagliate...");
				infoButton1.setTitle("Deduzione ammessa - Contributi di legge");
				infoButton1.setInfo("I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d\'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d\'imposta) devono essere indicati al netto di queste deduzioni.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButton1;
	}

	/**
	 * This method initializes infoButton2	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton2() {
		// Sits in annuityPanel, spanning both label lines at the bottom right.
		if (infoButton2 == null) {
			try {
				infoButton2 = new IFInfoButton();
				infoButton2.setName("InfoButton2");
				infoButton2.setToolTipText("Informazioni dettagliate...");
				infoButton2.setTitle("Deduzione ammessa - Contributi di legge");
				infoButton2.setInfo("I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d\'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d\'imposta) devono essere indicati al netto di queste deduzioni.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButton2;
	}

	/**
	 * This method initializes infoButton21	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton21() {
		// Sits at the right end of rentPanel.
		if (infoButton21 == null) {
			try {
				infoButton21 = new IFInfoButton();
				infoButton21.setName("InfoButton21");
				infoButton21.setToolTipText("Informazioni dettagliate...");
				infoButton21.setTitle("Deduzione ammessa - Contributi di legge");
				infoButton21.setInfo("I contributi di legge possono essere dedotti unicamente dai redditi da attività lucrativa indipendente (se non già dedotti alla cifra 2 della dichiarazione d\'imposta). I redditi da attività dipendente (cifra 1 della dichiarazione d\'imposta) devono essere indicati al netto di queste deduzioni.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButton21;
	}

	/**
	 * This method initializes rateLabel162	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRateLabel162() {
		// Number label for row 5, in column 1.
		if (rateLabel162 == null) {
			try {
				rateLabel162 = new JLabel();
				rateLabel162.setName("JLabel");
				rateLabel162.setText("16.2");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rateLabel162;
	}

	/**
	 * This method initializes previdenzaLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrevidenzaLabel() {
		// First of the two text lines stacked in annuityPanel. riscattiLabel is the second.
		if (previdenzaLabel == null) {
			try {
				previdenzaLabel = new JLabel();
				previdenzaLabel.setName("JLabel1");
				previdenzaLabel.setText("Previdenza professionale (2. Pilastro), compresi");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return previdenzaLabel;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		// Leftmost cell of totalPanel, before pensionErhaltenField.
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel10");
				totalLabel.setText("Totale Fr.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * This method initializes deductible60Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDeductible60Label() {
		// Rightmost cell of totalPanel, after pensionErhaltenField.
		if (deductible60Label == null) {
			try {
				deductible60Label = new JLabel();
				deductible60Label.setName("JLabel11");
				deductible60Label.setText("Deducibile 60%");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return deductible60Label;
	}

	/**
	 * This method initializes riscattiLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRiscattiLabel() {
		if (riscattiLabel == null) {
			try {
				riscattiLabel = new JLabel();
				riscattiLabel.setName("JLabel2");
				riscattiLabel.setText("riscatti di anni di assicurazione");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return riscattiLabel;
	}

	/**
	 * This method initializes rateLabel112	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRateLabel112() {
		// Number label for row 2, in column 1.
		if (rateLabel112 == null) {
			try {
				rateLabel112 = new JLabel();
				rateLabel112.setName("JLabel3");
				rateLabel112.setText("11.2");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rateLabel112;
	}

	/**
	 * This method initializes rateLabel111	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRateLabel111() {
		// Number label for row 1, in column 1.
		if (rateLabel111 == null) {
			try {
				rateLabel111 = new JLabel();
				rateLabel111.setName("JLabel4");
				rateLabel111.setText("11.1");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rateLabel111;
	}

	/**
	 * This method initializes rateLabel113	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRateLabel113() {
		// Number label for row 3, in column 1, anchored to the top of that row.
		if (rateLabel113 == null) {
			try {
				rateLabel113 = new JLabel();
				rateLabel113.setName("JLabel5");
				rateLabel113.setText("11.3");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rateLabel113;
	}

	/**
	 * This method initializes annuityLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAnnuityLabel() {
		// Text for row 5. It sits directly in the root grid rather than inside a sub-panel.
		if (annuityLabel == null) {
			try {
				annuityLabel = new JLabel();
				annuityLabel.setName("JLabel7");
				annuityLabel.setText("Deduzioni sulle rendite vitalizie ricevute (contribuente e moglie/ partner registrato)");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return annuityLabel;
	}

	/**
	 * This method initializes annuityPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAnnuityPanel() {
		// Uses the same assign-first pattern as getDialogPanel. The info button is in column 1
		// with gridheight 2 and weightx 1, so it sits at the bottom right of the two text lines in
		// column 0.
		if (annuityPanel == null) {
			try {
				annuityPanel = new JPanel();
				annuityPanel.setName("JPanel");
				annuityPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 1;
				gridBagConstraints14.gridy = 0;
				gridBagConstraints14.gridheight = 2;
				gridBagConstraints14.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				gridBagConstraints14.weightx = 1.0;
				getAnnuityPanel().add(getInfoButton2(), gridBagConstraints14);
				gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 0;
				gridBagConstraints14.gridy = 0;
				gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints14.insets = new java.awt.Insets(1,0,0,8);
				getAnnuityPanel().add(getPrevidenzaLabel(), gridBagConstraints14);
				gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 0;
				gridBagConstraints14.gridy = 1;
				gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints14.insets = new java.awt.Insets(0,0,0,8);
				getAnnuityPanel().add(getRiscattiLabel(), gridBagConstraints14);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return annuityPanel;
	}

	/**
	 * This method initializes contributionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContributionPanel() {
		// avsLabel sits at the left. weightx 1 on the info button's cell takes the extra width,
		// and its EAST anchor pushes the button to the right end.
		if (contributionPanel == null) {
			try {
				contributionPanel = new JPanel();
				contributionPanel.setName("JPanel1");
				contributionPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 0;
				gridBagConstraints13.gridy = 0;
				gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints13.insets = new java.awt.Insets(0,0,0,4);
				getContributionPanel().add(getAvsLabel(), gridBagConstraints13);
				gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 1;
				gridBagConstraints13.gridy = 0;
				gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints13.weightx = 1.0;
				gridBagConstraints13.insets = new java.awt.Insets(0,4,0,0);
				getContributionPanel().add(getInfoButton1(), gridBagConstraints13);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return contributionPanel;
	}

	/**
	 * This method initializes rentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRentPanel() {
		// The cells start at column 1, row 1. GridBagLayout gives the empty row 0 and column 0 no
		// size, so the label still starts at the panel's top left. The info button's weightx and
		// EAST anchor push it right.
		if (rentPanel == null) {
			try {
				rentPanel = new JPanel();
				rentPanel.setName("JPanel2");
				rentPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 1;
				gridBagConstraints15.gridy = 1;
				gridBagConstraints15.insets = new java.awt.Insets(0,0,0,8);
				getRentPanel().add(getInsuranceLabel(), gridBagConstraints15);
				gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 2;
				gridBagConstraints15.gridy = 1;
				gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints15.weightx = 1.0;
				getRentPanel().add(getInfoButton21(), gridBagConstraints15);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rentPanel;
	}

	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel() {
		// The label's cell takes all extra width through weightx 1. Its EAST anchor and the EAST
		// anchors of the other two cells pack the group to the right. A 12-pixel right inset
		// separates the input from "Deducibile 60%".
		if (totalPanel == null) {
			try {
				totalPanel = new JPanel();
				totalPanel.setName("JPanel3");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 0;
				gridBagConstraints16.gridy = 0;
				gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints16.weightx = 1.0;
				gridBagConstraints16.insets = new java.awt.Insets(0,0,0,4);
				getTotalPanel().add(getTotalLabel(), gridBagConstraints16);
				gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 1;
				gridBagConstraints16.gridy = 0;
				gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
				gridBagConstraints16.insets = new java.awt.Insets(0,4,0,12);
				getTotalPanel().add(getPensionErhaltenField(), gridBagConstraints16);
				gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 2;
				gridBagConstraints16.gridy = 0;
				gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
				getTotalPanel().add(getDeductible60Label(), gridBagConstraints16);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalPanel;
	}

	/**
	 * This method initializes insuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInsuranceLabel() {
		// Text shown in rentPanel for row 2.
		if (insuranceLabel == null) {
			try {
				insuranceLabel = new JLabel();
				insuranceLabel.setName("LabelText1");
				insuranceLabel.setText("Assicurazione obbligatoria infortuni non professionali");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return insuranceLabel;
	}

	/**
	 * This method initializes avsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAvsLabel() {
		// Text shown in contributionPanel for row 1.
		if (avsLabel == null) {
			try {
				avsLabel = new JLabel();
				avsLabel.setName("LabelText2");
				avsLabel.setText("AVS/AI/IPG/AD");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return avsLabel;
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTitleLabel() {
		// Heading in column 5, row 0, above the column of inputs.
		if (titleLabel == null) {
			try {
				titleLabel = new JLabel();
				titleLabel.setName("LabelTitle");
				titleLabel.setText("Deduzioni  2012");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return titleLabel;
	}

	/**
	 * This method initializes nbuField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNbuField() {
		// Input in column 5, row 2, beside the "11.2" label. Its model id carries 112.
		if (nbuField == null) {
			try {
				nbuField = new IFIntegerField();
				nbuField.setName("NBU");
				nbuField.setUpdateMode(3);
				nbuField.setModelId("F13_112Nbu");
				nbuField.setColumns(12);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return nbuField;
	}

	/**
	 * This method initializes pensionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionField() {
		// Its model id carries 113, matching the "11.3" row it sits in.
		if (pensionField == null) {
			try {
				pensionField = new IFIntegerField();
				pensionField.setName("Pension");
				pensionField.setUpdateMode(3);
				pensionField.setModelId("F13_113Pensionskasse");
				pensionField.setColumns(12);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return pensionField;
	}

	/**
	 * This method initializes pensionErhaltenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionErhaltenField() {
		// Built only through getTotalPanel, so it appears inside totalPanel rather than in column
		// 5.
		if (pensionErhaltenField == null) {
			try {
				pensionErhaltenField = new IFIntegerField();
				pensionErhaltenField.setName("PensionErhalten");
				pensionErhaltenField.setUpdateMode(3);
				pensionErhaltenField.setModelId("F13_162RenteVoll");
				pensionErhaltenField.setColumns(12);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return pensionErhaltenField;
	}

	/**
	 * This method initializes pensionErhaltenAbzugField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionErhaltenAbzugField() {
		// Model id F13_162Rente. Its cell, column 5 of row 6, comes from the reused
		// gridBagConstraints9.
		if (pensionErhaltenAbzugField == null) {
			try {
				pensionErhaltenAbzugField = new IFIntegerField();
				pensionErhaltenAbzugField.setName("PensionErhaltenAbzug");
				pensionErhaltenAbzugField.setUpdateMode(3);
				pensionErhaltenAbzugField.setModelId("F13_162Rente");
				pensionErhaltenAbzugField.setColumns(12);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return pensionErhaltenAbzugField;
	}

	/**
	 * Errors while building the components are ignored.
	 */
	@Override
	protected void logError(Throwable e) {
	}



	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		try {
			// Page texts and the component name are set before the content is built.
			setFooterText("NotaDeduzioniLegge");
			setHelpText("Note");
			setName("WeitereAbzuege");
			setTitle("Deduzioni - Contributi di legge e rendite vitalizie");
			// This single call builds the whole component tree through getDialogPanel and adds it
			// with the BorderLayout.CENTER constraint.
			this.add(getDialogPanel(), java.awt.BorderLayout.CENTER);
		} catch (java.lang.Throwable e) {
			// Any failure here is discarded by the empty logError, leaving the page without its
			// content.
			logError(e);
		}
	}

}
