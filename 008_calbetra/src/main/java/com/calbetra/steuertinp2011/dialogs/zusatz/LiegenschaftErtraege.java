/*
 * Builds and runs a modal wizard dialog that collects the income of one real-estate entry: its
 * identification row, a rental value, a table of tenants with amounts, and a total. The component
 * tree is built lazily by private getters when initialize sets the content pane, and the table
 * columns and header are added later in beforeBinding. Each widget carries a model id, and the
 * current shadow index selects which entry they refer to. The back and next commands commit the
 * input, then hand the same shadow index and active model to the previous or next dialog before
 * this one is disposed. isInputValid asks for more table rows when the entry's stored type is one
 * of three rental kinds.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.util.Alert;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuertinp2011.dialogs.SmallWizardNavigationPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Dialogo per l'introduzione dei redditi immobiliari
 */



public class LiegenschaftErtraege extends IFDialog {

	private static final long	serialVersionUID21	= -2433745353830816734L;
	/**
	 * Each component field starts null and is filled by the first call of its getter, so the build
	 * order follows the getter calls in getDialogPanel and initialize rather than the order of
	 * these declarations.
	 */
	private IFIntegerField nrField = null;
	private JPanel dialogPanel = null;
	private JLabel comuneLabel = null;
	private JLabel registroNrLabel = null;
	private JLabel nrLabel = null;
	private JPanel obersteZeilePanel = null;
	private SmallWizardNavigationPanel navigationPanel = null;
	private IFInfoButton redditiInfoButton = null;
	private IFInfoButton introitiInfoButton = null;
	private EditorButtons tableEditorButtons = null;
	private JLabel totaleRedditiLabel = null;
	private JPanel upperPanel = null;
	private JPanel totalePanel = null;
	private JPanel bottomPanel = null;
	private IFTable table = null;
	private IFTextField comuneField = null;
	private IFTextField registroNrField = null;
	private IFIntegerField totaleField = null;
	private IFIntegerField valoreLocativoField = null;
	private JScrollPane scrollPane = null;
	private JLabel valoreLocativoLabel = null;
	private IFTitledLine redditiTitledLine = null;
	private JLabel hintLabel = null;
	private JLabel textLabel = null;
	private JLabel textLabel2 = null;
	private IFInfoButton valoreInfoButton = null;
	/**
	 * All getters follow this pattern: build and configure the component once, then return the
	 * cached instance. If something throws, handleError discards it, so the field can stay null
	 * (the next call tries again) or hold a component that is only partly configured.
	 */
	private JLabel getHintLabel() {
		if (hintLabel == null) {
			try {
				hintLabel = new JLabel();
				hintLabel.setName("JLabel");
				hintLabel.setText("(se non esiste valore locativo inserire 0)");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return hintLabel;
	}
	/**
	 * Both constructors build the complete component tree through initialize. The table has no
	 * columns yet at that point, because beforeBinding adds them.
	 */
	public LiegenschaftErtraege() {
		super();
		initialize();
	}

	
	public LiegenschaftErtraege(Frame owner) {
		super(owner);
		initialize();
	}

	
	
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			try {
				scrollPane = new JScrollPane();
				scrollPane.setName("AffittiScroller");
				scrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// The scrollPane field is already assigned here, so this nested getScrollPane()
				// call returns the same instance and does not recurse.
				getScrollPane().setViewportView(getTable());
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return scrollPane;
	}
	
	
	
	private IFTable getTable() {
		if (table == null) {
			try {
				table = new IFTable();
				table.setName("AffittiTable");
				// The scroll pane's viewport decides the visible size of the table; these bounds
				// only give it a starting size.
				table.setBounds(0, 0, 630, 133);
				table.setModelId("F71.._TAB");
				table.setUpdateMode(3);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return table;
	}
	
	
	private IFTextField getComuneField() {
		if (comuneField == null) {
			try {
				comuneField = new IFTextField();
				comuneField.setName("FieldComune");
				comuneField.setOpaque(false);
				comuneField.setColumns(20);
				// This field is both non-editable and disabled, so the user cannot change it. The
				// black disabled text colour keeps the value readable instead of greyed out; the
				// register number and index fields below use the same setup.
				comuneField.setDisabledTextColor(Color.black);
				comuneField.setEditable(false);
				comuneField.setModelId("F71.._1Comune");
				comuneField.setUpdateMode(3);
				comuneField.setEnabled(false);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return comuneField;
	}
	
	
	private IFTextField getRegistroNrField() {
		if (registroNrField == null) {
			try {
				registroNrField = new IFTextField();
				registroNrField.setName("FieldNoRegistro");
				registroNrField.setOpaque(false);
				registroNrField.setColumns(15);
				registroNrField.setDisabledTextColor(Color.black);
				registroNrField.setEditable(false);
				// 4 is SwingConstants.RIGHT, so the register number is right-aligned like a
				// number.
				registroNrField.setHorizontalAlignment(4);
				registroNrField.setModelId("F71.._1NoRegistro");
				registroNrField.setUpdateMode(3);
				registroNrField.setEnabled(false);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return registroNrField;
	}
	
	private IFIntegerField getNrField() {
		
		if (nrField == null) {
			
			try {
				nrField = new IFIntegerField();
				nrField.setName("FieldNr");
				nrField.setOpaque(false);
				nrField.setColumns(3);
				nrField.setDisabledTextColor(Color.black);
				nrField.setEditable(false);
				nrField.setHorizontalAlignment(4);
				// Shows the index of the entry being edited. It is read-only, so it cannot be
				// changed from this dialog.
				nrField.setModelId("F71.._INDEX");
				nrField.setUpdateMode(3);
				nrField.setEnabled(false);
				
			} catch (Throwable e) {
				
				handleError(e);
				
			}
			
		}
		
		return nrField;
		
	}
	
	
	private IFIntegerField getTotaleField() {
		if (totaleField == null) {
			try {
				totaleField = new IFIntegerField();
				totaleField.setName("FieldTotale");
				// The total can be seen but not typed into. Unlike the three identification fields
				// it stays enabled.
				totaleField.setEditable(false);
				totaleField.setModelId("F71.._3Tot");
				totaleField.setUpdateMode(3);
				totaleField.setColumns(10);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return totaleField;
	}
	
	
	private IFIntegerField getValoreLocativoField() {
		if (valoreLocativoField == null) {
			try {
				valoreLocativoField = new IFIntegerField();
				valoreLocativoField.setName("FieldValoreLocativo");
				valoreLocativoField.setModelId("F71.._3ValoreLocativo");
				valoreLocativoField.setUpdateMode(3);
				valoreLocativoField.setColumns(10);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return valoreLocativoField;
	}
	
	
	private IFInfoButton getRedditiInfoButton() {
		if (redditiInfoButton == null) {
			try {
				redditiInfoButton = new IFInfoButton();
				redditiInfoButton.setName("FormsInfoButton1");
				redditiInfoButton.setToolTipText("Redditi");
				redditiInfoButton.setTitle("Immobili - Redditi");
				redditiInfoButton
						.setInfo("Indicare anche le partecipazioni di terzi (sussidi, indennità assicurative, ecc.), come pure il reddito di appartamenti, uffici, negozi, magazzini, depositi, autorimesse, ecc. Indicare inoltre il valore locativo dell'appartamento e dei locali commerciali eventualmente occupati dal proprietario e segnalare quelli eventualmente sfitti.");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return redditiInfoButton;
	}
	
	
	private IFInfoButton getIntroitiInfoButton() {
		if (introitiInfoButton == null) {
			try {
				introitiInfoButton = new IFInfoButton();
				introitiInfoButton.setName("FormsInfoButton2");
				introitiInfoButton.setToolTipText("Introiti / pigioni");
				introitiInfoButton.setTitle("Immobili - Affitti");
				introitiInfoButton
						.setInfo("Sono da includere nella pigione tutti i versamenti dei locatari per spese accessorie che eccedono le spese effettive. Se le spese accessorie sono conglobate secondo contratto nella pigione e se il contribuente chiede la deduzione globale delle spese (15%/25%), le spese accessorie effettive devono essere precedentemente dedotte dal totale della pigioni. La pigione del portinaio o del gerente deve essere indicata nell'importo totale prima della deduzione accordata come retribuzione del lavoro.");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return introitiInfoButton;
	}
	
	
	private JPanel getDialogPanel() {

		if (dialogPanel == null) {
			
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("IFDialogPanel");
				dialogPanel.setLayout(new GridBagLayout());

				
				// The constraint objects are created in an interleaved order, and each one only
				// takes effect through the add call that pairs it with a component. The resulting
				// rows are: 0 identification row, 1 income info button and titled line, 2
				// rental-value block, 3 tenant info button and table editor buttons, 4 table, 5
				// total, 6 navigation panel. Rows 0, 2, 4, 5 and 6 span all six columns.
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 2;
				constraints.gridwidth = 6;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0D;
				constraints.insets = new Insets(0, 12, 4, 12);
				
				
				
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 5;
				constraints1.gridy = 0;
				constraints1.fill = GridBagConstraints.HORIZONTAL;
				constraints1.weightx = 1.0D;
				constraints1.insets = new Insets(12, 12, 4, 12);
				
				
				
				dialogPanel.add(getUpperPanel(), constraints);
				// dialogPanel is already assigned at this point, so getDialogPanel() returns it
				// and does not rebuild the panel.
				getDialogPanel().add(getObersteZeilePanel(), constraints1);
				
				GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 5;
				constraints2.gridy = 1;
				constraints2.fill = GridBagConstraints.HORIZONTAL;
				constraints2.insets = new Insets(0, 0, 4, 12);
				
				GridBagConstraints constraints3 = new GridBagConstraints();
				constraints3.gridx = 0;
				constraints3.gridy = 1;
				constraints3.insets = new Insets(0, 12, 4, 4);
				
				dialogPanel.add(getRedditiTitledLine(), constraints2);
				
				GridBagConstraints constraints4 = new GridBagConstraints();
				constraints4.gridx = 0;
				constraints4.gridy = 0;
				constraints4.gridwidth = 6;
				constraints4.fill = GridBagConstraints.BOTH;
				constraints4.weightx = 1.0D;
				constraints4.insets = new Insets(12, 12, 4, 12);
				
				dialogPanel.add(getRedditiInfoButton(), constraints3);
				getDialogPanel().add(getBottomPanel(), constraints4);
				
				GridBagConstraints constraints5 = new GridBagConstraints();
				constraints5.gridx = 0;
				constraints5.gridy = 3;
				constraints5.insets = new Insets(0, 12, 4, 8);
				
				
				GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 0;
				constraints6.gridy = 5;
				constraints6.gridwidth = 6;
				constraints6.fill = GridBagConstraints.BOTH;
				constraints6.weightx = 1.0D;
				constraints6.insets = new Insets(0, 12, 0, 12);
				
				dialogPanel.add(getIntroitiInfoButton(), constraints5);
				
				GridBagConstraints constraints7 = new GridBagConstraints();
				constraints7.gridx = 5;
				constraints7.gridy = 3;
				constraints7.anchor = GridBagConstraints.EAST;
				constraints7.insets = new Insets(0, 0, 4, 12);
				
				GridBagConstraints constraints8 = new GridBagConstraints();
				constraints8.gridx = 0;
				constraints8.gridy = 4;
				constraints8.gridwidth = 6;
				constraints8.fill = GridBagConstraints.BOTH;
				constraints8.weightx = 1.0D;
				// Row 4 is the only row with a vertical weight, so when the dialog is resized all
				// extra height goes to the table's scroll pane.
				constraints8.weighty = 1.0D;
				constraints8.insets = new Insets(0, 12, 4, 12);
				
				dialogPanel.add(getTotalePanel(), constraints6);
				// The editor buttons sit right-aligned in column 5 of the same row as the tenant
				// info button, directly above the table they act on.
				dialogPanel.add(getTableEditorButtons(), constraints7);
				
				GridBagConstraints constraints9 = new GridBagConstraints();
				constraints9.gridx = 0;
				constraints9.gridy = 6;
				constraints9.gridwidth = 6;
				constraints9.fill = GridBagConstraints.BOTH;
				constraints9.weightx = 1.0D;
				constraints9.insets = new Insets(12, 12, 12, 12);
				
				dialogPanel.add(getScrollPane(), constraints8);
				
				dialogPanel.add(getNavigationPanel(), constraints9);
				
			}
			
			
			catch (Throwable e) {
				handleError(e);
			}
		}
		
		return dialogPanel;
	}
	
	
	private EditorButtons getTableEditorButtons() {
		if (tableEditorButtons == null) {
			try {
				tableEditorButtons = new EditorButtons();
				tableEditorButtons.setName("IFTableEditorButtons");
				// The buttons are wired to the same table instance that the scroll pane displays,
				// because getTable returns the cached table.
				tableEditorButtons.setTable(getTable());
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return tableEditorButtons;
	}
	
	
	private JLabel getTotaleRedditiLabel() {
		if (totaleRedditiLabel == null) {
			try {
				totaleRedditiLabel = new JLabel();
				totaleRedditiLabel.setName("JLabel11");
				totaleRedditiLabel.setText("Totale redditi");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return totaleRedditiLabel;
	}
	
	
	private JPanel getUpperPanel() {
		if (upperPanel == null) {
			try {
				upperPanel = new JPanel();
				upperPanel.setName("JPanel1");
				upperPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				GridBagConstraints constraints1 = new GridBagConstraints();
				GridBagConstraints constraints2 = new GridBagConstraints();
				GridBagConstraints constraints3 = new GridBagConstraints();
				GridBagConstraints constraints4 = new GridBagConstraints();
				GridBagConstraints constraints5 = new GridBagConstraints();
				// These two labels are created directly instead of through a getter, and they
				// exist only inside this panel.
				textLabel2 = new JLabel();
				textLabel = new JLabel();
				constraints2.gridx = 0;
				constraints2.gridy = 0;
				constraints2.fill = GridBagConstraints.HORIZONTAL;
				constraints2.insets = new Insets(0, 0, 0, 8);
				constraints3.gridx = 0;
				constraints3.gridy = 1;
				constraints3.fill = GridBagConstraints.HORIZONTAL;
				constraints3.weightx = 1.0D;
				constraints3.insets = new Insets(0, 0, 0, 8);
				constraints5.gridx = 0;
				
				
				
				constraints5.gridy = 2;
				constraints5.insets = new Insets(0, 0, 0, 8);
				
				constraints5.fill = GridBagConstraints.HORIZONTAL;
				// The note is split across textLabel and textLabel2, which sit in rows 2 and 3 and
				// read as one sentence.
				textLabel.setText("Per le case o gli appartamenti di vacanza non abitabili tutto l'anno ridurre");
				constraints1.gridx = 0;
				constraints1.gridy = 3;
				constraints1.insets = new Insets(0, 0, 0, 8);
				constraints1.fill = GridBagConstraints.HORIZONTAL;
				textLabel2.setText(" manualmente il valore locativo in proporzione al periodo di abitabilità.");
				constraints.gridx = 1;
				constraints.insets = new Insets(0, 0, 0, 4);
				constraints.gridy = 0;
				constraints4.gridx = 2;
				constraints4.gridy = 0;
				// The rental-value field spans rows 0 and 1 in column 2, with its top edge on the
				// label row. Its right inset of 18 matches the inset of the total field in
				// getTotalePanel. Both panels sit in the dialog with the same 12-pixel side
				// insets, so the two numbers line up on their right edges.
				constraints4.gridheight = 2;
				constraints4.anchor = GridBagConstraints.NORTHEAST;
				constraints4.weightx = 1.0D;
				constraints4.insets = new Insets(0, 0, 0, 18);
				upperPanel.add(getValoreLocativoField(), constraints4);
				upperPanel.add(getValoreLocativoLabel(), constraints2);
				upperPanel.add(getHintLabel(), constraints3);
				upperPanel.add(textLabel, constraints5);
				upperPanel.add(textLabel2, constraints1);
				upperPanel.add(getValoreInfoButton(), constraints);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return upperPanel;
	}
	
	
	private JPanel getTotalePanel() {
		if (totalePanel == null) {
			try {
				totalePanel = new JPanel();
				totalePanel.setName("JPanel11");
				totalePanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				GridBagConstraints constraints1 = new GridBagConstraints();
				// The total field is in column 1 with weightx 1 and EAST anchor, so any spare
				// width falls to its left and the field stays at the right edge, next to its label
				// in column 0.
				constraints.gridx = 1;
				constraints.gridy = 0;
				constraints.anchor = GridBagConstraints.EAST;
				constraints.weightx = 1.0D;
				constraints.insets = new Insets(0, 0, 0, 18);
				constraints1.gridx = 0;
				constraints1.gridy = 0;
				constraints1.insets = new Insets(0, 0, 0, 8);
				totalePanel.add(getTotaleField(), constraints);
				totalePanel.add(getTotaleRedditiLabel(), constraints1);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return totalePanel;
	}
	
	
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			try {
				bottomPanel = new JPanel();
				bottomPanel.setName("JPanel2");
				bottomPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				GridBagConstraints constraints1 = new GridBagConstraints();
				GridBagConstraints constraints2 = new GridBagConstraints();
				GridBagConstraints constraints3 = new GridBagConstraints();
				GridBagConstraints constraints4 = new GridBagConstraints();
				GridBagConstraints constraints5 = new GridBagConstraints();
				// The panel holds three label/field pairs in columns 0 to 5: index, municipality
				// and register number. Each field has weightx 1, so the three fields share any
				// extra width equally.
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.insets = new Insets(0, 0, 0, 4);
				constraints1.gridx = 1;
				constraints1.gridy = 0;
				constraints1.fill = GridBagConstraints.HORIZONTAL;
				constraints1.weightx = 1.0D;
				constraints1.insets = new Insets(0, 0, 0, 8);
				constraints2.gridx = 2;
				constraints2.gridy = 0;
				constraints2.insets = new Insets(0, 0, 0, 4);
				bottomPanel.add(getNrLabel(), constraints);
				bottomPanel.add(getNrField(), constraints1);
				constraints3.gridx = 3;
				constraints3.gridy = 0;
				constraints3.fill = GridBagConstraints.HORIZONTAL;
				constraints3.weightx = 1.0D;
				constraints3.insets = new Insets(0, 0, 0, 8);
				constraints4.gridx = 4;
				constraints4.gridy = 0;
				constraints4.insets = new Insets(0, 0, 0, 4);
				bottomPanel.add(getComuneLabel(), constraints2);
				bottomPanel.add(getComuneField(), constraints3);
				constraints5.gridx = 5;
				constraints5.gridy = 0;
				constraints5.fill = GridBagConstraints.HORIZONTAL;
				constraints5.weightx = 1.0D;
				constraints5.insets = new Insets(0, 0, 0, 0);
				bottomPanel.add(getRegistroNrLabel(), constraints4);
				bottomPanel.add(getRegistroNrField(), constraints5);
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return bottomPanel;
	}
	
	
	private JLabel getComuneLabel() {
		if (comuneLabel == null) {
			try {
				comuneLabel = new JLabel();
				comuneLabel.setName("LabelGemeinde");
				comuneLabel.setText("Comune");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return comuneLabel;
	}
	
	
	private JLabel getRegistroNrLabel() {
		if (registroNrLabel == null) {
			try {
				registroNrLabel = new JLabel();
				registroNrLabel.setName("LabelGrundstkNummer");
				registroNrLabel.setText("No. registro fondiario");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return registroNrLabel;
	}
	
	private JLabel getNrLabel() {
		
		if (nrLabel == null) {
			
			try {	
				nrLabel = new JLabel();
				nrLabel.setName("LabelNr");
				nrLabel.setText("No.");
			} catch (Throwable e) {	
				handleError(e);
			}
			
		}
		return nrLabel;
	}
	
	
	
	private JLabel getValoreLocativoLabel() {
		if (valoreLocativoLabel == null) {
			try {
				valoreLocativoLabel = new JLabel();
				valoreLocativoLabel.setName("LabelValoreLocativo");
				valoreLocativoLabel
						.setText("Valore locativo in caso di occupazione da parte del proprietario o dell'usufruttario");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return valoreLocativoLabel;
	}
	
	
	private SmallWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			try {
				navigationPanel = new SmallWizardNavigationPanel();
				navigationPanel.setName("NavigationPanel");
				// The help key and note settings are passed through to the navigation panel.
				// setShadowIndex later sets the note rows to match the current entry.
				navigationPanel.setHelpText("reddito_immobiliare");
				navigationPanel.setNoteTitle("Note");
				navigationPanel.setNoteHeader("NotaImmobili");
				navigationPanel.setNoteLabel("F71");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return navigationPanel;
	}
	
	
	
	private JPanel getObersteZeilePanel() {
		if (obersteZeilePanel == null) {
			try {
				obersteZeilePanel = new JPanel();
				obersteZeilePanel.setName("PanelObersteZeile");
				// The panel gets a layout but no children, so it takes up its cell in row 0
				// without showing anything.
				obersteZeilePanel.setLayout(new GridBagLayout());
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return obersteZeilePanel;
	}
	
	
	private IFTitledLine getRedditiTitledLine() {
		if (redditiTitledLine == null) {
			try {
				redditiTitledLine = new IFTitledLine();
				redditiTitledLine.setName("TitledLineRedditi");
				redditiTitledLine.setTitle("Redditi immobile");
			} catch (Throwable e) {
				handleError(e);
			}
		}
		return redditiTitledLine;
	}
	
	
	// Fehler beim Aufbau der Oberflaeche werden ignoriert
	private void handleError(Throwable e) {
	}
	
	
	/**
	 * Called from both constructors. setContentPane(getDialogPanel()) is the call that triggers
	 * the lazy build of the whole component tree.
	 */
	private void initialize() {
	
		
		try {
			setName("ErtraegeWeiterLiegenschaft");
			setWantsShadowModel(true);
			// With DO_NOTHING_ON_CLOSE the window's close button does nothing by itself, so the
			// dialog only closes through the commands handled in executeCommand or the superclass.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setResizable(true);
			// This fixed size lasts only until pack() in beforeBinding resizes the window to its
			// preferred size.
			setSize(628, 508);
			setModal(true);
			setTitle("3. Redditi - Introiti / Pigioni");
			setContentPane(getDialogPanel());	
			// The dialog registers itself as listener on the rental-value info button. The
			// button's action command is the same string that executeCommand tests in its first
			// branch.
			getValoreInfoButton().addActionListener(this);
		} catch (Throwable e) {
			handleError(e);
		}
	}
	
	
	
	@Override
	public void beforeBinding() {
		

		// The header is built from the table's own column model and attached to the scroll pane as
		// its column header, so it stays in place while the rows scroll.
		IFTableHeader header = new IFTableHeader(getTable().getTableColumnModel(),getTable());		
		getScrollPane().setColumnHeaderView(header);
		
		
		// Both columns are added as mandatory. The numbers 45 and 15 are passed as the third
		// constructor argument to each column, and they are the only thing that tells the two
		// columns apart in size.
		getTable().addMandatoryColumn(new TextColumn("Affitti: indicare generalità dei locatari","F71.._3Generalita", 45));
		getTable().addMandatoryColumn(new NumberColumn("Valore locativo /\n affitti 2011", "F71.._3Introiti", 15));


		// Placed before pack() makes the window, as the details dialog before it is: a window moved
		// once made may be shown where it was made, not where it was moved, and then takes no
		// clicks where it shows.
		positionNear(getOwnerFrame());
		pack();
	}
	
	
	@Override
	public void executeCommand(Component source, String cmd, Object userData) {

		
		// Opens a separate info dialog owned by the same frame. The current model is not
		// committed, and this dialog stays open.
		if (cmd.equals("ValoreLocativoInfo")) {
			
			LiegenschaftErtraegeInfo info = new LiegenschaftErtraegeInfo(getOwnerFrame());
			info.setVisible(true);
		}

		// wenn der back button gedrueckt wurde
		else if (cmd.equals("SMALL_WIZARD_BACK")) {

			// den aktuellen Dialog bearbeiten
			if (commit()) {

				// Dialog vorhergehende Liegenschaft Angaben oeffnen
				LiegenschaftAngaben angaben = new LiegenschaftAngaben(
						getOwnerFrame());
				// Runs only if commit() succeeds; otherwise the dialog stays open with its input.
				// The previous dialog gets the same shadow index and active model, so it opens on
				// the same entry. These values are read before dispose() runs.
				angaben.setShadowIndex(getShadowIndex());
				angaben.setModel2(getActiveModel());
				// This dialog is disposed before the next one is shown, so only one step of the
				// wizard is open at a time.
				dispose();
				angaben.setVisible(true);
			}
		}

		// wenn der next button gedrueckt wurde
		else if (cmd.equals("SMALL_WIZARD_NEXT")) {

			// den aktuellen Dialog bearbeiten
			if (commit()) {

				// Dialog gehen auf die folgende Liegenschaft Kosten
				LiegenschaftenUnterhalt kosten = new LiegenschaftenUnterhalt(
						getOwnerFrame());
				// Same hand-over as the back branch, but it goes forward to the maintenance-cost
				// dialog for the same entry.
				kosten.setShadowIndex(getShadowIndex());
				kosten.setModel2(getActiveModel());
				dispose();
				kosten.setVisible(true);
			}
		}

		else if (!cmd.equals("CANCEL")) {
			// CANCEL is caught here and never reaches the superclass. Every command that none of
			// the branches above matches is passed to the superclass.
			super.executeCommand(source, cmd, userData);
		}
		
	}
	
	
	// Standard shadow index behavior plus navigation panel row change
	@Override
	public void setShadowIndex(int anIndex) {

		super.setShadowIndex(anIndex);

		// The navigation panel's note rows follow the index, so switching entries also switches
		// the notes that are shown.
		getNavigationPanel().setNoteRows(anIndex);
	}
	
	
	
	@Override
	public boolean isInputValid() {
		// hat er den richtigen typ gewaehlt?
		// nein, dann ist eine eingabe in der tabelle erforderlich
		
		String typIndexId = "F71.._1Destinazione";
		// The template id is resolved with the current shadow index through
		// ModelUtils.replaceIndex, so the type read here belongs to the same entry that the table
		// edits. The cast assumes the model stores a String or null at that id.
		String typIndexValue = (String)getModel().getValue(ModelUtils.replaceIndex(typIndexId, getShadowIndex()));
		
		// prüfe ob Tabelle gültige inputs hat;
		// bei Nutzung durch Dritte ist zudem mehr als eine row noetig
		if (getTable().inputValid() &&
			(!"Uso di terzi".equals(typIndexValue) &&
				!"Uso misto".equals(typIndexValue) && 
				!"Usufrutto con affitto a terzi".equals(typIndexValue) ||
				(getTable().getRowCount2() - getTable().getWorkingRowCount2()) > 1)) {
			// Reached only when the table input is valid and one of two conditions holds. Either
			// the type is none of the three rental kinds (a null type counts as none of them), or
			// the row count minus the working row count is more than 1. Example: type "Uso misto"
			// with 3 rows and 1 working row gives 3 - 1 = 2, which is greater than 1, so the input
			// is accepted. With 2 rows and 1 working row the difference is 1, so the check falls
			// through to the alert.
			return true;
		}
		
		// zeige Alert, wenn Tabelle ungueltig oder leer ist
		
		if(Alert.showOkCancel(this, "emptymandatory", null) != 0) {
			// When the table check fails, the "emptymandatory" alert lets the user decide. Any
			// non-zero answer rejects the input and keeps the dialog open.
			return false;
		}
		
		// An answer of 0 accepts the input even though the table check failed.
		return true;
		
	}
	
	/**
	 * Unlike the other getters this one has no try/catch. An exception thrown here is caught by
	 * the caller's handler instead: getUpperPanel's or initialize's.
	 */
	private IFInfoButton getValoreInfoButton() {
		if(valoreInfoButton == null) {
			
			valoreInfoButton = new IFInfoButton();
			valoreInfoButton.setName("FormsInfoButton2");
			valoreInfoButton.setInfo("");
			// executeCommand opens the rental-value info dialog when it receives this command
			// string.
			valoreInfoButton.setActionCommand("ValoreLocativoInfo");
			valoreInfoButton.setTitle("Immobili - Affitti");
			valoreInfoButton.setToolTipText("Introiti / pigioni");
			
		}
		
		return valoreInfoButton;
	}
}
