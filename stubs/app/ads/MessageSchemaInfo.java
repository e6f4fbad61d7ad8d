// Stand-in for a protobuf-lite internal as bundled in the ads SDK (RawMessageInfo): only the members the app's files call.
package app.ads;

public class MessageSchemaInfo {
    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
    }
}
