/*
 * Checks Benchmark counting, speed and status printing on shared static channels, and that at
 * least one channel must be enabled.
 */
package info.informatica.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BenchmarkTest {

    @Test
    public void countsMeasurementsAndPrintsStatus() {
        Benchmark.enable(3);
        Benchmark.label(1, "Load");
        Benchmark.start(1);
        // stop returns the number of measurements taken on the channel so far.
        assertEquals(1, Benchmark.stop(1));
        Benchmark.start(1);
        assertEquals(2, Benchmark.stop(1));
        // A channel that was never started has a count of zero and a speed of zero.
        assertEquals(0, Benchmark.stop(2));
        assertEquals(0f, Benchmark.speed(2), 0f);
        // Setting the accumulated value directly makes the speed predictable: 300 over 2
        // measurements is 150.
        Benchmark.acc[1] = 300;
        assertEquals(150f, Benchmark.speed(1), 0f);
        // channel 0 was started with channel 1 and is the only one running
        assertEquals(1, Benchmark.stop());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Benchmark.printStatus(new PrintStream(bytes, true));
        String status = bytes.toString().replace(System.lineSeparator(), "\n");
        assertTrue(status.contains("\nChannel 0:\nCounter: 1\n"));
        assertTrue(status.contains("\nLoad\nCounter: 2\nAccumulated: 300\nTimed: 300\nAvg. speed: 150.0\n"));
        // Channel 2 was never used, so the status leaves it out.
        assertFalse(status.contains("Channel 2:"));
    }

    /**
     * Zero channels is rejected.
     */
    @Test(expected = IllegalArgumentException.class)
    public void enableNeedsAChannel() {
        Benchmark.enable(0);
    }
}
