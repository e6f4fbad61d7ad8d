/*
 * Turns video tags carrying codec id 7 into H.264 samples for a SampleSink. parseHeader checks the
 * codec and records the frame type that parsePayload later uses to flag keyframes, so it has to
 * precede parsePayload for each tag. parsePayload reads the packet type and composition offset,
 * publishes the output format from the first configuration packet, and for frame packets rewrites
 * each length-prefixed NAL unit as a start code followed by the unit. Frame packets are dropped
 * until one keyframe has been written.
 */
package app.ads;

public final class AvcVideoTrack extends com.google.android.gms.internal.ads.a_2 {
    /**
     * Set once the configuration has been parsed and the format sent; later configuration packets
     * are ignored, and frame packets are ignored until it is set.
     */
    public boolean hasOutputFormat;
    /**
     * Byte width of the length prefix in front of each NAL unit, taken from the configuration
     * record.
     */
    public int nalLengthSize;
    /**
     * Becomes true after the first sample is written; until then non-keyframes are skipped, so
     * output starts at a keyframe.
     */
    public boolean wroteSample;
    public int frameType;
    /**
     * Four-byte scratch area into which each length prefix is right-aligned, so it can be read as
     * an unsigned 32-bit value.
     */
    public final bytes.ByteArrayReader nalLengthHolder = new bytes.ByteArrayReader(4, 1);
    /**
     * Holds the four-byte start code that is written in place of each length prefix.
     */
    public final bytes.ByteArrayReader headerBuffer = new bytes.ByteArrayReader(NalUnits.START_CODE, 1);

    public AvcVideoTrack(SampleSink sink) {
        super(sink);
    }

    @Override
    public final boolean parseHeader(bytes.ByteArrayReader reader) throws UnsupportedFormatException {
        int header = reader.readUnsignedByte();
        int frameType = header >> 4;
        int codecId = header & 15;
        if (codecId == 7) {
            this.frameType = frameType;
            return frameType != 5;
        }
        throw new UnsupportedFormatException(text.StringConcat.join(39, "Video format not supported: ", codecId));
    }

    @Override
    public final boolean parsePayload(bytes.ByteArrayReader reader, long timeUs) throws MediaParseException {
        int packetType = reader.readUnsignedByte();
        byte[] data = reader.data;
        // The three offset bytes are read straight from the backing array, with position advanced
        // by hand after each one.
        int i = reader.position;
        int i2 = i + 1;
        reader.position = i2;
        byte b1 = data[i];
        int i4 = i2 + 1;
        reader.position = i4;
        byte b2 = data[i2];
        reader.position = i4 + 1;
        // 24-bit signed composition time offset in milliseconds
        long sampleTimeUs = (data[i4] & 0xff | ((b1 & 0xff) << 24 >> 8 | (b2 & 0xff) << 8)) * 1000L + timeUs;
        // Packet type 0 is configuration. It is parsed only the first time, and the method returns
        // false because no sample is produced.
        if (packetType == 0) {
            if (!this.hasOutputFormat) {
                // Copies every remaining byte into a separate reader, so AvcConfig sees only the
                // configuration record.
                bytes.ByteArrayReader config = new bytes.ByteArrayReader(new byte[reader.bytesLeft()], 1);
                reader.readBytes(config.data, 0, reader.bytesLeft());
                AvcConfig avcConfig = AvcConfig.parse(config);
                this.nalLengthSize = avcConfig.nalLengthSize;
                FormatBuilder builder = new FormatBuilder();
                builder.mimeType = "video/avc";
                builder.codecs = avcConfig.codecs;
                builder.width = avcConfig.width;
                builder.height = avcConfig.height;
                builder.pixelAspectRatio = avcConfig.pixelAspectRatio;
                builder.initializationData = avcConfig.initializationData;
                TrackFormat format = new TrackFormat(builder);
                SampleSink sink = (SampleSink) this.a;
                sink.setFormat(format);
                this.hasOutputFormat = true;
                return false;
            }
        } else if (packetType == 1 && this.hasOutputFormat) {
            boolean isKeyframe = this.frameType == 1;
            if (!this.wroteSample && !isKeyframe) {
                return false;
            }
            // Clearing the top three bytes keeps shorter prefixes right-aligned: with
            // nalLengthSize 2 the prefix goes into bytes 2 and 3, and bytes 0 and 1 stay zero.
            this.nalLengthHolder.data[0] = 0;
            this.nalLengthHolder.data[1] = 0;
            this.nalLengthHolder.data[2] = 0;
            int nalLengthOffset = 4 - this.nalLengthSize;
            int sampleSize = 0;
            // Each pass turns one length-prefixed unit into start code plus unit. Units of 10, 20
            // and 5 bytes make sampleSize 12 + 35 = 47.
            while (reader.bytesLeft() > 0) {
                reader.readBytes(this.nalLengthHolder.data, nalLengthOffset, this.nalLengthSize);
                this.nalLengthHolder.setPosition(0);
                int nalLength = this.nalLengthHolder.readUnsignedIntToInt();
                // Rewinds the start-code buffer so the same four bytes are written again for every
                // unit.
                this.headerBuffer.setPosition(0);
                SampleSink sink = (SampleSink) this.a;
                sink.writeSampleData(this.headerBuffer, 4);
                sink = (SampleSink) this.a;
                sink.writeSampleData(reader, nalLength);
                sampleSize = sampleSize + 4 + nalLength;
            }
            SampleSink sink = (SampleSink) this.a;
            // Commits the whole tag as one sample at the adjusted time, with flag 1 when it is a
            // keyframe.
            sink.writeSampleMetadata(sampleTimeUs, isKeyframe ? 1 : 0, sampleSize, 0, null);
            this.wroteSample = true;
            return true;
        }
        return false;
    }
}
