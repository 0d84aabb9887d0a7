/*
 * Exports a Swing component tree as indented XML files. writeComponent picks a branch by the
 * component's type: components that write themselves get an exporter on the same output, Swing
 * containers and widgets go to private helpers that recurse back into writeComponent for their
 * children, and panels hand their children to a LayoutWriter chosen by layoutWriterFor. Subclasses
 * of IFPanel and IFMainPanel get an import element in the current file and are written to a
 * separate file named after their class. Tags are built from start-tag, attribute and end-tag
 * calls that share one PrintWriter and an indent level, so each opened element must be closed in
 * order.
 */
package com.calbetra.swing.xml;

import com.calbetra.util.StringUtils;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

public class XmlWriter
{
  public static boolean exportAll = false;
  
  /**
   * The single output for this writer's file; set by openOutput or the id-based constructor and
   * released by close.
   */
  private PrintWriter writer;
  /**
   * Folder under which openOutput places per-class files; only the class-named constructor uses
   * it.
   */
  private String exportRoot = "C:\\XML_EXPORT";
  /**
   * Number of tabs written before each start and end tag; raised by endStartTagAndIndent and
   * lowered by writeEndTag.
   */
  private int indentLevel = 0;
  
  /**
   * Prints one tab per indent level, so level 2 gives two tabs and level 0 gives none.
   */
  private void writeIndent()
  {
    for (int i = 0; i < indentLevel; i++)
    {
      writer.print("	");
    }
  }
  
  /**
   * Leaves the tag open so attributes can follow; the caller must end it with writeEmptyTagEnd,
   * endStartTagAndIndent or writeTagClose.
   */
  public void writeStartTag(String tagname)
  {
    writeIndent();
    writer.print("<" + tagname);
  }
  
  /**
   * Appends name="value" to the open start tag; only the value is escaped, so the name must
   * already be a valid attribute name.
   */
  public void writeAttribute(String name, String value)
  {
    writer.print(" " + name + "=\"" + StringUtils.escapeHtml(value,false) + "\"");
  }
  
  /**
   * Closes a childless element as />, ends the line and leaves the indent level unchanged.
   */
  public void writeEmptyTagEnd()
  {
    writer.println("/>");
  }
  
  /**
   * For an element whose content follows on later lines; each call must be matched by one
   * writeEndTag, which lowers the level again.
   */
  public void endStartTagAndIndent()
  {
    writer.println(">");
    indentLevel++;
  }
  
  /**
   * Closes the start tag without a line break or indent change, for text that follows on the same
   * line, as writeLabel does.
   */
  public void writeTagClose()
  {
    writer.print(">");
  }
  
  /**
   * Text content is escaped with the second flag set to true, unlike attribute values.
   */
  public void writeText(String text)
  {
    writer.print(StringUtils.escapeHtml(text,true));
  }
  
  /**
   * Lowers the level first so the end tag lines up with its start tag: a start at level 1 raises
   * it to 2, and this brings it back to 1 before indenting.
   */
  public void writeEndTag(String tagname)
  {
    indentLevel--;
    writeIndent();
    writer.println("</" + tagname + ">");
  }

  /**
   * Closes an element on the current line with no indent and no level change, after inline text.
   */
  public void writeEndTagLine(String tagname)
  {
    writer.println("</" + tagname + ">");
  }
  
  //------------------------------------------------------
  
  private void writeTabbedPane(JTabbedPane pane)
  {
    // Each tab becomes a tab element named by its title and holding its content written
    // recursively, in tab order.
    writeStartTag(XmlNames.tabbedPane);
    endStartTagAndIndent();
    for (int i = 0; i < pane.getTabCount(); i++)
    {
      // Takes the content of tab i, which must be a JComponent.
      JComponent tab = (JComponent) pane.getComponentAt(i);
      writeStartTag(XmlNames.tab);
      writeAttribute(XmlNames.nameTag, pane.getTitleAt(i));
      endStartTagAndIndent();
      writeComponent(tab);
      writeEndTag(XmlNames.tab);
    }
    writeEndTag(XmlNames.tabbedPane);
  }
  
