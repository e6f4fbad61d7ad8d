// Stand-in for an AdMob SDK public-API internal (obfuscated p7.a_2, AdError): only the members the app's files call.
package p7;

import com.google.android.gms.internal.ads.zzbcz;

public class a_2 {
    public final int a;
    public final String b;
    public final String c;

    public a_2(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    public zzbcz a() {
        zzbcz error = new zzbcz();
        // Copies only the code; AdMob's AdError also passes message and domain.
        error.a = a;
        return error;
    }
}
