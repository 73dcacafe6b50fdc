/*
 * Supplies network code with its authentication headers and session facts. Login state, the bearer
 * header and the user id all come from the token held by the GroupIdUtils singleton. The two
 * basic-auth headers are built from strings decrypted through CryptoUtils. Country and language
 * live in one private SharedPreferences file under separate keys.
 */
package com.cydafen.myseat.services.session;

import android.content.Context;
import android.util.Base64;

import com.example.security.CryptoUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.utils.GroupIdUtils;

public class Session {
    /**
     * Counts the user as logged in only when a token can be retrieved now, and a failed retrieval
     * reads as logged out. The call blocks the calling thread until retrieval ends.
     */
    public boolean isUserLogged(){
        return GroupIdUtils.getInstance().getValidToken() != null;
    }
    public String getHeaderBasicAuth(){

        // The two parts are joined by a colon and Base64-encoded with NO_WRAP, so the header value
        // holds no line break. getCMSHeaderBasicAuth uses the same first part and differs only in
        // the second.
        String credentials  = CryptoUtils.getInstance().decrypt("PQNbpRuvspz9sdkROLHQQg==") + ":" +
                CryptoUtils.getInstance().decrypt("2XBSxVIN8Zqbk3DOkjwE738rTjF7L5IeRoJQqtfJcnw=");
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    public String getCMSHeaderBasicAuth(){

        String credentials  = CryptoUtils.getInstance().decrypt("PQNbpRuvspz9sdkROLHQQg==") + ":" +
                CryptoUtils.getInstance().decrypt("j6KLKb+46jDcNd8CCsKM2A==");
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }


    public String getHeaderTokenAuth(){
        // With no token this yields the literal "Bearer null", since string concatenation prints a
        // null reference as "null".
        return "Bearer " + GroupIdUtils.getInstance().getValidToken();
    }

    public void logout(){
        GroupIdUtils.getInstance().logout();
    }

    public void setCountry(String country){
        // commit() saves synchronously on the calling thread, so a following getCountry sees the
        // new value.
        ServicesManager.getContext().getSharedPreferences("MYSEAT_PREFERENCE_SERVICENAME", Context.MODE_PRIVATE)
                .edit()
                .putString("MYSEAT_COUNTRY", country)
                .commit();


    }

    public String getCountry(){
        // Returns null until setCountry has stored a value. getLanguage works the same way with
        // its own key.
        return ServicesManager.getContext().getSharedPreferences("MYSEAT_PREFERENCE_SERVICENAME", Context.MODE_PRIVATE).getString("MYSEAT_COUNTRY", null);
    }

    public void setLanguage(String language){
        ServicesManager.getContext().getSharedPreferences("MYSEAT_PREFERENCE_SERVICENAME", Context.MODE_PRIVATE)
                .edit()
                .putString("MYSEAT_LANGUAGE", language)
                .commit();
    }

    public String getLanguage(){
        return ServicesManager.getContext().getSharedPreferences("MYSEAT_PREFERENCE_SERVICENAME", Context.MODE_PRIVATE).getString("MYSEAT_LANGUAGE", null);
    }

    public String getUserID(){
        return GroupIdUtils.getInstance().retrieveUserID();
    }
}
