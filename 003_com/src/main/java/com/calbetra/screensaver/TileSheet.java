/*
 * Loads a glyph sheet image and draws single cells of it onto a grid. The sheet holds two columns,
 * normal glyphs on the left and inverted ones on the right, over 27 rows, so a 40 by 540 pixel
 * image yields 20 by 20 pixel tiles. Grid cells are addressed by column and row and map to pixels
 * by multiplying by the tile size.
 */
package com.calbetra.screensaver;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class TileSheet extends Component  {
  
  private final int sourceTileHeight = 27;
  
  private int     tileHeight;
  
  private int     tileWidth;
  
  private Image   sheet;    

  private static TileSheet    instance          = null;

  private static MediaTracker tracker = null;

  /**
   * TileSheet constructor.
   *
   * Creates a new TileSheet for the specified screen saver,
   * loading the image from resource path "/images/" plus the
   * screen saver's image name.
   *
   * @param ss
   *            The MatrixScreenSaver to create the TileSheet for
   */
  
  TileSheet(MatrixScreenSaver ss) {
    // One MediaTracker, tied to the first screen saver, is shared by every later sheet.
    if (tracker==null) {
    	tracker = new MediaTracker(ss);
    }
    
    sheet = loadSheet(ss);

    int w = sheet.getWidth(this);
    int h = sheet.getHeight(this);
    
    tileWidth = ((w/2));
    tileHeight = ((h/this.sourceTileHeight));

    // getInstance returns the most recently built sheet.
    instance = this;
  }
  
  public void clearTile(Graphics gr, int column, int row) {
    int destX = column * tileWidth;
    int destY = row * tileHeight;

    gr.clearRect(destX, destY, tileWidth, tileHeight);
  }
  
  public void release() {
  }

  public int getTileHeight() {
    return tileHeight;
  }

  public int getTileWidth() {
    return tileWidth;
  }
  
  private Image loadSheet(MatrixScreenSaver ss) {
    URL url = getClass().getResource(new StringBuffer("/images/").append(ss.getImageName()).toString());
        
    Image img = Toolkit.getDefaultToolkit().getImage(url);
    try {
      tracker.addImage(img, 0);    
      // Blocks until loading of the image finishes, so the constructor can then read its width and
      // height.
      tracker.waitForID(0);
      tracker.removeImage(img);
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return img;
  }
  
  public Image getSheet() {
    return this.sheet;
  }

  public static TileSheet getInstance() {
    return instance;
  }

  public int getSourceTileHeight() {
    return sourceTileHeight;
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y,
      int width, int height) {
  	return false;
  }

  public void drawTile(int tile, Graphics gr, int column, int row, boolean inverted) {   
    int destX = column * tileWidth;
    int destY = row * tileHeight;
    
    int sourceX1 = 0;
    if (inverted) {
    	sourceX1 = tileWidth;
    }    
    // With 20-pixel tiles, inverted tile 3 is copied from the source rectangle (20,60) to (40,80).
    int sourceY1 = tile * tileHeight;

    gr.drawImage(sheet, destX, destY, destX + tileWidth, destY + tileHeight, sourceX1, sourceY1,
        sourceX1 + tileWidth, sourceY1 + tileHeight, this);
  }

  public void setSheet(Image sheet) {
    this.sheet = sheet;
  }
}
