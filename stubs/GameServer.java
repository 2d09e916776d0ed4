// Stand-in for the game's server at q20.example, which can't be had: a small twenty-questions game over a knowledge base kept in memory.
// Run it with `java stubs/GameServer.java [port]` (port 80 by default) and point q20.example at 127.0.0.1 with stubs/hosts.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServer {
	static final String HOST = "http://q20.example";
	static final String[] PATHS = { "/q20/", "/mq20/", "/lq20/", "/tq20/", "/fq20/", "/bq20/", "/sq20/", "/pq20/", "/oq20/", "/eq20/" };
	// Per channel: the word that stands for the subject in its questions, the questions (text after that word | keyword),
	// and the subjects with their answers to those questions in order (y yes, n no).
	static final String[][] KNOWLEDGE = {
			{ "你的角色", "是男性吗？|男性;还在世吗？|在世;是演员吗？|演员;是运动员吗？|运动员", "李白:ynnn;成龙:yyyn;姚明:yyny;邓丽君:nnnn" },
			{ "它", "是电视剧吗？|电视剧;是动画片吗？|动画;是国产的吗？|国产", "西游记:yny;大闹天宫:nyy;泰坦尼克号:nnn;狮子王:nyn" },
			{ "它", "会飞吗？|飞;生活在水里吗？|水;是哺乳动物吗？|哺乳", "熊猫:nny;麻雀:ynn;鲸鱼:nyy;金鱼:nyn" },
			{ "它", "是电器吗？|电器;能放进口袋吗？|口袋;是用来写字的吗？|写字", "手机:yyn;冰箱:ynn;铅笔:nyy" },
			{ "你想的食物", "是甜的吗？|甜;是主食吗？|主食;是水果吗？|水果;有馅吗？|馅", "饺子:nyny;苹果:ynyn;月饼:ynny;米饭:nynn" },
			{ "它", "是小说吗？|小说;是中国的作品吗？|中国;写于二十世纪吗？|二十世纪", "红楼梦:yyn;骆驼祥子:yyy;哈姆雷特:nnn" },
			{ "你想的音乐", "是流行歌曲吗？|流行;有歌词吗？|歌词;是中国的吗？|中国", "茉莉花:nyy;月光奏鸣曲:nnn;青花瓷:yyy;二泉映月:nny" },
			{ "那里", "在中国吗？|中国;是一座城市吗？|城市;靠海吗？|海", "北京:yyn;上海:yyy;巴黎:nyn;泰山:ynn" },
			{ "它", "是一所大学吗？|大学;是公司吗？|公司;在中国吗？|中国", "北京大学:yny;哈佛大学:ynn;联合国:nnn" },
			{ "你想的事件", "发生在二十一世纪吗？|二十一世纪;是体育赛事吗？|体育;在中国发生吗？|中国", "北京奥运会:yyy;登月:nnn;五四运动:nny" } };
	static final int MAX_STEPS = 20;

	static class Question {
		int id;
		String text, tag;
	}

	static class Subject {
		int id, hits;
		String name;
		Map<Integer, Character> answers = new HashMap<>();
	}

	static class Game {
		int uid, channel;
		List<int[]> answers = new ArrayList<>(); // {question id, answer char}
		Subject answer;
	}

	final List<List<Question>> questions = new ArrayList<>();
	final List<List<Subject>> subjects = new ArrayList<>();
	final Map<Integer, Subject> subjectsById = new HashMap<>();
	final Map<Integer, Game> games = new HashMap<>();
	final Map<String, Integer> users = new HashMap<>();
	int nextQuestionId = 1, nextSubjectId = 5000;

	GameServer() {
		for (int c = 0; c < KNOWLEDGE.length; c++) {
			List<Question> qs = new ArrayList<>();
			for (String q : KNOWLEDGE[c][1].split(";"))
				addQuestion(qs, KNOWLEDGE[c][0] + q.split("\\|")[0], q.split("\\|")[1]);
			questions.add(qs);
			subjects.add(new ArrayList<>());
			String[] list = KNOWLEDGE[c][2].split(";");
			for (int i = 0; i < list.length; i++) {
				Subject s = addSubject(c, c * 100 + i + 1, list[i].split(":")[0]);
				for (int q = 0; q < qs.size(); q++)
					s.answers.put(qs.get(q).id, list[i].split(":")[1].charAt(q));
			}
		}
	}

	public static HttpServer start(int port) throws IOException {
		GameServer game = new GameServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", game::serve);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("game server stand-in listening on 127.0.0.1");
	}

	Question addQuestion(List<Question> qs, String text, String tag) {
		Question q = new Question();
		q.id = nextQuestionId++;
		q.text = text;
		q.tag = tag;
		qs.add(q);
		return q;
	}

	Subject addSubject(int channel, int id, String name) {
		Subject s = new Subject();
		s.id = id;
		s.name = name;
		subjects.get(channel).add(s);
		subjectsById.put(id, s);
		return s;
	}

	synchronized void serve(HttpExchange ex) throws IOException {
		String target = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = params(target);
		byte[] reply;
		String type = "application/json; charset=utf-8";
		int channel = -1;
		for (int c = 0; c < PATHS.length; c++)
			if (target.startsWith(PATHS[c] + "api/")) channel = c;
		if (target.startsWith("/portrait.aspx") && subjectsById.containsKey(Integer.parseInt(p.get("id")))) {
			reply = portrait(Integer.parseInt(p.get("id")));
			type = "image/png";
		} else if (target.startsWith("/Q20common/hot.ashx")) {
			reply = json(hotList());
		} else if (channel < 0) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		} else if (!target.contains("contr.ashx") && !target.contains("game.ashx")) {
			reply = json(startSession(channel, URLDecoder.decode(body.substring(body.indexOf('=') + 1), StandardCharsets.UTF_8)));
		} else {
			Game g = games.get(Integer.parseInt(p.getOrDefault("sid", "-1")));
			if (g == null || (p.containsKey("uid") && g.uid != Integer.parseInt(p.get("uid"))))
				reply = json(refusal("没有这个会话，请重新开始游戏"));
			else
				reply = json(play(g, PATHS[channel], p));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	/** The &key=value pairs of the whole request target, which need not hold a '?'. */
	static Map<String, String> params(String target) {
		Map<String, String> p = new HashMap<>();
		for (String pair : target.split("[?&]"))
			if (pair.indexOf('=') > 0)
				p.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		return p;
	}

	Map<String, Object> startSession(int channel, String deviceKey) {
		Game g = new Game();
		g.channel = channel;
		users.putIfAbsent(deviceKey, users.size() + 1);
		g.uid = users.get(deviceKey);
		int sid = games.size() + 1;
		games.put(sid, g);
		Map<String, Object> r = ok();
		r.put("uid", g.uid);
		r.put("sid", sid);
		r.put("starturl", HOST + PATHS[channel] + "api/game.ashx?sid=" + sid + "&step=1");
		return r;
	}

	Map<String, Object> play(Game g, String path, Map<String, String> p) {
		String base = HOST + path + "api/game.ashx?sid=" + p.get("sid");
		String type = p.getOrDefault("contrtype", "");
		List<Subject> all = subjects.get(g.channel);
		Map<String, Object> r = ok();
		if (type.equals("")) {
			int step = Integer.parseInt(p.get("step"));
			int keep = Math.max(0, Math.min(g.answers.size(), p.containsKey("qid") ? step - 2 : step - 1));
			g.answers.subList(keep, g.answers.size()).clear();
			if (p.containsKey("qid"))
				g.answers.add(new int[] { Integer.parseInt(p.get("qid")), p.get("a").charAt(0) });
			List<Subject> left = candidates(g);
			Question q = step > MAX_STEPS ? null : bestQuestion(g, left);
			if (q == null) {
				Subject guess = left.get(0);
				r.put("step", 2);
				r.put("guessname", guess.name);
				r.put("pid", guess.id);
				r.put("righturl", base + "&contrtype=answer&pid=" + guess.id);
				r.put("wrongurl", base + "&contrtype=wrong&pid=" + guess.id);
				r.put("prevans", base + "&step=" + (step - 1));
				return r;
			}
			String next = base + "&step=" + (step + 1) + "&qid=" + q.id + "&a=";
			r.put("step", 1);
			r.put("qnumber", step);
			r.put("qtext", step + "." + q.text);
			r.put("qtag", q.tag);
			r.put("yesurl", next + "y");
			r.put("nourl", next + "n");
			r.put("notsureurl", next + "u");
			r.put("prevurl", base + "&step=" + Math.max(1, step - 1));
			int misses = misses(g, left.get(0));
			r.put("state", misses > 0 ? "sadRobot" : left.size() <= 2 ? "happy2Robot" : left.size() * 2 <= all.size() ? "happyRobot" : "normalRobot");
		} else if (type.equals("binganswer")) {
			Subject s = record(g, subjectsById.get(Integer.parseInt(p.get("pid"))));
			s.hits++;
			List<Map<String, Object>> queries = new ArrayList<>();
			for (int[] a : g.answers) {
				Question q = question(g.channel, a[0]);
				if (a[1] == 'y' && q != null)
					queries.add(map("searchstring", q.text.replace(KNOWLEDGE[g.channel][0], s.name), "searchkey", s.name + " " + q.tag));
			}
			r.put("bingqueries", queries);
		} else if (type.equals("wrong")) {
			List<Subject> ranked = new ArrayList<>(all);
			Subject rejected = subjectsById.get(Integer.parseInt(p.get("pid")));
			ranked.remove(rejected);
			ranked.sort((a, b) -> misses(g, a) - misses(g, b));
			ranked.add(0, rejected);
			suggestions(r, base, ranked);
		} else if (type.equals("pick")) {
			record(g, subjectsById.get(Integer.parseInt(p.get("pid"))));
		} else if (type.equals("newsubject")) {
			record(g, addSubject(g.channel, nextSubjectId++, p.get("name")));
		} else if (type.equals("searchperson")) {
			List<Subject> found = new ArrayList<>();
			for (Subject s : all)
				if (s.name.contains(p.get("iname"))) found.add(s);
			r.put("step", found.isEmpty() ? 0 : 1);
			if (found.isEmpty())
				record(g, addSubject(g.channel, nextSubjectId++, p.get("iname")));
			else {
				suggestions(r, base, found);
				r.put("allwrongurl", base + "&contrtype=newsubject&name=" + URLEncoder.encode(p.get("iname"), StandardCharsets.UTF_8));
			}
		} else if (type.equals("inputquestion")) {
			List<String> texts = new ArrayList<>();
			List<Integer> ids = new ArrayList<>();
			for (Question q : questions.get(g.channel))
				for (String word : p.get("qkw").trim().split("\\s+"))
					if (!word.isEmpty() && (q.text.contains(word) || word.contains(q.tag)) && !ids.contains(q.id)) {
						texts.add(q.text);
						ids.add(q.id);
					}
			r.put("questionlist", texts);
			r.put("qids", ids);
			r.put("qtext", p.get("qkw"));
		} else if (type.equals("submitanswer")) {
			int qid = Integer.parseInt(p.get("qid"));
			if (qid == -1) qid = addQuestion(questions.get(g.channel), p.get("aq"), p.get("aq")).id;
			for (String item : p.getOrDefault("pans", "").split(",")) {
				if (item.length() < 2) continue;
				int id = Integer.parseInt(item.substring(1));
				Subject s = id == -1 ? g.answer : subjectsById.get(id);
				if (s != null) s.answers.put(qid, item.charAt(0) == 'G' ? 'y' : 'n');
			}
		} else {
			return refusal("不认识的请求：" + type);
		}
		return r;
	}

	/** The subjects that contradict the fewest answers so far (not sure rules nothing out), most guessed first. */
	List<Subject> candidates(Game g) {
		List<Subject> left = new ArrayList<>();
		int fewest = Integer.MAX_VALUE;
		for (Subject s : subjects.get(g.channel))
			fewest = Math.min(fewest, misses(g, s));
		for (Subject s : subjects.get(g.channel))
			if (misses(g, s) == fewest) left.add(s);
		left.sort((a, b) -> b.hits - a.hits);
		return left;
	}

	static int misses(Game g, Subject s) {
		int n = 0;
		for (int[] a : g.answers) {
			Character known = s.answers.get(a[0]);
			if (a[1] != 'u' && known != null && known != a[1]) n++;
		}
		return n;
	}

	/** The unasked question that splits the candidates most evenly, or null when none splits them. */
	Question bestQuestion(Game g, List<Subject> left) {
		Question best = null;
		int bestSplit = 0;
		for (Question q : questions.get(g.channel)) {
			boolean asked = false;
			for (int[] a : g.answers)
				asked |= a[0] == q.id;
			int yes = 0, no = 0;
			for (Subject s : left) {
				Character known = s.answers.get(q.id);
				if (known != null && known == 'y') yes++;
				if (known != null && known == 'n') no++;
			}
			if (!asked && Math.min(yes, no) > bestSplit) {
				best = q;
				bestSplit = Math.min(yes, no);
			}
		}
		return best;
	}

	Question question(int channel, int id) {
		for (Question q : questions.get(channel))
			if (q.id == id) return q;
		return null;
	}

	/** Records s as this game's answer and learns the answers it did not know yet. */
	Subject record(Game g, Subject s) {
		g.answer = s;
		for (int[] a : g.answers)
			if (a[1] != 'u') s.answers.putIfAbsent(a[0], (char) a[1]);
		return s;
	}

	void suggestions(Map<String, Object> r, String base, List<Subject> list) {
		List<Object> names = new ArrayList<>(), pids = new ArrayList<>(), urls = new ArrayList<>();
		for (Subject s : list) {
			names.add(s.name);
			pids.add(s.id);
			urls.add(base + "&contrtype=pick&pid=" + s.id);
		}
		r.put("suggestNames", names);
		r.put("suggestPids", pids);
		r.put("suggestUrls", urls);
	}

	Map<String, Object> hotList() {
		List<Object> channels = new ArrayList<>();
		for (List<Subject> list : subjects) {
			List<Subject> sorted = new ArrayList<>(list);
			sorted.sort((a, b) -> b.hits - a.hits);
			List<Object> hot = new ArrayList<>();
			for (Subject s : sorted)
				hot.add(map("id", s.id, "name", s.name));
			channels.add(hot);
		}
		Map<String, Object> r = ok();
		r.put("hotlist", channels);
		return r;
	}

	/** A small PNG whose colour comes from the subject's id. */
	static byte[] portrait(int id) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((id * 0.137f) % 1, 0.6f, 0.9f);
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 32; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, Object> ok() {
		return map("res", 0);
	}

	static Map<String, Object> refusal(String reason) {
		return map("res", 1, "reason", reason);
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	static byte[] json(Object value) {
		return toJson(value).getBytes(StandardCharsets.UTF_8);
	}

	static String toJson(Object value) {
		if (value instanceof Number) return value.toString();
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
				sb.append(sb.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) value)
				sb.append(sb.length() > 1 ? "," : "").append(toJson(o));
			return sb.append(']').toString();
		}
		return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
