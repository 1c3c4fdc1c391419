package app.theme;

/** Told when a package was added, changed or removed; status 3 means removed. */
public interface PackageChangeListener {
    void onStatusChanged(int status, String packageName);
}
