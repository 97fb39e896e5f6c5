/*
 * Wraps a PackageInfo and reads names, versions, icons, the APK path, system flags and signing
 * certificates from it. Lookups that need the system go through one static PackageManager, so init
 * must run before find, getAll, getAppIcon or getAppName. Certificates come from the wrapped
 * PackageInfo's signatures, parsed as X.509, and getCertsSha1 hashes each encoded certificate into
 * an uppercase hex string. Signatures are present only when the PackageInfo was fetched with a
 * signature flag; without one, both certificate lists are empty.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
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
     * Lookup table: index 0 to 15 gives the uppercase hex digit for that nibble.
     */
    private static final String HEX_CHARS = "0123456789ABCDEF";
    /**
     * Shared by every instance and every static method; it is set only through init.
     */
    private static PackageManager sPackageManager;
    private final PackageInfo mPackageInfo;

    public AppPackageInfo(PackageInfo packageInfo) {
        this.mPackageInfo = packageInfo;
    }

    /**
     * 按包名查找应用程序包信息。
     */
    @Nullable
    public static AppPackageInfo find(String packageName) {
        // Passes flags 0, which requests no optional fields, so the wrapped info carries no
        // signatures.
        return find(packageName, 0);
    }

    /**
     * 获取此设备上所有已安装的包。
     *
     * @param flags 用于过滤包（例如{@code PackageManager. GET_SIGNING_CERTIFICATES}）的标志
     * @see PackageManager#getInstalledPackages(int)
     */
    @NonNull
    public static List<AppPackageInfo> getAll(@PackageInfoFlags int flags) {
        List<PackageInfo> packages = sPackageManager.getInstalledPackages(flags);
        // A null or empty result becomes the shared immutable empty list, so callers must not add
        // to the returned list in that case.
        if (packages == null || packages.size() == 0) {
            return Collections.emptyList();
        } else {
            List<AppPackageInfo> appPackages = new ArrayList<>(packages.size());
            for (PackageInfo packageInfo : packages) {
                appPackages.add(new AppPackageInfo(packageInfo));
            }
            return appPackages;
        }
    }

    @NonNull
    private static Certificate getCertificate(Signature sig) throws CertificateException {
        // Parses the signature's raw bytes as an X.509 certificate; bytes that do not parse raise
        // CertificateException, which getCertificates catches.
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
    }

    /**
     * @return a 40 character hex string representing the sha1 of the certificate
     */
    @NonNull
    private static String getCertificateSha1(@NonNull Certificate certificate) {
        try {
            // Any digest or encoding failure is rethrown unchecked, so one bad certificate makes
            // the whole getCertsSha1 call fail.
            MessageDigest digester = MessageDigest.getInstance("SHA1");
            digester.update(certificate.getEncoded());
            return toHexString(digester.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the PackageManager used by this class.
     */
    public static void init(PackageManager packageManager) {
        AppPackageInfo.sPackageManager = packageManager;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking turns the signed byte into 0 to 255, so a negative byte such as -89 becomes
            // 167 before the nibbles are taken.
            int b = aByte & 0xff;
            // High nibble first: 167 is 0xA7, giving 'A' then '7'; a 20-byte SHA-1 digest
            // therefore yields 40 characters.
            hex.append(HEX_CHARS.charAt((b & 0xF0) >> 4)).append(HEX_CHARS.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * @return the absolute path to the APK
     */
    public String getApkPath() {
        return mPackageInfo.applicationInfo.sourceDir;
    }

    /**
     * 获取包的应用程序图标。
     */
    public Drawable getAppIcon() {
        Drawable drawable = mPackageInfo.applicationInfo.loadIcon(sPackageManager);
        if (drawable != null) {
            return drawable;
        }
        return null;
    }

    /**
     * 返回应用程序的可读名称。
     */
    public CharSequence getAppName() {
        // The label is resolved by the package manager, so it can come from the app's resources
        // rather than only from fields of the PackageInfo.
        return sPackageManager.getApplicationLabel(mPackageInfo.applicationInfo);
    }

    /**
     * 获取版本号。
     */
    public int getAppVersionCode() {
        return mPackageInfo.versionCode;
    }

    /**
     * 获取包的版本名称。
     */
    public String getAppVersionName() {
        return mPackageInfo.versionName;
    }

    /**
     * 返回应用程序的签名证书列表。
     */
    public List<Certificate> getCertificates() {
        // Filled only when the PackageInfo was fetched with a flag such as GET_SIGNATURES.
        Signature[] signatures = mPackageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return Collections.emptyList();
        }
        List<Certificate> certList = new ArrayList<>(signatures.length);
        for (Signature signature : signatures) {
            try {
                Certificate cert = getCertificate(signature);
                certList.add(cert);
            } catch (CertificateException e) {
                // A signature that fails to parse is logged and dropped, so the list can be
                // shorter than the signature array.
                e.printStackTrace();
            }
        }
        return certList;
    }

    /**
     * 获取应用的证书sha1列表。
     * 请注意，通过{@link #find(String)}获取的实例不包含签名信息，此方法将返回<b>空列表</b>。
     */
    public List<String> getCertsSha1() {
        List<Certificate> certificates = getCertificates();
        List<String> certsSha1 = new ArrayList<>(certificates.size());
        for (Certificate certificate : certificates) {
            certsSha1.add(getCertificateSha1(certificate));
        }
        return certsSha1;
    }

    /**
     * 返回包名称。
     */
    public String getPackageName() {
        return mPackageInfo.packageName;
    }

    /**
     * Determines if the application is a system application.
     * Will return {@code true} if the app is installed in the system partition, or if it is an updated system app.
     *
     * @return {@code true} if the application is a system application.
     */
    public boolean isSystemApp() {
        return (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * 按包名查找应用程序包信息。
     * 使用指定的"flags"参数参考[PackageManager.getPackageInfo].
     *
     * @param flags 用于过滤包（例如{@code PackageManager. GET_SIGNING_CERTIFICATES}）的标志
     * @see PackageManager#getPackageInfo(String, int)
     */
    @Nullable
    public static AppPackageInfo find(String packageName, @PackageInfoFlags int flags) {
        try {
            // Any failure, including a package name that is not installed, is swallowed and
            // reported as null.
            return new AppPackageInfo(sPackageManager.getPackageInfo(packageName, flags));
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Lint-only flag set: values may be OR-combined, and source retention means the annotation is
     * absent from compiled classes.
     */
    @IntDef(flag = true, value = {
            PackageManager.GET_CONFIGURATIONS,
            PackageManager.GET_GIDS,
            PackageManager.GET_INSTRUMENTATION,
            PackageManager.GET_PERMISSIONS,
            PackageManager.GET_PROVIDERS,
            PackageManager.GET_RECEIVERS,
            PackageManager.GET_SERVICES,
            PackageManager.GET_SIGNATURES,
            PackageManager.GET_URI_PERMISSION_PATTERNS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PackageInfoFlags {
    }
}
