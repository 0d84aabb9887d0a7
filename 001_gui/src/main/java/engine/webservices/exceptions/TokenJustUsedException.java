package engine.webservices.exceptions;

/**
 * The ministry refused a request: a request for the token was already received.
 */
public class TokenJustUsedException extends Exception {

    public TokenJustUsedException() {
        super();
    }

    public TokenJustUsedException(String message) {
        super(message);
    }
}
