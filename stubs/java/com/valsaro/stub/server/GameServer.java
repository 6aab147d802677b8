// Stand-in for the game's server and asset host (../shared/jobs.md Part 2(a)), and for the ad
// server that kr.co.ixmenex.api's AppExecTask and RewardTask call, written from those callers
// (valsaro.AndroidNetwork, ObriVex, lanvaVan, app.platform, app.data, mcPushHelper).
// An HTTPS server on 127.0.0.1 built on the JDK's com.sun.net.httpserver, with the key and
// certificate the build makes (target/server.p12). It reads requests as
// ServerRequest describes and answers game paths with valsaro.parser.JsonParser text deflated with
// zlib, as HttpDownloader inflates it. What one call stores another returns; everything is kept in
// memory per user (the udid or uuid the client sends) until the server stops. At start it holds the
// play friends of the sign-in stand-in's account file as users who have played (seedPlayFriends),
// and it answers the web pages' paths (terms, FAQ, help, notice, forum) with a plain HTML page.
// The support desk's path (/support/backup_code, a plain form "udid=...") sends a player a code
// for their backup as a gift and answers the code as plain text.
// Started by the play driver and the tests: new GameServer(port, cryptoKey, resourceFolder).start().
package com.valsaro.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

public class GameServer implements HttpHandler {
	private static final String AD_EXEC = "/ad_mobile/ex_service/appexec_encrypt.php";
	private static final String AD_REWARD = "/ad_mobile/ex_service/appexec_reward.php";
	private static final String SUPPORT_BACKUP_CODE = "/support/backup_code";
	// The client reads remote resource ids as Long, so they start above the int range.
	private static final long RESOURCE_ID_BASE = 1L << 32;
	// the app's assets, which Robolectric hands the client (android_merged_assets), from the project
	// folder where Maven runs the play driver and the tests
	private static final File ASSETS = new File("src/main/assets");
	// the TLS key and certificate for 127.0.0.1 that the build makes (pom.xml, server.keystore)
	private static final File KEYSTORE = new File("target/server.p12");
	private static final String KEYSTORE_PASSWORD = "local-tls-store";

	private final int port;
	private final String cryptoKey;
	private final File resourceFolder;
	private HttpsServer server;

	// udid -> the user's record: login fields, public "data" bytes, "game", "auto_backup", "gifts",
	// "black", "lat"/"lon", device token, "history" (price and purchase reports)
	private final HashMap<String, HashMap<String, Object>> users = new HashMap<String, HashMap<String, Object>>();
	private final HashMap<String, byte[]> backupsByCode = new HashMap<String, byte[]>();
	private long nextGiftId = 1;
	// ad server: issued key -> device and package it was issued for; devices rewarded per package
	private final HashMap<String, String> adKeys = new HashMap<String, String>();
	private final HashSet<String> adRewarded = new HashSet<String>();

	/**
	 * @param cryptoKey the AES key of the .emd files, handed out as the game property "crypto"
	 * @param resourceFolder the remote resources to serve, one file each; null or empty serves none
	 */
	public GameServer(int port, String cryptoKey, File resourceFolder) {
		this.port = port;
		this.cryptoKey = cryptoKey;
		this.resourceFolder = resourceFolder;
	}

