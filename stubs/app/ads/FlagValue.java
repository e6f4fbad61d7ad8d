// Stand-in for a protobuf-lite internal as bundled in the ads SDK (Internal.ProtobufList): only the members the app's files call.
package app.ads;

import java.util.List;

public interface FlagValue<E> extends List<E> {
    boolean isMutable();

    FlagValue withCapacity(int capacity);
}