  /**
   * Writes the flags as yes or no attributes, then the text as element content; the name and
   * disabled text color are left out when null.
   */
  private void writeTextArea(JTextArea area)
  {
    writeStartTag(XmlNames.textArea);
    if (area.getName() != null)
    {
      writeAttribute(XmlNames.nameTag, area.getName());
    }
    writeAttribute(XmlNames.lineWrap,booleanToString(area.getLineWrap()));
    writeAttribute(XmlNames.opaque,booleanToString(area.isOpaque()));
    writeAttribute(XmlNames.wrapStyleWord,booleanToString(area.getWrapStyleWord()));
    if (area.getDisabledTextColor() != null)
    {
      writeAttribute(XmlNames.disabledTextColor,colorToString(area.getDisabledTextColor()));
    }
    writeAttribute(XmlNames.editable, booleanToString(area.isEditable()));
    writeAttribute(XmlNames.enabled, booleanToString(area.isEnabled()));
    // The start tag ends with a line break, so the text starts at column zero on the next line and
    // the end tag follows the text directly.
    endStartTagAndIndent();
    // Empty text is skipped, giving an open tag line followed directly by the close tag.
    if (!area.getText().equals(""))
    {
      writeText(area.getText());
    }
    // The start tag raised the indent level; it is lowered here because this close does not.
    indentLevel--;
    writeEndTagLine(XmlNames.textArea);
  }

  /**
   * A check box is a single empty element; its text is an attribute rather than content.
   */
  private void writeCheckBox(JCheckBox box)
  {
    writeStartTag(XmlNames.checkBox);
    writeAttribute(XmlNames.enabled, booleanToString(box.isEnabled()));
    writeAttribute(XmlNames.selected, booleanToString(box.isSelected()));
    writeAttribute(XmlNames.textTag, box.getText());
    writeEmptyTagEnd();
  }

  
  /**
   * Writes an open and close radio-button element pair with no attributes.
   */
  private void writeRadioButton(JRadioButton button)
  {
    writeStartTag(XmlNames.radioButtonTag);
    endStartTagAndIndent();
    writeEndTag(XmlNames.radioButtonTag);
  }
  
  /**
   * Writes the panel element and lets the layout's writer put the children inside it.
   */
  private void writePanel(JPanel panel)
  {
    writeStartTag(XmlNames.panel);
    endStartTagAndIndent();
    // layoutWriterFor returns null for an unknown layout, and the panel is then written without
    // its layout.
    LayoutWriter writer = layoutWriterFor(panel.getLayout());
    if (writer != null)
    {
      // The layout writer gets an exporter over the same PrintWriter, so its output lands inside
      // this panel element.
      writer.writeLayout(exporter(), panel);
    }
    writeEndTag(XmlNames.panel);
  }
  
  /**
   * Writes the label on one line: indent, start tag, escaped text, end tag; at level 2 a label
   * reading Name gives two tabs then <label>Name</label>.
   */
  private void writeLabel(JLabel label)
  {
    writeStartTag(XmlNames.label);
    writeTagClose();
    writeText(label.getText());
    writeEndTagLine(XmlNames.label);
  }

  /**
   * Only the button text is exported, as an attribute of an empty element.
   */
  private void writeButton(JButton button)
  {
    writeStartTag(XmlNames.buttonTag);
    writeAttribute(XmlNames.textAttr, button.getText());
    writeEmptyTagEnd();
  }
  
