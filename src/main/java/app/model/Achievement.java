/*
 * A plain mutable holder for one achievement row. Nothing here ties status to progress and target,
 * so callers must keep the three fields consistent.
 */
package app.model;

/**
 * One row of the achievements screen. status: 0 locked (progress below target), 1 claimable,
 * 2 claimed.
 */
public class Achievement {
    public String title;
    public String description;
    /** Drawable shown at the start of the row. */
    public int icon;
    /** Short text over the icon. */
    public String badge;
    public int target;
    public int progress;
    public int status;
    /** Chips credited on claim; a plain decimal number (read with Integer.valueOf). */
    public String reward;
}
