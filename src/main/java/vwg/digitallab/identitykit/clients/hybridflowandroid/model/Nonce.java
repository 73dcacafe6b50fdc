package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * Mutable wrapper for a nonce string, whose toString returns the bare value.
 */
public class Nonce {
    private String nonce;

    public Nonce(String nonce) {
        this.nonce = nonce;
    }

    public String getValue() {
        return nonce;
    }

    public Nonce setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    @Override
    public String toString() {
        return nonce;
    }
}
