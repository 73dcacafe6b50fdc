/*
 * Builds the TLS pieces lazily on first use, the trust manager before the socket factory that
 * needs it. The Retrofit instance, in contrast, is built when the object is first touched, with
 * the server address read at that moment. Services made from it parse JSON with Gson and may
 * return Flow<Resource<T>> through FlowCallAdapterFactory.
 */
package com.cydafen.myseat.coderedesign.data.util

import com.cydafen.myseat.services.ServicesManager
import okhttp3.internal.tls.OkHostnameVerifier
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS settings of the newer code's HTTP client (the platform's default trust store and
 * host name check) and the Retrofit instance the adapter module registers.
 */
object RetrofitService {

    val trustManager: X509TrustManager by lazy {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null key store makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        // first() throws if the platform offers no X509 trust manager.
        trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    val SSLSocketFactory: SSLSocketFactory by lazy {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        sslContext.socketFactory
    }

    val hostNameVerifier: HostnameVerifier = OkHostnameVerifier.INSTANCE

    /**
     * This is a var, so the instance can be replaced; services created from an earlier instance
     * keep that instance's base URL.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ServicesManager.getServerAddress())
        .addCallAdapterFactory(FlowCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
