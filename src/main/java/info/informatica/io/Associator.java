package info.informatica.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;

/**
 * File association is a way to enhance our application to recognize a
 * file based on its extension and associate this file one or more ways
 * to load to memory. Loading through files is performed using
 * <code>ClassAssociation</code> objects, each mapped to a file extension.
 * 
 * <p>
 * One constructor of this class uses an XML file of extensions and helper
 * classes that implement methods to load specific file extensions into
 * Java classes. Each of these extension classes can be loaded in
 * multiple ways, by invoking methods of valid classes, constructors of
 * valid classes, etc.
 * 
 * <p>
 * An Associator can also hold an encoding for the input files.
 */

public class Associator {
	
    /**
     * Keys are extensions without the dot. A later mapping for the same extension replaces the
     * earlier one.
     */
    private Map<String, ClassAssociation> assocmap = new HashMap<>();
    private String encoding = null;
		
    /**
     * The default maps "properties" to java.util.Properties: a no-argument constructor, then load
     * with the file's stream. Its checked exception is rethrown unchecked, because this
     * constructor declares none.
     */
    public Associator () {
        try {
            ClassAssociation assoc = new ClassAssociation("java.util.Properties");
            // An Invocator with no member name resolves to a constructor. With no arguments, that
            // is the no-argument one.
            Invocator inv = new Invocator();
            assoc.addInvocation(inv);
            inv = new Invocator();
            // Type "InputStream" with use java.io.InputStream passes the file's stream unchanged
            // to load.
            inv.addArgument(InputStream.class.getName(), "InputStream", InputStream.class.getName());
            inv.setMemberName("load");
            assoc.addInvocation(inv);
            assocmap.put("properties", assoc);
        } catch (AssociationException e) {
	    throw new IllegalStateException(e.getLocalizedMessage());
        }
    }

    /**
     * <code>Associator</code> class parses an XML file with predefined
     * specifications and assembles a set of ClassAssociation objects.
     * @param is InputStream containing XML entity
     * to parse with the above described format.
     * @throws AssociationException if the input cannot be parsed
     * @see ClassAssociation
     */

    public Associator (InputStream is) throws AssociationException {
        Digester digester = new Digester();
        digester.setValidating(false);
        try {
            // Turns off external entity resolution where the parser supports these features. A
            // parser that rejects them keeps its defaults.
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // parser without these features: keep its defaults
        }
        // Child elements close before their invocation element. So arguments and the member name
        // are set before addSetNext calls addInvocation, which needs the member name to choose
        // constructor or method, and the class name, set from the element before the invocations.
        digester.addObjectCreate("associator/association", ClassAssociation.class);
        // Maps each extension of an association to the association on top of the stack.
        digester.addRule("associator/association/extension", new Rule() {
            public void body(String namespace, String name, String text) {
                addAssociation(text.trim(), (ClassAssociation) getDigester().peek());
            }
        });
        digester.addCallMethod("associator/association/class-name", "setClassName", 0);
        digester.addObjectCreate("associator/association/invocation", Invocator.class);
        digester.addCallMethod("associator/association/invocation/argument-list/argument", "addArgument", 3);
        digester.addCallParam("associator/association/invocation/argument-list/argument/arg-class", 0);
        digester.addCallParam("associator/association/invocation/argument-list/argument/arg-type", 1);
        digester.addCallParam("associator/association/invocation/argument-list/argument/arg-use", 2);
        digester.addCallMethod("associator/association/invocation/member-name", "setMemberName", 0);
        digester.addSetNext("associator/association/invocation", "addInvocation");
        try {
            // Any parse or rule failure becomes an AssociationException carrying only the cause's
            // message.
            digester.parse(is);
        } catch (Exception e) {
            throw new AssociationException("Cannot parse file: " + e.getLocalizedMessage());
        }
    }

    /**
     * Adds a single file association between a file extension (without the dot)
     * and a <code>ClassAssociation</code> object. Multiple extensions can be
     * mapped to the same <code>ClassAssociation</code>.
     * @see #getAssociation(String)
     */
	
    public void addAssociation(String ext, ClassAssociation assoc) {
        // Replaces any association already mapped to ext.
        assocmap.put(ext, assoc);
    }

    /**
     * Returns the <code>ClassAssociation</code> object
     * mapped to the given extension.
     * @param ext filename extension (without dot) to query an
     * association for.
     * @return null If no association is found for the given extension
     * <br>Otherwise it returns the associated object.
     */
	
    public ClassAssociation getAssociation(String ext) {
        return assocmap.get(ext);
    }

    /**
     * Creates an object from a file, using the association mapped to
     * the given extension.
     * @param is the contents of the file
     * @param url the URL of the file
     * @param ext the filename extension (without dot)
     * @return the created object, or null if no association is mapped
     * to the extension
     * @throws IOException if the file contents cannot be read
     * @throws AssociationException if the object cannot be created
     */
    public Object create(InputStream is, URL url, String ext) throws IOException, AssociationException {
	ClassAssociation assoc = getAssociation(ext);
	// An unknown extension yields null, not an exception. The stream is left unread.
	if (assoc == null) return null;
        return assoc.create(is, url);
    }

    /**
     * Returns the default encoding for this object.
     */
    public String getEncoding() { return encoding; }

    /**
     * Sets the default encoding <code>this</code> object.
     */
    public void setEncoding(String encoding) { this.encoding = encoding; }

    /**
     * Converts this object to a string in XML format.
     * It calls the <code>toString()</code> function for every association
     * nested within.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer(256);
	sb.append("<associator>\n");
        // Iteration follows HashMap order, so association order in the output is unspecified.
        for (Iterator<Map.Entry<String, ClassAssociation>> it = assocmap.entrySet().iterator(); it.hasNext();) {
	    Map.Entry<String, ClassAssociation> me = it.next();
	    String ext = me.getKey();
	    ClassAssociation assoc = me.getValue();
	    sb.append("<association>\n<extension>\n")
	      .append(ext)
	      .append("\n</extension>\n")
	      .append(assoc.toString())
	      .append("\n</association>\n");
	}
	sb.append("\n</associator>");
	return sb.toString();
    }
}
