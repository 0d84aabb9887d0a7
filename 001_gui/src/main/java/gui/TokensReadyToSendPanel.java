/*
 * Shows the compiled forms waiting to be sent, one page of at most nine at a time, starting from
 * the 1-based position startToken. The constructor calls init, which builds a header with
 * instructions and a type selector and then calls initTokensPanel; that loads the token map from
 * TokensDBFileInteraction and adds one row per token through addTokenEntry. Each row offers a
 * preview rendered through JasperReportFrame and a delete passed to MainFrame. Callers can read
 * the selected form type and disable every row button.
 */
package gui;

import engine.beans.Datore;
import engine.beans.Lavoratore;
import engine.utils.FieldsUtils;
import engine.xml.LocalRequestFileInteraction;
import engine.xml.TokensDBFileInteraction;

import gui.utils.AliSPICostants;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JRException;

/**
La classe implementa un pannello con i token ottenuti dopo la generazione 
e pronti ad essere inviati
*/
public class TokensReadyToSendPanel extends JPanel implements AliSPICostants
{
	private MainFrame mainFrame;
	/**
	 * Filled in initTokensPanel: key "list" holds the token IDs in display order, and each ID maps
	 * to a HashMap with "lavoratore", "datore" and "modello".
	 */
	private HashMap tokensMap;
	private JPanel tokensPanel;	//il pannello dei tokens generati
	/**
	 * 1-based position of the first token shown; the page covers positions startToken to
	 * startToken+8.
	 */
	private int startToken;
	/**
	 * Holds both buttons of every row added, so disableAllButtons can reach them.
	 */
	private ArrayList openTokenButtons;
	private JComboBox comboBox;
	
	/**
	 * Costruttore
	 */
	public TokensReadyToSendPanel(MainFrame mainFrame, int startToken)
	{
		super();
		this.mainFrame = mainFrame;
		this.startToken = startToken;
		
		init();
	}
	
