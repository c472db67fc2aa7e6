/*
 * Carries anchor task news as a single message, TaskBroadcast, which converts itself to and from
 * the protobuf wire format through the nano library. writeTo emits only fields that differ from
 * their defaults, in field-number order. computeSerializedSize counts the same fields under the
 * same tests, so the two must change together. mergeFrom reads tags until the input runs out,
 * overwriting each field it meets. The max and min constants are what getMaxType and getMinType
 * report, wrapped as Uint32.
 */
package com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Message types of the anchor task protocol group (max 7482).
 */
public interface MeiPaiAnchorTask {
    /**
     * Anchor task news: type 1 task done, 2 category done, 3 all done (with content), 4 progress
     * (taskId, taskName, progressText), 5 anchor level up (level).
     */
    public static final class TaskBroadcast extends EntMessageNano {
        /**
         * getMaxType and getMinType return this pair; other messages in the same group differ only
         * in min.
         */
        public static final int max = 7482;
        public static final int min = 1;
        public int type;
        public String content;
        public int taskId;
        public String taskName;
        public String progressText;
        public int level;

        public TaskBroadcast() {
            clear();
        }

        public TaskBroadcast clear() {
            type = 0;
            content = "";
            taskId = 0;
            taskName = "";
            progressText = "";
            level = 0;
            // Setting cachedSize to -1 marks any stored size as stale, so the next
            // getSerializedSize recomputes it instead of reusing the value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is left off the wire; a reader that gets no field 1 keeps
            // the 0 set by clear(), so the round trip holds. A negative type would cost ten bytes
            // as an int32 varint.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (taskId != 0) {
                output.writeInt32(3, taskId);
            }
            if (!taskName.equals("")) {
                output.writeString(4, taskName);
            }
            if (!progressText.equals("")) {
                output.writeString(5, progressText);
            }
            if (level != 0) {
                output.writeInt32(6, level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This must count exactly what writeTo writes, or the declared size will disagree with
            // the bytes written. Example: type 3 and level 300 give (1 + 1) + (1 + 2) = 5 bytes,
            // plus whatever super reports.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (taskId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, taskId);
            }
            if (!taskName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, taskName);
            }
            if (!progressText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, progressText);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, level);
            }
            return size;
        }

        @Override
        public TaskBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 18 is field 2 length-delimited, and 48 is field 6 as a varint. readTag returns 0
                // when the input is used up.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // If the same tag comes again, the later value overwrites the earlier one.
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 18: {
                    content = input.readString();
                    break;
                }
                case 24: {
                    taskId = input.readInt32();
                    break;
                }
                case 34: {
                    taskName = input.readString();
                    break;
                }
                case 42: {
                    progressText = input.readString();
                    break;
                }
                case 48: {
                    level = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped, so fields added by a sender do not break
                    // parsing; a false return, for an end-group tag, ends the read with what has
                    // been gathered so far.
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
