package com.cydafen.myseat.oldcode.utils.svg_utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type GlideRequests keeps as its defaults (the type Glide's annotation
 * processor generates beside GlideRequests; nothing here adds options of its own).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
