package network;

/** Receives the body of a finished request as text. */
public interface ResponseListener {
    void onResponse(String body);
}
