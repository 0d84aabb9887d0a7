package engine.webservices.exceptions;

/**
 * The ministry refused a request: it holds no active request for the token.
 */
public class TokenInexistentException extends Exception {

    public TokenInexistentException() {
        super();
    }

    public TokenInexistentException(String message) {
        super(message);
    }
}
