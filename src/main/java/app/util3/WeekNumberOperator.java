package app.util3;

import org.dmfs.rfc5545.Instance;
import org.dmfs.rfc5545.calendarmetrics.CalendarMetrics;

import app.support.ResultCallback;

/**
 * One object serves several callback interfaces. Only computeWeek depends on type. (Material's
 * length-counter and corner-size lambdas merged in here live in WeekNumberOperatorInternals.java.)
 */
public final class WeekNumberOperator implements ResultCallback {
    public final int type;

    public WeekNumberOperator(int i) {
        this.type = i;
    }

    @Override
    public void onResult(String str) {
        String dataDir = LauncherFiles.DATA_DIR;
    }

    public Integer computeWeek(Long l, CalendarMetrics calendar) {
        switch (this.type) {
            case 3:
                // Maps Instance.dayOfMonth(l) values 1–7 to 1 and 8–14 to 2.
                return Integer.valueOf(((Instance.dayOfMonth(l) - 1) / 7) + 1);
            case 4:
                return Integer.valueOf(((Instance.dayOfMonth(l) - calendar.getDaysPerPackedMonth(Instance.year(l), Instance.month(l))) / 7) - 1);
            case 5:
                return Integer.valueOf(((calendar.getDayOfYear(Instance.year(l), Instance.month(l), Instance.dayOfMonth(l)) - 1) / 7) + 1);
            default:
                // Integer division. For example, dayOfYear 20 with yearOffset 3 gives 17/7 - 1 =
                // 1.
                return Integer.valueOf(((calendar.getDayOfYear(Instance.year(l), Instance.month(l), Instance.dayOfMonth(l)) - calendar.getDaysPerYear(Instance.year(l))) / 7) - 1);
        }
    }
}
