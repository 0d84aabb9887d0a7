package com.calbetra.r.tax;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
  * Take the input file containing information on the communes in the canton
  * of Schwyz and convert it to a file which is parsable as an xml file.
  *
*/
public class CommuneConfigConverter {

	private static File inputFile;
	private static File outputFile;

	/**
	  * Main routine
	  * @param args
	*/
	public static void main(String[] args) {
		if(args.length == 2) {
			setFiles(args);
			BufferedReader r = null;
			PrintWriter pw = null;
			try {
				r = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile)));
			} catch(IOException ex) {
				System.err.println("Could not open input file: " + inputFile.getAbsolutePath());
				System.exit(1);
			}  
			
			try {
				// This encoding must match the XML declaration written below.
				pw = new PrintWriter( new BufferedWriter(  new OutputStreamWriter(  new FileOutputStream(outputFile), "ISO-8859-1" )));  // Das Dokument wird in diesem Zeichensatz gespeichert
			} catch(IOException ex) {
				System.err.println("Could not create output file: " + outputFile.getAbsolutePath());
				ex.printStackTrace();
				System.exit(1);
			}
			
			try {
				pw.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
				pw.println("<communes>");

				String line;
				// ready() ends the loop once no more input is buffered, and convertLine skips null
				// lines.
				while(r.ready()) {
					line = r.readLine();
					convertLine(line,pw);
				}
			
				pw.println("</communes>");
		
			} catch(IOException ex) {
				System.err.println("Error during read or write");
				ex.printStackTrace();
				System.exit(1);
			} finally {
				try {
					pw.flush();
					pw.close();
					r.close();
				} catch(IOException ex) {
				}
			}
	
			System.out.println("Converted successfully");
			System.exit(0);
	
		} else {
			printUsage();
			System.exit(1);
		}
	}
	
	/**
	  * Set the inputfile to the first in the list
	  * of arguments and the output file to the second
	  * in the list of arguments.
	  * @param args
	*/
	public static void setFiles(String[] args) {
		inputFile = new File(args[0]);
		// A missing input file ends the program before any output file is created.
		if(!inputFile.exists()) {
			System.err.println("Input file does not exist: " + inputFile.getAbsolutePath());
			System.exit(1);
		}
		outputFile = new File(args[1]);
	}
	
	/**
	  * Converts one tab separated line into a commune element.
	  * @param s
	  * @param pw
	*/
	public static void convertLine(String s, PrintWriter pw) {
		try {
			if(s == null || s.trim().length() == 0) {
				return;
			}
			// Because delimiters come back as tokens, each later field reads its value and then
			// consumes the tab after it.
			final StringTokenizer st = new StringTokenizer(s, "\t", true );  // true: the delimiters are returned as tokens
			String token;
			
			pw.print("\t<commune name=");
			// Name der Gemeinde
			token = st.nextToken();
			// Quotes are added only where the name does not already have them.
			if(!token.startsWith("\"")) pw.print("\"");
			pw.print(token);
			if(!token.endsWith("\"")) pw.print("\"");
			
			// Info von CatRate, vorangehende Tabulatoren werden uebersprungen
			do {
				token = st.nextToken();
			} while(token.equals("\t"));
				
			token = token.trim();
			pw.print(" cath=\"");
			pw.print(token);
			// This consumes the tab after the cath value.
			token = st.nextToken();
	
			// Info von RefRate
			token = nextField(st);
			pw.print("\" ref=\"");
			pw.print(token);
	
			// Info von OtherRate
			token = nextField(st);
			pw.print("\" other=\"");
			pw.print(token);
	
			// Info von jur-per
			token = nextField(st);
			pw.print("\" jur-per=\"");
			pw.print(token);
	
			// Info von Kanton
			token = nextField(st);
			pw.print("\" canton=\"");
			pw.print(token);
	
			// Info von sector
			token = nextField(st);
			pw.print("\" sector=\"");
			pw.print(token);
	
			// Info von commune
			token = nextField(st);
			pw.print("\" commune=\"");
			pw.print(token);
	
			// Info von cult cath
			token = nextField(st);
			pw.print("\" cult-cath=\"");
			pw.print(token);
	
			// Info von cult ref 
			token = nextField(st);
			pw.print("\" cult-ref=\"");
			pw.print(token);
			pw.println("\"/>");  // close tag
		} catch(Exception ex) {
			System.err.println("Could not convert line: " + s);
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	/**
	  * Reads one field value and consumes the tab after it; an empty field yields "".
	*/
	private static String nextField(StringTokenizer st) {
		String token = st.nextToken();
		if(token.equals("\t")) return "";
		if(st.hasMoreTokens()) st.nextToken();
		return token;
	}
	
	/**
	  * Print usage on stdout.
	*/
	public static void printUsage() {
		System.out.println("USAGE: parse_com_conf <infile> <outfile>");
		System.out.println("       infile: input file (tab separated text)");
		System.out.println("       outfile: output file (xml)");
	}
	
}
