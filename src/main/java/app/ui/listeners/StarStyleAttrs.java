package app.ui.listeners;

/**
 * The array is public and mutable, so a write to it changes it for every user.
 */
public final class StarStyleAttrs {
    // Attribute resource ids of a styleable
    public static final int[] styleAttrs = {2130903595, 2130903695, 2130903696, 2130903697, 2130903698};
}
