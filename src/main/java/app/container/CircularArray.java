package app.container;

/**
 * Ring queue over a power-of-two array, with indices wrapped by "& mask". An add that makes tail
 * reach head doubles the array at once, so head == tail only ever means empty.
 */
public final class CircularArray<E> {

	public int head;
	public int tail;
	// 0 backs the queue with an object array, 1 with an int array
	public int type;
	public int mask;
	public Object elements;

	/**
	 * Defaults to 8 slots in int mode.
	 */
	public CircularArray() {
		this(8, 1);
	}

	public CircularArray(int minCapacity, int type) {
		this.type = type;
		if (type != 1) {
			if (minCapacity < 1) {
				throw new IllegalArgumentException("capacity must be >= 1");
			}
			if (minCapacity > (1 << 30)) {
				throw new IllegalArgumentException("capacity must be <= 2^30");
			}
			// If minCapacity isn't a power of 2, round up to the next highest power of 2.
			if (Integer.bitCount(minCapacity) != 1) {
				// Rounds up, e.g. 10 gives highestOneBit(9) << 1 = 16.
				minCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
			}
			mask = minCapacity - 1;
			elements = new Object[minCapacity];
			return;
		}
		if (minCapacity < 1) {
			throw new IllegalArgumentException("capacity must be >= 1");
		}
		if (minCapacity > (1 << 30)) {
			throw new IllegalArgumentException("capacity must be <= 2^30");
		}
		// If minCapacity isn't a power of 2, round up to the next highest power of 2.
		if (Integer.bitCount(minCapacity) != 1) {
			minCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
		}
		mask = minCapacity - 1;
		elements = new int[minCapacity];
	}

	public void addLast(int e) {
		((int[]) elements)[tail] = e;
		if ((tail = (tail + 1) & mask) == head) {
			doubleCapacity();
		}
	}

	/**
	 * Object mode nulls each slot so the references can be collected; int mode only needs tail
	 * moved back to head.
	 */
	public void clear() {
		switch (type) {
			case 0:
				removeFromStart(size());
				return;
			default:
				tail = head;
				return;
		}
	}

	public final void doubleCapacity() {
		switch (type) {
			case 0: {
				int n = ((Object[]) elements).length;
				int r = n - head; // number of items to the right of physical head
				int newCapacity = n << 1;
				if (newCapacity < 0) {
					throw new RuntimeException("Max array capacity exceeded");
				}
				Object[] a = new Object[newCapacity];
				// Unwraps the contents: the run from head to the array end goes first, then the
				// run before head, so the items start at 0 and tail becomes the old length.
				System.arraycopy(elements, head, a, 0, r);
				System.arraycopy(elements, 0, a, r, head);
				elements = a;
				head = 0;
				tail = n;
				mask = newCapacity - 1; // recalculate mask
				return;
			}
			default: {
				int n = ((int[]) elements).length;
				int r = n - head; // number of items to the right of physical head
				int newCapacity = n << 1;
				if (newCapacity < 0) {
					throw new RuntimeException("Max array capacity exceeded");
				}
				int[] a = new int[newCapacity];
				System.arraycopy(elements, head, a, 0, r);
				System.arraycopy(elements, 0, a, r, head);
				elements = a;
				head = 0;
				tail = n;
				mask = newCapacity - 1; // recalculate mask
				return;
			}
		}
	}

	public int get(int i) {
		if (i < 0 || i >= size()) {
			throw new ArrayIndexOutOfBoundsException();
		}
		return ((int[]) elements)[(head + i) & mask];
	}

	public void removeFromEnd(int count) {
		if (count <= 0) {
			return;
		}
		if (count > size()) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// Clears the slots just before tail first; whatever count is left over wraps round to the
		// top of the array.
		int k = (count < tail) ? (tail - count) : 0;
		for (int i = k; i < tail; i++) {
			((Object[]) elements)[i] = null;
		}
		int removedFromEnd = tail - k;
		int removedFromStart = count - removedFromEnd;
		tail -= removedFromEnd;

		if (removedFromStart > 0) {
			// Removed some from the end, now removing some from the start
			tail = ((Object[]) elements).length;
			k = tail - removedFromStart;
			for (int i = k; i < tail; i++) {
				((Object[]) elements)[i] = null;
			}
			tail = k;
		}
	}

	public void removeFromStart(int count) {
		if (count <= 0) {
			return;
		}
		if (count > size()) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int end = ((Object[]) elements).length;
		if (count < end - head) {
			end = head + count;
		}
		for (int i = head; i < end; i++) {
			((Object[]) elements)[i] = null;
		}

		int removedFromEnd = end - head;
		int removedFromBeginning = count - removedFromEnd;
		head = (head + removedFromEnd) & mask;

		if (removedFromBeginning > 0) {
			// Removed some from start, now removing some from end
			for (int i = 0; i < removedFromBeginning; i++) {
				((Object[]) elements)[i] = null;
			}
			head = removedFromBeginning;
		}
	}

	public int size() {
		// Masking turns a negative tail - head after wrap into the count; with mask 7, head 6 and
		// tail 2 it gives 4.
		return (tail - head) & mask;
	}
	
}
