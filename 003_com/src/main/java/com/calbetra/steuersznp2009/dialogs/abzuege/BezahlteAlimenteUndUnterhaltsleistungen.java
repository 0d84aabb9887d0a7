/*
 * Shows the two paid maintenance totals, one to a divorced or separated spouse and one for
 * children, as read-only integer fields, each with a captionless button beside it that opens a
 * detail dialog. The widgets are built lazily by their getters and placed by getCenterPanel, and
 * initialize registers this panel as the action listener of both buttons. executeCommand matches
 * the button commands "Kinder" and "Eheteil" and passes any other command to the superclass. The
 * children dialog opens only when the children table has a non-empty row; otherwise an info alert
 * points the user to page 1. After each model change, onOpen runs on the event queue, and after an
 * accepted spouse dialog, refreshSpouseField recomputes the spouse field's imported flag from two
 * spouse amount elements.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BezahlteAlimenteUndUnterhaltsleistungen extends FormMainPanel
{

	private JLabel kinderLabel = null;
	private JLabel spouseLabel = null;
	private JPanel centerPanel = null;
	/**
	 * Bound to AU1_BezahltPartner; besides its value, its imported flag is the only state
	 * refreshSpouseField changes.
	 */
	private IFIntegerField spouseField = null;
	private IFIntegerField childrenField = null;
	private IFDialogButton spouseButton = null;
	private IFDialogButton childrenButton = null;

	public BezahlteAlimenteUndUnterhaltsleistungen() {
		super();
		initialize();
	}

	public void onFormDataChanged(ExtendedFormData m)
	 {
 
 // Adds AU1_KindMinderjBezahlt to the special ids of the passed form data on every form data
 // change.
 m.addSpecialId("AU1_KindMinderjBezahlt");

	 }
	
	/**
	 * This method initializes kinderLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKinderLabel() {
		if (kinderLabel == null) {
			kinderLabel = new JLabel();
			kinderLabel.setName("JLabel5");
			kinderLabel.setText("Bezahlte Unterhaltsbeiträge für Kinder");
		}
		return kinderLabel;
	}

	/**
	 * This method initializes spouseLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSpouseLabel() {
		if (spouseLabel == null) {
			spouseLabel = new JLabel();
			spouseLabel.setName("JLabel6");
			spouseLabel.setText("Bezahlte Unterhaltsbeiträge an den geschiedenen oder getrennt lebenden Ehegatten");
		}
		return spouseLabel;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			// Grid layout: column 0 holds the labels, column 1 the dialog buttons and column 3 the
			// read-only amounts, while column 2 stays empty. Row 1 is the spouse line and row 2
			// the children line, and row 1 entries get a bottom inset of 2 to separate the lines.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridx = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints2.gridx = 3;
			centerPanel = new JPanel();
			centerPanel.setName("JPanel1");
			centerPanel.setLayout(new GridBagLayout());
			GridBagConstraints spouseLabelConstraints = new GridBagConstraints();
			spouseLabelConstraints.gridx = 0;
			spouseLabelConstraints.gridy = 1;
			spouseLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			spouseLabelConstraints.anchor = GridBagConstraints.WEST;
			spouseLabelConstraints.insets = new Insets(0, 0, 2, 6);
			GridBagConstraints kinderLabelConstraints = new GridBagConstraints();
			kinderLabelConstraints.gridx = 0;
			kinderLabelConstraints.gridy = 2;
			kinderLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			kinderLabelConstraints.anchor = GridBagConstraints.WEST;
			kinderLabelConstraints.insets = new Insets(0, 0, 0, 6);
			centerPanel.add(getSpouseLabel(), spouseLabelConstraints);
			centerPanel.add(getKinderLabel(), kinderLabelConstraints);
			centerPanel.add(getSpouseField(), gridBagConstraints2);
			centerPanel.add(getChildrenField(), gridBagConstraints3);
			centerPanel.add(getSpouseButton(), gridBagConstraints11);
			centerPanel.add(getChildrenButton(), gridBagConstraints12);
		}
		return centerPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
    setSubtitle("Hauptnotizen");
    setHint("NotizAlimenteBezahlt");
    setHelpTopic("alimente_und_unterhaltsleistungen_bezahlt");
    setName("UebrigeEinkuenfte");
    setScrollable(false);
		this.setSize(676, 306);
		this.add(getCenterPanel(), java.awt.BorderLayout.CENTER);
		setHeading("Bezahlte Alimente und Unterhaltsleistungen");
		// The listeners are attached here, after getCenterPanel has created both buttons, and each
		// button's action command is what executeCommand compares against.
		getChildrenButton().setDefaultCapable(false);
		getChildrenButton().addActionListener(this);
		getSpouseButton().setDefaultCapable(false);
		getSpouseButton().addActionListener(this);
	}

	public void onOpen() {
		// Spouse data is loaded into getModel3() first, and the imported flag of the spouse field
		// is then recomputed from the main model.
		DialogUtilities.loadSpouseData(getModel3());
    refreshSpouseField();
  }

	public void executeCommand( Component op, String what, Object ao ) { 
		// equals is called on what, so the command string must be non-null.
		if(what.equals("Kinder")) {
      // Stops at the first non-empty row. With zero rows, or with every row empty, hasChildren
      // stays false and only the alert is shown.
      IFTableModel kindertable = (IFTableModel)getModel().findElement("K1_KinderTable");
      boolean hasChildren = false;
      for(int i=0; i<kindertable.getRowCount(); ++i) {
        if(!kindertable.rowEmpty(i)) {
          hasChildren = true;
          break;
        }
      }
      if(hasChildren) {
  			IFDialog dlg = DialogFactory.createDialog(new com.calbetra.steuersznp2008.dialogs.abzuege.BezahlteAlimenteKinder(), getParentFrame());
  			// The detail dialog gets this panel's getModel3() as its fourth model before it is
  			// shown.
  			dlg.setModel4(getModel3());
  			dlg.setVisible(true);
      } else {
        Alert.showInfo(this, "Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
      }
    } else if(what.equals("Eheteil")) {
			IFDialog dlg = DialogAction.createDialogForPanel(new BezahlteAlimenteEltern(), getParentFrame());
			dlg.setModel4(getModel3());
			dlg.setVisible(true);
      // Read right after setVisible returns. A dialog that does not report acceptance leaves the
      // spouse field's imported flag unchanged.
      if(dlg.getAccepted())
        refreshSpouseField();
		} else super.executeCommand(op, what, ao);
	}
  
	/**
	 * This method initializes spouseField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSpouseField() {
		if (spouseField == null) {
			spouseField = new IFIntegerField();
			spouseField.setName("Eheteil02");
			spouseField.setColumns(8);
			spouseField.setModelId("AU1_BezahltPartner");
			spouseField.setUpdateMode(6);
			// The user cannot type here; the amount is shown from the model element, and the
			// button beside it opens the detail dialog.
			spouseField.setEditable(false);
		}
		return spouseField;
	}

	/**
	 * This method initializes childrenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getChildrenField() {
		if (childrenField == null) {
			childrenField = new IFIntegerField();
			childrenField.setName("Kinder02");
			childrenField.setColumns(8);
			childrenField.setModelId("K3_UNTKIN02");
			childrenField.setUpdateMode(6);
			// Read-only display of K3_UNTKIN02; the children button next to it opens the detail
			// dialog.
			childrenField.setEditable(false);
		}
		return childrenField;
	}

	/**
	 * This method initializes spouseButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getSpouseButton() {
		if (spouseButton == null) {
			spouseButton = new IFDialogButton();
			spouseButton.setName("EheteilButton");
			spouseButton.setMargin(new Insets(0, 0, 0, 0));
			// No caption and zero margins keep the button small next to its field.
			spouseButton.setText("");
			spouseButton.setDefaultCapable(false);
			spouseButton.setActionCommand("Eheteil");
		}
		return spouseButton;
	}

	/**
	 * This method initializes childrenButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getChildrenButton() {
		if (childrenButton == null) {
			childrenButton = new IFDialogButton();
			childrenButton.setName("KinderButton");
			childrenButton.setMargin(new Insets(0, 0, 0, 0));
			childrenButton.setText("");
			childrenButton.setDefaultCapable(false);
			childrenButton.setActionCommand("Kinder");
		}
		return childrenButton;
	}

	private boolean isValueImported(String id) {
		// An id that the main model does not know yields false instead of a null dereference;
		// otherwise the element's persistent flag is returned.
		ValueModel v = getModel().findElement(id);
		return(v != null ? v.isPersistent() : false);
	}
	
  private void refreshSpouseField() {
    // Either element alone is enough. For example, a persistent AU1_BezahltBetrag0 gives true
    // without looking up AU1_BezahltBetrag1, because || short-circuits.
    boolean isImported = isValueImported("AU1_BezahltBetrag0") || isValueImported("AU1_BezahltBetrag1");
    getSpouseField().setImported(isImported);
  }

	public void onModelChanged() {
		super.onModelChanged();
		// runs once the dialog has bound its fields to the model
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				onOpen();
			}
		});
	}
}
