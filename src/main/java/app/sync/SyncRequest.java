/*
 * Holds the fields of a sync request and serializes them as numbered protobuf-style fields through
 * CodedOutput. Only values that differ from the constructor's defaults are written or sized.
 * writeTo and computeSize apply the same skip tests, so the reported size matches the bytes
 * written. clone gives the copy its own clones of entries, config, details and codes, but shares
 * attachment and extension. equals and hashCode cover all twenty fields, plus unknown fields, and
 * treat null and empty unknown fields alike.
 */
package app.sync;

import java.util.Arrays;

public final class SyncRequest extends BaseMessage implements Cloneable {
    @Override
    public final Object clone() {
        // Starts from the superclass copy, then replaces entries, config, details and codes with
        // the copy's own instances; payload, digest and signature are not reassigned here.
        SyncRequest syncRequest = null;
        try {
            syncRequest = (SyncRequest) super.copy();
            // A fresh array of the same length gets a clone of each non-null entry, and null slots
            // stay null.
            if (entries != null && entries.length > 0) {
                syncRequest.entries = new EntryItem[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i] != null) {
                        syncRequest.entries[i] = (EntryItem) entries[i].clone();
                    }
                }
            }
            // attachment and extension are shared by reference, not deep-copied
            if (attachment != null) {
                syncRequest.attachment = attachment;
            }
            if (config != null) {
                syncRequest.config = (Config) config.clone();
            }
            if (details != null) {
                syncRequest.details = (Details) details.clone();
            }
            if (codes != null && codes.length > 0) {
                syncRequest.codes = codes.clone();
            }
            if (extension != null) {
                syncRequest.extension = extension;
            }
            return syncRequest;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Field 1, written as int64 only when nonzero.
     */
    public long sequenceNumber;
    /**
     * Field 17, written as int64 only when nonzero.
     */
    public long clientTimestamp;
    /**
     * Field 2; null and empty both count as absent and are not written.
     */
    public String name;
    /**
     * Field 11, written as int32 only when nonzero.
     */
    public int state;
    /**
     * Field 26, written after all other fields of this class.
     */
    public String tag;
    /**
     * Field 3, repeated: one tagged message for each non-null element.
     */
    public EntryItem[] entries;
    /**
     * Field 4; any zero-length array counts as absent.
     */
    public byte[] payload;
    /**
     * Field 9, written with writeLiteMessage; clone shares it rather than copying it.
     */
    public Attachment attachment;
    public byte[] digest;
    public String token;
    public String url;
    /**
     * Field 7, a nested message that clone replaces with its own clone.
     */
    public Config config;
    public String label;
    /**
     * Field 15, encoded as a zigzag varint and omitted when it equals the 180000 default.
     */
    public long timeoutMillis;
    /**
     * Field 16, a nested message that clone replaces with its own clone.
     */
    public Details details;
    public byte[] signature;
    public String title;
    /**
     * Field 20, repeated and unpacked, so each value carries its own tag.
     */
    public int[] codes;
    /**
     * Field 23, written with writeLiteMessage; clone shares it rather than copying it.
     */
    public Extension extension;
    /**
     * Field 25, written only when true.
     */
    public boolean enabled;

    /**
     * Each field starts at the value writeTo treats as absent, so a fresh request writes no fields
     * of its own and only super.writeTo may add output.
     */
    public SyncRequest() {
        sequenceNumber = 0L;
        clientTimestamp = 0L;
        name = "";
        state = 0;
        tag = "";
        entries = EntryItem.emptyArray();
        payload = Defaults.EMPTY_BYTES;
        attachment = null;
        digest = Defaults.EMPTY_BYTES;
        token = "";
        url = "";
        config = null;
        label = "";
        // 180000 ms is three minutes; writeTo and computeSize compare against this same literal,
        // so changing the default means changing all three places.
        timeoutMillis = 180000L;
        details = null;
        signature = Defaults.EMPTY_BYTES;
        title = "";
        codes = Defaults.EMPTY_INTS;
        extension = null;
        enabled = false;
        unknownFields = null;
        cachedSize = -1;
    }

