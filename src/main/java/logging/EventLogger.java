package logging;

/**
 * The picker's usage-event logger as the injector hands it out (getEventLogger). The app records no
 * picker events, so it declares no logging calls.
 */
public interface EventLogger {
}
