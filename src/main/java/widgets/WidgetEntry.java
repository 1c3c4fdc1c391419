package widgets;

/** One tile of the edit-mode widget tab: its icon and title resources and the action a tap runs. */
public class WidgetEntry {
    public int iconRes;
    public int titleRes;
    public int action;
}
