package app.ui.listeners;

/**
 * TallyCounts - holds four integer counters.
 */
public class TallyCounts {
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;

    /**
     * All four counters start at zero; nothing here bounds them.
     */
    public TallyCounts() {
        this.valueA = 0;
        this.valueB = 0;
        this.valueC = 0;
        this.valueD = 0;
    }
}
