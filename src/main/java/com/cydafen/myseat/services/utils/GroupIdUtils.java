/*
 * Wraps an OpenID hybrid-flow token service behind a lazily created singleton. One of the two init
 * methods must run first to build the service from endpoint settings and a scope. They differ only
 * in that initWarningLightConsent adds the warning_lights scope, and each call replaces the
 * previous service. The login page is opened from the generated URL, the redirect URI is handed to
 * redirection to start the session, and tokens are then read back synchronously, asynchronously or
 * as a JWT subject.
 */
package com.cydafen.myseat.services.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.auth0.android.jwt.JWT;
import com.example.security.CryptoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import vwg.digitallab.identitykit.clients.hybridflowandroid.HybridFlowTokenService;
import vwg.digitallab.identitykit.clients.hybridflowandroid.OpenIdResourceConfiguration;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AccessToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Prompt;

public class GroupIdUtils {


    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    private static GroupIdUtils instance = null;

    /**
     * Null until an init method runs. getValidToken, hasValidTokens, getValidTokenAsync and logout
     * check for null first, while redirection, openLoginPage and both URL generators call the
     * service directly and so require an init call beforehand.
     */
    private HybridFlowTokenService hybridFlowTokenService;

    public static GroupIdUtils getInstance() {
        if(instance==null){
            instance  = new GroupIdUtils();
        }
        return instance;
    }

    public void initDependencies(Context context){

        // Endpoint values come from the private getters below, each preferring a BackendUrlSetting
        // override. Prompt.LOGIN asks the provider to show its login screen even when a provider
        // session exists.
        OpenIdResourceConfiguration resourceConfiguration = new OpenIdResourceConfiguration()
                .setBackendBaseUrl(getBackendBaseUrl())
                .setAuthorizeEndpoint(getAuthorizeEndpoint())
                .setIssuer(getIssuer())
                .setClientId(getClientId())
                .setRedirectUrl(getRedirectUrl())
                .setPrompt(Prompt.LOGIN)
                .setPublicKeysEndpoint(getPublicKeysEndpoint())
                .setScope(getScope());

        hybridFlowTokenService = new HybridFlowTokenService(resourceConfiguration ,context);
    }

    public void initWarningLightConsent(Context context){
        // Same configuration as initDependencies except for the scope, which adds warning_lights.
        // The new service replaces any earlier one, so later token calls use whichever init ran
        // last.
        OpenIdResourceConfiguration resourceConfiguration = new OpenIdResourceConfiguration()
                .setBackendBaseUrl(getBackendBaseUrl())
                .setAuthorizeEndpoint(getAuthorizeEndpoint())
                .setIssuer(getIssuer())
                .setClientId(getClientId())
                .setRedirectUrl(getRedirectUrl())
                .setPrompt(Prompt.LOGIN)
                .setPublicKeysEndpoint(getPublicKeysEndpoint())
                .setScope(getScopeWarnings());

        hybridFlowTokenService = new HybridFlowTokenService(resourceConfiguration ,context);
    }

