/*
 * Shows a fixed, read-only Italian explanatory text beside an information icon, above a close
 * button panel. Both constructors call initialize, which takes its content pane from
 * getMainPanel8. That getter gets the icon, the button panel and the text area from their own lazy
 * getters, and each getter builds its component on the first call and returns the same instance
 * afterwards. The dialog disposes itself on close and is packed before it is positioned near its
 * owner frame.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LiegenschaftErtraegeInfo extends IFDialog {

	private JPanel mainPanel = null;
	private IFLabel infoIcon = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JTextArea infoText = null;

	/**
	 * This is the default constructor
	 */
	public LiegenschaftErtraegeInfo() {
		super();
		initialize();
	}

	public LiegenschaftErtraegeInfo(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel8() {
		// The panel is built only on the first call and later calls return the same instance, so
		// the grid constraints below are applied only once.
		if (mainPanel == null) {
			GridBagConstraints gbc_textFeld = new GridBagConstraints();
			gbc_textFeld.fill = GridBagConstraints.BOTH;
			gbc_textFeld.anchor = GridBagConstraints.NORTHWEST;
			// The text cell spans grid columns 1 to 3 of row 0, beside the icon, and grows both
			// ways within that cell. A zero left inset puts it against the icon cell, which
			// already has a 12 pixel right inset.
			gbc_textFeld.insets = new java.awt.Insets(12, 0, 12, 12);
			gbc_textFeld.gridx = 1;
			gbc_textFeld.gridy = 0;
			gbc_textFeld.gridwidth = 3;
			gbc_textFeld.weightx = 0.0;

			mainPanel = new JPanel();
			mainPanel.setName("IFDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.NORTHWEST;
			gbc1.insets = new java.awt.Insets(12, 12, 0, 12);
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 0;
			// The button panel sits in row 2 and spans all four columns. Row 1 holds no component,
			// so GridBagLayout gives it no height and the buttons follow directly below the text.
			gbc2.gridy = 2;
			gbc2.gridwidth = 4;
			gbc2.fill = GridBagConstraints.HORIZONTAL;
			gbc2.weightx = 1.0D;
			gbc2.insets = new java.awt.Insets(4, 4, 4, 4);
			mainPanel.add(getInfoIcon(), gbc1);
			mainPanel.add(getCloseButtonPanel(), gbc2);
			mainPanel.add(getInfoText() , gbc_textFeld);
		}
		return mainPanel;
	}

	/**
	 * This method initializes infoIcon	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getInfoIcon() {
		if (infoIcon == null) {
			infoIcon = new IFLabel();
			infoIcon.setName("InfoIcon");
			infoIcon.setIconName("information2");
			infoIcon.setText("");
		}
		return infoIcon;
	}

	/**
	 * This method initializes closeButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("LiegenschaftSpeseGestioneInfo");
		// This size holds only until the pack calls below, which resize the dialog to the
		// preferred size of the content pane.
		this.setSize(new java.awt.Dimension(891,826));
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setTitle("Immobili - Valore locativo");
		this.setContentPane(getMainPanel8());
		this.pack(); 	// vorbereiten für berechnung der Fenstergröße
		this.pack();
		this.positionNear(getOwnerFrame());
	}

	/**
	 * This method initializes infoText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInfoText() {
		if (infoText == null) {
			infoText = new JTextArea();

			infoText.setText(
				"Il valore locativo di immobili, o di loro parti, abitati o usati dal proprietario stesso a titolo primario "
				+ "corrisponde, di regola, alla pigione che il contribuente dovrebbe pagare per un immobile o locali dello stesso genere "
				+ "ubicati nella medesima zona. Il valore locativo per le abitazioni valido ai fini fiscali, tenuto conto della promozione "
				+ "alla propriet\u00e0 e della previdenza personale, deve corrispondere al 60-70% del valore di mercato delle pigioni. "
				+ "In assenza di validi termini di paragone esso pu\u00f2 essere dichiarato in ragione del 90% del reddito determinato "
				+ "dall'Ufficio di stima e risultante dalla scheda di calcolo allegata alla decisione sulla stima.\n\n"

				+ "Per ville e appartamenti lussuosi (compresi quelli in propriet\u00e0 per piani) si deve tener conto delle particolarit\u00e0 dello stabile, "
				+ "delle istallazioni interne ed esterne e di ogni altra circostanza di fatto quali, ad esempio, il capitale investito e l'ubicazione.\n\n"

				+ "Per le abitazioni secondarie non ha rilevanza l'occupazione effettiva quanto la disponibilit\u00e0 d'uso. "
				+ "Il valore di reddito determinato dall'Ufficio cantonale di stima tiene gi\u00e0 comunque conto di adeguate deduzioni "
				+ "nei casi in cui l'accessibilit\u00e0 non fosse data tutto l'anno. "
				+ "L'agevolazione prevista per le abitazioni primarie (60-70% del valore di mercato) non \u00e8 data per le abitazioni secondarie "
				+ "(per il calcolo del valore locativo vedi istruzioni per la compilazione della dichiarazione d'imposta, pagina 18).");
			// The area is both non-editable and disabled, so the user can neither type in it nor
			// select from it. The black disabled text colour keeps the text from being drawn in
			// the greyed disabled colour.
			infoText.setEditable(false);
			infoText.setEnabled(false);
			infoText.setDisabledTextColor(java.awt.Color.black);
			infoText.setLineWrap(true);
			infoText.setWrapStyleWord(true);
			// With line wrap on, the 75-column setting fixes the preferred width of the area. The
			// wrapped line count follows from that width and sets the height pack uses for the
			// dialog, and word wrapping breaks lines only between words.
			infoText.setColumns(75);
			// Because the area is transparent, the background of the surrounding panel shows
			// through instead of the text area's own background.
			infoText.setOpaque(false);
		}
		return infoText;
	}

}
