package com.calleren.launcher.locker;

/**
 * The steps of choosing an unlock pattern (ChooseLockPattern). ChooseLockPattern saves the stage by
 * ordinal and keys its clear / demo / auto-clear branches on it, so the order must stay:
 * Introduction, HelpScreen, ChoiceTooShort, FirstChoiceValid, NeedToConfirm, ConfirmWrong,
 * ChoiceConfirmed.
 *
 * leftMode: 1 cancel, 2 cancel (disabled), 3 retry, 4 retry (disabled), 5 redraw, 6 gone.
 * rightMode: 1 continue, 2 continue (disabled), 3 confirm, 4 confirm (disabled), 5 ok.
 * (Texts and enabled states of the modes: androidx.room.LauncherHelpers
 * getLeftButtonText/isLeftButtonEnabled for left, getRightButtonText/isRightButtonEnabled for
 * right.)
 * A footerMessage of -1 means an empty footer.
 */
public enum UiStage {
    Introduction(2131952198, 1, 2, 2131952197, true),
    HelpScreen(2131952200, 6, 5, -1, false),
    ChoiceTooShort(2131952195, 3, 2, -1, true),
    FirstChoiceValid(2131952194, 3, 1, -1, false),
    NeedToConfirm(2131952190, 1, 4, -1, true),
    ConfirmWrong(2131952192, 1, 4, -1, true),
    ChoiceConfirmed(2131952193, 1, 3, -1, false);

    public final int headerMessage;
    public final int leftMode;
    public final int rightMode;
    public final int footerMessage;
    /** Whether the pattern view takes input in this stage. */
    public final boolean patternEnabled;

    UiStage(int headerMessage, int leftMode, int rightMode, int footerMessage, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.leftMode = leftMode;
        this.rightMode = rightMode;
        this.footerMessage = footerMessage;
        this.patternEnabled = patternEnabled;
    }
}
