/*
 * Walks the user through a list of TooltipSpec problems one at a time, opening the form dialog
 * that holds each problem's field or table column and marking it there. currentIndex, together
 * with lastRow, lastColumn, lastValues and currentDialogClass, records what the open dialog shows.
 * showState uses these to decide whether to reuse the dialog or to close and replace it. Once the
 * last problem has been passed, an optional goto form can be opened. The navigation methods call
 * showState and then notify WizardListeners with a StateChangeEvent that carries currentIndex.
 */
package com.calbetra.forms.analyse;

import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.wizard.StateChangeEvent;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardListener;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Wizard to navigate to the problem fields.
 * 
 * @see TooltipSpec
 */
public class ProblemWizard implements Wizard
{
	/**
	 * Index of the problem on display, or -1 when the list was null or empty.
	 */
	private int currentIndex = -1;

	private Vector problems = null;

	private TooltipSpec currentProblem = null;

	protected IFWizardDialog dialog = null;

	protected String currentDialogClass = null;

	/**
	 * Row, column and properties that the open dialog was set up for; showState compares the next
	 * problem against them.
	 */
	protected int lastRow = -1;
	protected int lastColumn = -1;
	protected Hashtable lastValues = null;

	protected IFFrame frame = null;

	protected EventListenerList listeners = new EventListenerList();

	protected ModelContext model = null;

	/**
	 * Form class opened one step past the last problem; null disables that step.
	 */
	protected String gotoClassName = null;

	public ProblemWizard(
		IFFrame frame,
		Vector problems,
		ModelContext model)
	{

		this.problems = problems;

		// A null or empty list leaves currentIndex at -1, so next() shows nothing and hasBack() is
		// false.
		if ((this.problems != null) && (this.problems.size() > 0))
		{
			currentIndex = 0;
		}
		else
		{
			Log.error("ProblemWizard constructor: param 'problems' is empty!");
		}

		this.frame = frame;
		this.model = model;

	}

