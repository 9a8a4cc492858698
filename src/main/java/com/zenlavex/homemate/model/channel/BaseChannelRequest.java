package com.zenlavex.homemate.model.channel;

import com.zenlavex.homemate.model.base.HMHttpRequest;

/**
 * Base of the channel HTTP requests. The address comes from the subclass's getUrl.
 */
abstract class BaseChannelRequest<T> extends HMHttpRequest<T> {
}
