package com.android.customization.model.color;

/** Preview data of a user-built colour option; its colours live in the option itself. */
public class ColorPreviewInfo implements SelectionValue {
}
