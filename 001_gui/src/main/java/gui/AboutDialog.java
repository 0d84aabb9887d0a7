/*
 * Shows an about dialog with a logo above a Canvas on which credit lines scroll upward. Each call
 * to setVisible(true) resets the static sleepTime and starts InfoSliderLancher, which starts one
 * InfoSliderThread per message every 13 × sleepTime ms. Each of those threads moves its line up
 * one pixel per sleepTime ms. Clicks on the canvas change sleepTime while the threads run, so all
 * lines change speed together.
 */
package gui;

import gui.utils.AliSPICostants;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Implementa il concetto di dialogo A PROPOSITO.
 */
class AboutDialog extends JDialog implements AliSPICostants {

  /**
   * Milliseconds per step; it is static, so every running slider thread sees changes at once.
   */
  private static int sleepTime = 50;
  private Canvas canvas = null;

  public AboutDialog(Frame owner) {
    super(owner);
    this.setResizable(false);
    this.setTitle("Sportello Unico Immigrazione");
    initDialog();
  }

  /**
   * Inizializza i componenti;
   */
  private void initDialog() {

    //IMPOSTAZIONI INIZIALI DELLA FINESTRA PRINCIPALE
    getContentPane().setLayout(new GridLayout(1, 1, 0, 0));

    //PANNELO CONTENTE TUTTI I COMPONENTI
    JPanel panel = new JPanel(new BorderLayout(0, 0));
    panel.setBackground(Color.WHITE);
    Icon icon = new ImageIcon(LOGO_ABOUT_PATH);
    JLabel label = new JLabel(icon);
    canvas = new Canvas();
    canvas.setBackground(Color.WHITE);
    canvas.setSize(icon.getIconWidth(), icon.getIconHeight());
    canvas.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent ev) {
        // A left click lowers the delay by 50 and any other button raises it by 50, with zero or
        // less becoming 10. From 100, two left clicks give 50 and then 10.
        if (ev.getButton() == MouseEvent.BUTTON1)
          sleepTime -= 50;
        else
          sleepTime += 50;
        if (sleepTime <= 0)
          sleepTime = 10;
      }
    });
    JPanel panelButtons = new JPanel(new BorderLayout(0, 0));
    JButton buttonClose = new JButton("Chiudi");
    buttonClose.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        setVisible(false);
      }
    });

    JPanel panelButtonClose = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panelButtonClose.add(buttonClose);

    panelButtons.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
    panelButtons.add(panelButtonClose, BorderLayout.SOUTH);

    panel.add(label, BorderLayout.NORTH);
    panel.add(canvas, BorderLayout.CENTER);
    panel.add(panelButtons, BorderLayout.SOUTH);

    getContentPane().add(panel);
    // Twice the logo height leaves room below the logo for the canvas, sized like the logo, and
    // the button bar.
    setSize(icon.getIconWidth(), icon.getIconHeight() * 2);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(screenSize.width / 4, screenSize.height / 4);
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Runs after both show and hide, discarding earlier clicks; only a show starts a new launcher.
    sleepTime = 100;
    if (visible)
      (new InfoSliderLancher(canvas)).start();
  }

 /**
  * Thread per la generazione di ogni riga di testo da visualizzare nell'area delle informazioni
  */
  private class InfoSliderThread extends Thread {
    private Canvas canvas = null;
    private String message;

    public InfoSliderThread(Canvas canvas, String message) {
      this.canvas = canvas;
      this.message = message;
    }

    public void run() {
      // getGraphics returns null while the canvas is not displayable, and the NullPointerException
      // from drawing then ends the thread.
      Graphics g = canvas.getGraphics();
      Dimension dim = canvas.getSize();
      final int x = dim.width / 5;
      int y = dim.height;
      // Each step redraws the text in white at the previous position, y + 1, to erase it, then
      // draws it in black at y and moves up one pixel. After reaching the top, a final white draw
      // clears the line.
      while (y >= 0) {
        try {
          g.setColor(Color.WHITE);
          g.drawString(message, x, y + 1);
          g.setColor(Color.BLACK);
          g.drawString(message, x, y--);
        } catch (NullPointerException ex) {
            return;
        }
        try {
          sleep(sleepTime);
        } catch (InterruptedException ex) { }
      }
      try {
        g.setColor(Color.WHITE);
        g.drawString(message, x, y + 1);
        g.dispose();
      } catch (NullPointerException ex) { }
    }
  }

  private class InfoSliderLancher extends Thread {
    private Canvas canvas = null;

    public InfoSliderLancher(Canvas canvas) {
      this.canvas = canvas;
    }

    public void run() {
      String[] messages = {
          "Sportello Unico Immigrazione",
          "e' stato sviluppato interamente in Java",
          "Help System: sviluppato con JavaHelp 2.0",
          "Anteprima: sviluppata con JasperReports ",
          "  open source reporting engine",
          "Java Editor: Eclipse 3.2",
          "MacOS LAF: www.laf-provider.example/javaonMac/",
          "",
          "Java and all Java-related trademarks",
          "and logos are trademarks of Sun Microsystem, Inc.",
          "in the U.S., other countries, or both",
          ""};

      // At sleepTime 100 a new line starts every 1300 ms while lines move one pixel per 100 ms, so
      // consecutive lines are 13 pixels apart. The isShowing check stops further launches but not
      // lines already moving.
      for (int i = 0; i < messages.length; i++) {
        if (!canvas.isShowing())
          return;
        (new InfoSliderThread(canvas, messages[i])).start();
        try {
          sleep(13 * sleepTime);
        } catch (InterruptedException exc) { }
      }
    }
  }


}
