/*
 * Checks that ApplicationInfo joins the app.name system property with its overridden version
 * parts, and what its default usage line prints.
 */
package info.informatica.app;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class ApplicationInfoTest {

    /**
     * Clears the property after each test so that a name set here cannot leak into a test that
     * expects it unset.
     */
    @After
    public void clearName() {
        System.clearProperty("app.name");
    }

    @Test
    public void writesNameAndVersion() {
        ApplicationInfo info = new ApplicationInfo() {
            public short getMajorVersionNumber() { return 2; }
            public short getMinorVersionNumber() { return 1; }
            public short getBuildNumber() { return 7; }
            public String getVersionTag() { return "beta"; }
        };
        // With app.name unset the result is empty even though the version numbers are set.
        assertEquals("", info.getAppNameVersion());
        System.setProperty("app.name", "demo");
        assertEquals("demo 2.1.7 beta", info.getAppNameVersion());
    }

    @Test
    public void printsUsage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ApplicationInfo().printUsage(new PrintStream(bytes, true));
        assertEquals("Usage: unknown" + System.lineSeparator(), bytes.toString());
    }
}
