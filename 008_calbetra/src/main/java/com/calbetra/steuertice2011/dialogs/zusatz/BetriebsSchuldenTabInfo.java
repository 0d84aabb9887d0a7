/*
 * Shows a fixed, read-only information dialog about business debts. An info icon sits on the left,
 * and six plain labels on the right form three short paragraphs. A wrapping note about the
 * guarantees column sits below them, with a close-button panel at the bottom. Both constructors
 * run initialize, which installs the lazily built content panel, sets fonts on two labels, packs
 * the dialog and positions it. Every component getter builds its object on the first call and
 * returns the same one afterwards, so getContentPanel is the only place they enter the grid.
 */
package com.calbetra.steuertice2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog mit Informationen zum Erfassen gewerblicher Schulden
 * 
 */
public class BetriebsSchuldenTabInfo extends IFDialog
{
	private static final long serialVersionUID9 = -8166497432676569234L;

	/**
	 * Konstruktor
	 */
	public BetriebsSchuldenTabInfo() {
		super();
		this.initialize();
	}

	/**
	 * Konstruktor mit Owner
	 * 
	 * @param owner Frame
	 */
	public BetriebsSchuldenTabInfo(Frame owner) {
		super(owner);
		this.initialize();
	}

	/**
	 * Oberfläche initialisieren
	 */
	private void initialize() {
		// pack() below recomputes the size from the components' preferred sizes, so the final
		// window size follows the layout rather than these 395 by 303 pixels.
		this.setSize(395, 303);
		this.setName("LiegenschaftTabAmministrazioneInfo");
		// Closing disposes the dialog and releases its native resources instead of only hiding it.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("Debiti aziendali - Giustificativi, garanzie e interessi passivi");
		this.setContentPane(this.getContentPanel());
 		
 		// Only these two labels get the platform default font; the other four keep the JLabel
 		// default. The getters return the instances already placed in the content pane, and the
 		// fonts are set before pack() so the packed size measures them with that font.
 		this.getPassiveInterestLabel().setFont(PlatformUtils.getDefaultFont());
 		this.getDeclarationLabel().setFont(PlatformUtils.getDefaultFont());
		this.pack();

		this.pack();
		// Positioning runs last, after pack() has fixed the window size.
		positionNear(this.getOwnerFrame());
	}

	/**
	 * Inhaltspanel mit Oberobjekten
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPanel() {
		// Column 0 holds only the icon, anchored NORTHWEST in row 0. Column 1 rows 0 to 5 hold the
		// six text lines. Rows 6 and 8 span both columns for the guarantee note and the buttons.
		// Row 7 has no component and so takes no height.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 8;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(12, 12, 12, 12);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// A bottom inset of 8 appears only on rows 0, 2 and 5, so the six lines read as three
			// paragraphs of one, two and three lines: attachments, passive interest, expiring
			// interest.
			gridBagConstraints1.insets = new Insets(12, 0, 8, 12);
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 8, 12);
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 12);
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 8, 12);
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			// No component in this grid has vertical weight, so if the dialog is taller than
			// needed, the spare height stays around the grid instead of going to the note.
			gridBagConstraints8.weighty = 0;
			gridBagConstraints8.insets = new Insets(0, 12, 0, 12);
			
			// Add order does not affect placement here; gridx and gridy decide it, and each
			// constraint object serves one add only.
			contentPanel.add(getInfoIconLabel(), gridBagConstraints);
			contentPanel.add(getCloseButtonPanel(), gridBagConstraints6);
			
			contentPanel.add(getAttachmentLabel(), gridBagConstraints1);
			contentPanel.add(getPassiveInterestLabel(), gridBagConstraints2);
			contentPanel.add(getDeclarationLabel(), gridBagConstraints3);
			contentPanel.add(getExpiringInterestLabel(), gridBagConstraints4);
			contentPanel.add(getDepreciationLabel(), gridBagConstraints5);
			contentPanel.add(getConstructionCreditLabel(), gridBagConstraints7);
			contentPanel.add(getGuaranteeTextArea(), gridBagConstraints8);
			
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
			// The empty text leaves only the icon, so the label is as wide as the icon.
			infoIconLabel.setText("");
		}
		return infoIconLabel;
	}

	/**
	 * Row 1 text; its sentence continues in the row 2 label "della dichiarazione", so the two must
	 * stay in consecutive rows of column 1.
	 */
	private JLabel getPassiveInterestLabel() {
		if (passiveInterestLabel == null) {
			passiveInterestLabel = new JLabel();
			passiveInterestLabel.setName("JLabel2");
			passiveInterestLabel.setText("Interessi passivi se non già dedotti alla cifra 3.3");
		}
		return passiveInterestLabel;
	}

