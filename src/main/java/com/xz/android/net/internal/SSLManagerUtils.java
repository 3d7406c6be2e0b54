/*
 * Configures an OkHttp builder for TLS that trusts one X.509 server certificate. When a BKS key
 * store is given, it also presents that store's client key for two-way authentication.
 * setCertificates builds a trust store, then the optional key managers, then an SSLContext whose
 * socket factory it sets on the builder.
 */
package com.xz.android.net.internal;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * HTTPS with the app's own certificates: the server's certificate to trust and, for two-way
 * authentication, the client's key store (BKS) with its password.
 */
public class SSLManagerUtils {

    public static void setCertificates(OkHttpClient.Builder builder, InputStream certificate, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store, which is needed before any entry can be set.
            trustStore.load(null);
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            trustStore.setCertificateEntry("server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            KeyManagerFactory kmf = null;
            // With no key store the context gets null key managers, so only the server is checked,
            // and the password is not read.
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf == null ? null : kmf.getKeyManagers(), trustManagers, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // Any failure, such as a bad certificate or a wrong password, is rethrown unchecked
            // with its cause kept.
            throw new IllegalStateException("SSL certificates could not be set", e);
        }
    }
}
