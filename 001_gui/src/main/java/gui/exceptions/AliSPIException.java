package gui.exceptions;

/**
 * Eccezione generica di AliSPI con relativo costruttore di default e messaggio di errore opzionale.
 */
public class AliSPIException extends  Exception {
    /**
     * Costruttore di default
     */
    public AliSPIException(){
        super();
    }

    /**
     * Costruttore a singolo parametro.
     * @param message  Messaggio di errore
     */
    public AliSPIException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level failure as this checked type; the original stays reachable through
     * getCause().
     */
    public AliSPIException(Throwable cause) {
        super(cause);
    }

    public AliSPIException(String message, Throwable cause) {
        super(message,cause);
    }
}
