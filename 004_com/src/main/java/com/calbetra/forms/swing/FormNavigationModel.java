/*
 * Keeps a cached list of page descriptors for each form of a forms document and turns data-model
 * change events into page insert, remove, move and reset notifications for registered
 * FormEventListeners. The constructor registers the instance on the document model's change
 * support and builds two indexes: table name to the ids of forms that show that table, and form id
 * to its descriptor list. The page queries ask the catalog's FormDefinition, evaluated against the
 * document's data model. addInstance and deleteInstance change table rows. onModelChanged
 * snapshots the descriptor lists of affected forms, recaches them and passes old and new to
 * fireChanges, which compares context ranges to decide which events to send.
 */
package com.calbetra.forms.swing;

import com.calbetra.core.ActionHandler;
import com.calbetra.data.Scope;
import com.calbetra.fk.api.action.ActionDefinition;
import com.calbetra.fk.api.data.DataChange;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.data.DataElement;
import com.calbetra.fk.api.data.DataTable;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.form.FormCatalog;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.form.PageDescriptor;
import com.calbetra.fk.api.form.PageElement;
import com.calbetra.fk.api.form.PageItem;
import com.calbetra.fk.api.model.DataModel;
import com.calbetra.fk.api.runtime.action.ActionInstance;
import com.calbetra.fk.impl.events.ModelChangeEvent;
import com.calbetra.fk.impl.events.ModelChangeListener;
import com.calbetra.fk.impl.ref.TableReference;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.events.FormEvent;
import com.calbetra.forms.events.FormEventListener;
import com.calbetra.forms.events.PageRangeEvent;
import com.calbetra.forms.events.PagesMovedEvent;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.swing.controller.FormController;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.lang.ToStringHelper;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.controller.ActionRunner;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class FormNavigationModel implements ModelChangeListener, PageRenderer {
	private FormsDocument form;
	private FormCatalog formModel;
	private PrecedingItemsList navigationState;
	private FollowingItemsList cursorState;
	/**
	 * One list model per form id, created on first request by getPageModel; every one has its
	 * actions refreshed after each model change.
	 */
	private Map<String, FormsetListModel> pageModels = new HashMap<String, FormsetListModel>();
	/**
	 * A HashSet, so registering a listener twice has no effect and the order of notification is
	 * not defined.
	 */
	private Set<FormEventListener> listeners = new HashSet<FormEventListener>();
	/**
	 * Maps a table name to the ids of forms having a PageItem for that table, in first-seen order;
	 * only rebuildIndexes fills it.
	 */
	private Map<String, Set<String>> dependentPages = new HashMap<String, Set<String>>();
	/**
	 * Maps a form id to the descriptor list from its last cachePage call; a descriptor's list
	 * position is the page index used by createPageInfo, getPageContext, addInstance and the
	 * change diffing.
	 */
	private Map<String, List<PageDescriptor>> pageIndexes = new HashMap<String, List<PageDescriptor>>();

	public FormNavigationModel(FormsDocument form, FormCatalog model) {
		this.form = form;
		this.formModel = model;
		// Registration needs a non-null document and model; from here on every model change
		// reaches onModelChanged.
		this.form.getModel().getChangeSupport().addListener(this);
		// Both indexes must exist before the first change event or addInstance call, because those
		// read them without rebuilding.
		rebuildIndexes();
	}
	
	public String getFormName() {
		return form.getName();
	}
	
	public DataModel getDataModel() {
		return form.getModel();
	}
	
	public void addListener(FormEventListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(FormEventListener listener) {
		listeners.remove(listener);
	}
	
	public FormDefinition getPage(String pageId) {
		// With no catalog every page lookup yields null, so each page query falls back to its
		// default (0, 1, -1, false, null or the placeholder caption).
		return (formModel == null) ? null : formModel.getForm(pageId);
	}

	public int getPageCount(String pageId) {
		FormDefinition form = getPage(pageId);
		return (form != null) ? form.getPageCount(getDataModel()) : 0;
	}

	public int getRepeat(String pageId, int pageIndex) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			PageItem pageItem = form.getPageItem(getDataModel(), pageIndex);
			if (pageItem != null) {
				return pageItem.getRepeat();
			}
		}
		return 1;
	}
	
	public int indexOfContext(String pageId, String simpleTableName, DataContext context) {
		FormDefinition form = getPage(pageId);
		return (form != null) ? form.indexOfContext(getDataModel(), simpleTableName, context) : -1;
	}

	public boolean canDeleteRow(String pageId, int index) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			DataModel model = getDataModel();
			PageDescriptor pageDesc = form.getPageDescriptor(model, index);
			if (pageDesc != null) {
				return model.canDelete(pageId, pageDesc.getPageId(), pageDesc.getContext());
			}
			return false;
		}
		// An unknown form yields true, while a known form with no descriptor at the index yields
		// false.
		return true;
	}

	public boolean canCreatePage(String pageId) {
		return form.getModel().canCreate(pageId, form.getModel().getSession());
	}
	
	public boolean isReadOnly(String pageId) {
		return false;
	}

	public boolean hasRow(String pageId, int index) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			return form.getPageItem(getDataModel(), index) != null;
		}
		return false;
	}

	public PageItem getPageDescriptor(String pageId, int pageIndex) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			return form.getPageItem(getDataModel(), pageIndex);
		}
		return null;
	}

	public String getCaption(String pageId, int index) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			PageDescriptor desc = form.getPageDescriptor(getDataModel(), index);
			if (desc != null) {
				return desc.getCaption(getDataModel(), Locale.getDefault());
			}
		}
		// Placeholder when no descriptor exists, e.g. page "main" at index 3 gives "!main.3!".
		return "!"+pageId+"."+index+"!";
	}
	
	public boolean isSinglePage(String pageId) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			return form.isSinglePage();
		}
		return false;
	}
	
	public boolean isPageCached(String pageId) {
		FormDefinition form = getPage(pageId);
		return (form != null) && form.isCached();
	}
	
	/**
	 * True as soon as any form in the catalog is both single-page and cached.
	 */
	public boolean hasEditablePages() {
		if (formModel != null) {
			for (FormDefinition form : formModel.getForms()) {
				if (form.isSinglePage() && form.isCached()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Clears both maps and rebuilds them in one pass over the catalog. A form listing several
	 * items for one table is added once, because the set collapses duplicates.
	 */
	protected void rebuildIndexes() {
		dependentPages.clear();
		pageIndexes.clear();
		if (formModel != null) {
			for (FormDefinition form : formModel.getForms()) {
				for (PageElement b : form.getItems()) {
					if (b instanceof PageItem) {
						String pageTable = ((PageItem) b).getTableName();
						Set<String> list = dependentPages.get(pageTable);
						if (list == null) {
							list = new LinkedHashSet<String>();
						}
						list.add(form.getId());
						dependentPages.put(pageTable, list);
					}
				}
				// Caches every form, including forms with no PageItem, so pageIndexes covers the
				// whole catalog.
				cachePage(form);
			}
		}
	}
	
	/**
	 * Recomputes descriptors only; dependentPages keeps its table-to-form links, so forms whose
	 * items change tables need rebuildIndexes.
	 */
	protected void refreshAll() {
		pageIndexes.clear();
		if (formModel != null) {
			for (FormDefinition form : formModel.getForms()) {
				cachePage(form);
			}
		}
	}
	
	/**
	 * A form no longer in the catalog loses its cached list instead of keeping stale descriptors.
	 */
	protected void refreshPage(String formId) {
		FormDefinition form = getPage(formId);
		if (form != null) {
			cachePage(form);
		} else {
			pageIndexes.remove(formId);
		}
	}
	
	protected void cachePage(FormDefinition form) {
		// Replaces the form's entry with a list computed from the current data model.
		pageIndexes.put(form.getId(), form.createPageDescriptors(getDataModel()));
	}
	
	public String getTableName(String pageId, int index) {
		FormDefinition form = getPage(pageId);
		if (form != null) {
			PageItem pageItem = form.getPageItem(getDataModel(), index);
			if (pageItem == null) {
				// fall back to the first table item of the form
				for (PageElement pageItem2 : form.getItems()) {
					if (pageItem2 instanceof PageItem) {
						pageItem = (PageItem) pageItem2;
						break;
					}
				}
			}
			if (pageItem != null) {
				return pageItem.getTableName();
			}
		}
		// Null only when the form is unknown or has no PageItem at all.
		return null;
	}
	
	/**
	 * Adds as many rows as the form repeats for the table and returns the cached page index of the
	 * first new row, or -1 when no cached page shows it.
	 */
	public int addInstance(String formName, String tableName) {
		// Declared outside the try so the ClassCastException handler can report the actual class
		// of the looked-up element.
		DataElement dataModel = null;
		try {
			dataModel = getDataModel().lookup(new TableReference(Scope.GLOBAL, tableName));
			DataTable tableInstance = (DataTable) dataModel;
			// Adds one block of repeat rows, e.g. repeat 3 on a table of 5 rows adds rows 5, 6 and
			// 7.
			int repeatCount = getRepeatCount(formName, tableName);
			while (repeatCount-- > 0) {
				tableInstance.addRow();
			}
			// The first added row identifies the new instance, since the repeat rows are appended
			// together and pages open on the first row of each block.
			DataContext lastItem = tableInstance.getContext(tableInstance.getRowCount() - getRepeatCount(formName, tableName));
			// The search reads the cached lists as they are, without refreshing them here, so it
			// only finds the row if pageIndexes already holds descriptors for it. The first match
			// wins, in dependentPages order, and its list position is returned.
			Set<String> dependentForms = dependentPages.get(tableName);
			if (dependentForms != null) {
				for (String formId : dependentForms) {
					List<PageDescriptor> list = pageIndexes.get(formId);
					for (int i = 0; i < list.size(); i++) {
						if (tableInstance.equals(list.get(i).getTable()) && lastItem.equals(list.get(i).getContext())) {
							return i;
						}
					}
				}
			}
			return -1;
		} catch (InvalidContextException e) {
			getLogger().error("Failed adding a new instance to form:{} and master:{}", formName, tableName, e);
			return -1;
		} catch (ClassCastException e) {
			getLogger().error("'{}' is not a {} (it's a {})", tableName, DataTable.class.getName(), dataModel.getClass().getName(), e);
			return -1;
		} catch (NullPointerException e) {
			if (getDataModel() == null) {
				getLogger().error("Transient model is null", e);
			} else if (dataModel == null) {
				getLogger().error("Table '{}' not found in model {}", tableName, getDataModel().getName(), e);
			} else {
				getLogger().error("Failed adding a new instance to form:{} and master:{}", formName, tableName, e);
			}
			return -1;
		}
	}
	
	/**
	 * Finds the repeat by table id, unlike getRepeat, which goes by page index; both default to 1.
	 */
	private int getRepeatCount(String formName, String tableId) {
		FormDefinition form = getPage(formName);
		if (form != null) {
			PageItem desc = form.getItemForTable(tableId);
			if (desc != null) {
				return desc.getRepeat();
			}
		}
		return 1;
	}
	
	/**
	 * Resolves the descriptor at the page index and its row in the master table. A table delete
	 * action, when one exists, is run instead of removing rows directly, and true is returned
	 * without a confirmation. Otherwise the user is asked and the page's block of rows is removed.
	 */
	public boolean deleteInstance(String formName, int pageIndex, PagedFormView formView) {
		FormDefinition form = getPage(formName);
		if (form != null) {
			DataModel model = getDataModel();
			PageDescriptor pageDesc = form.getPageDescriptor(model, pageIndex);
			if (pageDesc != null) {
				DataTable tableInstance = pageDesc.getTable();
				if (tableInstance != null) {
					int index = -1;
					try {
						index = tableInstance.indexOf(pageDesc.getContext());
						// The row index is the position of the page's context in its table; every
						// removal below happens at this position.
						if (index < 0) {
							getLogger().error("Context {} not found in table table {}", pageDesc.getContext(), tableInstance);
							return false;
						}
						FormsDesktop desktopPane = (FormsDesktop) ActionScope.find(FormsDesktop.class, formView);
						ActionDefinition action = tableInstance.getDeleteAction();
						if (action != null) {
							ActionInstance actionInstance = model.getActionFactory().createInstance(model, action, pageDesc.getContext(), Locale.getDefault());
							if (actionInstance != null) {
								FormController d;
								// Runs through the view's controller when it has one, else through
								// ActionRunner with the desktop.
								if ((d = formView.getController()) != null) {
									d.execute(actionInstance);
								} else {
									ActionRunner.run(actionInstance, formView.getController(), desktopPane, desktopPane);
								}
								return true;
							} else {
								// When no instance can be created, control falls through to the
								// confirmed row removal.
								getLogger().error("No {} could be created for action {}, referenced by table '{}'", ActionInstance.class.getSimpleName(), action, tableInstance.getDefinition().getName());
							}
						} 
						// JOptionPane.OK_OPTION is 0, so without a desktop res stays 0 and the
						// rows are removed without asking.
						int res = 0;
						if (desktopPane != null) {
							res = DialogUtil.confirm(desktopPane, desktopPane.getMessage("deleteinstance.title"), desktopPane.getMessage("deleteinstance.message"));
						}
						if (res == JOptionPane.OK_OPTION) {
							int repeatCount = getRepeat(formName, pageIndex);
							// Removing at the same index repeatedly takes consecutive rows,
							// because later rows shift down: repeat 2 at index 4 removes rows 4
							// and 5. Rows refused by canRemove stay, and true is still returned.
							while (repeatCount-- > 0) {
								if (tableInstance.canRemove(index)) {
									tableInstance.remove(index);
								}
							}
							return true;
						}
					} catch (IndexOutOfBoundsException e) {
						getLogger().error("Error trying to delete row {} of table {}", index, tableInstance, e);
					} catch (InvalidContextException e) {
						getLogger().error("Error trying to delete row {} of table {}", index, tableInstance, e);
					}
				} else {
					getLogger().error("No master table found for page {}", pageDesc);
				}
			} else {
				getLogger().error("No page was found at index {} in form {}", pageIndex, formName);
			}
		} else {
			getLogger().error("Form {} not found", formName);
		}
		return false;
	}
	
	public String getPageTitle(String formName, int pageIndex) {
		// formName must name a form in the catalog, since the form is dereferenced without a null
		// check.
		PageDescriptor desc = getPage(formName).getPageDescriptor(getDataModel(), pageIndex);
		return (desc != null) ? desc.getTitle() : null;
	}
	
	public FormLayout createPageInfo(String formName, int index) {
		// Reads the cached list, not the live form, so the result reflects the last cachePage for
		// this form. The index must not be negative, because only the upper bound is checked.
		List<PageDescriptor> indexes = pageIndexes.get(formName);
		if (indexes != null && indexes.size() > index) {
			PageDescriptor desc = indexes.get(index);
			if (desc != null) {
				FormLayout info = new FormLayout();
				info.setFormId(formName);
				info.setDefaultContext(desc.getContext());
				info.setPageId(desc.getPageId());
				// The position in the cached list is used as the PDF page index.
				info.setPdfPageIndex(index);
				// The layout is keyed by the descriptor's page id; without a stored layout the
				// info keeps only ids and context.
				Document doc = form.getModel().getLayoutStore().getLayout(desc.getPageId());
				if (doc != null) {
					info.readLayout(doc.getDocumentElement());
				}
				return info;
			}
		}
		return null;
	}
	
	public DataContext getPageContext(String formName, int index) {
		List<PageDescriptor> indexes = pageIndexes.get(formName);
		if (indexes != null && indexes.size() > index) {
			PageDescriptor desc = indexes.get(index);
			if (desc != null) {
				return desc.getContext();
			}
		}
		return null;
	}
	
	/**
	 * Synchronized so that overlapping events cannot interleave their snapshot, recache and diff
	 * steps.
	 */
	public synchronized void onModelChanged(ModelChangeEvent event) {
		boolean processed = false;
		for (DataChange change: event.getChanges()) {
			Set<String> dependentForms = dependentPages.get(change.getTableName());
			if (dependentForms != null) {
				for (String formId : dependentForms) {
					// The old list is copied before refreshPage replaces the map entry, giving
					// fireChanges a fixed snapshot to compare against. A form with no cached list
					// is compared against an empty one.
					List<PageDescriptor> oldIndexes = pageIndexes.get(formId);
					if (oldIndexes == null) {
						oldIndexes = new ArrayList<PageDescriptor>();
					} else {
						oldIndexes = new ArrayList<PageDescriptor>(oldIndexes);
					}
					// When several changes in one event touch tables of the same form, each later
					// snapshot already contains the earlier refresh.
					refreshPage(formId);
					processed = true;
					try {
						DataTable table = (DataTable) getDataModel().lookup(change);
						fireChanges(table, oldIndexes, formId);
					} catch(InvalidContextException ex) {
						getLogger().error("Failed updating the FormNavigationModel after event:{}", event, ex);
					} catch(ClassCastException ex) {
						getLogger().error("Failed updating the FormNavigationModel after event:{}", event, ex);
					} catch(NullPointerException ex) {
						getLogger().error("Failed updating the FormNavigationModel after event:{}", event, ex);
					}
				}
			}
		}
		// When no change touched any table a form shows, all descriptors are recomputed and
		// listeners get a reset instead of range events.
		if (!processed) {
			refreshAll();
			notifyReset(new FormEvent(this));
		}
		for (FormsetListModel model : pageModels.values()) {
			model.refreshActions();
		}
	}
	
	/**
	 * Pairs a context with the list position where its run of descriptors begins.
	 */
	protected class ContextRange {
		private DataContext context;
		private int start;
		
		public ContextRange(DataContext context, int start) {
			this.context = context;
			this.start = start;
		}
		public DataContext getContext() {
			return context;
		}
		public int getStart() {
			return start;
		}
		@Override
		public String toString() {
			return ToStringHelper.format(this, new Object[] {
				"context", getContext(), 
				"start", getStart()
			});
		}
	}
	
	/**
	 * Finds the first descriptor of the table, then walks only the contiguous run of that table's
	 * descriptors, starting a range each time the context changes. For [T:a, T:a, T:b, U:x] this
	 * gives (a,0) and (b,2). A table absent from the list yields an empty list.
	 */
	protected List<ContextRange> computeRanges(DataTable table, List<PageDescriptor> items) {
		List<ContextRange> itemIndexes = new ArrayList<ContextRange>();
		int tableIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			if (table.equals(items.get(i).getTable())) {
				tableIndex = i;
				break;
			}
		}
		DataContext currentContext = null;
		if (tableIndex >= 0) {
			for (int i = tableIndex; i < items.size(); i++) {
				if (!table.equals(items.get(i).getTable())) {
					break;
				}
				// currentContext starts as null, so the first descriptor of the run always opens a
				// range.
				if (!items.get(i).getContext().equals(currentContext)) {
					currentContext = items.get(i).getContext();
					itemIndexes.add(new ContextRange(currentContext, i));
				}
			}
		}
		return itemIndexes;
	}

	protected void fireChanges(DataTable table, List<PageDescriptor> oldPages, String dependentFormId) {
		// Compares the old page ranges of the table with its current contexts
		// and notifies the listeners of swapped, inserted or removed pages.

		List<ContextRange> oldIndexes = computeRanges(table, oldPages);
		FormDefinition formInfo = getPage(dependentFormId);
		// The form must exist and have an item for the table, since both are dereferenced without
		// checks.
		PageItem formDesc = formInfo.getItemForTable(table.getDefinition().getName());
		int itemsPerPage = formDesc.getItemsPerPage();
		int repeat = formDesc.getRepeat();
		// Ranges are inclusive, e.g. 2 items per page starting at 4 cover pages 4 to 5.
		int rangeSpan = itemsPerPage - 1;
		
		// Compute the contexts the form will display
		List<DataContext> contexts = selectContexts(table, repeat, formDesc.getStart(), formDesc.getEnd());
		// Positive means contexts were added, negative means removed, zero means possibly
		// reordered.
		int diff = contexts.size() - oldIndexes.size();
		if (diff == 0) {
			int lastIndex = contexts.size() - 1;
			for (int i = 0; i < contexts.size(); i++) {
				if (!contexts.get(i).equals(oldIndexes.get(i).getContext())) {
					// a context has changed; check whether it was swapped with the next one
					if (i != lastIndex && 
							contexts.get(i).equals(oldIndexes.get(i+1).getContext()) &&
							contexts.get(i+1).equals(oldIndexes.get(i).getContext())) {
						// a swap
						int iRange = oldIndexes.get(i).getStart();
						int iRangeOld = oldIndexes.get(i+1).getStart();
						notifyMoved(new PagesMovedEvent(
							this, 
							dependentFormId,
							CollectionUtils.range(iRange, iRange+rangeSpan),
							CollectionUtils.range(iRangeOld, iRangeOld+rangeSpan)
						));
					} else {
						int iRange = oldIndexes.get(i).getStart();
						int iRangeNew = oldIndexes.get(lastIndex).getStart();
						notifyRemoved(new PageRangeEvent(this, dependentFormId, iRange, iRange+rangeSpan, false));
						notifyInserted(new PageRangeEvent(this, dependentFormId, iRangeNew, iRangeNew+rangeSpan));
					}
					return;
				}
			}
			// no context changed: notify the appended range
			fireAppendEvent(dependentFormId, oldIndexes, repeat, rangeSpan);
		} else if (diff > 0) {
			// rows inserted
			int contextIdx = 0;
			int newRangeStart = 0;
			if (oldIndexes.size() > 0) {
				// New ranges follow the last old one, e.g. last start 6 with 2 items per page
				// gives 8.
				newRangeStart = CollectionUtils.last(oldIndexes).getStart() + itemsPerPage;
			} else {
				// no previous ranges, so the start comes from the page descriptor
				newRangeStart = formInfo.getFirstPageIndex(getDataModel(), formDesc.getId());
			}
			// Each context that differs from the old one at the same position gets an insertion
			// event: at that old range's start while still inside the old list, then at
			// consecutive positions after it, or always at 0 when there were no old ranges. The
			// loop returns once one event per added context has been sent.
			for (DataContext ctx : contexts) {
				if (contextIdx >= oldIndexes.size() || 
					!oldIndexes.get(contextIdx).getContext().equals(ctx)) {
					// new context -> fire the event
					if (oldIndexes.size() > 0 && contextIdx < oldIndexes.size()) { 
						int startIdx = oldIndexes.get(contextIdx).getStart();
						notifyInserted(new PageRangeEvent(this, dependentFormId, startIdx, startIdx+rangeSpan));
					} else if (oldIndexes.size() > 0) { 
						notifyInserted(new PageRangeEvent(this, dependentFormId, newRangeStart, newRangeStart+rangeSpan));
						newRangeStart += itemsPerPage;
					} else if (oldIndexes.size() == 0) {
						notifyInserted( new PageRangeEvent(this, dependentFormId, 0, rangeSpan));
					}
					if (--diff == 0) {
						return;
					}
				}
				contextIdx++;
			}
		} else {
			// rows deleted
			int contextIdx = 0;
			// Each context differing from the old one at its position reports that single old
			// range as removed and counts one deletion. With old (a,0),(b,2),(c,4) and contexts
			// [a,c], range 2..3 is removed and the loop stops.
			for (DataContext ctx : contexts) {
				int diffCount = 0;
				if (!oldIndexes.get(contextIdx).getContext().equals(ctx)) {
					diff++;
					diffCount++;
				}
				if (diffCount > 0) {
					// remove rows first
					PageRangeEvent range = new PageRangeEvent(this, dependentFormId, oldIndexes.get(contextIdx).getStart(), oldIndexes.get(contextIdx+diffCount-1).getStart()+rangeSpan, false);
					notifyRemoved(range);
					if (repeat > 1) {
						// also report the range as moved
						notifyMoved(range);
					}
					if (diff == 0) {
						break;
					}
				}
				contextIdx++;
			}
			// Deletions still uncounted lie at the tail: old (a,0),(b,2),(c,4) against [a] leaves
			// diff -2 at position 1, so pages 2 to 5 are removed.
			if (diff < 0) {
				PageRangeEvent range = new PageRangeEvent(this, dependentFormId, oldIndexes.get(contextIdx).getStart(), oldIndexes.get(contextIdx-diff-1).getStart()+rangeSpan, false);
				notifyRemoved(range);
				if (repeat > 1) {
					// also report the range as moved
					notifyMoved(range);
				}
			}
		}
	}

	/**
	 * Takes every repeat-th context from start up to end inclusive, capped at the table size, so
	 * each block of repeat rows contributes its first row: 7 contexts, start 0, repeat 3 give
	 * indices 0, 3 and 6. With repeat 1 and a span covering the whole table, or any repeat below
	 * 1, the table's own context list is returned.
	 */
	private List<DataContext> selectContexts(DataTable table, int repeat, int start, int end) {
		List<DataContext> result = new ArrayList<DataContext>();
		List<DataContext> allContexts = table.getContexts();
		int maxIdx = Math.min(allContexts.size(), end + 1);
		if (repeat > 1 || (repeat == 1 && (start > 0 || maxIdx < allContexts.size()))) {
			for (int i = start; i < maxIdx; i += repeat) {
				result.add(allContexts.get(i));
			}
		} else {
			result = allContexts;
		}
		return result;
	}
	
	private void fireAppendEvent(String dependentFormId,
			List<ContextRange> oldIndexes, int repeat, int rangeSpan) {
		PageRangeEvent range;
		// Uses the view shared with the navigation state; with no view set, no event is sent.
		PagedFormView controller = getNavigationState().view;
		if (controller != null) {
			int cursorIndex = controller.getCurrentIndex();
			// The moved range starts at the last old range's start, or at the cursor if that is
			// lower: start 6, cursor 4 and span 1 give 4..5. Only repeat above 1 sends anything.
			int maxIndex = oldIndexes.size() > 0 ? oldIndexes.get(oldIndexes.size() - 1).getStart() : 0;
			if (cursorIndex < maxIndex) {
				maxIndex = cursorIndex;
			}
			if (repeat > 1) {
				range = new PageRangeEvent(this, dependentFormId, maxIndex, maxIndex+rangeSpan);
				notifyMoved(range);
			}
		}
	}

	/**
	 * Notifying from a snapshot lets listeners add or remove listeners during a callback; the
	 * contains checks below skip any listener removed earlier in the same round.
	 */
	protected FormEventListener[] listenerArray() {
		return listeners.toArray(new FormEventListener[listeners.size()]);
	}	
	
	protected void notifyInserted(PageRangeEvent range) {
		if (range != null) {
			for (FormEventListener listener : listenerArray()) {
				if (listeners.contains(listener)) {
					listener.pagesInserted(range);
				}
			}
		}
	}

	protected void notifyRemoved(PageRangeEvent range) {
		if (range != null) {
			for (FormEventListener listener : listenerArray()) {
				if (listeners.contains(listener)) {
					listener.pagesRemoved(range);
				}
			}
		}
	}

	protected void notifyMoved(PagesMovedEvent range) {
		if (range != null) {
			List<Integer> from = range.getFrom();
			List<Integer> to = range.getTo(); 
			// A size mismatch is only logged; the event is still delivered.
			if (from.size() != to.size()) {
				getLogger().error("The indices-lists 'from' and 'to' must have the same size. Sizes found: {} (from), {} (to)", from.size(), to.size());
			}
			for (FormEventListener listener : listenerArray()) {
				if (listeners.contains(listener)) {
					listener.pagesMoved(range);
				}
			}
		}
	}

	protected void notifyReset(FormEvent range) {
		if (range != null) {
			for (FormEventListener listener : listenerArray()) {
				if (listeners.contains(listener)) {
					listener.formReset(range);
				}
			}
		}
	}

	/**
	 * Created on first use and reused afterwards; fireAppendEvent reads its view.
	 */
	public PrecedingItemsList getNavigationState() {
		if (navigationState == null) {
			navigationState = new PrecedingItemsList(this);
		}
		return navigationState;
	}
	
	public FollowingItemsList getCursorState() {
		if (cursorState == null) {
			cursorState = new FollowingItemsList(this);
		}
		return cursorState;
	}

	/**
	 * The handler is used only when the model for this form id is first created; later calls
	 * return the existing model whatever handler is passed.
	 */
	public FormsetListModel getPageModel(String formId, ActionHandler handler) {
		FormsetListModel model = pageModels.get(formId);
		if (model == null) {
			model = new FormsetListModel(this, formId, handler);
			pageModels.put(formId, model);
		}
		return model;
	}
	
	/**
	 * Both states receive the same view, which later append events read for the cursor position.
	 */
	public void updateControllers(PagedFormView controller) {
		getNavigationState().setView(controller);
		getCursorState().setView(controller);
	}
	
	public boolean hasPageNamed(String pageName) {
		// Unlike getPage, this needs a non-null catalog.
		return (formModel.getForm(pageName) != null);
	}
	
	public boolean hasNamedPage(String pageId) {
		return formModel.findNamedPage(pageId) != null;
	}
	
	public FormCatalog getFormModel() {
		return formModel;
	}
	
	@Override
	public String toString() {
		return ToStringHelper.format(this, new Object[] {
			"document", form,
		});
	}
}
