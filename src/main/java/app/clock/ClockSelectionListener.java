package app.clock;

import app.drawable2.SelectionListener;
import app.tasks.ActionHandler;
import option.CustomizationOption;

/**
 * Selection listener of the clock face grid: the tapped face becomes the ClockFragment's
 * selectedOption (the handler's target).
 */
public final class ClockSelectionListener implements SelectionListener {
    public final ActionHandler handler;
    public final int kind;

    public ClockSelectionListener(ActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(CustomizationOption option) {
        ((ClockFragment) handler.target).selectedOption = option;
    }
}
