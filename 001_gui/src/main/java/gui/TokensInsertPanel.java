/*
 * Import screen for electronic forms generated on the website: it shows instructions over a
 * background image and an Importa button. Pressing the button asks for confirmation, and only a
 * Yes answer builds a ReceiveTokensPanel around the shared MainFrame and shows it. init builds the
 * layout once, from the constructor, while paintComponent redraws the background image on each
 * paint.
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

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** 
Pannello per l'importazione dei moduli elettronici generati sul sito web.

@see ReceiveTokensPanel
*/

@SuppressWarnings("serial")
public class TokensInsertPanel extends JPanel implements AliSPICostants
{
	/**
	 * Handed to each ReceiveTokensPanel that the Importa button creates.
	 */
	private MainFrame mainFrame;
	
	/**Costruttore*/
	public TokensInsertPanel(MainFrame mainFrame)
	{
		this.mainFrame = mainFrame;
		init();
	}
	
	/**Permette di utilizzare un'immagine come sfondo del pannello*/
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		// The image file is read from disk on every paint and stretched to the panel size; if
		// reading fails the trace is printed and only the default background from
		// super.paintComponent remains. Child panels are made non-opaque so the image shows
		// through them.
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
		// Three rows of 80, 200 and 100 pixels in one 600-pixel column; row 0 gets no component
		// and acts as a top spacer, the text goes in row 1 and the button box in row 2.
		gridBagLayout.rowHeights = new int[]{80, 200, 100};
		gridBagLayout.columnWidths = new int[]{600};

		setLayout(gridBagLayout);
		
		JPanel northPanel = new JPanel();
		northPanel.setOpaque(false);
		northPanel.setBorder(BorderFactory.createTitledBorder("Sportello Unico Immigrazione"));
		northPanel.setLayout(new GridLayout(2,1));
		
		JPanel northUpPanel = new JPanel();
		northUpPanel.setOpaque(false);
		northUpPanel.setLayout(new GridLayout(2,1));
		
		JLabel label1 = new JLabel("N.B.:Prima di effettuare l'importazione bisogna " +
							"aver generato i moduli tramite il sito web                                                            ");
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		label1.setVerticalAlignment(SwingConstants.BOTTOM);
		label1.setOpaque(false);
		label1.setFont(MINI_TITLE_FONT);
		
		JLabel label2 = new JLabel("www.interno.it");
		label2.setHorizontalAlignment(SwingConstants.LEFT);
		label2.setVerticalAlignment(SwingConstants.TOP);
		label2.setOpaque(false);
		label2.setFont(MINI_TITLE_FONT);
		
		JLabel explanationLabel = new JLabel("<html>Per procedere con l'importazione dei moduli elettronici:" +
									"<ul><li>Attivare la connessione ad internet del proprio PC</li>" +
									"<li>Premere sul bottone Importa.</li>" +
									"<li>Fornire le credenziali di accesso utilizzate per accedere al sito www.interno.it.</li>" +
									"</ul></html>");
		explanationLabel.setOpaque(false);
		explanationLabel.setFont(MINI_TITLE_FONT);
		explanationLabel.setHorizontalAlignment(SwingConstants.LEFT);

		northUpPanel.add(label1);
		northUpPanel.add(label2);
		
		northPanel.add(northUpPanel);
		northPanel.add(explanationLabel);
		
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 1;
		gbc1.gridwidth = 1;
		gbc1.ipadx = 0;
		add(northPanel, gbc1);
		
		gbc1.gridwidth = 1;
		
		gbc1.gridx = 0;
		gbc1.gridy = 2;
		// PAGE_START keeps the button box at the top of its 100-pixel row instead of centred in
		// it.
		gbc1.anchor = GridBagConstraints.PAGE_START;
		gbc1.ipadx = 0;
		add(getButtonsPanel(), gbc1);
	}
	private JPanel getButtonsPanel()
	{
		JPanel jp = new JPanel();
		jp.setOpaque(false);
		jp.setBorder(BorderFactory.createTitledBorder("Scaricare i moduli informatici"));
		jp.setLayout(new GridBagLayout());	
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		
		// The box holds the single import panel, added with default constraints.
		jp.add(getInsertTokenPanel());
		
		return jp;
	}
	
	public JPanel getInsertTokenPanel()
	{
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// A three-column, four-row grid in which the label and the button share the 149-pixel
		// middle column; the outer columns and the first and last 10-pixel rows stay empty as
		// margins.
		gridBagLayout.columnWidths = new int[] {117, 149, 117};
		gridBagLayout.rowHeights = new int[]{10, 20, 80, 10};
		panel.setLayout(gridBagLayout);
		
		JLabel label = new JLabel("                Importa i moduli elettronici dal sito web www.interno.it                ");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(MINI_TITLE_FONT);
		label.setOpaque(false);
		label.setForeground(Color.blue);
		
		JButton buttonImporta = new JButton("<html><br>&nbsp;&nbsp;Importa&nbsp;&nbsp;<br>&nbsp;</html>");
		buttonImporta.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int ret = JOptionPane.showConfirmDialog(TokensInsertPanel.this, "Importare tutte le domande generate sul sito?", "Sportello Unico Immigrazione", 
														JOptionPane.YES_NO_OPTION, 
														JOptionPane.WARNING_MESSAGE); 
			
				// With YES_NO_OPTION the dialog answers Yes, No or closed; any answer other than
				// Yes returns without creating the import panel.
				if(ret == JOptionPane.NO_OPTION || ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION)
					return;
				
				ReceiveTokensPanel receiveTokensPanel = new ReceiveTokensPanel(mainFrame);
				receiveTokensPanel.show();
			}
		});
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.ipadx = 50;
		// Weights 3 and 1 split any spare height 3:1 between the label row and the button row;
		// ipadx widens both components by 50 pixels.
		gbc.weighty = 3;
		
		gbc.gridx = 1;
		gbc.gridy = 1;
		panel.add(label, gbc);
		
		gbc.weighty = 1;
		
		gbc.gridx = 1;
		gbc.gridy = 2;
		panel.add(buttonImporta, gbc);
		
		return panel;
	}
}
