/*
 * Shows one table of other private debts in the centre of the panel and builds its columns once a
 * model arrives. On every model change, spouse information is reloaded first. On the first call
 * only, a creditor text column is added, plus two mandatory integer columns for year-end debt and
 * interest if year detail is enabled at that moment.
 */
package com.calbetra.steuersznp2008.dialogs.schulden;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.BorderLayout;

public class AnderePrivSchulden extends FormMainPanel {
  private TableEditorPanel m_ivjSchuldTable = null;
  private boolean m_debtColumnsAdded = false;

  public AnderePrivSchulden(){super();initLayout(); }

  /**
   * Creates the table on first use and returns the same instance afterwards, so initLayout and
   * addDebtColumns both work on one table.
   */
  private TableEditorPanel getSchuldTable(){
    if(m_ivjSchuldTable == null){
      m_ivjSchuldTable = new TableEditorPanel();
      m_ivjSchuldTable.setName("SchuldTable");
      m_ivjSchuldTable.setTitle("");
      m_ivjSchuldTable.setModelId2("F31_ANDEREPRIV");
      m_ivjSchuldTable.setColumnIndex(15);
      m_ivjSchuldTable.setUpdateMode2(3);
    }
    return m_ivjSchuldTable;
  }

  private void initLayout(){
      setHelpTopic("schuldverzeichnis");
      this.setName("ArbeitsUnterbruch");
      this.setSize(532, 376);
      this.add(getSchuldTable(), BorderLayout.CENTER);
      setCaption("Andere Privatschulden");
  }

  public void addDebtColumns() {

    DialogUtilities.loadSpouseInfo(getModel());
    if (m_debtColumnsAdded) {
      return;
    }
    // The flag is set before the year-detail check, so if year detail is off on the first call,
    // later calls never add the two amount columns.
    m_debtColumnsAdded = true;
    // The creditor column is added on the first call only.
    getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gl\u00E4ubigers", "F31_ANDEREPRIVNAME", 30));

    // Debt and interest columns only when year detail is enabled
    if (DialogUtilities.isYearDetailEnabled()) {
      getSchuldTable().addMandatoryColumn(new IntegerColumn("Schulden\nam\n31.12.2008", "F31_ANDEREPRIVSCHULD02", 10));
      getSchuldTable().addMandatoryColumn(new IntegerColumn("Schuld-\nzinsen\n2008", "F31_ANDEREPRIVZINS02", 10));
    }
  }
    

	public void onModelChanged() {
		super.onModelChanged();
		addDebtColumns();
	}
}
