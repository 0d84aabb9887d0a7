/*
 * Builds the entry form for one line of an asset list whose texts are in Italian. A fixed column
 * on the left holds a classification combo and a kind combo. A CardLayout area on the right shows
 * one detail sub-panel, and a bottom row holds the income and tax labels with their info buttons,
 * plus the Add and Modify buttons. The constructor lays everything out, and loadModel must then be
 * called to create the TIWVData(2012) model and subscribe this panel to its ValorKind element.
 * Each change of kind goes from valueChanged to subPanelFor and setActivePanel, and the
 * sub-panel's bindings are rebuilt. isEntryValid runs the checks of this panel and then those of
 * the shown sub-panel.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.SplitRedemptionInfoDialog;
import com.calbetra.steuer.valorpayments.TypedPanel;
import com.calbetra.steuertinp2011.dialogs.wertschriften.WVManuellSubObligationen;
import com.calbetra.steuertinp2011.dialogs.wertschriften.WVManuellSubOptionen;
import com.calbetra.steuertinp2011.dialogs.wertschriften.WVManuellSubSparplan;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Eingabedialog Wertschriftenverzeichnis
 * 
 *
 */
public class WVManuell extends TypedPanel implements ValueChangedListener
{
	/**
	 * Fixed serialization id for this Swing panel class.
	 */
	private static final long serialVersionUID = 7376675765926068662L;
	/**
	 * Model bound to the form; stays null until loadModel runs, so isEntryValid, valueChanged and
	 * isCompleted need loadModel to have run first.
	 */
	private TIWVData data;
	/**
	 * Sub-panel currently shown in the card area; initialize sets it to the empty panel, and
	 * isEntryValid delegates its last check to it.
	 */
	private WVManuellSubIfc activePanel=null;

	/**
	 * Card container holding every detail sub-panel, keyed by each panel's component name.
	 */
	private IFPanel dynamicPanel = null;
	private JPanel staticPanel = null;
	private JLabel fremdwaehrungLabel = null;
	/**
	 * Classification combo, filled from ComboUtilities.fillOwnershipModel in initialize; it gets
	 * the focus in requestFocus.
	 */
	private IFComboBox klassierungCombo = null;
	private JLabel klassierungLabel = null;
	private WVManuellSubNixda nichtsDaPanel = null;
	/**
	 * Kind combo whose choice drives which detail card is shown, via the model's ValorKind
	 * element.
	 */
	private IFComboBox vermoegensartCombo = null;
	private JLabel vermoegensartLabel = null;
	private JButton aendernButton = null;
	private JPanel buttonPanel = null;
	private JButton neuerEintragButton = null;
	private WVManuellSubKonti kontoSubPanel = null;
	private WVManuellSubObligationen obligationenSubPanel = null;
	private WVManuellSubSparplan sparplanSubPanel = null;
	private WVManuellSubDarlehen darlehenSubPanel = null;
	private WVManuellSubAktien aktienSubPanel = null;
	private WVManuellSubSteuerauszug steuerauszugSubPanel = null;
	private WVManuellSubOptionen optionenSubPanel = null;
	/**
	 * Opens the split-redemption info dialog; initialize hides it, and valueChanged makes it
	 * visible only while the kind is "AZ".
	 */
	private IFButton hinweiseAktienButton = null;
	private JLabel bruttoLabel = null;
	private JLabel withholdingTaxLabel = null;
	private JPanel contentPanel = null;
	private IFInfoButton infoDenominazioneButton = null;
	private IFInfoButton infoPreventivaButton = null;
	private IFInfoButton infoRedditoLordoButton = null;
	private WVManuellSubPostKonto postKontoSubPanel = null;
	private JLabel francsLabel = null;
	private IFInfoButton listinoInfoButton = null;
	/**
	 * Created inside getStaticPanel but placed in the bottom button row by getButton2Panel.
	 */
	private IFLabel accountNumberLabel = null;
	private JPanel button2Panel = null;
	
	public TIWVData getData()
	{
		return data;
	}

	/**
	 * Sind Inhalte der IFElementeGruppe gueltig? Stimmen sie ueberein?
	 */

