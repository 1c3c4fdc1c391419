/*
 * Holds one displayed calendar row: title, optional subtitle, color and start time. The
 * four-argument constructor parses the color from a decimal string and falls back to 0xFFFF2222
 * when that fails, including for null.
 */
package calendar.widget;

public final class CalendarEvent {
    public String title;
    public String subtitle;
    public int color;
    public long startTime;

    public CalendarEvent() {
    }

    public CalendarEvent(String title, String subtitle, String color, long startTime) {
        this.title = title;
        this.subtitle = subtitle;
        try {
            this.color = Integer.parseInt(color);
        } catch(Exception ex) {
            ex.printStackTrace();
            this.color = 0xFFFF2222;
        }
        this.startTime = startTime;
    }
}
