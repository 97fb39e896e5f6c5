/*
 * Configures an X509TrustManagerImpl.Builder through fluent calls and returns that builder's
 * result from build. The static createSSLSocketFactory wraps the trust manager in a TLS socket
 * factory, and both go to OkHttp's sslSocketFactory together.
 */
package retrofit2.ext;

import java.io.InputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the X509TrustManager that OkHttp's sslSocketFactory takes, from the system's trusted
 * certificates and/or given ones; the successor of the deprecated {@link X509TrustManagerImpl.Builder}.
 */
@SuppressWarnings("deprecation")
public final class X509TrustManagerBuilder {
    private final X509TrustManagerImpl.Builder mBuilder = new X509TrustManagerImpl.Builder();

    public X509TrustManagerBuilder trustWhatSystemTrust() {
        mBuilder.trustWhatSystemTrust();
        return this;
    }

    public X509TrustManagerBuilder trustSpecifiedCertificates(InputStream... certInputStreams) {
        mBuilder.trustSpecifiedCertificates(certInputStreams);
        return this;
    }

    public X509TrustManager build() {
        return mBuilder.build();
    }

    public static SSLSocketFactory createSSLSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers or random source are passed, so JSSE picks its defaults; the one
            // given trust manager decides which server certificates pass.
            sc.init(null, new TrustManager[]{trustManager}, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            // NoSuchAlgorithmException or KeyManagementException is rethrown unchecked, so callers
            // need no catch.
            throw new RuntimeException(e);
        }
    }
}
