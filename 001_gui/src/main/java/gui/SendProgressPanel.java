package gui;

import engine.beans.Datore;
import engine.beans.Lavoratore;
import engine.utils.FieldsUtils;
import engine.utils.TestConnection;
import engine.webservices.exceptions.HashException;
import engine.webservices.exceptions.TokenInexistentException;
import engine.webservices.exceptions.TokenJustUsedException;
import engine.webservices.exceptions.TokenVerifyIDIncorrectException;
import engine.webservices.send.SendRequest;
import engine.xml.TokensDBFileInteraction;

import gui.exceptions.AliSPIException;
import gui.utils.AliSPICostants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdesktop.swingworker.SwingWorker;

/*
 * SendProgressPanel.class GUI Component
 * -------------------------------------
 *
 * Componente grafico di controllo delle spedizioni in corso
 *
 */

public class SendProgressPanel extends JPanel implements AliSPICostants {

	// elementi grafici
	private JProgressBar progressBar; 	// Barra di progressione dell'invio
	private JButton closeButton;		// Bottone di chiusura
	private JButton interruptSendButton;// Bottone della interruzione invio
	private volatile boolean interruptFlag;		// Flag che segnala l'interruzione
	private JTextPane taskOutput;		// Area di logging
	private SendTask task;				// Task SwingWorker che controlla l'invio
	/**
	 * The window is static, so every instance's close button disposes the window of the most
	 * recently built panel.
	 */
	private static JWindow window;		// Finestra che contiene il componente
	private String message;				// Stringa temporanea di messaggi
	private JScrollBar verticalBar;		// Barra di scorrimento dell'area di loggin
										// Differenti tipi di formattazione del testo
	private MutableAttributeSet normalAttributeSet;
	private MutableAttributeSet boldAttributeSet;
	private MutableAttributeSet errorAttributeSet;
	private HashMap ready;				// Contiene i token pronti per l'invio
	private ArrayList readyList;		// Lista degli id dei token pronti per l'invio
	private MainFrame mainFrame;		// riferimento alla finestra principale per stampa su log
	private int notSent;				// Contatore dei moduli non inviati
	private int sent;					// Contatore dei moduli inviati con successo
	private String selection;			// Selezione corrente
	
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		try{
			// The image is read from disk on every repaint. A read failure is only printed, and
			// the components are still painted.
			g.drawImage(ImageIO.read(new File(SEND_IMAGE_PATH)), 0,0,this.getWidth(), this.getHeight(),this);
		}catch(MalformedURLException me){
			me.printStackTrace();
		}
		catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public SendProgressPanel(MainFrame mf,String selectionCriterio) {
		
		// modifico i riferimenti al mainframe
		mainFrame = mf;
		
		//Criterio di selezione
		selection = selectionCriterio;
		
		// Comincio a definire il layout
		GridBagLayout layout = new GridBagLayout();
		// Four rows: a spacer, a row for the buttons, the log area and the progress bar.
		layout.rowHeights=new int[]{80,30,190,30};
		
		// Five columns of 100 px. The buttons sit in columns 1 and 3, and the log area and bar
		// span all five.
		layout.columnWidths= new int[]{100,100,100,100,100};
		// definisco il layout del pannello

		setLayout(layout);
		
		//Preparazione assistente per la collocazione dei componenti
		GridBagConstraints c = new GridBagConstraints();
		
		//Predisposizione degli elementi interni
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipady = 1;
		c.gridx = 0;
		
		//Predisposizione dei vari attributeSet che verranno usati nel componente
		normalAttributeSet = new SimpleAttributeSet();
        // The three attribute sets differ only in color and weight: normal text, bold notices and
        // red bold errors.
        StyleConstants.setForeground(normalAttributeSet, Color.black);
        StyleConstants.setFontFamily(normalAttributeSet, "Book Antiqua");
        StyleConstants.setFontSize(normalAttributeSet, 14);
        StyleConstants.setBold (normalAttributeSet, false);
		
        boldAttributeSet = new SimpleAttributeSet();
        StyleConstants.setForeground(boldAttributeSet, Color.black);
        StyleConstants.setFontFamily(boldAttributeSet, "Book Antiqua");
        StyleConstants.setFontSize(boldAttributeSet, 14);
        StyleConstants.setBold(boldAttributeSet, true);
        
        errorAttributeSet = new SimpleAttributeSet();
        StyleConstants.setForeground(errorAttributeSet, Color.red);
        StyleConstants.setFontFamily(errorAttributeSet, "Book Antiqua");
        StyleConstants.setFontSize(errorAttributeSet, 14);
        StyleConstants.setBold(errorAttributeSet, true);
        
        //Definizione dei bottoni di controllo
        closeButton = new JButton("Chiudi");
        // Closing stays disabled until done() runs, and interrupting is possible from the start.
        closeButton.setEnabled(false);
        interruptSendButton = new JButton("Interrompi");
        interruptSendButton.setEnabled(true);
        interruptFlag = false;
        
        closeButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		// This disposes the shared static window, not a field of this instance.
        		window.dispose();
        	}
        });
        
        interruptSendButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e){
        		// This only sets the flag; the task notices it at its next loop check.
        		interruptFlag = true; 
        		interruptSendButton.setEnabled(false);
        	}
        });
		
        //barra di caricamento
		progressBar = new JProgressBar(0,100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		//area di output delle attività di invio
		taskOutput = new JTextPane();
		taskOutput.setEditable(false);
		taskOutput.setPreferredSize(new Dimension( 250, 155));
		taskOutput.setMinimumSize(new Dimension( 10, 10));
		JScrollPane panescroll = new JScrollPane(taskOutput);
		// The bar is kept so each log write can scroll it down by a fixed amount.
		verticalBar = panescroll.getVerticalScrollBar();
		// The vertical bar is always shown and the horizontal one never, so long lines wrap.
		panescroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		panescroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		//aggiunta dei componenti, i bottoni sono all'altezza 1
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		add(closeButton,c);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		add(interruptSendButton,c);
		
		// l'area di output è all'altezza del bordo mentre la barra di caricamento
		// sta sotto
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 5;
		add(panescroll,c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 5;
		add(progressBar,c);
		
		
		//Predisposizione della finestra Jwindow con bordo blu
		window = new JWindow(mf);
		window.setSize(400,200);
		// The panel is not opaque so the background image drawn in paintComponent shows behind the
		// components.
		this.setOpaque(false);
		this.setBorder(new LineBorder(Color.blue));
		window.setContentPane(this);
		
		//Visualizzazione al centro dello schermo
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		// Centering uses half of the size computed by pack().
		window.pack();
		int startX = d.width / 2 - window.getWidth() / 2;
		int startY = d.height / 2 - window.getHeight() / 2;
		window.setLocation(startX,startY);
	}

	public void startSendAction(){
		
		// Finestra che controlla che inizialmente ci sia una connessione ad internet attiva
		final DoSomethingWindow waitWindow = new DoSomethingWindow(mainFrame);
		waitWindow.setLocation((int)mainFrame.getLocation().getX(),(int)mainFrame.getLocation().getY()+100);
		waitWindow.show("Verifica della connessione in corso");
		new SwingWorker(){
			public Object doInBackground(){
				// inizio del processo di invio
				setProgress(0);
				// The connection test runs on the worker thread so the wait window keeps
				// repainting. On failure no send task is created.
				if(new TestConnection().testInternetConnection()){
					window.setVisible(true);
					task = new SendTask(mainFrame);
					task.execute();
					waitWindow.dispose();
				}
				else {
					waitWindow.dispose();
					JOptionPane.showMessageDialog(mainFrame, "<html>Errore! : Lo Sportello Unico Immigrazione non e' raggiungibile.<br>Verificare che il computer sia connesso ad internet e che " +
							"le impostazioni del proxy siano corrette.</html>", "Sportello Unico Immigrazione", JOptionPane.ERROR_MESSAGE);
					// The main frame is told the send action is over, because SendTask.done() will
					// not run on this path.
					mainFrame.setFinishSendAction();
					setProgress(100);
				}
				setProgress(100);
				return null;
			}
			public void done(){
				
			}
		}.execute();
		
	}
	
	
	/**
	 * Inner task di SwingWorker
	 */
	
	private class SendTask extends SwingWorker {
		
		private ArrayList sentList;
		private MainFrame mainFrame;
			
		public SendTask(MainFrame mf){
			init();
			mainFrame = mf;
		}
		
		
		private void init(){
			setProgress(0);
			ready = new HashMap();
			HashMap readyCache = new TokensDBFileInteraction().getTokensReadyToSendList(selection,true);
			// The "list" entry holds the Integer ids in send order. Every other entry is keyed by
			// the id as a String.
			ArrayList temp = (ArrayList)readyCache.get("list");
			readyList = new ArrayList();
			Iterator i = temp.iterator();
			String item;
			while(i.hasNext()){
				// The id is turned into a String because both ready and the send calls use String
				// keys.
				item = "" + (Integer)i.next();
				ready.put(item, readyCache.get(item));
				readyList.add(item);
			}
			sentList = new ArrayList();
		}
		
		public Object doInBackground(){
			int delay;
			setProgress(0);
			// The main frame stays disabled until the loop ends; enableAll below restores it.
			mainFrame.disableAll();
			// Integer division: with 3 ready tokens each step is 33, so the bar stops at 99 until
			// done() sets it to 100. The done() method also checks readyList size for the case
			// where nothing matches the selection.
			int progress = 100/Math.max(1, ready.size()); //incremento della barra di progressione
			int index = 1;
			boolean cambioTipo = false;
			int tipoModuli = -1;
			notSent = 0;
			sent = 0;
			Random generator = new Random();
			progressBar.setIndeterminate(true);
			try{
				// The bar stays indeterminate during a random pause of 2 to 3 seconds before the
				// first send.
				Thread.sleep(2000+generator.nextInt(1000));	
			}
			catch(InterruptedException ie){
				ie.printStackTrace();
			}
			Document doc = taskOutput.getStyledDocument();
			
			mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO MODULI INFORMATICI AVVIATO");
			
			// operazioni di invio
			Iterator it = readyList.iterator();
			
			// The flag is read only between tokens and between tries, so a send already in
			// progress runs to the end.
			while(it.hasNext() && !interruptFlag){
				
			try{
				
				String tokenId = (String)it.next(); 
				// controllo se la domanda riferita al token
				// è già stata inviata con successo
				if(!sentList.contains(tokenId)){
					
				// operazioni di identificazione domanda (servono per la GUI)
				// che mostra l'oggetto della spedizione
				TokensDBFileInteraction tokensDb = new TokensDBFileInteraction();
				int requestType = Integer.parseInt(tokensDb.getSetIdByTokenId(tokenId));
				
				// tipoModuli stays at -1 until the server returns its first non-success code, so
				// all tokens are attempted until then.
				if(tipoModuli== -1 || tipoModuli >= requestType){
					
				HashMap tempMap = (HashMap)ready.get(tokenId);
				Datore d = (Datore)tempMap.get("datore");
				String modello = (String)tempMap.get("modello");
				// preparazione dei messaggi
				
				if(!modello.equals("modelloVA") && !modello.equals("modelloVB") && !modello.equals("modelloZ") &&
						!modello.equals("modelloZ2") && !modello.equals("modelloV2")  && !modello.equals("modelloFC") && 
							!modello.equals("modelloS") && !modello.equals("modelloT")  ){
					message = "Invio in corso modulo informatico:\n";
					// For example, "modelloVA" becomes "Modello VA".
					message += modello.replaceAll("modello", "Modello ") + " - Datore:" + d.getCognome() + " ";
					message += d.getNome() + "\n";
				}
				// per i modelli con richiedente il messaggio è diverso
				else {
					if(modello.equals("modelloS") || modello.equals("modelloT")){
						message = "Invio in corso modulo informatico:\n";
						Lavoratore l = (Lavoratore)tempMap.get("lavoratore");
						message += modello.replaceAll("modello", "Modello ") + " - Richiedente:" + l.getCognome() + " ";
						message += l.getNome() + "\n";
					}
					else {
						message = "Invio in corso modulo informatico:\n";
						message += modello.replaceAll("modello", "Modello ") + " - Richiedente:" + d.getCognome() + " ";
						message += d.getNome() + "\n";
					}
				}
				
				progressBar.setIndeterminate(true);
				// While a token is being sent the bar shows half a step. For example, with
				// progress 33 and index 1 it shows 16; a completed or rejected send then sets
				// index*progress.
				progressBar.setValue((index-1)*progress + progress/2);
				doc.insertString(doc.getLength(), message, normalAttributeSet);
				verticalBar.setValue(verticalBar.getValue()+130);
				verticalBar.setAutoscrolls(true);
				message = "\nConnessione in corso....\n" +
						"Non chiudere l'applicazione e non disconnettersi da internet\n\n";
				doc.insertString(doc.getLength(), message,boldAttributeSet);
				verticalBar.setValue(verticalBar.getValue()+250);
				verticalBar.setAutoscrolls(true);
				boolean sending = true;
				
			
				// devo capire quante volte provare
				// lo faccio a seconda della tipologia di errore riscontrata
				int sendTries = 1;
				
				//---------------inizio del load ----------------------------
				while(sending && !interruptFlag){
				try{	
					//invio
					String res = new SendRequest(tokenId).send();
					//esito dell'invio
					if(res.charAt(0)=='1'){
						message = "Invio della domanda completato\n\n";
						mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO MODULO INFORMATICO " + tokenId + " INVIATO");
						doc.insertString(doc.getLength(), message, normalAttributeSet);
						verticalBar.setValue(verticalBar.getValue()+150);
						sending = false;
						progressBar.setValue(index*progress);
						// The token is marked as sent in the tokens file before the counters and
						// sentList are updated.
						tokensDb.markAsSent(tokenId);
						sent++;
						sentList.add(tokenId);
					}
									
					else{
						int code = Integer.parseInt("" + res.charAt(1));
						// A server code below the token's set id means the terms for this module
						// type are not open. The token is left unmarked, counted as not sent, and the
						// break moves on to the next token.
						if(code <requestType){
							//i termini non sono aperti
							message = "Il modulo informatico inviato non puo' essere gestito dallo Sportello Unico.\n";
							doc.insertString(doc.getLength(), message, errorAttributeSet);
							verticalBar.setValue(verticalBar.getValue()+150);
							message = "I termini per la ricezione del modulo richiesto non sono aperti.\n";
							doc.insertString(doc.getLength(), message, normalAttributeSet);
							verticalBar.setValue(verticalBar.getValue()+150);
							mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO - MODULO INFORMATICO " + tokenId + " NON INVIATO PER TERMINI NON APERTI");
							notSent++;
							// scrivo i messaggi in base al tipo di invio
							if(res.charAt(1)=='1'){
								message = "Attualmente e' possibile inviare moduli informatici per l'assunzione\n"+
										"di lavoratori provenienti dai Paesi che hanno stretto accordi con lo stato\n" +
										"Italiano  ed indicati nel decreto flussi.\n"+
										"La domanda verra' rifiutata, ma sara' possibile inviarla nuovamente all'apertura dei termini relativi.\n";
								doc.insertString(doc.getLength(), message, normalAttributeSet);
								verticalBar.setValue(verticalBar.getValue()+200);
							}
							else if(res.charAt(1)=='2'){
								message = "Attualmente e' possibile inviare moduli informatici per l'assunzione\n" +
										"di lavoratori impiegati nel settore domestico e di assistenza\n"+
										"alla persona o per l'assunzione di lavoratori provenienti dai Paesi\n"+
										"che hanno stretto accordi con lo stato Italiano  ed indicati nel decreto flussi.\n" +
										"La domanda verra' rifiutata, ma sara' possibile inviarla nuovamente" +
										" all'apertura dei termini relativi.\n";
								doc.insertString(doc.getLength(), message, normalAttributeSet);
								verticalBar.setValue(verticalBar.getValue()+200);
							}
							else if(res.charAt(1)=='3'){
								message = "Al momento non e' possibile inviare moduli per lavoro subordinato stagionale\n" +
										"La domanda verra' rifiutata, sara' possibile inviarla nuovamente all'apertura dei termini relativi.\n";
								doc.insertString(doc.getLength(), message, normalAttributeSet);
								verticalBar.setValue(verticalBar.getValue()+200);
							}
							else if(res.charAt(1)=='4'){
								message = "Al momento non \u00cb possibile inviare il modulo richiesto.\n" +
										"La domanda verr\u2021 rifiutata, sar\u2021 possibile inviarla all'apertura" +
										" dei relativi termini.\n";
								doc.insertString(doc.getLength(), message, normalAttributeSet);
								verticalBar.setValue(verticalBar.getValue()+200);
							}

							break;
						}
						// controllo del tipo di considerazione 
						// che occorre fare per l'errore
						else {
							// The first non-success code fixes tipoModuli. From then on, the check
							// above skips every token whose set id is greater than it.
							if(tipoModuli==-1){
								tipoModuli = code;
							}
							// è cambiato il tipo di moduli da inviare
							if(tipoModuli != -1 && tipoModuli != code){
								message = "E' variata la tipologia di moduli informatici inviabili.\nLa procedura di invio verra' avviata in automatico.\n";
								doc.insertString(doc.getLength(), message, normalAttributeSet);
								verticalBar.setValue(verticalBar.getValue()+150);
								cambioTipo = true;
								break;
							}
							else{
								// altrimenti incrementa il numero di tentativi
								// e accede alla prossima iterazione del ciclo
								sendTries++;
								sending = true;
							}
								
						}
					}
				}
				// eccezione di id verifica non corretto
				catch(TokenVerifyIDIncorrectException ve){
					message = "Non e' stato possibile effettuare"
						+ " l'invio per la seguente motivazione:\n  il modulo informatico risulta corrotto\n"+
						"sara' necessario effettuare nuovamente l'invio\n";
					mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO - MODULO INFORMATICO " + tokenId + " NON INVIATO PER ID DI VERIFICA ERRATO");
					doc.insertString(doc.getLength(), message, errorAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
					progressBar.setValue(index*progress);
					sending = false;
					notSent++;
				}
				// eccezione di id inesistente
				catch(TokenInexistentException vi){
					message = "Non e' stato possibile effettuare"
						+ " l'invio per la seguente motivazione:\n  Sul sito ministeriale non e' presente una richiesta attiva per questo modulo\n"; 
					mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO - MODULO INFORMATICO " + tokenId + " NON INVIATO PER ID ASSENZA SU SERVER");
					doc.insertString(doc.getLength(), message, errorAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
					progressBar.setValue(index*progress);
					sending = false;
					notSent++;
					//marco il modulo come errato
					tokensDb.markAsError(tokenId);
				}
				//eccezione di modulo già inviato
				catch(TokenJustUsedException je){
					message = "Non e' stato possibile effettuare"
						+ " l'invio per la seguente motivazione:\n  il modulo richiesto risulta gia' pervenuto\n"; 
					mainFrame.printOnLog(FieldsUtils.getCurrentTime() + " : INVIO - MODULO INFORMATICO " + tokenId + " NON INVIATO PER MODULO GIA' PERVENUTO");
					doc.insertString(doc.getLength(), message, errorAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
					progressBar.setValue(index*progress);
					sending = false;
					notSent++;
					tokensDb.markAsError(tokenId);
				}
				// eccezioni del caso main in cui vi è un errore nel controllo finale
				// dell'HASH o quello in cui si perde la connessione
				// in questo caso si effettua un nuovo tentativo
				catch(HashException he){
					sendTries++;
					sending = true;
				}
				catch(RemoteException re){
					sendTries++;
					sending = true;
				}
				// in caso di problemi con i webservice si abbandona l'invio del modulo
				// dopo un adeguato messaggio
				catch(AliSPIException ae){
					ae.printStackTrace();
					message = "Errore nell'applicazione\nContattare l'assistenza\n";
					doc.insertString(doc.getLength(), message, errorAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
					sending = false;
					message = "Il modulo sara' reso di nuovo disponibile alla compilazione\n";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
					tokensDb.markAsAvailable4Write(tokenId);
					notSent++;
					break;
				}
				// eccezione di tipo generale
				catch(Exception e){
					e.printStackTrace();
					sending = false;
					notSent++;
				}
				// Retry delays grow with the try count. At sendTries 3 the delay is between 3000
				// and 5997 ms. From sendTries 11 it can exceed 20000 and is capped, and from 20 it
				// is always exactly 20000.
				if(sendTries!=1 && sending){
					// blocca il thread per 1-2 secondi per ogni tentativo successivo
					// al primo con un massimo di 20 secondi
					
					delay = (1000 + generator.nextInt(1000))*sendTries;
					if(delay>20000){
						delay = 20000;
					}
					
					Thread.sleep(delay);
				}
				if(cambioTipo){
					setProgress(100);
					execute();
					
				}
			}
			//------------------------ fine del load --------------------------
			
			Thread.sleep(1000+generator.nextInt(1500));
			doc.insertString(doc.getLength(), "\n", normalAttributeSet);
			verticalBar.setValue(verticalBar.getValue()+150);
			
			}
			}
			}
			catch(BadLocationException ble){
				ble.printStackTrace();
			}
			catch(InterruptedException ie){
				ie.printStackTrace();
			}
			catch(AliSPIException ae){
				ae.printStackTrace();
			}
			// index advances for every token taken from the list, including skipped ones, so the
			// bar position follows list position.
			index++;
			}
			setProgress(100);
			mainFrame.enableAll();
			mainFrame.loadInitPanel4SendComplete();
			return null;
		}
		
		/**
		 * Metodo done() che manda un messaggio di fine
		 * dell'invio dei file
		 * 
		 */
		
		public void done(){
			// This method runs once doInBackground has returned or failed. It writes the summary
			// and then releases the close button and the main frame.
			Document doc;
			try {
				doc = taskOutput.getDocument();
				// With an empty selection only this message is written, and the bar is left as it
				// is.
				if(readyList.size()==0){
					message = "Non ci sono moduli informatici che rispettano il criterio selezionato\n";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
				}
				else{
				if(interruptFlag){
					message = "Invio interrotto dall'utente\n";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
				}
				else{
					message = "Operazioni di invio concluse.\n";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
				}
				if(sent>0){
					if(sent==1)
						message = sent + " Modulo informatico e' stato inviato con successo.\n";
					else 
						message = sent + " Moduli informativi sono stati inviati con successo.\n";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
				}			
				if(notSent>0){
					if(notSent == 1){
						// A literal 1 is used here because this branch is reached only when
						// notSent is 1.
						message = "Non e' stato possibile inviare " + 1 + " Modulo informatico ";
					}
					else {
						message = "Non e' stato possibile inviare " + notSent + " Moduli informativi";
					}
					doc.insertString(doc.getLength(), message, errorAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);		
				}
				if(sent>0){
					message = "Per ogni domanda inviata le sara' spedita, entro 24 ore, una mail di avviso\n" +
							"all'indirizzo di posta elettronica fornito in fase di registrazione";
					doc.insertString(doc.getLength(), message, normalAttributeSet);
					verticalBar.setValue(verticalBar.getValue()+150);
				}
				Toolkit.getDefaultToolkit().beep();
				progressBar.setIndeterminate(false);
				progressBar.setValue(100);
				}
			}
			catch (BadLocationException e) {
				
				e.printStackTrace();
			}
			// The close button is enabled only here, so the window can be closed only after the
			// task ends.
			closeButton.setEnabled(true);
			interruptSendButton.setEnabled(false);
			mainFrame.setFinishSendAction();
		}
	}
}
