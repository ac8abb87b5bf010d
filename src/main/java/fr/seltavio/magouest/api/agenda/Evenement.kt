/*
 * Stores one agenda event as a Room row in table "agenda", keyed by reference, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. Android rebuilds instances
 * through CREATOR, which calls that constructor. updateInDatabase writes the current field values
 * back through the DAO's updateItem.
 */
package fr.seltavio.magouest.api.agenda

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "agenda")
data class Evenement(
    @PrimaryKey val reference: String,
    val title: String,
    val ktg: String,
    val category: String,
    var information: String,
    val paf: String,
    val dteref: String,
    val period: String,
    val organisateur: String,
    val datetimeStart: String,
    val datetimeEnd: String,
    val isOnline: Boolean,
    val address: String?,
    val location: String?,
    var visual: String?,
    val email: String?,
    val link: String?,
    val phone1: String?,
    val phone2: String?,
    val gpsLat: Double?,
    val gpsLng: Double?,
): Parcelable {
    /**
     * Each read must match the position of its write in writeToParcel, or values land in the wrong
     * fields. The first eleven strings use !!, so a null written there makes this constructor
     * throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readBoolean(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(reference)
            writeString(title)
            writeString(ktg)
            writeString(category)
            writeString(information)
            writeString(paf)
            writeString(dteref)
            writeString(period)
            writeString(organisateur)
            writeString(datetimeStart)
            writeString(datetimeEnd)
            writeBoolean(isOnline)
            writeString(address)
            writeString(location)
            writeString(visual)
            writeString(email)
            writeString(link)
            writeString(phone1)
            writeString(phone2)
            // writeValue tags the boxed Double so a null coordinate round-trips as null, matching
            // readValue in the constructor.
            writeValue(gpsLat)
            writeValue(gpsLng)
        }
    }
    fun updateInDatabase(context: Context) {
            val db = EvenementDatabase.getInstance(context)
            db.evenementDao().updateItem(this)
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which this named
     * companion object provides; newArray only allocates a null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<Evenement> {
        override fun createFromParcel(parcel: Parcel): Evenement {
            return Evenement(parcel)
        }

        override fun newArray(size: Int): Array<Evenement?> {
            return arrayOfNulls(size)
        }
    }
}
