/*
 * Shows a fixed information dialog that lists kinds of other income and gains. Each kind has a "-"
 * bullet label beside a wrapped, read-only text block, and the list is followed by a note and a
 * bottom button panel. Both constructors run initDialog, which installs the grid panel as the
 * content pane, sizes the window to its content and then positions it near its owner. Each
 * component is created lazily by its own getter and added to the grid once, inside
 * getDialogPanel's null check. The dialog holds only static text and reads no model.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog that shows a help message.
 */
public class InfoUebrigeEinkZoom extends IFDialog
{
	/**
	 * Content pane whose GridBagLayout has two columns: column 0 holds the icon and the bullet
	 * labels, and column 1 holds the intro, the list texts and the note.
	 */
	private JPanel mainPanel = null;
	private IFLabel infoLabel = null;
	/**
	 * Read-only text areas used as wrapping labels. By grid row, they are intro 0, compensation 1,
	 * right compensation 2, patents 3, rental 4, benefits 5, tips 6, death payments 7, insurance 8
	 * and note 9.
	 */
	private JTextArea compensationTextArea = null;
	private JTextArea introTextArea = null;
	/**
	 * Bullet labels, where the digit in each field name equals the grid row it fills, from
	 * row1Label at row 1 to row8Label at row 8.
	 */
	private JLabel row1Label = null;
	private JTextArea rightCompensationTextArea = null;
	private JTextArea patentsTextArea = null;
	private JLabel row2Label = null;
	private JLabel row3Label = null;
	private JLabel row4Label = null;
	private JLabel row5Label = null;
	private JLabel row7Label = null;
	private JLabel row8Label = null;
	private JTextArea rentalTextArea = null;
	private JTextArea benefitsTextArea = null;
	private JTextArea deathPaymentsTextArea = null;
	private JTextArea insuranceTextArea = null;
	private JLabel row6Label = null;
	private JTextArea tipsTextArea = null;
	private JTextArea noteTextArea = null;
	/**
	 * Panel placed at row 10 across both columns, below the note.
	 */
	private IFDefaultButtonPanel closeButtonPanel = null;

	/**
	 * Class constructor.
	 */
	public InfoUebrigeEinkZoom()
	{
		// Creates the dialog without a parent frame, and initDialog then positions it near
		// whatever getOwner() returns for a dialog built this way.
		super();
		initDialog();
	}

	/**
	 * Class constructor.
	 * @param f Parent Frame
	 */
	public InfoUebrigeEinkZoom(Frame f)
	{
		// Creates the dialog owned by f, which initDialog later passes to positionNear through
		// getOwner().
		super(f);
		initDialog();
	}

	/**
	 * Created with only a component name, and getDialogPanel places it across the full width at
	 * the bottom.
	 */
	private IFDefaultButtonPanel getCloseButtonPanel()
	{
		if (closeButtonPanel == null)
		{
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("CloseButton");
		}
		return closeButtonPanel;
	}

