/*
 * A mutable tally with one public int per suit letter. Callers change the fields directly.
 */
package app.ui.listeners;

/**
 * How many cards of each suit, c, f, k and l, a seat holds.
 */
public class SuitCounts {
    public int cCount;
    public int fCount;
    public int kCount;
    public int lCount;

    /**
     * All four counters start at zero; nothing here bounds them.
     */
    public SuitCounts() {
        this.cCount = 0;
        this.fCount = 0;
        this.kCount = 0;
        this.lCount = 0;
    }
}
