package app.tasks;

// Method moved verbatim out of ActionHandler: lockTarget(), an empty synchronized block on the
// target cast to app.http.ConnectionState. Nothing in the app calls it and no app class of that
// name exists; it sits among ActionHandler's OkHttp-merged parts (EventListener.Factory.create,
// the failed-route set of kind 20) and reads as OkHttp's own lock-check on a connection object,
// which OkHttp's public API doesn't offer. This file is kept out of the build.

import app.http.ConnectionState;

final class ActionHandlerInternals {
    final Object target;

    ActionHandlerInternals(ActionHandler handler) {
        this.target = handler.target;
    }

    public final void lockTarget() {
        synchronized ((ConnectionState) this.target) {}
    }
}
