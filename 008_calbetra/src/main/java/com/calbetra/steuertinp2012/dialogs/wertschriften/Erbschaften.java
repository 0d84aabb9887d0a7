/*
 * Builds a Swing form panel with two sections: one for inheritances or legacies received, and one
 * for shares in a joint inheritance or other undivided ownership, with its withholding-tax quota
 * field and its column totals. Each widget is created lazily by its getter and bound to a model
 * id, and initialize() assembles the layout and adds the table columns. Each section has a yes/no
 * switch that decides whether the section's table, buttons and totals are enabled.
 * inputValueChanged applies that rule when a switch changes, and afterModelSet applies it after
 * data is loaded. validateMandatory asks the user to confirm before continuing when a question is
 * unanswered or answered 'Sì' with an empty table.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog for capturing data about 'Erbschaften'.
 * 
 */
public class Erbschaften extends FormsMainPanel implements InputValueListener {

	private static final long serialVersionUID = 4958053507701336099L;

	/**
	 * Widget fields start null and are filled by their getter on first call. quotaField and
	 * realEstateLabel have no getter of their own: they are set only while getQuotaPanel and
	 * getTotalsPanel run.
	 */
	private JPanel contentPanel = null;
	private JPanel erbschaftPanel = null;
	private JPanel quotaPanel = null;
	private JRadioButton erbschaftYesButton = null;
	private JRadioButton erbschaftNoButton = null;
	private JRadioButton vermaechtnisYesButton = null;
	private JRadioButton vermaechtnisNoButton = null;
	private JLabel vermaechtnisLabel = null;
	private JPanel vermaechtnisPanel = null;
	private JScrollPane vermaechtnisScroller = null;
	private IFRadioPanel vermaechtnisSwitch = null;
	private IFTable vermaechtnisTable = null;
	private EditorButtons vermaechtnisTableButtons = null;
	private IFIntegerField vermaechtnisTotal = null;
	private JLabel vermaechtnisTotalLabel = null;
	private JScrollPane erbschaftScroller = null;
	private IFRadioPanel erbschaftSwitch = null;
	private IFTable erbschaftTable = null;
	private EditorButtons erbschaftTableButtons = null;
	private IFIntegerField erbschaftTotal = null;
	private JLabel erbschaftTotalLabel = null;
	private JLabel noteLabel = null;
	private JPanel totalsPanel = null;
	private JLabel realEstateLabel = null;
	private IFIntegerField debtTotal = null;
	private IFIntegerField deductionTotal = null;
	private IFIntegerField incomeTotal = null;
	/**
	 * Kept as a field only so setErbschaftDetailsEnabled can reach the quota input, which is
	 * otherwise a local inside getQuotaPanel.
	 */
	private IFFloatField quotaField = null;

	/**
	 * This is the default constructor
	 */
	public Erbschaften() {
		super();
		// Builds and lays out every widget and column. The enabled state of the two detail
		// sections is not set here; afterModelSet or a switch event sets it.
		initialize();
	}

	/**
	 * This method enables or disables all widgets that capture data relevant to erbschaft.
	 */
	public void setErbschaftDetailsEnabled(boolean isEnabled) {
		// set enabled state of all gui elements in "erbschaft" panel
		getErbschaftTable().setEnabled(isEnabled);
		// The table, its editor buttons, the sum field and the quota field follow the switch. The
		// note label, the real-estate text and the income, deduction and debt totals are left as
		// they are.
		getErbschaftTableButtons().setEnabled(isEnabled);
		getErbschaftTotal().setEnabled(isEnabled);
		// quotaField is assigned only inside getQuotaPanel, so this call makes sure it exists
		// before it is used on the next line.
		getQuotaPanel();
		quotaField.setEnabled(isEnabled);
	}

	/**
	 * This method enables or disables all widgets that capture data relevant to successione.
	 */
	public void setVermaechtnisDetailsEnabled(boolean isEnabled) {
		// set enabled state of all gui elements in "vermaechtnis" panel
		getVermaechtnisLabel().setEnabled(isEnabled);
		// Unlike the inheritance-community section, this section's hint label is toggled too; the
		// "Totale" label next to the sum stays enabled.
		getVermaechtnisTable().setEnabled(isEnabled);
		getVermaechtnisTableButtons().setEnabled(isEnabled);
		getVermaechtnisTotal().setEnabled(isEnabled);
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Built once; later calls return the same panel. If construction throws, the error is only
		// logged, and whatever was assigned so far is returned.
		if (contentPanel == null) {
			try {
				// The community section goes in row 1 and the legacy section in row 0. Both have
				// weighty 1.0, so they split extra height equally, and the 4-pixel insets on
				// facing edges leave an 8-pixel gap between them.
				GridBagConstraints consCP_ERB = new GridBagConstraints();
				consCP_ERB.gridx = 0;
				consCP_ERB.gridy = 1;
				consCP_ERB.fill = GridBagConstraints.BOTH;
				consCP_ERB.weightx = 1.0;
				consCP_ERB.weighty = 1.0;
				consCP_ERB.insets = new java.awt.Insets(4, 0, 0, 0);
				consCP_ERB.anchor = GridBagConstraints.CENTER;
				GridBagConstraints consCP_Vermaechtnis = new GridBagConstraints();
				consCP_Vermaechtnis.gridx = 0;
				consCP_Vermaechtnis.gridy = 0;
				consCP_Vermaechtnis.fill = GridBagConstraints.BOTH;
				consCP_Vermaechtnis.weightx = 1.0;
				consCP_Vermaechtnis.weighty = 1.0;
				consCP_Vermaechtnis.insets = new java.awt.Insets(0, 0, 4, 0);
				consCP_Vermaechtnis.anchor = GridBagConstraints.CENTER;
				contentPanel = new JPanel();
				contentPanel.setName("ContentPanel");
				contentPanel.setLayout(new GridBagLayout());
				contentPanel.add(getVermaechtnisPanel(), consCP_Vermaechtnis);
				contentPanel.add(getErbschaftPanel(), consCP_ERB);
			} catch (Throwable t) {
				// Errors are logged rather than thrown, so a failure leaves a partly built panel
				// instead of aborting the constructor.
				logError(t);
			}
		}
		return contentPanel;
	}

