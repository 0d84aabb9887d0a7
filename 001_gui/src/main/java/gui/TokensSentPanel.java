package gui;

import engine.beans.Datore;
import engine.beans.Field;
import engine.beans.Lavoratore;
import engine.utils.FieldsUtils;
import engine.xml.LocalRequestFileInteraction;
import engine.xml.TokensDBFileInteraction;

import gui.utils.AliSPICostants;

import java.awt.Color;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JRException;

/**
 * Classe che genera la sezione contenente la lista di token
 * di pratiche inviate.
 *
 */
public class TokensSentPanel extends JPanel implements AliSPICostants {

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
	
	
	/*
	 * riferimento al frame principale della gui 
	 */
	private MainFrame mainFrame;
	
	/**
	 * Builds the whole section at construction. startToken is the 1-based position of the first
	 * token on this page, so pages of 9 start at 1, 10, 19. Both fields are set before init(),
	 * which reads them.
	 */
	public TokensSentPanel(int startToken, MainFrame mainFrame){
		super();
		this.startToken = startToken;
		this.mainFrame = mainFrame;
		this.init();	
		
	}
	
	
	
	/**
	 * The background file is read on every repaint and stretched to the panel size. If reading
	 * fails, the trace is printed and only the default panel background shows.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	    try {
			final Image source = ImageIO.read(new File(BACKGROUND_IMAGE_PATH));
			g.drawImage(source, 0, 0, getWidth(), getHeight(), this);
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
		
		// Sizes are minimums. Row 0 and columns 0 and 2 stay empty as 120 and 20 pixel margins.
		// The header box goes in row 1 and the token list in row 2.
		GridBagLayout gb = new GridBagLayout();
		gb.rowHeights = new int[]{120,30,320};
		gb.columnWidths = new int[]{20,700,20};
		setLayout(gb);
		
		final GridBagConstraints cons = new GridBagConstraints();
		
		//settaggio del pannello superiore
		cons.gridx=1;
		cons.gridy=1;
		cons.gridwidth = 1;
		final JPanel pan7 = new JPanel();
		pan7.setOpaque(false);
		pan7.setLayout(new GridLayout(2,1));

		final JLabel a = new JLabel("Le seguenti domande sono state inviate correttamente. Sul sito web www.interno.it");
		a.setHorizontalAlignment(SwingConstants.CENTER);
		a.setVerticalAlignment(SwingConstants.BOTTOM);
		a.setOpaque(false);
		a.setFont(MINI_TITLE_FONT);
		
		final JLabel b = new JLabel("e' disponibile la ricevuta di invio per ogni domanda correttamente inviata.");
		b.setHorizontalAlignment(SwingConstants.CENTER);
		b.setVerticalAlignment(SwingConstants.TOP);
		b.setOpaque(false);
		b.setFont(MINI_TITLE_FONT);
		
		
		pan7.add(a);
		pan7.add(b);
				
        pan7.setBorder(BorderFactory.createTitledBorder("Visualizzare l'anteprima di un modulo inviato"));
		// Extra horizontal padding widens only the header box. It is reset to 0 below because the
		// same constraints object places the list.
		cons.ipadx=265;
        this.add(pan7,cons);
        
		
		//settaggio della parte finale
		cons.gridwidth = 1;
	    cons.gridx=1;
	    cons.gridy=2;
        // Keeps the list at the top of its 320-pixel row instead of centred.
        cons.anchor = GridBagConstraints.PAGE_START;
        cons.ipadx=0;
        
       
        
        
        add(initTokensPanel(),cons);
	}
	
	
	/**
	 * Metodo che inizializza il JPanel avente nel bordo la paginazione dei token inviati
	 */
	private JPanel initTokensPanel(){
		
		openTokenButtons=new ArrayList();
		
		TokensDBFileInteraction dbfi = new TokensDBFileInteraction();
		// Besides one entry per token, the map holds the ordered token names under "list", so its
		// size is the token count plus one.
		tokensMap = dbfi.getTokensSentList(); 
		
		tokensPanel = new JPanel();
		
		final int pageNumber = (startToken + 8) / 9; 
		// At most 10 entries means at most 9 tokens, which fit on one page, so no page counter is
		// shown.
		if(tokensMap.size() <= 10){
			final TitledBorder tb = BorderFactory.createTitledBorder("Gestione moduli informatici ");
	        tokensPanel.setBorder(tb);	
		}else{
			// The page total is the ceiling of tokens over 9. For example, 20 entries hold 19
			// tokens, and (20 + 7) / 9 = 3 pages. The current page number comes from the main
			// frame.
			final TitledBorder tb = BorderFactory.createTitledBorder("Gestione moduli informatici (" + mainFrame.getCount()+"/" + ((tokensMap.size() + 7)/ 9)+ ")");
			tokensPanel.setBorder(tb);
		}
		
		tokensPanel.setOpaque(false);
		// Size 1 means only the "list" entry is present, so no token has been sent. The padding
		// spaces in the message widen the label.
		if(tokensMap.size() == 1){
			tokensPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			JPanel pan12 = new JPanel();
			pan12.setLayout(new GridLayout(1,1));
			pan12.setOpaque(false);
			JLabel c = new JLabel();
			c.setOpaque(false);
			c.setText("                                                            Non e' stato inviato ancora alcun modulo.                                                            ");
			c.setFont(new Font("Book Antiqua",Font.BOLD,14));
			pan12.add(c);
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
			if((tokensMap.size() - 1 - (startToken - 1)) > 9){
				realPrintedTokenNumber =  10;
			}
			/*
			 * altrimenti se l'indice da cui si comincia piu' il numero di token restanti dell'indice di partenza e'
			 * minore di 9 allora dovro' stampare in numero di righe equivalente al numero di token restante.
			 * ad esempio posso avere in tutto 16 token. Se sono all'indice 10
			 * 16 - (10 - 1) = 7
			 * 7 e' il numero di righe da stampare
			 */
			else
				realPrintedTokenNumber = tokensMap.size() - (startToken - 1);
			// Rows are the header plus the tokens of this page. With 0 columns, GridLayout derives
			// the column count, which comes out as 4 because the header and every entry add four
			// components each. For example, 17 entries and startToken 10 leave 7 tokens, giving 17
			// - 9 = 8 rows.
			tokensPanel.setLayout(new GridLayout(realPrintedTokenNumber,0,4,4));
			tokensPanel.setOpaque(false);
			
			JLabel d = new JLabel("Richiedente             ");
			d.setFont(MINI_TITLE_FONT);
			JLabel e = new JLabel("Lavoratore");
			e.setFont(MINI_TITLE_FONT);
			JLabel g = new JLabel("Tipologia modello");
			g.setFont(MINI_TITLE_FONT);
	        JLabel f = new JLabel("Seleziona Operazione                  ");
	        f.setFont(MINI_TITLE_FONT);
			
			// This order must match the order in which addTokenEntry adds each row's cells.
			tokensPanel.add(d);
			tokensPanel.add(e);
			tokensPanel.add(g);
			tokensPanel.add(f);
			
			final ArrayList tokens = (ArrayList) tokensMap.get("list");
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
				// Each token map is read for "lavoratore", "datore", "modello" and "stato". The
				// worker may be null, but model and state must not be, since equals is called on
				// them.
				final HashMap tokenHash = (HashMap)tokensMap.get(token);
				final Lavoratore lav = (Lavoratore)tokenHash.get("lavoratore");
				final Datore dat = (Datore)tokenHash.get("datore");
				final String modello = (String)tokenHash.get("modello");
				final String status = (String)tokenHash.get("stato");
				
				addTokenEntry(lav,dat,modello,token,status);
				i++; 
			}
			return tokensPanel;
		}
		
	}
	
	
	
	/**
	 * Metodo che per ogni token stampa una nuova riga della
	 * lista di token prodotti.
	 */
	
	private void addTokenEntry(Lavoratore lav, Datore dat,String flowName , String token, String status){

		// Adds one row of four cells: applicant, worker, model type and the view button. Rows
		// whose state is "error" have their text cells drawn in red.
		JLabel g = new JLabel();
		g.setFont(MINI_TEXT_FONT);
		JLabel h = new JLabel();
		h.setFont(MINI_TEXT_FONT);
		if(status.equals("error")){
			g.setForeground(Color.red);
			h.setForeground(Color.red);
		}
			
		if(lav == null){
			//per questi modelli senza lavoratore non si scrive l'indicazione "Richiesta numerica"
			if(flowName.equals("modelloV2") || flowName.equals("modelloVA") ||
			   flowName.equals("modelloVB") || flowName.equals("modelloZ")  ||
			   flowName.equals("modelloZ2") || flowName.equals("modelloLS2")||
			   flowName.equals("modelloMX") || flowName.equals("modelloM2") ||
			   flowName.equals("modelloFC"))
				h.setText("");
			else
				h.setText("Richiesta numerica");
		}
		else{
			// For modelloS and modelloT the worker moves to the first column and the worker column
			// stays empty.
			if(!(flowName.equals("modelloS")) && !(flowName.equals("modelloT"))){
				// Names are shortened to fit the column. If the surname and name lengths sum to 18
				// or more, the first 16 characters of "surname name" plus ".." are shown. For
				// example, a 10-letter surname with a 9-letter name (19) is cut to 16 characters.
				if(lav.getCognome().length() + lav.getNome().length() < 18)
					h.setText(lav.getCognome()+ " " + lav.getNome());
			
				else
				    h.setText((lav.getCognome()+ " " + lav.getNome()).substring(0,16) + "..");
			}
		}
		// These two models read lav with no null check, so they need a worker. Every other model
		// needs a non-null datore.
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
		
		 
		
		final JButton openTokenButton = new JButton("Visualizza");
		openTokenButton.setFont(MINI_BUTTON_FONT);
		// The listener captures the token. A click reopens the saved request file for it and shows
		// it as a JasperReports report.
		openTokenButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				final LocalRequestFileInteraction lrfi = new LocalRequestFileInteraction(token);
				final HashMap map = lrfi.openFile();
				
				final String modletype = lrfi.getTypeModel();
				
				final JasperReportFrame jrf = new JasperReportFrame(map,modletype);
				try {
					// A failed transform is only printed, and the report is not shown.
					jrf.transform();
				} catch (JRException e) {
					e.printStackTrace();
					return;
				}
				jrf.viewReport();
			}
			
			
		});
		JLabel f = new JLabel(FieldsUtils.getModelType4View(flowName));
        f.setFont(MINI_TEXT_FONT);
        if(status.equals("error")){
        	f.setForeground(Color.red);
        }
		// This order must match the header labels.
		tokensPanel.add(g);
		tokensPanel.add(h);
		tokensPanel.add(f);;
		tokensPanel.add(openTokenButton);
		openTokenButtons.add(openTokenButton);
		
	}
	
	/**
	 * metodo di supporto al programmatore che permette di printare
	 * il contenuto di una struttura dati di tipo hashMap in modo da
	 * gestire hashmap columnnari.
	 * @param 
	 * 		o: oggetto generico contenente un hasmap o un field
	 * @param 
	 * 		count: variabile utilizzata per effettuare un indet per ogni livello di hashmap superato nella
	 * 		a partire dalla partenza
	 *              
	 */
	public static void printHash(Object o,int count){
		
		//condizione di uscita 1
		if(!(o instanceof HashMap))
			return;
		
		// Keys are cast to String, so a map with other key types throws ClassCastException. Input
		// that is not a HashMap prints nothing.
		final Iterator it = ((HashMap)o).keySet().iterator();
		
		//condizione di uscita 2
		while(it.hasNext()){
			//cattura del current object
			final String curKey = (String)it.next();
			final Object curObj = ((HashMap)o).get(curKey);
		
			//se e' una hashmap ricorro protraendo il contatore
			if(curObj instanceof HashMap){
				// The recursive call gets a counter one higher, so entries of nested maps get more
				// leading dashes.
				printHash(curObj,count + 1);
			}
			//altrimenti printo
			else{
				//effettuo un ident quanto e' alto il contatore
				for(int i=0; i < count ; i++)
					System.out.print("-");
				
				Object mapObj = ((HashMap)o).get(curKey);
				// Field values print their own name and value. Anything else prints its toString
				// and runtime class.
				if(mapObj instanceof Field){
					final Field field =(Field)mapObj;
					System.out.println(curKey + "->" + field.getName() + ": " + field.getValue());
				}
				else
					System.out.println(curKey + "-> " + mapObj.toString() + " " + mapObj.getClass());
			}
		}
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
