/*
 * Converts a tab-separated text file into an XML file with one self-closing commune element per
 * input line under a communes root. convert checks the arguments and hands them to setFiles, which
 * stores the input and output files in static fields that convert reads next. It then opens an
 * ISO-8859-1 writer, writes the root, and passes each line to convertLine, which writes the
 * attributes in a fixed column order. Every error prints a message and ends the JVM with status 1,
 * and success ends it with status 0.
 */
package com.calbetra.tax;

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

public class ConfigConverter {

	private static File inputFile;
	private static File outputFile;

	/**
	 * Never returns normally, because every path ends in System.exit. Callers must pass exactly
	 * two arguments: the input path and the output path.
	 */
	public static void convert(String args[]) {
		if (args.length == 2) {
			setFiles(args);
		} else {
			printUsage();
			System.exit(1);
		}
		BufferedReader in = null;
		BufferedWriter out = null;
		PrintWriter pw = null;
		try
		{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile)));
		} catch (IOException e)
		{
			System.err.println("Could not open input file: "
					+ inputFile.getAbsolutePath());
			System.exit(1);
		}

		try
		{
			// The writer's charset must match the encoding named in the XML declaration written
			// below, or non-ASCII commune names would be misread.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "ISO-8859-1"));
			pw = new PrintWriter(out);
		} catch (IOException e)
		{
			System.err.println("Could not create output file: "
					+ outputFile.getAbsolutePath());
			e.printStackTrace();
			System.exit(1);
		}

		try
		{
			pw.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
			pw.println("<communes>");
			// Reads while the reader reports buffered data; convertLine ignores the null that
			// readLine returns at end of stream.
			while (in.ready())
			{
				String line = in.readLine();
				convertLine(line, pw);
			}
			pw.println("</communes>");
		}
		catch (IOException e)
		{
			System.err.println("Error during read or write");
			e.printStackTrace();
			System.exit(1);
		}
		finally
		{
			try
			{
				// Closing the PrintWriter also closes the BufferedWriter it wraps. Any exception
				// from closing the input is ignored, because the output is complete by then.
				pw.flush();
				pw.close();
				in.close();
			}
			catch (IOException e)
			{
			}
		}
		System.out.println("Converted successfully");
		System.exit(0);
	}

	/**
	 * Exits with status 1 if the input file is missing. The output file is not checked here; a
	 * failure to create it is reported when convert opens it.
	 */
	public static void setFiles(String[] args) {
		inputFile = new File(args[0]);
		if (! inputFile.exists()) {
			System.err.println("Input file does not exist: " + inputFile.getAbsolutePath());
			System.exit(1);
		}
		outputFile = new File(args[1]);
	}

	/**
	 * Expects the columns name, cath, ref, other, jur-per, canton, sector, commune, cult-cath and
	 * cult-ref. Fields after cath must each be separated by exactly one tab, because the token
	 * before each one is discarded as its delimiter. Too few fields makes nextToken throw, which
	 * ends the process below.
	 */
	public static void convertLine(String line, PrintWriter pw) {
		try
		{
			if (line == null)
			{
				return;
			}
			// With returnDelims set to true, each tab comes back as its own token, so the code can
			// tell separators from field values.
			StringTokenizer st = new StringTokenizer(line, "\t", true);

			pw.print("\t<commune name=\"");
			pw.print(escape(st.nextToken()));
			pw.print("\"");
			String txt;
			// Skips any run of tabs after the name. For example, "Ort\t\t\tX" yields cath "X".
			do
			{
				txt = st.nextToken();
			} while (txt.equals("\t"));
			txt = txt.trim();
			pw.print(" cath=\"");
			pw.print(escape(txt));

			// Discards the tab that separates the previous field from this one.
			st.nextToken();
			txt = st.nextToken();
			pw.print("\" ref=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" other=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" jur-per=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" canton=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" sector=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" commune=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" cult-cath=\"");
			pw.print(escape(txt));

			st.nextToken();
			txt = st.nextToken();
			pw.print("\" cult-ref=\"");
			pw.print(escape(txt));

			pw.println("\"/>");

		} catch (Exception e) {
			System.err.println("Could not convert line: " + line);
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * The ampersand is replaced first so that the ampersands added by the later replacements are
	 * not escaped again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b". Quotes are escaped
	 * because every value is written inside a double-quoted attribute.
	 */
	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void printUsage() {
		System.out.println("USAGE: parse_com_conf <infile> <outfile>");
		System.out.println("       infile: input file (tab separated text)");
		System.out.println("       outfile: output file (xml)");
	}
}
