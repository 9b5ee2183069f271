/*
 * Holds one block of app configuration as a plain mutable bean: share menu entries, limits for
 * image and video posts, a poster link, share details, four VideoConfig display settings and a
 * list of log upload entries. Each nested static class groups one block with its own getters and
 * setters, and the outer class only stores references to them. Nothing here parses, validates or
 * defaults a value, so every field stays null until its setter runs and callers must allow for
 * null.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ConfigEntity {

	/**
	 * A list of lists, so each inner list is a separate group of ShareConfig entries kept in the
	 * order given; the outer list and any inner list may be null or empty.
	 */
	private List<List<ShareConfig>> function;//分享列表配置
	private ImagePublish imagePublish;//图片发布配置
	private String poster; //本地摇一摇封面 string-//图片链接地址
	
	private VideoPublish videoPublish; //视频发布配置
	private YcShare ycShare; //yc分享配置
	/**
	 * The four VideoConfig fields share one type but each holds its own reference, so every screen
	 * mode can carry a different version, filling method and ratio range.
	 */
	private VideoConfig mDetailImage;//视频页上下滑动模式
	private VideoConfig mDetailVideo;//视频页视频比例和填充模式
	private VideoConfig mHomeImage;//视频首页-上下滑动模式
	private VideoConfig mHomeVideo; //视频首页-视频比例和填充模式
	private List<MLog> mLog;//投屏日志配置

	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object's configuration.
	 */
	public List<List<ShareConfig>> getFunction() {
		return function;
	}



	public ImagePublish getImagePublish() {
		return imagePublish;
	}
	public String getPoster() {
		return poster;
	}

	public VideoPublish getVideoPublish() {
		return videoPublish;
	}
	public YcShare getYcShare() {
		return ycShare;
	}

	public VideoConfig getmDetailImage() {
		return mDetailImage;
	}

	public VideoConfig getmDetailVideo() {
		return mDetailVideo;
	}

	public VideoConfig getmHomeImage() {
		return mHomeImage;
	}

	public VideoConfig getmHomeVideo() {
		return mHomeVideo;
	}

	public List<MLog> getmLog() {
		return mLog;
	}

	/**
	 * Keeps the caller's list reference as is; later edits the caller makes to that list show up
	 * here.
	 */
	public void setFunction(List<List<ShareConfig>> function) {
		this.function = function;
	}



	public void setImagePublish(ImagePublish imagePublish) {
		this.imagePublish = imagePublish;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setVideoPublish(VideoPublish videoPublish) {
		this.videoPublish = videoPublish;
	}
	public void setYcShare(YcShare ycShare) {
		this.ycShare = ycShare;
	}

	public void setmDetailImage(VideoConfig mDetailImage) {
		this.mDetailImage = mDetailImage;
	}

	public void setmDetailVideo(VideoConfig mDetailVideo) {
		this.mDetailVideo = mDetailVideo;
	}

	public void setmHomeImage(VideoConfig mHomeImage) {
		this.mHomeImage = mHomeImage;
	}

	public void setmHomeVideo(VideoConfig mHomeVideo) {
		this.mHomeVideo = mHomeVideo;
	}

	public void setmLog(List<MLog> mLog) {
		this.mLog = mLog;
	}

	/**
	 * One share or menu item: type and name label it, icon gives its image, action selects what it
	 * does and login says whether it needs a signed-in user.
	 */
	public static class ShareConfig{
		/**
		 * These constants hold the values the action field is meant to carry; nothing in this
		 * class checks action against them, so any string is stored.
		 */
		public static final String ACTION_SHIELD="shield";//屏蔽
		public static final String ACTION_REPORT="report";//举报
		public static final String ACTION_DELETE="delete";//删除
		public static final String ACTION_SIXIN="message";//私信
		public static final String ACTION_WX="wxChat";//微信
		public static final String ACTION_WXCIRCLE="wxMoments";//朋友圈

		private String type;//类型维度,id,eg velocity,user,video ,eg:分享菜单:menu,动态分享类型:dynamic
		private String name; //名字,eg速度,性别……若为空,默认为维度中文名称,例如：动态分享名称为空时，默认为“动态”
		private String icon; //小图 string-//图标
		private String action; //功能维度string-//功能名称,屏蔽: shield,举报:report,删除:delete,私信:message,微信:wxChat,朋友圈:wxMoments
		/**
		 * Kept as text, so a caller must convert it; Boolean.parseBoolean gives true for "true" in
		 * any letter case and false for "false", other text or null.
		 */
		private String login; //是否登录  :false,true
		public String getType() {
			return type;
		}
		public String getName() {
			return name;
		}
		public String getIcon() {
			return icon;
		}
		public String getAction() {
			return action;
		}
		public String getLogin() {
			return login;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public void setAction(String action) {
			this.action = action;
		}
		public void setLogin(String login) {
			this.login = login;
		}


	}
	
	/**
	 * Limits for an image post, all held as Strings; a caller must parse them, for example
	 * Integer.parseInt("9") gives 9 for maxNum, while null or non-numeric text throws
	 * NumberFormatException.
	 */
	public static class ImagePublish{
		private String minWord;//图文发布文字的最小长度;
		private String maxWord;//图文发布文字的最大长度;
		private String minNum; //选择的最少图片数量;
		private String maxNum; //选择的最大图片数量;
		private String imageWidth; //缩略图的宽度设置;
		private String imageHeight; //缩略图的高度设置;
		/**
		 * Counted in bytes, so "2097152" allows up to 2 × 1024 × 1024 bytes; compare it against
		 * the file length in bytes, not kilobytes.
		 */
		private String maxSize; //图片的最大体积;(单位：B)
		private String minSize; //图片的最小体积;
		public String getMinWord() {
			return minWord;
		}
		public String getMaxWord() {
			return maxWord;
		}
		public String getMinNum() {
			return minNum;
		}
		public String getMaxNum() {
			return maxNum;
		}
		public String getImageWidth() {
			return imageWidth;
		}
		public String getImageHeight() {
			return imageHeight;
		}
		public String getMaxSize() {
			return maxSize;
		}
		public String getMinSize() {
			return minSize;
		}
		public void setMinWord(String minWord) {
			this.minWord = minWord;
		}
		public void setMaxWord(String maxWord) {
			this.maxWord = maxWord;
		}
		public void setMinNum(String minNum) {
			this.minNum = minNum;
		}
		public void setMaxNum(String maxNum) {
			this.maxNum = maxNum;
		}
		public void setImageWidth(String imageWidth) {
			this.imageWidth = imageWidth;
		}
		public void setImageHeight(String imageHeight) {
			this.imageHeight = imageHeight;
		}
		public void setMaxSize(String maxSize) {
			this.maxSize = maxSize;
		}
		public void setMinSize(String minSize) {
			this.minSize = minSize;
		}
		
	}

	/**
	 * Wraps a single image string with a setter and getter, and is independent of the poster
	 * String field of the outer class.
	 */
	public static class Poster {
		private String image;//启动页图片字符串

		public void setImage(String image) {
			this.image = image;
		}
		public String getImage() {
			return image;
		}
	}

	/**
	 * Limits for a video post; like ImagePublish every value is a String the caller must parse
	 * before comparing.
	 */
	public static class VideoPublish{
		private String coverWidth;//封面的宽度设置
		private String coverHeight;//封面的高度设置
		private String minWord;//视频文字的最小长度
		private String maxWord;//视频文字的最大长度
		/**
		 * Durations are in seconds: with minDuration "3" and maxDuration "60", a 45-second clip
		 * falls inside the range, and a length measured in milliseconds must first be divided by
		 * 1000.
		 */
		private String minDuration;//选择的最短时长(单位秒)
		private String maxDuration;//选择的最大时长(单位秒)
		private String videoWidth;//视频的宽度设置
		private String videoHeight;//视频的高度设置
		private String coverMinSize;//封面的最小体积(单位：B)
		private String coverMaxSize;//封面的最大体积(单位：B)
		/**
		 * Stored exactly as received, with no case folding or splitting of several formats.
		 */
		private String format;//支持的格式  1  string-//mp4
		public String getVideoWidth() {
			return videoWidth;
		}
		public String getVideoHeight() {
			return videoHeight;
		}
		public String getCoverWidth() {
			return coverWidth;
		}

		public String getCoverHeight() {
			return coverHeight;
		}

		public String getMinWord() {
			return minWord;
		}
		public String getMaxWord() {
			return maxWord;
		}
		
		public String getMinDuration() {
			return minDuration;
		}

	
		public String getMaxDuration() {
			return maxDuration;
		}

		public String getCoverMinSize() {
			return coverMinSize;
		}
		
		public String getCoverMaxSize() {
			return coverMaxSize;
		}
		
		public String getFormat() {
			return format;
		}
		public void setVideoWidth(String videoWidth) {
			this.videoWidth = videoWidth;
		}
		public void setVideoHeight(String videoHeight) {
			this.videoHeight = videoHeight;
		}
		public void setMinWord(String minWord) {
			this.minWord = minWord;
		}
		public void setMaxWord(String maxWord) {
			this.maxWord = maxWord;
		}
		public void setMinDuration(String minDuration) {
			this.minDuration = minDuration;
		}
		public void setMaxDuration(String maxDuration) {
			this.maxDuration = maxDuration;
		}
		public void setCoverMinSize(String coverMinSize) {
			this.coverMinSize = coverMinSize;
		}
		public void setCoverMaxSize(String coverMaxSize) {
			this.coverMaxSize = coverMaxSize;
		}
		public void setFormat(String format) {
			this.format = format;
		}
		public void setCoverWidth(String coverWidth) {
			this.coverWidth = coverWidth;
		}

		public void setCoverHeight(String coverHeight) {
			this.coverHeight = coverHeight;
		}

		
	}
	
	/**
	 * Share details: source, title, resource id, an icon for the shared item and a separate icon
	 * for the share button, all Strings with plain accessors.
	 */
	public static class YcShare{
		private String from;//分享来源
		private String title;//分享标题
		private String resId;//分享资源ID
		private String icon;//动态分享图标
		private String shareBtnIcon;//分享按钮图标

		public String getFrom() {
			return from;
		}
		public String getTitle() {
			return title;
		}
		public String getResId() {
			return resId;
		}
		public String getIcon() {
			return icon;
		}
		public String getShareBtnIcon() {
			return shareBtnIcon;
		}
		public void setFrom(String from) {
			this.from = from;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setResId(String resId) {
			this.resId = resId;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public void setShareBtnIcon(String shareBtnIcon) {
			this.shareBtnIcon = shareBtnIcon;
		}
	}

	/**
	 * Display settings for one video screen mode; the two aspect ratios are Strings, so read as
	 * numbers a range of "0.5" to "2" contains a 1080 × 1920 clip, whose width over height is
	 * 0.5625.
	 */
	public static class VideoConfig{
		private String version; //版本
		private String fillingMethod;//填充方式
		private String maxAspectRatio;//匹配的最大宽高比
		private String minAspectRatio;//匹配的最小宽高比

		public String getVersion() {
			return version;
		}

		public String getFillingMethod() {
			return fillingMethod;
		}
		public String getMaxAspectRatio() {
			return maxAspectRatio;
		}
		
		public String getMinAspectRatio() {
			return minAspectRatio;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setFillingMethod(String fillingMethod) {
			this.fillingMethod = fillingMethod;
		}
		public void setMaxAspectRatio(String maxAspectRatio) {
			this.maxAspectRatio = maxAspectRatio;
		}
		public void setMinAspectRatio(String minAspectRatio) {
			this.minAspectRatio = minAspectRatio;
		}
	}
	
	/**
	 * One log upload rule; ConfigEntity keeps a list of these, so several log types can each name
	 * their own network and upload method.
	 */
	public static class MLog{
		private String logType;//日志类型
		private String network;//上传网络
		private String uploadMethod;//上传方法
		
		public String getLogType() {
			return logType;
		}
		public String getNetwork() {
			return network;
		}

		public String getUploadMethod() {
			return uploadMethod;
		}

		public void setLogType(String logType) {
			this.logType = logType;
		}
		public void setNetwork(String network) {
			this.network = network;
		}

		public void setUploadMethod(String uploadMethod) {
			this.uploadMethod = uploadMethod;
		}
	}
	
}
