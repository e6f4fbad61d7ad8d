// Stand-in for an ads SDK generated message (a report): only the members the app's files call.
package app.ads;

public class ReportMessage implements SignalPayloadSource {
    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new ReportMessage());
    }

    public static void setPackageName(ReportMessage message, String packageName) {
    }

    public static void applyDefaults(ReportMessage message) {
    }

    public static void setEvent(ReportMessage message, EventMessage event) {
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }
}
