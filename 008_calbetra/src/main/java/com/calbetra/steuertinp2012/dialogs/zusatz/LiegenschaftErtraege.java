/*
 * Builds a modal wizard step where the user records a property's income: the owner's own rental
 * value, a table of tenants and their rents, and a total, under a read-only header with the
 * property's number, municipality and land register number. Each component is created once by its
 * getter, which sets its name, model id and update mode and adds its children. Because
 * initialize() installs getDialogPanel() as the content pane, the constructor builds the whole
 * tree. beforeBinding() then adds the table columns and packs the window. Back and next commands
 * commit the input, open the neighbouring step on the same model and shadow index, and dispose
 * this one.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.model.ModelUtils;
import com.calbetra.steuertinp2012.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Every component field below starts as null and is filled the first time its getter runs; the
 * getters test for null, so the field doubles as the cache and assigning it elsewhere would bypass
 * or duplicate that component.
 */
public class LiegenschaftErtraege extends IFDialog {
	private static final long serialVersionUID = -2433745353830816734L;
	private com.calbetra.swing.IFIntegerField fieldNr = null;
	private JPanel dialogPanel = null;
	private JLabel labelComune = null;
	private JLabel labelGrundstk = null;
	private JLabel labelNr = null;
	private JPanel panelObersteZeile = null;
	private SmallWizardNavigationPanel navigationPanel = null;
	private IFInfoButton infoButton1 = null;
	private IFInfoButton infoButton2 = null;
	private EditorButtons editorButtons = null;
	private JLabel hintLabel = null;
	private JPanel panel1 = null;
	private JPanel panel11 = null;
	private JPanel panel2 = null;
	private IFTable table = null;
	private com.calbetra.swing.IFTextField fieldComune = null;
	private com.calbetra.swing.IFTextField fieldNoRegistro = null;
	private com.calbetra.swing.IFIntegerField fieldTotale = null;
	private com.calbetra.swing.IFIntegerField fieldValoreLocativo = null;
	private JScrollPane scroller = null;
	private JLabel labelValoreLocativo = null;
	private com.calbetra.swing.IFTitledLine titledLineRedditi = null;
	private JLabel totalLabel = null;
	private JLabel noteLabelPrimary = null;
	private JLabel noteLabelSecondary = null;
	/**
	 * Unlike the other components, this button is built without a try/handleError block, so an
	 * exception while creating it reaches the caller's catch instead.
	 */
	private IFInfoButton valoreInfoButton = null;

	/**
	 * This is the default constructor
	 */
	public LiegenschaftErtraege() {
		super();
		// Builds the complete component tree at once, because initialize() calls getDialogPanel(),
		// and that getter calls every other getter.
		initialize();
	}

	/**
	 * This is the constructor specifying the window's owner.
	 * @param owner The window's owner.
	 */
	public LiegenschaftErtraege(Frame owner) {
		super(owner);
		// Same initialization as the default constructor; the owner frame is handed to the
		// superclass first, so the dialog is attached to it before any component exists.
		initialize();
	}