	/**
	 * Closes the form dialog.
	 * 
	 * @return true if the dialog was closed successfully, false otherwise.
	 */
	public boolean closeDialog()
	{
		if (dialog != null)
		{
			// The dialog is disposed only if its commit succeeds. A failed commit keeps it open
			// and returns false, which stops showState from replacing it. With no dialog open the
			// result is true.
			if (dialog.commit())
			{
				dialog.dispose();
				dialog = null;
				return true;
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the formdialog, which contains the problem, which is described by
	 * the tooltip spec at position state in the vector.
	 */
	public boolean showState(int state)
	{
		if (state < 0)
		{
			Log.log(32, "CurrentState is < 0");
			return false;
		}

		if (state < problems.size())
		{
			currentProblem = (TooltipSpec) problems.elementAt(state);

			String dialogClass = null;

			com.calbetra.descriptor.Descriptor fd = null;
			String modelId = currentProblem.getKey();

			// A negative column count marks a plain field. Otherwise the key names a table column,
			// and the table's id is stored on the spec through setFormula.
			if (currentProblem.getColumnCount() < 0)
			{
				fd = this.getModel().getUndoManager().findField(modelId);
				if (fd == null)
				{
					Log.log(
						32,
						"No FieldDescriptor found for a IFComponent with the ID "
							+ modelId
							+ " in the NameRepository!");
					return false;
				}

			}

			else
			{
				fd = this.getModel().getUndoManager().findColumn(modelId);
				if (fd == null)
				{
					Log.log(
						32,
						"No Column Descriptor found for a IFComponent with the ID "
							+ modelId
							+ " in the NameRepository!");
					return false;
				}
				currentProblem.setFormula((fd.getTable()).getId());

			}

			// A missing mask or an empty class name aborts the step, and the current dialog is
			// left as it is.
			dialogClass = fd.getMask() != null ? fd.getMask().getClassName() : null;

			if ((dialogClass == null) || ("".equals(dialogClass)))
			{
				Log.log(
					32,
					"No Classname found in the NameRepository for a Class which contains a IFComponent with the ModelId "
						+ modelId);
				return false;
			}

			boolean showDialog = false;

			// Reuse requires the same dialog class. A row change also needs allowsShadowModel(), a
			// column change needs canClose(), and the properties must equal lastValues, with both
			// null counting as equal. Example: same class, row 3 to 5, allowsShadowModel() true,
			// same column and properties, so the dialog is reused.
			if (dialog != null)
			{
				boolean classEqual = (dialogClass.equals(currentDialogClass));
				if (currentProblem.getOrder() != lastRow)
				{
					classEqual = classEqual && dialog.allowsShadowModel();
				}
				if (currentProblem.getColumnCount() != lastColumn)
				{
					classEqual = classEqual && dialog.canClose();
				}
				if (lastValues == null)
				{
					showDialog =
						classEqual && (currentProblem.getProperties() == null);
				}
				else
				{
					showDialog =
						classEqual
							&& (lastValues
								.equals(currentProblem.getProperties()));
				}
			}

			//show a new dialog
			if (!showDialog)
			{
				// If the old dialog refuses to commit, no state is changed and false is returned.
				if (closeDialog())
				{

					currentIndex = state;

					lastRow = currentProblem.getOrder();
					lastColumn = currentProblem.getColumnCount();
					lastValues = currentProblem.getProperties();
					currentDialogClass = dialogClass;
					dialog =
						(IFWizardDialog) WizardFormDialog.createFromClassName(
							dialogClass,
							frame);

					// Setup runs later on the event queue and reads currentProblem and lastValues
					// at run time, not when it was scheduled. The null check covers a dialog that
					// was closed before the task ran.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if (dialog != null)
							{
								dialog.setShadowIndex(
									currentProblem.getOrder());
								dialog.onIndexChanged(
									currentProblem.getColumnCount());
								if (lastValues != null)
								{
									dialog.applyParameters(lastValues);
								}
								dialog.setWizard(ProblemWizard.this);
								dialog.setModel2(getModel());
								dialog.markComponent(currentProblem);
								dialog.setVisible(true);
							}
						}
					});

					return true;
				}
				else
				{
					return false;
				}

			}
			//the current dialog suffices ...
			else
			{
				try
				{
					// The old mark is removed first so only the new problem stays highlighted. Row
					// and column are pushed only when they differ, which avoids needless
					// reindexing; each is recorded once the dialog has taken it, and the index once
					// the whole move is done.
					dialog.unmarkComponent();
					if (lastRow != currentProblem.getOrder())
					{
						dialog.setShadowIndex(currentProblem.getOrder());
						lastRow = currentProblem.getOrder();
					}
					if (lastColumn != currentProblem.getColumnCount())
					{
						dialog.onIndexChanged(currentProblem.getColumnCount());
						lastColumn = currentProblem.getColumnCount();
					}

					dialog.setWizard(this);
					dialog.markComponent(currentProblem);
					currentIndex = state;
				}
				catch (CommandAbortedError e)
				{
					// When the dialog aborts the move, currentIndex keeps its old value.
					return false;
				}

				return true;
			}

		}
		else if (gotoClassName != null)
		{
			if (closeDialog())
			{
				// Clearing the last-shown values means a dialog opened here is never treated as
				// matching a problem.
				currentIndex = state;
				lastRow = -1;
				lastColumn = -1;
				lastValues = null;
				currentDialogClass = gotoClassName;
				dialog =
					(IFWizardDialog) WizardFormDialog.createFromClassName(
						gotoClassName,
						frame);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (dialog != null)
						{
							dialog.setWizard(ProblemWizard.this);
							dialog.setModel2(getModel());
							dialog.setVisible(true);
						}
					}
				});
			}
			else
			{
				return false;
			}

		}
		else
		{

			Log.error(
				"ProblemWizard.showState: illegal state index: " + state);

			return false;
		}

		return true;
	}

	public void addWizardListener(WizardListener list)
	{
		listeners.add(WizardListener.class, list);
	}

	public IFDialog createDialog(Frame frame)
	{
		// Reports Integer.MAX_VALUE as the depth and creates no dialog itself.
		fireEvent(new StateChangeEvent(this, Integer.MAX_VALUE));
		return null;
	}

	public void dispose()
	{
		// Once listeners is null, any call that fires an event fails, so dispose has to come last.
		frame = null;
		model = null;
		listeners = null;
	}

	protected void fireEvent(StateChangeEvent evt)
	{
		Object[] registers = listeners.getListenerList();

		// EventListenerList stores class and listener as alternating entries, hence the step of 2.
		for (int i = 0; i <= (registers.length - 2); i += 2)
		{
			if (registers[i] == WizardListener.class)
			{
				((WizardListener) registers[i + 1]).stateChanged(evt);
			}
		}
	}

	public int getHistoryDepth()
	{
		// Serves as the event's depth: the current index, or -1 before any problem has been shown.
		return currentIndex;
	}

	public ModelContext getModel()
	{
		return model;
	}

	public Frame getFrame()
	{
		return frame;
	}

	public Vector getStateTitles()
	{
		return null;
	}

	public void next()
	{
		// Re-shows the current problem rather than moving on, and fires the event even if
		// showState failed.
		if (currentIndex >= 0)
		{
			showState(currentIndex);
		}
		fireEvent(new StateChangeEvent(this, getHistoryDepth()));
	}

	public void restart()
	{
		// With an empty list and a goto class, state 0 falls into the goto branch of showState.
		showState(0);
		fireEvent(new StateChangeEvent(this, getHistoryDepth()));
	}

	public void advance()
	{
		// Listeners are told only when showState succeeds.
		if (hasNext())
		{
			if (showState(currentIndex + 1))
			{
				fireEvent(
					new StateChangeEvent(this, getHistoryDepth()));
			}
		}
	}

	public void back()
	{
		if (hasBack())
		{
			if (showState(currentIndex - 1))
			{
				fireEvent(
					new StateChangeEvent(this, getHistoryDepth()));
			}
		}
	}

	public boolean hasNext()
	{
		int sz = problems.size();
		// Example with 3 problems: index 1 gives true, and index 2 gives true only if a goto class
		// is set. Index 3, the goto step, gives false.
		if (currentIndex < sz - 1 && currentIndex >= 0)
		{
			return true;
		}
		else if (currentIndex == sz - 1)
		{
			if (gotoClassName != null)
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}

	public boolean hasBack()
	{
		if (currentIndex > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void removeWizardListener(WizardListener list)
	{
		listeners.remove(WizardListener.class, list);
	}

	public void setModel(ModelContext model)
	{
		this.model = model;
	}

	public void setDialogClass(Class dialogCls)
	{
	}

	public void setGotoClassName(String gotoClassName)
	{
		this.gotoClassName = gotoClassName;
	}

	public void saveState()
	{
	}

	public Vector getStateNodes()
	{
		return null;
	}

	public void jumpToState(int state)
	{
	}

	public void reload()
	{
	}

}
