/*
 * Parses a URI string into scheme, authority, host, port, path, query and fragment, and normalizes
 * these parts. parse splits the string with a regex and hands the parts to the constructor. The
 * constructor turns nulls into empty strings, lowercases the scheme, splits the host from the port
 * and fills in default ports. equals and hashCode use all the fields. toNormalizedUriString
 * rebuilds a string that leaves out default ports and a bare "/" path.
 */
package com.pelvatec.android.router.core;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Uri implements Serializable {

    /**
     * Groups 2, 4, 5, 7 and 9 capture the scheme, authority, path, query and fragment; every part
     * is optional, so any string matches.
     */
    private static final Pattern URI_PATTERN = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?");
    private final String mScheme;
    private final String mAuthority;
    private final String mHost;
    private final int    mPort;
    private final String mPath;
    private final String mQuery;
    private final String mFragment;

    public Uri(String scheme, String authority, String path, String query, String fragment) {
        this.mScheme = scheme == null ? "" : scheme.toLowerCase(Locale.US);
        this.mAuthority = authority == null ? "" : authority;
        // The last colon splits host from port: "example.com:8080" gives host "example.com" and
        // port 8080, while "example.com" with scheme "https" gets port 443.
        int colonIndex = this.mAuthority.lastIndexOf(':');
        String host = colonIndex < 0 ? this.mAuthority : this.mAuthority.substring(0, colonIndex);
        String portStr = colonIndex < 0 ? "" : this.mAuthority.substring(colonIndex + 1);
        int port;
        try {
            port = portStr.length() > 0 ? Integer.parseInt(portStr) : getDefaultPort(this.mScheme);
        } catch (NumberFormatException e) {
            port = getDefaultPort(this.mScheme);
            host = this.mAuthority;
        }
        this.mHost = host;
        this.mPort = port;
        if (path == null) {
            path = "";
        }
        // With a host, an empty path becomes "/" and "a/b" becomes "/a/b"; without a host, the
        // path is kept as given.
        if (path.length() == 0) {
            path = "".equals(this.mHost) ? "" : "/";
        } else if (path.charAt(0) != '/') {
            path = "".equals(this.mHost) ? path : '/' + path;
        }
        this.mPath = path;
        this.mQuery = query == null ? "" : query;
        this.mFragment = fragment == null ? "" : fragment;
    }

    /**
     * Maps known scheme names, in any letter case, to well-known ports; unknown or empty schemes
     * give -1, meaning no port.
     */
    public static int getDefaultPort(String scheme) {
        if (scheme == null || scheme.length() == 0) {
            return -1;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if ("http".equals(scheme)) {
            return 80;
        }
        if ("https".equals(scheme)) {
            return 443;
        }
        if ("ftp".equals(scheme)) {
            return 21;
        }
        if ("smtp".equals(scheme)) {
            return 25;
        }
        if ("pop3".equals(scheme)) {
            return 110;
        }
        if ("imap".equals(scheme)) {
            return 143;
        }
        if ("telnet".equals(scheme)) {
            return 23;
        }
        if ("dns".equals(scheme)) {
            return 53;
        }
        if ("dhcp".equals(scheme)) {
            return 67;
        }
        return -1;
    }

    public static Uri parse(String url) throws MalformedURLException {
        Matcher matcher = URI_PATTERN.matcher(url);
        if (matcher.find()) {
            String scheme = matcher.group(2);
            String authority = matcher.group(4);
            String path = matcher.group(5);
            String query = matcher.group(7);
            String fragment = matcher.group(9);
            return new Uri(scheme, authority, path, query, fragment);
        }
        throw new MalformedURLException(url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        final Uri other = (Uri) o;
        return mPort == other.mPort
                && mScheme.equals(other.mScheme)
                && mAuthority.equals(other.mAuthority)
                && mHost.equals(other.mHost)
                && mPath.equals(other.mPath)
                && mQuery.equals(other.mQuery)
                && mFragment.equals(other.mFragment);
    }

    public String getHost() {
        return mHost;
    }

    public String getPath() {
        return mPath;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getScheme() {
        return mScheme;
    }

    /**
     * Combines the same fields as equals, so equal Uris get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mScheme.hashCode();
        result = 31 * result + mAuthority.hashCode();
        result = 31 * result + mHost.hashCode();
        result = 31 * result + mPort;
        result = 31 * result + mPath.hashCode();
        result = 31 * result + mQuery.hashCode();
        result = 31 * result + mFragment.hashCode();
        return result;
    }

    public String toNormalizedUriString() {
        // The extra 5 covers "://", '?' and '#'; a port is not counted, and the builder grows to
        // fit it.
        StringBuilder builder = new StringBuilder(mScheme.length() + mHost.length() + mPath.length() + mQuery.length() + mFragment.length() + 5);
        if (mScheme.length() > 0) {
            builder.append(mScheme).append("://");
        }
        builder.append(mHost);
        if (mPort >= 0 && mPort != getDefaultPort(mScheme)) {
            builder.append(":").append(mPort);
        }
        if (mPath.length() > 1) {
            builder.append(mPath);
        }
        if (mQuery.length() > 0) {
            builder.append('?').append(mQuery);
        }
        if (mFragment.length() > 0) {
            builder.append('#').append(mFragment);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return toNormalizedUriString();
    }
}
