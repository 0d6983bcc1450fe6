// Stand-in for the log server behind AppUtil, which is outside this project: a small working
// replacement that records what the library posts. Run: java stubs/LogServer.java PORT DIR
// It listens on 127.0.0.1 only.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class LogServer {
	public static void main(String[] args) throws IOException {
		Path dir = Files.createDirectories(Paths.get(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.parseInt(args[0])), 0);
		for (String name : new String[] { "appLog", "deviceLog", "appActivate" }) {
			server.createContext("/" + name, exchange -> {
				Path file = dir.resolve(name + ".log");
				String record = decode(body(exchange)) + "\n";
				System.out.print(name + ": " + record);
				Files.write(file, record.getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				// an activation server's stand-in never activates
				reply(exchange, name.equals("appActivate") ? "0"
						: String.valueOf(Files.readAllLines(file).size()));
			});
		}
		server.createContext("/errorLogFileUpload", exchange -> {
			byte[] body = body(exchange);
			Path file = Files.createTempFile(dir, "errorLog-", ".log");
			String headers = "";
			for (String name : new String[] { "appId", "companyId", "userCode" }) {
				headers += name + ": " + exchange.getRequestHeaders().getFirst(name) + "\n";
			}
			Files.write(file, headers.getBytes(StandardCharsets.UTF_8));
			Files.write(file, body, StandardOpenOption.APPEND);
			System.out.println("errorLogFileUpload: " + file);
			reply(exchange, String.valueOf(body.length));
		});
		server.start();
		System.out.println("log server stand-in on 127.0.0.1:" + args[0] + ", records in " + dir);
	}

	static byte[] body(HttpExchange exchange) throws IOException {
		return exchange.getRequestBody().readAllBytes();
	}

	static String decode(byte[] form) {
		String record = "";
		for (String pair : new String(form, StandardCharsets.UTF_8).split("&")) {
			record += (record.isEmpty() ? "" : ", ")
					+ URLDecoder.decode(pair, StandardCharsets.UTF_8);
		}
		return record;
	}

	static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
