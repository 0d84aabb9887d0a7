/*
 * Stand-in for outside code: the PDF viewer window the program asks for by this name (by
 * reflection in model.BaseApplication.openPdfViewer, directly in the Schwyz welcome window). No
 * served ICEpdf version holds a class of this name; this one builds the window with the served
 * ICEpdf viewer (org.icepdf.os:icepdf-viewer), one window per file.
 */
package org.icepdf.ri.viewer;

import org.icepdf.core.pobjects.Destination;
import org.icepdf.core.pobjects.Document;
import org.icepdf.core.pobjects.Names;
import org.icepdf.core.pobjects.NameTree;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.util.PropertiesManager;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class Viewer {

    /** Open viewers by the path of their file. */
    private static final Map<String, Viewer> openViewers = new HashMap<String, Viewer>();

    private final String path;
    private final SwingController controller;
    private final JFrame frame;

    private Viewer(Window owner, String path, String title, String propertiesPath) {
        this.path = path;
        controller = new SwingController();
        controller.setIsEmbeddedComponent(false);
        SwingViewBuilder builder;
        Properties properties = loadProperties(propertiesPath);
        if (properties != null) {
            PropertiesManager manager = new PropertiesManager(System.getProperties(), properties,
                    ResourceBundle.getBundle(PropertiesManager.DEFAULT_MESSAGE_BUNDLE));
            controller.setPropertiesManager(manager);
            builder = new SwingViewBuilder(controller, manager);
        } else {
            builder = new SwingViewBuilder(controller);
        }
        frame = builder.buildViewerFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                synchronized (Viewer.class) {
                    openViewers.remove(Viewer.this.path);
                }
                controller.dispose();
            }
        });
        controller.openDocument(path);
        // opening the document names the window after it; the caller's title replaces that
        frame.setTitle(title);
        frame.pack();
        frame.setLocationRelativeTo(owner);
    }

    /**
     * Returns the viewer of the given PDF file, created if needed. A name without ".pdf" that names
     * no file is taken as the file with ".pdf" appended ("Anleitung_2012" gives
     * "Anleitung_2012.pdf"). With reuse, an open window of the same file is returned.
     *
     * @param owner the window the viewer is placed over, may be null
     * @param fileName path of the PDF file, relative to the working folder or absolute
     * @param title the window title
     * @param propertiesPath a viewer properties file (ICEpdf keys), or null for the defaults
     * @param reuse whether an open window of the same file is reused
     */
    public static synchronized Viewer getInstance(Window owner, String fileName, String title,
            String propertiesPath, boolean reuse) {
        File file = new File(fileName);
        if (!file.exists() && !fileName.toLowerCase().endsWith(".pdf")) {
            file = new File(fileName + ".pdf");
        }
        String path = file.getAbsolutePath();
        Viewer viewer = reuse ? openViewers.get(path) : null;
        if (viewer == null) {
            viewer = new Viewer(owner, path, title, propertiesPath);
            openViewers.put(path, viewer);
        }
        return viewer;
    }

    /**
     * Shows the window and goes to the named destination of the document; null or an unknown name
     * shows the document where it stands.
     */
    public void showDestination(String name) {
        Document document = controller.getDocument();
        if (name != null && document != null) {
            Names names = document.getCatalog().getNames();
            NameTree tree = names == null ? null : names.getDestsNameTree();
            Object target = tree == null ? null : tree.searchName(name);
            if (target != null) {
                controller.getDocumentViewController().setDestinationTarget(
                        new Destination(document.getCatalog().getLibrary(), target));
            }
        }
        frame.setVisible(true);
        frame.toFront();
    }

    private static Properties loadProperties(String propertiesPath) {
        if (propertiesPath == null) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(propertiesPath)) {
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }
}
