/*
 * Runs the token lifecycle of an OpenID Connect hybrid login on Android: it builds the login URI,
 * turns the redirect URI into stored tokens, hands out access tokens and refreshes them when near
 * expiry. All collaborators come from a DependencyFactory, and all token reads and writes go
 * through its single OpenIdRepository, which is the state shared between calls. initOpenIdSession
 * has to succeed before retrieveAccessToken can return a token: it stores the ID token, auth code
 * and access token, then fetches and stores a refresh token, and retrieveAccessToken reads those
 * stored access and refresh tokens back.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.Subject;

import vwg.digitallab.identitykit.clients.hybridflowandroid.helper.UriFragmentParser;
import vwg.digitallab.identitykit.clients.hybridflowandroid.httpClient.FreshTokensResponse;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AccessToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.AuthCode;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Clock;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.IdToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.LoginResponse;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.Nonce;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.RefreshToken;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.State;
import vwg.digitallab.identitykit.clients.hybridflowandroid.service.OpenIdRepository;
import vwg.digitallab.identitykit.clients.hybridflowandroid.validator.IdTokenValidator;
import vwg.digitallab.identitykit.clients.hybridflowandroid.validator.StateValidator;

public class HybridFlowTokenService implements TokenService{

    private final DependencyFactory dependencyFactory;

    public HybridFlowTokenService(DependencyFactory dependencyFactory) {
        this.dependencyFactory = dependencyFactory;
    }

    /**
     * Convenience constructor that builds its own factory; the other constructor lets a caller
     * supply a prepared factory.
     */
    public HybridFlowTokenService(OpenIdResourceConfiguration openIdResourceConfiguration, Context context) {
        this.dependencyFactory = new DependencyFactory(openIdResourceConfiguration, context);
    }

    /**
     * Three outcomes: no stored access token gives an error; a stored token not about to expire
     * within the configured threshold (120 seconds unless changed) is emitted and completed at
     * once; otherwise the stored refresh token is exchanged for fresh tokens, all three are
     * stored, and a new AccessToken is emitted.
     */
    @Override
    public Observable<AccessToken> retrieveAccessToken(){
        OpenIdRepository openIdRepository = dependencyFactory.getOpenIdRepository();

        AccessToken accessToken = openIdRepository.read(AccessToken.class);
        if (accessToken == null) {
            // AsyncSubject keeps its terminal error, so a caller that subscribes later still
            // receives it.
            final Subject<AccessToken> subject = AsyncSubject.create();
            subject.onError(new RuntimeException("Tokens missing, please login again"));
            return subject;
        }
        if (!accessToken.isAboutToExpire(dependencyFactory.getOpenIdResourceConfiguration().getTokenExpiryThresholdSeconds())) {
            // AsyncSubject emits only its last value, on completion, and replays it to later
            // subscribers, so completing here delivers the stored token to any subscriber.
            final Subject<AccessToken> subject = AsyncSubject.create();
            subject.onNext(accessToken);
            subject.onComplete();
            return subject;
        }

        // doOnNext runs before map, so the fresh tokens are persisted before the caller sees the
        // new access token.
        return dependencyFactory.getRefreshTokenClient()
                .retrieveFreshTokens(openIdRepository.read(RefreshToken.class))
                .doOnNext(freshTokenStoringConsumer)
                .map(freshTokensResponseToAccessTokenMapper);
    }

    @Override
    public Uri generateLoginURL() {
        return dependencyFactory.getLoginURLGenerator().generateLoginUri();
    }

    /**
     * Parsing and validation start immediately, not on subscription; the AsyncSubject holds the
     * validated response or error until the returned Completable is subscribed. After the login
     * tokens are stored, the ID token and auth code are exchanged for a refresh token, which is
     * stored before the Completable finishes without emitting values.
     */
    @Override
    public Completable initOpenIdSession(Uri uri) {
        final Subject<LoginResponse> subject = AsyncSubject.create();
        LoginResponse loginResponse = extractInitialLoginResponseFromUri(uri);
        validateLoginResponse(subject, loginResponse);
        return subject.doOnNext(loginTokenStoringConsumer)
                .flatMap(new Function<LoginResponse, ObservableSource<RefreshToken>>() {
                    @Override
                    public ObservableSource<RefreshToken> apply(LoginResponse loginResponse) throws Exception {
                        return dependencyFactory.getRefreshTokenClient()
                                .retrieveRefreshToken(loginResponse.getIdToken(), loginResponse.getAuthCode());
                    }
                })
                .doOnNext(refreshTokenStoringConsumer)
                .ignoreElements();
    }

    @Override
    public void removeAllTokens() {
        dependencyFactory.getOpenIdRepository().removeAllTokens();
    }

    /**
     * True only when all four stored values are present: access token, refresh token, nonce and
     * state; this class only reads the nonce and state, it never writes them.
     */
    @Override
    public boolean hasTokens() {
        return dependencyFactory.getOpenIdRepository().read(AccessToken.class).getToken() != null &&
                dependencyFactory.getOpenIdRepository().read(RefreshToken.class).getToken() != null &&
                dependencyFactory.getOpenIdRepository().read(Nonce.class).getValue() != null &&
                dependencyFactory.getOpenIdRepository().read(State.class).getValue() != null;
    }

    /**
     * State is checked synchronously first, and a mismatch errors the subject and skips the ID
     * token check. The ID token check gets the stored nonce and the auth code, runs on the
     * background scheduler, and on success emits the response and completes the subject; any
     * failure becomes the subject's error.
     */
    private void validateLoginResponse(final Subject<LoginResponse> subject, final LoginResponse loginResponse) {
        final StateValidator stateValidator = dependencyFactory.getStateValidator();
        final IdTokenValidator idTokenValidator = dependencyFactory.getIdTokenValidator();
        final OpenIdRepository openIdRepository = dependencyFactory.getOpenIdRepository();
        try {
            stateValidator.validate(openIdRepository.read(State.class), loginResponse.getState());
        } catch (ValidationException e) {
            subject.onError(e);
            return;
        }
        idTokenValidator.validate(loginResponse.getIdToken(), openIdRepository.read(Nonce.class), loginResponse.getAuthCode())
                .subscribeOn(dependencyFactory.getBackgroundScheduler())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        subject.onNext(loginResponse);
                        subject.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subject.onError(throwable);
                    }
                });
    }

    /**
     * The refresh token is not among these; it is stored later, when the backend returns it in
     * initOpenIdSession.
     */
    private void storeTokens(LoginResponse response) {
        OpenIdRepository openIdRepository = dependencyFactory.getOpenIdRepository();
        openIdRepository.store(response.getIdToken());
        openIdRepository.store(response.getAuthCode());
        openIdRepository.store(response.getAccessToken());
    }

    /**
     * Reads the id_token, code, access_token and state keys from the URI fragment; the three
     * tokens share one Clock instance.
     */
    private LoginResponse extractInitialLoginResponseFromUri(Uri uri) {
        UriFragmentParser uriFragmentParser = new UriFragmentParser(uri);

        Clock clock = new Clock();
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setIdToken(extractIdToken(uriFragmentParser, clock));
        loginResponse.setAuthCode(extractAuthCode(uriFragmentParser, clock));
        loginResponse.setAccessToken(extractAccessToken(uriFragmentParser, clock));
        loginResponse.setState(extractState(uriFragmentParser));
        return loginResponse;
    }

    private State extractState(UriFragmentParser uriFragmentParser) {
        return new State(uriFragmentParser.getValueForKey("state"));
    }

    private AccessToken extractAccessToken(UriFragmentParser uriFragmentParser, Clock clock) {
        return new AccessToken(clock, uriFragmentParser.getValueForKey("access_token"));
    }

    private AuthCode extractAuthCode(UriFragmentParser uriFragmentParser, Clock clock) {
        return new AuthCode(clock, uriFragmentParser.getValueForKey("code"));
    }

    private IdToken extractIdToken(UriFragmentParser uriFragmentParser, Clock clock) {
        return new IdToken(clock, uriFragmentParser.getValueForKey("id_token"));
    }

    private Consumer<RefreshToken> refreshTokenStoringConsumer = new Consumer<RefreshToken>() {
        @Override
        public void accept(RefreshToken refreshToken) throws Exception {
            dependencyFactory.getOpenIdRepository().store(refreshToken);
        }
    };

    /**
     * Stores all three tokens from a refresh response, built with one shared Clock.
     */
    private Consumer<FreshTokensResponse> freshTokenStoringConsumer = new Consumer<FreshTokensResponse>() {
        @Override
        public void accept(FreshTokensResponse freshTokensResponse) throws Exception {
            OpenIdRepository openIdRepository = dependencyFactory.getOpenIdRepository();
            Clock clock = new Clock();
            openIdRepository.store(new IdToken(clock, freshTokensResponse.getIdToken()));
            openIdRepository.store(new AccessToken(clock, freshTokensResponse.getAccessToken()));
            openIdRepository.store(new RefreshToken(clock, freshTokensResponse.getRefreshToken()));
        }
    };

    private Consumer<LoginResponse> loginTokenStoringConsumer = new Consumer<LoginResponse>() {
        @Override
        public void accept(LoginResponse loginResponse) throws Exception {
            storeTokens(loginResponse);
        }
    };

    /**
     * Builds the AccessToken handed to the caller with its own new Clock, separate from the one
     * used when the tokens were stored.
     */
    private Function<FreshTokensResponse, AccessToken> freshTokensResponseToAccessTokenMapper = new Function<FreshTokensResponse, AccessToken>() {
        @Override
        public AccessToken apply(FreshTokensResponse response) throws Exception {
            return new AccessToken(new Clock(), response.getAccessToken());
        }
    };
}
