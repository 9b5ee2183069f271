/*
 * Models an emoji pack: its EmojiBean items, the publishing user, the pack's MemeInfo and a
 * collection flag, plus EmojiAddBean for describing an emoji to add or edit. EmojiBean and
 * EmojiImage implement Parcelable so they can be written to and rebuilt from an Android Parcel.
 * EmojiBean writes its two images as nested parcelables, so each class must keep the field order
 * in writeToParcel and its Parcel constructor in step. EMOJI_STATIC and EMOJI_GIF name the two
 * emojiType values.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EmojiEntity {
	private List<EmojiBean> emojiList;
	private UserInfo.UserBase publishUser;
	private MemeInfo memeInfo;
	/**
	 * Held as text rather than a boolean, so callers compare its String value.
	 */
	private String isCollection;
	/**
	 * emojiType is a String, so match it with equals; EMOJI_GIF.equals(type) is true only for
	 * exactly "1", and a null type matches neither constant.
	 */
	public static final String EMOJI_STATIC="0";//静态
	public static final String EMOJI_GIF="1";//GIF 动图

	public List<EmojiBean> getEmojiList() {
		return emojiList;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public MemeInfo getMemeInfo() {
		return memeInfo;
	}

	public UserInfo.UserBase getPublishUser() {
		return publishUser;
	}

	public void setEmojiList(List<EmojiBean> emojiList) {
		this.emojiList = emojiList;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public void setMemeInfo(MemeInfo memeInfo) {
		this.memeInfo = memeInfo;
	}

	public void setPublishUser(UserInfo.UserBase publishUser) {
		this.publishUser = publishUser;
	}

	public static class MemeInfo {

		private String memeId; //表情包id,数字-//表情包id
		private String memeName; // string-//表情包名称
		private String memeIcon; // string-//表情包图标
		private String memeDesc; // string-//表情包描述

		public String getMemeDesc() {
			return memeDesc;
		}

		public String getMemeIcon() {
			return memeIcon;
		}

		public String getMemeId() {
			return memeId;
		}

		public String getMemeName() {
			return memeName;
		}

		public void setMemeDesc(String memeDesc) {
			this.memeDesc = memeDesc;
		}

		public void setMemeIcon(String memeIcon) {
			this.memeIcon = memeIcon;
		}

		public void setMemeId(String memeId) {
			this.memeId = memeId;
		}

		public void setMemeName(String memeName) {
			this.memeName = memeName;
		}




	}
	
	/**
	 * One emoji item with its static and colour images; it carries a local checked flag that is
	 * also written to the Parcel, so a selection survives a round trip.
	 */
	public static class EmojiBean implements Parcelable {
		private String emojiId;//表情ID,,数字-//动态表情id
		private String emojiType;//静态动态字段
		private String dynamicWidth ;//number //彩色表情宽度
		private String memeId;//string//表情分组id
		private String emojiDesc;//string//表情密语
		private String placeholder;//string//占位文字，目前和密语一样
		private String dynamicUrl;//string //彩色表情慢放图
		private String dynamicHight;//number //彩色表情高度
		private EmojiImage staticImg;//静态表情图片
		private EmojiImage dynamicImg;//彩色表情图片
		private String section;//云控段位
		/**
		 * A primitive long, so it reads 0 until set rather than null.
		 */
		private long updateTime;//云控更新时间
		private boolean checked = false;//前台使用字段

		/**
		 * Declaring the Parcel constructor removes the implicit default one, so this keeps new
		 * EmojiBean() available to other code.
		 */
		public EmojiBean() {
		}

		public String getDynamicHight() {
			return dynamicHight;
		}

		public EmojiImage getDynamicImg() {
			return dynamicImg;
		}

		public String getDynamicUrl() {
			return dynamicUrl;
		}

		public String getDynamicWidth() {
			return dynamicWidth;
		}

		public String getEmojiDesc() {
			return emojiDesc;
		}

		public String getEmojiId() {
			return emojiId;
		}

		public String getEmojiType() {
			return emojiType;
		}

		public String getMemeId() {
			return memeId;
		}

		public String getPlaceholder() {
			return placeholder;
		}

		public String getSection() {
			return section;
		}

		public EmojiImage getStaticImg() {
			return staticImg;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public void setDynamicHight(String dynamicHight) {
			this.dynamicHight = dynamicHight;
		}

		public void setDynamicImg(EmojiImage dynamicImg) {
			this.dynamicImg = dynamicImg;
		}

		public void setDynamicUrl(String dynamicUrl) {
			this.dynamicUrl = dynamicUrl;
		}

		public void setDynamicWidth(String dynamicWidth) {
			this.dynamicWidth = dynamicWidth;
		}

		public void setEmojiDesc(String emojiDesc) {
			this.emojiDesc = emojiDesc;
		}

		public void setEmojiId(String emojiId) {
			this.emojiId = emojiId;
		}

		public void setEmojiType(String emojiType) {
			this.emojiType = emojiType;
		}

		public void setMemeId(String memeId) {
			this.memeId = memeId;
		}

		public void setPlaceholder(String placeholder) {
			this.placeholder = placeholder;
		}

		public void setSection(String section) {
			this.section = section;
		}

		public void setStaticImg(EmojiImage staticImg) {
			this.staticImg = staticImg;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		@Override
		public int describeContents() {
			// Returns 0 because no field holds a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(emojiId);
			parcel.writeString(emojiType);
			parcel.writeString(dynamicWidth);
			parcel.writeString(memeId);
			parcel.writeString(emojiDesc);
			parcel.writeString(placeholder);
			parcel.writeString(dynamicUrl);
			parcel.writeString(dynamicHight);
			// writeParcelable records the object's class name before its fields and writes a null
			// marker for a null image, so readParcelable later returns null for it.
			parcel.writeParcelable(staticImg,i);
			parcel.writeParcelable(dynamicImg,i);
			parcel.writeString(section);
			parcel.writeLong(updateTime);
			// The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
			// nonzero byte as true.
			parcel.writeByte((byte) (checked?1:0));
		}

		/**
		 * Android looks up this public static field named CREATOR to rebuild EmojiBean objects;
		 * newArray returns an array of i null slots.
		 */
		public static final Creator<EmojiBean> CREATOR = new Creator<EmojiBean>() {
			@Override
			public EmojiBean createFromParcel(Parcel parcel) {
				return new EmojiBean(parcel);
			}

			@Override
			public EmojiBean[] newArray(int i) {
				return new EmojiBean[i];
			}
		};

		/**
		 * Reads fields in the exact order writeToParcel wrote them; EmojiImage's class loader lets
		 * readParcelable find the nested image class.
		 */
		protected EmojiBean(Parcel parcel) {
			emojiId =parcel.readString();
			emojiType =parcel.readString();
			dynamicWidth =parcel.readString();
			memeId =parcel.readString();
			emojiDesc =parcel.readString();
			placeholder =parcel.readString();
			dynamicUrl =parcel.readString();
			dynamicHight =parcel.readString();
			staticImg =parcel.readParcelable(EmojiImage.class.getClassLoader());
			dynamicImg =parcel.readParcelable(EmojiImage.class.getClassLoader());
			section =parcel.readString();
			updateTime =parcel.readLong();
			checked =parcel.readByte()!=0;
		}
	}
	/**
	 * Width, height and link of one emoji image, all Strings, written and read as three Strings in
	 * the order width, hight, url.
	 */
	public static class EmojiImage implements Parcelable {
		private String width;
		private String hight;
		private String url;

		/**
		 * Kept because the Parcel constructor would otherwise remove the implicit no-argument
		 * constructor.
		 */
		public EmojiImage() {
		}

		public String getHight() {
			return hight;
		}

		public String getUrl() {
			return url;
		}

		public String getWidth() {
			return width;
		}

		public void setHight(String hight) {
			this.hight = hight;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWidth(String width) {
			this.width = width;
		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(width);
			dest.writeString(hight);
			dest.writeString(url);
		}


		public static final Creator<EmojiImage> CREATOR = new Creator<EmojiImage>() {
			@Override
			public EmojiImage createFromParcel(Parcel parcel) {
				return new EmojiImage(parcel);
			}

			@Override
			public EmojiImage[] newArray(int i) {
				return new EmojiImage[i];
			}
		};

		protected EmojiImage(Parcel parcel) {
			width=parcel.readString();
			hight=parcel.readString();
			url=parcel.readString();
		}
	}

	/**
	 * Describes an emoji to upload or edit; unlike EmojiBean it holds icon links and sizes as flat
	 * Strings instead of EmojiImage objects, and it is not Parcelable.
	 */
	public static class EmojiAddBean{
		private String emojiId;//不必填 string_id//动态表情id,修改必填
		private String emojiType;//必填 静态动态字段，///动态表情必须要同步上传静态表情，静态表情上传静态图标图+动态图标
		private String dynamicWidth;//number_dynamicWidth // //彩色表情宽度
		private String staticIcon;//string//静态表情
		private String dynamicIcon;//string//彩色表情慢放图
		private String dynamicHight;//number//彩色表情高度
		private String staticHight;//number//静态表情高度
		private String staticWidth ;//number//静态表情宽度

		public String getDynamicHight() {
			return dynamicHight;
		}

		public String getDynamicIcon() {
			return dynamicIcon;
		}

		public String getDynamicWidth() {
			return dynamicWidth;
		}

		public String getEmojiId() {
			return emojiId;
		}

		public String getEmojiType() {
			return emojiType;
		}

		public String getStaticHight() {
			return staticHight;
		}

		public String getStaticIcon() {
			return staticIcon;
		}

		public String getStaticWidth() {
			return staticWidth;
		}

		public void setDynamicHight(String dynamicHight) {
			this.dynamicHight = dynamicHight;
		}

		public void setDynamicIcon(String dynamicIcon) {
			this.dynamicIcon = dynamicIcon;
		}

		public void setDynamicWidth(String dynamicWidth) {
			this.dynamicWidth = dynamicWidth;
		}

		public void setEmojiId(String emojiId) {
			this.emojiId = emojiId;
		}

		public void setEmojiType(String emojiType) {
			this.emojiType = emojiType;
		}

		public void setStaticHight(String staticHight) {
			this.staticHight = staticHight;
		}

		public void setStaticIcon(String staticIcon) {
			this.staticIcon = staticIcon;
		}

		public void setStaticWidth(String staticWidth) {
			this.staticWidth = staticWidth;
		}
	}
	
	
}
