package info.informatica.app;

import java.io.PrintStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * A utility class that collects basic application information about an
 * application, in a method <code>printUsage</code> that prints the
 * syntax and a summary of its usage and in a method that returns a
 * string containing the application name and the version number.
 * <p>
 * The application need only instantiate an ApplicationInfo object and
 * can type, from its main member method
 * <pre>
 * System.out.println("Starting " + ainfo.getAppName() + " " +
 *                    ainfo.getMajorVersionNumber() + "." + ainfo.getMinorVersionNumber() + "." +
 *                    ainfo.getBuildNumber() + " - " +
 *                    ainfo.getVersionTag());
 * </pre>
 * and inherit whatever message was implemented in this object's
 * method. Alternatively, it can implement the whole startup message
 * on its own.
 */

public class ApplicationInfo {
    /**
     * Reads the "app.name" system property inside doPrivileged, so the lookup runs with this
     * class's permissions. It returns null when the property is unset.
     */
    public String getAppName() {
        return AccessController.doPrivileged(new PrivilegedAction<String>() {
            public String run() {
                return System.getProperty("app.name");
            }
        });
    }

    /**
     * Subclasses override these version members. With the defaults, the version prints as "0.0.0"
     * and there is no tag.
     */
    public short getMajorVersionNumber() { return 0; }

    public short getMinorVersionNumber() { return 0; }

    public short getBuildNumber() { return 0; }

    public String getVersionTag() { return null; }

    public void printUsage(PrintStream ps) {
        ps.println("Usage: unknown");
    }

    public String getAppNameVersion() {
        StringBuffer sb = new StringBuffer(32);
        appendAppNameVersion(sb);
        return sb.toString();
    }

    protected void appendAppNameVersion(StringBuffer sb) {
        String s = getAppName();
        // Without an application name nothing is appended, so getAppNameVersion returns "".
        if (s == null) return;
        // Name "demo" with the defaults gives "demo 0.0.0 ". The trailing space stays even when
        // the tag is null.
        sb.append(s).append(' ')
          .append(getMajorVersionNumber()).append('.').append(getMinorVersionNumber()).append('.').append(getBuildNumber()).append(' ');
        s = getVersionTag();
        if (s != null) sb.append(s);
    }
}