  /**
   * Writes the orientation attribute, then two child elements named after the orientation: left
   * and right for a horizontal split, top and bottom for a vertical one.
   */
  private void writeSplitPane(JSplitPane pane)
  {
    writeStartTag(XmlNames.splitPane);
    int orientation = pane.getOrientation();
    writeAttribute(XmlNames.orientation,splitOrientationToString(pane));
    endStartTagAndIndent();
    // Any other orientation value prints an error and leaves the split-pane element with no
    // children.
    if (orientation == JSplitPane.HORIZONTAL_SPLIT)
    {
      writeStartTag(XmlNames.leftTag);
      endStartTagAndIndent();
      Component left = pane.getLeftComponent();
      // A side that is not set is skipped and leaves its element empty.
      JComponent leftComp = (JComponent) left;
      if (leftComp != null)
      {
        writeComponent(leftComp);
      }
      writeEndTag(XmlNames.leftTag);
      
      // The right side uses the rightAttr string as its element name.
      writeStartTag(XmlNames.rightAttr);
      endStartTagAndIndent();
      Component right = pane.getRightComponent();
      JComponent rightComp = (JComponent) right;
      if (rightComp != null)
      {
        writeComponent(rightComp);
      }
      writeEndTag(XmlNames.rightAttr);
    }
    else if(orientation == JSplitPane.VERTICAL_SPLIT)
    {
      writeStartTag(XmlNames.topAttr);
      endStartTagAndIndent();
      Component top = pane.getTopComponent();
      JComponent topComp = (JComponent) top;
      if (topComp != null)
      {
        writeComponent(topComp);
      }
      writeEndTag(XmlNames.topAttr);
      
      writeStartTag(XmlNames.bottomAttr);
      endStartTagAndIndent();
      Component bottom = pane.getBottomComponent();
      JComponent bottomComp = (JComponent) bottom;
      if (bottomComp != null)
      {
        writeComponent(bottomComp);
      }
      writeEndTag(XmlNames.bottomAttr);
    }
    else
    {
      System.err.println(
          "ERROR: Splitpane has an unknown Orientation (" +
          orientation + ")");
    }
    writeEndTag(XmlNames.splitPane);
  }
  
  /**
   * Writes the scroll pane with its non-default policies and then the viewport's view as its only
   * child.
   */
  private void writeScrollPane(JScrollPane pane)
  {
    writeStartTag(XmlNames.scrollPane);
    int verticalPolicy = pane.getVerticalScrollBarPolicy();
    int horizontalPolicy = pane.getHorizontalScrollBarPolicy();
    // Each policy is written only when it differs from its default.
    if (verticalPolicy != JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED)
    {
      // scrollPolicyToString maps the never and always constants of each axis; the as-needed
      // defaults never reach it from here.
      writeAttribute(XmlNames.verticalPolicy,
        scrollPolicyToString(verticalPolicy));
    }
    if (horizontalPolicy != JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED)
    {
      writeAttribute(XmlNames.horizontalPolicy,
        scrollPolicyToString(horizontalPolicy));
    }
    
    endStartTagAndIndent();
    JViewport viewport = pane.getViewport();
    // The view is cast to JComponent, so the viewed component must be one.
    Component view = viewport.getView();
    writeComponent((JComponent) view);
    writeEndTag(XmlNames.scrollPane);
  }

