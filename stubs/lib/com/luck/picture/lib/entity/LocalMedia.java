// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked file. The cut path is the file after cropping, null when cropping was off.
 */
public class LocalMedia implements Parcelable {

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            // Only the path and cut path go through the parcel; the library's LocalMedia carries
            // more, such as mime type, size and compress path.
            return new LocalMedia(source.readString(), source.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
    }
}
