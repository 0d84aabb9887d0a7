/*
 * Shows a bold title followed by one radio button per attachment, labelled with its category name,
 * so the user can choose a category. Each button forwards its action events to the supplied
 * CategoryModel, which getSelectedCategory then asks for the choice; a button whose key equals the
 * preselected category starts selected. The layout is built once in init, which the constructor
 * calls, and the panel is bound to the message source afterwards.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.desktop.attachments.chooser.CategoryModel;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedRadioButton;
import com.calbetra.swing.ModelBoundPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

/**
 * A simple panel to allow user to choose a category
 * (or file folder) of those they can choose to put the
 * attachment in.
 * 
 */
public class CategoryRadioPanel extends ModelBoundPanel {

	private static final long serialVersionUID = 3695462726721659081L;
	public static final String TITLE_KEY = "inETaxFU_RightPanelTitle"; 
	private LocalizedLabel titleLabel;
	private ModelSource messages;
	private List<Attachment> attachments;
	private CategoryModel category;
	private String preselectedCategory = null;

	/**
	 * @param attachments
	 * @param categoryModel
	 * @param messages
	 */
	public CategoryRadioPanel(List<Attachment> attachments, CategoryModel categoryModel, ModelSource messages) {
		// Same as the four-argument constructor with no preselected category, so no button starts
		// selected.
		this(attachments, categoryModel, messages, null);
	}
	
	public CategoryRadioPanel(List<Attachment> attachments, CategoryModel categoryModel, ModelSource messages, String preselectedCategory) {
		this.messages = messages;
		this.attachments = attachments;
		this.category = categoryModel;
		this.preselectedCategory = preselectedCategory;
		// init runs inside the constructor and calls overridable methods, so a subclass override
		// runs before the subclass's own fields are set.
		init();
	}

	/**
	 * Initializes panel
	 */
	protected void init() {
		// The model id and the boolean value mode are set before the buttons are added and bound.
		setModelId("inETaxFU_RadioPanel");
		setLayout(new GridBagLayout());
		setValueMode(ValueMode.FALSETRUE_BOOLEAN);
		// Row 0 holds the title, and the attachments take rows 1 to n in list order, so three
		// attachments fill rows 1, 2 and 3.
		int row = 0;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 0, 2, 0);
		gbc.gridx = 0;
		gbc.gridy = row++;
		gbc.anchor = GridBagConstraints.WEST;
		// setup UI
		add(getTitleLabel(), gbc);
		// add Radio Buttons for each of the attachments
		for (Attachment attachment : getAttachments()) {
			addRadioButton(attachment, row++);
		}
		// Binding happens only after all buttons are in place.
		bindModel(getMessages());
	}

	/**
	 * @param att
	 * @param row
	 */
	protected void addRadioButton(Attachment att, int row) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.anchor = GridBagConstraints.WEST;
		LocalizedRadioButton button = new LocalizedRadioButton(att.getCategoryName());
		// Preselection compares the button's text key, which is the category name, with the
		// preselected value; a null preselection matches no button.
		if (button.getTextKey().equals(getPreselectedCategory()))
			button.setSelected(true);
		// The category model receives every click and tracks the selection.
		button.addActionListener(getCategory());
		// We need to set MetaModel on button to get translation
		button.setMetaModel(getMessages().getMetaModel());
		// now add the button
		add(button, gbc);
	}

	protected LocalizedLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new LocalizedLabel(getTitleKey());
			titleLabel.setMetaModel(getMessages().getMetaModel());
			Font f = titleLabel.getFont();
			// setup a bold font
			Font bold = new Font(f.getFontName(), Font.BOLD, f.getSize());
			titleLabel.setFont(bold);
		}
		return titleLabel;
	}

	protected String getTitleKey() {
		return TITLE_KEY;
	}

	protected ModelSource getMessages() {
		return messages;
	}

	public String getSelectedCategory() {
		// Returns null when no category model was supplied.
		if (getCategory() != null)
			return getCategory().getSelectedCategory();
		return null;
	}

	protected List<Attachment> getAttachments() {
		return attachments;
	}

	protected String getPreselectedCategory() {
		return preselectedCategory;
	}

	protected CategoryModel getCategory() {
		return category;
	}
	
}
