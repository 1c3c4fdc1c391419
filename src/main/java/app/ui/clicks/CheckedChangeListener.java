package app.ui.clicks;

import android.view.View;
import android.widget.CompoundButton;

import com.android.customization.picker.themedicon.ThemedIconSectionView;

/**
 * kind picks the behavior: 0 expects target to be a ThemedIconSectionView, so a mismatched target
 * throws ClassCastException. The other kinds' branch (Material Chip's own checked-change lambda) is
 * in CheckedChangeListenerInternals.java; the app builds this listener with kind 0 only.
 */
public final class CheckedChangeListener implements
    CompoundButton.OnCheckedChangeListener {
  public final int kind;
  public final View target;

  public CheckedChangeListener(View target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  switch (kind) {
    case 0:
      int defaultValue = ThemedIconSectionView.defaultValue;
      ThemedIconSectionView view = (ThemedIconSectionView) target;
      com.android.wallpaper.picker.SectionView.SectionViewListener callback = view.switchCallback;
      // With no callback set, the toggle has no effect here.
      if (callback != null) {
        callback.onViewActivated(view.getContext(), isChecked);
      }
      break;
  }

  }
}
