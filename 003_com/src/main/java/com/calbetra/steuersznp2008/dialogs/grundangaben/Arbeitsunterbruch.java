/*
 * Shows a work-interruption / study page whose content is a single ArbeitsunterbruchPanel in the
 * centre. Its applyDefaults() passes the model from getModel3() to DialogUtilities.loadSpouseInfo.
 */
package com.calbetra.steuersznp2008.dialogs.grundangaben;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

public class Arbeitsunterbruch extends FormMainPanel {

  private ArbeitsunterbruchPanel panel = null;

  /**
   * This is the default constructor
   */
  public Arbeitsunterbruch() {
    super();
    initialize();
  }

  /**
   * This method initializes panel
   *
   * @return com.calbetra.steuersznp2008.dialogs.grundangaben.ArbeitsunterbruchPanel
   */
  private ArbeitsunterbruchPanel getArbeitsunterbruchPanel() {
    // Created once and cached, so initialize always adds the same panel instance.
    if (panel == null) {
      panel = new ArbeitsunterbruchPanel();
      panel.setName("ArbeitsunterbruchPanel");
    }
    return panel;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    this.setName("BAArbeitsunterbruch");
    this.setSize(465, 302);
    this.setTitle("Arbeitsunterbruch / Studium");
    this.add(getArbeitsunterbruchPanel(), BorderLayout.CENTER);
  }

  public void applyDefaults() {
    // The defaults come entirely from the helper, which receives this page's model.
    DialogUtilities.loadSpouseInfo(this.getModel3());
  }
}
