package clock;

import asset.Asset;

/** One clock face the clock provider offers: its title, id and preview and thumbnail images. */
public final class ClockOption {
    public final String title;
    public final String id;
    public final Asset previewAsset;
    public final Asset thumbnailAsset;

    public ClockOption(String title, String id, Asset previewAsset, Asset thumbnailAsset) {
        this.title = title;
        this.id = id;
        this.previewAsset = previewAsset;
        this.thumbnailAsset = thumbnailAsset;
    }
}
