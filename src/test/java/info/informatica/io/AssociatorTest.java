/*
 * Checks that Associator maps file extensions to objects built from a stream and a URL, using
 * either its default table or an XML description.
 */
package info.informatica.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.junit.Test;

public class AssociatorTest {

    /**
     * Turns a string into a UTF-8 stream; ClassAssociationTest imports this helper too.
     */
    static InputStream stream(String s) throws IOException {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void defaultCreatesPropertiesAndNullForUnknownExtension() throws IOException {
        Associator assoc = new Associator();
        URL url = new URL("file:/data/a.properties");
        // The default table turns a .properties stream into a loaded Properties object.
        Properties p = (Properties) assoc.create(stream("a=1\n"), url, "properties");
        assertEquals("1", p.getProperty("a"));
        // An extension without an association yields null rather than an error.
        assertNull(assoc.create(stream("a=1\n"), url, "txt"));
    }

    @Test
    public void readsBackItsOwnXml() throws IOException {
        // The default associator's XML form can be parsed back into an equivalent associator.
        Associator assoc = new Associator(stream(new Associator().toString()));
        Properties p = (Properties) assoc.create(stream("a=1\n"), new URL("file:/a.properties"), "properties");
        assertEquals("1", p.getProperty("a"));
    }

    @Test
    public void mapsEachExtensionOfAnAssociation() throws IOException {
        // One association lists two extensions. The StringBuffer is built from the stream read as
        // a String, and then its append is called with the file name taken from the URL.
        Associator assoc = new Associator(stream(
            "<associator><association><extension>txt</extension><extension>text</extension>"
            + "<class-name>java.lang.StringBuffer</class-name>"
            + "<invocation><argument-list><argument><arg-class>java.lang.String</arg-class>"
            + "<arg-type>InputStream</arg-type><arg-use>java.lang.String</arg-use></argument>"
            + "</argument-list></invocation>"
            + "<invocation><argument-list><argument><arg-class>java.lang.String</arg-class>"
            + "<arg-type>URL</arg-type><arg-use>FileName</arg-use></argument>"
            + "</argument-list><member-name>append</member-name></invocation>"
            + "</association></associator>"));
        URL url = new URL("file:/data/a.txt");
        // "x:" from the stream plus the file name "a.txt" from the URL gives "x:a.txt", and the
        // "text" extension gives the same result.
        assertEquals("x:a.txt", assoc.create(stream("x:"), url, "txt").toString());
        assertEquals("y:a.txt", assoc.create(stream("y:"), url, "text").toString());
    }

    @Test
    public void malformedXmlAndUnknownClassFail() throws IOException {
        // The first entry is truncated XML and the second names a class that cannot be found; the
        // constructor must reject both with AssociationException.
        String[] xml = {"<associator><association>",
                        "<associator><association><class-name>no.Such</class-name></association></associator>"};
        for (int i = 0; i < xml.length; i ++) {
            try {
                new Associator(stream(xml[i]));
                fail(xml[i]);
            } catch (AssociationException e) {
                // expected
            }
        }
    }
}
