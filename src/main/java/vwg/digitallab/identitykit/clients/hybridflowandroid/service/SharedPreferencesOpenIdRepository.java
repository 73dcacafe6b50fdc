/*
 * Persists OpenID values as strings in a private Android SharedPreferences file, one entry per
 * value type keyed by the class's simple name. store writes the object's toString, read fetches
 * the string for the requested class and rebuilds an AccessToken, State, Nonce or RefreshToken
 * around it, and removeAllTokens clears those four keys. Because the key is the simple class name,
 * storing a second object of the same class replaces the first.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.service;

import android.content.Context;
import android.content.SharedPreferences;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AccessToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Clock;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Nonce;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.RefreshToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.State;

public class SharedPreferencesOpenIdRepository implements OpenIdRepository {

    private final Context context;
    public static final String SHARED_PREFERENCES_NAME = "OpenIdRepository";

    public SharedPreferencesOpenIdRepository(Context context) {
        this.context = context;
    }

    @Override
    public void store(Object token) {
        // The stored text is whatever toString yields, so read only round-trips a type whose
        // constructor accepts that same text.
        _store(token.getClass(), token.toString());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(Class<T> klass) {
        // A missing entry yields null, which is still wrapped in a new object rather than returned
        // as null.
        String storedValue = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(klass.getSimpleName(), null);
        if (klass.equals(AccessToken.class))
            return (T) new AccessToken(new Clock(), storedValue);
        if (klass.equals(State.class))
            return (T) new State(storedValue);
        if (klass.equals(Nonce.class))
            return (T) new Nonce(storedValue);
        if (klass.equals(RefreshToken.class))
            return (T) new RefreshToken(new Clock(), storedValue);
        // Any class other than the four handled above gets null, even if a value was stored under
        // its name.
        return null;
    }

    @Override
    public void removeAllTokens() {
        _store(AccessToken.class, null);
        _store(State.class, null);
        _store(Nonce.class, null);
        _store(RefreshToken.class, null);
    }

    @SuppressWarnings("ConstantConditions")
    private void _store(Class klass, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        // In SharedPreferences, putting a null string removes the key, which is how
        // removeAllTokens clears entries.
        editor.putString(klass.getSimpleName(), token);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following read in this process sees the value.
        editor.apply();
    }
}
