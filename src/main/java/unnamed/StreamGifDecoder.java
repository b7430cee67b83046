/*
 * A Glide decoder that turns an InputStream into a GifDrawable. It reads the whole stream into
 * memory and hands the bytes, wrapped in a ByteBuffer, to a delegate decoder. handles checks the
 * animation option, then sniffs the header type with the given parsers and array pool. Glide calls
 * handles before decode. A read failure makes decode return null instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

@SuppressWarnings("all")
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The whole stream is buffered, so memory use grows with the GIF's size.
        byte[] data = inputStreamToBytes(source);

        // A null from a failed read becomes a null resource, and the delegate is not called.
        return data == null ? null : this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Accepts the source only when GIF animation is not disabled and the parsed header type is GIF.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    private static byte[] inputStreamToBytes(InputStream is) {
        // Both the buffer and the chunk start at 16384 bytes, and the buffer grows as needed. Each
        // read returns at most 16384 bytes and -1 at the end. A 40000-byte stream, read in full
        // chunks, takes 16384, 16384 and 7232 bytes. The stream is read to its end but not closed
        // here.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

        try {
            byte[] chunk = new byte[16384];

            int nRead;
            while((nRead = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, nRead);
            }

            buffer.flush();
        } catch (IOException e) {
            Log.isLoggable("StreamGifDecoder", Log.WARN);

            // Any IOException discards the bytes read so far and yields null.
            return null;
        }

        return buffer.toByteArray();
    }
}
