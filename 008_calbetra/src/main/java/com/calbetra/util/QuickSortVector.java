package com.calbetra.util;

import java.util.Vector;

/**
 * Vector sorted in place by a hand-written quicksort using an ElementComparator; the last element
 * is the pivot.
 */
public class QuickSortVector extends Vector {

    private ElementComparator comparator;
    
    public QuickSortVector(ElementComparator comp) {
        super();
        comparator = comp;
    }
    
    // sorts the elements from lowerIndex to upperIndex
    private void quickSort(int lowerIndex, int upperIndex) {
        
        int i; // index of left-to-right scan
        int j; // index of right-to-left scan
        Object pivot;  // pivot element; this version always uses the
                // last element in the subarray

        if (upperIndex > lowerIndex) {
            // set i and j to indices of the first and last elements
            // of the subarray
            i = lowerIndex-1;
            j = upperIndex;
            // select as the pivot the rightmost element in the subarray.
            pivot = elementAt(upperIndex);

            // partition the subarray
            while(true) {
                // This scan needs no bounds check, because it stops at the pivot at upperIndex,
                // which compares equal to itself.
                do{
                    i++;
                } while (comparator.compare(elementAt(i),pivot) < 0);
                
                // scan right-to-left to locate the next element <= pivot
                while (j>0) {
                    j--;
                    if (comparator.compare(elementAt(j),pivot) <= 0) break;
                }
                // if the scans have swapped, break from the loop
                if (i >= j) break;
                // if they have not swapped, exchange the elements at i and j
                else 
                    swap(i,j);
            }
            // final swap to put pivot in place
            swap(i,upperIndex);

            // recursively sort the two subarrays
            quickSort(lowerIndex, i-1);
            quickSort(i+1, upperIndex);
        }
    }
    
    public void sort() {
        // An empty vector gives the range (0, -1), which quickSort skips.
        quickSort(0, size()-1);
    }
    
    private void swap(int p, int q) {
        Object t = elementAt(p);
        setElementAt(elementAt(q),p);
        setElementAt(t,q);
    }
}
