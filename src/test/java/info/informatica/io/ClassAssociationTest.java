/*
 * Checks how ClassAssociation runs its invocations in order on one new object, building each
 * argument from the stream or the URL according to its use.
 */
package info.informatica.io;

import static info.informatica.io.AssociatorTest.stream;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.junit.Test;

public class ClassAssociationTest {
    private final URL url;

    public ClassAssociationTest() throws IOException {
        url = new URL("file:/data/in/a.txt");
    }

    /**
     * Builds an invocation with a single String argument; a null member means the constructor.
     */
    private static Invocator invocator(String member, String type, String use) {
        Invocator inv = new Invocator();
        inv.addArgument(String.class.getName(), type, use);
        inv.setMemberName(member);
        return inv;
    }

    @Test
    public void buildsArgumentsFromStreamAsStringAndFromUrl() throws IOException {
        ClassAssociation assoc = new ClassAssociation("java.lang.StringBuffer");
        assoc.addInvocation(invocator(null, "InputStream", String.class.getName()));
        assoc.addInvocation(invocator("append", "URL", "FileName"));
        assoc.addInvocation(invocator("append", "URL", "File"));
        assoc.addInvocation(invocator("append", "URL", "Parent"));
        // Trace: the constructor gets the stream text "text|", then append adds FileName "a.txt",
        // File "/data/in/a.txt" and Parent "/data/in".
        assertEquals("text|a.txt/data/in/a.txt/data/in",
                     assoc.create(stream("text|"), url).toString());
    }

    @Test
    public void readsStreamInItsEncoding() throws IOException {
        ClassAssociation assoc = new ClassAssociation("java.util.Properties");
        assoc.addInvocation(new Invocator());
        Invocator inv = new Invocator();
        // Passing the stream as a Reader makes Properties.load read characters, so the é written
        // as UTF-8 comes back as one char, unlike the ISO-8859-1 stream form of load.
        inv.addArgument("java.io.Reader", "InputStream", "java.io.Reader");
        inv.setMemberName("load");
        assoc.addInvocation(inv);
        Properties p = (Properties) assoc.create(stream("k=\u00e9"), url);
        assertEquals("\u00e9", p.getProperty("k"));
    }

    @Test(expected = AssociationException.class)
    public void unknownUseFails() throws IOException {
        ClassAssociation assoc = new ClassAssociation("java.lang.StringBuffer");
        // "Size" is not a known use, so create fails with AssociationException.
        assoc.addInvocation(invocator(null, "URL", "Size"));
        assoc.create(stream(""), url);
    }
}
