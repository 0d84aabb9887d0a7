package com.calbetra.forms.print;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * The page format the forms are printed in, and the dialogs that set it up.
 */
public final class PageFormats {

    /** The format the user set up last; the printer's default until then. */
    private static PageFormat current;

    private PageFormats() {
    }

    /** Asks the user for the page format (paper, orientation, margins). */
    public static void showPageSetup() {
        PrinterJob job = PrinterJob.getPrinterJob();
        current = job.pageDialog(current != null ? current : job.defaultPage());
    }

    /** Asks the user for the printer and the page format. */
    public static void showSetup() {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (job.printDialog()) {
            current = job.pageDialog(current != null ? current : job.defaultPage());
        }
    }

    /** The format to print in: the given one, else the one set up last, checked by the job's printer. */
    public static PageFormat create(Object preferred, PrinterJob job) {
        PageFormat f = preferred instanceof PageFormat ? (PageFormat) preferred : current;
        return job.validatePage(f != null ? f : job.defaultPage());
    }
}
