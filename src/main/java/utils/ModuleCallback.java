package utils;

/** Told when a module task has finished; BackgroundTask kind 13 calls it after running its task. */
public interface ModuleCallback {
    void onComplete(String result);
}
