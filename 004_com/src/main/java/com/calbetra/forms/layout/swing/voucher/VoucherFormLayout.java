/*
 * Builds a form panel from a tree of voucher items. Each item is added to a single GridBag column,
 * and its indent is shown as a left inset of 20 pixels per level. The gridRow counter is shared by
 * all layout methods and gives each added row its grid y. render clears the panel but does not
 * reset this counter. setBounds has to be called before render whenever chapters or model-bound
 * items appear, because their wrap width comes from the bounds. Values are formatted through the
 * model's formatter or read from its model tree.
 */
package com.calbetra.forms.layout.swing.voucher;

import com.calbetra.core.ValueFormatter;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ValueScope;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.table.HtmlLabel;
import com.calbetra.forms.layout.swing.table.ScalableTextArea;
import com.calbetra.forms.swing.controls.CheckBox;
import com.calbetra.forms.vouchers.model.ItemType;
import com.calbetra.forms.vouchers.model.VoucherChapter;
import com.calbetra.forms.vouchers.model.VoucherItem;
import com.calbetra.forms.vouchers.model.VoucherNode;
import com.calbetra.forms.vouchers.model.VoucherRow;
import com.calbetra.forms.vouchers.model.VoucherTable;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.model.ModelNode;
import com.calbetra.model.ModelTree;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.BasePanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

public class VoucherFormLayout implements PageRenderer {

	private static final int INDENT_STEP = 20;
	private BasePanel panel;
	private FormModel model;
	private int gridRow = 0;

	private Integer fontSize = null;
	private double scale = 1.0;
	private Rectangle bounds;

	public VoucherFormLayout(final BasePanel panel, final FormModel model) {
		this.panel = panel;
		this.model = model;

		// The panel takes its parent's background when it has a parent, otherwise a default cell
		// background.
		if (this.panel != null && this.panel.getParent() != null) {
			this.panel.setBackground(this.panel.getParent().getBackground());
		} else if (this.panel != null) {
			this.panel.setBackground(FormDefaults.getFallbackCellBackground());
		}
	}

	public void render(final VoucherNode<VoucherItem> rootNode) {
		clearPanel();
		// The root starts at -1, so its direct children are laid out at indent 0.
		layoutNode(rootNode, -1);
	}

	/**
	 * Clears all the components in the panel
	 */
	private void clearPanel() {
		if (panel != null) {
			panel.removeAll();
			panel.revalidate();
			panel.repaint();
		}
	}

	private void layoutNode(final VoucherNode<VoucherItem> tree, final int indent) {
		final VoucherItem item = tree.getItem();
		if (item != null) {
			layoutItem(item, indent);
			// Chapters advance the row themselves as well, so a chapter or table takes one more
			// grid row than other items do.
			nextGridRow();
		}
		if (tree.getChildren() == null) {
			return;
		}
		for (final VoucherNode<VoucherItem> node : tree.getChildren()) {
			layoutNode(node, indent + 1);
		}
	}

	private void layoutChapter(final VoucherChapter chapter, final int indent) {
		final String value = formatItemValue(chapter);
		final Font font = deriveFont(panel.getFont(), false);
		// width left after the indentation
		final double width = bounds.getWidth() - bounds.getX() - INDENT_STEP * indent;
		final ScalableTextPanel label = new ScalableTextPanel(value, font,
				this.fontSize == null ? panel.getFont().getSize() : this.fontSize, width, this.scale);
		label.setOpaque(true);

		final GridBagConstraints constraints = createConstraints(indent);
		constraints.insets = new Insets(3, 20 * indent, 1, 0);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		panel.add(label, constraints);
		nextGridRow();
	}

	private void layoutTable(final VoucherTable vtable, final int indent) {
		if (vtable.getRows().isEmpty()) {
			return;
		}
		for (final VoucherRow row : vtable.getRows()) {
			// Cells of one row share a grid row and step the indent by one each. Starting at
			// indent 2, three cells get indents 2, 3 and 4.
			int count = indent;
			for (final VoucherItem item : row) {
				layoutItem(item, count++);
			}
			nextGridRow();
		}
	}