	/**
	 * Permette di utilizzare un'immagine come sfondo del pannello
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// The background file is read on each paint and stretched to the panel; on failure the
		// trace is printed and the default background stays.
		try
		{
			Image im = ImageIO.read(new File(BACKGROUND_IMAGE_PATH));
		
			g.drawImage(im, 0, 0, getWidth(), getHeight(), this);
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private void init()
	{		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Rows of 110, 40 and 320 pixels and columns of 20, 700 and 20; the header goes in cell
		// (1,1) and the token list in (1,2), so row 0 and the side columns stay empty as margins.
		gridBagLayout.rowHeights = new int[]{110, 40, 320};
		gridBagLayout.columnWidths = new int[]{20, 700, 20};
		
		setLayout(gridBagLayout);
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		JPanel northPanel = new JPanel();
		northPanel.setOpaque(false);
		northPanel.setBorder(BorderFactory.createTitledBorder("Modelli informatici compilati"));
		
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		northPanel.setLayout(gridBagLayout2);
		gridBagLayout2.columnWidths = new int[]{30, 100, 100, 30, 100};
		
		JPanel labelPanel = new JPanel();
		labelPanel.setAlignmentX(0);
		labelPanel.setOpaque(false);
		labelPanel.setLayout(new GridLayout(2,1));
		
		JLabel label1 = new JLabel("Le seguenti domande sono state compilate correttamente.");
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		label1.setOpaque(false);
		label1.setFont(MINI_TITLE_FONT);
		
		JLabel label2 = new JLabel("Per procedere con l'invio e' necessario premere il bottone 'Invia'.");
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setOpaque(false);
		label2.setFont(MINI_TITLE_FONT);
		
		labelPanel.add(label1);
		labelPanel.add(label2);
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The instruction labels span the first four header columns, while the selector sits alone
		// in column 4.
		gbc.gridwidth = 4;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		
		northPanel.add(labelPanel, gbc);		
		
		comboBox = new JComboBox();
		comboBox.addItem("Paesi firmatari accordo");
		comboBox.addItem("Lavoro domestico");
		comboBox.addItem("Tutti i modelli");
		comboBox.addItem("Tutti i modelli compreso C");
		// Defaults to the widest choice; getComboBoxValue returns the selected text exactly as
		// listed here.
		comboBox.setSelectedItem("Tutti i modelli compreso C");
		
		// The selector is disabled whenever the tokens database reports that sending is not
		// permitted.
		comboBox.setEnabled(new TokensDBFileInteraction().isSendPermitted());
		
		JPanel comboBoxPanel = new JPanel();
		comboBoxPanel.setOpaque(false);
		
		comboBoxPanel.setLayout(new GridLayout(2, 1));
		JLabel comboBoxLabel = new JLabel("Selezionare tipologia");
		comboBoxLabel.setFont(MINI_TITLE_FONT);
		
		comboBoxPanel.add(comboBoxLabel);
		comboBoxPanel.add(comboBox);
		
		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.ipadx = 40;
		gbc.ipady = 0;
		northPanel.add(comboBoxPanel, gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		// The same gbc is reused for the outer layout, so each field is reset here; ipadx 280
		// widens the header beyond its preferred size.
		gbc.ipadx = 280;
		add(northPanel, gbc);
		
		gbc.gridwidth = 1;
		
		gbc.gridx = 1;
		gbc.gridy = 2;
		// anchor is set only now, so the header keeps the default centre anchor while the token
		// list sticks to the top of its row.
		gbc.anchor = GridBagConstraints.PAGE_START;
		gbc.ipadx = 0;
		add(initTokensPanel(), gbc);
	}
	
	/**
	 * Riempie tokensPanel con i token a partire da startToken
	 * @return contenitore dei token
	 */
	private JPanel initTokensPanel()
	{
		openTokenButtons = new ArrayList();
		
		tokensMap = new TokensDBFileInteraction().getTokensReadyToSendList();
		
		tokensPanel = new JPanel();
		int maxFlag = (startToken+8)/9;
		// The map has one entry per token plus "list", so a size of at most 10 means nine tokens
		// or fewer, which fit one page and get no page counter. Otherwise the page total is
		// (size+7)/9, the token count rounded up to pages of nine: 12 tokens give size 13 and 20/9
		// = 2.
		if(tokensMap.size() <= 10)
			tokensPanel.setBorder(BorderFactory.createTitledBorder("Gestione moduli informatici "));
		else
			tokensPanel.setBorder(BorderFactory.createTitledBorder("Gestione moduli informatici ("+mainFrame.getCount() + "/"+ ((tokensMap.size()+7)/9) + ")"));
		tokensPanel.setOpaque(false);
		
		// Size 1 means only the "list" entry, so no tokens: the panel shows a single message and
		// returns before any header row is added.
		if(tokensMap.size() == 1)
		{
			tokensPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			
			JPanel centerPanel = new JPanel();
			centerPanel.setLayout(new GridLayout(1,1));
			centerPanel.setOpaque(false);
			
			JLabel noModuleLabel = new JLabel();
			noModuleLabel.setOpaque(false);
			noModuleLabel.setText("                                                Non e' stata completata la compilazione di alcun modulo.                                                 ");
			noModuleLabel.setFont(new Font("Book Antiqua", Font.BOLD, 14));
			centerPanel.add(noModuleLabel);
			
			tokensPanel.add(centerPanel);
			add(tokensPanel);
			
			return tokensPanel;
		}
		
		int num = 0;
		// The left side counts the tokens from startToken on. More than nine fill 10 grid rows,
		// one header plus nine tokens; otherwise the rows are those tokens plus the header. With
		// 12 tokens (size 13) and startToken 10: 13-1-9 = 3, so num = 13-9 = 4.
		if(tokensMap.size()-1-(startToken-1) > 9)
			num = 10;
		else
			num = tokensMap.size() - (startToken -1);
		
		// With zero columns the row count fixes the grid, and since every row adds four cells,
		// first the header labels and then addTokenEntry, the grid is four columns wide.
		tokensPanel.setLayout(new GridLayout(num, 0, 4, 4));		
		
		tokensPanel.setOpaque(false);
		
		JLabel tempLabel = new JLabel("Richiedente             ");
		tempLabel.setFont(MINI_TITLE_FONT);
		
		JLabel tempLabel2 = new JLabel("Lavoratore");
		tempLabel2.setFont(MINI_TITLE_FONT);
		
		JLabel tempLabel3 = new JLabel("Tipologia modello");
		tempLabel3.setFont(MINI_TITLE_FONT);
		
		JLabel tempLabel4 = new JLabel("Seleziona Operazione                  ");
		tempLabel4.setFont(MINI_TITLE_FONT);
		
		tokensPanel.add(tempLabel);
		tokensPanel.add(tempLabel2);
		tokensPanel.add(tempLabel3);
		tokensPanel.add(tempLabel4);		
		
		ArrayList list = (ArrayList)tokensMap.get("list");		
		int i = 1;
		
		for(Iterator iterator = list.iterator();iterator.hasNext();)
		{
			String tempID = (String)iterator.next();
			
			// i counts from 1 over the whole list; only positions startToken through startToken+8
			// are added, and the loop stops at the first position past them.
			if(i >= startToken)	//l'indice e' maggiore o uguale del token iniziale da visualizzare
			{
				if(i >= startToken + 9)
					break;
				
				HashMap token = (HashMap)tokensMap.get(tempID);
				
				Lavoratore lavoratore = (Lavoratore)token.get("lavoratore");
				Datore datore = (Datore)token.get("datore");
				String model = (String)token.get("modello");
				
				addTokenEntry(lavoratore, datore, model, tempID);	//aggiunge un token
			}			
			
			++i;								
		}
		return tokensPanel;
	}		
	
