package app.theme.picker;

/** Click target of a picker section view: the click is handed to the section's controller. */
public final class SectionActionHolder {
    /** The part of a section controller that reacts to a click on its section view. */
    public interface Controller {
        void onClicked();
    }

    public final Controller controller;

    public SectionActionHolder(Controller controller) {
        this.controller = controller;
    }
}
