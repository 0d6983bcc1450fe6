/*
 * Checks that LogUtil.log creates a missing file and appends two lines per call. The first line is
 * a 时间: timestamp with fractional seconds, and the second is the text itself.
 */
package com.jy.framework.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eachLogAppendsATimeLineThenTheText() throws Exception {
		File f = new File(folder.getRoot(), "app.log");
		LogUtil.log(f.getPath(), "first");
		LogUtil.log(f.getPath(), "second");

		List<String> lines = Files.readAllLines(f.toPath());
		assertEquals(4, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches(
				"时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+"));
		assertEquals("first", lines.get(1));
		assertTrue(lines.get(2).startsWith("时间:"));
		assertEquals("second", lines.get(3));
	}
}
