package app.parse;

public abstract class ByteWriter {
    public abstract void writeFrom(byte[] buffer, int offset, int bufferLength)
            throws ProtoException.InvalidProtocol;
}
