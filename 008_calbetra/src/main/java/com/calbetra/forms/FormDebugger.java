package com.calbetra.forms;

import com.calbetra.util.Log;

import java.util.Hashtable;

/** Collects debug marks while the form log category (128) is enabled
 *  and prints them on request.
 */

public class FormDebugger {
	

	/**
	 * Maps a running mark number, starting at 1, to its mark text.
	 */
	public static Hashtable s_marks=new Hashtable();
	public static int s_markcounter=0;
	
	/**
	 * Does nothing unless log category 128 is on. Hashtable.contains checks values, so a mark text
	 * already held is not stored a second time.
	 */
	public static void addMark(String mark){
		if (!Log.isCategoryEnabled(128)) return;
		if(!s_marks.contains(mark)){
			s_marks.put(new Integer(++s_markcounter),mark);
		}
	}
	
	//does not ensure synchronization:
	public static void listMarks(){
		// Prints the marks from the newest down to number 1 and removes them, leaving the counter
		// at 0.
		if (!Log.isCategoryEnabled(128)) return;
		for (int counter=s_markcounter;counter>0;--counter){
			System.out.println(s_marks.remove(new Integer(s_markcounter--)));
		}
	}

	
}
