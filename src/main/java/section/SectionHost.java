package section;

import widget.OptionView;

/**
 * Told by androidx.window.embedding.WallpaperCallbackAdapter.onOptionsLoaded to bind an option view
 * once the options have loaded. Nothing in the code tells more of its job (no class implements it,
 * no WallpaperCallbackAdapter is built for it).
 */
public interface SectionHost {
    void bind(OptionView view);
}