	/**
	 * Aggiunge un tokenEntry al pannello tokensPanel
	 * @param lavoratore lavoratore
	 * @param datore datore
	 * @param model tipologia di modello
	 * @param tokenID token identifier   
	 */
	private void addTokenEntry(final Lavoratore lavoratore, final Datore datore, final String model, final String tokenID)
	{
		JLabel tempLabel, tempLabel2;
		
		tempLabel = new JLabel();
		tempLabel.setFont(MINI_TEXT_FONT);
		
		tempLabel2 = new JLabel();
		tempLabel2.setFont(MINI_TEXT_FONT);
		
		// Without a worker, the listed models show an empty worker cell and every other model
		// shows "Richiesta numerica".
		if(lavoratore == null)
		{
			if(model.equals("modelloV2") || model.equals("modelloFC") || model.equals("modelloVA") || model.equals("modelloVB")
					|| model.equals("modelloZ") || model.equals("modelloZ2") || model.equals("modelloLS2")
					|| model.equals("modelloMX") || model.equals("modelloM2"))
				tempLabel2.setText("");
			else
				tempLabel2.setText("Richiesta numerica");
		}
		else
		{
			// Names are joined as surname, space, first name; when the two lengths add up to 18 or
			// more the text is cut to its first 16 characters plus "..", so 10 and 9 letters give
			// 20 characters cut to 16.
			int nomeCognomeLunghezza = lavoratore.getCognome().length() + lavoratore.getNome().length(); 
			
			// For modelloS and modelloT the worker goes in the first column instead, so this
			// second cell stays empty.
			if(!model.equals("modelloS") && !model.equals("modelloT"))
			{
				if(nomeCognomeLunghezza < 18)
					tempLabel2.setText(lavoratore.getCognome() + " " + lavoratore.getNome());
				else
					tempLabel2.setText((lavoratore.getCognome() + " " + lavoratore.getNome()).substring(0, 16) + "..");
			}
		}	
		
		// modelloS and modelloT show the worker as requester; every other model shows the
		// employer, with the same 18-character rule.
		if(model.equals("modelloS") || model.equals("modelloT"))
		{
			int nomeCognomeLunghezza = lavoratore.getCognome().length() + lavoratore.getNome().length(); 
			
			if(nomeCognomeLunghezza < 18)
				tempLabel.setText(lavoratore.getCognome() + " " + lavoratore.getNome());
			else
				tempLabel.setText((lavoratore.getCognome() + " " + lavoratore.getNome()).substring(0, 16) + "..");
		}
		else
		{			
			int nomeCognomeLunghezza = datore.getCognome().length() + datore.getNome().length(); 
			
			if(nomeCognomeLunghezza < 18)
				tempLabel.setText(datore.getCognome() + " " + datore.getNome());
			else
				tempLabel.setText((datore.getCognome() + " " + datore.getNome()).substring(0, 16) + "..");
		}
		
		// Third cell: the model type as FieldsUtils formats it for display.
		JLabel tempLabel3 = new JLabel(FieldsUtils.getModelType4View(model));
		tempLabel3.setFont(MINI_TEXT_FONT);	
		
		tokensPanel.add(tempLabel);
		tokensPanel.add(tempLabel2);
		tokensPanel.add(tempLabel3);
		
		JPanel tempPanel3 = new JPanel();		
		tempPanel3.setOpaque(false);
		tempPanel3.setLayout(new GridLayout(1, 2, 1, 1));
		
		
		JButton b1 = new JButton("Anteprima");
		b1.setFont(MINI_BUTTON_FONT);
		
		b1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)			
			{				
				// The form data are read from the local file for this token; transform then builds
				// the report and viewReport shows it.
				LocalRequestFileInteraction fileInteraction = new LocalRequestFileInteraction(tokenID);
				HashMap map = fileInteraction.openFile();	//ottengo la mappa dei dati del modello
				
				String typeModel = fileInteraction.getTypeModel();
				
				JasperReportFrame jrf = new JasperReportFrame(map, typeModel);				
				
				try
				{
					// If the transform throws, the trace is printed and the report is not
					// shown.
					jrf.transform();
				}
				catch (JRException e1)
				{
					e1.printStackTrace();
					return;
				}
				
				jrf.viewReport();
			}
		});		
		
		JButton b2 = new JButton("Elimina");
		b2.setFont(MINI_BUTTON_FONT);
		b2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)			
			{				
				// Deletion is left to MainFrame, which receives only the token ID.
				mainFrame.deleteToken(tokenID);
			}
		});
		//aggiunge i bottoni al secondo pannello
		
		tempPanel3.add(b1);		
		tempPanel3.add(b2);
		// Both buttons are recorded for disableAllButtons; the list is created anew each time
		// initTokensPanel runs.
		openTokenButtons.add(b1);
		openTokenButtons.add(b2);
		
		tokensPanel.add(tempPanel3);
	}
	
	public JPanel getTokensPanel()
	{
		return tokensPanel;
	}
		
	public void disableAllButtons()
	{
		// Only the buttons of rows on this page are in the list; the type selector is left as it
		// is.
		for(Iterator iterator = openTokenButtons.iterator();iterator.hasNext();)
		{
			JButton button= (JButton)iterator.next();
			
			button.setEnabled(false);
		}
	}
	
	public String getComboBoxValue()
	{
		return (String)comboBox.getSelectedItem();
	}
}
