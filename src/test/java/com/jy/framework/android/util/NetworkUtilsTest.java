/*
 * Checks that NetworkUtils round-trips IPv4 text through a little-endian int, maps zero to null
 * and rejects IPv6.
 */
package com.jy.framework.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NetworkUtilsTest {
	@Test
	public void convertsBothWaysLittleEndianAndZeroIsNull() throws Exception {
		// Octets fill from the low byte up: 0xC0 is 192, 0xA8 is 168, 0x01 is 1 and 0xC8 is 200.
		assertEquals(0xC801A8C0, NetworkUtils.ip2int("192.168.1.200"));
		assertEquals("192.168.1.200", NetworkUtils.ip2string(0xC801A8C0));
		assertNull(NetworkUtils.ip2string(0));
	}

	@Test(expected = IllegalArgumentException.class)
	public void ipv6AddressIsRefused() throws Exception {
		NetworkUtils.ip2int("::1");
	}
}
