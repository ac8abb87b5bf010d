/*
 * Implements ArticleDAO over Room for the articles table. An insert adapter with INSERT OR REPLACE
 * and an update adapter with UPDATE OR ABORT both use bindArticle, and readArticle turns each
 * result row back into an Article. Writes run through performBlocking on a write connection inside
 * a transaction. getAllItems returns a Flow that Room queries again whenever the articles table is
 * invalidated. The column lists of both statements, bindArticle and readArticle must keep the same
 * names and order.
 */
package fr.seltavio.magouest.api.magouest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName",
    "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
/**
 * Receives the database Room built. Both adapters are made once in init and reused for every call.
 */
public class ArticleDAO_Impl(
  __db: RoomDatabase,
) : ArticleDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfArticle: EntityInsertAdapter<Article>

  private val __updateAdapterOfArticle: EntityDeleteOrUpdateAdapter<Article>
  init {
    this.__db = __db
    this.__insertAdapterOfArticle = object : EntityInsertAdapter<Article>() {
      // A clash on reference, the primary key, replaces the stored row, so reinserting an article
      // overwrites all its fields, keepIt and like included.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `articles` (`reference`,`author`,`category`,`ktg`,`title`,`link`,`like`,`linkText`,`content`,`information`,`visual`,`keepIt`,`published`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Article) {
        bindArticle(statement, entity)
      }
    }
    this.__updateAdapterOfArticle = object : EntityDeleteOrUpdateAdapter<Article>() {
      // OR ABORT makes a constraint failure throw and undo only this statement. A reference that
      // is not stored matches no row, so nothing is written and nothing throws.
      protected override fun createQuery(): String = "UPDATE OR ABORT `articles` SET `reference` = ?,`author` = ?,`category` = ?,`ktg` = ?,`title` = ?,`link` = ?,`like` = ?,`linkText` = ?,`content` = ?,`information` = ?,`visual` = ?,`keepIt` = ?,`published` = ? WHERE `reference` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Article) {
        bindArticle(statement, entity)
        // The 14th placeholder is the WHERE clause: the row keeps its reference.
        statement.bindText(14, entity.reference)
      }
    }
  }

  /**
   * The list is written in one transaction, so if any row throws, none of them are kept.
   */
  public override fun insertAll(articles: List<Article>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfArticle.insert(_connection, articles)
  }

  public override fun updateItem(item: Article): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfArticle.handle(_connection, item)
  }

  /**
   * Emits the list on collection, then again after every change to the articles table.
   */
  public override fun getAllItems(): Flow<List<Article>> {
    val _sql: String = "SELECT * FROM articles ORDER BY published DESC"
    // false keeps the read outside a transaction. The finally below closes the statement even when
    // reading a row fails.
    return createFlow(__db, false, arrayOf("articles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Article> = mutableListOf()
        // An empty table gives an empty list rather than null.
        while (_stmt.step()) {
          _result.add(readArticle(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction and deletes rows marked keepIt as well.
   */
  public override fun cleanArticles() {
    val _sql: String = "DELETE FROM articles"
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
  private fun bindArticle(statement: SQLiteStatement, entity: Article) {
    statement.bindText(1, entity.reference)
    statement.bindText(2, entity.author)
    statement.bindText(3, entity.category)
    statement.bindText(4, entity.ktg)
    statement.bindText(5, entity.title)
    bindNullableText(statement, 6, entity.link)
    bindNullableText(statement, 7, entity.like)
    bindNullableText(statement, 8, entity.linkText)
    bindNullableText(statement, 9, entity.content)
    statement.bindText(10, entity.information)
    bindNullableText(statement, 11, entity.visual)
    // keepIt is stored as 1 or 0, and readArticle treats any nonzero value as true.
    statement.bindLong(12, if (entity.keepIt) 1L else 0L)
    val _tmpPublished: Long? = entity.published
    // A null published value is stored as SQL NULL rather than 0, so it stays distinct from a real
    // zero.
    if (_tmpPublished == null) statement.bindNull(13) else statement.bindLong(13, _tmpPublished)
  }

  /**
   * Used for the optional text columns, so a null field is written as SQL NULL.
   */
  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  // Columns are found by name, so a missing column throws instead of reading the wrong value.
  private fun readArticle(_stmt: SQLiteStatement): Article {
    // text serves the NOT NULL columns. textOrNull checks isNull first, so SQL NULL comes back as
    // a Kotlin null.
    fun text(name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, name))
    fun textOrNull(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    // Looked up once because both the isNull check and the getLong below need it.
    val _indexOfPublished: Int = getColumnIndexOrThrow(_stmt, "published")
    return Article(
      reference = text("reference"),
      author = text("author"),
      category = text("category"),
      ktg = text("ktg"),
      title = text("title"),
      link = textOrNull("link"),
      like = textOrNull("like"),
      linkText = textOrNull("linkText"),
      content = textOrNull("content"),
      information = text("information"),
      visual = textOrNull("visual"),
      keepIt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "keepIt")).toInt() != 0,
      published = if (_stmt.isNull(_indexOfPublished)) null else _stmt.getLong(_indexOfPublished),
    )
  }

  public companion object {
    /**
     * Every Article field is text, a boolean or a Long, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
