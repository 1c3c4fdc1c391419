/*
 * Pairs a kind code with an int array. When built from a recurrence rule, it copies one BY-part
 * into values: minute, second or month, or hour for any other kind. filter then tests the matching
 * field of an instance time against that array. The other constructors either set values directly
 * or only allocate it.
 */
package com.android.customization.model.color;

import org.dmfs.rfc5545.Instance;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import recurrence.InstanceFilter;
import app.util.AppUtils;

public final class TimeFieldMatcher implements SelectionValue, InstanceFilter {
    public final int kind;
    public int[] values;

    public TimeFieldMatcher(RecurrenceRule recurrenceRuleParser, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.values = AppUtils.toIntArray(recurrenceRuleParser.getByPart(RecurrenceRule.Part.BYMINUTE));
                break;
            case 4:
                this.values = AppUtils.toIntArray(recurrenceRuleParser.getByPart(RecurrenceRule.Part.BYSECOND));
                break;
            case 5:
                this.values = AppUtils.toIntArray(recurrenceRuleParser.getByPart(RecurrenceRule.Part.BYMONTH));
                break;
            default:
                // Kinds other than 3, 4 and 5, including 2, read BYHOUR.
                this.values = AppUtils.toIntArray(recurrenceRuleParser.getByPart(RecurrenceRule.Part.BYHOUR));
                break;
        }
    }

    // true when the field picked by kind is not among the allowed values
    @Override
    public boolean filter(long time) {
        int[] allowed = this.values;
        switch (this.kind) {
            case 2:
                // A negative index from indexOfValue is taken to mean the value is absent. For
                // example, hour 7 with values {8, 9} returns true.
                return AppUtils.indexOfValue(Instance.hour(time), allowed) < 0;
            case 3:
                return AppUtils.indexOfValue(Instance.minute(time), allowed) < 0;
            case 4:
                return AppUtils.indexOfValue(Instance.second(time), allowed) < 0;
            default:
                // Any kind other than 2, 3 and 4 compares the month.
                return AppUtils.indexOfValue(Instance.month(time), allowed) < 0;
        }
    }

    /**
     * Kind 6: the four preview swatch colors of a wallpaper color tile (CustomColorTile).
     */
    public TimeFieldMatcher(int[] colors) {
        this.kind = 6;
        this.values = colors;
    }

    public TimeFieldMatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Kind 1 gets a single zero entry; every other kind leaves values null until it is
                // assigned.
                this.values = new int[1];
                break;
            default:
                return;
        }
    }
}
