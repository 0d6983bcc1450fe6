/*
 * Checks that EncryptInputStream and DecryptInputStream each invert every bit, through all three
 * read methods. It also checks that chaining the two streams gives back the original bytes.
 */
package com.jy.framework.android.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class XorStreamTest {
	/**
	 * FLIPPED is DATA xor 0xff byte by byte, e.g. 0x7f becomes 0x80 and 0 becomes 0xff. The values
	 * straddle both sign boundaries of a Java byte.
	 */
	private static final byte[] DATA = { 0, 1, 0x7f, (byte) 0x80, (byte) 0xff };
	private static final byte[] FLIPPED = { (byte) 0xff, (byte) 0xfe, (byte) 0x80, 0x7f, 0 };

	/** Reads one byte with read(), two with read(b), the rest with read(b, off, len). */
	private static byte[] readThreeWays(InputStream in) throws IOException {
		byte[] out = new byte[5];
		out[0] = (byte) in.read();
		byte[] two = new byte[2];
		assertEquals(2, in.read(two));
		System.arraycopy(two, 0, out, 1, 2);
		assertEquals(2, in.read(out, 3, 2));
		// A sixth read must report end of stream, so neither wrapper may pad or hold back bytes.
		assertEquals(-1, in.read());
		return out;
	}

	@Test
	public void eachReadFlipsEveryBitAndDecryptUndoesEncrypt() throws IOException {
		assertArrayEquals(FLIPPED, readThreeWays(new EncryptInputStream(
				new ByteArrayInputStream(DATA))));
		assertArrayEquals(FLIPPED, readThreeWays(new DecryptInputStream(
				new ByteArrayInputStream(DATA))));
		assertArrayEquals(DATA, readThreeWays(new DecryptInputStream(
				new EncryptInputStream(new ByteArrayInputStream(DATA)))));
	}
}
