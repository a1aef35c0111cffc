package at.mimetor.kfo.auswertung.objects;

/**
 * One JSON line of the KFOBOX log, e.g.
 * {"time":"2026-11-30T14:05:09+0100","user":"admin","app":"admin_audit","message":"File accessed: \"/...\""}.
 * Gson fills the fields by name; other attributes of the line are ignored.
 */
public class LogEntry {

    /**
     * Gson leaves a field null when the line lacks that attribute. time stays the log's text with
     * its offset and is not parsed here.
     */
    private String time;
    private String user;
    private String app;
    private String message;

    public String getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public String getApp() {
        return app;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LogEntry [time=" + time + ", user=" + user + ", app=" + app + ", message=" + message + "]";
    }
}
