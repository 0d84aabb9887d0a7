/*
 * Shows the running environment as a read-only two-column table of names and values, and can save
 * the same list to a log file. afterModelSet fills the shared collections in three passes. It
 * first adds a few hardware, memory and version entries under localized labels, then every system
 * property, then every set registered through addProperties, and a later entry replaces an earlier
 * one with the same key. The keys are then sorted into propertyNames and copied row by row into
 * the table. createLogFile, reached through the CREATE_LOG command, writes from the same two
 * collections, so the file shows whatever afterModelSet gathered.
 */
package com.calbetra.swing;

import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.QuickSortVector;
import com.calbetra.util.StringUtils;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.files.ExtensionFileFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

/**
 * Display system information.
 */
public class SystemPropertiesPanel extends IFPanel {

    /**
     * Each of these is built on first use by its getter. initialize reaches all four through
     * getMainPanel before it configures the table, so later getter calls return the same
     * instances.
     */
    private JPanel mainPanel                = null;
    private JScrollPane tableScroller 		= null;
    private IFTable table 					= null;
    private IFButton createLogButton 		= null;
    
    /**
     * Name-to-value map filled by afterModelSet in three passes. A later pass overwrites an
     * earlier one, so a system property or registered extra whose key equals a localized label
     * replaces that entry.
     */
    private Properties propertyValues 	= new Properties();
    /**
     * Keys of propertyValues, put in order by sort() with the given comparator; table rows and log
     * lines both follow this order.
     */
    private QuickSortVector propertyNames  	= new QuickSortVector(new CaseInsensitiveComparator2());
    
    /**
     * Static, so every panel shares the registered sets. A set added after a panel's afterModelSet
     * has run does not show up in that panel.
     */
    private static final Vector extraProperties = new Vector();
    
    /**
     * This is the default constructor
     */
    public SystemPropertiesPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
                
