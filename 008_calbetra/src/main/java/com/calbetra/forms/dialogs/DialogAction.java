package com.calbetra.forms.dialogs;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Swing action that opens the named dialog on the given model and frame.
 */
public class DialogAction extends AbstractAction implements ModelSource
{
	protected Frame frame = null;
	protected String dialogName = null;
	protected Hashtable params;
	protected ModelContext model;

	public DialogAction(String name, String dialogName, Frame frame, ModelContext model, IFExpression enabledExpr)
	{
		super.putValue(AbstractAction.NAME, name);
		this.dialogName = dialogName;
		this.model = model;
		this.frame = frame;
		if (enabledExpr != null) {
			// Enablement comes from a single evaluation of the expression; without an expression
			// the action stays at AbstractAction's default, enabled.
			enabledExpr.onModelChanged(this);	
			addModelListener2(enabledExpr);
		}
	}

    public DialogAction(String name, Icon icon, String dialogName, Frame frame, ModelContext model, IFExpression enabledExpr)
    {
        super.putValue(AbstractAction.NAME, name);
        super.putValue(AbstractAction.SMALL_ICON, icon);
        this.dialogName = dialogName;
        this.frame = frame;
        this.model = model;
        if (enabledExpr != null) {
            enabledExpr.onModelChanged(this);    
            addModelListener2(enabledExpr);
        }
    }

	public void actionPerformed(ActionEvent e) 
	{
		try {
			IFDialog dialog = WizardFormDialog.createFromClassName(dialogName, frame);
			if (dialog != null) 
			{
				// Parameters are applied before the model because RulesDialog.setModel2 reads
				// them.
				if (params != null)
					dialog.applyParameters(params);
				if (dialog instanceof WizardFormDialog) 
					((WizardFormDialog) dialog).enableSaveButton();
				dialog.setModel2(model);
				dialog.setVisible(true);
			}		
			else
				com.calbetra.util.Log.error("DialogAction: could not create " + dialogName);
		} catch (Exception e2) {
			// Every failure is logged and never propagates, and the frame is still repainted.
			com.calbetra.util.Log.errorThrowable(e2);
		} finally {
			frame.repaint();
		}
	}	

	public static IFDialog createDialogByName(String dialogName, Frame parentFrame) 
	{
		return WizardFormDialog.createFromClassName(dialogName, parentFrame); 
	}

	public static IFDialog createDialogForPanel(IFMainPanel panel, Frame parentFrame) 		
	{
		return WizardFormDialog.createFromPanel(panel, parentFrame);
	}
    
	public void addModelListener2(ModelListener source)
	{
		// Only a Boolean.TRUE result enables the action; null or any other value disables it.
		boolean enabled = Boolean.TRUE.equals(((IFExpression)source).eval());
		setEnabled(enabled);
	}

	public Hashtable getParams() 
	{
		return params;
	}

	/**
	 * The table is kept by reference and applied on the next actionPerformed.
	 */
	public void setParams(Hashtable params)	{
		this.params = params;
	}	
}
