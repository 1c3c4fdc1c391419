package logging;

/**
 * Log level of the app's ad code. The ad classes read it before each log point; nothing here sets
 * it, so it keeps its default.
 */
public final class LogConfig {
    public static int level;

    private LogConfig() {
    }
}
