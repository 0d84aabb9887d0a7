/*
 * Runs the scripts from one main method in six printed sections. From the update section on, a
 * single InstallerContext carries results stored with setVariable to the calls after them. The
 * show helper prints each result by its type and returns it unchanged, so one expression can both
 * print a result and store it. Separate contexts are built where a call needs other constructor
 * flags or no variables left over from earlier calls.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import java.net.URL;
import java.util.Arrays;

/**
 * Does the installer host's part for the scripts I4jScript_Internal_152..175: it holds the
 * installer context and its variables, calls each script's evaluate with the arguments in the
 * order the script casts them, stores a result in a variable where a later script reads it, and
 * prints what comes back. The host classes are the stand-ins under stubs/.
 */
public class InstallerHostExample {

    public static void main(String[] args) throws Exception {
        // These empty anonymous instances carry no state; all calls that need an action, screen or
        // environment share them.
        InstallAction action = new InstallAction() { };
        InstallerScreen screen = new InstallerScreen() { };
        FormEnvironment environment = new FormEnvironment() { };

        System.out.println("-- fresh install or update");
        // The fresh and update contexts differ only in the first constructor argument, so 152 and
        // 153 each run once with it false and once with it true.
        InstallerContext fresh = new InstallerContext(false, false, false);
        InstallerContext update = new InstallerContext(true, false, false);
        show("152 fresh install only (fresh)", new I4jScript_Internal_152().evaluate(new Object[]{fresh, new FormComponent(), environment, new ButtonGroup()}));
        show("152 fresh install only (update)", new I4jScript_Internal_152().evaluate(new Object[]{update, new FormComponent(), environment, new ButtonGroup()}));
        show("153 unconfirmed update (fresh)", new I4jScript_Internal_153().evaluate(new Object[]{fresh, screen}));
        show("153 unconfirmed update (update)", new I4jScript_Internal_153().evaluate(new Object[]{update, screen}));
        show("167 never", new I4jScript_Internal_167().evaluate(new Object[]{fresh, screen}));

        System.out.println("-- program group and launch after install");
        InstallerContext context = new InstallerContext(false, false, false);
        show("154 program group", new I4jScript_Internal_154().evaluate(new Object[]{context, action}));
        // Set between the two calls to 154, so the two printed lines show the result without and
        // with this variable.
        context.setVariable("sys.programGroupDisabled", Boolean.TRUE);
        show("154 program group (disabled)", new I4jScript_Internal_154().evaluate(new Object[]{context, action}));
        // The context still holds sys.programGroupDisabled from above when 155 runs.
        context.setVariable("executeLauncherAction", Boolean.TRUE);
        show("155 launch after install", new I4jScript_Internal_155().evaluate(new Object[]{context, action}));

        System.out.println("-- describing an available update");
        // A new context, so the variables set for the program group calls don't carry into the
        // update calls.
        context = new InstallerContext(false, false, false);
        // The L suffix keeps the size products in long: 20 MiB is 20,971,520 bytes and 25 MiB is
        // 26,214,400. Only the second entry has a non-empty last text.
        context.setVariable("updateDescriptor", new UpdateDescriptor("1.0", Arrays.asList(
                new UpdateDescriptorEntry("1.1", "setup-1.1.exe", new URL("https://example.org/setup-1.1.exe"), 20L * 1024 * 1024, false, ""),
                new UpdateDescriptorEntry("1.2", "setup-1.2.exe", new URL("https://example.org/setup-1.2.exe"), 25L * 1024 * 1024, false, "Tax tables 2012"))));
        show("164 entry present (before)", new I4jScript_Internal_164().evaluate(new Object[]{context}));
        // The entry is printed and stored in one expression; every call below runs with
        // updateDescriptorEntry set.
        context.setVariable("updateDescriptorEntry", show("156 update entry", new I4jScript_Internal_156().evaluate(new Object[]{context, action})));
        show("157 entry present", new I4jScript_Internal_157().evaluate(new Object[]{context}));
        show("164 entry present", new I4jScript_Internal_164().evaluate(new Object[]{context}));
        show("158 new version", new I4jScript_Internal_158().evaluate(new Object[]{context, action}));
        show("159 file size", new I4jScript_Internal_159().evaluate(new Object[]{context, action}));
        context.setVariable("updaterComment", show("160 comment", new I4jScript_Internal_160().evaluate(new Object[]{context, action})));
        show("162 download URL", new I4jScript_Internal_162().evaluate(new Object[]{context, action}));
        // Both updaterComment and isArchive are stored before the download folder and file are
        // worked out.
        context.setVariable("isArchive", show("163 archive", new I4jScript_Internal_163().evaluate(new Object[]{context, action})));

        System.out.println("-- where the download goes");
        // The folder is stored before 170 runs, and both download variables are set before the
        // calls after the download.
        context.setVariable("updaterDownloadLocation", show("161 download folder", new I4jScript_Internal_161().evaluate(new Object[]{context, action})));
        context.setVariable("updaterDownloadFile", show("170 download file", new I4jScript_Internal_170().evaluate(new Object[]{context, action})));

        System.out.println("-- after the download");
        // Stored as an Integer, with selection 0.
        context.setVariable("updaterLaunchSelection", Integer.valueOf(0));
        show("171 start the installer", new I4jScript_Internal_171().evaluate(new Object[]{context}));
        show("172 launcher arguments (gui)", new I4jScript_Internal_172().evaluate(new Object[]{context, action}));
        // A fresh context whose second constructor flag is true, shown beside the same call with
        // the update context.
        show("172 launcher arguments (unattended)", new I4jScript_Internal_172().evaluate(new Object[]{new InstallerContext(false, true, false), action}));
        // 173's return value is ignored; its effect is read from this component's visibility
        // afterwards.
        FormComponent launchChoice = new FormComponent();
        new I4jScript_Internal_173().evaluate(new Object[]{context, launchChoice, environment, new ButtonGroup()});
        show("173 launch choice visible", Boolean.valueOf(launchChoice.isVisible()));
        // The IOException is caught so its message is printed and the wizard section still runs.
        try {
            new I4jScript_Internal_174().evaluate(new Object[]{context, new FormComponent(), environment});
            show("174 show download folder", "opened");
        } catch (java.io.IOException e) {
            show("174 show download folder", e.getMessage());
        }

        System.out.println("-- steering the wizard");
        new I4jScript_Internal_165().evaluate(new Object[]{context, new FormComponent(), environment});
        // The screen index is read from the context after 165 has run.
        show("165 screen after going forward", Integer.valueOf(context.getScreenIndex()));
        FormComponent commentLabel = new FormComponent();
        new I4jScript_Internal_166().evaluate(new Object[]{context, commentLabel, environment, new JLabel()});
        show("166 comment visible", Boolean.valueOf(commentLabel.isVisible()));
        new I4jScript_Internal_168().evaluate(new Object[]{context, screen});
        // Both button states come from the context's wizard context and are printed as one line
        // joined by a comma.
        show("168 next, cancel visible", context.getWizardContext().isNextButtonVisible() + ", " + context.getWizardContext().isCancelButtonVisible());
        InstallerContext console = new InstallerContext(false, false, true);
        // Moves the console context forward before 169, so the index printed after 169 can be
        // compared with this starting point.
        console.goForward(1, false, false);
        show("169 back in console", new I4jScript_Internal_169().evaluate(new Object[]{console, screen}));
        show("169 screen after", Integer.valueOf(console.getScreenIndex()));
        FormComponent consoleChoice = new FormComponent();
        // Runs with the console context, whose third constructor flag is true; its effect is read
        // from the component's enabled state.
        new I4jScript_Internal_175().evaluate(new Object[]{console, consoleChoice, environment, new JLabel()});
        show("175 enabled in console", Boolean.valueOf(consoleChoice.isEnabled()));
    }

    /** Prints a script's result and hands it back, so the host can keep it in a variable. */
    private static Object show(String what, Object result) {
        String text;
        // String[] is checked first because an array's own toString would print no elements;
        // Arrays.toString lists them.
        if (result instanceof String[]) {
            text = Arrays.toString((String[]) result);
        } else if (result instanceof UpdateDescriptorEntry) {
            text = "version " + ((UpdateDescriptorEntry) result).getNewVersion();
        } else if (result instanceof String) {
            // Quotes make an empty text visible in the output; String.valueOf below prints null as
            // "null".
            text = "\"" + result + "\"";
        } else {
            text = String.valueOf(result);
        }
        System.out.println(what + ": " + text);
        // Returns the result unchanged so callers can pass it straight to setVariable.
        return result;
    }
}
