/*
 * Mutable holder for a title and a subtitle string.
 */
package app.balance;

/**
 * 文本对
 */

public class TextPair {
    public String title;
    public String subtitle;

}
