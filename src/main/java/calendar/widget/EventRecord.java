/*
 * Holds the same event fields as CalendarEvent, but with a final title. The one-argument
 * constructor leaves subtitle null and color and startTime at 0, while the four-argument one
 * parses color as a decimal string and falls back to 0xFFFF2222.
 */
package calendar.widget;

public final class EventRecord {
    public final String title;
    public String subtitle;
    public int color;
    public long startTime;

    public EventRecord(String title) {
        this.title = title;
    }

    public EventRecord(String title, String subtitle, String color, long startTime) {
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
