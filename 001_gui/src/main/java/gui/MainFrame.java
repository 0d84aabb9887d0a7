/*
 * Runs the application's main window: a menu bar, a top toolbar and a bottom button bar around one
 * center panel that is swapped between the start recap, paged token tables, a token insert screen
 * and the pages of an open request. Opening a request loads its sections into the shared
 * `sections` map, either from a locally saved copy or from the token file merged into a model
 * template. Each page panel copies its edits back into that map, and save, prepare and close write
 * it to disk. The `count` field is the page cursor for both table paging and request sections.
 * User preferences live in static Properties that are loaded at construction and stored on exit.
 */
package gui;

import engine.beans.Datore;
import engine.beans.Field;
import engine.beans.Lavoratore;
import engine.beans.ListRule;
import engine.beans.ProxySettings;
import engine.beans.Validation;
import engine.beans.ValueRule;
import engine.utils.FieldsUtils;
import engine.utils.TestConnection;
import engine.webservices.version.VersionTest;
import engine.xml.ContextHelpFileInteraction;
import engine.xml.LocalRequestFileInteraction;
import engine.xml.ProxySettingsFileInteraction;
import engine.xml.TokenFileInteraction;
import engine.xml.TokensDBFileInteraction;
import engine.xml.TypeModelFileInteraction;
import engine.xml.VersionFileInteraction;

import gui.exceptions.AliSPIException;
import gui.utils.AliSPICostants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.xml.rpc.ServiceException;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Classe che implementa il frame principale dell'applicazione
 */
