/*
 * Builds a form panel with two yes/no sections, each pairing a radio switch with an editable
 * table, row editor buttons and read-only totals bound to model ids. Private getters create each
 * component on first call and cache it in a field. initialize() assembles the layout through
 * getContentPanel, then attaches table headers, columns and switch listeners. Both switches report
 * to inputValueChanged, and afterModelSet re-reads them, so a section's table, buttons and total
 * are enabled only while its switch has index 1. validateMandatory asks the user before continuing
 * when a switch is unanswered or an enabled table reports a row count of 1.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.util.Alert;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Acts as its own InputValueListener, so the two radio switches registered in initialize() report
 * their changes back to inputValueChanged in this class.
 */
public class Erbschaften extends FormsMainPanel implements InputValueListener
{
	private static final long serialVersionUID = 4958053507701336099L;
	/**
	 * Root panel placed in the form's center; it stacks the upper section (model ids F21_2...)
	 * above the lower one (F21_3...).
	 */
	private JPanel contentPanel = null;
	private JPanel erbschaftMainPanel = null;
	private JPanel quotaPanel = null;
	private JRadioButton erbschaftYesButton = null;
	private JRadioButton erbschaftNoButton = null;
	private JRadioButton vermaechtnisYesButton = null;
	private JRadioButton vermaechtnisNoButton = null;
	private JLabel vermaechtnisLabel = null;
	private JPanel vermaechtnisMainPanel = null;
	private JScrollPane vermaechtnisScroller = null;
	/**
	 * Its selected index drives the upper section: 1 enables the table, buttons, hint and total,
	 * and -1 counts as unanswered in validateMandatory.
	 */
	private IFRadioPanel vermaechtnisSwitch = null;
	private IFTable vermaechtnisTable = null;
	private EditorButtons vermaechtnisTableButtons = null;
	private IFIntegerField vermaechtnisTotal = null;
	private JLabel vermaechtnisTotalLabel = null;
	private JScrollPane erbschaftScroller = null;
	/**
	 * Selected index 1 enables the lower table, its buttons, its total and the quota field; -1
	 * counts as unanswered in validateMandatory.
	 */
	private IFRadioPanel erbschaftSwitch = null;
	private IFTable erbschaftTable = null;
	private EditorButtons erbschaftTableButtons = null;
	private IFIntegerField erbschaftTotal = null;
	private JLabel erbschaftTotalLabel = null;
	private JLabel erbschaftHintLabel = null;
	/**
	 * Holds the lower section's four read-only totals and an explanatory line, built by
	 * getTotalsPanel.
	 */
	private JPanel totalsPanel = null;
	private JLabel totalsLabel = null;
	private IFIntegerField totalDebitField = null;
	private IFIntegerField totalDeductionField = null;
	private IFIntegerField totalIncomeField = null;
	/**
	 * Assigned only inside getQuotaPanel, so any code that reads it must call that getter first.
	 */
	private IFFloatField quotaField = null;

	/**
	 * Every component is built through initialize(); before it runs, no field here holds a
	 * component.
	 */
	public Erbschaften()
	{
		initialize();
	}

	/**
	 * Enables or disables the estate table, its row buttons, its total and the quota field
	 * together. The per-column totals are never touched here.
	 */
	public void setErbschaftEnabled(boolean b)
	{
		getErbschaftTable().setEnabled(b);
		getErbschaftTableButtons().setEnabled(b);
		getErbschaftTotal().setEnabled(b);
		// quotaField is only set as a side effect of building the quota panel, so this call makes
		// sure the field exists before it is enabled; the returned panel is not needed.
		getQuotaPanel();
		quotaField.setEnabled(b);
	}

	/**
	 * Counterpart of setErbschaftEnabled for the upper section; it also greys the hint label
	 * beside the switch, while the 'Totale' label next to the total stays enabled.
	 */
	public void setVermaechtnisEnabled(boolean b)
	{
		getVermaechtnisLabel().setEnabled(b);
		getVermaechtnisTable().setEnabled(b);
		getVermaechtnisTableButtons().setEnabled(b);
		getVermaechtnisTotal().setEnabled(b);
	}

