/*
 * Checked exception for a failed check, thrown by state validation and passed on as a stream
 * error.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

public class ValidationException extends Exception {

    public ValidationException (String message) {
        super(message);
    }
    public ValidationException (Throwable cause){
        super(cause);
    }
}