  /**
   * Always writes the grid color and zebra flag, and writes every other attribute only when it
   * differs from the value treated as default: grid visible, not lazy, not read-only, no row
   * factory, selection mode 1, not transposed, update mode 0 and five visible rows.
   */
  private void writeTable(IFTable table)
  {
    writeStartTag(XmlNames.table);
    writeAttribute(XmlNames.frameColor,
                   colorToString(table.getGridColor()));
    if (!table.isGridVisible())
    {
      writeAttribute(XmlNames.gridVisible,
                     booleanToString(table.isGridVisible()));
    }
    if (table.isDirtyOnly())
    {
      writeAttribute(XmlNames.lazyUpdate,
                     booleanToString(table.isDirtyOnly()));
    }
    if ((table.isReadonly()))
    {
      writeAttribute(XmlNames.readOnly, booleanToString(table.isReadonly()));
    }
    if (table.getRowFactory() != null)
    {
      writeAttribute(XmlNames.rowFactory,
                 table.getRowFactory().getClass().getName());
    }
    if (table.getSelectionMode() != 1)
    {
      writeAttribute(XmlNames.selectionMode,
                       selectionModeToString(table.getSelectionMode()));
    }
    if (table.isVerticalLayout())
    {
      writeAttribute(XmlNames.transposed,
                       booleanToString(table.isVerticalLayout()));
    }
    if (table.getUpdateMode() != 0)
    {
      writeAttribute(XmlNames.updateMode,
                        updateModeToString(table.getUpdateMode()));
    }
    if (table.getVisibleRowCount() != 5)
    {
      writeAttribute(XmlNames.visibleRows,
               String.valueOf(table.getVisibleRowCount()));
    }
    writeAttribute(XmlNames.zebraLook,
                   booleanToString(table.isAlternatingRows()));
    endStartTagAndIndent();
    // Each column writes its own element through an exporter on this file, inside the table
    // element.
    for (int i = 0; i < table.getTableColumnCount(); i++)
    {
      table.getColumn(i).writeXML(exporter());
    }
    writeEndTag(XmlNames.table);
  }
  
  /**
   * Writes a table-editor element holding only the columns of the tables found in its scroll-pane
   * children; other children and the tables' own attributes are not written.
   */
  private void writeTableEditor(TableEditorPanel panel)
  {
    writeStartTag(XmlNames.tableEditor);
    if (panel.getTitle() != null)
    {
      writeAttribute(XmlNames.title, panel.getTitle());
    }
    if (panel.getInfoTitle() != null)
    {
      // The info title is written under the info-text attribute name.
      writeAttribute(XmlNames.infoText, panel.getInfoTitle());
    }
    endStartTagAndIndent();
    for (int i = 0; i < panel.getComponentCount(); i++)
    {
      JComponent component = (JComponent) panel.getComponent(i);
      if (component instanceof JScrollPane)
      {
        JScrollPane pane = (JScrollPane) component;
        // The scroll pane's view is cast to IFTable, so any scroll-pane child here must hold one.
        IFTable table = (IFTable) pane.getViewport().getView();
        for (int j = 0; j < table.getTableColumnCount(); j++)
        {
          table.getColumn(j).writeXML(exporter());
        }
      }
    }
    writeEndTag(XmlNames.tableEditor);
  }
  
  //--------------------------------------------------------
  
  public String colorToString(Color color)
  {
    // Writes the RGB channels as decimal numbers separated by spaces, so a color of (255, 200, 0)
    // gives "255 200 0"; alpha is dropped.
    String red = String.valueOf(color.getRed());
    String green = String.valueOf(color.getGreen());
    String blue = String.valueOf(color.getBlue());
    return red + " " + green + " " + blue;
  }
  
  /**
   * Maps mode 0 to dont-show and 2 to background-selection; any other value, including 1, prints
   * an error and returns an empty string, but writeTable never passes 1.
   */
  public String selectionModeToString(int selectionMode)
  {
    switch (selectionMode)
    {
      case 0:
        return XmlNames.dontShow;
      case 2:
        return XmlNames.backgroundSelection;
    }
    System.err.println(
        "ERROR: unknown selection mode in IFTABLE (" +
        selectionMode + ")");
    // The empty string then becomes an empty attribute value in the caller.
    return "";
  }
  
  /**
   * Maps 0 to 6 to the updater names in order, so 4 gives load noenable; other values print an
   * error and give an empty string.
   */
  public String updateModeToString(int updateMode)
  {
    switch (updateMode)
    {
      case 0:
        return XmlNames.noUpdate;
      case 1:
        return XmlNames.load;
      case 2:
        return XmlNames.loadSave;
      case 3:
        return XmlNames.connect;
      case 4:
        return XmlNames.loadNoEnable;
      case 5:
        return XmlNames.loadSaveNoEnable;
      case 6:
        return XmlNames.connectNoEnable;
    }
    System.err.println(
        "ERROR: unknown update mode " + "(" +  updateMode + ")");
    return "";
  }
  
