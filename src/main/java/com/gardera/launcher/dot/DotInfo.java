package com.gardera.launcher.dot;

/**
 * The notification dot of an item, as a launcher context hands it out (LauncherContext.getDotInfo);
 * a context without notifications, such as HomeActivityContext, gives none.
 */
public class DotInfo {
}
