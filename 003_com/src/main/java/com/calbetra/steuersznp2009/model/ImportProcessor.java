/*
 * Runs after a forms import to reshape the imported return (the target model) using values still
 * held in the source forms model. postImportProcess calls the steps below in a fixed order. It
 * fills derived personal values, drops F5E1 instances and their linked property rows, and
 * recalculates the WX2 securities rows. It then sets flags and totals, clears or completes
 * maintenance and bank data, and adds partnership rows. Last, it gives the document a storage item
 * in the default import directory. taxYear is the only shared state and sets the reference year
 * for the date, table and price-list lookups.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.imports.IFExtraImportProcessor;
import com.calbetra.forms.imports.DocumentImportNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuersznp2009.dialogs.personalien.Personalien;
import com.calbetra.steuersznp2009.dialogs.wertschriften.SZnPWVData;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.swing.table.IFTableModel;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Performs application-specific processing when a forms import has
 * finished.
 */
public class ImportProcessor implements IFExtraImportProcessor {

    private static final String taxFormKey = "F5E1";
    /**
     * Fixed at 2009 by the constructor. It keys the price-list connection, sets the maintenance
     * cut-off date and is the K4_LRBJ value that zeroLrSteuerwert matches.
     */
    private int taxYear;

    public ImportProcessor() {
        taxYear = 2009;
    }

    // Removes the F31_PRIVGRUND rows whose field "F31_PRIVGRUNDLIEGNR" value
    // equals "liegNr".
    private void removePrivGrundByLiegNr(int liegNr, ModelContext xmlModel) {
        // Boxed as a Long, so only stored Long values match: an Integer 3 never equals Long 3.
        Long lLiegNr = new Long(liegNr);
        IFTableModel privGrund = (IFTableModel) xmlModel.findElement("F31_PRIVGRUND");
        int fieldNo = privGrund.getColumnIndex("F31_PRIVGRUNDLIEGNR");
        IFList liegNrField = privGrund.getColumn(fieldNo);
        // Walks backwards so that removing row i leaves the rows still to be checked at the same
        // indexes. For values [2, 5, 2] and liegNr 2, rows 2 and then 0 are removed.
        for (int i = liegNrField.size() - 1; i >= 0; i--)
            if (lLiegNr.equals(liegNrField.getValue(i)))
                privGrund.removeRow(i);
    }

