/*
 * Parcelable title description for an app bar, holding a plain collapsed text, a start color id, a
 * second color id and an array of styled chunks for the expanded title. writeToParcel and the
 * Parcel constructor use the same field order: string, int, int, then typed array. CREATOR
 * rebuilds instances through that constructor, so any added field must be written and read at the
 * same position.
 */
package com.norririx.android.dmaanimations2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Model holds data for allowing text to be formatted with multiple
 * colors
 */
public class AppBarTextModel implements Parcelable {

    public String mCollapsedTitleText;
    public int mExpandedStartColorId;

    public int mExpandedColorId;
    public AppBarTextStyleModel[] mExpandedTitleText;

    public AppBarTextStyleModel[] getExpandedTitleText() {
        return mExpandedTitleText;
    }

    public AppBarTextModel() {
    }

    /**
     * Leaves mExpandedColorId at 0, so (text, c, chunks) behaves as (text, c, 0, chunks).
     */
    public AppBarTextModel(String collapsedTitleText, int expandedStartColorId, AppBarTextStyleModel[] expandedTitleText) {
        this(collapsedTitleText, expandedStartColorId, 0, expandedTitleText);
    }

    public AppBarTextModel(String collapsedTitleText, int expandedStartColorId, int expandedColorId, AppBarTextStyleModel[] expandedTitleText) {
        mCollapsedTitleText = collapsedTitleText;
        mExpandedStartColorId = expandedStartColorId;
        mExpandedColorId = expandedColorId;
        mExpandedTitleText = expandedTitleText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Chunks print through Arrays.toString; AppBarTextStyleModel shows no toString override,
        // so each element appears as its default object string.
        return "AppBarTextModel{" +
            "mCollapsedTitleText='" + mCollapsedTitleText + '\'' +
            ", mExpandedStartColorId=" + mExpandedStartColorId +
            ", mExpandedColorId=" + mExpandedColorId +
            ", mExpandedTitleText=" + Arrays.toString(mExpandedTitleText) +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCollapsedTitleText);
        dest.writeInt(this.mExpandedStartColorId);
        dest.writeInt(this.mExpandedColorId);
        dest.writeTypedArray(this.mExpandedTitleText, flags);
    }

    public AppBarTextModel(Parcel in) {
        this.mCollapsedTitleText = in.readString();
        this.mExpandedStartColorId = in.readInt();
        this.mExpandedColorId = in.readInt();
        // Each chunk is rebuilt through AppBarTextStyleModel.CREATOR, and a null array written by
        // writeTypedArray comes back as null.
        this.mExpandedTitleText = in.createTypedArray(AppBarTextStyleModel.CREATOR);
    }

    public static final Parcelable.Creator<AppBarTextModel> CREATOR = new Parcelable.Creator<AppBarTextModel>() {
        @Override
        public AppBarTextModel createFromParcel(Parcel source) {
            return new AppBarTextModel(source);
        }

        @Override
        public AppBarTextModel[] newArray(int size) {
            return new AppBarTextModel[size];
        }
    };
}
