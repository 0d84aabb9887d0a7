/*
 * Preferences panel with one drop-down that chooses what happens after a securities entry is
 * recorded or updated: stay on the row (0), jump to the next entry (1), or jump to the bottom row
 * (-1). The constructor lays out a label and the combo, then fills the combo with these three
 * Integer choices. updateFromModel selects the stored value, and updateModel writes the current
 * selection back under WERTSCHRIFTEN_JUMP_KEY.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class WertschriftenPrefs extends IFPanel
{
  public static final String WERTSCHRIFTEN_JUMP_KEY = "X_WertschriftenJump";
  private static final long VERSION_ID = 3324886974799455123L;
  private IFComboBox choicesComboBox = null;
  
  
  public WertschriftenPrefs()
  {
    super();
    buildLayout();
  }
  
  

  private void buildLayout()
  {
    this.setLayout(new GridBagLayout());
    
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(4, 4, 0, 0);
    this.add(new JLabel("Nach dem Erfassen/Aktualisieren einer Wertschrift:"), gbc);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    // weighty on this last row puts the spare vertical space below the combo, keeping both rows at
    // the top.
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(4, 4, 0, 0);
    this.add(this.jumpComboBox(), gbc);
    
    this.setName("Wertschriftenverzeichnis");
    
    // The combo is already in the layout; the same lazily created instance now receives its choice
    // model.
    this.populateJumpModes();
  }



  private void populateJumpModes()
  {
    IFStaticComboModel choicesModel = new IFStaticComboModel();
    choicesModel.addEntry("auf Zeile bleiben", new Integer(0));
    choicesModel.addEntry("nächsten Eintrag anspringen", new Integer(1));
    choicesModel.addEntry("unterste Zeile anspringen", new Integer(-1));
    this.jumpComboBox().setModel(choicesModel);
  }



  private IFComboBox jumpComboBox()
  {
    if(this.choicesComboBox == null)
    {
      this.choicesComboBox = new IFComboBox();
    } 
    return this.choicesComboBox;
  }


  @Override
  protected void updateFromModel()
  {
    IFPreferencesModel model = (IFPreferencesModel) this.getModel();
    // With no stored value, the default of -1 selects the bottom-row choice.
    this.jumpComboBox().setValue(model.getInteger(WERTSCHRIFTEN_JUMP_KEY, new Integer(-1)));
  }
  
  @Override
  public void updateModel()
  {
    IFPreferencesModel model = (IFPreferencesModel) this.getModel();
    // Stores the Integer of the selected choice (0, 1 or -1) as it is.
    model.setInteger(WERTSCHRIFTEN_JUMP_KEY, this.jumpComboBox().getValue());
  }  

}
