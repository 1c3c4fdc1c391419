/*
 * Lists load states; their declaration order matters, since observers switch on ordinal values.
 */
package app.wallpaper.picker;

public enum LoadState {
    UNKNOWN,
    PENDING,
    SUCCESS,
    ERROR;

    LoadState() {
    }
}
