/*
 * Chooses a directory path under the user's home: the Downloads subfolder when it exists on disk,
 * otherwise the home directory itself.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_161 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * Joins home, the platform separator and Downloads; for example a home of /home/user gives
     * /home/user/Downloads on Unix-like systems, or plain /home/user when that folder is missing.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { if (new File(Util.getUserHome() + File.separator +"Downloads").exists()) {
            { return  Util.getUserHome() + File.separator + "Downloads"; }
        } else {
            { return Util.getUserHome();}
        }
    }
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
