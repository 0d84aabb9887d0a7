/*
 * Serializes a Swing component tree into XML description files, one file per exporting class below
 * exportDir. writeComponent picks a writer by component type. Framework panels and other
 * XmlWritable components write themselves, while the private write methods handle standard Swing
 * types and recurse into children through writeComponent and the LayoutWriter chosen by
 * layoutWriterFor. A subclass of a framework panel gets an import element in the current file plus
 * its own exporter, and so its own file. All writes share one PrintWriter and indentLevel, so each
 * start tag must be closed by its matching method, and finish must be called to flush and close
 * the file.
 */
package com.calbetra.swing.xml;

import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;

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
import javax.swing.ScrollPaneConstants;

/**
 * Class to write XML files describing a swing UI.
 * 
 */
public class XmlExporter {
    public static boolean exportEnabled = false;
    
    /**
     * Target stream, either opened by openFile or handed in by the PrintWriter constructor.
     */
    private PrintWriter writer;
    /**
     * Base directory for the files created by openFile.
     */
    private String exportDir = "C:\\XML_EXPORT";
    /**
     * Current nesting depth in tabs; endStartTag raises it and endElement lowers it.
     */
    private int indentLevel = 0;
    
    private void writeIndent() {
        for (int i=0; i < indentLevel; i++) 
            writer.print("\t");
    }

    /**
     * Leaves the tag open so attributes can follow; end it with endEmptyTag, endStartTag or
     * writeTagEnd.
     */
    public void startTag(String elementName) {
        writeIndent();
        writer.print("<" + elementName);
    }

    /**
     * Only the value is escaped. For example, name text with value OK appends text="OK" after a
     * space.
     */
    public void writeAttribute(String name, String value) {
        writer.print(" " + name + "=\"" + StringUtils.escapeHtml(value, false) + "\"");
    }

    /**
     * Closes a self-closing element without changing the depth.
     */
    public void endEmptyTag() {
        writer.println("/>");
    }
    
    /**
     * Children written after this are indented one tab more; it must be matched by endElement.
     */
    public void endStartTag() {
        writer.println(">");
        indentLevel++;
    }
    
    /**
     * Ends the start tag with no newline and no depth change, for inline content closed later by
     * writeClosingTag.
     */
    public void writeTagEnd() {
        writer.print(">");
    }

    public void writeText(String text) {
        writer.print(StringUtils.escapeHtml(text, true));
    }
    
    /**
     * Lowers the depth before indenting so the closing tag lines up with its start tag. A tag
     * opened at depth 1 raises the depth to 2 for its children, and its end tag is written at
     * depth 1 again.
     */
    public void endElement(String elementName) {
        indentLevel--;
        writeIndent();
        writer.println("</"+elementName+">");
    }
    
    /**
     * No indent and no depth change, so the tag follows inline content on the same line.
     */
    public void writeClosingTag(String e) {
        writer.println("</"+e+">");
    }
    
    // -----------------------------------------------------------------------------------
    
