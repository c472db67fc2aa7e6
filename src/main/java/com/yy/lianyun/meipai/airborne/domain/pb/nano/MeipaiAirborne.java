/*
 * Defines the wire messages for a collect flow, two rank queries and a notification, as
 * protobuf-nano classes that extend EntMessageNano. The request classes carry no fields of their
 * own, and each has a response class with its payload; AirborneRankMem is the element type of both
 * rank responses' member arrays. Each class follows one cycle: the constructor calls clear to set
 * field defaults, callers assign public fields, and writeTo emits the non-default fields in
 * field-number order. computeSerializedSize must count exactly the bytes writeTo emits, and
 * mergeFrom reads fields back by dispatching on tags. Each class lazily builds a shared
 * zero-length array under the library's global InternalNano.LAZY_INIT_LOCK.
 */
package com.yy.lianyun.meipai.airborne.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * Serves only as a namespace. Every message is a public static final nested class that callers
 * reach as MeipaiAirborne.Name, and the interface declares no abstract methods.
 */
public interface MeipaiAirborne {
    /**
     * Declares no fields of its own, so parsing reads and discards every field until the input
     * ends.
     */
    public static final class StartDandelionCollectReq extends EntMessageNano {
        /**
         * Volatile so that a thread doing the unlocked null check sees a fully built array once
         * another thread has published it inside the lock.
         */
        private static volatile StartDandelionCollectReq[] _emptyArray = null;
        /**
         * Double-checked lazy init: the first check avoids taking the shared lock once the array
         * exists, and the lock makes creation happen once. Later calls return the same zero-length
         * instance.
         */
        public static StartDandelionCollectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and acquiring the lock. Without this check,
                    // two different empty arrays could be published.
                    if (_emptyArray == null) {
                        _emptyArray = new StartDandelionCollectReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public StartDandelionCollectReq() {
            // Calls clear so that a new instance starts from the same defaults as a cleared one.
            clear();
        }
        public StartDandelionCollectReq clear() {
            // Setting -1 marks the cached size as unknown, so the next size request recomputes it
            // instead of returning a stale value from before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public StartDandelionCollectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 when the input is exhausted, which ends the loop through the
                // case 0 branch.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips a field this class does not know. A false result, such as on an
                    // end-group tag, ends the parse and leaves the fields read so far in place.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String outString = super.toString();
            // Uses the base class's text when it is non-empty, and otherwise falls back on the
            // plain class name. A null or empty result therefore never reaches callers.
            return outString != null && !outString.isEmpty() ? outString : "StartDandelionCollectReq";
        }
    }
    /**
     * Carries a numeric result, a message string and an optional string-to-string map, as fields
     * 1, 2 and 3.
     */
    public static final class StartDandelionCollectResp extends EntMessageNano {
        private static volatile StartDandelionCollectResp[] _emptyArray = null;
        public static StartDandelionCollectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartDandelionCollectResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Written as an unsigned 32-bit varint, so a negative int here goes out as its unsigned
         * bit pattern.
         */
        public int result;
        public String msg;
        /**
         * Null means the map field is absent. writeTo and computeSerializedSize skip it, and
         * mergeFrom creates a map only when an entry arrives.
         */
        public Map<String,String> extendInfo;
        public StartDandelionCollectResp() {
            clear();
        }
        public StartDandelionCollectResp clear() {
            result = 0;
            // Reset to "" rather than null because writeTo and computeSerializedSize call equals
            // on it. This field must stay non-null before either method runs.
            msg = "";
            extendInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default are not written, and a reader that finds them missing
            // keeps the same defaults. With result 0, msg "" and a null map, this class adds no
            // bytes of its own.
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            // Compares against "" so an empty message costs no bytes. A null msg would throw here,
            // not be skipped.
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.extendInfo != null) {
                // Writes each map entry as one length-delimited record under field 3. Both key and
                // value use type 9, the descriptor type for strings, and an empty map writes
                // nothing.
                InternalNano.serializeMapField(output, this.extendInfo, 3, 9, 9);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo branch for branch. If a field is added to one method and not the
            // other, the cached size no longer matches the bytes written, and length prefixes
            // computed from it go wrong.
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                // For example, result 1 costs 2 bytes: one tag byte for field 1 and one varint
                // byte for the value.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                // For example, msg "ok" costs 4 bytes: the tag, a one-byte length and the two
                // UTF-8 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.extendInfo != null) {
                // Sums every entry's record size with the same field number and types that
                // serializeMapField uses, so both stay equal.
                size += InternalNano.computeMapFieldSize(this.extendInfo, 3, 9, 9);
            }
            return size;
        }
        @Override
        public StartDandelionCollectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Obtained once per parse and handed to every map entry merge. It supplies the map
            // instance when extendInfo is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // mergeFrom does not call clear, so fields absent from the input keep their
                // current values. Call clear before reusing an instance for a new message.
                switch (tag) {
                case 0:
                    return this;
                // 8 is (1 << 3) | 0: field 1 with varint wire type.
                case 8: {
                    this.result = input.readUInt32();
                    break;
                }
                // 18 is (2 << 3) | 2: field 2 with length-delimited wire type.
                case 18: {
                    this.msg = input.readString();
                    break;
                }
                case 26: {
                    // 26 is field 3 length-delimited. Each occurrence holds one entry whose key
                    // and value carry inner tags 10 and 18, as fields 1 and 2 length-delimited. A
                    // later entry with the same key replaces the earlier one.
                    this.extendInfo = InternalNano.mergeMapEntry(input, this.extendInfo, mapFactory, 9, 9, null, 10, 18);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "StartDandelionCollectResp";
        }
    }
    /**
     * Carries a single signed count as field 1. Zero is the default and is never written.
     */
    public static final class DandelionCollectReq extends EntMessageNano {
        private static volatile DandelionCollectReq[] _emptyArray = null;
        public static DandelionCollectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DandelionCollectReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Signed 32-bit value written with the int32 encoding, unlike the uint32 result fields in
         * the responses.
         */
        public int num;

