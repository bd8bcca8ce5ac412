/*
 * Compares two chars, optionally ignoring case, by comparing their uppercase forms and then the
 * lowercase forms of those.
 */
package text;

public class CharsKt {
    public static final boolean equals(char ch, char other, boolean ignoreCase) {
        if (ch == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper = Character.toUpperCase(ch);
        char otherUpper = Character.toUpperCase(other);
        // The second check catches characters whose uppercase forms differ but whose lowercase
        // forms agree.
        return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper);
    }
}
