/*
 * Declares a Parcelable type whose JSON constructor, parcel constructor and writeToParcel store
 * nothing, so a parceled instance carries no fields.
 */
package com.nortalin.xmedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Manifest implements Parcelable {

    public Manifest(JSONObject json) throws JSONException {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Manifest> CREATOR
            = new Parcelable.Creator<Manifest>() {
        @Override
        public Manifest createFromParcel(Parcel in) {
            return new Manifest(in);
        }

        @Override
        public Manifest[] newArray(int size) {
            return new Manifest[size];
        }
    };

    private Manifest(Parcel in) {

    }
}
