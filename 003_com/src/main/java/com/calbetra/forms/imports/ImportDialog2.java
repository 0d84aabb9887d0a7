/*
 * A modal wizard step that lets the user choose whether to import content from another document
 * into the active forms document. afterBinding asks DocumentRegistry for a FormImporter, and
 * setResult lists that importer's forms in the versions area. Ticking the top checkbox enables the
 * file, versions and category controls. Choosing a storage item hands it to the importer as its
 * data source, and refreshCategories then rebuilds one row per category; clicks on those rows
 * toggle the matching category. isInputValid sets wantsImport and prepareCommit reads it, so
 * validation must run before the import is committed.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.forms.dialogs.NavigationPane;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.model.BaseApplication;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.Alert;
import com.calbetra.util.StringUtils;
import com.calbetra.common.PlatformUtils;
import com.calbetra.wizard.Wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * ImportDialog2 offers an additional wizard-style interface for importing content from another document.
 *
 * Texts and settings used by the dialog:
 *
 * import.categories.title                  Title for categories box
 * import.filetoimport.title                Title for filebox
 * import.importablefiles.title             Title for the box listing the importable files
 * import.importablefiles.text              Text for label above the importable files
 * import.importablecategories.text         String to display when selectable categories were found
 * import.categories.nofile.text            String to display when source file not selected
 * import.file.title                        Title for FileChooser for import source
 * import.reset.label                       Label for reset button
 * import.willimport.text                   String to display above the categories that will be imported
 * import.nofile.title                      Title for warning box shown when no source document selected
 * import.nofile.message                    Message for warning box
 * import.noimport.title                    Title for box shown when no import was chosen and import.noimport is "yes"
 * import.noimport.message                  Message for that box
 *
 */
 
public class ImportDialog2 extends ColoredWizardDialog implements ImportConstants, FormsConfigKeys, ConfigKeys, PreferenceKeys, InputValueListener
{
	/**
	 * The importer behind the dialog, stored by setResult. It is null until afterBinding finds
	 * one; chooseFile, refreshCategories and prepareCommit dereference it, so they need it to be
	 * set.
	 */
	protected FormImporter result;
	/**
	 * Written by isInputValid from the checkbox and cleared on every path that will not import;
	 * prepareCommit imports only when it is still true.
	 */
	private boolean wantsImport;
	/**
	 * One row panel per category, in the order the rows were added. clearCategories removes these
	 * from the choose panel, and setControlsEnabled walks them.
	 */
	private Vector categoryPanels;
	/**
	 * Holds only checkboxes, one per category in checkbox mode. actionPerformed relies on a box's
	 * index here being equal to its category's position in getEntries.
	 */
	private Vector categoryCheckBoxes;
	public FormImporter importModel;
	private IFButton searchButton;
	private IFCheckBox wantsImportCheckBox;
	private JPanel filePanel;
	private JPanel choosePanel;
	private JPanel contentPane;
	private IFTextArea console;
	private NavigationPane navigationPane;
	private JLabel versionsTitle;
	private IFTextArea versionsArea;
	private JPanel topPanel;
	private IFTextField fileField;
	private JButton resetButton;
	private JPanel versionsPanel;

	/**
	 * All component fields start null so that each lazy getter called by buildUi creates its
	 * component on first use.
	 */
	public ImportDialog2()
	{
		super();
		result = null;
		wantsImport = false;
		categoryPanels = new Vector();
		categoryCheckBoxes= new Vector();
		contentPane = null;
		searchButton = null;
		versionsArea = null;
		importModel = null;
		navigationPane = null;
		resetButton = null;
		choosePanel = null;
		console = null;
		wantsImportCheckBox = null;
		topPanel = null;
		versionsTitle = null;
		fileField = null;
		filePanel = null;
		versionsPanel = null;
		buildUi();

	}

	/**
	 * Same setup as the no-argument constructor, with the parent frame passed to the superclass.
	 */
	public ImportDialog2(java.awt.Frame parent)
	{
		super(parent);
		result = null;
		wantsImport = false;
		categoryPanels = new Vector();
		categoryCheckBoxes= new Vector();
		contentPane = null;
		searchButton = null;
		versionsArea = null;
		importModel = null;
		navigationPane = null;
		resetButton = null;
		choosePanel = null;
		console = null;
		wantsImportCheckBox = null;
		topPanel = null;
		versionsTitle = null;
		fileField = null;
		filePanel = null;
		versionsPanel = null;
		buildUi();
	}

