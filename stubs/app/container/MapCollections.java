// Stand-in for androidx.collection's MapCollections (package-private in the library): the key, value and entry views of ArrayMap: only the members the app's files call.
package app.container;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections<K, V> {
    public EntrySet mEntrySet;
    public KeySet mKeySet;
    public ValuesCollection mValues;

    public abstract int colGetSize();

    public abstract Object colGetEntry(int index, int offset);

    public abstract int colIndexOfKey(Object key);

    public abstract int colIndexOfValue(Object value);

    public abstract Map<K, V> colGetMap();

    public abstract void colPut(K key, V value);

    public abstract V colSetValue(int index, V value);

    public abstract void colRemoveAt(int index);

    public abstract void colClear();

    /** Walks the entries by index; offset 0 yields keys, 1 values, -1 entries. */
    final class ArrayIterator<T> implements Iterator<T> {
        final int offset;
        int index = -1;

        ArrayIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            return index + 1 < colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            if (offset >= 0) {
                return (T) colGetEntry(index, offset);
            }
            final int at = index;
            return (T) new AbstractMap.SimpleEntry<K, V>((K) colGetEntry(at, 0), (V) colGetEntry(at, 1)) {
                @Override
                public V setValue(V value) {
                    super.setValue(value);
                    return colSetValue(at, value);
                }
            };
        }

        @Override
        public void remove() {
            // Nothing checks that next ran first or that remove runs once per element, unlike
            // androidx, which throws IllegalStateException.
            colRemoveAt(index--);
        }
    }

    public final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new ArrayIterator<>(-1);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean add(Map.Entry<K, V> entry) {
            // Puts the entry and returns true in this stub, unlike androidx, whose entry set add
            // throws UnsupportedOperationException.
            colPut(entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public void clear() {
            colClear();
        }
    }

    public final class KeySet extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean contains(Object key) {
            return colIndexOfKey(key) >= 0;
        }

        @Override
        public void clear() {
            colClear();
        }
    }

    public final class ValuesCollection extends AbstractCollection<V> {
        @Override
        public Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean contains(Object value) {
            return colIndexOfValue(value) >= 0;
        }

        @Override
        public void clear() {
            colClear();
        }
    }
}
