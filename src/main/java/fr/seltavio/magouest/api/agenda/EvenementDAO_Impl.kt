/*
 * Implements EvenementDAO over Room for the agenda table. Three statement adapters, built once in
 * init, bind an Evenement into INSERT OR REPLACE, DELETE by reference or UPDATE OR ABORT. Each
 * write runs through performBlocking on a write connection inside a transaction. getAllItems wraps
 * its SELECT in LiveData tied to the invalidation tracker, so every write through these methods
 * reruns it for active observers. bindEvenement and readEvenement share one column order and must
 * change together with the Evenement columns.
 */
package fr.seltavio.magouest.api.agenda

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName",
    "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
/**
 * Room passes in the database, and the three adapters built from it are reused for every call on
 * this DAO.
 */
public class EvenementDAO_Impl(
  __db: RoomDatabase,
) : EvenementDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfEvenement: EntityInsertAdapter<Evenement>

  private val __deleteAdapterOfEvenement: EntityDeleteOrUpdateAdapter<Evenement>

  private val __updateAdapterOfEvenement: EntityDeleteOrUpdateAdapter<Evenement>
  init {
    this.__db = __db
    this.__insertAdapterOfEvenement = object : EntityInsertAdapter<Evenement>() {
      // If the new row clashes with a stored one, SQLite deletes the stored row and inserts the
      // new one, so the call does not throw.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `agenda` (`reference`,`title`,`ktg`,`category`,`information`,`paf`,`dteref`,`period`,`organisateur`,`datetimeStart`,`datetimeEnd`,`isOnline`,`address`,`location`,`visual`,`email`,`link`,`phone1`,`phone2`,`gpsLat`,`gpsLng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Evenement) {
        bindEvenement(statement, entity)
      }
    }
    this.__deleteAdapterOfEvenement = object : EntityDeleteOrUpdateAdapter<Evenement>() {
      // Only the reference is bound, so the other fields of the event passed in play no part in
      // the delete.
      protected override fun createQuery(): String = "DELETE FROM `agenda` WHERE `reference` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Evenement) {
        statement.bindText(1, entity.reference)
      }
    }
    this.__updateAdapterOfEvenement = object : EntityDeleteOrUpdateAdapter<Evenement>() {
      // OR ABORT makes a constraint failure throw and undo this statement. An event whose
      // reference is not stored matches no row and changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `agenda` SET `reference` = ?,`title` = ?,`ktg` = ?,`category` = ?,`information` = ?,`paf` = ?,`dteref` = ?,`period` = ?,`organisateur` = ?,`datetimeStart` = ?,`datetimeEnd` = ?,`isOnline` = ?,`address` = ?,`location` = ?,`visual` = ?,`email` = ?,`link` = ?,`phone1` = ?,`phone2` = ?,`gpsLat` = ?,`gpsLng` = ? WHERE `reference` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Evenement) {
        bindEvenement(statement, entity)
        // The 22nd placeholder is the WHERE clause: the row keeps its reference.
        statement.bindText(22, entity.reference)
      }
    }
  }

  /**
   * The whole list is inserted in one transaction, so an exception on any item keeps none of them.
   * An empty list writes nothing.
   */
  public override fun insertAll(evenements: List<Evenement>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfEvenement.insert(_connection, evenements)
  }

  /**
   * Deletes each event by its reference. References that are not stored match no row and are
   * passed over without error.
   */
  public override fun deleteAll(evenements: List<Evenement>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __deleteAdapterOfEvenement.handleMultiple(_connection, evenements)
  }

  public override fun updateItem(item: Evenement): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfEvenement.handle(_connection, item)
  }

  /**
   * Reruns the query whenever the agenda table changes, while the LiveData is observed.
   */
  public override fun getAllItems(): LiveData<List<Evenement>> {
    // The substr positions fit the dd.MM.yyyy HH:mm form. Position 7 takes the year, 4 the month,
    // 1 the day and 12 the time, so DD.MM.YYYY HH:mm sorts as the string YYYYMMDDHH:mm, which
    // orders events in time. Values in any other form sort by whatever characters are at those
    // positions.
    val _sql: String = "SELECT * from agenda ORDER BY substr(datetimeStart, 7, 4) || substr(datetimeStart, 4, 2) || substr(datetimeStart, 1, 2) || substr(datetimeStart, 12) ASC"
    // false keeps the query outside a transaction. The LiveData queries only while it has active
    // observers.
    return __db.invalidationTracker.createLiveData(arrayOf("agenda"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Evenement> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list, not null.
        while (_stmt.step()) {
          _result.add(readEvenement(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row, unlike deleteAll with a list, which removes only the given references.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM agenda"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Bind indices are 1-based and follow the column order of the INSERT and UPDATE above.
  private fun bindEvenement(statement: SQLiteStatement, entity: Evenement) {
    statement.bindText(1, entity.reference)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.ktg)
    statement.bindText(4, entity.category)
    statement.bindText(5, entity.information)
    statement.bindText(6, entity.paf)
    statement.bindText(7, entity.dteref)
    statement.bindText(8, entity.period)
    statement.bindText(9, entity.organisateur)
    statement.bindText(10, entity.datetimeStart)
    statement.bindText(11, entity.datetimeEnd)
    // isOnline is stored as 1 or 0, and readEvenement maps any nonzero value back to true.
    statement.bindLong(12, if (entity.isOnline) 1L else 0L)
    bindNullableText(statement, 13, entity.address)
    bindNullableText(statement, 14, entity.location)
    bindNullableText(statement, 15, entity.visual)
    bindNullableText(statement, 16, entity.email)
    bindNullableText(statement, 17, entity.link)
    bindNullableText(statement, 18, entity.phone1)
    bindNullableText(statement, 19, entity.phone2)
    // Null coordinates are stored as SQL NULL and come back as null through doubleOrNull.
    val _tmpGpsLat: Double? = entity.gpsLat
    if (_tmpGpsLat == null) statement.bindNull(20) else statement.bindDouble(20, _tmpGpsLat)
    val _tmpGpsLng: Double? = entity.gpsLng
    if (_tmpGpsLng == null) statement.bindNull(21) else statement.bindDouble(21, _tmpGpsLng)
  }

  /**
   * Used for every optional text column, so a null field is stored as SQL NULL.
   */
  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  // Columns are found by name, so a missing column throws instead of reading the wrong value.
  private fun readEvenement(_stmt: SQLiteStatement): Evenement {
    // text serves the NOT NULL columns. textOrNull and doubleOrNull check isNull first, so SQL
    // NULL becomes a Kotlin null.
    fun text(name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, name))
    fun textOrNull(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    fun doubleOrNull(name: String): Double? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getDouble(_index)
    }
    // The argument order does not have to match the columns, because each value is fetched by its
    // column name.
    return Evenement(
      reference = text("reference"),
      title = text("title"),
      ktg = text("ktg"),
      category = text("category"),
      information = text("information"),
      paf = text("paf"),
      dteref = text("dteref"),
      period = text("period"),
      organisateur = text("organisateur"),
      datetimeStart = text("datetimeStart"),
      datetimeEnd = text("datetimeEnd"),
      isOnline = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isOnline")).toInt() != 0,
      address = textOrNull("address"),
      location = textOrNull("location"),
      visual = textOrNull("visual"),
      email = textOrNull("email"),
      link = textOrNull("link"),
      phone1 = textOrNull("phone1"),
      phone2 = textOrNull("phone2"),
      gpsLat = doubleOrNull("gpsLat"),
      gpsLng = doubleOrNull("gpsLng"),
    )
  }

  public companion object {
    /**
     * Every Evenement field maps directly to a SQLite type, so this DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