public class MainFrame extends JFrame implements AliSPICostants
    {
    /**
     * Enabled only while a request is open (manageToken); the close, prepare, send-complete and
     * disableAll paths turn it off again.
     */
    private JMenuItem saveJMI;
    /**
     * Center component when no request page is shown. Its runtime class decides which counter
     * isNext4InitEnabled reads and which class next and back rebuild. sendAction casts it to
     * TokensReadyToSendPanel.
     */
    private JPanel currentTokensPanel;
    /**
     * Start recap panel. It is replaced by a new instance each time the frame returns to the start
     * screen. disableAll calls into it, so it must have been created first, which initPanels does.
     */
    private InitRecapPanel init;
    /**
     * Static, so one table is shared by every MainFrame. Its defaults come from
     * createDefaultProperties, so the three prompt keys read "YES" until the preferences file or a
     * prompt checkbox sets them.
     */
    static Properties properties;
    /**
     * The exit panel is built once in initFrame and reused, so its checkbox keeps its state
     * between exit attempts. The error and warning panels are rebuilt for every prompt.
     */
    private JPanel exitPromptPanel, errorPromptPanel, warningPromptPanel;
    private JDialog preparePromptDialog;
    private JPanel mainPanel;
    /**
     * count is 1-based. In a token table it is the page of nine rows; in an open request it is the
     * section number shown. sectionsTot is sections.size() - 1, the number of sections the user
     * can page through.
     */
    private int count, sectionsTot;
    /**
     * Maps "section1", "section2", ... to a per-section HashMap from field id to Field. The same
     * object is filled by updateHashMap, saved by LocalRequestFileInteraction and read by the rule
     * methods and the preview.
     */
    private HashMap sections;
    /**
     * tokenID also keys the local save file and the log lines; modelType also selects the context
     * help and the page panels' model.
     */
    private String tokenID, modelType; // Usato per visualizzare l'anteprima
    private HelpBroker helpBroker;
    private JToolBar toolBar;
    private JButton next, back, preview, close, prepare, send; // pulsanti principali dell'applicazione
    private JButton saveToolButton, closeToolButton, prepareToolButton, sendToolButton, previewToolButton, insertTokenToolButton;
    private JMenu helpJM, fileJM;
    private ContextHelpFileInteraction contextHelp;
    /**
     * Non-null exactly while a request page is displayed. closeAction, backAction and nextAction
     * branch on it to tell request navigation from table paging.
     */
    private GenericModulePanel currentPanel;
    /**
     * Set by sendAction and cleared by setFinishSendAction or by sendAction's own early return.
     * While it is true, exit refuses to close the application.
     */
    private boolean sendInProgress = false;
    
    /**
     * Costruttore di classe
     */
    public MainFrame() 
        {
        // The title is computed inside the super call, before any field is initialised, by reading
        // the version file.
        super(  "Sportello Unico Immigrazione " +
                new VersionFileInteraction().getVersion() );
        // The defaults are passed as the fallback table, so loadProperties overrides only the keys
        // present in the file and the rest keep "YES".
        properties = new Properties(createDefaultProperties());
        loadProperties();
        initFrame();
        }
    
    /**
     * Inizializza il frame
     */
    private void initFrame()
        {
        // The splash window gets a 3000 ms time and is advanced through fixed percentages as each
        // startup phase completes.
        long splashTime = 3000;
        StartWindow sw = new StartWindow(splashTime);
        sw.setProgress(0, "Avvio...");
        sw.setVisible(true);
        
        // Inizializzo i messaggi di avvertimento
        exitPromptPanel = createExitPromptPanel();
        errorPromptPanel = new JPanel();
        warningPromptPanel = new JPanel();
        preparePromptDialog = new JDialog();
        
        // Blocco delle normali operazioni di chiusura
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener( new WindowAdapter()
            {
            @Override
            public void windowClosing(WindowEvent e) 
                {
                exit();
                }
            });
        
        sw.setProgress(10, "Caricamento Gestione degli avvertimenti");
        
        // BorderLayout puts the toolbar at NORTH, and the plain add(mainPanel) in initPanels lands
        // in CENTER.
        getContentPane().setLayout(new BorderLayout());
        // Must come before initMenu, because createHelpMenu passes helpBroker to
        // CSH.DisplayHelpFromSource.
        createOnLineHelp();
        
        sw.setProgress( 30, "Caricamento Guida in linea");
        
        initMenu();
        // initToolBar must run before initPanels, which sets insertTokenToolButton, and before any
        // method that toggles toolbar buttons.
        initToolBar();
        
        sw.setProgress(50, "Caricamento menu utente");
        
        initPanels();
        
        sw.setProgress(70, "Caricamento pannelli grafici");
        
        // finish progress
        sw.setProgress(100, "Caricamento terminato");
        // The size is fixed at 1024x768; initPanels also sets it as both minimum and maximum, and
        // setResizable(false) below stops the user from changing it.
        setSize(1024,768);
        
        // center the window
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getScreenSize();
        
        // Offsets use the 1024x768 frame size. Example: on a 1280x1024 screen the
        // frame is placed at 128,128.
        int x = d.width /2 - 1024/2;
        int y = d.height /2 - 768/2;
        setResizable(false);
        setLocation(x, y);
        
        setIconImage(new ImageIcon(ICON_FILE_PATH).getImage());
        setVisible(true);
        
        // Proxy properties are set before the connection test so the test goes through the saved
        // proxy. Passing true makes the test silent unless it fails.
        setProxySettings(new ProxySettingsFileInteraction().loadSettings());
        connectionTestAction(true);
        }
    
    /**
     * Crea la barra degli strumenti
     */
    private void initToolBar() 
       {
        // The toolbar buttons mirror the bottom bar and call the same action methods. Only insert
        // and connection test start enabled; the others are switched on by the screen-opening
        // methods.
        toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
       
        saveToolButton = new JButton(new ImageIcon(IMAGES_PATH + "save.gif"));
        saveToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                saveAction();
                }
            });
        saveToolButton.setToolTipText("Salva lo stato della compilazione");
        // Enabled by manageToken when a request is opened; saveAction needs currentPanel to be
        // non-null.
        saveToolButton.setEnabled(false);
        
        closeToolButton = new JButton(new ImageIcon(IMAGES_PATH + "close.gif"));
        closeToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                closeAction();
                }
            });
        closeToolButton.setToolTipText("Chiude la schermata corrente");
        closeToolButton.setEnabled(false);
       
        prepareToolButton = new JButton(new ImageIcon(IMAGES_PATH + "prepare.gif"));
        prepareToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                prepareAction();
                }
            });
        prepareToolButton.setToolTipText("Prepara la domanda per l'invio");
        prepareToolButton.setEnabled(false);
        
        sendToolButton = new JButton(new ImageIcon(IMAGES_PATH + "send.gif"));
        sendToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                sendAction();        
                }
            });
        sendToolButton.setToolTipText("Invio delle domande pronte");
        sendToolButton.setEnabled(false);
        
        insertTokenToolButton = new JButton(new ImageIcon(IMAGES_PATH + "insert.gif"));
        insertTokenToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                openTokensInsertPanel(true);        
                }
            });
        insertTokenToolButton.setToolTipText("Permette l'importazione della domanda");
        // Insert is available from the start screen and is disabled as soon as any table or
        // request is opened.
        insertTokenToolButton.setEnabled(true);
        
        previewToolButton = new JButton(new ImageIcon(IMAGES_PATH + "preview.gif"));
        previewToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
               previewAction();
                }
            });
        previewToolButton.setToolTipText("Visualizza l'anteprima della domanda");
        previewToolButton.setEnabled(false);
        
        // Kept as a local variable because it is never enabled or disabled after creation.
        JButton connectionTestToolButton = new JButton(new ImageIcon(IMAGES_PATH + "connectionTest.gif"));
        connectionTestToolButton.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
               connectionTestAction(false);
                }
            });
        connectionTestToolButton.setToolTipText("Permette di effettuare il test di connessione");
        connectionTestToolButton.setEnabled(true);
              
        // Toolbar order: close | save | prepare, send, insert, preview | connection test.
        toolBar.add(closeToolButton);
        toolBar.addSeparator();
        toolBar.add(saveToolButton);
        toolBar.addSeparator();
        toolBar.add(prepareToolButton);
        toolBar.add(sendToolButton);
        toolBar.add(insertTokenToolButton);
        toolBar.add(previewToolButton);
        toolBar.addSeparator();
        toolBar.add(connectionTestToolButton);
        
        getContentPane().add(toolBar, BorderLayout.NORTH);
        }

    /**
     * Tests in background whether the Internet connection is available.
     * At startup only a failure is reported; otherwise the result
     * is always shown in a dialog.
     */
    protected void connectionTestAction(boolean isOnTheStart) 
        {
        // The progress window is created in every case but shown only for a manual test. At
        // startup the check runs unseen and only a failure produces a dialog.
        final DoSomethingWindow doS = new DoSomethingWindow(this);
        if(!isOnTheStart) 
            {
            doS.setLocation((int)getLocation().getX(), (int)getLocation().getY() + 100);
            doS.show("Verifica della connessione in corso");
            }
           
        // The network test runs in doInBackground, off the event thread, so the window stays
        // responsive while it runs. The result dialogs are raised from inside doInBackground, and
        // done() is empty. No progress listener is attached here, so setProgress has no visible
        // effect.
        SwingWorker worker = 
            new SwingWorker<Object, Object>() 
                {
            
                @Override
                public Object doInBackground() 
                    {
                    setProgress(0);
                    TestConnection tc = new TestConnection();
                    // On success a message appears only for a manual test. On failure the warning
                    // is always shown, and at startup it is prefixed with "Attenzione!".
                    if(tc.testInternetConnection())
                        {
                        if(!isOnTheStart)
                            {
                            doS.dispose();
                            JOptionPane.showMessageDialog(  MainFrame.this, 
                                    "<html>E' stata rilevata una connessione ad Internet.<br>E' abilitato ad effettuare le operazioni di scarico dei moduli ed invio delle domande</html>",
                                    "Sportello Unico Immigrazione",
                                    JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    else 
                        {
                        // The progress window is disposed before the warning appears, so the two
                        // are never on screen together.
                        if(!isOnTheStart)
                            {
                            doS.dispose();
                            }
                            
                        JOptionPane.showMessageDialog( MainFrame.this,
                                "<html>"+ (isOnTheStart ? "Attenzione! " :"") + "Lo Sportello Unico Immigrazione non e' raggiungibile.<br>"+
                                "Verificare che il computer sia connesso ad internet e che le impostazioni del proxy siano corrette.</html>",
                                "Sportello Unico Immigrazione",
                                JOptionPane.WARNING_MESSAGE);
                        }
                    setProgress(100);
                    return null;
                    }
 
                @Override
                public void done() 
                    {
                   
                    }
                };
            worker.execute();
        }
    
    /**
     * Tests the version of the .jar of SUI.
     * If a newer version is available, the user will be notified
     */
    protected void versionTestAction() 
        {
        // Started from the help menu, so the progress window is always shown.
        final DoSomethingWindow doS = new DoSomethingWindow(this);
        doS.setLocation((int)getLocation().getX(), (int)getLocation().getY() + 100);
        doS.show("Verifica della connessione in corso");
        
        SwingWorker worker = 
            new SwingWorker<Object, Object>() 
                {
            
                @Override
                public Object doInBackground() 
                    {
                    setProgress(0);
                    // Compares the version from the version file with the service answer. A false
                    // result warns about a newer release. RemoteException and ServiceException are
                    // both reported as a missing connection. In every branch dispose runs after
                    // the blocking message dialog is dismissed, so the progress window stays up
                    // behind it.
                    VersionTest vt=new VersionTest(new VersionFileInteraction().getVersion());
                        try
                            {
                            if(!vt.isCorrectVersion())
                                {
                                JOptionPane.showMessageDialog( MainFrame.this,
                                            "<html>Attenzione!<br>E' disponibile una nuova versione del programma. E' necessario scaricare ed installare la" +
                                            " nuova versione accedendo al sito www.interno.it</html>",
                                            "Sportello Unico Immigrazione",
                                            JOptionPane.WARNING_MESSAGE);
                                doS.dispose();
                                }
                            else 
                                {
                                JOptionPane.showMessageDialog( MainFrame.this,
                                        "<html>La versione del programma risulta aggiornata</html>",
                                        "Sportello Unico Immigrazione",
                                        JOptionPane.INFORMATION_MESSAGE);
                                doS.dispose();
                                }
                        }
                        catch (RemoteException e)
                            {
                            JOptionPane.showMessageDialog( MainFrame.this,
                                    "<html>Non e' stata rilevata alcuna connessione.<br>Verificare che il computer sia connesso ad Internet",
                                    "Sportello Unico Immigrazione",
                                    JOptionPane.WARNING_MESSAGE);
                            doS.dispose();
                            }
                        catch (ServiceException e)
                            {
                            JOptionPane.showMessageDialog( MainFrame.this,
                                    "<html>Non e' stata rilevata alcuna connessione.<br>Verificare che il computer sia connesso ad Internet",
                                    "Sportello Unico Immigrazione",
                                    JOptionPane.WARNING_MESSAGE);
                            doS.dispose();
                            }
                        
                    setProgress(100);
                    return null;
                    }
 
                @Override
                public void done() 
                    {
                    
                    }
                };
            worker.execute();
            }
    
    
    /**
     * Create a panel containing the main 6 buttons:
     *      1) Go back
     *      2) Go forward
     *      3) (Make) preview
     *      4) (Prepare) send 
     *      5) (Send) complete
     *      6) Close
     */
    private JPanel createButtonsPanel() 
        {
        // The bar is right-aligned by FlowLayout, and a horizontal separator sits above it in the
        // NORTH slot.
        JPanel buttonsPanel = new JPanel(new BorderLayout(0,0));   
        JToolBar buttonsBar = new JToolBar(JToolBar.HORIZONTAL);
        buttonsBar.setFloatable(false);
        buttonsBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        // Crea i pulsanti
        preview = new JButton();
        prepare = new JButton();
        next = new JButton("Avanti",new ImageIcon(IMAGES_PATH + "e_forward.gif"));
        next.setHorizontalTextPosition(JButton.LEFT);
        back = new JButton("Indietro",new ImageIcon(IMAGES_PATH + "e_back.gif"));
        back.setHorizontalTextPosition(JButton.RIGHT);
        close = new JButton();
        send = new JButton();
       
        // Imposta i tooltip
        preview.setToolTipText("Visualizza l'anteprima della domanda");
        prepare.setToolTipText("Prepara la domanda per l'invio");
        next.setToolTipText("Apre la schermata successiva per la compilazione del modello");
        back.setToolTipText("Apre la schermata precedente per la compilazione del modello");
        close.setToolTipText("Chiude la domanda in stato di compilazione");
        send.setToolTipText("Invia le domande preparate");
        
        // Chiudi button
        close.setText("Chiudi");
        close.setFont(DEFAULT_FONT);
        close.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                closeAction();
                }
            });
        
        // Preview button
        preview.setText("Anteprima");
        preview.setFont(DEFAULT_FONT);
        preview.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                previewAction();
                }
            });
        
        // Avanti Button
        next.setFont(DEFAULT_FONT);
        next.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                 nextAction();
                }
            });
        
        // Indietro Button
        back.setFont(DEFAULT_FONT);
        back.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                backAction();
                }
            });
        
        // Prepara bottone
        prepare.setText("Salva per invio");
        prepare.setFont(DEFAULT_FONT);
        prepare.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                prepareAction();
                }
            });
        
        // Invia button
        send.setText("Invia");
        send.setFont(DEFAULT_FONT);
        send.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                sendAction();
                }
            });
        
        // Disattiva i pulsanti
        preview.setEnabled(false);
        next.setEnabled(false);
        back.setEnabled(false);
        close.setEnabled(false);
        prepare.setEnabled(false);
        send.setEnabled(false);
        
        // Inserisce le componenti
        buttonsBar.add(back);
        buttonsBar.add(next);
        buttonsBar.add(new JToolBar.Separator());
        buttonsBar.add(preview);
        buttonsBar.add(prepare);
        buttonsBar.add(send);
        buttonsBar.add(new JToolBar.Separator());
        buttonsBar.add(close);
 
        buttonsPanel.add(new JSeparator(JSeparator.HORIZONTAL),BorderLayout.NORTH);
        buttonsPanel.add(buttonsBar,BorderLayout.CENTER);
        
        return buttonsPanel;
        }
    
      /**
       * Checks if the next button should be enabled, depending on which kind of tokentype
       * we have
       */
      private boolean isNext4InitEnabled(JPanel currentTokensPanel) {
          // For any other panel class, such as TokensInsertPanel, size stays 0 and next is
          // disabled. The first row of the current page is 9*(count-1)+1, and next is enabled only
          // when at least nine tokens remain from there. Example with 20 tokens: page 1 gives
          // 20-1=19, so enabled; page 2 gives 20-10=10, so enabled; page 3 gives 20-19=1, so
          // disabled.
          TokensDBFileInteraction tdfI = new TokensDBFileInteraction();
          int size=0;
          if(currentTokensPanel instanceof TokensToCompilePanel){
              size=tdfI.getToCompileTokensNumber();
              }
          else if(currentTokensPanel instanceof TokensReadyToSendPanel){
              size=tdfI.getReadyToSendTokensNumber();
          }
          else if(currentTokensPanel instanceof TokensSentPanel){
              size=tdfI.getSentTokensNumber();
          }
          if( (size-(9*(count-1)+1))<9){
              return false;
          }
          else
              return true;
          
      }
      
      /**
       * Checks if the back button should be enabled, depending on the current page
       */
      private boolean isBack4InitEnabled(JPanel currentTokensPanel) {
          // 9*(count-1)+1 equals 1 only when count is 1, so back is disabled exactly on the first
          // page.
          if(( (9*(count-1)+1) )==1)
              return false;
          else
              return true;
      }
    
      /**
     * Inizializza i pannelli in fase di avvio
     */
    private void initPanels()
        {
        // mainPanel keeps the button bar at SOUTH and one content panel in the center. Every
        // screen change removes the old center component, adds the new one, then calls validate
        // and repaint.
        mainPanel = new JPanel(new BorderLayout(0,0));
        JPanel buttonsPanel = createButtonsPanel();
        mainPanel.add(buttonsPanel,BorderLayout.SOUTH);
        
        // Inizializza mainPanel
        setMinimumSize(new Dimension(1024,768));
        setMaximumSize(new Dimension(1024,768));
        
        // Imposta inizialmente gli initPanel come contenuti
        init = new InitRecapPanel(this,1);
        count=1;
        next.setEnabled(false);
        back.setEnabled(false);
        insertTokenToolButton.setEnabled(true);
        
        mainPanel.add(init);
        add(mainPanel);   
        }
    
    /**
     * Gestisce il pulsante close
     */
    private void closeAction()
    {
        // Chiusura di un modulo
        if(currentPanel != null)
        {
            // Chiede se salvare le modifiche al file se si vuole chiudere il modulo
            int answer = JOptionPane.showConfirmDialog( this, "Salvare le modifiche prima di chiudere?");
            // YES copies the visible page into sections before saving. NO falls to the last branch
            // and only logs that changes were not saved. CANCEL, or closing the dialog, returns
            // and leaves the request open.
            if(answer == JOptionPane.YES_OPTION)
            {
                // Salva in caso di risposta affermativa
                currentPanel.updateHashMap();
                LocalRequestFileInteraction lR=new LocalRequestFileInteraction(tokenID);
                lR.saveFile(sections,tokenID);
                printOnLog(FieldsUtils.getCurrentTime() + " : CHIUSURA DOMANDA " + tokenID + " DOPO COMPILAZIONE - MODIFICHE SALVATE");
            }
            else if(answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
                return;
            else
                printOnLog(FieldsUtils.getCurrentTime() + " : CHIUSURA DOMANDA " + tokenID + " DOPO COMPILAZIONE - MODIFICHE NON SALVATE");
           
            // Chiude il modulo e torna alla selezione dei token da compilare
            count=1;
            // Closing a request always returns to page 1 of the to-compile table. count is reset
            // because it held a section number.
            mainPanel.remove(currentPanel);   
            currentTokensPanel = new TokensToCompilePanel(this,1);
            mainPanel.add( currentTokensPanel);
            mainPanel.validate();
            getContentPane().repaint();

            // Disattiva i pulsanti                
            close.setEnabled(true);
            // close stays enabled so the table can be closed next. Insert stays off because it is
            // offered only from the start screen.
            saveJMI.setEnabled(false);
            next.setEnabled(isNext4InitEnabled(currentTokensPanel));
            back.setEnabled(false);
            preview.setEnabled(false);
            previewToolButton.setEnabled(false);
            saveToolButton.setEnabled(false);
            closeToolButton.setEnabled(true);
            prepare.setEnabled(false);
            send.setEnabled(false);
            insertTokenToolButton.setEnabled(false);
            prepareToolButton.setEnabled(false);
            sendToolButton.setEnabled(false);
            currentPanel=null;
            close.setText("Chiudi");
        }

        // Chiusura di una tabella
        else
        {
            
            // Closing a table returns to the start recap. Only the insert tool button is left
            // enabled, matching the state set by initPanels.
            init = new InitRecapPanel(this,1);
            count=1;
            mainPanel.remove(currentTokensPanel);   
            mainPanel.add( init);
            mainPanel.validate();
            getContentPane().repaint();

            // Disattiva i pulsanti                
            close.setEnabled(false);
            saveJMI.setEnabled(false);
            next.setEnabled(false);
            back.setEnabled(false);
            preview.setEnabled(false);
            previewToolButton.setEnabled(false);
            saveToolButton.setEnabled(false);
            closeToolButton.setEnabled(false);
            prepare.setEnabled(false);
            send.setEnabled(false);
            insertTokenToolButton.setEnabled(true);
            prepareToolButton.setEnabled(false);
            sendToolButton.setEnabled(false);          
            currentPanel=null;
        }      
    }
    
    /**
     * Gestisce il pulsante Indietro
     */
    private void backAction()
    {	
        // Table paging: count drops by one and the same table class is rebuilt from row
        // 9*(count-1)+1. For example, going from page 3 to page 2 starts at row 10.
        // TokensSentPanel takes the start row before the frame argument.
        if( currentPanel == null ) {
            // Ritorna indietro alla selezione delle domande
            mainPanel.remove(currentTokensPanel);
            count--;
            if(currentTokensPanel instanceof TokensReadyToSendPanel)
                currentTokensPanel = new TokensReadyToSendPanel(this,9*(count-1)+1);
            else if(currentTokensPanel instanceof TokensToCompilePanel)
                currentTokensPanel = new TokensToCompilePanel(this,9*(count-1)+1);
            else if(currentTokensPanel instanceof TokensSentPanel)
                currentTokensPanel = new TokensSentPanel(9*(count-1)+1,this);
            mainPanel.add(currentTokensPanel);
            
              mainPanel.validate();
              getContentPane().repaint();
              
              next.setEnabled(isNext4InitEnabled(currentTokensPanel));
              back.setEnabled(isBack4InitEnabled(currentTokensPanel));
        }
        else {
            // Informa il GenericModulePanel di aggiornare il proprio contenuto
            currentPanel.updateHashMap();

            // Mostra un messaggio di avvertenza se ci sono campi vuoti
            // o non corretti e se l'utente non ha richiesto di non
            // visualizzare piu' l'avvertimento
            if(! properties.getProperty("ContinueWithErrorsWhithPrompt").equals("NO"))
                {
                // updateHashMap has already copied the page into sections. Errors are then
                // checked, followed by warnings, each only if its preference is not "NO" and its
                // list is non-empty. Answering No returns with count unchanged. Yes, or closing
                // the dialog, continues to the previous page.
                ArrayList al;
                if( (al = currentPanel.getErrorsList()).size() != 0 )
                    {
                    errorPromptPanel = createErrorPromptPanel(al);
                    int answer;
                    answer = JOptionPane.showConfirmDialog( this, errorPromptPanel, "Sportello Unico Immigrazione", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(answer == JOptionPane.NO_OPTION)
                        return;
                    }
                }

            // Mostra un messaggio di avvertenza se ci sono campi potenzialmente non corretti
            // e se l'utente non ha richiesto di non visualizzare piu' l'avvertimento
            if(! properties.getProperty("ContinueWithWarningsWhithPrompt").equals("NO"))
                {
                ArrayList al;
                if( (al = currentPanel.getWarningList()).size() != 0 )
                    {
                    warningPromptPanel = createWarningsPromptPanel(al);
                    int answer;
                    answer = JOptionPane.showConfirmDialog( this, warningPromptPanel, "Sportello Unico Immigrazione", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(answer == JOptionPane.NO_OPTION)
                        return;
                    }
                }

            // Moving back always leaves the last section, so next can be re-enabled; back turns
            // off on section 1.
            count--;
            if(count==1)
                back.setEnabled(false);
            next.setEnabled(true);
            viewOtherGenericModulePanel(count,false); // Visualizza la pagina precedente
        }     
    }
    
    /**
     * Gestisce il pulsante Avanti
     */
    private void nextAction() 
    {	    
        // Forward paging mirrors backAction: page 1 to page 2 rebuilds the table from row 10, and
        // both buttons are then recomputed.
        if( currentPanel == null ) {
            mainPanel.remove(currentTokensPanel);
            count++;
            if(currentTokensPanel instanceof TokensReadyToSendPanel)
                currentTokensPanel = new TokensReadyToSendPanel(this,9*(count-1)+1);
            else if(currentTokensPanel instanceof TokensToCompilePanel)
                currentTokensPanel = new TokensToCompilePanel(this,9*(count-1)+1);
            else if(currentTokensPanel instanceof TokensSentPanel)
                currentTokensPanel = new TokensSentPanel(9*(count-1)+1,this);
            mainPanel.add(currentTokensPanel);
            mainPanel.validate();
            getContentPane().repaint();
            
            next.setEnabled(isNext4InitEnabled(currentTokensPanel));
            back.setEnabled(isBack4InitEnabled(currentTokensPanel));
        }
        else
        {
            // Informa il GenericModulePanel di aggiornare il proprio contenuto
            currentPanel.updateHashMap();

            // Mostra un messaggio di avvertenza se ci sono campi vuoti
            // o non corretti e se l'utente non ha richiesto di non
            // visualizzare piu' l'avvertimento
            if(! properties.getProperty("ContinueWithErrorsWhithPrompt").equals("NO"))
                {
                // Same error and warning gate as backAction. A No answer keeps the user on the
                // current section.
                ArrayList al;
                if( (al = currentPanel.getErrorsList()).size() != 0 )
                    {
                    errorPromptPanel = createErrorPromptPanel(al);
                    int answer;
                    answer = JOptionPane.showConfirmDialog( this, errorPromptPanel, "Sportello Unico Immigrazione", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(answer == JOptionPane.NO_OPTION)
                        return;
                    }
                }

            // Mostra un messaggio di avvertenza se ci sono campi potenzialmente non corretti
            // e se l'utente non ha richiesto di non visualizzare piu' l'avvertimento
            if(! properties.getProperty("ContinueWithWarningsWhithPrompt").equals("NO"))
                {
                ArrayList al;
                if( (al = currentPanel.getWarningList()).size() != 0 )
                    {
                    warningPromptPanel = createWarningsPromptPanel(al);
                    int answer;
                    answer = JOptionPane.showConfirmDialog( this, warningPromptPanel, "Sportello Unico Immigrazione", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(answer == JOptionPane.NO_OPTION)
                        return;
                    }
                }

            count++;
            // sections.size()-1 equals sectionsTot, the last displayable section. For example,
            // with 6 entries in sections the user pages through 1..5, and next turns off on 5.
            if(count==sections.size()-1) // Ultima sezione
                next.setEnabled(false);
            if(count>1)
                back.setEnabled(true);
            viewOtherGenericModulePanel(count,true); // Visualizza la pagina successiva
        }
    }
    
    /**
     * Gestisce il pulsante Anteprima
     */
    private void previewAction()
    {		
        // On a JRException the stack trace is printed, the message is shown, and no report window
        // opens.
        JasperReportFrame jrf = new JasperReportFrame(sections,modelType);
       
        try {
			jrf.transform();
		} catch (JRException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this,e.getMessage(),"Sportello Unico Immigrazione",JOptionPane.ERROR_MESSAGE);
			return;
		}
        jrf.viewReport();
    }
    
    /**
     * Segnala che l'invio delle domande e' terminato
     */
    public void setFinishSendAction(){
        // Public so the sending code can release the exit lock once sending ends.
        sendInProgress=false;
    }
    
    /**
     * Gestisce il pulsante Invia
     */
    private void sendAction()
    {
        int answer = JOptionPane.showConfirmDialog( this, 
                                                    "Inviare tutte le domande preparate ?", 
                                                    "Sportello Unico Immigrazione", 
                                                    JOptionPane.YES_NO_OPTION, 
                                                    JOptionPane.WARNING_MESSAGE);
        // Only YES continues. NO, CANCEL, or closing the dialog leaves the flag untouched and
        // returns.
        if(answer == JOptionPane.NO_OPTION || answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
            return;
        else
            {
            sendInProgress = true;
            // The flag is set first so exit is refused during the lookup. The cast requires the
            // center panel to be a TokensReadyToSendPanel; its combo box value filters which ready
            // modules are sent.
            final String comboBoxValue = ((TokensReadyToSendPanel)currentTokensPanel).getComboBoxValue();

            // When the list for the chosen filter holds exactly one entry, the code shows the
            // no-matching-module message, clears the flag and sends nothing.
            if(new TokensDBFileInteraction().getTokensReadyToSendList(comboBoxValue, true).size() == 1)
                    {
                    JOptionPane.showConfirmDialog(  this, 
                                                    "Non e' presente alcun modulo informatico che rispetta la selezione imposta.", 
                                                    "Sportello Unico Immigrazione",
                                                    JOptionPane.DEFAULT_OPTION,
                                                    JOptionPane.ERROR_MESSAGE);
                    sendInProgress = false;
                    return;
                    }
            SendProgressPanel spp=new SendProgressPanel(this,comboBoxValue);
            // SendProgressPanel runs the sending. sendInProgress stays true until
            // setFinishSendAction is called.
            spp.startSendAction();
            }
    }
    
    /**
     * Permette di caricare un iniziale inizPanel
     * quando si chiama un SendComplete
     */
    public void loadInitPanel4SendComplete()
        {
        // Indietro alla selezione
        mainPanel.remove(currentTokensPanel);

        // Imposta inizialmente gli initPanel come contenuti
        init = new InitRecapPanel(this,1);
        // Returns from a finished send to the start recap. It removes currentTokensPanel, so a
        // table must be in the center when this is called.
        count=1;
        next.setEnabled(false);
        back.setEnabled(false);

        // Aggiorna la schermata
        mainPanel.add(init);
        mainPanel.validate();
        getContentPane().repaint();

        // Disattiva i pulsanti
        close.setEnabled(false);
        saveJMI.setEnabled(false);
        back.setEnabled(false);
        preview.setEnabled(false);
        previewToolButton.setEnabled(false);
        saveToolButton.setEnabled(false);
        insertTokenToolButton.setEnabled(true);
        closeToolButton.setEnabled(false);
        prepare.setEnabled(false);
        prepareToolButton.setEnabled(false);
        send.setEnabled(false);
        sendToolButton.setEnabled(false);
        }
    
    /**
     * Gestisce il pulsante Prepare
     */
    private void prepareAction()
        {
        // The request is saved first, so edits reach disk even when the error check below refuses
        // to prepare.
        int i;
        currentPanel.updateHashMap();
        LocalRequestFileInteraction lR=new LocalRequestFileInteraction(tokenID);
        lR.saveFile(sections,tokenID);
        
        HashMap sectionErrorMap = new HashMap(); // Contiene solo sezioni con errori (con "key" del nome delle pagine)
        // Validation needs the generated page content, so a throwaway GenericModulePanel is built
        // for each section 1..sectionsTot just to read its error list. The section beyond
        // sectionsTot is not checked. The model type is read back from the saved file.
        for(i=1; i<=sectionsTot; i++)
            {
            HashMap sectionHashMap;
            sectionHashMap = (HashMap) sections.get("section" + i);
            GenericModulePanel gmp = new GenericModulePanel(sectionHashMap,this,i,sectionsTot,contextHelp,lR.getTypeModel());
            gmp.generateContent();
            ArrayList al;
            if( (al = gmp.getErrorsList()).size() != 0 )
                {
                // The "Schermata i" key format is parsed back to a number in
                // createPrepareErrorPanel, so both must change together.
                sectionErrorMap.put("Schermata " + i, al);
                }
            }
        
        if(sectionErrorMap.size() != 0)
            {
            // A new JDialog is built around a JOptionPane whose only option is a Chiudi button
            // that disposes the dialog. JDialog() is not modal, so the method returns at once and
            // the token stays in the to-compile state.
            JPanel prepareWarningPanel = createPrepareErrorPanel(sectionErrorMap);
            JButton closeButton = new JButton("Chiudi");
            preparePromptDialog = new JDialog();
            closeButton.addActionListener( new ActionListener()
                {
                public void actionPerformed(ActionEvent ae)
                    {
                    preparePromptDialog.dispose();
                    }
                });
            Object[] buttons = {closeButton};
            JOptionPane nop = new JOptionPane(prepareWarningPanel,JOptionPane.ERROR_MESSAGE);
                    add(nop);
                    nop.setOptions(buttons);
                    nop.setSize(600,300);
                    preparePromptDialog.setSize(600,300);

                    // center the window
                    Toolkit tk = Toolkit.getDefaultToolkit();
                    Dimension d = tk.getScreenSize();
                    
                    // Centers a 600x300 box; on a 1024x768 screen it lands at 212,234.
                    int x = d.width /2 - 600/2;
                    int y = d.height /2 - 300/2;
                    preparePromptDialog.setLocation(x, y); 
                    preparePromptDialog.setResizable(false);
                    preparePromptDialog.setAlwaysOnTop(true);
                    JScrollPane js = new JScrollPane(nop);
                    preparePromptDialog.add(js);
                    preparePromptDialog.setVisible(true);
                    nop.setVisible(true);
            
            return;
            }
        else
            {
            // This dialog offers Yes, No and Cancel; anything other than YES aborts, and the
            // request stays open.
            int answer=JOptionPane.showConfirmDialog(this,"<html>Si e' sicuri di voler predisporre" +
                                                      " la domanda all'invio? Non sara' piu' possibile modificarla.</html>");
           
            if(answer != JOptionPane.YES_OPTION)
                return;
            }

        // Crea l'oggetto per interagire con il database
        TokensDBFileInteraction tdbFi = new TokensDBFileInteraction();
        // markAsReadyToSend changes the token's state. On AliSPIException the message is shown and
        // the request page stays open.
        try
            {
            // Effettua il passaggio di stato da "da compilare" a "da inviare"
            tdbFi.markAsReadyToSend(tokenID);
            printOnLog(FieldsUtils.getCurrentTime() + " : PREPARAZIONE DOMANDA " + tokenID + " ALL'INVIO");
            }
        catch(AliSPIException e1)
            {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(this,e1.getMessage(),"Sportello Unico Immigrazione",JOptionPane.ERROR_MESSAGE);
            return;
            }

        // Indietro alla selezione
        count=1;
        // A prepared request can no longer be edited, so the frame returns to page 1 of the
        // to-compile table with the same button state as closeAction.
        mainPanel.remove(currentPanel);
        currentTokensPanel = new TokensToCompilePanel(this,1);
        mainPanel.add( currentTokensPanel);
        mainPanel.validate();
        getContentPane().repaint();

        // Disattiva i pulsanti
        close.setEnabled(true);
        saveJMI.setEnabled(false);
        next.setEnabled(isNext4InitEnabled(currentTokensPanel));
        back.setEnabled(false);
        preview.setEnabled(false);
        previewToolButton.setEnabled(false);
        saveToolButton.setEnabled(false);
        closeToolButton.setEnabled(true);
        send.setEnabled(false);
        sendToolButton.setEnabled(false);
        prepare.setEnabled(false);
        prepareToolButton.setEnabled(false);
        insertTokenToolButton.setEnabled(false);
        currentPanel=null;
        }
    
    /**
     * Visualizza il GenericModulePanel della sezione indicata
     * @param pageNumber numero della sezione
     * @param down direzione della navigazione (true avanti, false indietro)
     */
    private void viewOtherGenericModulePanel(int pageNumber,boolean down) 
        {
        // Uses contextHelp and modelType set when the request was opened. The new page is
        // generated before the old one is removed, and currentPanel is replaced last, so the
        // remove call targets the outgoing page.
        GenericModulePanel tmpGenericModulePanel = new GenericModulePanel((HashMap)sections.get("section"+pageNumber),this,pageNumber,sectionsTot,contextHelp, modelType);
        tmpGenericModulePanel.generateContent();
        mainPanel.remove(currentPanel);
        mainPanel.add(tmpGenericModulePanel);
        mainPanel.validate();
        getContentPane().repaint();
        
        currentPanel = tmpGenericModulePanel;
        }
    
    /**
     * Crea un pannello per apportare modifiche alla domanda corrente
     */
    private void createGenericModulePanel()
    {
        // The help data is loaded once per opened request and shared by every page built later,
        // including the throwaway panels in prepareAction.
        contextHelp = new ContextHelpFileInteraction(modelType);

        // Imposta la tabella HashMap relativa alla prima sezione
        currentPanel = new GenericModulePanel((HashMap)sections.get("section1"),this,1,sectionsTot,contextHelp, modelType);
        currentPanel.generateContent(); // Crea le label, i bottoni e imposta layout e dimensioni
        // The table is swapped for section 1. Next is enabled without checking the section count,
        // and back was already disabled by manageToken.
        mainPanel.remove(currentTokensPanel);
        mainPanel.add( currentPanel);   
            //to enable enable/disable buttons
            next.setEnabled(true);
            close.setEnabled(true);
        // pack() cannot change the fixed frame size because minimum and maximum are both 1024x768;
        // it lays out the new content.
        pack();
    }
    
    /**
     * Crea la barra dei menu
     */
    private void initMenu()
    {
        // Menu order: File, then "?".
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(createFileMenu());
        menuBar.add(createHelpMenu());
        
        setJMenuBar(menuBar);
    }
    
    /**
     * Crea il menu di aiuto
     *
     */
    private JMenu createHelpMenu() 
        {
        helpJM = new JMenu("?");
        helpJM.setMnemonic('?');
        helpJM.setToolTipText("Informazioni su Sportello Unico Immigrazione");
       
        JMenuItem guideJMI = new JMenuItem("Guida in linea...",KeyEvent.VK_H);
        // F1 opens the help through CSH.DisplayHelpFromSource, using the helpBroker built by
        // createOnLineHelp.
        guideJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) );
        guideJMI.setToolTipText("Apre la finestra di informazioni e supporto in linea");
        // Abilita l'on-line help
        guideJMI.addActionListener(new CSH.DisplayHelpFromSource(helpBroker));
        
        JMenuItem aboutJMI = new JMenuItem("Informazioni su Sportello Unico Immigrazione",KeyEvent.VK_I);
        aboutJMI.setToolTipText("Mostra informazioni sull'applicazione");
        aboutJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                (new AboutDialog(MainFrame.this)).setVisible(true);
                }
            });
        
        JMenuItem updateJMI = new JMenuItem("Controlla aggiornamenti",KeyEvent.VK_V);
        updateJMI.setToolTipText("Verifica la disponibilita' di nuovi aggiornamenti");
        updateJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                // Same check as the connection test but against the published version; see
                // versionTestAction.
                versionTestAction();
                }
            });
        
        helpJM.add(updateJMI);
        helpJM.addSeparator();
        helpJM.add(guideJMI);
        helpJM.addSeparator();
        helpJM.add(aboutJMI);
        
        return helpJM;
        }
    
    /**
     * Crea il menu File
     *
     */
    private JMenu createFileMenu() 
        {
        fileJM = new JMenu("File");
        fileJM.setMnemonic(KeyEvent.VK_F);
        fileJM.setToolTipText("Apre il menu per interagire con i file");
       
        // MenuItem 1
        saveJMI = new JMenuItem("Salva",KeyEvent.VK_V);
        saveJMI.setToolTipText("Permette il salvataggio dello stato di compilazione");
        saveJMI.setEnabled(false);
        // Ctrl+S; the third argument true makes the shortcut fire on key release. It reaches
        // saveAction only while the item is enabled, that is, while a request is open.
        saveJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK, true) );
        saveJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                saveAction();
                }
            });
        
        // MenuItem 2
        JMenuItem preferencesJMI = new JMenuItem("Preferenze...",KeyEvent.VK_P);
        preferencesJMI.setToolTipText("Apre la finestra per l'impostazione degli avvisi");
        // The preferences dialog gets this frame as its owner, as does the proxy settings dialog
        // below.
        preferencesJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK, true) );
        preferencesJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                (new PreferencesDialog(MainFrame.this)).setVisible(true);
                }
            });

         
        // MenuItem 3
        JMenuItem connectionJMI = new JMenuItem("Impostazioni connessione",KeyEvent.VK_C);
        connectionJMI.setToolTipText("Apre la finestra per l'impostazione della conessione");
        connectionJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, true) );
        connectionJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                (new ProxySettingsDialog(MainFrame.this)).setVisible(true);
                }
            });

        
        // MenuItem 4
        JMenuItem exitJMI = new JMenuItem("Esci",KeyEvent.VK_E);
        exitJMI.setToolTipText("Chiude l'applicazione");
        // Alt+F4 on release goes through exit, the same path as the window's close box.
        exitJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK, true) );
        exitJMI.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                exit();
                }
            });
        
        fileJM.add(saveJMI);
        fileJM.addSeparator();
        fileJM.add(preferencesJMI);
        fileJM.add(connectionJMI);
        fileJM.addSeparator();
        fileJM.add(exitJMI);
        
        return fileJM;
        }
    
    /**
     * Gestisce l'operazione di salvataggio dello stato
     * di compilazione della domanda
     */
    private void saveAction()
        {	
        // Copies the visible page's fields into sections, then writes the whole map under tokenID.
        // This needs an open request (currentPanel non-null), which holds whenever save is
        // enabled.
        currentPanel.updateHashMap();
        LocalRequestFileInteraction lR=new LocalRequestFileInteraction(tokenID);
        lR.saveFile(sections,tokenID);
        }
    
    /**
     * Valorizza un campo di tipo <rule val="">, validazione di un campo. Cio? questa funzione controlla SE un qualche dato (value="")
     * ? stato correttamente inserito in un campo (id="").
     * L'id del campo con etichetta "rule" sar? utilizzato come riferimento all'id di un altro campo, mentre value="" ? il valore che
     * deve assumere riferimento campo rule affinch? il campo in questione sia valorizzato.
     * Quindi al cambiamento del valore di un campo al suo interno viene controllato se tutti i campi del tipo <rule val=""> hanno come valore attuale value=""
     * Se ? cosi' return true, false altrimenti.
     */
    public boolean willEnable(Validation validation)
    {
        // Looks up the referenced field in sections and compares its current value with the rule's
        // value. Example: a rule naming "section2", field "a", value "x" returns true only while
        // that field holds "x". The named section and field must exist in sections.
        String refSection = validation.getSectionName();
        String refId = validation.getId();

        Field refField = (Field) ((HashMap)sections.get(refSection)).get(refId);

        if( refField.getValue().equals(validation.getValue()) ) // allora value del campo con etichetta rule (settato)
            return true;                                // ? valore value="" (nella sua definizione)
        else
            return false;
    }
   
    /**
     * Legge una ValueRule per un certo id parameterizzato e stabilisce se abilitare il campo assegnando valore predefinito s) oppure no f ).
     * L'id che fa riferimento ad un altro campo nel ValueRuleMap ? recuperato valorizzato un campo paramentrizzato. Se
     * il valore del campo referenziato ? uguale al valore sorgente specificato nel campo parameterizzato il campo parameterizzato
     * viene valorizzato con un riferimento ad un valore marcato come sorgente (src="sourceValue") per un certo id referenziato
     * in un altra sezione, altrimenti il campo resta editabile.
     */
    public void setForValidationRule(Field field)
    {
        // If the source field's value equals the rule's source value, the target value is written
        // and the field is locked. Otherwise the field is unlocked. Example: source value "x",
        // current "x" gives the target value and makes the field read-only; once the source
        // changes to "y", the field becomes editable again and keeps its last value.
        ValueRule valueRule = field.getValueRule();
        String refSection = valueRule.getSectionName();
        String refId = valueRule.getSourceId();

        Field refField = (Field) ((HashMap)sections.get(refSection)).get(refId);
        
        if( refField.getValue().equals(valueRule.getSourceValue()) )
            {
            // valorizza il campo field con il value da ValueRule
            field.setValue(valueRule.getTargetValue());
            field.setEditable(false);
            }
        else
            {
            // Il valore del campo field sarebbe non editabile solo se fosse stato parameterizzato in precedenza
            // Pertanto successivamente il valore del campo ? stato parameterizzato (cio? ? caduta la condizione
            // iniziale del valore del referenziazione diverso dal valore src indicato) allora il valore del campo
            // field ? ora reso editabile
            field.setEditable(true);
            }
    }
    
    /**
     * Restituisce una List di valori in base alla scelta di un certo valore in una valueList di un campo parameterizzato di un altro campo
     */
    public ArrayList getChoosesForListRule(Field f)
    {
        // A null or blank source value returns null (no choices). Otherwise the value is stored on
        // the rule and the list mapped to it is returned. Example: a source field holding "A"
        // yields the list stored under "A".
        ListRule lr = f.getListRule();
        String sec = lr.getSourceSection();
        String id =  lr.getSourceFieldId();

        Field sourceField = (Field)((HashMap)sections.get(sec)).get(id);
        String value = sourceField.getValue();
        if(value == null || value.trim().equals(""))
            return null;

        lr.setSourceValue(value);
        return (ArrayList)lr.getChoosesMap().get(value);
    }
    
    /**
     * Elimina il modulo informatico indicato, previa conferma dell'utente,
     * e aggiorna la tabella corrente
     */
    public void deleteToken(String token)
        {		
        // This dialog offers Yes, No and Cancel; only YES deletes. A failed delete shows the
        // message and leaves the table as it was.
        int answer=JOptionPane.showConfirmDialog(this,"Si e' sicuri di voler eliminare " +
                                                    "il modulo informatico? Non sara' " +
                                                    "possibile recuperare il contenuto");
        if(answer != JOptionPane.YES_OPTION)
            return;
        else
            {
            TokenFileInteraction tfI=new TokenFileInteraction();
            try
                {
                tfI.deleteToken(token);
                printOnLog(FieldsUtils.getCurrentTime() + " : CANCELLAZIONE RICHIESTA DEL TOKEN " + token);
                }
            catch(AliSPIException e)
                {
                JOptionPane.showMessageDialog(this,e.getMessage(),"Sportello Unico Immigrazione",JOptionPane.ERROR_MESSAGE);
                return;
                }

            // Raggiorna la schermata
            mainPanel.remove(currentTokensPanel);
            // The table is reloaded at page 1 for the to-compile and ready-to-send types. A panel
            // of any other class is removed and added back unchanged.
            count=1;
            if(currentTokensPanel instanceof TokensReadyToSendPanel)
                  currentTokensPanel = new TokensReadyToSendPanel(this,1);
              else if(currentTokensPanel instanceof TokensToCompilePanel)
                  currentTokensPanel = new TokensToCompilePanel(this,1);
              
              next.setEnabled(isNext4InitEnabled(currentTokensPanel));
              back.setEnabled(false);
              mainPanel.add( currentTokensPanel);
              mainPanel.validate();
              close.setEnabled(true);
              closeToolButton.setEnabled(true);
              getContentPane().repaint();
            }
        }
    
    /**
     * Apre una domanda per la compilazione
     */
    public void manageToken(String token)
        {	
        LocalRequestFileInteraction localR=new LocalRequestFileInteraction(token);
        tokenID = token;
        // With no local save, the request is assembled from the token file plus the model
        // template. Otherwise the saved sections are reopened as they are.
        if(!localR.existFile()) // se non esiste la domanda in locale la si importa dal token
            {
            // Token files are read from TOKENS_DIR_PATH as <token>.xml.
            TokenFileInteraction tokenFile = new TokenFileInteraction(AliSPICostants.TOKENS_DIR_PATH + token + ".xml");
            modelType = tokenFile.getTypeModel();
            Datore datore = tokenFile.getDatore();
            Lavoratore lavoratore = tokenFile.getLavoratore();
            TypeModelFileInteraction moduleFile=new TypeModelFileInteraction(modelType);
            moduleFile.setLavoratoreFields(lavoratore,tokenFile.getProvinciaImpiego()); //lavoratore fields setting
            moduleFile.setCittadinanzaField(lavoratore, tokenFile.getCittadinanza());

            // Which token parts fill the template depends on the model. modelloMX and modelloM2
            // take workers, contractor company and employer. modelloS and modelloT take family
            // members. Any other model takes only the employer. modelloT also takes the delegating
            // party below.
            if((modelType.equals("modelloMX")) || (modelType.equals("modelloM2"))) // Lavoratori, azienda appaltatrice e datore
                {
                moduleFile.setLavoratoriFields(tokenFile.getLavoratori());
                moduleFile.setAziendaAppaltatriceFields(tokenFile.getAziendaAppaltatrice());
                moduleFile.setDatoreFields(datore);
                }
            else if((modelType.equals("modelloS")) || (modelType.equals("modelloT"))) // Familiari
                moduleFile.setFamiliariFields(tokenFile.getFamiliari());
            else
                moduleFile.setDatoreFields(datore); // Solo dei campi del datore

            if(modelType.equals("modelloT"))
                moduleFile.setDeleganteFields(tokenFile.getDelegante());

            sections = moduleFile.getSections();
            printOnLog(FieldsUtils.getCurrentTime() + " : APERTURA DOMANDA " + token + " PER COMPILAZIONE - DOMANDA NON SALVATA LOCALMENTE");
            }
        else
            {
            // Apre la domanda gia' salvata localmente
            sections = localR.openFile();
            // The model type is read from the saved file, not from the token.
            modelType = localR.getTypeModel();
            printOnLog(FieldsUtils.getCurrentTime() + " : APERTURA DOMANDA " + token + " PER COMPILAZIONE - DOMANDA SALVATA LOCALMENTE");
            }

        // Numero di sezioni visualizzabili (esclusa l'ultima)
        sectionsTot = sections.size() - 1;
        
        count =1; // Partenza dalla prima sezione
        // createGenericModulePanel reads sections, sectionsTot and modelType, so it must run after
        // they are set. With 6 sections, sectionsTot is 5.
        createGenericModulePanel();

        // Abilita e disabilita determinati pulsanti sulla finestra
        saveJMI.setEnabled(true);
        saveToolButton.setEnabled(true);
        closeToolButton.setEnabled(true);
        preview.setEnabled(true);
        previewToolButton.setEnabled(true);
        send.setEnabled(false); 
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(false);
        prepareToolButton.setEnabled(true);
        prepare.setEnabled(true);
        back.setEnabled(false);
        // The longer label marks that close will act on the request; closeAction and the
        // table-opening methods set it back to "Chiudi".
        close.setText("Chiudi Domanda"); 
        }
    
    private Properties createDefaultProperties()
        {
        // All three prompts default to "YES" (shown). A prompt checkbox or the preferences file
        // can change a key to "NO".
        Properties defaultProperties = new Properties();
        defaultProperties.setProperty("ExitWithPrompt", "YES");
        defaultProperties.setProperty("ContinueWithErrorsWhithPrompt", "YES");
        defaultProperties.setProperty("ContinueWithWarningsWhithPrompt", "YES");
        return defaultProperties;
        }

    /**
     * Carica le preferenze dell'utente immagazzinate
     * nel file PREFERENCES_FILE_PATH.
     * Se il file non esiste, restano i valori predefiniti
     */
    private void loadProperties()
        {
        // A missing file only prints a stack trace; the defaults then remain in force. The stream
        // is closed in finally whenever it was opened.
        FileInputStream in = null;
        try
            {
            in = new FileInputStream(new File(PREFERENCES_FILE_PATH));
            properties.load(in);
            }
        catch (FileNotFoundException e)
            {e.printStackTrace();}
        catch (IOException e)
            {e.printStackTrace();}
        finally
            {
            if(in != null)
                {
                try
                    {in.close();}
                catch (IOException e)
                    {e.printStackTrace();}
                }
            }
        }
   
    /**
     * Restituisce un pannello con un messaggio di conferma per uscire
     */
    private JPanel createExitPromptPanel()
        {
        // The checkbox writes ExitWithPrompt into properties immediately; storeProperties saves it
        // on exit.
        exitPromptPanel = new JPanel(new BorderLayout(0,0));
        JLabel l1 = new JLabel("Uscire da Sportello Unico Immigrazione?");
        JCheckBox stopWarn = new JCheckBox("Chiudi sempre l'applicazione senza chiedere conferma");
        stopWarn.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                if(((JCheckBox) ae.getSource()).isSelected())
                    properties.setProperty("ExitWithPrompt", "NO");
                else
                    properties.setProperty("ExitWithPrompt", "YES");
                }
            });
       
        exitPromptPanel.add(l1,BorderLayout.NORTH);
        exitPromptPanel.add(stopWarn,BorderLayout.CENTER);
        
        return exitPromptPanel;
        }

    /**
     * Restituisce un pannello con un messaggio di avvertimento sui campi
     * <B>non</B> corretti.
     * Inoltre consente di escludere la visualizzazione di tale avvertimento
     * presentando all'utente una casella a spunta
     * @param al nomi dei campi che non rispettano i requisiti richiesti
     */
    private JPanel createErrorPromptPanel(ArrayList al)
        {
        errorPromptPanel = new JPanel(new BorderLayout(0,0));
        JLabel l1 = new JLabel("I seguenti campi non rispettano i requisiti richiesti");
        // One grid row per field name plus one for the question. For example, 3 fields give 4
        // rows. Underscores become spaces, so "codice_fiscale" is shown as "codice fiscale".
        JPanel tmpPanel = new JPanel(new GridLayout(al.size()+1,1));

        Iterator j = al.iterator();
        while(j.hasNext())
            {
            tmpPanel.add(new JLabel("- " + ((String)j.next()).replaceAll("_", " ")));
            }
            
        tmpPanel.add(new JLabel("Si desidera continuare ?"));

        JCheckBox stopWarn = new JCheckBox("Continuare sempre nel caso ci siano campi non idonei");
        // Setting "NO" here makes backAction and nextAction skip the error prompt from then on.
        stopWarn.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                if(((JCheckBox) ae.getSource()).isSelected())
                    properties.setProperty("ContinueWithErrorsWhithPrompt", "NO");
                else
                    properties.setProperty("ContinueWithErrorsWhithPrompt", "YES");
                }
            });
       
        errorPromptPanel.add(l1,BorderLayout.NORTH);
        errorPromptPanel.add(tmpPanel,BorderLayout.CENTER);
        errorPromptPanel.add(stopWarn, BorderLayout.SOUTH);
        
        return errorPromptPanel;
        }

    /**
     * Restituisce un pannello con un messaggio di avvertimento sui campi potenzialmente
     * <B>non</B> corretti.
     * Inoltre consente di escludere la visualizzazione di tale avvertimento
     * presentando all'utente una casella a spunta
     * @param al nomi dei campi potenzialmente non corretti
     */
    private JPanel createWarningsPromptPanel(ArrayList al)
        {
        warningPromptPanel = new JPanel(new BorderLayout(0,0));
        JLabel l1 = new JLabel("I seguenti campi potrebbero essere potenzialmente non corretti:");
        // Same layout as the error panel, with al.size()+1 rows.
        JPanel tmpPanel = new JPanel(new GridLayout(al.size()+1,1));

        Iterator j = al.iterator();
        while(j.hasNext())
            tmpPanel.add(new JLabel("- " + ((String)j.next()).replaceAll("_", " ")));
            
        tmpPanel.add(new JLabel("Si desidera continuare ?"));

        JCheckBox stopWarn = new JCheckBox("Continuare sempre nel caso ci siano campi potenzialmente non corretti");
        // Setting "NO" here makes backAction and nextAction skip the warning prompt from then on.
        stopWarn.addActionListener( new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
                {
                if(((JCheckBox) ae.getSource()).isSelected())
                    properties.setProperty("ContinueWithWarningsWhithPrompt", "NO");
                else
                    properties.setProperty("ContinueWithWarningsWhithPrompt", "YES");
                }
            });
       
        warningPromptPanel.add(l1,BorderLayout.NORTH);
        warningPromptPanel.add(tmpPanel,BorderLayout.CENTER);
        warningPromptPanel.add(stopWarn, BorderLayout.SOUTH);
        
        return warningPromptPanel;
        }
    
    /**
     * Restituisce un pannello con una lista di avvertimenti sui campi
     * <B>non</B> corretti
     * @param sectionErrorMap contiene solo sezioni con errori
     *         "key" del nome delle pagine, List con gli errori (senza numero totali di campi errati)
     */
    private JPanel createPrepareErrorPanel(HashMap sectionErrorMap)
        {
        errorPromptPanel = new JPanel(new BorderLayout(0,0));
        JLabel l1 = new JLabel("<html>Errore : Non e' possibile preparare la domanda all'invio<br> " +
                "&nbsp;I seguenti campi non rispettano i requisiti richiesti<html>");
        l1.setFont(TITLE_FONT);
        l1.setForeground(Color.red);
        // i counts one row per section heading plus one per error. Example: two sections with 2
        // and 3 errors give i=7 and a grid of 8 rows.
        int i = 0;
        Set set = sectionErrorMap.keySet();
        ArrayList al1 = new ArrayList();
        Iterator j = set.iterator();
        while(j.hasNext())
            {
            i++;
            String sectionName = (String)j.next();
            // The "Schermata " prefix from prepareAction is stripped and the number parsed, so the
            // sort below is numeric: 9 comes before 10, which a string sort would reverse.
            Integer sectionNumber = new Integer(sectionName.replaceAll("Schermata ", ""));
            al1.add(sectionNumber);
            Iterator k = ((ArrayList)sectionErrorMap.get(sectionName)).iterator();
            while(k.hasNext())
                {
                k.next();
                i++;
                }
            }

        Collections.sort(al1);
        JPanel tmpPanel = new JPanel(new GridLayout(i+1,1));
        j = al1.iterator();
        while(j.hasNext())
            {
            String sectionName = "Schermata " + ((Integer)j.next()).intValue();
            // The label shows "Pagina n", while the map key keeps "Schermata n".
            JLabel sName = new JLabel(sectionName.replaceAll("Schermata","Pagina"));
            sName.setOpaque(false);
            sName.setFont(MINI_TITLE_FONT);
            tmpPanel.add(sName);
            Iterator k = ((ArrayList)sectionErrorMap.get(sectionName)).iterator();
            while(k.hasNext())
                {
                JLabel fieldName = new JLabel("  -" + ((String)k.next()).replaceAll("_", " "));
                fieldName.setFont(DEFAULT_FONT);
                fieldName.setOpaque(false);
                tmpPanel.add(fieldName);
                }
            }
        errorPromptPanel.add(l1,BorderLayout.NORTH);
        errorPromptPanel.add(tmpPanel,BorderLayout.CENTER);

        return errorPromptPanel;
        }

    /**
     * Turns off the save, close, preview, send, insert and prepare controls, plus both menus and
     * the start panel's buttons. It requires init to exist.
     */
    public void disableAll() 
        {
        saveJMI.setEnabled(false);
        saveToolButton.setEnabled(false);
        closeToolButton.setEnabled(false);
        preview.setEnabled(false);
        previewToolButton.setEnabled(false);
        send.setEnabled(false);
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(false); 
        prepareToolButton.setEnabled(false);
        init.disableAllButtons();
        helpJM.setEnabled(false);
        fileJM.setEnabled(false); 
        }
    
    /**
     * Re-enables the two menus, and send only where TokensDBFileInteraction permits it. Every
     * other control listed, including next and back, is set disabled. The start panel's buttons
     * are not touched.
     */
    public void enableAll() 
        {
        saveJMI.setEnabled(false);
        saveToolButton.setEnabled(false);
        closeToolButton.setEnabled(false);
        preview.setEnabled(false);
        previewToolButton.setEnabled(false);
        send.setEnabled(new TokensDBFileInteraction().isSendPermitted());
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(new TokensDBFileInteraction().isSendPermitted());
        prepareToolButton.setEnabled(false);
        next.setEnabled(false);
        back.setEnabled(false);
        
        helpJM.setEnabled(true);
        fileJM.setEnabled(true);
        }
    
    /**
     * Crea l'helpBroker per la guida in linea
     */
    private void createOnLineHelp() 
        {
        HelpSet hs = null;
        String helpHS = "helpset.hs";

        // HelpSet.findHelpSet looks up "helpset.hs" through this class's loader. A lookup failure
        // is printed and hs stays null.
        ClassLoader cl = MainFrame.class.getClassLoader();

        try
            {
            URL hsURL = HelpSet.findHelpSet(cl, helpHS);
            hs = new HelpSet(null, hsURL);
            }
        catch (Exception ee)
            {
            System.out.println("HelpSet " + ee.getMessage());
            System.out.println("HelpSet " + helpHS +" not found");
            }
        
        helpBroker =  hs.createHelpBroker();
        }
    
    /**
     * Termina con l'applicazione
     */
    private void exit()
        {
        // While sending, exit only shows an error and returns. With ExitWithPrompt "NO" it saves
        // preferences and terminates without asking.
        if( sendInProgress)
            {
            JOptionPane.showConfirmDialog(  this, 
                                            "Non e' possibile chiudere l'applicazione durante l'invio dei moduli informativi",
                                            "Sportello Unico Immigrazione",
                                            JOptionPane.DEFAULT_OPTION,
                                            JOptionPane.ERROR_MESSAGE);
            return;
            }
        else if(properties.getProperty("ExitWithPrompt").equals("NO"))
            {
            storeProperties();
            printOnLog(FieldsUtils.getCurrentTime() + " : APPLICAZIONE TERMINATA");
            dispose();
            System.exit(0);
            }
        
        // Any answer but YES keeps the application running. YES saves preferences, logs, disposes
        // the frame and ends the JVM.
        if(JOptionPane.showConfirmDialog(this,exitPromptPanel,"Sportello Unico Immigrazione",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
            storeProperties();
            printOnLog(FieldsUtils.getCurrentTime() + " : APPLICAZIONE TERMINATA");
            dispose();
            System.exit(0);
            }
       }
    
    /**
     * Memorizza lo stato delle preferenze dell'utente nel
     * file PREFERENCES_FILE_PATH
     */
    private void storeProperties()
        {
        try
            {
            // Any existing file is deleted first, then all current properties are written with a
            // header comment.
            File f = new File(PREFERENCES_FILE_PATH);
            if(f.exists())
                f.delete();
            properties.store(   new FileOutputStream(new File(PREFERENCES_FILE_PATH)), 
                                "Sportello Unico Immigrazione - impostazioni personalizzate");
            }
        catch (IOException e) 
            {e.printStackTrace();}
        }
    
    /**
     * Visualizza il token insert panel
     */
    public void openTokensInsertPanel(boolean isInitPanel)
        {
        // isInitPanel says what is being replaced: the start recap, or the current table.
        if(isInitPanel)
            mainPanel.remove(init);
        else
            mainPanel.remove(currentTokensPanel);
        currentTokensPanel = new TokensInsertPanel(this);
        mainPanel.add( currentTokensPanel);
        mainPanel.validate();
        getContentPane().repaint();
        
        // Abilita i bottoni
        closeToolButton.setEnabled(true);
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(false);
        send.setEnabled(false);
        close.setEnabled(true);
        close.setText("Chiudi");
        back.setEnabled(false);
        
        }
    
    /** 
     * Visualizza il tokens to compile panel
     */
    public void openTokensToCompilePanel(boolean isInitPanel)
        {
        if(isInitPanel)
            mainPanel.remove(init);
        else
            mainPanel.remove(currentTokensPanel); 
        // The to-compile table always starts at row 1. next is computed from the to-compile count.
        currentTokensPanel = new TokensToCompilePanel(this,1);
        mainPanel.add( currentTokensPanel);
        mainPanel.validate();
        getContentPane().repaint();
        
        // Abilita i bottoni
        closeToolButton.setEnabled(true);
        close.setEnabled(true);
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(false);
        send.setEnabled(false);
        close.setText("Chiudi");
        next.setEnabled(isNext4InitEnabled(currentTokensPanel));
        back.setEnabled(false);
        }
    
    /**
     * Visualizza il tokens ready to send panel
     */
    public void openTokensReadyToSendPanel(boolean isInitPanel)
        {
        if(isInitPanel)
            mainPanel.remove(init);
        else
            mainPanel.remove(currentTokensPanel); 
        currentTokensPanel = new TokensReadyToSendPanel(this,1);
        mainPanel.add( currentTokensPanel);
        mainPanel.validate();
        getContentPane().repaint();
        
        // Abilita i bottoni
        closeToolButton.setEnabled(true);
        close.setEnabled(true);
        close.setText("Chiudi");
        insertTokenToolButton.setEnabled(false);
        // Send is enabled only when TokensDBFileInteraction reports that sending is permitted.
        sendToolButton.setEnabled(new TokensDBFileInteraction().isSendPermitted());
        send.setEnabled(new TokensDBFileInteraction().isSendPermitted());
        next.setEnabled(isNext4InitEnabled(currentTokensPanel));
        back.setEnabled(false);
        }
    
    /**
     * Visualizza il tokens sent panel
     */
    public void openTokensSentPanel(boolean isInitPanel)
        {
        if(isInitPanel)
            mainPanel.remove(init);
        else
            mainPanel.remove(currentTokensPanel); 
        // The sent table allows paging but never send, prepare or insert.
        currentTokensPanel = new TokensSentPanel(1,this);
        mainPanel.add( currentTokensPanel);
        mainPanel.validate();
        getContentPane().repaint();
        
        // Abilita i bottoni
        closeToolButton.setEnabled(true);
        close.setEnabled(true);
        close.setText("Chiudi");
        insertTokenToolButton.setEnabled(false);
        sendToolButton.setEnabled(false);
        send.setEnabled(false);
        next.setEnabled(isNext4InitEnabled(currentTokensPanel));
        back.setEnabled(false);
        }
    
    public void setProxySettings(ProxySettings ps)
        {
        // The proxy is set JVM-wide through http.* system properties. A null host turns the proxy
        // off and blanks every value. With a host but a null login, the user and password
        // properties keep whatever they held before.
        if(ps.getHost() == null)
            {
            System.getProperties().setProperty("http.proxySet", "false");
            System.getProperties().setProperty("http.proxyHost", "");
            System.getProperties().setProperty("http.proxyPort", "");
            System.getProperties().setProperty("http.proxyUser", "");
            System.getProperties().setProperty("http.proxyPassword", "");
            }
        else
            {
            System.getProperties().setProperty("http.proxySet", "true");
            System.getProperties().setProperty("http.proxyHost", ps.getHost());
            System.getProperties().setProperty("http.proxyPort", ps.getPort());
            if(ps.getLogin() != null)
                {
                System.getProperties().setProperty("http.proxyUser", ps.getLogin());
                System.getProperties().setProperty("http.proxyPassword", ps.getPassword());
                }
            }
        }
    
    /**
     * Returns the page number of the current page
     * @return the page number (set to 1 by default)
     */
    public int getCount() {
        // Returns the page cursor: the table page, or the section number of an open request.
        return count;
    }
    
    public void printOnLog(String log)
        {
        // Log lines go to standard output, prefixed by the caller with
        // FieldsUtils.getCurrentTime().
        System.out.println(log);
        }
    }
