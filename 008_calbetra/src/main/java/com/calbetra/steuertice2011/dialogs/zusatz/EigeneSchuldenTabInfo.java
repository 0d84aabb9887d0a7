/*
 * Shows a read-only information dialog about private debts. An info icon and a one-line label sit
 * at the top. Below them, three wrapping text areas give notes on guarantees, interest to declare
 * and the cap on private interest deductions, followed by a close-button panel and an empty spacer
 * panel. Both constructors call initialize, which installs the lazily built content panel, packs
 * the dialog to the components' preferred sizes and positions it. Each getter creates its
 * component on first use and returns the same instance afterwards; vertical placement comes from
 * gridy values, not from the order of the add calls.
 */
package com.calbetra.steuertice2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Dialog mit Informationen zum Erfassen privater Schulden
 * 
 */
public class EigeneSchuldenTabInfo extends IFDialog
{
	private static final long serialVersionUID10 = -402709642298695382L;
	/**
	 * Holds all four notes as one HTML string, with double line-break tags between paragraphs, in
	 * the same order as the label and the text areas show them; it is package-private and not
	 * final.
	 */
	String infoHtml = "<html>In caso di intervenute variazioni, allegare i giustificativi<br><br>Nella colonna &quot;Garanzie&quot; sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.<br><br>E' da dichiarare l'interesse scaduto nel 2011 senza gli ammortamenti e senza gli interessi sui crediti di costruzione.<br><br>Per gli interessi passivi privati è ammessa una deduzione massima corrispondente al totale del reddito lordo della sostanza  mobile e immobile (la somma delle cifre 3.1, 3.2 e 3.5 della dichiarazione d'imposta) aumentato di fr. 50'000.-</html>";
	/**
	 * Konstruktor
	 */
	public EigeneSchuldenTabInfo() {
		super();
		this.initialize();
	}

	/**
	 * Konstruktor mit Owner
	 * 
	 * @param owner Frame
	 */
	public EigeneSchuldenTabInfo(Frame owner) {
		super(owner);
		this.initialize();
	}

	/**
	 * Oberfläche initialisieren
	 */
	private void initialize() {
		// No explicit size is set; pack() below derives the window size entirely from the layout.
		this.setName("LiegenschaftTabAmministrazioneInfo");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("Debiti privati - Giustificativi, garanzie e interessi passivi");
		this.setContentPane(this.getContentPanel());
		// Packing before positioning gives the dialog its final size before it is placed.
		this.pack();

		this.pack();
		positionNear(this.getOwnerFrame());
	}

	/**
	 * Inhaltspanel mit Oberobjekten
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Rows by gridy: 0 holds the icon and the info label, 2 the guarantee note, 6 the
			// interest note, 8 the deduction note, 12 the buttons and 13 the spacer. The empty
			// rows in between take no height, so the notes appear as guarantee, interest,
			// deduction, although they are added as guarantee, deduction, interest.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			// The icon has no right inset; the 12-pixel gap to the text comes from the label's
			// left inset below.
			gridBagConstraints.insets = new Insets(12, 12, 0, 0);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 12);

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 12;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(12, 12, 12, 12);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 13;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.weightx = 1.0D;
			// Rows 2, 6, 8 and 13 each carry weighty 1.0, so extra height from enlarging the
			// dialog is shared equally among the three notes and this spacer. The notes fill their
			// share (BOTH) while the spacer, without fill, keeps its own size and leaves blank
			// space.
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new Insets(12, 12, 8, 12);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 8;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 12, 8, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new Insets(0, 12, 8, 12);
			contentPanel.add(getInfoIconLabel(), gridBagConstraints);
			contentPanel.add(getInfoTextLabel(), gridBagConstraints2);
			contentPanel.add(getCloseButtonPanel(), gridBagConstraints6);
			contentPanel.add(getSpacerPanel(), gridBagConstraints3);
			contentPanel.add(getGuaranteeTextArea(), gridBagConstraints4);
			contentPanel.add(getDeductionTextArea(), gridBagConstraints5);
			contentPanel.add(getInterestTextArea(), gridBagConstraints7);
		}
		return contentPanel;
	}

	/**
	 * Icon-Label links vom Fenster ("Info")
	 * 
	 * @return IFLabel
	 */
	private IFLabel getInfoIconLabel() {
		if (infoIconLabel == null) {
			infoIconLabel = new IFLabel();
			infoIconLabel.setName("InfoIcon");
			infoIconLabel.setIconName("information2");
			infoIconLabel.setText("");
		}
		return infoIconLabel;
	}

