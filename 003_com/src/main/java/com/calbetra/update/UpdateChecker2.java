/*
 * Fetches an XML update descriptor from a URI, decides by string comparison whether it names a
 * newer version than the running one, and if so asks the user through UpdateCheckDialog and opens
 * the first download target whose platform matches. checkUpdate first runs this compare, confirm
 * and dispatch sequence on the first <new-version> element, then again on the first
 * <current-version> element. Only a dispatched <new-version> target ends the call early. When the
 * <current-version> entry is not newer, an up-to-date message is shown. The class keeps no state,
 * and parse or I/O failures are shown to the user and logged.
 */
package com.calbetra.update;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public class UpdateChecker2
{
  //////////////////////////////////////////////////////////////////////////////
  // Update document tags
  public static final String currentVersionTag = "current-version";
  public static final String newVersionTag = "new-version";
  
  public static final String versionIdAttr = "version-id";

  public static final String currentVersionElement = "current-version";
  public static final String fullUpdateTag = "full-update";
  public static final String versionAttr = "version";
  public static final String urlTag = "url";
  public static final String platformAttr = "platform";
  public static final String targetAttr = "target";

  private UpdateChecker2()
  {
    ;
  }

  /**
   * Tells whether the platform attribute of an url tag like
   *  <url platform="macos" target="..."/>
   * matches the running platform.
   */
  private static boolean matchesPlatform(String platform)
  {
    // DOM getAttribute returns an empty string when the attribute is absent, so a <url> without a
    // platform attribute matches on every system.
    if (platform.length() == 0) // an empty platform applies to any
      return true;
    else if ("any".equals(platform))
      return true;
    else if ("windows".equals(platform)) {
      // Each known platform name is tied to one look-and-feel type code from PlatformUtils, and
      // the code must match exactly; any other name is rejected by the final else.
      if (PlatformUtils.getLookAndFeelType() == 2)
        return true;
      else
        return false;
    } else if ("macos".equals(platform)) {
      if (PlatformUtils.getLookAndFeelType() == 1)
        return true;
      else
        return false;
    }
    else if ("unix".equals(platform)) {
      if (PlatformUtils.getLookAndFeelType() == 4)
        return true;
      else
        return false;
    } else // unknown platform
      return false;
  }

  /**
   * Does nothing when uri is null. hook is both the dialog owner and the Component for alerts, so
   * it must also be a Component. curVersion is compared with the descriptor's version-id, curdesc
   * labels the installed version in the dialog, and notCurrMsg, when non-null, replaces the
   * bundle's up-to-date text.
   */
  public static void checkUpdate(IFFrame hook, String uri, String curVersion, String curdesc, String notCurrMsg)
  {
    try {
      if (uri != null) {
        XmlDocumentIO dm = new XmlDocumentIO(null);
        // Read or parse failures leave this method as IOException or SAXException and are handled
        // by the catch blocks at the end.
        Element descriptor = dm.parseUri(uri).getDocumentElement();
        // check if we find an <new-version> element
        NodeList newVersions = descriptor.getElementsByTagName("new-version");
        if (newVersions.getLength() > 0) { // contains <new-version> tag
          // get first versions
          Element newVersion = (Element) newVersions.item(0);
          // compare version id's
          String newVersionId = newVersion.getAttribute(versionIdAttr);
          // compareTo is lexicographic, so curVersion "2.1" against version-id "2.3" is negative
          // and an update is offered. An absent version-id yields an empty string, which never
          // compares as newer.
          if (curVersion.compareTo(newVersionId) < 0) { // we have newer version
            // check for full-update tag
            Element fullUp =
              (Element) newVersion.getElementsByTagName(fullUpdateTag).item(0);
            if (fullUp != null) { // contains <full-update> tag

              boolean confirmed;
              UpdateCheckDialog dialog = new UpdateCheckDialog(hook);
              // The version offered to the user comes from the full-update's version attribute,
              // not from version-id.
              dialog.setVersions(curdesc, fullUp.getAttribute(versionAttr));

              dialog.setVisible(true);
              if (dialog.getAccepted()) {
                confirmed = true;
              } else {
                confirmed = false;
              }
              // check if user wanted to get it
              if (confirmed) { // now we can dispatch the url
                String bestMatchTarget = null;
                NodeList nl =
                  fullUp.getElementsByTagName(urlTag);
                NodeListEnumeration iter = new NodeListEnumeration(nl);
                // The first <url> in document order whose platform matches wins and later ones are
                // ignored; bestMatchTarget stays null only when no entry matches.
                while (iter.hasMoreElements()) {
                  Element e = (Element) iter.nextElement();
                  String platform = e.getAttribute(platformAttr);
                  if (matchesPlatform(platform)) {
                    bestMatchTarget = e.getAttribute(targetAttr);
                    break;
                  }
                }
                if (bestMatchTarget != null) {
                  PlatformUtils.openExternalUrl(bestMatchTarget);
                  // Returning here skips the <current-version> check. If the user declined or no
                  // URL matched, execution falls through and may show a second dialog or message.
                  return;
                }
              }
            } else { // no <full-update> tag present
              // A newer version without a <full-update> element is reported as invalid descriptor
              // data.
              Alert.showErrorFromKey(
                  (Component) hook,
                  "invaliddispatchdata",
                  (String[]) null);
            }
          }
        }

        // Runs whether or not a newer <new-version> was found; a descriptor without
        // <current-version> ends the check silently.
        Element currentVersion = (Element) descriptor.getElementsByTagName(currentVersionTag).item(0);
        if (currentVersion == null) {
          return;
        }
        // same as above, but using the <current-version> tag
        String newVersionId = currentVersion.getAttribute(versionIdAttr);
        // Same lexicographic comparison as above, this time against the <current-version> id.
        if (curVersion.compareTo(newVersionId) < 0) { // we have newer version
          // check for full-update tag
          Element fullUp =
            (Element) currentVersion.getElementsByTagName(fullUpdateTag).item(0);
          if (fullUp != null) { // contains <full-update> tag

            boolean confirmed;
            UpdateCheckDialog dialog = new UpdateCheckDialog(hook);
            dialog.setVersions(curdesc, fullUp.getAttribute(versionAttr));

            dialog.setVisible(true);
            if (dialog.getAccepted()) {
              confirmed = true;
            } else {
              confirmed = false;
            }
            // check if user wanted to get it
            if (confirmed) { // now we can dispatch the url
              String bestMatchTarget = null;
              NodeList nl =
                fullUp.getElementsByTagName(urlTag);
              NodeListEnumeration iter = new NodeListEnumeration(nl);
              while (iter.hasMoreElements()) {
                Element e = (Element) iter.nextElement();
                String platform = e.getAttribute(platformAttr);
                if (matchesPlatform(platform)) {
                  bestMatchTarget = e.getAttribute(targetAttr);
                  break;
                }
              }
              if (bestMatchTarget != null) {
                PlatformUtils.openExternalUrl(bestMatchTarget);
              }
            }
          } else { // no <full-update> tag present
            Alert.showErrorFromKey(
                (Component) hook,
                "invaliddispatchdata",
                (String[]) null);
          }
        } else { // no update needed
          // Reached only when the <current-version> id is not greater than curVersion.
          if (notCurrMsg != null) {
            Alert.showInfo(hook, notCurrMsg);
          }
          else {
            Alert.showInfo(hook,
              CoreBundle.getText("uptodate.message"));

          }
        }
      }
    }
    catch (IOException e) {
      // IOException is reported with the nodispatcher key and SAXException with
      // invaliddispatchdata, the same key used for a missing <full-update>; other exceptions
      // propagate to the caller.
      Alert.showErrorFromKey(
          (Component) hook,
          "nodispatcher",
          (String[]) null);
      Log.errorThrowable(e);
    }
    catch (SAXException e) {
      Alert.showErrorFromKey(
          (Component) hook,
          "invaliddispatchdata",
          (String[]) null);
      Log.errorThrowable(e);
    }
  }
}