	/**
	 * Builds the root panel once and caches it; later calls return the same instance, and errors
	 * during construction are logged rather than thrown.
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			try
			{
				contentPanel = new JPanel();
				contentPanel.setName("ContentPanel");
				contentPanel.setLayout(new GridBagLayout());
				
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.fill = GridBagConstraints.BOTH;
				gridBagConstraints2.weightx = 1.0;
				gridBagConstraints2.weighty = 1.0;
				// Upper and lower sections both fill their cell with weighty 1.0, so extra height
				// is split equally; the 4-pixel bottom and top insets leave an 8-pixel gap between
				// them.
				gridBagConstraints2.insets = new Insets(4, 0, 0, 0);
				
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.fill = GridBagConstraints.BOTH;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.weighty = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
				// Row order comes from gridy (0 here, 1 below), not from the order of the add
				// calls.
				contentPanel.add(getVermaechtnisMainPanel(), gridBagConstraints3);
				
				contentPanel.add(getErbschaftMainPanel(), gridBagConstraints2);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return contentPanel;
	}

	/**
	 * Builds a one-row panel: prompt label, a ten-column float field bound to F21_3QuotaParte, and
	 * an info button with the explanatory text. Unlike most getters here it has no try/catch, so a
	 * failure reaches the caller.
	 */
	private JPanel getQuotaPanel()
	{
		if (quotaPanel == null)
		{
			quotaPanel = new JPanel();
			quotaPanel.setLayout(new GridBagLayout());
			JLabel label = new JLabel("Quota parte reddito da titoli soggetto ad imposta preventiva: Fr ");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			quotaPanel.add(label, gridBagConstraints);
			// The new field is both kept in quotaField and used locally; setErbschaftEnabled
			// relies on this assignment.
			IFFloatField field = quotaField = new IFFloatField();
			field.setColumns(10);
			field.setModelId("F21_3QuotaParte");
			field.setUpdateMode(3);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
			quotaPanel.add(field, gridBagConstraints2);
			IFInfoButton button = new IFInfoButton();
			button.setIconName("information2");
			button.setInfo(
					"Da indicare la quota parte del reddito lordo\n" +
					"soggetto a imposta preventiva rilevabile al punto 1.5\n" +
					"della pagina C dell'elenco titoli della\n" +
					"comunione ereditaria, indivisione o " +
					"comproprietà.\nQuesta informazione serve per poter calcolare il rimborso\n" +
					"dell'imposta preventiva (punto 1.2 a pagina 4 dell'elenco\n" +
					"titoli)");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			quotaPanel.add(button, gridBagConstraints3);
		}
		return quotaPanel;
	}

