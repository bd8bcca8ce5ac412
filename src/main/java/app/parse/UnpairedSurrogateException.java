package app.parse;

import app.sync.Strings;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(Strings.build(54, "Unpaired surrogate at index ", index, "", length));
    }
}