	/**
	 * This method initializes quotaPanel with the withholding-tax share field and its info button.
	 */
	private JPanel getQuotaPanel() {
		// Row of three cells: the prompt label, the numeric quota field bound to F21_3QuotaParte,
		// and an info button that explains where the figure comes from.
		if (quotaPanel == null) {
			quotaPanel = new JPanel();
			quotaPanel.setLayout(new GridBagLayout());
			javax.swing.JLabel quotaLabel = new javax.swing.JLabel(
					"Quota parte reddito da titoli soggetto ad imposta preventiva: Fr ");
			GridBagConstraints consQuotaLabel = new GridBagConstraints();
			consQuotaLabel.gridx = 0;
			consQuotaLabel.gridy = 0;
			consQuotaLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			quotaPanel.add(quotaLabel, consQuotaLabel);
			
			// The chained assignment stores the new field in quotaField and also in a local for
			// configuring it here.
			IFFloatField floatField = quotaField = new IFFloatField();
			floatField.setColumns(10);
			floatField.setModelId("F21_3QuotaParte");
			floatField.setUpdateMode(3);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.insets = new java.awt.Insets(4, 4, 4, 4);
			quotaPanel.add(floatField, gbc);
			
			// The info text is in Italian, like all user-facing strings in this form, and is shown
			// by the info button itself.
			IFInfoButton infoBtn = new com.calbetra.swing.IFInfoButton();
			infoBtn.setIconName("information2");
			infoBtn.setInfo("Da indicare la quota parte del reddito lordo\n" +
					"soggetto a imposta preventiva rilevabile al punto 1.5\n" +
					"della pagina C dell'elenco titoli della\n" +
					"comunione ereditaria, indivisione o comproprietà.\n" +
					"Questa informazione serve per poter calcolare il rimborso\n" +
					"dell'imposta preventiva (punto 1.2 a pagina 4 dell'elenco\n" +
					"titoli)");
			GridBagConstraints consInfoBtn = new GridBagConstraints();
			consInfoBtn.gridx = 2;
			consInfoBtn.gridy = 0;
			consInfoBtn.insets = new java.awt.Insets(4, 4, 4, 4);
			quotaPanel.add(infoBtn, consInfoBtn);
		}
		return quotaPanel;
	}