	private void layoutItem(final VoucherItem item, final int indent) {
		if (item == null) {
			return;
		}
		if (item.hasKind(VoucherItem.Kind.CHAPTER)) {
			layoutChapter((VoucherChapter) item, indent);
			return;
		}
		if (item.hasKind(VoucherItem.Kind.TABLE)) {
			layoutTable((VoucherTable) (Object) item, indent);
			return;
		}
		final String modelId = item.getModelId();
		// A model-bound item puts the model's value (as a checkbox or label) at its indent, and
		// its own formatted value one level deeper in the same grid row, wrapped to the remaining
		// width.
		if (modelId != null) {
			GridBagConstraints constraints;
			final String modelValue = lookupModelValue(modelId);
			if (ItemType.CHECKBOX.equals(item.getType())) {
				addCheckBox(modelValue, indent);
			} else {
				constraints = createConstraints(indent);
				final HtmlLabel modelLabel = createHtmlLabel(modelValue, false);
				panel.add(modelLabel, constraints);
			}
			constraints = createConstraints(indent + 1);
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;

			final String s = formatItemValue(item);
			final Font font = deriveFont(panel.getFont(), false);
			// width left after the indentation
			final double width = bounds.getWidth() - bounds.getX() - INDENT_STEP * (indent + 1);
			final String htmlString = "<html>" + RichTextLabels.wrapText(s, font, width) + "</html>";
			final HtmlLabel label = new HtmlLabel(htmlString);

			panel.add(label, constraints);
		} else {
			if (ItemType.CHECKBOX.equals(item.getType())) {
				addCheckBox(this.formatItemValue(item), indent);
			} else {
				final ScalableTextArea label = createTextLabel(formatItemValue(item));
				final GridBagConstraints constraints = createConstraints(indent);
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0;
				panel.add(label, constraints);
			}
		}
	}

	private HtmlLabel createHtmlLabel(final String s, final boolean bold) {
		final HtmlLabel label = new HtmlLabel("<html>" + s + "</html>");
		label.setFont(deriveFont(label.getFont(), bold));
		return label;
	}

	private ScalableTextArea createTextLabel(final String s) {
		final ScalableTextArea label = new ScalableTextArea(s);
		label.setFont(deriveFont(label.getFont(), false));
		return label;
	}

	private Font deriveFont(final Font font, final boolean bold) {
		final int baseSize = (fontSize == null ? font.getSize() : fontSize);
		// The explicit font size, if set, replaces the font's own size before scaling. The result
		// is truncated, so 11 at scale 1.5 gives 16.
		final int fontSize = (int) (scale * baseSize);
		return new Font(font.getName(), bold ? Font.BOLD : font.getStyle(), fontSize);
	}

	private void addCheckBox(final String text, final int indent) {
		final CheckBox checkBox = new CheckBox();

		checkBox.setSelected(parseBoolean(text));

		final GridBagConstraints gridBagConstraintsCheckBox = new GridBagConstraints();
		gridBagConstraintsCheckBox.gridx = 0;
		// The inset is 8 pixels less than for text at the same indent, which moves the box left.
		// Unlike the text constraints, no horizontal weight is set.
		gridBagConstraintsCheckBox.insets = new Insets(1, indent * 20 - 8, 1, 0);
		gridBagConstraintsCheckBox.gridy = getGridRow();
		gridBagConstraintsCheckBox.anchor = GridBagConstraints.NORTHWEST;
		panel.add(checkBox, gridBagConstraintsCheckBox);
	}

	private GridBagConstraints createConstraints(final int indent) {
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.insets = new Insets(1, indent * 20, 1, 0);
		constraints.gridy = this.getGridRow();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		return constraints;
	}

	private boolean parseBoolean(final String value) {
		// Only "true" in any letter case counts as checked. Null and any other text are unchecked.
		return "true".equalsIgnoreCase(value);
	}

	private String formatItemValue(final VoucherItem item) {
		// Formats with the item's key, the panel's locale and the item's raw value.
		return ((ValueFormatter) model.getFormatter()).format(item.getKey(), panel.getLocale(), item.getRawValue());
	}

	private String lookupModelValue(final String id) {
		final ModelTree modelTree = model.getModelTree();
		final DataContext dataGroup = model.getDataContext();
		try {
			final ModelNode node = (ModelNode) modelTree.getNode(id);
			if (node != null) {
				// The value is read in the global scope of the model's data context.
				// String.valueOf turns a null value into the text "null".
				return String.valueOf(node.getValue(dataGroup, ValueScope.GLOBAL));
			} else {
				getLogger().debug("Model Value Node not found:{}", id);
			}
		} catch (final GroupException ge) {
			getLogger().error("Get value: id={}, model={}", id, model, ge);
		}

		// Reached when the node is missing or the read throws a GroupException.
		return null;
	}

	private int getGridRow() {
		return this.gridRow;
	}

	private void nextGridRow() {
		this.gridRow += 1;
	}

	public void setFontSize(final Integer fontSize) {
		this.fontSize = fontSize;
	}

	public void setScale(final double scale) {
		this.scale = scale;
		System.out.println("New Scale=" + scale);
	}

	public void setBounds(final Rectangle bounds) {
		this.bounds = bounds;

	}
}
