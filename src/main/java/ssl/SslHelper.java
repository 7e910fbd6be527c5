/*
 * Builds TLS client settings: an SSLSocketFactory together with the X509TrustManager behind it.
 * buildSslSettings picks trust in order from an explicit manager, then from supplied certificate
 * streams, then from the platform default, and loads client keys from a BKS store when a stream
 * and password are given. createDefaultSettings, the public entry, passes nothing, so it yields
 * platform trust and no key store. The public trust manager and hostname verifier delegate each
 * call to the platform defaults.
 */
package ssl;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * Every check is passed to the platform default trust manager, so a
     * chain passes only if the system trust store accepts it. The platform manager is looked up
     * again on each call.
     */
    public static X509TrustManager defaultTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each call goes through platformTrustManager, which builds a new TrustManagerFactory
            // every time.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // getAcceptedIssuers cannot throw a checked exception, so a failed lookup becomes
                // an empty array.
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Returns whatever the default HttpsURLConnection verifier decides for the host and
     * session.
     */
    public static HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // The global default is read on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier changes what this returns.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };

    /**
     * Turns a missing manager or algorithm into CertificateException, the only checked exception
     * the check methods above may throw.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            X509TrustManager tm = systemTrustManager();
            if (tm == null) {
                throw new CertificateException("No X509TrustManager available");
            }
            return tm;
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }

    /**
     * x509 trust manager
     */
    private static X509TrustManager findX509Manager(TrustManager[] trustManagers) {
        // The first X509 manager wins; null when none is present.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * Platform default trust manager, used when no certificates are supplied.
     */
    private static X509TrustManager systemTrustManager() throws NoSuchAlgorithmException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store; a
            // KeyStoreException is treated as impossible and rethrown as AssertionError.
            factory.init((KeyStore) null);
            return findX509Manager(factory.getTrustManagers());
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when either argument is missing or when loading fails, which is only logged.
     * The same password unlocks both the store and its keys.
     */
    private static KeyManager[] loadKeyManagers(InputStream keyStream, String keyStorePassword) {
        if (keyStream == null || keyStorePassword == null)
            return null;

        try {
            KeyStore store = KeyStore.getInstance("BKS");
            store.load(keyStream, keyStorePassword.toCharArray());

            KeyManagerFactory kmFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmFactory.init(store, keyStorePassword.toCharArray());

            return kmFactory.getKeyManagers();

        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return null;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certs) {
        // A null or empty argument returns null, which sends buildSslSettings to the system trust
        // manager.
        if (certs == null || certs.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // An empty in-memory store; certificates are added under the aliases "0", "1" and so
            // on, in argument order.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null);

            int index = 0;
            for (InputStream cert : certs) {
                // A stream that fails to parse makes the whole method log and return null, so no
                // partial set of certificates is ever trusted.
                Certificate certificate = certificateFactory.generateCertificate(cert);
                trustStore.setCertificateEntry(Integer.toString(index++), certificate);
                if (cert != null) {
                    try {
                        cert.close();
                    } catch (IOException e) {
                        Logger.logThrowable(e);
                    }
                }
            }

            TrustManagerFactory tmfactory = TrustManagerFactory.
                    getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmfactory.init(trustStore);

            return tmfactory.getTrustManagers();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return null;
    }

    /**
     * Pairs the socket factory with the trust manager it was built from, so callers can pass both
     * together.
     */
    static public class SslSettings {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslSettings createDefaultSettings() {
        // The cast makes the varargs parameter itself null rather than an array holding one null
        // element.
        return buildSslSettings(null, null, null, (InputStream[]) null);
    }

    private static SslSettings buildSslSettings(X509TrustManager trustManager,
                                                InputStream keyStream,
                                                String keyStorePassword,
                                                InputStream... certs) {
        SslSettings settings = new SslSettings();
        try {
            KeyManager[] keyManagers = loadKeyManagers(keyStream, keyStorePassword);
            TrustManager[] trustManagers = loadTrustManagers(certs);
            // An explicit trust manager takes precedence; otherwise the first X509 manager from
            // the loaded certificates is used, and when none were loaded, the system one is.
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = findX509Manager(trustManagers);
                } else {
                    trustManager = systemTrustManager();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom leave those choices to the installed
            // security providers.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

            settings.socketFactory = sslContext.getSocketFactory();
            settings.trustManager = trustManager;

        } catch (NoSuchAlgorithmException e) {
            // Algorithm and initialisation failures are rethrown unchecked, so this method
            // declares no checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return settings;
    }
}
