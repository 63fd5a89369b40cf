package app.content.request;

// marker for the handlers that sessions are dispatched to
public interface Request2 {
}
