// Stand-in for a protobuf-lite generated builder in the ads SDK: only the members the app's files call.
package app.ads;

public class ProtoSignalConfigBuilder extends ProtoBuilder {
    public ProtoSignalConfigBuilder(Object unused) {
        super(ProtoSignalConfig.getDefaultInstance());
    }
}
