package app.theme.store;

/**
 * The theme preview screen as a ThemeDownloadTask sees it: the task reports its progress to the
 * host's download button.
 */
public interface PreviewHost {
}
