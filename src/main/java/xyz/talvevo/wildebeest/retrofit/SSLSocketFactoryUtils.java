/*
 * Supplies TLS pieces for OkHttp built on the platform's default trust store: a TLS socket
 * factory, the matching X509TrustManager, a hostname verifier that delegates to
 * HttpsURLConnection's default, and a wrapping trust manager. The public factory methods swallow
 * every exception and return null, so callers get null rather than an error when the platform
 * cannot provide these.
 */
package xyz.talvevo.wildebeest.retrofit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLSocketFactory
 *
 * 为okhttp设置安全套接字工厂SSLSocketFactory
 */
public class SSLSocketFactoryUtils {

    /**
     * 创建使用系统默认证书校验的SSLSocketFactory, 失败时返回null
     */
    public static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key-manager array means no client certificate is offered; server certificates
            // are checked by the default trust manager.
            sslContext.init(null, new TrustManager[]{createDefaultTrustManager()}, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }
        return factory;
    }

    public static X509TrustManager createDefaultTrustManager() {
        X509TrustManager trustManager = null;
        try {
            trustManager = defaultTrustManager();
        } catch (Exception ignored) {
        }
        return trustManager;
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the system's default CA certificates.
        tmf.init((KeyStore) null);
        // Returns the first X509TrustManager found; if none of the factory's managers is X509, a
        // KeyStoreException is thrown, which createDefaultTrustManager turns into null.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


    public static TrustManager[] getDefaultTrustManagers() {
        return new X509TrustManager[]{new MyX509TrustManager()};
    }

    public static class MyX509TrustManager implements X509TrustManager {
        private final X509TrustManager delegate = createDefaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] cert,
                                       String authType) {
            try {
                delegate.checkClientTrusted(cert, authType);
            } catch (CertificateException e) {
                // These X509TrustManager methods declare no checked exception, so
                // CertificateException is rethrown unchecked as IllegalArgumentException with the
                // original as cause.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] cert,
                                       String authType) {
            // Reads cert[0] before delegating, so an empty chain fails with an index exception
            // instead of a certificate error.
            System.out.println("cert: " + cert[0].toString() + ", authType: " + authType);
            try {
                delegate.checkServerTrusted(cert, authType);
            } catch (CertificateException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
