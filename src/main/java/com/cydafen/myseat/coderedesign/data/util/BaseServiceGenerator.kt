/*
 * Creates Retrofit service implementations that share one setup: the server address from
 * ServicesManager, a flow call adapter, Gson conversion and an OkHttp client with custom TLS,
 * timeouts and interceptors. The Retrofit instance is built once per generator, so the address and
 * build mode read at construction stay fixed for it.
 */
package com.cydafen.myseat.coderedesign.data.util

import com.cydafen.myseat.services.ServicesManager
import com.cydafen.myseat.services.interceptor.ErrorInterceptor
import com.cydafen.myseat.services.interceptor.HttpInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class BaseServiceGenerator {

    /**
     * Built during construction by calling getClient, so every service created by this generator
     * shares one client and its connection settings.
     */
    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ServicesManager.getServerAddress())
        .addCallAdapterFactory(FlowCallAdapterFactory())
        .client(getClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        // Connect times out after 30 seconds, reads and writes after 50, and ErrorInterceptor is
        // added before HttpInterceptor, so it runs first on each request.
        builder
            .sslSocketFactory(RetrofitService.SSLSocketFactory, RetrofitService.trustManager)
            .hostnameVerifier(RetrofitService.hostNameVerifier)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .addInterceptor(ErrorInterceptor())
            .addInterceptor(HttpInterceptor())

        // Body logging only in DEV and PRE build modes
        if (ServicesManager.getBuildMode().contains("DEV")
            || ServicesManager.getBuildMode().contains("PRE")) {
            // Matching uses contains, so any build mode holding "DEV" or "PRE", such as "PREPROD",
            // enables body logging, and this interceptor runs after the other two.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }

        return builder.build()
    }
}
