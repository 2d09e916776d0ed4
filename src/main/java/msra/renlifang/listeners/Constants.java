/*
 * Holds the tables the game indexes by category id, plus the hint lines shown while searching and
 * the local storage folder. The first five arrays are parallel, with ten entries each, so one
 * category is one index across all of them; replaceKeywords reads categoryKeywords this way.
 */
package msra.renlifang.listeners;

import android.os.Environment;

/**
 * storageDir is computed once, at class load, from external storage; captureScreen writes
 * capture.png there and ShareClickListener reads it back.
 */
public final class Constants {
	// 查询的频道目录
	public final static String[] categoryNames = { "人物", "影视", "生物", "东西", "食物",
			"文学", "音乐", "地点", "机构", "事件" };

	// 搜索时需要各用品的路径
	public final static String[] categoryPaths = { "/q20/", "/mq20/", "/lq20/",
			"/tq20/", "/fq20/", "/bq20/", "/sq20/", "/pq20/", "/oq20/", "/eq20/" };

	// 各频道的提示文本
	public static final String[] promptTexts = {
			"您心中想一个公众人物，我能猜出TA是谁",
			"您心中想一部电影/电视剧，我能猜出它",
			"您心中想一个生物，我能猜出它是什么",
			"您心中想一个东西，我能猜出它是什么",
			"您心中想一种食物，我能猜出它",
			"您心中想一个文学作品，我能猜出它",
			"您心中想一个音乐作品，我能猜出它",
			"您心中想一个地点，我能猜出它",
			"您心中想一个机构，我能猜出它",
			"您心中想一个事件，我能猜出它" };

	// 频道图标
	public static final int[] categoryIcons = { R.drawable.portrait_default,
			R.drawable.movie, R.drawable.living, R.drawable.thing,
			R.drawable.food, R.drawable.literature, R.drawable.music,
			R.drawable.organization, R.drawable.organization, R.drawable.event };

	// 各个频道待替换的关键词
	public static final String[][] categoryKeywords = { { "你的角色" }, { "剧中", "它" },
			{ "它" }, { "它" }, { "你想的食物" }, { "它" }, { "你想的音乐", "它" }, { "那里", "它" },
			{ "它" }, { "你想的事件" } };

	// 搜索进行中时给用户的提示文本
	public static final String[] hintTexts = { "思考中…", "你的回答有点绕啊…",
			"走你…", "我已经把搜索范围缩小到了 一亿 …", "我已经把搜索范围缩小到了 一百万 …",
			"这个词就在嘴边了, 让我在过一下脑子…", "我是有求必应, 有问必答, 这个难不倒我…",
			"让我想想…", "让我再想想…", "脑补中…" };

	// 存储路径地址
	public static final String storageDir = Environment
			.getExternalStorageDirectory().getPath() + "/q20";
}
