/*
 * Checks how FilePatternSpec splits a path at its first wildcard name, and how '*' and '?' match
 * depending on the file separator.
 */
package info.informatica.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilePatternSpecTest {

    private static FilePatternSpec spec(String separator) {
        FilesystemInfo fsinfo = new FilesystemInfo();
        fsinfo.file_separator = separator;
        return new FilePatternSpec(fsinfo);
    }

    @Test
    public void splitsPathAtWildcards() {
        FilePatternSpec spec = spec("/");
        // The part before the first wildcard name ends at its separator; a path without a wildcard
        // is returned whole, and a path that starts with a wildcard gives null.
        assertEquals("/a/", spec.getNonWildcardPath("/a/b*/c/*.java"));
        assertEquals("/a/b", spec.getNonWildcardPath("/a/b"));
        assertNull(spec.getNonWildcardPath("*.java"));
        // The path runs up to the end of the first wildcard directory name; it is null when only
        // the last name holds a wildcard.
        assertEquals("/a/b*", spec.getFirstWildcardPath("/a/b*/c/*.java"));
        assertNull(spec.getFirstWildcardPath("/a/*.java"));
    }

    @Test
    public void matchesAnyString() {
        FilePatternSpec.FilePattern p = spec("/").getFilePattern("*.java");
        assertTrue(p.match("Dir.java"));
        assertFalse(p.match("Dir.javax"));
        assertFalse(p.match("Dir.jav"));
        // '*' may take in ".java" itself, so a name is accepted as long as it ends in ".java".
        assertTrue(p.match("Dir.java.java"));
        assertFalse(spec("/").getFilePattern("Dir.java").match("Dir.java.bak"));
        // With "/" as separator, '?' is a literal character.
        assertFalse(spec("/").getFilePattern("a?c").match("abc"));
    }

    @Test
    public void matchesAnyCharWithBackslashSeparator() {
        // With "\\" as separator, '?' matches exactly one character, no more and no less.
        FilePatternSpec.FilePattern p = spec("\\").getFilePattern("a?c");
        assertTrue(p.match("abc"));
        assertFalse(p.match("abd"));
        assertFalse(p.match("ab"));
        assertFalse(p.match("abcd"));
        assertTrue(spec("\\").getFilePattern("a?").match("ab"));
        assertFalse(spec("\\").getFilePattern("a?").match("abc"));
    }
}
