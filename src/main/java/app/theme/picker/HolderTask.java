package app.theme.picker;

/**
 * Posted to the main thread by CallbackAdapter.applyImageSize when the wallpaper's colours are
 * already kept (kind 0). Nothing in the code tells what it does with them, so it does no work.
 */
public final class HolderTask implements Runnable {
    public final IconHolder holder;
    public final int kind;

    public HolderTask(IconHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Nothing in the code tells this task's job.
    }
}
