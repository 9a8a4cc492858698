package com.zenlavex.homemate.core;

import com.zenlavex.homemate.exception.EncryptException;

/**
 * 报文json加密：pk包用固定密钥，dk包用会话（动态）密钥
 */
public class PacketEncryptor {

    /**
     * @param jsonBytes 待加密的json
     * @param key       动态密钥，pk包时不使用
     * @param isPk      是否pk包
     * @return 加密后的数据，失败返回null
     */
    public static byte[] encrypt(byte[] jsonBytes, String key, boolean isPk) throws EncryptException {
        return AesCrypto.encryptWithKey(jsonBytes, key, isPk);
    }
}
