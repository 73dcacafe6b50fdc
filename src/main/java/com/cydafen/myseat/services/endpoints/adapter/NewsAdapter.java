/*
 * Fetches the news article list from a CMS host given by the caller, using fixed query values. The
 * query matches the article template resourceType, starts at offset 0 with a limit of 10000, asks
 * for selected properties, and orders newest first by last-modified date.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.endpoints.response.NewsResponse;
import com.cydafen.myseat.services.endpoints.service.NewsService;

import retrofit2.Call;

public class NewsAdapter extends CMSSeatBaseAdapter {

    private final NewsService mNewsService = createService(NewsService.class);

    public Call<NewsResponse> getNewsFromDefaultPath(String host, String path){
        // The host is stored on the inherited interceptor before the Call is built and is not
        // passed on to getNews, so the query itself carries only the path.
        getInterceptor().setHost(host);
        return getNews(path,
                "sling:resourceType",
                "seat/components/pages/newarticletemplate",
                "0",
                "10000",
                "false",
                "selective",
                "jcr:path bannerTitle bannerEyebrow fileReferenceMobile articleTitle jcr:title jcr:created cq:lastModified",
                "@cq:lastModified",
                "desc");
    }

    private Call<NewsResponse> getNews(String path, String p_property, String p_type, String p_offset,
                                       String p_limit, String p_guessTotal, String p_hits, String p_properties,
                                       String p_orderBy, String p_sort) {
        // The ten values are forwarded in the order received, so the argument order here must
        // match the service method's parameter order.
        return mNewsService.getNews(path, p_property, p_type, p_offset, p_limit, p_guessTotal, p_hits, p_properties, p_orderBy, p_sort);
    }
}
