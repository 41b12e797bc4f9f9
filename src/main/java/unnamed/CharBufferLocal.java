/*
 * Gives each thread its own 1024-char array, created on that thread's first get().
 */
package unnamed;

public final class CharBufferLocal extends ThreadLocal<char[]> {

	protected char[] createBuffer() {
		return new char[1024];
	}

	@Override
	protected char[] initialValue() {
		return createBuffer();
	}

}
