/*
 * Builds a notes form made of one multi-line text area inside a scroll pane that fills the whole
 * form. The text area wraps at word boundaries and carries the model id under which its content is
 * handled. The form is titled and cannot be resized.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class Notizfunktion extends FormsMainPanel
{
  private static final long serialVersionUID = 883353797049497397L;
  private JScrollPane scrollPane = null;
  private IFTextArea notizenArea = null;

  public Notizfunktion ()
  {
    super();
    initialize();
  }

  /**
   * This method initializes scrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPane ()
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane();
      scrollPane.setName("JScrollPane1");
      scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      // The nested getter returns the field set just above, so it does not recurse; the notes area
      // becomes the scrolled view.
      getScrollPane().setViewportView(getNotizenArea());
    }
    return scrollPane;
  }

  /**
   * This method initializes notizenArea
   * 
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getNotizenArea ()
  {
    if (notizenArea == null)
    {
      notizenArea = new IFTextArea();
      notizenArea.setName("Notizen");
      notizenArea.setLineWrap(true);
      notizenArea.setWrapStyleWord(true);
      // Columns and rows give the area a preferred size of 70 characters by 10 lines, which the
      // scroll pane uses when the form is laid out.
      notizenArea.setColumns(70);
      notizenArea.setRawValue(true);
      notizenArea.setRows(10);
      notizenArea.setUpdateMode(3);
      notizenArea.setBounds(0, 0, 160, 120);
      notizenArea.setModelId("NO1_Note");
    }
    return notizenArea;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize ()
  {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    this.setLayout(new GridBagLayout());
    this.setName("Notizfunktion");
    this.setResizable(false);
    this.setTitle("Comunicazioni e note per l'Ufficio di tassazione");
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // Weights of 1 with BOTH fill let the scroll pane take all the space the form receives, with
    // no margin around it.
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    this.add(getScrollPane(), gridBagConstraints);
  }

}
