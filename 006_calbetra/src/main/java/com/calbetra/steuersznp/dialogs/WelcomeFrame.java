/*
 * Builds the start window: a header image, a 2×3 grid of action buttons, a description area with
 * version lines below it, and a quit button. Every widget comes from a lazy getter that creates it
 * on the first call and returns the cached instance afterwards. The constructor's single call to
 * contentPane() therefore assembles the whole tree, and later getter calls in initialize and in
 * the listeners reach the same objects. Hovering one of the six grid buttons switches a CardLayout
 * card to that button's description, and leaving a button restores a blank card. Clicks on the
 * new-case button are throttled, and handleCommand opens the two PDF documents itself while other
 * commands go to the superclass.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.model.AppConfig;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.icepdf.ri.viewer.Viewer;

/**
 * Willkommensfenster mit einer Auswahl der Aktionen.
 */
@SuppressWarnings("serial")
public class WelcomeFrame extends IFFrame implements MouseListener
{
  private static final long VERSION_ID = 4937968225813105104L;
  /**
   * Action commands carried by the manual and hints buttons. handleCommand matches these strings
   * to open a PDF in the ICEpdf viewer instead of passing the command on, so a button's command
   * and the check there must stay equal.
   */
  protected static final String HELP_ACTION_COMMAND  = "ICE_PDF_HELP";
  protected static final String HINTS_ACTION_COMMAND = "ICE_PDF_HINTS";
  private JPanel      contentPane          = null;
  private JLabel      headerLabel          = null;
  private JPanel      buttonPanel          = null;
  private JPanel      infoPanel            = null;
  private IFButton    newButton            = null;
  private IFButton    hintsButton          = null;
  private IFButton    manageButton         = null;
  private IFButton    manualButton         = null;
  private IFButton    openButton           = null;
  private IFButton    quitButton           = null;
  private JPanel      mainPanel            = null;
  private IFButton    preferencesButton    = null;
  private JLabel      versionLabel         = null;
  private JLabel      javaVersionLabel     = null;
  private JPanel      separatorPanel       = null;
  private JLabel      newDescriptionLabel  = null;
  private JPanel      cardPanel            = null;
  private JPanel      card1Panel           = null;
  private JPanel      card2Panel           = null;
  private JLabel      openDescriptionLabel = null;
  private JPanel      card0Panel           = null;
  private JLabel      card0Label           = null;
  private JPanel      card3Panel           = null;
  private JLabel      card3Label           = null;
  private JPanel      card4Panel           = null;
  private JLabel      card4Label           = null;
  private JPanel      card5Panel           = null;
  private JLabel      card5Label           = null;
  private JPanel      card6Panel           = null;
  private JLabel      card6Label           = null;
  /**
   * Set while a new-case click is being throttled, and cleared by the one-shot timer started in
   * actionPerformed. The check and the timer callback both run on the Swing event thread, which
   * serializes every read and write of this flag.
   */
  private boolean     actionPending        = false;


