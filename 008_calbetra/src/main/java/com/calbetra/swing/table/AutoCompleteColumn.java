/*
 * Table column whose cells are auto-complete text cells. Its setters only store settings; each
 * getCellRenderer call builds a new AutoCompleteCell from them, either around a supplied
 * IFAutoCompleteModel or from a known-entry string and an entry vector. Values sort by their
 * string form, and checkConstraints runs a value through a freshly built cell. writeXML exports
 * the settings as an empty auto-complete-column element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFAutoCompleteModel;
import com.calbetra.swing.xml.XmlExporter;

import java.util.Vector;

public class AutoCompleteColumn extends IFTableTextColumn
{
  private boolean fullOpaque = false;
  protected String knownEntries;
  /**
   * Transient, so Java serialization skips it and a deserialized column has no entry vector until
   * setEntryList is called again.
   */
  private transient Vector entryList;
  private boolean rejectUnknown;
  private String helpText;

  private IFAutoCompleteModel autoCompleteModel;

  public AutoCompleteColumn(Object label, int modelIndex, int columns)
  {
    super(label, modelIndex);

    this.columns = columns;

    IFAutoCompleteField prefEst = new IFAutoCompleteField();
    prefEst.setColumns(columns);

    // The width is measured on a throwaway field sized for the given character count.
    int preferred = prefEst.getPreferredSize().width;

    // The max must be set before the width because setWidth clamps against it. With the max still
    // 0, setWidth(80) would clamp to 0 and then rise to the minimum of 10. For a preferred width
    // of 80 the column ends with width 80 and max 160.
    setMaxWidth(preferred * 2);
    setWidth(preferred);
  }

  public AutoCompleteColumn(Object label, String id, int columns)
  {
    super(label, id);

    this.columns = columns;

    IFAutoCompleteField prefEst = new IFAutoCompleteField();
    prefEst.setColumns(columns);

    int preferred = prefEst.getPreferredSize().width;

    setMaxWidth(preferred * 2);
    setWidth(preferred);
  }

  public IFTableCell getCellRenderer()
  {
    // A new cell is built on every call, so settings changed later reach only cells created
    // afterwards.
    final AutoCompleteCell autoCompleteCell = (autoCompleteModel == null
        ? new AutoCompleteCell(IFTable.isGlobalFlag())
        : new AutoCompleteCell(autoCompleteModel, IFTable.isGlobalFlag()));

    if (!nativeCellBorders)
      autoCompleteCell.setBorder(IFTableCell.FOCUS_BORDER);

    autoCompleteCell.setReadonly(readonly);
    autoCompleteCell.setMandatory(mandatory);

    autoCompleteCell.setOpaqueForced(fullOpaque);

    if (background != null)
      autoCompleteCell.setBackground(background);

    autoCompleteCell.setHorizontalAlignment(alignment);

    autoCompleteCell.setSkipFocusWhenReadOnly(false);

    // Known entries, entry vector, reject flag and help text are applied only when no model is
    // set; with a model they are ignored.
    if ( autoCompleteModel == null ) 
    {
    	if (knownEntries != null)
    	    autoCompleteCell.setKnownEntryList(knownEntries);

    	if (entryList != null)
    	    autoCompleteCell.setEntries(entryList);

    	autoCompleteCell.setAutoCompleteEnabled(rejectUnknown);
    	autoCompleteCell.setPrefix(helpText);
    }

    autoCompleteCell.setDipId(this.dipId);
    autoCompleteCell.setFocusable(focusable);
    
    // Copies onto the cell the input-value and mouse listeners registered on the column up to now.
    addCellListeners((IFTableCell)autoCompleteCell);

    return autoCompleteCell;
  }

  public int compareValues(Object value1, Object value2)
  {
    // String forms are compared, so the order is lexicographic: "10" sorts before "9" because '1'
    // < '9'.
    String s1 = value1 != null ? value1.toString() : null;
    String s2 = value2 != null ? value2.toString() : null;

    // null values sort before all others
    if (s1 != null)
      return s2 != null ? s1.compareTo(s2) : 1;
    else
    if (s2 != null)
      return -1;
    else
      return 0;
  }

	public void setFullOpaque(boolean b)
  {
    fullOpaque = b;
  }

  public void setKnownEntries(String knownEntries)
  {
    this.knownEntries = knownEntries;
  }

  public void setEntryList(Vector value)
  {
    entryList = value;
  }

  public void setHelpText(String helpText)
  {
    this.helpText = helpText;
  }

  public void setRejectUnknown(boolean rejectUnknown)
  {
    this.rejectUnknown = rejectUnknown;
  }

	// XML2GUI
	public void writeAttributes(XmlExporter exporter)
	{

		super.writeAttributes(exporter);

		exporter.writeAttribute("columns", String.valueOf(columns));
		if (fullOpaque)
			exporter.writeAttribute("full-opaque", "yes");
		// reject-unknown is always written, while full-opaque appears only when it is true.
		exporter.writeAttribute("reject-unknown", exporter.booleanToString(rejectUnknown));

	}

	public void writeXML(XmlExporter exporter)
	{
		// Attributes must be written between startTag and endEmptyTag, which yields a self-closing
		// element.
		exporter.startTag("auto-complete-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}

    public boolean checkConstraints(Object value)
    {
        if (value == null)
            return true;

        // A null value passes without a cell; any other value is judged by selectEntry on a
        // renderer built just for this check.
        AutoCompleteCell cell = (AutoCompleteCell) getCellRenderer();
        return cell.selectEntry(value.toString());
    }

    public void setAutoCompleteModel(IFAutoCompleteModel autoCompleteModel)
    {
        this.autoCompleteModel = autoCompleteModel;
    }

}
