/*
 * Lets Glide load an in-memory byte array. The loader wraps each array in a fetcher, and the
 * fetcher hands the array to a pluggable converter that turns it into the data type Glide asked
 * for. The two factories differ only in their converter: one wraps the bytes as a ByteBuffer, the
 * other as an InputStream. Conversion happens synchronously inside loadData, and the fetcher has
 * nothing to release or cancel afterwards.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Decides the output type for every fetcher this loader builds, since each fetcher is given
     * this same converter.
     */
    public final ByteArrayConverter<Data> converter;
    public ByteArrayLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(byte[] model, int width, int height,
                                               Options signal) {
        // The array object itself is the cache key. Width, height and options play no part in
        // either the key or the fetch.
        return new ModelLoader.LoadData<>(new ObjectKey(model),
                new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(byte[] bytes) {
        // Accepts every byte array, whatever its length.
        return true;
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final ByteArrayConverter<Data> converter;

        public ByteArrayFetcher(byte[] data, ByteArrayConverter<Data> converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        public void loadData(Priority priority,
                             DataFetcher.DataCallback<? super Data> callback) {
            // Delivers the converted value at once on the calling thread. onLoadFailed is never
            // called, so an exception thrown by the converter propagates out of loadData.
            callback.onDataReady(converter.convert(data));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Data> getDataClass() {
            // Taken from the converter so that the reported class matches what convert returns.
            return converter.getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            // The bytes are already in memory, so the data source is reported as local.
            return DataSource.LOCAL;
        }
    }

    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array rather than copying it, so later writes to
                    // the array show up in the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
        }

    }

    public static class ByteArrayInputStreamFactory implements ModelLoaderFactory<byte[],
            InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // ByteArrayInputStream reads directly from the given array, so the array must
                    // not be changed while the stream is in use.
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * getDataClass must name the exact type that convert returns, because the fetcher reports it
     * to Glide as its data class.
     */
    public interface ByteArrayConverter<Data> {
        Class<Data> getDataClass();
        Data convert(byte[] model);
    }
}
