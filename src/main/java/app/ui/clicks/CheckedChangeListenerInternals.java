package app.ui.clicks;

// The default branch moved verbatim out of CheckedChangeListener.onCheckedChanged() (every kind
// but 0). Nothing in the app builds a CheckedChangeListener with such a kind (its one caller,
// ThemedIconSectionView, passes 0): the branch is the body of Material's own Chip checked-change
// lambda that R8 merged into this class, and it calls the synthetic Chip.a, which the public API
// doesn't offer. This file is kept out of the build.

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

final class CheckedChangeListenerInternals {
  final int kind;
  final View target;

  CheckedChangeListenerInternals(CheckedChangeListener listener) {
    this.kind = listener.kind;
    this.target = listener.target;
  }

  final void onCheckedChangedLibraryInternal(CompoundButton buttonView, boolean isChecked) {
  switch (kind) {
    default:
      Chip.a((Chip) target, buttonView, isChecked);
      break;
  }
  }
}
