/*
 * Fixed 256-byte storage with a head index; the constructor limits capacity to 1 through 256.
 */
package app.buffer;

public class ByteRingBuffer
{
	public final byte[] buffer = new byte[256];
	public int head = 0;
	public final int capacity;
	
	public ByteRingBuffer(int capacity)
	{
		if (capacity < 1 || capacity > buffer.length)
		{
			throw new IllegalArgumentException();
		}
		this.capacity = capacity;
	}
}
