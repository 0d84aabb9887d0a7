/*
 * Empty interface; it does not extend FormModel.
 */
package com.calbetra.fk.impl.model;

public interface DefaultFormModel {
}