    public String getValidToken(){
        String result = null;
        try{
            // hasTokens is checked first, so no retrieval is attempted before login. Any exception
            // is printed and yields null, including the error singleOrError raises when the stream
            // is empty or emits more than one token.
            if(hybridFlowTokenService!=null && hybridFlowTokenService.hasTokens()){
                // subscribeOn runs the retrieval on the IO scheduler, but blockingGet still holds
                // the calling thread until it finishes.
                AccessToken token = hybridFlowTokenService
                        .retrieveAccessToken()
                        .subscribeOn(Schedulers.io())
                        .singleOrError()
                        .blockingGet();
                if(token != null){
                    result = token.getToken();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public String retrieveUserID(){
        String validToken = getValidToken();
        if(validToken != null){
            // Parses the token as a JWT and uses its subject claim as the user id. With no token
            // an empty string is returned, not null.
            return new JWT(validToken).getSubject();
        }else{
            return "";
        }
    }

    public boolean hasValidTokens(){
        return hybridFlowTokenService!= null &&  hybridFlowTokenService.hasTokens();
    }

    /**
     * Delivers the token on the Android main thread, and the listener gets null when retrieval
     * fails. When there are no tokens, the null callback runs synchronously before this method
     * returns.
     */
    public void getValidTokenAsync(final ValidTokenListener listener){
        if(hybridFlowTokenService != null && hybridFlowTokenService.hasTokens()){
            hybridFlowTokenService
                    .retrieveAccessToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<AccessToken>() {
                                @Override
                                public void accept(AccessToken accessToken) throws Exception {
                                   listener.onValidTokenGot(accessToken.getToken());
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    listener.onValidTokenGot(null);
                                }
                            }
                    );
        }else{
            listener.onValidTokenGot(null);
        }
    }



    public void redirection(Uri redirectionUri, final GroupIdLoginActionsListener groupIdLoginActionsListener){
        // A missing error parameter counts as no error. Any value other than false or 0 counts as
        // an error; for example, error=access_denied reads as true.
        boolean error = redirectionUri.getBooleanQueryParameter("error", false);

        if(!error){
            // initOpenIdSession consumes the redirect URI, and both callbacks run on the main
            // thread. On failure, the throwable's own message is passed as the error key.
            hybridFlowTokenService.initOpenIdSession(redirectionUri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                  groupIdLoginActionsListener.onLoginOK();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                  groupIdLoginActionsListener.onLoginKO(throwable.getMessage(),throwable);
                                }
                            }
                    );
        }else{
            // The redirect's own error details are not passed on; the listener receives only the
            // key "errorUnknown" and a blank Throwable.
            groupIdLoginActionsListener.onLoginKO("errorUnknown",new Throwable());
        }
    }


    public void logout(){

       if(hybridFlowTokenService!= null){
           hybridFlowTokenService.removeAllTokens();
       }
    }


    public void openLoginPage(Context context){
        // Hands the login URL to whichever app handles ACTION_VIEW. The redirect back to the
        // callback URL must then be given to redirection.
        context.startActivity(new Intent(Intent.ACTION_VIEW, hybridFlowTokenService.generateLoginURL()));
    }

    public Uri generateLoginURL(){
       return  hybridFlowTokenService.generateLoginURL();
    }

    public Uri generateWarningConcentsURL(){
        // Returns the same URL as generateLoginURL. The warning scope is included only if
        // initWarningLightConsent was the last init called.
        return  hybridFlowTokenService.generateLoginURL();
    }

    private String getBackendBaseUrl(){
        // Each endpoint getter asks BackendUrlSetting.resolve for an override built from the given
        // path. It falls back to the decrypted built-in value only when resolve returns null.
        String local = BackendUrlSetting.resolve("identity/");
        return local != null ? local : CryptoUtils.getInstance().decrypt("897CAdgb+HHOqKzY54sQIeFhkzw3LW1pbWIUd772BJKkg9XTexLFgE/kgy8g/aEvr4QmVYbjO2j7sejkUb/NypEVf5wEt1ZvD/tjdLAAY/4=");
    }

    private String getAuthorizeEndpoint(){
        String local = BackendUrlSetting.resolve("identity/oidc/v1/authorize");
        return local != null ? local : CryptoUtils.getInstance().decrypt("eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+AxmPa3MQXDOovxvWUUnWT3");
    }

    private String getIssuer(){
        // Resolves the same path as the backend base URL, so under an override the issuer and base
        // URL are the same string.
        String local = BackendUrlSetting.resolve("identity/");
        return local != null ? local : CryptoUtils.getInstance().decrypt("eE6ZqtV5it1EWXUZDKo2fROEhnhqXg6qe5xwXw0HV1g=");
    }

    private String getPublicKeysEndpoint(){
        String local = BackendUrlSetting.resolve("identity/oidc/v1/keys/");
        return local != null ? local : CryptoUtils.getInstance().decrypt("eE6ZqtV5it1EWXUZDKo2fUmlhFGnwP52xo4QyKHxR+BJa8W8BotUqd3UqwnKJxgp");
    }

    private String getClientId(){
        return "YOUR_CLIENT_ID";
    }

    private String getRedirectUrl(){
        // Must equal a redirect URI the provider accepts for this client id, or the authorize
        // request is rejected.
        return "myseat://after-login/callback";
    }

    private String getScope(){
        // Space-separated OpenID Connect scopes; "openid" is what makes the request an OpenID
        // Connect one.
        return "openid email profile phone cars dealers";
    }

    private String getScopeWarnings(){
        return "openid email profile phone cars dealers warning_lights";
    }

    /**
     * Callback for getValidTokenAsync. The token is null whenever none could be obtained.
     */
    public interface ValidTokenListener{
        void onValidTokenGot(String token);
    }

    /**
     * onLoginKO receives either the failure message from session setup or the key "errorUnknown"
     * when the redirect carried an error.
     */
    public interface GroupIdLoginActionsListener{
        void onLoginOK();
        void onLoginKO(String errorMessageKey, Throwable throwable);
    }
}
