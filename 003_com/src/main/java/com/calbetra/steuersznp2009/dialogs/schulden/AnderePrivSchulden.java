/*
 * Shows one table editor for other private debts, bound to the F31_ANDEREPRIV model entry. On each
 * model change loadDebts calls DialogUtilities.loadSpouseData, but it adds the table columns only
 * on its first call.
 */
package com.calbetra.steuersznp2009.dialogs.schulden;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.BorderLayout;

/**
 * Verzeichnis der andern Privatschulden.
 */
public class AnderePrivSchulden extends FormMainPanel {

   private TableEditorPanel debtTable = null;

   /**
    * Set by the first loadDebts call. Once it is true, columns are never added again for this
    * panel instance.
    */
   private boolean debtColumnsAdded = false;

   public AnderePrivSchulden() {
      buildLayout();
   }

   /**
    * Layout Definition.
    */
   private TableEditorPanel getDebtTable() {
      // The table is created once. The constructor reaches it through buildLayout, so later
      // loadDebts calls add columns to this same instance.
      if (debtTable == null) {
         debtTable = new TableEditorPanel();
         debtTable.setName("SchuldTable");
         debtTable.setTitle("");
         debtTable.setModelId2("F31_ANDEREPRIV");
         debtTable.setColumnIndex(15);
         debtTable.setUpdateMode2(3);
      }
      return debtTable;
   }

   /**
    * Layout.
    */
   private void buildLayout() {
      this.setHelpTopic("schuldverzeichnis");
      this.setName("ArbeitsUnterbruch");
      this.setSize(532, 376);
      this.add(getDebtTable(), BorderLayout.CENTER);
      setCaption("Andere Privatschulden");
   }

   /**
    * Columns are added on the first call only, so later calls do not add the name column and the
    * mandatory columns again.
    */
   public void loadDebts() {
      DialogUtilities.loadSpouseData(getFormModel());
      if (debtColumnsAdded) {
         return;
      }
      debtColumnsAdded = true;
      getDebtTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F31_ANDEREPRIVNAME", 30));
      // The flag is checked only during that first call; if it becomes true later, these two
      // columns are not added.
      if (DialogUtilities.isYear2010Enabled()) {
         getDebtTable().addMandatoryColumn(new IntegerColumn("Schulden\nam\n31.12.2009", "F31_ANDEREPRIVSCHULD02", 10));
         getDebtTable().addMandatoryColumn(new IntegerColumn("Schuld-\nzinsen\n2009", "F31_ANDEREPRIVZINS02", 10));
      }
   }

	public void onModelChanged() {
		super.onModelChanged();
		loadDebts();
	}
}