	public void start() throws IOException {
		seedPlayFriends();
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(KEYSTORE)) {
				keys.load(in, KEYSTORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Each play friend (app_user) of the account file kakao_account.json as a user who has played,
	 * under the udid the client gives a Kakao user ("kakao_" and the user id, KakaoUuidUtil): the
	 * public data update_user keeps (name, rank_index and "data", the Base values the client sends,
	 * with the friend's level, nickname and image) and a saved game as update_game keeps it, built
	 * from the bundled default save (at the friend's level) and franchise.
	 */
	private void seedPlayFriends() throws IOException {
		try {
			HashMap account = (HashMap) JsonParser.parse(asset("kakao_account.json"));
			for (HashMap friend : (ArrayList<HashMap>) account.get("friends")) {
				if (!Boolean.TRUE.equals(friend.get("app_user")))
					continue;
				HashMap save = (HashMap) JsonParser.parse(asset("save.plist"));
				HashMap base = (HashMap) save.get("Base");
				base.put("Level", friend.get("level"));
				HashMap<String, Object> info = new HashMap<String, Object>();
				for (String key : new String[] { "Level", "Gold", "Gem", "Love", "Star", "SellStar", "DecoStar", "Exp" })
					info.put(key, base.get(key));
				if (!"".equals(friend.get("profile_image_url")))
					info.put("ImgUrl", friend.get("profile_image_url"));
				info.put("ChefName", friend.get("nickname"));
				// as the client's buildBackupData: "save" and each franchise, encrypted JsonParser text
				HashMap<String, Object> game = new HashMap<String, Object>();
				game.put("save", encrypt(JsonParser.serialize(save)));
				for (Object name : ((HashMap) save.get("Franchise")).keySet())
					game.put((String) name, encrypt(asset(name + ".plist")));
				HashMap<String, Object> user = user("kakao_" + friend.get("user_id"));
				user.put("name", friend.get("nickname"));
				user.put("rank_index", base.get("Star"));
				user.put("data", JsonParser.encode(info));
				user.put("game", JsonParser.encode(game));
			}
		} catch (JsonParseException | GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String asset(String name) throws IOException {
		return new String(Files.readAllBytes(new File(ASSETS, name).toPath()), "UTF-8");
	}

	/** Text as the client's util.Crypto encrypts it: AES with the key handed out as "crypto". */
	private byte[] encrypt(String text) throws GeneralSecurityException, IOException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cryptoKey.getBytes("UTF-8"), "AES"));
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	/**
	 * The support desk's part of a restore by code: keeps the user's latest auto backup (else the
	 * saved game) under a new code, for /backup/get_backup. Returns null when the user has neither.
	 */
	private synchronized String issueBackupCode(String udid) {
		HashMap<String, Object> user = users.get(udid);
		if (user == null)
			return null;
		HashMap backup = (HashMap) user.get("auto_backup");
		byte[] data = backup != null ? (byte[]) backup.get("data") : (byte[]) user.get("game");
		if (data == null)
			return null;
		String code = UUID.randomUUID().toString();
		backupsByCode.put(code, data);
		return code;
	}

	/**
	 * The support desk's path: issues a code as issueBackupCode does and queues it for the user as
	 * a gift (num 6, the client's BACKUP_CODE) whose data is the code as a sending client encrypts
	 * it. Returns null, and queues nothing, for an unknown user or one with no backup.
	 */
	private synchronized String sendBackupCode(String udid) throws GeneralSecurityException, IOException {
		String code = issueBackupCode(udid);
		if (code != null)
			queueGift(users.get(udid), 6, encrypt(JsonParser.serialize(code)), "support", "Support");
		return code;
	}

	private void queueGift(HashMap<String, Object> receiver, int num, byte[] data, String sender, String senderName) {
		HashMap<String, Object> gift = new HashMap<String, Object>();
		gift.put("id", nextGiftId++);
		gift.put("num", num);
		gift.put("data", data);
		gift.put("sender", sender);
		gift.put("sender_name", senderName);
		gift.put("created_time", new Date());
		gifts(receiver).add(gift);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			String page = webPage(path);
			if (page != null) {
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				send(exchange, 200, ("<!DOCTYPE html>\n<html><head><title>" + page + "</title></head><body><h1>" + page
						+ "</h1></body></html>\n").getBytes("UTF-8"));
				return;
			}
			if (path.equals(SUPPORT_BACKUP_CODE)) {
				String code = sendBackupCode(new ServerRequest(exchange, true).string("udid"));
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				send(exchange, code == null ? 404 : 200, ((code == null ? "no backup for this user" : code) + "\n").getBytes("UTF-8"));
				return;
			}
			if (path.equals(AD_EXEC) || path.equals(AD_REWARD)) {
				String[] result = answerAd(path, new ServerRequest(exchange, true));
				send(exchange, 200, ("<RESULT><RESULT_CODE>" + result[0] + "</RESULT_CODE><RESULT_MESSAGE>" + result[1]
						+ "</RESULT_MESSAGE></RESULT>").getBytes("UTF-8"));
				return;
			}
			Object reply = answer(path, new ServerRequest(exchange, false));
			if (reply == null) {
				send(exchange, 404, new byte[0]);
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(body);
			deflater.write(JsonParser.serialize(reply).getBytes("UTF-8"));
			deflater.close();
			send(exchange, 200, body.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * The reply of one game or asset path, or null for a path or item the server does not have.
	 */
	private synchronized Object answer(String path, ServerRequest in) throws IOException {
		HashMap<String, Object> reply = new HashMap<String, Object>();
		reply.put("result", 0);
		switch (path) {
		case "/platform/getGameProperty": {
			reply.put("server_time", new Date());
			reply.put("crypto", cryptoKey);
			return reply;
		}
		case "/server/time":
			return new Date();
		case "/platform/login_extra_platform2": {
			HashMap<String, Object> user = user(in.string("uuid"));
			boolean registered = user.containsKey("nickname");
			user.put("nickname", in.string("nickname"));
			user.put("platform_type", in.string("platform_type"));
			user.put("preferred_lang", in.string("preferred_lang"));
			user.put("country_code", in.string("country_code"));
			user.put("version", in.string("version"));
			user.put("os", Integer.valueOf(in.string("os")));
			reply.put("register", registered ? "1" : "0");
			reply.put("os", user.get("os"));
			if (user.get("data") != null)
				reply.put("userdata", user.get("data"));
			return reply;
		}
		case "/user/update_user": {
			HashMap<String, Object> user = user(in.string("udid"));
			for (String key : new String[] { "name", "rank_index", "country_code", "version", "preferred_lang", "device", "os" })
				if (in.get(key) != null)
					user.put(key, in.get(key));
			user.put("data", bytes(in.get("data")));
			return reply;
		}
		case "/user/remove_user_data":
			users.remove(in.string("udid"));
			return reply;
		case "/game/get_game": {
			HashMap<String, Object> user = users.get(in.string("udid"));
			if (user != null && user.get("game") != null)
				reply.put("data", user.get("game"));
			return reply;
		}
		case "/game/update_game":
			user(in.string("udid")).put("game", bytes(in.get("data")));
			return reply;
		case "/auto_backup/upload": {
			HashMap<String, Object> user = user(in.string("udid"));
			HashMap old = (HashMap) user.get("auto_backup");
			int version = toInt(in.get("data_version"));
			// without overwrite an older data version does not replace the stored one
			if (old == null || toInt(in.get("overwrite")) == 1 || version >= (Integer) old.get("data_version")) {
				HashMap<String, Object> backup = new HashMap<String, Object>();
				backup.put("data", bytes(in.get("data")));
				backup.put("data_version", version);
				backup.put("time", new Date());
				user.put("auto_backup", backup);
			}
			return reply;
		}
		case "/backup/get_backup": {
			byte[] data = backupsByCode.get(in.string("code"));
			if (data != null)
				reply.put("data", data);
			return reply;
		}
		case "/backup/activate_backup":
			backupsByCode.remove(in.string("code"));
			return reply;
		case "/gift/send_gift":
			queueGift(user(in.string("receiver")), toInt(in.get("num")), bytes(in.get("data")), in.string("udid"), in.string("sender_name"));
			return reply;
		case "/gift/get_gift": {
			HashMap<String, Object> user = users.get(in.string("udid"));
			return user == null ? new ArrayList() : gifts(user);
		}
		case "/gift/activate_gift": {
			HashMap<String, Object> user = users.get(in.string("udid"));
			if (user != null) {
				HashSet<Long> done = new HashSet<Long>();
				for (Object id : (ArrayList) in.get("gift_numbers"))
					done.add(((Number) id).longValue());
				for (Iterator<HashMap> it = gifts(user).iterator(); it.hasNext();)
					if (done.contains(((Number) it.next().get("id")).longValue()))
						it.remove();
			}
			return reply;
		}
		case "/user/get_black_data": {
			HashMap<String, Object> user = users.get(in.string("udid"));
			reply.put("black", user != null && user.get("black") != null ? user.get("black") : 0);
			return reply;
		}
		case "/user/set_black_data": {
			HashMap<String, Object> user = user(in.string("udid"));
			user.put("black", toInt(in.get("black")));
			user.put("black_desc", in.string("desc"));
			return reply;
		}
		case "/user/update_user_location": {
			HashMap<String, Object> user = user(in.string("udid"));
			if (in.get("lat") != null && in.get("lon") != null) {
				user.put("lat", Double.valueOf(in.string("lat")));
				user.put("lon", Double.valueOf(in.string("lon")));
			} else {
				user.remove("lat");
				user.remove("lon");
			}
			return reply;
		}
		case "/user/get_region_ranking":
			return regionRanking();
		case "/platform_friends/get_friends_by_uuidlist": {
			ArrayList rows = new ArrayList();
			for (Object id : (ArrayList) in.get("friend_ids")) {
				HashMap<String, Object> friend = users.get(id);
				if (friend != null && friend.get("data") != null) {
					HashMap<String, Object> row = new HashMap<String, Object>();
					row.put("udid", id);
					row.put("data", friend.get("data"));
					rows.add(row);
				}
			}
			return rows;
		}
		case "/user/update_user_device_token":
			return setDeviceToken(user(in.string("udid")), in);
		case "/user/register_user_device_token":
			return setDeviceToken(user(in.string("uuid")), in);
		case "/user/un_register_user_device_token": {
			HashMap<String, Object> user = users.get(in.string("uuid"));
			if (user != null)
				user.remove("device_token");
			return reply;
		}
		case "/valsaro/analytics/add_price_history":
		case "/valsaro/analytics/add_iap_data": {
			HashMap<String, Object> entry = new HashMap<String, Object>();
			for (String key : new String[] { "os", "preferred_lang", "country_code", "price_type", "price", "depth0", "depth1",
					"product_type", "product_id", "order_id", "currency0", "currency1" })
				if (in.get(key) != null)
					entry.put(key, in.get(key));
			entry.put("path", path);
			entry.put("time", new Date());
			HashMap<String, Object> user = user(in.string("uuid"));
			if (user.get("history") == null)
				user.put("history", new ArrayList());
			((ArrayList) user.get("history")).add(entry);
			return reply;
		}
		case "/platform/remoteResource": {
			File[] files = resourceFiles();
			long newest = 0;
			int size = 0;
			ArrayList ids = new ArrayList();
			for (int i = 0; i < files.length; i++) {
				newest = Math.max(newest, files[i].lastModified());
				size += (int) files[i].length();
				ids.add(RESOURCE_ID_BASE + i);
			}
			// the revision is the newest file's time in seconds, so a changed folder is a newer revision
			reply.put("revision", (int) (newest / 1000));
			if (files.length > 0) {
				reply.put("size", size);
				reply.put("ids", ids);
			}
			return reply;
		}
		case "/platform/getCdnRemoteResourceData": {
			File[] files = resourceFiles();
			long index = Long.parseLong(in.string("id")) - RESOURCE_ID_BASE;
			if (index < 0 || index >= files.length)
				return null;
			byte[] data = Files.readAllBytes(files[(int) index].toPath());
			reply.put("obj_key", files[(int) index].getName());
			reply.put("data_split", false);
			reply.put("data_index", 0);
			reply.put("data_size", data.length);
			reply.put("data_total_size", data.length);
			reply.put("data", new ArrayList(Collections.singletonList(data)));
			return reply;
		}
		default:
			return null;
		}
	}

	/** The name of the web page at this path (the addresses in _Scripts.plist), or null. */
	private static String webPage(String path) {
		switch (path) {
		case "/terms":
			return "Terms of service";
		case "/faq":
			return "FAQ";
		case "/help":
			return "Help";
		case "/notice":
			return "Notice";
		case "/forum":
			return "Forum";
		default:
			return null;
		}
	}

	/**
	 * The ad server's reply as {RESULT_CODE, RESULT_MESSAGE}: the first call hands out a key for
	 * a device and package, the second rewards that key once per device and package.
	 */
	private synchronized String[] answerAd(String path, ServerRequest in) {
		if (path.equals(AD_EXEC)) {
			if (in.string("DEVICE_ID") == null || in.string("sch") == null)
				return new String[] { "-10100", "missing_device" };
			String key = UUID.randomUUID().toString();
			adKeys.put(key, in.string("DEVICE_ID") + "|" + in.string("sch"));
			return new String[] { "0000", key };
		}
		String device = adKeys.remove(in.string("key"));
		if (device == null)
			return new String[] { "-10100", "unknown_key" };
		if (!adRewarded.add(device))
			return new String[] { "-20200", "already_rewarded" };
		return new String[] { "0000", "rewarded" };
	}

	private HashMap<String, Object> setDeviceToken(HashMap<String, Object> user, ServerRequest in) {
		user.put("device_token", in.string("device_token"));
		user.put("bundle_id", in.string("bundle_id"));
		HashMap<String, Object> reply = new HashMap<String, Object>();
		reply.put("result", 0);
		return reply;
	}

	/**
	 * Users who sent a location as {udid, name, data (their public data bytes), rank_index}, highest
	 * rank_index (stars) first.
	 */
	private ArrayList regionRanking() {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (String udid : users.keySet()) {
			HashMap<String, Object> user = users.get(udid);
			if (user.get("lat") == null)
				continue;
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("udid", udid);
			row.put("name", user.get("name"));
			row.put("data", user.get("data"));
			row.put("rank_index", user.get("rank_index") != null ? toInt(user.get("rank_index")) : 0);
			rows.add(row);
		}
		Collections.sort(rows, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> a, HashMap<String, Object> b) {
				return (Integer) b.get("rank_index") - (Integer) a.get("rank_index");
			}
		});
		return rows;
	}

	private HashMap<String, Object> user(String udid) {
		HashMap<String, Object> user = users.get(udid);
		if (user == null) {
			user = new HashMap<String, Object>();
			users.put(udid, user);
		}
		return user;
	}

	private static ArrayList<HashMap> gifts(HashMap<String, Object> user) {
		if (user.get("gifts") == null)
			user.put("gifts", new ArrayList<HashMap>());
		return (ArrayList<HashMap>) user.get("gifts");
	}

	private File[] resourceFiles() {
		File[] files = resourceFolder == null ? null : resourceFolder.listFiles(File::isFile);
		if (files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}

	/** A byte[] as sent, or a text (the client may send a JSON text where bytes are meant) as its UTF-8 bytes. */
	private static byte[] bytes(Object value) throws IOException {
		if (value instanceof String)
			return ((String) value).getBytes("UTF-8");
		return (byte[]) value;
	}

	/** Form values arrive as text, "uploaded" values as numbers. */
	private static int toInt(Object value) {
		if (value instanceof Number)
			return ((Number) value).intValue();
		return Integer.parseInt(value.toString());
	}
}
