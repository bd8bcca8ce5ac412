package app.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The transaction id (txID) that every request carries: the moment it is made. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
