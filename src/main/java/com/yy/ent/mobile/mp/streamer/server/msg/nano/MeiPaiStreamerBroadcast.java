/*
 * Holds one streamer banner message as plain public fields and moves it to and from the protobuf
 * wire format through the nano runtime. The constructor runs clear(), which sets every field to
 * its zero or empty default. writeTo and computeSerializedSize walk the same nineteen fields in
 * field-number order and skip any field still at its default, so the two methods must change
 * together. mergeFrom reads tags until the input ends, storing each known field and skipping
 * unknown ones. getMaxType and getMinType hand the max and min constants to the message layer as
 * Uint32.
 */
package com.yy.ent.mobile.mp.streamer.server.msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * The streamer (banner) broadcast of the meipai room service (max 7490).
 */
public interface MeiPaiStreamerBroadcast {
    /**
     * One banner told to every room: who gained what (streamerType 0 guard love, 1 guard angel,
     * 2 world, 3 reward, 4 rise, 5 support, 6 and 7 server text in content), shown on the left
     * (align 1) or right (align 0); fullService 0 keeps it to the channel sid/ssid.
     */
    public static final class StreamerBroadcast extends EntMessageNano {
        /**
         * getMaxType returns this as a Uint32 and getMinType returns min the same way, so changing
         * either changes the type pair the message reports.
         */
        public static final int max = 7490;
        public static final int min = 1;
        /**
         * sid and ssid are int64 fields 1 and 2; a value of 0 is never written, so a reader cannot
         * tell 0 from absent.
         */
        public long sid;
        public long ssid;
        /**
         * uid and the other int fields go out as int32 varints: a small positive value takes one
         * byte after its tag, while a negative value such as -1 is sign-extended and takes ten
         * bytes.
         */
        public int uid;
        /**
         * String fields must stay non-null, because writeTo and computeSerializedSize call equals
         * on each one; the constructor and clear() start them at the empty string.
         */
        public String userName;
        public int anchorUid;
        public String anchorName;
        public int fullService;
        public int streamerType;
        public String gainName;
        public int gainNum;
        public String icon;
        public String url;
        public int align;
        public int rankNum;
        public String yyMobileUrl;
        public String fansClub;
        public int rankType;
        public int actionType;
        public String content;

        public StreamerBroadcast() {
            clear();
        }

        /**
         * Resets the message in place and returns this for chaining. Clear a reused message before
         * decoding into it, because mergeFrom leaves untouched any field the input does not carry.
         */
        public StreamerBroadcast clear() {
            sid = 0L;
            ssid = 0L;
            uid = 0;
            userName = "";
            anchorUid = 0;
            anchorName = "";
            fullService = 0;
            streamerType = 0;
            gainName = "";
            gainNum = 0;
            icon = "";
            url = "";
            align = 0;
            rankNum = 0;
            yyMobileUrl = "";
            fansClub = "";
            rankType = 0;
            actionType = 0;
            content = "";
            // -1 marks the cached size as unknown, so the next size query recomputes it from the
            // reset fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A fully cleared message writes none of its own fields, only what super.writeTo adds.
            if (sid != 0L) {
                output.writeInt64(1, sid);
            }
            if (ssid != 0L) {
                output.writeInt64(2, ssid);
            }
            if (uid != 0) {
                output.writeInt32(3, uid);
            }
            if (!userName.equals("")) {
                output.writeString(4, userName);
            }
            if (anchorUid != 0) {
                output.writeInt32(5, anchorUid);
            }
            if (!anchorName.equals("")) {
                output.writeString(6, anchorName);
            }
            if (fullService != 0) {
                output.writeInt32(7, fullService);
            }
            if (streamerType != 0) {
                output.writeInt32(8, streamerType);
            }
            if (!gainName.equals("")) {
                output.writeString(9, gainName);
            }
            if (gainNum != 0) {
                output.writeInt32(10, gainNum);
            }
            if (!icon.equals("")) {
                output.writeString(11, icon);
            }
            if (!url.equals("")) {
                output.writeString(12, url);
            }
            if (align != 0) {
                output.writeInt32(13, align);
            }
            if (rankNum != 0) {
                output.writeInt32(14, rankNum);
            }
            if (!yyMobileUrl.equals("")) {
                output.writeString(15, yyMobileUrl);
            }
            if (!fansClub.equals("")) {
                output.writeString(16, fansClub);
            }
            if (rankType != 0) {
                output.writeInt32(17, rankType);
            }
            if (actionType != 0) {
                output.writeInt32(18, actionType);
            }
            if (!content.equals("")) {
                output.writeString(19, content);
            }
            // This runs after field 19, so anything the base class adds follows the fields on the
            // wire.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each field under exactly the condition writeTo uses; if the two drift apart, a
            // buffer sized from this count will not match the bytes written.
            int size = super.computeSerializedSize();
            if (sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, sid);
            }
            if (ssid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, ssid);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, uid);
            }
            if (!userName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, userName);
            }
            if (anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, anchorUid);
            }
            if (!anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, anchorName);
            }
            if (fullService != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, fullService);
            }
            if (streamerType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, streamerType);
            }
            if (!gainName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, gainName);
            }
            if (gainNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, gainNum);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, icon);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, url);
            }
            if (align != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, align);
            }
            if (rankNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, rankNum);
            }
            if (!yyMobileUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, yyMobileUrl);
            }
            if (!fansClub.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, fansClub);
            }
            if (rankType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, rankType);
            }
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, actionType);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, content);
            }
            return size;
        }

        @Override
        public StreamerBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left three bits plus the wire type. Field 4, a
            // string, gives 4*8+2 = 34; field 16 gives 16*8+2 = 130, which needs a two-byte varint
            // tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop with the fields
                // read so far.
                case 0:
                    return this;
                // A repeated tag overwrites the field, so the last value in the input wins.
                case 8: {
                    sid = input.readInt64();
                    break;
                }
                case 16: {
                    ssid = input.readInt64();
                    break;
                }
                case 24: {
                    uid = input.readInt32();
                    break;
                }
                case 34: {
                    userName = input.readString();
                    break;
                }
                case 40: {
                    anchorUid = input.readInt32();
                    break;
                }
                case 50: {
                    anchorName = input.readString();
                    break;
                }
                case 56: {
                    fullService = input.readInt32();
                    break;
                }
                case 64: {
                    streamerType = input.readInt32();
                    break;
                }
                case 74: {
                    gainName = input.readString();
                    break;
                }
                case 80: {
                    gainNum = input.readInt32();
                    break;
                }
                case 90: {
                    icon = input.readString();
                    break;
                }
                case 98: {
                    url = input.readString();
                    break;
                }
                case 104: {
                    align = input.readInt32();
                    break;
                }
                case 112: {
                    rankNum = input.readInt32();
                    break;
                }
                case 122: {
                    yyMobileUrl = input.readString();
                    break;
                }
                case 130: {
                    fansClub = input.readString();
                    break;
                }
                case 136: {
                    rankType = input.readInt32();
                    break;
                }
                case 144: {
                    actionType = input.readInt32();
                    break;
                }
                case 154: {
                    content = input.readString();
                    break;
                }
                // Tags of other fields are skipped; parseUnknownField returns false on an
                // end-group tag, which stops reading as the end of input does.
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
            // Uint32.toUInt wraps the int constant in the unsigned type the message layer works
            // with.
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Only the type, channel ids, align and fullService are printed; names, gains, urls
            // and content are left out.
            return "StreamerBroadcast{type=" + streamerType + ", sid=" + sid + ", ssid=" + ssid + ", align=" + align
                    + ", fullService=" + fullService + "}";
        }
    }
}
