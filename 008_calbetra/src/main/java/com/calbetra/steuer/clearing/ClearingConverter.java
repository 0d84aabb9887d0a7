/*
 * Turns a fixed-width bank clearing file into semicolon-separated text, one output line for each
 * input line. Each *_START constant is a column offset and each *_END constant is a field length,
 * so a field is line.substring(start, start+length), trimmed. Both streams use the platform
 * default charset. main reads its input and output paths from the command line and passes file
 * streams to convert.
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

public class ClearingConverter {

	private static final int CODE_START=2;
	private static final int CODE_END=3+2;
	
	/**
	 * The offsets work out as: code 2..7, branch 7..11, clearing 11..16, bank 54..114 (38 columns
	 * skipped), domicile 114..149, city 184..194 (35 columns skipped) and filial 194..229.
	 */
	private static final int BRANCH_START=CODE_START+CODE_END;
	private static final int BRANCH_END=4;
	
	private static final int CLEARING_START=BRANCH_START+BRANCH_END;
	private static final int CLEARING_END=5;
	
	private static final int BANK_START=CLEARING_START+CLEARING_END+38;
	private static final int BANK_END=60;

	private static final int DOMICILE_START=BANK_START+BANK_END;
	private static final int DOMICILE_END=35;

	private static final int CITY_START=DOMICILE_START+DOMICILE_END+35;
	private static final int CITY_END=10;

	private static final int FILIAL_START=CITY_START+CITY_END;
	private static final int FILIAL_END=35;

	
	
	
	public void convert(final InputStream in,final OutputStream out) throws IOException {
		BufferedReader reader=new BufferedReader(new InputStreamReader(in));
		BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(out));
		
		String line;
		String geschaeftsCode=null;
		String clearingNr=null;
		String filialNr=null;
		String bankName=null;
		String domizil=null;
		String ort=null;
		String filialId=null;
		
		// Each line needs at least 229 characters. A shorter line makes substring throw
		// StringIndexOutOfBoundsException, which ends the conversion.
		while((line=reader.readLine())!=null) {
		
			clearingNr=line.substring(CODE_START,CODE_START+CODE_END).trim();
			geschaeftsCode=line.substring(BRANCH_START,BRANCH_START+BRANCH_END).trim();
			filialNr=line.substring(CLEARING_START,CLEARING_START+CLEARING_END).trim();
			bankName=line.substring(BANK_START,BANK_START+BANK_END).trim();
			domizil=line.substring(DOMICILE_START,DOMICILE_START+DOMICILE_END).trim();
			ort=line.substring(CITY_START,CITY_START+CITY_END).trim();
			filialId=line.substring(FILIAL_START,FILIAL_START+FILIAL_END).trim();
	
			
			// a non-empty branch number replaces the clearing number
			if(!filialNr.equals("")) {
				clearingNr=filialNr;
			}
			// Output field order is clearingNr;bankName;domizil;ort;filialId;geschaeftsCode. For
			// example, code "100", branch "0001" and an empty clearing field give "100;...;0001".
			writer.write(clearingNr+";"+
						       bankName+";"+
							   domizil+";"+
							   ort+";"+
							   filialId+";"+
							   geschaeftsCode
							   ); 
			writer.newLine();

			
		}

		// Only the writer is flushed. The caller owns the stream and must close it.
		writer.flush();
	}
	
	
	public static void main(String[] args) {
		// Both an input and an output path are required; any other argument count only prints the
		// usage text.
		if(args.length!=2) {
			printUsage();
		}
		else {
			try {
				File in=new File(args[0]);
				File out=new File(args[1]);

				ClearingConverter converter=new ClearingConverter();
				// try-with-resources closes both file streams even when convert throws.
				try (InputStream is=new FileInputStream(in); OutputStream os=new FileOutputStream(out)) {
					converter.convert(is,os);
				}
				
				System.out.println("Conversion finished\n");
			
			} catch (IOException e) {
				System.err.println("**********Error while converting:\n"+e.toString());
			}
		}
	}

	private static void printUsage() {
		System.out.println("Usage:\n\t ClearingConverter <inputfile> <outputfile>\n");	
	}
}
