/*
 * Base Swing action that lets the user pick an .xls file and passes it on. actionPerformed filters
 * the chooser to .xls, lets the subclass show it, hands an approved non-null file to the getTable
 * handler, then calls processFile on the owning table. An IOException there is shown as an error
 * over the table's parent frame.
 */
package com.calbetra.action;

import com.calbetra.files.ExtensionFileFilter;
import com.calbetra.swing.table.FileHandler;
import com.calbetra.swing.table.IFTable;
import com.calbetra.util.Alert;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public abstract class ExcelAction extends AbstractAction
{
	private static final long serialVersionUID = -1450984914979110971L;
	private IFTable owner;

	public ExcelAction(IFTable table)
	{
		owner = table;
	}

	public void actionPerformed(ActionEvent e)
	{
		JFileChooser fc = new JFileChooser();
		
		fc.setFileFilter(new ExtensionFileFilter("Excel files (*.xls)",	new String[] { ".xls" }));
		int status = showDialog(fc, owner.getParentFrame());
		if (status == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			if (f != null)
			{
				// In both subclasses this handler is the same object processFile then uses, so it
				// receives the file first.
				this.getTable().handle(f);
				try
				{
					processFile(owner);
				}
				catch (IOException e1)
				{
					Alert.showIoError(owner.getParentFrame(), e1);
				}
			}
		}
	}

	protected abstract int showDialog(JFileChooser fc, Component c);

	protected abstract FileHandler getTable();

	protected abstract void processFile(IFTable t) throws IOException;

}
