/*
 * Ad error with fixed code 3, raised when a mediation adapter cannot be created.
 */
package app.ads;

public final class AdapterInstantiationException extends AdErrorException {
    public AdapterInstantiationException() {
        super(3, "Unable to instantiate mediation adapter class.");
    }
}
