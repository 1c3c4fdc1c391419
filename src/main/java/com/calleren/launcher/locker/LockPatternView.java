package com.calleren.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 grid an unlock pattern is drawn on. Touching cells in turn builds the pattern; the
 * listener hears when a pattern starts, is cleared and is finished. Display modes: 1 correct (or
 * in progress), 2 animate (a demo pattern is shown), 3 wrong (drawn in red).
 */
public class LockPatternView extends View {
    public static final int MODE_CORRECT = 1;
    public static final int MODE_ANIMATE = 2;
    public static final int MODE_WRONG = 3;

    public OnPatternListener onPatternListener;
    public boolean tactileFeedbackEnabled = true;
    public boolean vibrateOnComplete = true;
    /** The path between cells is not drawn (the cells still light up). */
    public boolean inStealthMode;
    public boolean inputEnabled = true;

    /** Hears the pattern being drawn. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(ArrayList pattern);
    }

    private final ArrayList<ActivityQuery> pattern = new ArrayList<>(9);
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int displayMode = MODE_CORRECT;
    private boolean patternInProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;
    private float cellWidth;
    private float cellHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        invalidate();
    }

    /** Shows the given pattern in the given display mode. */
    public void setPattern(int mode, List cells) {
        pattern.clear();
        clearSelection();
        for (Object o : cells) {
            ActivityQuery cell = (ActivityQuery) o;
            pattern.add(cell);
            selected[cell.row][cell.column] = true;
        }
        setDisplayMode(mode);
    }

    public void clearPattern() {
        pattern.clear();
        clearSelection();
        displayMode = MODE_CORRECT;
        invalidate();
    }

    private void clearSelection() {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight + cellHeight / 2f;
    }

    /** The cell under (x, y) if the point is near enough its centre, else null. */
    private ActivityQuery cellAt(float x, float y) {
        float hitRadius = Math.min(cellWidth, cellHeight) * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= hitRadius) {
                    return ActivityQuery.of(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(ActivityQuery cell) {
        if (selected[cell.row][cell.column]) {
            return;
        }
        // A straight jump over a cell takes the cell between as well.
        if (!pattern.isEmpty()) {
            ActivityQuery last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            if ((Math.abs(dr) == 2 || Math.abs(dc) == 2) && (dr % 2 == 0) && (dc % 2 == 0)) {
                ActivityQuery middle = ActivityQuery.of(last.row + dr / 2, last.column + dc / 2);
                if (!selected[middle.row][middle.column]) {
                    selected[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                clearPattern();
                ActivityQuery cell = cellAt(x, y);
                patternInProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                if (cell != null) {
                    addCell(cell);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!patternInProgress) {
                    return true;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    ActivityQuery cell = cellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (cell != null) {
                        addCell(cell);
                    }
                }
                ActivityQuery cell = cellAt(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!patternInProgress) {
                    return true;
                }
                patternInProgress = false;
                if (pattern.isEmpty()) {
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                } else {
                    if (vibrateOnComplete) {
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    }
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList(pattern));
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                patternInProgress = false;
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int color = displayMode == MODE_WRONG ? 0xFFE53935 : 0xFFFFFFFF;
        float dotRadius = Math.min(cellWidth, cellHeight) * 0.08f;
        if (!inStealthMode && !pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                ActivityQuery cell = pattern.get(i);
                float cx = centerX(cell.column);
                float cy = centerY(cell.row);
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (patternInProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            pathPaint.setColor(color);
            pathPaint.setAlpha(128);
            canvas.drawPath(path, pathPaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? color : 0x99FFFFFF);
                canvas.drawCircle(centerX(c), centerY(r), on ? dotRadius * 1.6f : dotRadius, dotPaint);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), AppUtils.packKeyCodes(pattern), displayMode,
                inputEnabled, inStealthMode, tactileFeedbackEnabled);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setPattern(ss.displayMode, AppUtils.toPackedList(ss.serializedPattern));
        inputEnabled = ss.inputEnabled;
        inStealthMode = ss.inStealthMode;
        tactileFeedbackEnabled = ss.tactileFeedbackEnabled;
    }

    /** The drawn pattern and the view's modes, kept across configuration changes. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public final String serializedPattern;
        public final int displayMode;
        public final boolean inputEnabled;
        public final boolean inStealthMode;
        public final boolean tactileFeedbackEnabled;

        public SavedState(Parcelable superState, String serializedPattern, int displayMode,
                boolean inputEnabled, boolean inStealthMode, boolean tactileFeedbackEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.inStealthMode = inStealthMode;
            this.tactileFeedbackEnabled = tactileFeedbackEnabled;
        }

        public SavedState(Parcel in) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            inStealthMode = in.readInt() != 0;
            tactileFeedbackEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(inStealthMode ? 1 : 0);
            dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
        }
    }
}
