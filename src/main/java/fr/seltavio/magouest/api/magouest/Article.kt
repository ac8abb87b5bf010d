/*
 * Defines a row of the articles table and lets an article travel between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order and the Parcel constructor
 * reads them back in that order, so the two lists must change together. updateInDatabase writes
 * the current field values back through the DAO of ArticleDatabase.
 */
package fr.seltavio.magouest.api.magouest

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "articles")
data class Article(
    @PrimaryKey @NonNull val reference: String,
    @ColumnInfo(name = "author") @NonNull val author: String,
    @ColumnInfo(name = "category") @NonNull val category: String,
    @ColumnInfo(name = "ktg") @NonNull val ktg: String,
    @ColumnInfo(name = "title") @NonNull val title: String,
    @ColumnInfo(name = "link") val link: String?,
    @ColumnInfo(name = "like") val like: String?,
    @ColumnInfo(name = "linkText") val linkText: String?,
    @ColumnInfo(name = "content") var content: String?,
    @ColumnInfo(name = "information") var information: String,
    @ColumnInfo(name = "visual") var visual: String?,
    @ColumnInfo(name = "keepIt") var keepIt: Boolean,
    @ColumnInfo(name = "published") val published: Long?
    ) : Parcelable {
    /**
     * Non-null fields are read with !!, so a parcel holding null for any of them throws
     * NullPointerException. keepIt comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Long::class.java.classLoader) as Long?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(author)
        parcel.writeString(category)
        parcel.writeString(ktg)
        parcel.writeString(title)
        parcel.writeString(link)
        parcel.writeString(like)
        parcel.writeString(linkText)
        parcel.writeString(content)
        parcel.writeString(information)
        parcel.writeString(visual)
        // Stored as a single byte, 1 or 0, because the constructor reads this entry back with
        // readByte.
        parcel.writeByte(if (keepIt) 1 else 0)
        // writeValue records a type marker with the value, so a null published survives and is
        // read back as null rather than 0.
        parcel.writeValue(published)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun updateInDatabase(context: Context) {
        val db = ArticleDatabase.getInstance(context)
        // Runs the DAO update on the calling thread, since nothing here switches threads.
        db.articleDao().updateItem(this)
    }

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(parcel)
        }

        /**
         * Fills the new array with nulls; Android calls this when it reads an array of articles
         * from a parcel.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