  /**
   * This is the default constructor
   */
  public WelcomeFrame()
  {
    super();
    // Builds the complete widget tree and wires the listeners. No model is read here; version text
    // and update preferences are left to initFromModel.
    initialize();
  }
  
  
  /**
   * This method initializes hintsButton
   *  
   */
  private IFButton hintsButton()
  {
    // This is the same lazy pattern used by every getter in this class: the first call creates and
    // styles the widget, and later calls return that same instance. This is what lets initialize
    // attach listeners to the laid-out buttons and lets mouseEntered compare event sources against
    // them.
    if (this.hintsButton == null)
    {
      this.hintsButton = new IFButton();
      this.hintsButton.setName("HintsButton");
      this.hintsButton.setActionCommand(HINTS_ACTION_COMMAND);
      this.hintsButton.setButtonType(1);
      // The image is loaded from the classpath. If the resource is missing, getResource returns
      // null and the ImageIcon cannot be built, so constructing the frame fails.
      this.hintsButton.setIcon(new ImageIcon(getClass().getResource("/images/button4.gif")));
      this.hintsButton.setBackground(Color.white);
      this.hintsButton.setMargin(new Insets(2, 2, 2, 2));
      this.hintsButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return this.hintsButton;
  }


  /**
   * This method initializes contentPane
   * 
   */
  private JPanel contentPane()
  {
    if (this.contentPane == null)
    {
      this.contentPane = new JPanel();
      this.contentPane.setName("JDialogContentPane");
      this.contentPane.setLayout(new GridBagLayout());
      this.contentPane.setBackground(Color.white);
      
      // Building the content pane calls mainPanel(), which pulls in every other widget through the
      // lazy getters.
      GridBagConstraints gbc1 = new GridBagConstraints();
      gbc1.gridx = 0;
      gbc1.gridy = 1;
      gbc1.fill = GridBagConstraints.BOTH;
      gbc1.gridheight = GridBagConstraints.REMAINDER;
      gbc1.gridwidth = GridBagConstraints.REMAINDER;
      // Nothing occupies row 0, so this 24 px top inset is the only space above the main panel.
      // REMAINDER makes this cell the last one in both directions.
      gbc1.insets = new Insets(24,8,8,8);
      this.contentPane.add(mainPanel(), gbc1);
    }
    
    return this.contentPane;
  }


  /**
   * This method initializes headerLabel
   * 
   */
  private JLabel headerLabel()
  {
    if (this.headerLabel == null)
    {
      this.headerLabel = new JLabel();
      this.headerLabel.setName("JLabel");
      // The header is an image only; the font and colour settings below apply only if text is ever
      // set.
      this.headerLabel.setIcon(new ImageIcon(getClass().getResource("/images/welcomeFrameHeader.png")));
      this.headerLabel.setForeground(Color.black);
      this.headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      this.headerLabel.setFont(new java.awt.Font("dialog", Font.PLAIN, 14));
      this.headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    return this.headerLabel;
  }


  /**
   * This method initializes versionLabel
   * 
   */
  private JLabel versionLabel()
  {
    if (this.versionLabel == null)
    {
      this.versionLabel = new JLabel();
      // Placeholder text until initFromModel replaces it with the application version from the
      // model.
      this.versionLabel.setText("Version");
    }
    
    return this.versionLabel;
  }


  /**
   * This method initializes javaVersionLabel
   * 
   */
  private JLabel javaVersionLabel()
  {
    if (this.javaVersionLabel == null)
    {
      this.javaVersionLabel = new JLabel();
      // Placeholder text that initialize overwrites with the running JRE version right after
      // construction.
      this.javaVersionLabel.setText("Java-Version: jre");
    }
    
    return this.javaVersionLabel;
  }


  /**
   * This method initializes buttonPanel
   * 
   */
  private JPanel buttonPanel()
  {
    if (this.buttonPanel == null)
    {
      // Six buttons are placed in 2 columns and 3 rows: new and hints on row 0, open and manual on
      // row 1, manage and preferences on row 2. Column 0 cells pad 4 px on the right and column 1
      // cells pad 4 px on the left, giving an 8 px gutter. Rows meet the same way (4 + 4 px), and
      // the outer edges get no padding.
      GridBagConstraints gbc6 = new GridBagConstraints();
      gbc6.insets = new java.awt.Insets(4,4,0,0);
      gbc6.gridy = 2;
      gbc6.gridx = 1;
      GridBagConstraints gbc5 = new GridBagConstraints();
      gbc5.insets = new java.awt.Insets(4,0,0,4);
      gbc5.gridy = 2;
      gbc5.gridx = 0;
      GridBagConstraints gbc4 = new GridBagConstraints();
      gbc4.insets = new java.awt.Insets(4,4,4,0);
      gbc4.gridy = 1;
      gbc4.gridx = 1;
      GridBagConstraints gbc3 = new GridBagConstraints();
      gbc3.insets = new java.awt.Insets(4,0,4,4);
      gbc3.gridy = 1;
      gbc3.gridx = 0;
      GridBagConstraints gbc2 = new GridBagConstraints();
      gbc2.insets = new java.awt.Insets(0,4,4,0);
      gbc2.gridy = 0;
      gbc2.gridx = 1;
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new java.awt.Insets(0,0,4,4);
      gbc.gridy = 0;
      gbc.gridx = 0;
      this.buttonPanel = new JPanel();
      this.buttonPanel.setLayout(new GridBagLayout());
      this.buttonPanel.setOpaque(true);
      this.buttonPanel.setBackground(Color.white);
      this.buttonPanel.add(newButton(), gbc);
      this.buttonPanel.add(hintsButton(), gbc2);
      this.buttonPanel.add(openButton(), gbc3);
      this.buttonPanel.add(manualButton(), gbc4);
      this.buttonPanel.add(manageButton(), gbc5);
      this.buttonPanel.add(preferencesButton(), gbc6);
    }
    
    return this.buttonPanel;
  }


  /**
   * This method initializes infoPanel
   * 
   */
  private JPanel infoPanel()
  {
    if (this.infoPanel == null)
    {
      // Rows are set by gridy, not by declaration order: row 0 holds the button grid (gbc), row 1
      // the description cards (gbc9), row 2 the separator (gbc8), and row 3 the application
      // version on the left (gbc1) and the Java version on the right (gbc7). Rows 0 to 2 span both
      // columns so that the two version labels can sit at opposite edges of row 3.
      GridBagConstraints gbc9 = new GridBagConstraints();
      gbc9.gridx = 0;
      gbc9.gridwidth = 2;
      gbc9.fill = java.awt.GridBagConstraints.BOTH;
      gbc9.insets = new java.awt.Insets(2,0,2,0);
      gbc9.gridy = 1;
      GridBagConstraints gbc8 = new GridBagConstraints();
      gbc8.gridx = 0;
      gbc8.gridwidth = 2;
      gbc8.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // The 10 px top inset separates the line from the cards. HORIZONTAL fill stretches the
      // separator's zero preferred width to the full row.
      gbc8.insets = new java.awt.Insets(10,0,0,0);
      gbc8.gridy = 2;
      GridBagConstraints gbc7 = new GridBagConstraints();
      GridBagConstraints gbc = new GridBagConstraints();
      GridBagConstraints gbc1 = new GridBagConstraints();
      this.infoPanel = new JPanel();
      this.infoPanel.setName("JPanel2");
      this.infoPanel.setOpaque(true);
      this.infoPanel.setLayout(new GridBagLayout());
      this.infoPanel.setBackground(Color.white);
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.insets = new java.awt.Insets(20,0,10,0);
      gbc.anchor = java.awt.GridBagConstraints.CENTER;
      gbc1.gridx = 0;
      gbc1.insets = new java.awt.Insets(0,8,0,0);
      gbc1.gridy = 3;
      gbc1.anchor = java.awt.GridBagConstraints.WEST;
      gbc7.gridx = 1;
      gbc7.insets = new java.awt.Insets(0,0,0,8);
      gbc7.gridy = 3;
      gbc7.anchor = java.awt.GridBagConstraints.EAST;
      infoPanel.add(buttonPanel(), gbc);
      infoPanel.add(versionLabel(), gbc1);
      infoPanel.add(javaVersionLabel(), gbc7);
      infoPanel.add(cardPanel(), gbc9);
      infoPanel.add(separatorPanel(), gbc8);
    }
    
    return this.infoPanel;
  }


  /**
   * This method initializes mainPanel
   * 
   */
  private JPanel mainPanel()
  {
    if (this.mainPanel == null)
    {
      // Three stacked rows: the header image at row 0, the info panel at row 1, and the quit
      // button at row 2 with 8 px above it.
      GridBagConstraints gbc2 = new GridBagConstraints();
      gbc2.insets = new java.awt.Insets(8,0,0,0);
      gbc2.gridy = 2;
      gbc2.gridx = 0;
      GridBagConstraints gbc1 = new GridBagConstraints();
      gbc1.gridx = 0;
      gbc1.insets = new java.awt.Insets(0,0,0,0);
      gbc1.gridy = 1;
      this.mainPanel = new JPanel();
      this.mainPanel.setName("JPanel3");
      this.mainPanel.setLayout(new GridBagLayout());
      this.mainPanel.setBackground(Color.white);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gbc.insets = new java.awt.Insets(0,0,0,0);
      this.mainPanel.add(headerLabel(), gbc);
      this.mainPanel.add(infoPanel(), gbc1);
      this.mainPanel.add(quitButton(), gbc2);
    }
    
    return this.mainPanel;
  }


  /**
   * This method initializes manageButton
   * 
   */
  private IFButton manageButton()
  {
    if (this.manageButton == null)
    {
      this.manageButton = new IFButton();
      this.manageButton.setName("ManageButton");
      this.manageButton.setActionCommand("MANAGE");
      this.manageButton.setButtonType(1);
      this.manageButton.setIcon(new ImageIcon(getClass().getResource("/images/button3.gif")));
      this.manageButton.setBackground(Color.white);
      this.manageButton.setMargin(new Insets(2, 2, 2, 2));
      this.manageButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    return this.manageButton;
  }


  /**
   * This method initializes manualButton
   * 
   */
  private IFButton manualButton()
  {
    if (this.manualButton == null)
    {
      this.manualButton = new IFButton();
      this.manualButton.setName("ManualButton");
      this.manualButton.setActionCommand(HELP_ACTION_COMMAND);
      this.manualButton.setButtonType(1);
      this.manualButton.setIcon(new ImageIcon(getClass().getResource("/images/button6.gif")));
      this.manualButton.setBackground(Color.white);
      this.manualButton.setMargin(new Insets(2, 2, 2, 2));
      this.manualButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    return this.manualButton;
  }


  /**
   * This method initializes newButton
   * 
   */
  private IFButton newButton()
  {
    if (this.newButton == null)
    {
      this.newButton = new IFButton();
      this.newButton.setName("NewButton");
      this.newButton.setActionCommand("NEW");
      this.newButton.setButtonType(1);
      this.newButton.setIcon(new ImageIcon(getClass().getResource("/images/button1.png")));
      this.newButton.setBackground(Color.white);
      this.newButton.setMargin(new Insets(2, 2, 2, 2));
      this.newButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    return this.newButton;
  }


  /**
   * This method initializes openButton
   * 
   */
  private IFButton openButton()
  {
    if (this.openButton == null)
    {
      this.openButton = new IFButton();
      this.openButton.setName("OpenButton");
      this.openButton.setActionCommand("OPEN");
      this.openButton.setButtonType(1);
      this.openButton.setIcon(new ImageIcon(getClass().getResource("/images/button2.gif")));
      this.openButton.setBackground(Color.white);
      this.openButton.setMargin(new Insets(2, 2, 2, 2));
      this.openButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    return this.openButton;
  }


  /**
   * This method initializes quitButton
   * 
   */
  private IFButton quitButton()
  {
    if (this.quitButton == null)
    {
      // Unlike the grid buttons, the quit button shows text rather than an icon. initialize gives
      // it no mouse listener, so hovering it leaves the description area unchanged.
      this.quitButton = new IFButton();
      this.quitButton.setName("QuitButton");
      this.quitButton.setText("Beenden");
      this.quitButton.setBackground(Color.white);
      this.quitButton.setActionCommand("QUIT");
    }
    
    return this.quitButton;
  }


  /**
   * This method initializes preferencesButton
   * 
   */
  private IFButton preferencesButton()
  {
    if (this.preferencesButton == null)
    {
      this.preferencesButton = new IFButton();
      this.preferencesButton.setName("PreferenceButton");
      this.preferencesButton.setActionCommand("PREFS");
      this.preferencesButton.setButtonType(1);
      this.preferencesButton.setIcon(new ImageIcon(getClass().getResource("/images/button5.gif")));
      this.preferencesButton.setBackground(Color.white);
      this.preferencesButton.setMargin(new Insets(2, 2, 2, 2));
      this.preferencesButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    return this.preferencesButton;
  }


  /**
   * This method gets called from our constructor
   * to do initializations.
   *  
   */
  private void initialize()
  {
    setName("NoviceUserDialog");
    // Setting the content pane builds every widget first, so the listener calls below find them
    // already created and placed in the layout.
    setContentPane(contentPane());
    
    setResizable(false);
    // Swing itself ignores the window's close button. closeRequested below treats a close request
    // as the QUIT command instead.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // This is only the starting size. initFromModel later calls pack(), which replaces it with the
    // layout's preferred size.
    setSize(717, 665);
    setTitle("Steuererkl\u00e4rung 2011 Nat\u00fcrliche Personen");
    
    // Both branches below overwrite this value, so the label never shows "--".
    String ver = "--";
    
    // get the java version
    try
    {
      // System.getProperty can throw a SecurityException under a security manager; in that case
      // the label reads "except." instead of the version.
      ver = "Java-Version: JRE " + System.getProperty("java.version");
    }
    catch (Exception e)
    {
      ver = "except.";
    }
    
    javaVersionLabel().setText(ver);
    
    // add actions
    openButton().addActionListener(this);
    // All seven buttons send their action events to this frame's actionPerformed.
    quitButton().addActionListener(this);
    manageButton().addActionListener(this);
    preferencesButton().addActionListener(this);
    
    newButton().addActionListener(this);
    manualButton().addActionListener(this);
    hintsButton().addActionListener(this);
    
    // Mouse listeners are attached only to the six grid buttons, because mouseEntered maps each of
    // them to its own description card.
    newButton().addMouseListener(this);
    openButton().addMouseListener(this);
    manageButton().addMouseListener(this);
    hintsButton().addMouseListener(this);
    manualButton().addMouseListener(this);    
    preferencesButton().addMouseListener(this);
  }


  @Override
  public void initFromModel()
  {
    // Reads from the model, so this must run once a model is attached to the frame.
    versionLabel().setText(this.getModel().getApplicationInfo().getApplicationVersion());
    // Only these three labels contain year placeholders ({Jahr02}, and {Jahr01} in the open
    // description). The other card texts are left as written.
    DialogUtilities.replaceYearsInLabels(new JLabel[] {
      this.newDescriptionLabel(),
      this.openDescriptionLabel(),
      this.card5Label(),
    });
    
    // pack() sizes the frame to the layout's preferred size, which already includes the tallest
    // description card, before placeWindow runs.
    this.pack();
    placeWindow();
    
    // Update-Abfrage und Updatecheck erst nach dem Anzeigen des Fensters ausfuehren
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        // The question dialog defaults to shown and the automatic check defaults to off. An empty
        // preferences store therefore asks the user but does not check. The question is handled
        // before the check preference is read.
        if (((IFPreferencesModel)getModel()).getBoolean("updatesautocheckquestion", true))
        {
          IFDialog dlg = new AutoUpdateQuestion(WelcomeFrame.this);
          dlg.setModel(getModel());
          dlg.setVisible(true);
        }
        if (((IFPreferencesModel)getModel()).getBoolean("updatesautocheck", false))
        {
          handleCommand(WelcomeFrame.this, "CHECK_UPDATE_I4J_CMD", Boolean.FALSE);
        }
      }
    });
  }


  /**
   * Routes through appConfig() rather than this frame's own handleCommand, so the HELP and HINTS
   * interception plays no part. Every close request becomes QUIT.
   */
  @Override
  public void closeRequested()
  {
    // Closing the window is handled like the quit command
    appConfig().handleCommand(this, "QUIT", null);
  }

  
  /**
   * This method initializes separatorPanel
   * 
   */
  private JPanel separatorPanel()
  {
    if (this.separatorPanel == null)
    {
      this.separatorPanel = new JPanel();
      this.separatorPanel.setLayout(new GridBagLayout());
      this.separatorPanel.setBackground(Color.lightGray);
      // Preferred size is 0 wide and 2 px high. The infoPanel constraint stretches it across the
      // row, so it shows as a thin light-gray rule.
      this.separatorPanel.setPreferredSize(new Dimension(0, 2));
    }
    
    return this.separatorPanel;
  }


  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Only the new-case button is throttled. The first click sets actionPending and starts a
    // one-shot 5000 ms Swing timer. A further click before the timer fires returns here without
    // reaching super.actionPerformed, so it is dropped rather than queued. Example: clicks at 0 s,
    // 3 s and 6 s are handled, dropped and handled.
    if (e.getSource().equals(newButton()))
    {
      /*
       * Hier stellen wir mittels Timer sicher, dass das Event
       * max. alle 5 sec. bearbeitet wird.
       */
      if (this.actionPending)
      {
        return;
      }
      this.actionPending = true;
  
      Timer          timer  = new Timer(5000, new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          WelcomeFrame.this.actionPending = false;
        }
      });
      
      // With repeats left on, the timer would keep firing every 5 s; one reset of the flag is all
      // that is needed.
      timer.setRepeats(false);
      timer.start();
    }
  
    // Clicks from every other source, and a new-case click that was not throttled, continue to the
    // superclass.
    super.actionPerformed(e);
  }


  public void mouseClicked(MouseEvent e)
  {
  }


  public void mouseEntered(MouseEvent e)
  {
    // Each card is shown by its panel's getName(), the same key cardPanel() used when adding it.
    // The card names therefore only have to be distinct from one another.
    if (newButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card1Panel().getName());
    }
    else if (openButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card2Panel().getName());
    }
    else if (manageButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card3Panel().getName());
    }
    else if (hintsButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card4Panel().getName());
    }
    else if (manualButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card5Panel().getName());
    }
    else if (preferencesButton().equals(e.getSource()))
    {
      ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card6Panel().getName());
    }
  }


  /**
   * Any exit from one of the six registered buttons returns to card0, whose label has no text, so
   * the area goes blank.
   */
  public void mouseExited(MouseEvent e)
  {
    ((CardLayout)cardPanel().getLayout()).show(cardPanel(), card0Panel().getName());
  }


  public void mousePressed(MouseEvent e)
  {
  }


  public void mouseReleased(MouseEvent e)
  {
  }


  /**
   * This method initializes cardPanel
   * 
   */
  private JPanel cardPanel()
  {
    // CardLayout's preferred size is that of its largest card, so the description area keeps one
    // size as cards change and the packed window does not jump. card0 is added first and is
    // therefore the card shown initially.
    if (this.cardPanel == null)
    {
      this.cardPanel = new JPanel();
      this.cardPanel.setLayout(new CardLayout());
      this.cardPanel.setBackground(Color.white);
      this.cardPanel.add(card0Panel(), card0Panel().getName());
      this.cardPanel.add(card1Panel(), card1Panel().getName());
      this.cardPanel.add(card2Panel(), card2Panel().getName());
      this.cardPanel.add(card3Panel(), card3Panel().getName());
      this.cardPanel.add(card4Panel(), card4Panel().getName());
      this.cardPanel.add(card5Panel(), card5Panel().getName());
      this.cardPanel.add(card6Panel(), card6Panel().getName());
    }
    
    return this.cardPanel;
  }


  /**
   * This method initializes card1Panel
   * 
   */
  private JPanel card1Panel()
  {
    if (this.card1Panel == null)
    {
      GridBagConstraints gbc4 = new GridBagConstraints();
      gbc4.fill = java.awt.GridBagConstraints.BOTH;
      gbc4.gridwidth = 2;
      gbc4.gridx = 0;
      gbc4.insets = new java.awt.Insets(8,8,8,8);
      gbc4.gridy = 0;
      this.card1Panel = new JPanel();
      this.card1Panel.setLayout(new GridBagLayout());
      this.card1Panel.setName("card1");
      this.card1Panel.setOpaque(false);
      card1Panel.add(newDescriptionLabel(), gbc4);
    }
    
    return this.card1Panel;
  }


  /**
   * This method initializes newDescriptionLabel
   * 
   */
  private JLabel newDescriptionLabel()
  {
    if (this.newDescriptionLabel == null)
    {
      this.newDescriptionLabel = new JLabel();
      // {Jahr02} stays literal here; initFromModel passes this label to
      // DialogUtilities.replaceYearsInLabels.
      this.newDescriptionLabel.setText("<html><b><center>Neue leere Steuererkl\u00e4rung {Jahr02} anlegen mit<br>anschliessender M\u00f6glichkeit des Datenimports aus dem Vorjahr.</center></b></html>");
    }
    
    return this.newDescriptionLabel;
  }


  /**
   * This method initializes card2Panel
   * 
   */
  private JPanel card2Panel()
  {
    if (this.card2Panel == null)
    {
      GridBagConstraints gbc5 = new GridBagConstraints();
      gbc5.fill = java.awt.GridBagConstraints.NONE;
      gbc5.gridwidth = 2;
      gbc5.gridx = 0;
      gbc5.insets = new java.awt.Insets(8,8,8,8);
      gbc5.gridy = 0;
      this.card2Panel = new JPanel();
      this.card2Panel.setLayout(new GridBagLayout());
      this.card2Panel.setName("card2");
      this.card2Panel.setOpaque(false);
      card2Panel.add(openDescriptionLabel(), gbc5);
    }
    
    return this.card2Panel;
  }


  /**
   * This method initializes openDescriptionLabel
   * 
   */
  private JLabel openDescriptionLabel()
  {
    if (this.openDescriptionLabel == null)
    {
      this.openDescriptionLabel = new JLabel();
      // The text holds both {Jahr02} and {Jahr01}, one on each line. initFromModel passes this
      // label on together with the other two.
      this.openDescriptionLabel.setText("<html><b><center>Bestehende Steuererkl\u00e4rung {Jahr02} \u00f6ffnen und bearbeiten.<br>Steuererkl\u00e4rung {Jahr01} zur Ansicht \u00f6ffnen.</center></b></html>");
    }
    
    return this.openDescriptionLabel;
  }


  /**
   * This method initializes card0Panel
   * 
   */
  private JPanel card0Panel()
  {
    if (this.card0Panel == null)
    {
      GridBagConstraints gbc3 = new GridBagConstraints();
      gbc3.fill = java.awt.GridBagConstraints.BOTH;
      gbc3.gridwidth = 2;
      gbc3.gridx = 0;
      gbc3.gridy = 0;
      // Weights of 1.0 with BOTH fill let the empty label take the whole of card0's area.
      gbc3.weightx = 1.0D;
      gbc3.insets = new java.awt.Insets(8,8,8,8);
      gbc3.weighty = 1.0D;
      this.card0Panel = new JPanel();
      this.card0Panel.setLayout(new GridBagLayout());
      this.card0Panel.setName("card0");
      this.card0Panel.setOpaque(false);
      card0Panel.add(card0Label(), gbc3);
    }
    
    return this.card0Panel;
  }


  /**
   * This method initializes card0Label
   * 
   */
  private JLabel card0Label()
  {
    if (this.card0Label == null)
    {
      // Left without text so that card0 shows nothing between hovers.
      this.card0Label = new JLabel();
    }
    
    return this.card0Label;
  }


  /**
   * This method initializes card3Panel
   * 
   */
  private JPanel card3Panel()
  {
    if (this.card3Panel == null)
    {
      GridBagConstraints gbc2 = new GridBagConstraints();
      gbc2.fill = java.awt.GridBagConstraints.NONE;
      gbc2.gridx = 0;
      gbc2.gridy = 0;
      gbc2.insets = new java.awt.Insets(8,8,8,8);
      gbc2.gridwidth = 2;
      this.card3Panel = new JPanel();
      this.card3Panel.setLayout(new GridBagLayout());
      this.card3Panel.setName("card3");
      this.card3Panel.setOpaque(false);
      card3Panel.add(card3Label(), gbc2);
    }
    
    return this.card3Panel;
  }


  /**
   * This method initializes card3Label
   * 
   */
  private JLabel card3Label()
  {
    if (this.card3Label == null)
    {
      this.card3Label = new JLabel();
      this.card3Label.setText("<html><b><center>Steuerf\u00e4lle auflisten, sortieren, kopieren, l\u00f6schen.<br>Fristen, Status und Bemerkungen erfassen.</center></b></html>");
    }
    
    return this.card3Label;
  }


  /**
   * This method initializes card4Panel
   * 
   */
  private JPanel card4Panel()
  {
    if (this.card4Panel == null)
    {
      GridBagConstraints gbc1 = new GridBagConstraints();
      gbc1.fill = java.awt.GridBagConstraints.NONE;
      gbc1.gridx = 0;
      gbc1.gridy = 0;
      gbc1.insets = new java.awt.Insets(8,8,8,8);
      gbc1.gridwidth = 2;
      this.card4Panel = new JPanel();
      this.card4Panel.setLayout(new GridBagLayout());
      this.card4Panel.setName("card4");
      this.card4Panel.setOpaque(false);
      card4Panel.add(card4Label(), gbc1);
    }
    
    return this.card4Panel;
  }


  /**
   * This method initializes card4Label
   * 
   */
  private JLabel card4Label()
  {
    if (this.card4Label == null)
    {
      this.card4Label = new JLabel();
      this.card4Label.setText("<html><b><center>Erkl\u00e4rungen von Symbolen und Hilfe bei der Arbeit mit eTax.schwyz<br>(Anlegen eines neuen Steuerfalles, Datenimport, Eingabeassistent usw.).</center></b></html>");
    }
    
    return this.card4Label;
  }


  /**
   * This method initializes card5Panel
   * 
   */
  private JPanel card5Panel()
  {
    if (this.card5Panel == null)
    {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new java.awt.Insets(8,8,8,8);
      gridBagConstraints.gridwidth = 2;
      card5Panel = new JPanel();
      card5Panel.setLayout(new GridBagLayout());
      card5Panel.setName("card5");
      card5Panel.setOpaque(false);
      card5Panel.add(card5Label(), gridBagConstraints);
    }
    
    return card5Panel;
  }


  /**
   * This method initializes card5Label
   * 
   */
  private JLabel card5Label()
  {
    if (this.card5Label == null)
    {
      this.card5Label = new JLabel();
      // The third label handed to the year-placeholder replacement in initFromModel.
      this.card5Label.setText("<html><b><center>\u00d6ffnet die Wegleitung zur Steuererkl\u00e4rung {Jahr02}<br>sowie die Zusatzwegleitung Selbstst\u00e4ndigerwerbender.</center></b></html>");
    }
    
    return this.card5Label;
  }


  /**
   * This method initializes card6Panel
   * 
   */
  private JPanel card6Panel()
  {
    if (this.card6Panel == null)
    {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new java.awt.Insets(8,8,8,8);
      gridBagConstraints.gridwidth = 2;
      card6Panel = new JPanel();
      card6Panel.setLayout(new GridBagLayout());
      card6Panel.setName("card6");
      card6Panel.setOpaque(false);
      card6Panel.add(card6Label(), gridBagConstraints);
    }
    
    return card6Panel;
  }


  /**
   * This method initializes card6Label
   * 
   */
  private JLabel card6Label()
  {
    if (this.card6Label == null)
    {
      this.card6Label = new JLabel();
      this.card6Label.setText("<html><b><center>Programmaktualisierungen via Internet einrichten (Updatecheck),<br>Ordner f\u00fcr die Fallverwaltung festlegen, Standard-Vertreter erfassen usw.</center></b></html>");
    }
    
    return this.card6Label;
  }
  
  @Override
  public void handleCommand(Component source, String actionCommand, java.lang.Object actionData)
  {
    // HELP and HINTS call Viewer.getInstance with this frame, a document id (Wegleitung_2011 or
    // Anleitung_2011), a title and viewer properties found through AppConfig, then call
    // showDestination(null) on the result. Every other command goes to the superclass unchanged.
    if(HELP_ACTION_COMMAND.equals(actionCommand))
    {
      Viewer.getInstance(this, "Wegleitung_2011", "Wegleitung", AppConfig.findPdfViewerProperties(this), true).showDestination(null);
    }
    else if(HINTS_ACTION_COMMAND.equals(actionCommand))
    {
      Viewer.getInstance(this, "Anleitung_2011", "Bedienungsanleitung", AppConfig.findPdfViewerProperties(this), true).showDestination(null);
    }
    else
    {
      super.handleCommand(source, actionCommand, actionData);
    }
  }
}
