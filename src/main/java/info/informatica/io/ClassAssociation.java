package info.informatica.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class relates a file (its input stream and its URL) with a set
 * of methods to call to create and initialize an object from that file.
 * <p>
 * The object is created from a set of <code>Invocator</code>
 * instances and a set of <code>java.lang.reflect.AccessibleObject</code>
 * instances each mapped to a respective Invocator: a constructor when
 * the Invocator has no member name, a method otherwise.
 * @see Invocator
 */
    
public class ClassAssociation {
    /**
     * The class whose constructors and methods the invocators resolve against.
     */
    private Class cls = null;
    private List<Invocator> invocators = new ArrayList<>();
    /**
     * Kept in step with invocators: entry k is the member resolved from invocator k. create walks
     * both lists together.
     */
    private List<AccessibleObject> methods = new ArrayList<>();
    private String encoding = "UTF-8";
	
    /**
     * Instantiate a ClassAssociation object by a string that represents
     * a fully qualified class name.
     * @param classname the fully qualified class name.
     * @exception AssociationException If the class cannot be found or
     * loaded.
     * @see #ClassAssociation(Class)
     */
    public ClassAssociation (String classname) throws AssociationException {
        setClassName(classname);
    }

    public ClassAssociation (Class cls) { this.cls = cls; }

    /**
     * Instantiate a ClassAssociation object whose class is set later,
     * with <code>setClassName</code>.
     * @see #setClassName(String)
     */
    public ClassAssociation () { }

    /**
     * Sets the class of this ClassAssociation by a string that
     * represents a fully qualified class name. The class must be set
     * before any invocation is added.
     * @param classname the fully qualified class name.
     * @exception AssociationException If the class cannot be found or
     * loaded.
     */
    public void setClassName (String classname) throws AssociationException {
        try {
            // Class.forName loads and initializes the class with the caller's class loader.
            cls = Class.forName(classname);
        } catch(Exception e) {
	    throw new AssociationException(e.getLocalizedMessage());
        }
    }

    /**
     * Returns the encoding of this ClassAssociation.
     * @return the encoding of this ClassAssociation.
     */
    public String getEncoding() { return encoding; }

    /**
     * Sets the encoding of this ClassAssociation, which is used to read
     * the contents of a file when an argument needs a
     * <code>Reader</code> or a <code>String</code>. The initial
     * value is "UTF-8".
     */ 
    public void setEncoding(String defaultEncoding) { encoding = defaultEncoding; }

    /**
     * Adds a possible invocation of the lead class defined in the
     * constructor of this object. 
     * @param inv the <code>Invocator</code> instance to add to this object.
     */
    public synchronized void addInvocation (Invocator inv) throws AssociationException {
        invocators.add(inv);
        String membername = inv.getMemberName();
        try {
            // A null member name selects a constructor. Otherwise a method of cls by that name is
            // used.
            if (membername == null) {
                methods.add(inv.getConstructor(cls));
            } else {
                methods.add(inv.getMethod(cls));
            }
        } catch(Exception e) {
	    throw new AssociationException(e.getLocalizedMessage());
        }
    }

    /**
     * This version of <code>create()</code> instantiates a single
     * object based on the registered <code>AccessibleObject</code>s.
     * @param is the contents of the file being loaded, as an open input stream.
     * @param url the URL of the file being loaded
     * @return object created from this association.
     * @exception IOException From functions that access the argument
     * list during the file load procedure.
     * @exception AssociationException If any argument cannot be built or
     * any invocation fails. The exception carries the message of the
     * original exception.
     */
    public Object create(InputStream is, URL url)
        throws IOException, AssociationException {
	// Invocations run in insertion order. A constructor creates obj, and later methods are invoked
	// on it.
	Object obj = null;
        Iterator<AccessibleObject> met = methods.iterator();
        for (Iterator<Invocator> it = invocators.iterator(); it.hasNext();) {
            try {
                Invocator inv = it.next();
                String membername = inv.getMemberName();
                List<String> types = inv.getArgTypes();
                List<String> uses = inv.getArgUses();
                // Every argument draws on the same stream. A String use reads it to the end, so
                // later stream-based arguments see an exhausted stream.
                Object []args = new Object[types.size()];
                for (int i = 0; i < args.length; i ++) {
                    args[i] = useArgument(is, url, types.get(i), uses.get(i));
                }
                if (obj == null) {
                    // If the first invocation names a method, it is invoked with a null target.
                    // That works only for a static method; otherwise the failure is wrapped below.
                    if (membername == null) {
                        obj = ((Constructor)met.next()).newInstance(args);
			continue;
                    } else {
                        ((Method)met.next()).invoke(obj, args);
                    }
                } else {
                    ((Method)met.next()).invoke(obj, args);
                }
            } catch (Exception e) {
		// Any failure, including IOException while reading, is rethrown as AssociationException
		// with the message only.
		throw new AssociationException(e.getLocalizedMessage());
            }
        }
        return obj;
    }

    // Builds the value of an invocation argument from the input stream
    // or the URL, according to the argument type and its use.
    protected Object useArgument(InputStream is, URL url,
                                 String argtype, String use)
                    throws IOException, IllegalAccessException {
        Object arg = null;

        // For "InputStream", the use is a Java class name. An unrecognized use leaves the argument
        // null, and the call receives null.
        if (argtype.equals("InputStream")) {
	    if (use.equals(InputStream.class.getName())) arg = is;
            else if (use.equals(Reader.class.getName())) arg = new InputStreamReader(is, getEncoding());
            else if (use.equals(String.class.getName())) {
                BufferedReader re = new BufferedReader(new InputStreamReader(is, getEncoding()));
                // Reads in 4000-character chunks. The writer starts at 10000 characters and grows
                // as needed.
                StringWriter sw = new StringWriter(10000);
                char[]b = new char[4000];
                for (int c; (c = re.read(b)) != -1; sw.write(b, 0, c));
                arg = sw.toString();
	    }
        } else if (argtype.equals("URL")) {
            // For a URL with path "/data/in/a.txt", FileName gives "a.txt", File gives
            // "/data/in/a.txt" and Parent gives "/data/in". url.getFile also keeps any query part.
            if (use.equals("FileName")) arg = getFilename(url);
            else if (use.equals("File")) arg = getFile(url);
            else if (use.equals("Parent")) arg = getParent(url);
            else throw new IllegalAccessException("Unknown use: " + use);
	}
	return arg;
    }

    protected static String getFile(URL url) {
	return url.getFile();
    }

    protected static String getFilename(URL url) {
        File f = new File(url.getFile());
	return f.getName();
    }

    protected static String getParent(URL url) {
        File f = new File(url.getFile());
	// Returns null when the path has no parent component.
	return f.getParent();
    }

    /**
     * Emits the class name followed by each invocator's own XML, in invocation order.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer(170);
	sb.append("<class-name>\n")
	  .append(cls.getName())
	  .append("\n</class-name>");
	for (Iterator<Invocator> it = invocators.iterator(); it.hasNext();) {
	    sb.append(it.next().toString());
	}
	return sb.toString();
    }
}
