/*
 * Shows a read-only information dialog about business debts. It has an info icon in the top-left
 * cell, a column of label fragments that read as a few broken sentences, a word-wrapped text area
 * about guarantees, and a close button panel at the bottom. Both constructors run buildDialog. It
 * builds the content pane through the getters and applies the default font to two labels. Then it
 * packs the window to its preferred size, hides a placeholder label and positions the dialog near
 * its owner frame. Closing the window disposes the dialog.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.util.PlatformUtils;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class BetriebsSchuldenTabInfo extends IFDialog
{
	private static final long serialVersionUID30 = 4077770718962923728L;

	private JPanel contentPanel = null;

	private IFLabel infoIcon = null;

	private IFDefaultButtonPanel closeButtonPanel = null;

	private JLabel interestLabel = null;

	private JLabel expiredInterestLabel = null;

	private JLabel changesLabel = null;

	private JLabel declarationLabel = null;

	private JLabel depreciationLabel = null;

	private JLabel buildingCreditLabel = null;

	private JTextArea guaranteesTextArea = null;

	private JLabel placeholderLabel = null;

	public BetriebsSchuldenTabInfo()
	{
		super();
		buildDialog();
	}

	/**
	 * @param owner
	 */
	public BetriebsSchuldenTabInfo(Frame owner)
	{
		super(owner);
		buildDialog();
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		// Two-column grid. Column 0 holds the icon, and column 1 holds the text labels in rows 0
		// to 5, so the text sits to the right of the icon. Rows 6 to 8 span both columns for the
		// text area, the placeholder and the button panel, in that order.
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(4, 4, 4, 4);
			getContentPanel().add(getInfoIcon(), c);
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 8;
			c1.gridwidth = 2;
			c1.fill = GridBagConstraints.HORIZONTAL;
			c1.weightx = 1.0;
			c1.insets = new Insets(4, 4, 4, 4);
			getContentPanel().add(getCloseButtonPanel(), c1);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 1;
			c2.gridy = 0;
			c2.anchor = GridBagConstraints.WEST;
			c2.insets = new Insets(4, 12, 4, 12);
			getContentPanel().add(getChangesLabel(), c2);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 1;
			c3.gridy = 1;
			c3.anchor = GridBagConstraints.WEST;
			// A zero bottom inset here and a zero top inset on row 2 keep the two fragments of one
			// sentence close together; the 12-pixel bottom inset on row 2 then separates them from
			// the next group.
			c3.insets = new Insets(4, 12, 0, 12);
			getContentPanel().add(getInterestLabel(), c3);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 1;
			c4.gridy = 2;
			c4.anchor = GridBagConstraints.WEST;
			c4.insets = new Insets(0, 12, 12, 12);
			getContentPanel().add(getDeclarationLabel(), c4);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 1;
			c5.gridy = 3;
			c5.anchor = GridBagConstraints.WEST;
			// Rows 3 to 5 form the second broken sentence with the same tight spacing, closed by a
			// 12-pixel bottom inset on row 5.
			c5.insets = new Insets(0, 12, 0, 12);
			getContentPanel().add(getExpiredInterestLabel(), c5);
			GridBagConstraints c6 = new GridBagConstraints();
			c6.gridx = 1;
			c6.gridy = 4;
			c6.anchor = GridBagConstraints.WEST;
			c6.insets = new Insets(0, 12, 0, 12);
			getContentPanel().add(getDepreciationLabel(), c6);
			GridBagConstraints c7 = new GridBagConstraints();
			c7.gridx = 1;
			c7.gridy = 5;
			c7.anchor = GridBagConstraints.WEST;
			c7.insets = new Insets(0, 12, 12, 12);
			getContentPanel().add(getBuildingCreditLabel(), c7);
			GridBagConstraints c8 = new GridBagConstraints();
			c8.gridx = 0;
			c8.gridy = 6;
			c8.gridwidth = 2;
			// Only the text area has weights, so it takes all extra width and height whenever the
			// dialog is larger than its preferred size.
			c8.fill = GridBagConstraints.BOTH;
			c8.weightx = 1.0;
			c8.weighty = 1.0;
			c8.insets = new Insets(12, 12, 12, 12);
			getContentPanel().add(getGuaranteesTextArea(), c8);
			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx = 0;
			c9.gridy = 7;
			c9.gridwidth = 2;
			c9.fill = GridBagConstraints.HORIZONTAL;
			c9.insets = new Insets(4, 4, 4, 4);
			getContentPanel().add(getPlaceholderLabel(), c9);
		}
		return contentPanel;

	}

	/**
	 * This method initializes infoIcon
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIcon()
	{
		// Unlike the other getters, this one builds a new label on every call; getContentPanel
		// calls it once, inside its own null check, so the panel holds a single icon.
		infoIcon = new IFLabel();
		infoIcon.setName("InfoIcon");
		infoIcon.setIconName("information2");
		infoIcon.setIconSize(2);
		infoIcon.setText("");
		return infoIcon;

	}

	/**
	 * This method initializes placeholderLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPlaceholderLabel()
	{
		if (placeholderLabel == null)
		{
			placeholderLabel = new JLabel();
			placeholderLabel.setName("JLabel");
			// The label is still visible when buildDialog packs the dialog, so the width of this
			// run of characters counts toward the packed width before the label is hidden.
			placeholderLabel
							.setText("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

		}
		return placeholderLabel;
	}

	/**
	 * This method initializes interestLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getInterestLabel()
	{
		if (interestLabel == null)
		{
			interestLabel = new JLabel();
			interestLabel.setName("JLabel2");
			interestLabel
							.setText("Interessi passivi se non già dedotti alla cifra 2");

		}
		return interestLabel;
	}

	/**
	 * This method initializes expiredInterestLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getExpiredInterestLabel()
	{
		if (expiredInterestLabel == null)
		{
			expiredInterestLabel = new JLabel();
			expiredInterestLabel.setName("JLabel3");
			expiredInterestLabel
							.setText("E' da dichiarare l'interesse scaduto nel 2012 (risp. dell'anno");

		}
		return expiredInterestLabel;
	}

	/**
	 * This method initializes changesLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getChangesLabel()
	{
		if (changesLabel == null)
		{
			changesLabel = new JLabel();
			changesLabel.setName("JLabel4");
			changesLabel
							.setText("In caso di intervenute variazioni, allegare i giustificativi");

		}
		return changesLabel;
	}

	/**
	 * This method initializes declarationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDeclarationLabel()
	{
		if (declarationLabel == null)
		{
			declarationLabel = new JLabel();
			declarationLabel.setName("JLabel5");
			declarationLabel.setText("della dichiarazione");

		}
		return declarationLabel;
	}

	/**
	 * This method initializes depreciationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDepreciationLabel()
	{
		if (depreciationLabel == null)
		{
			depreciationLabel = new JLabel();
			depreciationLabel.setName("JLabel6");
			depreciationLabel
							.setText("contabile) senza gli ammortamenti e senza gli interesssi");

		}
		return depreciationLabel;
	}

	/**
	 * This method initializes buildingCreditLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getBuildingCreditLabel()
	{
		if (buildingCreditLabel == null)
		{
			buildingCreditLabel = new JLabel();
			buildingCreditLabel.setName("JLabel7");
			buildingCreditLabel.setText("sui crediti di costruzione");

		}
		return buildingCreditLabel;
	}

	/**
	 * This method initializes guaranteesTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getGuaranteesTextArea()
	{
		if (guaranteesTextArea == null)
		{
			guaranteesTextArea = new JTextArea();
			guaranteesTextArea.setName("JTextArea1");
			// Word wrapping breaks the long sentence at spaces to fit the width the layout gives
			// it. Without it, the text area would want the width of the whole sentence on one
			// line.
			guaranteesTextArea.setLineWrap(true);
			// Not opaque, so the dialog background shows through and the text reads like a label.
			guaranteesTextArea.setOpaque(false);
			guaranteesTextArea.setWrapStyleWord(true);
			guaranteesTextArea
							.setText("Nella colonna \"Garanzie\" sono da indicare gli "
											+ "immobili dati in garanzia dei debiti e le eventuali garanzie "
											+ "accesorie, come libretti di risparmio, titoli, polizze di assicurazione "
											+ "sulla vita, gioielli, cauzioni, ecc.");

		}
		return guaranteesTextArea;
	}

	/**
	 * This method initializes closeButtonPanel
	 *
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel()
	{
		if (closeButtonPanel == null)
		{
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}

	private void buildDialog()
	{
		setName("LiegenschaftTabAmministrazioneInfo");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The pack() calls below replace this size with the preferred size of the content pane.
		setSize(526, 291);
		setTitle("Debiti aziendali - Giustificativi, garanzie e interessi passivi");
		setContentPane(getContentPanel());
		// Only these two labels get the PlatformUtils default font; the other labels keep the font
		// JLabel starts with.
		getInterestLabel().setFont(PlatformUtils.getDefaultFont());
		getDeclarationLabel().setFont(PlatformUtils.getDefaultFont());
		pack();
		pack();
		// Hidden only after packing, so its width is already part of the dialog size while the row
		// itself shows nothing.
		getPlaceholderLabel().setVisible(false);
		// Runs after pack(), once the dialog has its packed size.
		positionNear(getOwnerFrame());
	}

}
