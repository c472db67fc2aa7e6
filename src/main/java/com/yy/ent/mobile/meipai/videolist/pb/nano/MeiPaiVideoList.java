/*
 * Holds a video-info request and response plus the VideoInfo record they return, each converting
 * itself to and from the protobuf wire format through the nano library. QueryVideoInfoReq sends
 * topcid, subcid and uid. QueryVideoInfoRsp returns result, msg and, when present, one VideoInfo
 * written as a length-prefixed embedded message under field 3. The request and response share max
 * and differ in min (1 and 2), which getMaxType and getMinType return as Uint32. All three classes
 * write non-default fields in field-number order and read tags until readTag returns 0.
 */
package com.yy.ent.mobile.meipai.videolist.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Message types of the live video info protocol group (max 7481): the live video shown in a channel or
 * by an anchor. A field goes on the wire only when it differs from its default.
 */
public interface MeiPaiVideoList {
    /**
     * One live video: its channel, anchor (YY and Meipai uid) and activity id.
     */
    public static final class VideoInfo extends MessageNano {
        /**
         * Unlike the top-level messages, VideoInfo has no max/min pair; QueryVideoInfoRsp embeds
         * it as field 3.
         */
        public long topcid;
        public long subcid;
        public long uid;
        public long mpUid;
        public String actid;

        public VideoInfo() {
            clear();
        }

        public VideoInfo clear() {
            topcid = 0L;
            subcid = 0L;
            uid = 0L;
            mpUid = 0L;
            // actid starts as "" rather than null because writeTo and computeSerializedSize call
            // equals on it.
            actid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // int64 ids are written as plain varints, so an id up to 127 takes one byte after the
            // tag and a negative id takes ten.
            if (topcid != 0L) {
                output.writeInt64(1, topcid);
            }
            if (subcid != 0L) {
                output.writeInt64(2, subcid);
            }
            if (uid != 0L) {
                output.writeInt64(3, uid);
            }
            if (mpUid != 0L) {
                output.writeInt64(4, mpUid);
            }
            // An empty actid is left out, so after a round trip it cannot be told apart from an
            // absent one; both read back as "".
            if (!actid.equals("")) {
                output.writeString(5, actid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors the tests in writeTo. Example: topcid 1000, subcid 0 and uid 5 give (1 + 2)
            // + (1 + 1) = 5 bytes, with subcid skipped because it is zero.
            int size = super.computeSerializedSize();
            if (topcid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, topcid);
            }
            if (subcid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, subcid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            }
            if (mpUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, mpUid);
            }
            if (!actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, actid);
            }
            return size;
        }

        @Override
        public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints (field number times 8); 42 is
                // field 5 length-delimited (5 times 8 plus 2).
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    topcid = input.readInt64();
                    break;
                }
                case 16: {
                    subcid = input.readInt64();
                    break;
                }
                case 24: {
                    uid = input.readInt64();
                    break;
                }
                case 32: {
                    mpUid = input.readInt64();
                    break;
                }
                case 42: {
                    actid = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped so extra sender fields do not break parsing; only
                    // an end-group tag ends the read early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }
    }

    /**
     * Asks for the video of a channel (topcid, subcid) or of an anchor (uid).
     */
    public static final class QueryVideoInfoReq extends EntMessageNano {
        /**
         * The request and response share this max and differ only in min, which is 1 here and 2 in
         * QueryVideoInfoRsp.
         */
        public static final int max = 7481;
        public static final int min = 1;
        public long topcid;
        public long subcid;
        public long uid;

        public QueryVideoInfoReq() {
            clear();
        }

        public QueryVideoInfoReq clear() {
            topcid = 0L;
            subcid = 0L;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Any id left at 0 is omitted, so a receiver cannot tell an explicit zero from an id
            // that was never set.
            if (topcid != 0L) {
                output.writeInt64(1, topcid);
            }
            if (subcid != 0L) {
                output.writeInt64(2, subcid);
            }
            if (uid != 0L) {
                output.writeInt64(3, uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same three tests as writeTo, so the computed length matches the bytes
            // written.
            int size = super.computeSerializedSize();
            if (topcid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, topcid);
            }
            if (subcid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, subcid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            }
            return size;
        }

        @Override
        public QueryVideoInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A second occurrence of the same id overwrites the first.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    topcid = input.readInt64();
                    break;
                }
                case 16: {
                    subcid = input.readInt64();
                    break;
                }
                case 24: {
                    uid = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }
    }

    /**
     * result 0 with videoInfo is success; else msg tells why.
     */
    public static final class QueryVideoInfoRsp extends EntMessageNano {
        public static final int max = 7481;
        public static final int min = 2;
        public int result;
        public String msg;
        public VideoInfo videoInfo;

        public QueryVideoInfoRsp() {
            clear();
        }

        public QueryVideoInfoRsp clear() {
            result = 0;
            msg = "";
            // videoInfo starts as null, and a response without field 3 leaves it null, so check it
            // before use.
            videoInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            // The nested message is written as a length-prefixed block, so its size is worked out
            // before its bytes are written.
            if (videoInfo != null) {
                output.writeMessage(3, videoInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            if (videoInfo != null) {
                // computeMessageSize covers the tag, the length varint and the nested message's
                // own size.
                size += CodedOutputByteBufferNano.computeMessageSize(3, videoInfo);
            }
            return size;
        }

        @Override
        public QueryVideoInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 18: {
                    msg = input.readString();
                    break;
                }
                // Tag 26 is field 3 length-delimited. An existing videoInfo is merged into rather
                // than replaced, so two field-3 chunks combine and the later scalar values win.
                case 26: {
                    if (videoInfo == null) {
                        videoInfo = new VideoInfo();
                    }
                    input.readMessage(videoInfo);
                    break;
                }
                default: {
                    // Fields this class does not know are skipped; an end-group tag stops parsing
                    // and returns what has been read.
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
