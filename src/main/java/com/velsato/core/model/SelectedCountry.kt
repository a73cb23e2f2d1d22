/*
 * Parcelable country choice. writeToParcel and CREATOR must handle the four fields in the same
 * order, or the fields read back into the wrong properties.
 */
package com.velsato.core.model

import android.os.Parcel
import android.os.Parcelable

import com.velsato.core.IdEntity

data class SelectedCountry(
    override val id: String,
    val name: String,
    val flagUrl: String,
    val isAutoSelect: Boolean
) : IdEntity<String>, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel; the Boolean is written as 1 or 0 with writeInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(flagUrl)
        dest.writeInt(if (isAutoSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SelectedCountry> {
        /**
         * Each readString()!! throws NullPointerException if that slot holds a null string; any
         * nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): SelectedCountry = SelectedCountry(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SelectedCountry?> = arrayOfNulls(size)
    }
}