	/**
	 * Lays out the lower section in four grid rows: switch, hint and editor buttons in row 0; the
	 * quota panel in row 1; the table scroller in row 2; the totals panel in row 3. Built once and
	 * cached, with errors logged.
	 */
	private JPanel getErbschaftMainPanel()
	{
		if (erbschaftMainPanel == null)
		{
			try
			{
				GridBagConstraints s_c = new GridBagConstraints();
				erbschaftMainPanel = new JPanel();
				erbschaftMainPanel.setName("ErbschaftMainPanel");
				erbschaftMainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Partecipa a una comunione ereditaria o a altre indivisioni? (comprese quelle sciolte nel corso del 2011)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
				erbschaftMainPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
				
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.gridwidth = 4;
				gridBagConstraints4.fill = GridBagConstraints.BOTH;
				gridBagConstraints4.weightx = 1.0;
				gridBagConstraints4.weighty = 1.0;
				// Only the scroller row has weighty 1.0, so it alone takes extra height, and
				// gridwidth 4 lets it span the buttons' column at gridx 3.
				gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
				erbschaftMainPanel.add(getErbschaftSwitch(), gridBagConstraints1);
				// Here the getter returns the panel assigned a few lines above, since the field is
				// already non-null, so no second panel is built.
				getErbschaftMainPanel().add(getErbschaftScroller(), gridBagConstraints4);
				
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridwidth = 4;
				gridBagConstraints6.gridy = 1;
				gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
				gridBagConstraints6.anchor = GridBagConstraints.WEST;
				// The quota panel spans all four columns but has no fill, so the WEST anchor keeps
				// it at its preferred width on the left.
				erbschaftMainPanel.add(getQuotaPanel(), gridBagConstraints6);
				
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 3;
				gridBagConstraints9.gridy = 0;
				gridBagConstraints9.anchor = GridBagConstraints.EAST;
				gridBagConstraints9.insets = new Insets(0, 4, 0, 4);
				
				
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(0, 4, 0, 4);
				gridBagConstraints3.gridwidth = 1;
				// Totals go in row 3 with horizontal fill and weightx 1.0, so the totals panel
				// gets the full width and its own weighted label can push the fields to the right.
				s_c.gridx = 0;
				s_c.gridy = 3;
				s_c.gridwidth = 4;
				s_c.fill = GridBagConstraints.HORIZONTAL;
				s_c.weightx = 1.0;
				s_c.anchor = GridBagConstraints.WEST;
				
				s_c.insets = new Insets(4, 4, 4, 4);
				erbschaftMainPanel.add(getErbschaftHintLabel(), gridBagConstraints3);
				erbschaftMainPanel.add(getErbschaftTableButtons(), gridBagConstraints9);
				erbschaftMainPanel.add(getTotalsPanel(), s_c);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftMainPanel;
	}

	/**
	 * Wraps the table with a vertical scrollbar that is always shown; the column header is
	 * installed later in initialize() from an IFTableHeader.
	 */
	private JScrollPane getErbschaftScroller()
	{
		if (erbschaftScroller == null)
		{
			try
			{
				erbschaftScroller = new JScrollPane();
				erbschaftScroller.setName("ErbschaftScroller");
				erbschaftScroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				// Calling the getter here returns the scroller just assigned, so the table is
				// placed in this same instance.
				getErbschaftScroller().setViewportView(getErbschaftTable());
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftScroller;
	}

	/**
	 * Radio panel bound to F21_3SiNo: the No button is added first at gridx 0 and Yes second at
	 * gridx 1; the rest of the class treats selected index 1 as the answer that enables the lower
	 * section.
	 */
	private IFRadioPanel getErbschaftSwitch()
	{
		if (erbschaftSwitch == null)
		{
			try
			{
				erbschaftSwitch = new IFRadioPanel();
				erbschaftSwitch.setName("ErbschaftSwitch");
				erbschaftSwitch.setValueType(javax.swing.BoxLayout.X_AXIS);
				erbschaftSwitch.setLayout(new GridBagLayout());
				erbschaftSwitch.setUpdateMode(3);
				erbschaftSwitch.setModelId("F21_3SiNo");
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
				getErbschaftSwitch().add(getErbschaftNoButton(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(0, 4, 0, 4);
				getErbschaftSwitch().add(getErbschaftYesButton(), gridBagConstraints3);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftSwitch;
	}

	/**
	 * Table bound to F21TAB2; its six columns, header and editor buttons are attached in
	 * initialize(), not here.
	 */
	private IFTable getErbschaftTable()
	{
		if (erbschaftTable == null)
		{
			try
			{
				erbschaftTable = new IFTable();
				erbschaftTable.setName("ErbschaftTable");
				erbschaftTable.setBounds(9, 0, 684, 143);
				erbschaftTable.setModelId("F21TAB2");
				erbschaftTable.setUpdateMode(3);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftTable;
	}

	/**
	 * Row editor buttons, tied to the table by setTable in initialize() and enabled together with
	 * it by setErbschaftEnabled.
	 */
	private EditorButtons getErbschaftTableButtons()
	{
		if (erbschaftTableButtons == null)
		{
			try
			{
				erbschaftTableButtons = new EditorButtons();
				erbschaftTableButtons.setName("ErbschaftTableButtons");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftTableButtons;
	}

	/**
	 * Read-only, right-aligned, non-opaque total bound to F21_3TotImporto; in the totals panel it
	 * sits at gridx 6, under the asset column, and it is the only one of the four totals that
	 * setErbschaftEnabled toggles.
	 */
	private IFIntegerField getErbschaftTotal()
	{
		if (erbschaftTotal == null)
		{
			try
			{
				erbschaftTotal = new IFIntegerField();
				erbschaftTotal.setName("ErbschaftTotal");
				erbschaftTotal.setOpaque(false);
				erbschaftTotal.setColumns(10);
				erbschaftTotal.setEditable(false);
				erbschaftTotal.setModelId("F21_3TotImporto");
				erbschaftTotal.setUpdateMode(3);
				erbschaftTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftTotal;
	}

	private JLabel getErbschaftTotalLabel()
	{
		if (erbschaftTotalLabel == null)
		{
			try
			{
				erbschaftTotalLabel = new JLabel();
				erbschaftTotalLabel.setName("ErbschaftTotalLabel");
				erbschaftTotalLabel.setText("Totale");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftTotalLabel;
	}

	/**
	 * Hint shown beside the lower switch in row 0; setErbschaftEnabled does not change it.
	 */
	private JLabel getErbschaftHintLabel()
	{
		if (erbschaftHintLabel == null)
		{
			try
			{
				erbschaftHintLabel = new JLabel();
				erbschaftHintLabel.setName("JLabel");
				erbschaftHintLabel.setText("(indicare la vostra quota parte rilevabile dal modulo 20)");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftHintLabel;
	}

	private JRadioButton getErbschaftYesButton()
	{
		if (erbschaftYesButton == null)
		{
			try
			{
				erbschaftYesButton = new JRadioButton();
				erbschaftYesButton.setName("RadioButtonErbschaftJa");
				erbschaftYesButton.setText("Sì");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftYesButton;
	}

	private JRadioButton getErbschaftNoButton()
	{
		if (erbschaftNoButton == null)
		{
			try
			{
				erbschaftNoButton = new JRadioButton();
				erbschaftNoButton.setName("RadioButtonErbschaftNein");
				// No starts selected here; enablement and validation read only the switch's
				// selected index, not this flag.
				erbschaftNoButton.setSelected(true);
				erbschaftNoButton.setText("No");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return erbschaftNoButton;
	}

	private JRadioButton getVermaechtnisYesButton()
	{
		if (vermaechtnisYesButton == null)
		{
			try
			{
				vermaechtnisYesButton = new JRadioButton();
				vermaechtnisYesButton.setName("RadioButtonVermJa");
				vermaechtnisYesButton.setText("Sì");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisYesButton;
	}

	private JRadioButton getVermaechtnisNoButton()
	{
		if (vermaechtnisNoButton == null)
		{
			try
			{
				vermaechtnisNoButton = new JRadioButton();
				vermaechtnisNoButton.setName("RadioButtonVermNein");
				// Same default as the lower section's No button.
				vermaechtnisNoButton.setSelected(true);
				vermaechtnisNoButton.setText("No");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisNoButton;
	}

	/**
	 * Hint shown beside the upper switch; setVermaechtnisEnabled greys it together with the table.
	 */
	private JLabel getVermaechtnisLabel()
	{
		if (vermaechtnisLabel == null)
		{
			try
			{
				vermaechtnisLabel = new JLabel();
				vermaechtnisLabel.setName("VermaechtnisLabel");
				vermaechtnisLabel.setText("(allegare copia dell'atto di divisione)");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisLabel;
	}

	/**
	 * Lays out the upper section in three grid rows: switch, hint label and editor buttons in row
	 * 0; the table scroller across three columns in row 1; the 'Totale' label and the total in row
	 * 2. Built once and cached, with errors logged.
	 */
	private JPanel getVermaechtnisMainPanel()
	{
		if (vermaechtnisMainPanel == null)
		{
			try
			{
				vermaechtnisMainPanel = new JPanel();
				vermaechtnisMainPanel.setName("VermaechtnisMainPanel");
				vermaechtnisMainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ha beneficiato nel 2011 di un'eredità o un legato?", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
				vermaechtnisMainPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 2;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.anchor = GridBagConstraints.EAST;
				
				gridBagConstraints4.insets = new Insets(4, 4, 4, 22);
				
				
				
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 1;
				gridBagConstraints7.gridy = 2;
				gridBagConstraints7.anchor = GridBagConstraints.EAST;
				gridBagConstraints7.weightx = 1.0;
				// weightx 1.0 on the label cell takes the spare width, and the EAST anchor keeps
				// the label right beside the total at gridx 2.
				gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 4, 0, 4);
				getVermaechtnisMainPanel().add(getVermaechtnisSwitch(), gridBagConstraints);
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
				getVermaechtnisMainPanel().add(getVermaechtnisLabel(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 2;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.EAST;
				gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
				getVermaechtnisMainPanel().add(getVermaechtnisTableButtons(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 1;
				gridBagConstraints5.gridwidth = 3;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.weightx = 1.0;
				gridBagConstraints5.weighty = 1.0;
				gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
				// The scroller is the only cell with weighty 1.0, so it alone grows when the form
				// is resized vertically.
				getVermaechtnisMainPanel().add(getVermaechtnisScroller(), gridBagConstraints5);
				vermaechtnisMainPanel.add(getVermaechtnisTotalLabel(), gridBagConstraints7);
				vermaechtnisMainPanel.add(getVermaechtnisTotal(), gridBagConstraints4);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisMainPanel;
	}

	/**
	 * Same scroller setup as the lower section: the vertical scrollbar is always shown, and the
	 * header is set in initialize().
	 */
	private JScrollPane getVermaechtnisScroller()
	{
		if (vermaechtnisScroller == null)
		{
			try
			{
				vermaechtnisScroller = new JScrollPane();
				vermaechtnisScroller.setName("VermaechtnisScroller");
				vermaechtnisScroller.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				getVermaechtnisScroller().setViewportView(getVermaechtnisTable());
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisScroller;
	}

	/**
	 * Radio panel bound to F21_2SiNo with No at gridx 0 and Yes at gridx 1; index 1 enables the
	 * upper section.
	 */
	private IFRadioPanel getVermaechtnisSwitch()
	{
		if (vermaechtnisSwitch == null)
		{
			try
			{
				vermaechtnisSwitch = new IFRadioPanel();
				vermaechtnisSwitch.setName("VermaechtnisSwitch");
				vermaechtnisSwitch.setValueType(javax.swing.BoxLayout.X_AXIS);
				vermaechtnisSwitch.setLayout(new GridBagLayout());
				vermaechtnisSwitch.setUpdateMode(3);
				vermaechtnisSwitch.setModelId("F21_2SiNo");
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
				getVermaechtnisSwitch().add(getVermaechtnisNoButton(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new Insets(0, 4, 0, 4);
				getVermaechtnisSwitch().add(getVermaechtnisYesButton(), gridBagConstraints3);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisSwitch;
	}

	/**
	 * Table bound to F21TAB1; its seven columns are added in initialize().
	 */
	private IFTable getVermaechtnisTable()
	{
		if (vermaechtnisTable == null)
		{
			try
			{
				vermaechtnisTable = new IFTable();
				vermaechtnisTable.setName("VermaechtnisTable");
				vermaechtnisTable.setBounds(0, 0, 691, 131);
				vermaechtnisTable.setModelId("F21TAB1");
				vermaechtnisTable.setUpdateMode(3);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisTable;
	}

	private EditorButtons getVermaechtnisTableButtons()
	{
		if (vermaechtnisTableButtons == null)
		{
			try
			{
				vermaechtnisTableButtons = new EditorButtons();
				vermaechtnisTableButtons.setName("VermaechtnisTableButtons");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisTableButtons;
	}

	/**
	 * Read-only total bound to F21_2Tot, one column wider than the lower section's totals;
	 * setVermaechtnisEnabled toggles it.
	 */
	private IFIntegerField getVermaechtnisTotal()
	{
		if (vermaechtnisTotal == null)
		{
			try
			{
				vermaechtnisTotal = new IFIntegerField();
				vermaechtnisTotal.setName("VermaechtnisTotal");
				vermaechtnisTotal.setOpaque(false);
				vermaechtnisTotal.setColumns(11);
				vermaechtnisTotal.setEditable(false);
				vermaechtnisTotal.setModelId("F21_2Tot");
				vermaechtnisTotal.setUpdateMode(3);
				vermaechtnisTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisTotal;
	}

	private JLabel getVermaechtnisTotalLabel()
	{
		if (vermaechtnisTotalLabel == null)
		{
			try
			{
				vermaechtnisTotalLabel = new JLabel();
				vermaechtnisTotalLabel.setName("VermaechtnisTotalLabel");
				vermaechtnisTotalLabel.setText("Totale");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return vermaechtnisTotalLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		
		try
		{
			this.setName("Erbschaften");
			//	Initialize the dialog
			setHelpText("Note");
			setFooterText("NotaEreditaSuccessioni");
			
			setFormTitle("eredita_donazioni");
			setResizable(true);
			setSize(756, 485);
			setTitle("Elenco titoli - Eredità/Successioni");
			add(getContentPanel(), BorderLayout.CENTER);
		}
		catch(Throwable e)
		{
			logError(e);
		}
		
		// After this registration a change on the upper switch calls inputValueChanged;
		// afterModelSet handles the state right after a model is set.
		getVermaechtnisSwitch().addInputValueListener(this);
		// The header is built from the table's own IF column model and installed as the scroller's
		// column header view.
		IFTableHeader vermaechtnisIfTableHeader = new IFTableHeader(getVermaechtnisTable().getIFColumnModel(), getVermaechtnisTable());
		getVermaechtnisScroller().setColumnHeaderView(vermaechtnisIfTableHeader);
		// Binding the buttons to the table lets them act on its rows; setVermaechtnisEnabled
		// enables both together.
		getVermaechtnisTableButtons().setTable(getVermaechtnisTable());
		// Columns are added in display order, each mapping a header text to a model key; in this
		// table the two combo columns are the only ones left optional.
		IFTableColumn vermaechtnisGeneralitaetTableColumn = new TextColumn("Generalità del defunto", "F21_2Generalita", 18);
		vermaechtnisGeneralitaetTableColumn.setMandatory(true);
		getVermaechtnisTable().addColumn(vermaechtnisGeneralitaetTableColumn);
		IFTableColumn vermaechtnisDateTableColumn = new DateColumn("Data\ndecesso", "F21_2DataDecesso", 8);
		vermaechtnisDateTableColumn.setMandatory(true);
		getVermaechtnisTable().addColumn(vermaechtnisDateTableColumn);
		IFTableColumn vermaechtnisDate1TableColumn = new DateColumn("Data\ndivisione", "F21_2DataDivisione", 8);
		vermaechtnisDate1TableColumn.setMandatory(true);
		getVermaechtnisTable().addColumn(vermaechtnisDate1TableColumn);
		// Choices come from ComboUtilities, and setEditable(true) is called on the column after
		// the items are added.
		ComboColumn vermaechtnisGradoParentelaComboColumn = new ComboColumn("Grado parentela", "F21_2GradoParentela", 140);
		ComboUtilities.addRelationshipItems(vermaechtnisGradoParentelaComboColumn);
		vermaechtnisGradoParentelaComboColumn.setEditable(true);
		getVermaechtnisTable().addColumn(vermaechtnisGradoParentelaComboColumn);
		
		IFTableColumn vermaechtnisLastDomicileTableColumn = new TextColumn("Ultimo domicilio", "F21_2UltimoDomicilio", 15);
		vermaechtnisLastDomicileTableColumn.setMandatory(true);
		getVermaechtnisTable().addColumn(vermaechtnisLastDomicileTableColumn);
		ComboColumn vermaechtnisAssetsComboColumn = new ComboColumn("Ct./Stato", "F21_2Cantone", 95);
		ComboUtilities.addCantonItemsToTable(vermaechtnisAssetsComboColumn);
		vermaechtnisAssetsComboColumn.setEditable(true);
		getVermaechtnisTable().addColumn(vermaechtnisAssetsComboColumn);
		IFTableColumn vermaechtnisAmountTableColumn = new NumberColumn("Importo Fr.", "F21_2Importo", 7);
		vermaechtnisAmountTableColumn.setMandatory(true);
		getVermaechtnisTable().addColumn(vermaechtnisAmountTableColumn);

		// The lower section gets the same wiring as the upper one: listener, header, buttons and
		// then its columns.
		getErbschaftSwitch().addInputValueListener(this);
		IFTableHeader erbschaftIfTableHeader = new IFTableHeader(getErbschaftTable().getIFColumnModel(), getErbschaftTable());
		getErbschaftScroller().setColumnHeaderView(erbschaftIfTableHeader);
		getErbschaftTableButtons().setTable(getErbschaftTable());
		// Column order (name, register number, income, deductions, assets, debt) matches the
		// left-to-right order of the totals in getTotalsPanel, and all six columns are mandatory.
		IFTableColumn erbschaftDenominationTableColumn = new TextColumn("Denominazione", "F21_3Denominazione", 30);
		erbschaftDenominationTableColumn.setMandatory(true);
		getErbschaftTable().addColumn(erbschaftDenominationTableColumn);
		IFTableColumn erbschaftTableColumn = new TextColumn("Numero registro", "F21_3NumeroRegistro", 15);
		erbschaftTableColumn.setMandatory(true);
		getErbschaftTable().addColumn(erbschaftTableColumn);
		// Only the income and asset columns get Double.NaN as minimum value; the deduction and
		// debt columns keep whatever minimum NumberColumn has by default.
		IFTableColumn erbschaftAmountTableColumn = new NumberColumn("Reddito Fr.", "F21_3Reddito", 10);
		erbschaftAmountTableColumn.setMandatory(true);
		((NumberColumn) erbschaftAmountTableColumn).setMinValue(Double.NaN);
		getErbschaftTable().addColumn(erbschaftAmountTableColumn);
		IFTableColumn erbschaftDeductionTableColumn = new NumberColumn("Deduzioni Fr.", "F21_3Deduzione", 10);
		erbschaftDeductionTableColumn.setMandatory(true);
		getErbschaftTable().addColumn(erbschaftDeductionTableColumn);
		IFTableColumn erbschaftDebitTableColumn = new NumberColumn("Sostanza Fr.", "F21_3Importo", 10);
		erbschaftDebitTableColumn.setMandatory(true);
		((NumberColumn) erbschaftDebitTableColumn).setMinValue(Double.NaN);
		getErbschaftTable().addColumn(erbschaftDebitTableColumn);
		IFTableColumn erbschaftDepositTableColumn = new NumberColumn("Debito Fr.", "F21_3Debito", 10);
		erbschaftDepositTableColumn.setMandatory(true);
		getErbschaftTable().addColumn(erbschaftDepositTableColumn);
	}

	/***************************************************************************
	 * Validate mandatory fields and check if it is possible to continue without
	 * completing them.
	 */
	@Override
	public boolean validateMandatory()
	{
		// Index -1 means no button is selected on a switch; if either switch is unanswered, the
		// user is asked once and the method returns whether the dialog gave 0, skipping every
		// later check.
		boolean incompleteTables = getVermaechtnisSwitch().getSelectedIndex() == -1 || getErbschaftSwitch().getSelectedIndex() == -1;
		if (incompleteTables)
		{
			return Alert.showOkCancelText(
				getFrame(),
				"Dati incompleti",
				"Una o più domande non sono state risposte né con 'Sì', né con 'No'.\n" +
				"Vuole comunque continuare?") == 0;
		}

		// The non-short-circuit | evaluates both sections; a section counts as unfilled when its
		// switch has index 1 and its table's getRowCount2 is exactly 1. Example: upper index 1
		// with count 1 and lower index 0 gives true, so the prompt appears.
		boolean unfilledTables =
			(getVermaechtnisSwitch().getSelectedIndex() == 1 && getVermaechtnisTable().getRowCount2() == 1) |
			(getErbschaftSwitch().getSelectedIndex() == 1 && getErbschaftTable().getRowCount2() == 1);
		if (unfilledTables) {
			return Alert.showOkCancelText(
				getFrame(),
				"Dati incompleti",
				"Ha risposto ad almeno una domanda con 'Sì'\n" +
				"senza però inserire alcun dato.\n" +
				"Vuole comunque continuare?") == 0;
		}
		// The superclass check runs only when both switches are answered and no enabled table is
		// unfilled.
		return super.validateMandatory();
	}

	/***************************************************************************
	 * Manage the input value changes.
	 */
	public void inputValueChanged(InputValueEvent event)
	{
		// Events from any other source are ignored; index 1 enables the matching section, while 0
		// or -1 disables it.
		if (event.getSource() == getVermaechtnisSwitch())
			setVermaechtnisEnabled(getVermaechtnisSwitch().getSelectedIndex() == 1);
		else
			if (event.getSource() == getErbschaftSwitch())
				setErbschaftEnabled(getErbschaftSwitch().getSelectedIndex() == 1);
	}

	/***************************************************************************
	 * Adjust the enabled status of the child components.
	 */
	@Override
	public void afterModelSet()
	{
		// inputValueChanged reacts to changes only, so once a model is set both switches are
		// re-read to match the stored answers; for example, a stored index 0 on the lower switch
		// disables its table, buttons, total and quota field.
		setVermaechtnisEnabled(getVermaechtnisSwitch().getSelectedIndex() == 1);
		setErbschaftEnabled(getErbschaftSwitch().getSelectedIndex() == 1);
	}
	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel()
	{
		if (totalsPanel == null)
		{
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			totalsLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			// The note sits in row 1 from gridx 2 across six cells, under the label and the
			// totals.
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridwidth = 6;
			totalsLabel.setText(
					"La sostanza immobiliare è già compresa nella quota parte della comunione ereditaria " +
					"o indivisa. Per questi immobili non si deve quindi allestire il modulo 7.");
			// The 'Totale' label at gridx 3 takes weightx 1.0 and anchors east, so it absorbs the
			// spare width and pushes the four total fields to the right edge.
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
			// Field positions run gridx 4 income, 5 deduction, 6 asset total, 7 debt, the same
			// order as the income, deduction, asset and debt columns of the lower table.
			gridBagConstraints9.gridx = 6;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints10.gridx = 7;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 0.0D;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.insets = new Insets(0, 2, 0, 18);
			gridBagConstraints11.gridx = 5;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 0.0D;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.insets = new Insets(0, 2, 0, 0);
			totalsPanel.add(totalsLabel, gridBagConstraints4);
			totalsPanel.add(getErbschaftTotalLabel(), gridBagConstraints8);
			totalsPanel.add(getErbschaftTotal(), gridBagConstraints9);
			totalsPanel.add(getTotalDebitField(), gridBagConstraints10);
			totalsPanel.add(getTotalDeductionField(), gridBagConstraints11);
			totalsPanel.add(getTotalIncomeField(), gridBagConstraints12);
		}
		return totalsPanel;
	}
	/**
	 * This method initializes totalDebitField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDebitField()
	{
		if (totalDebitField == null)
		{
			totalDebitField = new IFIntegerField();
			totalDebitField.setColumns(10);
			totalDebitField.setModelId("F21_3TotDebito");
			totalDebitField.setUpdateMode(3);
			totalDebitField.setEditable(false);
		}
		return totalDebitField;
	}
	/**
	 * This method initializes totalDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDeductionField()
	{
		if (totalDeductionField == null)
		{
			totalDeductionField = new IFIntegerField();
			totalDeductionField.setColumns(10);
			totalDeductionField.setModelId("F21_3TotDeduzione");
			totalDeductionField.setUpdateMode(3);
			totalDeductionField.setEditable(false);
		}
		return totalDeductionField;
	}
	/**
	 * This method initializes totalIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalIncomeField()
	{
		if (totalIncomeField == null)
		{
			totalIncomeField = new IFIntegerField();
			totalIncomeField.setColumns(10);
			totalIncomeField.setModelId("F21_3TotReddito");
			totalIncomeField.setUpdateMode(3);
			totalIncomeField.setEditable(false);
		}
		return totalIncomeField;
	}
}
