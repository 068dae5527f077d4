/*
 * Runs Dir.main on wildcard paths inside a temporary folder and compares its printed listing.
 */
package info.informatica.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirTest {
    /**
     * The folder lives under "target", so the relative path "target/<name>" resolves from the
     * working directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    /**
     * Captures what Dir.main prints; the finally block restores System.out even if main throws.
     */
    private static String dir(String path) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Dir.main(new String[] {path});
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void listsMatchingFilesSortedWithTotal() throws IOException {
        tmp.newFolder("b2");
        tmp.newFolder("b1");
        tmp.newFolder("c");
        tmp.newFile("b2/z.txt");
        tmp.newFile("b1/y.txt");
        tmp.newFile("b1/x.java");
        tmp.newFile("c/w.txt");
        String relative = "target/" + tmp.getRoot().getName();
        String abs = tmp.getRoot().getAbsolutePath();

        // b1 is listed before b2 although it was created later; x.java and c/w.txt are left out;
        // the header repeats the given path, while each entry is absolute.
        assertEquals("Directory contents of " + relative + "/b*/*.txt\n"
                     + abs + "/b1/y.txt\n" + abs + "/b2/z.txt\nTotal 2 archives.\n",
                     dir(relative + "/b*/*.txt"));
        // When no directory matches d*, only the header and a zero total are printed.
        assertEquals("Directory contents of " + relative + "/d*/*\nTotal 0 archives.\n",
                     dir(relative + "/d*/*"));
    }
}
