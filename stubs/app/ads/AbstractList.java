// Stand-in for a protobuf-lite internal as bundled in the ads SDK (AbstractProtobufList): only the members the app's files call.
package app.ads;

public abstract class AbstractList<E> extends java.util.AbstractList<E> implements FlagValue<E> {
    public boolean isMutable = true;

    @Override
    public boolean isMutable() {
        return isMutable;
    }

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
