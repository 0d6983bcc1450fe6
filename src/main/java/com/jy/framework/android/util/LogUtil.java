/*
 * Appends a timestamped entry to a text file, creating the file if absent; each entry is a
 * label-and-timestamp line followed by the message line.
 */
package com.jy.framework.android.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Timestamp;

public class LogUtil {
	public static void log(String fileName, String strlog) {
		// Any failure, such as an unwritable path, is swallowed, so callers get no signal.
		try {
			Log.e("fileName", fileName);
			File f = new File(fileName);
			if (!f.exists()) {
				f.createNewFile();
			}

			BufferedWriter bufw = new BufferedWriter(new FileWriter(fileName,
					true));
			bufw.write("时间:"
					+ ((new Timestamp(System.currentTimeMillis()))
							.toString()));
			bufw.newLine();
			bufw.write(strlog);
			bufw.newLine();

			bufw.flush();
			bufw.close();
		} catch (Exception e) {
		}
	}
}
