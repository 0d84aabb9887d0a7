/*
 * Builds a fixed-size modal dialog where the user picks a declaration type from a combo box, next
 * to static labels and wrapped notes that explain the choices and the next steps. Both
 * constructors call configure, which sets the window properties and installs the content pane. The
 * panel and its children are created lazily on first access and kept in fields. After the base
 * dialog's binding step, afterBinding fills the combo from a DocTypeModel, selects its last entry
 * and sizes the window. On commit, prepareCommit maps the selected index back through the same
 * model and hands the resulting type string to the base class through setValue3.
 */
package com.calbetra.steuertinp.dialogs;

import com.calbetra.util.FontTheme;
import com.calbetra.resource.FormsMessages;
import com.calbetra.forms.dialogs.DocTypeModel;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DocumentTypeDialog extends IFDialog implements PreferenceKeys {

	private static final long serialVersionUID = 5664062197733309558L;

	/**
	 * Created only in afterBinding, and getSelectedType reads it, so committing requires
	 * afterBinding to have run first.
	 */
	private DocTypeModel typeModel = null;
	
	private JPanel contentPane = null;
	
	/**
	 * Component fields start null and are filled by their lazy getters or by getDialogContentPane;
	 * the label fields without getters exist only after the content pane has been built.
	 */
	private IFOKCancelPanel okCancelPanel = null;
	private IFComboBox categoryCombo = null;
	private JLabel categoryLabel = null;
	private JLabel typeLabel = null;
	private JLabel personalLabel = null;
	private JLabel personalDescLabel = null;
	private JLabel inheritanceLabel = null;
	private JLabel inheritanceDescLabel = null;
	private JLabel jointOwnershipLabel = null;
	private JLabel fileNameLabel = null;
	private JTextArea introArea = null;
	private JLabel importLabel = null;
	private JTextArea importNoteArea = null;

	/**
	 * This is the default constructor
	 */
	public DocumentTypeDialog() {
		super();
		configure();
		// Because configure makes the dialog modal, setVisible(true) blocks, so this constructor
		// returns only after the dialog has been closed.
		setVisible(true);
	}

	/**
	 * Unlike the no-argument constructor, this one does not show the dialog, so the caller must
	 * call setVisible itself.
	 */
	public DocumentTypeDialog(Frame owner) {
		super(owner);
		configure();
	}

	/**
	 * This method initializes categoryCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getCategoryCombo() {
		// Created on the first call and reused afterwards, so getDialogContentPane, afterBinding
		// and getSelectedType all work on the same combo instance.
		if (categoryCombo == null) {
			categoryCombo = new IFComboBox();
			categoryCombo.setName("CategoryCombo");
		}
		return categoryCombo;
	}

	/**
	 * This method initializes categoryLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCategoryLabel() {
		if (categoryLabel == null) {
			categoryLabel = new JLabel();
			categoryLabel.setName("CategoryLabel");
			categoryLabel.setText(FormsMessages.getString("newdialog.categorylabel"));
		}
		return categoryLabel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogContentPane() {
		if (contentPane == null) {
			// The grid has rows 0 to 10 over three columns. Row 0 is a heading, and rows 1 and 3
			// pair a type name in columns 0 and 1 with its description in column 2. Row 4
			// continues that description, row 5 holds the category label and combo, rows 6 to 9
			// are two heading-plus-text pairs, and row 10 is the OK/Cancel panel.
			GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
			gridBagConstraints95.fill = GridBagConstraints.BOTH;
			gridBagConstraints95.weighty = 0.0D;
			gridBagConstraints95.gridy = 9;
			gridBagConstraints95.weightx = 0.0D;
			// A top inset of 4 keeps each text area close to the heading above it, while headings
			// use 12 to separate sections.
			gridBagConstraints95.insets = new Insets(4, 12, 0, 12);
			gridBagConstraints95.gridwidth = 3;
			gridBagConstraints95.gridx = 0;
			GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
			gridBagConstraints92.gridx = 0;
			gridBagConstraints92.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints92.anchor = GridBagConstraints.WEST;
			gridBagConstraints92.gridwidth = 3;
			gridBagConstraints92.gridy = 8;
			// These labels are created only here, inside the null check, so they exist only once
			// the content pane has been requested; afterBinding relies on that when it sets their
			// fonts.
			importLabel = new JLabel();
			importLabel.setText("Importazione dei dati del periodo precedente:");
			GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
			gridBagConstraints93.fill = GridBagConstraints.BOTH;
			gridBagConstraints93.weighty = 0.0D;
			gridBagConstraints93.gridy = 7;
			gridBagConstraints93.weightx = 0.0D;
			gridBagConstraints93.insets = new Insets(4, 12, 0, 12);
			gridBagConstraints93.gridwidth = 3;
			gridBagConstraints93.gridx = 0;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 0;
			gridBagConstraints91.insets = new Insets(12, 12, 0, 0);
			gridBagConstraints91.anchor = GridBagConstraints.WEST;
			gridBagConstraints91.gridwidth = 2;
			gridBagConstraints91.gridy = 6;
			fileNameLabel = new JLabel();
			fileNameLabel.setText("Nome file:");
			GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
			gridBagConstraints88.gridx = 2;
			gridBagConstraints88.anchor = GridBagConstraints.WEST;
			// No top inset, so this text sits directly under the description in row 3 and reads as
			// its second line.
			gridBagConstraints88.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints88.gridy = 4;
			jointOwnershipLabel = new JLabel();
			jointOwnershipLabel.setText("indivisioni, per le comproprietà");
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 2;
			gridBagConstraints81.insets = new Insets(12, 0, 0, 12);
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.gridy = 3;
			inheritanceDescLabel = new JLabel();
			inheritanceDescLabel.setText("allestimento questionario per le comunioni ereditarie e altre");
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridwidth = 2;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(12, 12, 0, 20);
			gridBagConstraints71.weightx = 0.0D;
			gridBagConstraints71.gridy = 3;
			inheritanceLabel = new JLabel();
			inheritanceLabel.setText("- TI 2012 Comunioni ereditarie:");
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 2;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 2;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.weightx = 0.0D;
			gridBagConstraints41.insets = new Insets(12, 0, 0, 12);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 1;
			personalDescLabel = new JLabel();
			personalDescLabel.setText("allestimento dichiarazione d'imposta per le persone fisiche");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.insets = new Insets(12, 12, 0, 20);
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridy = 1;
			personalLabel = new JLabel();
			personalLabel.setText("- TI 2012 Persone fisiche:");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(12, 12, 0, 12);
			gridBagConstraints10.gridy = 0;
			typeLabel = new JLabel();
			typeLabel.setName("CategoryLabel");
			typeLabel.setText("Tipo dichiarazione:");
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(12, 4, 0, 12);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 10;
			// Spanning four columns with horizontal fill stretches the button panel across the
			// whole dialog width.
			gridBagConstraints11.gridwidth = 4;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			// The add order does not change placement, because GridBagLayout takes each
			// component's cell only from its constraints.
			contentPane.add(getCategoryLabel(), gridBagConstraints1);
			contentPane.add(getCategoryCombo(), gridBagConstraints2);
			contentPane.add(getOkCancelPanel(), gridBagConstraints11);
			contentPane.add(typeLabel, gridBagConstraints10);
			contentPane.add(personalLabel, gridBagConstraints31);
			contentPane.add(personalDescLabel, gridBagConstraints41);
			contentPane.add(inheritanceLabel, gridBagConstraints71);
			contentPane.add(inheritanceDescLabel, gridBagConstraints81);
			contentPane.add(jointOwnershipLabel, gridBagConstraints88);
			contentPane.add(fileNameLabel, gridBagConstraints91);
			contentPane.add(getIntroArea(), gridBagConstraints93);
			contentPane.add(importLabel, gridBagConstraints92);
			contentPane.add(getImportNoteArea(), gridBagConstraints95);
		}
		return contentPane;
	}

	/**
	 * This method initializes IFOKCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		// Created once on first call, like the other lazy getters, so repeated calls return the
		// same panel.
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}
	
	private String getSelectedType() {
		// Works because afterBinding installs this same typeModel in the combo, so a combo index
		// is also a position in the model.
		return typeModel.getDocTypeAt(getCategoryCombo().getSelectedIndex()); 
	}

	private void configure() {
		setWantsShadowModel(false);
		setName("NewFileDialog");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Only an initial size, because afterBinding later calls pack, which resizes the window to
		// the layout's preferred size.
		setSize(652, 563);
		// Being modal is what makes setVisible(true) block in the no-argument constructor.
		setModal(true);
		setTitle(FormsMessages.getString("newdialog.title")); //$NON-NLS-1$
		// Called last, and it builds every component through the lazy getters.
		setContentPane(getDialogContentPane());
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#afterBinding()
	 */
	@Override
	protected void afterBinding() {
		typeModel = new DocTypeModel();
		getCategoryCombo().setModel(typeModel);

		// These labels are non-null here only because configure has already built the content
		// pane.
		typeLabel.setFont(FontTheme.getBoldFont());
		fileNameLabel.setFont(FontTheme.getBoldFont());
		importLabel.setFont(FontTheme.getBoldFont());
		
		// With an empty model no selection is made; otherwise the last entry is chosen, so with 3
		// types index 2 is selected.
		if (getCategoryCombo().getItemCount() > 0) {
			getCategoryCombo().setSelectedIndex(getCategoryCombo().getItemCount() - 1);
		}
		// The second pack lets the line-wrapped text areas, whose preferred height depends on the
		// width set in the first pass, be measured again.
		pack();
		pack();
		// Positioned only after packing, so the final window size is used.
		positionNear(getOwnerFrame());
	}
		
	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#prepareCommit()
	 */
	@Override
	protected void prepareCommit() {
		// The type string is read from the model at commit time, so it reflects the last selection
		// the user made.
		setValue3(getSelectedType());
	}

	/**
	 * This method initializes introArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getIntroArea() {
		if (introArea == null) {
			introArea = new JTextArea();
			introArea.setEditable(false);
			// Disabled and non-editable so the text acts as a read-only label. The black disabled
			// colour below keeps it from being greyed out, and making it non-opaque lets the panel
			// background show through.
			introArea.setEnabled(false);
			introArea.setOpaque(false);
			// Line and word wrapping fit the paragraph to the width of its grid cell instead of
			// widening the dialog.
			introArea.setLineWrap(true);
			introArea.setWrapStyleWord(true);
			introArea.setDisabledTextColor(Color.black);
			// The char escapes supply accented letters and keep the source ASCII-only;
			// concatenating a char with a String appends that character.
			introArea.setText("Dopo aver scelto il tipo di dichiarazione e averlo confermato con il pulsante OK, " +
					"apparir"+'\u00e0'+" una nuova finestra di dialogo dove dovr"+'\u00e0'+" essere inserito un nome e " +
					"scelta la cartella in cui salvare il documento.");
		}
		return introArea;
	}

	/**
	 * This method initializes importNoteArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getImportNoteArea() {
		// Set up like introArea, so both notes look like wrapped plain text rather than input
		// fields.
		if (importNoteArea == null) {
			importNoteArea = new JTextArea();
			importNoteArea.setEnabled(false);
			importNoteArea.setEditable(false);
			importNoteArea.setDisabledTextColor(Color.black);
			importNoteArea.setOpaque(false);
			importNoteArea.setLineWrap(true);
			importNoteArea.setWrapStyleWord(true);
			// The escaped double quotes put quoted button and checkbox captions inside the note.
			importNoteArea.setText("Dopo aver creato e salvato la nuova dichiarazione, " +
					"nella videata successiva avr"+'\u00e0'+" la possibilit"+'\u00e0'+" di importare i dati da un documento gi"+'\u00e0'+" esistente." +
					" Per fare ci"+'\u00f2'+" dovr"+'\u00e0'+" mettere un visto nella casellina \"Voglio importare dati da un documento esistente\" " +
					"e premere il pulsante \"Scegliere\".");
		}
		return importNoteArea;
	}

}
