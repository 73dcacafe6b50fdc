package vwg.digitallab.identitykit.clients.hybridflowandroid.service;

/**
 * Repository that stores tokens in persisting storage.
 */
public interface OpenIdRepository {

    /**
     * Stores the given token object into the device's storage.
     * @param token object to be stored.
     */
    void store(Object token);

    /**
     * Reads the value/string from a storage.
     * @param klass the type of desired class, which the returned instance should be.
     * @param <T> the type.
     * @return instance of desired type holding the stored value, NULL if the type is not supported.
     */
    <T> T read(Class<T> klass);

    /**
     * Removes all tokens by overwriting each stored value with null.
     */
    void removeAllTokens();

}
