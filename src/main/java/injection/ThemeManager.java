package injection;

/**
 * The theme manager the injector hands to picker sections; sections only keep it.
 */
public class ThemeManager {
}
