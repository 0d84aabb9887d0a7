/*
 * Empty marker interface, extended by ConfigurableModel, FormState, ImportModel and WizardHolder.
 */
package com.calbetra.fk.api.controller;

public interface ControllerModel {
}
