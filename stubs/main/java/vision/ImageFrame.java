/*
 * Stand-in for the image frame of the Google Play services vision API, which no registry serves:
 * the picture handed to recognition.TextReader.
 */
package vision;

import android.graphics.Bitmap;

public class ImageFrame {
    private final Bitmap bitmap;

    private ImageFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ImageFrame build() {
            return new ImageFrame(bitmap);
        }
    }
}
