/*
 * Per-message-type operations: creating, comparing, hashing, merging from another message or a
 * byte range, freezing, checking initialization, sizing and writing.
 */
package app.parse;

public interface MessageSchema<T> {
    T newInstance();
    
    boolean equals(T message, T other);
    
    int hashCode(T message);
    
    void mergeFrom(T message, T other);
    
    void makeImmutable(T message);
    
    boolean isInitialized(T message);
    
    int getSerializedSize(T message);
    
    
    void mergeFrom(
            T message, byte[] data, int position, int limit, ExtensionRegistry extensionRegistry);
    
    void writeTo(T message, MessageWriter writer) throws ProtoException.InvalidProtocol;
}
