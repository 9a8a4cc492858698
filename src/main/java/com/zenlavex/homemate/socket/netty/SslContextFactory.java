/*
 * Builds, once per class load, the TLS context used for mutual authentication with the server. The
 * static initializer loads a BKS client key store and a BKS trust store from raw resources,
 * choosing the resource pair by Android API level. It then feeds both stores into key and trust
 * manager factories that use the platform default algorithms. If any step throws, the error is
 * logged and getSslContext returns null for the rest of the process.
 */
package com.zenlavex.homemate.socket.netty;

import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.vihomelib.R;

import syledex.zenlavex.com.securitylibrary.SecurityAes;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 与服务器双向认证的秘钥库
 */
public class SslContextFactory {

    private static final String protocol = "TLS";
    private static final SSLContext sslContext;

    /**
     * 获取秘钥库
     */
    public static SSLContext getSslContext(){
        return sslContext;
    }

    private SslContextFactory(){}

    static {
        SSLContext serverContext = null;
        int clientSSL, clientSSLTrust;
        // API level 17 and above use client/clienttrust; older devices use the _v1 resources.
        if(Build.VERSION.SDK_INT>=17){
            clientSSL = R.raw.client;
            clientSSLTrust = R.raw.clienttrust;
        }else{
            clientSSL = R.raw.client_v1;
            clientSSLTrust = R.raw.clienttrust_v1;
        }
        try {
            char[] passphrase = new String(SecurityAes.ckp()).toCharArray();
            KeyStore keyStore = KeyStore.getInstance("BKS");
            InputStream keyIn = ViHomeApplication.getContext().getResources().openRawResource(
                    clientSSL);
            try {
                keyStore.load(keyIn, passphrase);
            } finally {
                // Closed in finally so the resource stream is released even when loading is
                // rejected.
                keyIn.close();
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same passphrase that opened the key store unlocks its private keys for the
            // KeyManagerFactory.
            factory.init(keyStore, new String(SecurityAes.ckp()).toCharArray());

            //获取秘钥信任库
            char[] passphraseTrust = new String(SecurityAes.ctp()).toCharArray();
            KeyStore trustKeyStore = KeyStore.getInstance("BKS");
            InputStream trustIn = ViHomeApplication.getContext().getResources().openRawResource(
                    clientSSLTrust);
            try {
                trustKeyStore.load(trustIn, passphraseTrust);
            } finally {
                trustIn.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustKeyStore);

            //初始化SSLContext
            serverContext = SSLContext.getInstance(protocol);
            // A null SecureRandom lets the provider pick its default source.
            serverContext.init(factory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        sslContext = serverContext;
    }


}