	public boolean isEntryValid()
	{
	    // Starts as valid; each later check runs only while b is still true, so at most one dialog
	    // is shown per failed stage.
	    boolean b=true;
		
		// A missing kind blocks the entry at once, and the later checks are skipped.
		if(data.getValorKind()==null)
		{
			Alert.showErrorDialog(getParentDialog(),"La denominazione è obbligatoria.");
			b=false;
		}
		
		// Run various data checks
		Number payment=data.getReturnChf(null);
		// Warns only when the income was filled in automatically and is unchanged, meaning the
		// stored payment still equals calculateRate(), when it isn't yet confirmed, and when the
		// buy date's field 1 equals the model's year. For example, with rate calculated, payment
		// 120 equal to the computed 120, no confirmation and matching year, the dialog appears. If
		// the user has typed 0, the equality fails and no dialog is shown.
		if(b && data.isRateCalculated() && payment!=null && payment.equals(data.calculateRate()) && !data.isIncomeConfirmed() 
				&& data.getBuyDate()!=null && data.getYear()==data.getBuyDate().get(1))
		{
			// Option 0 is "Correggi" and option 1 is "Continua"; only choosing index 0 rejects the
			// entry so the user can correct the income.
			String[] options={"Correggi","Continua"};
			if(Alert.showYesNoChoices(getParentDialog(), "Informazione", "Sta inserendo un titolo acquistato nel 2012 ed il programma ha calcolato, in automatico, il relativo reddito.\n\nSe il titolo non ha prodotto alcun reddito occorre correggere manualmente il reddito calcolato in automatico e inserire zero.", options)==0)
			{
				b=false;
			}
		}
		
		// Sub-panel validation runs last, and only if the general checks passed.
		if(b && activePanel!=null)
		{
			b=activePanel.validateInput();
		}

	    return b;
	}

	/**
	 * Lazily builds the Modify button; its placeholder action command is overwritten with
	 * MODIFY_ENTRY in initialize.
	 */
	private JButton getModifyButton()
	{
		if (aendernButton == null)
		{
			aendernButton = new JButton();
			aendernButton.setName("AendernButton");
			aendernButton.setText("Modifica");
			aendernButton.setHorizontalAlignment(SwingConstants.RIGHT);
			aendernButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			aendernButton.setActionCommand("replaced in initialize");
		}
		return aendernButton;
	}

	/**
	 * Lazily builds the card used for kinds AZ, FI, BG and BP; its name doubles as its CardLayout
	 * key.
	 */
	private WVManuellSubAktien getAktienSubPanel()
	{
		if (aktienSubPanel == null)
		{
			aktienSubPanel = new WVManuellSubAktien();
			aktienSubPanel.setName("AktienSubPanel");
		}
		return aktienSubPanel;
	}

