package com.calbetra.model;

/**
 * Ids of the model: the ".." placeholder of an instance id replaced by a two-digit index or by a
 * prefix; the dialogs' name for {@link ModelUtils}.
 */
public class ModelIds extends ModelUtils {

    /**
     * The id of entry entryNo of a repeated field, e.g. "F5E1.._Miete" and 3 give "F5E1.03_Miete".
     */
    public static String entryId(String id, int entryNo) {
        return replaceIndex(id, entryNo);
    }
}
