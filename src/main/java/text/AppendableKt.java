/*
 * Appends one element to an Appendable: through the transform if one is given, otherwise directly,
 * with Characters appended as a single char and other non-text objects appended as their
 * String.valueOf form.
 */
package text;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Function;

public class AppendableKt {
    public static final <T> void appendElement(Appendable appendable, T element, Function<? super T, ? extends CharSequence> transform)
            throws IOException {
        Objects.requireNonNull(appendable, "<this>");

        CharSequence sequence;
        if (transform != null) {
            sequence = transform.apply(element);
        } else if (element == null ? false : !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                appendable.append(((Character)element).charValue());
                return;
            }

            sequence = String.valueOf(element);
        } else {
            // Reached for CharSequences and for null; a null element goes to append as null.
            sequence = (CharSequence)element;
        }

        appendable.append(sequence);
    }
}
