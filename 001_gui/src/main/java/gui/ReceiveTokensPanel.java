/*
 * Runs the download of prepared forms from a remote service inside a small window centered on the
 * screen, with email and password fields, Start and Stop buttons, a styled log pane and a progress
 * bar. Pressing the start button validates the inputs, then a first SwingWorker checks the
 * internet connection and the program version. Only if both checks pass does it lock the inputs
 * and launch ReceiveTask. ReceiveTask repeatedly calls the service, stores each returned token and
 * logs one line per token. The loop ends on an empty reply, a user interrupt or certain errors.
 * The volatile interruptFlag and the download count are shared between the button listeners, the
 * background loop and done(), which unlocks the controls and reports the total.
 */
package gui;

import engine.utils.FieldsUtils;
import engine.utils.TestConnection;
import engine.webservices.exceptions.UserNotFoundException;
import engine.webservices.receiveTokens.DownloadDomandePrecompilate;
import engine.webservices.receiveTokens.DownloadDomandePrecompilateService;
import engine.webservices.receiveTokens.DownloadDomandePrecompilateServiceLocator;
import engine.webservices.version.VersionTest;
import engine.xml.TokenFileInteraction;
import engine.xml.TokensDBFileInteraction;
import engine.xml.VersionFileInteraction;
import engine.xml.crypto.CryptoFileInteraction;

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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.xml.rpc.ServiceException;

import org.jdesktop.swingworker.SwingWorker;

import java.util.Base64;

public class ReceiveTokensPanel extends JPanel implements AliSPICostants 
{	
	private JProgressBar progressBar;
	private JTextField eMail;
	private JPasswordField password;
	private JButton interrupt;
	private JButton start;
	private JButton close;
	private JTextPane taskOutput;
	/**
	 * The worker started by startReceiveAction; a new one is created on every run.
	 */
	private ReceiveTask task;
	/**
	 * Static, so the window built by the most recent constructor call is the one that show() and
	 * the close button act on.
	 */
	private static JWindow window;
	
	/**
	 * The log pane's vertical scroll bar, nudged after every appended line so recent output stays
	 * in view.
	 */
	private JScrollBar verticalBar;
	
	/**
	 * Text styles for the log pane, built by initAttributes before any task can append text with
	 * them.
	 */
	private MutableAttributeSet normalAttributeSet, warningAttributeSet, errorAttributeSet,finishAttributeSet;
	
