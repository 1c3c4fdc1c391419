/*
 * Declares a final class with no members, so it carries no behavior.
 */
package com.android.customization.model.color;

public final class ColorUtils2 {
}