	/**
	 * Row 3; this sentence runs over rows 3, 4 and 5 and ends in the label from
	 * getConstructionCreditLabel.
	 */
	private JLabel getExpiringInterestLabel() {
		if (expiringInterestLabel == null) {
			expiringInterestLabel = new JLabel();
			expiringInterestLabel.setName("JLabel3");
			expiringInterestLabel.setText("E' da dichiarare l'interesse scaduto nel 2011 (risp. dell'anno");
		}
		return expiringInterestLabel;
	}

	/**
	 * Row 0 text, the first line beside the icon and a paragraph of its own because of its 8-pixel
	 * bottom inset.
	 */
	private JLabel getAttachmentLabel() {
		if (attachmentLabel == null) {
			attachmentLabel = new JLabel();
			attachmentLabel.setName("JLabel4");
			attachmentLabel.setText("In caso di intervenute variazioni, allegare i giustificativi");
		}
		return attachmentLabel;
	}

	private JLabel getDeclarationLabel() {
		if (declarationLabel == null) {
			declarationLabel = new JLabel();
			declarationLabel.setName("JLabel5");
			declarationLabel.setText("della dichiarazione");
		}
		return declarationLabel;
	}

	private JLabel getDepreciationLabel() {
		if (depreciationLabel == null) {
			depreciationLabel = new JLabel();
			depreciationLabel.setName("JLabel6");
			depreciationLabel.setText("contabile) senza gli ammortamenti e senza gli interesssi");
		}
		return depreciationLabel;
	}

	private JLabel getConstructionCreditLabel() {
		if (constructionCreditLabel == null) {
			constructionCreditLabel = new JLabel();
			constructionCreditLabel.setName("JLabel7");
			constructionCreditLabel.setText("sui crediti di costruzione");
		}
		return constructionCreditLabel;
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
	 * Hinweistext zur Spalte "Garanzie"
	 * 
	 * @return JTextArea
	 */
	private JTextArea getGuaranteeTextArea() {
		// Word-boundary line wrap lets the long note flow over several lines within the width the
		// grid gives it; setColumns(20) sets its preferred width. Non-editable and disabled, it
		// takes no input, the black disabled text colour keeps it from being drawn grey, and
		// non-opaque lets the panel background show through.
		if (guaranteeTextArea == null) {
			guaranteeTextArea = new JTextArea();
			guaranteeTextArea.setName("JTextArea1");
			guaranteeTextArea.setLineWrap(true);
			guaranteeTextArea.setOpaque(false);
			guaranteeTextArea.setWrapStyleWord(true);
			guaranteeTextArea.setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
			guaranteeTextArea.setColumns(20);
			guaranteeTextArea.setEditable(false);
			guaranteeTextArea.setEnabled(false);
			guaranteeTextArea.setDisabledTextColor(Color.black);
		}
		return guaranteeTextArea;
	}

	/**
	 * Component slots for the lazy getters; each stays null until its getter first runs.
	 */
	private JLabel passiveInterestLabel = null;
	private JLabel declarationLabel = null;
	private JLabel expiringInterestLabel = null;
	private JLabel attachmentLabel = null;
	private JLabel depreciationLabel = null;
	private JLabel constructionCreditLabel = null;
	private JTextArea guaranteeTextArea = null;
	
	private IFLabel infoIconLabel = null;
	private JPanel contentPanel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;

}
