package gui;

import engine.beans.Datore;
import engine.beans.Lavoratore;
import engine.utils.FieldsUtils;
import engine.xml.TokensDBFileInteraction;

import gui.utils.AliSPICostants;

import java.awt.FlowLayout;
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

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Classe che genera la sezione contenente la lista di token
 * di pratiche da compilare.
 *
 */
public class TokensToCompilePanel extends JPanel implements AliSPICostants{

	/*
	 * riferimento al maiFrame
	 */
	private MainFrame mainFrame;
	
	/*
	 * contiene l'hashmap di token appena estratto dal database dei token
	 */
	private HashMap tokensMap;
	
	/*
	 * pannello in cui si elencano i token
	 */
	private JPanel tokensPanel;
	
	/*
	 * variabile utilizzate per la gestione della paginazione dei token della seguente sezione
	 */
	
	private int startToken;
	
	/*
	 * lista di riferimenti ai deinde buttons
	 */
	private ArrayList openTokenButtons; 
	
	
	
	/**
	 * The argument order is frame then startToken, the reverse of TokensSentPanel. Both fields are
	 * set before init() reads them.
	 */
	public TokensToCompilePanel(MainFrame frame, int startToken){
		super();
		this.mainFrame = frame;
		this.startToken = startToken;
		this.init();	
	}
	
