/*
 * Parses a String into a Long in a given radix, returning null instead of throwing on empty,
 * malformed or out-of-range input. A leading '-' or '+' is allowed only when digits follow it.
 */
package text;

import runtime.Checks;

public class StringNumbersKt extends StringNumbersBase {
    public static final Long toLongOrNull(String string) {
        Checks.checkNotNullParameter(string, "<this>");
        return toLongOrNull(string, 10);
    }

    public static final Long toLongOrNull(String string, int radix) {
        Checks.checkNotNullParameter(string, "<this>");
        CharsBase.checkRadix(radix);
        int length = string.length();
        if (length == 0) {
            return null;
        } else {
            boolean isNegative = false;
            int startIndex = 0;
            // Positive values may reach only -Long.MAX_VALUE before negation; a '-' sign widens
            // the limit to Long.MIN_VALUE, which has no positive counterpart.
            long limit = -Long.MAX_VALUE;
            char firstChar = string.charAt(0);
            // A first char whose code is below 48 is treated as a possible sign; it may only be
            // '-' or '+', and a lone sign returns null.
            if (Checks.compare(firstChar, 48) < 0) {
                if (length == 1) {
                    return null;
                }

                startIndex = 1;
                if (firstChar == '-') {
                    isNegative = true;
                    limit = Long.MIN_VALUE;
                } else {
                    if (firstChar != '+') {
                        return null;
                    }
                }
            }

            // The value is accumulated as a negative number so that Long.MIN_VALUE can be parsed.
            long result = 0L;

            // Long.MIN_VALUE / 36, a safe threshold for any radix until the exact one is computed.
            for (long max = -256204778801521550L; startIndex < length; ++startIndex) {
                int digit = CharsBase.digitOf(string.charAt(startIndex), radix);
                if (digit < 0) {
                    return null;
                }

                if (result < max) {
                    if (max != -256204778801521550L) {
                        return null;
                    }

                    // The exact bound limit/radix is computed once, on the first crossing of the
                    // threshold; after that, any further crossing means the value cannot fit.
                    max = limit / (long)radix;
                    if (result < max) {
                        return null;
                    }
                }

                long multiplied = result * (long)radix;
                // Rejects overflow before subtracting: "9223372036854775808" fails here because
                // limit is -Long.MAX_VALUE, while "-9223372036854775808" passes.
                if (multiplied < limit + (long)digit) {
                    return null;
                }

                result = multiplied - (long)digit;
            }

            // Example "-12" in radix 10: result goes 0, -1, -12 and is returned as is, whereas
            // "12" returns -(-12) = 12.
            return isNegative ? result : -result;
        }
    }
}
