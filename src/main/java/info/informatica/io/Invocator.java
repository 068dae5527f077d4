package info.informatica.io;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents one invocation of the class of a
 * <code>ClassAssociation</code>: a constructor when it has no member
 * name, the method of that name otherwise.
 * <p>
 * Each argument of the invocation is given by the name of its class,
 * its type ("InputStream" or "URL") and its use, which tells how the
 * argument is built from the file.
 * @see ClassAssociation
 */

public class Invocator {
    private List<String> argclasses = new ArrayList<>();
    private List<String> argtypes = new ArrayList<>();
    private List<String> arguses = new ArrayList<>();
    private String membername = null;

    /**
     * Adds an argument to this invocation.
     * @param argClass the fully qualified class name of the argument.
     * @param argType "InputStream" if the argument is built from the
     * contents of the file, "URL" if it is built from its URL.
     * @param use the way the argument is built from the file.
     */
    public void addArgument(String argClass, String argType, String use) {
        argclasses.add(argClass);
        argtypes.add(argType);
        arguses.add(use);
    }

    /**
     * Returns the name of the method to invoke, or null for a constructor.
     */
    public String getMemberName() { return membername; }

    /**
     * Sets the name of the method to invoke.
     */
    public void setMemberName(String membername) { this.membername = membername; }

    /**
     * Returns the types of the arguments, in argument order.
     */
    public List<String> getArgTypes() { return argtypes; }

    /**
     * Returns the uses of the arguments, in argument order.
     */
    public List<String> getArgUses() { return arguses; }

    /**
     * Returns the public constructor of the given class that takes
     * the arguments of this invocation.
     * @param cls the class to look the constructor up in.
     * @exception ClassNotFoundException If an argument class cannot be found.
     * @exception NoSuchMethodException If no such constructor exists.
     */
    public Constructor getConstructor(Class cls)
        throws ClassNotFoundException, NoSuchMethodException {
        return cls.getConstructor(getArgClasses());
    }

    /**
     * Returns the public method of the given class that has the member
     * name and takes the arguments of this invocation.
     * @param cls the class to look the method up in.
     * @exception ClassNotFoundException If an argument class cannot be found.
     * @exception NoSuchMethodException If no such method exists.
     */
    public Method getMethod(Class cls)
        throws ClassNotFoundException, NoSuchMethodException {
        return cls.getMethod(membername, getArgClasses());
    }

    // Resolves the argument classes by name.
    private Class[] getArgClasses() throws ClassNotFoundException {
        Class []classes = new Class[argclasses.size()];
        for (int i = 0; i < classes.length; i ++) {
            classes[i] = Class.forName(argclasses.get(i));
        }
        return classes;
    }

    /**
     * Converts this object to a string in XML format.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer(200);
	sb.append("\n<invocation>\n<argument-list>");
	for (int i = 0; i < argclasses.size(); i ++) {
	    sb.append("\n<argument>\n<arg-class>\n")
	      .append(argclasses.get(i))
	      .append("\n</arg-class>\n<arg-type>\n")
	      .append(argtypes.get(i))
	      .append("\n</arg-type>\n<arg-use>\n")
	      .append(arguses.get(i))
	      .append("\n</arg-use>\n</argument>");
	}
	sb.append("\n</argument-list>");
	if (membername != null) {
	    sb.append("\n<member-name>\n")
	      .append(membername)
	      .append("\n</member-name>");
	}
	sb.append("\n</invocation>");
	return sb.toString();
    }
}
