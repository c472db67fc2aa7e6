/*
 * Reports the outcome of a finished live with two messages from one type group. LiveOverInfoReq
 * names anchorUid and actid. LiveOverInfo carries duration, popularity, diamondNum and
 * newAttention for that anchor. Both serialize through the protobuf nano library, writing only
 * non-default fields in field-number order and reading tags until the input ends. They share max
 * and differ in min (1 and 2), returned as Uint32 by getMaxType and getMinType.
 */
package com.yy.ent.mobile.mp.room.info.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * The end of a live (room live-over group, max 7483): the anchor asks its live's results, and the
 * same results are told to the room when the live ends.
 */
public interface MeiPaiLiveOver {
    /**
     * The anchor's results of its live actid.
     */
    public static final class LiveOverInfoReq extends EntMessageNano {
        public static final int max = 7483;
        public static final int min = 1;
        public long anchorUid;
        public String actid;

        public LiveOverInfoReq() {
            clear();
        }

        /**
         * Setting cachedSize to -1 discards any size computed before the reset, so the next size
         * request counts the cleared fields.
         */
        public LiveOverInfoReq clear() {
            anchorUid = 0L;
            actid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An anchorUid of 0 is left off, so a request without an anchor reads back with the 0
            // set by clear().
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            if (!actid.equals("")) {
                output.writeString(2, actid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Keeps the same tests as writeTo. Example: anchorUid 42 and actid "ab" give (1 + 1) +
            // (1 + 1 + 2) = 6 bytes.
            int size = super.computeSerializedSize();
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (!actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, actid);
            }
            return size;
        }

        @Override
        public LiveOverInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; 0 means the
                // input is used up.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    anchorUid = input.readInt64();
                    break;
                }
                case 18: {
                    actid = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped through the library, and only an end-group tag
                    // stops the loop early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    /**
     * A live's results: how long it ran (seconds), its popularity, the diamonds it earned and the
     * new followers. The answer to LiveOverInfoReq, and the room's broadcast when the live ends.
     */
    public static final class LiveOverInfo extends EntMessageNano {
        /**
         * min 2 pairs this message with LiveOverInfoReq at min 1 under the same max.
         */
        public static final int max = 7483;
        public static final int min = 2;
        /**
         * The anchor id is carried here as well, so the message stands alone when it reaches the
         * room without a request.
         */
        public long anchorUid;
        /**
         * duration is an int64 written as a varint: one hour, 3600, takes two bytes after the tag.
         */
        public long duration;
        public int popularity;
        public long diamondNum;
        public int newAttention;

        public LiveOverInfo() {
            clear();
        }

        public LiveOverInfo clear() {
            anchorUid = 0L;
            duration = 0L;
            popularity = 0;
            diamondNum = 0L;
            newAttention = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            // Each counter at 0 is skipped, so a live with no diamonds or new followers sends only
            // its nonzero fields and the reader sees 0 for the rest.
            if (duration != 0L) {
                output.writeInt64(2, duration);
            }
            if (popularity != 0) {
                output.writeInt32(3, popularity);
            }
            if (diamondNum != 0L) {
                output.writeInt64(4, diamondNum);
            }
            if (newAttention != 0) {
                output.writeInt32(5, newAttention);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: duration 3600, popularity 10 and every other field 0 give (1 + 2) + (1 + 1)
            // = 5 bytes.
            int size = super.computeSerializedSize();
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, duration);
            }
            if (popularity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, popularity);
            }
            if (diamondNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, diamondNum);
            }
            if (newAttention != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, newAttention);
            }
            return size;
        }

        @Override
        public LiveOverInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 8 to 40 rise in steps of 8 because fields 1 to 5 are all varints (field number
            // times 8 plus 0).
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    anchorUid = input.readInt64();
                    break;
                }
                case 16: {
                    duration = input.readInt64();
                    break;
                }
                case 24: {
                    // popularity and newAttention are int32 while the other counters are int64;
                    // both kinds are varints, so a negative int32 still takes ten bytes.
                    popularity = input.readInt32();
                    break;
                }
                case 32: {
                    diamondNum = input.readInt64();
                    break;
                }
                case 40: {
                    newAttention = input.readInt32();
                    break;
                }
                default: {
                    // Skips fields it does not know and returns early only on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }
}
