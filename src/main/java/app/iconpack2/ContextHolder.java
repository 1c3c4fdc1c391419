package app.iconpack2;

import java.util.Comparator;

/**
 * Orders hue anchors (degrees) for the icon-pack renderer. Kind 0: nearest to the target hue
 * first (plain distance, no wrap-around at 360).
 */
public final class ContextHolder implements Comparator<Integer> {
    public final int target;
    public final int kind;

    public ContextHolder(int target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(Math.abs(a - this.target), Math.abs(b - this.target));
    }
}
