/*
 * Holds the problems of a rule validator as rows and turns each one into three columns: its level,
 * the text of its rule and the problem's own text. reload() fetches the problems from the
 * validator, keeps only those of the severity set by setSeverityFilter() when one is set, and then
 * notifies listeners; the counts and the dialog-problem list work on that possibly filtered list.
 * The model cannot be edited, selected or sorted, and its data-access methods return null or zero.
 */
package com.calbetra.forms.analyse;

import com.calbetra.fk.api.Models;
import com.calbetra.fk.api.data.DataCell;
import com.calbetra.fk.api.data.DataSource;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.entity.ModelEntity;
import com.calbetra.fk.api.entity.ResourceCategory;
import com.calbetra.fk.api.model.ModelDescriptor;
import com.calbetra.fk.api.model.ModelType;
import com.calbetra.fk.api.model.RuleModel;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.api.validation.ValidationLevel;
import com.calbetra.fk.api.validation.ValidationSet;
import com.calbetra.fk.impl.model.FormModelType;
import com.calbetra.fk.impl.validation.RuleValidator;
import com.calbetra.model.validation.ProblemSeverity;
import com.calbetra.swing.Direction;
import com.calbetra.swing.table.ActionTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class ProblemTableModel extends ActionTableModel {

    public static final String INFO = "info";

    public static final String WARN = "warn";

    public static final String ERROR = "error";

    public static final String UPDATE_TABLE = "update.table";

    /**
     * Current rows, replaced as a whole by reload(); empty until the first reload.
     */
    private List<Validation> problems = new ArrayList<Validation>();

    /**
     * Source of problems, counts and the model; the constructor casts the given ValidationSet to
     * RuleValidator, so a non-null set of another type throws ClassCastException.
     */
    private RuleValidator ruleModel;

    /**
     * Null means no filtering; a new value takes effect on the next reload().
     */
    private ProblemSeverity.Level showingSeverity;

    public ProblemTableModel(ValidationSet ruleModel) {
        this.ruleModel = (RuleValidator) ruleModel;
    }

    public boolean canEditRow(int row) {
        return false;
    }

    @Override
    public int getFirstColumn() {
        return 0;
    }

    @Override
    public int columnCount() {
        return 3;
    }

    @Override
    public boolean isSortable() {
        return false;
    }

    @Override
    public ModelDescriptor getModelDescriptor() {
        return getModelType();
    }

    /**
     * No limit on the number of rows.
     */
    public int getMaxRows() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int rowCount() {
        return problems.size();
    }

    @Override
    public Object valueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // Rows out of range give null in every column.
        Validation problem = getProblemAt(rowIndex);
        if (problem != null) {
            switch (columnIndex) {
                case 0:
                    value = problem.getLevel();
                    break;
                case 1:
                    try {
                        RuleModel ruleModel = getRuleModel();
                        // The rule text comes from the model's descriptor in the default locale.
                        value = ((ModelDescriptor) ruleModel
                                .getDescriptor()).getRuleText(
                                        Locale.getDefault(),
                                        ruleModel,
                                        problem.getRuleName(), 
                                        true,
                                        ResourceCategory.RULES);
                    }
                    catch (MissingResourceException mrex) {
                        getLogger()
                                .error("Couldn't get value for cell in row '{} and column '{}'.", 
                                        rowIndex,
                                        columnIndex,
                                        mrex);
                        // Example: if the text for a rule named R1 is missing, the cell shows !R1!
                        // and the error is logged.
                        value = "!" + problem.getRuleName() + "!";
                    }
                    break;
                case 2:
                    RuleModel ruleModel = getRuleModel();
                    value = ((ModelDescriptor) ruleModel
                            .getDescriptor()).getProblemText(
                                    Locale.getDefault(),
                                    ruleModel,
                                    problem);
                    break;
            }
        }

        return value;
    }

    public ModelEntity getModelEntity(int row) {
        Validation problem = getProblem(row);
        return ((FormModelType) Models.getType(getModelId()))
                .getEntity(problem.getRuleName());
    }

    /**
     * Bounds-checked: with 3 problems, rows 0 to 2 return a problem, while -1 and 3 return null.
     */
    protected Validation getProblemAt(int row) {
        if ((row >= 0) && (row < problems.size())) {
            return problems.get(row);
        }
        else {
            return null;
        }
    }

    public int countErrors() {
        // Counted over the current rows, so a severity filter lowers these counts too.
        return ruleModel.count(ValidationLevel.ERROR, problems);
    }

    public int countDialogErrors() {
        return ruleModel.count(ValidationLevel.DIALOG_ERROR, problems);
    }

    public int countWarnings() {
        return ruleModel.count(ValidationLevel.WARNING, problems);
    }

    /**
     * Counts problems whose level equals the given severity and adds them to out when out is not
     * null; severity must not be null, since equals() is called on it.
     */
    public int countProblems(String severity, Collection<Validation> out) {
        int result = 0;
        for (int idx = 0, size = problems.size(); idx < size; idx++) {
            Validation problem = problems.get(idx);
            if (severity.equals(problem.getLevel())) {
                if (out != null) {
                    out.add(problem);
                }
                result++;
            }
        }
        return result;
    }

    public int countProblemsOf(String severity) {
        return countProblems(severity, null);
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    public List<Validation> getDialogProblems() {
        List<Validation> result = new ArrayList<Validation>();
        for (Validation problem : problems) {
            // Keeps the problems whose level orders after DIALOG_INFO.
            if (problem.getLevel().compareTo(ValidationLevel.DIALOG_INFO) > 0) {
                result.add(problem);
            }
        }
        return result;
    }

    /**
     * Together with canEditCell(), canSelectRow() and canEditRow(), this keeps the table read-only
     * and without selection.
     */
    public boolean hasSelection() {
        return false;
    }

    public boolean canEditCell(int rowIndex, int columnIndex) {
        return false;
    }

    public boolean canSelectRow(int row) {
        return false;
    }

    @Override
    public void setValue(int rowIndex,
            int columnIndex,
            Object newValue,
            Direction direction) {}

    /**
     * Listeners are notified only after the new list is in place, so they read the new rows.
     */
    public void reload() {
        problems = loadProblems();
        fireDataChanged();
    }

    public Validation getProblem(int row) {
        return getProblemAt(row);
    }

    public void setShowAll(boolean showAll) {

    }

    @Override
    public DataValue getRowData(int row) {
        return null;
    }

    public int indexOf(DataValue data) {
        return 0;
    }

    public DataCell getCellValue(int row, int col)
            throws InvalidContextException {
        return null;
    }

    public DataCell getRowValue(int row, String context)
            throws InvalidContextException {
        return null;
    }

    public String getModelId() {
        return ruleModel.getModel().getModelId();
    }

    public RuleModel getRuleModel() {
        return (RuleModel) ruleModel.getModel();
    }

    /**
     * Looked up by the validator's model id; getModelDescriptor() returns this type.
     */
    public ModelType getModelType() {
        return Models.getType(ruleModel.getModel().getModelId());
    }

    public void onRefresh() {}

    @Override
    public void setSortable(boolean sortable) {}

    @Override
    public DataSource getDataSource() {
        return null;
    }

    public boolean isDirty() {
        return false;
    }

    public void setSeverityFilter(ProblemSeverity.Level showingSeverity) {
        this.showingSeverity = showingSeverity;
    }

    private List<Validation> loadProblems() {
        // The field is first overwritten with the unfiltered list; reload() then replaces it with
        // the list returned here.
        problems = ruleModel.getValidationResult(null).getProblems();

        // filter the validations by the form severity
        List<Validation> severities = new ArrayList<Validation>();
        // Example: with a filter set, a problem is kept only when its level's severity equals the
        // filter; with no filter the unfiltered list is returned as it is.
        if (showingSeverity != null) {
            for (Validation problem : problems) {
                if (problem.getLevel().getSeverity().equals(showingSeverity)) {
                    severities.add(problem);
                }
            }
            return severities;
        }
        return problems;
    }

}
