/*
 * Reads a locale name, an optional folder and a trailing file name from the command line, then
 * loads the locale-suffixed variant of that file from the folder and times the load on a benchmark
 * channel. The loaded object and the timing status are printed. Without a locale option or a
 * trailing file argument, only the usage line is printed.
 */
import info.informatica.app.ApplicationInfo;
import info.informatica.app.CommandLine;
import info.informatica.debug.Benchmark;
import info.informatica.util.locale.ResourceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Locale;

/**
 * Loads a localized .properties file from a folder and times it.
 * <pre>
 * java -Dapp.name=Example -cp "target/classes:target/lib/*" examples/Example.java \
 *      --dir=examples --locale=fr messages.properties
 * </pre>
 */
public class Example {

    /**
     * Opens the file of the base name with the locale name before its
     * extension, e.g. messages_fr.properties, in the given folder.
     */
    static class FolderResourceFactory extends ResourceFactory {
        private final File dir;

        FolderResourceFactory(File dir) { this.dir = dir; }

        public InputStream loadLocalFile(String baseFileName, String ext, String localeName)
                throws IOException {
            // Strips the dot and extension, so the base name must end with '.' plus ext:
            // "messages.properties" with ext "properties" keeps 19 - 10 - 1 = 8 chars, "messages".
            String base = baseFileName.substring(0, baseFileName.length() - ext.length() - 1);
            File f = new File(dir, base + '_' + localeName + '.' + ext);
            // A null result lets loadLocalObject report that no file exists for this locale,
            // instead of failing on a missing file.
            if (!f.isFile()) return null;
            return new FileInputStream(f);
        }
    }

    public static void main(String[] args) throws IOException {
        CommandLine cmdline = new CommandLine(args);
        ApplicationInfo ainfo = new ApplicationInfo() {
            public short getMajorVersionNumber() { return 1; }

            public void printUsage(PrintStream ps) {
                ps.println("Usage: Example [--dir=folder] --locale=name file.properties");
            }
        };
        System.out.println("Starting " + ainfo.getAppNameVersion());
        String localeName = cmdline.getAssignParam("locale");
        // The last argument is read only when a locale is given, so a missing --locale also falls
        // through to the usage branch.
        String baseFileName = localeName == null ? null : cmdline.getLastArgument();
        if (baseFileName == null) {
            ainfo.printUsage(System.out);
            return;
        }
        String dir = cmdline.getAssignParam("dir");
        ResourceFactory factory = new FolderResourceFactory(new File(dir == null ? "." : dir));

        // Two channels are enabled because channel 1 is timed here and channel 0 also exists;
        // printStatus reports every used channel.
        Benchmark.enable(2);
        Benchmark.label(1, "Loading " + baseFileName);
        Benchmark.start(1);
        // The same locale name serves both as the file suffix and as the Locale passed on to the
        // factory.
        Object o = factory.loadLocalObject(baseFileName, "properties", localeName, new Locale(localeName));
        Benchmark.stop(1);
        System.out.println(o);
        Benchmark.printStatus(System.out);
    }
}
