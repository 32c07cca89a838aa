// Generated-style code for src/main/proto/student_demo.proto (protobuf-lite 3.0).
package com.cylalix.eschoolbag.mobclass.projection;

/**
 * Holds the StudentDemo protobuf-lite message, which has a bytes field, a string field and an int
 * field. The private constructor keeps this holder from being instantiated.
 */
public final class StudentDemoProtos {
  private StudentDemoProtos() {}
  /**
   * The message declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * A read-only view shared by the message and its Builder, so fields can be read from either.
   */
  public interface StudentDemoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    com.google.protobuf.ByteString getDataContent();

    java.lang.String getShowerInteractiveId();
    com.google.protobuf.ByteString
        getShowerInteractiveIdBytes();

    int getDataProtocol();
  }
  /**
   * The message does not change once built. Changes go through Builder, which copies the instance
   * on its first write.
   */
  public  static final class StudentDemo extends
      com.google.protobuf.GeneratedMessageLite<
          StudentDemo, StudentDemo.Builder> implements
      StudentDemoOrBuilder {
    /**
     * Fields start at their proto3 defaults: empty bytes, an empty string and 0. Fields still at
     * their default are left off the wire.
     */
    private StudentDemo() {
      dataContent_ = com.google.protobuf.ByteString.EMPTY;
      showerInteractiveId_ = "";
    }
    public static final int DATACONTENT_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString dataContent_;
    public com.google.protobuf.ByteString getDataContent() {
      return dataContent_;
    }
    /**
     * The mutators are private and reached only through Builder. Null is rejected because a proto3
     * field has no null value.
     */
    private void setDataContent(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      dataContent_ = value;
    }
    /**
     * Clearing copies the default instance's value, which is ByteString.EMPTY.
     */
    private void clearDataContent() {
      dataContent_ = getDefaultInstance().getDataContent();
    }

    public static final int SHOWERINTERACTIVEID_FIELD_NUMBER = 2;
    private java.lang.String showerInteractiveId_;
    public java.lang.String getShowerInteractiveId() {
      return showerInteractiveId_;
    }
    public com.google.protobuf.ByteString
        getShowerInteractiveIdBytes() {
      // Encodes the string to UTF-8 on every call; the bytes are not cached.
      return com.google.protobuf.ByteString.copyFromUtf8(showerInteractiveId_);
    }
    private void setShowerInteractiveId(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      showerInteractiveId_ = value;
    }
    private void clearShowerInteractiveId() {
      showerInteractiveId_ = getDefaultInstance().getShowerInteractiveId();
    }

    public static final int DATAPROTOCOL_FIELD_NUMBER = 3;
    private int dataProtocol_;
    public int getDataProtocol() {
      return dataProtocol_;
    }
    private void setDataProtocol(int value) {
      dataProtocol_ = value;
    }
    private void clearDataProtocol() {
      dataProtocol_ = 0;
    }

    /**
     * Writes the fields in number order and skips any field at its default, so the default message
     * serializes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!dataContent_.isEmpty()) {
        output.writeBytes(1, dataContent_);
      }
      if (!showerInteractiveId_.isEmpty()) {
        output.writeString(2, getShowerInteractiveId());
      }
      if (dataProtocol_ != 0) {
        output.writeInt32(3, dataProtocol_);
      }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. The cached
     * value stays valid because a built message does not change.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!dataContent_.isEmpty()) {
        // The count includes the tag and the length prefix. For example, a 3-byte payload adds 1 +
        // 1 + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, dataContent_);
      }
      if (!showerInteractiveId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getShowerInteractiveId());
      }
      if (dataProtocol_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, dataProtocol_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a complete message from a byte array. Malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static StudentDemo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype's non-default fields into a fresh builder that starts from the default
     * instance.
     */
    public static Builder newBuilder(StudentDemo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The builder wraps a message instance. Every setter and clear calls copyOnWrite first, so a
     * message already returned by build() is never changed.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          StudentDemo, Builder> implements
        StudentDemoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public com.google.protobuf.ByteString getDataContent() {
        return instance.getDataContent();
      }
      public Builder setDataContent(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDataContent(value);
        return this;
      }
      public Builder clearDataContent() {
        copyOnWrite();
        instance.clearDataContent();
        return this;
      }

      public java.lang.String getShowerInteractiveId() {
        return instance.getShowerInteractiveId();
      }
      public com.google.protobuf.ByteString
          getShowerInteractiveIdBytes() {
        return instance.getShowerInteractiveIdBytes();
      }
      public Builder setShowerInteractiveId(
          java.lang.String value) {
        copyOnWrite();
        instance.setShowerInteractiveId(value);
        return this;
      }
      public Builder clearShowerInteractiveId() {
        copyOnWrite();
        instance.clearShowerInteractiveId();
        return this;
      }

      public int getDataProtocol() {
        return instance.getDataProtocol();
      }
      public Builder setDataProtocol(int value) {
        copyOnWrite();
        instance.setDataProtocol(value);
        return this;
      }
      public Builder clearDataProtocol() {
        copyOnWrite();
        instance.clearDataProtocol();
        return this;
      }
    }
    /**
     * The single dispatch point the protobuf-lite runtime calls for creating, merging, parsing and
     * looking up the parser. Any case not listed here throws UnsupportedOperationException.
     */
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StudentDemo();
        }
        // A non-null result means the message is initialized. No field is required, so every
        // instance qualifies.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There are no repeated or map fields, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Merges field by field through the visitor. Each call passes whether this message and the
        // other one hold a non-default value, and the visitor picks the result; during a merge,
        // the other message's set fields replace this one's.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          StudentDemo other = (StudentDemo) arg1;
          dataContent_ = visitor.visitByteString(dataContent_ != com.google.protobuf.ByteString.EMPTY, dataContent_,
              other.dataContent_ != com.google.protobuf.ByteString.EMPTY, other.dataContent_);
          showerInteractiveId_ = visitor.visitString(!showerInteractiveId_.isEmpty(), showerInteractiveId_,
              !other.showerInteractiveId_.isEmpty(), other.showerInteractiveId_);
          dataProtocol_ = visitor.visitInt(dataProtocol_ != 0, dataProtocol_,
              other.dataProtocol_ != 0, other.dataProtocol_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left three bits plus the wire type. So 10 is
              // field 1 length-delimited, 18 is field 2 length-delimited and 24 is field 3 varint.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped, so messages with extra fields still parse.
                  // skipField returns false on an end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  dataContent_ = input.readBytes();
                  break;
                }
                case 18: {
                  // Rejects bytes that are not valid UTF-8, as proto3 string fields require.
                  showerInteractiveId_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  dataProtocol_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in a RuntimeException with the partly read message
            // attached. The runtime's parse entry points unwrap them back into
            // InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own. After its loop, control falls through to
        // this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates the parser only once, even when
          // several threads make the first call at the same time.
          if (PARSER == null) {    synchronized (StudentDemo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final StudentDemo DEFAULT_INSTANCE;
    static {
      // Created in the static initializer and made immutable. It is the template for newBuilder
      // and for the parser.
      DEFAULT_INSTANCE = new StudentDemo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static StudentDemo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<StudentDemo> PARSER;

    public static com.google.protobuf.Parser<StudentDemo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
