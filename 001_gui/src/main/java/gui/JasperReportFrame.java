package gui;

import engine.beans.Field;

import gui.utils.AliSPICostants;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

/**
 * Fills a compiled Jasper report from the section field values and shows it in a JRViewer.
 */
public class JasperReportFrame extends JFrame implements AliSPICostants {
	
	
	private HashMap  sections;	
	/**
	 * Questo oggetto rappresenta la stampa da eseguire con le classi Jasper Reports
	 */
	private JasperPrint mainPrint;
	
	/**
	 * Tipo domanda
	 */
	private String tipoModello;
	
	/**
	 * Costruttore
	 */
	public JasperReportFrame (HashMap sections,String tipoModello) {
		this.sections = sections;
		this.tipoModello = tipoModello;
	}
	
	/**
	 * Metodo principale, quello che crea un oggetto JasperPrint pronto per la stampa
	 * 
	 * @throws JRException
	 */
	public void transform () throws JRException {
		
		// For tipoModello "A" this loads REPORTS_PATH + "A.jasper".
		String pathReport  = REPORTS_PATH+tipoModello+".jasper";
		
		JasperReport report = null;
		try {
			// If the file is missing, a JRException is thrown to the caller.
			report = JasperManager.loadReport(new FileInputStream(pathReport));
		} catch (FileNotFoundException e) {
			throw new JRException(e);
		}
		
		// Costruisco la mappa dei parametri da inserire, con il percorso
		// dei sottoreport
		
		HashMap parameterMap = new HashMap ();
		
		// The report reads SUBREPORT_DIR to find its subreports.
		parameterMap.put ("SUBREPORT_DIR",SUBREPORTS_PATH);
		
		// Carico i valori
		String 		  index;
		Field  		  currentField;
		HashMap  	  fieldsMap;
		ArrayList 	  fieldsList;
		// Reads "section1" up to "section(n-1)", where n is the map size; with 5 entries, section1
		// to section4. Each must exist and hold "fieldsList".
		for (int j=1; j<sections.size();j++) {
			index = "section"+j;
			fieldsMap  = (HashMap) sections.get(index);
			fieldsList = (ArrayList) fieldsMap.get("fieldsList");
			for (Iterator i = fieldsList.iterator ();i.hasNext();) {
				String current = (String) i.next();
				currentField = (Field) fieldsMap.get(current);
				if (currentField.getValue () != null) {
					// A value that is empty once dashes are removed and trimmed, such as "--",
					// prints as "/"; other values pass unchanged. Fields with null values are left
					// out of the map.
					String value = currentField.getValue().replaceAll("-","").trim().equals("") ? "/" : currentField.getValue ();
					parameterMap.put (currentField.getId (),value);
				}				
			}
		}		
		
		// Creo il dataSource finale
		JREmptyDataSource mainDataSource      = new JREmptyDataSource   ();
		//  Stampo tutto
		mainPrint = JasperManager.fillReport (report, parameterMap, mainDataSource);		
	}
	
	/**
	 * Metodo che permette di vedere una volta trasformati il report
	 *
	 */
	public void viewReport () {
		
		// Creo il viewer
		JRViewer 	reportViewer = new JRViewer (mainPrint);
		
		// Gestisco la dimensione del frame
		this.getContentPane().add(reportViewer);
		// setSize after pack overrides the packed size. The location centres an 800 x 600 box,
		// e.g. on a 1920 x 1080 screen at (560, 240).
		pack             ();
		setVisible       (true);
		setSize          (1024, 768);
		setMinimumSize   (new Dimension (1024, 768));
		Dimension screen = Toolkit.getDefaultToolkit ().getScreenSize ();
		setLocation ((screen.width/2)-400, (screen.height/2)-300);
		
		// Gestione icona
		setIconImage(new ImageIcon (ICON_FILE_PATH).getImage ());
	}

}
