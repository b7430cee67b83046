/*
 * Builds MessageData starting from MessageData.zzn; the ProtoInput constructor ignores its
 * argument.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlj;

public final class MessageBuilder extends ProtoBuilder<MessageData, MessageBuilder> implements zzlj {
    public MessageBuilder() {
        super(MessageData.zzn);
    }

    public MessageBuilder(ProtoInput input) {
        this();
    }
}
