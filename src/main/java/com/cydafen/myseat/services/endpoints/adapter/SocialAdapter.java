/*
 * Fetches pages of Facebook posts, tweets and YouTube videos for the session's country. Each
 * network has a pair of methods: the recent one takes no arguments, and the previous one adds a
 * caller-supplied cursor. Every call sends the session token auth header, a fixed per-network key,
 * and the country read from the session at call time.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.SocialFacebookResponse;
import com.cydafen.myseat.services.endpoints.response.SocialTwitterResponse;
import com.cydafen.myseat.services.endpoints.response.SocialYoutubeResponse;
import com.cydafen.myseat.services.endpoints.service.SocialService;

import retrofit2.Call;

public class SocialAdapter extends BaseAdapter {

    private final SocialService socialService = createService(SocialService.class);

    // Get recent facebook posts
    public Call<SocialFacebookResponse> getRecentPosts() {
        return socialService.recentPosts(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_facebook",
                ServicesManager.getSession().getCountry());
    }

    // Get previous facebook posts
    public Call<SocialFacebookResponse> getPreviousPosts(String cursor) {
        // The cursor is forwarded unchecked after the country. Because the country is read again
        // from the session on each call, a country change between pages changes the query.
        return socialService.previousPosts(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_facebook",
                ServicesManager.getSession().getCountry(),
                cursor);
    }

    // Get recent twitter tweets
    public Call<SocialTwitterResponse> getRecentTweets() {
        // Same pattern as the Facebook pair, but with "socials_twitter" as the key.
        return socialService.recentTweets(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_twitter",
                ServicesManager.getSession().getCountry());
    }

    // Get previous twitter tweets
    public Call<SocialTwitterResponse> getPreviousTweets(String cursor) {
        return socialService.previousTweets(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_twitter",
                ServicesManager.getSession().getCountry(),
                cursor);
    }

    // Get recent youtube videos
    public Call<SocialYoutubeResponse> getRecentVideos() {
        // Same pattern again, with "socials_youtube" as the key.
        return socialService.recentVideos(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_youtube",
                ServicesManager.getSession().getCountry());
    }

    // Get previous youtube videos
    public Call<SocialYoutubeResponse> getPreviousVideos(String cursor) {
        return socialService.previousVideos(ServicesManager.getSession().getHeaderTokenAuth(),
                "socials_youtube",
                ServicesManager.getSession().getCountry(),
                cursor);
    }
}