	/**
	 * This method initializes erbschaftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getErbschaftPanel() {
		// Grid for the inheritance-community section: row 0 holds the switch (x0), the note label
		// (x1) and the table buttons (x3); row 1 the quota panel; row 2 the table scroller; row 3
		// the totals panel. Rows 1 to 3 span four columns.
		if (erbschaftPanel == null) {
			try {
				GridBagConstraints consERB_Totale = new GridBagConstraints();
				GridBagConstraints consERB_Scroller = new GridBagConstraints();
				GridBagConstraints cons_Quota = new GridBagConstraints();
				GridBagConstraints consERBSwitch = new GridBagConstraints();
				GridBagConstraints consERBButtons = new GridBagConstraints();
				GridBagConstraints cons2 = new GridBagConstraints();
				// The panel is assigned before children are added, so the nested
				// getErbschaftPanel() call below returns this instance instead of recursing.
				erbschaftPanel = new JPanel();
				erbschaftPanel.setName("ErbschaftMainPanel");
				erbschaftPanel
						.setBorder(BorderFactory
								.createTitledBorder(
										null,
										"Partecipa a una comunione ereditaria o a altre indivisioni? (comprese quelle sciolte nel corso del 2012)",
										TitledBorder.DEFAULT_JUSTIFICATION,
										TitledBorder.DEFAULT_POSITION, null, null));
				erbschaftPanel.setLayout(new GridBagLayout());
				consERBSwitch.gridx = 0;
				consERBSwitch.gridy = 0;
				consERBSwitch.anchor = GridBagConstraints.WEST;
				consERBSwitch.insets = new java.awt.Insets(0, 4, 0, 4);
				// Only the scroller has weight in both directions, so it absorbs all extra space
				// when the dialog is resized; the other rows keep their preferred size.
				consERB_Scroller.gridx = 0;
				consERB_Scroller.gridy = 2;
				consERB_Scroller.gridwidth = 4;
				consERB_Scroller.fill = GridBagConstraints.BOTH;
				consERB_Scroller.weightx = 1.0D;
				consERB_Scroller.weighty = 1.0;
				consERB_Scroller.insets = new java.awt.Insets(4, 4, 4, 4);
				erbschaftPanel.add(getErbschaftSwitch(), consERBSwitch);
				// Equivalent to erbschaftPanel.add here, because the field was set a few lines
				// above.
				getErbschaftPanel().add(getErbschaftScroller(), consERB_Scroller);
				cons_Quota.gridx = 0;
				cons_Quota.gridwidth = 4;
				cons_Quota.gridy = 1;
				cons_Quota.insets = new java.awt.Insets(4, 4, 4, 4);
				cons_Quota.anchor = GridBagConstraints.WEST;
				// The quota panel also creates quotaField, so setErbschaftDetailsEnabled works
				// once this section exists.
				erbschaftPanel.add(getQuotaPanel(), cons_Quota);
				consERBButtons.gridx = 3;
				consERBButtons.gridy = 0;
				consERBButtons.anchor = GridBagConstraints.EAST;
				consERBButtons.insets = new java.awt.Insets(0, 4, 0, 4);
				cons2.gridx = 1;
				cons2.gridy = 0;
				cons2.anchor = GridBagConstraints.WEST;
				cons2.insets = new java.awt.Insets(0, 4, 0, 4);
				cons2.gridwidth = 1;
				// Horizontal fill with weightx 1.0 lets the totals row stretch across the width,
				// so its right-aligned sum fields sit under the table's columns.
				consERB_Totale.gridx = 0;
				consERB_Totale.gridy = 3;
				consERB_Totale.gridwidth = 4;
				consERB_Totale.fill = GridBagConstraints.HORIZONTAL;
				consERB_Totale.weightx = 1.0D;
				consERB_Totale.anchor = GridBagConstraints.WEST;
				consERB_Totale.insets = new java.awt.Insets(4, 4, 4, 4);
				erbschaftPanel.add(getNoteLabel(), cons2);
				erbschaftPanel.add(getErbschaftTableButtons(), consERBButtons);
				erbschaftPanel.add(getTotalsPanel(), consERB_Totale);
			} catch (Throwable t) {
				logError(t);				
			}
		}
		return erbschaftPanel;
	}

	/**
	 * This method initializes erbschaftScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getErbschaftScroller() {
		if (erbschaftScroller == null) {
			try {
				erbschaftScroller = new javax.swing.JScrollPane();
				erbschaftScroller.setName("ErbschaftScroller");
				erbschaftScroller.setVerticalScrollBarPolicy(22);
				// The table is the viewport view. Its header is set later by initialize() through
				// setColumnHeaderView on this same scroller.
				getErbschaftScroller().setViewportView(getErbschaftTable());
			} catch (java.lang.Throwable t) {
				logError(t);				
			}
		}
		return erbschaftScroller;
	}

	/**
	 * This method initializes erbschaftSwitch	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getErbschaftSwitch() {
		// Yes/no switch for the community question, bound to model id F21_3SiNo. The No button is
		// added first and Sì second, and index 1 is what the rest of the class treats as a yes
		// answer.
		if (erbschaftSwitch == null) {
			try {
				GridBagConstraints gridBC_no = new GridBagConstraints();
				GridBagConstraints gridBC_yes = new GridBagConstraints();
				erbschaftSwitch = new com.calbetra.swing.IFRadioPanel();
				erbschaftSwitch.setName("ErbschaftSwitch");
				erbschaftSwitch.setValueType(0);
				erbschaftSwitch.setLayout(new GridBagLayout());
				erbschaftSwitch.setUpdateMode(3);
				erbschaftSwitch.setModelId("F21_3SiNo");
				gridBC_no.gridx = 0;
				gridBC_no.gridy = 0;
				gridBC_no.anchor = GridBagConstraints.WEST;
				gridBC_no.insets = new java.awt.Insets(0, 4, 0, 4);
				gridBC_yes.gridx = 1;
				gridBC_yes.gridy = 0;
				gridBC_yes.anchor = GridBagConstraints.WEST;
				gridBC_yes.insets = new java.awt.Insets(0, 4, 0, 4);
				// Calling the getter here returns the instance just assigned, so adding order
				// alone decides the button order.
				getErbschaftSwitch().add(getErbschaftNoButton(), gridBC_no);
				getErbschaftSwitch().add(getErbschaftYesButton(), gridBC_yes);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftSwitch;
	}

	/**
	 * This method initializes erbschaftTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getErbschaftTable() {
		// Columns are not added here; initialize() adds the six community columns once the header
		// and buttons are attached.
		if (erbschaftTable == null) {
			try {
				erbschaftTable = new com.calbetra.swing.table.IFTable();
				erbschaftTable.setName("ErbschaftTable");
				erbschaftTable.setBounds(9, 0, 684, 143);
				// Model id of the community rows; the totals fields use the F21_3Tot* ids that
				// match these column ids.
				erbschaftTable.setModelId("F21TAB2");
				erbschaftTable.setUpdateMode(3);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftTable;
	}

	/**
	 * This method initializes ErbschaftTableButtons	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getErbschaftTableButtons() {
		if (erbschaftTableButtons == null) {
			try {
				erbschaftTableButtons = new com.calbetra.swing.table.EditorButtons();
				erbschaftTableButtons.setName("ErbschaftTableButtons");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftTableButtons;
	}

	/**
	 * This method initializes ErbschaftTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErbschaftTotal() {
		// Read-only sum of the Sostanza column, bound to F21_3TotImporto. It sits in the totals
		// panel between the deduction and debt totals so it lines up under that column.
		if (erbschaftTotal == null) {
			try {
				erbschaftTotal = new IFIntegerField();
				erbschaftTotal.setName("ErbschaftTotal");
				erbschaftTotal.setOpaque(false);
				erbschaftTotal.setColumns(10);
				erbschaftTotal.setEditable(false);
				erbschaftTotal.setModelId("F21_3TotImporto");
				erbschaftTotal.setUpdateMode(3);
				erbschaftTotal.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftTotal;
	}

	/**
	 * This method initializes ErbschaftTotalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getErbschaftTotalLabel() {
		if (erbschaftTotalLabel == null) {
			try {
				erbschaftTotalLabel = new javax.swing.JLabel();
				erbschaftTotalLabel.setName("ErbschaftTotalLabel");
				erbschaftTotalLabel.setText("Totale");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftTotalLabel;
	}

	/**
	 * This method initializes JLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getNoteLabel() {
		if (noteLabel == null) {
			try {
				noteLabel = new JLabel();
				noteLabel.setName("JLabel");
				noteLabel.setText("(indicare la vostra quota parte rilevabile dal modulo 20)");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return noteLabel;
	}

	/**
	 * This method initializes ErbschaftYesButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getErbschaftYesButton() {
		// Label is Sì; it is added to the switch after the No button.
		if (erbschaftYesButton == null) {
			try {
				erbschaftYesButton = new javax.swing.JRadioButton();
				erbschaftYesButton.setName("RadioButtonErbschaftJa");
				erbschaftYesButton.setText("Sì");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftYesButton;
	}

	/**
	 * This method initializes ErbschaftNoButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getErbschaftNoButton() {
		if (erbschaftNoButton == null) {
			try {
				erbschaftNoButton = new javax.swing.JRadioButton();
				erbschaftNoButton.setName("RadioButtonErbschaftNein");
				// No is preselected in the widget before any model data arrives, so a fresh form
				// shows the community question answered No.
				erbschaftNoButton.setSelected(true);
				erbschaftNoButton.setText("No");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return erbschaftNoButton;
	}

	/**
	 * This method initializes VermaechtnisYesButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getVermaechtnisYesButton() {
		if (vermaechtnisYesButton == null) {
			try {
				vermaechtnisYesButton = new javax.swing.JRadioButton();
				vermaechtnisYesButton.setName("RadioButtonVermJa");
				vermaechtnisYesButton.setText("Sì");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisYesButton;
	}

	/**
	 * This method initializes VermaechtnisNoButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private javax.swing.JRadioButton getVermaechtnisNoButton() {
		if (vermaechtnisNoButton == null) {
			try {
				vermaechtnisNoButton = new javax.swing.JRadioButton();
				vermaechtnisNoButton.setName("RadioButtonVermNein");
				// Same default as the community switch: No is selected before model data is
				// applied.
				vermaechtnisNoButton.setSelected(true);
				vermaechtnisNoButton.setText("No");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisNoButton;
	}

	/**
	 * This method initializes VermaechtnisLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getVermaechtnisLabel() {
		if (vermaechtnisLabel == null) {
			try {
				vermaechtnisLabel = new javax.swing.JLabel();
				vermaechtnisLabel.setName("VermaechtnisLabel");
				vermaechtnisLabel.setText("(allegare copia dell'atto di divisione)");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisLabel;
	}

	/**
	 * This method initializes VermaechtnisPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVermaechtnisPanel() {
		// Grid for the legacy section: row 0 has the switch, the hint label and the table buttons;
		// row 1 the table scroller spanning three columns; row 2 the "Totale" label and the sum
		// field.
		if (vermaechtnisPanel == null) {
			try {
				GridBagConstraints consV_Totale = new GridBagConstraints();
				GridBagConstraints consV_TotaleLabel = new GridBagConstraints();
				GridBagConstraints consVermSwitch = new GridBagConstraints();
				GridBagConstraints consV_VermaechtnisLabel = new GridBagConstraints();
				GridBagConstraints consVermButtons = new GridBagConstraints();
				GridBagConstraints consV_Scroller = new GridBagConstraints();
				vermaechtnisPanel = new JPanel();
				vermaechtnisPanel.setName("VermaechtnisMainPanel");
				vermaechtnisPanel
						.setBorder(BorderFactory
								.createTitledBorder(
										null,
										"Ha beneficiato nel 2012 di un'eredità o un legato?",
										TitledBorder.DEFAULT_JUSTIFICATION,
										TitledBorder.DEFAULT_POSITION, null, null));
				vermaechtnisPanel.setLayout(new GridBagLayout());
				consV_Totale.gridx = 2;
				consV_Totale.gridy = 2;
				consV_Totale.anchor = GridBagConstraints.EAST;
				consV_Totale.insets = new java.awt.Insets(4, 4, 4, 22);
				// weightx 1.0 on the label cell takes the spare width, which pushes the label and
				// the sum field to the right edge.
				consV_TotaleLabel.gridx = 1;
				consV_TotaleLabel.gridy = 2;
				consV_TotaleLabel.anchor = GridBagConstraints.EAST;
				consV_TotaleLabel.weightx = 1.0D;
				consV_TotaleLabel.insets = new java.awt.Insets(4, 4, 4, 4);
				consVermSwitch.gridx = 0;
				consVermSwitch.gridy = 0;
				consVermSwitch.anchor = GridBagConstraints.WEST;
				consVermSwitch.insets = new java.awt.Insets(0, 4, 0, 4);
				// These getVermaechtnisPanel() calls return the field assigned above, not a new
				// panel.
				getVermaechtnisPanel().add(getVermaechtnisSwitch(), consVermSwitch);
				consV_VermaechtnisLabel.gridx = 1;
				consV_VermaechtnisLabel.gridy = 0;
				consV_VermaechtnisLabel.anchor = GridBagConstraints.WEST;
				consV_VermaechtnisLabel.insets = new java.awt.Insets(0, 4, 0, 4);
				getVermaechtnisPanel().add(getVermaechtnisLabel(),
						consV_VermaechtnisLabel);
				consVermButtons.gridx = 2;
				consVermButtons.gridy = 0;
				consVermButtons.anchor = GridBagConstraints.EAST;
				consVermButtons.insets = new java.awt.Insets(0, 4, 0, 4);
				getVermaechtnisPanel().add(getVermaechtnisTableButtons(),
						consVermButtons);
				consV_Scroller.gridx = 0;
				consV_Scroller.gridy = 1;
				consV_Scroller.gridwidth = 3;
				consV_Scroller.fill = GridBagConstraints.BOTH;
				consV_Scroller.weightx = 1.0D;
				consV_Scroller.weighty = 1.0;
				consV_Scroller.insets = new java.awt.Insets(4, 4, 4, 4);
				getVermaechtnisPanel().add(getVermaechtnisScroller(), consV_Scroller);
				vermaechtnisPanel.add(getVermaechtnisTotalLabel(),
						consV_TotaleLabel);
				vermaechtnisPanel.add(getVermaechtnisTotal(), consV_Totale);
			} catch (Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisPanel;
	}

	/**
	 * This method initializes VermaechtnisScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getVermaechtnisScroller() {
		if (vermaechtnisScroller == null) {
			try {
				vermaechtnisScroller = new javax.swing.JScrollPane();
				vermaechtnisScroller.setName("VermaechtnisScroller");
				vermaechtnisScroller.setVerticalScrollBarPolicy(22);
				getVermaechtnisScroller().setViewportView(getVermaechtnisTable());
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisScroller;
	}

	/**
	 * This method initializes VermaechtnisSwitch	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVermaechtnisSwitch() {
		// Yes/no switch for the legacy question, bound to F21_2SiNo. It uses the same No-then-Sì
		// order, so index 1 again means Sì.
		if (vermaechtnisSwitch == null) {
			try {
				GridBagConstraints gridBC_VS_no = new GridBagConstraints();
				GridBagConstraints gridBC_VS_yes = new GridBagConstraints();
				vermaechtnisSwitch = new com.calbetra.swing.IFRadioPanel();
				vermaechtnisSwitch.setName("VermaechtnisSwitch");
				vermaechtnisSwitch
						.setValueType(0);
				vermaechtnisSwitch.setLayout(new GridBagLayout());
				vermaechtnisSwitch.setUpdateMode(3);
				vermaechtnisSwitch.setModelId("F21_2SiNo");
				gridBC_VS_no.gridx = 0;
				gridBC_VS_no.gridy = 0;
				gridBC_VS_no.anchor = GridBagConstraints.WEST;
				gridBC_VS_no.insets = new java.awt.Insets(0, 4, 0, 4);
				gridBC_VS_yes.gridx = 1;
				gridBC_VS_yes.gridy = 0;
				gridBC_VS_yes.anchor = GridBagConstraints.WEST;
				gridBC_VS_yes.insets = new java.awt.Insets(0, 4, 0, 4);
				getVermaechtnisSwitch().add(getVermaechtnisNoButton(),
						gridBC_VS_no);
				getVermaechtnisSwitch().add(getVermaechtnisYesButton(),
						gridBC_VS_yes);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisSwitch;
	}

	/**
	 * This method initializes VermaechtnisTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getVermaechtnisTable() {
		// Columns are added in initialize(); F21TAB1 is the model id for the legacy rows.
		if (vermaechtnisTable == null) {
			try {
				vermaechtnisTable = new com.calbetra.swing.table.IFTable();
				vermaechtnisTable.setName("VermaechtnisTable");
				vermaechtnisTable.setBounds(0, 0, 691, 131);
				vermaechtnisTable.setModelId("F21TAB1");
				vermaechtnisTable.setUpdateMode(3);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisTable;
	}

	/**
	 * This method initializes VermaechtnisTableButtons	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getVermaechtnisTableButtons() {
		if (vermaechtnisTableButtons == null) {
			try {
				vermaechtnisTableButtons = new com.calbetra.swing.table.EditorButtons();
				vermaechtnisTableButtons.setName("VermaechtnisTableButtons");

			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisTableButtons;
	}

	/**
	 * This method initializes VermaechtnisTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVermaechtnisTotal() {
		// Read-only legacy sum bound to F21_2Tot. It is one column wider than the community totals
		// fields.
		if (vermaechtnisTotal == null) {
			try {
				vermaechtnisTotal = new com.calbetra.swing.IFIntegerField();
				vermaechtnisTotal.setName("VermaechtnisTotal");
				vermaechtnisTotal.setOpaque(false);
				vermaechtnisTotal.setColumns(11);
				vermaechtnisTotal.setEditable(false);
				vermaechtnisTotal.setModelId("F21_2Tot");
				vermaechtnisTotal.setUpdateMode(3);
				vermaechtnisTotal.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisTotal;
	}

	/**
	 * This method initializes VermaechtnisTotalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getVermaechtnisTotalLabel() {
		if (vermaechtnisTotalLabel == null) {
			try {
				vermaechtnisTotalLabel = new javax.swing.JLabel();
				vermaechtnisTotalLabel.setName("VermaechtnisTotalLabel");
				vermaechtnisTotalLabel.setText("Totale");
			} catch (java.lang.Throwable t) {
				logError(t);
			}
		}
		return vermaechtnisTotalLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Only the panel setup is inside the try; the listener, header and column setup below run
		// outside it, so failures there propagate out of the constructor.
		try {
			this.setName("Erbschaften");
			this.setHelpText("Note");
			this.setFooterText("NotaEreditaSuccessioni");
			this.setFormTitle("eredita_donazioni");
			this.setResizable(true);
			this.setSize(756, 485);
			this.setTitle("Elenco titoli - Eredità/Successioni");
			// Building the content panel triggers the whole lazy chain of section panels,
			// scrollers, tables, switches and buttons.
			this.add(getContentPanel(), BorderLayout.CENTER);

		} catch (java.lang.Throwable t) {
			logError(t);
		}
		// This class receives switch changes through inputValueChanged, which turns the legacy
		// details on or off.
		getVermaechtnisSwitch().addInputValueListener(this);
		// The custom header is built from the table's header column model and installed as the
		// scroller's column header. The columns added afterwards are expected to show up through
		// that model.
		com.calbetra.swing.table.IFTableHeader vermHeader = new com.calbetra.swing.table.IFTableHeader(
				getVermaechtnisTable().getHeaderColumnModel(),
				getVermaechtnisTable());
		getVermaechtnisScroller().setColumnHeaderView(vermHeader);
		// Links the add/remove buttons to the legacy table so they act on its rows.
		getVermaechtnisTableButtons().setTable(getVermaechtnisTable());
		// Legacy columns in display order: deceased, death date, division date, relationship, last
		// domicile, canton/state, amount. Every column except the two combo columns is mandatory.
		IFTableColumn vc1 = new TextColumn("Generalità del defunto",
				"F21_2Generalita", 18);
		vc1.setMandatory(true);
		getVermaechtnisTable().addTableColumn(vc1);
		IFTableColumn vc2 = new DateColumn("Data\ndecesso",
				"F21_2DataDecesso", 8);
		vc2.setMandatory(true);
		getVermaechtnisTable().addTableColumn(vc2);
		IFTableColumn vc3 = new DateColumn("Data\ndivisione",
				"F21_2DataDivisione", 8);
		vc3.setMandatory(true);
		getVermaechtnisTable().addTableColumn(vc3);
		// The relationship combo is filled from ComboUtilities and is editable, so typed values
		// outside the list are allowed; it is not marked mandatory.
		ComboColumn vc4 = new ComboColumn("Grado parentela",
				"F21_2GradoParentela", 140);
		com.calbetra.steuertinp2012.dialogs.ComboUtilities.fillRelationships(vc4);
		vc4.setEditable(true);
		getVermaechtnisTable().addTableColumn(vc4);
		IFTableColumn vc5 = new TextColumn("Ultimo domicilio",
				"F21_2UltimoDomicilio", 15);
		vc5.setMandatory(true);
		getVermaechtnisTable().addTableColumn(vc5);
		// Canton/state combo, also editable and optional, filled with the cantons list.
		ComboColumn vc6 = new ComboColumn("Ct./Stato",
				"F21_2Cantone", 95);
		ComboUtilities.fillCantonsTable(vc6);
		vc6.setEditable(true);
		getVermaechtnisTable().addTableColumn(vc6);
		IFTableColumn vc7 = new NumberColumn("Importo Fr.",
				"F21_2Importo", 7);
		vc7.setMandatory(true);
		getVermaechtnisTable().addTableColumn(vc7);

		// Same wiring for the community switch, header and buttons as for the legacy section
		// above.
		getErbschaftSwitch().addInputValueListener(this);
		com.calbetra.swing.table.IFTableHeader ierbHeader = new com.calbetra.swing.table.IFTableHeader(
				getErbschaftTable().getHeaderColumnModel(), getErbschaftTable());
		getErbschaftScroller().setColumnHeaderView(ierbHeader);
		getErbschaftTableButtons().setTable(getErbschaftTable());
		// Community columns in order: name, register number, income, deductions, assets, debt. All
		// six are mandatory, and the four number columns line up with the income, deduction, asset
		// and debt totals fields in the totals panel.
		IFTableColumn ec1 = new TextColumn("Denominazione",
				"F21_3Denominazione", 30);
		ec1.setMandatory(true);
		getErbschaftTable().addTableColumn(ec1);
		IFTableColumn ec2 = new TextColumn("Numero registro",
				"F21_3NumeroRegistro", 15);
		ec2.setMandatory(true);
		getErbschaftTable().addTableColumn(ec2);
		IFTableColumn ec3 = new NumberColumn("Reddito Fr.",
				"F21_3Reddito", 10);
		// The cast is needed because ec3 is declared as IFTableColumn. Only the income and asset
		// columns get NaN as their minimum; the deduction and debt columns keep the NumberColumn
		// default.
		ec3.setMandatory(true);
		((NumberColumn)ec3).setMinValue(Double.NaN);
		getErbschaftTable().addTableColumn(ec3);
		IFTableColumn ec4 = new NumberColumn("Deduzioni Fr.",
				"F21_3Deduzione", 10);
		ec4.setMandatory(true);
		getErbschaftTable().addTableColumn(ec4);
		IFTableColumn ec5 = new NumberColumn("Sostanza Fr.",
				"F21_3Importo", 10);
		// Same NaN minimum as the income column, applied to the asset amount.
		ec5.setMandatory(true);
		((NumberColumn)ec5).setMinValue(Double.NaN);
		getErbschaftTable().addTableColumn(ec5);
		IFTableColumn ec6 = new NumberColumn("Debito Fr.",
				"F21_3Debito", 10);
		ec6.setMandatory(true);
		getErbschaftTable().addTableColumn(ec6);

	}

	/**
	 * Asks for confirmation if a question is unanswered or answered with 'Sì' without any data.
	 */
	@Override
	public boolean validateMandatory() {
		// First check: index -1 on either switch means that question has no answer, and the user
		// is asked whether to continue anyway.
		if (getVermaechtnisSwitch().getSelectedIndex() == -1 || getErbschaftSwitch().getSelectedIndex() == -1) {
			int result = Alert
					.showOkCancelText(getFrame(), "Dati incompleti",
							"Una o più domande non sono state risposte né con 'Sì', né con 'No'.\nVuole comunque continuare?");
			// The return value 0 from showOkCancelText is treated as the confirm choice; any other
			// value keeps the user on the form.
			if (result == 0) {
				return true;
			}
			return false;
		} else
			if ((getVermaechtnisSwitch().getSelectedIndex() == 1 && getVermaechtnisTable().getRowCount2() == 1) |
				(getErbschaftSwitch().getSelectedIndex() == 1 && getErbschaftTable().getRowCount2() == 1)) {
				// Second check: either switch on Sì while its table's getRowCount2() returns 1.
				// The message tells the user that a yes answer has no data. Both sides of the
				// non-short-circuit | are always evaluated.
				int result = Alert
						.showOkCancelText(getFrame(), "Dati incompleti",
								"Ha risposto ad almeno una domanda con 'Sì'\nsenza però inserire alcun dato.\nVuole comunque continuare?");
				if (result == 0) {
					return true;
				}
				return false;
			} 
		// Reached only when both questions are answered and neither second-check condition holds;
		// the inherited mandatory-column checks then decide.
		return super.validateMandatory();
	}

