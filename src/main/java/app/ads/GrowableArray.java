/*
 * Holds an array-backed list whose backing array may be longer than its size. Only the first size
 * slots hold elements. Every mutator first runs the inherited mutability check and then bumps
 * modCount after changing the list. EMPTY is a shared empty instance made immutable once, at class
 * load.
 */
package app.ads;

import app.text.Messages;
import util.Capacity;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * A specialized, mutable list that dynamically resizes similar to ArrayList.
 *
 * @param <E> The type contained within the list.
 */

public final class GrowableArray<E> extends AbstractList<E> implements RandomAccess {

    public static final GrowableArray<Object> EMPTY = new GrowableArray<>(new Object[0], 0);
    public E[] array;
    public int size;

    static {
        // Set after construction, so any later mutator call on EMPTY fails the mutability check.
        EMPTY.isMutable = false;
    }

    public GrowableArray(E[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final FlagValue withCapacity(int newSize) {
        // A length below size would drop elements. With size 5, newSize 3 throws, while newSize 8
        // gives a new list of backing length 8 and size 5, and the original list is left as it
        // was.
        if (newSize < size) {
            throw new IllegalArgumentException();
        }
        E[] newArray = Arrays.copyOf(array, newSize);
        FlagValue newExiFlagValue = new GrowableArray<Object>(newArray, size);
        return (FlagValue) newExiFlagValue;
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();  // Immutability check
        // An index equal to size is allowed and appends.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // Spare room exists, so elements from index onward move one slot right in place.
        if (size < array.length) {
            // No resize; simply shift right
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Exact-size array: grow by 50%
            Object[] newArrayData = new Object[Capacity.grow(size, 3, 2, 1)];
            // On growth, the elements are copied in two parts, leaving index empty in the new
            // array.
            System.arraycopy(array, 0, newArrayData, 0, index);
            System.arraycopy(array, index, newArrayData, index + 1, size - index);
            array = (E[]) newArrayData;
        }
        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public boolean add(E element) {
        ensureIsMutable();  // Immutability check
        if (size == array.length) {
            // The +1 lets an empty array grow: a length of 0 becomes 1, and 4 becomes 7.
            array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        array[size++] = element;
        modCount++;
        return true;
    }

    public void checkIndex(int i) {
        if (i < 0 || i >= size)
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    public String outOfBoundsMessage(int index) {
        return Messages.concat(35, "Index:", index, ", Size:", size);
    }

    @Override
    public E get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();  // Immutability check
        checkIndex(index);
        E removed = array[index];
        // Removing the last element needs no shift; only size shrinks.
        if (index < size - 1)
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return removed;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();  // Immutability check
        checkIndex(index);  // Index-check
        E previous = array[index];
        array[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public int size() {
        return size;
    }
}
