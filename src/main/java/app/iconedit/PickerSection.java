package app.iconedit;

/** Receives the entry the user picked from a chooser list (e.g. the icon-pack dialog). */
public interface PickerSection<T> {
    void onItemClick(T item);
}