        // panel-constraint
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Single cell at row 0, column 0 that fills both ways and takes all extra space, so the
        // main panel grows with this panel.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx=1;
        gridBagConstraints.weighty=1;
        gridBagConstraints.gridy = 0;
        // create container
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(461, 251));
        this.add(getMainPanel(),gridBagConstraints);
        //set table data model
        IFVectorTable tablemodel=new IFVectorTable(2,false);
        getTable().setModel3(tablemodel);
        //create table header
        TableColumnModel cmodel=getTable().getColumnModel();
        IFTableHeader theader = new IFTableHeader(cmodel,getTable());
        // The header is shown as the scroller's column header view, because getTableScroller puts
        // the table itself into the viewport.
        getTableScroller().setColumnHeaderView(theader);
        //add columns to table
        IFTableColumn columnProperty=new com.calbetra.swing.table.TextColumn(CoreMessages.getString("property"),-1,30);
        // Both columns are read-only, so the table only displays data.
        columnProperty.setReadonly(true);
        cmodel.addColumn(columnProperty);
        IFTableColumn columnValue=new com.calbetra.swing.table.TextColumn(CoreMessages.getString("value"),-1,40);
        columnValue.setReadonly(true);
        cmodel.addColumn(columnValue);
        
        // The panel listens to the button, whose action command CREATE_LOG is the one
        // executeCommand sends to createLogFile.
        getCreateLogButton().addActionListener(this);
    }

    private JPanel getMainPanel(){
        if(mainPanel == null) {
            //create constraints
            GridBagConstraints c_createlog_button = new GridBagConstraints();
            // The button sits in row 1, anchored right with a 28-pixel right inset. Only the table
            // cell in row 0 has weights, so the table takes all extra space while the button keeps
            // its preferred size.
            c_createlog_button.anchor=GridBagConstraints.EAST;
            c_createlog_button.gridx = 0;
            c_createlog_button.gridy = 1;
            c_createlog_button.insets = new Insets(4, 4, 4,28);
            
            GridBagConstraints c_tableScroller = new GridBagConstraints();
            c_tableScroller.fill = GridBagConstraints.BOTH;
            c_tableScroller.gridy = 0;
            c_tableScroller.weightx = 1;
            c_tableScroller.weighty = 1;
            c_tableScroller.insets = new Insets(8, 8, 8, 8);
            c_tableScroller.gridx = 0;
            
            mainPanel=new JPanel();
            
            //put everything together
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getTableScroller(),c_tableScroller);
            mainPanel.add(getCreateLogButton(),c_createlog_button);
        }       
        return mainPanel;
    }
    
    /**
     * Add a set of additional properties.
     * Added properties are displayed in addition to normal system properties.
     * 
     * @param props
     */
    public static void addProperties(Properties props) {
    	// The set is stored as given and duplicates are kept. When two sets share a key, the one
    	// added later wins in afterModelSet.
    	extraProperties.add(props);
    }
    
    /**
     * Reads the application version through getModel(), so the model must be set before this runs.
     */
    @Override
    protected void afterModelSet() {
        String tmpstring="";
        Enumeration tmpenum=null;
        // All lookups in this block share one handler, so the first exception skips the rest. For
        // example, getScreenResolution throwing HeadlessException on a headless system leaves out
        // the screen, memory and version entries, while the system properties below still load.
        try {
            //print default printer
            tmpstring=CoreMessages.getString("default.printer");
            // Empty string when there is no print service or it has no name.
            propertyValues.setProperty(tmpstring,(PrinterJob.getPrinterJob()!=null && PrinterJob.getPrinterJob().getPrintService()!=null && PrinterJob.getPrinterJob().getPrintService().getName()!=null)?PrinterJob.getPrinterJob().getPrintService().getName().toString():"");   
            //print screen resolution
            tmpstring=CoreMessages.getString("screen.resolution");
            // Dots per inch as reported by the default toolkit.
            propertyValues.setProperty(tmpstring,String.valueOf(Toolkit.getDefaultToolkit().getScreenResolution()));
            //print screen size
            tmpstring=CoreMessages.getString("screen.size");
            // Width and height joined by x; for example, 1920 and 1080 give 1920x1080.
            propertyValues.setProperty(tmpstring,new StringBuilder(String.valueOf(Toolkit.getDefaultToolkit().getScreenSize().width)).append("x").append(Toolkit.getDefaultToolkit().getScreenSize().height).toString());
            //print Java memory usage
            tmpstring=CoreMessages.getString("jre.memory.total");
            // The three memory values are raw byte counts from the Runtime.
            propertyValues.setProperty(tmpstring,String.valueOf(Runtime.getRuntime().totalMemory()));
            tmpstring=CoreMessages.getString("jre.memory.max");
            propertyValues.setProperty(tmpstring,String.valueOf(Runtime.getRuntime().maxMemory()));
            tmpstring=CoreMessages.getString("jre.memory.free");
            propertyValues.setProperty(tmpstring,String.valueOf(Runtime.getRuntime().freeMemory()));
            
            //print application version
            tmpstring = CoreMessages.getString("application.version");
            propertyValues.setProperty(tmpstring, getModel().getApplication().getApplicationVersion());
            
        }
        catch (Exception e) {
            // Logs each stack frame as class.method at line; the exception message itself is not
            // logged.
            for (int i=0;i<e.getStackTrace().length;i++) {
                Log.error(new StringBuilder(String.valueOf(e.getStackTrace()[i].getClassName())).append(".").append(e.getStackTrace()[i].getMethodName()).append(" at ").append(e.getStackTrace()[i].getLineNumber()).toString());
            }
        }
        
        //fill property list with standard properties
        tmpenum=System.getProperties().keys();
        while (tmpenum.hasMoreElements()) {
            tmpstring=(String) tmpenum.nextElement();
            propertyValues.setProperty(tmpstring,System.getProperty(tmpstring));
        }
        
        //add additional registered properties
        for (tmpenum=extraProperties.elements(); tmpenum.hasMoreElements(); ) {
            Properties props = (Properties) tmpenum.nextElement();
            for (Enumeration e=props.keys(); e.hasMoreElements(); ) {
            	tmpstring=(String) e.nextElement();
            	// Registered values go in last, so they replace any entry with the same key.
            	propertyValues.put(tmpstring,props.getProperty(tmpstring));
            }
        }
        
        //fill registered property list
        for (tmpenum=propertyValues.keys(); tmpenum.hasMoreElements(); ) {
            // The keys come from a map, so each name is added once per call before sorting.
            propertyNames.add((String) tmpenum.nextElement());
        }
        //sort property list
        propertyNames.sort();
        //add new row to table
        for (int i=0; i<propertyNames.size();i++) {
            // One row per sorted key: row i gets the name in column 0 and its value in column 1,
            // so the table order matches propertyNames.
            getTable().getModel().addRowBefore(i);
            //set Values
            getTable().getModel().setValue(i,0,propertyNames.get(i));
            getTable().getModel().setValue(i,1,propertyValues.getProperty((String)propertyNames.get(i)));
        }
    }

    private JScrollPane getTableScroller(){
        if (tableScroller==null) {
           // The vertical scroll bar is shown at all times.
           tableScroller=new JScrollPane();
           tableScroller.setName("TableScroller");
           tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
           tableScroller.setViewportView(getTable());
        }
        return tableScroller;
    }
    
    private IFTable getTable(){
        if (table==null) {
            table=new IFTable();
            table.setBounds(new Rectangle(0,0,160,120));
            table.setSelfExtending(false);
            table.setName("Table");
        }
        return table;
    }
    
    private IFButton getCreateLogButton(){
        if (createLogButton==null) {
            createLogButton=new IFButton();
            // This command string must match the one tested in executeCommand.
            createLogButton.setActionCommand("CREATE_LOG");
            createLogButton.setText(CoreMessages.getString("create.logfile"));
        }
        return createLogButton;
    }
    
    /**
     * Writes "name: value" lines in the sorted order. Any failure, including an I/O error, shows
     * one error dialog and nothing else. The writer is closed even if writing fails.
     */
    private void createLogFile() {
        try {
            File tmpfile=null;
            String tmpstring="";
            //check platform type
            if (PlatformUtils.getPlatformType()!=1) {
                //use JFileChooser and ExtensionFilter
                JFileChooser chooser = PlatformUtils.createFileChooser();
                //set filename field to application version
                chooser.setSelectedFile(new File(getModel().getApplication().getApplicationVersion()));
                //use save dialog
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                //remove default filefilters
                FileFilter[] fileFilters = chooser.getChoosableFileFilters();
                // Removing every default filter, the accept-all one included, leaves only the .log
                // filter added next.
                for (int i = 0; i<fileFilters.length;  i++) {
                    chooser.removeChoosableFileFilter(fileFilters[i]);
                }
                //set own filter
                chooser.setFileFilter(new ExtensionFileFilter("Log-Files", new String[] {".log"}));
                // A cancelled dialog leaves tmpfile null, which ends the method below.
                int returnVal = chooser.showSaveDialog(this); 
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    //get selected filename
                    tmpfile=chooser.getSelectedFile();
                }
            }
            else {
                //use FileDialog and ExtensionFilter for FileSelection
                FileDialog filedialog = new FileDialog(getParentFrame(),CoreMessages.getString("common.save"),FileDialog.SAVE);
                filedialog.setFilenameFilter(new ExtensionFileFilter("Log-Files", new String[] {".log"}));
                filedialog.setVisible(true);
                // getFile() is null when the AWT dialog is cancelled, which leaves tmpfile null;
                // otherwise the directory and file name are joined into one path.
                if (filedialog.getFile()!=null) {
                    tmpfile=new File(filedialog.getDirectory(),filedialog.getFile());
                }
            }
            
            //check if a filename was given
            if (tmpfile==null) {
                //no file selected, return
                return;
            }
            
            //check existence of file
            if (!(tmpfile.exists())) {
                //no file found, add ".log" extension if not already there
                tmpstring=StringUtils.ensureSuffix(tmpfile.getPath(),".log");
                tmpfile=new File(tmpstring);
                if (!(tmpfile.exists())) {
                    //create file
                    tmpfile.createNewFile();                    
                }
            }
            
            //store property list into file
            FileWriter writer=new FileWriter(tmpfile);
            try {
            tmpstring=null;
            for (int i=0; i<propertyNames.size();i++) {
                // Each line is the name, a colon and a space, then the value. If afterModelSet has
                // not run, both collections are empty and the file stays empty.
                tmpstring=propertyNames.get(i)+": ";
                writer.write(new StringBuilder(String.valueOf(tmpstring)).append(propertyValues.getProperty((String) propertyNames.get(i))).append("\n").toString());
            }
            
            //flush data to file
            writer.flush();
            } finally {
            //close handle to file
            writer.close();
            }
        }
        catch (Exception e) {
            //alert
            Alert.showErrorDialog(this,CoreMessages.getString("create.logfile.failed"));
        }
        
    }
    
    @Override
    public void executeCommand(Component source, String command, Object parm) {
        // Only CREATE_LOG is handled here; every other command goes to the superclass.
        if ("CREATE_LOG".equals(command)) {
            createLogFile();
        }
        else {
            super.executeCommand(source, command, parm);
        }
    }   
}
