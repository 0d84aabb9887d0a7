/*
 * Shows a modal, resizable dialog for editing one free-text note held in a notes repository of the
 * bound model. After binding, the dialog finds the repository under a fixed element name and
 * copies one note, under a fixed note name, into a wrapping text area. prepareCommit writes the
 * text area back to the same note, trimmed. A scroll pane holding the text area sits above a
 * wizard navigation panel. When no repository is found, the dialog neither loads nor saves.
 */
package com.calbetra.steuersznp2012.dialogs;

import com.calbetra.util.ComponentHelper;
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

	private static final long serialVersionUID = -8822451492282826592L;

	private JPanel contentPanel = null;

	private IFWizardNavigationPanel navigationPanel = null;

	private IFTextArea textArea = null;

	private JScrollPane scrollPane = null;

	/**
	 * Name of the model element that afterBinding looks up as the notes repository.
	 */
	private String mainNoteName = "Hauptnotizen";

	/**
	 * Key of the single note read and written inside that repository.
	 */
	private String baseNoteName = "Grundnotiz";

	/**
	 * Stays null until afterBinding finds the element. Loading and saving are both skipped while
	 * it is null.
	 */
	private IFNotesRepository notesRepository = null;

	/**
	 * This is the default constructor
	 */
	public NoteDialog() {
		super();
		initDialog();
	}

	public NoteDialog(Frame owner) {
		super(owner);
		initDialog();
	}

	/**
	 * The title is set after initDialog, so it replaces the default title that initDialog sets.
	 */
	public NoteDialog(Frame owner, String title) {
		super(owner);
		initDialog();
		setTitle(title);
	}

	/**
	 * This method initializes navigationPanel
	 * 
	 * @return com.calbetra.swing.IFWizardNavigationPanel
	 */
	private IFWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new IFWizardNavigationPanel();
		}
		return navigationPanel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// The scroll pane takes all extra space in both directions. The navigation panel below
			// it stretches only horizontally.
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.fill = GridBagConstraints.BOTH;
			gbc1.weighty = 1.0;
			gbc1.weightx = 1.0;
			gbc1.insets = new Insets(12, 12, 0, 12);
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 0;
			gbc2.gridy = 1;
			gbc2.fill = GridBagConstraints.HORIZONTAL;
			gbc2.insets = new Insets(12, 16, 16, 16);

			contentPanel.add(getScrollPane(), gbc1);
			contentPanel.add(getNavigationPanel(), gbc2);
		}
		return contentPanel;
	}

	/**
	 * pack runs after the content pane is set, so the window takes its preferred size and the
	 * earlier 400x300 size is replaced. Positioning comes last so it uses the final size.
	 */
	private void initDialog() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Mitteilungen an die Steuerverwaltung");
		setResizable(true);
		setSize(400, 300);
		setModal(true);
		setContentPane(getContentPanel());
		setLayoutEnabled(false);
		ComponentHelper.configureNoteArea(getTextArea());
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * This method initializes textArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getTextArea() {
		if (textArea == null) {
			textArea = new IFTextArea();
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setMultiLine(true);
			textArea.setBounds(0, 0, 350, 250);
			// These 15 rows and 60 columns set the text area's preferred size, and with it the
			// size that pack gives the dialog.
			textArea.setRows(15);
			textArea.setColumns(60);
		}
		return textArea;
	}

	/**
	 * This method initializes scrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setName("JScrollPane1");
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The field was assigned above, so this getter call returns it without recursing.
			getScrollPane().setViewportView(getTextArea());
		}
		return scrollPane;
	}

	@Override
	protected void afterBinding() {
		if (mainNoteName != null) {
			// The found element must be an IFNotesRepository, or the cast throws a
			// ClassCastException. A null result leaves the repository unset.
			notesRepository = (IFNotesRepository) getModel().findElement(getMainNoteName());
		} else {
			setBackground(Color.red);
		}
		if (getNotesRepository() != null) {
			getTextArea().setValue(getNotesRepository().getNote(getBaseNoteName(), null, -1, -1));
		}
	}

	@Override
	protected void prepareCommit() {
		if (getNotesRepository() != null) {
			String note = (String) getTextArea().getValue();
			// A null value is stored as null. Any other text is trimmed, so "  Text \n" is stored
			// as "Text".
			getNotesRepository().setNote(getBaseNoteName(), null, -1, -1, note == null ? null : note.trim());
		}
	}

	public String getMainNoteName() {
		return mainNoteName;
	}

	public String getBaseNoteName() {
		return baseNoteName;
	}

	protected IFNotesRepository getNotesRepository() {
		return notesRepository;
	}
}
