/*
 * Builds a start panel painted over a background image, with a bordered block of four centred text
 * lines above four action panels. Each action panel holds two blue labels and a button that calls
 * one of MainFrame's open methods with true. Every button is also appended to the buttons list
 * while init runs, and disableAllButtons walks that list to switch them all off. The list must
 * exist before any builder runs, because each builder adds its button to it.
 */
package gui;

import gui.utils.AliSPICostants;

import java.awt.Color;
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
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InitRecapPanel extends JPanel implements AliSPICostants {
	
	private MainFrame mainFrame;
	/**
	 * Raw list of every JButton the four builders create; each builder call adds one more, so
	 * calling a public builder again after construction makes the list grow.
	 */
	private ArrayList buttons;
	
	/**
	 * Costruttore
	 * 
	 * @param mainFrame
	 * @param tipoDoc
	 */
	public InitRecapPanel (MainFrame mainFrame,int tipoDoc) {
		this.mainFrame = mainFrame;
		// init builds and adds every child, so the panel is complete when the constructor returns
		// and disableAllButtons can be called straight away.
		init ();
	}
	
	public void paintComponent (Graphics g) {
		super.paintComponent(g);
		try {
			// The background file is read and decoded again on every repaint and stretched to the
			// panel's current width and height; if reading fails, the stack trace is printed and
			// the panel paints without the image.
			Image image1 = ImageIO.read(new File(BACKGROUND_IMAGE_PATH));
			g.drawImage(image1,0,0,getWidth(),getHeight(),this);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Inizializzazione del pannello
	 *
	 */
	private void init () {
		
		/****** SETTING DEL LAYOUT DEL PANNELLO ***/
		GridBagLayout gbl = new GridBagLayout();
		// Three rows of at least 100, 130 and 250 pixels in one column of at least 600 pixels;
		// nothing is placed in row 0, so its 100 pixels act as a top margin above the title block
		// in row 1.
		gbl.rowHeights    = new int [] {100, 130, 250};
		gbl.columnWidths  = new int [] {600};
		setLayout(gbl);
		
		JPanel panelTitolo = new JPanel ();
		panelTitolo.setOpaque(false);
		// Four rows, one per line of text, which GridLayout gives equal heights.
		panelTitolo.setLayout(new GridLayout(4,1));
		JLabel subTitle1  = new JLabel ("                                 Per procedere con la compilazione delle domande e' necessario aver prima importato i moduli                                 ");
		JLabel subTitle11 = new JLabel ("informatici precedentemente richiesti sul sito web www.interno.it.");
		JLabel subTitle2  = new JLabel ("Per maggiori informazioni sulla procedura di generazione dei moduli, e di importazione all'interno del programma,");
		JLabel subTitle3  = new JLabel ("fare riferimento alla guida in linea dell'applicazione accessibile dal menu' ? o tramite il tasto F1");
        subTitle1.setHorizontalAlignment(SwingConstants.CENTER);
        subTitle11.setHorizontalAlignment(SwingConstants.CENTER);
        subTitle2.setHorizontalAlignment(SwingConstants.CENTER);
        subTitle3.setHorizontalAlignment(SwingConstants.CENTER);
        subTitle11.setFocusable(true);
 		subTitle1.setOpaque(false);
 		subTitle1.setFont(MINI_TITLE_FONT);
        subTitle11.setOpaque(false);
        subTitle11.setFont(MINI_TITLE_FONT);
 		subTitle2.setOpaque(false);
 		subTitle2.setFont(MINI_TITLE_FONT);
		subTitle3.setOpaque(false);
		subTitle3.setFont(MINI_TITLE_FONT);		
        panelTitolo.add(subTitle1);
        panelTitolo.add(subTitle11);
		panelTitolo.add(subTitle2);
		panelTitolo.add(subTitle3);
		panelTitolo.setBorder(BorderFactory.createTitledBorder("Sportello Unico Immigrazione"));
		
        GridBagConstraints c = new GridBagConstraints();
        c.gridx  = 0; c.gridy  = 1;
        c.gridwidth = 1;
        c.ipadx = 0;
		add (panelTitolo,c);
		
        c.gridwidth = 1;
        c.gridx  = 0; c.gridy  = 2;
        // PAGE_START pins the buttons panel to the top of its 250-pixel row instead of centring
        // it, and ipadx makes it at least 46 pixels wider than its minimum width.
        c.anchor = GridBagConstraints.PAGE_START;
        c.ipadx = 46;
        add (getButtonsPanel(),c);
	}
		
	/**
	 * Costruisce il pannello con i singoli pulsanti
	 *
	 */
	private JPanel getButtonsPanel () {
		
		// Created here, before the builders below run, because each builder adds its button to
		// this list.
		buttons = new ArrayList ();
		
		JPanel buttonsPanel = new JPanel ();
		buttonsPanel.setOpaque(false);
		buttonsPanel.setBorder(BorderFactory.createTitledBorder("Azioni effettuabili"));
		GridBagLayout gbl = new GridBagLayout();
		// The constraints set in c below are not passed to add, so each panel goes in with default
		// constraints and GridBagLayout lines the four up left to right in one row, one per column
		// of at least 175 pixels.
		gbl.columnWidths  = new int [] {175, 175, 175, 175};
		buttonsPanel.setLayout(gbl);
		GridBagConstraints c = new GridBagConstraints();
		
        c.gridx  = 1; c.gridy  = 0;
		buttonsPanel.add (getInsertTokenPanel());
  		
        c.gridx  = 1; c.gridy  = 1;
        buttonsPanel.add (getToCompileTokenPanel());
        
        c.gridx  = 1; c.gridy  = 2;
        buttonsPanel.add (getToSendTokenPanel());
        
        c.gridx  = 1; c.gridy  = 3;
        buttonsPanel.add (getSentTokenPanel());
		
		return buttonsPanel;
	}
	
	/**
	 * Costruisce il pannello per l'importazione dei moduli
	 * 
	 * @return il pannello con le etichette e il pulsante di importazione
	 */
	public JPanel getInsertTokenPanel () {
		
		JPanel panel = new JPanel ();
		panel.setOpaque(false);

		GridBagLayout gbl =new GridBagLayout();
		// The components sit in rows 1 to 3 of column 1; row 0 adds a 10-pixel gap on top, and the
		// last row is at least 100 pixels tall to hold the button.
		gbl.rowHeights = new int [] {10,30,25,100};
		panel.setLayout(gbl);
		
		JLabel infoLabel1 = new JLabel ("Importa i moduli elettronici");
		infoLabel1.setFont(TITLE_FONT);
		infoLabel1.setOpaque(false);
		infoLabel1.setForeground(Color.blue);
		JLabel infoLabel3 = new JLabel ("nel programma");
		infoLabel3.setFont(TITLE_FONT);
		infoLabel3.setOpaque(false);
		infoLabel3.setForeground(Color.blue);
		// The HTML line breaks and non-breaking spaces make the button three lines tall, with a
		// space on each side of the word.
		JButton insertButton = new JButton ("<html><br>&nbsp;Importa&nbsp;<br>&nbsp;</html>");
		insertButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				mainFrame.openTokensInsertPanel(true);
			}
		});
		// Registering the button here is what lets disableAllButtons reach it later.
		buttons.add(insertButton);
		
		GridBagConstraints C = new GridBagConstraints ();
	    C.gridx  =1; C.gridy  =1;
		panel.add (infoLabel1,C); 
	    C.gridx  =1; C.gridy  =2;
	    panel.add (infoLabel3,C);
	    C.gridx  =1; C.gridy  =3;
	    panel.add (insertButton,C);

		return panel;
	}
	
	/**
	 * Costruisce il pannello per le domande da compilare
	 * 
	 * @return il pannello con le etichette e il pulsante di visualizzazione
	 */
	public JPanel getToCompileTokenPanel () {
		
		JPanel panel = new JPanel ();
		panel.setOpaque(false);
		
		GridBagLayout gbl =new GridBagLayout();
		// Same layout and button shape as the import panel; only the texts and the MainFrame
		// method called differ.
		gbl.rowHeights = new int [] {10,30,25,100};
		panel.setLayout(gbl);
		
		JLabel infoLabel1 = new JLabel ("Visualizza domande da");
		infoLabel1.setFont(TITLE_FONT);
		infoLabel1.setOpaque(false);
		JLabel infoLabel3 = new JLabel ("compilare");
		infoLabel3.setFont(TITLE_FONT);
		infoLabel3.setOpaque(false);
		infoLabel1.setForeground(Color.blue);
		infoLabel3.setForeground(Color.blue);
		JButton insertButton = new JButton ("<html><br>&nbsp;Visualizza&nbsp;<br>&nbsp;</html>");
		insertButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				mainFrame.openTokensToCompilePanel(true);
			}
		});
		buttons.add(insertButton);
		
		GridBagConstraints C = new GridBagConstraints ();
	    C.gridx  =1; C.gridy  =1;
		panel.add (infoLabel1,C); 
	    C.gridx  =1; C.gridy  =2;
	    panel.add (infoLabel3,C);
	    C.gridx  =1; C.gridy  =3;
	    panel.add (insertButton,C);

		return panel;
	}
	
	/**
	 * Costruisce il pannello per le domande da inviare
	 * 
	 * @return il pannello con le etichette e il pulsante di visualizzazione
	 */
	public JPanel getToSendTokenPanel () {
		
		JPanel panel = new JPanel ();
		panel.setOpaque(false);
		
		GridBagLayout gbl =new GridBagLayout();
		// Same pattern again; this button calls openTokensReadyToSendPanel.
		gbl.rowHeights = new int [] {10,30,25,100};
		panel.setLayout(gbl);
		
		JLabel infoLabel1 = new JLabel ("Visualizza domande da");
		infoLabel1.setFont(TITLE_FONT);
		infoLabel1.setOpaque(false);
		JLabel infoLabel3 = new JLabel ("inviare");
		infoLabel3.setFont(TITLE_FONT);
		infoLabel3.setOpaque(false);
		infoLabel1.setForeground(Color.blue);
		infoLabel3.setForeground(Color.blue);
		JButton insertButton = new JButton ("<html><br>&nbsp;Visualizza&nbsp;<br>&nbsp;</html>");
		insertButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				mainFrame.openTokensReadyToSendPanel(true);
			}
		});
		buttons.add(insertButton);
		
		GridBagConstraints C = new GridBagConstraints ();
	    C.gridx  =1; C.gridy  =1;
		panel.add (infoLabel1,C); 
	    C.gridx  =1; C.gridy  =2;
	    panel.add (infoLabel3,C);
	    C.gridx  =1; C.gridy  =3;
	    panel.add (insertButton,C);

		return panel;
	}
	
	/**
	 * Costruisce il pannello per le domande inviate
	 * 
	 * @return il pannello con le etichette e il pulsante di visualizzazione
	 */
	public JPanel getSentTokenPanel () {
		
		JPanel panel = new JPanel ();
		panel.setOpaque(false);
		
		GridBagLayout gbl =new GridBagLayout();
		// The fourth copy of the pattern, wired to openTokensSentPanel.
		gbl.rowHeights = new int [] {10,30,25,100};
		panel.setLayout(gbl);
		
		JLabel infoLabel1 = new JLabel ("Visualizza domande");
		infoLabel1.setFont(TITLE_FONT);
		infoLabel1.setOpaque(false);
		JLabel infoLabel3 = new JLabel ("inviate");
		infoLabel3.setFont(TITLE_FONT);
		infoLabel3.setOpaque(false);
		infoLabel1.setForeground(Color.blue);
		infoLabel3.setForeground(Color.blue);
		JButton insertButton = new JButton ("<html><br>&nbsp;Visualizza&nbsp;<br>&nbsp;</html>");
		insertButton.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				mainFrame.openTokensSentPanel(true);
			}
		});
		buttons.add(insertButton);
		
		GridBagConstraints C = new GridBagConstraints ();
	    C.gridx  =1; C.gridy  =1;
		panel.add (infoLabel1,C); 
	    C.gridx  =1; C.gridy  =2;
	    panel.add (infoLabel3,C);
	    C.gridx  =1; C.gridy  =3;
	    panel.add (insertButton,C);

		return panel;
	}
	
	/**
	 * disabilita tutti i buttoni
	 */
	public void disableAllButtons () {
		
		// Walks every button the builders registered and disables each one; the cast holds because
		// the shown code adds only JButtons to the list.
		Iterator i = buttons.iterator ();
		JButton btn;
		while (i.hasNext()) {
			btn = (JButton) i.next();
			btn.setEnabled(false);
		}
	}
}
