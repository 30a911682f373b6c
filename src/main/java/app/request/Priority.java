/*
 * Has one value, MEDIUM, which every new Request starts with.
 */
package app.request;

/**
 * Priority of a queued request; a larger ordinal runs first.
 */
public enum Priority {
    MEDIUM
}
