/*
 * A base panel that binds its descendant IFComponents and nested IFPanels to an IFModel, saves and
 * validates them, and routes button commands up the container hierarchy. setModel3 stores the
 * model and, when autoLoad is set, walks the descendants to connect components and hand the model
 * to sub-panels before calling the onModelChanged hook. actionPerformed first pushes the focused
 * component's pending value into the model, then passes the action command to handleCommand, which
 * forwards it to the nearest ancestor CommandHandler. saveAll saves component values, runs
 * onBeforeSave, then flushes the ShadowModel wrapper. validateInputs stops at the first visible
 * invalid input, asks the user, and records the outcome on the parent dialog.
 */
package com.calbetra.swing;

import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.mark.CellMark;
import com.calbetra.model.CancelException;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFModel;
import com.calbetra.model.TextUtils;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class IFPanel extends JPanel implements ActionListener, CommandHandler,
		SubpanelListener, XmlWritable {
	protected IFModel model;

	/**
	 * Created from model on the first getModelWrapper call, and not rebuilt when setModel3 later
	 * replaces model.
	 */
	private ShadowModel modelWrapper;

	/**
	 * Counts actions in progress. Any action that arrives while one is being handled is dropped,
	 * for example a doClick made from inside a command handler.
	 */
	protected int actionDepth = 0;

	/*
	 * If true, connectAllComponents will connect "known" components with the
	 * model before onModelChanged() is called.
	 */
	protected boolean autoLoad = true;

	/*
	 * If true, this panel is validated recursively when its parent panel
	 * validates its inputs.
	 */
	protected boolean validationEnabled = true;

	public IFPanel() {
		super();
	}

	public IFPanel(LayoutManager layout) {
		super(layout);
	}

	public IFPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public void actionPerformed(ActionEvent event) {

		if (actionDepth != 0)
			return;

		try {
			actionDepth++;
			// A dialog ancestor is preferred, with the parent frame as the fallback.
			Window w = getParentDialog();
			if (w == null)
				w = getParentFrame();
			if (w != null) {
				// The focused component writes its pending input to the model first, so the
				// command sees the latest typed value.
				Component c = w.getFocusOwner();
				if (c instanceof IFComponent) {
					((IFComponent) c).internalizeValue();
				}
			}

			// An IFButton source passes its empty value as the command parameter; all other
			// sources pass null.
			if (event.getSource() instanceof IFButton)
				handleCommand(this, event.getActionCommand(),
						((IFButton) event.getSource()).getEmptyValue());
			else
				handleCommand(this, event.getActionCommand(), null);
		} catch (CancelException e) {
		} finally {
			// The counter is decremented in finally, so an exception, including a swallowed
			// CancelException, does not block later actions.
			actionDepth--;
		}
	}

	/**
	 * Registers a SubpanelListener.
	 *
	 * @see SubpanelListener
	 */
	public void addSubpanelListener(SubpanelListener theListener) {
		listenerList.add(SubpanelListener.class, theListener);
	}

	/**
	 * Enables/disables actions in the parent IFFrame, if there is one.
	 */
	public void setCommandEnabled(String command, boolean enabled) {
		JFrame f = getParentFrame();
		if (f instanceof IFFrame) {
			((IFFrame) f).setActionEnabled(command, enabled);
		}
	}

	protected void fireSubpanelEvent() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores class and listener pairs, so the loop steps by two and checks
		// the class at each even index.
		for (int i = 0; i <= listeners.length - 2; i += 2) {
			if (listeners[i] == SubpanelListener.class) {
				((SubpanelListener) listeners[i + 1]).onSubpanelAdded(this);
			}
		}
	}

	public IFModel getModelWrapper() {
	    // Returns null while no model has been set.
	    if (modelWrapper == null && model != null) {
	        modelWrapper = new ShadowModel(model);
	    }

	    return modelWrapper;
	}

	public String getHelpText() {
		return IFHelp.getHelpId(this);
	}

	public IFModel getModel3() {
		return model;
	}

	protected IFModel getDialogModel() {
		IFDialog dlg = getParentDialog();
		if (dlg != null) {
			return dlg.getUnderlyingModel();
		} else {
			return null;
		}
	}

	public IFDialog getParentDialog() {
		// Determines the dialog in which this panel is embedded.
		Component comp = this;
		// The walk starts at this panel itself and returns null when no IFDialog encloses it.
		while (comp != null) {
			if (comp instanceof IFDialog)
				return (IFDialog) comp;
			comp = comp.getParent();
		}
		return null;
	}

	public JFrame getParentFrame() {
		Component component = this;
		while (component != null) {
			if (component instanceof JFrame) {
				return (JFrame) component;
			}

			// For a dialog, the search stops there and returns the dialog's owner frame cast to
			// JFrame.
			if (component instanceof IFDialog) {
				return (JFrame) ((IFDialog) component).getOwnerFrame();
			}

			component = component.getParent();
		}

		return null;
	}

	public Window getParentWindow() {
		Component component = this;
		while (component != null) {
			// Returns the first Window ancestor, which may be a dialog or a frame.
			if (component instanceof Window) {
				return (Window) component;
			}

			component = component.getParent();
		}

		return null;
	}

	/**
	 * Error handler.
	 *
	 * @param throwable
	 *            object can be Exception or Error
	 */
	protected void handleError(Throwable throwable) {
		Log.error(throwable);
	}

	/**
	 * Optional hook that is called whenever the model attached to the panel has
	 * changed.
	 */
	protected void onModelChanged() {
	}

	/**
	 * Refresh the text of the buttons on the panel.
	 *
	 */
	public void refreshButtonTexts() {
		// Do nothing for now.
	}

	/**
	 * IFPanel is itself a CommandHandler, so a command can pass through several nested panels
	 * before it is handled. With no handler above, it is only printed to standard output.
	 */
	public void handleCommand(Component source, String command, Object param) {
		Component c = getParent();
		while (c != null) {
			if (c instanceof CommandHandler) {
				((CommandHandler) c).handleCommand(source, command, param);
				return;
			}
			c = c.getParent();
		}
		System.out.println("Unknown command: " + command);
	}

	/**
	 * Unregisters a previously registered SubpanelListener.
	 */
	public void removeSubpanelListener(SubpanelListener theListener) {
		listenerList.remove(SubpanelListener.class, theListener);
	}

	/**
	 * Walks upward and selects each enclosing tab so the component becomes visible, stopping below
	 * a JDialog parent; it does not request keyboard focus.
	 */
	public void focusComponent(Component comp) {
		if (comp != null) {
			Container parent = comp.getParent();
			if (parent instanceof JDialog) {
				// Do nothing
			} else {
				if (parent instanceof JTabbedPane)
					((JTabbedPane) parent).setSelectedComponent(comp);

				focusComponent(parent);
			}
		}
	}

	/**
	 * Do whatever is necessary before data is flushed into the shadow model.
	 *
	 */
	public void onBeforeSave() {
		// Do nothing for now
	}

	protected void flushModelWrapper() {
		// Does nothing if getModelWrapper was never called.
		if (modelWrapper != null) {
			modelWrapper.saveClones();
		}
	}

	public void saveAll() {
		// With autoLoad off, component values are not saved here, and only the hook and the
		// wrapper flush run.
		if (autoLoad) {
			saveValues();
		}

		onBeforeSave();
		flushModelWrapper();
	}

	public void showHelp(String helpId) {
		IFHelp.setHelpId(this, helpId);
	}

	public void setModel3(IFModel newModel) {
		model = newModel;

		// A null model is stored, but nothing is connected and the hook is not called.
		if (model != null) {
			// Automatically connect all components.
			if (autoLoad) {
				connectAllComponents();
			}

			onModelChanged();
		}
	}

	public IFComponent findComponent(CellMark mark) {
		String targetId = null;
		// A negative index means the mark is matched by name; otherwise it is matched by model id.
		// targetId must be non-null for the equals call below.
		if (mark.getIndex() < 0) {
			targetId = mark.getName();
		} else {
			targetId = mark.getModelId();
		}
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Component comp = (Component) enumeration.nextElement();
			if (comp instanceof IFComponent) {
				String componentModelId = ((IFComponent) comp).getModelId();
				if (targetId.equals(componentModelId)) {
					focusComponent(comp);
					((IFComponent) comp).showAsMarked(mark);
					return (IFComponent) comp;
				}
			} else if (comp instanceof IFPanel) {
				IFComponent result = ((IFPanel) comp)
						.findComponent(mark);
				if (result != null) {
					return result;
				}
			}
		}
		// When the mark has a parent index, a second pass looks for a component whose model id is
		// the indexed parent name built from targetId.
		if (mark.getParentIndex() >= 0) {
			String parentName = TextUtils.buildIndexedName(targetId, "..",
					mark.getParentIndex());
			enumeration = new DescendantComponentsEnumeration(this, true);
			while (enumeration.hasMoreElements()) {
				Component comp = (Component) enumeration.nextElement();
				if (comp instanceof IFComponent) {
					String componentId = ((IFComponent) comp).getModelId();
					if (parentName.equals(componentId)) {
						focusComponent(comp);
						((IFComponent) comp).showAsMarked(mark);
						return (IFComponent) comp;
					}
				}
			}
		}
		// Returns null when neither pass finds a component.
		return null;
	}

	public void onSubpanelAdded(IFPanel parentPanel) {
		// Do nothing by default.
		// Override if necessary.
	}

	/**
	 * Each component is connected and then reconnected so it can subscribe. Sub-panels receive the
	 * model through setModel3, which applies their own autoLoad setting and onModelChanged hook.
	 */
	public void connectAllComponents() {
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			if (obj instanceof IFComponent) {
				IFComponent comp = (IFComponent) obj;
				comp.connect(model);
				comp.reconnect();
			} else if (obj instanceof IFPanel) {
				((IFPanel) obj).setModel3(model);
			}
		}
	}

	/**
	 * Connects all descendants of this form to the specified model.
	 *
	 */
	public void connectComponentsTo(IFModel model) {
		// Unlike connectAllComponents, sub-panels are recursed into without storing the model or
		// calling onModelChanged.
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			if (obj instanceof IFComponent) {
				IFComponent comp = (IFComponent) obj;
				comp.connect(model);
				comp.reconnect();
			} else if (obj instanceof IFPanel) {
				((IFPanel) obj).connectComponentsTo(model);
			}
		}
	}

	public void disconnect() {
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Component comp = (Component) enumeration.nextElement();
			if (comp instanceof IFComponent) {
				((IFComponent) comp).disconnect();
			} else if (comp instanceof IFPanel) {
				((IFPanel) comp).disconnect();
			}
		}
	}

	public void reconnectAll() {
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Component comp = (Component) enumeration.nextElement();
			if (comp instanceof IFComponent) {
				((IFComponent) comp).reconnect();
			} else if (comp instanceof IFPanel) {
				((IFPanel) comp).reconnectAll();
			}
		}
	}

	/**
	 * Saves the values of all components - at least the ones that support the
	 * save() method.
	 *
	 * @see IFComponent#save
	 */
	public void saveValues() {
		DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(
				this, true);
		while (enumeration.hasMoreElements()) {
			Component comp = (Component) enumeration.nextElement();
			if (comp instanceof IFComponent) {
				((IFComponent) comp).save();
			} else if (comp instanceof IFPanel) {
				((IFPanel) comp).saveAll();
			}
		}
	}

	/**
	 * Only components returned by EnabledComponentsEnumeration are checked. IFTable is tested
	 * before IFComponent so tables get the table-specific message key.
	 */
	public boolean validateInputs() {
		EnabledComponentsEnumeration enumeration = new EnabledComponentsEnumeration(
				this);
		String messageKey;
		while (enumeration.hasMoreElements()) {
			Component comp = (Component) enumeration.nextElement();
			if (comp instanceof IFTable) {
				if (comp.isVisible()) {
					if (!((IFTable) comp).inputValid()) {
						focusComponent(comp);
						messageKey = "emptymandatorytable";
						// Answer 0 sets dialog state 2 and makes the method return true; any other
						// answer sets state 1 and returns false.
						boolean askToAdjust = MessageBox.showMessage(this,
								messageKey, null) == 0;
						if (getParentDialog() != null)
							getParentDialog().setValidationState(
									askToAdjust ? 2 : 1);

						return askToAdjust;
					}
				}
			} else if (comp instanceof IFComponent) {
				if (comp.isVisible()) {
					if (!((IFComponent) comp).inputValid()) {
						focusComponent(comp);
						messageKey = "emptymandatory";
						boolean askToAdjust = MessageBox.showMessage(this,
								messageKey, null) == 0;
						if (getParentDialog() != null)
							getParentDialog().setValidationState(
									askToAdjust ? 2 : 1);

						return askToAdjust;
					}
				}
			} else if (comp instanceof IFPanel) {
				IFPanel panel = (IFPanel) comp;
				// Sub-panels with validation disabled are skipped. A failing sub-panel sets state
				// 1 here and ends the walk with false.
				if (panel.getValidationEnabled()) {
					if (!panel.validateInputs()) {
						if (getParentDialog() != null)
							getParentDialog().setValidationState(1);

						return false;
					}
				}
			}
		}

		// Also returns true when there are no components to check.
		return true;
	}

	public void setValidationEnabled(boolean enabled) {
		this.validationEnabled = enabled;
	}

	public boolean getValidationEnabled() {
		return this.validationEnabled;
	}

	public boolean isAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/**
	 * Needs a public no-argument constructor. Any failure while loading or creating the class is
	 * logged and yields null, and a class that is not an IFPanel gets a warning and null.
	 */
	public static IFPanel createPanel(String panelClassName) {
		IFPanel result = null;
		try {
			Object panel = Class.forName(panelClassName).newInstance();
			if (panel instanceof IFPanel) {
				result = (IFPanel) panel;
			} else {
				Log.warn(panelClassName + " is not an IFPanel.");
			}
		} catch (Throwable e) {
			Log.error(e);
		}

		return result;
	}

	public void writeAttributes(XmlWriter writer) {
		// auto-load is written only when it is off, and subclasses get a controller attribute made
		// of their class name plus "Controller".
		if(!isAutoLoad()) {
			writer.writeAttribute("auto-load", "no");
		}
		if(!this.getClass().getName().equals(IFPanel.class.getName())) {
			writer.writeAttribute("controller", this.getClass().getName() + "Controller");
		}
	}

	public void writeXML(XmlWriter writer) {
		writer.writeStartTag("if-panel");
		writeAttributes(writer);
		// The attributes must be written before the start tag is closed; the layout writer then
		// writes the children between the tags.
		writer.endStartTagAndIndent();
		writer.layoutWriterFor(getLayout()).write(writer, this);
		writer.writeEndTag("if-panel");
	}
}
