/*
 * Defines the message type Cusu_file, which holds two required byte-string fields numbered 1 and
 * 2, along with its wire reader, writer and Builder. Incoming bytes go through the PARSER
 * singleton into the stream constructor. That constructor records each field it sees in bitField0_
 * and keeps unrecognized fields. A Builder collects values through set and clear calls; build()
 * refuses to produce a message unless both fields are set, while buildPartial() copies whatever is
 * present. One descriptor and one field accessor table are created in the outer static block and
 * shared by the message and its builder for reflective access.
 */
package com.mivanix.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class CusuProto {
  private CusuProto() {}
  public static void registerAllExtensions(ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so callers can query presence and values
   * from either one without building first.
   */
  public interface Cusu_fileOrBuilder extends
      MessageOrBuilder {

    /**
     * required bytes v2_0 = 1;
     * @return Whether the v20 field is set.
     */
    boolean hasV20();
    /**
     * required bytes v2_0 = 1;
     * @return The v20.
     */
    ByteString getV20();

    /**
     * required bytes v2_1 = 2;
     * @return Whether the v21 field is set.
     */
    boolean hasV21();
    /**
     * required bytes v2_1 = 2;
     * @return The v21.
     */
    ByteString getV21();
  }
  /**
   * Protobuf type {@code cusu_merge.Cusu_file}
   */
  public  static final class Cusu_file extends
      GeneratedMessage implements
      Cusu_fileOrBuilder {
  // Use Cusu_file.newBuilder() to construct.
  private Cusu_file(GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial(), which fills the fields and presence bits directly after
    // this returns.
    super(builder);
  }
  /**
   * Starts both fields as empty bytes with no presence bits set, so getters never return null;
   * DEFAULT_INSTANCE and the parsing constructor both start from this state.
   */
  private Cusu_file() {
    v20_ = ByteString.EMPTY;
    v21_ = ByteString.EMPTY;
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private Cusu_file(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-arg constructor first so that a field missing from the input still reads as
    // empty bytes rather than null.
    this();
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input, which is the normal way this loop ends.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // A tag packs the field number and wire type as (number << 3) | type, so 10 = (1 << 3) |
          // 2 is field 1, length-delimited.
          case 10: {
            // If field 1 appears twice in the input, the later value overwrites the earlier one
            // and the bit simply stays set.
            bitField0_ |= 0x00000001;
            v20_ = input.readBytes();
            break;
          }
          // 18 = (2 << 3) | 2 is field 2, length-delimited.
          case 18: {
            bitField0_ |= 0x00000002;
            v21_ = input.readBytes();
            break;
          }
          // Other tags are stored in the unknown field set so they survive a re-serialize;
          // parseUnknownField returns false on an end-group tag, which also stops the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read message to the exception, so Builder.mergeFrom(CodedInputStream,
      // ...) can still merge the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so an unfinished message attached to an exception still
      // carries the unknown fields collected so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return CusuProto.internal_static_cusu_merge_Cusu_file_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return CusuProto.internal_static_cusu_merge_Cusu_file_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Cusu_file.class, Cusu_file.Builder.class);
  }

  /**
   * Bit 0x1 marks v20 as present and bit 0x2 marks v21. This is how a field explicitly set to
   * empty bytes is told apart from an unset field.
   */
  private int bitField0_;
  public static final int V2_0_FIELD_NUMBER = 1;
  private ByteString v20_;
  /**
   * required bytes v2_0 = 1;
   * @return Whether the v20 field is set.
   */
  @Override
  public boolean hasV20() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * required bytes v2_0 = 1;
   * @return The v20.
   */
  @Override
  public ByteString getV20() {
    return v20_;
  }

  public static final int V2_1_FIELD_NUMBER = 2;
  private ByteString v21_;
  /**
   * required bytes v2_1 = 2;
   * @return Whether the v21 field is set.
   */
  @Override
  public boolean hasV21() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * required bytes v2_1 = 2;
   * @return The v21.
   */
  @Override
  public ByteString getV21() {
    return v21_;
  }

  /**
   * -1 means not yet computed, 0 means missing a required field, 1 means complete. The answer is
   * cached after the first call.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Both fields are required, so either one being absent makes the message incomplete.
    if (!hasV20()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasV21()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes only the fields whose presence bits are set, field 1 before field 2, then appends the
    // unknown fields unchanged.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, v20_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, v21_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first call. Example: a 3-byte v20 costs 1 tag byte + 1
    // length byte + 3 data bytes = 5.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeBytesSize(1, v20_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeBytesSize(2, v21_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * These overloads all delegate to PARSER. Its parseFrom also rejects a result that lacks either
   * required field, unlike parsePartialFrom.
   */
  public static Cusu_file parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Cusu_file parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Cusu_file parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Cusu_file parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Cusu_file parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Cusu_file parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
   * can be read one after another from one stream.
   */
  public static Cusu_file parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Cusu_file parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Cusu_file parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Cusu_file parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Cusu_file prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh Builder is enough; any other message is
    // copied through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is edited as part of a parent builder, which receives change
   * notifications through the parent reference.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code cusu_merge.Cusu_file}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      Cusu_fileOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return CusuProto.internal_static_cusu_merge_Cusu_file_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CusuProto.internal_static_cusu_merge_Cusu_file_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Cusu_file.class, Cusu_file.Builder.class);
    }

    // Construct using com.mivanix.proto.CusuProto.Cusu_file.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (Cusu_file.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets both values to empty and clears both presence bits, leaving the builder in the same
      // state as the default instance.
      super.clear();
      v20_ = ByteString.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      v21_ = ByteString.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return CusuProto.internal_static_cusu_merge_Cusu_file_descriptor;
    }

    @Override
    public Cusu_file getDefaultInstanceForType() {
      return Cusu_file.getDefaultInstance();
    }

    @Override
    public Cusu_file build() {
      // Same copy as buildPartial, but it throws if either required field is unset. For example, a
      // builder with only setV20 called fails here.
      Cusu_file result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Cusu_file buildPartial() {
      // Presence bits are copied one by one, while the values are copied whatever the bits say. An
      // unset field therefore carries empty bytes, either the initial value or the one restored by
      // clear.
      Cusu_file result = new Cusu_file(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.v20_ = v20_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.v21_ = v21_;
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A Cusu_file takes the typed path below; any other Message falls back to the library's
      // descriptor-based merge.
      if (other instanceof Cusu_file) {
        return mergeFrom((Cusu_file)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Cusu_file other) {
      // Merging the default instance changes nothing, so this returns early and skips the
      // onChanged notification.
      if (other == Cusu_file.getDefaultInstance()) return this;
      // Only fields that are set in other overwrite this builder. If other has just v21 set, the
      // current v20 is kept.
      if (other.hasV20()) {
        setV20(other.getV20());
      }
      if (other.hasV21()) {
        setV21(other.getV21());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Not cached here, unlike on the message, because the builder's fields can still change
      // between calls.
      if (!hasV20()) {
        return false;
      }
      if (!hasV21()) {
        return false;
      }
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // parsePartialFrom skips the required-field check, so an incomplete input still merges and
      // the check is left to build().
      Cusu_file parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Cusu_file) e.getUnfinishedMessage();
        // If the parse failed on an I/O error, the original IOException is rethrown; the fields
        // read so far are still merged by the finally block.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private ByteString v20_ = ByteString.EMPTY;
    /**
     * required bytes v2_0 = 1;
     * @return Whether the v20 field is set.
     */
    @Override
    public boolean hasV20() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * required bytes v2_0 = 1;
     * @return The v20.
     */
    @Override
    public ByteString getV20() {
      return v20_;
    }
    /**
     * required bytes v2_0 = 1;
     * @param value The v20 to set.
     * @return This builder for chaining.
     */
    public Builder setV20(ByteString value) {
      // Null is rejected. To unset the field, call clearV20, which also clears the presence bit.
      if (value == null) { throw new NullPointerException(); }
      v20_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * required bytes v2_0 = 1;
     * @return This builder for chaining.
     */
    public Builder clearV20() {
      // Drops the presence bit and restores the default instance's value, which is empty bytes.
      bitField0_ = (bitField0_ & ~0x00000001);
      v20_ = getDefaultInstance().getV20();
      onChanged();
      return this;
    }

    private ByteString v21_ = ByteString.EMPTY;
    /**
     * required bytes v2_1 = 2;
     * @return Whether the v21 field is set.
     */
    @Override
    public boolean hasV21() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * required bytes v2_1 = 2;
     * @return The v21.
     */
    @Override
    public ByteString getV21() {
      return v21_;
    }
    /**
     * required bytes v2_1 = 2;
     * @param value The v21 to set.
     * @return This builder for chaining.
     */
    public Builder setV21(ByteString value) {
      // Null is rejected. Use clearV21 to unset the field.
      if (value == null) { throw new NullPointerException(); }
      v21_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * required bytes v2_1 = 2;
     * @return This builder for chaining.
     */
    public Builder clearV21() {
      // Drops the presence bit and restores the default empty value.
      bitField0_ = (bitField0_ & ~0x00000002);
      v21_ = getDefaultInstance().getV21();
      onChanged();
      return this;
    }
  }

  /**
   * The shared empty message, with neither presence bit set, so its isInitialized() returns false.
   * newBuilder and mergeFrom use it as their reference point.
   */
  private static final Cusu_file DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Cusu_file();
  }

  public static Cusu_file getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated public static final Parser<Cusu_file>
      PARSER = new AbstractParser<Cusu_file>() {
    @Override
    public Cusu_file parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds the message straight from the stream; no required-field check happens at this step.
      return new Cusu_file(input, extensionRegistry);
    }
  };

  public static Parser<Cusu_file> parser() {
    return PARSER;
  }

  @Override
  public Parser<Cusu_file> getParserForType() {
    return PARSER;
  }

  @Override
  public Cusu_file getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  /**
   * Both fields are assigned once in the static block below, and every message and builder of this
   * type reads them.
   */
  private static final Descriptors.Descriptor
    internal_static_cusu_merge_Cusu_file_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable internal_static_cusu_merge_Cusu_file_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the file descriptor; internalBuildGeneratedFileFrom parses it into the
    // runtime descriptor tree.
    String[] descriptorData = {
      "\n\020cusu_proto.proto\022\ncusu_merge\"\'\n\tCusu_f" +
      "ile\022\014\n\004v2_0\030\001 \002(\014\022\014\n\004v2_1\030\002 \002(\014B\017\n\rcom.d" +
      "at.proto"
    };
    // The callback receives the built root descriptor and stores it in the descriptor field.
    // Returning null means there are no extensions to register.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // The empty array states that this descriptor depends on no other files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 is the only message type in this file, so it must match the Cusu_file class defined
    // above.
    internal_static_cusu_merge_Cusu_file_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names "V20" and "V21" are matched to getV20, hasV20, setV20 and the matching V21 methods
    // by reflection, in field-number order.
    internal_static_cusu_merge_Cusu_file_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_cusu_merge_Cusu_file_descriptor,
        new String[] { "V20", "V21", });
  }
}
