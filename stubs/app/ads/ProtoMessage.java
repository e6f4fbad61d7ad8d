// Stand-in for a protobuf-lite internal as bundled in the ads SDK (GeneratedMessageLite): only the members the app's files call.
package app.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage<M extends ProtoMessage<M, B>, B extends ProtoBuilder> {
    private static final Map<Class<?>, ProtoMessage<?, ?>> DEFAULTS = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, ProtoMessage<?, ?> instance) {
        DEFAULTS.put(type, instance);
    }

    public static void registerDefault(Class<?> type, ProtoMessage<?, ?> instance) {
        DEFAULTS.put(type, instance);
    }

    /**
     * parsePartial ignores bytes, offset, length and registry and parses nothing in this stub,
     * unlike protobuf-lite, which reads the message from those bytes.
     */
    public static ProtoMessage parsePartial(ProtoMessage defaultInstance, byte[] bytes, int offset, int length, ProtoRegistry registry) {
        return (ProtoMessage) defaultInstance.dynamicMethod(4, null, null);
    }

    public static void ensureInitialized(ProtoMessage message) {
    }

    public static <E> FlagValue<E> mutableCopy(FlagValue<E> list) {
        int size = list.size();
        return list.withCapacity(size == 0 ? 10 : size + size);
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(5, null, null);
    }

    public abstract Object dynamicMethod(int method, Object arg1, Object arg2);
}