	private JPanel getDialogPanel()
	{
		// Components are added in an order that differs from their rows, but GridBagLayout places
		// each one by its gridx and gridy alone, so the add order does not change the layout. The
		// inner getDialogPanel() calls return the panel assigned just above.
		if (mainPanel == null)
		{
			mainPanel = new JPanel();
			mainPanel.setName("IFDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// This weight of 1.0 gives column 1 the extra width, so the text blocks, which fill
			// their cells, widen while column 0 stays as narrow as its widest bullet or the icon.
			gridBagConstraints.weightx = 1.0D;
			// Text cells use a right inset of 16 and a left inset of 4, which keeps the text off
			// the window edge and close to its bullet. Row 0 also gets 16 on top.
			gridBagConstraints.insets = new Insets(16, 4, 2, 16);
			getDialogPanel().add(getIntroTextArea(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			// Anchored to the top left so the icon stays at the top even when the wrapped intro
			// makes row 0 taller.
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(16, 16, 4, 4);
			getDialogPanel().add(getInfoLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getCompensationTextArea(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getRightCompensationTextArea(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getPatentsTextArea(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			// Each bullet is anchored to the top right of its cell, so the "-" sits against the
			// first line of its text even when that text wraps onto several lines.
			gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow1Label(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow2Label(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow3Label(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getRentalTextArea(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow4Label(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getBenefitsTextArea(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 7;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getDeathPaymentsTextArea(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 5;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow5Label(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow7Label(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 8;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			// A bottom inset of 4 instead of 2 leaves a little more space between the last list
			// item and the note.
			gridBagConstraints14.insets = new Insets(0, 4, 4, 16);
			getDialogPanel().add(getInsuranceTextArea(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 8;
			gridBagConstraints15.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow8Label(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.insets = new Insets(0, 4, 2, 16);
			getDialogPanel().add(getTipsTextArea(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 6;
			gridBagConstraints17.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints17.insets = new Insets(0, 4, 2, 4);
			getDialogPanel().add(getRow6Label(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 9;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			// Insets of 4 above and below set the note apart from the list and from the button
			// panel.
			gridBagConstraints18.insets = new Insets(4, 4, 4, 16);
			getDialogPanel().add(getNoteTextArea(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 10;
			// Spanning both columns with horizontal fill and weight 1.0 stretches the button panel
			// across the dialog's width, with a 12-pixel margin on every side.
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.weightx = 1.0D;
			// No component has a vertical weight, so if the window is taller than needed,
			// GridBagLayout centers the whole grid vertically instead of stretching any row.
			gridBagConstraints19.insets = new Insets(12, 12, 12, 12);
			getDialogPanel().add(getCloseButtonPanel(), gridBagConstraints19);
		}
		return mainPanel;
	}

	/**
	 * Bullet for row 2, beside the right-compensation text. All eight row labels are built the
	 * same way and differ only in component name and row.
	 */
	private JLabel getRow2Label()
	{
		if (row2Label == null)
		{
			row2Label = new JLabel();
			row2Label.setName("JLabel");
			row2Label.setText("-");
		}
		return row2Label;
	}

	/**
	 * Icon label at row 0, column 0, beside the intro. The icon name and style are passed to
	 * IFLabel as given.
	 */
	private IFLabel getInfoLabel()
	{
		if (infoLabel == null)
		{
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconName("information2");
			infoLabel.setIconStyle(2);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * Bullet for row 1, beside the compensation text.
	 */
	private JLabel getRow1Label()
	{
		if (row1Label == null)
		{
			row1Label = new JLabel();
			row1Label.setName("JLabel2");
			row1Label.setText("-");
		}
		return row1Label;
	}

	/**
	 * Bullet for row 4, beside the rental text.
	 */
	private JLabel getRow4Label()
	{
		if (row4Label == null)
		{
			row4Label = new JLabel();
			row4Label.setName("JLabel3");
			row4Label.setText("-");
		}
		return row4Label;
	}

	/**
	 * Bullet for row 5, beside the benefits text.
	 */
	private JLabel getRow5Label()
	{
		if (row5Label == null)
		{
			row5Label = new JLabel();
			row5Label.setName("JLabel4");
			row5Label.setText("-");
		}
		return row5Label;
	}

	/**
	 * Bullet for row 3, beside the patents text.
	 */
	private JLabel getRow3Label()
	{
		if (row3Label == null)
		{
			row3Label = new JLabel();
			row3Label.setName("JLabel5");
			row3Label.setText("-");
		}
		return row3Label;
	}

	/**
	 * Bullet for row 7, beside the death-payments text.
	 */
	private JLabel getRow7Label()
	{
		if (row7Label == null)
		{
			row7Label = new JLabel();
			row7Label.setName("JLabel6");
			row7Label.setText("-");
		}
		return row7Label;
	}

	/**
	 * Bullet for row 8, beside the insurance text.
	 */
	private JLabel getRow8Label()
	{
		if (row8Label == null)
		{
			row8Label = new JLabel();
			row8Label.setName("JLabel7");
			row8Label.setText("-");
		}
		return row8Label;
	}

	/**
	 * Bullet for row 6, beside the tips text.
	 */
	private JLabel getRow6Label()
	{
		if (row6Label == null)
		{
			row6Label = new JLabel();
			row6Label.setName("JLabel8");
			row6Label.setText("-");
		}
		return row6Label;
	}

	/**
	 * Text for row 1. Line wrap with word wrap style breaks lines only between words. Turning
	 * opacity off lets the panel background show through, and editing is off so the area reads as
	 * static text. Forty columns set the preferred width, while zero rows leaves the height to the
	 * wrapped text. Every text area in this dialog uses these same settings.
	 */
	private JTextArea getCompensationTextArea()
	{
		if (compensationTextArea == null)
		{
			compensationTextArea = new JTextArea();
			compensationTextArea.setName("JTextArea");
			compensationTextArea.setLineWrap(true);
			compensationTextArea.setOpaque(false);
			compensationTextArea.setWrapStyleWord(true);
			compensationTextArea.setText("Entschädigung für die Aufgabe oder Nichtausübung einer Tätigkeit (Abgangsentschädigungen)");
			compensationTextArea.setColumns(40);
			compensationTextArea.setRows(0);
			compensationTextArea.setEditable(false);
		}
		return compensationTextArea;
	}

	/**
	 * Intro sentence at row 0, to the right of the icon and above the list.
	 */
	private JTextArea getIntroTextArea()
	{
		if (introTextArea == null)
		{
			introTextArea = new JTextArea();
			introTextArea.setName("JTextArea1");
			introTextArea.setLineWrap(true);
			introTextArea.setOpaque(false);
			introTextArea.setWrapStyleWord(true);
			introTextArea.setText("Als weitere Einkünfte und Gewinne gelten sämtliche vorstehende nicht aufgeführten Erträge, so insbesondere:");
			introTextArea.setColumns(40);
			introTextArea.setRows(0);
			introTextArea.setEditable(false);
		}
		return introTextArea;
	}

	/**
	 * Text for row 2.
	 */
	private JTextArea getRightCompensationTextArea()
	{
		if (rightCompensationTextArea == null)
		{
			rightCompensationTextArea = new JTextArea();
			rightCompensationTextArea.setName("JTextArea2");
			rightCompensationTextArea.setLineWrap(true);
			rightCompensationTextArea.setOpaque(false);
			rightCompensationTextArea.setWrapStyleWord(true);
			rightCompensationTextArea.setText("Entschädigung für die Nichtausübung eines Rechtes");
			rightCompensationTextArea.setColumns(40);
			rightCompensationTextArea.setRows(0);
			rightCompensationTextArea.setEditable(false);
		}
		return rightCompensationTextArea;
	}

	/**
	 * Text for row 3.
	 */
	private JTextArea getPatentsTextArea()
	{
		if (patentsTextArea == null)
		{
			patentsTextArea = new JTextArea();
			patentsTextArea.setName("JTextArea3");
			patentsTextArea.setLineWrap(true);
			patentsTextArea.setOpaque(false);
			patentsTextArea.setWrapStyleWord(true);
			patentsTextArea.setText("Einkünfte aus Patenten, Lizenzen und Autorenrechten");
			patentsTextArea.setColumns(40);
			patentsTextArea.setRows(0);
			patentsTextArea.setEditable(false);
		}
		return patentsTextArea;
	}

	/**
	 * Text for row 4.
	 */
	private JTextArea getRentalTextArea()
	{
		if (rentalTextArea == null)
		{
			rentalTextArea = new JTextArea();
			rentalTextArea.setName("JTextArea4");
			rentalTextArea.setLineWrap(true);
			rentalTextArea.setOpaque(false);
			rentalTextArea.setWrapStyleWord(true);
			rentalTextArea.setText("Erträge aus Vermietung von beweglichen Sachen");
			rentalTextArea.setColumns(40);
			rentalTextArea.setRows(0);
			rentalTextArea.setEditable(false);
		}
		return rentalTextArea;
	}

	/**
	 * Text for row 5.
	 */
	private JTextArea getBenefitsTextArea()
	{
		if (benefitsTextArea == null)
		{
			benefitsTextArea = new JTextArea();
			benefitsTextArea.setName("JTextArea5");
			benefitsTextArea.setLineWrap(true);
			benefitsTextArea.setOpaque(false);
			benefitsTextArea.setWrapStyleWord(true);
			benefitsTextArea.setText("Geldwerte Leistungen");
			benefitsTextArea.setColumns(40);
			benefitsTextArea.setRows(0);
			benefitsTextArea.setEditable(false);
		}
		return benefitsTextArea;
	}

	/**
	 * Text for row 7, placed after the tips text although its getter comes first.
	 */
	private JTextArea getDeathPaymentsTextArea()
	{
		if (deathPaymentsTextArea == null)
		{
			deathPaymentsTextArea = new JTextArea();
			deathPaymentsTextArea.setName("JTextArea6");
			deathPaymentsTextArea.setLineWrap(true);
			deathPaymentsTextArea.setOpaque(false);
			deathPaymentsTextArea.setWrapStyleWord(true);
			deathPaymentsTextArea.setText("Einmalige oder wiederkehrende Zahlungen bei Tod sowie für bleibende körperliche oder gesundheitliche Nachteile");
			deathPaymentsTextArea.setColumns(40);
			deathPaymentsTextArea.setRows(0);
			deathPaymentsTextArea.setEditable(false);
		}
		return deathPaymentsTextArea;
	}

	/**
	 * Text for row 8, the last list item.
	 */
	private JTextArea getInsuranceTextArea()
	{
		if (insuranceTextArea == null)
		{
			insuranceTextArea = new JTextArea();
			insuranceTextArea.setName("JTextArea7");
			insuranceTextArea.setLineWrap(true);
			insuranceTextArea.setOpaque(false);
			insuranceTextArea.setWrapStyleWord(true);
			insuranceTextArea.setText("Erträge aus rückkaufsfähigen Kapitalversicherungen mit Einmalprämie, soweit diese Kapitalversicherungen nicht der Vorsorge dienen");
			insuranceTextArea.setColumns(40);
			insuranceTextArea.setRows(0);
			insuranceTextArea.setEditable(false);
		}
		return insuranceTextArea;
	}

	/**
	 * Text for row 6.
	 */
	private JTextArea getTipsTextArea()
	{
		if (tipsTextArea == null)
		{
			tipsTextArea = new JTextArea();
			tipsTextArea.setName("JTextArea8");
			tipsTextArea.setLineWrap(true);
			tipsTextArea.setOpaque(false);
			tipsTextArea.setWrapStyleWord(true);
			tipsTextArea.setText("Trinkgelder, die im Lohnausweis nicht enthalten sind");
			tipsTextArea.setColumns(40);
			tipsTextArea.setRows(0);
			tipsTextArea.setEditable(false);
		}
		return tipsTextArea;
	}

	/**
	 * Note at row 9 without a bullet, below the list and above the button panel.
	 */
	private JTextArea getNoteTextArea()
	{
		if (noteTextArea == null)
		{
			noteTextArea = new JTextArea();
			noteTextArea.setName("JTextArea9");
			noteTextArea.setLineWrap(true);
			noteTextArea.setOpaque(false);
			noteTextArea.setWrapStyleWord(true);
			noteTextArea.setText("Hinweis: Kapitalleistungen aus der 2. Säule (Pensionskasse und Freizügigkeit) sowie aus der Säule 3a (gebundene Selbstvorsorge) sind auf Formular 7 anzugeben. Diese werden ausserhalb der Steuererklärung als Sondersteuer veranlagt.");
			noteTextArea.setColumns(40);
			noteTextArea.setRows(0);
			noteTextArea.setEditable(false);
		}
		return noteTextArea;
	}

	/**
	 * This method initializes this
	 */
	private void initDialog()
	{
		// Auto-centering is switched off, leaving placement to the positionNear call at the end.
		setAutoCenter(false);
		this.setName("InfoAbzugFreiBeitrag");
		// Closing the window disposes it rather than only hiding it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(544, 524);
		this.setTitle("Info");
		this.setContentPane(getDialogPanel());
		// pack() resizes the window to its content's preferred size, which replaces the 544 by 524
		// set above, so the final width follows from the 40-column text areas plus their insets.
		this.pack();
		pack();
		// Positioning comes last, once pack has fixed the window's final size.
		positionNear(getOwner());
	}


}
