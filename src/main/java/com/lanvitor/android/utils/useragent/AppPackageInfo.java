/*
 * Wraps a platform PackageInfo to read an installed package's name, paths, label, icon, version
 * and signing certificates. The static lookups and the label and icon calls all share one
 * PackageManager that init must set first. Certificates are parsed from the raw signatures as
 * X.509 and can be turned into uppercase hex SHA-1 fingerprints by getCertsSha1.
 */
package com.lanvitor.android.utils.useragent;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppPackageInfo {
    /**
     * Shared by every instance and by the static lookups; it stays null until init runs.
     */
    private static PackageManager sPackageManager;

    private final PackageInfo mPackageInfo;

    public AppPackageInfo(@NonNull PackageInfo pPackageInfo) {
        mPackageInfo = pPackageInfo;
    }

    @Nullable
    public static AppPackageInfo find(@NonNull String pPackageName) {
        return find(pPackageName, 0);
    }

    @Nullable
    public static AppPackageInfo find(@NonNull String pPackageName, @PackageInfoFlags int pFlags) {
        // Every exception is swallowed, so an unknown package and a manager not yet set by init
        // both give null.
        try {
            return new AppPackageInfo(sPackageManager.getPackageInfo(pPackageName, pFlags));
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    public static List<AppPackageInfo> getAll(@PackageInfoFlags int pFlags) {
        List<PackageInfo> tList = sPackageManager.getInstalledPackages(pFlags);
        // No installed packages yields an immutable empty list; otherwise there is one wrapper per
        // PackageInfo, in the manager's order.
        if (tList == null || tList.size() == 0) return Collections.emptyList();

        List<AppPackageInfo> tList2 = new ArrayList<AppPackageInfo>(tList.size());
        for (PackageInfo tPkgInfo : tList) {
            tList2.add(new AppPackageInfo(tPkgInfo));
        }
        return tList2;
    }

    @NonNull
    private static Certificate getCertificate(Signature signature) throws CertificateException {
        // Each signature's bytes are parsed as an encoded X.509 certificate.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream inputStream = new ByteArrayInputStream(signature.toByteArray());

        return certificateFactory.generateCertificate(inputStream);
    }

    @NonNull
    private static String getCertificateSha1(@NonNull Certificate certificate) {
        String hexString = null;
        try {
            // The digest covers the certificate's whole DER encoding, and any checked failure is
            // rethrown unchecked.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(certificate.getEncoded());
            hexString = toHexString(publicKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return hexString;
    }

    public static void init(PackageManager pm) {
        sPackageManager = pm;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first: for byte -1 (0xFF), (b &
     * 0xF0) >> 4 is 15 and b & 0x0F is 15, giving "FF".
     */
    private static String toHexString(byte[] pData) {
        StringBuilder sb = new StringBuilder();
        char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
        for (byte b : pData) {
            sb.append(HEX_CHARS[(b & 0xF0) >> 4]);
            sb.append(HEX_CHARS[b & 0x0F]);
        }
        return sb.toString();
    }

    public String getApkPath() {
        return mPackageInfo.applicationInfo.sourceDir;
    }

    public Drawable getAppIcon() {
        return mPackageInfo.applicationInfo.loadIcon(sPackageManager);
    }

    public CharSequence getAppName() {
        return sPackageManager.getApplicationLabel(mPackageInfo.applicationInfo);
    }

    public int getAppVersionCode() {
        return mPackageInfo.versionCode;
    }

    public String getAppVersionName() {
        return mPackageInfo.versionName;
    }

    public List<Certificate> getCertificates() {
        Signature[] signatures = mPackageInfo.signatures;
        // signatures is filled only when the PackageInfo was requested with the signature flag;
        // otherwise this returns an immutable empty list.
        if (signatures == null || signatures.length == 0) {
            return Collections.emptyList();
        }

        List<Certificate> certificateList = new ArrayList<Certificate>(signatures.length);
        for (Signature signature : signatures) {
            // A signature that cannot be parsed is logged and skipped, so the list may be shorter
            // than the signature array.
            try {
                Certificate certificate = getCertificate(signature);
                certificateList.add(certificate);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
        return certificateList;
    }

    public List<String> getCertsSha1() {
        List<Certificate> certificateList = getCertificates();
        // The fingerprints keep the same order as getCertificates.
        List<String> sha1List = new ArrayList<String>(certificateList.size());
        for (Certificate cert : certificateList) {
            String sha1 = getCertificateSha1(cert);
            sha1List.add(sha1);
        }
        return sha1List;
    }

    public String getPackageName() {
        return mPackageInfo.packageName;
    }

    public boolean isSystemApp() {
        int flags = mPackageInfo.applicationInfo.flags;
        // Apps that were updated on top of a preinstalled system version also count as system
        // apps.
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * A source-only marker with no members, used to document the flag parameters of find and
     * getAll.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PackageInfoFlags {
    }
}
