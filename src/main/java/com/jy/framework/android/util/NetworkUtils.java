/*
 * Converts IPv4 addresses between dotted strings and ints whose lowest byte holds the first octet.
 */
package com.jy.framework.android.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {

	/**
	 * Convert an IPv4 address from a string to an integer
	 *
	 * @param ipString
	 *            a host name or an IPv4 address in x.x.x.x form
	 * @return int representing the address
	 */
	public static int ip2int(String ipString)
			throws UnknownHostException {
		// A host name is resolved first; IPv6 results fail the length check below.
		InetAddress address = InetAddress.getByName(ipString);

		byte[] addr = address.getAddress();
		// Convert signed bytes to unsigned values
		if (addr.length == 4) {
			return ((addr[3] & 0xff) << 24) | ((addr[2] & 0xff) << 16)
					| ((addr[1] & 0xff) << 8) | (addr[0] & 0xff);
		} else {
			throw new IllegalArgumentException("Not an IPv4 address");
		}
	}

	/**
	 * Convert a IPv4 address from an integer to a string
	 *
	 * @param addr
	 *            an int representing an IPv4 address
	 * @return String representing the address in x.x.x.x form
	 */
	public static String ip2string(int addr) {
		if (addr == 0) {
			return null;
		} else {
			return (addr & 0xff)
					+ "."
					+ ((addr >> 8) & 0xff)
					+ "."
					+ ((addr >> 16) & 0xff)
					+ "."
					+ ((addr >> 24) & 0xff);
		}
	}
}
