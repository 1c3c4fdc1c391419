package download;

/** Told the local file name once a download has finished. */
public interface DownloadCallback {
    void onFileReady(String fileName);
}
