package info.informatica.app;

import java.util.Enumeration;

/**
 * This class represents a set of command line arguments. Various
 * arguments are supported: name-value pairs and the like.
 *<p>
 * Multiple parameters of the same name are accessible using the function
 * <code>getParameterValues()</code>, which returns an enumeration for
 * the multiple values. If the parameter name begins with a dash ("-")
 * then the value of each occurrence is the text after the first '='
 * character of the argument (the empty string if there is none).
 * Otherwise the value is the rest of the argument after the name.
 *<p>
 * Example usage:<pre>
    for (Enumeration e = cmdline.getParameterValues("-x");
         e.hasMoreElements();) {
        String xvalue = (String) e.nextElement();
        ...do something with xvalue...
    }
 * </pre>
 */
    
public final class CommandLine {
    /**
     * Holds the caller's array itself. getArguments returns this same array.
     */
    private final String[] cmdline;
	
    public CommandLine (String[] cmdline) {
        this.cmdline = cmdline;
    }
	
    /**
     * Returns the argument string of the parameter <code>pname</code>. A
     * parameter is signaled by a dash '-' followed by the parameter name.
     * If not found, default value is null. If found but no value,
     * default value is the empty string "". If the function returns a
     * non-null value then a way to turn its value into a boolean is to
     * call <code>Boolean.parseBoolean()</code>.
     * @param pname Inputs the name of the parameter to look for, without
     * the dash character that signals it. If there are multiple
     * occurrences of a parameter of the same name, this always returns
     * the first occurrence. To retrieve multiple parameter values,
     * use <code>getParameterValues()</code>.
     * @return null if parameter not found in the command line.
     * <br>The empty string if found without a respective value. E.g.,
     * -h command line parameters normally do not expect a value;
     * this returns the empty string if found.
     * <br>A non-null string containing the value of the parameter if
     * found with one.
     * @exception NullPointerException If input name is null
     * @see #getParameterValues
     */
    public String getParam(String pname) {
        // l counts the dash plus the name. For "v", l is 2, so "-v" yields "" and "-vfoo" yields
        // "foo".
        int l = pname.length() + 1; // dash is assumed
        for (int i = 0; i < cmdline.length; ++ i) {
            // This is a prefix match and the first match wins. For name "v", the argument
            // "-verbose" returns "erbose".
            if (cmdline[i].length() >= l &&
                cmdline[i].charAt(0) == '-' &&
                pname.equals(cmdline[i].substring(1, l))) {
                if (l == cmdline[i].length()) {
                    return "";
                } else {
                    return cmdline[i].substring(l);
                }
            }
        }
        return null;
    }

    /**
     * Returns the argument string of the parameter <code>pname</code>.
     * A parameter is signaled by a double dash '--' followed by the
     * parameter name and a '=' character. If not found, default value
     * is null. If found but no value after the '=', default value is
     * the empty string "". If the function returns a non-null value
     * then a way to turn its value into a boolean is to call
     * <code>Boolean.parseBoolean()</code>.
     * @param pname Inputs the name of the parameter to look for,
     * without the double dash character that signals it. If there are
     * multiple occurrences of a parameter of the same name, this
     * always returns the first occurrence. To retrieve multiple
     * parameter values, use <code>getParameterValues()</code>.
     * @return null if parameter not found in the command line.
     * <br>The empty string if found without a respective value.
     * E.g., for a "--list=" command line parameter this returns the
     * empty string.
     * <br>A non-null string containing the value of the parameter if
     * found with one.
     * @throws NullPointerException If input name is null
     * @see #getParam
     * @see #getParameterValues
     */
    public String getAssignParam(String pname) {
        // l counts both dashes plus the name. For "list", l is 6, and "--list=a" must have '=' at
        // index 6.
        int l = pname.length() + 2; // double dash is assumed
        for (int i = 0; i < cmdline.length; i++) {
            // Requiring length greater than l keeps charAt(l) in range.
            if (cmdline[i].length() > l && cmdline[i].startsWith("--") &&
                    pname.equals(cmdline[i].substring(2, l)) &&
                    cmdline[i].charAt(l) == '=') {
                // Steps past the '=', so the value starts right after it.
                l++;
                if (l == cmdline[i].length()) {
                    return "";
                }
                return cmdline[i].substring(l);
            }
        }
        return null;
    }

    /**
     * Returns true if parameter of name <code>pname</code> is found
     * anywhere in the command line, false otherwise. A parameter is
     * indicated by a character (normally a dash '-') preceding its name.
     * @param pname The parameter name to search for without the dash
     * character that precedes it. <br>This function is case-sensitive.
     * @return true If an argument, after its first character, begins
     * with the input parameter name.
     * <br>false If the input parameter does not occur in the command
     * line.
     * @exception NullPointerException If the input parameter is null
     */
    public boolean hasParameter(String pname) {
        int l = pname.length() + 1; // dash is assumed
        for (int i = 0; i < cmdline.length; ++ i) {
            // The first character is not checked for a dash. Any leading character followed by the
            // name counts, e.g. "xv" for name "v".
            if (cmdline[i].length() >= l && pname.equals(cmdline[i].substring(1, l))) {
                return true;
            }
        }
        return false;
    }
	
