package app.iconpack2;

import java.util.Comparator;

/**
 * Orders hue anchors (degrees) for the icon-pack renderer. Kind 0: nearest to the target hue
 * first (distance around the colour wheel, so 350 is nearer 0 than 320).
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
        int da = Math.abs(a - this.target);
        int db = Math.abs(b - this.target);
        return Integer.compare(Math.min(da, 360 - da), Math.min(db, 360 - db));
    }
}
