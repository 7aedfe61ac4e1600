/*
 * Unchecked exception whose message always says the request's data is null.
 */
package request;

public final class NullRequestDataException extends RuntimeException {
    public NullRequestDataException() {
        super("The request's data is null.");
    }
}
