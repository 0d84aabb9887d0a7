/*
 * Shows a read-only information dialog: an info icon beside a wrapped block of Italian text about
 * rental value, with a close button panel underneath. Both constructors call initialize, which
 * installs the panel returned by getContentPanel. That getter places the icon, text area and
 * button panel on a GridBagLayout, getting each one from its own lazy getter. Each getter builds
 * its component once, keeps it in a field and returns that same instance on later calls.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LiegenschaftErtraegeInfo extends IFDialog {

private JPanel contentPane = null;
private IFLabel infoIcon = null;
private IFDefaultButtonPanel buttonPanel = null;
private JTextArea infoText = null;

  public LiegenschaftErtraegeInfo() {
    super();
    initialize();
  }

  public LiegenschaftErtraegeInfo(Frame owner) {
    super(owner);
    initialize();
  }

  private JPanel getContentPanel() {
    if (contentPane == null) {
      // The text starts in column 1 and spans three columns with fill BOTH, so it takes the space
      // right of the icon. With weightx 0 it gets no share of extra width; that all goes to the
      // button row, whose weightx is 1.
      GridBagConstraints infoTextConstraints = new GridBagConstraints();
      infoTextConstraints.fill = GridBagConstraints.BOTH;
      infoTextConstraints.anchor = GridBagConstraints.NORTHWEST;
      infoTextConstraints.insets = new Insets(12, 0, 12, 12);
      infoTextConstraints.gridx = 1;
      infoTextConstraints.gridy = 0;
      infoTextConstraints.gridwidth = 3;
      infoTextConstraints.weightx = 0;

      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 0;
      gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
      // The icon keeps its preferred size in cell (0,0), anchored to the top-left corner, with no
      // bottom inset toward the row below.
      gridBagConstraints21.insets = new Insets(12, 12, 0, 12);

      GridBagConstraints panelConstraints = new GridBagConstraints();
      panelConstraints.gridx = 0;
      // Row 2 with gridwidth 4 puts the buttons under both the icon and the text. Nothing is
      // placed in row 1, so the buttons follow the text directly.
      panelConstraints.gridy = 2;
      panelConstraints.gridwidth = 4;
      panelConstraints.fill = GridBagConstraints.HORIZONTAL;
      panelConstraints.weightx = 1.0D;
      panelConstraints.insets = new Insets(4, 4, 4, 4);

      // Insertion order does not affect placement here; each component's cell comes from its own
      // constraints object.
      contentPane.add(getInfoIcon(), gridBagConstraints21);
      contentPane.add(getCloseButtonPanel(), panelConstraints);
      contentPane.add(getInfoText(), infoTextConstraints);
    }

    return contentPane;
  }

  private IFLabel getInfoIcon() {
    if (infoIcon == null) {
      infoIcon = new IFLabel();
      infoIcon.setName("InfoIcon");
	  infoIcon.setIconName("information2");
      infoIcon.setText("");
    }

    return infoIcon;
  }


  private IFDefaultButtonPanel getCloseButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new IFDefaultButtonPanel();
      buttonPanel.setName("SchliessenButton");
    }

    return buttonPanel;
  }



  private void initialize() {
    setName("LiegenschaftSpeseGestioneInfo");
    // The pack() calls below resize the dialog to the layout's preferred size. The final size
    // therefore comes from the 75-column text area rather than from these numbers.
    setSize(new Dimension(891, 826));
    setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    setTitle("Immobili - Valore locativo");
    setContentPane(getContentPanel());
    pack();
    pack();
    // Positioning happens after pack, once the dialog has its final size.
    positionNear(getOwnerFrame());
  }
  
  
  private JTextArea getInfoText() {
	if (infoText == null) {
	  infoText = new JTextArea();
      infoText.setText("Il valore locativo di immobili, o di loro parti, abitati o usati dal " +
      		"proprietario stesso a titolo primario corrisponde, di regola, alla pigione che il " +
      		"contribuente dovrebbe pagare per un immobile o locali dello stesso genere ubicati nella " +
      		"medesima zona. Il valore locativo per le abitazioni valido ai fini fiscali, tenuto conto " +
      		"della promozione alla propriet\u00e0 e della previdenza personale, deve corrispondere al " +
      		"60-70% del valore di mercato delle pigioni. In assenza di validi termini di paragone esso " +
      		"pu\u00f2 essere dichiarato in ragione del 90% del reddito determinato dall'Ufficio di stima " +
      		"e risultante dalla scheda di calcolo allegata alla decisione sulla stima.\n\n" +
      		"Per ville e appartamenti lussuosi (compresi quelli in propriet\u00e0 per piani) si deve " +
      		"tener conto delle particolarit\u00e0 dello stabile, delle istallazioni interne ed esterne " +
      		"e di ogni altra circostanza di fatto quali, ad esempio, il capitale investito e " +
      		"l'ubicazione.\n\n" +
      		"Per le abitazioni secondarie non ha rilevanza l'occupazione effettiva quanto la " +
      		"disponibilit\u00e0 d'uso. Il valore di reddito determinato dall'Ufficio cantonale di stima " +
      		"tiene gi\u00e0 comunque conto di adeguate deduzioni nei casi in cui l'accessibilit\u00e0 non fosse " +
      		"data tutto l'anno. L'agevolazione prevista per le abitazioni primarie (60-70% del valore " +
      		"di mercato) non \u00e8 data per le abitazioni secondarie (per il calcolo del valore locativo " +
      		"vedi istruzioni per la compilazione della dichiarazione d'imposta, pagina 18).");
      // Disabling the area keeps it out of focus and editing. The black disabled text colour
      // replaces the greyed default so the text stays readable, and a non-opaque area lets the
      // dialog background show, so it reads like a label.
      infoText.setEditable(false);
      infoText.setEnabled(false);
      infoText.setDisabledTextColor(Color.black);
      infoText.setLineWrap(true);
      infoText.setWrapStyleWord(true);
      // Seventy-five columns give the area the preferred width that pack uses. Lines wrap at word
      // boundaries within that width, and the two blank lines in the text split it into
      // paragraphs.
      infoText.setColumns(75);
      infoText.setOpaque(false);
	}
	return infoText;
  }
}
