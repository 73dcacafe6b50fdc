package com.cydafen.myseat.services;

import com.cydafen.myseat.services.endpoints.adapter.BaseAdapter;

import java.lang.reflect.Field;

/**
 * The services adapters build their Retrofit once per process, on the first server address they
 * meet; a test on its own server forgets that one before and after.
 */
public final class AdapterTestSupport {

    private AdapterTestSupport() {
    }

    public static void forgetRetrofit() throws Exception {
        Field retrofit = BaseAdapter.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }
}
