/*
 * Turns a decoded GifDrawable resource into a byte-array resource. It reads the drawable's backing
 * ByteBuffer, converts it to bytes with ByteBufferUtil and wraps them in a BytesResource.
 */
package unnamed;

import java.nio.ByteBuffer;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

public class ByteBufferDecoder implements TaskContinuation<GifDrawable,byte[]> {
    @Override public Resource<byte[]> apply(Resource<GifDrawable> resource,
                                            Options cancellationSignal) {
        GifDrawable data = resource.get();

        ByteBuffer buffer = data.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}
