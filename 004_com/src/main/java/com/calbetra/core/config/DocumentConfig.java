/*
 * Gives a document's configuration as JAXB trees: dialog and panel mappings, dialog configuration
 * and import-transfer settings.
 */
package com.calbetra.core.config;

public interface DocumentConfig {

	com.calbetra.mappings.jaxb.MappingsNode getDialogMappings();

	com.calbetra.dialogs.jaxb.DialogConfigNode getDialogConfig();

	com.calbetra.importtransfer.jaxb.ImportTransferConfig getImportTransferConfig();

	com.calbetra.mappings.jaxb.MappingsNode getPanelMappings();
}