    // Clears the child maintenance amounts; payer/address and period are kept
    // only for maintenance that still runs in the tax year.
    private void clearChildMaintenance(ModelContext xmlModel) {
        // All these lists are read at the same index i, one entry per child. The loop length comes
        // from K1_KIUNTBEZ02.
        IFList kigeb = (IFList) xmlModel.findElement("K1_KIGEB");
        IFList kiuntBez = (IFList) xmlModel.findElement("K1_KIUNTBEZ02");
        IFList kiuntAdr = (IFList) xmlModel.findElement("K1_KIUNTADR");
        IFList kindBezBegin = (IFList) xmlModel.findElement("K1_KindBezahltUnterhaltBegin");
        IFList kindBezEnde = (IFList) xmlModel.findElement("K1_KindBezahltUnterhaltEnde");
        IFList volljBez = (IFList) xmlModel.findElement("K1_VolljBezUnterhaltDez02");
        IFList kiUnterh = (IFList) xmlModel.findElement("K1_KIUNTERH02");
        IFList kindErhZahlender = (IFList) xmlModel.findElement("K1_KindErhaltUnterhaltZahlender");
        IFList kindErhBegin = (IFList) xmlModel.findElement("K1_KindErhaltUnterhaltBegin");
        IFList kindErhEnde = (IFList) xmlModel.findElement("K1_KindErhaltUnterhaltEnde");
        IFList volljErh = (IFList) xmlModel.findElement("K1_VolljErhUnterhaltDez02");
        
        // Birth year of children turning 18 in the tax year.
        Calendar age18thFrom = new GregorianCalendar(taxYear-18, Calendar.JANUARY, 1);
        Calendar age18thTo = new GregorianCalendar(taxYear-18, Calendar.DECEMBER, 31);
        
        // Checks for cancelled alimony:
        Calendar refTaxYear = new GregorianCalendar(taxYear, Calendar.JANUARY, 1);
        
        boolean validBez, validErh;
        for (int i = 0; i < kiuntBez.size(); i++) {
            Calendar refBirthday = (Calendar) kigeb.getValue(i);
            Calendar refBezBegin = (Calendar) kindBezBegin.getValue(i);
            Calendar refBezEnde = (Calendar) kindBezEnde.getValue(i);
            // Calendar.after(null) is false, so a missing end date counts as still running.
            // Example: begin 2005-03-01, end 2008-12-31 and amount 1200 gives false, because
            // 2009-01-01 is after the end. The address and both dates are then cleared.
            validBez = refBezBegin != null
                && ! refTaxYear.after(refBezEnde) // not cancelled
                && (NumberMath.toLong(kiuntBez.getValue(i)) > 0 ||
                NumberMath.toLong(volljBez.getValue(i)) > 0);
            
            if (validBez) {
                // age check, result not used
                age18thFrom.before(refBirthday);
                age18thTo.after(refBirthday);
            } else {
                kiuntAdr.setValue(null, i);
                kindBezBegin.setValue(null, i);
                kindBezEnde.setValue(null, i);
            }
            // The paid amounts are cleared in every row, whether or not the payment was kept.
            kiuntBez.setValue(null, i);
            volljBez.setValue(null, i);
            
            Calendar refErhBegin = (Calendar) kindErhBegin.getValue(i);
            Calendar refErhEnde = (Calendar) kindErhEnde.getValue(i);
            // Same rule for maintenance received: begin date set, not ended before the tax year,
            // and a positive amount in either field.
            validErh = refErhBegin != null
                && ! refTaxYear.after(refErhEnde) // not cancelled
                && (NumberMath.toLong(kiUnterh.getValue(i)) > 0 ||
                NumberMath.toLong(volljErh.getValue(i)) > 0);
            if (validErh) {
                // age check, result not used
                age18thFrom.before(refBirthday);
                age18thTo.after(refBirthday);
            } else {
                // Received maintenance that is not valid loses its payer and both dates.
                kindErhZahlender.setValue(null, i);
                kindErhBegin.setValue(null, i);
                kindErhEnde.setValue(null, i);
            }
            kiUnterh.setValue(null, i);
            volljErh.setValue(null, i);
        }
    }

