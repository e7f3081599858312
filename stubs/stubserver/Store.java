// Stands in for the social network's real server, which cannot be had: the in-memory data of
// stubserver.ApiServer (users, sessions, doings, blogs, albums, photos, feeds, letters, notices).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

	static final class User {
		long uid;
		String username, email, passwordHash, regdate, lastlogin = "";
		long avatar; // image id, 0 = none
		Double latitude, longitude;
		/** sex, marry, blood, qq, msn, places, birth date and field_N values */
		final Map<String, String> fields = new HashMap<>();
		/** followed uid → time */
		final Map<Long, Long> follows = new LinkedHashMap<>();
		final Set<Long> newFans = new LinkedHashSet<>();
		/** visitor uid → time of the last visit */
		final Map<Long, Long> visitors = new LinkedHashMap<>();
	}

	static final class Comment {
		long id, uid, parent, time;
		String message;
	}

	static final class Doing {
		long id, uid, time;
		String message;
		final List<Comment> comments = new ArrayList<>();
	}

	static final class Blog {
		long id, uid, time;
		String subject, message, pic = "";
		int views;
		final List<Comment> comments = new ArrayList<>();
		/** uid → click number */
		final Map<Long, Integer> moods = new HashMap<>();
	}

	static final class Album {
		long id, uid, time;
		String name;
	}

	static final class Pic {
		long id, uid, album, image, thumb, time;
		String title;
		final List<Comment> comments = new ArrayList<>();
		final Map<Long, Integer> moods = new HashMap<>();
	}

	static final class Feed {
		long id, uid, target, touid, time;
		String idtype, title, message, image = "";
	}

	static final class Letter {
		long id, from, to, time;
		String message;
		boolean unread = true;
		final Set<Long> deletedBy = new LinkedHashSet<>();
	}

	static final class Notice {
		long id, uid, author, target, time;
		String type, note;
		boolean unread = true;
	}

	static final class Image {
		byte[] bytes;
		String contentType;
	}

	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Long> sessions = new HashMap<>();
	final Map<Long, Doing> doings = new LinkedHashMap<>();
	final Map<Long, Blog> blogs = new LinkedHashMap<>();
	final Map<Long, Album> albums = new LinkedHashMap<>();
	final Map<Long, Pic> pics = new LinkedHashMap<>();
	final List<Feed> feeds = new ArrayList<>();
	final List<Letter> letters = new ArrayList<>();
	final List<Notice> notices = new ArrayList<>();
	final Map<Long, Image> images = new HashMap<>();
	final List<String> reports = new ArrayList<>();
	final List<String> feedback = new ArrayList<>();
	private final Map<String, Long> counters = new HashMap<>();

	long nextId(String kind) {
		long id = counters.getOrDefault(kind, 0L) + 1;
		counters.put(kind, id);
		return id;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
	}

	User userByName(String username) {
		for (User u : users.values())
			if (u.username.equalsIgnoreCase(username))
				return u;
		return null;
	}

	User userByEmail(String email) {
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	String openSession(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u.uid);
		u.lastlogin = format(now());
		return token;
	}

	List<User> fans(long uid) {
		List<User> list = new ArrayList<>();
		for (User u : users.values())
			if (u.follows.containsKey(uid))
				list.add(u);
		return list;
	}

	Doing latestDoing(long uid) {
		Doing latest = null;
		for (Doing d : doings.values())
			if (d.uid == uid)
				latest = d;
		return latest;
	}

	Album mobileAlbum(long uid) {
		for (Album a : albums.values())
			if (a.uid == uid)
				return a;
		Album a = new Album();
		a.id = nextId("album");
		a.uid = uid;
		a.name = "手机相册";
		a.time = now();
		albums.put(a.id, a);
		return a;
	}

	List<Pic> picsOfAlbum(long albumId) {
		List<Pic> list = new ArrayList<>();
		for (Pic p : pics.values())
			if (p.album == albumId)
				list.add(0, p);
		return list;
	}

	long image(byte[] bytes) {
		Image image = new Image();
		image.bytes = bytes;
		image.contentType = contentType(bytes);
		long id = nextId("image");
		images.put(id, image);
		return id;
	}

	/** A copy at most 200 pixels wide or high (PNG); bytes no decoder reads are kept as they are. */
	static byte[] thumbnail(byte[] bytes) {
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
			if (image == null)
				return bytes;
			double scale = Math.min(1.0, 200.0 / Math.max(image.getWidth(), image.getHeight()));
			int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
			java.awt.image.BufferedImage thumb = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
			java.awt.Graphics2D g = thumb.createGraphics();
			g.drawImage(image, 0, 0, w, h, null);
			g.dispose();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(thumb, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			return bytes;
		}
	}

	static String contentType(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
			return "image/png";
		if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8)
			return "image/jpeg";
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
			return "image/gif";
		return "application/octet-stream";
	}

	Feed addFeed(long uid, String idtype, long target, String title, String message, String image, long touid) {
		Feed f = new Feed();
		f.id = nextId("feed");
		f.uid = uid;
		f.idtype = idtype;
		f.target = target;
		f.title = title;
		f.message = message;
		f.image = image;
		f.touid = touid;
		f.time = now();
		feeds.add(f);
		return f;
	}

	/** replies and moods on the item a feed points at */
	int hot(Feed f) {
		switch (f.idtype) {
		case "doid":
			Doing d = doings.get(f.target);
			return d == null ? 0 : d.comments.size();
		case "blogid":
			Blog b = blogs.get(f.target);
			return b == null ? 0 : b.comments.size() + b.moods.size();
		case "picid":
			Pic p = pics.get(f.target);
			return p == null ? 0 : p.comments.size() + p.moods.size();
		default:
			return 0;
		}
	}

	void notice(long uid, long author, String type, long target, String note) {
		// nobody is told about his own actions
		if (uid == author)
			return;
		Notice n = new Notice();
		n.id = nextId("notice");
		n.uid = uid;
		n.author = author;
		n.type = type;
		n.target = target;
		n.note = note;
		n.time = now();
		notices.add(n);
	}

	/** great-circle distance in metres */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
