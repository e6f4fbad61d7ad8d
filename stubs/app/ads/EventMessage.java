// Stand-in for an ads SDK generated message (an event): only the members the app's files call.
package app.ads;

public class EventMessage {
    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new EventMessage());
    }

    public static void setValue(EventMessage message, String value) {
    }

    public static void setType(EventMessage message, int type) {
    }
}
