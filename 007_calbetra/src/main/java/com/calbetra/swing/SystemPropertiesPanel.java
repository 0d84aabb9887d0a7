/*
 * Shows a sorted, read-only two-column table of property names and values and can write the same
 * pairs to a .log file. initData fills the properties object in three layers: localized entries
 * for printer, screen, JVM memory and application version, then all system properties, then every
 * Properties object registered through the static addProperties. A later layer overwrites a key
 * from an earlier one. It then sorts the keys into the keys list and adds one table row per key.
 * writeLogFile reads the same keys and properties, so it writes an empty file until initData has
 * run.
 */
package com.calbetra.swing;

import com.calbetra.filter.BackupFileFilter;
import com.calbetra.font.AlphaComparator;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.font.SortableList;
import com.calbetra.i18n.LocalText;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.VectorTableModel;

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

public class SystemPropertiesPanel extends IFPanel
{
  private JPanel mainPanel = null;
  private JScrollPane tableScroller = null;
  private IFTable propertyTable = null;
  private IFButton logButton = null;
  private Properties properties = new Properties();

  /**
   * Filled and sorted in initData; its order is the row order of the table and the line order of
   * the log file.
   */
  private SortableList keys = new SortableList(new AlphaComparator());

  /**
   * Static, so sources added through addProperties appear in every panel whose initData runs
   * afterwards.
   */
  private static final Vector sources = new Vector();

  public SystemPropertiesPanel()
  {
    super();
    initLayout();
  }

  private void initLayout()
  {
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.gridy = 0;
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(461, 251));
    // The main panel fills the whole cell and takes all extra space when the panel is resized.
    this.add(getMainPanel(), gridBagConstraints1);

    VectorTableModel vModel = new VectorTableModel(2, false);
    getPropertyTable().setTableModel(vModel);

    TableColumnModel cModel = getPropertyTable().getColumnModel();

    ColumnHeader columnHeader = new ColumnHeader(cModel, getPropertyTable());
    // The column header sits in the scroll pane's header, so it stays visible while the rows
    // scroll.
    getTableScroller().setColumnHeaderView(columnHeader);

    TextAreaTableColumn property = new TextAreaTableColumn(LocalText.get("property"), -1, 30);
    property.setReadonly(true);
    cModel.addColumn(property);

    TextAreaTableColumn value = new TextAreaTableColumn(LocalText.get("value"), -1, 40);
    value.setReadonly(true);
    cModel.addColumn(value);

