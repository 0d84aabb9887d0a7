/*
 * Returns true in every case, and in console mode first steps the installer back one screen in its
 * history.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_169 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * goBackInHistory(1) runs before true is returned; in a non-console run the call is skipped
     * and only true comes back.
     */
    private boolean eval(final InstallerContext context,final InstallerScreen screen) throws Exception {
        {if(context.isConsole()) { context.goBackInHistory(1);} return true;}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallerScreen)args[1]));
    }
}
