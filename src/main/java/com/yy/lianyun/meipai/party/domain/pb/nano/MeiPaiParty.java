/*
 * Defines eight nano protobuf message classes, grouped in one interface, for party start, party
 * state and party card requests and responses plus two notifications. Each class pairs a shared
 * max type with its own min type, exposed as Uint32 through getMaxType and getMinType. writeTo
 * skips every zero, empty-string or null field, and computeSerializedSize must skip exactly the
 * same fields so that a cached size matches the written bytes. mergeFrom reads tags until the
 * input ends, decoding known fields and skipping the rest. It never resets fields first, so a
 * parse into a used instance keeps any values the input does not overwrite.
 */
package com.yy.lianyun.meipai.party.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

/**
 * Serves only as a container for the nested message classes and declares no methods of its own.
 */
public interface MeiPaiParty {

  /**
   * Request whose only field is a string-to-string map in field 1; with the map null it adds
   * nothing beyond what the superclass writes.
   */
  public static final class StartPartyReq extends EntMessageNano {
    public static final int none = 0;
    /**
     * max is 7475 in all eight classes here, while min differs per class: 1 to 6 for the request
     * and response pairs, and 100 and 101 for the two notifies. The pair therefore tells the
     * classes apart.
     */
    public static final int max = 7475;
    public static final int min = 0x0001;
    /**
     * Volatile so that a thread reading it outside the lock in emptyArray sees a fully built array
     * once another thread has stored it.
     */
    private static volatile StartPartyReq[] _emptyArray;
    /**
     * Null until set or parsed; a null map and an empty map both add no bytes to the output.
     */
    public java.util.Map<String, String> extendInfo;

    /**
     * Returns one shared zero-length array for this class, built at most once. Sharing it cannot
     * cause trouble, because a zero-length array has no slots to change.
     */
    public static StartPartyReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The same InternalNano.LAZY_INIT_LOCK guards all eight classes here. The second null
        // check inside it stops two racing threads from each storing a new array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StartPartyReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calling clear here gives a new instance default values, so it encodes no field bytes of its
     * own.
     */
    public StartPartyReq() {
      clear();
    }

    /**
     * Setting cachedSize to -1 stops a size computed before the reset from being reused; returns
     * this so calls can be chained.
     */
    public StartPartyReq clear() {
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Each map entry is written as its own length-delimited field 1 record, with the key and
      // value both encoded as strings.
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      // Superclass bytes follow this class's fields, and computeSerializedSize adds the superclass
      // size as well, keeping the two methods in step.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each branch below mirrors a branch of writeTo. If a field is added to one method and not
      // the other, the cached size stops matching the bytes actually written.
      int size = super.computeSerializedSize();
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public StartPartyReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // The factory is fetched once per call and reused for every entry. It creates the map only
      // when the first entry arrives while extendInfo is still null.
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        // readTag returns 0 at the end of the input, and case 0 then ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Taken for any tag without its own case, whatever its position in the switch.
          // parseUnknownField skips that field and returns false only on an end-group tag, which
          // also stops the parse.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2. Each occurrence carries one
          // entry whose key and value use inner tags 10 and 18. A repeated key replaces the
          // earlier value.
          case 10: {
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    /**
     * Depends only on the class constant, never on the message's contents.
     */
    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    /**
     * Uses the superclass text and falls back to the class name only when that text is null or
     * empty.
     */
    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "StartPartyReq";
    }

  }

  /**
   * Response carrying a uint32 result, a string msg, a uint64 amount and a string map as fields 1
   * to 4.
   */
  public static final class StartPartyRsp extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0002;
    private static volatile StartPartyRsp[] _emptyArray;
    public int result;
    /**
     * Must not be null when writing or sizing, because both methods call msg.equals. clear and
     * readString always leave it non-null.
     */
    public String msg;
    /**
     * Written as uint64; a negative long still encodes, as the 10-byte varint of its
     * two's-complement bits.
     */
    public long amount;
    public java.util.Map<String, String> extendInfo;

