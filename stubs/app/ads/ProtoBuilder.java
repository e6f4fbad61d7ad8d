// Stand-in for a protobuf-lite internal as bundled in the ads SDK (GeneratedMessageLite.Builder): only the members the app's files call.
package app.ads;

public class ProtoBuilder {
    public boolean frozen;
    public Object message;

    public ProtoBuilder(Object message) {
        this.message = message;
    }

    /**
     * Empty here; protobuf copies an already built message first.
     */
    public void ensureMutable() {
    }

    public Object build() {
        frozen = true;
        return message;
    }
}
