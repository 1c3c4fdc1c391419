package query;

import java.util.function.BiFunction;

/** Map.merge function adding a repeat's count to the count already stored. */
public final class CountMerger implements BiFunction<Integer, Integer, Integer> {
    @Override
    public Integer apply(Integer stored, Integer added) {
        return stored + added;
    }
}
