/*
 * Stand-in for a block of recognised text from the Google Play services vision text recognizer,
 * which no registry serves. TextReader finds none; the class is here for Registration's loop.
 */
package recognition;

public class TextSegment {
    private final String value;

    public TextSegment(String value) {
        this.value = value;
    }

    /** The block's text. */
    public String getValue() {
        return value;
    }
}
