/*
 * Mutable x/y window position that travels in a Parcel as two ints and is stored as text in the
 * form "x|y". toString produces that text and parse reads it back, so parse(c.toString()) equals c
 * under the field-by-field equals.
 */
package com.norririx.android.dmaanimations2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Info class describing  window coordinates of UI element
 */
public class WindowCoordinates implements Parcelable {

    public int posX;
    public int posY;

    public static final WindowCoordinates UNSPECIFIED = new WindowCoordinates(-1, -1);
    public static final WindowCoordinates TOP_POSITION = new WindowCoordinates(0, 100);
    public WindowCoordinates() {
    }
    /**
     * The split pattern is a regex, so the pipe is escaped. "120|340" gives (120, 340). "1|2|3" or
     * a string without a pipe throws IllegalStateException, and a non-numeric part throws
     * NumberFormatException.
     */
    public static WindowCoordinates parse(String val) {
        final String[] strings = TextUtils.split(val, "\\|");
        if (strings.length != 2) {
            throw new IllegalStateException();
        }
        return new WindowCoordinates(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
    }
    public WindowCoordinates(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null) {
            return false;
        }
        if(!(obj instanceof WindowCoordinates)) {
            return false;
        }
        final WindowCoordinates windowCoordinates = (WindowCoordinates)obj;
        // Compares both coordinates; any argument that is not a WindowCoordinates, including null,
        // is unequal.
        return windowCoordinates.getPosY()==getPosY() && windowCoordinates.getPosX() == getPosX();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only posX and posY; for (3, 4) this is 31 * 3 + 4
        // = 97.
        return 31 * posX + posY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return posX +"|"+ posY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.posX);
        dest.writeInt(this.posY);
    }

    public WindowCoordinates(Parcel in) {
        this.posX = in.readInt();
        this.posY = in.readInt();
    }

    public static final Parcelable.Creator<WindowCoordinates> CREATOR = new Parcelable.Creator<WindowCoordinates>() {
        @Override
        public WindowCoordinates createFromParcel(Parcel source) {
            return new WindowCoordinates(source);
        }

        @Override
        public WindowCoordinates[] newArray(int size) {
            return new WindowCoordinates[size];
        }
    };
}