    /**
     * Compares every field and returns false at the first difference; strings and messages are
     * compared null-safely and arrays by content.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof SyncRequest)) {
            return false;
        }
        SyncRequest rhs = (SyncRequest) that;
        if (sequenceNumber != rhs.sequenceNumber) {
            return false;
        }
        if (clientTimestamp != rhs.clientTimestamp) {
            return false;
        }
        if (name == null) {
            if (rhs.name != null) {
                return false;
            }
        } else if (!name.equals(rhs.name)) {
            return false;
        }
        if (state != rhs.state) {
            return false;
        }
        if (tag == null) {
            if (rhs.tag != null) {
                return false;
            }
        } else if (!tag.equals(rhs.tag)) {
            return false;
        }
        if (!ArrayUtil.equals(entries, rhs.entries)) {
            return false;
        }
        if (!Arrays.equals(payload, rhs.payload)) {
            return false;
        }
        if (attachment == null) {
            if (rhs.attachment != null) {
                return false;
            }
        } else if (!attachment.equals(rhs.attachment)) {
            return false;
        }
        if (!Arrays.equals(digest, rhs.digest)) {
            return false;
        }
        if (token == null) {
            if (rhs.token != null) {
                return false;
            }
        } else if (!token.equals(rhs.token)) {
            return false;
        }
        if (url == null) {
            if (rhs.url != null) {
                return false;
            }
        } else if (!url.equals(rhs.url)) {
            return false;
        }
        if (config == null) {
            if (rhs.config != null) {
                return false;
            }
        } else if (!config.equals(rhs.config)) {
            return false;
        }
        if (label == null) {
            if (rhs.label != null) {
                return false;
            }
        } else if (!label.equals(rhs.label)) {
            return false;
        }
        if (timeoutMillis != rhs.timeoutMillis) {
            return false;
        }
        if (details == null) {
            if (rhs.details != null) {
                return false;
            }
        } else if (!details.equals(rhs.details)) {
            return false;
        }
        if (!Arrays.equals(signature, rhs.signature)) {
            return false;
        }
        if (title == null) {
            if (rhs.title != null) {
                return false;
            }
        } else if (!title.equals(rhs.title)) {
            return false;
        }
        if (!ArrayUtil.equals(codes, rhs.codes)) {
            return false;
        }
        if (extension == null) {
            if (rhs.extension != null) {
                return false;
            }
        } else if (!extension.equals(rhs.extension)) {
            return false;
        }
        if (enabled != rhs.enabled) {
            return false;
        }
        // Null and empty unknown fields count as equal: a non-empty set must equal the other
        // side's, and otherwise the other side must also have none.
        if (unknownFields != null && !unknownFields.isEmpty()) {
            return unknownFields.equals(rhs.unknownFields);
        }
        return rhs.unknownFields == null || rhs.unknownFields.isEmpty();
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int result = (SyncRequest.class.getName().hashCode() + 527) * 31;
        result = ((((result + ((int) (sequenceNumber ^ (sequenceNumber >>> 32)))) * 31 + ((int) (clientTimestamp ^ (clientTimestamp >>> 32)))) * 31 * 31 + (name == null ? 0 : name.hashCode())) * 31 + state) * 31;
        result = (((result + (tag == null ? 0 : tag.hashCode())) * 31 * 31 + 1237) * 31 + ArrayUtil.hashCode(entries)) * 31;
        result = Arrays.hashCode(payload) + result;
        result = (result * 31 + (attachment == null ? 0 : attachment.hashCode())) * 31;
        result = (Arrays.hashCode(digest) + result) * 31;
        result = (result + (token == null ? 0 : token.hashCode())) * 31;
        result = result + (url == null ? 0 : url.hashCode());
        result = (result * 31 + (config == null ? 0 : config.hashCode())) * 31;
        result = (result + (label == null ? 0 : label.hashCode())) * 31;
        result = ((result + ((int) (timeoutMillis ^ (timeoutMillis >>> 32)))) * 31 + (details == null ? 0 : details.hashCode())) * 31;
        result = (Arrays.hashCode(signature) + result) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31 * 31;
        result = (ArrayUtil.hashCode(codes) + result) * 31;
        // enabled adds 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
        result = ((result * 31 + (extension == null ? 0 : extension.hashCode())) * 31 + (enabled ? 1231 : 1237)) * 31;
        // Unknown fields add to the hash only when non-empty, matching equals, which treats null
        // and empty alike.
        if (unknownFields != null && !unknownFields.isEmpty()) {
            i = unknownFields.hashCode();
        }
        return result + i;
    }

    /**
     * Writes fields in this fixed order rather than numeric order, skipping each default, and lets
     * super.writeTo append its output last.
     */
    @Override
    public final void writeTo(CodedOutput output) throws ParseException, ByteWriter.WriteException {
        int i;
        if (sequenceNumber != 0) {
            output.writeInt64(1, sequenceNumber);
        }
        if (!(name == null || name.equals(""))) {
            output.writeString(2, name);
        }
        if (entries != null && entries.length > 0) {
            for (i = 0; i < entries.length; i++) {
                EntryItem element = entries[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Arrays.equals compares contents, so any zero-length payload is skipped, not only the
        // shared Defaults.EMPTY_BYTES instance.
        if (!Arrays.equals(payload, Defaults.EMPTY_BYTES)) {
            output.writeBytes(4, payload);
        }
        if (!Arrays.equals(digest, Defaults.EMPTY_BYTES)) {
            output.writeBytes(6, digest);
        }
        if (config != null) {
            output.writeMessage(7, config);
        }
        if (!(token == null || token.equals(""))) {
            output.writeString(8, token);
        }
        if (attachment != null) {
            // Attachment and extension use writeLiteMessage, and computeSize sizes them with
            // ByteWriter.computeMessageSize instead of CodedOutput's.
            output.writeLiteMessage(9, attachment);
        }
        if (state != 0) {
            output.writeInt32(11, state);
        }
        if (!(url == null || url.equals(""))) {
            output.writeString(13, url);
        }
        if (!(label == null || label.equals(""))) {
            output.writeString(14, label);
        }
        // Written as a tag with wire type 0 followed by a zigzag varint: 60000 becomes 120000,
        // which takes three varint bytes, and -1 becomes 1.
        if (timeoutMillis != 180000) {
            output.writeTag(15, 0);
            output.writeRawVarint64(CodedOutput.encodeZigZag64(timeoutMillis));
        }
        if (details != null) {
            output.writeMessage(16, details);
        }
        if (clientTimestamp != 0) {
            output.writeInt64(17, clientTimestamp);
        }
        if (!Arrays.equals(signature, Defaults.EMPTY_BYTES)) {
            output.writeBytes(18, signature);
        }
        if (codes != null && codes.length > 0) {
            // Unpacked repeated encoding: each value is written with its own field-20 tag.
            for (i = 0; i < codes.length; i++) {
                output.writeInt32(20, codes[i]);
            }
        }
        if (extension != null) {
            output.writeLiteMessage(23, extension);
        }
        if (!(title == null || title.equals(""))) {
            output.writeString(24, title);
        }
        // False is the default and is not written.
        if (enabled) {
            output.writeBool(25, enabled);
        }
        if (!(tag == null || tag.equals(""))) {
            output.writeString(26, tag);
        }
        super.writeTo(output);
    }

    /**
     * Must add exactly what writeTo writes, under the same conditions; a field added to one method
     * but not the other makes the computed size disagree with the output.
     */
    @Override
    public final int computeSize() {
        int i;
        int size = super.computeSize();
        if (sequenceNumber != 0) {
            size += CodedOutput.computeInt64Size(1, sequenceNumber);
        }
        if (!(name == null || name.equals(""))) {
            size += CodedOutput.computeStringSize(2, name);
        }
        if (entries != null && entries.length > 0) {
            for (i = 0; i < entries.length; i++) {
                EntryItem element = entries[i];
                if (element != null) {
                    size += CodedOutput.computeMessageSize(3, element);
                }
            }
        }
        if (!Arrays.equals(payload, Defaults.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(4, payload);
        }
        if (!Arrays.equals(digest, Defaults.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(6, digest);
        }
        if (config != null) {
            size += CodedOutput.computeMessageSize(7, config);
        }
        if (!(token == null || token.equals(""))) {
            size += CodedOutput.computeStringSize(8, token);
        }
        if (attachment != null) {
            size += ByteWriter.computeMessageSize(9, attachment);
        }
        if (state != 0) {
            // Gives the same count as a tagged int32: the tag size plus the value's varint size.
            size += CodedOutput.computeTagSize(11) + CodedOutput.computeInt32SizeNoTag(state);
        }
        if (!(url == null || url.equals(""))) {
            size += CodedOutput.computeStringSize(13, url);
        }
        if (!(label == null || label.equals(""))) {
            size += CodedOutput.computeStringSize(14, label);
        }
        if (timeoutMillis != 180000) {
            size += CodedOutput.computeTagSize(15) + CodedOutput.computeRawVarint64Size(CodedOutput.encodeZigZag64(timeoutMillis));
        }
        if (details != null) {
            size += CodedOutput.computeMessageSize(16, details);
        }
        if (clientTimestamp != 0) {
            size += CodedOutput.computeInt64Size(17, clientTimestamp);
        }
        if (!Arrays.equals(signature, Defaults.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(18, signature);
        }
        if (codes != null && codes.length > 0) {
            // dataSize sums each value's varint width. For example, codes {1, 300} give 1 + 2 = 3
            // data bytes plus 2 × 2 tag bytes, 7 in all, because field 20's tag value 20 << 3 =
            // 160 needs two varint bytes.
            int dataSize = 0;
            for (i = 0; i < codes.length; i++) {
                dataSize += CodedOutput.computeInt32SizeNoTag(codes[i]);
            }
            // each element is preceded by a two-byte tag for field 20
            size = (size + dataSize) + (codes.length * 2);
        }
        if (extension != null) {
            size += ByteWriter.computeMessageSize(23, extension);
        }
        if (!(title == null || title.equals(""))) {
            size += CodedOutput.computeStringSize(24, title);
        }
        if (enabled) {
            // A true bool is a one-byte varint after the tag.
            size += CodedOutput.computeTagSize(25) + 1;
        }
        // tag is added in the return, matching its last place in writeTo.
        return (tag == null || tag.equals("")) ? size : size + CodedOutput.computeStringSize(26, tag);
    }

    /**
     * Both copy methods return clone(), so callers get its mix of cloned and shared fields.
     */
    @Override
    public final BaseMessage copy() {
        return (SyncRequest) clone();
    }

    @Override
    public final Message copyAsMessage() {
        return (SyncRequest) clone();
    }
}
