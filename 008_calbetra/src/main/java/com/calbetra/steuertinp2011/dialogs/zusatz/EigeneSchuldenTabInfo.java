/*
 * Builds a read-only information dialog about private debts. The top row holds an icon and a
 * one-line hint; below it come three wrapping, non-editable, transparent text notes, a close
 * button panel and an empty spacer, all in one GridBagLayout. Each part is created lazily by its
 * own getter, and getContentPane16 collects them all. initDialog installs that pane, packs the
 * dialog to its preferred size and positions it near the owner frame. Failures inside the try
 * blocks go to handleException.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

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
import javax.swing.WindowConstants;

public  class EigeneSchuldenTabInfo extends IFDialog
{
	private JPanel contentPane = null;
	private IFLabel infoIcon = null;
	private JLabel infoText = null;
	private JPanel spacerPanel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JTextArea guaranteesNote = null;
	private JTextArea interestNote = null;
	private JTextArea depreciationNote = null;

	public EigeneSchuldenTabInfo()
	{
		initDialog();
	}

	/**
	 * Passes the owner frame to IFDialog before the shared setup in initDialog runs.
	 */
	public EigeneSchuldenTabInfo(Frame frame)
	{
		super(frame);
		initDialog();
	}

	/**
	 * Builds the pane once and returns the cached panel on later calls. Rows run in this order: 0
	 * holds icon and text, 2 guarantees, 6 depreciation, 8 interest, 12 buttons and 13 spacer.
	 * GridBagLayout keeps only the order of gridy values, so the skipped rows take no height.
	 */
	private JPanel getContentPane16()
	{
		if (contentPane == null) {
			try {
				GridBagConstraints constraints = new GridBagConstraints();
				GridBagConstraints constraints1 = new GridBagConstraints();
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints gridbagconstraints = new GridBagConstraints();
				gridbagconstraints.gridx = 0;
				gridbagconstraints.gridy = 0;
				// 18 is GridBagConstraints.NORTHWEST, which pins the icon to the top-left of its
				// cell.
				gridbagconstraints.anchor = 18;
				gridbagconstraints.insets = new Insets(12, 12, 0, 0);
				GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
				gridbagconstraints1.gridx = 1;
				gridbagconstraints1.gridy = 0;
				// 17 is WEST, so the hint sits on the left and is centred vertically beside the
				// icon.
				gridbagconstraints1.anchor = 17;
				gridbagconstraints1.insets = new Insets(12, 12, 0, 12);
				GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
				gridbagconstraints2.gridx = 0;
				gridbagconstraints2.gridy = 12;
				gridbagconstraints2.gridwidth = 2;
				// 2 is HORIZONTAL, so the button panel stretches across both columns but keeps its
				// preferred height.
				gridbagconstraints2.fill = 2;
				gridbagconstraints2.weightx = 1.0D;
				gridbagconstraints2.insets = new Insets(12, 12, 12, 12);
				GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
				gridbagconstraints3.gridx = 0;
				gridbagconstraints3.gridy = 13;
				gridbagconstraints3.gridwidth = 2;
				gridbagconstraints3.weightx = 1.0D;
				// The spacer and the three notes all carry weighty 1.0, so extra height is split
				// among those four rows and none of it goes to the top row or the buttons.
				gridbagconstraints3.weighty = 1.0D;
				gridbagconstraints3.insets = new Insets(4, 4, 4, 4);
				GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
				gridbagconstraints4.gridx = 0;
				gridbagconstraints4.gridy = 2;
				gridbagconstraints4.gridwidth = 2;
				// 1 is BOTH, so the note fills its cell in width and height; the interest and
				// depreciation constraints below repeat these values.
				gridbagconstraints4.fill = 1;
				gridbagconstraints4.weightx = 1.0D;
				gridbagconstraints4.weighty = 1.0D;
				gridbagconstraints4.insets = new Insets(12, 12, 12, 12);
				constraints1.gridx = 0;
				constraints1.gridy = 8;
				constraints1.weightx = 1.0;
				constraints1.weighty = 1.0;
				constraints1.fill = 1;
				constraints1.gridwidth = 2;
				constraints1.insets = new Insets(12, 12, 12, 12);
				constraints.gridx = 0;
				constraints.gridy = 6;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.fill = 1;
				constraints.gridwidth = 2;
				constraints.insets = new Insets(12, 12, 12, 12);
				contentPane.add(getInfoIcon(), gridbagconstraints);
				contentPane.add(getInfoText(), gridbagconstraints1);
				contentPane.add(getCloseButtonPanel(), gridbagconstraints2);
				contentPane.add(getSpacerPanel(), gridbagconstraints3);
				// contentPane is already assigned here, so this call returns the same panel
				// instead of building a new one.
				getContentPane16().add(getGuaranteesNote(), gridbagconstraints4);
				contentPane.add(getInterestNote(), constraints1);
				contentPane.add(getDepreciationNote(), constraints);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return contentPane;
	}

	private IFLabel getInfoIcon()
	{
		if (infoIcon == null) {
			try {
				infoIcon = new IFLabel();
				infoIcon.setName("InfoIcon");
				infoIcon.setIconName("information2");
				infoIcon.setIconSize(2);
				infoIcon.setText("");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return infoIcon;
	}

	private JLabel getInfoText()
	{
		if (infoText == null) {
			try {
				infoText = new JLabel();
				infoText.setName("InfoText1");
				infoText.setText("In caso di intervenute variazioni, allegare i giustificativi");
				// 2 is SwingConstants.LEFT.
				infoText.setHorizontalAlignment(2);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return infoText;
	}

	private JPanel getSpacerPanel()
	{
		if (spacerPanel == null) {
			try {
				spacerPanel = new JPanel();
				spacerPanel.setName("JPanel1");
				// With a null layout and no children, the panel has no preferred size and only
				// acts as a weighted empty cell.
				spacerPanel.setLayout(null);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return spacerPanel;
	}

	private JTextArea getGuaranteesNote()
	{
		if (guaranteesNote == null) {
			try {
				guaranteesNote = new JTextArea();
				guaranteesNote.setName("JTextArea");
				// Word wrapping, no background painting and no editing make the area read like a
				// multi-line label.
				guaranteesNote.setLineWrap(true);
				guaranteesNote.setOpaque(false);
				guaranteesNote.setWrapStyleWord(true);
				guaranteesNote.setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
				guaranteesNote.setEditable(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return guaranteesNote;
	}

	private IFDefaultButtonPanel getCloseButtonPanel()
	{
		if (closeButtonPanel == null) {
			try {
				closeButtonPanel = new IFDefaultButtonPanel();
				closeButtonPanel.setName("SchliessenButton");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return closeButtonPanel;
	}

	/**
	 * The body is empty, so a Throwable caught by any builder ends here, and that builder returns
	 * its field as far as it got, possibly null.
	 */
	private void handleException(Throwable e)
	{
	}

	private void initDialog()
	{
		try {
			setName("LiegenschaftTabAmministrazioneInfo");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize(741, 536);
			setTitle("Debiti privati - Giustificativi, garanzie e interessi passivi");
			setContentPane(getContentPane16());
		} catch (Throwable e) {
			handleException(e);
		}
		// pack resizes the dialog to the layout's preferred size, replacing the 741 x 536 set
		// above. The second pack lets the wrapping text areas report a height that fits the width
		// the first pass gave them.
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * This method initializes the interest note text area.
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInterestNote() {
		// Unlike the guarantees note, this getter has no try block and sets no component name; the
		// styling is the same.
		if (interestNote == null) {
			interestNote = new JTextArea();
			interestNote.setEditable(false);
			interestNote.setLineWrap(true);
			interestNote.setOpaque(false);
			interestNote.setText("Per gli interessi passivi privati \u00e8 ammessa una deduzione massima corrispondente al totale del reddito lordo della sostanza  mobile e immobile (la somma delle cifre 4,5 e 6 della dichiarazione d'imposta) aumentato di fr. 50'000.-");
			interestNote.setWrapStyleWord(true);
		}
		return interestNote;
	}

	/**
	 * This method initializes the depreciation note text area.
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDepreciationNote() {
		if (depreciationNote == null) {
			depreciationNote = new JTextArea();
			depreciationNote.setWrapStyleWord(true);
			depreciationNote.setEditable(false);
			depreciationNote.setOpaque(false);
			depreciationNote.setText("E' da dichiarare l'interesse scaduto nel 2011 senza gli ammortamenti e senza gli interessi sui crediti di costruzione.");
			depreciationNote.setLineWrap(true);
		}
		return depreciationNote;
	}

}
