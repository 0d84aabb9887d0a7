/*
 * Shows a modal dialog, used as a wizard step, where the user picks an existing file and chooses
 * which categories of its data to import into the current forms document. loadImportManager builds
 * a FormImporter from a per-form XML config and lists its importable instances. The import
 * checkbox switches the file and category controls on and off. SEARCH picks a file, passes it to
 * the model support and the importer, and refreshCategories rebuilds the category rows.
 * confirmClose sets wantsImport, which performImport reads later, so confirmClose must run first.
 */
package com.calbetra.forms.imports;

import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.font.Dialogs;
import com.calbetra.dom.DocumentModel;
import com.calbetra.forms.preferences.ActionListener2;
import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.model.CaseListener;
import com.calbetra.forms.model.FormsDocumentApi;
import com.calbetra.forms.model.FormsModelSupport;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.ImportableFilesFilter;
import com.calbetra.model.BaseApplication;
import com.calbetra.nls.Messages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Handles its own buttons and category checkboxes in actionPerformed and the import checkbox in
 * onInputValueChanged. Named commands go through handleCommand, and any command it does not handle
 * goes to the superclass.
 */
public class ImportDialog extends ImportWizardDialog implements ImportConstants, CaseListener, FormsDocumentApi, ActionListener2, InputValueListener
{

	/**
	 * The importer behind every file, category and import step. It stays null until
	 * setImportManager succeeds, and confirmClose treats null as "no import".
	 */
	protected FormImporter importManager = null;
	/**
	 * Set by confirmClose from the import checkbox and cleared on each failed check; performImport
	 * does nothing unless it is true.
	 */
	private boolean wantsImport = false;
	/**
	 * Holds one GridBag panel per category row in the choose panel, checkbox row or label row
	 * alike, so clearCategories can remove them all without touching the console area.
	 */
	private Vector categoryPanels = new Vector();
	/**
	 * Holds only the checkboxes made by addCategory. Position i matches the i-th item of
	 * getItems(), and actionPerformed relies on that.
	 */
	private Vector categoryBoxes = new Vector();
	private javax.swing.JPanel contentPane = null;
	private com.calbetra.swing.IFButton searchButton = null;
	private com.calbetra.swing.IFTextArea versionsArea = null;
	public FormImporter importHandler = null;
	private com.calbetra.forms.dialogs.WizardButtonPanel navigationPane = null;
	private javax.swing.JButton resetButton = null;
	private javax.swing.JPanel choosePanel = null;
	private com.calbetra.swing.IFTextArea consoleArea = null;
	private com.calbetra.swing.IFCheckBox importCheckBox = null;
	private javax.swing.JPanel checkPanel = null;
	private javax.swing.JLabel versionsTitle = null;
	private com.calbetra.swing.IFTextField fileField = null;
	private javax.swing.JPanel filePanel = null;
	private javax.swing.JPanel versionsPanel = null;

	/**
	 * Creates a new, empty dialog.
	 */
	public ImportDialog()
	{
		super();
		initDialog();
	}



	/**
	 * Creates a new, empty dialog with the specified parent frame.
	 */
	public ImportDialog(Frame parent)
	{
		super(parent);
		initDialog();
	}



	/**
	 * Initialize all the controls in this dialog. Called only once after the
	 * dialog class object is created.
	 */
	private void initDialog()
	{
		// Auto-centering is off because the dialog is centred on the owner frame explicitly once
		// it has been packed.
		setAutoCenter(false);
		setName("Preferences");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.get("importdialog.title"));
		setSize(735, 712);
		setModal(true);
		setResizable(false);
		setContentPane(buildContentPane());

		// Both buttons report to actionPerformed, and setDefaultCapable(false) keeps either from
		// becoming the dialog's default button.
		getSearchButton().addActionListener(this);
		getSearchButton().setDefaultCapable(false);
		getResetButton().addActionListener(this);
		getResetButton().setDefaultCapable(false);
		getImportCheckBox().setFont(PlatformUtils.getDefaultFont());
		getImportCheckBox().addInputValueListener(this);
		// The file and category controls start disabled and follow the import checkbox only once
		// onInputValueChanged fires.
		setControlsEnabled(false);

