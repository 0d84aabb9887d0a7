/*
 * Animates one screen column of falling glyphs as a three-state cycle, advanced by a draw call
 * once per frame. An idle countdown is followed by a stream, which paints one more row per step
 * with the newest glyph inverted, and then by a fade that clears rows from the top down. Tiles
 * drawn in earlier steps stay on the persistent back buffer, so each step draws only the cells
 * that change.
 */
package com.calbetra.screensaver;

import java.awt.Graphics;
import java.util.Random;

public class MatrixColumn {

  private static final int STATE_IDLE   = 0;
  private static final int STATE_STREAM = 1;
  private static final int STATE_FADE   = 2;

  private static Random random = new Random();

  TileSheet renderer;
  /**
   * Holds the number of glyph tiles in the sheet, which bounds the random headRow picks, while
   * trailLength holds the screen's row count.
   */
  int       rowCount;
  int       trailLength;
  int       column;

  int trailPos;
  int fadePos;
  int headRow;
  int state;
  int delay;

  /**
   * Number of frames to skip between state steps (0 to 4), counted by frameCounter.
   */
  int pause;
  int frameCounter;

  public MatrixColumn(int column, MatrixScreenSaver matrixSS) {
    this.column = column;
    this.renderer = matrixSS.getTiles();
    this.trailLength = matrixSS.getRowCount();
    this.rowCount = renderer.getSourceTileHeight();

    this.trailPos = 0;
    this.fadePos = 0;
    this.headRow = random.nextInt(rowCount);
    this.state = STATE_IDLE;
    this.delay = random.nextInt(80);
    this.pause = random.nextInt(5);
    this.frameCounter = 0;
  }
  
  public void draw(Graphics gr) {
    // continue pause first
    if (frameCounter < pause) {
      ++frameCounter;
      return;
    }
    
    frameCounter = 0;
    
    switch (state) {
    case STATE_IDLE:
      --delay;
      if (delay <= 0) {
        state = STATE_STREAM;
        this.pause = random.nextInt(5);
      }
      break;
      
    case STATE_STREAM:
      if (trailPos > 0) {
        renderer.drawTile(headRow, gr, column, trailPos-1, false);
        headRow = random.nextInt(rowCount);
        renderer.drawTile(headRow, gr, column, trailPos++, true);
      } else {
        renderer.drawTile(headRow, gr, column, trailPos++, true);
      }
      if (trailPos > trailLength+1) {
        fadePos = 0;
        state = STATE_FADE;
      }
      break;

    case STATE_FADE:
      renderer.clearTile(gr, column, fadePos++);
      if (fadePos > trailLength) {
        trailPos = 0;
        state = STATE_IDLE;
        delay = random.nextInt(10);
      }
      break;
    }
  }
  
}
