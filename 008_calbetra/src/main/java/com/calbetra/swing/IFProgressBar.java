package com.calbetra.swing;

import java.awt.Dimension;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

/**
 * A progress bar that falls back to fixed sizes when the superclass
 * cannot compute one.
 */

public class IFProgressBar extends JProgressBar {
    
    /**
     * Creates a horizontal progress bar.
     */
    public IFProgressBar() {
        super();
    }
    /**
     * Creates a progress bar with the specified orientation.
     *
     * @param orient the orientation of the progress bar
     */
    public IFProgressBar(int orient) {
        super(orient);
        
    }

      /**
     * Creates a horizontal progress bar with the specified minimum and
     * maximum values.
     *
     * @param     min  the minimum value supported by the progress bar
     * @param     max  the maximum value supported by the progress bar
     */
    public IFProgressBar( int min, int max){
           super(min, max);
    }
    
    
     /**
     * Creates a progress bar with the specified orientation and the specified 
     * minimum and maximum values.
     * @param     orient  the orientation of the progress bar
     * @param     min  the minimum value of the progress bar
     * @param     max  the maximum value of the progress bar
     */
    public IFProgressBar(   int orient, int min, int max){
        super(orient, min, max);
    }
    

   /**
    * Creates a horizontal progress bar that uses the given model.
    * @param model the data model of the progress bar
    */
    public IFProgressBar(BoundedRangeModel model)  {
      super(model);
    }

    
     
           /**
     * Returns the maximum size, or an unbounded size if none can be
     * determined.
     *
     * @return  the maximum size
     */
	public Dimension getMaximumSize(){
	   // Both a null result and a NullPointerException thrown by the superclass while sizing fall
	   // back to an unbounded size, so callers never receive null.
	   try {
               Dimension dim=super.getMaximumSize();
               if (dim==null)
                    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
                return dim;
           }
           catch(NullPointerException e){
               return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
           }
        }

          /**
     * Returns the minimum size, or 10x10 if none can be determined.
     *
     * @return  the minimum size
     */
	public Dimension getMinimumSize(){
		            // Same guard as the maximum size, but the fallback is a fixed 10x10 so a bar
		            // whose size cannot be computed still gets a small visible area.
		            try {
               Dimension dim=super.getMinimumSize();
               if (dim==null)
                    return new Dimension(10, 10);
                return dim;
           }
           catch(NullPointerException e){
               return new Dimension(10, 10);
           }
        }
    

          /**
     * Returns the preferred size, or 10x10 if none can be determined.
     *
     * @return  the preferred size
     */
    public Dimension getPreferredSize(){
        // Kept equal to the minimum-size fallback so a layout that cannot size the bar gets
        // matching preferred and minimum sizes.
        try {
               Dimension dim=super.getPreferredSize();
               if (dim==null)
                    return new Dimension(10, 10);
                return dim;
           }
           catch(NullPointerException e){
               return new Dimension(10, 10);
           }
        }


}
