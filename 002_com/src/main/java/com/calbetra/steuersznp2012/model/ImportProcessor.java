/*
 * Finishes importing a previous-year tax return into the current one. postImportProcess takes the
 * session's source model and target tree, then runs a fixed sequence of steps that each adjust the
 * target, some also reading the source. Most steps wrap their work in a catch of Throwable and log
 * through ErrorLog, so a failing step leaves the target as it stands and the sequence goes on. The
 * children steps translate logical table and field codes into model ids through a column mapping,
 * then copy rows between tables matched by child id. Elements the return does not hold are skipped
 * through lacks, which logs a warning.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.IColumnsMapping;
import com.calbetra.deductions.children.gui.jaxb.ChildrenData;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2012.dialogs.kinder.ChildrenTableCode;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.LiegUnterhaltKostenTableModel;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.TableType;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2011.dialogs.wertschriften.IbanNumberField;
import com.calbetra.steuersznp2012.dialogs.wertschriften.SZnPWVData;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implements the extra import hooks: preImportProcess does nothing, and all the work happens in
 * postImportProcess after the target tree exists.
 */
public class ImportProcessor implements IFExtraImportProcessor {

	/**
	 * Form id of the real estate section; copyRentalInstances walks its instances by index and
	 * removes some of them.
	 */
	private static final String realEstateSectionId = "F5E1";
	/**
	 * Form id of the business section whose instances copyBusinessInstances either removes or
	 * carries forward.
	 */
	private static final String businessSectionId = "F102";
	/**
	 * Year of this return; it opens the price-list connection and is compared with sale years and
	 * construction years. Only the constructor sets it.
	 */
	private int taxYear;

	public ImportProcessor() {
		this.taxYear = 2012;
	}

