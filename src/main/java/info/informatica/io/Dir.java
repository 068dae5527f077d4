package info.informatica.io;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * This is a utility class used to examine the files that match a given
 * wildcard filter expression. The recognized wildcards are '*' and,
 * in Windows only, '?'.
 */
 
public final class Dir {

    /**
     * The wildcard path for the files to match is given as the first
     * argument.
     */
    public static void main(String[] args) {
       // Needs one argument. Without it args[0] throws ArrayIndexOutOfBoundsException.
       WildcardFilter fil = new WildcardFilter();
       fil.setWildcardPath(args[0]);
       System.out.println("Directory contents of " + args[0]);
       String sa[] = fil.getAllDirs();
       // A null result from getAllDirs is treated as no directories.
       if (sa == null) sa = new String[0];
       Vector<String> v = new Vector<>(sa.length);
       for (int i = 0; i < sa.length; i ++) {
	  fil.setWildcardPath(sa[i]);
	  // The directory listed is the part before the first wildcard, made absolute by baseName
	  // unless it names an existing file.
	  String s = baseName(fil.getFilePatternSpec().getNonWildcardPath(sa[i]));
          File dir = new File(s);
	  String sb[] = dir.list(fil); 
	  if (sb != null) {
	     for (int j = 0; j < sb.length; j ++) {
		// Avoids a doubled separator when the directory already ends with one.
		if (s.endsWith(File.separator))
		   v.addElement(s + sb[j]);
		else
		   v.addElement(s + File.separator + sb[j]);
	     }
	  }
       }
       String[] sb = new String[v.size()];
       for (int i = 0; i < sb.length; i ++) {
	  sb[i] = v.elementAt(i);
       }
       // Sorted in String order before printing.
       Arrays.sort(sb);
       for (int i = 0; i < sb.length; i ++) {
	  System.out.println(sb[i]);
       }
       System.out.println("Total " + sb.length + " archives.");
    }

    /**
     *@param path a path to return base of
     *@return the parent directory if the path represents a file,
     * otherwise the absolute path.
     */
    public static String baseName(String path) {
        File f = new File(path);
	// An existing file yields its parent. A directory or a nonexistent path yields the absolute
	// path.
	if (f.isFile()) return f.getParent();
	else return f.getAbsolutePath();
    }
}
