package engine.webservices.exceptions;

/**
 * The ministry received a request whose hash does not match its content (damaged on the way): it may be sent again.
 */
public class HashException extends Exception {

    public HashException() {
        super();
    }

    public HashException(String message) {
        super(message);
    }
}