  /**
   * Maps the SwingConstants CENTER, TOP, BOTTOM and RIGHT to names; any other alignment prints an
   * error and gives an empty string.
   */
  public String labelAlignmentToString(int alignment)
  {
    switch (alignment)
    {
      case (SwingConstants.CENTER):
        return XmlNames.centerAttr;
      case (SwingConstants.TOP):
        return XmlNames.topAttr;
      case (SwingConstants.BOTTOM):
        return XmlNames.bottomAttr;
      case (SwingConstants.RIGHT):
        return  XmlNames.rightAttr;
    }
    System.err.println(
        "ERROR: unknown alignement for label (" +
        alignment + ")");
    return "";
  }
  
  /**
   * 1 means ascending and -1 descending; 0 or any other value prints an error and gives an empty
   * string.
   */
  public String sortModeToString(int sortMode)
  {
    switch (sortMode)
    {
      case 1:
        return XmlNames.ascending;
      case -1:
        return XmlNames.descending;
    }
    System.err.println(
        "ERROR: unknown sort mode in IFTableColumn (" +
        sortMode + ")");
    return "";
  }
 
  /**
   * 1, 2 and 3 name an arrow at the start, at the end or at both ends; other values print an error
   * and give an empty string.
   */
  public String arrowOrientationToString(int orientation)
  {
    switch (orientation)
    {
      case 1:
          return XmlNames.startArrow;
      case 2:
        return XmlNames.endArrow;
      case 3:
        return XmlNames.bothArrows;
    }
    System.err.println(
        "ERROR: unknown arrow orientation in IFLINE (" +
        orientation + ")");
    return "";
  }
  
  /**
   * 0 to 3 map to full, long, medium and short; other values print an error and give an empty
   * string.
   */
  public String dateLengthToString(int length)
  {
    switch(length)
    {
      case 0:
        return XmlNames.fullLength;
      case 1:
        return XmlNames.longLength;
      case 2:
        return XmlNames.mediumLength;
      case 3:
        return XmlNames.shortLength;
    }
    System.err.println(
        "ERROR: unknown date length (" +
        length + ")");
    return "";
  }

  
  
  //-------------------------------------------------------
  
  public void writeComponent(JComponent component)
  {
    // Branches are tried in order and the first match wins, so a component that is both
    // XmlWritable and one of the Swing types below is written by its own writeXML.
    if (component instanceof IFMainPanel)
    {
      // Only the exact IFMainPanel class is written inline here; a subclass goes to its own file.
      if (component.getClass().getName().equals(IFMainPanel.class.getName()))
      {
        IFMainPanel panel = (IFMainPanel) component;
        panel.writeXML(exporter());
      }
      else
      {
        writeImport(component);
        // The new writer's file path comes from the class name, so instances of the same class
        // share one path, and each export truncates that file before writing; it is closed before
        // returning.
        XmlWriter myWriter = new XmlWriter(component);
        XmlWritable writeable = (XmlWritable) component;
        writeable.writeXML(myWriter.exporter());
        myWriter.close();
      }
    }
    else if (component instanceof IFPanel)
    {
      if (component.getClass().getName().equals(IFPanel.class.getName())) 
      {
        IFPanel panel = (IFPanel) component;
        panel.writeXML(exporter());
      }
      else if (component.getClass().getName().equals("com.calbetra.steuer.wv.WVDetailsPanel"))
      {
        // This class is matched by name and gets its own file with a wv-detail-panel root holding
        // its layout, and, unlike the other subclasses, no import element in the current file.
        XmlWriter myWriter = new XmlWriter(component);
        myWriter.writeStartTag(XmlNames.wvDetailPanel);
        myWriter.endStartTagAndIndent();
        LayoutWriter writer = layoutWriterFor(component.getLayout());
        writer.writeLayout(myWriter.exporter(), component);
        myWriter.writeEndTag(XmlNames.wvDetailPanel);
        myWriter.close();
      }
      else
      {
      writeImport(component);
      XmlWriter myWriter = new XmlWriter(component);
      XmlWritable writeable = (XmlWritable) component;
      writeable.writeXML(myWriter.exporter());
      myWriter.close();
      }
    }
    else if (component instanceof XmlWritable)
    {
      // Any other self-writing component writes inline into this file.
      XmlWritable writeable = (XmlWritable) component;
      writeable.writeXML(exporter());
    }
    else if (component instanceof IFTable)
    {
      writeTable((IFTable) component);
    }
    else if (component instanceof TableEditorPanel)
    {
      writeTableEditor((TableEditorPanel) component);
    }
    else if (component instanceof JTextArea)
    {
      writeTextArea((JTextArea) component);
    }
    else if (component instanceof JTabbedPane)
    {
      writeTabbedPane((JTabbedPane) component);
    }
    else if (component instanceof JButton)
    {
      writeButton((JButton) component);
    }
    else if (component instanceof JRadioButton)
    {
      writeRadioButton((JRadioButton) component);
    }
    else if (component instanceof JPanel)
    {
      writePanel((JPanel) component);
    }
    else if (component instanceof JLabel)
    {
      writeLabel((JLabel) component);
    }
    else if (component instanceof JSplitPane)
    {
      writeSplitPane((JSplitPane) component);
    }
    else if (component instanceof JScrollPane)
    {
      writeScrollPane((JScrollPane) component);
    }
    else if (component instanceof JCheckBox)
    {
      writeCheckBox((JCheckBox) component);
    }
    else
    {
      // Unmatched components are reported on standard error and produce no output.
      System.err.println(
       "ERROR: unknown component class=" + component.getClass().getName());
    }
  }

