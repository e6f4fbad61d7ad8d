// Stand-in for an ExoPlayer copy inside the ads SDK (obfuscated a_2, the FLV tag payload reader): only the members the app's files call.
package com.google.android.gms.internal.ads;

import app.ads.MediaParseException;
import app.ads.UnsupportedFormatException;

import bytes.ByteArrayReader;

public abstract class a_2 {
    public final Object a;

    public a_2(Object output) {
        this.a = output;
    }

    public abstract boolean parseHeader(ByteArrayReader reader) throws UnsupportedFormatException;

    public abstract boolean parsePayload(ByteArrayReader reader, long timeUs) throws MediaParseException;
}
