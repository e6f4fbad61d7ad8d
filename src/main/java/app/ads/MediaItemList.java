/*
 * Message type holding a repeated MediaItem list plus info, version and payload fields, built
 * through MediaItemListBuilder. The static block creates the shared default instance and registers
 * it under this class. addItem appends to a given instance in place.
 */
package app.ads;

import java.util.Objects;

public final class MediaItemList extends ProtoMessage<MediaItemList, MediaItemListBuilder> implements ProtoMessageOrBuilder {
    private static final MediaItemList DEFAULT_INSTANCE;
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private MediaInfo mediaInfo;
    private int version;
    private FlagValue<MediaItem> items = (FlagValue<MediaItem>) (FlagValue) GrowableArray.EMPTY;
    private ByteSequence payload = ByteSequence.EMPTY;
    private ByteSequence payloadCopy = payload;

    static {
        MediaItemList mediaItemList = new MediaItemList();
        DEFAULT_INSTANCE = mediaItemList;
        ProtoMessage.registerDefaultInstance(MediaItemList.class, mediaItemList);
    }

    public static MediaItemListBuilder newBuilder() {
        return (MediaItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MediaItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addItem(MediaItemList list, MediaItem item) {
        Objects.requireNonNull(item);
        FlagValue<MediaItem> current = list.items;
        // Copy on write: a list that reports itself immutable is replaced by a mutable copy before
        // the add, so it is never written to.
        if (!current.isMutable()) {
            list.items = ProtoMessage.mutableCopy(current);
        }
        list.items.add(item);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // By i: 1 returns the memoized flag, which starts at 2; 3 returns schema info, 4 a new
        // empty message, 5 a new builder and 6 the default instance. Any other value stores 1 when
        // obj is non-null, else 0, and returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        return new MediaItemListBuilder(null);
                    }
                    if (i2 != 5) {
                        this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MediaItemList();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", MediaItem.class, "", "", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
