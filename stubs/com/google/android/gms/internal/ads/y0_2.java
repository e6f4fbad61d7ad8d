// Stand-in for a protobuf-lite internal as bundled in the ads SDK (obfuscated y0_2, UnsafeUtil): only the members the app's files call.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class y0_2 {
    public static final MemoryAccessor c = new MemoryAccessor();
    public static long g;

    public static byte t(long address) {
        return 0;
    }

    public static class MemoryAccessor {
        public long F(ByteBuffer buffer, long offset) {
            return 0L;
        }
    }
}
