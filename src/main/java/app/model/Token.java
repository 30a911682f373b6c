/*
 * Plain data holder pairing a title with a description.
 */
package app.model;

public class Token {
    public String title;
    public String description;
}