	/**
	 * Called for both switches, since initialize() registers this listener on each. Identity
	 * comparison with the getter result picks the section, and index 1 (Sì) enables its details.
	 */
	public void inputValueChanged(InputValueEvent ive) {
		if (ive.getSource() == getVermaechtnisSwitch()) {
			setVermaechtnisDetailsEnabled(getVermaechtnisSwitch().getSelectedIndex() == 1);
			
		} else if (ive.getSource() == getErbschaftSwitch()) {
			setErbschaftDetailsEnabled(getErbschaftSwitch().getSelectedIndex() == 1);
		
		}
	}

	@Override
	public void afterModelSet() {
		// Reapplies the enable rule from the switch values after model data is set, so detail
		// widgets match loaded answers and not only answers changed by the user.
		setVermaechtnisDetailsEnabled(getVermaechtnisSwitch().getSelectedIndex() == 1);
		setErbschaftDetailsEnabled(getErbschaftSwitch().getSelectedIndex() == 1);
	}
	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel() {
		// Grid of the community totals: row 0 has the "Totale" label at x3, whose weightx 1.0
		// pushes the fields right, then income x4, deduction x5, asset sum x6 and debt x7,
		// matching the table's column order. Row 1 holds the real-estate note spanning six cells
		// from x2.
		if (totalsPanel == null) {
			GridBagConstraints consIncomeTotal = new GridBagConstraints();
			GridBagConstraints consDeductionTotal = new GridBagConstraints();
			GridBagConstraints consDebtTotal = new GridBagConstraints();
			GridBagConstraints consERB_TotalField = new GridBagConstraints();
			GridBagConstraints consERB_TotalLabel = new GridBagConstraints();
			// Created here without a getter, so this label exists only after getTotalsPanel has
			// run.
			realEstateLabel = new JLabel();
			GridBagConstraints consRealEstateLabel = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			consRealEstateLabel.gridx = 2;
			consRealEstateLabel.insets = new Insets(4, 0, 0, 0);
			consRealEstateLabel.gridy = 1;
			consRealEstateLabel.anchor = GridBagConstraints.WEST;
			consRealEstateLabel.fill = GridBagConstraints.HORIZONTAL;
			consRealEstateLabel.gridwidth = 6;
			realEstateLabel.setText("La sostanza immobiliare è già compresa nella quota parte della comunione ereditaria o indivisa. Per questi immobili non si deve quindi allestire il modulo 7.");
			consERB_TotalLabel.gridx = 3;
			consERB_TotalLabel.gridy = 0;
			consERB_TotalLabel.weightx = 1.0D;
			consERB_TotalLabel.anchor = GridBagConstraints.EAST;
			consERB_TotalLabel.insets = new java.awt.Insets(0, 4, 0, 4);
			// Cells are added out of column order below; GridBagLayout places them by gridx, not
			// by add order.
			consERB_TotalField.gridx = 6;
			consERB_TotalField.gridy = 0;
			consERB_TotalField.anchor = GridBagConstraints.EAST;
			consERB_TotalField.insets = new java.awt.Insets(0, 2, 0, 0);
			// The larger right inset on the last field leaves space at the row's right end, which
			// is also done with a 22-pixel inset on the legacy total.
			consDebtTotal.gridx = 7;
			consDebtTotal.gridy = 0;
			consDebtTotal.weightx = 0.0D;
			consDebtTotal.fill = GridBagConstraints.NONE;
			consDebtTotal.insets = new java.awt.Insets(0, 2, 0, 18);
			consDeductionTotal.gridx = 5;
			consDeductionTotal.gridy = 0;
			consDeductionTotal.weightx = 0.0D;
			consDeductionTotal.fill = GridBagConstraints.NONE;
			consDeductionTotal.insets = new java.awt.Insets(0, 2, 0, 0);
			consIncomeTotal.gridx = 4;
			consIncomeTotal.gridy = 0;
			consIncomeTotal.weightx = 0.0D;
			consIncomeTotal.fill = GridBagConstraints.NONE;
			consIncomeTotal.insets = new java.awt.Insets(0, 2, 0, 0);
			totalsPanel.add(realEstateLabel, consRealEstateLabel);
			totalsPanel.add(getErbschaftTotalLabel(), consERB_TotalLabel);
			totalsPanel.add(getErbschaftTotal(), consERB_TotalField);
			totalsPanel.add(getDebtTotal(), consDebtTotal);
			totalsPanel.add(getDeductionTotal(), consDeductionTotal);
			totalsPanel.add(getIncomeTotal(), consIncomeTotal);
		}
		return totalsPanel;
	}