    /**
     * Returns the last command line argument if it is not a parameter
     * name. This helps in these cases where a property name is not
     * necessary such as specifying an input file, a target directory,
     * and so forth.
     * @return null If the last argument begins with a dash.
     * <br>The last argument otherwise.
     */
    public String getLastArgument() {
        // With an empty argument array this throws ArrayIndexOutOfBoundsException.
        String s = cmdline[cmdline.length - 1];
        if (s.startsWith("-")) {
            return null;
        }
        return s;
    }
	
    /**
     * If the command line looks like this:
     * <pre>
     * 		-p XX -o YY -filelist file1.txt file2.txt
     * </pre>
     * then this function returns "file1.txt" and "file2.txt", that is,
     * all the arguments that follow the last argument beginning with a
     * dash. It returns null if no argument begins with a dash.
     */
    public String[] getLastArguments() {
        int i;
        // Scans back to the last argument starting with a dash. For "-p XX -o YY -filelist a b", i
        // stops at 4, then 5, giving two values. If the last argument starts with a dash, the
        // result is an empty array.
        for (i = cmdline.length - 1; i >= 0 && !cmdline[i].startsWith("-"); -- i);
        if (i < 0) {
            return null;
        }
		++ i;
        String[] sa = new String[cmdline.length - i];
        for (int j = 0; j < sa.length; j ++) {
            sa[j] = cmdline[i + j];
        }
        return sa;
    }
	
    /**
     * Returns the command line arguments that were set in the constructor
     * of this object (not a copy).
     */
    public String[] getArguments() { return cmdline; }
	
    /**
     * A function to retrieve multiple parameter values in the command line.
     * Use this with parameters that are allowed to occur more than once,
     * such as "-s *.java". If not found, the empty enumeration is returned
     * which contains no items. The values are returned as strings.
     * @return An object of type enumeration containing zero values if
     * the parameter is not found in the command line or as many values as
     * found.
     */
    public Enumeration getParameterValues(String pname) {
        return new ParamEnumerator(pname);
    }
	
    /**
     * enum_i is the index of the next matching argument, or -1 once there is none. It reads the
     * shared argument array, not a copy.
     */
    private class ParamEnumerator implements Enumeration {
	private int enum_i = -1;
	private final String enum_pname;
		
	ParamEnumerator (String pname) {
            // Positions on the first match, using the same prefix rule as hasParameter.
            int l = (enum_pname = pname).length() + 1; // dash is assumed
            for (enum_i = 0; enum_i < cmdline.length; ++ enum_i) {
                if (cmdline[enum_i].length() >= l &&
                    enum_pname.equals(cmdline[enum_i].substring(1, l))) return;
            }
            enum_i = -1;
        }
		
        public boolean hasMoreElements() {
            return enum_i >= 0 &&
                   enum_pname.equals(cmdline[enum_i].substring(1, enum_pname.length() + 1));
        }
		
	public Object nextElement() {
            // When exhausted this returns null instead of throwing NoSuchElementException.
            if (enum_i < 0) return null;
            String s = cmdline[enum_i];
            ++ enum_i;
            int l = enum_pname.length() + 1; // dash is assumed
            for (; enum_i < cmdline.length; ++ enum_i) {
                if (cmdline[enum_i].length() >= l &&
                    enum_pname.equals(cmdline[enum_i].substring(1, l)))
                    break;
            }
            // Marks the enumeration exhausted after the last match has been handed out.
            if (enum_i >= cmdline.length) enum_i = -1;
            // For name "-x" (l is 3), "--x=5" gives "5", and without '=' it gives "". For name
            // "x", "-x5" gives "5".
            if (enum_pname.startsWith("-")) {
                int j = s.indexOf('=') + 1;
                if (j <= 0) return "";
                return s.substring(j);
            } else {
                return s.substring(l);
            }
	}
    }
	
    /**
     * Writes the entire command line, separating arguments by spaces.
     * @return Concatenation of all strings in the command line,
     * each followed by a space
     */
    public String toString() {
        // Initial capacity guesses ten characters per argument. The buffer grows as needed.
        StringBuffer sb = new StringBuffer(cmdline.length * 10);
        for (int i = 0; i < cmdline.length; ++ i) {
            sb.append(cmdline[i]).append('\n');
        }
        // Separators are written as newlines and then turned into spaces. A newline inside an
        // argument also becomes a space, and the result ends with a space.
        return sb.toString().replace('\n', ' ');
    }
}
