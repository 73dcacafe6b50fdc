/*
 * Empty class with no fields or methods.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient;

public class StringJsonConverter {}
