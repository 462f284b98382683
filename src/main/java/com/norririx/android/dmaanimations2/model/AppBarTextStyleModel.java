/*
 * One styled chunk of app bar title text, made of a color id, the text itself and a text size,
 * sent across a Parcel as int, string, int.
 */
package com.norririx.android.dmaanimations2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Specific style relevant for chunk of text, allowing text with multiple colors
 */
public class AppBarTextStyleModel implements Parcelable {

    public int colorId;

    public String getText() {
        return text;
    }

    public String text;
    public int textSize;

    public AppBarTextStyleModel(int colorId, String text, int textSize) {
        this.colorId = colorId;
        this.text = text;
        this.textSize = textSize;
    }

    /**
     * Leaves colorId and textSize at 0 and text null.
     */
    public AppBarTextStyleModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.colorId);
        dest.writeString(this.text);
        dest.writeInt(this.textSize);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public AppBarTextStyleModel(Parcel in) {
        this.colorId = in.readInt();
        this.text = in.readString();
        this.textSize = in.readInt();
    }

    /**
     * Used by AppBarTextModel to rebuild each element of its styled array.
     */
    public static final Parcelable.Creator<AppBarTextStyleModel> CREATOR =
        new Parcelable.Creator<AppBarTextStyleModel>() {
            @Override
            public AppBarTextStyleModel createFromParcel(Parcel source) {
                return new AppBarTextStyleModel(source);
            }

            @Override
            public AppBarTextStyleModel[] newArray(int size) {
                return new AppBarTextStyleModel[size];
            }
        };
}
