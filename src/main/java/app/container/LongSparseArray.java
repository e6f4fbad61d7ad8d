/*
 * Maps long keys to objects using two parallel arrays kept sorted by key, so lookups binary-search
 * the first size entries. Deletion only marks a value with a shared sentinel and sets a flag. gc
 * later compacts the live pairs to the front, and size, keyAt, valueAt and containsKey run it
 * first so that positions count only live entries. put appends directly when the key exceeds the
 * last one and otherwise goes through insert, which can reuse a marked slot.
 */
package app.container;

public class LongSparseArray<E> implements Cloneable {
	
	/**
	 * Sentinel compared by identity, so no stored value can be mistaken for it.
	 */
	public static final Object DELETED = new Object();
	public boolean garbage = false;

	public long[] keys;
	public Object[] values;
	public int size;

	public LongSparseArray() {
		int initialCapacity = ContainerHelpers.idealLongArraySize(10);
		keys = new long[initialCapacity];
		values = new Object[initialCapacity];
	}

	public void put(long key, E value) {
		int i = size;

		// Appending keeps the order only for a key larger than the current last key; equal or
		// smaller keys need the search in insert.
		if (i != 0 && key <= keys[i - 1]) {
			insert(key, value);
			return;
		}

		if (garbage && size >= keys.length) {
			gc();
			// gc may have shrunk the size.
			i = size;
		}

		if (i >= keys.length) {
			int n = ContainerHelpers.idealLongArraySize(i + 1);

			long[] nkeys = new long[n];
			Object[] nvalues = new Object[n];

			System.arraycopy(keys, 0, nkeys, 0, keys.length);
			System.arraycopy(values, 0, nvalues, 0, values.length);

			keys = nkeys;
			values = nvalues;
		}

		keys[i] = key;
		values[i] = value;
		size = i + 1;
	}

	public void clear() {
		int n = size;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}

		size = 0;
		garbage = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public LongSparseArray<E> clone() {
		try {
			LongSparseArray<E> clone = (LongSparseArray<E>) super.clone();
			clone.keys = keys.clone();
			clone.values = values.clone();
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new AssertionError(cnse);
		}
	}

	public boolean containsKey(long key) {
		if (garbage) {
			gc();
		}
		return ContainerHelpers.binarySearch(keys, size, key) >= 0;
	}

	public final void gc() {
		int n = size;
		int o = 0;
		long[] keys = this.keys;
		Object[] values = this.values;

		// Copies each live pair down to slot o and nulls the old value slot; values A, DELETED, B
		// at slots 0 to 2 become A, B with size 2.
		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}

				o++;
			}
		}

		garbage = false;
		size = o;
	}

	@SuppressWarnings("unchecked")
	public E get(long key) {
		return get(key, null);
	}

	@SuppressWarnings("unchecked")
	public E get(long key, E valueIfKeyNotFound) {
		int i = ContainerHelpers.binarySearch(keys, size, key);

		// Runs no gc, so a marked entry is still found by the search and has to be turned into the
		// default here.
		if (i < 0 || values[i] == DELETED) {
			return valueIfKeyNotFound;
		} else {
			return (E) values[i];
		}
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public long keyAt(int index) {
		if (garbage) {
			gc();
		}
		return keys[index];
	}

	public void insert(long key, E value) {
		int i = ContainerHelpers.binarySearch(keys, size, key);

		if (i >= 0) {
			values[i] = value;
		} else {
			i = ~i;

			// A marked slot at the insertion point can take the new key directly, because order is
			// preserved without shifting.
			if (i < size && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}

			if (garbage && size >= keys.length) {
				gc();

				// Search again because indices may have changed.
				i = ~ContainerHelpers.binarySearch(keys, size, key);
			}

			if (size >= keys.length) {
				int n = ContainerHelpers.idealLongArraySize(size + 1);

				long[] nkeys = new long[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);

				keys = nkeys;
				values = nvalues;
			}

			if (size - i != 0) {
				// Shifts the tail right by one to open slot i; when i equals size nothing moves.
				System.arraycopy(keys, i, keys, i + 1, size - i);
				System.arraycopy(values, i, values, i + 1, size - i);
			}

			keys[i] = key;
			values[i] = value;
			size++;
		}
	}

	public void delete(long key) {
		int i = ContainerHelpers.binarySearch(keys, size, key);

		if (i >= 0) {
			if (values[i] != DELETED) {
				values[i] = DELETED;
				garbage = true;
			}
		}
	}

	public int size() {
		if (garbage) {
			gc();
		}
		return size;
	}

	@SuppressWarnings("unchecked")
	public E valueAt(int index) {
		if (garbage) {
			gc();
		}
		return (E) values[index];
	}

	@Override
	public String toString() {
		if (size() <= 0) {
			return "{}";
		}
		StringBuilder buffer = new StringBuilder(size * 28);
		buffer.append('{');
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			long key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			Object value = valueAt(i);
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}
}
