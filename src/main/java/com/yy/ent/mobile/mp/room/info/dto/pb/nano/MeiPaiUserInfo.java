/*
 * Defines the request, response and broadcast messages for user info cards, chat-screen info,
 * anchor previews and following, plus two embedded records, Result and Medal, that responses nest.
 * Each class converts itself to and from the protobuf wire format through the nano library.
 * writeTo emits non-default fields in field-number order, computeSerializedSize counts the same
 * fields under the same tests, and mergeFrom loops over tags until readTag returns 0, skipping
 * unknown ones. Each top-level message shares max and has its own min from 1 to 13, returned as
 * Uint32 by getMaxType and getMinType; each request takes an odd min and its response the next
 * even one.
 */
package com.yy.ent.mobile.mp.room.info.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Message types of the room user-info protocol group (max 7480): info card, chat screen info, anchor
 * preview, and follow, unfollow and follow status. A field goes on the wire only when it differs from
 * its default (0, "" or null).
 */
public interface MeiPaiUserInfo {
    /**
     * Outcome of a query: state 0 is success, anything else comes with msg.
     */
    public static final class Result extends MessageNano {
        /**
         * Result has no max/min pair; it travels embedded as field 1 of InfoCardResp,
         * UserScreenInfoResp and AnchorBaseInfoResp, each of which merges into an existing
         * instance when field 1 repeats.
         */
        public int state;
        /**
         * msg starts as "" rather than null because writeTo and computeSerializedSize call equals
         * on it, so a null here would throw there.
         */
        public String msg;

        public Result() {
            clear();
        }

