/*
 * Modal dialog that edits a single free-text note held in the data model. Each constructor builds
 * the same layout through initDialog. Once a model is bound, afterBinding looks up the notes
 * repository under the category name and copies the note into the text area. On commit,
 * prepareCommit writes the trimmed text back under the same note name and arguments. When no
 * repository is found, both the load and the save are skipped.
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

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog for master note
 * 
 */
public class NoteDialog extends IFWizardDialog {

    private JPanel contentPane = null;

    private IFWizardNavigationPanel navigationPanel = null;

    private IFTextArea noteArea = null;

    private JScrollPane noteScrollPane = null;

    /**
     * Name of the element looked up in the model by afterBinding to find the notes repository.
     */
    private String mainNoteCategory = "Hauptnotizen";

    /**
     * Key of the note that is read and written. Load and save must use this same name and the same
     * null, -1, -1 arguments to reach the same entry.
     */
    private String baseNoteName = "Grundnotiz";

    private IFNotesRepository notesRepository = null;

    /**
     * Constructor.
     * 
     */
    public NoteDialog() {
        super();
        initDialog();
    }

    /**
     * Constructor.
     * 
     * @param owner
     *            the owner of this dialog.
     */
    public NoteDialog(Frame owner) {
        super(owner);
        initDialog();
    }

    /**
     * Constructor.
     * 
     * @param owner
     *            the owner of this dialog.
     * @param title
     *            the dialog title.
     */
    public NoteDialog(Frame owner, String title) {
        // The title is set after initDialog, so it replaces the default title that initDialog
        // applies.
        super(owner);
        initDialog();
        this.setTitle(title);
    }

    private IFWizardNavigationPanel getNavigationPanel() {
        if (this.navigationPanel == null) {
            this.navigationPanel = new IFWizardNavigationPanel();
        }
        return this.navigationPanel;
    }

    private JPanel getMainContentPanel() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            java.awt.GridBagConstraints constraintMainContent = new GridBagConstraints();
            constraintMainContent.gridx = 0;
            constraintMainContent.gridy = 0;
            // The scroll pane takes all extra space in both directions. Resizing the dialog
            // therefore grows the note area, while the navigation panel below only stretches
            // horizontally.
            constraintMainContent.fill = GridBagConstraints.BOTH;
            constraintMainContent.weighty = 1.0D;
            constraintMainContent.weightx = 1.0D;
            constraintMainContent.insets = new java.awt.Insets(12, 12, 0, 12);
            java.awt.GridBagConstraints constraintNavigationPanel = new GridBagConstraints();
            constraintNavigationPanel.gridx = 0;
            constraintNavigationPanel.gridy = 1;
            constraintNavigationPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintNavigationPanel.insets = new java.awt.Insets(12, 16, 16,
                    16);
            contentPane.add(getNoteScrollPane(), constraintMainContent);
            contentPane.add(getNavigationPanel(), constraintNavigationPanel);
        }
        return contentPane;
    }

    /**
     * Initializes this dialog.
     */
    private void initDialog() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Mitteilungen an die Steuerverwaltung");

        setResizable(true);
        setSize(400, 300);
        setModal(true);
        setContentPane(getMainContentPanel());

        setWaiting(false);

        // Sizes the dialog from its components' preferred sizes, which include the text area's 15
        // rows by 60 columns, before the dialog is positioned.
        pack();

        // Center it
        positionNear(getOwnerFrame());
    }

    private IFTextArea getNoteArea() {
        if (noteArea == null) {
            noteArea = new IFTextArea();
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
            noteArea.setLineWrap(true);
            noteArea.setBounds(0, 0, 350, 250);

            noteArea.setRows(15);
            noteArea.setColumns(60);
        }
        return noteArea;
    }

    /**
     * This method initializes JScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getNoteScrollPane() {
        if (noteScrollPane == null) {
            noteScrollPane = new JScrollPane();
            noteScrollPane.setName("JScrollPane1");
            noteScrollPane
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // The field is already assigned at this point, so this nested call returns the new
            // pane instead of creating another one.
            getNoteScrollPane().setViewportView(getNoteArea());
        }
        return noteScrollPane;
    }

    @Override
    protected void afterBinding() {
        if (mainNoteCategory != null) {
            // The cast expects the element found under the category to be a notes repository. A
            // null result leaves notesRepository null, and an element of another type would throw
            // ClassCastException.
            notesRepository = (IFNotesRepository) getModel()
                    .findElement(getMainNoteCategory());
        } else {
            this.setBackground(Color.red);
        }
        // Reads the note stored under the base note name. When no repository was found, the area
        // keeps its initial content.
        if (getNotesRepository() != null) {
            getNoteArea().setValue(
                    getNotesRepository()
                            .getNote(getBaseNoteName(), null, -1, -1));
        }
    }

    /**
     * Save the data.
     *  
     */
    @Override
    protected void prepareCommit() {
        // Save record changes
        if (getNotesRepository() != null) {
            // Whitespace around the text is dropped before saving, so "  Hallo \n" is stored as
            // "Hallo". A null value stays null.
            final String noteValue = (String) getNoteArea().getValue();
            getNotesRepository().setNote(getBaseNoteName(), null, -1, -1,
                    noteValue == null ? null : noteValue.trim());
        }
    }

    public String getMainNoteCategory() {
        return mainNoteCategory;
    }

    public String getBaseNoteName() {
        return baseNoteName;
    }

    /**
     * @return Returns the notesRepository.
     */
    protected IFNotesRepository getNotesRepository() {
        return notesRepository;
    }
}
