/*
 * Checks an update location for a newer version and, when one exists, saves the open documents and
 * hands over to a separately launched updater application. A check started with forced set tells
 * the user about the up-to-date case and about I/O errors, while an unforced check stays silent
 * about both. Setting developmentMode replaces the whole process with an information message.
 */
package com.calbetra.update;

import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.resource.CoreMessages;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;

import java.io.IOException;
import java.util.Enumeration;

public class UpdateLauncher {
    public static boolean developmentMode = false;
    private UpdateLauncher(){;}

    public static void launchUpdate(IFFrame origin, String updateLocationDescriptor, String appId, boolean forced){
        // debug
        try{
            if (developmentMode){
                Alert.showInfo(
                    origin,
                    "Jetzt würde der Aktualisierungsvorgang starten,\n"+
                    "aber das funtzt in der Entwicklungsumgebung nicht.\n"+
                    "\n"+
                    "\"Seltsam, aber so steht's geschrieben...\""
                );
                return;
            }
            // Stays null, meaning no extra arguments, unless the proxyon preference is set. With
            // host h and port 8080 the three values become -DproxySet=true, -DproxyHost=h and
            // -DproxyPort=8080, and missing host or port preferences give empty values.
            String[] jvmArgs = (String[])null;
            IFPreferencesModel prefs = BaseApplication
                                       .getInstance()
                                       .getPreferences();
            // proxy server, set jvm properties:
            String proxyHost;
            String proxyPort;
            if(prefs.getBoolean("proxyon", false)){
                proxyHost = prefs.getString("proxyhost", "");
                proxyPort = prefs.getString("proxyport", "");
                jvmArgs = new String[] {
                          "-DproxySet=true",
                          "-DproxyHost=" + proxyHost,
                          "-DproxyPort=" + proxyPort
                };
            }

            // The descriptor is fetched in UNATTENDED display mode; getPossibleUpdateEntry returns
            // null when no update entry applies, which leads to the up-to-date branch.
            UpdateDescriptor ud = UpdateChecker.getUpdateDescriptor(
                updateLocationDescriptor, ApplicationDisplayMode.UNATTENDED);
            UpdateDescriptorEntry ude = ud.getPossibleUpdateEntry();

            if(ude == null){
                if(forced)
                    Alert.showInfo(origin, CoreMessages.getString("uptodate.message"));
            }else{
                // Always save open editors before launching an update
                Enumeration frames = origin.getApplication().getOpenFrames();
                // Only frames whose model is an XmlDocumentModel are saved. A document that was
                // never saved is brought to the front and, once the user confirms, saved through
                // SAVE_AS. Cancelling either the prompt or the save dialog ends the method before
                // the launch, while documents saved earlier in the loop stay saved.
                while (frames.hasMoreElements()) {
                    IFFrame frame = (IFFrame) frames.nextElement();
                    IFDocumentModel docModel = frame.getDocumentModel();
                    if (docModel instanceof XmlDocumentModel) {
                        if (((XmlDocumentModel)docModel).neverSaved()) {
                            frame.toFront();
                            if (Alert.showOkCancelText(origin, "Warnung", "Vor dem Update muss die Steuererklärung gespeichert werden.\n\nBitte wählen Sie in der folgenden Maske einen Namen für das Dokument und klicken Sie dann in 'Speichern'.") != 0)
                                return;
                            frame.executeCommand(frame, "SAVE_AS", null);
                            if (docModel.neverSaved()) {
                            	return;
                            }
                        } else
                            frame.executeCommand(frame, "SAVE", null);
                    }
                }
                // This point is reached only after every open XML document has been saved.
                ApplicationLauncher.launchApplication(appId, jvmArgs, true, null);
                }
        }catch(UserCanceledException e){
            Log.error("SteuerApplication - SteuerApplication(): catched UserCancelExcepton");
            e.printStackTrace();
        }catch(IOException e){
            // show the error message only if forced
            if(forced){
                // An IOException shows the nodispatcher error only for a forced check; every
                // exception is logged either way.
                Alert.showErrorFromKey(origin, "nodispatcher", (String[])null);
            }
            Log.error("SteuerApplication - SteuerApplication(): catched IOException");
            e.printStackTrace();
        }catch(Exception e){
            Log.error("SteuerApplication - SteuerApplication(): catched Excepton");
            e.printStackTrace();
        }
    }
}
