// Stand-in for androidx.collection's SimpleArrayMap as this copy of ArrayMap uses it (mArray and mSize are package-private in the library): only the members the app's files call.
package app.container;

/**
 * Keys and values sit side by side in mArray (key at 2i, value at 2i + 1); lookups scan it.
 */
public class SimpleArrayMap<K, V> {
    public Object[] mArray;
    public int mSize;

    public SimpleArrayMap() {
        this(0);
    }

    public SimpleArrayMap(int capacity) {
        mArray = new Object[capacity << 1];
    }

    public SimpleArrayMap(SimpleArrayMap<K, V> map) {
        this(map == null ? 0 : map.mSize);
        if (map != null) {
            System.arraycopy(map.mArray, 0, mArray, 0, map.mSize << 1);
            mSize = map.mSize;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        if (mArray.length < minimumCapacity << 1) {
            Object[] array = new Object[minimumCapacity << 1];
            System.arraycopy(mArray, 0, array, 0, mSize << 1);
            mArray = array;
        }
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < mSize; i++) {
            if (key == null ? mArray[i << 1] == null : key.equals(mArray[i << 1])) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < mSize; i++) {
            Object v = mArray[(i << 1) + 1];
            if (value == null ? v == null : value.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) mArray[(index << 1) + 1] : null;
    }

    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            V old = (V) mArray[(index << 1) + 1];
            mArray[(index << 1) + 1] = value;
            return old;
        }
        if (mArray.length < (mSize + 1) << 1) {
            // Grows to twice the size, at least 4; androidx instead grows by half once the map
            // holds 8 or more entries.
            ensureCapacity(Math.max(4, mSize * 2));
        }
        // Appends in insertion order, unlike androidx, which keeps entries ordered by key hash
        // code.
        mArray[mSize << 1] = key;
        mArray[(mSize << 1) + 1] = value;
        mSize++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        V old = (V) mArray[(index << 1) + 1];
        // Never shrinks the array after a removal, unlike androidx, which shrinks it when it falls
        // under a third full.
        System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index - 1) << 1);
        mSize--;
        mArray[mSize << 1] = null;
        mArray[(mSize << 1) + 1] = null;
        return old;
    }

    public void clear() {
        java.util.Arrays.fill(mArray, null);
        mSize = 0;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public int size() {
        return mSize;
    }
}
