/*
 * Checks how CommandLine splits single-dash options with glued values, double-dash options with
 * '=' values, and the plain arguments after the last option.
 */
package info.informatica.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CommandLineTest {

    @Test
    public void readsNamedParameters() {
        // Single-dash tokens are named by their first letter and the rest is the value, so "-ofoo"
        // gives o = "foo" and "-v" gives v = "".
        CommandLine cl = new CommandLine(new String[] {"-v", "-ofoo", "--list=a", "--empty=", "--flag"});
        assertEquals("", cl.getParam("v"));
        assertEquals("foo", cl.getParam("o"));
        assertNull(cl.getParam("q"));
        assertEquals("a", cl.getAssignParam("list"));
        assertEquals("", cl.getAssignParam("empty"));
        // A double-dash option without '=' has no assigned value, yet it is still found under the
        // name "-flag".
        assertNull(cl.getAssignParam("flag"));
        assertTrue(cl.hasParameter("-flag"));
        assertFalse(cl.hasParameter("q"));
    }

    @Test
    public void readsTrailingArguments() {
        // "XX" belongs to "-p", so only the arguments after the last option, "-filelist", count as
        // trailing arguments.
        CommandLine cl = new CommandLine(new String[] {"-p", "XX", "-filelist", "a.txt", "b.txt"});
        assertEquals("b.txt", cl.getLastArgument());
        assertArrayEquals(new String[] {"a.txt", "b.txt"}, cl.getLastArguments());
        // Trailing arguments are null when the last token is an option, or when no option is
        // present at all.
        assertNull(new CommandLine(new String[] {"a", "-b"}).getLastArgument());
        assertNull(new CommandLine(new String[] {"a", "b"}).getLastArguments());
        // The arguments are rejoined with a space after each one, including the last.
        assertEquals("-p XX -filelist a.txt b.txt ", cl.toString());
    }

    @Test
    public void enumeratesRepeatedParameters() {
        CommandLine cl = new CommandLine(new String[] {"-x5", "--x=6", "-y", "--x", "-x7"});
        // Values come back in command-line order, with single-dash forms under "x" and double-dash
        // forms under "-x".
        assertEquals(Arrays.asList("5", "7"), Collections.list(cl.getParameterValues("x")));
        assertEquals(Arrays.asList("6", ""), Collections.list(cl.getParameterValues("-x")));
        assertFalse(cl.getParameterValues("z").hasMoreElements());
    }
}
