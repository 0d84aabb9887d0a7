package engine.webservices.exceptions;

/**
 * The ministry refused a request: the verification id sent with it is not the one of its token.
 */
public class TokenVerifyIDIncorrectException extends Exception {

    public TokenVerifyIDIncorrectException() {
        super();
    }

    public TokenVerifyIDIncorrectException(String message) {
        super(message);
    }
}
