/*
 * UTF-8 helpers. Validity checks go to one ByteProcessor chosen at class load. partialState and
 * combineThreeBytes pack the bytes of an unfinished multi-byte sequence at a range's end into one
 * int, or return -1. encodedLength counts the UTF-8 bytes a char sequence needs without encoding
 * it.
 */
package app.parse;

import app.sync.ByteProcessor;

public final class Utf8Utils {
    
    /**
     * Variant 1 is picked only on Android with Unsafe available and a non-debuggable environment;
     * every other case gets variant 0.
     */
    public static final ByteProcessor processor = !Platform.isAndroid || !Platform.hasUnsafe || Environment.isDebuggable() ? new Utf8Processor(0) : new Utf8Processor(1);
    
    public static int partialState(byte[] array, int index, int bound) {
        // Reads the byte before index, so index must be at least 1. len counts the bytes left
        // after it and must be 0 to 2; any other value ends in AssertionError.
        byte prev_byte = array[index - 1];
        final int len = bound - index;
        switch (len) {
            case 0:
                return (prev_byte > -12) ? -1 : (prev_byte);
            case 1:
                // -65 is (byte) 0xBF, the largest continuation byte
                byte next_byte = array[index];
                return prev_byte <= -12 && next_byte <= -65 ? prev_byte ^ (next_byte << 8) : -1;
            case 2:
                return combineThreeBytes(prev_byte, array[index], array[index + 1]);
        }
        throw new AssertionError();
    }
    
    public static int combineThreeBytes(int byte1, int byte2, int byte3) {
        return byte1 <= -12 && byte2 <= -65 && byte3 <= -65 ? byte1 ^ (byte2 << 8) ^ (byte3 << 16) : -1;
    }
    
    public static boolean isValidUtf8(byte[] array) {
        return processor.process(0, array, 0, array.length) == 0;
    }
    
    public static boolean isValidUtf8(byte[] array, int index, int bound) {
        return processor.process(0, array, index, bound) == 0;
    }
    
    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;
        
        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }
        
        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // (0x7f - c) >>> 31 is 1 for c above 0x7f and 0 otherwise, adding one byte to the
                // base of one per char. For example, 0xE9 gives 0x7f - 0xE9 = -106, whose sign bit
                // shifts down to 1.
                utf8Length += ((0x7f - c) >>> 31);  // branch free!
            } else {
                // Counts the remaining chars, which may contain surrogate pairs.
                int generalLength = 0;
                int remainingBound = sequence.length();
                for (; i < remainingBound; i++) {
                    char ch = sequence.charAt(i);
                    if (ch < 0x800) {
                        generalLength += (0x7f - ch) >>> 31;  // branch free!
                    } else {
                        // Chars from 0x800 up count 3 bytes in total. A surrogate pair counts 2
                        // units in the base plus these 2, giving 4, since i++ skips the low
                        // surrogate.
                        generalLength += 2;
                        if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
                            // Check that we have a well-formed surrogate pair.
                            int cp = Character.codePointAt(sequence, i);
                            if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                throw new UnpairedSurrogateException(i, remainingBound);
                            }
                            i++;
                        }
                    }
                }
                utf8Length += generalLength;
                break;
            }
        }
        
        if (utf8Length < utf16Length) {
            // Necessary and sufficient condition for overflow because of maximum 3x expansion
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }
    
}
