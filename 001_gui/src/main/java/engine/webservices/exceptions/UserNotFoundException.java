package engine.webservices.exceptions;

/**
 * The ministry found no registered user with the e-mail and password given.
 */
public class UserNotFoundException extends Exception {

    public UserNotFoundException() {
        super();
    }

    public UserNotFoundException(String message) {
        super(message);
    }
}
