package app.wallpaper.picker;

import picker.BasePickerFragment;

/** Lets a section open another picker page (a fragment) in place of the current one. */
public interface SectionNavigator {
    void replaceFragment(BasePickerFragment fragment);
}
