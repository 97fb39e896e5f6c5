/*
 * X509 trust manager that combines several platform trust managers. The Builder collects them,
 * either from supplied certificate streams or from the platform default store, along with their
 * accepted issuers. build() snapshots both lists into arrays. The built instance accepts a chain
 * as soon as any collected manager accepts it, and it reports the union of issuers.
 * createSSLSocketFactory installs it as the only trust manager of a TLS context.
 */
package retrofit2.ext;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@Deprecated
public final class X509TrustManagerImpl implements X509TrustManager {

    private static final String TAG = "X509TrustManagerImpl";

    /**
     * Managers are kept in builder order; the first one that accepts a chain decides.
     */
    private final X509TrustManager[] mX509TrustManagers;

    private final X509Certificate[] mX509Certificates;

    /**
     * The lists are copied into arrays, so builder changes after build() do not affect this
     * instance.
     */
    private X509TrustManagerImpl(final Builder builder) {
        final List<X509TrustManager> x509TMs = builder.trustManagers;
        mX509TrustManagers = x509TMs.toArray(new X509TrustManager[x509TMs.size()]);
        final List<X509Certificate> x509Certs = builder.certificates;
        mX509Certificates = x509Certs.toArray(new X509Certificate[x509Certs.size()]);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certs, String authType) throws CertificateException {
        // Rejections from earlier managers are discarded, and only the final generic exception
        // reaches the caller.
        for (X509TrustManager tm : mX509TrustManagers) {
            try {
                tm.checkClientTrusted(x509Certs, authType);
                return;
            } catch (CertificateException ignore) {
            }
        }//for
        // no trust manager accepted the chain (or none is configured)
        throw new CertificateException();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certs, String authType) throws CertificateException {
        for (X509TrustManager tm : mX509TrustManagers) {
            try {
                tm.checkServerTrusted(x509Certs, authType);
                return;
            } catch (CertificateException ignore) {
            }
        }//for
        // no trust manager accepted the chain (or none is configured)
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mX509Certificates;
    }

    public SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the context use its defaults, so
            // only trust checking is replaced. Checked failures are rethrown as RuntimeException.
            sc.init(null, new TrustManager[]{this}, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    @Deprecated
    public static final class Builder {

        /**
         * Both builder methods append to these lists, so calling both yields a manager that
         * accepts chains trusted by either source.
         */
        public final List<X509TrustManager> trustManagers = new ArrayList<>();

        public final List<X509Certificate> certificates = new ArrayList<>();

        /**
         * Only X509 managers are kept, and their issuers are appended with no de-duplication.
         */
        private void addTrustManagers(TrustManager[] trustManagers) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                    this.trustManagers.add(x509TrustManager);
                    X509Certificate[] accepted = x509TrustManager.getAcceptedIssuers();
                    if (accepted != null && accepted.length > 0) {
                        certificates.addAll(Arrays.asList(accepted));
                    }
                }
            }
        }

        public X509TrustManagerImpl build() {
            return new X509TrustManagerImpl(this);
        }


        /**
         * Only specified certificate trustworthy
         *
         * @param certInputStreams certificate data streams
         */
        public Builder trustSpecifiedCertificates(InputStream... certInputStreams) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store to hold just the supplied certificates.
                keyStore.load(null);

                for (int i = 0; i < certInputStreams.length; i++) {
                    InputStream certIn = certInputStreams[i];
                    if (null == certIn) {
                        continue;
                    }
                    // Aliases are stream indexes such as "0" and "1"; skipped null streams leave
                    // gaps in the numbering.
                    keyStore.setCertificateEntry(Integer.toString(i), cf.generateCertificate(certIn));
                    try {
                        certIn.close();
                    } catch (IOException ignore) {
                    }
                }

                final TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmFactory.init(keyStore);
                addTrustManagers(tmFactory.getTrustManagers());
            } catch (Exception e) {
                // Any failure prints the trace and returns the builder with nothing added, because
                // managers are added only after every certificate loads.
                e.printStackTrace();
            }
            return this;
        }


        /**
         * 信任系统信任的证书
         */
        public Builder trustWhatSystemTrust() {
            try {
                final TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                tmFactory.init((KeyStore) null);
                addTrustManagers(tmFactory.getTrustManagers());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

}
