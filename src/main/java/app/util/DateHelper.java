package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.fenberex.norririx.app.BaseApplication;

public class DateHelper {
    /*
      Returns the current date in the given time zone, formatted as "dd-MM-yyyy".
       @timeZone a tz identifier in area/city format i.e "America/Mexico_City"
      @return date value string i.e "01-01-2009"
   */
    public static String formatDateForZone(String timeZone) {
        // current date in device timezone
        final Calendar calendar = Calendar.getInstance();

        // set timezone to calendar
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        // getTime is an instant and does not depend on the zone; only the formatter's zone below
        // decides the printed day.
        final Date currentLocalTime = calendar.getTime();

        // date formatter in the given timezone
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // At 03:00 UTC in winter, Mexico City (UTC-6) is still on the previous day, so this can
        // differ from the device date.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(currentLocalTime);
    }

    /**
     * Returns "" for a null or empty value or when encryption throws; otherwise it returns the
     * result of encrypting "dd-MM-yyyy%value".
     */
    public static String encodeWithDate(String value, String phraseKey) {
        if (!TextUtils.isEmpty(value)) {
            String dateEnc = DateHelper.formatDateForZone("America/Mexico_City");
            BaseApplication.i("dt=" + dateEnc);
            try {
                return CipherUtils.encrypt(phraseKey, dateEnc + "%" + value);
            } catch (Exception ex) {
                // encryption failed, fall through to the empty result
            }
        }
        return "";
    }
}
