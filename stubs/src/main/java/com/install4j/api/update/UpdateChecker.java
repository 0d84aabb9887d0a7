// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.install4j.api.context.UserCanceledException;

/**
 * Reads an update descriptor. The stand-in understands a plain XML file whose root holds
 * {@code <entry newVersion="..." fileName="..." fileSize="..." archive="true|false">} elements,
 * each with an optional {@code <comment>} child; an entry's download URL is its file name resolved
 * against the descriptor's URL. The installed version is taken from the system property
 * {@value #INSTALLED_VERSION_PROPERTY}; without it no installation is known.
 */
public final class UpdateChecker {
    private static final String INSTALLED_VERSION_PROPERTY = "install4j.installedVersion";
    private static final int TIMEOUT_MILLIS = 15000;

    private UpdateChecker() {
    }

    /**
     * Fetches and parses the descriptor at the given URL. The stand-in shows no progress dialog in
     * either display mode, so it never reports a cancel.
     *
     * @throws IOException if the URL cannot be read or does not hold a descriptor as described above
     */
    public static UpdateDescriptor getUpdateDescriptor(String url, ApplicationDisplayMode mode)
            throws UserCanceledException, IOException {
        if (url == null) {
            throw new IOException("No update descriptor URL given");
        }
        URL base;
        try {
            base = new URL(url);
        } catch (MalformedURLException e) {
            throw new IOException("Invalid update descriptor URL: " + url, e);
        }
        Document doc;
        URLConnection connection = base.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setExpandEntityReferences(false);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException("Cannot parse update descriptor " + url, e);
        }

        List<UpdateDescriptorEntry> entries = new ArrayList<>();
        NodeList nodes = doc.getDocumentElement().getElementsByTagName("entry");
        for (int i = 0; i < nodes.getLength(); i++) {
            entries.add(readEntry((Element) nodes.item(i), base, url));
        }
        return new UpdateDescriptor(System.getProperty(INSTALLED_VERSION_PROPERTY), entries);
    }

    private static UpdateDescriptorEntry readEntry(Element e, URL base, String url) throws IOException {
        String newVersion = e.getAttribute("newVersion").trim();
        String fileName = e.getAttribute("fileName").trim();
        if (newVersion.isEmpty() || fileName.isEmpty()) {
            throw new IOException("Update descriptor " + url + " has an entry without newVersion or fileName");
        }
        long fileSize = -1;
        String size = e.getAttribute("fileSize").trim();
        if (!size.isEmpty()) {
            try {
                fileSize = Long.parseLong(size);
            } catch (NumberFormatException ex) {
                throw new IOException("Update descriptor " + url + " has a bad fileSize: " + size, ex);
            }
        }
        boolean archive = Boolean.parseBoolean(e.getAttribute("archive").trim());
        NodeList comments = e.getElementsByTagName("comment");
        String comment = comments.getLength() > 0 ? comments.item(0).getTextContent().trim() : "";
        return new UpdateDescriptorEntry(newVersion, fileName, new URL(base, fileName), fileSize, archive, comment);
    }
}
