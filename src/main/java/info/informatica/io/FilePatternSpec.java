package info.informatica.io;

import java.util.StringTokenizer;

/**
 * This class represents a file pattern given in a filesystem and
 * allows wildcard matching expressions. The wildcards allowed are:
 * "*" means any character(s), "?" means a single character.
 * The allowed support for "?" depends on the filesystem type held
 * in a respective FilesystemInfo object.
 *
 * @see FilesystemInfo
 * @see FilePattern
 */

public class FilePatternSpec {
	private FilesystemInfo fsinfo;
	/** The string that represents any character or substring. */
	final String file_anystr;

	/** The character used to represent any single character.
	 * This is filesystem dependent: it is '?' when the file separator
	 * is '\', and '\n' otherwise.
	 */
	final char file_anychar;
	/**
	 * Constructs a file pattern specification given the file system information.
	 * @param fsinfo FilesystemInfo object to take the filesystem information
	 * from.
	 * @see FilesystemInfo
	 */
	public FilePatternSpec(FilesystemInfo fsinfo) {
        this.fsinfo = fsinfo;
        
        file_anystr = "*";
		// '?' is a wildcard only where the separator is '\'. Elsewhere '\n' stands in, a character
		// not expected in file names.
		if (fsinfo.file_separator.equals("\\")) {
			file_anychar = '?';
		} else {
			file_anychar = '\n';
		}
	}
	
	/**
	 * Returns the non-wildcard path specification of the given pattern.
	 * The path must use the file separator of the filesystem.
	 * All characters up to the last separator before the first
	 * wildcard are returned.
	 * @param path a path to return non-pattern part of
	 * @see FilesystemInfo#file_separator
	 */
	public String getNonWildcardPath(String path) {
		int i = path.indexOf(file_anystr);
		int j = path.indexOf(file_anychar);
		// These two lines pick the earlier wildcard position, ignoring a -1 from either search.
		if (j == -1) j = i;
		if (i == -1 || i > j) i = j;
		if (i == -1) return path;
		if (-- i == -1) return null;
		j = path.lastIndexOf(fsinfo.file_separator, i);
		if (j == -1) return null;
		return path.substring(0, j + 1);
	}

	/**
	 * Returns the path up to (not including) the first file separator
	 * that follows the first wildcard of the given pattern.
	 * @param path the path to examine
	 */
	public String getFirstWildcardPath(String path) {
		int i = path.indexOf(file_anystr);
		int j = path.indexOf(file_anychar);
		if (i == -1 && j == -1) return null;
		if (j != -1 && (i > j || i == -1)) i = j;
		if (i == 0) return null;
		j = path.indexOf(fsinfo.file_separator, i);
		if (j == -1) return null;
		return path.substring(0, j);
	}

	/**
	 * Returns true if the path specification contains wildcards.
	 * @param path the path to check for wildcards
	 */
	public boolean hasWildcards(String path) {
		if (path.indexOf(file_anystr) >= 0) return true;
		if (path.indexOf(file_anychar) >= 0) return true;
		return false;
	}

	/**
	 * Returns a file pattern of this file pattern specification.
	 */
	public FilePattern getFilePattern(String patternPath) {
		return new FilePattern(patternPath);
	}
	
	/**
	 * This inner class represents a single file pattern.
	 *
	 * A <code>FilePattern</code> represents a file name that can be wildcard
	 * filtered under a specific filesystem. This implements methods for
	 * matching a file name with this file pattern. The following
	 * wildcards are currently recognized: '*' for zero or more characters,
	 * '?' for a single character (if the filesystem supports it).
	 */

	public class FilePattern {

		private String patternspec;
		
		FilePattern(String spec) {
			patternspec = spec;
		}
		
		public String toString() { return patternspec; }
	
		/**
		 * Returns a boolean indicating whether a file name matches the
		 * <code>FilePattern</code> for this filesystem (tokenize on
		 * wildcards and match between tokens).
		 * @param name Name to match, without the path
		 * @return true if the name matches the pattern
		 */
		public boolean match(String name) {
			StringTokenizer st;
			// Wildcards come back as their own tokens. '\n' is left out of the delimiters when the
			// filesystem has no single-character wildcard.
			if (file_anychar == '\n')
				st = new StringTokenizer(patternspec, file_anystr, true);
			else
				st = new StringTokenizer(patternspec, file_anystr + file_anychar, true);
			int nl = name.length();
			int i = 0;
			String s;
			// toktype records the wildcard just read, so the next literal token knows how to
			// match.
			int j, toktype = 0; // 1 = * token, 2 = char token
			// This filter applies to a filename only, i.e. a path has been
			// parsed off.
			while (st.hasMoreTokens()) {
				s = st.nextToken();
				if (s.equals(file_anystr)) {
					toktype = 1;
					continue;
				}
				// Tokens are never empty, so charAt(0) is in range.
				if (s.charAt(0) == file_anychar) {
					toktype = 2;
					continue;
				}

				switch (toktype) {
				case 1 :
					// After '*', the literal is searched forward from i. Pattern "*.txt" on
					// "a.txt" gives imax 1 and finds ".txt" at 1.
					int imax = nl - s.length();
					for ( ; i <= imax; i ++) {
						j = i + s.length();
						// A literal that ends the pattern must reach the end of the name.
						if (s.equals(name.substring(i, j)) && (j == nl || st.hasMoreTokens())) break;
					}
					if (i > imax) return false;
					break;
				case 2 :
					i ++; // single character wildcard advances by 1 character
					j = i + s.length();
					if (j > nl) return false;
					if (!s.equals(name.substring(i, j))) return false;
					break;

				default :
					j = i + s.length();
					// A leading literal must match at the current position.
					if (name.length() < s.length()) return false;
					if (!s.equals(name.substring(i, j))) return false;
				}
				toktype = 0;
				// Moves past the matched literal so the next token is compared after it.
				i += s.length();
			}
			// What is left of the name must be taken by a trailing wildcard.
			if (toktype == 2) i ++;
			return toktype == 1 || i == nl;
		}
	}
}
