/*
 * Adapts the array-backed map from its base class to the full Map interface by routing entry, key
 * and value views through one lazily built helper. The helper reads the base class's size and flat
 * array directly, where each key sits at an even slot and its value at the next odd slot. It
 * forwards lookups, puts, removals and clears back to this map. Each view is created on first
 * request and then cached on the helper, so repeated calls return the same object.
 */
package app.container;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K,V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    
    /**
     * Null until getCollectionHelper first runs; after that every view shares this one instance.
     */
    public MapCollections<K, V> mCollections;

    public ArrayMap() {
        super();
    }
    
    public ArrayMap(int capacity) {
        super(capacity);
    }
    
    public ArrayMap(SimpleArrayMap simpleArrayMap) {
        super(simpleArrayMap);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        MapCollections<K, V> collection = getCollectionHelper();
        if (collection.mEntrySet == null) {
            collection.mEntrySet = collection.new EntrySet();
        }
        return collection.mEntrySet;
    }

    @Override
    public Set<K> keySet() {
        MapCollections<K, V> collection = getCollectionHelper();
        if (collection.mKeySet == null) {
            collection.mKeySet = collection.new KeySet();
        }
        return collection.mKeySet;
    }

    public final MapCollections<K, V> getCollectionHelper() {
        if (mCollections == null) {
            mCollections = new MapCollections<K, V>() {
                @Override
                public int colGetSize() {
                    return mSize;
                }

                @Override
                public Object colGetEntry(int index, int offset) {
                    // The slot is index times two plus offset, so offset 0 gives the key and 1 the
                    // value; index 3 reads slots 6 and 7.
                    return mArray[(index << 1) + offset];
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return indexOfKey(key);
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return indexOfValue(value);
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                public void colPut(K key, V value) {
                    put(key, value);
                }

                @Override
                public V colSetValue(int index, V value) {
                    // values sit right after their keys in the backing array
                    int valueIndex = (index << 1) + 1;
                    Object[] array = ArrayMap.this.mArray;
                    Object old = array[valueIndex];
                    array[valueIndex] = value;
                    return (V) old;
                }

                @Override
                public void colRemoveAt(int index) {
                    removeAt(index);
                }

                @Override
                public void colClear() {
                    clear();
                }
            };
        }
        return mCollections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once for the case where no incoming key already exists, instead of letting
        // each put resize; duplicate keys simply leave spare room.
        ensureCapacity(mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        MapCollections<K, V> collection = getCollectionHelper();
        if (collection.mValues == null) {
            collection.mValues = collection.new ValuesCollection();
        }
        return collection.mValues;
    }
}