	/**
	 * Maps a category checkbox click to its category by position. For example, the third box (i =
	 * 2) advances the entries enumeration three times and lands on the third category. Any other
	 * source, such as the search and reset buttons, goes to the superclass.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		int i = categoryCheckBoxes.indexOf(actionEvent.getSource());
		if (i >= 0)
		{
			Enumeration enumeration1 = getResult().getEntries();
			if (enumeration1.hasMoreElements())
			{
				Category categoryhandler = null;
				// The loop runs i + 1 times, so the entries must hold at least i + 1 elements or
				// nextElement throws NoSuchElementException.
				for (int j = 0; j <= i;j++)
					categoryhandler = (Category)enumeration1.nextElement();

				categoryhandler.setActive(((IFCheckBox)categoryCheckBoxes.elementAt(i)).isSelected());
			}
		} else
		{
			super.actionPerformed(actionEvent);
		}
	}

	/**
	 * Adds one category row at grid row i of the choose panel. refreshCategories passes rows
	 * starting at 1, because the console occupies row 0.
	 */
	public void addCategoryCheckBox(Category categoryhandler, int i)
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.insets = new Insets(0, 0, 0, 0);
		// Only a category that is both a choice and available can be toggled by the user.
		boolean selectable = categoryhandler.isChoice() && categoryhandler.isAvailable();
		// A category that is not a choice is always shown ticked. For example, isChoice false and
		// isAvailable false gives a ticked, disabled box, while a choice that is available but
		// inactive gives an unticked, enabled box.
		boolean checked = (categoryhandler.isActive() && categoryhandler.isAvailable()) || !categoryhandler.isChoice();
		IFCheckBox ifcheckbox = new IFCheckBox();
		ifcheckbox.setText(categoryhandler.getTitle());
		ifcheckbox.setEnabled(selectable);
		ifcheckbox.setSelected(checked);
		// Only selectable boxes send events, so actionPerformed never sees a disabled one.
		if (selectable)
			ifcheckbox.addActionListener(this);
		if (!categoryhandler.isAvailable() && categoryhandler.getDisabledMessage() != null)
			ifcheckbox.setToolTipText(categoryhandler.getDisabledMessage());
		// Every box is added here, whether or not it has a listener, so the indexes stay aligned
		// with getEntries.
		categoryCheckBoxes.addElement(ifcheckbox);
		panel.add(ifcheckbox, gridbagconstraints);
		if (categoryhandler.getInfoText() != null)
		{
			IFInfoButton ifinfobutton = new IFInfoButton();
			ifinfobutton.setInfo(StringUtils.format(categoryhandler.getInfoText(), null));
			gridbagconstraints.gridx = 1;
			gridbagconstraints.anchor = GridBagConstraints.EAST;
			gridbagconstraints.insets = new Insets(-1, -1, -1, -1);
			panel.add(ifinfobutton, gridbagconstraints);
		}
		GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
		gridbagconstraints1.gridx = 0;
		// Row index from the caller; each category row goes below the console.
		gridbagconstraints1.gridy = i;
		gridbagconstraints1.weightx = 1.0D;
		gridbagconstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints1.anchor = GridBagConstraints.WEST;
		gridbagconstraints1.insets = new Insets(0, 4, 2, 4);
		getChoosePanel().add(panel, gridbagconstraints1);
		categoryPanels.addElement(panel);
	}

	/**
	 * Read-only variant of addCategoryCheckBox that shows a "- title" label, greyed when the
	 * category is unavailable. It adds nothing to categoryCheckBoxes, so in this mode isInputValid
	 * skips its "none selected" check.
	 */
	public void addCategoryLabel(Category categoryhandler, int i)
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.insets = new Insets(0, 0, 0, 0);
		JComponent jcomponent = new JLabel((new StringBuffer("- ")).append(categoryhandler.getTitle()).toString());
		jcomponent.setEnabled(categoryhandler.isAvailable());
		if (categoryhandler.getDisabledMessage() != null && !categoryhandler.isAvailable())
			jcomponent.setToolTipText(categoryhandler.getDisabledMessage());
		panel.add(jcomponent, gridbagconstraints);
		if (categoryhandler.getInfoText() != null)
		{
			IFInfoButton ifinfobutton = new IFInfoButton();
			ifinfobutton.setInfo(StringUtils.format(categoryhandler.getInfoText(), null));
			gridbagconstraints.gridx = 1;
			gridbagconstraints.anchor = GridBagConstraints.EAST;
			gridbagconstraints.insets = new Insets(-1, -1, -1, -1);
			panel.add(ifinfobutton, gridbagconstraints);
		}
		GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
		gridbagconstraints1.gridx = 0;
		gridbagconstraints1.gridy = i;
		gridbagconstraints1.weightx = 1.0D;
		gridbagconstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridbagconstraints1.anchor = GridBagConstraints.WEST;
		gridbagconstraints1.insets = new Insets(0, 4, 2, 4);
		getChoosePanel().add(panel, gridbagconstraints1);
		categoryPanels.addElement(panel);
	}

	/**
	 * Greys or restores the title and text colours of the three titled panels and enables or
	 * disables their inputs. Every child of each category row is set to the same state, info
	 * buttons included.
	 */
	public void setControlsEnabled(boolean enabled)
	{
		SystemColor systemcolor = enabled ? SystemColor.textText : SystemColor.textInactiveText;
		getVersionsTitle().setForeground(systemcolor);
		getVersionsArea().setDisabledTextColor(systemcolor);
		((IFTitledBorder)getVersionsPanel().getBorder()).setTitleColor(systemcolor);
		getVersionsPanel().repaint();
		getFileField().setEnabled(enabled);
		getSearchButton().setEnabled(enabled);
		// Reset can be enabled only when a file value is present.
		getResetButton().setEnabled(enabled && getFileField().getValue() != null);
		((IFTitledBorder)getFilePanel().getBorder()).setTitleColor(systemcolor);
		getFilePanel().repaint();
		getConsole().setDisabledTextColor(systemcolor);
		((IFTitledBorder)getChoosePanel().getBorder()).setTitleColor(systemcolor);
		for (int i = 0; i < categoryPanels.size(); i++)
		{
			Component acomponent[] = ((JPanel)categoryPanels.elementAt(i)).getComponents();
			for (int j = 0; j < acomponent.length; j++) {
				acomponent[j].setEnabled(enabled);
			}

		}
		getChoosePanel().repaint();
	}

	/**
	 * The panel is created lazily, with the console at row 0; category rows are added below it
	 * later.
	 */
	private JPanel getChoosePanel()
	{
		if (choosePanel == null)
		{
			IFTitledBorder ifTitledBorder = new IFTitledBorder();
			ifTitledBorder.setTitle(FormsBundle.getText("import.categories.title"));
			choosePanel = new JPanel();
			choosePanel.setName("ChoosePanel");
			choosePanel.setBorder(ifTitledBorder);
			choosePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.fill = GridBagConstraints.BOTH;
			gridbagconstraints.anchor = GridBagConstraints.WEST;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.insets = new Insets(0, 4, 4, 4);
			IFTextArea ifTextArea = getConsole();
			// choosePanel is already assigned above, so this nested call returns the field instead
			// of entering the creation block again.
			getChoosePanel().add(ifTextArea, gridbagconstraints);
		}
		return choosePanel;
	}

	/**
	 * A read-only, disabled message area. Its disabled text colour keeps the text readable, and
	 * setControlsEnabled changes that colour.
	 */
	private IFTextArea getConsole()
	{
		if (console == null)
		{
			console = new IFTextArea();
			console.setName("Console");
			console.setLineWrap(true);
			console.setWrapStyleWord(true);
			console.setText(FormsBundle.getText("import.categories.nofile.text"));
			console.setColumns(35);
			console.setDisabledTextColor(SystemColor.textText);
			console.setEditable(false);
			console.setEnabled(false);
		}
		return console;
	}

	/**
	 * Not editable by the user; its value is set only through setFieldValue and cleared by reset.
	 * A null value means no source has been chosen.
	 */
	private IFTextField getFileField()
	{
		if (fileField == null)
		{
			fileField = new IFTextField();
			fileField.setName("FileField");
			fileField.setEditable(false);
			fileField.setColumns(48);
		}
		return fileField;
	}

	/**
	 * Layout: the file field fills row 0 across columns 1 and 2, with Search at (1,1) and Reset at
	 * (2,1) below it.
	 */
	private JPanel getFilePanel()
	{
		if (filePanel == null)
		{
			IFTitledBorder ifTitledBorder = new IFTitledBorder();
			ifTitledBorder.setTitle(FormsBundle.getText("import.filetoimport.title"));
			filePanel = new JPanel();
			filePanel.setName("FilePanel");
			filePanel.setBorder(ifTitledBorder);
			filePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 1;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.gridwidth = 2;
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.insets = new Insets(0, 4, 2, 4);
			IFTextField iftextfield = getFileField();
			// filePanel is already assigned, so this nested call returns it without rebuilding.
			getFilePanel().add(iftextfield, gridbagconstraints);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			gridbagconstraints1.gridx = 1;
			gridbagconstraints1.gridy = 1;
			gridbagconstraints1.insets = new Insets(4, 4, 4, 0);
			IFButton ifbutton = getSearchButton();
			getFilePanel().add(ifbutton, gridbagconstraints1);
			GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
			gridbagconstraints2.gridx = 2;
			gridbagconstraints2.gridy = 1;
			gridbagconstraints2.anchor = GridBagConstraints.WEST;
			gridbagconstraints2.insets = new Insets(4, 4, 4, 4);
			JButton jbutton = getResetButton();
			getFilePanel().add(jbutton, gridbagconstraints2);
		}
		return filePanel;
	}

	/**
	 * Stacks the parts top to bottom: checkbox panel (row 0), versions (row 1), file (row 2),
	 * categories (row 3) and navigation (row 4).
	 */
	private JPanel getDialogContentPane()
	{
		if (contentPane == null)
		{
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 1;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridbagconstraints.insets = new Insets(4, 12, 0, 12);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			gridbagconstraints1.gridx = 0;
			gridbagconstraints1.gridy = 1;
			gridbagconstraints1.gridwidth = 2;
			gridbagconstraints1.fill = GridBagConstraints.BOTH;
			gridbagconstraints1.insets = new Insets(4, 12, 4, 12);
			GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
			gridbagconstraints2.gridx = 0;
			gridbagconstraints2.gridy = 2;
			gridbagconstraints2.gridwidth = 2;
			gridbagconstraints2.fill = GridBagConstraints.BOTH;
			gridbagconstraints2.insets = new Insets(4, 12, 0, 12);
			contentPane.add(getTopPanel(), gridbagconstraints);
			contentPane.add(getVersionsPanel(), gridbagconstraints1);
			GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
			gridbagconstraints3.gridx = 1;
			gridbagconstraints3.gridy = 3;
			gridbagconstraints3.gridwidth = 2;
			gridbagconstraints3.fill = GridBagConstraints.BOTH;
			gridbagconstraints3.anchor = GridBagConstraints.WEST;
			gridbagconstraints3.insets = new Insets(8, 12, 0, 12);
			contentPane.add(getFilePanel(),gridbagconstraints2);
			// contentPane is assigned at the top of this block, so this nested getter call returns
			// it.
			getDialogContentPane().add(getChoosePanel(), gridbagconstraints3);
			GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
			gridbagconstraints4.gridx = 1;
			gridbagconstraints4.gridy = 4;
			gridbagconstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridbagconstraints4.weightx = 1.0D;
			gridbagconstraints4.insets = new Insets(12, 12, 12, 12);
			getDialogContentPane().add(getNavigationPane(), gridbagconstraints4);
		}
		return contentPane;
	}

	/**
	 * Can be null before afterBinding, or when the registry supplied no importer.
	 */
	public FormImporter getResult()
	{
		return result;
	}

	/**
	 * Holds only the wants-import checkbox.
	 */
	private JPanel getTopPanel()
	{
		if (topPanel == null)
		{
			topPanel = new JPanel();
			topPanel.setName("JPanel1");
			topPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 0;
			gridbagconstraints.anchor = GridBagConstraints.WEST;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.insets = new Insets(8, 8, 0, 0);
			IFCheckBox ifcheckbox = getWantsImportCheckBox();
			getTopPanel().add(ifcheckbox,gridbagconstraints);
		}
		return topPanel;
	}

	private NavigationPane getNavigationPane()
	{
		if (navigationPane == null)
		{
			navigationPane = new NavigationPane();
			navigationPane.setName("NavigationPane");
			// Back is disabled, so the navigation pane offers no way to go back from this step.
			navigationPane.setBackEnabled(false);
		}
		return navigationPane;
	}

	/**
	 * Starts disabled and is enabled only by SEARCH or by setControlsEnabled when a file value
	 * exists. Its command is handled by executeCommand.
	 */
	private JButton getResetButton()
	{
		if (resetButton == null)
		{
			resetButton = new JButton();
			resetButton.setName("ResetButton");
			resetButton.setText(FormsBundle.getText("import.reset.label"));
			resetButton.setEnabled(false);
			resetButton.setActionCommand("RESET");
		}
		return resetButton;
	}

	/**
	 * Its "SEARCH" command leads to chooseFile through executeCommand.
	 */
	private IFButton getSearchButton()
	{
		if (searchButton == null)
		{
			searchButton = new IFButton();
			searchButton.setName("SearchButton");
			searchButton.setText(FormsBundle.getText("import.choose.label"));
			searchButton.setActionCommand("SEARCH");
		}
		return searchButton;
	}

	/**
	 * The placeholder text is replaced once setResult lists the importer's forms.
	 */
	private IFTextArea getVersionsArea()
	{
		if (versionsArea == null)
		{
			versionsArea = new IFTextArea();
			versionsArea.setName("VersionsArea");
			versionsArea.setLineWrap(true);
			versionsArea.setWrapStyleWord(true);
			versionsArea.setText("- not found");
			versionsArea.setColumns(35);
			versionsArea.setDisabledTextColor(Color.black);
			versionsArea.setEditable(false);
			versionsArea.setEnabled(false);
		}
		return versionsArea;
	}

	/**
	 * The label sits in row 0, and the text area fills row 1 across two columns, taking all extra
	 * space.
	 */
	private JPanel getVersionsPanel()
	{
		if (versionsPanel == null)
		{
			IFTitledBorder ifTitledBorder = new IFTitledBorder();
			ifTitledBorder.setTitle(FormsBundle.getText("import.importablefiles.title"));
			versionsPanel = new JPanel();
			versionsPanel.setName("VersionsPanel");
			versionsPanel.setBorder(ifTitledBorder);
			versionsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbagconstraints = new GridBagConstraints();
			gridbagconstraints.gridx = 0;
			gridbagconstraints.gridy = 1;
			gridbagconstraints.gridwidth = 2;
			gridbagconstraints.fill = GridBagConstraints.BOTH;
			gridbagconstraints.weightx = 1.0D;
			gridbagconstraints.weighty = 1.0D;
			gridbagconstraints.insets = new Insets(0, 4, 4, 4);
			IFTextArea ifTextArea = getVersionsArea();
			// versionsPanel is already assigned, so this nested call returns it.
			getVersionsPanel().add(ifTextArea, gridbagconstraints);
			GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
			gridbagconstraints1.gridx = 1;
			gridbagconstraints1.gridy = 0;
			gridbagconstraints1.anchor = GridBagConstraints.WEST;
			gridbagconstraints1.insets = new Insets(0, 4, 2, 4);
			JLabel jlabel = getVersionsTitle();
			getVersionsPanel().add(jlabel, gridbagconstraints1);
		}
		return versionsPanel;
	}

	private JLabel getVersionsTitle()
	{
		if (versionsTitle == null)
		{
			versionsTitle = new JLabel();
			versionsTitle.setName("VersionsTitle");
			versionsTitle.setText(FormsBundle.getText("import.importablefiles.text"));
		}
		return versionsTitle;
	}

	/**
	 * Its input-value events reach onInputValueChanged, which enables or disables the other
	 * controls.
	 */
	protected IFCheckBox getWantsImportCheckBox()
	{
		if (wantsImportCheckBox == null)
		{
			wantsImportCheckBox = new IFCheckBox();
			wantsImportCheckBox.setName("WantsImport");
			wantsImportCheckBox.setText(FormsBundle.getText("newdialog.importlabel"));
		}
		return wantsImportCheckBox;
	}

	/**
	 * Builds the content pane first, then registers listeners on the lazily created buttons and
	 * the checkbox.
	 */
	private void buildUi()
	{
		setUseShadowModel(false);
		setName("Preferences");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(FormsBundle.getText("importdialog.title"));
		setSize(735, 712);
		setModal(true);
		setResizable(false);
		setContentPane(getDialogContentPane());
		getSearchButton().addActionListener(this);
        getSearchButton().setDefaultCapable(false);
		getResetButton    ().addActionListener(this);
        getResetButton    ().setDefaultCapable(false);
		getWantsImportCheckBox().setFont(PlatformUtils.getDefaultFont());
		getWantsImportCheckBox().addInputValueListener(this);
		// The checkbox starts unticked, so the dependent controls start disabled to match.
		setControlsEnabled(false);
        pack();
        pack();
        pack();
        // Placement depends on the current dialog size, so it comes after the pack calls.
        positionNear(getOwnerFrame());
	}

	/**
	 * Returns true when the dialog may move on. wantsImport is reset to false on every path that
	 * will not import, so prepareCommit then does nothing. A confirmation box answered with its
	 * first button lets the user continue without importing.
	 */
	public boolean isInputValid()
	{
		// Assumes the active model is a FormsDocument; its doc type selects the document-specific
		// texts.
		FormsDocument formdocument = (FormsDocument)getActiveModel();
		wantsImport = getWantsImportCheckBox().isSelected();
		if (wantsImport)
		{
			if (getResult() != null)
			{
				// No file has been chosen. Document-type texts are used when they are non-blank;
				// otherwise the bundle texts are used.
				if (getFileField().getValue() == null)
				{
					wantsImport = false;
					String title = DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.nofile.title");
					String message = DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.nofile.message");
					if (title == null || title.trim().length() == 0)
						title = FormsBundle.getBundle().getString("import.nofile.title");
					if (message == null || message.trim().length() == 0)
						message = FormsBundle.getBundle().getString("import.nofile.message");
					if (Alert.showIndexedDialog(this, title, message, 1) == Alert.BUTTON_FIRST)
						return true;
					else
						return false;
				}
				// The chosen source has no form node, so there is nothing to import; the user can
				// accept and continue without importing.
				if (!getResult().hasFormNode())
				{
					wantsImport = false;
					if(Alert.showOkCancelFromBundle(FormsBundle.getBundle(), this, "import.impossible", null) == Alert.BUTTON_FIRST)
						return true;
					else
						return false;
				}
				// In label mode there are no checkboxes, so this block is skipped and the method
				// returns true at the end with wantsImport still set.
				if (categoryCheckBoxes.size() > 0)
				{
					boolean noneSelected = true;
					Enumeration enumeration1 = categoryCheckBoxes.elements();
					// Stops at the first ticked box; noneSelected stays true only if no box is
					// ticked.
					do
					{
						if (!enumeration1.hasMoreElements())
							break;
						if (((IFCheckBox)enumeration1.nextElement()).isSelected())
						{
							noneSelected = false;
							break;
						}
					} while (true);
					if (noneSelected)
					{
						wantsImport = false;
						if (Alert.showOkCancelFromBundle(FormsBundle.getBundle(), this, "import.nocategory", null) == Alert.BUTTON_FIRST)
							return true;
						else
							return false;
					}
					return true;
				}
			} else
			{
				// No importer exists, so the step passes without importing.
				wantsImport = false;
			}
		} else
		if ("yes".equals(DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.noimport")))
		{
			// Reached only when import is unticked and the document type sets "import.noimport" to
			// "yes"; the user must confirm skipping the import.
			String title = DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.noimport.title");
			String message = DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.noimport.message");
			if (title == null || title.trim().length() == 0)
				title = FormsBundle.getBundle().getString("import.noimport.title");
			if (message == null || message.trim().length() == 0)
				message = FormsBundle.getBundle().getString("import.noimport.message");
			if (Alert.showOkCancelText(this, title, message) == Alert.BUTTON_FIRST)
				return true;
			else
				return false;
		}
		return true;
	}

	public void onInputValueChanged(InputValueEvent inputvalueevent)
	{
		// Keeps the file and category controls enabled only while the import checkbox is ticked.
		if (inputvalueevent.getSource() == getWantsImportCheckBox())
			setControlsEnabled(getWantsImportCheckBox().isSelected());
	}

	public void afterBinding()
	{
		// Runs after the model is bound, because the label override, the version-panel visibility
		// and the importer all depend on the document type.
		getWantsImportCheckBox().setForeground(getColor());
		FormsDocument formdocument = (FormsDocument)getActiveModel();
		String label = DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "import.choice.label");
		if (label != null)
			getWantsImportCheckBox().setText(label);
		if ("no".equals(DocumentRegistry.getInstance().getDocumentProperty(formdocument.getDocType(), "importdialog.showversionlabel")))
			getVersionsPanel().setVisible(false);
		// A null importer leaves result null; isInputValid then clears wantsImport.
		FormImporter formimporter = DocumentRegistry.createImportManager(formdocument);
		if (formimporter != null)
			setResult(formimporter);
	}

	public void executeCommand(Component component, String command, Object param)
	{
		if (command.equals("SEARCH"))
		{
			// The reset button is enabled even if the chooser was cancelled.
			chooseFile();
			getResetButton().setEnabled(true);
		} else
		if (command.equals("RESET"))
		{
			// Clears the category rows and the file value, then restores the "no file" message in
			// the console.
			reset();
			getConsole().setText(FormsBundle.getText("import.categories.nofile.text"));
			pack();
		} else
		if (command.equals("WIZARD_NEXT"))
		{
			if (wizard != null && commit())
			{
				Wizard wizard1 = wizard;
				// A pending action after the import means scheduleClose will close the owner
				// frame, so the wizard is not advanced here.
				boolean finished = getResult() == null || !getResult().isPendingAction();
				if (finished)
				{
					dispose();
					wizard1.advance();
				}
			}
		} else
		{
			super.executeCommand(component, command, param);
		}
	}

	/**
	 * Removes only the category rows and keeps the console. Both vectors are emptied together so
	 * their indexes stay aligned.
	 */
	public void clearCategories()
	{
		for (int i = 0; i < categoryPanels.size(); i++)
			getChoosePanel().remove((Component)categoryPanels.elementAt(i));

		categoryPanels.removeAllElements();
		categoryCheckBoxes.removeAllElements();
	}

	/**
	 * Clearing the file value sends isInputValid into its "no file" branch. The importer's data
	 * source is not touched here.
	 */
	public void reset()
	{
		clearCategories();
		getFileField().setValue(null);
		getResetButton().setEnabled(false);
		getChoosePanel().repaint();
		pack();
	}

	/**
	 * Runs only when isInputValid left wantsImport set. Both branches do the same steps; the wait
	 * dialog is used only when the app property "import.wait.dialog" is "yes".
	 */
	public void prepareCommit()
	{
		if (wantsImport)
			if("yes".equals(BaseApplication.getConfigString("import.wait.dialog")))
				(new WaitDialog(getOwnerFrame())).runWithWaitDialog
				(
					new Runnable()
					{
						public void run()
						{
							// After commitImport, the importer's own status handler reports to the
							// owner frame. A pending action switches to closing the frame instead
							// of advancing the wizard.
							getResult().commitImport();
							getResult().handleStatus(getResult().getStatus(), (IFFrame)getOwnerFrame());
							if (getResult().isPendingAction())
								scheduleClose();
						}
					}
				);
			else
			{
				getResult().commitImport();
				getResult().handleStatus(getResult().getStatus(), (IFFrame)getOwnerFrame());
				if (getResult().isPendingAction())
					scheduleClose();
			}
	}

	/**
	 * Nulling wizard detaches this dialog from the wizard, so WIZARD_NEXT has nothing to advance.
	 */
	private void scheduleClose()
	{
		wizard = null;
		// Model and owner are captured in finals because the runnable runs later, on the Swing
		// event thread.
		final XmlDocumentModel lModel = (XmlDocumentModel)getModel();
		final IFFrame lOwner = (IFFrame)getOwnerFrame();
		// invokeLater defers the close until the current event handling has finished. The model is
		// marked unchanged before CLOSE is sent to the owner frame.
		SwingUtilities.invokeLater
		(
			new Runnable()
			{
				public void run()
				{
					lModel.setChanged(false);
					lOwner.executeCommand(null, "CLOSE", null);
				}
			}
		);
	}

	/**
	 * busy true unticks the checkbox, shows it and disables the controls. busy false ticks it,
	 * hides it and enables the controls.
	 */
	public void setBusy(boolean busy)
	{
		getWantsImportCheckBox().setSelected(!busy);
		getWantsImportCheckBox().setVisible(busy);
		setControlsEnabled(!busy);
	}

	/**
	 * Stores the importer and lists its forms one per line. For example, forms A and B give "-
	 * A\n- B", with no newline after the last one. An empty list shows the internal-error text
	 * instead.
	 */
	public void setResult(FormImporter formimporter)
	{
		result = formimporter;
		Vector forms = formimporter.getForms();
		int i = forms.size();
		String text = "";
		if (i > 0)
		{
			for (int j = 0; j < i; j++)
			{
				text = (new StringBuffer(String.valueOf(text))).append("- ").append(forms.elementAt(j)).toString();
				if (i != j + 1)
					text = (new StringBuffer(String.valueOf(text))).append("\n").toString();
			}

		} else
		{
			text = FormsBundle.getText("import.internalerror");
		}
		getVersionsArea().setText(text);
		pack();
        pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * Chooses the console message and the row kind from the importer's state: checkboxes when it
	 * has active data, read-only labels otherwise, and no rows when it has no form node. Rows are
	 * numbered from 1, below the console.
	 */
	public void refreshCategories()
	{
		clearCategories();
		if (getResult().hasFormNode())
		{
			if (getResult().hasActiveData())
			{
				getConsole().setText(FormsBundle.getText("import.importablecategories.text"));
				int i = 1;
				Category categoryhandler;
				for (Enumeration enumeration1 = getResult().getEntries(); enumeration1.hasMoreElements(); addCategoryCheckBox(categoryhandler, i++))
					categoryhandler = (Category)enumeration1.nextElement();

			} else
			{
				getConsole().setText(FormsBundle.getText("import.willimport.text"));
				int j = 1;
				Category categoryhandler1;
				for (Enumeration enumeration2 = getResult().getEntries(); enumeration2.hasMoreElements(); addCategoryLabel(categoryhandler1, j++))
					categoryhandler1 = (Category)enumeration2.nextElement();

			}
		} else
		{
			getConsole().setText(FormsBundle.getText("import.nothingimportable.text"));
		}
		getChoosePanel().repaint();
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * A null value clears the field but leaves the previous tooltip in place.
	 */
	public void setFieldValue(IFTextField iftextfield, String value)
	{
		iftextfield.setValue(value);
		if (value != null)
			iftextfield.setToolTipText(value);
	}

	/**
	 * Acts only when the "DOCUMENT_IMPORT" storage is an IFileStorage; for any other storage type
	 * it does nothing.
	 */
	protected void importFile(File file)
	{
		Storage lStorage = getModel().getApplication().getStorage("DOCUMENT_IMPORT");
		if (lStorage instanceof IFileStorage)
		{
			StorageItem lItem = ((IFileStorage)lStorage).getEntry(file);
			getResult().setDataSource(getOwnerFrame(), lItem);
		}
	}

	protected void importItem(StorageItem lItem)
	{
		getResult().setDataSource(getOwnerFrame(), lItem);
	}

	/**
	 * The chooser starts at the path in the field. If the field is empty, it starts at the
	 * localized "initial.importpath" option on look-and-feel type 2, and otherwise at the
	 * localized empty value. A cancelled chooser returns null and changes nothing. An accepted
	 * item becomes the importer's source before the categories are rebuilt.
	 */
	public void chooseFile()
	{
		FormsDocument lDoc = getResult().getFormModel();
		FormsDocumentSupport lSupport = (FormsDocumentSupport)lDoc.getModelSupport();
		Storage lStorage = lDoc.getApplication().getStorage("DOCUMENT_IMPORT");
		String imp = getFileField().getText();
		if (imp == null || "".equals(imp.trim()))
		{
			if(PlatformUtils.getLookAndFeelType() == 2)
				imp = lDoc.getConfig().getOption("initial.importpath");
			imp = lSupport.localize(imp);
		}
		StorageItem lItem = lStorage.getItem(imp);
		IStorageItemChooser lChooser = getModel().getApplication().getStorageItemChooser(lStorage);
		String title = FormsBundle.getText("import.file.title");
		lItem = lChooser.chooseOpenItemOfType(this.getOwnerFrame(), title, lDoc, null, lItem);
		if (lItem != null && lSupport.canImport((IFFrame)getOwnerFrame(), getModel(), lItem))
		{
			importItem(lItem);
			refreshCategories();
			// The field is given the item's path, which also becomes its tooltip.
			setFieldValue(getFileField(), lItem.getAbsolutePath());
		}
	}

	/**
	 * Returns the size unchanged, so no clamping happens here.
	 */
	public Dimension clampPreferredSize(Dimension d)
	{
		return d;
	}

	/**
	 * Look-and-feel type 1 always uses centerInBounds. Otherwise, an owner at least as tall as the
	 * dialog gets it centred over itself, with y clamped at 0. For example, an owner at (100,50)
	 * sized 800x900 and a dialog of 735x712 give (132,144). A shorter owner or no owner falls back
	 * to centerInBounds.
	 */
	public void positionNear(Component other)
	{
		Dimension dThis = this.getSize();
		Dimension dOther = null;

		if(PlatformUtils.getLookAndFeelType() == 1)
		{
			centerInBounds((Graphics2D)(other != null ? other.getGraphics() : getGraphics()), true);
		}
		else
		if (other != null)
		{
			dOther = other.getSize();

			if(dOther.height >= dThis.height)
			{
				Point loc = other.getLocation();
				this.setLocation
				(
					loc.x + (dOther.width - dThis.width) / 2,
					Math.max(0, loc.y + (dOther.height - dThis.height) / 2)
				);
			}
			else
				centerInBounds((Graphics2D)other.getGraphics(), false);
		}
		else
			centerInBounds((Graphics2D)this.getGraphics(), false);
	}
}
