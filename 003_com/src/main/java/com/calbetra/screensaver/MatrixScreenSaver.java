/*
 * Modal dialog that runs the falling-glyph animation for a fixed time. init sizes a grid of
 * MatrixColumn objects from the dialog size and the TileSheet tile size, so it must run after the
 * dialog has its final size. Showing the dialog starts a worker thread that calls repaint every
 * frame until endTime passes. paint then lets each column update an off-screen buffer, which is
 * copied to the screen.
 */
package com.calbetra.screensaver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.JDialog;

/**
 * Matrix screen saver for java desktop clients
 */
public class MatrixScreenSaver extends JDialog implements ImageObserver, Runnable {

  private Thread            thread;
  private BufferedImage     buffer;

  private TileSheet         tiles;
  private int               columnCount;
  private int               rowCount;
  private int               tileHeight;
  private int               tileWidth;

  private final int         frameDelay        = 40;                         // pause in msecs
                                                                           
  /**
   * Millisecond deadline for the run loop; it is -1 until a run starts, and dispose stops the
   * animation by moving it into the past.
   */
  private long              endTime           = -1;

  private MatrixColumn      columns[];

  public MatrixScreenSaver() {
    super();
    setModal(true);
  }

  /**
   * The buffer is kept between frames and replaced only when the size changes, so tiles from
   * earlier frames remain and columns draw only what changed. Its background is the dialog's
   * black, which clearRect fills in when a column fades.
   */
  public Graphics createBackBuffer(int width, int height) {
    // create or reuse backbuffer for screen and draw everything in it first
    Graphics gr = null;
    if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
      buffer = (BufferedImage) createImage(width, height);
    }

    // prepare Graphics Object
    Graphics2D g2d = buffer.createGraphics();
    g2d.setBackground(getBackground());
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    gr = g2d;
    return gr;
  }

  /**
   * Does not close the window itself: the run thread sees the expired deadline, leaves its loop
   * and calls stopThread, which performs the real dispose.
   */
  public void dispose() {
    endTime = System.currentTimeMillis() - 1;
  }

  public String getImageName() {
    return "matrix.gif";
  }

  public int getColumnCount() {
    return columnCount;
  }

  public int getRowCount() {
    return rowCount;
  }

  public TileSheet getTiles() {
    return tiles;
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    return false;
  }

  public void init() {
    setBackground(Color.black);
    
    tiles = new TileSheet(this);

    tileHeight = tiles.getTileHeight();
    tileWidth = tiles.getTileWidth();
    columnCount = getWidth() / tileWidth;
    rowCount = getHeight() / tileHeight;

    columns = new MatrixColumn[columnCount];
    for (int i=0; i<columnCount; ++i) {
      columns[i] = new MatrixColumn(i, this);
    }
  }

  public void paint(Graphics gr) {
    // get dimension
    Dimension d = getSize();

    // create or reuse backbuffer for screen and draw everything in it first
    Graphics bb = createBackBuffer(d.width, d.height);
    
    drawColumns(d.width, d.height, bb);
    bb.dispose();
    gr.drawImage(buffer, 0, 0, this);
  }

  public synchronized void run() {
    try {
      while (System.currentTimeMillis() <= endTime) {
        repaint();
        try {
          // wait releases this object's monitor during the 40 ms pause, unlike sleep, so other
          // synchronized calls can get in.
          wait(frameDelay);
        } catch (InterruptedException e) {
          return;
        }
      }
    } catch (Exception e) {

    } catch (Throwable e) {

    }
    stopThread();
  }

  public void setVisible(boolean b) {
    if (b) {
      // Showing the dialog starts a 30 second run, and
      // since the dialog is modal this call blocks until it closes.
      runForSeconds(30);
    }
    super.setVisible(b);
  }

  public void runForSeconds(int seconds) {
    // For 30 seconds the deadline is now plus 30000 ms.
    endTime = System.currentTimeMillis() + (seconds * 1000);
    thread = new Thread(this);
    thread.start();
  }

  public synchronized void stopThread() {
    thread = null;
    super.dispose();
  }

  public void drawColumns(int width, int height, Graphics gr) {    
    for (int i=0; i<columnCount; ++i) {
      columns[i].draw(gr);
    }
  }

}