	/**
	 * Lazily builds the lower-left panel, which holds only the share-notes button anchored west.
	 */
	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setComponentOrientation(ComponentOrientation.UNKNOWN);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			buttonPanel.add(getHinweiseAktienButton(), gridBagConstraints3);
		}
		return buttonPanel;
	}

	/**
	 * Lazily builds the card used for kind PR.
	 */
	private WVManuellSubDarlehen getDarlehenSubPanel()
	{
		if (darlehenSubPanel == null)
		{
			darlehenSubPanel = new WVManuellSubDarlehen();
			darlehenSubPanel.setName("DarlehenSubPanel");
		}
		return darlehenSubPanel;
	}

	/**
	 * Lazily builds the card area and registers all nine sub-panels under their component names,
	 * which setActivePanel passes to CardLayout.show. The empty panel is added first, so it is the
	 * card shown before any kind is chosen. The titled border built here is cast back to
	 * TitledBorder by setBorderTitle.
	 */
	private IFPanel getDynamicPanel()
	{
		if (dynamicPanel == null)
		{
			dynamicPanel = new IFPanel();
			dynamicPanel.setName("DynamischesPanel");
			dynamicPanel.setLayout(new CardLayout());
			dynamicPanel.setBorder(BorderFactory.createTitledBorder(null, "Dettaglio titolo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213)));
			dynamicPanel.add(getNichtsDaPanel(), getNichtsDaPanel().getName());
			dynamicPanel.add(getKontoSubPanel(), getKontoSubPanel().getName());
			dynamicPanel.add(getDarlehenSubPanel(), getDarlehenSubPanel().getName());
			dynamicPanel.add(getSparplanSubPanel(), getSparplanSubPanel().getName());
			dynamicPanel.add(getAktienSubPanel(), getAktienSubPanel().getName());
			dynamicPanel.add(getObligationenSubPanel(), getObligationenSubPanel().getName());
			dynamicPanel.add(getOptionenSubPanel(), getOptionenSubPanel().getName());
			dynamicPanel.add(getSteuerauszugSubPanel(), getSteuerauszugSubPanel().getName());
			dynamicPanel.add(getPostKontoSubPanel(), getPostKontoSubPanel().getName());
		}
		return dynamicPanel;
	}

	/**
	 * First half of a two-line note about converting foreign amounts; getFrancsLabel holds the
	 * rest and sits in the next grid row.
	 */
	private JLabel getFremdwaehrungLabel()
	{
		if (fremdwaehrungLabel == null)
		{
			fremdwaehrungLabel = new JLabel();
			fremdwaehrungLabel.setName("FremdwaehrungLabel");
			fremdwaehrungLabel.setText("Per i titoli esteri gli importi devono");
		}
		return fremdwaehrungLabel;
	}

	/**
	 * Lazily builds the share-notes button; executeCommand matches its HINWEISAKTIEN command and
	 * opens the split-redemption dialog.
	 */
	private IFButton getHinweiseAktienButton()
	{
		if (hinweiseAktienButton == null)
		{
			hinweiseAktienButton = new IFButton();
			hinweiseAktienButton.setName("HinweiseAktienButton");
			hinweiseAktienButton.setText("Note per azioni");
			hinweiseAktienButton.setMargin(new Insets(1, 1, 1, 14));
			hinweiseAktienButton.setIconName("information2");
			hinweiseAktienButton.setIconSize(0);
			hinweiseAktienButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			hinweiseAktienButton.setComponentOrientation(ComponentOrientation.UNKNOWN);
			hinweiseAktienButton.setHorizontalAlignment(SwingConstants.LEFT);
			hinweiseAktienButton.setVerticalAlignment(SwingConstants.TOP);
			hinweiseAktienButton.setVerticalTextPosition(SwingConstants.CENTER);
			hinweiseAktienButton.setActionCommand("HINWEISAKTIEN");
		}
		return hinweiseAktienButton;
	}

	/**
	 * Lazily builds the info button beside the kind label, wired to the description help action.
	 */
	private IFInfoButton getInfoDenominazioneButton()
	{
		if (infoDenominazioneButton == null)
		{
			infoDenominazioneButton = new IFInfoButton();
			infoDenominazioneButton.setName("InfoDenominazioneButton");
			infoDenominazioneButton.setToolTipText("Informazioni dettagliate");
			infoDenominazioneButton.setAction(getDenominazioneInfoAction());
			infoDenominazioneButton.setIconSize(1);
		}
		return infoDenominazioneButton;
	}

	/**
	 * Lazily builds the info button for the withholding-tax label in the bottom row.
	 */
	private IFInfoButton getInfoPreventivaButton()
	{
		if (infoPreventivaButton == null)
		{
			infoPreventivaButton = new IFInfoButton();
			infoPreventivaButton.setName("InfoPreventivaButton");
			infoPreventivaButton.setToolTipText("Informazioni dettagliate");
			infoPreventivaButton.setAction(getImpostaPreventivaInfoAction());
			infoPreventivaButton.setIconSize(1);
		}
		return infoPreventivaButton;
	}

	/**
	 * Lazily builds the info button for the gross-income label in the bottom row.
	 */
	private IFInfoButton getInfoRedditoLordoButton()
	{
		if (infoRedditoLordoButton == null)
		{
			infoRedditoLordoButton = new IFInfoButton();
			infoRedditoLordoButton.setName("InfoRedditoLordoButton");
			infoRedditoLordoButton.setToolTipText("Informazioni dettagliate");
			infoRedditoLordoButton.setAction(getRedditoLordoInfoAction());
			infoRedditoLordoButton.setIconSize(1);
		}
		return infoRedditoLordoButton;
	}

	private JLabel getFrancsLabel()
	{
		if (francsLabel == null)
		{
			francsLabel = new JLabel();
			francsLabel.setName("JLabel");
			francsLabel.setText("essere trasformati in franchi");
		}
		return francsLabel;
	}

	private JLabel getBruttoLabel()
	{
		if (bruttoLabel == null)
		{
			bruttoLabel = new JLabel();
			bruttoLabel.setName("JLabel1");
			bruttoLabel.setText("Reddito lordo");
		}
		return bruttoLabel;
	}

	private JLabel getWithholdingTaxLabel()
	{
		if (withholdingTaxLabel == null)
		{
			withholdingTaxLabel = new JLabel();
			withholdingTaxLabel.setName("JLabel2");
			withholdingTaxLabel.setText("Imposta preventiva");
		}
		return withholdingTaxLabel;
	}

	/**
	 * Empty placeholder with absolute layout; in getStaticPanel its weighty of 1 takes the spare
	 * height and pushes the other rows to the top.
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("JPanel2");
			contentPanel.setLayout(null);

		}
		return contentPanel;
	}

	/**
	 * Lazily builds the classification combo; its model id "Code" names the model element it is
	 * bound to.
	 */
	private IFComboBox getKlassierungCombo()
	{
		if (klassierungCombo == null)
		{
			klassierungCombo = new IFComboBox();
			klassierungCombo.setName("KlassierungCombo");
			klassierungCombo.setUpdateMode(3);
			klassierungCombo.setModelId("Code");
		}
		return klassierungCombo;
	}

	private JLabel getKlassierungLabel()
	{
		if (klassierungLabel == null)
		{
			klassierungLabel = new JLabel();
			klassierungLabel.setName("KlassierungLabel");
			klassierungLabel.setText("Classificazione");
		}
		return klassierungLabel;
	}

	/**
	 * Lazily builds the account card used for kinds CC, DG, CP and LR.
	 */
	private WVManuellSubKonti getKontoSubPanel()
	{
		if (kontoSubPanel == null)
		{
			kontoSubPanel = new WVManuellSubKonti();
			kontoSubPanel.setName("KontoSubPanel");
		}
		return kontoSubPanel;
	}

	/**
	 * Lazily builds the Add button; initialize replaces the placeholder command with ADD_ENTRY.
	 */
	private JButton getNeuerEintragButton()
	{
		if (neuerEintragButton == null)
		{
			neuerEintragButton = new JButton();
			neuerEintragButton.setName("NeuerEintragButton");
			neuerEintragButton.setText("Aggiungi");
			neuerEintragButton.setActionCommand("replaced in initialize");
		}
		return neuerEintragButton;
	}

	/**
	 * Returns the fallback card. Every call, not only the first, resets ValorKind in
	 * valorAttributes to an empty string and pushes the whole map into the panel. Callers that
	 * need another kind on this panel, such as the QP/QS branch of subPanelFor, must set it
	 * afterwards.
	 */
	private WVManuellSubNixda getNichtsDaPanel()
	{
		if (nichtsDaPanel == null)
		{
			nichtsDaPanel = new WVManuellSubNixda();
			nichtsDaPanel.setName("NichtsDaPanel");
		}
		valorAttributes.put("ValorKind", "");
		nichtsDaPanel.setValues((Map) valorAttributes);
		return nichtsDaPanel;
	}

	private WVManuellSubObligationen getObligationenSubPanel()
	{
		if (obligationenSubPanel == null)
		{
			obligationenSubPanel = new WVManuellSubObligationen();
			obligationenSubPanel.setName("ObligationenSubPanel");
		}
		return obligationenSubPanel;
	}

	
	
	
	
	/**
	 * Attribute map passed to the fallback panel; being an instance field initializer it already
	 * exists when the constructor calls initialize.
	 */
	private final Map<String,Object> valorAttributes=new HashMap<>();
	/**
	 * Maps a kind code to its detail card, defaulting to the fallback panel for null or unknown
	 * codes, since "CC".equals(null) and similar calls are false. Each call first restores the
	 * bottom row's visibility and the border title, so a previous QP/QS choice doesn't leave them
	 * hidden. For example "OB" yields the bond card, "XX" yields the fallback with ValorKind "",
	 * and "QS" yields the fallback with ValorKind "QS".
	 */
	private WVManuellSubIfc subPanelFor(Object valorKind)
	{
		// Calling getNichtsDaPanel here also clears the fallback's ValorKind attribute, so that ""
		// is what it shows for unknown kinds.
		WVManuellSubIfc panel=getNichtsDaPanel();
		
		getButton2Panel().setVisible(true);
		setBorderTitle(false);
		
		// Several codes share one card; only the exact, case-sensitive strings listed match.
		if ("CC".equals(valorKind) || "DG".equals(valorKind) || "CP".equals(valorKind) || "LR".equals(valorKind))
		{
			panel=getKontoSubPanel();
		}
		else if ("CCP".equals(valorKind))
		{
			panel=getPostKontoSubPanel();
		}
		else if ("IT".equals(valorKind) || "OB".equals(valorKind))
		{
			panel=getObligationenSubPanel();
		}
		else if ("RI".equals(valorKind))
		{
			panel=getSparplanSubPanel();
		}
		else if ("PR".equals(valorKind))
		{
			panel=getDarlehenSubPanel();
		}
		else if ("AZ".equals(valorKind) || "FI".equals(valorKind) || "BG".equals(valorKind) || "BP".equals(valorKind))
		{
			panel=getAktienSubPanel();
		}
		else if ("DT".equals(valorKind))
		{
			panel=getSteuerauszugSubPanel();
		}
		else if ("SF".equals(valorKind) || "OP".equals(valorKind) || "PPP".equals(valorKind) || "AV".equals(valorKind))
		{
			panel=getOptionenSubPanel();
		}
		else if ("QP".equals(valorKind) || "QS".equals(valorKind))
		{
			// QP and QS reuse the fallback panel but pass their own code in, replacing the empty
			// value set at the top of this method.
			panel=getNichtsDaPanel();
			valorAttributes.put("ValorKind", valorKind);
			((WVManuellSubNixda)panel).setValues((Map) valorAttributes);
			
			// For these two kinds the income labels and the Add and Modify buttons are hidden, and
			// the card area loses its title.
			getButton2Panel().setVisible(false);
			setBorderTitle(true);
		}
			
		return panel;
	}

	/**
	 * Sets the card area's border title to empty or back to "Dettaglio titolo"; it relies on
	 * getDynamicPanel having installed a TitledBorder.
	 */
	private void setBorderTitle(boolean empty) {
		String t=empty?"":"Dettaglio titolo";
		((TitledBorder)getDynamicPanel().getBorder()).setTitle(t);
	}
	
	/**
	 * Lazily builds the card used for kinds SF, OP, PPP and AV.
	 */
	private WVManuellSubOptionen getOptionenSubPanel()
	{
		if (optionenSubPanel == null)
		{
			optionenSubPanel = new WVManuellSubOptionen();
			optionenSubPanel.setName("OptionenSubPanel");
		}
		return optionenSubPanel;
	}

	/**
	 * Lazily builds the card used for kind CCP.
	 */
	private WVManuellSubPostKonto getPostKontoSubPanel()
	{
		if (postKontoSubPanel == null)
		{
			postKontoSubPanel = new WVManuellSubPostKonto();
			postKontoSubPanel.setName("PostKontoSubPanel");
		}
		return postKontoSubPanel;
	}

	/**
	 * Lazily builds the card used for kind RI.
	 */
	private WVManuellSubSparplan getSparplanSubPanel()
	{
		if (sparplanSubPanel == null)
		{
			sparplanSubPanel = new WVManuellSubSparplan();
			sparplanSubPanel.setName("SparplanSubPanel");
		}
		return sparplanSubPanel;
	}

	/**
	 * Lazily builds the left column, placing its parts in grid rows. Row 0 holds the
	 * classification label and row 1 its combo. Row 2 holds the kind label with its info button in
	 * column 1, and row 3 the kind combo. Rows 4 and 5 hold the currency note, and row 9 the
	 * filler panel.
	 */
	private JPanel getStaticPanel()
	{
		if (staticPanel == null)
		{
			// The account/valor label is created here and not in getButton2Panel, so this method
			// must run before getButton2Panel, as initialize ensures.
			accountNumberLabel = new IFLabel();
			accountNumberLabel.setText("No. conto e no. valore");
			accountNumberLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			staticPanel = new JPanel();
			staticPanel.setName("StatischesPanel");
			staticPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			// getStaticPanel() here returns the same staticPanel, because the field was assigned
			// above before any of these nested calls.
			getStaticPanel().add(getKlassierungLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			getStaticPanel().add(getKlassierungCombo(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(16, 0, 4, 0);
			getStaticPanel().add(getVermoegensartLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.weightx = 1.0;
			getStaticPanel().add(getVermoegensartCombo(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			// Row 9 with weighty 1 absorbs spare vertical space; the empty rows 6 to 8 take no
			// height.
			gridBagConstraints5.gridy = 9;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			staticPanel.add(getContentPanel(), gridBagConstraints5);
			getStaticPanel().add(getInfoDenominazioneButton(), gridBagConstraints4);
			GridBagConstraints GridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints6.gridx = 0;
			GridBagConstraints6.gridy = 4;
			GridBagConstraints6.gridwidth = 2;
			GridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints6.insets = new Insets(4, 0, 0, 4);
			getStaticPanel().add(getFremdwaehrungLabel(), GridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			getStaticPanel().add(getFrancsLabel(), gridBagConstraints7);
		}
		return staticPanel;
	}

	/**
	 * Lazily builds the card used for kind DT.
	 */
	private WVManuellSubSteuerauszug getSteuerauszugSubPanel()
	{
		if (steuerauszugSubPanel == null)
		{
			steuerauszugSubPanel = new WVManuellSubSteuerauszug();
			steuerauszugSubPanel.setName("SteuerauszugSubPanel");
		}
		return steuerauszugSubPanel;
	}

	/**
	 * Lazily builds the mandatory kind combo, showing up to 21 rows when open. Its model id
	 * "ValorKind" is the same element name that loadModel subscribes to.
	 */
	private IFComboBox getVermoegensartCombo()
	{
		if (vermoegensartCombo == null)
		{
			vermoegensartCombo = new IFComboBox();
			vermoegensartCombo.setName("VermoegensartCombo");
			vermoegensartCombo.setMaximumRowCount(21);
			vermoegensartCombo.setModelId("ValorKind");
			vermoegensartCombo.setUpdateMode(3);
			vermoegensartCombo.setMandatory(true);
			
		}
		return vermoegensartCombo;
	}

	private JLabel getVermoegensartLabel()
	{
		if (vermoegensartLabel == null)
		{
			vermoegensartLabel = new JLabel();
			vermoegensartLabel.setName("VermoegensartLabel");
			vermoegensartLabel.setText("Denominazione");
		}
		return vermoegensartLabel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(0, 0, 0, 6);
		
		// The button row goes in column 1 of row 1, under the card area, and stretches
		// horizontally with it.
		gridBagConstraints8.gridy = 1;
		
		this.setName("WVManuell");
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(6, 6, 0, 12);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(6, 0, 0, 6);
		gridBagConstraints1.weighty = 1.0;
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
		// getStaticPanel must be added before getButton2Panel, because it creates
		// accountNumberLabel, which getButton2Panel adds to its row.
		add(getStaticPanel(), gridBagConstraints);
		add(getDynamicPanel(), gridBagConstraints1);
		add(getButtonPanel(), gridBagConstraints2);
		add(getButton2Panel(), gridBagConstraints8);

		IFStaticComboModel cmodel = new IFStaticComboModel();
		ComboUtilities.fillOwnershipModel(cmodel);
		getKlassierungCombo().setBaseModel(cmodel);

		
		
		IFStaticComboModel valmod=new IFStaticComboModel();
		// A blank first item gives the kind combo an empty choice ahead of the account types.
		valmod.addItem(" ");
		ComboUtilities.fillAccountTypeModel(valmod);
		getVermoegensartCombo().setBaseModel(valmod);
		

		// Gives the two buttons their final commands; updateDefaultButton uses the same ADD_ENTRY
		// and MODIFY_ENTRY strings.
		getModifyButton().setActionCommand("MODIFY_ENTRY");
		getModifyButton().addActionListener(this);
		
		getNeuerEintragButton().setActionCommand("ADD_ENTRY");
		getNeuerEintragButton().addActionListener(this);
		
		getHinweiseAktienButton().addActionListener(this);
		// Hidden until valueChanged finds kind "AZ".
		getHinweiseAktienButton().setVisible(false);
		
		// Starts on the fallback card so that activePanel is never null after construction.
		setActivePanel((WVManuellSubIfc)getNichtsDaPanel());
	}// /initialize
	
	/**
	 * Runs when the model's ValorKind element changes, as registered in loadModel. The new kind
	 * picks the card through subPanelFor, which also resets the bottom row and title.
	 */
	public void valueChanged(ValueChangedEvent e)
	{
		Object valkind=data.getValorKind();
		// setActivePanel ignores a repeat of the same card, for example switching from CC to DG.
		// The rebinding below still runs in that case.
		setActivePanel(subPanelFor(valkind));
		// the fields show what the kind has: their bindings are read again
		((IFPanel) activePanel).disconnect();
		((IFPanel) activePanel).reconnectComponents();
		
		// Only the exact code "AZ" shows the share-notes button; the other kinds on the same card
		// (FI, BG, BP) hide it.
		getHinweiseAktienButton().setVisible("AZ".equals(valkind));
	}
	
	/**
	 * Reports the model's updating state as the completion flag, so it needs loadModel to have
	 * run.
	 */
	public boolean isCompleted()
	{
		return data.isUpdating();
	}
	
	
	/**
	 * Help text for the kind label, created on first use by its getter.
	 */
	private IFCustomInfoAction denominazioneInfoAction;

	/**
	 * Lazily builds the HTML help shown by the info button next to the kind label.
	 */
	private IFCustomInfoAction getDenominazioneInfoAction()
	{
		if(denominazioneInfoAction==null)
		{
			denominazioneInfoAction = new IFCustomInfoAction(this);
			denominazioneInfoAction.setTitle("Elenco titoli - Descrizione");
			denominazioneInfoAction.setText(
					"<html>"+
					"<b>Libretti:&nbsp;</b>aggiornare prima della compilazione.<br><br>"+
					
					"<b>Obbligazioni:&nbsp;</b>tasso e scadenza dell'interesse, designazione del titolo, anno<br>di emissione, (obbligazioni di cassa: anno di scadenza).<br><br>"+
					
					"<b>Crediti:</b>debitore, genere del credito, numero del conto (cartelle ipotecarie<br>con tasso d'interesse).<br><br>"+
					
					"<b>Azioni, ecc.:&nbsp;</b>designazione del titolo e delle società"+
					"</html>");
		}
		return denominazioneInfoAction;
	}
	
	
	/**
	 * Help text for the gross-income label, created on first use.
	 */
	private IFCustomInfoAction redditoLordoInfoAction;

	/**
	 * Lazily builds the HTML help shown by the gross-income info button in the bottom row.
	 */
	private IFCustomInfoAction getRedditoLordoInfoAction()
	{
		if(redditoLordoInfoAction==null)
		{
			redditoLordoInfoAction = new IFCustomInfoAction(this);
			redditoLordoInfoAction.setTitle("Reddito lordo 2012");
			redditoLordoInfoAction.setText(
					"<html>"+
					"Con imposta preventiva:<br><br>"+
					
					"-&nbsp;Senza alcuna deduzione<br><br>"+
					
					"Senza imposta preventiva:<br><br>"+
					
					"-&nbsp;Dedotte le imposte estere alla fonte<br>non recuperabili e non computabili</html>");
		}
		return redditoLordoInfoAction;
	}
	
	
	
	/**
	 * Help text for the withholding-tax label, created on first use.
	 */
	private IFCustomInfoAction impostaPreventivaInfoAction;

	/**
	 * Lazily builds the HTML table of help shown by the withholding-tax info button in the bottom
	 * row.
	 */
	private IFCustomInfoAction getImpostaPreventivaInfoAction()
	{
		if(impostaPreventivaInfoAction==null)
		{
			impostaPreventivaInfoAction = new IFCustomInfoAction(this);
			impostaPreventivaInfoAction.setTitle("Spiegazione - Imposta preventiva");
			impostaPreventivaInfoAction.setText(
					"<html>"+
					
					"<table>"+
					
					"<tr><td colspan=2>Beni patrimoniali, i cui redditi sono stati assoggetati al 35%<br>di trattenuta dell&quot;imposta preventiva:</td></tr>"+
					
					"<tr>"+
					"<td>-</td><td>Libretti, conti di risparmio, di deposito, d&quot;investimento; conti<br>salario, conti correnti, conti vincolati, conto corrente postale</td>"+
					"</tr>"+
					
					"<tr><td>-</td><td>Azioni, obbligazioni, quote di Sagl, di cooperative, fondi d&quot;investi-<br>mento, titoli di ogni genere, emessi da debitori svizzeri</td></tr>"+
					
					"<tr><td colspan=2>Beni patrimoniali, i cui redditi non sono stati assoggetati al 35%<br>di trattenuta dell&quot;imposta preventiva:</td></tr>"+
					
					"<tr><td>-</td><td>Libretti di risparmio ecc., il cui interesse lordo non eccede fr. 200.-</td>"+
					"<tr><td>-</td><td>Prestiti a debitori svizzeri o esteri, crediti ipotecari, altri crediti</td>"+
					"<tr><td>-</td><td>Crediti presso banche all&quot;estero</td>"+
					"<tr><td>-</td><td>Azioni, obbligazioni, ecc. emesse da debitori esteri</td>"+
					"</html>");
		}
		return impostaPreventivaInfoAction;
	}
	
	

	/**
	 * Builds the layout only; the model is attached later by loadModel.
	 */
	public WVManuell()
	{
		initialize();
	}

	/**
	 * Handles the share-notes command itself and passes every other command, such as ADD_ENTRY and
	 * MODIFY_ENTRY, to the superclass.
	 */
	@Override
	public void executeCommand(Component component, String command, Object data)
	{
		if(command.equals("HINWEISAKTIEN"))
		{
			new SplitRedemptionInfoDialog(getParentFrame()).setVisible(true);
		}
		else
		{
			super.executeCommand(component, command, data);
		}
	}
	
	/**
	 * Sends focus to the classification combo, the first field of the form, instead of to the
	 * panel itself.
	 */
	@Override
	public void requestFocus()
	{
		getKlassierungCombo().requestFocus();
	};
	
	/**
	 * Creates a fresh model for year 2012 on each call and binds it to the form. It then
	 * subscribes this panel to ValorKind changes, and valueChanged reads the kind back from this
	 * same model.
	 */
	public void loadModel(ModelContext context)
	{
		data = new TIWVData(2012);
        setModel(data);
        
        data.findElement("ValorKind").addValueChangedListener(this);
	}

	/**
	 * Switches the root pane's default button: ADD_ENTRY makes Add the default and disables
	 * Modify, while MODIFY_ENTRY enables Modify and makes it the default. Any other command
	 * changes nothing. It needs the panel to be inside a window for getRootPane to return one.
	 */
	public void updateDefaultButton(String command)
	{
		if ("ADD_ENTRY".equals(command))
		{
			getModifyButton().setEnabled(false);
			getRootPane().setDefaultButton(getNeuerEintragButton());
		}
		else if ("MODIFY_ENTRY".equals(command))
		{
			getModifyButton().setEnabled(true);
			getRootPane().setDefaultButton(getModifyButton());
		}
		
	}

	
	/**
	 * Flips the card area to the given panel by its component name. That name must equal the key
	 * used when getDynamicPanel added the card. Passing the panel already active does nothing.
	 */
	public void setActivePanel(WVManuellSubIfc panel)
	{
		if(panel==activePanel)
			return;
		
		((CardLayout) getDynamicPanel().getLayout()).show(getDynamicPanel(), panel.getName());
		
		// Set after the switch, so isEntryValid and valueChanged act on the card now visible.
		activePanel=panel;
	}

	/**
	 * Lazily builds the info button beside the account/valor label; its help text and title are
	 * set directly on the button and not through an action.
	 */
	private IFInfoButton getListinoInfoButton() 
	{
		if (listinoInfoButton == null) 
		{
			listinoInfoButton = new IFInfoButton();
			listinoInfoButton.setName("IFInfoButton");
			listinoInfoButton.setMnemonic(KeyEvent.VK_UNDEFINED);
			listinoInfoButton.setIconSize(1);
			listinoInfoButton.setInfo("Il listino dei corsi edito dall'Amministrazione federale delle contribuzioni con i valori dei beni svizzeri e stranieri \n" +
					"quotati in Svizzera, è disponibile a partire da febbraio e può \n" +
					"essere richiesto alla\n" +
					"\n" +
					"Divisione delle contribuzioni\n" +
					"Servizio imposta preventiva\n" +
					"Vicolo Sottocorte\n" +
					"6501 Bellinzona\n" +
					"\n" +
					"oppure può essere consultato nel sito Internet\n" +
					"\n" +
					"http://www.ictax.admin.ch/static/it/index.html\n" +
					"\n" +
					"Il numero di valore figura nel Listino dei corsi\n" +
					"Il numero del conto figura sui propri estratti/documenti bancari");
			listinoInfoButton.setTitle("Elenco titoli - No. conto e no. valore");
			listinoInfoButton.setToolTipText("Informazioni dettagliate");
		}
		return listinoInfoButton;
	}
	
	/**
	 * This method initializes button2Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButton2Panel()
	{
		// Lazily builds the bottom row, laid out left to right in columns 0 to 7. The gross-income
		// label and its info button come first, then the withholding-tax label and its button,
		// then the account label and its button, then Add and Modify at the right. subPanelFor
		// hides this whole row for kinds QP and QS.
		if(button2Panel==null)
		{
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 7;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridx = 6;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(5, 15, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 5;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 4;
			gridBagConstraints31.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints31.gridy = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints11.gridy = 0;
			button2Panel = new JPanel();
			button2Panel.setLayout(new GridBagLayout());
			// A fixed preferred size of 200x30 keeps the row's height steady in the parent grid.
			button2Panel.setPreferredSize(new Dimension(200, 30));
			button2Panel.setName("Button2Panel");
			button2Panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			button2Panel.add(getBruttoLabel(), gridBagConstraints4);
			button2Panel.add(getInfoRedditoLordoButton(), new GridBagConstraints());
			button2Panel.add(getWithholdingTaxLabel(), gridBagConstraints11);
			button2Panel.add(getInfoPreventivaButton(), gridBagConstraints21);
			// Relies on getStaticPanel having created this label already.
			button2Panel.add(accountNumberLabel, gridBagConstraints31);
			button2Panel.add(getListinoInfoButton(), gridBagConstraints5);
			button2Panel.add(getNeuerEintragButton(), gridBagConstraints1);
			button2Panel.add(getModifyButton(), gridBagConstraints);
		}
		return button2Panel;
	}
	
}// /WVManuell
