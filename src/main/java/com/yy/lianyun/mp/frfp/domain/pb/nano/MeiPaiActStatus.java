/*
 * Defines protobuf-nano message classes for an activity protocol: a shared result record, an
 * activity status request and response, a prize broadcast, and a join request and response. Each
 * class writes only the fields that differ from their defaults (0, empty string or null), and its
 * computeSerializedSize adds up exactly the same fields, so the two must change together.
 * mergeFrom reads tags until the input ends, filling known fields and skipping unknown ones, while
 * clear resets every field and the cached size. Both responses embed CommonResult as a nested
 * message, and each class pairs its min/max constants with getMinType and getMaxType.
 */
package com.yy.lianyun.mp.frfp.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * 美拍活动
 */
public interface MeiPaiActStatus {

    /**
     * 通用result
     */
    public static final class CommonResult extends com.yymobile.core.ent.protos.EntMessageNano {
        /**
         * 结果码
         */
        public int code;
        /**
         * 错误/提示信息
         */
        public java.lang.String message;

        /**
         * Returns one shared zero-length array, built lazily with double-checked locking on the
         * library's lock, so callers never allocate a fresh empty array.
         */
        public static CommonResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stays null until the first emptyArray call; volatile is what lets the unlocked first
         * check in emptyArray see a fully built array.
         */
        private static volatile CommonResult[] _emptyArray;

        public CommonResult() {
            clear();
        }

        /**
         * Resets to protobuf defaults. message becomes the empty string rather than null because
         * writeTo and computeSerializedSize call equals on it, so it must be non-null whenever the
         * message is serialized. The cached size goes to -1, the nano convention for a size not
         * yet computed, so a stale size is not reused after fields change.
         */
        public CommonResult clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields equal to their default are left off the wire, and a reader then keeps its own
            // default, so 0 and an empty message round-trip unchanged. code is int32, so a
            // negative code is sign-extended and takes ten bytes.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Runs after the known fields, so whatever the base class writes follows them.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo field by field; for example code = 1 and message "ok" give 2
            // bytes (tag 8, value 1) plus 4 bytes (tag 18, length 2, two characters), so 6 on top
            // of the base size.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public CommonResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 18 is field 2 length-delimited. readTag returns 0 at the end of input, which
                // ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped so extra fields from a sender do not break
                        // decoding; parseUnknownField returns false on an end-group tag, which
                        // also ends this message. Fields are assigned, not cleared, so a repeated
                        // tag keeps the last value.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }


