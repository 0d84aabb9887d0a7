package gui;

import gui.utils.AliSPICostants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

/**Implementa la splashWindow che viene mostrata durante il caricamento*/

public class StartWindow extends JWindow implements AliSPICostants
{
  private JProgressBar progressBar;
  private JLabel labelProgress;
  private long splashTime;
  
  /**Costruttore*/
  
  public StartWindow(long splashTime)
  {
   this.splashTime = splashTime;
   getContentPane().setLayout(new GridLayout(1,1,0,0));
	  
    Icon img = new ImageIcon(START_LOGO_PATH);
    JLabel jlLogo = new JLabel(img);
    
	labelProgress = new JLabel(" Caricamento del sistema in corso, la preghiamo di attendere");
	labelProgress.setBackground(Color.WHITE);
    setBackground(Color.WHITE);
      
    progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    progressBar.setBackground(Color.WHITE);
    progressBar.setStringPainted(true);


    //Creazione della pagina
    JPanel p = new JPanel(new BorderLayout(0, 0));
    p.setBorder(new LineBorder(Color.GRAY));
    p.setBackground(Color.WHITE);
    p.add(jlLogo, BorderLayout.NORTH);
    p.add(labelProgress, BorderLayout.CENTER);
    p.add(progressBar, BorderLayout.SOUTH);

    //Aggiunta della pagina
    getContentPane().add(p);

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();//Ottenimento delle dimensioni dello schermo
    // Centres on the logo's size, not the packed window size, so the offset ignores the label and
    // progress bar.
    setLocation(dim.width/2 - img.getIconWidth()/2, dim.height/2 - img.getIconHeight()/2);//Setta la posizione della finestra al centro dello schermo
    pack();//Va a definire le componenti attraverso i dati dati sopra
  }

  public void setProgress(int i, String str)
  {
   progressBar.setValue(i);
   progressBar.setString(str);
    
   // Any value of 100 or more closes the window, not just exactly 100.
   if(i >= 100)
    dispose();//Viene effettivamente chiusa la finestra
  }
  
  
  public void setVisible(boolean b)
  {
   super.setVisible(b);
   
   if(b == true)
   {
	   new Thread()//Stampa periodicamente i puntini di attesa
	   {
		public void run()
		{
			String dots = "";
			// At 500 ms per step, the 100 steps run the animation for about 50 seconds at most.
			// i%4 cycles through 0 to 3 dots.
			for(int i=0; i<100; ++i)
			{
				if(i%4 == 0)
					dots = "";
				else if(i%4 == 1)
					dots = ". ";
				else if(i%4 == 2)
					dots = ". . ";
				else if(i%4 == 3)
					dots = ". . .";
						
				labelProgress.setText(" Caricamento del sistema in corso, la preghiamo di attendere" + dots);
				try
				{
					sleep(500);
				} 
				catch (InterruptedException e) 
				{
				}
			}
		}
	}.start();
	   
	   // Blocks the thread that called setVisible(true) for splashTime milliseconds, so the caller
	   // continues only after the splash delay while the dots thread keeps animating.
	   try
		{
			Thread.sleep(splashTime);
		}
		catch(InterruptedException e) {}
   }
  }
  
}
