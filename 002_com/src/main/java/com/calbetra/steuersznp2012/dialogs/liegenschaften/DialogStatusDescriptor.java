/*
 * Keeps per-instance status flags for the property sub-dialogs in the shared ModelContext. Each
 * constant ties a dialog class to its dialog name, an attached model id and the ids of the
 * sub-dialog fields it covers. ERTRAEGE lists two constants as children, and those two point back
 * to it as their parent. DialogStatusType chooses between two update paths: VALIDATION writes the
 * result of allValid to the per-instance valid flag, while IMPORT recomputes the dialog's imported
 * flag and then enables or disables the attached field. The panel entry point finds the descriptor
 * from the panel's class and the instance index from the enclosing IFDialog.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.util.ComponentHelper;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2012.dialogs.schulden.HypoTableModel;
import com.calbetra.steuersznp2012.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegErtrag;
import com.calbetra.steuersznp2011.dialogs.liegenschaften.LiegMietEinnahmen;

public enum DialogStatusDescriptor {
    /**
     * This constant uses the varargs constructor. The first id after the class becomes the
     * attached field, and all the remaining ids become the sub-dialog fields that
     * hasImportedValues inspects.
     */
    ERTRAEGE("F5E1.._ErtraegeDialog", LiegErtrag.class, "F5E1.._ERTRAGTOT02", 
            "F5E1.._ERMietwertKanton02", "F5E1.._ERWohnbaufoerd02",
            "F5E1.._MietenNetto", "F5E1.._ERWohnbaufoerdMietzins02",
            "F5E1.._ERBAURECHT02", "F5E1.._ERFREMDNUTZ02",
            "F5E1.._ERBezBaurecht02", "F5E1.._ERWohnrechtKanton02") {
        // Only ERTRAEGE returns children. The two children override getParent to return ERTRAEGE;
        // every other constant returns null from both methods.
        @Override
        public DialogStatusDescriptor[] getChildren() {
            return new DialogStatusDescriptor[] {
                REDUKTION_EIGENMIETWERT,
                MIET_UND_PACHTZINSEINNAHMEN
            };
        }
    },
    /**
     * This constant passes a null id array, so the IMPORT path skips it. It is also the only
     * constant with canDeriveFromAttached set.
     */
    REDUKTION_EIGENMIETWERT("F5E1.._ReduktionEigenmietwertDialog", ReduktionEigenMietwert.class,
            "F5E1.._ERMietwertKanton02", null, true, false) { 
        @Override
        public DialogStatusDescriptor getParent() {
            return ERTRAEGE;
        }
    },
    MIET_UND_PACHTZINSEINNAHMEN("F5E1.._MietPachtzinseinnahmenDialog", LiegMietEinnahmen.class, 
            "F5E1.._MietenNetto", 
            "F5E1.._Mieten02", "F5E1.._MietenBrutto", "F5E1.._NebenkostenEffektiv02") {
        @Override
        public DialogStatusDescriptor getParent() {
            return ERTRAEGE;
        }
    },
    /**
     * A lone null varargs argument is passed as a null array, so subdialogModelIds is null and
     * IMPORT updates leave this dialog's imported flag untouched.
     */
    UNTERHALT("F5E1.._UnterhaltDialog", LiegUnterhaltKosten.class, 
            "F5E1.._UnterhaltTotKanton02", null),
    /**
     * alwaysUpdateImported is set here, so the imported flag is recomputed even after it has
     * become FALSE.
     */
    HYPOTHEKEN("F5E1.._HypothekenDialog", PrivGrundpfandSchulden.class,
            "F5E1.._HYPOSCHULDTOT02",
            new String[] {"F31_PRIVGRUNDSCHULD02", "F31_PRIVGRUNDZINS02"}, false, true) {
        @Override
        protected boolean hasImportedValues(ModelContext dataModel, int instance) {
            HypoTableModel tableModel = new HypoTableModel((IFTableModel) dataModel.getModelValue(privGrundModelId));
            tableModel.setMatchValue(instance + 1);
            IFList schuldenList = (IFList) dataModel.getModelValue("F31_PRIVGRUNDSCHULD02");
            IFList zinsenList = (IFList) dataModel.getModelValue("F31_PRIVGRUNDZINS02");
            int n = tableModel.getRowCount() - tableModel.getWorkingRowCount();
            for(int i = 0; i < n; i++) {
                if(tableModel.isMatching(i)) {
                    if(schuldenList.isImported(i))
                        return true;
                    if(zinsenList.isImported(i))
                        return true;
                }
            }
            return false;
        }
    }
    ;

    private String dialogName;
    private Class<?> dialogClass;
    private String attachedModelId;
    /**
     * May be null; in that case the IMPORT path does nothing for this constant.
     */
    private String[] subdialogModelIds;
    /**
     * canDeriveFromAttached lets updateAttachedImported fall back to the attached field's saved
     * value. alwaysUpdateImported makes IMPORT updates ignore a FALSE imported flag.
     */
    private boolean canDeriveFromAttached;
    private boolean alwaysUpdateImported;
    
    DialogStatusDescriptor(String dialogName, Class<?> dialogClass, String attachedModelId, String...subdialogModelIds) {
        this(dialogName, dialogClass, attachedModelId, subdialogModelIds, false, false);
    }
    
    DialogStatusDescriptor(String dialogName, Class<?> dialogClass, String attachedModelId, 
            String[] subdialogModelIds, boolean canDeriveFromAttached, boolean alwaysUpdateImported) {
        this.dialogName = dialogName;
        this.dialogClass = dialogClass;
        this.attachedModelId = attachedModelId;
        this.subdialogModelIds = subdialogModelIds;
        this.canDeriveFromAttached = canDeriveFromAttached;
        this.alwaysUpdateImported = alwaysUpdateImported;
    }
    
    /**
     * Template id; its per-instance form is built with ModelUtils.replaceIndex.
     */
    private static final String subdialogsValidModelId = "F5E1.._LiegSubdialogsValid";
    private static final String privGrundModelId = "F31_PRIVGRUND";

    public static String getSubdialogsValidModelId() {
        return subdialogsValidModelId;
    }
    
    /**
     * The name is built per instance, and both validation paths write to this per-instance
     * id.
     */
    public String getSubdialogsValidModelId(int rec) {
        return ModelUtils.replaceIndex(subdialogsValidModelId, rec);
    }
    
    /**
     * Derived ids are the dialog name plus a suffix; for UNTERHALT, for example, this gives
     * "F5E1.._UnterhaltDialogImported". The int overloads turn these into per-instance ids.
     */
    public String getDialogImportedModelId() {
        return dialogName + "Imported";
    }
    
    public String getDialogImportedFlagOverriddenModelId() {
        return dialogName + "ImportedFlagOverridden";
    }
    
    public String getDialogImportedModelId(int rec) {
        return ModelUtils.replaceIndex(getDialogImportedModelId(), rec);
    }
    
    public String getDialogImportedFlagOverriddenModelId(int rec) {
        return ModelUtils.replaceIndex(getDialogImportedFlagOverriddenModelId(), rec);
    }
    
    /**
     * Returns null for a constant without an attached id, which makes updateAttachedImported
     * return early.
     */
    public String getAttachedModelId(int rec) {
        if(attachedModelId == null)
            return null;
        return ModelUtils.replaceIndex(attachedModelId, rec);
    }
    
    public DialogStatusDescriptor getParent() {
        return null;
    }
    
    public DialogStatusDescriptor[] getChildren() {
        return null;
    }
    
    /**
     * Matches by class identity, so a subclass of a registered dialog class is not found. Returns
     * null when no constant matches.
     */
    public static DialogStatusDescriptor parse(Class<?> dialogClass) {
        for(DialogStatusDescriptor ds : values()) {
            if(ds.dialogClass == dialogClass)
                return ds;
        }
        return null;
    }
    
    /**
     * Checks one instance field by field and returns false at the first gap. The location must be
     * complete, with the country required only for "Ausl.". The build year may be missing only
     * when the flat-rate maintenance value has a nonzero sign.
     */
    public static boolean allValid(ModelContext model, int rec) {
        try {
            Object value = model.getValue(ModelUtils.replaceIndex("F5E1.._KANTON", rec));
            if(value == null)
                return false;
            if(model.getValue(ModelUtils.replaceIndex("F5E1.._GEMEINDE", rec)) == null) 
                return false;
            if("Ausl.".equals(value)) {
                value = model.getValue(ModelUtils.replaceIndex("F5E1.._LAND", rec));
                if(value == null)
                    return false;
            }
            value = model.getValue(ModelUtils.replaceIndex("F5E1.._BAUJAHR", rec));
            if(value == null) {
                if(BooleanUtil.sign(model.getValue(ModelUtils.replaceIndex("F5E1.._UnterhaltPauschalKanton02", rec))) == 0)
                    return false;
            }
            Object antrittDat = model.getValue(ModelUtils.replaceIndex("F5E1.._AntrittDat", rec));
            if(antrittDat == null)
                return false;
            Object verauesserungDat = model.getValue(ModelUtils.replaceIndex("F5E1.._VeraeusserungDat", rec));
            if(verauesserungDat != null) {
                // An acquisition date that compare reports as later than the sale date makes the
                // instance invalid. With no sale date, this check is skipped.
                if(((Integer) BooleanUtil.compare(antrittDat, verauesserungDat, 1)).intValue() > 0)
                    return false;
            }
            Object woNebenkosten = model.getValue(ModelUtils.replaceIndex("F51E1.._woNebenkosten", rec));
            Object mietenNetto = model.getValue(ModelUtils.replaceIndex("F5E1.._MietenNetto", rec));
            // Net rents require a woNebenkosten answer. When that answer is TRUE, a missing number
            // of flats counts as an error only if the choice value is the number 0.
            if((woNebenkosten == null) && (mietenNetto != null))
                return false;
            if(Boolean.TRUE.equals(woNebenkosten)) {
                value = model.getValue(ModelUtils.replaceIndex("F5E1.._AnzWohnungen", rec));
                if((value == null)) {
                    value = model.getValue(ModelUtils.replaceIndex("F5E1.._NebenkostenChoice", rec));
                    if((value != null) && (value instanceof Number) && (((Number) value).intValue() == 0)) {
                        return false;
                    }
                }
            }
            // These yield fields count as incomplete only when they are both empty and persistent;
            // empty non-persistent fields pass.
            String[] toCompleteIds = {
                    "F5E1.._ERMietwertKanton02",
                    "F5E1.._ERWohnbaufoerd02",
                    "F5E1.._ERWohnbaufoerdMietzins02",
                    "F5E1.._ERBAURECHT02",
                    "F5E1.._ERFREMDNUTZ02",
                    "F5E1.._ERBezBaurecht02",
                    "F5E1.._ERWohnrechtKanton02"
            };
            for(String id : toCompleteIds) {
                ValueModel mv = model.findElement(ModelUtils.replaceIndex(id, rec));
                if((mv.getCurrentValue() == null) && (mv.isPersistent()))
                    return false;
            }
            // The tax field has to be filled only when it is a calculated field.
            ValueModel steuerValue = model.findElement(ModelUtils.replaceIndex("F5E1.._STEUER02", rec));
            if((steuerValue.getCurrentValue() == null) && (steuerValue.isCalculated()))
                return false;
            // Every rent list entry that is an IFListElement must have a current value; null
            // entries and entries of other types are skipped.
            IFList e = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._Mieten02", rec));
            for(Enumeration ee = e.getEntries(); ee.hasMoreElements(); /**/) {
                Object ie = ee.nextElement();
                if((ie != null) && (ie instanceof IFListElement) && (((IFListElement) ie).getCurrentValue() == null))
                    return false;
            }
            IFTableModel unterhaltTM = (IFTableModel) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltEffTable", rec));
            // Only the first n rows are checked, where n is total rows minus working rows.
            int n = unterhaltTM.getRowCount() - unterhaltTM.getWorkingRowCount();
            if(n > 0) {
                IFList zahlDatumList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltZahlDatum", rec));
                IFList rechnungsStellerList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltRechnungssteller", rec));
                IFList arbeitenList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltArbeiten", rec));
                IFList rTotalList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltRechnungsTotal", rec));
                IFList totalList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._UnterhaltAnteilTotal", rec));
                IFList anlageList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._AnlageAnteil", rec));
                IFList lebensList = (IFList) model.findElement(ModelUtils.replaceIndex("F5E1.._LebenAnteil", rec));
                for(int i = 0; i < n; i++) {
                    Object rtValue = rTotalList.getValue(i);
                    Object zahlDatumValue = zahlDatumList.getValue(i);
                    // A row with a payment date needs an invoice total. A row without a payment
                    // date must have no creditor, no work text and no total.
                    if(((zahlDatumValue != null) && (rtValue == null)) ||
                            ((zahlDatumValue == null) && ((rechnungsStellerList.getValue(i) != null) ||
                                    (arbeitenList.getValue(i) != null) || 
                                    (rtValue != null)))) {
                        return false;
                    } else if((rtValue != null) && (rtValue instanceof Number)) {
                        // The three shares must add up to the invoice total when compared as
                        // longs. For example, shares of 600, 300 and 100 pass a total of 1000,
                        // while 600, 300 and 50 fail it.
                        Number total = BooleanUtil.add(BooleanUtil.add(totalList.getValue(i), anlageList.getValue(i)), lebensList.getValue(i));
                        if((total == null) || !(total instanceof Number) || (((Number) rtValue).longValue() != total.longValue()))
                            return false;
                    }
                }
            }
            // Mortgage rows come from the shared table, filtered by the match value rec + 1. Each
            // matching row needs a debt and an interest value, and its construction-credit
            // interest must not compare greater than that interest.
            HypoTableModel privGrundTM = new HypoTableModel((IFTableModel) model.getModelValue(privGrundModelId));
            privGrundTM.setMatchValue(rec + 1);
            n = privGrundTM.getRowCount() - privGrundTM.getWorkingRowCount();
            if(n > 0) {
                IFList schuldenList = (IFList) model.getModelValue("F31_PRIVGRUNDSCHULD02");
                IFList zinsenList = (IFList) model.getModelValue("F31_PRIVGRUNDZINS02");
                IFList baukreditZinsList = (IFList) model.getModelValue("F31_BaukreditZinsen02");
                for(int i = 0; i < n; i++) {
                    if(privGrundTM.isMatching(i)) {
                        value = schuldenList.getValue(i);
                        if(value == null)
                            return false;
                        Object zinsenValue = zinsenList.getValue(i);
                        if(zinsenValue == null)
                            return false;
                        Object baukreditZinsenValue = baukreditZinsList.getValue(i);
                        if(((Integer) BooleanUtil.compare(baukreditZinsenValue, zinsenValue, 1)).intValue() > 0)
                            return false;
                    }
                }
            }
        } catch(Throwable y) {
            // Any exception thrown during the checks, such as a ClassCastException from the casts
            // above, is logged with the model and index, and the instance is then reported as
            // valid.
            ErrorLog.logException(
                    ErrorLog.describe(null, "model", model, "instanceIndex", rec),
                    y);
            return true;
        }
        return true;
    }
    
    /**
     * Default check: returns true as soon as one sub-dialog field for this instance is persistent.
     * The IMPORT path calls it only when subdialogModelIds is non-null.
     */
    protected boolean hasImportedValues(ModelContext model, int rec) {
        for(String modelId : subdialogModelIds) {
            ValueModel mv = model.findElement(ModelUtils.replaceIndex(modelId, rec));
            if(mv.isPersistent())
                return true;
        }
        return false;
    }
    
    /**
     * VALIDATION and IMPORT are tested independently, so BOTH runs both steps, with validation
     * first.
     */
    protected void updateStatus(ModelContext model, int rec, DialogStatusType updateType) {
        if(DialogStatusType.VALIDATION.matches(updateType)) {
            model.setValue(getSubdialogsValidModelId(rec), allValid(model, rec));
        }
        if(DialogStatusType.IMPORT.matches(updateType)) {
            ValueModel dialogImportedMV = model.findElement(getDialogImportedModelId(rec));
            // Once the imported flag holds FALSE, it is not recomputed again unless
            // alwaysUpdateImported is set; a null or TRUE flag lets the update run.
            if((subdialogModelIds != null) && (alwaysUpdateImported || !Boolean.FALSE.equals(dialogImportedMV.getCurrentValue()))) {
                dialogImportedMV.setValue(hasImportedValues(model, rec));
                updateAttachedImported(model, rec);
            }
        }
    }
    
    /**
     * Enables the attached field according to the dialog's imported flag. Nothing happens when
     * there is no attached id or when the flag is still null.
     */
    public void updateAttachedImported(ModelContext model, int rec) {
        String attachedId = getAttachedModelId(rec);
        if(attachedId == null)
            return;
        ValueModel mv = model.findElement(attachedId);
        Object importedFlag = model.getValue(getDialogImportedModelId(rec));
        if(importedFlag != null) {
            boolean flag = Boolean.TRUE.equals(importedFlag);
            // With canDeriveFromAttached set and no override recorded, a FALSE flag is replaced by
            // whether the attached field has a saved value.
            if(!flag && canDeriveFromAttached) {
                boolean override = Boolean.TRUE.equals(model.getValue(getDialogImportedFlagOverriddenModelId(rec)));
                if(!override) {
                    flag = (mv.getSavedValue() != null);
                }
            }
            // A non-persistent attached field marks the flag as overridden, so later calls stop
            // deriving it from the saved value.
            if(!mv.isPersistent()) {
                model.setValue(getDialogImportedFlagOverriddenModelId(rec), Boolean.TRUE);
            }
            mv.setEnabled(flag);
        }
    }
    
    /**
     * A null or empty descriptor list means all constants. Each descriptor receives only IMPORT,
     * and validation then runs once for the instance, because allValid does not depend on the
     * descriptor.
     */
    public static void updateStatus(ModelContext model, int rec, DialogStatusType updateType, DialogStatusDescriptor...forDialogs) {
        if(forDialogs == null)
            forDialogs = DialogStatusDescriptor.values();
        if(forDialogs.length == 0)
            forDialogs = DialogStatusDescriptor.values();
        if(DialogStatusType.IMPORT.matches(updateType)) {
            for(DialogStatusDescriptor d : forDialogs) {
                d.updateStatus(model, rec, DialogStatusType.IMPORT);
            }
        }
        if(DialogStatusType.VALIDATION.matches(updateType)) {
            model.setValue(ModelUtils.replaceIndex(subdialogsValidModelId, rec), allValid(model, rec));
        }
    }
    
    /**
     * Shortcut that updates only the IMPORT status.
     */
    public static void updateStatus(IFMainPanel dialogPanel, boolean setDirtyStatus) {
        updateStatus(dialogPanel, DialogStatusType.IMPORT, setDirtyStatus);
    }
    
    public static void updateStatus(IFMainPanel dialogPanel, DialogStatusType updateType, boolean setDirtyStatus) {
        if(dialogPanel == null)
            return;
        DialogStatusDescriptor dialogDescriptor = DialogStatusDescriptor.parse(dialogPanel.getClass());
        if(dialogDescriptor == null) {
            ErrorLog.logInfo(ErrorLog.describe(null, "dialogPanel", dialogPanel) + 
                    ": could not find " + DialogStatusDescriptor.class.getSimpleName() 
                        + " for " + dialogPanel.getClass().getName());
            return;
        }
        // Stays -1 when the panel is not inside an IFDialog, and that index is then used to build
        // every id.
        int rec = -1;
        IFDialog dialog = ComponentHelper.findAncestor(IFDialog.class, dialogPanel);
        if(dialog != null)
            rec = dialog.getInstanceIndex();
        dialogDescriptor.updateStatus(dialogPanel.getModel(), rec, updateType);
        // Marking the record dirty is best effort: a missing status element or any other failure
        // is logged and not rethrown.
        if(setDirtyStatus) {
            try {
                String statusModelId = ModelUtils.replaceIndex("F5E1.._STATUS", rec);
                dialogPanel.getModel().findElement(statusModelId).setValue("dirty");
            } catch(Throwable t) {
                ErrorLog.logException(ErrorLog.describe(null, 
                        "dialogPanel", dialogPanel,
                        "statusType", updateType,
                        "setDirtyStatus", setDirtyStatus) + ": error setting status to dirty",
                        t);
            }
        }
    }
    
    public enum DialogStatusType {
        VALIDATION,
        IMPORT,
        BOTH,
        NONE;
        
        // whether this type is covered by the given 'type'
        public boolean matches(DialogStatusType type) {
            // The argument decides first: BOTH covers every receiver, and NONE covers none, not
            // even NONE itself. Otherwise only the same type matches, so
            // IMPORT.matches(VALIDATION) is false.
            if(type == BOTH) {
                return true;
            } else if(type == NONE) {
                return false;
            } else if(type == this) {
                return true;
            } else {
                return false;
            }
        }
    }
}