        /**
         * Uses the base class text when it is non-empty, otherwise falls back to the fixed class
         * name.
         */
        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "CommonResult";
            }
            return name;
        }
    }

    /**
     * 活动状态请求
     *
     * 无请求参数
     */
    public static final class ActStatusReq extends com.yymobile.core.ent.protos.EntMessageNano {
        public static ActStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ActStatusReq[] _emptyArray;

        public ActStatusReq() {
            clear();
        }

        /**
         * The request has no fields, so clearing only resets the cached size; with no writeTo or
         * computeSerializedSize of its own it serializes whatever the base class writes.
         */
        public ActStatusReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ActStatusReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Every non-zero tag is unknown here and is skipped, so any payload decodes to the
            // same empty request.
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

        /**
         * These are plain constants; getMaxType and getMinType below build the same two numbers as
         * Uint32 from literals rather than reading these fields, so a change must be made in both
         * places.
         */
        public static final int none = 0;
        public static final int max = 11356;
        public static final int min = 3001;

        public Uint32 getMaxType() {
            return Uint32.toUInt(11356);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(3001);
        }


        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "ActStatusReq";
            }
            return name;
        }
    }

    /**
     * 活动状态相应
     */
    public static final class ActStatusResp extends com.yymobile.core.ent.protos.EntMessageNano {
        public static ActStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ActStatusResp[] _emptyArray;

        /**
         * Nested result; null means absent, and clear sets it back to null rather than to an empty
         * CommonResult, so readers must check for null.
         */
        public CommonResult result;
        /**
         * actType and lotteryNum travel as uint32 but are held in a Java int, so values above
         * 2147483647 read back as negative numbers.
         */
        public int actType;
        /**
         * 抽奖次数
         */
        public int lotteryNum;
        /**
         *  活动扩展信息
         */
        public Map<String, String> extendsInfo;

        public ActStatusResp() {
            clear();
        }

        public ActStatusResp clear() {
            result = null;
            actType = 0;
            lotteryNum = 0;
            // extendsInfo is null after clear; mergeFrom creates the map when the first entry
            // arrives, and writeTo skips the field while it is null.
            extendsInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != null) {
                // The nested result is written even when all its own fields are default, as a
                // zero-length message, because presence is decided only by the null check.
                output.writeMessage(1, this.result);
            }
            if (this.actType != 0) {
                output.writeUInt32(2, this.actType);
            }
            if (this.lotteryNum != 0) {
                output.writeUInt32(3, this.lotteryNum);
            }
            if (this.extendsInfo != null) {
                // Each map entry is written as a separate field-4 message whose key and value use
                // type 9, the string type in InternalNano; for {"a": "b"} that is tag 34, length
                // 6, then 0A 01 61 12 01 62, 8 bytes in all.
                InternalNano.serializeMapField(output, this.extendsInfo, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo; for example actType = 5 adds 2 bytes, tag 16 and one varint
            // byte.
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.actType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.actType);
            }
            if (this.lotteryNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.lotteryNum);
            }
            if (this.extendsInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extendsInfo, 4, 9, 9);
            }
            return size;
        }

        @Override
        public ActStatusResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Fetched once per call and handed to mergeMapEntry, which uses it to create
            // extendsInfo when it is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                        // Reuses an existing result, so repeated field-1 occurrences merge into
                        // one CommonResult instead of the last one replacing the others.
                        if (this.result == null) {
                            this.result = new CommonResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 16: {
                        this.actType = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.lotteryNum = input.readUInt32();
                        break;
                    }
                    case 34: {
                        // Each tag 34 carries one entry; inside it tag 10 is the key and tag 18
                        // the value, both strings, with null passed as the value default. Entries
                        // are added to any map already present, and a repeated key replaces the
                        // earlier value.
                        this.extendsInfo = InternalNano.mergeMapEntry(input, this.extendsInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        public static final int none = 0;
        public static final int max = 11356;
        public static final int min = 3002;

        public Uint32 getMaxType() {
            return Uint32.toUInt(11356);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(3002);
        }


        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "ActStatusResp";
            }
            return name;
        }
    }

    /**
     * 广播中奖信息
     */
    public static final class LotteryBroadcast extends com.yymobile.core.ent.protos.EntMessageNano {
        public static LotteryBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LotteryBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile LotteryBroadcast[] _emptyArray;

	    /**
	     * Sent as uint32 but stored in an int, so 0 is both the default and the value that leaves
	     * field 1 off the wire.
	     */
	    public int type;
        /**
	     * 中奖信息
	     */
	    public String content;

        public LotteryBroadcast() {
            clear();
        }

        public LotteryBroadcast clear() {
    	    type = 0;
            // content starts as the empty string so the equals calls in writeTo and
            // computeSerializedSize have a non-null receiver.
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // type is written only when non-zero and content only when non-empty, matching
            // computeSerializedSize below.
            if (this.type != 0) {
        	output.writeUInt32(1, this.type);
            }
            if (!this.content.equals("")) {
        	    output.writeString(2, this.content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            return size;
        }

        @Override
        public LotteryBroadcast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 8 is field 1 as a varint (1 shifted left by 3, wire type 0); tag 18
                    // below is field 2, length-delimited.
                    case 8: {
                        this.type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * As in the other classes, the getters below return the same numbers as these constants,
         * and only min differs between the classes in this file.
         */
        public static final int none = 0;
        public static final int max = 11356;
        public static final int min = 3003;

        public Uint32 getMaxType() {
            return Uint32.toUInt(11356);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(3003);
        }


        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "LotteryBroadcast";
            }
            return name;
        }
    }



    /**
     * 加入直播接口
     */
    public static final class ActJoinTimeReq extends com.yymobile.core.ent.protos.EntMessageNano {
        public static ActJoinTimeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActJoinTimeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ActJoinTimeReq[] _emptyArray;

        /** 接口类型 */
        public int type;

        public ActJoinTimeReq() {
            clear();
        }

        public ActJoinTimeReq clear() {
            // Resets type to 0, which writeTo then omits entirely.
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A zero type is omitted, so a request built with the default type sends no field-1
            // bytes and decodes back to 0.
            if (this.type != 0) {
                output.writeUInt32(1, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            return size;
        }

        @Override
        public ActJoinTimeReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Case order within the switch does not matter; tag 8 fills type and every
                    // other non-zero tag falls to the skipping default.
                    case 8:
                    	this.type = input.readUInt32();
                        break;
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
         * The getters below repeat these numbers as literals, so both places change together.
         */
        public static final int none = 0;
        public static final int max = 11356;
        public static final int min = 3004;

        public Uint32 getMaxType() {
            return Uint32.toUInt(11356);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(3004);
        }

        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "ActJoinTimeReq";
            }
            return name;
        }
    }
    
    /**
     * 加入直播相应
     */
    public static final class ActJoinTimeResp extends com.yymobile.core.ent.protos.EntMessageNano {
    	public static ActJoinTimeResp[] emptyArray() {
    	    if (_emptyArray == null) {
    		synchronized (InternalNano.LAZY_INIT_LOCK) {
    		    if (_emptyArray == null) {
    			_emptyArray = new ActJoinTimeResp[0];
    		    }
    		}
    	    }
    	    return _emptyArray;
    	}

    	private static volatile ActJoinTimeResp[] _emptyArray;

    	/**
    	 * 结果
    	 */
    	public CommonResult result;

    	public ActJoinTimeResp() {
    	    clear();
    	}

    	public ActJoinTimeResp clear() {
    	    // After clear the response carries no result until one is assigned or parsed.
    	    result = null;
    	    cachedSize = -1;
    	    return this;
    	}

    	@Override
    	public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    	    if (this.result != null) {
    		// Written whenever result is non-null, even if all of its own fields are default.
    		output.writeMessage(1, this.result);
    	    }
    	    super.writeTo(output);
    	}

    	@Override
    	protected int computeSerializedSize() {
    	    int size = super.computeSerializedSize();
    	    if (this.result != null) {
    		// Mirrors writeTo, so the size counts result exactly when it is non-null.
    		size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
    	    }
    	    return size;
    	}

        @Override
        public ActJoinTimeResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        	// Tag 10 is field 1, length-delimited; an existing result is merged into rather than
        	// replaced.
        	case 10: {
        	    if (this.result == null) {
        		this.result = new CommonResult();
        	    }
        	    input.readMessage(this.result);
        	    break;
        	}
        	}
            }
        }

        public static final int none = 0;
        public static final int max = 11356;
        public static final int min = 3005;

        public Uint32 getMaxType() {
            return Uint32.toUInt(11356);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(3005);
        }


        /**
         * Same fallback as the other classes: the base class text when non-empty, otherwise the
         * class name.
         */
        public String toString() {
            String name = super.toString();
            if (name == null || name.isEmpty()) {
                name = "ActJoinTimeResp";
            }
            return name;
        }
    }
}
