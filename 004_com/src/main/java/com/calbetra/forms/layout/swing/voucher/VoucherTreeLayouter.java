/*
 * Turns a voucher tree into GridBagLayout rows on a panel, indenting each entry by its depth in
 * the tree. layoutTree clears the panel and walks the nodes depth-first. Each item becomes chapter
 * text, the cells of a table, or a model value shown as a label or checkbox followed by the item's
 * formatted text. rowIndex is shared state: nextRow reads it without changing it, and only addText
 * advances it, so a label or checkbox goes into the same grid row as the text added after it.
 * Scale, font size, bounds and top margin must be set before layoutTree; addText reads bounds
 * directly.
 */
package com.calbetra.forms.layout.swing.voucher;

import com.calbetra.core.ValueFormatter;
import com.calbetra.render.PageRenderer;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.ValueContext;
import com.calbetra.data.ValueContexts;
import com.calbetra.expression.IllegalReferenceException;
import com.calbetra.expression.ParseError;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.table.HtmlLabel;
import com.calbetra.forms.swing.controls.CheckBox;
import com.calbetra.forms.vouchers.model.VoucherChapter;
import com.calbetra.forms.vouchers.model.VoucherItem;
import com.calbetra.forms.vouchers.model.VoucherNode;
import com.calbetra.forms.vouchers.model.VoucherRow;
import com.calbetra.forms.vouchers.model.VoucherTable;
import com.calbetra.forms.vouchers.model.ItemType;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.model.ContextException;
import com.calbetra.model.ModelNode;
import com.calbetra.model.ModelTree;
import com.calbetra.swing.BasePanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;

public class VoucherTreeLayouter  implements PageRenderer {
	
	private static final boolean debug = false;

    /**
     * Pixels per indent level, multiplied by scale in the insets.
     */
    private static final int indentStep = 20;


	private BasePanel panel;
	private FormModel model;
	private int rowIndex = 0;
	private Integer fontSize = null;
	private double scale = 1.0;
	private Rectangle bounds;
	/**
	 * Set by addCheckBox and reset to zero by advanceRow, so it shifts only the text row that
	 * follows the checkbox.
	 */
	private double checkWidth = 0.0;
    private int topMargin;

	
	public VoucherTreeLayouter(BasePanel panel, FormModel model) {
		this.panel = panel;
		this.model = model;
		if (panel  != null && panel .getParent() != null ) {
			panel.setBackground(panel.getParent().getBackground());
		} else if (panel != null) {
			panel.setBackground(FormDefaults.getFallbackCellBackground());
		}
    }
	
	
	public void layoutTree(VoucherNode<VoucherItem> tree) {
        clearPanel();
        // The root is laid out at indent -1, so its children start at indent 0.
        layoutNode(tree, -1);
    }


     private void clearPanel() {
        if (panel != null) {
            panel.removeAll();
            panel.revalidate();
            panel.repaint();
        }
    }


    private void layoutNode(VoucherNode<VoucherItem> node, int indent) {
        VoucherItem it = node.getItem();
        if (it != null) {
            layoutItem(it, indent);
        }
        // A node with null children is a leaf.
        if (node.getChildren() == null) {
            return;
        }
        for ( VoucherNode<VoucherItem> child : node.getChildren()) {
            layoutNode(child, indent + 1);
        }
    }


    private void layoutChapter(VoucherChapter item, int indent) {
        addText(formatItemText(item), indent);
    }


    private void layoutTable(VoucherTable item, int indent) {
        if (item.getRows().isEmpty() ) {
            return;
        }
        for ( VoucherRow row : item.getRows()) {
            int i = indent;
            // Each cell of a row is indented one step further than the one before: the first at
            // indent, the next at indent+1, and so on.
            for (VoucherItem col: row) {
                layoutItem(col, i++);
            }
        }
    }


    private void layoutItem(VoucherItem vi, int indent) {
        if (vi == null ) {
            return;
        }
        if (vi.is(VoucherItem.Kind.CHAPTER)) {        
            layoutChapter((VoucherChapter)vi, indent);
            return;
        }
        if (vi.is(VoucherItem.Kind.TABLE)) {        
            layoutTable((VoucherTable)vi, indent);
            return;
        }
        // A non-null text is a model node id; its resolved value is shown before the item's
        // formatted text.
        String id = vi.getText();
        if (id != null) {
           String text = resolveValue(id, vi.getValues());
           if (ItemType.CHECKBOX.equals(vi.getType())) {
               addCheckBox(text, indent);
           } else {
               GridBagConstraints  c = createConstraints(indent);
               HtmlLabel label = createHtmlLabel(text, false);
               panel.add(label, c);
           }
           // The formatted text sits one level deeper and advances the row, ending the row that
           // the label or checkbox shares.
           addText(formatItemText(vi), indent+1);
        } else {  // chapter like item or checkbox 
            if (ItemType.CHECKBOX.equals(vi.getType())) {
                addCheckBox(formatItemText(vi), indent);
            } else {
                addText(formatItemText(vi), indent+1);
            }
        }
    }


