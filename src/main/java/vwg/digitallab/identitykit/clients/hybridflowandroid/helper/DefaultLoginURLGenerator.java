/*
 * Builds the authorization request URI for an OpenID Connect hybrid login from the configured
 * endpoint, scope, client id, redirect URL and prompt. Each call creates a fresh random nonce and
 * state, adds both to the query, and saves each in the repository before the URI is returned.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.helper;

import android.net.Uri;

import java.util.UUID;

import vwg.digitallab.identitykit.clients.hybridflowandroid.OpenIdResourceConfiguration;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Nonce;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.State;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.OpenIdRepository;

/**
 * Allows you to generate a login URI
 */
public class DefaultLoginURLGenerator implements LoginURLGenerator {
    /**
     * Requests an authorization code, an ID token and an access token together in one
     * authorization response.
     */
    public static final String RESPONSE_TYPE_VALUE = "code id_token token";
    private final OpenIdRepository openIdRepository;
    private final OpenIdResourceConfiguration configuration;

    public DefaultLoginURLGenerator(OpenIdRepository openIdRepository, OpenIdResourceConfiguration configuration) {
        this.openIdRepository = openIdRepository;
        this.configuration = configuration;
    }

    @Override
    public Uri generateLoginUri() {
        String nonce = UUID.randomUUID().toString();
        String state = UUID.randomUUID().toString();
        Uri.Builder builder = Uri.parse(configuration.getAuthorizeEndpoint())
                .buildUpon()
                .appendQueryParameter("response_type", RESPONSE_TYPE_VALUE)
                .appendQueryParameter("scope", configuration.getScope())
                .appendQueryParameter("client_id", configuration.getClientId())
                .appendQueryParameter("redirect_uri", configuration.getRedirectUrl())
                .appendQueryParameter("prompt", configuration.getPrompt().toString())
                .appendQueryParameter("state", state)
                .appendQueryParameter("nonce", nonce);
        // The store calls come before the return, so if storing fails no URI is handed out.
        openIdRepository.store(new Nonce(nonce));
        openIdRepository.store(new State(state));
        // appendQueryParameter percent-encodes each value, so the spaces in the response type go
        // out encoded.
        return builder.build();
    }
}