        public Result clear() {
            state = 0;
            msg = "";
            // Resetting cachedSize to -1 tells the nano library that the stored size is stale, so
            // the next getSerializedSize recomputes it instead of reusing the value from before
            // the clear.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Success and the default share the value 0, so a successful Result with no msg
            // serializes to zero bytes; as field 1 of a response it still costs a tag and a zero
            // length byte.
            if (state != 0) {
                output.writeInt32(1, state);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts under the same tests as writeTo. Example: state 2 and msg "busy" give (1 + 1)
            // + (1 + 1 + 4) = 8 bytes.
            int size = super.computeSerializedSize();
            if (state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, state);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 is field 1 as a varint (1 times 8 plus 0) and 18 is field 2
                // length-delimited (2 times 8 plus 2); inside an embedded message readTag returns
                // 0 once that message's bytes are used up.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    state = input.readInt32();
                    break;
                }
                case 18: {
                    msg = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped so fields added by the server do not break
                    // parsing; false comes back only for an end-group tag, which ends the read.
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
     * One medal on an info card: its id and icon URL.
     */
    public static final class Medal extends MessageNano {
        /**
         * Medal has no max/min pair and appears as the repeated field 14 of InfoCardResp.
         */
        public long id;
        public String icon;

        public Medal() {
            clear();
        }

        public Medal clear() {
            id = 0L;
            icon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A Medal with id 0 and an empty icon writes nothing, but InfoCardResp still emits it
            // as a field-14 entry of length 0, which reads back as a default Medal.
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (!icon.equals("")) {
                output.writeString(2, icon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: id 3 and a 20-character ASCII icon give (1 + 1) + (1 + 1 + 20) = 24 bytes.
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, icon);
            }
            return size;
        }

        @Override
        public Medal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 carries id as a varint and 18 carries icon as a length-prefixed UTF-8
                // string.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    id = input.readInt64();
                    break;
                }
                case 18: {
                    icon = input.readString();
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
    }

    /**
     * Asks for the info card of queryUid, seen in the room of anchorUid.
     */
    public static final class InfoCardReq extends EntMessageNano {
        /**
         * min 1 pairs this request with InfoCardResp at min 2, and the other request/response
         * pairs in this group follow the same odd/even step.
         */
        public static final int max = 7480;
        public static final int min = 1;
        public long queryUid;
        public long anchorUid;

        public InfoCardReq() {
            clear();
        }

        public InfoCardReq clear() {
            queryUid = 0L;
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Either uid left at 0 is omitted, so the receiver gets 0 for it from clear() and
            // cannot tell it from an explicit zero.
            if (queryUid != 0L) {
                output.writeInt64(1, queryUid);
            }
            if (anchorUid != 0L) {
                output.writeInt64(2, anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: queryUid 100 and anchorUid 200 give (1 + 1) + (1 + 2) = 5 bytes, since 100
            // fits in one varint byte and 200 needs two.
            int size = super.computeSerializedSize();
            if (queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, queryUid);
            }
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, anchorUid);
            }
            return size;
        }

        @Override
        public InfoCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 and 16 are fields 1 and 2 as varints; a repeated tag overwrites the
                // earlier id.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    queryUid = input.readInt64();
                    break;
                }
                case 16: {
                    anchorUid = input.readInt64();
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
         * Uint32.toUInt wraps the int constant; together getMaxType and getMinType report this
         * message's type pair.
         */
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
     * The info card of the queried user.
     */
    public static final class InfoCardResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 2;
        /**
         * Null after clear(), and stays null when the response has no field 1, so check it before
         * reading state or msg.
         */
        public Result result;
        /**
         * mpuid is field 2 here as in AnchorBaseInfoResp; UserScreenInfoResp also uses field 2 but
         * names it mpUid.
         */
        public long mpuid;
        public String nickname;
        public String avatar;
        public String avatarFrame;
        public int sex;
        public String city;
        public String signature;
        /**
         * fans is int32, so it is written as a varint: 100 takes one byte after the tag, 1000
         * takes two, and a negative value takes ten.
         */
        public int fans;
        public int anchorLevel;
        public String anchorLevelIcon;
        public int userLevel;
        public String userLevelIcon;
        /**
         * clear() sets an empty array, and mergeFrom appends each incoming run of field 14 to
         * whatever is held, so reusing an instance without clear() keeps the old medals.
         */
        public Medal[] medals;
        public int gender;
        /**
         * Follows the same lifecycle as medals: empty after clear(), then appended to by each run
         * of field 16.
         */
        public String[] genderPermissions;

        public InfoCardResp() {
            clear();
        }

        public InfoCardResp clear() {
            result = null;
            mpuid = 0L;
            // Strings start as "", not null, because writeTo and computeSerializedSize call equals
            // on each of them.
            nickname = "";
            avatar = "";
            avatarFrame = "";
            sex = 0;
            city = "";
            signature = "";
            fans = 0;
            anchorLevel = 0;
            anchorLevelIcon = "";
            userLevel = 0;
            userLevelIcon = "";
            // mergeFrom builds a new array instead of writing into these, so starting from a
            // shared empty array passes no elements between instances.
            medals = new Medal[0];
            gender = 0;
            genderPermissions = WireFormatNano.EMPTY_STRING_ARRAY;
            // cachedSize -1 drops any size computed before the reset, which matters here because
            // this message's size depends on the arrays just emptied.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // result goes first as a length-prefixed embedded message; an empty Result still
            // writes its tag and a zero length.
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (mpuid != 0L) {
                output.writeInt64(2, mpuid);
            }
            // Single string fields are written only when non-empty, so "" and an absent field read
            // back the same.
            if (!nickname.equals("")) {
                output.writeString(3, nickname);
            }
            if (!avatar.equals("")) {
                output.writeString(4, avatar);
            }
            if (!avatarFrame.equals("")) {
                output.writeString(5, avatarFrame);
            }
            if (sex != 0) {
                output.writeInt32(6, sex);
            }
            if (!city.equals("")) {
                output.writeString(7, city);
            }
            if (!signature.equals("")) {
                output.writeString(8, signature);
            }
            if (fans != 0) {
                output.writeInt32(9, fans);
            }
            if (anchorLevel != 0) {
                output.writeInt32(10, anchorLevel);
            }
            if (!anchorLevelIcon.equals("")) {
                output.writeString(11, anchorLevelIcon);
            }
            if (userLevel != 0) {
                output.writeInt32(12, userLevel);
            }
            if (!userLevelIcon.equals("")) {
                output.writeString(13, userLevelIcon);
            }
            // Each non-null medal becomes its own field-14 entry and null slots are skipped, so
            // {m1, null, m2} writes two entries and reads back as a two-element array.
            if (medals != null) {
                for (Medal element : medals) {
                    if (element != null) {
                        output.writeMessage(14, element);
                    }
                }
            }
            if (gender != 0) {
                output.writeInt32(15, gender);
            }
            // Each non-null string is written even when it is empty, unlike the single string
            // fields above, so {"", "a"} reads back as two elements.
            if (genderPermissions != null) {
                for (String element : genderPermissions) {
                    if (element != null) {
                        output.writeString(16, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly what writeTo writes, including the null-element skips in both
            // loops, or the declared size will disagree with the bytes written.
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (mpuid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, mpuid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if (!avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatarFrame);
            }
            if (sex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, sex);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, city);
            }
            if (!signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, signature);
            }
            if (fans != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, fans);
            }
            if (anchorLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, anchorLevel);
            }
            if (!anchorLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, anchorLevelIcon);
            }
            if (userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, userLevel);
            }
            if (!userLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, userLevelIcon);
            }
            // Each non-null medal adds its own tag, length varint and body: a Medal with id 3 and
            // no icon adds 1 + 1 + 2 = 4 bytes.
            if (medals != null) {
                for (Medal element : medals) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                    }
                }
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, gender);
            }
            // Field 16 needs a two-byte tag because 16 times 8 plus 2 is 130, which is over 127;
            // the string "ab" therefore adds 2 + 1 + 2 = 5 bytes.
            if (genderPermissions != null) {
                for (String element : genderPermissions) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(16, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InfoCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags are the field number times 8 plus the wire type: 10 is result (1,
                // length-delimited), 48 is sex (6, varint), 114 is medals (14, length-delimited),
                // 120 is gender (15, varint) and 130 is genderPermissions (16, length-delimited).
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // An existing result is merged into rather than replaced, so a second field-1
                    // chunk updates only the fields it carries.
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                }
                case 16: {
                    mpuid = input.readInt64();
                    break;
                }
                case 26: {
                    nickname = input.readString();
                    break;
                }
                case 34: {
                    avatar = input.readString();
                    break;
                }
                case 42: {
                    avatarFrame = input.readString();
                    break;
                }
                case 48: {
                    sex = input.readInt32();
                    break;
                }
                case 58: {
                    city = input.readString();
                    break;
                }
                case 66: {
                    signature = input.readString();
                    break;
                }
                case 72: {
                    fans = input.readInt32();
                    break;
                }
                case 80: {
                    anchorLevel = input.readInt32();
                    break;
                }
                case 90: {
                    anchorLevelIcon = input.readString();
                    break;
                }
                case 96: {
                    userLevel = input.readInt32();
                    break;
                }
                case 106: {
                    userLevelIcon = input.readString();
                    break;
                }
                case 114: {
                    // Each element comes under its own tag; the run of equal tags is read in one go.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    // Appends to the medals already held instead of replacing them. Example: with
                    // 2 held and a run of 3 tags, newArray has 5 slots; slots 0 and 1 are copied,
                    // slots 2 and 3 are read in the loop, and slot 4 is read last.
                    int i = medals == null ? 0 : medals.length;
                    Medal[] newArray = new Medal[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(medals, 0, newArray, 0, i);
                    }
                    // Each pass reads one element and then the tag of the next; the loop stops one
                    // short of the end so the last element is handled below.
                    for (; i < newArray.length - 1; i++) {
                        input.readMessage(newArray[i] = new Medal());
                        input.readTag();
                    }
                    // arrayLength is at least 1 because the tag already read counts toward it, so
                    // this last slot always exists; no readTag follows, which leaves the next
                    // field's tag to the outer loop.
                    input.readMessage(newArray[i] = new Medal());
                    medals = newArray;
                    break;
                }
                case 120: {
                    gender = input.readInt32();
                    break;
                }
                case 130: {
                    // Each element comes under its own tag; the run of equal tags is read in one go.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    // Uses the same append scheme as medals: existing strings are copied to the
                    // front and the new run fills the rest.
                    int i = genderPermissions == null ? 0 : genderPermissions.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(genderPermissions, 0, newArray, 0, i);
                    }
                    // Strings are read straight into the slots, with readTag consuming the tag
                    // between consecutive elements.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // The final string is read with no readTag after it, leaving the following tag
                    // for the outer loop.
                    newArray[i] = input.readString();
                    genderPermissions = newArray;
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
     * Asks for what the chat screen shows of queryUid in the room of anchorUid.
     */
    public static final class UserScreenInfoReq extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 3;
        /**
         * The field order is anchorUid then queryUid, the reverse of InfoCardReq; filling one
         * class from the other by position would send the ids under each other's field numbers.
         */
        public long anchorUid;
        public long queryUid;

        public UserScreenInfoReq() {
            clear();
        }

        public UserScreenInfoReq clear() {
            anchorUid = 0L;
            queryUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero ids are left off, so an unset anchorUid and an explicit 0 look the same to the
            // receiver.
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            if (queryUid != 0L) {
                output.writeInt64(2, queryUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: anchorUid 200 and queryUid 100 give (1 + 2) + (1 + 1) = 5 bytes, the same
            // total as InfoCardReq with the ids swapped.
            int size = super.computeSerializedSize();
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, queryUid);
            }
            return size;
        }

        @Override
        public UserScreenInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 is anchorUid and 16 is queryUid, both varints.
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    anchorUid = input.readInt64();
                    break;
                }
                case 16: {
                    queryUid = input.readInt64();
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
     * What the chat screen shows of a user.
     */
    public static final class UserScreenInfoResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 4;
        /**
         * Null until field 1 arrives, so a response without it leaves result null.
         */
        public Result result;
        public long mpUid;
        public String nickname;
        public String avatar;
        public int userLevel;

        public UserScreenInfoResp() {
            clear();
        }

        public UserScreenInfoResp clear() {
            result = null;
            mpUid = 0L;
            nickname = "";
            avatar = "";
            userLevel = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Field numbers 1 to 4 match InfoCardResp (result, mpuid, nickname, avatar), while
         * userLevel is field 5 here and field 12 there.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (mpUid != 0L) {
                output.writeInt64(2, mpUid);
            }
            if (!nickname.equals("")) {
                output.writeString(3, nickname);
            }
            if (!avatar.equals("")) {
                output.writeString(4, avatar);
            }
            if (userLevel != 0) {
                output.writeInt32(5, userLevel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: nickname "Ann", userLevel 12 and an empty Result give 5 + 2 + 2 = 9 bytes;
            // the empty Result still costs its tag and a zero length byte.
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (mpUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, mpUid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if (userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, userLevel);
            }
            return size;
        }

        @Override
        public UserScreenInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 16, 26, 34 and 40 are fields 1 to 5; 10, 26 and 34 carry
                // length-prefixed data, while 16 and 40 are varints.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Merges into any Result already present rather than replacing it.
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                }
                case 16: {
                    mpUid = input.readInt64();
                    break;
                }
                case 26: {
                    nickname = input.readString();
                    break;
                }
                case 34: {
                    avatar = input.readString();
                    break;
                }
                case 40: {
                    userLevel = input.readInt32();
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
     * Asks for the preview of the anchor anchorUid.
     */
    public static final class AnchorBaseInfoReq extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 5;
        /**
         * This is the only field, so an anchorUid of 0 leaves the message body empty.
         */
        public long anchorUid;

        public AnchorBaseInfoReq() {
            clear();
        }

        public AnchorBaseInfoReq clear() {
            anchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: anchorUid 1000 gives 1 + 2 = 3 bytes.
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            return size;
        }

        @Override
        public AnchorBaseInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only tag 8 is known; any other field is skipped through parseUnknownField.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    anchorUid = input.readInt64();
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
     * The preview of an anchor.
     */
    public static final class AnchorBaseInfoResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 6;
        /**
         * Null unless the response carries field 1; when field 1 repeats it is merged into rather
         * than replaced.
         */
        public Result result;
        public long mpuid;
        public String nickname;
        public String avatar;
        public int popularity;
        public int times;
        public int anchorLevel;
        public String anchorLevelIcon;
        public String avatarFrame;

        public AnchorBaseInfoResp() {
            clear();
        }

        public AnchorBaseInfoResp clear() {
            result = null;
            mpuid = 0L;
            nickname = "";
            avatar = "";
            popularity = 0;
            times = 0;
            anchorLevel = 0;
            anchorLevelIcon = "";
            avatarFrame = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Field numbers differ from InfoCardResp for the same names: avatarFrame is 9 here and 5
         * there, and anchorLevelIcon is 8 here and 11 there. Code copied between the two classes
         * needs its numbers checked.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (mpuid != 0L) {
                output.writeInt64(2, mpuid);
            }
            // Empty strings are skipped as in InfoCardResp, so an anchor without an avatarFrame
            // sends no field 9.
            if (!nickname.equals("")) {
                output.writeString(3, nickname);
            }
            if (!avatar.equals("")) {
                output.writeString(4, avatar);
            }
            // Zero popularity and times are dropped, so a preview with no popularity yet reads
            // back 0 for both from clear().
            if (popularity != 0) {
                output.writeInt32(5, popularity);
            }
            if (times != 0) {
                output.writeInt32(6, times);
            }
            if (anchorLevel != 0) {
                output.writeInt32(7, anchorLevel);
            }
            if (!anchorLevelIcon.equals("")) {
                output.writeString(8, anchorLevelIcon);
            }
            if (!avatarFrame.equals("")) {
                output.writeString(9, avatarFrame);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: mpuid 5, popularity 300 and anchorLevel 2 give 2 + 3 + 2 = 7 bytes, plus
            // any non-empty strings and result.
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (mpuid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, mpuid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if (popularity != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, popularity);
            }
            if (times != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, times);
            }
            if (anchorLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, anchorLevel);
            }
            if (!anchorLevelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, anchorLevelIcon);
            }
            if (!avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, avatarFrame);
            }
            return size;
        }

        @Override
        public AnchorBaseInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 40, 48 and 56 are varint fields 5 to 7; 66 and 74 are fields 8 and 9,
                // length-delimited (8 times 8 plus 2, and 9 times 8 plus 2).
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                }
                case 16: {
                    mpuid = input.readInt64();
                    break;
                }
                case 26: {
                    nickname = input.readString();
                    break;
                }
                case 34: {
                    avatar = input.readString();
                    break;
                }
                case 40: {
                    popularity = input.readInt32();
                    break;
                }
                case 48: {
                    times = input.readInt32();
                    break;
                }
                case 56: {
                    anchorLevel = input.readInt32();
                    break;
                }
                case 66: {
                    anchorLevelIcon = input.readString();
                    break;
                }
                case 74: {
                    avatarFrame = input.readString();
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
     * Follows targetUid with the signed-in user's union token.
     */
    public static final class FollowReq extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 7;
        public long targetUid;
        /**
         * An empty token is left off the wire, so the receiver sees the same thing as when no
         * token was set.
         */
        public String token;

        public FollowReq() {
            clear();
        }

        public FollowReq clear() {
            targetUid = 0L;
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            if (!token.equals("")) {
                output.writeString(2, token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: targetUid 9 and a 32-character ASCII token give (1 + 1) + (1 + 1 + 32) = 36
            // bytes.
            int size = super.computeSerializedSize();
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, token);
            }
            return size;
        }

        @Override
        public FollowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 is targetUid as a varint and 18 is token, length-delimited.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    targetUid = input.readInt64();
                    break;
                }
                case 18: {
                    token = input.readString();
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
     * result 0 is success, else an error code.
     */
    public static final class FollowResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 8;
        /**
         * Starts at 0 from clear(); since 0 also means success, a reply that carries no field 1
         * decodes as success.
         */
        public int result;
        public String msg;

        public FollowResp() {
            clear();
        }

        public FollowResp clear() {
            result = 0;
            msg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A success with no msg writes nothing, so the message body is empty.
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: result 3 with msg "denied" gives (1 + 1) + (1 + 1 + 6) = 10 bytes, while
            // result 0 with no msg gives 0.
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            return size;
        }

        @Override
        public FollowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 carries result and 18 carries msg; a later copy of either overwrites the
            // earlier one.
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
     * Stops following targetUid.
     */
    public static final class UnFollowReq extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 9;
        /**
         * Uses the same fields and field numbers as FollowReq, so the encoded bodies are
         * identical; only min, 9 against 7, separates an unfollow from a follow.
         */
        public long targetUid;
        public String token;

        public UnFollowReq() {
            clear();
        }

        public UnFollowReq clear() {
            targetUid = 0L;
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            if (!token.equals("")) {
                output.writeString(2, token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the same way as FollowReq, so the two sizes match for equal field values.
            int size = super.computeSerializedSize();
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, token);
            }
            return size;
        }

        @Override
        public UnFollowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    targetUid = input.readInt64();
                    break;
                }
                case 18: {
                    token = input.readString();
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
     * result 0 is success, else an error code.
     */
    public static final class UnFollowResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 10;
        /**
         * Encoded exactly like FollowResp; min 10 instead of 8 is what tells the two apart.
         */
        public int result;
        public String msg;

        public UnFollowResp() {
            clear();
        }

        public UnFollowResp clear() {
            result = 0;
            msg = "";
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
            return size;
        }

        @Override
        public UnFollowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Parses the same tags as FollowResp: 8 for result and 18 for msg.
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
     * Asks whether the signed-in user follows targetUid.
     */
    public static final class FollowStatusReq extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 11;
        /**
         * This is the only field, so a targetUid of 0 yields an empty body.
         */
        public long targetUid;

        public FollowStatusReq() {
            clear();
        }

        public FollowStatusReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            return size;
        }

        @Override
        public FollowStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Only tag 8 is known; anything else is skipped through parseUnknownField.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    targetUid = input.readInt64();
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
     * data 1 means following.
     */
    public static final class FollowStatusResp extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 12;
        /**
         * result 0 is the default and is not written, so a successful not-following reply has an
         * empty body and reads back as result 0, data 0.
         */
        public int result;
        public int data;

        public FollowStatusResp() {
            clear();
        }

        public FollowStatusResp clear() {
            result = 0;
            data = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            // data is written only when nonzero, so following (1) costs two bytes and not
            // following costs none.
            if (data != 0) {
                output.writeInt32(2, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (data != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, data);
            }
            return size;
        }

        @Override
        public FollowStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 and 16 are result and data, both as varints.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 16: {
                    data = input.readInt32();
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
     * Told to the room: uid followed (status 1) or stopped following (status 0) targetUid.
     */
    public static final class FollowBroadcast extends EntMessageNano {
        public static final int max = 7480;
        public static final int min = 13;
        public long uid;
        public long targetUid;
        /**
         * A status of 0 is skipped like the other defaults here, so an unfollow broadcast carries
         * only uid and targetUid, and the reader gets 0 from clear().
         */
        public int status;

        public FollowBroadcast() {
            clear();
        }

        public FollowBroadcast clear() {
            uid = 0L;
            targetUid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uid or targetUid of 0 is omitted like status, so the receiver cannot tell it from
            // an unset id.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (targetUid != 0L) {
                output.writeInt64(2, targetUid);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: uid 10, targetUid 20 and status 1 give 2 + 2 + 2 = 6 bytes; with status 0
            // the same broadcast takes 4.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, targetUid);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            return size;
        }

        @Override
        public FollowBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 16 and 24 are fields 1 to 3, all varints; a repeated status overwrites
                // the earlier one.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    uid = input.readInt64();
                    break;
                }
                case 16: {
                    targetUid = input.readInt64();
                    break;
                }
                case 24: {
                    status = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped; only an end-group tag stops the read early.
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
