/*
 * Form panel asking whether the taxpayer takes part in general or limited partnerships, with an
 * editable table of company names below the question. A two-button radio panel tied to F21_6SiNo
 * holds the answer. updateTableEnabled enables the table only while the radio panel's selected
 * index is 1. That check runs once during initialize, on every input change from the radio panel
 * and again after the model is set. An info button next to the radio buttons explains where the
 * withholding tax refund is requested.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.TextColumn;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class KollektivOderKommanditgesellschaften extends FormsMainPanel implements InputValueListener
{
	private static final long serialVersionUID = 467784647873602618L;
	private JPanel contentPanel = null;
	private JPanel gesellschaftenPanel = null;
	private IFRadioPanel radioPanel = null;
	private IFTable gesellschaftenTable = null;
	private JScrollPane tableScroller = null;
	private EditorButtons tableButtons = null;
	private IFInfoButton infoButton = null;
	private JRadioButton jaButton = null;
	private JRadioButton neinButton = null;

	/**
	 * This is the default constructor
	 */
	public KollektivOderKommanditgesellschaften()
	{
		super();
		initialize();
	}

	/**
	 * The table is enabled only when the selected index equals 1. Any other index disables it,
	 * including 0 or whatever the panel reports when nothing is selected. The radio panel places
	 * the Nein button at grid column 0 and the Ja button at column 1.
	 */
	public void updateTableEnabled()
	{
		getGesellschaftenTable().setEnabled(getRadioPanel().getSelectedIndex() == 1);
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("DialogContentPanel");

			contentPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			// The weights are 1.0 but fill is NONE, so the inner panel keeps its preferred size
			// and sits centered in any extra space.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPanel.add(getGesellschaftenPanel(), gridBagConstraints);

		}
		return contentPanel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton()
	{
		if (infoButton == null)
		{
			infoButton = new IFInfoButton();
			infoButton.setName("IFInfoButton");
			infoButton.setToolTipText("Informazioni dettagliate");
			infoButton.setTitle("Imposta preventiva");
			infoButton.setInfo("Il rimborso dell'imposta preventiva \u00E8 da richiedere all'Amministrazione federale delle contribuzioni (modulo 25).");
		}
		return infoButton;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller()
	{
		if (tableScroller == null)
		{
			tableScroller = new JScrollPane();
			tableScroller.setName("JScrollPane1");
			tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScroller().setViewportView(getGesellschaftenTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes gesellschaftenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGesellschaftenPanel()
	{
		if (gesellschaftenPanel == null)
		{
			gesellschaftenPanel = new JPanel();
			gesellschaftenPanel.setName("PanelGesellschaften");
			// The question text is carried by the titled border of this panel rather than by a
			// separate label.
			gesellschaftenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Partecipa ad una o pi\u00F9 societ\u00E0 in nome collettivo o in accomandita?", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			gesellschaftenPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			// The editor buttons are in column 4 with weightx 1.0 and an EAST anchor. That column
			// absorbs the extra width, which pushes the buttons to the right edge while the radio
			// panel and info button stay on the left.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
			getGesellschaftenPanel().add(getTableButtons(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 5;
			// The scroller spans all five columns of row 1 and, with both weights 1.0 and fill
			// BOTH, grows with the panel.
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
			getGesellschaftenPanel().add(getTableScroller(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 4);
			gesellschaftenPanel.add(getInfoButton(), gridBagConstraints2);
			getGesellschaftenPanel().add(getRadioPanel(), gridBagConstraints3);
		}
		return gesellschaftenPanel;
	}

	/**
	 * This method initializes jaButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJaButton()
	{
		if (jaButton == null)
		{
			jaButton = new JRadioButton();
			jaButton.setName("RadioButtonJa");
			jaButton.setText("S\u00EC");
		}
		return jaButton;
	}

	/**
	 * This method initializes neinButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getNeinButton()
	{
		if (neinButton == null)
		{
			neinButton = new JRadioButton();
			neinButton.setName("RadioButtonNein");
			neinButton.setText("No");
		}
		return neinButton;
	}

	/**
	 * This method initializes radioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getRadioPanel()
	{
		if (radioPanel == null)
		{
			radioPanel = new IFRadioPanel();
			radioPanel.setName("RadioPanelGesellschaften");
			radioPanel.setValueType(0);
			radioPanel.setLayout(new java.awt.GridBagLayout());
			radioPanel.setUpdateMode(3);
			radioPanel.setModelId("F21_6SiNo");
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			// radioPanel is already assigned, so getRadioPanel() returns it. Nein is added before
			// Ja, in columns 0 and 1 respectively.
			getRadioPanel().add(getNeinButton(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			getRadioPanel().add(getJaButton(), gridBagConstraints1);
		}
		return radioPanel;
	}

	/**
	 * This method initializes tableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableButtons()
	{
		if (tableButtons == null)
		{
			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");
		}
		return tableButtons;
	}

	/**
	 * This method initializes gesellschaftenTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getGesellschaftenTable()
	{
		if (gesellschaftenTable == null)
		{
			gesellschaftenTable = new IFTable();
			gesellschaftenTable.setName("TableGesellschaften");
			gesellschaftenTable.setBounds(-130, 0, 457, 106);
			gesellschaftenTable.setModelId("F21TAB5");
			gesellschaftenTable.setUpdateMode(3);
		}
		return gesellschaftenTable;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setName("KollektivOderKommanditgesellschaften");
		setHelpText("Note");
		this.setFooterText("NotaSocietaCollettivoOAccomandita");
		this.setFormTitle("reddito_indipendente");
		setTitle("Elenco titoli - Societ\u00E0 in nome collettivo o in accomandita");
		this.setSize(474, 271);
		setFooterVisible(true);
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);

		// The header is built on the table's column model and installed as the scroller's column
		// header, because the table sits in the viewport.
		IFTableHeader header = new IFTableHeader(getGesellschaftenTable().getColumnModel(), getGesellschaftenTable());
		getTableScroller().setColumnHeaderView(header);

		getTableButtons().bindTableActions(getGesellschaftenTable());

		TextColumn textColumn1 = new TextColumn("Ragione sociale", "F21_6Societa", 44);
		textColumn1.setMandatory(true);
		getGesellschaftenTable().addColumn(textColumn1);

		// Sets the initial enabled state from the radio panel's current selection before the
		// listener is registered. Later changes arrive through inputValueChanged.
		updateTableEnabled();
		getRadioPanel().addInputValueListener(this);
	}

	public void inputValueChanged(InputValueEvent e)
	{
		// Each value change reported by the radio panel recomputes whether the table is enabled.
		updateTableEnabled();
	}

	@Override
	public void afterModelSet()
	{
		// Recomputes once the form's model has been set, so the table's state follows the
		// selection that holds after the model is applied.
		updateTableEnabled();
	}
}