	/**
	 * Deletes every row of the F31_PRIVGRUND table whose real estate number column holds this
	 * number. The caller passes the instance index plus one, so instance 0 matches number 1.
	 */
	private void removeRealEstateRow(int liegenschaftNr, ModelContext newModel) {
		try {
			// The match uses Long.equals, so a cell holding an Integer of the same value does not
			// match.
			Long nr = new Long(liegenschaftNr);
			IFTableModel tm = (IFTableModel) newModel
					.findElement("F31_PRIVGRUND");
			IFList liegNrList = tm.getColumn(tm.getColumnIndex("F31_PRIVGRUNDLIEGNR"));
			// Walking from the last row up means a removal never shifts a row that is still to be
			// checked.
			for (int i = liegNrList.size() - 1; i >= 0; i--) {
				if (nr.equals(liegNrList.getValue(i))) {
					tm.removeRow(i);
				}
			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "liegenschaftNr", new Integer(liegenschaftNr), "model", newModel), t);
		}
	}

	/**
	 * Copies children table data from the old model into the new table model.
	 */
	@SuppressWarnings("deprecation")
	private void copyChildrenData(ModelContext oldModel, ModelContext newModel) {
		try {

			// The mapping resolves each logical children table and field to the model id it maps
			// to in the target.
			DefaultColumnsMapping mapping = DefaultColumnsMapping.getMappingForModel(newModel);

			// Builds a map from name to position using the base table's name column in the target.
			// Null entries still advance the position, so it stays aligned with the id column.
			// When names repeat, the later position wins, because HashMap.put replaces the earlier
			// one.
			IFList nameColumn = (IFList) newModel.findElement(mappedColumnName(ChildrenTableCode.BASE, ChildrenData.NAME, mapping));
			Enumeration oldChildNames = nameColumn.getEntries();
			Map oldNames = new HashMap();
			int indx = 0;
			while (oldChildNames.hasMoreElements()) {
				IFListElement element = (IFListElement) oldChildNames.nextElement();
				if (element != null) {
					oldNames.put(element.getCurrentValue(), indx);
				}
				indx++;
			}

			// Rows of the minors, adults and medical care tables then take the base id of the
			// child with the same name. The copies below use that id as their join key.
			IFList oldIds = ((IFList) newModel.findElement(mappedColumnName(ChildrenTableCode.BASE, ChildrenData.ID, mapping)));
			mapChildrenIds(newModel, ChildrenTableCode.MINORS, oldIds, oldNames, mapping);
			mapChildrenIds(newModel, ChildrenTableCode.ADULTS, oldIds, oldNames, mapping);
			mapChildrenIds(newModel, ChildrenTableCode.MEDICAL_CARE, oldIds, oldNames, mapping);

			// Base fields copied into rows that are created or matched from the base table: id,
			// name, surname and birthday.
			ChildrenData[] baseFields = new ChildrenData[] { ChildrenData.ID, ChildrenData.NAME, ChildrenData.SURNAME,
					ChildrenData.BIRTHDAY };

			// Copy (already) minors data
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, ChildrenTableCode.MINORS, true,
					ChildrenTableCode.MINORS, mapping, baseFields);
			// From the source model only the school fields come over, into target rows whose id
			// already appears in the minors table. No rows are created here.
			copyTableRows(oldModel, newModel, ChildrenTableCode.MINORS, ChildrenTableCode.MINORS, false,
					ChildrenTableCode.MINORS, mapping, new ChildrenData[] { ChildrenData.SCHOOL_OR_TRAINEESHIP,
							ChildrenData.SCHOOL_FROM, ChildrenData.SCHOOL_TO });

			// Copy (already) adults data
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, ChildrenTableCode.ADULTS, true,
					ChildrenTableCode.ADULTS, mapping, baseFields);
			copyTableRows(oldModel, newModel, ChildrenTableCode.ADULTS, ChildrenTableCode.ADULTS, false,
					ChildrenTableCode.ADULTS, mapping, new ChildrenData[] { ChildrenData.SCHOOL_OR_TRAINEESHIP,
							ChildrenData.SCHOOL_FROM, ChildrenData.SCHOOL_TO });

			// There is no paid and receive support tables in old versions
			// create rows in new model
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, null, true, ChildrenTableCode.PAID_SUPPORT, mapping, baseFields);
			// Without an anchor, every base row with a birthday gets a consecutive row in each
			// support table.
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, null, true, ChildrenTableCode.RECEIVED_SUPPORT, mapping, baseFields);

			// Copy medical care data
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, ChildrenTableCode.BASE, false,
					ChildrenTableCode.MEDICAL_CARE, mapping, baseFields);
			// The medical care table was first matched against base ids without creating rows. It
			// now receives the four care fields from the source's medical care table.
			copyTableRows(oldModel, newModel, ChildrenTableCode.MEDICAL_CARE, ChildrenTableCode.MEDICAL_CARE, false,
					ChildrenTableCode.MEDICAL_CARE, mapping, new ChildrenData[] { ChildrenData.HARD_OF_HEARING,
							ChildrenData.DIET, ChildrenData.DIALYSIS, ChildrenData.HELPLESS_0 });

			// Copy external care data
			copyTableRows(newModel, newModel, ChildrenTableCode.BASE, ChildrenTableCode.MINORS, true, ChildrenTableCode.EXTERNAL_CARE, mapping, baseFields);
		} catch (Throwable t) {
			// Any failure ends the remaining children copies; the rows copied so far stay in the
			// target.
			ErrorLog.logError(ErrorLog.describe(this, "newModel", newModel), t);
		}
	}

	/**
	 * For each row whose name is a key of oldNames, writes into the given table's id column the id
	 * found at that position of oldIds. Rows with unknown or null names keep their id, and an
	 * empty name column leaves the table untouched.
	 */
	private void mapChildrenIds(ModelContext newModel, ChildrenTableCode tableCode, IFList oldIds, Map oldNames,
			IColumnsMapping mapping) {
		IFList nameColumn = (IFList) newModel.findElement(mappedColumnName(tableCode, ChildrenData.NAME, mapping));
		int listSize = nameColumn.size();
		if (listSize > 0) {
			Enumeration childNames = nameColumn.getEntries();
			IFList newIds = ((IFList) newModel.findElement(mappedColumnName(tableCode, ChildrenData.ID, mapping)));
			int indx = 0;
			while (childNames.hasMoreElements()) {
				IFListElement element = (IFListElement) childNames.nextElement();
				if (element != null) {
					Integer oldIndx = (Integer) oldNames.get(element.getCurrentValue());
					if (oldIndx != null) {
						// create dependency in the model between adult and his medical care
						newIds.setValue(oldIds.getEntry(oldIndx).getCurrentValue(), indx);
					}
				}
				indx++;
			}
		}
	}

	/**
	 * Copies baseFields from each qualifying source row into the destination table. With an anchor
	 * table, a source row qualifies when its id is found in the anchor's id column, and that
	 * position is the target row. Without an anchor, a row qualifies when its birthday is set, and
	 * rows are placed one after another. A target row whose id differs, or that lies past the
	 * filled rows, is inserted before that position when createRows is set; otherwise the source
	 * row is skipped.
	 */
	@SuppressWarnings("deprecation")
	private void copyTableRows(ModelContext oldModel, ModelContext newModel, ChildrenTableCode sourceTableCode, ChildrenTableCode anchorTableCode,
			boolean createRows, ChildrenTableCode destinationTableCode, IColumnsMapping mapping, ChildrenData[] baseFields) {
		// If any of the three tables is missing from its model, the copy ends with no change;
		// lacks also logs which one.
		if (lacks(oldModel, getTableMapName(sourceTableCode, mapping)) || lacks(newModel, getTableMapName(destinationTableCode, mapping))
				|| anchorTableCode != null && lacks(newModel, getTableMapName(anchorTableCode, mapping))) {
			return;
		}
		IFTableModel sourceTable = (IFTableModel) oldModel.findElement(getTableMapName(sourceTableCode, mapping));
		IFTableModel destinationTable = (IFTableModel) newModel.findElement(getTableMapName(destinationTableCode, mapping));

		// Filled rows are the row count less the working rows. This count sets how many source
		// rows are read and whether the destination starts out empty.
		int numSourceRows = sourceTable.getRowCount() - sourceTable.getWorkingRowCount();
		// Computed once before the loop, so rows added below do not switch positional placement
		// off.
		boolean emptyTable = (destinationTable.getRowCount() - destinationTable.getWorkingRowCount() == 0);

		IFList anchorIdColumn = null;
		if (anchorTableCode != null) {
			IFTableModel anchorTable = (IFTableModel) newModel.findElement(getTableMapName(anchorTableCode, mapping));
			anchorIdColumn = anchorTable.getColumn(columnIndexFor(anchorTable, anchorTableCode, ChildrenData.ID,
					mapping));
		}

		int srcIdIndex = columnIndexFor(sourceTable, sourceTableCode, ChildrenData.ID, mapping);
		int srcBirthIndex = columnIndexFor(sourceTable, sourceTableCode, ChildrenData.BIRTHDAY, mapping);

		int dstIdIndex = columnIndexFor(destinationTable, destinationTableCode, ChildrenData.ID, mapping);

		int lastFilledRow = -1;
		for (int srcRow = 0; srcRow < numSourceRows; srcRow++) {
			boolean validRow;
			int anchorRow = -1;
			Object anchorId = sourceTable.getValue(srcRow, srcIdIndex);

			if (anchorIdColumn != null) {
				anchorRow = indexOfNode(anchorIdColumn, anchorId);
				validRow = (anchorRow >= 0);
			} else {
				validRow = (sourceTable.getValue(srcRow, srcBirthIndex) != null);
			}

			if (validRow) {
				// Adding row to the table
				lastFilledRow++;

				// adults insertion is based on foreign key id, it
				// should be added in the same order
				if (emptyTable || anchorRow < 0) {
					// An empty destination, or a missing anchor, places rows in the order of the
					// qualifying source rows. For example, if source rows 0 and 2 qualify, they go
					// to target rows 0 and 1.
					anchorRow = lastFilledRow;
				}

				boolean add = true;
				if (anchorRow >= 0) {
					// Example: anchorRow 1 with one filled target row gives 1 <= 1. A row is then
					// inserted when createRows is set, or the source row is skipped when it is
					// not.
					if (destinationTable.getRowCount() - destinationTable.getWorkingRowCount() <= anchorRow
							|| !anchorId.equals(destinationTable.getValue(anchorRow, dstIdIndex))) {
						if (createRows) {
							destinationTable.addRowBefore(anchorRow);
						} else {
							add = false;
						}
					}
				}

				if (add) {
					for (ChildrenData field : baseFields) {
						copyCell(sourceTable, sourceTableCode, destinationTable, destinationTableCode, srcRow, anchorRow, field, mapping);					
					}
				}
			}
		}
	}
	
	/**
	 * Returns the position, counting from 0, of the first list entry whose current value equals
	 * the given value. Returns -1 when no entry matches or the value is null.
	 */
	protected int indexOfNode(IFList list, Object objectValue)
	{
		if (objectValue == null) {
			return -1;
		}
		int indx = 0;
		for ( java.util.Enumeration enumEl = list.getEntries(); enumEl.hasMoreElements(); indx++)
		{
			IFListElement element = (IFListElement) enumEl.nextElement();
			if (objectValue.equals(element.getCurrentValue()))
				return indx;
		}
		return -1;
	}

	/**
	 * Copies one field between tables. It does nothing when either table has no column for the
	 * field, that is, when either index comes back negative.
	 */
	protected void copyCell(IFTableModel sourceTable, ChildrenTableCode oldTableCode, IFTableModel newTable,
			ChildrenTableCode newTableCode, int srcRow, int dstRow, ChildrenData fieldDescr, IColumnsMapping mapping) {
		int colIndexDst = columnIndexFor(newTable, newTableCode, fieldDescr, mapping);
		if (colIndexDst >= 0) {
			int colIndexSrc = columnIndexFor(sourceTable, oldTableCode, fieldDescr, mapping);
			if (colIndexSrc >= 0) {
				Object objectFromSource = sourceTable.getValue(srcRow, colIndexSrc);
				newTable.setValue(dstRow, colIndexDst, objectFromSource);
			}
		}
	}

	/**
	 * Yields -1 when the mapping has no entry for this field in this table; otherwise it returns
	 * the table's own index for the mapped name.
	 */
	protected int columnIndexFor(IFTableModel tableModel, ChildrenTableCode tableCode, ChildrenData field,
			IColumnsMapping mapping) {
		String mappedColumnName = mappedColumnName(tableCode, field, mapping);

		if (mappedColumnName == null) {
			return -1;
		}

		return tableModel.getColumnIndex(mappedColumnName);
	}

	/**
	 * Looks up the field by its enum constant name among the mapping's columns for the table code.
	 * Returns that column's map-to attribute, the model id used in the return, or null when the
	 * field is not mapped.
	 */
	@SuppressWarnings("deprecation")
	protected String mappedColumnName(ChildrenTableCode tablecode, ChildrenData field, IColumnsMapping mapping) {
		String tableName = tablecode.getTableCode();
		int mappedFieldIndex = mapping.findColumnIndex(tableName, field.name());
		if (mappedFieldIndex < 0)
			return null;
		String name = mapping.getColumn(tableName, mappedFieldIndex).getOtherAttributes()
				.get(ColumnAttrs.MAP_TO.getAttrQName());
		return name;
	}

	/**
	 * Returns the table description's map-to attribute for the code, which is the model id of the
	 * whole table. copyTableRows passes it to lacks and findElement.
	 */
	protected String getTableMapName(ChildrenTableCode tablecode, IColumnsMapping mapping) {
		String tableName = tablecode.getTableCode();
		return mapping.getTableDescritionAttr(tableName, ColumnAttrs.MAP_TO.getAttrName());
	}

	/**
	 * Nothing is prepared before the import runs.
	 */
	public void preImportProcess(DocumentImportNode importSession) {
	}

	/**
	 * Here newModel names the session's source model and newRoot the target tree. Steps that take
	 * two models therefore receive the source first.
	 */
	public void postImportProcess(DocumentImportNode importSession) {
		IFDocumentModel newModel = importSession.getSourceModel();
		XmlDocumentModel newRoot = importSession.getTargetTree();

		applyEfzPriority(newRoot);
		
		// Personalien uebernehmen
		Personalien.fillDerivedFields(newRoot);

		// Dokumente von Liegenschaften
		copyRentalInstances(newModel, newRoot);

		// rows for W/X table should be inserted and filled data
		// for display
		importWxRows(newModel, newRoot);

		// Runs after copyRentalInstances, so rows deleted for dropped properties are not flagged.
		setBaukreditFlag(newRoot);

		copyBusinessInstances(newModel, newRoot);

		// Reads the IBAN from the source. validateIban, which may later clear the target's IBAN,
		// does not change this printed form.
		prettyPrintIban(newModel, newRoot);

		// copy all table entries into the new appropriate data
		// from old version
		copyChildrenData(newModel, newRoot);

		markAlimenteReceived(newRoot);

		setZeroSteuerwert(newRoot);

		// Uses the target's IBAN, which the import has filled by now, to derive bank name and
		// account number.
		validateIban(newRoot);

		markPartnershipShareholder(newRoot);

		// Values for insurance contribute in case of marriage
		processInsuranceContributions(newRoot);

		// The target's storage item is derived from the source file's name. Its last nine
		// characters are dropped and the doctype extension from the target's configuration is
		// appended; for example, a 20-character name keeps its first 11 characters. The item is
		// then resolved in the application's default import path.
		FileStorageItem oldStorage = (FileStorageItem) importSession.getSourceModel().getStorageItem();
		String name = oldStorage.getFile().getName();
		if (name != null) {
			name = name.substring(0, name.length() - 9);
			name = name + ((FormsDocument) newRoot).getConfigValue("doctype.extension");
			DocumentApplication app = (DocumentApplication) newRoot.getApplication();
			String oldPath = app.getDefaultImportPath();
			// The new document takes the item of that file, told its type as a chosen new file is.
			StorageItem newStorage = app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(oldPath, name).getPath());
			// Only a desktop storage item is told the doctype; other item types are set as they
			// are.
			if (newStorage instanceof FormsDesktopStorageItem)
				((FormsDesktopStorageItem) newStorage).setDoctype(((FormsDocument) newRoot).getDocType());
			try {
				((FormsDocument) newRoot).setStorageItem(newStorage);
			} catch (IOException e) {
				ErrorLog.logException(e);
			}
		}
	}

	/**
	 * Check if check boxes should be set to the state "flagged" depending of the attached source documents
	 */
	protected void processInsuranceContributions(ModelContext newRoot) {
		// Both checks share one try, so an exception in the first skips the second.
		try {
			flagIfAnyEntryTrue(newRoot, "K3_TotalBeitragBescheinigungManual", "K3_VorsorgeBetragM");
			flagIfAnyEntryTrue(newRoot, "K3_TotalBeitragBescheinigungFrauManual", "K3_VorsorgeBetragEF");			
		}
		catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "model", newRoot), t);
		}
	}

	/**
	 * Sets the flag element to true when any list entry is true by BooleanUtil.isTrue, stopping at
	 * the first one. A missing list skips the step, and the flag is never set to false here.
	 */
	protected void flagIfAnyEntryTrue(ModelContext model, final String isChkFlaggedName, final String docHooksName) {
		if (lacks(model, docHooksName)) {
			return;
		}
		IFList list = (IFList) model.findElement(docHooksName);
		Enumeration entries = list.getEntries();
		while (entries.hasMoreElements()) {
			IFListElement el = (IFListElement) entries.nextElement();
			if (el != null && BooleanUtil.isTrue(el.getCurrentValue())) {
				model.findElement(isChkFlaggedName).setValue(Boolean.valueOf(true));
				break;
			}
		}	
	}

	/**
	 * Sets the addressing to 2 if K1_EFZuerst00 is set
	 */
	private void applyEfzPriority(ModelContext newRoot) {
		try {
			// Boolean.TRUE.equals treats a null or non-Boolean value as not set.
			if (Boolean.TRUE.equals(newRoot.getValue("K1_EFZuerst00"))) {
				newRoot.findElement("K1_Adressierung").setValue(Long.valueOf(2L));
			}
		}
		catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "model", newRoot), t);
		}
	}

	private void importWxRows(ModelContext oldRoot, ModelContext newRoot) {
		try {
			// Rows are first recalculated and stored, then marked. The marking step reloads each
			// row from the table, so it works on the stored values.
			IFTableModel model = (IFTableModel) newRoot.findElement("WX2_TABLE");
			importSZnPRows(model, "WX2_");
			markImportedWxFields(model, SZnPWVData.VALUE_FIELDS);
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "source", oldRoot, "target", newRoot), t);
		}
	}

	private void markAlimenteReceived(ModelContext newRoot) {
		try {
			IFTableModel table = (IFTableModel) newRoot.findElement("AU1_ErhaltenTable");
			// The |= on the next line does not short-circuit, so the received table is compacted
			// even when the paid table already had filled rows. The flag is set when either table
			// has one.
			boolean addedToList = !lacks(newRoot, "AU1_BezahltTable") && compactTableRows((IFTableModel) newRoot.findElement("AU1_BezahltTable"));
			addedToList |= !lacks(newRoot, "AU1_ErhaltenTable") && compactTableRows(table);
			if (addedToList) {
				newRoot.setValue("HatAlimenteErhaltenBezahlt", Boolean.TRUE);
			}
		}
		catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "model", newRoot), t);
		}
	}

	/**
	 * True, with a note in the log, where the return holds no element of the id: the import step
	 * that reads it is skipped.
	 */
	private boolean lacks(ModelContext model, String id) {
		// A null id, which a mapping with no map-to attribute gives, also counts as missing.
		if (id != null && model.findElement(id) != null) {
			return false;
		}
		ErrorLog.warn(getClass().getName() + ": the return holds no " + id + ", the import step that reads it is skipped");
		return true;
	}

	/**
	 * Moves filled rows to the top by swapping each empty row with the next filled row below it.
	 * It then removes empty rows from the bottom down to the table's minimum row count, and
	 * returns true when any filled row was seen. Example: rows [empty, A, empty, B] with minimum 2
	 * become [A, B, empty, empty], then rows 3 and 2 are removed, leaving [A, B].
	 */
	private boolean compactTableRows(IFTableModel table) {
		int mrc = table.getMinimumRowCount();
		int rowCount = table.getRowCount();
		boolean filledRow = false;
		for (int i = 0; i < rowCount; i++) {
			if (table.rowEmpty(i)) {
				// The inner bound reads the current row count, while the outer loop keeps the
				// count taken before compaction.
				for (int j = i + 1; j < table.getRowCount(); j++) {
					if (!table.rowEmpty(j)) {
						swapRows(table, j, i);
						filledRow = true;
						break;
					}
				}
			} else { 
				filledRow = true;
			}
		}
		// remove empty rows from in-between
		for (int i = table.getRowCount() - 1; i > mrc - 1; i--) {
			if (table.rowEmpty(i)) {
				table.removeRow(i);
			}
		}
		return filledRow;
	}

	/**
	 * Exchanges the two rows' values cell by cell across every column.
	 */
	private void swapRows(IFTableModel table, int srcRow, int dstRow) {
		int columnCount = table.getColumnCount();
		Object tempValue = null;
		for (int column = 0; column < columnCount; column++) {
			tempValue = table.getValue(srcRow, column);
			table.setValue(srcRow, column, table.getValue(dstRow, column));
			table.setValue(dstRow, column, tempValue);
		}
	}

	/**
	 * Formats the source model's IBAN and stores it in the target's print field. Any exception
	 * from reading or formatting is logged by the catch below.
	 */
	private void prettyPrintIban(ModelContext oldModel, ModelContext newModel) {
		try {
			String value = (String) oldModel.getValue("W1_IBANNR");
			value = IbanNumberField.formatIban(value);
			newModel.setValue("W1_IBANNRPrettyPrint", value);
		}
		catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "source", oldModel, "target", newModel), t);
		}
	}

	/**
	 * Sets the shareholder flag when the limited partnership table has at least one filled row.
	 * Filled rows are counted as the row count less the working rows.
	 */
	private void markPartnershipShareholder(ModelContext newModel) {
		IFTableModel table;
		int filledCount;
		try {
			if (lacks(newModel, "E1_KommanditTable")) {
				return;
			}
			table = (IFTableModel) newModel.findElement("E1_KommanditTable");
			filledCount = table.getRowCount() - table.getWorkingRowCount();
			if (filledCount > 0) {
				newModel.setValue("IstBeteiligtKollektivGesell", Boolean.TRUE);
			}
		} catch (Throwable t) { 
			ErrorLog.logError(ErrorLog.describe(this, "target", newModel), t);
		}
	}
	
	/**
	 * Normalises every row of the table through SZnPWVData, using one price-list connection opened
	 * for the tax year. Each row is marked imported, code S becomes P, and valor kinds PA and PG
	 * become TB. The row is then recalculated, stored back and given the severity not.checked. A
	 * failing row propagates to the caller, but the finally block still closes the connection.
	 */
	@SuppressWarnings("deprecation")
	private void importSZnPRows(IFTableModel model, String prefix) {
		Connection connection = KurslisteQueries.openConnection(String.valueOf(taxYear));
		try {
			int rowCount = model.getRowCount();
			for (int row = 0; row < rowCount; row++) {
				// A fresh data object is built for each row, all sharing the one connection.
				SZnPWVData data = new SZnPWVData(taxYear, connection);
				data.loadFromModel(model, row, prefix);
				data.setValue("Imported", Boolean.TRUE);
				if ("S".equals(data.getCode())) {
					data.setCode("P");
				}
				if ("PA".equals(data.getValorKind())
						|| "PG".equals(data.getValorKind())) {
					data.setValorKind("TB");
				}
				data.setCalculated(true);
				data.recalculate();
				data.storeToModel(model, row, prefix);
				model.setValue(row, model.getColumnIndex(prefix + "severity"), "not.checked");
			}
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException t) {
					ErrorLog.logException(t);
				}
			}
		}
	}
	
	/** 
	 * Markiere importierte Felder
	 */
	private void markImportedWxFields(IFTableModel wxTable, String[] fieldNames) {
		// For each row, and each listed field that is visible in that row, a cell is flagged as
		// imported when its current value is empty but its imported value is set.
		Connection connection = KurslisteQueries.openConnection(String.valueOf(taxYear));
		try {
			// The fixed prefix matches the one importWxRows uses for the same table.
			String prefix = "WX2_";
			int rowCount = wxTable.getRowCount();
			for (int row = 0; row < rowCount; row++) {
				SZnPWVData data = new SZnPWVData(taxYear, connection);
				data.loadFromModel(wxTable, row, prefix);

				for (int field = 0; field < fieldNames.length; field++) {
					if (data.isFieldVisible(fieldNames[field])) {
						Object fieldValue = data.getValue(fieldNames[field]);
						if (isEmptyValue(fieldValue)) {
							Object oldValue = data.getImportedValue(fieldNames[field]);
							// leeres wird markiert mit "importiert"
							if (oldValue != null) {
								wxTable.setImported(row, wxTable.getColumnIndex(prefix + fieldNames[field]), true);
							}
						}
					}
				}
			}
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException t) {
				ErrorLog.logException(t);
			}
		}
	}
	
	/**
	 * Null and an empty Hashtable count as empty; any other value counts as filled.
	 */
	private boolean isEmptyValue(Object value) {
		if (value == null) {
			return true;
		} else if (value instanceof Hashtable) {
			return ((Hashtable) value).isEmpty();
		}
		return false;
	}

	/**
	 * Copy all rental objects that should be transfered to another model
	 * 
	 * @param oldModel
	 * @param newModel
	 */
	private void copyRentalInstances(ModelContext oldModel, ModelContext newModel) {
		try {
			if (oldModel == null || newModel == null) {
				return;
			}

			// Anzahl alter Instanzen
			FormNode rsOld = (FormNode) oldModel.findElement(realEstateSectionId);
			FormsetNode smRsNew = ((FormNode) newModel
					.findElement(realEstateSectionId)).getParentForm();

			// Walking from the last instance to the first means each removal touches an index
			// above those still to be visited.
			int numInst = rsOld.getInstanceCount();
			boolean init = false;
			ExtendedFormData modelSource = null;

			// Mit der letzten Instanz beginnen
			for (int inst = numInst - 1; inst >= 0; inst--) {
				Number vAction = (Number) oldModel.getValue(ModelUtils
						.replaceIndex("F5E1.._STEUER02", inst));
				Object vSellDate = oldModel.getValue(ModelUtils.replaceIndex("F5E1.._VeraeusserungDat", inst));
				Calendar cal = null;
				// An instance is kept when the source's STEUER02 value is above zero and it was
				// not sold before the tax year. That means no sale date, a date that is not a
				// Calendar, or a sale year at or after taxYear. Example with taxYear 2012: a
				// property sold in 2011 is removed, one sold in 2012 is kept.
				if (vAction != null && vAction.longValue() > 0
						&& (vSellDate == null || !(vSellDate instanceof Calendar) || ((cal = (Calendar) vSellDate).get(Calendar.YEAR) >= taxYear))) {

					// The target's own sale date then decides the tax value. A sale year at or
					// before taxYear sets STEUER02 to 0 in the target, so a property sold in 2012
					// stays but with that value zeroed.
					cal = (Calendar) newModel.getValue(ModelUtils.replaceIndex("F5E1.._VeraeusserungDat", inst));
					if (cal != null && cal.get(Calendar.YEAR) <= taxYear) {
						newModel.setValue(ModelUtils.replaceIndex("F5E1.._STEUER02", inst), new Integer(
								0));
					}
					// The ExtendedFormData is created once, only when the first instance is kept.
					if (!init) {
						init = true;
						modelSource = new ExtendedFormData(newModel);
					}
					// the return's own table node (the source model's shadow of a table is no node)
					TableNode table = (TableNode) newModel
							.findElement(ModelUtils.replaceIndex("F5E1.._MieteinnahmenTable", inst));
					// The rental income table of a kept instance is cleared and reinitialised
					// before anything else is derived for it.
					table.cleanUp();
					table.init();
					// MietenNetto is set to true when any entry of Mieten02, read through the
					// ExtendedFormData over the target, is true. It is not reset otherwise.
					IFList mieten = (IFList) modelSource.findElement(ModelUtils
							.replaceIndex("F5E1.._Mieten02", inst));
					java.util.Enumeration entries = mieten.getEntries();
					while (entries.hasMoreElements()) {
						IFListElement el = (IFListElement) entries.nextElement();
						if (BooleanUtil.isTrue(el.getCurrentValue())) {
							newModel
									.findElement(ModelUtils.replaceIndex("F5E1.._MietenNetto", inst))
									.setValue(Boolean.valueOf(true));
							break;
						}
					}
					// Both upkeep cost tables, current and past, are recalculated. Each call logs
					// its own failure, so one failing does not stop the other.
					recalculateRentalTable(newModel, TableType.CURRENT, inst);
					recalculateRentalTable(newModel, TableType.PAST, inst);
				} else {
					// delete any independent rows linked to the real estate
					removeRealEstateRow(inst + 1, newModel);
					// After the linked property rows, the form instance itself is removed by its
					// indexed id.
					smRsNew.removeInstance(FormNode.appendIndex(
						realEstateSectionId, inst));
				}
			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "source", oldModel, "target", newModel), t);
		}
	}

	/**
	 * Resolves the table id of the given type for this instance and recalculates its rows through
	 * LiegUnterhaltKostenTableModel, which is built with null for its other arguments.
	 */
	private void recalculateRentalTable(ModelContext newModel, TableType type, int inst) {
		IFTableModel table;
		try {
			table = (IFTableModel) newModel
				.findElement(ModelUtils.replaceIndex(type.getModelId(), inst));
			new LiegUnterhaltKostenTableModel(null, table, type, null).recalculateRows();
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "model", newModel, "tableType", type, "instanceIndex", new Integer(inst)), t);
		}
	}

	/**
	 * Copy all business objects that should be transfered to another model
	 * 
	 * @param oldModel
	 * @param newModel
	 */
	private void copyBusinessInstances(ModelContext oldModel, ModelContext newModel) {
		try {
			if (oldModel == null || newModel == null) {
				return;
			}

			// Anzahl alter Instanzen
			FormNode rsOld = (FormNode) oldModel.findElement(businessSectionId);
			FormsetNode smRsNew = ((FormNode) newModel
					.findElement(businessSectionId)).getParentForm();

			// Instances are visited from last to first. Those whose F101.._GeschAufgabe value is
			// true in the source are removed from the target; the rest get their opening balances
			// carried forward.
			int numInst = rsOld.getInstanceCount();
			// Mit der letzten Instanz beginnen
			for (int inst = numInst - 1; inst >= 0; inst--) {
				// loesche alle Geschäfte die aufgegeben wurden
				if (Boolean.TRUE.equals(oldModel.getValue(ModelUtils
						.replaceIndex("F101.._GeschAufgabe", inst)))) {
					smRsNew.removeInstance(FormNode.appendIndex(businessSectionId,
									inst));
				} else {
					copyGlBalances(oldModel, newModel, inst);
				}

			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "source", oldModel, "target", newModel), t);
		}
	}

	/**
	 * For each row of the source's opening balance list, writes a new opening balance into the
	 * target for the same instance: opening plus additions plus revaluations, minus disposals,
	 * minus the GLABSABZ02 value. Example: 100 + 20 + 5 - 10 - 15 gives 100. The row count comes
	 * from the source list, and a failure partway is logged, leaving the earlier rows written.
	 */
	private void copyGlBalances(ModelContext oldModel, ModelContext newModel, int inst) {
		try {
		// The three-argument replaceIndex builds the instance-specific prefix that every list id
		// below extends.
		String prefix = ModelUtils.replaceIndex("F102..", "..", inst);
		IFList startBalance = (IFList) oldModel.findElement(prefix
				+ "_GLBWERTANFANG02");
		IFList entries = (IFList) oldModel
				.findElement(prefix + "_GLZUGAENGE02");
		IFList revals = (IFList) oldModel.findElement(prefix
				+ "_GLAUFWERTUNG02");
		IFList capitalOuts = (IFList) oldModel.findElement(prefix
				+ "_GLABGAENGE02");
		IFList actualizations = (IFList) oldModel.findElement(prefix
				+ "_GLABSABZ02");
		IFList lastYearBalances = (IFList) newModel
				.findElement(prefix + "_GLBWERTANFANG02");
		for (int i = 0; i < startBalance.size(); i++) {
			Number sum = BooleanUtil.subtract(BooleanUtil
					.sum(new Number[] {
							(Number) startBalance.getValue(i),
							(Number) entries.getValue(i),
							(Number) revals.getValue(i) }), capitalOuts
					.getValue(i));
			lastYearBalances.setValue(BooleanUtil.subtract(sum, actualizations
					.getValue(i)), i);
		}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "oldModel", oldModel, "newModel", newModel, "instance", new Integer(inst)), t);
		}
	}

	/**
	 * Fix Baukredit selection for all rows that were imported
	 * @param newModel
	 */
	private void setBaukreditFlag(ModelContext newModel) {
		// Every non-empty row of the property table gets the flag set to true, with no check of
		// its other values.
		try {
			IFTableModel privGrundTM = (IFTableModel) newModel.findElement("F31_PRIVGRUND");
			int idxBaukreditJetzt = privGrundTM
					.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
			for (int rowIndex = 0; rowIndex < privGrundTM.getRowCount(); rowIndex++) {
				if (!privGrundTM.rowEmpty(rowIndex)) {
					// mark ZIns as applicable for Baukredit
					privGrundTM.setValue(rowIndex, idxBaukreditJetzt,
							new Boolean(true));
				}
			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "newModel", newModel), t);
		}
	}

	@SuppressWarnings("deprecation")
	private void setZeroSteuerwert(ModelContext newModel) {
		try {
			// In the ZK41T table, a non-empty row whose K4_LRBJ equals taxYear as a Long, and
			// whose K4_LR is not true, gets K4_LR_Steuerwert02 set to 0. Because the comparison
			// uses a Long, an Integer of the same year in that cell does not match.
			if (lacks(newModel, "ZK41T")) {
				return;
			}
			IFTableModel privGrundTM = (IFTableModel) newModel.findElement("ZK41T");
			int baujahrIndex = privGrundTM.getColumnIndex("K4_LRBJ");
			int farbIndex = privGrundTM.getColumnIndex("K4_LR");
			int steuerwertIndex = privGrundTM.getColumnIndex("K4_LR_Steuerwert02");
			for (int row = 0; row < privGrundTM.getRowCount(); row++) {
				if (!privGrundTM.rowEmpty(row)
					&& new Long(taxYear).equals(privGrundTM.getValue(row, baujahrIndex))
					&& !Boolean.TRUE.equals(privGrundTM.getValue(row, farbIndex))) {
					privGrundTM.setValue(row, steuerwertIndex,
						new Integer(0));
				}
			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "newModel", newModel), t);
		}
	}

	@SuppressWarnings("deprecation")
	private void validateIban(ModelContext newModel) {
		try {
			// Reads the IBAN from the target. The five characters at indices 4 to 8 form the
			// clearing number, parsed to int so leading zeros drop; for example, 00123 becomes
			// 123. A short or non-numeric IBAN throws, and the outer catch logs it.
			String ibanField = (String) newModel.getValue("W1_IBANNR");
			if (ibanField != null) {
				String clearingNrStr = ibanField.substring(4, 9);
				int clearingNr = Integer.valueOf(clearingNrStr).intValue();
				Connection connection = ClearingQueries.openConnection();
				if (connection != null) {
					Statement statement = null;
					ResultSet clearingNumbers = null;
					try {
						statement = connection.createStatement();
						clearingNumbers = statement
								.executeQuery(StringUtils.format(
										"SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '{0}'",
										new String[] { String.valueOf(clearingNr) }));
						// If no clearing number matches, the target's IBAN is cleared. If one
						// matches, the bank name is filled, looked up on a new connection with the
						// unparsed five-character string, and so is the account number.
						if (!clearingNumbers.next()) {
							newModel.setValue("W1_IBANNR", null);
						} else {
							if (ibanField != null) {
								newModel.setValue("W1_IBANBankName", ClearingQueries.findBankName(
										ClearingQueries.openConnection(), clearingNrStr));
								// The account number is the rest of the IBAN from index 9 with
								// leading zeros removed; for example, 000456 becomes 456.
								String str = ibanField.substring(9);
								while (str.startsWith("0")) {
									str = str.substring(1);
								}
								newModel.setValue("W1_IBANKontoNr", str);
							}
						}
					} catch (SQLException t) {
						ErrorLog.logException(t);
					} finally {
						// The result set and statement are closed before the connection, and each
						// close failure is logged on its own.
						try {
							if (clearingNumbers != null) {
								clearingNumbers.close();
							}
							if (statement != null) {
								statement.close();
							}
						} catch (SQLException t) {
							ErrorLog.logException(t);
						}
						try {
							connection.close();
						} catch (SQLException t) {
							ErrorLog.logException(t);
						}
					}
				}
			}
		} catch (Throwable t) {
			ErrorLog.logError(ErrorLog.describe(this, "newModel", newModel), t);
		}
	}

}
