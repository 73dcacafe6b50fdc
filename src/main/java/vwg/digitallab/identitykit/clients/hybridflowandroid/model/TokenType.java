package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * Kinds of token that each OpenIdToken reports through getType.
 */
public enum TokenType {
    ACCESS_TOKEN,
    ID_TOKEN,
    AUTH_CODE,
    REFRESH_TOKEN
}
