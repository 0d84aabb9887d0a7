/*
 * Writes the exchange data in ECH format to a file named after the format's base name with an .xml
 * suffix, through the inherited exportToFile.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.fk.impl.exchange.ExchangeFormat;

import java.awt.event.ActionEvent;

public class ExportEchAction 
	extends AbstractExportAction
{
	private static final long serialVersionUID = 4609655170319143012L;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		exportToFile(ExchangeFormat.ECH.getBaseName()+".xml", ExchangeFormat.ECH);
		
	}

}