	/**
	 * Reads the background file on every repaint and stretches it over the panel. A read failure
	 * only prints the trace.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	    try {
			final Image source = ImageIO.read(new File(BACKGROUND_IMAGE_PATH));
			g.drawImage(source, 0, 0, getWidth(),getHeight(), this);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * metodo che inizializza il layout della sezione
	 */
	private void init(){
		
		// Same grid as the sent-token section: 120 and 20 pixel margins around a 700-pixel column,
		// with the header in row 1 and the list in row 2.
		GridBagLayout gb= new GridBagLayout();
		gb.rowHeights = new int[]{120,30,320};
		gb.columnWidths = new int[]{20,700,20};
		setLayout(gb);
		
		GridBagConstraints cons = new GridBagConstraints();
		
		//settaggio del pannello superiore
		
		cons.gridx=1;
		cons.gridy=1;
		cons.gridwidth = 1;
        JPanel pan7 = new JPanel();
        pan7.setOpaque(false);
        pan7.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        final JLabel a = new JLabel("Premere sul bottone compila in corrispondenza della domanda che si intende completare");
        a.setOpaque(false);
        a.setFont(TITLE_FONT);
        pan7.add(a);
		
        pan7.setBorder(BorderFactory.createTitledBorder("Compilare un modulo informatico"));
		// Padding widens only the header box. It is reset to 0 before the same constraints place
		// the list.
		cons.ipadx=180;
        add(pan7,cons);
        
		
		//settaggio della parte finale
		cons.gridwidth = 1;
	    cons.gridx=1;
	    cons.gridy=2;
        cons.anchor = GridBagConstraints.PAGE_START;
        cons.ipadx=0;
        
        add(initTokensPanel(),cons);
        
        
        
	}
	
	
	/**
	 * Metodo che inizializza il JPanel avente nel bordo la paginazione dei token da compilare
	 */
	private JPanel initTokensPanel(){
		
		openTokenButtons = new ArrayList();
		
		TokensDBFileInteraction dbfi = new TokensDBFileInteraction();
		// The map holds the ordered token names under "list" plus one entry per token. So size 1
		// means nothing to compile, and up to 10 entries fit one page of 9.
		tokensMap = dbfi.getTokensToCompileList(); 
		
		tokensPanel = new JPanel();

		final int pageNumber = (startToken + 8) / 9; 
		
		if(tokensMap.size() <= 10){
			final TitledBorder tb = BorderFactory.createTitledBorder("Gestione moduli informatici ");
	        tokensPanel.setBorder(tb);	
		}else{
			// The page total is the ceiling of tokens over 9. For example, 29 entries hold 28
			// tokens, and (29 + 7) / 9 = 4 pages.
			final TitledBorder tb = BorderFactory.createTitledBorder("Gestione moduli informatici (" + mainFrame.getCount()+ "/" + ((tokensMap.size() + 7) / 9)+ ")");
			tokensPanel.setBorder(tb);
		}
		
        tokensPanel.setOpaque(false);
		if(tokensMap.size() == 1){
			tokensPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			JPanel pan12 = new JPanel();
			// Two rows: the empty-list message and the hint to import from the main page.
			pan12.setLayout(new GridLayout(2,1));
			pan12.setOpaque(false);
			JLabel c = new JLabel();
			c.setHorizontalAlignment(SwingConstants.CENTER);
			c.setOpaque(false);
			c.setText("                                                                           Non sono presenti moduli pronti per la compilazione.                                                                        ");
			c.setFont(MINI_TITLE_FONT);
			JLabel b = new JLabel();
			b.setHorizontalAlignment(SwingConstants.CENTER);
			b.setOpaque(false);
			b.setText("Tornare alla pagina principale utilizzando la freccia in alto a sinistra e selezionare il bottone Importa");
			b.setFont(MINI_TITLE_FONT);
			pan12.add(c);
			pan12.add(b);

			tokensPanel.add(pan12);
			
			add(tokensPanel);
			
			return tokensPanel;
			
		}else{
			//se i token dal numero di token da visualizzare a partire dall'indice di partenza sono 10 o piu'
			//e' necessario mostrare solo solo 9 token.
			//Chiaramente bisogna detarminare se e' sempre possibili visualizzare 9 token
			//oppure solo quanti ne restano
			int realPrintedTokenNumber = 9;
			/*
			 * se la differenza tra il numero di token totali e l'indice di partenza supera i 9 
			 * assegno 10 righe (intestazione piu' 9 token)
			 */
			if((tokensMap.size() - 1 - (startToken - 1)) > 9)
				realPrintedTokenNumber = 10;
			/*
			 * altrimenti se l'indice da cui si comincia piu' il numero di token restanti dell'indice di partenza e'
			 * minore di 9 allora dovro' stampare in numero di righe equivalente al numero di token restante.
			 * ad esempio posso avere in tutto 16 token. Se sono all'indice 10
			 * 16 - (10 - 1) = 7
			 * 7 e' il numero di righe da stampare
			 */
			else
				realPrintedTokenNumber = tokensMap.size() - (startToken - 1);
			
			// Rows are the header plus this page's tokens. Columns come out as 4 because every row
			// adds four components, the last being the two-button panel.
			tokensPanel.setLayout(new GridLayout(realPrintedTokenNumber,0,1,1));
			tokensPanel.setOpaque(false);
			
			JLabel d = new JLabel("Richiedente             ");
			d.setFont(MINI_TITLE_FONT);
			JLabel e = new JLabel("Lavoratore");
			e.setFont(MINI_TITLE_FONT);
			JLabel g = new JLabel("Tipologia modello");
			g.setFont(MINI_TITLE_FONT);
			JLabel f = new JLabel("Seleziona Operazione                   ");
			f.setFont(MINI_TITLE_FONT);
			
			tokensPanel.add(d);
			tokensPanel.add(e);
			tokensPanel.add(g);
			tokensPanel.add(f);
			
			ArrayList tokens = (ArrayList) tokensMap.get("list");
			// i is the 1-based list position. Only positions startToken to startToken + 8 are
			// shown.
			int i = 1; 
			
			for(String token : (ArrayList<String>)tokens){
				//se l'indice dei token e' piu' piccolo dell'indice di partenza
				//(startToken) allora sono token prima del token iniziale. I salto in tal caso
				if(i < startToken){
					i++;
					continue;
				}
				//se l'indice di stampa supera gli indici di token da visualizzare
				//nella pagina corrente allora fermo la stampa
				else if(i >= (startToken + 9)) 
					break;
			

				// Unlike the sent list, no state is read, so rows are never coloured.
				HashMap tokenHash = (HashMap)tokensMap.get(token);
				Lavoratore lav = (Lavoratore)tokenHash.get("lavoratore");
				Datore dat = (Datore)tokenHash.get("datore");
				String modello = (String)tokenHash.get("modello");
				addTokenEntry(lav,dat,modello,token);
				i++; 
				
			}
			return tokensPanel;
		}		
	}
	
