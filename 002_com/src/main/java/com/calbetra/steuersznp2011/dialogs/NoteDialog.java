/*
 * Resizable wizard dialog for editing a single free-text note, with a word-wrapping text area in a
 * scroll pane above the wizard navigation panel. loadData fetches the notes repository from the
 * dialog model by the component name in mainNoteTitle and shows the note stored under
 * baseNoteTitle. saveData writes the text back, trimmed, under the same name. While no repository
 * has been found, nothing is loaded or saved. The root panel, scroll pane and text area are
 * created lazily by their getters, first reached from initialize.
 */
package com.calbetra.steuersznp2011.dialogs;

import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NoteDialog extends IFWizardDialog {

    private JPanel rootPanel = null;

    private IFWizardNavigationPanel navigationPanel = null;

    private IFTextArea textArea = null;

    private JScrollPane scrollPane = null;

    /**
     * Name of the dialog-model component that loadData casts to IFNotesRepository.
     */
    private String mainNoteTitle = "Hauptnotizen";

    /**
     * Note name used by both loadData and saveData, so they read and write the same note.
     */
    private String baseNoteTitle = "Grundnotiz";

    /**
     * Set by loadData; saveData does nothing while it is still null.
     */
    private IFNotesRepository notesRepository = null;

	/**
	 * This is the default constructor
	 */
	public NoteDialog() {

		super();
		this.initialize();
	}


    public NoteDialog(Frame aOwner) {

        super(aOwner);
        this.initialize();
    }

    public NoteDialog(Frame aOwner, String aTitle) {

        super(aOwner);

        this.initialize();
        // The given title replaces the default one set in initialize.
        this.setTitle(aTitle);
    }

    private IFWizardNavigationPanel getNavigationPanel() {

        if (this.navigationPanel == null) {

            this.navigationPanel = new IFWizardNavigationPanel();
        }

        return this.navigationPanel;
    }

    private JPanel getRootPanel() {

        if (this.rootPanel == null) {

            this.rootPanel = new JPanel();
            this.rootPanel.setName("JWizardDialogContentPane");

            this.rootPanel.setLayout(new GridBagLayout());

            GridBagConstraints cstTextPanel = new GridBagConstraints();
            cstTextPanel.gridx   = 0;
            cstTextPanel.gridy   = 0;
            // The text row takes all extra space in both directions, while the navigation row
            // below only stretches horizontally.
            cstTextPanel.fill    = GridBagConstraints.BOTH;
            cstTextPanel.weighty = 1.0d;
            cstTextPanel.weightx = 1.0d;
            cstTextPanel.insets  = new Insets(12, 12, 0, 12);

            GridBagConstraints cstNavPanel = new GridBagConstraints();
            cstNavPanel.gridx   = 0;
            cstNavPanel.gridy   = 1;
            cstNavPanel.fill    = GridBagConstraints.HORIZONTAL;
            cstNavPanel.insets  = new Insets(12, 16, 16, 16);

            this.rootPanel.add(this.getScrollPane(), cstTextPanel);
            this.rootPanel.add(this.getNavigationPanel(), cstNavPanel);
        }

        return this.rootPanel;
    }

	/**
	 * This method initializes this
	 */
	private void initialize() {

        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        this.setTitle("Mitteilungen an die Steuerverwaltung");
        this.setResizable(true);
        this.setSize(400, 300);
        this.setModal(true);
        this.setContentPane(this.getRootPanel());

        this.setModalMode(false);

        // pack replaces the 400x300 size set above with the layout's preferred size.
        this.pack();

        this.positionRelativeTo(this.getOwnerFrame());

    }


    /**
     * This method initializes textArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getTextArea() {

        if (this.textArea == null) {

            this.textArea = new IFTextArea();
            // Lines wrap at word boundaries rather than mid-word.
            this.textArea.setLineWrap(true);
            this.textArea.setWrapStyleWord(true);
            this.textArea.setMultiLine(true);
            this.textArea.setBounds(0, 0, 350, 250);
            this.textArea.setRows(15);
            this.textArea.setColumns(60);
        }

        return this.textArea;
    }


    /**
     * This method initializes scrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {

        if (this.scrollPane == null) {

            this.scrollPane = new JScrollPane();
            this.scrollPane.setName("JScrollPane1");
            this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

            // scrollPane is already assigned here, so this call returns the same pane instead of
            // recursing.
            this.getScrollPane().setViewportView(this.getTextArea());
        }

        return this.scrollPane;
    }


	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#loadData()
	 */
	@Override
	protected void loadData() {

        if (this.mainNoteTitle != null) {

            // The component must be an IFNotesRepository or the cast throws.
            this.notesRepository = (IFNotesRepository)this.getDialogModel().getComponent(this.getMainNoteTitle());
        }
        else {

            this.setBackground(Color.red);
        }

        if (this.getNotesRepository() != null) {

            // Same argument pattern as the setNote call in saveData, so both address the same
            // note.
            this.getTextArea().setValue(this.getNotesRepository().getNote(this.getBaseNoteTitle(), null, -1, -1));
        }
    }


	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#saveData()
	 */
	@Override
	protected void saveData() {

        if (this.getNotesRepository() != null) {

            // Surrounding whitespace is trimmed before storing, e.g. "  abc " becomes "abc"; a
            // null value stays null.
            String value = (String)this.getTextArea().getValue();
            this.getNotesRepository().setNote(this.getBaseNoteTitle(), null, -1, -1, value == null ? null : value.trim());
        }

    }


    /**
     * Getter fuer mainNoteTitle.
     *
     * @return Returns the mainNoteTitle.
     */
    public String getMainNoteTitle() {

        return this.mainNoteTitle;
    }


    /**
     * Getter fuer baseNoteTitle.
     *
     * @return Returns the baseNoteTitle.
     */
    public String getBaseNoteTitle() {

        return this.baseNoteTitle;
    }


    /**
     * Getter fuer notesRepository.
     *
     * @return Returns the notesRepository.
     */
    protected IFNotesRepository getNotesRepository() {

        return this.notesRepository;
    }

}
