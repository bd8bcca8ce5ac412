/*
 * Message info factory that supports no type: isSupported always returns false and messageInfoFor
 * always throws IllegalStateException.
 */
package app.parse;

public final class UnsupportedMessageInfoFactory implements MessageInfoFactory {
    
    @Override
    public final boolean isSupported(Class<?> messageType) {
        return false;
    }
    
    @Override
    public final MessageInfo messageInfoFor(Class<?> messageType) {
        throw new IllegalStateException("This should never be called.");
    }
}