  /**
   * A new writer is made on each call. A null manager gets the null-layout writer, and an unknown
   * layout gets null, which callers must check.
   */
  public LayoutWriter layoutWriterFor(LayoutManager manager)
  {
    // Checked in this order; a null manager fails every instanceof test, so it reaches the null
    // check below.
    if (manager instanceof GridBagLayout)
    {
      return new GridBagLayoutWriter();
    }
    if (manager instanceof BorderLayout)
    {
      return new BorderLayoutWriter();
    }
    if (manager instanceof GridLayout)
    {
      return new GridLayoutWriter();
    }
    if (manager instanceof CardLayout)
    {
      return new CardLayoutWriter();
    }
    if (manager instanceof FlowLayout)
    {
      return new FlowLayoutWriter();
    }
    if (manager == null)
    {
      // A missing layout is a warning on standard output rather than an error, and the container
      // is still exported through NullLayoutWriter.
      System.out.println(
       "WARNING: container is existing, but has no layout defined, NullXMLWriter is used instead");
      return new NullLayoutWriter();
    }
    System.err.println(
      "ERROR: unknown layout: " + manager.getClass().getName());
    return null;
  }
  
  /**
   * Gives the yes or no text written for the flag attributes.
   */
  public final String booleanToString(boolean value)
  {
    return (value ? XmlNames.yes : XmlNames.no);
  }
 // -------------------------------------------------------- 
  
  public XmlWriter(Object object)
  {
    // The file is opened before the XML declaration is written; if opening failed, openOutput has
    // already thrown.
    openOutput(object);
    // Every file starts with a UTF-8 declaration, which matches the encoding openOutput sets.
    writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
  }
  
  /**
   * Derives the path from the object's fully qualified class name, so a.b.Dialog becomes
   * a/b/Dialog.xml below exportRoot on a system whose separator is a slash.
   */
  public void openOutput(Object object)
  {
    String pkg = object.getClass().getName();
    pkg = pkg.replace('.',File.separatorChar);
    pkg = pkg + ".xml";
    File outfile = new File(exportRoot,pkg);
    File parent = outfile.getParentFile();
    // Creates missing folders; if that does not succeed, opening the stream below fails and is
    // reported.
    parent.mkdirs();
    FileOutputStream stream;
    try
    {
      // Opening truncates an existing file of the same name.
      stream = new FileOutputStream(outfile);
      // UTF-8 is named here, so the output does not depend on the platform's default charset.
      OutputStreamWriter out = new OutputStreamWriter(stream,"UTF-8"); 
      writer = new PrintWriter(out);
    }
    catch (IOException exception)
    {
      System.err.println(exception);
      // The failure is rethrown unchecked, so a constructor call either opens a file or throws.
      throw new IllegalStateException("Cannot open " + outfile, exception);
    }
  }
  
