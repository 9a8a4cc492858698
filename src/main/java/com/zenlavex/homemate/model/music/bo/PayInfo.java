package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * Payment parameters returned with a WeChatOrder. The SDK only stores and hands them on.
 */
public class PayInfo implements Serializable {
}