		pack();
		pack();
		pack();
		centerOn(getOwnerFrame());

	}



	/**
	 * Finds the event source's position in categoryBoxes. On a hit it copies the box's state to
	 * the category node at the same position; any other source goes to the superclass handler.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		int index =
		  categoryBoxes.indexOf(event.getSource());

		if (index >= 0)
		{
			// Walks a fresh enumeration index+1 steps to reach the matching node, so index 2 takes
			// the third item. This holds only while getItems returns items in the same order as
			// when refreshCategories built the boxes.
			Enumeration SetOfCateg = getManager().getItems();

			// With an empty enumeration the event is dropped and never reaches the superclass.
			if (SetOfCateg.hasMoreElements())
			{
				CategoryImportNode result = null;

				for (int i = 0; i <= index; i++)
				{
					result = (CategoryImportNode)SetOfCateg.nextElement();
				}

				result.setSelected(((com.calbetra.swing.IFCheckBox)categoryBoxes.elementAt(index)).isSelected());
				return;
			}
		}
		else
		{
			super.actionPerformed(event);
		}

	}



	/**
	 * Builds one checkbox row for a category and places it at grid row row of the choose panel;
	 * row 0 holds the console area.
	 */
	public void addCategory(CategoryImportNode category, int row)
	{
		JPanel subPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 0);
		// Example: a node with choice enabled but inactive gets a disabled, unticked box. A node
		// with choice disabled gets a disabled box shown ticked, whatever its checked flag.
		boolean enabled = category.isChoiceEnabled() && category.isActive();
		boolean nodefault = category.isChecked() && category.isActive() || !category.isChoiceEnabled();
		com.calbetra.swing.IFCheckBox box = new com.calbetra.swing.IFCheckBox();
		box.setText(category.getTitle());
		box.setEnabled(enabled==true);
		box.setSelected(nodefault==true);
		// Only enabled boxes get the listener, so actionPerformed never sees events from locked
		// categories.
		if (enabled==true)
			box.addActionListener(this);

		// The disabled message becomes a tooltip only for inactive categories.
		if (!category.isActive() && category.getDisabledMessage() != null)
		{
			box.setToolTipText(category.getDisabledMessage());
		}

		// Every box is recorded, enabled or not, so positions in categoryBoxes stay aligned with
		// the importer's item order.
		categoryBoxes.addElement(box);
		subPanel.add(box, c);

		if (category.getInfoText() != null)
		{
			com.calbetra.swing.IFInfoButton button = new com.calbetra.swing.IFInfoButton();
			// The help text is loaded through FileUtil from the node's info text reference, with a
			// null argument array.
			button.setInfoText(
			  FileUtil.readHelpText(category.getInfoText(), (String[]) null));
			c.gridx = 1;
			c.anchor = GridBagConstraints.EAST;
			// The negative insets push the info button one pixel past each edge of its cell.
			c.insets = new Insets(-1, -1, -1, -1);
			subPanel.add(button, c);
		}

		// A fresh constraints object places the whole row panel in the choose panel, stretched
		// across its width.
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 4, 2, 4);
		getChoosePanel().add(subPanel, c);
		categoryPanels.addElement(subPanel);
	}



	/**
	 * Read-only counterpart of addCategory, used when the importer is not valid. It shows the
	 * title as a label prefixed with "- ", greyed when inactive, and adds nothing to
	 * categoryBoxes.
	 */
	public void addLabelRow(CategoryImportNode category, int pos)
	{
		JPanel subSet = new JPanel(new GridBagLayout());
		GridBagConstraints constraint = new GridBagConstraints();

		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.weightx = 1.0;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new Insets(0, 0, 0, 0);

		Object tooltip = null;
		JComponent comp = new JLabel(new StringBuffer("- ").append(category.getTitle()).toString());
		comp.setEnabled(category.isActive());

		if (category.getDisabledMessage() != null && !category.isActive())
		{
			comp.setToolTipText(category.getDisabledMessage());
		}

		subSet.add(comp, constraint);

		if (category.getInfoText() != null)
		{
			IFInfoButton button = new IFInfoButton();
			button.setInfoText(FileUtil.readHelpText(category.getInfoText(), (String[]) null));
			constraint.gridx = 1;
			constraint.anchor = GridBagConstraints.EAST;
			constraint.insets = new Insets(-1, -1, -1, -1);
			subSet.add(button, constraint);
		}

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = pos;
		constraint.weightx = 1.0;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new Insets(0, 4, 2, 4);
		getChoosePanel().add(subSet, constraint);

		// Recorded in categoryPanels so that clearCategories and setControlsEnabled treat label
		// rows like checkbox rows.
		categoryPanels.addElement(subSet);
	}



	/**
	 * Set all controls in the dialog to the like enable state. If enable is false, controls
	 * are stippled and are ignored by the user.
	 *
	 * @param enable
	 *            is true for enabling controls, false for disabling controls.
	 */
	public void setControlsEnabled(boolean enable)
	{
		// One colour drives the titles, the border titles and the disabled text of both text
		// areas, so the whole dialog looks greyed out when enable is false.
		java.awt.SystemColor enabledColor = enable ? SystemColor.textText : SystemColor.textInactiveText;
		getVersionsTitle().setForeground(enabledColor);
		getVersionsArea().setDisabledTextColor(enabledColor);
		((IFTitledBorder)getVersionsPanel().getBorder()).setTitleColor(enabledColor);
		getVersionsPanel().repaint();
		getFileField().setEnabled(enable);
		getSearchButton().setEnabled(enable);
		// Reset stays disabled while no file has been chosen, even when everything else is
		// enabled.
		getResetButton().setEnabled(enable && getFileField().getValue() != null);
		((IFTitledBorder)getFilePanel().getBorder()).setTitleColor(enabledColor);
		getFilePanel().repaint();
		getConsoleArea().setDisabledTextColor(enabledColor);
		((IFTitledBorder)getChoosePanel().getBorder()).setTitleColor(enabledColor);

		// Every child of every category row takes the new enabled state, whether it is a checkbox,
		// a label or an info button.
		for (int i = 0; i < categoryPanels.size(); i++)
		{
			Component[] cts = ((JPanel)categoryPanels.elementAt(i)).getComponents();

			for (Component ct : cts)
				ct.setEnabled(enable);
		}

		getChoosePanel().repaint();
	}



	/**
	 * Lazily builds the titled panel that holds the console message in row 0 and the category rows
	 * below it.
	 */
	private JPanel getChoosePanel() {
		if (choosePanel==null)
		{
                IFTitledBorder tb = new com.calbetra.swing.IFTitledBorder();
                tb.setTitle(Messages.get("import.categories.title"));
                choosePanel = new JPanel();
                choosePanel.setName("ChoosePanel");
                choosePanel.setBorder(tb);
                choosePanel.setLayout(new GridBagLayout());
                java.awt.GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.anchor = GridBagConstraints.WEST;
                constraints.weightx = 1.0;
                constraints.insets = new Insets(0, 4, 4, 4);
                // The nested getter call returns the panel assigned just above, so this adds to
                // the same instance without recursing.
                getChoosePanel().add(getConsoleArea(), constraints);
        }
		return choosePanel;
	}



	/**
	 * Read-only wrapping text area holding the status message, which refreshCategories and RESET
	 * replace.
	 */
	private com.calbetra.swing.IFTextArea getConsoleArea()
	{
		if (consoleArea == null)
		{
                consoleArea = new com.calbetra.swing.IFTextArea();
                consoleArea.setName("Console");
                consoleArea.setLineWrap(true);
                consoleArea.setWrapStyleWord(true);
                consoleArea.setText(Messages.get("import.categories.nofile.text"));
                consoleArea.setColumns(35);
                // The disabled text colour starts as the normal text colour; setControlsEnabled
                // later switches it between the active and inactive colours.
                consoleArea.setDisabledTextColor(SystemColor.textText);
                consoleArea.setEditable(false);
                consoleArea.setEnabled(false);
        }

		return consoleArea;
	}



	/**
	 * Non-editable field showing the chosen path. Its value, not its text, is what
	 * setControlsEnabled and confirmClose test for null.
	 */
	private com.calbetra.swing.IFTextField getFileField()
	{
		if (fileField == null)
		{
                fileField = new com.calbetra.swing.IFTextField();
                fileField.setName("FileField");
                fileField.setEditable(false);
                fileField.setColumns(48);
        }

		return fileField;
	}



	/**
	 * Lazily builds the file panel, with the path field across row 0 and the choose and reset
	 * buttons side by side in row 1.
	 */
	private javax.swing.JPanel getFilePanel()
	{
		if (filePanel == null)
		{
                com.calbetra.swing.IFTitledBorder titledBorder = new com.calbetra.swing.IFTitledBorder();
                titledBorder.setTitle(Messages.get("import.filetoimport.title"));
                filePanel = new JPanel();
                filePanel.setName("FilePanel");
                filePanel.setBorder(titledBorder);
                filePanel.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 0;
                constraints.gridwidth = 2;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.weightx = 1.0;
                constraints.insets = new Insets(0, 4, 2, 4);
                getFilePanel().add(getFileField(), constraints);

                java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 1;
                constraints1.gridy = 1;
                constraints1.insets = new Insets(4, 4, 4, 0);
                getFilePanel().add(getSearchButton(), constraints1);

                java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 2;
                constraints2.gridy = 1;
                constraints2.anchor = GridBagConstraints.WEST;
                constraints2.insets = new Insets(4, 4, 4, 4);
                getFilePanel().add(getResetButton(), constraints2);
        }

		return filePanel;
	}



	/**
	 * Lays out the dialog from top to bottom in rows 0 to 4: import checkbox, versions panel, file
	 * panel, choose panel and wizard buttons.
	 */
	private javax.swing.JPanel buildContentPane()
	{
		if (contentPane == null)
		{
                contentPane = new JPanel();
                contentPane.setName("IFDialogContentPane");
                contentPane.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 1;
                constraints.gridy = 0;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.insets = new Insets(4, 12, 0, 12);

                // constraints1 and constraints2 are filled here but used later, for the versions
                // panel and the file panel; constraints3 goes to the choose panel.
                java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 0;
                constraints1.gridy = 1;
                constraints1.gridwidth = 2;
                constraints1.fill = GridBagConstraints.BOTH;
                constraints1.insets = new Insets(4, 12, 4, 12);

                java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 2;
                constraints2.gridwidth = 2;
                constraints2.fill = GridBagConstraints.BOTH;
                constraints2.insets = new Insets(4, 12, 0, 12);

                contentPane.add(getCheckPanel(), constraints);
                contentPane.add(getVersionsPanel(), constraints1);

                java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 1;
                constraints3.gridy = 3;
                constraints3.gridwidth = 2;
                constraints3.fill = GridBagConstraints.BOTH;
                constraints3.anchor = GridBagConstraints.WEST;
                constraints3.insets = new Insets(8, 12, 0, 12);
                contentPane.add(getFilePanel(), constraints2);

                // contentPane is already set at this point, so the nested call returns it instead
                // of building a second pane.
                buildContentPane().add(getChoosePanel(), constraints3);

                java.awt.GridBagConstraints muslin = new GridBagConstraints();
                muslin.gridx = 1;
                muslin.gridy = 4;
                muslin.fill = GridBagConstraints.HORIZONTAL;
                muslin.weightx = 1.0;
                muslin.insets = new Insets(12, 12, 12, 12);
                buildContentPane().add(getNavigationPane(), muslin);
        }

		return contentPane;
	}



	/**
	 * Null until setImportManager succeeds. The file, category and import actions below
	 * dereference it directly, so they require that loadImportManager has worked.
	 */
	protected FormImporter getManager()
	{
		return importManager;
	}



	private javax.swing.JPanel getCheckPanel()
	{
		if (checkPanel == null)
		{
                checkPanel = new JPanel();
                checkPanel.setName("JPanel1");
                checkPanel.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 0;
                constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.WEST;
                constraints3.weightx = 1.0;
                constraints3.insets = new Insets(8, 8, 0, 0);

                getCheckPanel().add(getImportCheckBox(), constraints3);
        }

		return checkPanel;
	}



	private com.calbetra.forms.dialogs.WizardButtonPanel getNavigationPane()
	{
		if (navigationPane == null) {
                navigationPane = new com.calbetra.forms.dialogs.WizardButtonPanel();
                navigationPane.setName("NavigationPane");
                navigationPane.setHelpVisible(false);
        }

		return navigationPane;
	}



	private javax.swing.JButton getResetButton()
	{
		if (resetButton == null) {
			resetButton = new javax.swing.JButton();
			resetButton.setName("ResetButton");
			resetButton.setText(Messages.get("import.reset.label"));
			resetButton.setEnabled(false);
			// "RESET" and "SEARCH" are the action strings that handleCommand dispatches on.
			resetButton.setActionCommand("RESET");
		}
		return resetButton;
	}



	private com.calbetra.swing.IFButton getSearchButton()
	{
		if (searchButton == null) {
			searchButton = new com.calbetra.swing.IFButton();
			searchButton.setName("SearchButton");
			searchButton.setText(Messages.get("import.choose.label"));
			searchButton.setActionCommand("SEARCH");
		}
		return searchButton;
	}



	private com.calbetra.swing.IFTextArea getVersionsArea() {
		if (versionsArea == null) {
			versionsArea = new com.calbetra.swing.IFTextArea();
			versionsArea.setName("VersionsArea");
			versionsArea.setLineWrap(true);
			versionsArea.setWrapStyleWord(true);
			// Placeholder text until setImportManager replaces it with the list of instances.
			versionsArea.setText("- not found"); //$NON-NLS-1$
			versionsArea.setColumns(35);
			// Unlike the console area, this starts with black disabled text; setControlsEnabled
			// overrides it later.
			versionsArea.setDisabledTextColor(Color.black);
			versionsArea.setEditable(false);
			versionsArea.setEnabled(false);
			
		}
		return versionsArea;
	}



	private javax.swing.JPanel getVersionsPanel()
	{
		if (versionsPanel == null)
		{
                com.calbetra.swing.IFTitledBorder titledBorder1 = new com.calbetra.swing.IFTitledBorder();
                titledBorder1.setTitle(Messages.get("import.importablefiles.title"));
                versionsPanel = new JPanel();
                versionsPanel.setName("VersionsPanel");
                versionsPanel.setBorder(titledBorder1);
                versionsPanel.setLayout(new GridBagLayout());

                java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 0;
                constraints1.gridy = 1;
                constraints1.gridwidth = 2;
                constraints1.fill = GridBagConstraints.BOTH;
                constraints1.weightx = 1.0;
                constraints1.weighty = 1.0;
                constraints1.insets = new Insets(0, 4, 4, 4);
                getVersionsPanel().add(getVersionsArea(), constraints1);

                java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 1;
                constraints2.gridy = 0;
                constraints2.anchor = GridBagConstraints.WEST;
                constraints2.insets = new Insets(0, 4, 2, 4);
                getVersionsPanel().add(getVersionsTitle(), constraints2);
        }

		return versionsPanel;
	}



	private javax.swing.JLabel getVersionsTitle() {
		if (versionsTitle == null) {
			versionsTitle = new javax.swing.JLabel();
			versionsTitle.setName("VersionsTitle");
			versionsTitle.setText(Messages.get("import.importablefiles.text"));
		}
		return versionsTitle;
	}



	/**
	 * Its selection drives setControlsEnabled through onInputValueChanged and sets wantsImport in
	 * confirmClose. loadImportManager may relabel it per form.
	 */
	protected com.calbetra.swing.IFCheckBox getImportCheckBox() {
		if (importCheckBox == null) {
			importCheckBox = new com.calbetra.swing.IFCheckBox();
			importCheckBox.setName("WantsImport");
			importCheckBox.setText(Messages.get("newdialog.importlabel"));
		}
		return importCheckBox;
	}



	/**
	 * Returns whether the dialog may close, asking the user when the choices are incomplete. It
	 * also records in wantsImport whether an import should follow.
	 */
	public boolean confirmClose()
	{
		FormsDocument document = (FormsDocument)getDocument();
		wantsImport = getImportCheckBox().isSelected();

		if (wantsImport)
		{
			if (getManager() != null)
			{
				// import activated
				if (getFileField().getValue() == null)
				{
					// No file has been chosen, so the import is dropped and the user is asked to
					// confirm closing. The title and message come from per-form properties and
					// fall back to the message bundle when missing or blank.
					wantsImport = false;
					ApplicationContext context = ApplicationContext.getInstance();
					String header = context.getFormProperty(document.getFormName(), "import.nofile.title");
					String message = context.getFormProperty(document.getFormName(), "import.nofile.message");

					if (header == null || header.trim().length() == 0)
					{
						header = Messages.getBundle().getString("import.nofile.title");
					}

					if (message == null || message.trim().length() == 0)
					{
						message = Messages.getBundle().getString("import.nofile.message");
					}

					// Closing goes ahead only when the dialog helper returns 0.
					if (Dialogs.showConfirm(this, header, message, 1) == 0)
						return true;
					else
						return false;
				}
				else if (!getManager().hasCurrentForm())
				{
					// A file was picked but the importer reports no current form, so nothing can
					// be imported and a warning decides whether to close.
					wantsImport = false;
					if (Dialogs.showWarning(Messages.getBundle(), this, "import.impossible", null) == 0) return true;
					else return false;
				}
				else if (categoryBoxes.size() > 0)
				{
					// Starts as an error and clears on the first ticked box. With no boxes at all
					// this branch is skipped, and the method returns true with wantsImport still
					// set.
					boolean error = true;
					Enumeration boxes = categoryBoxes.elements();

					while (boxes.hasMoreElements())
					{
						if (((IFCheckBox)boxes.nextElement()).isSelected())
						{
							error = false;
							break;
						}
					}

					if (error == true)
					{
						// no category selected
						wantsImport = false;
						if (Dialogs.showWarning(Messages.getBundle(), this, "import.nocategory", null) == 0) return true;
						else return false;
					}
					else
					{
						return true;
					}
				}
			}
			else
			{
				// Without an importer the ticked checkbox is ignored, and the dialog closes with
				// no import.
				wantsImport = false;
			}
		}
		else
		{
			// import not activated
			ApplicationContext context = ApplicationContext.getInstance();
			// With the checkbox cleared, a form whose "import.noimport" property is exactly "yes"
			// shows an informational message first, and its result decides whether closing goes
			// ahead.
			String canImport = context.getFormProperty(document.getFormName(), "import.noimport");

			if ("yes".equals(canImport))
			{
				String header = context.getFormProperty(document.getFormName(), "import.noimport.title");
				String message = context.getFormProperty(document.getFormName(), "import.noimport.message");

				if (header == null || header.trim().length() == 0)
					header = Messages.getBundle().getString("import.noimport.title");
				if (message == null || message.trim().length() == 0)
					message = Messages.getBundle().getString("import.noimport.message");

				if (Dialogs.showMessage(this, header, message) == 0) return true;
				else return false;
			}
		}

		return true;
	}



	/**
	 * If selection of checkbox -> validate or invalidate.
	 */
	public void onInputValueChanged(InputValueEvent event)
	{
		// Only the import checkbox is handled here: ticking it enables the file and category
		// controls, clearing it disables them.
		if (event.getSource() == getImportCheckBox()) setControlsEnabled(getImportCheckBox().isSelected());
	}
	
	/**
	 * Reads per-form properties for the checkbox label and the visibility of the versions panel,
	 * then builds the importer from a config resource named after the form.
	 */
	public void loadImportManager() {
		
		FormsDocument document = (FormsDocument)getDocument();

		// secondary title for case choice
		String choice = ApplicationContext.getInstance().getFormProperty(document.getFormName(), "import.choice.label");

		if (choice != null) getImportCheckBox().setText(choice);

		// The form name is appended directly, so form name "Tax" gives "/config/importsTax.xml".
		String configPath = new StringBuffer("/config/imports").append(document.getFormName()).append(".xml").toString();

		// hide version list if disabled for this form
		String showVersions = ApplicationContext.getInstance().getFormProperty(document.getFormName(), "importdialog.showversionlabel");

		// Only the exact value "no" hides the versions panel; any other value or null leaves it
		// shown.
		if ("no".equals(showVersions)) getVersionsPanel().setVisible(false);

		try
		{
			setImportManager(new FormImporter(
				document,
				(IFFrame)getOwnerFrame(),
				configPath));
		}
		catch (Exception e)
		{
			// On any exception, from the constructor or from setImportManager, the path is printed
			// and the import checkbox and all controls are disabled.
			System.err.println(new StringBuffer("ERROR: Cannot instance import manager with ").append(configPath).toString());
			getImportCheckBox().setEnabled(false);
			setControlsEnabled(false);
		}
	}



	// called when user clicks on search, reset, next or cancel buttons.
	// -------------------------------------------------------------------------
	public void handleCommand(Component component, String action, Object params)
	{

		// SEARCH opens a file picker, RESET clears the chosen file and categories, and WIZARD_NEXT
		// moves the wizard on; every other action goes to the superclass.
		if (action.equals("SEARCH"))
		{
			// && binds tighter than ||. So the AWT FileDialog is used for look-and-feel type 1, or
			// for type 2 when the "java.version" string sorts before "1.4" (for example "1.3.1");
			// every other case uses JFileChooser.
			if ((PlatformUtils.getLookAndFeelType() == 1) ||
			    (PlatformUtils.getLookAndFeelType() == 2) &&
			    "1.4".compareTo(System.getProperty("java.version")) > 0)
			{
				browseWithFileDialog();
			}
			else
			{
				browseWithFileChooser();
			}

			// Reset is enabled once either picker returns, even when the user cancelled.
			getResetButton().setEnabled(true);
		}
		else if (action.equals("RESET"))
		{
			resetSelection();
			getConsoleArea().setText(Messages.get("import.categories.nofile.text"));
			pack();
		}
		else if (action.equals("WIZARD_NEXT"))
		{
			if (wizard != null)
				if (validateStep())
				{
					// The wizard reference is copied before dispose(), so the next step is still
					// shown from it afterwards.
					Wizard myWizard = wizard;
					// The wizard advances only when the importer reports nothing imported yet;
					// otherwise the dialog stays open.
					boolean begin = getManager().isImported() ? false : true;

					if (begin)
					{
						dispose();
						myWizard.showNextStep();
					}

				}
		}
		else
		{
			super.handleCommand(component, action, params);
		}

	}



	/**
	 * AWT variant of the file picker. It uses the same start-directory and filter rules as
	 * browseWithFileChooser but builds the path from the dialog's directory and file name.
	 */
	public void browseWithFileDialog()
	{
		ApplicationContext context = ApplicationContext.getInstance();
		FormsModelSupport support =
		  (FormsModelSupport)getModel().getSupport();

		FileDialog fileDialog =
		  new FileDialog(getOwnerFrame(), Messages.get("import.file.title"), FileDialog.LOAD);

		// check current selected file
		String directory = (String)getFileField().getValue();

		// With no path in the field, look-and-feel type 2 starts from the form config's
		// "initial.importpath". In every empty case the value then passes through
		// support.translate.
		if (directory == null || "".equals(directory.trim()))
		{
			if (PlatformUtils.getLookAndFeelType() == 2)
			{
				directory = getManager().getFormModel().getConfig().getString("initial.importpath");
			}

			directory = support.translate(directory);
		}

		fileDialog.setDirectory(directory);
		// For each template type, its filter description is added once and all its extensions are
		// appended. customExt therefore mixes descriptions and extensions for
		// ImportableFilesFilter.
		Vector formats = getManager().getTemplates();
		Vector customExt = new Vector();
		Enumeration iterators = formats.elements();

		while (iterators.hasMoreElements())
		{
			String currentType = (String)iterators.nextElement();
			String desc = context.getFilterDescription(currentType);

			if (desc != null && !customExt.contains(desc))
			{
				customExt.addElement(desc);
			}

			Enumeration iterator = context.getFilterExtensions(currentType).elements();

			while (iterator.hasMoreElements()) customExt.addElement(iterator.nextElement());
		}

		fileDialog.setFilenameFilter(
		  new ImportableFilesFilter(
		    customExt,
		    formats,
		    true,
		    Messages.get("import.importablefiles.title")));
		// wait user to select path and file
		fileDialog.setVisible(true);

		// getFile() is null when the user cancelled, and then nothing changes.
		if (fileDialog.getFile() != null)
		{
			File selectedFile = new File(fileDialog.getDirectory(), fileDialog.getFile());

			// The model support must accept the file first. Only then does the importer get it,
			// the categories get rebuilt and the field shows the path; a rejected file leaves the
			// previous state untouched.
			if (support.importFile(
			  (IFFrame)getOwnerFrame(),
			  getModel(),
			  selectedFile)) {
				importFile(selectedFile);
				refreshCategories();
				// The displayed path is the dialog's directory string joined directly to the file
				// name.
				setFieldText(getFileField(), new StringBuffer(String.valueOf(fileDialog.getDirectory())).append(fileDialog.getFile()).toString());
			}
		}
	}



	/**
	 * Swing variant of the picker with the same start-directory and filter rules; it reads the
	 * field's text rather than its value.
	 */
	public void browseWithFileChooser() {

		ApplicationContext context = ApplicationContext.getInstance();
		FormsModelSupport support =
		  (FormsModelSupport)getModel().getSupport();
		String directory = getFileField().getText();
		if ((directory == null) || ("".equals(directory.trim()))) {
			if (PlatformUtils.getLookAndFeelType() == 2)
				directory = getManager()
				  .getFormModel().getConfig().getString("initial.importpath");
			directory = support.translate(directory);
		}
		JFileChooser fileChooser =
		  PlatformUtils.createFileChooser(directory);
		Vector formats = getManager().getTemplates();
		Vector customExt = new Vector();
		Enumeration iterators = formats.elements();
		while (iterators.hasMoreElements()) {
			String currentType = (String) iterators.nextElement();
			String desc =
			  context.getFilterDescription(currentType);
			if ((desc != null) && (!customExt.contains(desc)))
				customExt.addElement(desc);
			Enumeration iterator =
			  context.getFilterExtensions(currentType).elements();
			while (iterator.hasMoreElements())
				customExt.addElement(iterator.nextElement());
		}
		
		// Every filter the chooser came with is removed, so only the importable-files filter is
		// offered.
		FileFilter listing[] = fileChooser.getChoosableFileFilters();
		int i;
		for (i = 0; i < listing.length; i++)
			fileChooser.removeChoosableFileFilter(listing[i]);

		fileChooser.setFileFilter(
		  new ImportableFilesFilter(
			customExt,
			formats,
			true,
			Messages.get("import.importablefiles.title")));

		fileChooser.setDialogTitle(Messages.get("import.file.title"));		
		int result = fileChooser.showOpenDialog(getOwnerFrame());	
		
		if (result == JFileChooser.APPROVE_OPTION) {
			if (support.importFile(
			  (IFFrame) getOwnerFrame(),
			  getModel(),
			  fileChooser.getSelectedFile())) {
				importFile(fileChooser.getSelectedFile());
				refreshCategories();
				// The field gets the absolute path of the selected file, which also becomes its
				// tooltip.
				setFieldText(getFileField(), fileChooser.getSelectedFile().getAbsolutePath());
			}
		}
	}



	/**
	 * Removes every category row from the choose panel and empties both lists; the console area is
	 * not in categoryPanels, so it stays.
	 */
	public void clearCategories()
	{

		for (int i = 0; i < categoryPanels.size(); i++)
		{
			getChoosePanel().remove((Component)categoryPanels.elementAt(i));
		}

		categoryPanels.removeAllElements();
		categoryBoxes.removeAllElements();

		return;
	}



	/**
	 * Clears the rows and the chosen file. Afterwards confirmClose sees no file, and Reset stays
	 * off until the next SEARCH.
	 */
	public void resetSelection()
	{

		clearCategories();

		getFileField().setValue(null);

		getResetButton().setEnabled(false);

		getChoosePanel().repaint();

		pack();

	}



	/**
	 * Runs only when confirmClose left wantsImport true. If config "import.wait.dialog" is "yes",
	 * the work runs as a WaitDialog task; otherwise it runs directly on the calling thread.
	 */
	public void performImport()
	{
		if (wantsImport) {
			String showDialog = BaseApplication.getConfigString("import.wait.dialog");
			if ("yes".equals(showDialog)) {
				new WaitDialog(getOwnerFrame()).runTask(
					new Runnable() {
						public void run() {
							getManager().runImport();
							// The result is shown after every run, but the frame is closed only
							// when the importer reports the import done.
							getManager().showResult(getManager().getStatus(), getOwnerFrame());
			                if (getManager().isImported()) {
			                	closeAfterImport();
			                }
						}
					});
			} else {
				getManager().runImport();
				getManager().showResult(getManager().getStatus(), getOwnerFrame());
			    if (getManager().isImported()) {
			    	closeAfterImport();
			    }
			}
		}
	}
	
	/**
	 * After a successful import, marks the model as unchanged and closes
	 * the owner frame.
	 */
	private void closeAfterImport() {
		// Clearing wizard turns a later WIZARD_NEXT into a no-op. The model update and the CLOSE
		// command are queued with invokeLater, so they run after the events already pending rather
		// than inside the import call.
		wizard = null;
		final DocumentModel lModel = (DocumentModel)getModel();
		final IFFrame lOwner = (IFFrame)getOwnerFrame();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lModel.setChanged(false);
				lOwner.handleCommand(null, "CLOSE", null);
			}
		});		
	}
	
	
	/**
	 * The sense is inverted. true shows the import checkbox unticked and disables the controls;
	 * false ticks and hides the checkbox and enables the controls, so setNextEnabled(false) forces
	 * the import path.
	 */
	public void setNextEnabled(boolean isEnable) {
		getImportCheckBox().setSelected(!isEnable);
		getImportCheckBox().setVisible(isEnable);
		setControlsEnabled(!isEnable);
	}



	/**
	 * Needs a non-null importer, since its instances are read straight away. Stores the importer,
	 * lists its instances in the versions area and re-centres the dialog.
	 */
	public void setImportManager(FormImporter importer) {
		// manager for import files
		importManager = importer;

		// instance file list
		Vector templates = importer.getInstances();
		int count = templates.size();
		String desc = ""; //$NON-NLS-1$

		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				// Joins the instances into "- " lines with no newline at the end. With instances a
				// and b: at i=0 the newline is added because 2 != 1, at i=1 it is not, giving "-
				// a\n- b".
				desc += new StringBuffer("- ").append(templates.elementAt(i)).toString(); //$NON-NLS-1$

				if (count != i + 1) desc += "\n"; //$NON-NLS-1$
			}
		}
		else
		{
			// An importer with no instances shows the internal error text instead.
			desc = Messages.get("import.internalerror");
		}

		getVersionsArea().setText(desc);

		pack();
		pack();
		centerOn(getOwnerFrame());
	}



	/**
	 * Rebuilds the category rows after a file change: checkboxes when the importer is valid,
	 * read-only labels when it is not, and only a message when it has no current form.
	 */
	public void refreshCategories()
	{

		clearCategories();

		if (getManager().hasCurrentForm())
		{
			if (getManager().isValid())
			{
				getConsoleArea().setText(Messages.get("import.importablecategories.text"));
				// Rows start at 1 because row 0 of the choose panel holds the console area.
				int i = 1;

				Enumeration categories = getManager().getItems();
				while (categories.hasMoreElements())
				{
					addCategory((CategoryImportNode)categories.nextElement(), i++);
				}
			}
			else
			{
				getConsoleArea().setText(Messages.get("import.willimport.text"));
				int i = 1;
				Enumeration categories = getManager().getItems();
				while (categories.hasMoreElements())
				{
					addLabelRow((CategoryImportNode)categories.nextElement(), i++);
				}
			}
		}
		else
		{
			getConsoleArea().setText(Messages.get("import.nothingimportable.text"));
		}

		getChoosePanel().repaint();
		pack();
		centerOn(getOwnerFrame());
	}



    /**
     * Sets the value and tooltip of an IFTextField
     *
     * @param field
     *            the text field set with new value
     * @param value
     *            the new value
     */
    public void setFieldText(IFTextField field, String value) 
    {
        // The tooltip changes only for a non-null value, so passing null keeps the previous
        // tooltip.
        field.setValue(value);
        if (value != null) {
            field.setToolTipText(value);
        }
    }


	/**
	 * Hands the accepted file to the importer; refreshCategories must follow for the rows to match
	 * it.
	 */
	protected void importFile(File file) {
		getManager().setImportFile(file);

	}
}
