package com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids;

/**
 * Column codes let us uniquely identify columns in kid tables. In addition, the
 * table codes identify every table the contains children data. Where possible
 * it is feasible to use column/table ids exported from the data model, but
 * where this is not the case we map the id strings to constants in these enums.
 * 
 * Every column code is either an IConcreteColumnCode or a SharedColumnCode.
 * 
 * IConcreteColumnCodes are tied to exactly one table and carry the column id
 * of that table's data model (e.g. MainColCode.HAS_EXTERNAL_CARE or
 * ExternalCareDetailColCode.CARE_PROVIDER).
 * 
 * SharedColumnCodes are columns that exist in multiple tables. Every table maps
 * them to its own IConcreteColumnCode, so they will be treated equally wherever
 * encountered.
 * 
 * IColumnCode is just a unifying interface and has no methods or constants.
 */
public interface IColumnCode {

}
