package info.informatica.debug;

import java.io.PrintStream;

/**
 *<p>An object used to keep track of an application's operations.
 *<p>
 * Use function <code>enable()</code> to initialize the
 * <code>Benchmark</code> engine. You can then use any channel numbered
 * from 0 to the argument of <code>enable()</code> - 1. Each channel is
 * clocked separately using calls to <code>start()</code> and
 * <code>stop()</code> with its number.
 * Channel 0 is also started by a call to <code>start()</code> on any
 * channel when it is not running, and serves as the reference time
 * for the other channels.
 *<p>Functions are available to print the status as a string:
 * <code>printStatus(PrintStream)</code>, which prints all channels with
 * completed measurements, and <code>printStatus(PrintStream, int)</code>,
 * which prints information for the given channel.
 *@see #printStatus(PrintStream)
 */

public final class Benchmark {
    /** Total number of completed measurements in each channel. */
    static public int [] counter;
    /** Start time for every channel. */
    static public long[] timer;
    /** Accumulated time measured in each channel. */
    static public long[] acc;
    /** A string label for the indicated channel. */
    static public String[] label;
	
    /**
     *<p> Enables the <code>Benchmark</code> system, allocating the
     * given number of channels. Any previous data is discarded.
     * @param n number of channels, including channel 0.
     * This must be at least 1.
     * @throws IllegalArgumentException If the input parameter is
     * not a positive number
     */
    static public void enable(int n) {
        // All four arrays share length n. Every other method fails with NullPointerException until
        // this has run.
        if (n < 1) throw new IllegalArgumentException("Number of channels must be at least 1");
        counter = new int[n];
        timer   = new long[n];
        acc     = new long[n];
        label   = new String[n];
    }

    /**
     * <p>Resets the counters, timers, accumulated times and labels of
     * all channels.
     */
    static public void reset() {
	// Clears values but keeps the channel count set by enable.
	for (int i = 0; i < counter.length; i ++) {
            counter[i] = 0;
            timer[i] = 0;
            acc[i] = 0;
            label[i] = null;
	}
    }

    /**
     *<p> Resets a single channel's data (does not affect any other
     * channels).
     * @param channel channel number to reset.
     *@see #reset() 
     */
    static public void reset(int channel) {
        counter[channel] = 0;
        timer[channel] = 0;
        acc[channel] = 0;
        label[channel] = null;
    }

    /**
     *<p> Labels a given channel with a String, to be
     * used when the channel data is printed.
     * @param channel a number denoting the channel to which this label
     * belongs.
     * @param s the label
     */
    static public void label(int channel, String s) { label[channel] = s; }

    /**
     *<p> Starts measuring for the given channel. When finished, the
     * respective call to <code>stop()</code> must follow.
     *@param channel number, numbers from 0 and above are allowed,
     * provided <code>Benchmark</code> is enabled and channels up to
     * the input number have been allocated
     */
    static public void start(int channel) {
        // A timer value of 0 means "not running". Channel 0 starts on the first start of any
        // channel and is the reference for percentages.
        if (timer[0] == 0) {
            timer[0] = System.currentTimeMillis();
        }
        // Restarting a running channel discards its current interval without counting it.
        timer[channel] = System.currentTimeMillis();
    }

    /**
     *<p> Stops measuring for the given channel and adds the elapsed
     * time to its accumulated time.
     *@param channel number as above
     *@return the number of completed measurements in this channel, or
     * zero if the channel was not started.
     */ 
    static public int stop(int channel) {
        // Stopping an idle channel changes nothing and returns 0.
        if (timer[channel] == 0) return 0;
        acc[channel] += span(channel);
        timer[channel] = 0;
        // counter counts only completed start/stop pairs.
        return ++ counter[channel];
    }

    // Returns time passed since the start() call to this channel
    static private long span(int channel) {
        // Elapsed milliseconds of a running interval, or 0 when the channel is idle.
        return timer[channel] != 0 ? System.currentTimeMillis() - timer[channel] : 0;
    }

    /**
     *<p> Returns the average time of measurements made for a given
     * channel, in milliseconds.
     *@param channel as above
     *@return float representing average time in milliseconds, or 0.0f
     * if no measurement was completed in this channel
     */ 
    static public float speed(int channel) {
        if (counter[channel] == 0) return 0;
        // With acc 300 ms over 4 measurements, the average is 75.0 ms.
        return (float)acc[channel] / counter[channel];
    }

    /**
     *<p> Stops all channels with a single call.
     *@return the sum of the values returned by <code>stop(int)</code>
     * for all channels
     */ 
    static public int stop() {
        // Stops channel 0 as well. Idle channels add 0 to the sum.
        int c = 0;
        for (int i = 0; i < counter.length; i ++) {
            c += stop(i);
        }
        return c;
    }

    /**
     *<p> Prints the present status of all channels that have completed
     * measurements, for example to <code>System.out</code>.
     *@param ps the <code>PrintStream</code> where to print the output
     */ 
    static public void printStatus(PrintStream ps) {
        ps.println();
        ps.println();
        // Channel 0's total includes its still-running interval.
        ps.println("Benchmark status at time :" + (acc[0] + span(0)));
        ps.println();
        for (int i = 0; i < counter.length; i ++) {
            if (counter[i] > 0) {
                printStatus(ps, i);
            }
        }
    }

    /**
     *<p> Prints the present status of the given channel, for example
     * to <code>System.out</code>, without stopping it.
     *@param ps the <code>PrintStream</code> where to print the output
     *@param channel the channel whose information to print
     */ 
    static public void printStatus(PrintStream ps, int channel) {
        if (label[channel] != null) {
            ps.println(label[channel]);
        } else {
            ps.println("Channel " + channel + ':');
        }
        ps.print("Counter: ");
        ps.println(counter[channel]);
        ps.print("Accumulated: ");
        // "Accumulated" includes the running interval, while "Timed" has completed intervals only.
        ps.println(acc[channel] + span(channel));
        ps.print("Timed: ");
        ps.println(acc[channel]);
        ps.print("Avg. speed: ");
        ps.println(speed(channel));
        if (channel > 0) {
            ps.print("% to channel 0: ");
            // Truncates to two decimals. With 250 ms against 1000 ms on channel 0, this gives
            // 25.0. A zero reference yields NaN or Infinity, not an exception.
            ps.println(Math.floor((double)acc[channel] / (acc[0] + span(0))
                                  * 10000) * 0.01 // 2 digit precision
                       );
        }
        ps.println();
        ps.flush();
    }
}
