/*
 * Protobuf-style message with four optional byte fields, each tracked by one presence bit. The
 * static setters change a message in place, so callers first make a builder mutable. parseFrom
 * decodes bytes against the default instance. dynamicMethod serves the runtime's requests for
 * defaults, new instances and builders.
 */
package app.ads;

public final class ProtoSignalConfig extends ProtoMessage<ProtoSignalConfig, ProtoSignalConfigBuilder> implements ProtoMessageContract {
  private static final ProtoSignalConfig DEFAULT_INSTANCE;
  /**
   * Presence bits 1, 2, 4 and 8 mark the first through fourth fields as set. For example, setting
   * the first and third fields gives 5.
   */
  private int bitField;
  private ProtoBytes firstBytes;
  private ProtoBytes secondBytes;
  private ProtoBytes thirdBytes;
  private ProtoBytes fourthBytes;

  public ProtoSignalConfig() {
    firstBytes = ProtoBytes.EMPTY;
    secondBytes = ProtoBytes.EMPTY;
    thirdBytes = ProtoBytes.EMPTY;
    fourthBytes = ProtoBytes.EMPTY;
  }

  static {
    // Registers the shared default instance under this class when the class loads, before any
    // builder or parse uses it.
    ProtoSignalConfig message = new ProtoSignalConfig();
    DEFAULT_INSTANCE = message;
    ProtoMessage.registerDefault(ProtoSignalConfig.class, message);
  }

  public static ProtoSignalConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setFirstBytes(ProtoSignalConfig message, ProtoBytes firstBytes) {
    message.bitField = message.bitField | 1;
    message.firstBytes = firstBytes;
  }

  public static void setSecondBytes(ProtoSignalConfig message, ProtoBytes secondBytes) {
    message.bitField = message.bitField | 2;
    message.secondBytes = secondBytes;
  }

  public static void setThirdBytes(ProtoSignalConfig message, ProtoBytes thirdBytes) {
    message.bitField = message.bitField | 4;
    message.thirdBytes = thirdBytes;
  }

  public static void setFourthBytes(ProtoSignalConfig message, ProtoBytes fourthBytes) {
    message.bitField = message.bitField | 8;
    message.fourthBytes = fourthBytes;
  }

  /**
   * Parses the whole array against the default instance, and calls ensureInitialized on the result
   * before the cast.
   */
  public static ProtoSignalConfig parseFrom(byte[] bytes, ProtoRegistry registry) {
    ProtoMessage message = ProtoMessage.parsePartial(DEFAULT_INSTANCE, bytes, 0, bytes.length, registry);
    ProtoMessage.ensureInitialized(message);
    return (ProtoSignalConfig) message;
  }

  public static ProtoSignalConfigBuilder newBuilder() {
    return (ProtoSignalConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int method, Object arg1, Object arg2) {
    // Maps the runtime's 1-based code to a case: 1 returns byte 1, 3 returns the schema, 4 a new
    // message, 5 a new builder and 6 the default instance. Code 2 and any other code return null.
    int index = method - 1;
    if (index == 0) {
      return (byte) 1;
    }
    if (index == 2) {
      Object[] objectsArr = { "", "", "", "", "" };
      return new ProtoSchema(DEFAULT_INSTANCE, "", objectsArr);
    }
    if (index == 3) {
      return new ProtoSignalConfig();
    }
    if (index == 4) {
      return new ProtoSignalConfigBuilder(null);
    }
    if (index != 5) {
      return null;
    }
    return DEFAULT_INSTANCE;
  }

  public final ProtoBytes getFirstBytes() {
    return this.firstBytes;
  }

  public final ProtoBytes getSecondBytes() {
    return this.secondBytes;
  }

  public final ProtoBytes getThirdBytes() {
    return this.thirdBytes;
  }

  public final ProtoBytes getFourthBytes() {
    return this.fourthBytes;
  }
}
