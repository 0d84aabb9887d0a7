/**
 * The model definition of a document type as JAXB reads it: the model, its tables and dictionaries,
 * and the value nodes with their limits, patterns and enumerations.
 */
package com.calbetra.model.jaxb;
