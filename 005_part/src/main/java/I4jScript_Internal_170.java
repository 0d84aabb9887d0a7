/*
 * Builds the full path of the downloaded update file by joining the updaterDownloadLocation
 * variable, the platform separator and the file name of the entry in updateDescriptorEntry.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_170 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * String concatenation turns the location into text, so a location of /home/user/Downloads and
     * a file name of setup.sh gives /home/user/Downloads/setup.sh on Unix-like systems.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return context.getVariable("updaterDownloadLocation") + File.separator + ((UpdateDescriptorEntry)context.getVariable("updateDescriptorEntry")).getFileName();}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
