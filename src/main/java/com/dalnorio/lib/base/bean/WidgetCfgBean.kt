/*
 * Parcelable description of one widget configuration entry, with equality and hashing keyed only
 * on category and type. The parcel constructor and writeToParcel must keep the same field order
 * for a round trip to restore every field.
 */
package com.dalnorio.lib.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creator.WidgetCfgCreator

@Keep
open class WidgetCfgBean() : Parcelable {

    open var preview: String? = null
    open var preview_name: String? = ""
    var version: Int = 1
    var span: String? = ""
    var type: String? = ""
    var category: String? = ""
    var name: String? = null
    var res_url: String? = null
    var prime = false
    var is_new = false
    var is_recommend = false

    /**
     * Reads in exactly writeToParcel's order; each boolean travels as one byte, where any nonzero
     * value means true.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        preview = parcel.readString()
        preview_name = parcel.readString()
        res_url = parcel.readString()
        version = parcel.readInt()
        prime = parcel.readByte() != 0.toByte()
        is_new = parcel.readByte() != 0.toByte()
        is_recommend = parcel.readByte() != 0.toByte()
        span = parcel.readString()
        type = parcel.readString()
        category = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two beans with the same category and type are equal even if name, version or preview differ;
     * for non-bean arguments this falls back to reference equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is WidgetCfgBean) {
            other.category == this.category && other.type == this.type
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Matches equals by hashing only category and type, with a null field counted as 0.
        return 31 * (category?.hashCode() ?: 0) + (type?.hashCode() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(preview)
        parcel.writeString(preview_name)
        parcel.writeString(res_url)
        parcel.writeInt(version)
        parcel.writeByte(if (prime) 1 else 0)
        parcel.writeByte(if (is_new) 1 else 0)
        parcel.writeByte(if (is_recommend) 1 else 0)
        parcel.writeString(span)
        parcel.writeString(type)
        parcel.writeString(category)
    }

    companion object {
        /**
         * Exposed as a static field, which the Parcelable framework looks up by the name CREATOR.
         */
        @JvmField
        val CREATOR = WidgetCfgCreator()
    }
}