    /**
     * Order matters: F5E1 removal runs first because later steps depend on the remaining instance
     * count. The storage item is set only after all model changes.
     */
    public void postImportProcess(DocumentImportNode importer) {
        IFDocumentModel formsModel = importer.getSourceModel();
        XmlDocumentModel xmlModel = importer.getTargetTree();

        // Derived personal values are filled before any other step reads the target model.
        Personalien.fillDerivedValues(xmlModel);
        
        // Remove F5E1 instances without a positive tax amount first, since
        // further processing depends on the number of F5E1 instances.
        removeEmptyF5E1Instances(formsModel, xmlModel);
        
        // Post-processing of WX2 table: rows and cells.
        processWx2Table(formsModel, xmlModel);
        
        // These steps read either model and write only the target model.
        setBaukreditZinsFlags(xmlModel);
        copyF102Values(formsModel, xmlModel);
        clearChildMaintenance(xmlModel);
        setAlimonyFlag(xmlModel);
        zeroLrSteuerwert(xmlModel);

        // Clear an IBAN with unknown clearing number, else fill bank name and account number
        validateIban(xmlModel);
        
        // If representative has been imported copy address
        copyVertreterAddress(xmlModel, formsModel);
        
        // Add rows for collective/limited partnership holdings
        addKommanditRows(formsModel, xmlModel);
        
        // Store the imported document under the forms file's base name
        // in the application's document directory.
        FileStorageItem formsFileStorage = (FileStorageItem) importer.getSourceModel().getStorageItem();
        String formsFileName = formsFileStorage.getFile().getName();
        if (formsFileName != null) {
            // Keeps all but the last nine characters of the forms file name, so a 20-character
            // name keeps its first 11. A name shorter than nine characters makes substring throw.
            String xmlFileName = formsFileName.substring(0, formsFileName.length() - 9);

            // The extension comes from the target document's doctype.extension setting.
            xmlFileName += ((FormsDocument) importer.getTargetTree()).getConfigValue("doctype.extension");
            String path =
                ((DocumentApplication)importer.getTargetTree().getApplication()).getDefaultImportPath();
            DocumentApplication app = (DocumentApplication) importer.getTargetTree().getApplication();
            // The new item is told the return's type, as a chosen new file is, so that saving
            // it keeps the type's extension.
            com.calbetra.storage.StorageItem item = app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(path, xmlFileName).getPath());
            // Only desktop storage items get the doctype. Other item types are set as they are.
            if (item instanceof com.calbetra.forms.storage.desktop.FormsDesktopStorageItem)
                ((com.calbetra.forms.storage.desktop.FormsDesktopStorageItem) item).setDoctype(((FormsDocument) importer.getTargetTree()).getDocType());
            // An IOException from setting the item is logged and not rethrown, so the import still
            // completes.
            try {
                ((FormsDocument) importer.getTargetTree()).setStorageItem(item);
            } catch (java.io.IOException e) {
                Log.errorThrowable(e);
            }
        }
    }

    /**
     * No work is needed before the import.
     */
    public void preImportProcess(DocumentImportNode imp) {
    }

    /** Marks the imported WX2 table rows and cells.
     */
    private void processWx2Table(ModelContext formsModel, ModelContext xmlModel) {
        // Rows are recalculated first and cells marked afterwards, each step on its own price-list
        // connection.
        IFTableModel wx2Table = (IFTableModel) xmlModel.findElement("WX2_TABLE");
        
        // mark rows as imported:
        markRowsImportedWithPrefix(wx2Table, "WX2_");
               
        // mark cells as imported:
        markImportedColumns(wx2Table, SZnPWVData.CHF_FIELDS);
    }

    /**
     * Sets "HatAlimenteErhaltenBezahlt", if either
     * "AU1_ErhaltenBetrag0" or "AU1_BezahltBetrag0" are imported.
     */
    private void setAlimonyFlag(ModelContext xmlModel) {
        ValueModel alErhaltenBetrag = xmlModel.findElement("AU1_ErhaltenBetrag0");
        ValueModel alBezahltBetrag = xmlModel.findElement("AU1_BezahltBetrag0");
        // An amount counts as imported when its model value is persistent. Either amount alone
        // sets the flag.
        if (alBezahltBetrag.isPersistent() ||
                alErhaltenBetrag.isPersistent())
            xmlModel.setValue("HatAlimenteErhaltenBezahlt", Boolean.TRUE);
    }

    /**
     * Adds a row to E1_KommanditTable for the taxpayer and, if married,
     * one for the spouse.
     */
    private void addKommanditRows(ModelContext formsModel, ModelContext xmlModel) {
        // Nothing to do unless W4_KOLLEKTIVKOMMAND is true:
        Boolean kollKommand = (Boolean) formsModel.getValue("W4_KOLLEKTIVKOMMAND");
        // A missing W4_KOLLEKTIVKOMMAND counts as false, and then no rows are added.
        if (kollKommand != null && kollKommand.booleanValue()) {
            
            String kollFirma = (String) formsModel.getValue("W4_KOLLKOMMANDNAMEFIRMA");
            Number eink = (Number) formsModel.getValue("E1_EinkommenKollektivMann");
            Number verm = (Number) formsModel.getValue("K4_VAKK02");
            Boolean mitarbeit = (Boolean) formsModel.getValue("K2_MDEKOMM02");
            int column;
            IFTableModel kommanditTable = (IFTableModel) xmlModel.findElement("E1_KommanditTable");
        
            // If spouse's data present, add row first:
            boolean verheiratet = ((Boolean) formsModel.getValue("K1_IstVerheiratet")).booleanValue();
            if (verheiratet) {
                Number eFEink = (Number) formsModel.getValue("E1_EinkommenKollektivFrau");
                Number eFVerm = (Number) formsModel.getValue("K4_EFVAKK02");
                Boolean eFMitarbeit = (Boolean) formsModel.getValue("K2_EFMDEKOMM02");
                // A spouse row is added only if at least one of the spouse's three values exists.
                // It is inserted at row 0 before the taxpayer row. Because the taxpayer row is
                // then also inserted at row 0, an empty table ends up with HUSBAND in row 0 and
                // WIFE in row 1.
                if (eFEink != null || eFVerm != null || eFMitarbeit != null) {
                    kommanditTable.addRowBefore(0);
                    if (kollFirma != null) {
                        column = kommanditTable.getColumnIndex("E1_KommanditFirma");
                        kommanditTable.setValue(0, column, kollFirma);
                    }
                    if (eFMitarbeit != null) {
                        column = kommanditTable.getColumnIndex("E1_KommanditErheblicheMitarbeit");
                        kommanditTable.setValue(0, column, eFMitarbeit);
                    }
                    if (eFEink != null) {
                        column = kommanditTable.getColumnIndex("E1_KommanditEinkuenfte");
                        // Income and wealth values are not copied; the cell is only flagged as
                        // imported.
                        kommanditTable.setImported(0, column, true);
                    }
                    if (eFVerm != null) {
                        column = kommanditTable.getColumnIndex("E1_KommanditVermoegen");
                        kommanditTable.setImported(0, column, true);
                    }
                    column = kommanditTable.getColumnIndex("E1_KommanditEigentuemer");
                    kommanditTable.setValue(0, column, new String("WIFE")); // spouse's data
                    // the spouse's row alone also ticks the checkbox
                    xmlModel.setValue("IstBeteiligtKollektivGesell", Boolean.TRUE);
                }
            }
            
            // The taxpayer row follows the same rule: it is added only if income, wealth or the
            // work flag exists.
            if (eink != null || verm != null || mitarbeit != null) {
                kommanditTable.addRowBefore(0);
                if (kollFirma != null) {
                    column = kommanditTable.getColumnIndex("E1_KommanditFirma");
                    kommanditTable.setValue(0, column, kollFirma);
                }
                if (eink != null) {
                    column = kommanditTable.getColumnIndex("E1_KommanditEinkuenfte");
                    kommanditTable.setImported(0, column, true);
                }
                if (verm != null) {
                    column = kommanditTable.getColumnIndex("E1_KommanditVermoegen");
                    kommanditTable.setImported(0, column, true);
                }
                column = kommanditTable.getColumnIndex("E1_KommanditEigentuemer");
                kommanditTable.setValue(0, column, new String("HUSBAND")); // main data
                if (mitarbeit != null) {
                    column = kommanditTable.getColumnIndex("E1_KommanditErheblicheMitarbeit");
                    kommanditTable.setValue(0, column, mitarbeit);
                }
                // if the table has rows, check the checkbox:
                if (kommanditTable.getRowCount() + kommanditTable.getWorkingRowCount() > 0)
                    xmlModel.setValue("IstBeteiligtKollektivGesell", Boolean.TRUE);
            }
        }
    }
    
    /**
     * Recalculates each row through SZnPWVData, marks it as imported
     * and writes it back to the table.
     */
    private void markRowsImportedWithPrefix(IFTableModel wx2Table, String prefix) {
        // One connection keyed by the tax year, for example "2009", serves every row. It is closed
        // in finally, and a null connection is skipped there.
        Connection con = KurslisteQueries.openConnection(String.valueOf(taxYear));
        try {
        	int rowCount = wx2Table.getRowCount();
        	for (int r = 0; r < rowCount; r++) {
                // A fresh SZnPWVData per row keeps one row's values out of the next row's
                // calculation.
                SZnPWVData data = new SZnPWVData(taxYear, con);
                data.readRow(wx2Table, r, prefix);

                // mark as imported:
                data.setValue("Imported", Boolean.TRUE);
                // Kind S becomes P. Valor kinds PA and PG then force kind TB, overriding that
                // step.
                if ("S".equals(data.getKind()))
                    data.setKind("P");
                if ("PA".equals(data.getValorKind())
                        || "PG".equals(data.getValorKind()))
                    data.setKind("TB");

                data.setAutoCalculate(true);
                // Calculating before writeRow makes the table receive the recalculated values, not
                // only the values that were read.
                data.calculate(); // compute before setting back
                
                // write values back to table
                data.writeRow(wx2Table, r, prefix);
            }
        }
        finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    Log.errorThrowable(e);
                }
            }
        }
    }
    
    /**
     * Marks the given WX2 cells as imported where the row's field is known
     * to SZnPWVData but holds no value.
     */
    private void markImportedColumns(IFTableModel wx2Table, String[] fields) {
        String prefix = "WX2_";
        int row, rowCount, i;
        SZnPWVData data;
        // Opens its own connection, separate from the one in markRowsImportedWithPrefix, and
        // closes it in finally.
        Connection con = KurslisteQueries.openConnection(String.valueOf(taxYear));
        try {
            rowCount = wx2Table.getRowCount();
            for (row = 0; row < rowCount; row++) {
                data = new SZnPWVData(taxYear, con);
                data.readRow(wx2Table, row, prefix);
            
                for (i = 0; i < fields.length; i++) {
                    // mark cells whose field is empty:
                    if (data.hasField(fields[i]) && isNullOrEmpty(data.getValue(fields[i])))
                        wx2Table.setImported(row, wx2Table.getColumnIndex(prefix + fields[i]), true);
                }
            }
        }
        finally {
            try { if (con != null) con.close(); } catch (SQLException e) { Log.errorThrowable(e); }
        }
    }
    
    /**
     * Null and an empty Hashtable count as empty. Any other object, including an empty String,
     * counts as filled.
     */
    private boolean isNullOrEmpty(Object value) {
        if (value == null)
            return true;
        if (value instanceof Hashtable)
            return ((Hashtable) value).isEmpty();
        return false;
    }

    /**
     * Removes the F5E1 instances without a positive tax amount, together with
     * their F31_PRIVGRUND rows.
     */
    private void removeEmptyF5E1Instances(ModelContext formsModel, ModelContext xmlModel) {
    	// Either model being null leaves both models unchanged.
    	if (formsModel == null || xmlModel == null)
    		return;

    	FormNode f5e1Source = (FormNode) formsModel.findElement("F5E1");
    	FormNode f5e1Target = (FormNode) xmlModel.findElement("F5E1");
    	FormsetNode f5Set = f5e1Target.getParentForm();

    	String path;
    	Number steuer02;
    	// Walks the instances backwards so that removing instance i does not renumber the lower
    	// instances still to be checked.
    	for (int i = f5e1Source.getInstanceCount()-1; i >= 0; i--) {
    		path = ModelUtils.replaceIndex("F5E1.._STEUER02", i);
            steuer02 = (Number) formsModel.getValue(path);
            // keep instances with a tax amount greater than zero:
            if (steuer02 != null && steuer02.longValue() > 0)
                    continue;
            // Property numbers start at 1, so instance 0 is matched with F31_PRIVGRUND rows whose
            // number is 1.
            removePrivGrundByLiegNr(i + 1, xmlModel);
            f5Set.removeInstance(FormNode.appendIndex("F5E1", i));
    	} // for
    }
    
    /**
     * For each F102 instance and each code index, the value is start + additions + revaluation −
     * disposals − depreciation. For example, 100 + 20 + 5 − 10 − 15 = 100. The result is written
     * into the target model's list named like the source start-value field.
     */
    private void copyF102Values(ModelContext formsModel, ModelContext xmlModel) {
        for (int f2 = 0, instanceCount = ((FormNode) formsModel.findElement("F102")).getInstanceCount(); f2 < instanceCount; f2++) {
            String path = ModelUtils.replaceIndex("F102..", "..", f2);

            // retrieve GL fields:
            IFList glBwertAnfang2 = (IFList) formsModel.findElement(path + "_GLBWERTANFANG02");
            IFList glZugaenge2 = (IFList) formsModel.findElement(path + "_GLZUGAENGE02");
            IFList glAufwertung2 = (IFList) formsModel.findElement(path + "_GLAUFWERTUNG02");
            IFList glAbgaenge2 = (IFList) formsModel.findElement(path + "_GLABGAENGE02");
            IFList glAbsabz2 = (IFList) formsModel.findElement(path + "_GLABSABZ02");
            
            IFList glBewertungEndgesamt2 = (IFList) xmlModel.findElement(path + "_GLBWERTANFANG02");
            
            // The loop length comes from the start-value list, and the other four lists are read
            // at the same index.
            for (int codeIdx = 0; codeIdx < glBwertAnfang2.size(); codeIdx++) {
                Number bwertAnfang = NumberMath.sum(new Number[] { (Number) glBwertAnfang2.getValue(codeIdx), (Number) glZugaenge2.getValue(codeIdx),
                		(Number) glAufwertung2.getValue(codeIdx)
                });
                bwertAnfang = NumberMath.subtract(bwertAnfang, glAbgaenge2.getValue(codeIdx));
                bwertAnfang = NumberMath.subtract(bwertAnfang, glAbsabz2.getValue(codeIdx));
                glBewertungEndgesamt2.setValue(bwertAnfang, codeIdx);
            }
        }
    }

    // sets F31_BaukreditZinsJetztGeltendMachen for
    // each non-empty F31_PRIVGRUND row:
    private void setBaukreditZinsFlags(ModelContext model) {
        // Every non-empty F31_PRIVGRUND row gets the flag set to true. Empty rows are left unset.
        IFTableModel privGrund = (IFTableModel) model.findElement("F31_PRIVGRUND");
        int colIdx = privGrund.getColumnIndex("F31_BaukreditZinsJetztGeltendMachen");
        for (int row = 0; row < privGrund.getRowCount(); row++) {
            if (privGrund.rowEmpty(row))
                continue;

            privGrund.setValue(row, colIdx, new Boolean(true));
        }
    }
    
    // Sets K4_LR_Steuerwert02 to zero for every non-empty row with K4_LRBJ
    // equal to the tax year and K4_LR not set.
    private void zeroLrSteuerwert(ModelContext model) {
        // Matches rows whose K4_LRBJ equals taxYear as a Long and whose K4_LR is not Boolean TRUE.
        // For those rows the tax value becomes Integer 0.
        IFTableModel zk41t = (IFTableModel) model.findElement("ZK41T");
        int lrbjIdx = zk41t.getColumnIndex("K4_LRBJ");
        int lrIdx = zk41t.getColumnIndex("K4_LR");
        int lrSteuerwertIdx = zk41t.getColumnIndex("K4_LR_Steuerwert02");
        for (int row = 0; row < zk41t.getRowCount(); row++) {
            if (zk41t.rowEmpty(row))
               continue;
            Long lrbjValue = new Long(taxYear);
            if ( lrbjValue.equals(zk41t.getValue(row, lrbjIdx)) &&
                    ! Boolean.TRUE.equals(zk41t.getValue(row, lrIdx))) {
                zk41t.setValue(row, lrSteuerwertIdx, new Integer(0));
            }
        }
    }

    // Zieht bei ungueltigem IBAN-Clearing-Code Konsequenzen
    private void validateIban(ModelContext model) {
        // Without an IBAN nothing is checked or set.
        String iban = (String) model.getValue("W1_IBANNR");
        if (iban == null)
            return;

        // Characters 4 to 8 (five characters) are taken as the clearing number and parsed as an
        // int, so "00762" becomes 762. Non-digit characters make Integer.valueOf throw
        // NumberFormatException.
        String clearingNr = iban.substring(4, 9);
        int clr = Integer.valueOf(clearingNr).intValue();
        
        Connection con = ClearingQueries.openConnection();
        ResultSet rs;
        boolean found = false;
        // If no clearing connection is available, the IBAN and bank fields are left as they are.
        if (con != null) {
            try (Statement st = con.createStatement()) {
                rs = st.executeQuery("SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '" + clr
                        + "'");
                if (rs.next()) {
                    found = true;
                } else {
                    // An IBAN whose clearing number is not in CLEARING_VERZ is cleared, and the
                    // bank fields are not set.
                    model.setValue("W1_IBANNR", null);
                }
                if (found && iban != null) {
                    // The bank name is looked up with the five-character string, not the parsed
                    // int.
                    model.setValue("W1_IBANBankName", ClearingQueries.findBankName(con, clearingNr));
                    // The account number is everything after position 9 with leading zeros
                    // removed: "000001234567" becomes "1234567", and all zeros give "".
                    String s = iban.substring(9);
                    // Remove leading zeros
                    while (s.startsWith("0"))
                        s = s.substring(1);
                    // Set IBAN account number:
                    model.setValue("W1_IBANKontoNr", s);
                }
            } catch (SQLException e) {
                Log.errorThrowable(e);
            } finally {
                // The Statement is closed by try-with-resources and the connection here, even
                // after an SQLException.
                try {
                    con.close();
                } catch (SQLException e) {
                    Log.errorThrowable(e);
                }
            }
        }
    }

    /**
     * If X_VertreterImported is true, combines the representative's street, number,
     * postcode, town and phone from the forms model into X_VADRESSE, X_VPLZORT
     * and X_VTEL.
     */
    private void copyVertreterAddress(ModelContext xmlModel, ModelContext formsModel) {
        // only if import:
        boolean vertreterImported = Boolean.TRUE.equals(xmlModel.getValue("X_VertreterImported"));
        // Nothing is copied unless X_VertreterImported is exactly Boolean TRUE.
        if (! vertreterImported)
            return;
        
        // if not empty, copy:
        Object vStrasse = formsModel.getValue("X_VSTRASSE");
        Object vNummer = formsModel.getValue("X_VNUMMER");
        Object vPlz = formsModel.getValue("X_VPLZ");
        Object vOrt = formsModel.getValue("X_VORT");
        Object vTelg = formsModel.getValue("X_VTELG");
        
        String vAdresse = "", vPlzOrt = "", vTel = "";
        
        // A house number is appended only after a street, and a town only after a postcode. A
        // number or a town alone is not written.
        if (vStrasse != null) {
            vAdresse = (String) vStrasse;
            if (vNummer != null)
                vAdresse += " " + (String) vNummer;
            xmlModel.setValue("X_VADRESSE", new String(vAdresse));
        }
        if (vPlz != null) {
            vPlzOrt = (String) vPlz;
            if (vOrt != null)
                vPlzOrt += " " + (String) vOrt;
            xmlModel.setValue("X_VPLZORT", new String(vPlzOrt));
        }
        if (vTelg != null) {
            vTel = (String) vTelg;
            xmlModel.setValue("X_VTEL", new String(vTel));
        }
    }
}