	/**
	 * This method initializes debtTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDebtTotal() {
		// Read-only total bound to F21_3TotDebito, shown under the debt column. Unlike
		// erbschaftTotal it keeps the default opacity and alignment.
		if (debtTotal == null) {
			debtTotal = new IFIntegerField();
			debtTotal.setColumns(10);
			debtTotal.setModelId("F21_3TotDebito");
			debtTotal.setUpdateMode(3);
			debtTotal.setEditable(false);
		}
		return debtTotal;
	}

	/**
	 * This method initializes deductionTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDeductionTotal() {
		// Read-only total for the deductions column, bound to F21_3TotDeduzione.
		if (deductionTotal == null) {
			deductionTotal = new IFIntegerField();
			deductionTotal.setColumns(10);
			deductionTotal.setModelId("F21_3TotDeduzione");
			deductionTotal.setUpdateMode(3);
			deductionTotal.setEditable(false);
		}
		return deductionTotal;
	}

	/**
	 * This method initializes incomeTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIncomeTotal() {
		// Read-only total for the income column, bound to F21_3TotReddito.
		if (incomeTotal == null) {
			incomeTotal = new IFIntegerField();
			incomeTotal.setColumns(10);
			incomeTotal.setModelId("F21_3TotReddito");
			incomeTotal.setUpdateMode(3);
			incomeTotal.setEditable(false);
		}
		return incomeTotal;
	}

}
