/*
 * Extends PrintStream with constructors that each pass their arguments unchanged to the matching
 * superclass constructor. It overrides println(String) only to call the inherited version, so
 * output is written exactly as a plain PrintStream would write it.
 */
package gui.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class CypherPrintStream extends PrintStream {

    public CypherPrintStream(File file, String csn) throws FileNotFoundException, UnsupportedEncodingException {
        super(file, csn);
    }

    public CypherPrintStream(File file) throws FileNotFoundException {
        super(file);
    }

    public CypherPrintStream(OutputStream out, boolean autoFlush, String encoding) throws UnsupportedEncodingException {
        super(out, autoFlush, encoding);
    }

    public CypherPrintStream(OutputStream out, boolean autoFlush) {
        super(out, autoFlush);
    }

    public CypherPrintStream(OutputStream out) {
        super(out);
    }

    public CypherPrintStream(String fileName, String csn) throws FileNotFoundException, UnsupportedEncodingException {
        super(fileName, csn);
    }

    public CypherPrintStream(String fileName) throws FileNotFoundException {
        super(fileName);
    }

    /**
     * Only this overload is overridden; println(Object), print and the other variants go straight
     * to PrintStream.
     */
    @Override
    public void println(String str) {
        super.println(str);
    }
}
