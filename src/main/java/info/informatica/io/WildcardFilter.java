package info.informatica.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * A filename filter that accepts the file names that match the last
 * name of a wildcard path. It also expands the wildcards that stand
 * in the directory names of that path.
 * @see FilePatternSpec
 * @see Dir
 */

public class WildcardFilter implements FilenameFilter {
    private FilesystemInfo fsinfo = new FilesystemInfo();
    private FilePatternSpec fpspec = new FilePatternSpec(fsinfo);
    private String wildcardpath = null;
    private FilePatternSpec.FilePattern pattern = null;

    /**
     * Sets the wildcard path of this filter. Its last name is the
     * pattern that file names are matched against.
     * @param path the wildcard path, in the file separator of the
     * filesystem.
     */
    public void setWildcardPath(String path) {
        wildcardpath = path;
        pattern = fpspec.getFilePattern(path.substring(path.lastIndexOf(fsinfo.file_separator) + 1));
    }

    /**
     * Returns the file pattern specification of this filter.
     */
    public FilePatternSpec getFilePatternSpec() { return fpspec; }

    /**
     * Returns true if the name matches the last name of the wildcard path.
     */
    public boolean accept(File dir, String name) {
        return pattern.match(name);
    }

    /**
     * Expands the wildcards that stand in the directory names of the
     * wildcard path.
     * @return one absolute wildcard path for each matching directory,
     * each ending in the file name pattern.
     */
    public String[] getAllDirs() {
        Vector<String> v = new Vector<>();
        addDirs(new File(wildcardpath).getAbsolutePath(), v);
        String[] sa = new String[v.size()];
        v.copyInto(sa);
        return sa;
    }

    // Expands the first directory name of the path that holds a
    // wildcard, then the following ones for each matching directory.
    private void addDirs(String path, Vector<String> v) {
        String first = fpspec.getFirstWildcardPath(path);
        if (first == null) {
            v.addElement(path);
            return;
        }
        String parent = fpspec.getNonWildcardPath(first);
        FilePatternSpec.FilePattern dirpattern = fpspec.getFilePattern(first.substring(parent.length()));
        String rest = path.substring(first.length());
        String sa[] = new File(parent).list();
        if (sa == null) return;
        for (int i = 0; i < sa.length; i ++) {
            if (dirpattern.match(sa[i]) && new File(parent, sa[i]).isDirectory())
                addDirs(parent + sa[i] + rest, v);
        }
    }
}
