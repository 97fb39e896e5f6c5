/*
 * Reads the app's own first signing certificate from the package manager, hashes its DER encoding
 * with SHA-1 and writes the digest as colon-separated upper-case hex. check compares that string
 * with the expected fingerprint given at construction. Any failure along the way yields a null
 * fingerprint, and so a failed check.
 */
package com.belmera.project.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Compares the SHA-1 fingerprint of the certificate the app is signed with ("AA:BB:..") with the
 * official one. An app without a readable signing certificate does not pass.
 */
public class SignCheck {

    private final Context context;
    /**
     * Expected fingerprint; surrounding spaces and letter case are ignored when it is compared.
     */
    private final String realCer;

    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    public String getCertificateSHA1Fingerprint() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first signature is used, even if the package reports several.
            Signature signature = info.signatures[0];
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            byte[] digest = MessageDigest.getInstance("SHA1").digest(cert.getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // Masking turns the signed byte into 0..255, so each byte gives exactly two
                // digits: byte -1 becomes 255, written FF. Bytes 0x0A, 0xFF give "0A:FF", and a
                // 20-byte SHA-1 digest gives 59 characters.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean check() {
        String cer = getCertificateSHA1Fingerprint();
        // A null on either side fails; otherwise " aa:bb " matches "AA:BB".
        return realCer != null && cer != null && realCer.trim().equalsIgnoreCase(cer);
    }
}
