package model;

/** Stand-in for the vivo push client SDK's transparent (pass-through) message. */
public class TransmitItem {
    public long messageId;
    public int messageType;
    public int targetType;
    public String content;

    /** The text the system push service signs: id, type, target type and content. */
    public String buildSignContent() {
        return messageId + "|" + messageType + "|" + targetType + "|" + content;
    }

    @Override
    public String toString() {
        return "TransmitItem{messageId=" + messageId + ", messageType=" + messageType + ", content='" + content + "'}";
    }
}
