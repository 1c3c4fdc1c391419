package app.theme.picker;

/**
 * A fragment that asks for a confirmation through SearchFilter: its target fragment gets
 * onConfirm when the dialog's positive button is pressed.
 */
public interface ClickRelay {
    void onConfirm();
}