  /**
   * The four cases are distinct JScrollPane constants for the two axes, so one method serves both;
   * the as-needed values reach the error path.
   */
  public String scrollPolicyToString(int policy)
  {
    switch (policy)
    {
      case (JScrollPane.VERTICAL_SCROLLBAR_NEVER):
        return XmlNames.neverPolicy;
      case (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS):
        return XmlNames.alwaysPolicy;
      case (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER):
        return XmlNames.neverValue;
      case (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS):
        return XmlNames.alwaysValue;
    }
    System.err.println("ERROR: unknown policy in scrollpane");
    return "";
  }
  
  /**
   * Names the pane's split orientation.
   */
  public String splitOrientationToString(JSplitPane pane)
  {
    // A horizontal split gives horizontal-split and a vertical one gives verticalSplit's value;
    // anything else prints an error and gives an empty string.
    switch (pane.getOrientation())
    {
      case JSplitPane.HORIZONTAL_SPLIT:
        return XmlNames.horizontalSplit;
      case JSplitPane.VERTICAL_SPLIT:
        return XmlNames.verticalSplit;
    }
    System.err.println("ERROR: splitpane has no split orientation");
    return "";
  }
  
  /**
   * Writes an empty import element whose class attribute is the component's class name, at the
   * current indent.
   */
  private void writeImport(JComponent component)
  {
    writeStartTag(XmlNames.importTag);
    writeAttribute(XmlNames.classAttr, component.getClass().getName());
    writeEmptyTagEnd();
  }
  
  /**
   * An exporter that writes into this writer's file, for the components that write themselves.
   */
  private XmlExporter exporter()
  {
    // The exporter is made fresh and shares this writer's PrintWriter, so its output interleaves
    // with this writer's in call order.
    return new XmlExporter(writer);
  }

  public void close()
  {
    // Flushes buffered output before closing; after this, later writes to the closed PrintWriter
    // are lost.
    writer.flush();
    writer.close();
  }

  /**
   * The kinds of export a writer makes, each into its own folder below the working folder.
   */
  public enum Target
  {
    /**
     * The path is relative, so it resolves against the process working folder.
     */
    DIALOG("XML_EXPORT" + File.separator + "dialogs");

    private final String path;

    Target(String path)
    {
      this.path = path;
    }

    public String path()
    {
      return path;
    }
  }

  /**
   * A writer of the component to the file named by the id (id.xml) in the target's folder; the
   * store is the set of exports the file belongs to.
   */
  public XmlWriter(Object component, String id, Target target, XmlStore store)
  {
    // Turns an id of main with DIALOG into XML_EXPORT/dialogs/main.xml below the working folder.
    File outfile = new File(target.path(), id + ".xml");
    // Missing folders are created before the file is opened, and an existing file is overwritten.
    outfile.getParentFile().mkdirs();
    try
    {
      writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outfile), "UTF-8"));
    }
    catch (IOException exception)
    {
      System.err.println(exception);
      throw new IllegalStateException("Cannot open " + outfile, exception);
    }
    // exportRoot is not used on this path, and the indent level starts at zero.
    writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
  }

  /** An exporter that writes into this writer's file. */
  public XmlExporter toExporter()
  {
    // Each call makes a new exporter over the same file.
    return exporter();
  }

  /** Ends the export: the file is written out and closed. */
  public void finish()
  {
    // After finish, the output is closed and later writes are lost.
    close();
  }
}