    private void addText(String text, int indent) {
        Font f = deriveFont(panel.getFont(), false);
        // Unscaled width left for text. Example: bounds x 10, width 400, indent 2 and no checkbox
        // give 400-10-40 = 350; ScalableTextPanel then multiplies this by scale.
        double w = bounds.getWidth() - bounds.getX() - indentStep * indent - checkWidth; 
        // ScalableTextPanel derives its font size from this fontSize argument times scale, so f
        // supplies only the name and style.
        ScalableTextPanel  ta = new ScalableTextPanel(text, f, fontSize == null ? panel.getFont().getSize() : fontSize, w, scale);
        ta.setTopInset(topMargin);
        GridBagConstraints  c = createConstraints(indent);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        panel.add(ta, c);
        advanceRow();
    }


    private HtmlLabel createHtmlLabel(String text, boolean bold) {
       HtmlLabel label = new HtmlLabel("<html>" + text + "</html>");
       Font f = deriveFont(label.getFont(), bold);
       label.setFont(f);
       return label;
    }


    private Font deriveFont(Font f, boolean bold) {
        int size = fontSize == null ? f.getSize() :  fontSize;
        // The cast truncates: size 12 at scale 1.05 gives 12.6, which becomes 12.
        int scaledSize = (int)(scale*size);
        return new Font(f.getName(), bold ? Font.BOLD : f.getStyle(), scaledSize );
    }


    private void addCheckBox(String text, int indent) {
        CheckBox cb = new CheckBox();
        cb.setSelected(parseBoolean(text));
        // Stored unscaled: createConstraints multiplies it by scale, while addText subtracts it as
        // it is.
        checkWidth = cb.getPreferredSize().getWidth() + 2*indentStep;
        GridBagConstraints  c = new GridBagConstraints();
        c.gridx = 0;
        // Top inset of 6 plus topMargin, and a left inset from the scaled indent alone. The grid
        // row is not advanced, so the following text shares it.
        c.insets = new Insets(6+topMargin, (int)(indentStep*scale*indent), 1, 0);
        c.gridy = nextRow();
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(cb, c);
    }


    private GridBagConstraints createConstraints( int indent) {
        GridBagConstraints  c = new GridBagConstraints();
        c.gridx = 0;
        // Left inset = (20*indent + checkWidth)*scale, truncated; for example, indent 1 at scale
        // 1.05 with no checkbox gives 21.
        c.insets = new Insets(1, (int)(indentStep*scale*indent + checkWidth*scale), 1, 0);
        c.gridy = nextRow();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        return c;
    }


    private boolean parseBoolean(String isChecked) {
        // Only "true" in any letter case gives true; null gives false.
        return "true".equalsIgnoreCase(isChecked);
    }


    private String formatItemText(VoucherItem chapter) {
        ValueFormatter formatter = (ValueFormatter) model.getFormatter();
        return formatter.format(chapter.getKey(), panel.getLocale(), chapter.getDepth());
    }


    /**
     * If value contexts are given, each context's string form is rewritten: its first "{" becomes
     * "{+" and its first "=digits" becomes "[key]". The rewritten parts are joined and resolved
     * against GLOBAL; if that fails, the context stays GLOBAL. The result is the node's value as a
     * string, or null if the node is missing or a GroupException occurs.
     */
    private String resolveValue(String id, HashMap<Integer, ValueContext> hashMap) {
        ModelTree mt = model.getModelTree();
        ModelData md = model.getModelData();
        ValueContext context = ValueContexts.GLOBAL;
        if (hashMap != null && !hashMap.isEmpty() ) {
            String expr = "";
            for (Integer index: hashMap.keySet()) {
                ValueContext idx = hashMap.get(index);
                String text = idx.toString().replaceFirst("\\{", "{+").replaceFirst("=(\\d*)", "[" + index + "]");
                expr += text;
            }
            try {
                context = mt.getValueContext(md, ValueContexts.GLOBAL, expr);
            } catch (ContextException | ParseError | IllegalReferenceException ex) {
                ex.printStackTrace();
            }
        }
        try {
            ModelNode node = (ModelNode) mt.getNode(id);
            if (node != null) {
                return String.valueOf(node.getValue(md, context));
            } else {
                getLogger().debug("Model Value Node not found:{}", id);
            }
        } catch (GroupException ex) {
            getLogger().error("Get value: id={}, model={}", id, model, ex);
        }
        return null;
    }


    /**
     * Returns the current row without advancing it; only advanceRow moves to the next row.
     */
    private int nextRow() {
        return rowIndex; 
    }
    
    
    private void advanceRow() {
        this.checkWidth = 0;
        rowIndex++;
    }
    
    private void log(String message) {
        if (debug) {
        	System.out.println(getClass().getName() + "\t" + message);
        }
    }


    /**
     * @param fontSize the fontSize to set
     */
    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }


    /**
     * @param scale the scale to set
     */
    public void setScale(double scale) {
        // The stored scale is 5% above the requested one; for example 2.0 becomes 2.1. This value
        // drives fonts, insets and the scale passed to each text panel.
        this.scale = scale * 1.05;
        log(this + "\t Set new scale=" + this.scale);
    }


    public void setBounds(Rectangle rectangle) {
         // Unscaled bounds of the tree; addText uses their x and width to compute the text width.
         this.bounds = rectangle;
    }


    /**
     * @param topMargin the topMargin to set
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }


}
