/*
 * Converts a fixed-width clearing-number list into semicolon-separated lines. convert reads each
 * input line, cuts seven fields out of it at fixed character offsets and trims them. A non-empty
 * override replaces the clearing number, and the fields are then written in a new order. main
 * checks for two file arguments and opens the input and output files. It runs the conversion and
 * reports success or the IOException on the console.
 */
package com.calbetra.steuer.clearing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Utility class to convert a fixed-width clearing-number list to a csv-file.
 */

public class ClearingConverter
{
	/**
	 * Offsets are zero-based character positions, and each field ends before start + length. The
	 * last field ends at 229, so every input line needs at least 229 characters, or substring
	 * throws StringIndexOutOfBoundsException.
	 */
	private static final int CLEARING_NR_START = 2;
	private static final int CLEARING_NR_LENGTH = 5;
	private static final int BRANCH_START = 7;
	private static final int BRANCH_LENGTH = 4;
	private static final int OVERRIDE_START = 11;
	private static final int OVERRIDE_LENGTH = 5;
	private static final int BANK_NAME_START = 54;
	private static final int BANK_NAME_LENGTH = 60;
	private static final int DOMICILE_START = 114;
	private static final int DOMICILE_LENGTH = 35;
	private static final int ZIP_START = 184;
	private static final int ZIP_LENGTH = 10;
	private static final int CITY_START = 194;
	private static final int CITY_LENGTH = 35;
	
	

	public void convert(InputStream in, OutputStream out) throws IOException
	{
		// Both the reader and the writer use the platform default charset, so the input must be
		// encoded in that charset to decode correctly.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
		String currentLine = null;
		String currentClearingNr = null;
		String currentBranch = null;
		String currentOverride = null;
		String currentBankName = null;
		String currentDomicile = null;
		String currentCity = null;
		String currentZip = null;
		while ((currentLine = reader.readLine()) != null)
		{
			currentClearingNr = currentLine.substring(CLEARING_NR_START, CLEARING_NR_START + CLEARING_NR_LENGTH).trim();
			currentBranch = currentLine.substring(BRANCH_START, BRANCH_START + BRANCH_LENGTH).trim();
			currentOverride = currentLine.substring(OVERRIDE_START, OVERRIDE_START + OVERRIDE_LENGTH).trim();
			currentBankName = currentLine.substring(BANK_NAME_START, BANK_NAME_START + BANK_NAME_LENGTH).trim();
			currentDomicile = currentLine.substring(DOMICILE_START, DOMICILE_START + DOMICILE_LENGTH).trim();
			currentZip = currentLine.substring(ZIP_START, ZIP_START + ZIP_LENGTH).trim();
			currentCity = currentLine.substring(CITY_START, CITY_START + CITY_LENGTH).trim();
			// When the override field holds text, that value is written as the clearing number.
			// For example, a line with "1234" at offset 2 and "5678" at offset 11 produces an
			// output line that starts with "5678".
			if (!currentOverride.equals(""))
			{
				currentClearingNr = currentOverride;
			}
			// The output order is clearing number, bank name, domicile, zip, city, branch. The
			// branch is written last, although it is read second.
			writer.write(currentClearingNr + ";" + currentBankName + ";" + currentDomicile + ";" + currentZip + ";" +
			 currentCity + ";" + currentBranch);
			writer.newLine();
		}
		// Flushes but does not close, so the caller owns both streams; main closes them.
		writer.flush();
	}
	public static void main(String[] args)
	{
		if (args.length != 2)
		{
			printUsage();
			return;
		}
		try
		{
			File inputFile = new File(args[0]);
			File outputFile = new File(args[1]);
			ClearingConverter converter = new ClearingConverter();
			
			// Try-with-resources closes both files even when convert throws, because convert
			// itself only flushes.
			try (InputStream in = new FileInputStream(inputFile); OutputStream out = new FileOutputStream(outputFile))
			{
				converter.convert(in, out);
			}
			// This is printed only when convert and both closes completed without an exception.
			System.out.println("Conversion finished\n");
		}
		catch (IOException iox)
		{
			// A missing input file surfaces here as an IOException.
			System.err.println("**********Error while converting:\n" + iox.toString());
		}
	}
	private static void printUsage()
	{
		System.out.println("Usage:\n\t ClearingConverter <inputfile> <outputfile>\n");
	}
}
