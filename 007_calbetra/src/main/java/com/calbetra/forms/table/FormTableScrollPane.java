/*
 * Scroll pane whose createViewport, which JScrollPane calls during construction, supplies a
 * FormTableViewport.
 */
package com.calbetra.forms.table;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class FormTableScrollPane extends JScrollPane
{

	public FormTableScrollPane()
    {
    }
	
	public JViewport createViewport()
	{
		return new FormTableViewport();
	}
}
