/*
 * Static helpers for hex encoding, main-thread checks, null-tolerant equality and hashing, bitmap
 * byte sizes, size validation and Gson parsing. Apart from the thread checks, the members do not
 * call one another. bytesToHex is the only one with shared state, the static buffer it locks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import com.bumptech.glide.load.model.Model;

/**
 * 	Assorted utility methods and constants.
 */
public final class  Util {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Shared scratch space for bytesToHex, which writes two chars per input byte.
     */
    public static final char[] hexBuffer = new char[64];


    public static String bytesToHex(byte[] bytes)
    {
        String obj;
        // Locked because every call writes into the same static buffer.
        synchronized(hexBuffer)
        {
            for(int i = 0; i < bytes.length; i++)
            {
                // Masking makes the byte unsigned. For example, byte -89 becomes 167 and is
                // written as 'a' (167 >>> 4 = 10) followed by '7' (167 & 0xf = 7).
                int j = bytes[i] & 0xff;
                int k = i * 2;
                hexBuffer[k] = HEX_DIGITS[j >>> 4];
                hexBuffer[k + 1] = HEX_DIGITS[j & 0xf];
            }
            obj = new String(hexBuffer);
            return obj;
        }
    }

    public static boolean isOnBackgroundThread()
    {
        return !(isOnMainThread());
    }

    public static boolean isOnMainThread()
    {
        // A thread without a Looper gets null here, which never equals the main Looper, so it
        // counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean areEqual(Object obj1, Object obj2)
    {
        // Two nulls are equal; a null and a non-null are not.
        return obj1 != null ? obj1.equals(obj2) : obj2 == null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapByteSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(
                    "Cannot obtain size for recycled Bitmap: "
                            + bitmap
                            + "["
                            + bitmap.getWidth()
                            + "x"
                            + bitmap.getHeight()
                            + "] "
                            + bitmap.getConfig());
        }

        // Falls back to row bytes * height when the allocation size cannot be read.
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }

    }
    public static int getBitmapByteCount(int width, int height, Bitmap.Config config)
    {
        int numPixels = width * height;
        int bytesPerPixel;
        // A null config is counted as ARGB_8888 at 4 bytes per pixel. For example, 100 x 50 in
        // RGB_565 is 5000 pixels times 2 = 10000 bytes.
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            // Any config not listed above, including ARGB_8888, counts 4 bytes per pixel.
            default:
                bytesPerPixel = 4;
                break;
        }
        return numPixels * bytesPerPixel;

    }

    public static void assertMainThread(){
        if (!isOnMainThread()) {
            // Callers off the main thread get an IllegalArgumentException.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static <T> Queue<T> newQueue(int size) {
        return new ArrayDeque<>(size);
    }

    public static <T> List<T> nonNullCopy(Collection<T> collection) {
        // The list is sized for the whole collection; null items are dropped and iteration order
        // is kept, so an empty input gives an empty list.
        List<T> result = new ArrayList<>(collection.size());
        for (T item : collection) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }


    public static boolean areEqualOrCustom(Object first, Object second) {
        boolean result = false;
        // A null first value equals only null. When first is a Model, its
        // isEquivalentTo alone decides.
        if (first == null) {
            return second == null ? true : result;
        }
        if (first instanceof Model) {
            return ((Model) first).isEquivalentTo(second);
        }
        return first.equals(second) ? true : result;
    }

    public static int hashFloat(float value) {
        // For example, 1.0f has the bits 0x3f800000 = 1065353216, which gives 1065353743.
        return Float.floatToIntBits(value)+527;
    }

    public static int combineHash(Object object, int hashCodeIn){
        int hashCode = 0;
        if(object != null)
            hashCode = object.hashCode();
        // Folds one hash into a running value. For example, combineHash(null, 5) = 155, and
        // combineHash("a", 1) = 31 + 97 = 128.
        return hashCodeIn * 31 + hashCode;
    }

    public static boolean isValidSize(int width, int height) {
        // Each side passes if it is positive or exactly Integer.MIN_VALUE, so (0, 10) fails and
        // (Integer.MIN_VALUE, 10) passes.
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    /**
     * Parses JSON into the given type with Gson.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // A new Gson is built on each call, and malformed JSON makes Gson throw a
        // JsonSyntaxException.
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
