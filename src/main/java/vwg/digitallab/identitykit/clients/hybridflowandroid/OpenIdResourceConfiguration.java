/*
 * Holds the OpenID client settings as plain mutable fields: endpoints, client identity, redirect
 * and prompt choices, backend URL and expiry threshold. DependencyFactory reads them when it first
 * builds each collaborator, and the token service reads the threshold on every access token
 * request.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Prompt;

public class OpenIdResourceConfiguration {

    private String authorizeEndpoint;
    private String clientId;
    private String scope;
    private String redirectUrl;
    private String issuer;
    /**
     * Used twice: passed to the public keys service and set as the identity provider's Retrofit
     * base URL, and Retrofit rejects a base URL whose path does not end in a slash.
     */
    private String publicKeysEndpoint;
    private Prompt prompt;
    /**
     * Retrofit base URL of the backend service, so the same trailing-slash rule applies.
     */
    private String backendBaseUrl;
    /**
     * Default of 120 seconds, passed to AccessToken.isAboutToExpire to decide whether a refresh is
     * needed.
     */
    private Integer tokenExpiryThresholdSeconds = 120;

    public OpenIdResourceConfiguration() {
    }

    public String getIssuer() {
        return this.issuer;
    }

    /**
     * Every setter except the threshold one returns this so calls can be chained.
     */
    public OpenIdResourceConfiguration setIssuer(String issuer) {
        this.issuer = issuer;
        return this;
    }

    public String getClientId() {
        return this.clientId;
    }

    public OpenIdResourceConfiguration setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getBackendBaseUrl() {
        return this.backendBaseUrl;
    }

    public OpenIdResourceConfiguration setBackendBaseUrl(String backendBaseUrl) {
        this.backendBaseUrl = backendBaseUrl;
        return this;
    }

    public String getScope() {
        return this.scope;
    }

    public OpenIdResourceConfiguration setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public OpenIdResourceConfiguration setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public Prompt getPrompt() {
        return this.prompt;
    }

    public OpenIdResourceConfiguration setPrompt(Prompt prompt) {
        this.prompt = prompt;
        return this;
    }

    public String getPublicKeysEndpoint() {
        return this.publicKeysEndpoint;
    }

    public OpenIdResourceConfiguration setPublicKeysEndpoint(String publicKeysEndpoint) {
        this.publicKeysEndpoint = publicKeysEndpoint;
        return this;
    }

    public String getAuthorizeEndpoint() {
        return this.authorizeEndpoint;
    }

    public OpenIdResourceConfiguration setAuthorizeEndpoint(String authorizeEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        return this;
    }

    public Integer getTokenExpiryThresholdSeconds() {
        return tokenExpiryThresholdSeconds;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setTokenExpiryThresholdSeconds(Integer tokenExpiryThresholdSeconds) {
        this.tokenExpiryThresholdSeconds = tokenExpiryThresholdSeconds;
    }
}
