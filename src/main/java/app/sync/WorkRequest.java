package app.sync;

/**
 * A request for the single work slot an ActionHandler guards (tryAcquire/completeRequest). The
 * handler's own target WorkRequest records in active the request holding the slot; done marks a
 * request as finished.
 */
public final class WorkRequest {
    public boolean done;
    public WorkRequest active;
}
