package info.informatica.io;

import java.io.File;

/**
 * This class holds the information about a filesystem that a
 * <code>FilePatternSpec</code> needs.
 * @see FilePatternSpec
 */

public class FilesystemInfo {
    /**
     * The file separator of the filesystem. It is the separator of
     * this system by default; '?' is a wildcard only when it is "\\".
     */
    public String file_separator = File.separator;
}
