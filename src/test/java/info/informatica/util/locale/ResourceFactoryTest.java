/*
 * Checks that ResourceFactory.loadLocalObject turns the stream of a locale-specific file into an
 * associated object, a raw stream or null, and reports failures as IOException.
 */
package info.informatica.util.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Looks up base_locale.ext in the temporary folder and returns null when no such file exists.
     */
    private final ResourceFactory factory = new ResourceFactory() {
        public InputStream loadLocalFile(String baseFileName, String ext, String localeName)
                throws IOException {
            String base = baseFileName.substring(0, baseFileName.length() - ext.length() - 1);
            File f = new File(tmp.getRoot(), base + '_' + localeName + '.' + ext);
            return f.isFile() ? new FileInputStream(f) : null;
        }
    };

    private Object load(String name, String content, String baseFileName, String ext)
            throws IOException {
        // The content is written as ISO-8859-1, and the load always asks for locale "fr".
        Files.write(tmp.newFile(name).toPath(), content.getBytes("ISO-8859-1"));
        return factory.loadLocalObject(baseFileName, ext, "fr", Locale.FRENCH);
    }

    @Test
    public void loadsAssociatedObjectStreamOrNothing() throws IOException {
        Properties p = (Properties) load("messages_fr.properties", "greeting=Bonjour\n",
                                         "messages.properties", "properties");
        assertEquals("Bonjour", p.getProperty("greeting"));
        // "txt" has no association, so the raw stream is returned and the caller must close it.
        Object o = load("notes_fr.txt", "text", "notes.txt", "txt");
        assertTrue(o instanceof InputStream);
        ((InputStream) o).close();
        // No German file exists, so the result is null.
        assertNull(factory.loadLocalObject("messages.properties", "properties", "de", Locale.GERMAN));
    }

    @Test(expected = IOException.class)
    public void failingAssociationGivesIOException() throws IOException {
        load("bad_fr.properties", "k=\\uZZZZ\n", "bad.properties", "properties");
    }
}
