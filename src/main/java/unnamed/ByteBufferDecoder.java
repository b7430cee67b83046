package unnamed;

import java.nio.ByteBuffer;

/**
 * Returns the GIF's encoded bytes by reading the frame decoder's raw data buffer.
 */
public class ByteBufferDecoder implements TaskContinuation<GifDrawable,byte[]> {
    @Override public Resource<byte[]> apply(Resource<GifDrawable> resource,
                                            CancellationSignal cancellationSignal) {
        GifDrawable data = resource.get();

        // asReadOnlyBuffer gives an independent position, so reading does not move the decoder's
        // own buffer. This assumes the decoder is a GifFrameDecoder, otherwise the cast throws.
        ByteBuffer buffer = ((GifFrameDecoder) data.state.frameLoader.decoder).rawData.asReadOnlyBuffer();
        return new BytesResource(FileUtil.readBytes(buffer));
    }
}
