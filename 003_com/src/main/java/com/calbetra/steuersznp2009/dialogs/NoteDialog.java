/*
 * Modal dialog with one word-wrapped text area for a free-text note to the tax authority, and a
 * wizard navigation panel below it. Each widget is built lazily by a getter that creates it on
 * first call and caches it in a field; initialize puts them into the content pane. Once a model is
 * attached, afterModelSet looks up a notes repository under the main note name and loads the base
 * note into the text area. beforeCommit writes the text back under the same base note name.
 * Without a repository, both steps do nothing.
 */
package com.calbetra.steuersznp2009.dialogs;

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
import javax.swing.WindowConstants;

public class NoteDialog extends IFWizardDialog {
  private JPanel wizardContentPane = null;
  private IFWizardNavigationPanel navigationPanel = null;
  private IFTextArea noteTextArea = null;
  private JScrollPane noteScrollPane = null;
  /**
   * Name under which afterModelSet looks up the notes repository in the model.
   */
  private String mainNoteName = "Hauptnotizen";
  /**
   * Key of the single note read in afterModelSet and written in beforeCommit; both calls pass it
   * with null and -1, -1.
   */
  private String baseNoteName = "Grundnotiz";
  /**
   * Assigned only in afterModelSet; stays null until a model is attached, or when the lookup finds
   * nothing.
   */
  private IFNotesRepository notesRepository = null;

  /**
   * All constructors run initialize(), which sizes, packs and centres the dialog.
   */
  public NoteDialog() {
    super();
    initialize();
  }

  public NoteDialog(Frame owner) {
    super(owner);
    initialize();
  }

  /**
   * The title passed in replaces the fixed title set in initialize().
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

  private JPanel getWizardContentPane() {
    if (wizardContentPane == null) {
      wizardContentPane = new JPanel();
      wizardContentPane.setName("JWizardDialogContentPane");
      wizardContentPane.setLayout(new GridBagLayout());
      // The scroll pane in row 0 gets all spare space (weights 1.0, fill BOTH). The navigation
      // panel in row 1 only stretches horizontally.
      GridBagConstraints constraints0 = new GridBagConstraints();
      constraints0.gridx = 0;
      constraints0.gridy = 0;
      constraints0.fill = GridBagConstraints.BOTH;
      constraints0.weighty = 1.0;
      constraints0.weightx = 1.0;
      constraints0.insets = new Insets(12, 12, 0, 12);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(12, 16, 16, 16);
      wizardContentPane.add(getNoteScrollPane(), constraints0);
      wizardContentPane.add(getNavigationPanel(), constraints);
    }
    return wizardContentPane;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.setTitle("Mitteilung und Bemerkungen an die Steuerbehörde");
    this.setResizable(false);
    this.setSize(400, 300);
    this.setModal(true);
    // Getting the content pane here creates the scroll pane, the text area and the navigation
    // panel through their getters.
    this.setContentPane(getWizardContentPane());
    this.setUseShadowModel(false);
    // pack runs after the content pane is set, so the window takes its components' preferred size
    // instead of the 400x300 set above.
    pack();
    // Positioning comes after pack so that it works with the final window size.
    positionNear(getOwnerFrame());
  }

  /**
   * This method initializes noteTextArea
   * 
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getNoteTextArea() {
    if (noteTextArea == null) {
      noteTextArea = new IFTextArea();
      noteTextArea.setLineWrap(true);
      noteTextArea.setWrapStyleWord(true);
      noteTextArea.setRawValue(true);
      noteTextArea.setBounds(0, 0, 350, 250);
      // These rows and columns give the text area the preferred size that pack relies on.
      noteTextArea.setRows(15);
      noteTextArea.setColumns(60);
    }
    return noteTextArea;
  }

  /**
   * This method initializes noteScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getNoteScrollPane() {
    if (noteScrollPane == null) {
      noteScrollPane = new JScrollPane();
      noteScrollPane.setName("JScrollPane1");
      noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // The field is already assigned at this point, so this nested getter call returns the same
      // pane instead of recursing.
      getNoteScrollPane().setViewportView(getNoteTextArea());
    }
    return noteScrollPane;
  }

  /**
   * Hook to connect repositories to note model after model set
   */
  protected void afterModelSet() {
    // The check is on the name, not on the result. A name with no matching element leaves
    // notesRepository null, and a null name only turns the background red.
    if (mainNoteName != null) {
      notesRepository = (IFNotesRepository) getModel().findElement(getMainNoteName());
    } else {
      this.setBackground(Color.red);
    }
    if (getNotesRepository() != null) {
      // The text area is loaded only when a repository was found; otherwise it keeps whatever text
      // it already held.
      getNoteTextArea().setValue(
          getNotesRepository().getNote(getBaseNoteName(), null, -1, -1));
    }
  }

  protected void beforeCommit() {
    // Without a repository, the typed note is not stored anywhere.
    if (getNotesRepository() != null) {
      getNotesRepository().setNote(
          getBaseNoteName(), null, -1, -1, getNoteTextArea().getValue());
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
