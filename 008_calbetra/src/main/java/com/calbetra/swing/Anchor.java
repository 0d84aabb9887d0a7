/*
 * Computes the top-left point at which an item of a given size is placed inside a space, with one
 * constant per compass position plus the center. The calculatePosition overloads split the sizes
 * into width and height and hand each axis to the constant's own calculateX and calculateY, so
 * each axis is solved on its own. Corner constants reuse the edge constants for each axis, and
 * edge constants reuse CENTER for their other axis. Margins only shift items placed against an
 * edge; a centered axis ignores its margin.
 */
package com.calbetra.swing;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Utility for positioning objects in a space using absolute coordinates.
 * 
 * 
 */
public enum Anchor {
    CENTER {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            // Both axes go through the shared center helper, so the margin has no effect here.
            return center(itemSize, spaceSize);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return center(itemSize, spaceSize);
        }
    },
    EAST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            // Pushes the item against the far edge: with item 40, space 200 and margin 2, the x is
            // 200 - 40 - 2 = 158.
            return spaceSize - itemSize - margin;
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return CENTER.calculateY(itemSize, spaceSize, margin);
        }
    },
    WEST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return margin;
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return CENTER.calculateY(itemSize, spaceSize, margin);
        }
    },
    NORTH {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return CENTER.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return margin;
        }
    },
    NORTH_EAST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return EAST.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return NORTH.calculateY(itemSize, spaceSize, margin);
        }
    },
    NORTH_WEST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return WEST.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return NORTH.calculateY(itemSize, spaceSize, margin);
        }
    },
    SOUTH {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return CENTER.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return spaceSize - itemSize - margin;
        }
    },
    SOUTH_EAST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return EAST.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return SOUTH.calculateY(itemSize, spaceSize, margin);
        }
    },
    SOUTH_WEST {
        protected int calculateX(int itemSize, int spaceSize, int margin) {
            return WEST.calculateX(itemSize, spaceSize, margin);
        }

        protected int calculateY(int itemSize, int spaceSize, int margin) {
            return SOUTH.calculateY(itemSize, spaceSize, margin);
        }
    };
    
    public Point calculatePosition(Dimension item, Dimension space) {
        // Uses a default margin of 2 on both axes.
        return calculatePosition(item, space, 2, 2);
    }
    
    public Point calculatePosition(Dimension item, Dimension space,
            int margin) {
        return calculatePosition(item, space, margin, margin);
    }
    
    public Point calculatePosition(Dimension item, Dimension space,
            int xMargin, int yMargin) {
        // Width goes only to calculateX and height only to calculateY: for SOUTH_WEST with item
        // 50x20, space 300x100 and margins 5 and 3, the point is (5, 100 - 20 - 3) = (5, 77).
        int calculateX = calculateX(item.width, space.width, xMargin);  
        int calculateY = calculateY(item.height, space.height, yMargin);
        return new Point(calculateX, calculateY);
    }
    
    protected abstract int calculateX(int itemSize, int spaceSize, int margin);
    
    protected abstract int calculateY(int itemSize, int spaceSize, int margin);
    
    protected int center(int itemSize, int spaceSize) {
        // Integer division truncates toward zero, so an odd leftover loses half a pixel: item 30
        // in space 101 gives 35. An item larger than the space gets a zero or negative offset and
        // overhangs the space.
        return (spaceSize - itemSize) / 2;
    }
}
