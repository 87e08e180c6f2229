package dtv.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the julian date sequence part.
 */
public final class DateUtils {

  private DateUtils() {
  }

  /**
   * @return the current date and time
   */
  public static Date getNewDate() {
    return new Date();
  }

  /**
   * @return the day of the year of the date, from 1 to 366
   */
  public static int getDayOfYear(Date argDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(argDate);
    return calendar.get(Calendar.DAY_OF_YEAR);
  }
}
