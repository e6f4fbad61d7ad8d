// Stand-in for a protobuf-lite generated builder in the ads SDK: only the members the app's files call.
package app.ads;

public class MediaItemListBuilder extends ProtoBuilder {
    public MediaItemListBuilder(Object unused) {
        super(MediaItemList.getDefaultInstance());
    }
}
