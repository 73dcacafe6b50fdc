package com.cydafen.myseat.services.listener;

/**
 * Gives access to the creation time of a social feed.
 */
public interface SocialFeedsListener {

    /**
     * @return the creation date
     */
    public long getCreatedAt();
}
