package com.gardera.launcher.model;

/**
 * Marks the object that writes launcher items to the database (LauncherModel). A context that
 * lays out a launcher page away from the launcher has none and returns null for it.
 */
public interface ModelWriterLib {
}
