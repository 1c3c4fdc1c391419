package dates;

import app.util3.WeekNumberOperator;

/**
 * The two week keys of a date that a weekday's blocked set is checked against: first counts from
 * the start of the period, second from its end (negative).
 */
public final class DateKeys {
    public final WeekNumberOperator first;
    public final WeekNumberOperator second;

    public DateKeys(WeekNumberOperator first, WeekNumberOperator second) {
        this.first = first;
        this.second = second;
    }
}
