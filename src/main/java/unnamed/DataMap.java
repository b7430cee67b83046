/*
 * Holds a map from string keys to a fixed set of value types and converts it to and from a
 * length-prefixed object-stream byte form. Builder.putAll checks each value's exact class and
 * boxes primitive arrays into wrapper arrays. build wraps the map in a DataMap and serializes it
 * once, so oversized content fails at build time. serialize writes the entry count followed by a
 * UTF key and an object per entry, deserialize reads back that same sequence, and both refuse
 * anything over 10240 bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import androidx.work.Logger;

public final class DataMap {

    public static final String TAG = Logger.tagWithPrefix("Data");
    /**
     * Shared instance with no entries, created and size-checked once when the class loads.
     */
    public static final DataMap EMPTY;
    /**
     * Left null by the no-argument constructor; every instance method reads it directly, so it
     * must be set before such an instance is used.
     */
    public Map<String, Object> values;

    static {
        DataMap empty = new DataMap(new HashMap());
        // The serialized bytes are discarded; the call only applies the size limit, throwing
        // IllegalStateException if it is exceeded.
        serialize(empty);
        EMPTY = empty;
    }

    public DataMap() {
    }

    public DataMap(Map<String, ?> map) {
        // The map is copied, so later puts on the caller's map do not reach this instance, but
        // array values are still shared.
        this.values = new HashMap(map);
    }

    public DataMap(DataMap dataMap) {
        this.values = new HashMap(dataMap.values);
    }

    public String getString(String key) {
        Object obj = values.get(key);
        // Returns null both for a missing key and for a value of another type, e.g. a stored
        // Integer 5.
        return obj instanceof String ? (String) obj : null;
    }

    public static DataMap deserialize(byte[] bytes) {
        // Checked before any parsing, matching the limit serialize enforces when writing.
        if (bytes.length > 10240) {
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
        } else {
            Map map = new HashMap();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // Reads exactly as many key/object pairs as the leading count says, in the order
                // serialize wrote them; a count of zero or less gives an empty map.
                for (int size = objectInputStream.readInt(); size > 0; --size) {
                    map.put(objectInputStream.readUTF(), objectInputStream.readObject());
                }
            } catch (IOException | ClassNotFoundException e) {
                // Both a malformed stream and a value class that cannot be loaded surface as
                // IllegalStateException, with the cause attached.
                throw new IllegalStateException("Data could not be read from its serialized form", e);
            } finally {
                // Close failures are ignored; closing the object stream also closes the byte
                // stream, so the second close is harmless.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException ignore) {
                    }
                }

                try {
                    byteArrayInputStream.close();
                } catch (IOException ignore) {
                }

            }

            return new DataMap(map);
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && DataMap.class == o.getClass()) {
            DataMap other = (DataMap) o;
            Set<String> keys = this.values.keySet();
            // Comparing key sets first guarantees that the loop below only looks up keys present
            // in both maps.
            if (!keys.equals(other.values.keySet())) {
                return false;
            } else {

                for (String key : keys) {
                    Object left = this.values.get(key);
                    Object right = other.values.get(key);
                    if (left != null && right != null) {
                        // Array equals is identity, so arrays are compared element by element: two
                        // separate Integer[]{1, 2} values count as equal.
                        if (left instanceof Object[] && right instanceof Object[]) {
                            if (!Arrays.deepEquals((Object[]) left, (Object[]) right)) {
                                return false;
                            }
                        } else if (!left.equals(right)) {
                            return false;
                        }
                    } else if (left != right) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> entry : this.values.entrySet()) {
            Object v = entry.getValue();
            // deepHashCode pairs with the deepEquals used in equals, so equal arrays give equal
            // hashes. Summing key-hash XOR value-hash per entry makes the result independent of
            // iteration order, and overflow simply wraps.
            int vh = v instanceof Object[] ? Arrays.deepHashCode((Object[]) v) : (v == null ? 0 : v.hashCode());
            h += (entry.getKey() == null ? 0 : entry.getKey().hashCode()) ^ vh;
        }
        return h * 31;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Data {");
        if (!this.values.isEmpty()) {

            // HashMap order is unspecified, and a separator follows every entry, so a single entry
            // prints as "Data {a : 1, }".
            for (String key : this.values.keySet()) {
                builder.append(key);
                builder.append(" : ");
                Object obj = this.values.get(key);
                if (obj instanceof Object[]) {
                    builder.append(Arrays.toString((Object[]) obj));
                } else {
                    builder.append(obj);
                }

                builder.append(", ");
            }
        }

        builder.append("}");
        return builder.toString();
    }

    public static byte[] serialize(DataMap dataMap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(outputStream);
            // Layout: an int entry count, then for each entry its key via writeUTF and its value
            // via writeObject; deserialize depends on this exact order.
            objectOutputStream.writeInt(dataMap.values.size());
            for (Map.Entry<String, Object> entry : dataMap.values.entrySet()) {
                objectOutputStream.writeUTF(entry.getKey());
                objectOutputStream.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            // a failed write returns whatever was written so far
            return outputStream.toByteArray();
        } finally {
            if (objectOutputStream != null) {
                try {
                    // Closing flushes the object stream's internal buffer into outputStream, so
                    // the size check below sees every written byte.
                    objectOutputStream.close();
                } catch (IOException ignore) {
                }
            }

            try {
                outputStream.close();
            } catch (IOException ignore) {
            }
        }

        // Applies only when writing succeeded, because the catch above returns before reaching it.
        if (outputStream.size() > 10240) {
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
        }
        return outputStream.toByteArray();
    }

    /**
     * Each box overload copies its primitive array element by element into a new wrapper array of
     * the same length through autoboxing, so putAll can store it as an object array; an empty
     * input gives an empty result.
     */
    public static Boolean[] box(boolean[] boolArray) {
        Boolean[] booleanArray = new Boolean[boolArray.length];
        for (int i = 0; i < boolArray.length; ++i) {
            booleanArray[i] = boolArray[i];
        }
        return booleanArray;
    }

    public static Byte[] box(byte[] byteArray) {
        Byte[] unboxBArray = new Byte[byteArray.length];
        for (int i = 0; i < byteArray.length; ++i) {
            unboxBArray[i] = byteArray[i];
        }
        return unboxBArray;
    }

    public static Integer[] box(int[] intArray) {
        Integer[] iArray = new Integer[intArray.length];
        for (int i = 0; i < intArray.length; ++i) {
            iArray[i] = intArray[i];
        }
        return iArray;
    }

    public static Long[] box(long[] longArray) {
        Long[] lArray = new Long[longArray.length];
        for (int i = 0; i < longArray.length; ++i) {
            lArray[i] = longArray[i];
        }
        return lArray;
    }

    public static Float[] box(float[] floatArray) {
        Float[] fArray = new Float[floatArray.length];
        for (int i = 0; i < floatArray.length; ++i) {
            fArray[i] = floatArray[i];
        }
        return fArray;
    }

    public static Double[] box(double[] doubleArray) {
        Double[] dArray = new Double[doubleArray.length];
        for (int i = 0; i < doubleArray.length; ++i) {
            dArray[i] = doubleArray[i];
        }
        return dArray;
    }

    /**
     * Collects validated values in its own map; nothing is checked for size until build.
     */
    public static final class Builder {
        public Map<String, Object> values;

        public Builder() {
            this.values = new HashMap();
        }

        public DataMap.Builder putAll(Map<String, Object> map) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object obj = entry.getValue();
                // Null values are kept as entries, so the key still appears in the built map.
                if (obj == null) {
                    this.values.put(key, null);
                } else {
                    Class<?> clazz = obj.getClass();
                    // Classes are matched exactly, so a Short or Character value, or an Object[]
                    // that holds Strings, falls through to the exception below.
                    if (clazz == Boolean.class
                            || clazz == Byte.class
                            || clazz == Integer.class
                            || clazz == Long.class
                            || clazz == Float.class
                            || clazz == Double.class
                            || clazz == String.class
                            || clazz == Boolean[].class
                            || clazz == Byte[].class
                            || clazz == Integer[].class
                            || clazz == Long[].class
                            || clazz == Float[].class
                            || clazz == Double[].class
                            || clazz == String[].class) {
                        // Accepted values are stored as given, so wrapper arrays stay shared with
                        // the caller.
                        this.values.put(key, obj);
                    } else if (clazz == boolean[].class) {
                        this.values.put(key, box((boolean[]) obj));
                    } else if (clazz == byte[].class) {
                        this.values.put(key, box((byte[]) obj));
                    } else if (clazz == int[].class) {
                        this.values.put(key, box((int[]) obj));
                    } else if (clazz == long[].class) {
                        this.values.put(key, box((long[]) obj));
                    } else if (clazz == float[].class) {
                        this.values.put(key, box((float[]) obj));
                    } else {
                        if (clazz != double[].class) {
                            // Entries handled before the failing one stay in the builder, since
                            // values is updated in place as the loop goes.
                            throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, clazz));
                        }
                        this.values.put(key, box((double[]) obj));
                    }
                }
            }

            return this;
        }

        public DataMap build() {
            // The DataMap constructor copies values, so later puts on this builder do not change a
            // built instance; serialize then throws IllegalStateException if the content exceeds
            // 10240 bytes.
            DataMap dataMap = new DataMap(this.values);
            DataMap.serialize(dataMap);
            return dataMap;
        }
    }
}
