package widget;

/**
 * The view that androidx.window.embedding.WallpaperCallbackAdapter.onOptionsLoaded hands to a
 * section.SectionHost. Nothing in the code tells what it shows or offers (no member is used).
 */
public interface OptionView {
}
