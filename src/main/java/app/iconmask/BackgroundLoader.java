/*
 * Pairs a MaskRepository with the option-adapter callback and shares one static single-thread
 * executor, so tasks submitted to it run one at a time in submission order.
 */
package app.iconmask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import option.OptionAdapterCallback;

public final class BackgroundLoader implements OptionAdapterCallback {
    public static BackgroundLoader instance;

    public final MaskRepository repository;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BackgroundLoader(MaskRepository repository) {
        this.repository = repository;
    }
}