	/**
	 * Written by the stop button's listener on the event thread and read by the download loop on a
	 * worker thread, hence volatile.
	 */
	private volatile boolean interruptFlag;

	
	/**
	 * Reloads the background image from disk on every repaint and stretches it to the panel's
	 * current size. If reading fails, the trace is printed and only the default painting remains.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		try 
		{
			g.drawImage(ImageIO.read(new File(SEND_IMAGE_PATH)),0,0,getWidth(),getHeight(),this);
		} 
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * All four styles share the font family and size 14; they differ only in color, and the error
	 * and finish styles are also bold.
	 */
	private void initAttributes()
	{
		normalAttributeSet=new SimpleAttributeSet();
		StyleConstants.setForeground(normalAttributeSet,Color.black);
		StyleConstants.setFontFamily(normalAttributeSet, "Book Antiqua");
		StyleConstants.setFontSize(normalAttributeSet,14);
		StyleConstants.setBold(normalAttributeSet,false);
		
		warningAttributeSet=new SimpleAttributeSet();
		StyleConstants.setForeground(warningAttributeSet,new Color(210,105,30));
		StyleConstants.setFontFamily(warningAttributeSet, "Book Antiqua");
		StyleConstants.setFontSize(warningAttributeSet,14);
		StyleConstants.setBold(warningAttributeSet,false);
		
		errorAttributeSet=new SimpleAttributeSet();
		StyleConstants.setForeground(errorAttributeSet,Color.red);
		StyleConstants.setFontFamily(errorAttributeSet, "Book Antiqua");
		StyleConstants.setFontSize(errorAttributeSet,14);
		StyleConstants.setBold(errorAttributeSet,true);
		
		finishAttributeSet=new SimpleAttributeSet();
		StyleConstants.setForeground(finishAttributeSet,Color.green);
		StyleConstants.setFontFamily(finishAttributeSet, "Book Antiqua");
		StyleConstants.setFontSize(finishAttributeSet,14);
		StyleConstants.setBold(finishAttributeSet,true);
	}
	
	
	/**
	 * Builds the controls, lays them out, and places the panel in a new window centered for a
	 * 400x200 size.
	 */
	public ReceiveTokensPanel(final MainFrame mainFrame)
	{
		GridBagLayout layout= new GridBagLayout();
		// Six rows and seven columns; the column widths sum to 500 pixels and the row heights to
		// 330.
		layout.rowHeights=new int[]{80,30,30,160,10,20};
		layout.columnWidths=new int[]{71,72,72,71,72,71,71};
		
		setLayout(layout);
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.ipady=1;
		c.gridx = 0;
		
		initAttributes();
		
		start= new JButton("  Scarica  ");
		start.setEnabled(true);
		interrupt= new JButton("Interrompi");
		interrupt.setEnabled(false);
		
		start.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				// Cleared on each start so a stop requested in an earlier run does not end the new
				// one at once.
				interruptFlag=false;
				
				String emailReg="^[_A-Za-z0-9-]+"+
			      "(\\.[_A-Za-z0-9-]+)*@[_A-Za-z0-9-]+"+
			      "(\\.[_A-Za-z0-9-]+)*"+
			      "(\\.[_A-Za-z0-9-]+)";
				
				// Only spaces are stripped before the emptiness test, so a password of "   " is
				// rejected while one holding only a tab passes.
				if((eMail.getText().matches(emailReg))&&(!(new String(password.getPassword())).replaceAll(" ","").equals("")))
				{
					// The connection and version checks run off the event thread so the progress
					// dialog can appear while they block.
					SwingWorker worker = new SwingWorker()
					{

						public Object doInBackground()
						{
							start.setEnabled(false);
							close.setEnabled(false);
							// This is the progress property of this outer worker, not the panel's
							// progress bar.
							setProgress(0);
							
							final DoSomethingWindow tempWindow=new DoSomethingWindow(mainFrame);
							tempWindow.setLocation((int)mainFrame.getLocation().getX(),(int)mainFrame.getLocation().getY()+100);
            				tempWindow.show("Verifica della connessione in corso");
            				// On failure, each early return below calls setFinishSendAction and
            				// re-enables start and close, leaving the panel ready for another
            				// attempt.
            				if(!(new TestConnection().testInternetConnection()))
            				{
            				tempWindow.dispose();
    						JOptionPane.showMessageDialog(mainFrame, "<html>Errore! : Lo Sportello Unico Immigrazione non e' raggiungibile." +
        							"<br>Verificare che il computer sia connesso ad internet e che le impostazioni del proxy siano corrette.</html>", "Sportello Unico Immigrazione",
							    JOptionPane.ERROR_MESSAGE);
    						mainFrame.setFinishSendAction();
    						start.setEnabled(true);
    						close.setEnabled(true);
    						return null;
            				}
            				tempWindow.dispose();
            				
            				// The locally stored version is sent to the service. Both a remote
            				// failure and a service-setup failure are reported as the service
            				// being unreachable.
            				VersionFileInteraction versionner=new VersionFileInteraction();
             		         VersionTest versionTest=new VersionTest(versionner.getVersion());
             		         try
             		         {
             		         	if(!versionTest.isCorrectVersion())
             		         	{
             		         	JOptionPane.showMessageDialog(mainFrame, "<html>Attenzione!<br>E' necessario installare la nuova versione del programma disponibile sul sito www.interno.it</html>",
             		         	"Sportello Unico Immigrazione", JOptionPane.WARNING_MESSAGE);
             		         	mainFrame.setFinishSendAction();
    	            	 		start.setEnabled(true);
    	            	 		close.setEnabled(true);
    	            			return null;
             		         	}
             		         }
             		         catch(RemoteException e)
             		         {
             		         	JOptionPane.showMessageDialog(mainFrame, "<html>Errore! : Lo Sportello Unico Immigrazione non e' raggiungibile." +
             						"<br>Verificare che il computer sia connesso ad internet e che le impostazioni del proxy siano corrette.</html>", "Sportello Unico Immigrazione",
             					    JOptionPane.ERROR_MESSAGE);
             		         	mainFrame.setFinishSendAction();
	    	            		start.setEnabled(true);
	    	            		close.setEnabled(true);
	    	            		return null;
             		         }
             		         catch (ServiceException e2)
             		         {
             		         	JOptionPane.showMessageDialog(mainFrame, "<html>Errore! : Lo Sportello Unico Immigrazione non e' raggiungibile." +
             						"<br>Verificare che il computer sia connesso ad internet e che le impostazioni del proxy siano corrette.</html>", "Sportello Unico Immigrazione",
             					    JOptionPane.ERROR_MESSAGE);
             		         	mainFrame.setFinishSendAction();
	    	            		start.setEnabled(true);
	    	            		close.setEnabled(true);
	    	            		return null;
             		         }
             		         
             		         // The inputs are locked here so that ReceiveTask, which re-reads both
             		         // fields on every pass, keeps using the same credentials.
             		         start.setEnabled(false);
             		         interrupt.setEnabled(true);
				 		     close.setEnabled(false);
				 		     
				 		     eMail.setEnabled(false);
				 		     password.setEnabled(false);
				 		     // execute only schedules ReceiveTask on its own thread, so the next
				 		     // line runs at once rather than after the download finishes.
				 		     startReceiveAction(mainFrame);
				 		     setProgress(100);
				 		     return null;
						}

						// Left empty; the controls are restored by ReceiveTask.done or by the
						// early-return branches above.
						public void done()
						{

						}
					};
					worker.execute();
				}
				else
					JOptionPane.showMessageDialog(ReceiveTokensPanel.this, "E' necessario inserire entrambi i campi come comunicati all'atto della registrazione al sito www.interno.it", "Sportello Unico Immigrazione",
						    JOptionPane.ERROR_MESSAGE);
			}
		});
		
		interrupt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The loop checks the flag only at the top of each pass, so any sleep and service
				// call in progress finish first. The button stays off until ReceiveTask.done.
				interruptFlag=true;
				interrupt.setEnabled(false);
			}
		});
		
		close= new JButton("Chiudi");
		close.setEnabled(true);
		
		close.addActionListener(new ActionListener()
		{				
			public void actionPerformed(ActionEvent e)
			{
				close.setEnabled(true);
				// The window is disposed before the question, so the panel is gone whichever
				// answer is given.
				window.dispose();
				
				int selection=JOptionPane.showConfirmDialog(mainFrame, "Si vuole visualizzare la schermata con i moduli informatici pronti per la compilazione?");
				
				// No and Cancel just leave the window closed.
				if(selection==JOptionPane.YES_OPTION)
					mainFrame.openTokensToCompilePanel(false);
			}
		});
		
		progressBar = new JProgressBar();
		progressBar.setStringPainted(false);
		
		taskOutput = new JTextPane();
		taskOutput.setEditable(false);
		// The preferred size keeps the text pane from stretching as text is added; the scroll pane
		// scrolls it instead.
		taskOutput.setPreferredSize(new Dimension(250, 155));
		taskOutput.setMinimumSize(new Dimension(10, 10));

		JScrollPane scrollPane=new JScrollPane(taskOutput);
		verticalBar=scrollPane.getVerticalScrollBar();
		// Horizontal scrolling is disabled, so long log lines wrap inside the pane.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		
		eMail=new JTextField();
		eMail.setOpaque(false);
		eMail.setBorder(new LineBorder(new Color(229,229,255)));
		
		eMail.addFocusListener(new FocusListener()
    	{
    		public void focusGained(FocusEvent e)
    		{
    			eMail.setBorder(new LineBorder(Color.blue,1));
    		}
    		
    		public void focusLost(FocusEvent e)
    		{
    			eMail.setBorder(new LineBorder(new Color(229,229,255)));

    		}
    	});
		
		password=new JPasswordField();
		password.setOpaque(false);
		password.setBorder(new LineBorder(new Color(229,229,255)));
		
		password.addFocusListener(new FocusListener()
    	{
    		public void focusGained(FocusEvent e)
    		{
    			password.setBorder(new LineBorder(Color.blue,1));
    		}
    		
    		public void focusLost(FocusEvent e)
    		{
    			password.setBorder(new LineBorder(new Color(229,229,255)));

    		}
    	});
		
		JLabel emailLabel=new JLabel("E-Mail  ");
		emailLabel.setFont(DEFAULT_FONT);
		emailLabel.setHorizontalAlignment(JLabel.RIGHT);		
		emailLabel.setOpaque(false);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth=1;
		add(emailLabel,c);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth=2;
		add(eMail,c);
		
		JLabel passwordLabel=new JLabel("Password  ");
		passwordLabel.setHorizontalAlignment(JLabel.RIGHT);
		passwordLabel.setFont(DEFAULT_FONT);
		passwordLabel.setOpaque(false);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth=1;
		add(passwordLabel,c);
		
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth=2;
		add(password,c);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth=1;
		add(start,c);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth=1;
		add(interrupt,c);
	
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth=7;
		add(scrollPane,c);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth=7;
		add(progressBar,c);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth=1;
		add(close,c);
		
		window=new JWindow(mainFrame);
		window.setSize(400, 200);
		
		setOpaque(false);
		setBorder(new LineBorder(Color.blue));
		
		window.setContentPane(this);
       
        Toolkit toolkit = Toolkit.getDefaultToolkit ();
        Dimension d = toolkit.getScreenSize();
        // Centers using the 400x200 size set above. For example, on a 1920x1080 screen the window
        // gets x=760, y=440. pack() afterwards resizes the window to its preferred size but keeps
        // this top-left corner.
        int x = d.width/2 - 400/2;
        int y = d.height/2 - 200/2;
        window.setLocation (x, y); 
		window.pack();
	}
	
	/**
	 * Shows the window held in the static field, which is the one built by the latest constructor
	 * call.
	 */
	public void show()
	{
		window.setVisible(true);
	}
	
	/**
	 * Must be called only after the inputs are locked, since the task reads the email and password
	 * fields on every pass.
	 */
	public void startReceiveAction(MainFrame mainFrame)
	{
		task = new ReceiveTask(mainFrame);
		task.execute();
	}
	
	/**
	 * Performs the download loop on a background thread and restores the panel in done() on the
	 * event thread.
	 */
	private class ReceiveTask extends SwingWorker
	{	
		private MainFrame mainFrame;
		/**
		 * The number of tokens stored during this run, read by done() to choose the summary line.
		 */
		private int count;
		
		
		public ReceiveTask(MainFrame mainFrame)
		{
			this.mainFrame=mainFrame;
		}
		

		public Object doInBackground()
		{			
			count=0;
			TokensDBFileInteraction dbInteraction= new TokensDBFileInteraction();
			int[] notToDownloadIDs;
			
			// The bar shows indeterminate activity for the whole loop; done() switches it back and
			// resets its value to 0.
			progressBar.setIndeterminate(true);
			progressBar.setForeground(Color.blue);
			
			Document doc = taskOutput.getStyledDocument();
			
			Random random = new Random();
			
			// The MIME decoder ignores line breaks and other characters outside the Base64
			// alphabet in the service's reply, whereas the credentials below are encoded with the
			// basic encoder.
			Base64.Decoder base64Decoder = Base64.getMimeDecoder();
			try 
			{
				doc.insertString(doc.getLength(),"Acquisizione moduli informatici:\n" , normalAttributeSet);
				mainFrame.printOnLog(FieldsUtils.getCurrentTime()+" : ACQUISIZIONE MODULI INFORMATICI AVVIATA");
				
				// The scroll bar model clamps setValue to its range, so adding 130 simply moves
				// toward the end of the log.
				verticalBar.setValue(verticalBar.getValue()+130);
				verticalBar.setAutoscrolls(true);
			}
			catch (BadLocationException e2)
			{
				e2.printStackTrace();
			}
			
			// Each pass either stores one token and continues, retries after a transient failure,
			// or falls to the break at the end.
			while(!interruptFlag)
			{
				try 
				{
					
					// Waits between 1000 and 1999 ms before each request.
					Thread.sleep(1000+random.nextInt(1000));
					
					// The exclusion list is re-read from the local store on every pass, not once
					// before the loop, and is sent with the credentials.
					notToDownloadIDs=dbInteraction.getTokensNotToDownloadList();
					
					DownloadDomandePrecompilateService serv=new DownloadDomandePrecompilateServiceLocator();
					
					DownloadDomandePrecompilate service=serv.getDownloadDomandePrecompilate();
					Base64.Encoder base64=Base64.getEncoder();
					
					// Each credential is converted to bytes with the platform default charset,
					// passed through encryptKeyForSend and then Base64-encoded into a string for
					// the call.
					String emailDown=base64.encodeToString(CryptoFileInteraction.encryptKeyForSend(eMail.getText().getBytes()));
					String passwordDown=base64.encodeToString(CryptoFileInteraction.encryptKeyForSend(new String(password.getPassword()).getBytes()));
					
					byte[] tokenCryipted=service.getDomandePrecompilate(emailDown,passwordDown,notToDownloadIDs);
					
					// A null reply skips this block and reaches the break, ending the loop
					// normally.
					if(tokenCryipted!=null)
					{
						// The reply is itself Base64 text, so it is decoded before being handed to
						// insertToken.
						byte[] arrByte=base64Decoder.decode(tokenCryipted);
						
						TokenFileInteraction tokenFileInteraction= new TokenFileInteraction();
						tokenFileInteraction.insertToken(arrByte);
						
						mainFrame.printOnLog(FieldsUtils.getCurrentTime()+" : DOWNLOAD DOMANDA "+tokenFileInteraction.getTokenID()+"");
						
						// For types other than "modelloS" and "modelloT" the Datore's name is
						// shown; for those two, the Lavoratore's. The label strips "modello", so
						// "modelloS" is shown as "Modello S".
						if(!(tokenFileInteraction.getTypeModel().equals("modelloS"))&&!(tokenFileInteraction.getTypeModel().equals("modelloT")))
							doc.insertString(doc.getLength(),"Richiedente : "+tokenFileInteraction.getDatore().getNome()+" "+tokenFileInteraction.getDatore().getCognome()+" - Modello "+tokenFileInteraction.getTypeModel().replaceAll("modello","")+"\n" , normalAttributeSet);
						else
							doc.insertString(doc.getLength(),"Richiedente : "+tokenFileInteraction.getLavoratore().getNome()+" "+tokenFileInteraction.getLavoratore().getCognome()+" - Modello "+tokenFileInteraction.getTypeModel().replaceAll("modello","")+"\n" , normalAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);						
						count++;
						// Goes straight to the next request, so downloading continues until the
						// service returns null or the user stops it.
						continue;
					}
					
				}
				catch(ServiceException e)
				{
					try
					{
						e.printStackTrace();
						// After this message, control reaches the break below, so a service-setup
						// failure ends the run.
						doc.insertString(doc.getLength(),"Lo Sportello Unico Immigrazione non e' raggiungibile.\nVerificare che il computer sia connesso ad Internet\n" , errorAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);						
					} 
					catch (BadLocationException e1)
					{
						continue;
					}
				}
				catch(RemoteException e)
				{
					try
					{
						e.printStackTrace();
						// Logged in the normal style rather than the error style; the loop then
						// breaks as for the case above.
						doc.insertString(doc.getLength(),"Lo Sportello Unico Immigrazione non e' raggiungibile.\nVerificare che il computer sia connesso ad Internet\n" , normalAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);						
					}
					catch (BadLocationException e1)
					{
						continue;
					}
				}
				catch (BadLocationException e)
				{
					e.printStackTrace();
					// A log-writing failure or an interrupted sleep only skips to the next pass.
					continue;
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
					continue;
				}
				catch (IOException e)
				{					
					e.printStackTrace();
					try
					{
						// After this message the loop breaks, so a failure while saving ends the
						// run.
						doc.insertString(doc.getLength(),"Errore durante il salvataggio del modulo informatico\n" , errorAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);
					}
					catch (BadLocationException e1)
					{
					}
				}
				catch (AliSPIException e) 
				{
					try
					{
						doc.insertString(doc.getLength(),"Modulo informatico scaricato non correttamente\n" , normalAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);
					}
					catch (BadLocationException e1)
					{
					}
					// Unlike most other errors, this one retries rather than ending the loop.
					continue;
				} 
				catch (UserNotFoundException e)
				{
					try
					{
						// Wrong credentials end the run, since the loop breaks after this message.
						doc.insertString(doc.getLength(),"I dati inseriti non risultano corretti.\n" +
							"Accertarsi di aver inserito le credenziali comunicate durante\n" +
							"la registrazione allo Sportello Unico Immigrazione\n" , errorAttributeSet);
						
						verticalBar.setValue(verticalBar.getValue()+130);
						verticalBar.setAutoscrolls(true);
					}
					catch (BadLocationException e1)
					{
						continue;
					}
				}
				// no more modules to download, or a connection or credentials error
				break;
			}
			
			// This progress value belongs to the task; the visible bar is reset in done().
			setProgress(100);
			return null;
		}

		/**
		 * Runs on the event thread after doInBackground returns, however the loop ended.
		 */
		public void done()
		{
			Toolkit.getDefaultToolkit().beep();
			 
			try
			{
				eMail.setEnabled(true);
				password.setEnabled(true);
				close.setEnabled(true);
				interrupt.setEnabled(false);
				start.setEnabled(true);
				progressBar.setIndeterminate(false);
				progressBar.setValue(0);
				
				// Whether the run is reported as interrupted depends only on the flag, so a stop
				// pressed during the final request is reported as interrupted even if the loop
				// ended for another reason.
				if(interruptFlag)
				{
					taskOutput.getDocument().insertString(taskOutput.getDocument().getLength(),"Operazione interrotta dall'utente\n" ,normalAttributeSet);
					
					verticalBar.setValue(verticalBar.getValue()+130);
					verticalBar.setAutoscrolls(true);
				}
				else
				{
					taskOutput.getDocument().insertString(taskOutput.getDocument().getLength(),"Operazione conclusa\n" ,normalAttributeSet);
					
					verticalBar.setValue(verticalBar.getValue()+130);
					verticalBar.setAutoscrolls(true);
				}
				// The summary has three forms: none, exactly one, or a count; for example, count 3
				// produces "Sono stati scaricati 3 moduli informatici".
				if(count==0)
					taskOutput.getDocument().insertString(taskOutput.getDocument().getLength(),"Non e' stato scaricato alcun modulo informatico\n" ,normalAttributeSet);
				else
					if(count==1)
						taskOutput.getDocument().insertString(taskOutput.getDocument().getLength(),"E' stato scaricato 1 modulo informatico\n" ,normalAttributeSet);
					else
						taskOutput.getDocument().insertString(taskOutput.getDocument().getLength(),"Sono stati scaricati "+count+" moduli informatici\n" ,normalAttributeSet);
				
				verticalBar.setValue(verticalBar.getValue()+130);
				verticalBar.setAutoscrolls(true);
			}
			catch(BadLocationException ble)
			{
			}


		}
	}
	
	
	

}
