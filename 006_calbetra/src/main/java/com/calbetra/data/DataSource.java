package com.calbetra.data;

/**
 * The source a data model reads its values from and writes them back to.
 */
public interface DataSource {
}
