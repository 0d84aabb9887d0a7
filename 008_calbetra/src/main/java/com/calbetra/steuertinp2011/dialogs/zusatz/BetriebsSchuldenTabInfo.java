/*
 * Shows a static information dialog about business debts: an icon, a block of label lines, a
 * wrapping text area about the guarantees column and a default button panel underneath. All
 * widgets carry fixed text; nothing here reads or writes a model. getDialogContentPane lays the
 * grid out by asking each getter for its widget. initialize then sets fonts, packs the window
 * around the content, hides a wide placeholder row and hands the owner frame to positionNear.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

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

	private static final long serialVersionUID = 4077770718962923728L;

	private JPanel dialogContentPane = null;
	private IFLabel infoIcon = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JLabel interestLabel = null;
	private JLabel declaredInterestLabel = null;
	private JLabel variationsLabel = null;
	private JLabel declarationLabel = null;
	private JLabel accountingLabel = null;
	private JLabel constructionCreditsLabel = null;
	private JTextArea guaranteesTextArea = null;
	private JLabel placeholderLabel = null;

	/**
	 * Both constructors run the same initialize, so the layout is identical whether or not an
	 * owner frame is given.
	 */
	public BetriebsSchuldenTabInfo()
	{
		super();
		initialize();
	}

	public BetriebsSchuldenTabInfo(Frame owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * This method initializes dialogContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogContentPane()
	{
		// Grid plan: column 0 holds the icon at row 0; column 1, rows 0 to 5, holds the label
		// lines; rows 6 to 8 span both columns for the text area, the placeholder and the button
		// panel.
		if (dialogContentPane == null)
		{
			dialogContentPane = new JPanel();
			dialogContentPane.setName("IFDialogContentPane");
			dialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(4, 4, 4, 4);
			// getDialogContentPane calls inside this block return the already assigned field, so
			// they do not recurse.
			getDialogContentPane().add(getInfoIcon(), constraints);

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 8;
			constraints1.gridwidth = 2;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.weightx = 1;
			constraints1.insets = new Insets(4, 4, 4, 4);
			getDialogContentPane().add(getCloseButtonPanel(), constraints1);

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.gridy = 0;
			constraints2.anchor = GridBagConstraints.WEST;
			// The horizontal inset of 12 sets the label column apart from the icon; the top and
			// bottom insets of the following rows vary so that lines continuing one sentence sit
			// flush.
			constraints2.insets = new Insets(4, 12, 4, 12);
			getDialogContentPane().add(getVariationsLabel(), constraints2);

			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 1;
			constraints3.anchor = GridBagConstraints.WEST;
			// Bottom inset 0 here and top inset 0 on the next row join rows 1 and 2 into one
			// paragraph; row 2's bottom inset of 12 opens a gap before rows 3 to 5, which are
			// joined the same way.
			constraints3.insets = new Insets(4, 12, 0, 12);
			getDialogContentPane().add(getInterestLabel(), constraints3);

			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 1;
			constraints4.gridy = 2;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(0, 12, 12, 12);
			getDialogContentPane().add(getDeclarationLabel(), constraints4);

			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 1;
			constraints5.gridy = 3;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(0, 12, 0, 12);
			getDialogContentPane().add(getDeclaredInterestLabel(), constraints5);

			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 1;
			constraints6.gridy = 4;
			constraints6.anchor = GridBagConstraints.WEST;
			constraints6.insets = new Insets(0, 12, 0, 12);
			getDialogContentPane().add(getAccountingLabel(), constraints6);

			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 1;
			constraints7.gridy = 5;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.insets = new Insets(0, 12, 12, 12);
			getDialogContentPane().add(getConstructionCreditsLabel(), constraints7);

			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 0;
			constraints8.gridy = 6;
			constraints8.gridwidth = 2;
			// Only this row has weighty 1, so any extra height the dialog gets goes to the text
			// area.
			constraints8.fill = GridBagConstraints.BOTH;
			constraints8.weightx = 1;
			constraints8.weighty = 1;
			constraints8.insets = new Insets(12, 12, 12, 12);
			getDialogContentPane().add(getGuaranteesTextArea(), constraints8);

			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.gridy = 7;
			constraints9.gridwidth = 2;
			constraints9.fill = GridBagConstraints.HORIZONTAL;
			// No weights and horizontal fill; while visible, the placeholder's long text widens
			// the preferred width of the whole grid.
			constraints9.insets = new Insets(4, 4, 4, 4);
			getDialogContentPane().add(getPlaceholderLabel(), constraints9);
		}
		return dialogContentPane;
	}

	/**
	 * This method initializes infoIcon	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getInfoIcon()
	{
		infoIcon = new IFLabel();
		infoIcon.setName("InfoIcon");
		// The text is set empty, so only the information2 icon at icon size 2 shows in this cell.
		infoIcon.setIconName("information2");
		infoIcon.setIconSize(2);
		infoIcon.setText("");
		return infoIcon;
	}

	private JLabel getPlaceholderLabel()
	{
		if (placeholderLabel == null)
		{
			placeholderLabel = new JLabel();
			placeholderLabel.setName("JLabel");
			// The text matters only for its width: the label takes part in pack and is hidden
			// afterwards.
			placeholderLabel.setText("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX"); //$NON-NLS-1$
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
			interestLabel.setText("Interessi passivi se non gi\u00e0 dedotti alla cifra 2");
		}
		return interestLabel;
	}

	/**
	 * This method initializes declaredInterestLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDeclaredInterestLabel()
	{
		if (declaredInterestLabel == null)
		{
			declaredInterestLabel = new JLabel();
			declaredInterestLabel.setName("JLabel3");
			declaredInterestLabel.setText("E' da dichiarare l'interesse scaduto nel 2011 (risp. dell'anno");
		}
		return declaredInterestLabel;
	}

	/**
	 * This method initializes variationsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getVariationsLabel()
	{
		if (variationsLabel == null)
		{
			variationsLabel = new JLabel();
			variationsLabel.setName("JLabel4");
			variationsLabel.setText("In caso di intervenute variazioni, allegare i giustificativi");
		}
		return variationsLabel;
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
	 * This method initializes accountingLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAccountingLabel()
	{
		if (accountingLabel == null)
		{
			accountingLabel = new JLabel();
			accountingLabel.setName("JLabel6");
			accountingLabel.setText("contabile) senza gli ammortamenti e senza gli interesssi");
		}
		return accountingLabel;
	}

	/**
	 * This method initializes constructionCreditsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getConstructionCreditsLabel()
	{
		if (constructionCreditsLabel == null)
		{
			constructionCreditsLabel = new JLabel();
			constructionCreditsLabel.setName("JLabel7");
			constructionCreditsLabel.setText("sui crediti di costruzione");
		}
		return constructionCreditsLabel;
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
			// Line wrap with word wrapping breaks the long guarantees text at word boundaries
			// within the width the grid gives it; opaque false lets the dialog background show
			// through.
			guaranteesTextArea.setLineWrap(true);
			guaranteesTextArea.setOpaque(false);
			guaranteesTextArea.setWrapStyleWord(true);
			guaranteesTextArea.setText("Nella colonna \"Garanzie\" sono da indicare gli immobili dati in garanzia dei debiti e le eventuali garanzie accesorie, come libretti di risparmio, titoli, polizze di assicurazione sulla vita, gioielli, cauzioni, ecc.");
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
			closeButtonPanel.setName("SchliessenButton"); //$NON-NLS-1$
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		this.setName("LiegenschaftTabAmministrazioneInfo"); //$NON-NLS-1$
		// DISPOSE_ON_CLOSE releases the dialog when the user closes the window.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(526, 291);
		this.setTitle("Debiti aziendali - Giustificativi, garanzie e interessi passivi");
		this.setContentPane(getDialogContentPane());
		// Fonts are set after the content pane is in place but before pack, so pack measures these
		// two labels in the platform default font.
		getInterestLabel().setFont(PlatformUtils.getDefaultFont());
		getDeclarationLabel().setFont(PlatformUtils.getDefaultFont());
		// pack sizes the window from the preferred sizes of the content, replacing the size set
		// above; the placeholder is still visible here, so its width counts.
		this.pack();
		this.pack();
		// Hiding the placeholder after packing keeps the packed width and leaves row 7 empty,
		// since hiding a component does not resize the window.
		getPlaceholderLabel().setVisible(false);
		// Positioning comes last, once the final size is known.
		positionNear(getOwnerFrame());
	}
}
