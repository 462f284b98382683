/*
 * Data-binding observable holder of eight string values, a value type, hidden and read-only flags,
 * and minimum and maximum lengths. It can be passed between Android components as a Parcelable.
 * Only setPropertyValue1 and setPropertyValue2 notify observers (field ids 2 and 3); the other
 * setters and direct field writes do not. valueType is not written to the parcel, so a copy read
 * back has valueType 0.
 */
package com.norririx.bus.dmaforbusiness.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class GenericProfilePart extends BaseObservable implements Parcelable {
    public static final Creator<GenericProfilePart> CREATOR = new Creator<GenericProfilePart>() {
        @Override
        public GenericProfilePart createFromParcel(Parcel in) {
            return new GenericProfilePart(in);
        }

        @Override
        public GenericProfilePart[] newArray(int size) {
            return new GenericProfilePart[size];
        }
    };

    public String propertyValue1;
    public String propertyValue2;
    public String propertyValue3;


    public String propertyValue4;
    public String propertyValue5;
    public String propertyValue6;
    public String propertyValue7;
    public String propertyValue8;


    public int valueType = 0;

    public boolean hidden = false;
    public boolean readOnly = false;
    public int minLength = -1;  // -1 is not existant
    public int maxLength = -1;

    public String getPropertyValue5() {
        return propertyValue5;
    }

    public void setPropertyValue5(String propertyValue5) {

        this.propertyValue5 = propertyValue5;
    }

    public GenericProfilePart() {
    }

    public String getPropertyValue6() {
        return propertyValue6;
    }

    public void setPropertyValue6(String propertyValue6) {
        this.propertyValue6 = propertyValue6;
    }

    public String getPropertyValue3() {
        return propertyValue3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPropertyValue4() {
        return propertyValue4;
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans arrive as ints.
     */
    public GenericProfilePart(Parcel in) {
        propertyValue1 = in.readString();
        propertyValue2 = in.readString();
        propertyValue3 = in.readString();
        propertyValue4 = in.readString();
        propertyValue5 = in.readString();
        propertyValue6 = in.readString();
        propertyValue7 = in.readString();
        propertyValue8 = in.readString();

        // Only 1 reads as true; any other int reads false.
        hidden = in.readInt()==1;
        readOnly = in.readInt()==1;
        minLength = in.readInt();
        maxLength = in.readInt();

    }

    public String getPropertyValue1() {
        return propertyValue1;
    }

    public String getPropertyValue2() {
        return propertyValue2;
    }

    public void setPropertyValue1(String propertyValue1) {
        this.propertyValue1 = propertyValue1;
        // Notifies binding with field id 2 so bound views pick up the new value.
        notifyPropertyChanged(2);
    }

    public void setPropertyValue2(String propertyValue2) {
        this.propertyValue2 = propertyValue2;
        notifyPropertyChanged(3);
    }


    @Override
    public String toString() {
        // Shows only the first two values.
        return "propertyValue1=" + propertyValue1 + " propertyValue2=" + propertyValue2;
    }

    /**
     * Keep this order in step with the Parcel constructor. Adding or moving a field here alone
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyValue1);
        dest.writeString(propertyValue2);
        dest.writeString(propertyValue3);
        dest.writeString(propertyValue4);
        dest.writeString(propertyValue5);
        dest.writeString(propertyValue6);
        dest.writeString(propertyValue7);
        dest.writeString(propertyValue8);
        dest.writeInt(hidden?1:0);
        dest.writeInt(readOnly?1:0);
        dest.writeInt(minLength);
        dest.writeInt(maxLength);

    }
}
