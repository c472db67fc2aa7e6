/*
 * Sends one room broadcast, PopularityBroadcast, that carries an anchor's uid, popularity and
 * times and converts to and from the protobuf wire format through the nano library. writeTo and
 * computeSerializedSize skip zero fields under the same tests. mergeFrom reads tags 8, 16 and 24
 * (fields 1 to 3 as varints) until readTag returns 0.
 */
package com.yy.ent.mobile.mp.room.info.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * The anchor's popularity told to the room (room user-info group, max 7480).
 */
public interface MeiPaiPopularity {
    /**
     * The anchor anchorUid's popularity and watch times now.
     */
    public static final class PopularityBroadcast extends EntMessageNano {
        public static final int max = 7480;
        /**
         * Shares max with the MeiPaiUserInfo messages, which use min 1 to 13; a new message in
         * this group needs a min that neither file already uses.
         */
        public static final int min = 14;
        public long anchorUid;
        public int popularity;
        public int times;

        public PopularityBroadcast() {
            clear();
        }

        public PopularityBroadcast clear() {
            anchorUid = 0L;
            popularity = 0;
            times = 0;
            // Setting cachedSize to -1 forces the next size request to recount the cleared fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            // A popularity of 0 is omitted and reads back as 0, so receivers see no difference
            // between a zero count and an absent one.
            if (popularity != 0) {
                output.writeInt32(2, popularity);
            }
            if (times != 0) {
                output.writeInt32(3, times);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: anchorUid 7, popularity 200 and times 0 give (1 + 1) + (1 + 2) = 5 bytes;
            // times adds nothing.
            int size = super.computeSerializedSize();
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (popularity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, popularity);
            }
            if (times != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, times);
            }
            return size;
        }

        @Override
        public PopularityBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    popularity = input.readInt32();
                    break;
                }
                case 24: {
                    times = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped; only an end-group tag ends the read early.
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
