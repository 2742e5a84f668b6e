/*
 * A Parcelable holder of a dealer's DB id and name. The parcel constructor reads the fields in the
 * same order, int then string, that writeToParcel writes them. clone gives a field-by-field copy.
 */
package com.app.babl.coke.Activity.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dealer (DB house) held by DealerList: its DB id and name.
 */
public class Dealer implements Parcelable, Cloneable {

    private int dbId;
    private String name;

    public Dealer() {
    }

    /**
     * The field order must match writeToParcel exactly, or the name and id would be misread.
     */
    protected Dealer(Parcel in) {
        dbId = in.readInt();
        name = in.readString();
    }

    public int getDbId() {
        return dbId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(dbId);
        parcel.writeString(name);
    }

    public static final Creator<Dealer> CREATOR = new Creator<Dealer>() {
        @Override
        public Dealer createFromParcel(Parcel in) {
            return new Dealer(in);
        }

        @Override
        public Dealer[] newArray(int size) {
            return new Dealer[size];
        }
    };

    @Override
    public Dealer clone() {
        // Dealer implements Cloneable, so Object.clone copies both fields and the catch is not
        // reached.
        try {
            return (Dealer) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
