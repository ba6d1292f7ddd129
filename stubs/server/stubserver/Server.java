// Test stand-in for the app's servers (SOAP AccountService and UpdateService, JSON v2, payment, images, banner feed, short links) on 127.0.0.1:18080.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * A small HTTP/1.1 server on a raw socket, so that the session cookie goes out as a literal lower-case
 * {@code set-cookie} header (the app's connection reads only that key). One connection per request.
 */
public final class Server {
	static final String BASE = "http://127.0.0.1:18080";
	static final String NS = "http://soap.example/QxlRicardoServices/";
	private static final String XML = "text/xml; charset=utf-8";
	private static final Pattern PICTURE = Pattern.compile("/(\\d+)(?:_v\\d+)?(?:_(\\d+))?(?:_Big|_prem)?\\.jpg$");
	private static final Pattern PAGE = Pattern.compile("/(site/\\d+|legal)/(\\w+)\\.html");
	private static final Map<String, Class<?>> SERVICES = Map.of(
			"/AccountService.asmx", AccountService.class, "/UpdateService.asmx", UpdateService.class);
	private static boolean started;

	record Reply(int status, String type, byte[] body, String session, String location) {
		Reply(int status, String type, byte[] body, String session) {
			this(status, type, body, session, null);
		}
	}

	/** Starts listening once per class loader, on daemon threads. */
	public static synchronized void start() {
		if (started)
			return;
		started = true;
		Seed.load();
		try {
			ServerSocket listener = new ServerSocket(18080, 50, InetAddress.getByName("127.0.0.1"));
			daemon(() -> {
				try {
					while (true) {
						Socket socket = listener.accept();
						daemon(() -> serve(socket));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
		} catch (BindException e) {
			// Already listening in this JVM: a test sandbox with its own class loader started it.
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts the state back to the seed; asks over HTTP, so it reaches the server whichever class loader runs it. */
	public static void reset() {
		start();
		try {
			new URL(BASE + "/reset").openStream().close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "stubserver");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serve(Socket socket) {
		try (socket) {
			InputStream in = socket.getInputStream();
			String[] request = line(in).split(" ");
			if (request.length < 2)
				return;
			Map<String, String> headers = new HashMap<>();
			for (String header = line(in); !header.isEmpty(); header = line(in)) {
				int colon = header.indexOf(':');
				headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect")))
				socket.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			// The body is read only by Content-Length, and a missing header counts as 0, so a
			// chunked request body is read as empty here, whereas an HTTP/1.1 server must decode
			// chunked transfer coding.
			byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			Reply reply = request[1].startsWith("/apiv2/") || request[1].startsWith("/payment/") ? ApiV2.answer(request[0], request[1], headers, body)
					: answer(request[0], request[1], headers.get("cookie"), body);
			String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : reply.status == 301
					? " Moved Permanently" : " Internal Server Error") + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length
					+ (reply.session == null ? "" : "\r\nset-cookie: ASP.NET_SessionId=" + reply.session + "; path=/")
					+ (reply.location == null ? "" : "\r\nLocation: " + reply.location)
					+ "\r\nConnection: close\r\n\r\n";
			OutputStream out = socket.getOutputStream();
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply.body);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
			if (c != '\r')
				line.append((char) c);
		return line.toString();
	}

	private static Reply answer(String method, String target, String cookie, byte[] body) throws IOException {
		String path = target.replaceFirst("\\?.*", "");
		if (path.equals("/reset")) {
			Seed.load();
			return new Reply(200, "text/plain", new byte[0], null);
		}
		if (method.equals("GET") && path.matches("/images/mobile/.+_(p|Big)\\.jpg")) {
			String name = path.substring("/images/mobile/".length()).replaceFirst("_(p|Big)\\.jpg$", "");
			synchronized (Seed.class) {
				for (Seed.Picture picture : Seed.pictures)
					if (picture.name().equals(name))
						return picture.data() == null ? new Reply(200, "image/png", png(path), null) : new Reply(200, "image/jpeg", picture.data(), null);
			}
			return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
		}
		if (method.equals("GET") && path.startsWith("/images/") && path.length() > "/images/".length()) {
			byte[] uploaded = uploaded(path);
			return uploaded != null ? new Reply(200, "image/jpeg", uploaded, null) : new Reply(200, "image/png", png(path), null);
		}
		if (method.equals("GET") && path.equals("/feed/banner.xml"))
			return new Reply(200, XML, feed().getBytes(StandardCharsets.UTF_8), null);
		if (method.equals("GET") && (path.equals("/shorturl/create") || path.startsWith("/s/")))
			return shortUrl(target);
		if (method.equals("GET") && path.equals("/app/minversion.xml"))
			return new Reply(200, XML, versionFile().getBytes(StandardCharsets.UTF_8), null);
		Matcher page = PAGE.matcher(path);
		if (method.equals("GET") && page.matches() && Seed.pages.containsKey(page.group(2))) {
			String title = Xml.format(Seed.pages.get(page.group(2)));
			return new Reply(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
					+ "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null);
		}
		Class<?> service = SERVICES.get(path);
		if (service == null || !method.equals("POST"))
			return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
		return soap(service, cookie, body);
	}

	/** Runs the handler method named after the operation; its Xml goes into {@code <XResult>}, null gives an empty response. */
	private static Reply soap(Class<?> service, String cookie, byte[] body) {
		String content;
		int status = 200;
		Request request = null;
		try {
			request = new Request(body, cookie);
			Method handler;
			try {
				handler = service.getDeclaredMethod(request.operation, Request.class);
			} catch (NoSuchMethodException e) {
				throw new Request.Fault("soap:Client", "Server did not recognize the operation " + request.operation);
			}
			Object result;
			synchronized (Seed.class) {
				result = handler.invoke(null, request);
			}
			String op = request.operation;
			content = "<" + op + "Response xmlns=\"" + NS + "\">" + (result == null ? "" : "<" + op + "Result>" + result + "</" + op + "Result>")
					+ "</" + op + "Response>";
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			Request.Fault fault = cause instanceof Request.Fault ? (Request.Fault) cause
					: new Request.Fault("soap:Server", "Server was unable to process request. ---> " + cause);
			content = "<soap:Fault><faultcode>" + fault.code + "</faultcode><faultstring>" + Xml.format(fault.getMessage())
					+ "</faultstring></soap:Fault>";
			status = 500;
		}
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + content + "</soap:Body></soap:Envelope>";
		return new Reply(status, XML, envelope.getBytes(StandardCharsets.UTF_8), status == 200 ? request.newSession : null);
	}

	/** The link shortener: create answers a short link in plain text (the same one for the same URL); the short link redirects. */
	private static Reply shortUrl(String target) {
		synchronized (Seed.class) {
			if (target.startsWith("/s/")) {
				String url = Seed.shortUrls.get(target.substring(3));
				return url == null ? new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null)
						: new Reply(301, "text/plain", new byte[0], null, url);
			}
			String url = URLDecoder.decode(target.replaceFirst(".*[?&]url=([^&]*).*", "$1"), StandardCharsets.UTF_8);
			String code = Seed.shortUrls.entrySet().stream().filter(e -> e.getValue().equals(url)).map(Map.Entry::getKey).findFirst()
					.orElse(Integer.toString(Seed.shortUrls.size() + 1, 36));
			Seed.shortUrls.put(code, url);
			return new Reply(200, "text/plain", (BASE + "/s/" + code).getBytes(StandardCharsets.UTF_8), null);
		}
	}

	/** The file the app's version check reads: key/string pairs, the lowest version that may run and the update prompt's text. */
	private static String versionFile() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + new Xml().open("plist").open("dict").el("key", "MinVersion").el("string", Seed.MIN_VERSION)
				.el("key", "title_en").el("string", "Update available").el("key", "message_en")
				.el("string", "Version " + Seed.MIN_VERSION + " or later is needed. Please update the app.").close("dict").close("plist");
	}

	/** The picture stored for an item's picture path (number, version, index from 1, size), or null. */
	private static byte[] uploaded(String path) {
		Matcher name = PICTURE.matcher(path);
		if (!name.find())
			return null;
		int number = name.group(2) == null ? 1 : Integer.parseInt(name.group(2));
		synchronized (Seed.class) {
			return Seed.auctions.stream().filter(a -> String.valueOf(a.id).equals(name.group(1))).findFirst()
					.map(a -> a.pictures.get(number)).orElse(null);
		}
	}

	/** A plain one-colour picture, its colour taken from the name; banners are wide. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = name.contains("banner") ? new BufferedImage(320, 60, BufferedImage.TYPE_INT_RGB)
				: new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0x7F7F7F | 0x404040;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The campaign feed: one active banner per country tag, each a search for a word. */
	private static String feed() {
		Xml feed = new Xml().open("banners");
		synchronized (Seed.class) {
			Seed.banners.forEach((tag, word) -> feed.open(tag).el("active", true).el("imagePath", BASE + "/images/banner_" + tag + ".png")
					.el("actionMode", "search").el("searchWord", word).close(tag));
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + feed.close("banners");
	}
}
