/*
 * Holds the string codes for the instrument groups, the group-prefixed codes of their subtypes and
 * two action names, all as constants of an interface so that implementing classes can use them
 * unqualified.
 */
package com.calbetra.steuer.instrument;

/**
 * Define constants used for instruments
 * 
 */
public interface InstrumentConstants {
	/**
	 * InstrumentListModel.tableForGroup matches an upper-cased group against these five values and
	 * returns the matching one as a table name.
	 */
	public static final String TYPE_BOND    = "BOND";
	public static final String TYPE_SHARE   = "SHARE";
	public static final String TYPE_FUND    = "FUND";
	public static final String TYPE_DEVT    = "DEVT";
    public static final String TYPE_OPTION  = "OPTION";
	
	/**
	 * Each subtype code is its group code, a dot and the kind, so BOND_OPTION starts with the
	 * value of TYPE_BOND.
	 */
	public static final String BOND_BOND        = "BOND.BOND";
	public static final String BOND_OPTION      = "BOND.OPTION";
	public static final String BOND_CONVERTIBLE = "BOND.CONVERTABLE";

	public static final String SHARE_BONUS          = "SHARE.BONUS";
	public static final String SHARE_TRANSFERABLE   = "SHARE.TRANSFERABLE";
	public static final String SHARE_BEARER_CERT    = "SHARE.BEARERCERT";
	public static final String SHARE_NOMINAL        = "SHARE.NOMINAL";
	public static final String SHARE_PART_CERT      = "SHARE.PARTCERT";
	public static final String SHARE_COMMON         = "SHARE.COMMON";
	public static final String SHARE_PREFERRED      = "SHARE.PREFERRED";

	public static final String FUND_ACCUMULATION    = "FUND.ACCUMULATION";
	public static final String FUND_DISTRIBUTION    = "FUND.DISTRIBUTION";
	public static final String FUND_REAL_ESTATE     = "FUND.REALESTATE";

	public static final String DEVT_INDEX_BASKET        = "DEVT.INDEXBASKET";
	public static final String DEVT_COMBINED_PRODUCT    = "DEVT.COMBINEDPRODUCT";
	public static final String DEVT_FUND_SIMILAR_ASSET  = "DEVT.FUNDSIMILARASSET";

    /**
     * Action names, kept apart from the instrument codes.
     */
    public static final String ADD_ENTRY_ACTION    = "ADD_ENTRY";
    public static final String MODIFY_ENTRY_ACTION = "MODIFY_ENTRY";

}
