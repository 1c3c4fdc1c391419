package app.util3;

import android.text.Editable;

import org.dmfs.rfc5545.Instance;
import org.dmfs.rfc5545.calendarmetrics.CalendarMetrics;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import app.support.ResultCallback;

/**
 * One object serves several callback interfaces. Only computeWeek depends on type.
 */
public final class WeekNumberOperator implements ResultCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {
    public final int type;

    public WeekNumberOperator(int i) {
        this.type = i;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override
    public void onResult(String str) {
        String dataDir = LauncherFiles.DATA_DIR;
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    public Integer computeWeek(Long l, CalendarMetrics calendar) {
        switch (this.type) {
            case 3:
                // Maps Instance.dayOfMonth(l) values 1–7 to 1 and 8–14 to 2.
                return Integer.valueOf(((Instance.dayOfMonth(l) - 1) / 7) + 1);
            case 4:
                return Integer.valueOf(((Instance.dayOfMonth(l) - calendar.getDaysPerPackedMonth(Instance.year(l), Instance.month(l))) / 7) - 1);
            case 5:
                return Integer.valueOf(((calendar.getDayOfYear(Instance.year(l), Instance.month(l), Instance.dayOfMonth(l)) - 1) / 7) + 1);
            default:
                // Integer division. For example, dayOfYear 20 with yearOffset 3 gives 17/7 - 1 =
                // 1.
                return Integer.valueOf(((calendar.getDayOfYear(Instance.year(l), Instance.month(l), Instance.dayOfMonth(l)) - calendar.getDaysPerYear(Instance.year(l))) / 7) - 1);
        }
    }
}
