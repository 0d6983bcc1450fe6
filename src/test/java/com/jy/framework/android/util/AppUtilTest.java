/*
 * Runs AppUtil against an in-process HttpServer on a free loopback port. The handler stores each
 * request body as an attribute, queues the exchange and replies with the request URI under a
 * settable status. The TelephonyManager shadow supplies a fixed device id, number and operator.
 * The AppUtil singleton is reset by reflection before init. Replies of synchronous calls are
 * decoded through nextForm. logDeviceOnce and errorLogFileUpload are awaited with timed polls,
 * since their requests can arrive after the call returns.
 */
package com.jy.framework.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/** What a small recording server took: each exchange, its body in the attribute "body". */
	private final BlockingQueue<HttpExchange> requests = new LinkedBlockingQueue<HttpExchange>();
	private HttpServer server;
	/**
	 * The handler reads this per request, so a test can change it before calling, as the 500 case
	 * does.
	 */
	private int status = 200;
	private Context context;
	private AppUtil appUtil;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS pick a free port, which init later reads back from getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The body is drained before the reply is sent. Keeping it as an attribute leaves
				// it readable after the exchange is closed.
				exchange.setAttribute("body", readAll(exchange));
				requests.add(exchange);
				byte[] reply = ("reply to " + exchange.getRequestURI()).getBytes();
				exchange.sendResponseHeaders(status, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setLine1Number("13800138000");
		shadowOf(tm).setNetworkOperatorName("中国移动");
		// AppUtil keeps its first instance for the process: each test makes a new one
		Field instance = AppUtil.class.getDeclaredField("appUtil");
		instance.setAccessible(true);
		// The target is null because the field is static. Clearing it makes the next init build an
		// instance bound to this test's port.
		instance.set(null, null);
		appUtil = AppUtil.init(context, "http://127.0.0.1:"
				+ server.getAddress().getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = exchange.getRequestBody().read()) != -1;) {
			out.write(b);
		}
		return out.toByteArray();
	}

	private Map<String, String> nextForm() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		// poll with zero wait returns null when nothing has arrived, so this suits only
		// synchronous calls. An empty queue shows up as a NullPointerException.
		byte[] body = (byte[]) requests.poll(0, TimeUnit.SECONDS).getAttribute("body");
		for (String pair : new String(body, "UTF-8").split("&")) {
			// The limit of 2 keeps any later '=' inside the value. A pair without '=' would throw
			// ArrayIndexOutOfBoundsException.
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}

	@Test
	public void appLogSendsEveryFieldAndReturnsTheReply() throws Exception {
		assertEquals("reply to /appLog", appUtil.appLog("app1", "user1"));
		Map<String, String> form = nextForm();
		// The twelve keys checked below make up the whole form, so any extra or missing field
		// fails the test.
		assertEquals(12, form.size());
		assertEquals("app1", form.get("appId"));
		assertEquals("user1", form.get("userId"));
		assertEquals("1", form.get("versionCode"));
		assertEquals("1.0", form.get("versionName"));
		assertEquals("android", form.get("platform"));
		assertEquals(Build.VERSION.RELEASE, form.get("platformVersion"));
		assertEquals("356938035643809", form.get("deviceId"));
		assertEquals(Build.BRAND, form.get("deviceBrand"));
		assertEquals(Build.MODEL, form.get("deviceModel"));
		assertEquals("中国移动", form.get("sp"));
		assertEquals("13800138000", form.get("mobilePhoneNumber"));
		assertTrue(form.get("logDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void deviceLogSendsCompanyIdAndNoUserId() throws Exception {
		assertEquals("reply to /deviceLog", appUtil.deviceLog("app1", "c1"));
		Map<String, String> form = nextForm();
		// Still twelve fields, with companyId taking the place of userId.
		assertEquals(12, form.size());
		assertEquals("c1", form.get("companyId"));
		assertFalse(form.containsKey("userId"));
	}

	@Test
	public void logDeviceOnceSendsOnlyTheFirstTime() throws Exception {
		appUtil.logDeviceOnce("app1", "c1");
		assertEquals("/deviceLog", requests.poll(10, TimeUnit.SECONDS).getRequestURI().getPath());
		appUtil.logDeviceOnce("app1", "c1");
		// A second of silence is taken as proof that the repeat call posted nothing.
		assertNull(requests.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void appActivateSendsAppCompanyAndDevice() throws Exception {
		assertEquals("reply to /appActivate", appUtil.appActivate("app1", "c1"));
		Map<String, String> form = nextForm();
		assertEquals(3, form.size());
		assertEquals("app1", form.get("appId"));
		assertEquals("c1", form.get("companyId"));
		assertEquals("356938035643809", form.get("deviceId"));
	}

	@Test
	public void errorLogUploadPostsAndDeletesAFileAndLeavesAnEmptyOne() throws Exception {
		File empty = folder.newFile("empty.log");
		appUtil.errorLogFileUpload("app1", "c1", empty.getPath(), "u1");
		// An empty file is neither posted nor deleted.
		assertNull(requests.poll(1, TimeUnit.SECONDS));
		assertTrue(empty.exists());

		File log = folder.newFile("error.log");
		byte[] content = "崩溃 at line 1\n".getBytes("UTF-8");
		Files.write(log.toPath(), content);
		appUtil.errorLogFileUpload("app1", "c1", log.getPath(), "u1");
		HttpExchange request = requests.poll(10, TimeUnit.SECONDS);
		assertEquals("/errorLogFileUpload", request.getRequestURI().getPath());
		// The body is the raw file bytes rather than a form. The ids travel as request headers
		// instead.
		assertArrayEquals(content, (byte[]) request.getAttribute("body"));
		assertEquals("app1", request.getRequestHeaders().getFirst("appId"));
		assertEquals("c1", request.getRequestHeaders().getFirst("companyId"));
		assertEquals("u1", request.getRequestHeaders().getFirst("userCode"));
		// Deletion can happen after the reply, so this waits up to 100 × 50 ms = 5 s before
		// asserting.
		for (int i = 0; i < 100 && log.exists(); i++) {
			Thread.sleep(50);
		}
		assertFalse(log.exists());
	}

	@Test
	public void errorLogUploadKeepsTheFileWhenTheServerFails() throws Exception {
		status = 500;
		File log = folder.newFile("error.log");
		Files.write(log.toPath(), "崩溃 at line 1\n".getBytes("UTF-8"));
		appUtil.errorLogFileUpload("app1", "c1", log.getPath(), "u1");
		assertEquals("/errorLogFileUpload", requests.poll(10, TimeUnit.SECONDS).getRequestURI().getPath());
		// The fixed wait gives any background delete time to happen before the test checks that
		// the file is still there.
		Thread.sleep(1000);
		assertTrue(log.exists());
	}

	@Test
	public void appLogIsNullWhenTheServerCannotBeReached() {
		// Stopping the server makes the connection fail, and appLog must then return null rather
		// than throw.
		server.stop(0);
		assertNull(appUtil.appLog("app1", "user1"));
	}
}
