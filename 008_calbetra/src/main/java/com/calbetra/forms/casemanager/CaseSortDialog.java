/*
 * Modal dialog that shows one combo box for each column of a CaseManagerController, each combo
 * choosing a sort attribute. The controller constructor builds the combos and fills them from the
 * controller's space-separated sort string via setSortValue, matching tokens to combos by
 * position. prepareCommit joins the current selections back into such a string with getSortValue.
 * It then hands that string to the controller and saves it as the "casemanagersort" string
 * preference. The no-argument constructor leaves the controller null and adds no combos.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for choosing the attributes the case list is sorted by.
 */
class CaseSortDialog extends IFDialog implements FormsResourceKeys, PreferenceKeys
{
	/**
	 * Supplies the column count and the current sort string, and receives the committed result. It
	 * is assigned only after initialize has run.
	 */
	private CaseManagerController sortSettings = null;
	private JPanel contentPane = null;
	private JLabel sortLabel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JPanel comboPanel = null;

	public CaseSortDialog()
	{
		super();
		initialize();
	}
	public CaseSortDialog(Frame frame, CaseManagerController sortSettings)
	{
		super(frame);
		// initialize packs and positions the dialog before any combo exists. So the dialog is
		// packed and positioned again below, once the combos are in and the size is final.
		initialize();

		this.sortSettings = sortSettings;
		// One combo per column, each with its own model instance. With zero columns no combos are
		// added, and getSortValue returns "".
		for (int i = 0; i < sortSettings.getColumnCount(); i++)
		{
			JComboBox sortComboBox = new JComboBox();
			sortComboBox.setModel(new SortAttributeModel());
			sortComboBox.setRenderer(new SortIndicatorRenderer());
			getComboPanel().add(sortComboBox);
		}
		setSortValue(sortSettings.getSortString());

		pack();
		positionNear(frame);
	}
	/**
	 * Return the comboPanel property value.
	 * @return javax.swing.JPanel 
	 */
	private JPanel getComboPanel()
	{
		if (comboPanel == null)
		{
			comboPanel = new JPanel();
			comboPanel.setName("ComboPanel");
			comboPanel.setLayout(createComboLayout());
		}
		return comboPanel;
	}
	private java.awt.GridLayout createComboLayout()
	{
		java.awt.GridLayout gridLayout = null;
		// Zero rows with one column lets the grid grow one row per combo, so the combos stack
		// vertically with 2 px between them.
		gridLayout = new java.awt.GridLayout(0, 1);
		gridLayout.setVgap(2);
		gridLayout.setHgap(0);
		return gridLayout;
	}
	/**
	 * Return the ContentPane property value.
	 * @return javax.swing.JPanel 
	 */
	private JPanel getDialogContentPane()
	{
		// contentPane is assigned before the nested getDialogContentPane calls below. Those calls
		// therefore return this same panel and do not build it again.
		if (contentPane == null)
		{
			contentPane = new JPanel();
			contentPane.setName("JDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints sortLabelConstraints = new GridBagConstraints();
			sortLabelConstraints.gridx = 0;
			sortLabelConstraints.gridy = 0;
			// The label spans three grid columns above the combo panel in row 1 and the OK/Cancel
			// panel in row 2.
			sortLabelConstraints.gridwidth = 3;
			sortLabelConstraints.anchor = GridBagConstraints.WEST;
			sortLabelConstraints.insets = new Insets(8, 12, 8, 12);
			getDialogContentPane().add(getSortLabel(), sortLabelConstraints);

			GridBagConstraints okCancelPanelConstraints = new GridBagConstraints();
			okCancelPanelConstraints.gridx = 0;
			okCancelPanelConstraints.gridy = 2;
			okCancelPanelConstraints.anchor = GridBagConstraints.EAST;
			okCancelPanelConstraints.weightx = 1.0;
			okCancelPanelConstraints.insets = new Insets(8, 12, 12, 12);
			getDialogContentPane().add(getOkCancelPanel(), okCancelPanelConstraints);

			GridBagConstraints comboPanelConstraints = new GridBagConstraints();
			comboPanelConstraints.gridx = 0;
			comboPanelConstraints.gridy = 1;
			comboPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
			comboPanelConstraints.weightx = 1.0;
			comboPanelConstraints.weighty = 1.0;
			comboPanelConstraints.insets = new Insets(0, 12, 0, 12);
			getDialogContentPane().add(getComboPanel(), comboPanelConstraints);
		}
		return contentPane;
	}
	/**
	 * Return the SortLabel property value.
	 * @return javax.swing.JLabel 
	 */
	private JLabel getSortLabel()
	{
		if (sortLabel == null)
		{
			sortLabel = new JLabel();
			sortLabel.setName("JLabel1");
			sortLabel.setText(FormsMessages.getString("casemgr.sort.text"));
		}
		return sortLabel;
	}
	/**
	 * Return the OkCancelPanel property value.
	 * @return com.calbetra.swing.IFOKCancelPanel 
	 */
	private IFOKCancelPanel getOkCancelPanel()
	{
		if (okCancelPanel == null)
		{
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}
	/**
	 * Attributes are joined in combo order with single spaces. For example, three combos holding
	 * "name", "date" and "state" give "name date state", which setSortValue can read back position
	 * by position.
	 */
	public String getSortValue()
	{
		String result = "";
		for (int i = 0; i < getComboPanel().getComponentCount(); i++)
		{
			if (i > 0)
				result = result + " ";
			SortAttributeModel model =
				(SortAttributeModel) ((JComboBox) getComboPanel().getComponent(i)).getModel();
			result = result + model.getSelectedAttribute();
		}
		return result;
	}
	/**
	 * Initializes the dialog.
	 */
	private void initialize()
	{
		setName("CaseSelectAttributDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(434, 127);
		setModal(true);
		setTitle(FormsMessages.getString("casemgr.sort.title"));
		setContentPane(getDialogContentPane());
		pack();
		positionNear(getOwnerFrame());
	}
	@Override
	public void prepareCommit()
	{
		// The controller gets the new sort first; the same joined string is then stored as a
		// preference so it survives a restart.
		sortSettings.setSort(getSortValue());
		sortSettings.getApplication().setStringPreference("casemanagersort", getSortValue());

	}
	public void setSortValue(String value)
	{
		// StringTokenizer skips runs of spaces, so "name  date" yields two tokens. Extra tokens
		// beyond the combo count are ignored, and combos with no token keep their current choice.
		// For example, "name date" with three combos sets combos 0 and 1 and leaves combo 2
		// unchanged.
		StringTokenizer tok = new StringTokenizer(value, " ");
		JPanel comboPanel = getComboPanel();
		int i = 0;
		while (tok.hasMoreTokens())
		{
			String attributeName = tok.nextToken();
			if (i < comboPanel.getComponentCount())
			{
				((SortAttributeModel) ((JComboBox) getComboPanel().getComponent(i)).getModel())
					.selectAttribute(attributeName);
			}
			i++;
		}
	}
}
