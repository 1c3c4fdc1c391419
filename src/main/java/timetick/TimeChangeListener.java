package timetick;

/**
 * A clock view that TimeTickRegistry keeps up to date.
 */
public interface TimeChangeListener {

    /** Once a minute, on ACTION_TIME_TICK. */
    void onTimeTick();

    /** The clock was set, the time zone changed or the screen came back on. */
    void onTimeChange();

    /** The date changed. */
    void onDateChange();

    /** The screen went off: per-second updates stop until the next time change. */
    void removeSecondUpdate();
}