        public DandelionCollectReq() {
            clear();
        }
        public DandelionCollectReq clear() {
            num = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.num != 0) {
                // writeInt32 sign-extends negative values, so num = -1 takes a 10-byte varint plus
                // its tag, while small positive values take one byte.
                output.writeInt32(1, this.num);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.num != 0) {
                // Matches writeTo: num 5 adds 2 bytes, and num -1 adds 11 bytes (tag plus a
                // 10-byte varint).
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.num);
            }
            return size;
        }
        @Override
        public DandelionCollectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Reads a signed 32-bit varint. A value encoded as a 10-byte negative comes
                    // back as the same negative int.
                    this.num = input.readInt32();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }

        }

        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "DandelionCollectReq";
        }
    }
    /**
     * Extends the numeric result and message with two signed counters, total and left, as fields 3
     * and 4.
     */
    public static final class DandelionCollectResp extends EntMessageNano {
        private static volatile DandelionCollectResp[] _emptyArray = null;
        public static DandelionCollectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DandelionCollectResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        public int result;
        public String msg;
        /**
         * Signed 32-bit counter. A zero value is omitted on the wire and reads back as zero.
         */
        public int total;
        public int left;

        public DandelionCollectResp() {
            clear();
        }
        public DandelionCollectResp clear() {
            result = 0;
            msg = "";
            total = 0;
            left = 0;
            // cachedSize is reset last, after every field has its default, so no size cached from
            // before the reset is ever reported.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            // Both counters use the int32 encoding, so negative values cost 10 varint bytes each,
            // as with num in DandelionCollectReq.
            if (this.total != 0) {
                output.writeInt32(3, this.total);
            }
            if (this.left != 0) {
                output.writeInt32(4, this.left);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            // Kept in the same order and under the same conditions as writeTo, so the computed
            // size matches the bytes produced.
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
            }
            if (this.left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.left);
            }
            return size;
        }
        @Override
        public DandelionCollectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.result = input.readUInt32();
                    break;
                }
                case 18: {
                    this.msg = input.readString();
                    break;
                }
                // 24 is (3 << 3) | 0: field 3 as a varint.
                case 24: {
                    this.total = input.readInt32();
                    break;
                }
                // 32 is (4 << 3) | 0: field 4 as a varint.
                case 32: {
                    this.left = input.readInt32();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }

        }

        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "DandelionCollectResp";
        }
    }
    /**
     * Like the other empty requests: no own fields, and parsing consumes input until the end and
     * keeps nothing.
     */
    public static final class DandelionCollectInfoReq extends EntMessageNano {
        private static volatile DandelionCollectInfoReq[] _emptyArray = null;
        public static DandelionCollectInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DandelionCollectInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public DandelionCollectInfoReq() {
            clear();
        }

        public DandelionCollectInfoReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public DandelionCollectInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "DandelionCollectInfoReq";
        }
    }

    /**
     * Widest response here: result, message, two counters, a further signed value as field 5, and
     * an optional string map as field 6.
     */
    public static final class DandelionCollectInfoResp extends EntMessageNano {
        private static volatile DandelionCollectInfoResp[] _emptyArray = null;
        public static DandelionCollectInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DandelionCollectInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        public int result;
        public String msg;
        public int total;
        public int left;
        /**
         * Field 5, a signed 32-bit varint. Zero is not written, so a reader cannot tell an
         * explicit 0 from an absent field.
         */
        public int nextSec;
        public Map<String,String> extendInfo;

        public DandelionCollectInfoResp() {
            clear();
        }
        public DandelionCollectInfoResp clear() {
            result = 0;
            msg = "";
            total = 0;
            left = 0;
            nextSec = 0;
            // Null rather than an empty map, so a cleared instance writes no map bytes and a parse
            // allocates a map only if entries arrive.
            extendInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.total != 0) {
                output.writeInt32(3, this.total);
            }
            if (this.left != 0) {
                output.writeInt32(4, this.left);
            }
            if (this.nextSec != 0) {
                output.writeInt32(5, this.nextSec);
            }
            if (this.extendInfo != null) {
                // Field 6 here, unlike field 3 in StartDandelionCollectResp. The key and value
                // types are again 9 (string).
                InternalNano.serializeMapField(output, this.extendInfo, 6, 9, 9);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
            }
            if (this.left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.left);
            }
            if (this.nextSec != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.nextSec);
            }
            if (this.extendInfo != null) {
                // Uses field 6 to match writeTo. A mismatched field number would change the tag
                // sizes and break the size invariant.
                size += InternalNano.computeMapFieldSize(this.extendInfo, 6, 9, 9);
            }
            return size;
        }
        @Override
        public DandelionCollectInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.result = input.readUInt32();
                    break;
                }
                case 18: {
                    this.msg = input.readString();
                    break;
                }
                case 24: {
                    this.total = input.readInt32();
                    break;
                }
                case 32: {
                    this.left = input.readInt32();
                    break;
                }
                // 40 is (5 << 3) | 0: field 5 as a varint.
                case 40: {
                    this.nextSec = input.readInt32();
                    break;
                }
                // 50 is (6 << 3) | 2: field 6 length-delimited, one map entry per occurrence, with
                // the same inner key and value tags as the other maps.
                case 50: {
                    this.extendInfo = InternalNano.mergeMapEntry(input, this.extendInfo, mapFactory, 9, 9, null, 10, 18);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }

        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "DandelionCollectInfoResp";
        }
    }
    /**
     * Element record embedded in both rank responses: an unsigned id as field 1, two strings as
     * fields 2 and 3, and a signed 64-bit value as field 4.
     */
    public static final class AirborneRankMem extends EntMessageNano {
        private static volatile AirborneRankMem[] _emptyArray = null;
        public static AirborneRankMem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AirborneRankMem[0];
                    }
                }
            }
            return _emptyArray;
        }
        public int uid;
        public String nick;
        public String avator;
        /**
         * Held as a long and written as int64, so the full 64-bit range survives a round trip.
         */
        public long joinTime;

        public AirborneRankMem() {
            clear();
        }

        public AirborneRankMem clear() {
            uid = 0;
            nick = "";
            // Both strings reset to "" because writeTo and computeSerializedSize call equals on
            // them, and a null value would throw.
            avator = "";
            joinTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeUInt32(1, this.uid);
            }
            if (!this.nick.equals("")) {
                output.writeString(2, this.nick);
            }
            if (!this.avator.equals("")) {
                output.writeString(3, this.avator);
            }
            if (this.joinTime != 0) {
                // writeInt64 emits a varint of up to 10 bytes. Positive values below 2^7 take one
                // byte after the tag.
                output.writeInt64(4, this.joinTime);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }
            if (!this.nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nick);
            }
            if (!this.avator.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avator);
            }
            if (this.joinTime != 0) {
                // Adds the int64 size under the same non-zero condition writeTo uses.
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.joinTime);
            }
            return size;
        }
        @Override
        public AirborneRankMem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.uid = input.readUInt32();
                    break;
                }
                case 18: {
                    this.nick = input.readString();
                    break;
                }
                // 26 is field 3 length-delimited, the second string.
                case 26: {
                    this.avator = input.readString();
                    break;
                }
                // 32 is field 4 as a varint, read as a 64-bit signed value.
                case 32: {
                    this.joinTime = input.readInt64();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "AirborneRankMem";
        }
    }
    /**
     * Declares no fields. The rank it asks for comes back in CurAirborneRankResp.
     */
    public static final class CurAirborneRankReq extends EntMessageNano {
        private static volatile CurAirborneRankReq[] _emptyArray = null;
        public static CurAirborneRankReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurAirborneRankReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public CurAirborneRankReq() {
            clear();
        }
        public CurAirborneRankReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public CurAirborneRankReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "CurAirborneRankReq";
        }
    }
    /**
     * Returns one anchor-level record (an unsigned id and three strings as fields 1 to 4) plus a
     * repeated list of AirborneRankMem as field 5.
     */
    public static final class CurAirborneRankResp extends EntMessageNano {
        private static volatile CurAirborneRankResp[] _emptyArray = null;
        public static CurAirborneRankResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurAirborneRankResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public int anchorUid;
        public String anchorNick;
        public String anchorAvator;
        public String fansName;
        /**
         * Defaults to the shared zero-length array, not null. writeTo and computeSerializedSize
         * still accept null.
         */
        public AirborneRankMem[] members;

        public CurAirborneRankResp() {
            clear();
        }
        public CurAirborneRankResp clear() {
            anchorUid = 0;
            anchorNick = "";
            anchorAvator = "";
            fansName = "";
            // Reuses the single shared empty array, so clearing many instances allocates no
            // arrays.
            members = AirborneRankMem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0) {
                output.writeUInt32(1, this.anchorUid);
            }
            if (!this.anchorNick.equals("")) {
                output.writeString(2, this.anchorNick);
            }
            if (!this.anchorAvator.equals("")) {
                output.writeString(3, this.anchorAvator);
            }
            if (!this.fansName.equals("")) {
                output.writeString(4, this.fansName);
            }
            // A null or empty array writes nothing. Null elements inside the array are skipped, so
            // fewer records than members.length may reach the wire.
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    AirborneRankMem element = this.members[i];
                    if (element != null) {
                        // Writes each element as its own field-5 record, as a tag, the element's
                        // size and its bytes, instead of one packed block.
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.anchorUid);
            }
            if (!this.anchorNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.anchorNick);
            }
            if (!this.anchorAvator.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.anchorAvator);
            }
            if (!this.fansName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.fansName);
            }
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    AirborneRankMem element = this.members[i];
                    if (element != null) {
                        // Counts the same non-null elements writeTo writes, each with its tag and
                        // length prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }
        @Override
        public CurAirborneRankResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.anchorUid = input.readUInt32();
                    break;
                }
                case 18: {
                    this.anchorNick = input.readString();
                    break;
                }
                case 26: {
                    this.anchorAvator = input.readString();
                    break;
                }
                case 34: {
                    this.fansName = input.readString();
                    break;
                }
                case 42: {
                    // Counts how many consecutive tag-42 fields start at the current position,
                    // then rewinds. The array can then grow once per run instead of once per
                    // element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Starts at the current length so a new run is appended to members already
                    // parsed, not written over them.
                    int i = this.members == null ? 0 : this.members.length;
                    // For example, with 2 existing members and a run of 3 tags, newArray has
                    // length 5.
                    AirborneRankMem[] newArray = new AirborneRankMem[i + arrayLength];
                    if (i != 0) {
                        // Copies the existing elements into the front of the larger array.
                        System.arraycopy(this.members, 0, newArray, 0, i);
                    }
                    // Reads every element but the last. After each one, readTag consumes the next
                    // tag-42 of the run. In the example, indices 2 and 3 are read here.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new AirborneRankMem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element (index 4 in the example) is read without consuming another
                    // tag, so the outer loop's readTag sees the field that follows the run.
                    newArray[i] = new AirborneRankMem();
                    input.readMessage(newArray[i]);
                    // Assigned only after the whole run is read. An IOException midway leaves the
                    // previous array in place.
                    this.members = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "CurAirborneRankResp";
        }
    }
    /**
     * No fields of its own. Its response, CoolAirborneRankResp, adds an online flag to the rank
     * layout.
     */
    public static final class CoolAirborneRankReq extends EntMessageNano {
        private static volatile CoolAirborneRankReq[] _emptyArray = null;
        public static CoolAirborneRankReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoolAirborneRankReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public CoolAirborneRankReq() {
            clear();
        }
        public CoolAirborneRankReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public CoolAirborneRankReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "CoolAirborneRankReq";
        }
    }
    /**
     * Same anchor fields as CurAirborneRankResp as fields 1 to 4, plus a signed int as field 5.
     * Here the member list moves to field 6, so the two responses cannot parse each other's lists.
     */
    public static final class CoolAirborneRankResp extends EntMessageNano {
        private static volatile CoolAirborneRankResp[] _emptyArray = null;
        public static CoolAirborneRankResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoolAirborneRankResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public int anchorUid;
        public String anchorNick;
        public String anchorAvator;
        public String fansName;
        /**
         * Signed 32-bit field 5. Zero is omitted, so only non-zero values appear on the wire.
         */
        public int isOnline;
        public AirborneRankMem[] members;

        public CoolAirborneRankResp() {
            clear();
        }

        public CoolAirborneRankResp clear() {
            anchorUid = 0;
            anchorNick = "";
            anchorAvator = "";
            fansName = "";
            isOnline = 0;
            // Shared empty array, as in CurAirborneRankResp.
            members = AirborneRankMem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUid != 0) {
                output.writeUInt32(1, this.anchorUid);
            }
            if (!this.anchorNick.equals("")) {
                output.writeString(2, this.anchorNick);
            }
            if (!this.anchorAvator.equals("")) {
                output.writeString(3, this.anchorAvator);
            }
            if (!this.fansName.equals("")) {
                output.writeString(4, this.fansName);
            }
            if (this.isOnline != 0) {
                // Written with the int32 encoding. Negative values cost a 10-byte varint.
                output.writeInt32(5, this.isOnline);
            }
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    AirborneRankMem element = this.members[i];
                    if (element != null) {
                        // Each non-null member becomes a separate field-6 record.
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.anchorUid);
            }
            if (!this.anchorNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.anchorNick);
            }
            if (!this.anchorAvator.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.anchorAvator);
            }
            if (!this.fansName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.fansName);
            }
            if (this.isOnline != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isOnline);
            }
            if (this.members != null && this.members.length > 0) {
                for (int i = 0; i < this.members.length; i++) {
                    AirborneRankMem element = this.members[i];
                    if (element != null) {
                        // Mirrors the element loop in writeTo, skipping the same null elements.
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CoolAirborneRankResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.anchorUid = input.readUInt32();
                    break;
                }
                case 18: {
                    this.anchorNick = input.readString();
                    break;
                }
                case 26: {
                    this.anchorAvator = input.readString();
                    break;
                }
                case 34: {
                    this.fansName = input.readString();
                    break;
                }
                case 40: {
                    this.isOnline = input.readInt32();
                    break;
                }
                case 50: {
                    // Counts the run of consecutive tag-50 members from the current position
                    // without consuming them, as the tag-42 case does in CurAirborneRankResp.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.members == null ? 0 : this.members.length;
                    AirborneRankMem[] newArray = new AirborneRankMem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.members, 0, newArray, 0, i);
                    }
                    // As in CurAirborneRankResp, each element except the last is followed by a
                    // readTag that consumes the next tag-50.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new AirborneRankMem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The final element leaves the following tag unread for the outer loop.
                    newArray[i] = new AirborneRankMem();
                    input.readMessage(newArray[i]);
                    this.members = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
        @Override
        public String toString() {
            String outString = super.toString();
            return outString != null && !outString.isEmpty() ? outString : "CoolAirborneRankResp";
        }
    }
    /**
     * Carries two strings as fields 1 and 2 and an optional string map as field 3. It also exposes
     * static int bounds through the Uint32-returning accessors below.
     */
    public static final class AirborneNotify extends EntMessageNano {

        /**
         * These constants are not used by writeTo, computeSerializedSize or mergeFrom. min and max
         * are read only by getMinType and getMaxType.
         */
        public static final int none = 0x0;
        public static final int min = 0x64;
        public static final int max = 0x1d34;
        private static volatile AirborneNotify[] _emptyArray = null;
        public static AirborneNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AirborneNotify[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Serialized as a string as field 1, not as an integer, so the int constants above never
         * appear in this field on the wire.
         */
        public String type;
        public String subType;
        /**
         * Null until an entry is parsed or a caller assigns one. The null check in writeTo makes
         * absent and empty write the same bytes.
         */
        public Map<String,String> extInfo;

        public AirborneNotify() {
            clear();
        }
        public AirborneNotify clear() {
            type = "";
            subType = "";
            extInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unlike the other messages, field 1 is a string here, so its tag is length-delimited
            // rather than a varint.
            if (!this.type.equals("")) {
                output.writeString(1, this.type);
            }
            if (!this.subType.equals("")) {
                output.writeString(2, this.subType);
            }
            if (this.extInfo != null) {
                InternalNano.serializeMapField(output, this.extInfo, 3, 9, 9);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
            }
            if (!this.subType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subType);
            }
            if (this.extInfo != null) {
                // Uses field 3 with string key and value, matching serializeMapField in writeTo.
                size += InternalNano.computeMapFieldSize(this.extInfo, 3, 9, 9);
            }
            return size;
        }
        @Override
        public AirborneNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // One factory per parse, used for every entry merge into extInfo.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // 10 is (1 << 3) | 2: field 1 length-delimited. A varint-encoded field 1 (tag 8)
                // is not matched and goes to the unknown-field branch.
                case 10: {
                    this.type = input.readString();
                    break;
                }
                case 18: {
                    this.subType = input.readString();
                    break;
                }
                case 26: {
                    // Each tag-26 occurrence adds one entry. Duplicate keys keep the value read
                    // last.
                    this.extInfo = InternalNano.mergeMapEntry(input, this.extInfo, mapFactory, 9, 9, null, 10, 18);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        /**
         * Wraps the static max in a Uint32 on each call. It reads no instance state, so every
         * instance returns an equal value.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(AirborneNotify.max);
        }

        /**
         * Same pattern as getMaxType, but for the static min.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(AirborneNotify.min);
        }

        @Override
        public String toString() {
            String outString = super.toString();
            // Falls back on the class name only when the base class gives null or an empty string.
            return outString != null && !outString.isEmpty() ? outString : "AirborneNotify";
        }
    }
}