    public static StartPartyRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StartPartyRsp[0];
          }
        }
      }
      return _emptyArray;
    }

    public StartPartyRsp() {
      clear();
    }

    /**
     * These defaults are the same values that writeTo skips, so a cleared response encodes no
     * field bytes.
     */
    public StartPartyRsp clear() {
      result = 0;
      msg = "";
      amount = 0L;
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // A zero result is left off the wire and reads back as 0, so a reader cannot tell an unset
      // result from an explicit 0.
      if (result != 0) {
        output.writeUInt32(1, result);
      }
      if (!msg.equals("")) {
        output.writeString(2, msg);
      }
      if (amount != 0L) {
        output.writeUInt64(3, amount);
      }
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (result != 0) {
        // Example: result 1 takes 2 bytes, one for tag 8 and one for the varint 1.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
      }
      if (!msg.equals("")) {
        // Example: msg "ok" takes 4 bytes: tag 18, a length byte of 2, and two UTF-8 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(2, msg);
      }
      if (amount != 0L) {
        // Example: amount 300 takes 3 bytes, tag 24 plus the two-byte varint of 300.
        size += CodedOutputByteBufferNano.computeUInt64Size(3, amount);
      }
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public StartPartyRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // This runs even when the input holds no map entries; the map stays null unless tag 34
      // appears.
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // The value is stored in an int, so a wire value above 2147483647 arrives here as a
            // negative int. writeUInt32 writes those bits back unchanged.
            result = input.readUInt32();
            break;
          }
          case 18: {
            msg = input.readString();
            break;
          }
          case 24: {
            // Tag 24 is field 3 with the varint wire type, (3 << 3) | 0.
            amount = input.readUInt64();
            break;
          }
          case 34: {
            // Tag 34 is field 4 with wire type 2. The entry's inner tags stay 10 and 18, whatever
            // the outer field number.
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "StartPartyRsp";
    }

  }

  /**
   * Same layout as StartPartyReq, a single string map in field 1; only its min type differs.
   */
  public static final class PartyStateReq extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0003;
    private static volatile PartyStateReq[] _emptyArray;
    public java.util.Map<String, String> extendInfo;

    public static PartyStateReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartyStateReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public PartyStateReq() {
      clear();
    }

    public PartyStateReq clear() {
      // Leaving the map null, rather than empty, keeps allocation off until an entry is parsed or
      // set.
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public PartyStateReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A message holding several field 1 records fills the map one entry per pass through the
          // loop.
          case 10: {
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "PartyStateReq";
    }

  }

  /**
   * Response with result, msg, state, startTimeStamp and leftSec in fields 1 to 5 and a string map
   * in field 6.
   */
  public static final class PartyStateRsp extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0004;
    private static volatile PartyStateRsp[] _emptyArray;
    public int result;
    public String msg;
    public int state;
    /**
     * startTimeStamp and leftSec are int64. Any negative value costs 11 bytes with its tag,
     * because the int64 varint of a negative number always takes 10 bytes.
     */
    public long startTimeStamp;
    public long leftSec;
    public java.util.Map<String, String> extendInfo;

    public static PartyStateRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartyStateRsp[0];
          }
        }
      }
      return _emptyArray;
    }

    public PartyStateRsp() {
      clear();
    }

    /**
     * The three numeric state fields return to 0 here and are then omitted by writeTo until they
     * are set again.
     */
    public PartyStateRsp clear() {
      result = 0;
      msg = "";
      state = 0;
      startTimeStamp = 0L;
      leftSec = 0L;
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (result != 0) {
        output.writeUInt32(1, result);
      }
      if (!msg.equals("")) {
        output.writeString(2, msg);
      }
      if (state != 0) {
        // state travels as a uint32 varint under tag 24, in the same way as result under tag 8.
        output.writeUInt32(3, state);
      }
      if (startTimeStamp != 0L) {
        output.writeInt64(4, startTimeStamp);
      }
      if (leftSec != 0L) {
        output.writeInt64(5, leftSec);
      }
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (result != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
      }
      if (!msg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, msg);
      }
      if (state != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, state);
      }
      if (startTimeStamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, startTimeStamp);
      }
      if (leftSec != 0L) {
        // Example: leftSec -1 adds 11 bytes, one for tag 40 plus a 10-byte varint.
        size += CodedOutputByteBufferNano.computeInt64Size(5, leftSec);
      }
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public PartyStateRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            result = input.readUInt32();
            break;
          }
          case 18: {
            msg = input.readString();
            break;
          }
          case 24: {
            state = input.readUInt32();
            break;
          }
          case 32: {
            // Tag 32 is field 4 as a varint, (4 << 3) | 0.
            startTimeStamp = input.readInt64();
            break;
          }
          case 40: {
            leftSec = input.readInt64();
            break;
          }
          case 50: {
            // Tag 50 is field 6 with wire type 2, (6 << 3) | 2.
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "PartyStateRsp";
    }

  }

  /**
   * Same single-map layout as the other two requests, differing only in its min type of 5.
   */
  public static final class PartyCardReq extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0005;
    private static volatile PartyCardReq[] _emptyArray;
    public java.util.Map<String, String> extendInfo;

    public static PartyCardReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartyCardReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public PartyCardReq() {
      clear();
    }

    public PartyCardReq clear() {
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public PartyCardReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "PartyCardReq";
    }

  }

  /**
   * Response with result, msg, an int64 num, a string expireDate, an int64 partyMinute and a
   * string map as fields 1 to 6.
   */
  public static final class PartyCardRsp extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0006;
    private static volatile PartyCardRsp[] _emptyArray;
    public int result;
    public String msg;
    public long num;
    /**
     * Kept as the received string; nothing here parses it into a date.
     */
    public String expireDate;
    public long partyMinute;
    public java.util.Map<String, String> extendInfo;

    public static PartyCardRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartyCardRsp[0];
          }
        }
      }
      return _emptyArray;
    }

    public PartyCardRsp() {
      clear();
    }

    public PartyCardRsp clear() {
      result = 0;
      msg = "";
      num = 0L;
      // Set to the empty string, not null, because writeTo and computeSerializedSize call
      // expireDate.equals.
      expireDate = "";
      partyMinute = 0L;
      extendInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (result != 0) {
        output.writeUInt32(1, result);
      }
      if (!msg.equals("")) {
        output.writeString(2, msg);
      }
      if (num != 0L) {
        output.writeInt64(3, num);
      }
      // An empty expireDate is omitted, exactly like an empty msg.
      if (!expireDate.equals("")) {
        output.writeString(4, expireDate);
      }
      if (partyMinute != 0L) {
        output.writeInt64(5, partyMinute);
      }
      if (extendInfo != null) {
        InternalNano.serializeMapField(output, extendInfo, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (result != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
      }
      if (!msg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, msg);
      }
      if (num != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, num);
      }
      if (!expireDate.equals("")) {
        // Example: a 10-character ASCII expireDate adds 12 bytes, for tag 34, a length byte and
        // ten data bytes.
        size += CodedOutputByteBufferNano.computeStringSize(4, expireDate);
      }
      if (partyMinute != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, partyMinute);
      }
      if (extendInfo != null) {
        size += InternalNano.computeMapFieldSize(extendInfo, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public PartyCardRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      com.google.protobuf.nano.MapFactories.MapFactory extendInfoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            result = input.readUInt32();
            break;
          }
          case 18: {
            msg = input.readString();
            break;
          }
          case 24: {
            num = input.readInt64();
            break;
          }
          case 34: {
            // In this class tag 34 is the plain string field 4, whereas in StartPartyRsp the same
            // tag carries map entries. The tag meaning depends on the message being parsed.
            expireDate = input.readString();
            break;
          }
          case 40: {
            // Tag 40 is field 5 as a varint; partyMinute reads as int64, so any 64-bit value
            // round-trips.
            partyMinute = input.readInt64();
            break;
          }
          case 50: {
            extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extendInfoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "PartyCardRsp";
    }

  }

  /**
   * Notification with a uint32 type, int64 startTimeStamp and leftSec in fields 1 to 3, and a
   * string map named info in field 4.
   */
  public static final class PartyStateNotify extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0064;
    private static volatile PartyStateNotify[] _emptyArray;
    public int type;
    public long startTimeStamp;
    public long leftSec;
    /**
     * Null unless parsed or set, and sent only when non-null.
     */
    public java.util.Map<String, String> info;

    public static PartyStateNotify[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartyStateNotify[0];
          }
        }
      }
      return _emptyArray;
    }

    public PartyStateNotify() {
      clear();
    }

    public PartyStateNotify clear() {
      type = 0;
      startTimeStamp = 0L;
      leftSec = 0L;
      info = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (type != 0) {
        output.writeUInt32(1, type);
      }
      if (startTimeStamp != 0L) {
        output.writeInt64(2, startTimeStamp);
      }
      if (leftSec != 0L) {
        output.writeInt64(3, leftSec);
      }
      if (info != null) {
        InternalNano.serializeMapField(output, info, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
      }
      if (startTimeStamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, startTimeStamp);
      }
      if (leftSec != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, leftSec);
      }
      if (info != null) {
        size += InternalNano.computeMapFieldSize(info, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public PartyStateNotify mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // This factory serves info, the only map in this class.
      com.google.protobuf.nano.MapFactories.MapFactory infoMapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            type = input.readUInt32();
            break;
          }
          // Tag 16 is field 2 as a varint. startTimeStamp and leftSec sit at fields 2 and 3 here
          // but at 4 and 5 in PartyStateRsp, so bytes of one class do not fill the same fields in
          // the other.
          case 16: {
            startTimeStamp = input.readInt64();
            break;
          }
          case 24: {
            leftSec = input.readInt64();
            break;
          }
          case 34: {
            // Tag 34 is field 4 with wire type 2, so each occurrence adds one info entry.
            info = InternalNano.mergeMapEntry(input, info, infoMapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "PartyStateNotify";
    }

  }

  /**
   * The only class here without a map field; it carries a uint32 type, num and leftNum and an
   * int64 changeTime as fields 1 to 4.
   */
  public static final class AnchorCardChgNotify extends EntMessageNano {
    public static final int none = 0;
    public static final int max = 7475;
    public static final int min = 0x0065;
    private static volatile AnchorCardChgNotify[] _emptyArray;
    public int type;
    public int num;
    public int leftNum;
    /**
     * The only int64 field here. A negative value is written as a 10-byte varint, while the three
     * uint32 fields stay at five bytes or fewer.
     */
    public long changeTime;

    public static AnchorCardChgNotify[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnchorCardChgNotify[0];
          }
        }
      }
      return _emptyArray;
    }

    public AnchorCardChgNotify() {
      clear();
    }

    /**
     * No map field needs resetting here; the four numbers return to 0 and the cached size is
     * dropped.
     */
    public AnchorCardChgNotify clear() {
      type = 0;
      num = 0;
      leftNum = 0;
      changeTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (type != 0) {
        output.writeUInt32(1, type);
      }
      // num and leftNum are written independently, and either one is omitted when it is 0.
      if (num != 0) {
        output.writeUInt32(2, num);
      }
      if (leftNum != 0) {
        output.writeUInt32(3, leftNum);
      }
      if (changeTime != 0L) {
        output.writeInt64(4, changeTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
      }
      if (num != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, num);
      }
      if (leftNum != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, leftNum);
      }
      if (changeTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, changeTime);
      }
      return size;
    }

    @Override
    public AnchorCardChgNotify mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // No map factory is fetched, because no field is a map.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            type = input.readUInt32();
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint.
            num = input.readUInt32();
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint; like num, it is read as uint32 into an int.
            leftNum = input.readUInt32();
            break;
          }
          case 32: {
            // Tag 32 is field 4 as a varint, read as int64.
            changeTime = input.readInt64();
            break;
          }
        }
      }
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(max);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(min);
    }

    /**
     * Falls back to "AnchorCardChgNotify" only when the superclass text is null or empty.
     */
    @Override
    public String toString() {
      String str = super.toString();
      if (str != null && !str.isEmpty()) {
        return str;
      }
      return "AnchorCardChgNotify";
    }

  }
}