	/**
	 * Metodo che per ogni token stampa una nuova riga della lista di token prodotti.
	 */
	private void addTokenEntry(Lavoratore lav, Datore dat,String flowName , String token){
		
		// Builds one row in header order: applicant, worker, model type, then a panel with the
		// Compila and Elimina buttons.
		final JLabel g = new JLabel();
		g.setFont(MINI_TEXT_FONT);
		final JLabel h = new JLabel();
		h.setFont(MINI_TEXT_FONT);
		if(lav == null){
			
			//per questi modelli senza lavoratore non si scrive l'indicazione "Richiesta numerica"
			if(flowName.equals("modelloV2") || flowName.equals("modelloFC") ||
			   flowName.equals("modelloVA") || flowName.equals("modelloVB") ||
			   flowName.equals("modelloZ")  || flowName.equals("modelloZ2") || 
			   flowName.equals("modelloLS2")|| flowName.equals("modelloMX") ||
			   flowName.equals("modelloM2"))
				h.setText("");
			else
				h.setText("Richiesta numerica");
		}
		else{
			if(!(flowName.equals("modelloS")) && !(flowName.equals("modelloT"))){
				// Same shortening as the sent list: a combined surname and name length of 18 or
				// more shows the first 16 characters plus "..".
				if(lav.getCognome().length() + lav.getNome().length() < 18)
					h.setText(lav.getCognome()+ " " + lav.getNome());
			
				else
				    h.setText((lav.getCognome()+ " " + lav.getNome()).substring(0,16) + "..");
			}
		}
		// modelloS and modelloT show the worker in the first column and need a non-null lav. Other
		// models need dat.
		if((flowName.equals("modelloS")) || (flowName.equals("modelloT"))){
			if(lav.getCognome().length() + lav.getNome().length() < 18)
				g.setText(lav.getCognome()+ " " + lav.getNome());
		
			else
			    g.setText((lav.getCognome()+ " " + lav.getNome()).substring(0,16) + "..");

		}
		else{
			if(dat.getCognome().length() + dat.getNome().length() < 18)
				g.setText(dat.getCognome()+ " " + dat.getNome());
		
			else
			    g.setText((dat.getCognome()+ " " + dat.getNome()).substring(0,16) + "..");
		}
		 
		
		final JLabel f = new JLabel(FieldsUtils.getModelType4View(flowName));
        f.setFont(MINI_TEXT_FONT);
		
		tokensPanel.add(g);
		tokensPanel.add(h);
		tokensPanel.add(f);;

		final JPanel pan = new JPanel();
		pan.setOpaque(false);
		// With 1 row fixed, GridLayout ignores the column count, so the two buttons sit side by
		// side.
		pan.setLayout(new GridLayout(1,1,0,0)); 
		
		final JButton openTokenButton = new JButton("Compila");
		openTokenButton.setFont(MINI_BUTTON_FONT);
		// Both buttons only hand the captured token to the main frame. This panel keeps no state
		// about the result.
		openTokenButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				//apertura del token da compilare
			    mainFrame.manageToken(token);
			   
			}
		});

		pan.add(openTokenButton);
		openTokenButtons.add(openTokenButton);
			
		final JButton deleteTokenButton = new JButton("Elimina");
		deleteTokenButton.setFont(MINI_BUTTON_FONT);
		deleteTokenButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				//eliminazione del token
			    mainFrame.deleteToken(token);
			   
			}	
		});
		pan.add(deleteTokenButton);
		openTokenButtons.add(deleteTokenButton);
		tokensPanel.add(pan);
	}
	
	/**
	 * 
	 * @return il riferimento al pannello dei token
	 */
	public JPanel getTokensPanel(){
		return this.tokensPanel;	
	}
	
	
	/**
	 * metodo che permette di disabilitare tutti i bottoni di pagina
	 */
	
	public void disableAllButtons(){
		for(JButton curBut : (ArrayList<JButton>)this.openTokenButtons)
			curBut.setEnabled(false);

	}

}
