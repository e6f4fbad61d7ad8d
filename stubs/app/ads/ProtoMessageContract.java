// Stand-in for a protobuf-lite internal as bundled in the ads SDK (MessageLiteOrBuilder): only the members the app's files call.
package app.ads;

public interface ProtoMessageContract {
}
