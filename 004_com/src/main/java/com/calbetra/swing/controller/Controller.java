/*
 * Marker interface without methods; DialogController implements it.
 */
package com.calbetra.swing.controller;

public interface Controller {
}
