/*
 * Provides a modal, resizable dialog for editing one free-text note, with a word-wrapping text
 * area above a wizard navigation panel. The getters build each component on first use, and
 * `initialize` assembles them through `getMainContentPanel`. After the dialog is bound to a model,
 * `afterBinding` takes the model field named by the main note key as the notes repository and
 * loads the base note into the text area. `prepareCommit` writes the text back to the same note,
 * so the repository must be found in `afterBinding` before anything can be saved.
 */
package com.calbetra.steuersznp2010.dialogs;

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

/**
 * Note dialog
 */
public class NoteDialog extends IFWizardDialog {
    private JPanel contentPane = null;
    private IFWizardNavigationPanel navigationPanel = null;
    private IFTextArea textArea = null;
    private JScrollPane scrollPane = null;
    /**
     * Name of the model field that `afterBinding` uses as the notes repository.
     */
    private String mainNoteKey = "Hauptnotizen";
    /**
     * Key of the single note read in `afterBinding` and written in `prepareCommit`.
     */
    private String baseNoteKey = "Grundnotiz";

    /**
     * Stays null until `afterBinding` runs; loading and committing are both skipped while it is
     * null.
     */
    private IFNotesRepository notesRepository = null;

    public NoteDialog() {
        super();
        initialize();
    }

    public NoteDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * The title is set after `initialize`, replacing the default title set there.
     */
    public NoteDialog(Frame owner, String title) {
        super(owner);
        initialize();
        setTitle(title);
    }

    private IFWizardNavigationPanel getNavigationPanel() {
        if (navigationPanel == null) {
            navigationPanel = new IFWizardNavigationPanel();
        }
        return navigationPanel;
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 0;
            // The text area's cell takes all extra space in both directions, while the navigation
            // row below only stretches horizontally.
            c1.fill = GridBagConstraints.BOTH;
            c1.weighty = 1.0;
            c1.weightx = 1.0;
            c1.insets = new Insets(12, 12, 0, 12);
            GridBagConstraints c2 = new GridBagConstraints();
            c2.gridx = 0;
            c2.gridy = 1;
            c2.fill = GridBagConstraints.HORIZONTAL;
            c2.insets = new Insets(12, 16, 16, 16);
            contentPane.add(getScrollPane(), c1);
            contentPane.add(getNavigationPanel(), c2);
        }
        return contentPane;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle("Mitteilungen an die Steuerverwaltung");
        this.setResizable(true);
        this.setSize(400, 300);
        this.setModal(true);
        this.setContentPane(getMainContentPanel());
        this.setWantsShadowModel(false);
        // `pack` runs after the content pane is set, so the dialog takes its preferred size,
        // driven by the 15-row, 60-column text area, in place of the 400x300 set above.
        pack();
        // Positioning runs after `pack` so it works with the final size.
        positionNear(getOwnerFrame());
    }

    private IFTextArea getTextArea() {
        if (textArea == null) {
            textArea = new IFTextArea();
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setTabTraversal(true);
            textArea.setBounds(0, 0, 350, 250);
            textArea.setRows(15);
            textArea.setColumns(60);
        }
        return textArea;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setName("JScrollPane1");
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // `scrollPane` is already assigned here, so this nested getter call returns the same
            // instance instead of recursing.
            getScrollPane().setViewportView(getTextArea());
        }
        return scrollPane;
    }


    @Override
    protected void afterBinding() {
        if (mainNoteKey != null) {
            // Uses the model field under the main note key as the repository; if the model has no
            // such field, it stays null.
            notesRepository = (IFNotesRepository) getModel().getField(getMainNoteKey());
        } else {
            setBackground(Color.red);
        }
        if (getNotesRepository() != null) {
            // The dialog edits a single note stored under the base note key, addressed with null
            // and -1, -1; prepareCommit writes back to that same address.
            getTextArea().setValue(this.getNotesRepository().getNote(getBaseNoteKey(), null, -1, -1));
        }
    }

    @Override
    protected void prepareCommit() {
        if (this.getNotesRepository() != null) {
            this.getNotesRepository().setNote(getBaseNoteKey(), null, -1, -1, getTextArea().getValue());
        }
    }


    public String getMainNoteKey() {
        return mainNoteKey;
    }

    public String getBaseNoteKey() {
        return baseNoteKey;
    }

    protected IFNotesRepository getNotesRepository() {
        return notesRepository;
    }
}
