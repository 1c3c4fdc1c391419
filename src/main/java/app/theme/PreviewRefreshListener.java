package app.theme;

/** Asked to redraw a preview. */
public interface PreviewRefreshListener {
    void refreshPreview();
}