    /**
     * write tabbed pane
     */
    private void writeTabbedPane(JTabbedPane tabbedPane) {
        // Each tab becomes a tab element named by its title and holding the tab's component.
        startTag("tabbed-pane");
        endStartTag();
        
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            // Tab contents are cast to JComponent.
            JComponent tab = (JComponent) tabbedPane.getComponentAt(i);
            startTag("tab");
            writeAttribute("name", tabbedPane.getTitleAt(i));
            endStartTag();
            writeComponent(tab);
            endElement("tab");
        }
        endElement("tabbed-pane");
    }

    /**
     * write Textarea
     */
    private void writeTextArea(JTextArea textArea) {
        // Name and disabled text color are written only when set; the five flags are written every
        // time.
        startTag("textarea");
        // name
        if (textArea.getName() != null)
            writeAttribute("name", textArea.getName());
        // line-wrap
        writeAttribute("line-wrap", booleanToString(textArea.getLineWrap()));
        // opaque
        writeAttribute("opaque", booleanToString(textArea.isOpaque()));
        // wrap-style-word
        writeAttribute("wrap-style-word", booleanToString(textArea.getWrapStyleWord()));
        // disabled-text-color
        if (textArea.getDisabledTextColor() != null)
            writeAttribute("disabled-text-color", colorToString(textArea.getDisabledTextColor()));
        // editable
        writeAttribute("editable", booleanToString(textArea.isEditable()));
        // enabled
        writeAttribute("enabled", booleanToString(textArea.isEnabled()));
        // endStartTag raises indentLevel and writeClosingTag does not lower it, so it is lowered here.
        endStartTag();
        // Text starts unindented on the line after the start tag, and the closing tag follows the
        // text directly.
        if (!textArea.getText().equals(""))
            writeText(textArea.getText());
        indentLevel--;
        writeClosingTag("textarea");
    }

    /**
     * write CheckBox 
     */
    private void writeCheckBox(JCheckBox checkBox) {
        // Enabled, selected and text are written every time, in a self-closing tag.
        startTag("check-box");
        // enabled
        writeAttribute("enabled", booleanToString(checkBox.isEnabled()));
        // selected
        writeAttribute("selected", booleanToString(checkBox.isSelected()));
        // text
        writeAttribute("text", checkBox.getText());
        endEmptyTag();
    }

    /**
     * write RadioButton
     */
    private void writeRadioButton(JRadioButton radioButton) {
        // Written as an empty element with no attributes.
        startTag("radio-button");
        endStartTag();
        endElement("radio-button");
    }

    /**
     * write JPanel
     */
    private void writePanel(JPanel panel) {
        // Children are written only through the layout writer, so a panel whose layout has no
        // writer comes out empty.
        startTag("panel");
        endStartTag();
        // write layout info; a layout without a writer is left out
        LayoutWriter layoutWriter = layoutWriterFor(panel.getLayout());
        if (layoutWriter != null)
            layoutWriter.writeLayout(this, panel);
        endElement("panel");
    }

    /**
     * write Label
     */
    private void writeLabel(JLabel label) {
        // Written on one line: indented start tag, escaped text, then the closing tag.
        startTag("label");
        writeTagEnd();
        writeText(label.getText());
        writeClosingTag("label");
    }

    /**
     * write button
     */
    private void writeButton(JButton button) {
        startTag("button");
        writeAttribute("text", button.getText());
        endEmptyTag();
    }

    /**
     * write split pane
     */
    private void writeSplitPane(JSplitPane splitPane) {
        startTag("split-pane");
        // orientation
        int orientation = splitPane.getOrientation();
        // The raw orientation is compared below. 1 is JSplitPane.HORIZONTAL_SPLIT, giving left and
        // right elements, and 0 is VERTICAL_SPLIT, giving top and bottom.
        writeAttribute("orientation", splitOrientationToString(splitPane));
        endStartTag();
        if (orientation == 1) {
            //horizontal
            startTag("left");
            endStartTag();
            // A missing side still gets its element, which is left empty.
            if (splitPane.getLeftComponent() != null)
                writeComponent((JComponent) splitPane.getLeftComponent());
            endElement("left");
            startTag("right");
            endStartTag();
            if (splitPane.getRightComponent() != null)
                writeComponent((JComponent) splitPane.getRightComponent());
            endElement("right");
        }
        else if (orientation == 0) {
                // vertical
                startTag("top");
                endStartTag();
                if (splitPane.getTopComponent() != null)
                    writeComponent((JComponent) splitPane.getTopComponent());
                endElement("top");
                startTag("bottom");
                endStartTag();
                if (splitPane.getBottomComponent() != null)
                    writeComponent((JComponent) splitPane.getBottomComponent());
                endElement("bottom");                
        }
        else {
            // ERROR
            System.err.println("ERROR: Splitpane has an unknown Orientation (" + orientation + ")");
        }
        // Closed after any orientation, so the nesting stays balanced.
        endElement("split-pane");
    }

    /**
     * write scroll pane
     */
    private void writeScrollPane(JScrollPane scrollPane) {
        startTag("scroll-pane");

        // For example, the table scroller in SystemPropertiesPanel, with its vertical bar always
        // shown and its horizontal bar as needed, yields only vertical-policy="always".
        int vPolicy = scrollPane.getVerticalScrollBarPolicy();
        int hPolicy = scrollPane.getHorizontalScrollBarPolicy();
        // Each policy is written only when it differs from its default.
        if (vPolicy != JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED) {
            // vertical policy
            writeAttribute("vertical-policy", scrollPolicyToString(vPolicy));
        }
        if (hPolicy != JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
                // horizontal policy
            writeAttribute("horizontal-policy", scrollPolicyToString(hPolicy));
        }
        endStartTag();
        // The viewport's view is the only child written, and it is cast to JComponent.
        writeComponent((JComponent)scrollPane.getViewport().getView());
        // close scrollpane
        endElement("scroll-pane");
    }

    /**
     * write Iftable
     */
    private void writeTable(IFTable table) {
        // Frame color and zebra look are written every time; the other attributes only when they
        // differ from the values tested below. For example, eight visible rows add
        // visible-rows="8", while five add nothing.
        startTag("table");
        // frame-color
        writeAttribute("frame-color", colorToString(table.getGridColor()));
        //grid-visible
        if (!table.isGridVisible())
            writeAttribute("grid-visible", booleanToString(table.isGridVisible()));
        // lazy-update
        if (table.isDirtyOnly())
            writeAttribute("lazy-update", booleanToString(table.isDirtyOnly()));
        // read-only
        if (table.isReadonly())
            writeAttribute("read-only", booleanToString(table.isReadonly()));
        // row-factory
        if (table.getRowFactory() != null)
            writeAttribute("row-factory", table.getRowFactory().getClass().getName());
        // selection mode
        if (table.getSelectionMode() != 1)
            writeAttribute("selection-mode", selectionModeToString(table.getSelectionMode()));
        // transposed
        if (table.isTransposed())
            writeAttribute("transposed", booleanToString(table.isTransposed()));
        // update-mode
        if (table.getUpdateMode() != 0)
            writeAttribute("update-mode", updateModeToString(table.getUpdateMode()));
        // visible-rows
        if (table.getVisibleRowCount() != 5)
            writeAttribute("visible-rows", String.valueOf(table.getVisibleRowCount()));
        // zebra-look
        writeAttribute("zebra-look", booleanToString(table.isAlternateShading()));
        // end tag for table
        endStartTag();
        
        // columns
        for (int i = 0; i < table.getColumnCount(); i++)
            table.getColumn(i).writeXML(this);
        
        // end of table
        endElement("table");
    }

    /**
     * write table-editor
     */
    private void writeTableEditor(IFTableEditorPanel tableEditor) {
        // Title and info text are written only when set.
        startTag("table-editor");
        // title
        if (tableEditor.getTitle() != null)
            writeAttribute("title", tableEditor.getTitle());
        // info-text
        if (tableEditor.getInfoText() != null)
            writeAttribute("info-text", tableEditor.getInfoText());
        endStartTag();
        
        IFTable table = null;
        // no components for tableeditor are written, just columns exported. 
        for (int i = 0; i < tableEditor.getComponentCount(); i++) {
            // Each child is cast to JComponent, and only scroll panes are used. The columns of the
            // table in each scroll pane are written directly under table-editor.
            JComponent comp = (JComponent) tableEditor.getComponent(i);
            if (comp instanceof JScrollPane) {
                // get table
                table = (IFTable) ((JScrollPane) comp).getViewport().getView();
                for (int j = 0; j < table.getColumnCount(); j++) {
                    table.getColumn(j).writeXML(this);
                }
            }
        }
        
        endElement("table-editor");
    }

    
    // ------------------------------------------------------------------------
    // helper-methods
    // ------------------------------------------------------------------------
    
    /**
     * convert color to String
     */
    public String colorToString(Color c) {
        // Alpha is left out: new Color(255, 128, 0) gives 255 128 0.
        String red   = String.valueOf(c.getRed());
        String green = String.valueOf(c.getGreen());
        String blue  = String.valueOf(c.getBlue());
        
        return red + " " + green + " " + blue;
    }
    
    /**
     * convert selctionMode to String
     */
    public String selectionModeToString(int mode) {
        // writeTable does not pass mode 1; only 0 and 2 have names here.
        switch (mode) {
            case 0:
               return "dont-show";
            
            case 2:
               return "background-selection";

            default:
              // An unknown value logs an error and returns an empty string, so the caller still
              // writes the attribute, with an empty value.
              System.err.println("ERROR: unknown selection mode in IFTABLE (" + mode + ")");
              return "";
        }
    }

    /**
     * convert update mode to String
     */
    public String updateModeToString(int mode) {
        // Values 0 to 6 map to fixed strings; for example, 5 gives load save noenable. writeTable
        // skips 0.
        switch (mode) {
            case 0:
                return "no update"; 

            case 1:
                return "load"; 

            case 2:
                return "load save"; 

            case 3:
                return "connect";
                
            case 4:
                return "load noenable";
                
            case 5:
                return "load save noenable";
                
            case 6:
                return "connect noenable";
                
            default:
                System.err.println("ERROR: unknown update mode (" + mode + ")");
                return "";
        }
    }
    
    /**
     * convert allignment to String
     */
    public String alignmentToString(int align) {
      // Maps CENTER, RIGHT, BOTTOM and TOP; any other value logs and returns an empty string.
      switch (align) {
          case JLabel.CENTER:
              return "center"; 

          case JLabel.RIGHT:
              return "right"; 
              
          case JLabel.BOTTOM:
              return "bottom"; 
              
          case JLabel.TOP:
              return "top";

          default:
              System.err.println("ERROR: unknown alignement for label (" + align + ")");
              return "";
      }
      
    }

    /**
     * convert sort-mode to String
     */
    public String sortModeToString(int sortMode) {
        // 1 is ascending and -1 is descending; other values log and return an empty string.
        switch (sortMode) {
            case 1:
                return "ascending"; 
    
            case -1:
                return "descending"; 
                
            default:
                System.err.println("ERROR: unknown sort mode in IFTableColumn (" + sortMode + ")");
                return "";
          }
    }
    
    /**
     * convert arrow-orientation to String
     */
    public String arrowOrientationToString(int arrowOrientation) {
        // Values 1 to 3 map to start, end and both.
        switch (arrowOrientation) {
            
            case 1:
                return "start"; 
        
            case 2:
                return "end"; 
                
            case 3:
                return "both"; 

            default:
                System.err.println("ERROR: unknown arrow orientation in IFLINE (" + arrowOrientation + ")");
                return "";
          }
        
    }
    
    /**
     * convert length for date-format to string 
     */
    public String dateLengthToString(int dateLength) {
        // Keyed on the DateFormat style constants, FULL through SHORT.
        switch (dateLength) {
            case DateFormat.FULL:
                return "full";

            case DateFormat.LONG:
                return "long"; 

            case DateFormat.MEDIUM:
                return "medium";
            
            case DateFormat.SHORT:
                return "short"; 

            default:
                System.err.println("ERROR: unknown date length (" + dateLength + ")");
                return "";
          }
    }
    
    
    /**
     * write component
     * 
     * @param component
     */
    public void writeComponent(JComponent component) {
        // IFMainPanel is tested before IFPanel, and both before XmlWritable, so these panels are
        // handled by the branches here and not by the XmlWritable branch below. IFTable and
        // IFTableEditorPanel come before the plain Swing types, so their own writers win if they
        // also extend one of those.
        if (component instanceof IFMainPanel) {
            // Comparing class names matches only the exact class, which writes itself into this
            // file.
            if (component.getClass().getName().equals(IFMainPanel.class.getName()))
                ((IFMainPanel) component).writeXML(this);
            else {
                // a subclass: write an import and export it into its own file
                writeImport(component);
                
                // The new exporter opens a file named after the component's class, so the
                // subclass's writeXML output goes there and only the import stays in this file.
                // The cast requires the subclass to implement XmlWritable.
                XmlExporter xe = new XmlExporter(component);
                
                ((XmlWritable) component).writeXML(xe);
                
                // Closes the separate file; this exporter's writer stays open.
                xe.finish();
            }
        }
        // Hierarchie: now check if component extends IFPanel
        else if (component instanceof IFPanel) {
                if (component.getClass().getName().equals(IFPanel.class.getName()))
                    ((IFPanel) component).writeXML(this);
                else {
                    // in the case of WvDetailPanel
                    if (component.getClass().getName().equals("com.calbetra.steuer.wv.WVDetailsPanel")) {
                        // so create separate exporter for this class
                        XmlExporter xe = new XmlExporter(component);
                        
                        // This class gets its own file, rooted at wv-detail-panel and holding only
                        // its layout, and no import is written into the current file.
                        xe.startTag("wv-detail-panel");
                        xe.endStartTag();
                        // write the Layoutmanager...
                        layoutWriterFor(component.getLayout()).writeLayout(xe, component);
                        
                        xe.endElement("wv-detail-panel");
                        xe.finish();
                    }
                    else {
                        // a subclass: write an import and export it into its own file
                        writeImport(component);
                        
                        XmlExporter xe = new XmlExporter(component);
                        
                        ((XmlWritable) component).writeXML(xe);
                        
                        xe.finish();   
                    }
                }
            }
            else if (component instanceof XmlWritable) 
                    ((XmlWritable) component).writeXML(this);
                else if (component instanceof IFTable) 
                        writeTable((IFTable) component);
                    else if (component instanceof IFTableEditorPanel) 
                            writeTableEditor((IFTableEditorPanel) component);
                        else if (component instanceof JTextArea) 
                                writeTextArea((JTextArea) component);
                            else if (component instanceof JTabbedPane) 
                                    writeTabbedPane((JTabbedPane) component);
                                else if (component instanceof JButton) 
                                        writeButton((JButton) component);
                                    else if (component instanceof JRadioButton) 
                                            writeRadioButton((JRadioButton) component);
                                        else if (component instanceof JPanel) 
                                                writePanel((JPanel) component);
                                            else if (component instanceof JLabel) 
                                                    writeLabel((JLabel) component);
                                                else if (component instanceof JSplitPane) 
                                                        writeSplitPane((JSplitPane) component);
                                                    else if (component instanceof JScrollPane) 
                                                            writeScrollPane((JScrollPane) component);
                                                        else if (component instanceof JCheckBox) 
                                                                writeCheckBox((JCheckBox) component);
                                                            else 
                                                                System.err.println("ERROR: unknown component class=" + component.getClass().getName());
    }

    /**
     * get layout-writer for specific layout-manager
     */
    public LayoutWriter layoutWriterFor(LayoutManager layoutManager) {
        // Matched with instanceof, so subclasses of these layouts get the same writer; a new
        // writer is created on each call.
        if (layoutManager instanceof GridBagLayout) {
            return new GridBagLayoutWriter();
        }
        
        if (layoutManager instanceof BorderLayout) {
            return new BorderLayoutWriter();
        }
        
        if (layoutManager instanceof GridLayout) {
            return new GridLayoutWriter();
        }
        
        if (layoutManager instanceof CardLayout) {
            return new CardLayoutWriter();
        }
        
        if (layoutManager instanceof FlowLayout) {
            return new FlowLayoutWriter();
        }
        
        // With no layout, NullLayoutWriter writes each JComponent child through writeComponent.
        if (layoutManager == null) {
            System.out.println("WARNING: container is existing, but has no layout defined, NullXMLWriter is used instead");
            return new NullLayoutWriter();
        }
        
        // Any layout outside these five types ends here; a BoxLayout, for example.
        System.err.println("ERROR: unknown layout: " + layoutManager.getClass().getName());
        // Returning null makes the callers leave the layout out.
        return null;
    }

    /**
     * convert boolean to string
     * 
     * @param b boolean-value
     * @return String "yes" or "no" 
     */
    public final String booleanToString(boolean b) {
        return b ? "yes" : "no";
    }

    
    /**
     * Constructor for class XmlExporter.
     * 
     * stores export into a file below the export directory for the given class by using the regular class name 
     * as path and filename...
     * 
     * @param id
     */
    public XmlExporter(Object id) {
        // open file and init class
        openFile(id);
        // The declaration is the first line of each file opened this way; openFile throws
        // IllegalStateException before this if the file cannot be opened.
        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    /**
     * Method openFile.
     * open file and create directory
     * @param id
     */
    public void openFile(Object id) {
        // The class name becomes a relative path: an id of class com.calbetra.swing.IFPanel maps
        // to com/calbetra/swing/IFPanel.xml below exportDir, using the platform separator.
        String filName = id.getClass().getName().replace('.', File.separatorChar);
        filName  += ".xml";
        
        File file = new File(exportDir, filName);
        File parent = file.getParentFile();
        // Creates any missing directories on that path.
        parent.mkdirs();
        
        try {
            // An existing file is truncated, so exporting another instance of the same class
            // replaces the earlier output.
            FileOutputStream fos = new FileOutputStream(file);
            //for format use the encoding UTF-8 in order to handle all characters (such as äöü...) properly
            OutputStreamWriter osw = new OutputStreamWriter(fos,"UTF-8");
            writer = new PrintWriter(osw);
        } catch (IOException e) {
            System.err.println(e);
            // An open failure, including an unsupported encoding, is rethrown unchecked with the
            // file path in the message.
            throw new IllegalStateException("Cannot open " + file, e);
        }
        
    }

    // scrollpolicy to String
    public String scrollPolicyToString(int policy) {
        // One switch serves both directions because the vertical and horizontal constants differ
        // (21 and 22 versus 31 and 32). The AS_NEEDED values are not listed, because
        // writeScrollPane does not pass them.
        switch (policy) {
        
            case ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER:
                return "never";
    
            case ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS:
                return "always"; 
    
            case ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER:
                return "never";
                
            case ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS:
                return "always";
                
            default:
                //ERROR
                System.err.println("ERROR: unknown policy in scrollpane");
                return "";
        }
        
    }

    /**
     * convert oriantation of splitpane to String
     */
    public String splitOrientationToString(JSplitPane splitPane) {
        // Uses the JSplitPane constants, so the result agrees with the branch writeSplitPane takes
        // for the same orientation.
        switch (splitPane.getOrientation()) {
            case JSplitPane.VERTICAL_SPLIT:
                return "vertical_split"; 
                
            case JSplitPane.HORIZONTAL_SPLIT:
                return "horizontal-split";
    
            default:
                System.err.println("ERROR: splitpane has no split orientation");
                return "";
        }
    }
    
	// write together with Component
    private void writeImport(JComponent comp) {
        // Self-closing import naming the class whose description is written to its own file.
        startTag("import");
        writeAttribute("class", comp.getClass().getName());
        endEmptyTag();
        
    }

    /**
     * Method finish.
     */
    public void finish() {
        // Flushes, then closes. Without this call, buffered output may never reach the file.
        writer.flush();
        writer.close();
    }

    /**
     * An exporter that writes into a stream already open, as a part of another writer's file.
     */
    public XmlExporter(PrintWriter writer) {
        // Writes no XML declaration and starts at depth 0; calling finish on this exporter closes
        // the shared stream too.
        this.writer = writer;
    }

}
