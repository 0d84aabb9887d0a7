/*
 * Builds a FieldLocationsMap that records which model fields, tables and dialog, wizard and panel
 * references the Swing components of each form page, dialog and mapped panel contain.
 * createConfiguration fills the map in three passes: forms from the data view, dialogs from the
 * dialog mappings, and panels from the panel mappings. It returns the map as the export result, or
 * null after logging if any pass throws. Each pass builds real components and hands the root
 * container to addComponents, which walks the component tree in visual order and recurses into
 * panels, tabs, scroll panes and split panes. Tables go through addTable, which merges a repeated
 * table into one node.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.Instantiator;
import com.calbetra.core.ExportTargets;
import com.calbetra.core.export.ExportResult;
import com.calbetra.core.export.ExportTarget;
import com.calbetra.core.config.DocumentConfig;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.view.DataEntry;
import com.calbetra.fk.api.items.DataItem;
import com.calbetra.fk.api.view.DataView;
import com.calbetra.fk.api.view.EntryGroup;
import com.calbetra.fk.api.view.NamedEntry;
import com.calbetra.fk.api.view.ValueSlot;
import com.calbetra.fk.api.data.DataRecord;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.fk.impl.record.RecordKey;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.fieldlocations.ComponentNode;
import com.calbetra.forms.fieldlocations.Purpose;
import com.calbetra.forms.fieldlocations.jaxb.AbstractParentNode;
import com.calbetra.forms.fieldlocations.jaxb.DialogNode;
import com.calbetra.forms.fieldlocations.jaxb.FieldLocationsMap;
import com.calbetra.forms.fieldlocations.jaxb.FormNode;
import com.calbetra.forms.fieldlocations.jaxb.PageNode;
import com.calbetra.forms.fieldlocations.jaxb.PanelNode;
import com.calbetra.forms.fieldlocations.jaxb.PanelReferenceNode;
import com.calbetra.forms.fieldlocations.jaxb.SimpleDialogNode;
import com.calbetra.forms.fieldlocations.jaxb.SimpleModelNode;
import com.calbetra.forms.fieldlocations.jaxb.SimpleWizardNode;
import com.calbetra.forms.fieldlocations.jaxb.TableNode;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.layout.swing.table.TablePanel;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.FormNavigationModel;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.mappings.jaxb.MappingsNode;
import com.calbetra.swing.DialogHost;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.ImportedValueComponent;
import com.calbetra.swing.InternalizableComponent;
import com.calbetra.swing.ContainerGroup;
import com.calbetra.swing.PanelSpec;
import com.calbetra.swing.FocusLink;
import com.calbetra.wizard.WizardHost;
import com.calbetra.swing.ReferencePanel;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.swing.table.TableColumn;
import com.calbetra.swing.table.ValueColumn;
import com.calbetra.swing.table.TableSource;
import com.calbetra.swing.table.DialogColumn;
import com.calbetra.swing.table.ModelTable;
import com.calbetra.swing.table.WizardColumn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class ExportFieldLocationsAction
	extends AbstractConfigExportAction
{
	private static final long serialVersionUID = 3841746861507110674L;

	/**
	 * Created lazily by getComponentComparator and reused for every sort; the comparator keeps no
	 * state between calls.
	 */
	private ComponentOrderComparator comparator;
	
	@Override
	protected String getActionName()
	{
		return "Export Field-Locations";
	}

	@Override
	protected String getNamespace()
	{
		return "http://www.vendor.example/xmlns/iffc/field-locations/1-1";
	}
	
	@Override
	protected String getSchemaUrl()
	{
		return "http://xmlns.vendor.example/xmlns/fk2/field-locations/field-locations-1-1.xsd";
	}

	@Override
	protected ExportResult createConfiguration()
	{
		try
		{
			FormModel model = getScope().getModel(); 
			DocumentConfig config = (DocumentConfig)model.getDocument();
			
			FieldLocationsMap root = new FieldLocationsMap();
			addForms(model, root);
			addDialogs(config, model, root);
			addPanels(config, model, root);

			return root;
		}
		catch (Exception e)
		{
			getLogger().error("Field-Locations Export failed", e);
			// A failure in any of the three passes discards the partly filled map and returns
			// null.
			return null;
		}
	}

	@Override
	protected ExportTarget getFileLocation()
	{
		return ExportTargets.Builtin.FIELD_LOCATIONS_MAP;
	}

	protected void addForms(FormModel model, FieldLocationsMap map) 
		throws InvalidContextException
	{
		DataView view = model.getServices().getDataView();
		FormNavigationModel navModel = new FormNavigationModel(getScope(), view);
		
		// A top-level entry is either a group, each member of which is exported as a form, or a
		// named entry exported directly; other entry types are ignored.
		for (DataEntry entry : view.getEntries())
		{
			if (entry instanceof EntryGroup)
			{
				for (NamedEntry formItem : ((EntryGroup)entry).getGroupEntries())
				{
					addForm(navModel, formItem.getName(), model, map);
				}
				
			}
			else if (entry instanceof NamedEntry)
			{
				addForm(navModel, entry.getName(), model, map);
			}
		}
	}

	protected void addForm(FormNavigationModel navModel, String formName, FormModel model, FieldLocationsMap map)
		throws InvalidContextException
	{
		// For a single-page form, each record bound to a value slot on that page is reloaded if it
		// has no rows, before the page layouts are created below.
		if (navModel.isSinglePage(formName))
		{
			for (DataItem item : navModel.getPage(formName).getItems())
			{
				if (item instanceof ValueSlot)
				{
					ValueSlot valueSlot = (ValueSlot)item;
					String modelId = valueSlot.getName();					
					DataRecord rec = (DataRecord)model.lookup(new RecordKey(DataScope.GLOBAL, modelId));
					if (rec.getRowCount() == 0)
						rec.reload();
				}
			}
		}
		
		int pageCount = navModel.getPageCount(formName);
		FormNode formNode = new FormNode(formName);
		
		// Several page indices can resolve to the same page id, and only the first occurrence
		// becomes a PageNode. With pageCount 3 and ids A, B, A, the form node gets pages A and B.
		Set<String> addedPageIds = new HashSet<String>();
		for (int i = 0; i< pageCount; i++)
		{
			FormLayout layout = navModel.createPageInfo(formName, i);
			String pageName = layout.getPageId();
			if (addedPageIds.contains(pageName))
				continue;
			
			ScaledLayeredPanel formPanel = layout.getPageForm();
			PageNode pageNode = new PageNode(pageName);
			// Only the foreground panel of the scaled layered page is scanned.
			addComponents(pageNode, formPanel.getForegroundPanel());
			
			formNode.add(pageNode);
			addedPageIds.add(pageName);
		}
		map.addFormNode(formNode);
	}
	
	protected void addDialogs(DocumentConfig config, FormModel model, FieldLocationsMap map)
	{
		Frame mainFrame = FormsApplication.getInstance().getMainFrame();
		// Every dialog mapping is exported, with no exportable filter. Each dialog gets a plain
		// DialogController so that its content exists before scanning, and it is disposed after
		// its node is added.
		for (MappingNode node : config.getDialogMappings().getMappings())
		{
			IFDialog dialog = FormsDialog.createDialogByClass(node.getMappingClass(), mainFrame);
			if (dialog == null)
			{
				getLogger().error("Could not export dialog:{}", node.getMappingClass());
				continue;
			}
			dialog.setParams(node.getParams());
			DialogController controller = new DialogController(model.getDefaultContext(), model, dialog, null, null, null);
			dialog.setController(controller);
			dialog.setContent( controller.getContent() );

			Container target;
			// A FormsDialog is scanned from its main panel; any other dialog is scanned as a
			// container itself.
			if(dialog instanceof FormsDialog)
			{
				target = ((FormsDialog)dialog).getMainPanel();
			}
			else
			{
				target = dialog;
			}
			
			DialogNode diaHost = new DialogNode(node.getId());
			addComponents(diaHost, target);
			map.addDialogNode(diaHost);
			dialog.dispose();
		}
	}
	
	protected void addPanels(DocumentConfig config, FormModel model, FieldLocationsMap map)
	{
		// A document without panel mappings adds no panel nodes.
		MappingsNode panelMapping = config.getPanelMappings();
		if (panelMapping == null)
			return;
		for (MappingNode node : panelMapping.getMappings())
		{
			// Each mapped class is instantiated, given its id and parameters, and initialized
			// before its container is scanned. A null instance is logged and skipped.
			IParameterizablePanel panel = (IParameterizablePanel)Instantiator.instantiate(node.getMappingClass());
			if (panel == null)
			{
				getLogger().error("Could not export panel:{}", node.getMappingClass());
				continue;
			}
			panel.setId(node.getId());
			panel.setParameters(node.getParams());
			panel.initialize();
			
			PanelNode pnlNode = new PanelNode(node.getId());
			addComponents(pnlNode, panel.getContainer());
			map.addPanelNode(pnlNode);
		}
	}
	
	protected void addComponents(AbstractParentNode parent, Container container)
	{
		Component[] comps = container.getComponents();
		// Sorting the array from getComponents puts siblings in reading order (row band, then x,
		// then z-order), so nodes are added in the order they appear on screen.
		Arrays.sort(comps, getComponentComparator());
		for (int i=0; i<comps.length; i++)
		{
			// A FocusLink with a model id becomes a SimpleModelNode, and its capabilities decide
			// which purposes are excluded. A link that is not an ImportedValueComponent drops
			// IMPORTED_VALUE. An InternalizableComponent with edition inhibited drops RULES, and a
			// non-internalizable link drops CONTENT.
			if (comps[i] instanceof FocusLink)
			{
				FocusLink link = (FocusLink)comps[i];
				String id = link.getModelId();
				if (id != null)
				{
					SimpleModelNode node = new SimpleModelNode(id, link.getValueContext());
					
					if (!(link instanceof ImportedValueComponent))
					{
						node.addPurposeToIgnore(Purpose.IMPORTED_VALUE);
					}
					
					if (link instanceof InternalizableComponent)
					{
						if (((InternalizableComponent)link).getInhibitEdition())
							node.addPurposeToIgnore(Purpose.RULES);
					}
					else
						node.addPurposeToIgnore(Purpose.CONTENT);
					
					parent.add(node);
				}
				// Dialog and wizard hosts are recorded as references without a table name, whether
				// or not the link had a model id.
				if (comps[i] instanceof DialogHost)
				{
					addDialogReference(parent, ((DialogHost)comps[i]).getDialogId(), null);
				}
				else if (comps[i] instanceof WizardHost)
				{
					addWizardReference(parent, ((WizardHost)comps[i]).getWizardId(), null);
				}
			}
			else if (comps[i] instanceof ModelTable)
			{
				// A ModelTable that is not a FocusLink goes to addTable. The container checks
				// below still run, so a table that is also a JPanel reaches the empty ModelTable
				// branch and is not scanned a second time.
				addTable(parent, (ModelTable)comps[i]);
			}
			
			if (comps[i] == container)
				continue;
			
			// Nested containers add to the same parent node, so the nesting is flattened.
			// ContainerGroup sub-containers, plain JPanels, tabbed panes and split panes are
			// recursed into, and scroll panes through their viewport.
			if (comps[i] instanceof ContainerGroup)
			{
				for (Container sub : ((ContainerGroup)comps[i]).getSubContainers())
					addComponents(parent, sub);
			}
			else if (comps[i] instanceof JPanel)
			{
				// TablePanel, ValueColumn and ReferencePanel are treated as leaves, and their
				// children are not scanned.
				if (comps[i] instanceof TablePanel)
				{
					addTable(parent, ((TablePanel)comps[i]).getTable());
				}
				else if (comps[i] instanceof ValueColumn)
				{
					ValueColumn col = (ValueColumn)comps[i];
					TableSource source = col.getTableSource();
					if (source instanceof ModelTable)
						addTable(parent, (ModelTable)source);
				}
				else if (comps[i] instanceof ReferencePanel)
				{
					ReferencePanel refPnl = (ReferencePanel)comps[i];
					PanelSpec panelSpec = refPnl.getPanelSpec();
					// A reference panel without a spec is recorded with a null spec id; a null
					// panel id adds nothing.
					addPanelReference(parent, refPnl.getId(), (panelSpec==null)?null :panelSpec.getSpecId());
				}
				else if (comps[i] instanceof ModelTable)
				{
					// we sometimes may have a JPanel Structure contain a reference to the same component
					// as we have covered the scenario were the componente is a ModelTable (see above) we
					// skipp it here.
				}
				else
				{
					addComponents(parent, (Container)comps[i]);
				}
			}
			else if (comps[i] instanceof JTabbedPane)
			{
				addComponents(parent, (Container)comps[i]);
			}
			else if (comps[i] instanceof JScrollPane)
			{
				addComponents(parent, ((JScrollPane)comps[i]).getViewport());
			}
			else if (comps[i] instanceof JSplitPane)
			{
				addComponents(parent, (JSplitPane)comps[i]);
			}
		}
	}
	
	protected void addTable(AbstractParentNode parent, ModelTable table)
	{
		TableNode tableNode = new TableNode(table.getTableId(), table.getTableName());
		// If the parent already holds an equal TableNode, the existing node with the same id is
		// looked up and later columns are appended to it instead of adding a second node.
		if (parent.getComponentNodes().contains(tableNode))
		{
			getLogger().warn("Field-Locations: '{}' already contains '{}' appending additional columns...", parent.getId(), tableNode.getId());
			for (ComponentNode aNode : parent.getComponentNodes())
			{
				if (aNode instanceof TableNode)
				{
					if (aNode.getId().equals(tableNode.getId()))
						tableNode = (TableNode)aNode;
				}
			}
		}
		else
		{
			parent.add(tableNode);
		}
		
		// Each column with a model id becomes a SimpleModelNode unless the table node already
		// holds an equal one. IMPORTED_VALUE is excluded when the value the column resolves for
		// this table, with null as the second argument, is not an ImportedValueComponent.
		int colCount = table.getColumnCount();
		for (int i = 0; i < colCount; i++)
		{
			TableColumn column = table.getColumn(i);
			String colModelId = column.getModelId();
			if (colModelId != null)
			{
				SimpleModelNode colNode = new SimpleModelNode(colModelId);
				if (tableNode.getModelNodes().contains(colNode))
				{
					getLogger().warn("Field-Locations: '{}' already contains '{}' skipping columns...", tableNode.getId(), colNode.getId());
				}
				else
				{	
					if (!(column.resolveValue(table, null) instanceof ImportedValueComponent))
					{
						colNode.addPurposeToIgnore(Purpose.IMPORTED_VALUE);
					}
					tableNode.addModelNode(colNode);
				}
			}
			// Dialog and wizard columns add their references to the parent node, not the table
			// node, tagged with the table id. This also happens for columns without a model id.
			if (column instanceof DialogColumn)
			{
				DialogColumn dialogColumn = (DialogColumn)column;
				addDialogReference(parent, dialogColumn.getDialogId(), table.getTableId());
			}
			else if (column instanceof WizardColumn)
			{
				WizardColumn wizardColumn = (WizardColumn)column;
				addWizardReference(parent, wizardColumn.getWizardId(), table.getTableId());
			}
		}
	}
	
	protected void addDialogReference(AbstractParentNode parent, String dialogId, String tableName)
	{
		// Each of the three reference helpers ignores a null id, so callers pass getter results
		// unchecked.
		if (dialogId != null)
			parent.add(new SimpleDialogNode(dialogId, tableName));
	}
	
	protected void addWizardReference(AbstractParentNode parent, String wizardId, String tableName)
	{
		if (wizardId != null)
			parent.add(new SimpleWizardNode(wizardId, tableName));
	}

	protected void addPanelReference(AbstractParentNode parent, String panelId, String panelSpec)
	{
		if (panelId != null)
			parent.add(new PanelReferenceNode(panelId, panelSpec));
	}
	
	protected ComponentOrderComparator getComponentComparator()
	{
		if (comparator == null)
			comparator = new ComponentOrderComparator();
		return comparator;
	}
	
	/**
	 * Components whose Y values fall in the same 10-pixel band count as one row and are ordered by
	 * X, then by Z-order. For example, y=100 and y=108 are the same row, but y=100 and y=110 are
	 * not.
	 */
	public class ComponentOrderComparator
		implements Comparator<Component>
	{
		protected static final int ROW_TOLERANCE = 10;

		@Override
		public int compare(Component o1, Component o2)
		{
			// floorDiv keeps a negative y in its own band: y=-5 gives band -1, while plain
			// division would put it in band 0 together with y=5.
			int row1 = Math.floorDiv(o1.getY(), ROW_TOLERANCE);
			int row2 = Math.floorDiv(o2.getY(), ROW_TOLERANCE);
			if (row1 == row2)
			{
				if (o1.getX() < o2.getX())
					return -1;
				if (o1.getX() > o2.getX())
					return 1;
				// Within the same row band and x, the z-order index in each component's parent
				// decides, so both components must have a parent.
				return o1.getParent().getComponentZOrder(o1) - o2.getParent().getComponentZOrder(o2);
			}

			// Different rows are ordered by their band.
			return (row1 < row2) ? -1 : 1;
		}
	}
	
}
