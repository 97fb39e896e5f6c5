/*
 * Splits a URI string with one regular expression into scheme, authority, host, port, path, query
 * and fragment. The constructor normalizes each part, and the class can rebuild a canonical string
 * from them. Fields are final, and equals and hashCode use all seven. Router's default parser
 * reads the host as the method name, the path as the module list and the query as the params.
 */
package com.lanvitor.android.router.core;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Uri implements Serializable {

    /**
     * Group 2 is the scheme, 4 the authority, 5 the path, 7 the query and 9 the fragment.
     */
    private static final Pattern URI_PATTERN =
            Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?");
    private final String mAuthority;
    private final String mFragment;
    private final String mHost;
    private final String mPath;
    private final int mPort;
    private final String mQuery;
    private final String mScheme;

    public Uri(String scheme, String authority, String path, String query, String fragment) {
        int port;
        String normalizedPath;
        // Each missing part becomes "", so the getters never return null. The scheme is lowercased
        // with Locale.US so that default-port matching does not depend on the device locale.
        if (scheme == null) {
            scheme = "";
        }
        this.mScheme = scheme.toLowerCase(Locale.US);

        if (authority == null) {
            authority = "";
        }
        this.mAuthority = authority;
        // Host and port split at the first ':': "host:8080" gives "host" and 8080, while "host"
        // takes its port from the scheme default.
        int indexOf = authority.indexOf(':');
        String host = indexOf < 0 ? authority : authority.substring(0, indexOf);
        String portString;
        if (indexOf < 0) {
            portString = "";
        } else {
            portString = authority.substring(indexOf + 1);
        }
        try {
            port = portString.length() > 0 ? Integer.parseInt(portString) : getDefaultPort(this.mScheme);
        } catch (NumberFormatException e) {
            // A non-numeric port such as "host:abc" falls back to the default port and keeps the
            // whole authority "host:abc" as the host.
            port = getDefaultPort(this.mScheme);
            host = this.mAuthority;
        }
        this.mHost = host;
        this.mPort = port;

        if (path == null) {
            path = "";
        }
        // The path always starts with '/': "" becomes "/" and "a/b" becomes "/a/b".
        if (path.length() == 0) {
            normalizedPath = "/";
        } else if (path.charAt(0) != '/') {
            normalizedPath = "/" + path;
        } else {
            normalizedPath = path;
        }
        this.mPath = normalizedPath;

        if (query == null) {
            query = "";
        }
        this.mQuery = query;

        if (fragment == null) {
            fragment = "";
        }
        this.mFragment = fragment;
    }

    /**
     * The scheme is lowercased before matching. Any scheme not listed, including "router", null or
     * empty, gives -1.
     */
    public static int getDefaultPort(String scheme) {
        if (scheme != null && scheme.length() != 0) {
            scheme = scheme.toLowerCase(Locale.US);
            if (scheme.equals("http")) {
                return 80;
            }
            if (scheme.equals("https")) {
                return 443;
            }
            if (scheme.equals("ftp")) {
                return 21;
            }
            if (scheme.equals("smtp")) {
                return 25;
            }
            if (scheme.equals("pop3")) {
                return 110;
            }
            if (scheme.equals("imap")) {
                return 143;
            }
            if (scheme.equals("telnet")) {
                return 23;
            }
            if (scheme.equals("dns")) {
                return 53;
            }
            if (scheme.equals("dhcp")) {
                return 67;
            }
        }
        return -1;
    }

    public static Uri parse(String uriString) throws MalformedURLException {
        Matcher matcher = URI_PATTERN.matcher(uriString);
        if (matcher.find()) {
            return new Uri(matcher.group(2), matcher.group(4), matcher.group(5), matcher.group(7), matcher.group(9));
        } else {
            throw new MalformedURLException(uriString);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Uri uri = (Uri) obj;
        if (this.mPort != uri.mPort) {
            return false;
        }
        if (!this.mScheme.equals(uri.mScheme)) {
            return false;
        }
        if (!this.mAuthority.equals(uri.mAuthority)) {
            return false;
        }
        if (!this.mHost.equals(uri.mHost)) {
            return false;
        }
        if (!this.mPath.equals(uri.mPath)) {
            return false;
        }
        if (!this.mQuery.equals(uri.mQuery)) {
            return false;
        }
        if (!this.mFragment.equals(uri.mFragment)) {
            return false;
        }
        return true;
    }

    public String getAuthority() {
        return this.mAuthority;
    }

    public String getFragment() {
        return this.mFragment;
    }

    public String getHost() {
        return this.mHost;
    }

    public String getPath() {
        return this.mPath;
    }

    public int getPort() {
        return this.mPort;
    }

    public String getQuery() {
        return this.mQuery;
    }

    public String getScheme() {
        return this.mScheme;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with factor 31, so equal Uris always hash equally.
        return (((((((((((this.mScheme.hashCode() * 31) + this.mAuthority.hashCode()) * 31) + this.mHost
                .hashCode()) * 31) + this.mPort) * 31) + this.mPath.hashCode()) * 31) +
                this.mQuery.hashCode()) * 31) + this.mFragment.hashCode();
    }

    public String toFieldString() {
        return "Uri{scheme='" + this.mScheme + '\'' + ", authority='" + this.mAuthority + '\'' + ", host='" + this.mHost + '\'' + ", port='" + this.mPort + '\'' + ", " + "path='" + this.mPath + '\'' + ", query='" + this.mQuery + '\'' + ", fragment='" + this.mFragment + '\'' + '}';
    }

    public String toNormalizedUriString() {
        StringBuilder sb = new StringBuilder(((((this.mScheme.length() + this.mHost.length()) + this.mPath
                .length()) + this.mQuery.length()) + this.mFragment.length()) + 5);
        // The scheme and "://" are written only when the scheme is non-empty.
        if (this.mScheme.length() > 0) {
            sb.append(this.mScheme);
            sb.append("://");
        }
        sb.append(this.mHost);
        if (this.mPort >= 0 && this.mPort != getDefaultPort(this.mScheme)) {
            sb.append(":");
            sb.append(this.mPort);
        }
        // A path of "/" alone is dropped; longer paths are written in full.
        if (this.mPath.length() > 1) {
            sb.append(this.mPath);
        }
        if (this.mQuery.length() > 0) {
            sb.append('?');
            sb.append(this.mQuery);
        }
        if (this.mFragment.length() > 0) {
            sb.append('#');
            sb.append(this.mFragment);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toNormalizedUriString();
    }
}
