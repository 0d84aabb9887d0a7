/*
 * Empty interface; ButtonLayout returns these in its button list and in its row lists.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface ButtonSpec {

}