	/**
	 * Haupttext rechts vom Icon
	 * 
	 * @return JLabel
	 */
	private JLabel getInfoTextLabel() {
		// Same sentence as the first paragraph of infoHtml, shown as a single left-aligned line
		// beside the icon.
		if (infoTextLabel == null) {
			infoTextLabel = new JLabel();
			infoTextLabel.setName("InfoText1");
			infoTextLabel.setText("In caso di intervenute variazioni, allegare i giustificativi");
			infoTextLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return infoTextLabel;
	}

	/**
	 * Leeres Platzhalter-Panel
	 * 
	 * @return JPanel
	 */
	private JPanel getSpacerPanel() {
		// No children and no layout manager; it only occupies the grid cell in row 13 below the
		// buttons.
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel1");
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * Hinweistext zur Spalte "Garanzie"
	 * 
	 * @return JTextArea
	 */
	private JTextArea getGuaranteeTextArea() {
		// The same note and read-only set-up as in the business-debt dialog, but without
		// setColumns, so its width comes from the grid and the other components in it.
		if (guaranteeTextArea == null) {
			guaranteeTextArea = new JTextArea();
			guaranteeTextArea.setName("JTextArea");
			guaranteeTextArea.setLineWrap(true);
			guaranteeTextArea.setOpaque(false);
			guaranteeTextArea.setWrapStyleWord(true);
			guaranteeTextArea.setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
			guaranteeTextArea.setEditable(false);
			guaranteeTextArea.setEnabled(false);
			guaranteeTextArea.setDisabledTextColor(Color.black);
		}
		return guaranteeTextArea;
	}

	/**
	 * Schliessen-Button
	 * 
	 * @return IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}

	/**
	 * Deduction-cap note shown in row 8, below the interest note; disabled and non-editable so it
	 * takes no input, with black disabled text so it is not greyed out.
	 */
	private JTextArea getDeductionTextArea() {
		if (deductionTextArea == null) {
			deductionTextArea = new JTextArea();
			deductionTextArea.setEditable(false);
			deductionTextArea.setLineWrap(true);
			deductionTextArea.setOpaque(false);
			deductionTextArea.setText("Per gli interessi passivi privati è ammessa una deduzione massima corrispondente al totale del reddito lordo della sostanza  mobile e immobile (la somma delle cifre 3.1, 3.2 e 3.5 della dichiarazione d'imposta) aumentato di fr. 50'000.-");
			deductionTextArea.setWrapStyleWord(true);
			deductionTextArea.setEnabled(false);
			deductionTextArea.setDisabledTextColor(Color.black);


		}
		return deductionTextArea;
	}

	/**
	 * Interest note shown in row 6, between the guarantee note and the deduction note, with the
	 * same wrapping and read-only settings as the other two areas.
	 */
	private JTextArea getInterestTextArea() {
		if (interestTextArea == null) {
			interestTextArea = new JTextArea();
			interestTextArea.setWrapStyleWord(true);
			interestTextArea.setEditable(false);
			interestTextArea.setOpaque(false);
			interestTextArea.setText("E' da dichiarare l'interesse scaduto nel 2011 senza gli ammortamenti e senza gli interessi sui crediti di costruzione.");
			interestTextArea.setLineWrap(true);
			interestTextArea.setEnabled(false);
			interestTextArea.setDisabledTextColor(Color.black);
		}
		return interestTextArea;
	}

	/**
	 * Component slots for the lazy getters; each stays null until its getter first runs.
	 */
	private JLabel infoTextLabel = null;
	private IFLabel infoIconLabel = null;
	private JPanel contentPanel = null;
	private JPanel spacerPanel = null;
	private JTextArea guaranteeTextArea = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JTextArea deductionTextArea = null;
	private JTextArea interestTextArea = null;
}
