package com.calbetra.model;

/**
 * A value whose content is a dictionary; its entries are read by their title id.
 */
public interface IFDictionaryValue {

    public Object getDictionaryValue(String titleId);
}
