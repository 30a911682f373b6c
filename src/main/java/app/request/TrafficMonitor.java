/*
 * One shared instance sums bytes and time over every call and derives the rate from those totals.
 */
package app.request;

/**
 * Keeps a running download bandwidth figure over every recorded request.
 */
public class TrafficMonitor {
    private static final TrafficMonitor instance = new TrafficMonitor();

    private long totalBytes;
    private long totalMillis;
    /** Bytes per millisecond times 8, that is kilobits per second. */
    public double kilobitsPerSecond;

    public static TrafficMonitor getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent calls keep both totals and the rate in step. For example, 1000
     * bytes over 4 ms gives 1000 × 8.0 / 4 = 2000.0.
     */
    public synchronized void record(long bytes, long millis) {
        totalBytes += bytes;
        totalMillis += millis;
        if (totalMillis > 0) {
            kilobitsPerSecond = totalBytes * 8.0 / totalMillis;
        }
    }
}