    // The button's action command is CREATE_LOG, the value handleAction checks for.
    getLogButton().addActionListener(this);
  }

  private JPanel getMainPanel()
  {
    if (mainPanel == null)
    {
      // The table in row 0 takes all spare space inside 8-pixel margins; the button sits alone in
      // row 1, right-aligned with a 28-pixel right margin.
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.insets = new Insets(4, 4, 4, 28);

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(8, 8, 8, 8);
      gridBagConstraints2.gridx = 0;
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(getTableScroller(), gridBagConstraints2);
      mainPanel.add(getLogButton(), gridBagConstraints3);
    }
    return mainPanel;
  }

  public static void addProperties(Properties properties)
  {
    // Sources are kept in the order added, and initData copies them in that order, so a later
    // source wins on a shared key.
    sources.add(properties);
  }

  protected void initData()
  {
    try
    {
      // Falls back to an empty value when no printer job, print service or service name is
      // available.
      properties.setProperty(LocalText.get("default.printer"),
                             (PrinterJob.getPrinterJob() != null && PrinterJob.getPrinterJob().getPrintService() !=
                              null && PrinterJob.getPrinterJob().getPrintService().getName() != null)
                             ? PrinterJob.getPrinterJob().getPrintService().getName().toString() : "");
      properties.setProperty(LocalText.get("screen.resolution"), String.valueOf(Toolkit.getDefaultToolkit().getScreenResolution()));
      // Stored as width x height, for example "1920x1080" for a 1920 by 1080 screen.
      properties.setProperty(LocalText.get("screen.size"),
                             new StringBuffer(String.valueOf(Toolkit.getDefaultToolkit().getScreenSize().width)).append(
                                 "x").append(Toolkit.getDefaultToolkit().
                                             getScreenSize().height).toString());
      // Runtime reports these three values in bytes.
      properties.setProperty(LocalText.get("jre.memory.total"), String.valueOf(Runtime.getRuntime().totalMemory()));
      properties.setProperty(LocalText.get("jre.memory.max"), String.valueOf(Runtime.getRuntime().maxMemory()));
      properties.setProperty(LocalText.get("jre.memory.free"), String.valueOf(Runtime.getRuntime().freeMemory()));
      properties.setProperty(LocalText.get("application.version"), getContext().getApplication().getApplicationVersion());
    }
    catch (Exception e)
    {
      // A failure skips only the remaining entries of this block. Each stack frame is logged as
      // class.method at line, and the system and source properties below are still collected.
      for (int i = 0; i < e.getStackTrace().length; i++)
        ErrorLog.log(new StringBuffer(String.valueOf(e.getStackTrace()[i].getClassName())).append(".").append(e.
            getStackTrace()[i].getMethodName()).append(" at ").append(e.getStackTrace()[i].getLineNumber()).toString());
    }

    Enumeration systemEnumeration = System.getProperties().keys();
    while (systemEnumeration.hasMoreElements())
    {
      String key = (String)systemEnumeration.nextElement();
      // Runs after the localized entries, so a system property with the same key replaces one of
      // them.
      properties.setProperty(key, System.getProperty(key));
    }
    Enumeration sourcesEnumeration = sources.elements();
    while (sourcesEnumeration.hasMoreElements())
    {
      Properties source = (Properties)sourcesEnumeration.nextElement();
      Enumeration enumeration = source.keys();
      while (enumeration.hasMoreElements())
      {
        String key = (String)enumeration.nextElement();
        properties.put(key, source.getProperty(key));
      }
    }

    Enumeration propertiesEnumeration = properties.keys();
    while (propertiesEnumeration.hasMoreElements())
    {
      keys.add((String)propertiesEnumeration.nextElement());
    }
    keys.sort();

    for (int i = 0; i < keys.size(); i++)
    {
      // Rows 0 to i-1 were already added by this loop, so inserting before index i puts each key
      // below the previous one and the rows follow the sorted order.
      getPropertyTable().getTableModel().addRowBefore(i);
      getPropertyTable().getTableModel().setValue(i, 0, keys.get(i));
      getPropertyTable().getTableModel().setValue(i, 1, properties.getProperty( (String)keys.get(i)));
    }

  }

  private JScrollPane getTableScroller()
  {
    if (tableScroller == null)
    {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      // The vertical scroll bar is always shown, even when all rows fit.
      tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      tableScroller.setViewportView(this.getPropertyTable());
    }
    return tableScroller;
  }

  private IFTable getPropertyTable()
  {
    if (propertyTable == null)
    {
      propertyTable = new IFTable();
      propertyTable.setBounds(new Rectangle(0, 0, 160, 120));
      propertyTable.setSelfExtending(false);
      propertyTable.setName("Table");
    }
    return propertyTable;
  }

  private IFButton getLogButton()
  {
    if (logButton == null)
    {
      logButton = new IFButton();
      logButton.setActionCommand("CREATE_LOG");
      logButton.setText(LocalText.get("create.logfile"));
    }
    return logButton;
  }

  private void writeLogFile()
  {
    try
    {
      File logFile = null;

      // platform type 1 uses the native file dialog
      if (PlatformUtils.getLookAndFeelType() != 1)
      {
        JFileChooser chooser = PlatformUtils.createFileChooser();
        // The suggested file name is the application version string.
        chooser.setSelectedFile(new File(getContext().getApplication().
                    getApplicationVersion()));
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        FileFilter[] filter = chooser.getChoosableFileFilters();

        // Removing every default filter leaves the .log filter as the only choice.
        for (int i = 0; i < filter.length; i++)
          chooser.removeChoosableFileFilter(filter[i]);
        chooser.setFileFilter(new BackupFileFilter("Log-Files",
            new String[] { ".log" }));

        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        {
          logFile = chooser.getSelectedFile();
        }
      }
      else
      {
        FileDialog fileDialog = new FileDialog(getParentFrame(), LocalText.get("common.save"),
                                               FileDialog.SAVE);
        fileDialog.setFilenameFilter(new BackupFileFilter("Log-Files",
            new String[] { ".log" }));
        fileDialog.setVisible(true);
        if (fileDialog.getFile() != null)
        {
          logFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
        }
      }

      // Cancelling either dialog leaves logFile null, so nothing is written and no error shows.
      if (logFile == null)
        return;

      if (!logFile.exists())
      {
        // Only a name that does not exist yet gets the .log extension ensured; an existing file
        // chosen by the user is used as named.
        String path = FileUtil.ensureExtension(logFile.getPath(), ".log");
        logFile = new File(path);
        if (!logFile.exists())
          logFile.createNewFile();
      }

      // FileWriter replaces any existing content of the file.
      FileWriter fileWriter = new FileWriter(logFile);
      try
      {

      String writeString = null;
      for (int i = 0; i < keys.size(); i++)
      {
        // Each line is the key, a colon and a space, the value and a newline, in sorted key order.
        String name = new StringBuffer().append(keys.get(i)).append( ": ").
            toString();
        writeString = new StringBuffer(String.valueOf(name)).append(properties.
            getProperty( (String)keys.get(i))).append("\n").toString();
        fileWriter.write(writeString);
      }
      fileWriter.flush();
      }
      finally
      {
        fileWriter.close();
      }
    }
    catch (Exception e)
    {
      // Every failure shows one message; the writer is closed even when writing fails partway
      // through.
      Dialogs.showError(this, LocalText.get("create.logfile.failed"));
    }
  }

  public void handleAction(Component component, String action, Object value)
  {
    // Only CREATE_LOG is handled here; every other action goes to the superclass.
    if ("CREATE_LOG".equals(action))
      writeLogFile();
    else
      super.handleAction(component, action, value);
  }

}
