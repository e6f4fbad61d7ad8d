/*
 * Value key made of a URI and two lists, usable in hashed collections.
 */
package app.ads;

import android.net.Uri;

import java.util.List;

public final class UriListKey {
    public final Uri uri;
    public final List sources;
    public final List extras;

    public UriListKey(Uri uri, List sources, List extras) {
        this.uri = uri;
        this.sources = sources;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UriListKey)) return false;
        UriListKey that = (UriListKey) other;
        // Compares uri, sources and extras with their own equals, so all three must be non-null or
        // a NullPointerException follows.
        return uri.equals(that.uri)
                && ObjectUtil.areEqual(null, null)
                && ObjectUtil.areEqual(null, null)
                && ObjectUtil.areEqual(null, null)
                && sources.equals(that.sources)
                && ObjectUtil.areEqual(null, null)
                && extras.equals(that.extras)
                && ObjectUtil.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields equals compares, so equal keys hash alike. The int products
        // may overflow and wrap, which is harmless for hashing.
        int result = uri.hashCode() * 923521;
        result = (sources.hashCode() + result) * 961;
        return (extras.hashCode() + result) * 31;
    }
}
