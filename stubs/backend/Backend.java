/*
 * Stand-in for the operator's servers the app calls: live TV (api, tvapi, bsnlapi, portalapi), movies
 * (movieapi), the content server (cdsapis/SubscriberApiSevice), the charging portlets (appCharge, chargeOTP),
 * help, push actions, OTP and number detection. One HTTP server on 127.0.0.1 that routes by path alone and
 * computes every answer from catalogue.txt and its own state (auth keys, pending SMS, registration ids,
 * purchases). Charging answers unpaid unless a test sets the account paid (setPaid).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

	public static final String SMS_SENDER = "BZ-PKON";

	static HttpServer server;
	static String base;
	static Map<String, List<String[]>> cat;				// catalogue rows by kind, without the kind
	static Map<String, String> keys = new HashMap<>();		// auth key -> number
	static Map<String, Deque<String[]>> sms = new HashMap<>();	// number -> pending {sender, body}
	static Map<String, String> regIds = new HashMap<>();		// number -> push registration id
	static Map<String, List<Buy>> bought = new HashMap<>();	// number -> purchases
	static Set<String> paid = new HashSet<>();
	static String detected;
	static byte[] png, media;

	/** One purchase: kind pack, chan (live TV), movie, mpack (movies) or cds (content server). */
	static class Buy {
		String kind, id, plan;
		LocalDate from = LocalDate.now(), to;
	}

	// ---- public API ----

	/** Starts the server on 127.0.0.1 (port 0 = a free one) with a fresh state; returns its base URL. */
	public static synchronized String start(int port) throws Exception {
		stop();
		load();
		keys.clear(); sms.clear(); regIds.clear(); bought.clear(); paid.clear(); detected = null;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", Backend::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.out.println("backend: serving on " + base);
		return base;
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** A paid account's charges succeed and are recorded; an unpaid one's fail. */
	public static synchronized void setPaid(String msisdn, boolean p) {
		if (p) paid.add(norm(msisdn)); else paid.remove(norm(msisdn));
	}

	/** The number the operator detects (getMsisdn); null = none. */
	public static synchronized void setDetectedMsisdn(String msisdn) {
		detected = msisdn == null ? null : norm(msisdn);
	}

	/** The oldest SMS sent to this number and not yet taken: {sender, body}; null if none. */
	public static synchronized String[] takeSms(String msisdn) {
		Deque<String[]> q = sms.get(norm(msisdn));
		return q == null ? null : q.poll();
	}

	/** The eight category ids the start writes to prefs (VCat, VHome, VShow, MCat, MHome, free, MPlaylist, D_offer). */
	public static synchronized Map<String, String> categoryIds() {
		load();
		Map<String, String> m = new LinkedHashMap<>();
		for (String kv : rows("ids").get(0))
			m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		return m;
	}

	// ---- catalogue ----

	static void load() {
		if (cat != null)
			return;
		cat = new HashMap<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				Backend.class.getResourceAsStream("/backend/catalogue.txt"), StandardCharsets.UTF_8))) {
			for (String l; (l = r.readLine()) != null;) {
				if (l.trim().isEmpty() || l.startsWith("#"))
					continue;
				String[] a = l.split("\\|", -1);
				cat.computeIfAbsent(a[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(a, 1, a.length));
			}
			BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 64; i++)
				img.setRGB(i % 8, i / 8, (i % 8 + i / 8) % 2 == 0 ? 0x3366cc : 0xffffff);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(img, "png", o);
			png = o.toByteArray();
			media = new byte[4096];
			for (int i = 0; i < media.length; i++)
				media[i] = (byte) (i * 31);
		} catch (Exception e) {
			throw new IllegalStateException("backend: catalogue not readable", e);
		}
	}

	static List<String[]> rows(String kind) {
		return cat.getOrDefault(kind, Collections.emptyList());
	}

	static String[] row(String kind, String id) {
		for (String[] r : rows(kind))
			if (r[0].equals(id))
				return r;
		return null;
	}

	static List<String> list(String s) {
		return s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split("[,;]"));
	}

	static String ids(String name) {
		return categoryIds().get(name);
	}

	// ---- state ----

	/** A number as the last 10 digits of what the app sent ("91" prefix or not). */
	static String norm(String s) {
		String d = s == null ? "" : s.replaceAll("[^0-9]", "");
		return d.length() > 10 ? d.substring(d.length() - 10) : d;
	}

	static List<Buy> buys(String n) {
		List<Buy> l = bought.computeIfAbsent(n, k -> new ArrayList<>());
		l.removeIf(b -> b.to.isBefore(LocalDate.now()));
		return l;
	}

	static boolean holds(String n, String kind, String id) {
		for (Buy b : buys(n))
			if (b.kind.equals(kind) && b.id.equals(id))
				return true;
		return false;
	}

	static void record(String n, String kind, String id, String plan, int days) {
		Buy b = new Buy();
		b.kind = kind; b.id = id; b.plan = plan;
		b.to = b.from.plusDays(days);
		buys(n).add(b);
		System.out.println("backend: " + n + " bought " + kind + " " + id + " for " + days + " days");
	}

	/** Number for a content-server auth key ("" when unknown). */
	static String owner(String key) {
		return key == null ? "" : keys.getOrDefault(key.trim(), "");
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) {
		synchronized (Backend.class) {
			try {
				String path = ex.getRequestURI().getPath();
				Map<String, String> p = new HashMap<>();
				parse(ex.getRequestURI().getRawQuery(), p);
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				if (!body.trim().startsWith("<"))
					parse(body, p);
				System.out.println("backend: " + ex.getRequestMethod() + " " + path + " " + p.keySet());
				route(ex, path, path.substring(path.lastIndexOf('/') + 1), p, body);
			} catch (Exception e) {
				e.printStackTrace();
				try { send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8)); } catch (Exception e2) { }
			} finally {
				ex.close();
			}
		}
	}

	static void parse(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;	// the app concatenates some query values without encoding them
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	static void text(HttpExchange ex, int code, String s) throws Exception {
		send(ex, code, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static void xml(HttpExchange ex, String s) throws Exception {
		send(ex, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes(StandardCharsets.UTF_8));
	}

	/** Elements from name, value pairs; values kept to one plain line, with no markup or entities. */
	static String el(Object... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append('<').append(kv[i]).append('>')
					.append(String.valueOf(kv[i + 1]).replace("&", "and").replaceAll("[<>\r\n]", " "))
					.append("</").append(kv[i]).append('>');
		return b.toString();
	}

	/** A value of a request's XML body (the content server's category and login calls). */
	static String tag(String body, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&").trim() : "";
	}

	static String img(String name) {
		return base + "/img/" + name + ".png";
	}

	static void route(HttpExchange ex, String path, String last, Map<String, String> p, String body) throws Exception {
		String n = norm(p.get("msisdn"));
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", png);
		} else if (path.startsWith("/media/")) {
			send(ex, 200, "application/octet-stream", media);
		} else if (path.startsWith("/live/")) {
			// a channel stream, for a number (bsnlmapp) that holds the channel or a pack with it
			String ch = last.replaceAll("\\..*", "");
			send(ex, watches(norm(p.get("bsnlmapp")), ch) ? 200 : 403, "video/3gpp", media);
		} else if (path.contains("/movieapi/")) {
			movies(ex, last, n, p);
		} else if (last.equals("SubscriberApiSevice")) {
			cds(ex, p, body);
		} else if (last.equals("appCharge") || last.equals("chargeOTP")) {
			charge(ex, norm(p.get("mobile")), p.get("cid"), p.get("pid"));
		} else {
			liveTv(ex, last, n, p);
		}
	}

	// ---- live TV, sign-in, push ----

	static void liveTv(HttpExchange ex, String last, String n, Map<String, String> p) throws Exception {
		switch (last) {
		case "getMsisdn":
			text(ex, 200, detected == null ? "Msisdn Not Found" : "91" + detected);
			break;
		case "checkUser":
			text(ex, 200, buys(n).isEmpty() ? "NEW USER" : "HAVE SUBSCRIPTION");
			break;
		case "GenerateOTP": {
			String to = norm(p.get("mobileno")), code = p.getOrDefault("message", "").trim();
			if (to.length() != 10 || code.isEmpty()) {
				text(ex, 200, "Message Not Sent: number and code needed");
				break;
			}
			sms.computeIfAbsent(to, k -> new ArrayDeque<>()).add(new String[] { SMS_SENDER, code });
			text(ex, 200, "Message Sent to " + to);
			break;
		}
		case "saveRegId":
			regIds.put(norm(p.get("mob")), p.getOrDefault("regId", ""));
			text(ex, 200, "Registered " + norm(p.get("mob")));
			break;
		case "help":
			text(ex, 200, rows("help").get(0)[0].replace("\\n", "\n"));
			break;
		case "showPackNewUser":
		case "GetAllPackageNew": {
			StringBuilder b = new StringBuilder("<PackageList>");
			for (String[] k : rows("pack"))
				b.append(pack(k, n));
			xml(ex, b.append("</PackageList>").toString());
			break;
		}
		case "GetAllChannels": {
			String[] k = row("pack", p.getOrDefault("packid", ""));
			xml(ex, channels(k == null ? new ArrayList<>() : list(k[5])));
			break;
		}
		case "getSubscribedChannel": {
			String id = p.getOrDefault("packid", "");
			List<String> l = new ArrayList<>();
			if (id.equals("14") && holds(n, "chan", p.getOrDefault("cntId", "")))
				l.add(p.get("cntId"));
			else if (row("pack", id) != null && holds(n, "pack", id))
				l = list(row("pack", id)[5]);
			xml(ex, channels(l));
			break;
		}
		case "GetFeaturedChannels":
			xml(ex, channels(list(rows("featured").get(0)[0])));
			break;
		case "Subscribe":
			if (p.containsKey("channelId")) {
				String s = p.getOrDefault("subsId", "");
				int days = s.equals("5") ? 1 : s.equals("4") ? 7 : s.equals("3") ? 30 : 0;
				String[] c = row("chan", p.get("channelId"));
				xml(ex, subscribe(n, "chan", c == null || days == 0 ? null : c[0], c == null ? "" : c[1], days));
				break;
			}
			// fall through: a pack
		case "getPackActivation": {
			String[] k = row("pack", p.getOrDefault("packId", ""));
			xml(ex, subscribe(n, "pack", k == null ? null : k[0], k == null ? "" : k[1], k == null ? 0 : Integer.parseInt(k[4])));
			break;
		}
		case "GetActiveSubscriptions": {
			StringBuilder b = new StringBuilder("<ActiveList>");
			for (Buy u : buys(n)) {
				if (u.kind.equals("pack") || u.kind.equals("chan")) {
					String[] k = row(u.kind, u.id);
					boolean ch = u.kind.equals("chan");
					b.append("<Active>").append(el("pack-id", ch ? "14" : u.id, "pack-name", ch ? "Single Channel" : k[1],
							"content-id", ch ? u.id : "", "content-name", ch ? k[1] : "", "purchase-date", u.from,
							"expiry-date", u.to, "validity", u.to.toEpochDay() - u.from.toEpochDay())).append("</Active>");
				}
			}
			xml(ex, b.append("</ActiveList>").toString());
			break;
		}
		case "Unsubscribe": {
			String id = p.getOrDefault("packId", "");
			String name = id.equals("14") ? "Single Channel" : row("pack", id) != null ? row("pack", id)[1] : id;
			boolean had = buys(n).removeIf(u -> u.kind.equals("pack") && u.id.equals(id) || id.equals("14") && u.kind.equals("chan"));
			xml(ex, "<Unsubscribe>" + el("message", had ? "Unsubscribed from " + name : "", "error-msg",
					had ? "" : "No active subscription to " + name, "pack-name", name) + "</Unsubscribe>");
			break;
		}
		case "getCallBackActionForPN":
			text(ex, 200, "nData=" + pushAction(p.getOrDefault("msg", "").toLowerCase()));
			break;
		case "getPackInfoForPN": {
			String id = p.getOrDefault("id", "");
			if (p.getOrDefault("type", "").contains("pack"))
				xml(ex, "<PackageList>" + (row("pack", id) == null ? "" : pack(row("pack", id), n)) + "</PackageList>");
			else
				xml(ex, channels(row("chan", id) == null ? new ArrayList<>() : Arrays.asList(id)));
			break;
		}
		default:
			text(ex, 404, "Not Found: " + last);
		}
	}

	static String pack(String[] k, String n) {
		List<String> c = list(k[5]);
		return "<Package>" + el("pack-id", k[0], "pack-name", k[1], "description", k[2], "price", k[3], "validity", k[4],
				"icon-uri", img("pack" + k[0]), "imageContent1", img("chan" + c.get(0)),
				"imageContent2", img("chan" + c.get(1 % c.size())), "imageContent3", img("chan" + c.get(2 % c.size())),
				"isPurchased", holds(n, "pack", k[0])) + "</Package>";
	}

	static String channels(List<String> ids) {
		StringBuilder b = new StringBuilder("<ChannelList>");
		for (String id : ids) {
			String[] c = row("chan", id);
			b.append("<Channel>").append(el("channel-id", id, "channel-name", c[1], "icon-uri", img("chan" + id),
					"streaming-url", base + "/live/" + id + ".3gp?ch=" + id, "category", c[2], "price", c[3],
					"validity", c[4])).append("</Channel>");
		}
		return b.append("</ChannelList>").toString();
	}

	static boolean watches(String n, String ch) {
		if (holds(n, "chan", ch))
			return true;
		for (String[] k : rows("pack"))
			if (list(k[5]).contains(ch) && holds(n, "pack", k[0]))
				return true;
		return false;
	}

	/** The screen a push message leads to: type|item|id, by the catalogue names the message mentions. */
	static String pushAction(String msg) {
		for (String[] k : rows("pack"))
			if (msg.contains(k[1].toLowerCase()))
				return "live tv|pack|" + k[0];
		for (String[] c : rows("chan"))
			if (msg.contains(c[1].toLowerCase()))
				return "live tv|channel|" + c[0];
		for (String[] c : rows("cont"))
			if (msg.contains(c[2].toLowerCase()) && root(c).contains("Video"))
				return "video|content|" + classId(c);
		if (msg.contains("music") || msg.contains("song") || msg.contains("download"))
			return "music|offer|" + ids("D_offer");
		return "news|message|0";
	}

	/** A subscribe or activation answer (SubscriptionParser): unpaid fails, paid records the purchase. */
	static String subscribe(String n, String kind, String id, String name, int days) {
		String status, desc;
		if (id == null) {
			status = "FAIL: subscription failed"; desc = "No such item";
		} else if (holds(n, kind, id)) {
			status = "Already Purchased"; desc = name + " already purchased";
		} else if (!paid.contains(n)) {
			status = "FAIL: subscription failed"; desc = "Low balance";
		} else {
			record(n, kind, id, "", days);
			status = "Sucess"; desc = name + " subscribed for " + days + " days";
		}
		return "<Subscription>" + el("id", id == null ? "" : id, "status", status, "description", desc) + "</Subscription>";
	}

	// ---- movies ----

	static void movies(HttpExchange ex, String last, String n, Map<String, String> p) throws Exception {
		StringBuilder b = new StringBuilder();
		switch (last) {
		case "GetAllCategory":
			for (String[] c : rows("mcat"))
				b.append("<Category>").append(el("category-id", c[0], "category-name", c[1], "zone-id", "", "zone-name", "",
						"circle-id", "", "circle-name", "")).append("</Category>");
			xml(ex, "<CategoryList>" + b + "</CategoryList>");
			break;
		case "GetAllPack":
			for (String[] k : rows("mpack"))
				b.append("<Pack>").append(el("Pack-id", k[0], "pack-name", k[1], "zone-id", "", "zone-name", "", "circle-id", "",
						"circle-name", "", "cost", k[2], "validity", k[3], "isPurchased", holds(n, "mpack", k[0]))).append("</Pack>");
			xml(ex, "<PackList>" + b + "</PackList>");
			break;
		case "GetAllMovies": {
			String[] mc = row("mcat", p.getOrDefault("catId", ""));
			for (String[] m : rows("movie"))
				if (mc != null && list(m[2]).contains(mc[0]))
					b.append("<Movie>").append(el("movie-id", m[0], "movie-name", m[1], "category-id", mc[0], "category-name", mc[1],
							"icon-uri", img("movie" + m[0]), "isPurchased", ownsMovie(n, m[0]), "statCast", m[6], "genre", m[3],
							"price", m[4], "validity", m[5])).append("</Movie>");
			xml(ex, "<MovieList>" + b + "</MovieList>");
			break;
		}
		case "GetPackDetails": {
			String[] k = row("mpack", p.getOrDefault("packId", ""));
			for (String id : k == null ? new ArrayList<String>() : list(k[4])) {
				String[] m = row("movie", id);
				b.append("<Movie>").append(el("movie-id", id, "movie-name", m[1], "description", m[3] + ", " + m[5] + " days",
						"icon-uri", img("movie" + id), "streaming-url", base + "/media/movie" + id + "_1.3gp?m=" + id,
						"pack-id", k[0], "pack-name", k[1], "star-cast", m[6])).append("</Movie>");
			}
			xml(ex, "<MovieList>" + b + "</MovieList>");
			break;
		}
		case "GetMoviePartDetailes": {
			// parts only for a free movie or one the number holds, singly or in a pack
			String[] m = row("movie", p.getOrDefault("movId", ""));
			if (m != null && (m[4].trim().equals("0") || ownsMovie(n, m[0])))
				for (int i = 1; i <= Integer.parseInt(m[7]); i++)
					b.append("<Part>").append(el("part-name", m[1] + " Part " + i,
							"movie-url", base + "/media/movie" + m[0] + "_" + i + ".3gp?m=" + m[0])).append("</Part>");
			xml(ex, "<PartList>" + b + "</PartList>");
			break;
		}
		case "Subscribe": {
			boolean pk = "0".equals(p.get("type"));
			String[] r = row(pk ? "mpack" : "movie", p.getOrDefault("movId", ""));
			xml(ex, subscribe(n, pk ? "mpack" : "movie", r == null ? null : r[0], r == null ? "" : r[1],
					r == null ? 0 : Integer.parseInt(pk ? r[3] : r[5])));
			break;
		}
		case "GetPurchased":
			for (Buy u : buys(n))
				if (u.kind.equals("movie") || u.kind.equals("mpack"))
					b.append("<Purchased>").append(el("content-id", u.id, "content-name", row(u.kind, u.id)[1],
							"purchase-date", u.from, "expiry-date", u.to, "isPack", u.kind.equals("mpack"))).append("</Purchased>");
			xml(ex, "<PurchasedList>" + b + "</PurchasedList>");
			break;
		default:
			text(ex, 404, "Not Found: " + last);
		}
	}

	static boolean ownsMovie(String n, String id) {
		if (holds(n, "movie", id))
			return true;
		for (String[] k : rows("mpack"))
			if (list(k[4]).contains(id) && holds(n, "mpack", k[0]))
				return true;
		return false;
	}

	// ---- content server (CDS) ----

	static void cds(HttpExchange ex, Map<String, String> p, String body) throws Exception {
		String action = p.getOrDefault("action", "");
		if (action.equals("login")) {
			String mob = tag(body, "MobileNumber"), n = norm(mob), key = null;
			for (Map.Entry<String, String> e : keys.entrySet())
				if (e.getValue().equals(n))
					key = e.getKey();
			if (key == null) {
				key = String.format("%016x", new SecureRandom().nextLong());
				keys.put(key, n);
			}
			xml(ex, "<User>" + el("MobileNumber", mob, "AuthKey", key, "UserAgent", tag(body, "UserAgent")) + "</User>");
		} else if (action.equals("category")) {
			String id = tag(body, "CategoryId"), q = tag(body, "Query").replaceAll("(title|emf\\.keyword):", "").trim().toLowerCase();
			String n = owner(tag(body, "AuthKey"));
			List<String[]> subs = new ArrayList<>();
			for (String[] c : rows("cds"))
				if (c[1].equals(id))
					subs.add(c);
			StringBuilder b = new StringBuilder("<Response>");
			if (row("cds", id) == null) {
				b.append(el("ErrorCode", "404", "ErrorMessage", "No category " + id));
			} else if (q.isEmpty() && !subs.isEmpty()) {
				for (String[] c : subs)
					b.append("<Category>").append(el("Id", c[0], "Name", c[2], "Desc", c[2], "ParentId", c[1],
							"WapUrl", img("cat" + c[0]), "WebUrl", img("cat" + c[0]))).append("</Category>");
			} else {
				List<String[]> l = new ArrayList<>();
				for (String[] c : rows("cont"))
					if (q.isEmpty() ? list(c[1]).contains(id) : under(c, id)	// a title or any keyword of "a OR b"
							&& Arrays.stream(q.split(" or ")).anyMatch(t -> c[2].toLowerCase().contains(t.trim())))
						l.add(c);
				b.append(el("Results", l.size()));
				for (String[] c : l)
					b.append("<Content>").append(content(c, n)).append(pricing(c)).append("</Content>");
			}
			xml(ex, b.append("</Response>").toString());
		} else if (action.equals("cont")) {
			String[] c = cont(p.getOrDefault("cId", "").trim());
			StringBuilder b = new StringBuilder("<Response>");
			if (c == null) {
				b.append(el("ErrorCode", "404", "ErrorMessage", "No content " + p.get("cId")));
			} else {
				List<String> items = list(c[7]);
				b.append(content(c, owner(p.get("authKey")))).append(el("BundledCount", items.size())).append(pricing(c));
				for (int i = 0; i < items.size(); i++)
					b.append("<BundledItem>").append(el("Id", c[0] + "0" + (i + 1), "ClassId", c[0] + "-" + (i + 1), "Name", items.get(i),
							"SmallIconUrl", img("cont" + c[0]), "LargeIconUrl", img("cont" + c[0]), "IsBundledItem", "true"))
							.append("</BundledItem>");
			}
			xml(ex, b.append("</Response>").toString());
		} else if (action.equals("delivery")) {
			String n = owner(p.get("authKey"));
			String[] c = cont(p.getOrDefault("cId", "").trim());
			StringBuilder b = new StringBuilder("<DeliveryList>");
			if (c == null || !(free(c) || holds(n, "cds", c[0]) || c[4].equals("audio") && holds(n, "cds", cont(ids("D_offer"))[0]))) {
				b.append(el("ErrorCode", "403", "ErrorMessage", "Not purchased"));
			} else if (c[7].isEmpty()) {
				b.append("<Delivery>").append(el("DeliveryUrl", base + "/media/" + c[0] + ".mp3?c=" + c[0], "ContClassId", classId(c),
						"ContId", c[0], "IsSMSContent", "false")).append("</Delivery>");
			} else {
				for (int i = 1; i <= list(c[7]).size(); i++)
					b.append("<Delivery>").append(el("DeliveryUrl", base.replace("http:", "rtsp:") + "/media/" + c[0] + "0" + i + ".3gp?c=" + c[0],
							"ContClassId", c[0] + "-" + i, "ContId", c[0] + "0" + i, "IsSMSContent", "false")).append("</Delivery>");
			}
			xml(ex, b.append("</DeliveryList>").toString());
		} else if (action.equals("getpurchase")) {
			StringBuilder b = new StringBuilder("<PurchaseDetails>");
			for (Buy u : buys(owner(p.get("authKey")))) {
				String[] c = u.kind.equals("cds") ? cont(u.id) : null;
				if (c != null && !c[4].equals("offer"))
					b.append("<Content>").append(el("ContClassId", classId(c), "ContentId", c[0], "ContName", c[2],
							"ParentId", list(c[1]).get(0), "SmallIconUrl", img("cont" + c[0]), "PricingId", u.plan,
							"ParentCategory", root(c))).append("</Content>");
			}
			xml(ex, b.append("</PurchaseDetails>").toString());
		} else {
			text(ex, 400, "Unknown action " + action);
		}
	}

	/** A content by Id or ClassId. */
	static String[] cont(String id) {
		for (String[] c : rows("cont"))
			if (c[0].equals(id) || classId(c).equals(id))
				return c;
		return null;
	}

	static String classId(String[] c) {
		return list(c[1]).get(0) + "-" + c[0];
	}

	static String root(String[] c) {
		String[] k = row("cds", list(c[1]).get(0));
		while (!k[1].equals("0"))
			k = row("cds", k[1]);
		return k[2];
	}

	static boolean under(String[] c, String cat) {
		for (String id : list(c[1]))
			for (String[] k = row("cds", id); k != null; k = row("cds", k[1]))
				if (k[0].equals(cat))
					return true;
		return false;
	}

	static boolean free(String[] c) {
		for (String plan : list(c[5]))
			if (!plan.endsWith(":0"))
				return false;
		return true;
	}

	/** The fields of a Content (lists and cont) before its Pricing blocks. */
	static String content(String[] c, String n) {
		return el("Id", c[0], "ClassId", classId(c), "Name", c[2], "LargeIconUrl", img("cont" + c[0]),
				"DeviceIconUrl", img("cont" + c[0]), "SmallIconUrl", img("cont" + c[0]), "IsActive", "true",
				"IsBundle", !c[7].isEmpty(), "IsBundledItem", "false", "IsPurchaseRequired", !free(c),
				"IsPurchased", holds(n, "cds", c[0]), "ShortDescription", c[6], "LongDesc", c[2] + ": " + c[6],
				"ParentCategory", root(c), "MimeType", c[3], "Type", c[4]);
	}

	/** One Pricing block per plan, PriceLine before PricingID (the screens index them by position). */
	static String pricing(String[] c) {
		StringBuilder b = new StringBuilder();
		for (String plan : list(c[5])) {
			String[] dr = plan.split(":");
			String line = dr[1].equals("0") ? "Free" : "Rs " + dr[1] + " for " + dr[0] + (dr[0].equals("1") ? " day" : " days");
			b.append("<Pricing>").append(el("BasePrice", dr[1], "Price", dr[1], "PriceLine", line, "PricingID", c[0] + "-" + dr[0]))
					.append("</Pricing>");
		}
		return b.toString();
	}

	/** appCharge / chargeOTP: the plan named by pid (else the content cid's first); judged by HTTP status only. */
	static void charge(HttpExchange ex, String n, String cid, String pid) throws Exception {
		String[] c = pid == null || !pid.contains("-") ? null : cont(pid.substring(0, pid.lastIndexOf('-')));
		String plan = c == null ? null : pid.trim();
		if (c == null && (c = cont(cid == null ? "" : cid.trim())) != null)
			plan = c[0] + "-" + list(c[5]).get(0).split(":")[0];
		boolean known = false;
		for (String s : c == null ? new ArrayList<String>() : list(c[5]))
			known |= plan.equals(c[0] + "-" + s.split(":")[0]);
		if (!known) {
			text(ex, 404, "Unknown content or plan");
		} else if (!paid.contains(n)) {
			text(ex, 402, "Charging failed: insufficient balance");
		} else {
			record(n, "cds", c[0], plan, Integer.parseInt(plan.substring(plan.lastIndexOf('-') + 1)));
			text(ex, 200, "Charged " + n + " for " + c[2]);
		}
	}
}
