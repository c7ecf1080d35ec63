/*
 * Holds one column's fields and carries them between Android components as a Parcelable.
 * writeToParcel writes all 11 fields in a fixed order, and CREATOR reads them back in that same
 * order through the setters. The two lists must therefore change together, because a field added
 * to one but not the other shifts every later value. Booleans travel as single bytes, and toString
 * renders every field for logging.
 */
package com.zenlanor.suspensecat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GhostMarketColumnInfo implements Parcelable {

	private long id;
	private String title;
	private String name;
	private String description;
	private String image;
	private int priority;
	private boolean hidden;
	private boolean deleted;
	private long createTime;
	private long updateTime;
    private long storyCount;

	/**
	 * The no-argument constructor leaves numbers at zero, booleans false and strings null; CREATOR
	 * relies on it before filling each field.
	 */
	public GhostMarketColumnInfo() {
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}
    public long getStoryCount() {
        return storyCount;
    }

    public String getTitle() {
		return title;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setStoryCount(long storyCount) {
		this.storyCount = storyCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "GhostMarketColumnInfo{" +
				"id=" + id +
				", title='" + title + '\'' +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", image='" + image + '\'' +
				", priority=" + priority +
				", hidden=" + hidden +
				", deleted=" + deleted +
				", createTime=" + createTime +
				", updateTime=" + updateTime +
				", storyCount=" + storyCount +
				'}';
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(title);
		parcel.writeString(name);
		parcel.writeString(description);
		parcel.writeString(image);
		parcel.writeInt(priority);
		// Encodes true as 1 and false as 0; the reader treats any nonzero byte as true.
		parcel.writeByte((byte) (hidden?1:0));
		parcel.writeByte((byte) (deleted?1:0));
		// Three longs follow in this order. Swapping any two would still read without error but
		// would exchange their values, since all share the long type.
		parcel.writeLong(createTime);
		parcel.writeLong(updateTime);
		parcel.writeLong(storyCount);
	}

	public static final Parcelable.Creator<GhostMarketColumnInfo> CREATOR
			= new Parcelable.Creator<GhostMarketColumnInfo>() {
		@Override
		public GhostMarketColumnInfo createFromParcel(Parcel in) {
			// Reads must follow writeToParcel's order exactly: a long, four strings, an int, two
			// bytes, then three longs.
			GhostMarketColumnInfo info = new GhostMarketColumnInfo();
			info.setId(in.readLong());
			info.setTitle(in.readString());
			info.setName(in.readString());
			info.setDescription(in.readString());
			info.setImage(in.readString());
			info.setPriority(in.readInt());
			info.setHidden(in.readByte()!=0);
			info.setDeleted(in.readByte()!=0);
			info.setCreateTime(in.readLong());
			info.setUpdateTime(in.readLong());
			info.setStoryCount(in.readLong());
			return info;
		}

		@Override
		public GhostMarketColumnInfo[] newArray(int size) {
			return new GhostMarketColumnInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
