package com.calbetra.util;

import java.util.Comparator;
import java.util.Vector;

/**
 * Same quicksort as QuickSortVector, but driven by a java.util.Comparator; the last element is the
 * pivot.
 */
public class ComparatorQuickSortVector extends Vector {

    private Comparator comparator;
    
    public ComparatorQuickSortVector(Comparator comp) {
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
                // This scan stops at the pivot at upperIndex at the latest, because the pivot
                // compares equal to itself.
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
        // An empty vector gives the range (0, -1), which is skipped.
        quickSort(0, size()-1);
    }
    
    private void swap(int p, int q) {
        Object t = elementAt(p);
        setElementAt(elementAt(q),p);
        setElementAt(t,q);
    }
}