	/**
	 * This method initializes scroller
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getAffittiScroller() {
		if (scroller == null) {
			try {
				scroller = new JScrollPane();
				scroller.setName("AffittiScroller");
				// With the bar always present, the viewport keeps one width whether or not the
				// rows overflow it.
				scroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// The recursive getter call returns at once, since scroller was assigned above.
				// getAffittiTable() hands back the cached table, so the editor buttons and this
				// viewport work on the same instance.
				getAffittiScroller().setViewportView(getAffittiTable());
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
			
		}
		return scroller;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getAffittiTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("AffittiTable");
				table.setBounds(0, 0, 630, 133);
				table.setModelId("F71.._TAB");
				// Mode 3 is used by every bound field in this dialog; keep it the same when adding
				// fields that should behave like these.
				table.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return table;
	}

	/**
	 * This method initializes fieldComune
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getFieldComune() {
		if (fieldComune == null) {
			try {
				fieldComune = new com.calbetra.swing.IFTextField();
				fieldComune.setName("FieldComune");
				fieldComune.setOpaque(false);
				fieldComune.setColumns(20);
				// These header fields are both non-editable and disabled. A black disabled text
				// colour keeps their values readable instead of the greyed look Swing gives
				// disabled text by default.
				fieldComune.setDisabledTextColor(Color.black);
				fieldComune.setEditable(false);
				fieldComune.setModelId("F71.._1Comune");
				fieldComune.setUpdateMode(3);
				fieldComune.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return fieldComune;
	}

	/**
	 * This method initializes fieldNoRegistro
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getFieldNoRegistro() {
		if (fieldNoRegistro == null) {
			try {
				fieldNoRegistro = new com.calbetra.swing.IFTextField();
				fieldNoRegistro.setName("FieldNoRegistro");
				fieldNoRegistro.setOpaque(false);
				fieldNoRegistro.setColumns(15);
				fieldNoRegistro.setDisabledTextColor(Color.black);
				fieldNoRegistro.setEditable(false);
				fieldNoRegistro.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				fieldNoRegistro.setModelId("F71.._1NoRegistro");
				fieldNoRegistro.setUpdateMode(3);
				fieldNoRegistro.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return fieldNoRegistro;
	}

	/**
	 * This method initializes fieldNr
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldNr() {
		if (fieldNr == null) {
			try {
				fieldNr = new com.calbetra.swing.IFIntegerField();
				fieldNr.setName("FieldNr");
				fieldNr.setOpaque(false);
				fieldNr.setColumns(3);
				fieldNr.setDisabledTextColor(Color.black);
				fieldNr.setEditable(false);
				fieldNr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				fieldNr.setModelId("F71.._INDEX");
				fieldNr.setUpdateMode(3);
				fieldNr.setEnabled(false);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return fieldNr;
	}

	/**
	 * This method initializes fieldTotale
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldTotale() {
		if (fieldTotale == null) {
			try {
				fieldTotale = new com.calbetra.swing.IFIntegerField();
				fieldTotale.setName("FieldTotale");
				// The total is not editable but stays enabled, unlike the header fields, so it
				// keeps the normal field look; its value comes only from its model key.
				fieldTotale.setEditable(false);
				fieldTotale.setModelId("F71.._3Tot");
				fieldTotale.setUpdateMode(3);
				fieldTotale.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return fieldTotale;
	}

	/**
	 * This method initializes fieldValoreLocativo
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldValoreLocativo() {
		if (fieldValoreLocativo == null) {
			try {
				fieldValoreLocativo = new com.calbetra.swing.IFIntegerField();
				fieldValoreLocativo.setName("FieldValoreLocativo");
				// The one editable single field in the dialog besides the table; the hint label
				// under its caption asks for 0 when there is no rental value.
				fieldValoreLocativo.setModelId("F71.._3ValoreLocativo");
				fieldValoreLocativo.setUpdateMode(3);
				fieldValoreLocativo.setColumns(10);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return fieldValoreLocativo;
	}

	/**
	 * This method initializes infoButton1
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getFormsInfoButton1() {
		if (infoButton1 == null) {
			try {
				infoButton1 = new com.calbetra.swing.IFInfoButton();
				infoButton1.setName("FormsInfoButton1");
				infoButton1.setToolTipText("Redditi");
				infoButton1.setTitle("Immobili - Redditi");
				infoButton1.setInfo("Indicare anche le partecipazioni di terzi (sussidi, indennità assicurative, ecc.), come pure il reddito di appartamenti, uffici, negozi, magazzini, depositi, autorimesse, ecc. Indicare inoltre il valore locativo dell'appartamento e dei locali commerciali eventualmente occupati dal proprietario e segnalare quelli eventualmente sfitti.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return infoButton1;
	}

	/**
	 * This method initializes infoButton2
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private com.calbetra.swing.IFInfoButton getFormsInfoButton2() {
		if (infoButton2 == null) {
			try {
				infoButton2 = new com.calbetra.swing.IFInfoButton();
				infoButton2.setName("FormsInfoButton2");
				infoButton2.setToolTipText("Introiti / pigioni");
				infoButton2.setTitle("Immobili - Affitti");
				infoButton2.setInfo("Sono da includere nella pigione tutti i versamenti dei locatari per spese accessorie che eccedono le spese effettive. Se le spese accessorie sono conglobate secondo contratto nella pigione e se il contribuente chiede la deduzione globale delle spese (15%/25%), le spese accessorie effettive devono essere precedentemente dedotte dal totale della pigioni. La pigione del portinaio o del gerente deve essere indicata nell'importo totale prima della deduzione accordata come retribuzione del lavoro.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return infoButton2;
	}

	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("IFDialogPanel");
				dialogPanel.setLayout(new GridBagLayout());
				
				
				// The panel is a GridBagLayout of six columns, filled row by row. Row 0 holds the
				// header panel, row 1 the first info button and the income title line, row 2 the
				// rental value panel, row 3 the second info button with the table editor buttons
				// on the right, row 4 the table, row 5 the total and row 6 the navigation panel.
				// The constraints are declared out of step with the add() calls, so match each add
				// to its constraints object by name, not by position.
				java.awt.GridBagConstraints constraintsPanel2 = new java.awt.GridBagConstraints();
				constraintsPanel2.gridx = 0; 
				constraintsPanel2.gridy = 2; 
				constraintsPanel2.gridwidth = 6; 
				constraintsPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsPanel2.weightx = 1.0D; 
				constraintsPanel2.insets = new Insets(0, 12, 4, 12);
				
				java.awt.GridBagConstraints constraintsPanel = new java.awt.GridBagConstraints();
				constraintsPanel.gridx = 5; 
				constraintsPanel.gridy = 0; 
				constraintsPanel.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsPanel.weightx = 1.0D; 
				constraintsPanel.insets = new Insets(12, 12, 4, 12);
				dialogPanel.add(getPanel1(), constraintsPanel2);
				// The recursive getDialogPanel() call returns the field just assigned. The panel
				// added here is created empty by getPanelObersteZeile().
				getDialogPanel().add(getPanelObersteZeile(), constraintsPanel);
				
				java.awt.GridBagConstraints constraintsIFTitledLineRedditi = new java.awt.GridBagConstraints();
				constraintsIFTitledLineRedditi.gridx = 5; 
				constraintsIFTitledLineRedditi.gridy = 1; 
				constraintsIFTitledLineRedditi.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsIFTitledLineRedditi.insets = new Insets(0, 0, 4, 12);
				
				java.awt.GridBagConstraints constraintsFormsInfoButton1 = new java.awt.GridBagConstraints();
				constraintsFormsInfoButton1.gridx = 0; 
				constraintsFormsInfoButton1.gridy = 1; 
				constraintsFormsInfoButton1.insets = new Insets(0, 12, 4, 4);
				dialogPanel.add(getTitledLineRedditi(), constraintsIFTitledLineRedditi);
				
				java.awt.GridBagConstraints constraintsTitelErtraege = new java.awt.GridBagConstraints();
				constraintsTitelErtraege.gridx = 0; 
				constraintsTitelErtraege.gridy = 0; 
				constraintsTitelErtraege.gridwidth = 6; 
				constraintsTitelErtraege.fill = java.awt.GridBagConstraints.BOTH; 
				constraintsTitelErtraege.weightx = 1.0D; 
				constraintsTitelErtraege.insets = new Insets(12, 12, 4, 12);
				// The info button sits in column 0, left of the title line in column 5, and has no
				// fill, so it keeps its preferred size.
				dialogPanel.add(getFormsInfoButton1(), constraintsFormsInfoButton1);
				getDialogPanel().add(getPanel2(), constraintsTitelErtraege);
				
				java.awt.GridBagConstraints constraintsFormsInfoButton2 = new java.awt.GridBagConstraints();
				constraintsFormsInfoButton2.gridx = 0; 
				constraintsFormsInfoButton2.gridy = 3; 
				constraintsFormsInfoButton2.insets = new Insets(0, 12, 4, 8); 
				
				java.awt.GridBagConstraints constraintsTitelDelleSpese = new java.awt.GridBagConstraints();
				constraintsTitelDelleSpese.gridx = 0; 
				constraintsTitelDelleSpese.gridy = 5; 
				constraintsTitelDelleSpese.gridwidth = 6; 
				constraintsTitelDelleSpese.fill = java.awt.GridBagConstraints.BOTH; 
				constraintsTitelDelleSpese.weightx = 1.0D; 
				constraintsTitelDelleSpese.insets = new Insets(0, 12, 0, 12);
				dialogPanel.add(getFormsInfoButton2(), constraintsFormsInfoButton2);
				
				java.awt.GridBagConstraints constraintsTableEditorButtons = new java.awt.GridBagConstraints();
				constraintsTableEditorButtons.gridx = 5; 
				constraintsTableEditorButtons.gridy = 3; 
				// Anchored east, so the editor buttons sit at the right edge of row 3, opposite
				// the second info button in column 0.
				constraintsTableEditorButtons.anchor = GridBagConstraints.EAST; 
				constraintsTableEditorButtons.insets = new Insets(0, 0, 4, 12);

	
				java.awt.GridBagConstraints constraintsAffittiScroller = new java.awt.GridBagConstraints();
				constraintsAffittiScroller.gridx = 0; 
				constraintsAffittiScroller.gridy = 4; 
				constraintsAffittiScroller.gridwidth = 6; 
				constraintsAffittiScroller.fill = java.awt.GridBagConstraints.BOTH; 
				constraintsAffittiScroller.weightx = 1.0D; 
				// Only the table row has a vertical weight, so when the dialog is made taller all
				// the extra height goes to the table. The other rows keep their preferred heights.
				constraintsAffittiScroller.weighty = 1.0D; 
				constraintsAffittiScroller.insets = new Insets(0, 12, 4, 12);
				
				java.awt.GridBagConstraints constraintsNavigationPanel = new java.awt.GridBagConstraints();
				constraintsNavigationPanel.gridx = 0; 
				constraintsNavigationPanel.gridy = 6; 
				constraintsNavigationPanel.gridwidth = 6; 
				constraintsNavigationPanel.fill = java.awt.GridBagConstraints.BOTH; 
				constraintsNavigationPanel.weightx = 1.0D; 
				constraintsNavigationPanel.insets = new Insets(12, 12, 12, 12);
				dialogPanel.add(getPanel11(), constraintsTitelDelleSpese);
				// If the table does not exist yet, getTableEditorButtons() creates it through
				// getAffittiTable(). The scroller added next therefore wraps that same table.
				dialogPanel.add(getTableEditorButtons(), constraintsTableEditorButtons);
				dialogPanel.add(getAffittiScroller(), constraintsAffittiScroller);
				dialogPanel.add(getNavigationPanel(), constraintsNavigationPanel);

			} catch (java.lang.Throwable e) {
				// Any failure lands in handleError(), which drops it, so the method may return a
				// panel that is only partly filled.
				handleError(e);
			}
		}
		return dialogPanel;
	}

	/**
	 * This method initializes editorButtons
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableEditorButtons() {
		if (editorButtons == null) {
			try {
				editorButtons = new EditorButtons();
				editorButtons.setName("IFTableEditorButtons");
				// The buttons are bound to the shared table instance from getAffittiTable(), the
				// same one shown in the scroller.
				editorButtons.setTable(getAffittiTable());
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return editorButtons;
	}

	/**
	 * This method initializes hintLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHintLabel() {
		if (hintLabel == null) {
			try {
				hintLabel = new JLabel();
				hintLabel.setName("JLabel");
				// The text tells the user to enter 0 when there is no rental value, rather than
				// leaving the field empty.
				hintLabel.setText("(se non esiste valore locativo inserire 0)");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return hintLabel;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel11");
				totalLabel.setText("Totale redditi");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * This method initializes panel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			try {
				// The note labels are created here directly, not through getters, so they exist
				// only once this method has run.
				java.awt.GridBagConstraints gridBagConstraints;
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.insets = new Insets(0, 0, 0, 4);
				gridBagConstraints.gridy = 0;
				noteLabelSecondary = new JLabel();
				noteLabelPrimary = new JLabel();
				java.awt.GridBagConstraints gridBagConstraints1;
				java.awt.GridBagConstraints gridBagConstraints2;
				gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints1 = new GridBagConstraints();
				panel1 = new JPanel();
				panel1.setName("JPanel1");
				panel1.setLayout(new GridBagLayout());
				// Layout of this panel: column 0 stacks the caption, the hint and the two note
				// lines in rows 0 to 3. Column 1 holds the value info button in row 0. Column 2
				// holds the rental value field, spanning rows 0 and 1.
				java.awt.GridBagConstraints constraintsFieldValoreLocativo = new java.awt.GridBagConstraints();
				constraintsFieldValoreLocativo.gridx = 2; 
				constraintsFieldValoreLocativo.gridy = 0; 
				constraintsFieldValoreLocativo.gridheight = 2;
				// Anchored north-east with a right inset of 18. The total field in getPanel11()
				// uses the same inset and an east anchor, and both panels span the full width with
				// 12-pixel side insets, so the two amounts end at the same x position.
				constraintsFieldValoreLocativo.anchor = java.awt.GridBagConstraints.NORTHEAST; 
				constraintsFieldValoreLocativo.weightx = 1.0D; 
				constraintsFieldValoreLocativo.insets = new Insets(0, 0, 0, 18);
				
				java.awt.GridBagConstraints constraintsLabelValoreLocativo = new java.awt.GridBagConstraints();
				constraintsLabelValoreLocativo.gridx = 0; 
				constraintsLabelValoreLocativo.gridy = 0; 
				constraintsLabelValoreLocativo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabelValoreLocativo.insets = new java.awt.Insets(0, 0, 0, 8); 
				java.awt.GridBagConstraints constraintsHintLabel = new java.awt.GridBagConstraints();
				constraintsHintLabel.gridx = 0; 
				constraintsHintLabel.gridy = 1; 
				constraintsHintLabel.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsHintLabel.weightx = 1.0D; 
				constraintsHintLabel.insets = new Insets(0, 0, 0, 8); 
			
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 2;
				gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// One sentence is split over two labels in rows 2 and 3. The second part starts
				// with a space so the wrapped text reads as a continuation.
				noteLabelPrimary.setText("Per le case o gli appartamenti di vacanza non abitabili tutto l'anno ridurre");
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 3;
				gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				noteLabelSecondary.setText(" manualmente il valore locativo in proporzione al periodo di abitabilità.");
				panel1.add(getFieldValoreLocativo(), constraintsFieldValoreLocativo);
				panel1.add(getLabelValoreLocativo(), constraintsLabelValoreLocativo);
				panel1.add(getHintLabel(), constraintsHintLabel);
				panel1.add(noteLabelPrimary, gridBagConstraints1);
				panel1.add(noteLabelSecondary, gridBagConstraints2);
				// The unnamed constraints place the value info button in column 1 of row 0,
				// between the caption and the field.
				panel1.add(getInfoButtonValore(), gridBagConstraints);

				
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return panel1;
	}

	/**
	 * This method initializes panel11	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel11() {
		if (panel11 == null) {
			try {
				panel11 = new JPanel();
				panel11.setName("JPanel11");
				panel11.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsFieldTotale = new java.awt.GridBagConstraints();
				constraintsFieldTotale.gridx = 1; 
				constraintsFieldTotale.gridy = 0; 
				// With weightx 1 and an east anchor, the field takes the spare width of its column
				// and sits at its right edge, leaving the label on the left at its preferred
				// width.
				constraintsFieldTotale.anchor = java.awt.GridBagConstraints.EAST; 
				constraintsFieldTotale.weightx = 1.0D; 
				constraintsFieldTotale.insets = new Insets(0, 0, 0, 18);
				
				java.awt.GridBagConstraints constraintsTotalLabel = new java.awt.GridBagConstraints();
				constraintsTotalLabel.gridx = 0; 
				constraintsTotalLabel.gridy = 0; 
				constraintsTotalLabel.insets = new java.awt.Insets(0, 0, 0, 8); 

				panel11.add(getFieldTotale(), constraintsFieldTotale);
				panel11.add(getTotalLabel(), constraintsTotalLabel);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return panel11;
	}

	/**
	 * This method initializes panel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel2() {
		if (panel2 == null) {
			try {
				panel2 = new JPanel();
				panel2.setName("JPanel2");
				panel2.setLayout(new GridBagLayout());
				
				// Three label and field pairs sit side by side in columns 0 to 5. Each field has
				// weightx 1, so the three fields share any extra width equally while the labels
				// keep their preferred widths.
				java.awt.GridBagConstraints constraintsLabelNr = new java.awt.GridBagConstraints();
				constraintsLabelNr.gridx = 0; 
				constraintsLabelNr.gridy = 0; 
				constraintsLabelNr.insets = new Insets(0, 0, 0, 4); 
				
				java.awt.GridBagConstraints constraintsFieldNr = new java.awt.GridBagConstraints();
				constraintsFieldNr.gridx = 1; 
				constraintsFieldNr.gridy = 0; 
				constraintsFieldNr.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsFieldNr.weightx = 1.0D; 
				constraintsFieldNr.insets = new Insets(0, 0, 0, 8); 
				
				java.awt.GridBagConstraints constraintsLabelGemeinde = new java.awt.GridBagConstraints();
				constraintsLabelGemeinde.gridx = 2; 
				constraintsLabelGemeinde.gridy = 0; 
				constraintsLabelGemeinde.insets = new Insets(0, 0, 0, 4); 
				
				java.awt.GridBagConstraints constraintsFieldGemeinde = new java.awt.GridBagConstraints();
				constraintsFieldGemeinde.gridx = 3; 
				constraintsFieldGemeinde.gridy = 0; 
				constraintsFieldGemeinde.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsFieldGemeinde.weightx = 1.0D; 
				constraintsFieldGemeinde.insets = new Insets(0, 0, 0, 8); 
				
				java.awt.GridBagConstraints constraintsLabelGrundstkNummer = new java.awt.GridBagConstraints();
				constraintsLabelGrundstkNummer.gridx = 4; 
				constraintsLabelGrundstkNummer.gridy = 0; 
				constraintsLabelGrundstkNummer.insets = new Insets(0, 0, 0, 4); 
				
				java.awt.GridBagConstraints constraintsFieldGrundstkNummer = new java.awt.GridBagConstraints();
				constraintsFieldGrundstkNummer.gridx = 5; 
				constraintsFieldGrundstkNummer.gridy = 0; 
				constraintsFieldGrundstkNummer.fill = java.awt.GridBagConstraints.HORIZONTAL; 
				constraintsFieldGrundstkNummer.weightx = 1.0D; 
				// The last field has no right inset, because the panel itself already gets a
				// 12-pixel inset from getDialogPanel().
				constraintsFieldGrundstkNummer.insets = new Insets(0, 0, 0, 0);
				panel2.add(getLabelNr(), constraintsLabelNr);
				panel2.add(getFieldNr(), constraintsFieldNr);			
				panel2.add(getLabelComune(), constraintsLabelGemeinde);
				panel2.add(getFieldComune(), constraintsFieldGemeinde);
				
				panel2.add(getLabelGrundstk(), constraintsLabelGrundstkNummer);
				panel2.add(getFieldNoRegistro(), constraintsFieldGrundstkNummer);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return panel2;
	}

	/**
	 * This method initializes labelComune	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelComune() {
		if (labelComune == null) {
			try {
				labelComune = new JLabel();
				labelComune.setName("LabelGemeinde");
				labelComune.setText("Comune");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return labelComune;
	}

	/**
	 * This method initializes labelGrundstk	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelGrundstk() {
		if (labelGrundstk == null) {
			try {
				labelGrundstk = new JLabel();
				labelGrundstk.setName("LabelGrundstkNummer");
				labelGrundstk.setText("No. registro fondiario");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return labelGrundstk;
	}

	/**
	 * This method initializes labelNr	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNr() {
		if (labelNr == null) {
			try {
				labelNr = new JLabel();
				labelNr.setName("LabelNr");
				labelNr.setText("No.");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return labelNr;
	}

	/**
	 * This method initializes labelValoreLocativo
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelValoreLocativo() {
		if (labelValoreLocativo == null) {
			try {
				labelValoreLocativo = new JLabel();
				labelValoreLocativo.setName("LabelValoreLocativo");
				labelValoreLocativo.setText("Valore locativo in caso di occupazione da parte del proprietario o dell'usufruttario");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return labelValoreLocativo;
	}

	/**
	 * This method initializes navigationPanel
	 * @return com.calbetra.steuertinp2012.dialogs.SmallWizardNavigationPanel
	 */
	private SmallWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new SmallWizardNavigationPanel();
				navigationPanel.setName("NavigationPanel");
				// The help key and note settings are fixed here. The note count is set later, each
				// time setShadowIndex() runs.
				navigationPanel.setHelpText("reddito_immobiliare");
				navigationPanel.setNoteTitle("Note");
				navigationPanel.setNoteLabel("NotaImmobili");
				navigationPanel.setNoteTooltip("F71");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return navigationPanel;
	}

	/**
	 * This method initializes panelObersteZeile	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelObersteZeile() {
		if (panelObersteZeile == null) {
			try {
				panelObersteZeile = new JPanel();
				panelObersteZeile.setName("PanelObersteZeile");
				panelObersteZeile.setLayout(new GridBagLayout());
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return panelObersteZeile;
	}

	/**
	 * This method initializes titledLineRedditi	
	 * 	
	 * @return com.calbetra.swing.IFTitledLine	
	 */
	private IFTitledLine getTitledLineRedditi() {
		if (titledLineRedditi == null) {
			try {
				titledLineRedditi = new IFTitledLine();
				titledLineRedditi.setName("TitledLineRedditi");
				titledLineRedditi.setTitle("Redditi immobile");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return titledLineRedditi;
	}

	/**
	 * All initialization failures end here and are dropped, including Errors. The getter that
	 * caught one then returns whatever its field holds, which is null if the constructor itself
	 * threw.
	 */
	private void handleError(Throwable e) {
		// errors during initialization are ignored
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		try {
			setName("ErtraegeWeiterLiegenschaft");
			// Set before the content pane is built, as the first property after the name.
			setWantsShadowModel(true);
			// Swing takes no action of its own when the window's close button is pressed; leaving
			// this step goes through the commands in executeCommand().
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setResizable(true);
			// This fixed size holds only until beforeBinding() calls pack(), which replaces it
			// with the preferred size.
			setSize(628, 508);
			// Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
			// hidden. That includes the calls executeCommand() makes for the other wizard steps.
			setModal(true);
			setTitle("3. Redditi - Introiti / Pigioni");
			setContentPane(getDialogPanel());
			
			// Registers this dialog for the value info button's events. The button's action
			// command, set in getInfoButtonValore(), is the string executeCommand() tests for.
			getInfoButtonValore().addActionListener(this);
		} catch (java.lang.Throwable e) {
			handleError(e);
		}
	}
	
	/**
	 * Sets up the table header and columns and positions the dialog.
	 */
	@Override
	public void beforeBinding() {
		// The header is built from the table's header column model and installed as the scroller's
		// column header view. The mandatory columns are added to the same table afterwards.
		IFTableHeader tableHeader = new IFTableHeader(getAffittiTable().getHeaderColumnModel(), getAffittiTable());
		getAffittiScroller().setColumnHeaderView(tableHeader);
		
		// Both columns are added as mandatory: a tenant text column of width 45 and an amount
		// column of width 15, each bound to its own model key.
		getAffittiTable().addMandatoryColumn(new TextColumn("Affitti: indicare generalità dei locatari", "F71.._3Generalita", 45));
		getAffittiTable().addMandatoryColumn(new NumberColumn("Valore locativo /\n affitti 2012", "F71.._3Introiti", 15));
		
		// The dialog is packed after the columns are added, so the preferred sizes include the
		// table header. This overrides the fixed size set in initialize(). Placed before pack()
		// makes the window, as the details dialog before it is: a window moved once made may be
		// shown where it was made, not where it was moved, and then takes no clicks where it shows.
		positionNear(getOwnerFrame());
		pack();
	}

	/**
	 * Action handling. 
	 */
	@Override
	public void executeCommand(Component source, String command, Object value) {
		if ( command.equals("ValoreLocativoInfo") ) {
			// Opens the separate information dialog for the rental value on the same owner frame;
			// the info text of the button itself is left empty.
			LiegenschaftErtraegeInfo dialog = new LiegenschaftErtraegeInfo(getOwnerFrame());
			dialog.setVisible(true);
		}
		else if ( command.equals("SMALL_WIZARD_BACK") ) {
			// The next step opens only if commit() succeeds; otherwise nothing happens and this
			// dialog stays open with its input.
			if ( commit() ) {
				LiegenschaftAngaben back = new LiegenschaftAngaben(getOwnerFrame());
				// The neighbouring step gets the same shadow index and active model, so it edits
				// the same property entry. The index is set before the model, the same order as in
				// the next branch.
				back.setShadowIndex(getShadowIndex());
				back.setModel2(getActiveModel());
				// This dialog is disposed before the modal neighbour is shown. Since
				// setVisible(true) blocks, this handler returns only after that neighbour closes.
				dispose();
				back.setVisible(true);
			}
		}
		else if ( command.equals("SMALL_WIZARD_NEXT") ) {
			// Mirrors the back branch, but moves forward to the maintenance-costs step.
			if ( commit() ) {
				LiegenschaftenUnterhalt next = new LiegenschaftenUnterhalt(getOwnerFrame());
				next.setShadowIndex(getShadowIndex());
				next.setModel2(getActiveModel());
				dispose();
				next.setVisible(true);
			}
		}
		else if ( !command.equals("CANCEL") ) {
			super.executeCommand(source, command, value);
		}
	}
	
	/**
	 * Override needed to configure navigation panel.
	 */
	@Override
	public void setShadowIndex(int index) {
		super.setShadowIndex(index);
		// Keeps the navigation panel's note count equal to the shadow index every time the index
		// changes, including the call made by the previous or next step.
		getNavigationPanel().setNoteCount(index);
	}
	
	/**
	 * Validates the user input before the data is committed to the model.
	 * Rented properties need at least one rent entry, otherwise the user is asked to confirm.
	 * @return Whether or not the input is valid.
	 */
	@Override
	public boolean isInputValid() {
		// The usage is read from the model key that ModelUtils.replaceIndex builds from the
		// pattern and this dialog's shadow index, so it belongs to the same property entry as the
		// table.
		String usage = (String) getModel().getValue(ModelUtils.replaceIndex(
				"F71.._1Destinazione", getShadowIndex()));
		// Since && binds tighter than ||, the prompt appears if the table reports invalid input,
		// or if the usage is one of the three rented kinds and getRowCount2() is at most 1. With
		// "Uso di terzi" and a count of 1 the user is asked; with a count of 2 the method returns
		// true. The constant strings call equals(), so a null usage matches none of them and only
		// the table check applies.
		if (!getAffittiTable().inputValid()
				|| ("Uso di terzi".equals(usage) || "Uso misto".equals(usage) || ("Usufrutto con affitto a terzi")
						.equals(usage)) && getAffittiTable().getRowCount2() <= 1) {
			// A result of 0 from the OK/Cancel alert accepts the input anyway. Any other result
			// reports it as invalid.
			if (Alert.showOkCancel(this, "emptymandatory", null) == 0)
				return true;
			return false;
		}
		return true;
	}
	
	/**
	 * Called first from getPanel1() while the tree is built, then again from initialize(), which
	 * gets the cached instance and registers the listener on it.
	 */
	private IFInfoButton getInfoButtonValore() {
		if (valoreInfoButton == null) {
			valoreInfoButton = new IFInfoButton();
			valoreInfoButton.setName("FormsInfoButton2");
			// The info text is empty. The explanation for this button comes from the dialog opened
			// by its "ValoreLocativoInfo" command.
			valoreInfoButton.setInfo("");
			valoreInfoButton.setActionCommand("ValoreLocativoInfo");
			valoreInfoButton.setTitle("Immobili - Affitti");
			valoreInfoButton.setToolTipText("Introiti / pigioni");
		}
		return valoreInfoButton;
	}


}
