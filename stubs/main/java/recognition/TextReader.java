/*
 * Stand-in for the Google Play services vision text recognizer, which no registry serves and whose
 * OCR engine can't be had here. It is never operational and recognises no text, so Registration's
 * NID scan falls back to manual entry, as the app does when the engine is missing on a device.
 */
package recognition;

import android.content.Context;
import android.util.SparseArray;

import vision.ImageFrame;

public class TextReader {

    private TextReader() {
    }

    /** False: no recognition engine is on this machine. */
    public boolean isOperational() {
        return false;
    }

    /** The text blocks found in the frame, by id: none. */
    public SparseArray<TextSegment> detect(ImageFrame frame) {
        return new SparseArray<>();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextReader build() {
            return new TextReader();
        }
    }
}
