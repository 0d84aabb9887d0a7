/*
 * Builds a read-only information dialog with an icon, a one-line hint and three wrapped,
 * non-editable text blocks above a default button panel. Each component is created lazily by its
 * own getter and cached in a field. initDialog, run by both constructors, assembles everything
 * through getContentPanel, packs the window and positions it near its owner frame. Failures inside
 * the guarded getters are passed to handleError.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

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

@SuppressWarnings("serial")
public class EigeneSchuldenTabInfo extends IFDialog 
{

	private JPanel contentPanel = null;

	private IFLabel infoIcon = null;

	private JLabel infoText = null;

	private JPanel spacerPanel = null;

	private IFDefaultButtonPanel closeButtonPanel = null;

	private JTextArea guaranteeArea = null;

	private JTextArea interestArea = null;

	private JTextArea noteArea = null;

	public EigeneSchuldenTabInfo()
	{
		super();
		initDialog();
	}

	/**
	 * The owner is handed to IFDialog, and initDialog later asks for getOwnerFrame to place the
	 * dialog.
	 */
	public EigeneSchuldenTabInfo(Frame argOwner)
	{
		super(argOwner);
		initDialog();
	}

	/**
	 * GridBagLayout places rows by relative gridy order and collapses empty rows. The visual order
	 * is therefore icon and hint (row 0), guarantee text (2), note text (6), interest text (8),
	 * buttons (12), spacer (13). Rows 2, 6, 8 and 13 each have weighty 1, so spare height is split
	 * evenly among them: 400 spare pixels give each of the four rows 100.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			try {
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				contentPanel = new JPanel();
				contentPanel.setName("IFDialogContentPane");
				contentPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 0;
				gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
				// Only top and left insets here, because the hint label beside it supplies the
				// 12-pixel gap on its left and right.
				gridBagConstraints7.insets = new Insets(12, 12, 0, 0);
				GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
				gridBagConstraints31.gridx = 1;
				gridBagConstraints31.gridy = 0;
				gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints31.insets = new Insets(12, 12, 0, 12);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 12;
				gridBagConstraints5.gridwidth = 2;
				// The button panel stretches across both columns horizontally but gets no vertical
				// weight, so it keeps its preferred height.
				gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints5.weightx = 1.0D;
				gridBagConstraints5.insets = new Insets(12, 12, 12, 12);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 0;
				gridBagConstraints6.gridy = 13;
				gridBagConstraints6.gridwidth = 2;
				gridBagConstraints6.weightx = 1.0D;
				gridBagConstraints6.weighty = 1.0D;
				gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.gridwidth = 2;
				gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.weighty = 1.0D;
				gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 8;
				gridBagConstraints8.weightx = 1.0D;
				gridBagConstraints8.weighty = 1.0D;
				gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.insets = new Insets(12, 12, 12, 12);
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 0;
				gridBagConstraints9.gridy = 6;
				gridBagConstraints9.weightx = 1.0D;
				gridBagConstraints9.weighty = 1.0D;
				gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints9.gridwidth = 2;
				gridBagConstraints9.insets = new Insets(12, 12, 12, 12);
				contentPanel.add(getInfoIcon(), gridBagConstraints7);
				contentPanel.add(getInfoText(), gridBagConstraints31);
				contentPanel.add(getCloseButtonPanel(), gridBagConstraints5);
				contentPanel.add(getSpacerPanel(), gridBagConstraints6);
				// contentPanel is already assigned at this point, so the getter returns the same
				// panel instead of building a new one.
				getContentPanel().add(getGuaranteeArea(), gridBagConstraints4);
				contentPanel.add(getInterestArea(), gridBagConstraints8);
				contentPanel.add(getNoteArea(), gridBagConstraints9);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return contentPanel;
	}

	private IFLabel getInfoIcon() {
		if (infoIcon == null) {
			try {
				infoIcon = new IFLabel();
				infoIcon.setName("InfoIcon");
				infoIcon.setIconName("information2");
				infoIcon.setIconSize(2);
				infoIcon.setText("");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return infoIcon;
	}

	private JLabel getInfoText() {
		if (infoText == null) {
			try {
				infoText = new JLabel();
				infoText.setName("InfoText1");
				infoText.setText("In caso di intervenute variazioni, allegare i giustificativi");
				infoText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return infoText;
	}

	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			try {
				spacerPanel = new JPanel();
				spacerPanel.setName("JPanel1");
				// The spacer has no children and a null layout. Its only role is to occupy row 13
				// and, with its weighty, take a share of any extra height below the buttons.
				spacerPanel.setLayout(null);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return spacerPanel;
	}

	private JTextArea getGuaranteeArea() {
		if (guaranteeArea == null) {
			try {
				guaranteeArea = new JTextArea();
				guaranteeArea.setName("JTextArea");
				guaranteeArea.setLineWrap(true);
				// Non-opaque, read-only and word-wrapped, so the text area paints no background of
				// its own and reads like a multi-line label.
				guaranteeArea.setOpaque(false);
				guaranteeArea.setWrapStyleWord(true);
				guaranteeArea.setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
				guaranteeArea.setEditable(false);
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return guaranteeArea;
	}

	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			try {
				closeButtonPanel = new IFDefaultButtonPanel();
				closeButtonPanel.setName("SchliessenButton");
			} catch (java.lang.Throwable e) {
				handleError(e);
			}
		}
		return closeButtonPanel;
	}

	private void handleError(java.lang.Throwable e)
	{
	}

	private void initDialog()
	{
		try {
			this.setName("LiegenschaftTabAmministrazioneInfo");
			// Closing disposes the dialog and releases its window resources instead of only hiding
			// it.
			this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			this.setSize(741, 536);
			this.setTitle("Debiti privati - Giustificativi, garanzie e interessi passivi");
			// The content pane must be set before pack, because pack sizes the window to the
			// content's preferred size and replaces the size set just above.
			this.setContentPane(getContentPanel());
		} catch (java.lang.Throwable e) {
			handleError(e);
		}
		pack();
		pack();
		// Called after packing, so the dialog already has its packed size when positionNear runs.
		positionNear(getOwnerFrame());
	}

	private JTextArea getInterestArea() {
		if (interestArea == null) {
			interestArea = new JTextArea();
			interestArea.setEditable(false);
			interestArea.setLineWrap(true);
			interestArea.setOpaque(false);
			// Uses the same read-only, transparent, word-wrapped setup as the guarantee area; it
			// is laid out in row 8, below the note.
			interestArea.setText("Per gli interessi passivi privati è ammessa una deduzione massima corrispondente al totale del reddito lordo della sostanza  mobile e immobile (la somma delle cifre 4,5 e 6 della dichiarazione d'imposta) aumentato di fr. 50'000.-");
			interestArea.setWrapStyleWord(true);
		}
		return interestArea;
	}

	private JTextArea getNoteArea() {
		if (noteArea == null) {
			noteArea = new JTextArea();
			noteArea.setWrapStyleWord(true);
			noteArea.setEditable(false);
			noteArea.setOpaque(false);
			// Laid out in row 6, between the guarantee text and the interest text, even though its
			// getter comes last in the class.
			noteArea.setText("E' da dichiarare l'interesse scaduto nel 2012 senza gli ammortamenti e senza gli interessi sui crediti di costruzione.");
			noteArea.setLineWrap(true);
		}
		return noteArea;
	}
	
}
