/*
 * Starts the desktop application. main first sends standard output and error into per-day log
 * files through redirectToLogs, then sets a Swing look and feel and shows MainFrame. If the first
 * look and feel is unavailable, it retries with Metal and builds the frame again. Any other
 * failure is logged, and the user is asked whether to continue; a No answer ends the process.
 */
import engine.utils.FieldsUtils;

import gui.MainFrame;
import gui.utils.AliSPICostants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Main implements AliSPICostants {
	public static void main(String[] args) {

		MainFrame frame=null;

		try {

			// The redirect runs first so that stack traces printed later land in the log files
			// rather than on the console.
			redirectToLogs();

			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			frame = new MainFrame();
			frame.setVisible(true);
			frame
					.printOnLog(FieldsUtils.getCurrentTime()
							+ " : APPLICAZIONE AVVIATA");
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException e) {
			// In this fallback path the frame is rebuilt under Metal, and the startup line is not
			// written to the frame's log.
			try {
				UIManager
						.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				frame = new MainFrame();
				frame.setVisible(true);
			} catch (Exception e1) {
				if (frame != null) frame.printOnLog(e1.getMessage()); else e1.printStackTrace();
				// Only an explicit No exits, with status 1; Yes or closing the dialog leaves the
				// application running in whatever state it reached.
				if (JOptionPane
						.showConfirmDialog(
								null,
								"Attenzione! Si e' verificato un errore imprevisto.\n"
										+ "Sportello Unico Immigrazione\n"
										+ "potrebbe trovarsi in uno stato errato. Continuare?",
								"Errore imprevisto",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE) == JOptionPane.NO_OPTION) {
					System.exit(1);
				}
			}

		} catch (Exception e) {
			// frame is still null when the failure came from redirectToLogs, the look and feel or
			// the MainFrame constructor, so the trace goes to standard error instead.
			if (frame != null) frame.printOnLog(e.getMessage()); else e.printStackTrace();
			if (JOptionPane
					.showConfirmDialog(
							null,
							"Attenzione! Si e' verificato un errore imprevisto.\n"
									+ "Sportello Unico Immigrazione\n"
									+ "potrebbe trovarsi in uno stato errato. Continuare?",
							"Errore imprevisto", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE) == JOptionPane.NO_OPTION) {
				System.exit(1);
			}
		}

	


	}

	/**
	 * Builds one output file name and one error file name under LOGS_DIR_PATH from the current
	 * day, month and year, with no zero padding.
	 */
	private static void redirectToLogs() throws InterruptedException {
	
		try {
			byte[] out_byte=null;
			byte[] err_byte=null;
			GregorianCalendar c = new GregorianCalendar();
			String gg = "" + c.get(GregorianCalendar.DAY_OF_MONTH);
			String mm = "" + (c.get(GregorianCalendar.MONTH) + 1);
			String aaaa = "" + c.get(GregorianCalendar.YEAR);
			File out = new File(LOGS_DIR_PATH + gg + "-" + mm
					+ "-" + aaaa + "_out.log");
			if (!out.exists()) {
				out.createNewFile();
			}else{
				// Existing content is read before any PrintStream opens the file, because opening
				// a PrintStream on a File truncates it; read failures are swallowed, and that
				// earlier text is then lost.
				try{
					FileInputStream parser = new FileInputStream(out);
					out_byte = new byte[parser.available()];
					parser.read(out_byte);
					parser.close();
				}catch(Exception e){}
			}
			File err = new File(LOGS_DIR_PATH + gg + "-" + mm
					+ "-" + aaaa + "_err.log");
			if (!err.exists()) {
				err.createNewFile();
			}else{
				try{
					FileInputStream parser = new FileInputStream(err);
					err_byte = new byte[parser.available()];
					parser.read(err_byte);
					parser.close();
				}catch(Exception e){}
			}
			PrintStream o = new PrintStream(out);
			PrintStream e = new PrintStream(err);
			System.setOut(o);
			System.setErr(e);
			// Writes the saved text back through the new streams, so a day's log keeps growing
			// across runs; println adds a line break after it.
			if(out_byte!=null) System.out.println(new String(out_byte));
			if(err_byte!=null) System.err.println(new String(err_byte));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
