/*
 * Exports the layout of every exportable dialog in the document's dialog mappings as XML. The
 * action enters a scope and grants write access to each XmlWriter target path. For each mapping it
 * then builds the dialog against the current form model, attaches either an import-transfer
 * controller or a plain DialogController, and writes its panel into one shared XmlStore. A dialog
 * that fails is logged, recorded and disposed while the loop moves on, but an IFXMLWriteException
 * ends the whole export. The scope is closed in every case before the failed dialog ids are
 * reported.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.config.DocumentConfig;
import com.calbetra.dialogs.jaxb.DialogConfigNode;
import com.calbetra.dialogs.jaxb.DialogNode;
import com.calbetra.fk.api.controller.ImportTransferController;
import com.calbetra.fk.impl.controller.ImportTransferDialogControllerImpl;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.forms.swing.controller.ImportTransferDialogController;
import com.calbetra.importtransfer.jaxb.ImportTransferConfig;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.mappings.jaxb.MappingsNode;
import com.calbetra.swing.FormsPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.swing.xml.IFXMLWriteException;
import com.calbetra.swing.xml.XmlStore;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExportDialogsAction 
extends AbstractFormsCustomAction
{	

	private static final long serialVersionUID = 2379350385792341010L;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The handle is released in the finally block, so the scope is closed even when the export
		// aborts.
		ScopeHandle handle = enterScope(e);
		getLogger().info("Start Export Dialogs...");
		List<String> failedList = new ArrayList<String>();
		try
		{
			// Write access is granted for every target before any dialog is built, even though the
			// dialogs below only write to Target.DIALOG.
			for (XmlWriter.Target t : XmlWriter.Target.values())
			{
				File file = new File(t.path());
				FileWriteAccess.allowWrite(file);
			}
			
			FormsDesktop mainFrame = (FormsDesktop)FormsApplication.getInstance().getMainFrame();
			FormModel transModel = getScope().getModel();

			DocumentConfig contentProvider = (DocumentConfig) transModel.getDocument();
			MappingsNode dialogsMapping = contentProvider.getDialogMappings();
			DialogConfigNode dialogConfig = contentProvider.getDialogConfig();
			
			FormsPanel panel = null;
			String controllerId = "";
			DialogController controller = null;
			IFDialog dialog = null;
			
			ImportTransferConfig importTransferConfig = contentProvider.getImportTransferConfig();
			
			
			// One XmlStore is shared by all dialogs, so the output of every exported dialog is
			// collected in the same store.
			XmlStore xmlStore = new XmlStore();
			for (MappingNode node : dialogsMapping.getMappings())
			{
				String dialogId = node.getId();
				DialogNode dialogNode = dialogConfig.getDialogNode(dialogId);
				// A mapping with no dialog configuration entry, or one whose entry is not
				// exportable, is skipped silently and not counted as a failure.
				if (dialogNode == null || !dialogNode.isExportable())
					continue;
				Map<String, String> params = node.getParams();
				// Resetting dialog here means the catch block cannot dispose the previous
				// iteration's dialog when createDialogByClass throws.
				dialog = null;
				try
				{
					dialog = FormsDialog.createDialogByClass(node.getMappingClass(), mainFrame);
					// A null dialog from the factory is skipped without logging and is not added
					// to failedList.
					if (dialog == null)
						continue;
					dialog.setDialogId(dialogId);
					if (params != null)
					{
						dialog.setParams(params);
					}
					controller = null;
					// A dialog id registered in the import-transfer configuration gets a
					// controller from the model's controller factory. It is set up with the model,
					// its default context, an empty reference list, the id and the default locale.
					// The cast to ImportTransferDialogControllerImpl throws into the catch below
					// if the factory returns another type.
					if (importTransferConfig != null && importTransferConfig.isImportTransferDialogId(dialogId))
					{
						ImportTransferController transferController = (ImportTransferController)transModel
							.getServices()
							.getControllerFactory()
							.createController(ImportTransferController.class);
						transferController.setMainTransientModel(transModel);
						transferController.setDefaultContext(transModel.getDefaultContext());
						transferController.setImportedReferences(new ArrayList<>());
						transferController.setDialogId(dialogId);
						transferController.setLocale(Locale.getDefault());
						controller = new ImportTransferDialogController((ImportTransferDialogControllerImpl)transferController, dialog, null);
					}
					else
					{
						controller = new DialogController(transModel.getDefaultContext(), transModel, dialog, null, null, null);
					}
					// The controller must be attached before setContent, because the content is
					// taken from that controller.
					dialog.setController(controller);
					dialog.setContent( controller.getContent() );
					
					// For a FormsDialog only its main panel is written; any other IFDialog writes
					// itself. Both use the dialog id and Target.DIALOG, and finish() completes the
					// entry.
					if(dialog instanceof FormsDialog)
					{
						FormsPanel formPanel = ((FormsDialog)dialog).getMainPanel();
						XmlWriter xmlWriter = new XmlWriter(formPanel, dialogId, XmlWriter.Target.DIALOG, xmlStore);
						formPanel.writeXML(xmlWriter);
						xmlWriter.finish();
					}
					else
					{
						XmlWriter xmlWriter = new XmlWriter(dialog, dialogId, XmlWriter.Target.DIALOG, xmlStore);
						dialog.writeXML(xmlWriter);
						xmlWriter.finish();
					}
					// The dialog is disposed here on the success path. A dialog that fails partway
					// is disposed in the catch block.
					dialog.dispose();
					continue;
				}
				catch(Exception ex)
				{
					getLogger().error("Dialog Export failed for dialog:{}", dialogId, ex);
					failedList.add(dialogId);
					if (dialog != null)
						dialog.dispose();
					// An IFXMLWriteException is rethrown after it is logged, recorded and its
					// dialog disposed. This leaves the loop, the outer catch logs it again, and
					// the remaining dialogs are not exported.
					if (ex instanceof  IFXMLWriteException)
						throw ex;
					continue;
				}
			}
		}
		catch (Exception ex)
		{
			getLogger().error("Dialog Export failed", ex);
		}
		finally
		{
			ActionScope.close(handle);
		}
		// The summary runs after the scope is closed. After an abort it still lists every id that
		// failed up to that point, including the one that caused the abort.
		if (failedList.size() > 0)
			getLogger().error("Dialog Export failed for the following dialogs: {}\nSee previous log messages for details", Arrays.toString(failedList.toArray()));
		else
			getLogger().info("Export Dialogs finished");
		
	}

}
