package info.informatica.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.junit.Test;

public class AssociatorTest {

    static InputStream stream(String s) throws IOException {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void defaultCreatesPropertiesAndNullForUnknownExtension() throws IOException {
        Associator assoc = new Associator();
        URL url = new URL("file:/data/a.properties");
        Properties p = (Properties) assoc.create(stream("a=1\n"), url, "properties");
        assertEquals("1", p.getProperty("a"));
        assertNull(assoc.create(stream("a=1\n"), url, "txt"));
    }
}
