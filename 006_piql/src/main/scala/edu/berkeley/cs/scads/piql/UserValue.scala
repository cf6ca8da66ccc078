/*
 * Avro record with one string field, homeTown, read and written by field index. The schema is
 * parsed once in the companion object and returned by getSchema, and get and put convert between
 * Scala String and Avro Utf8.
 */
package edu.berkeley.cs.scads.piql

import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase
import org.apache.avro.util.Utf8
import edu.berkeley.cs.avro.marker.AvroRecord
import edu.berkeley.cs.avro.runtime.HasAvroConversions

object UserValue {
  val schema: Schema = Schema.parse("{\"type\":\"record\",\"name\":\"UserValue\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"homeTown\",\"type\":\"string\"}]}")
}
case class UserValue(var homeTown: String) extends SpecificRecordBase with HasAvroConversions with AvroRecord {
  /**
   * A no-argument constructor leaves homeTown null until put(0, ...) sets it.
   */
  def this() = this(null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(null, homeTown, stringToUtf8)
      // Only index 0 is valid, since the schema has one field.
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def put(i: Int, value: Any): Unit = {
    i match {
      // The value must be a Utf8, or the cast throws ClassCastException.
      case 0 => this.homeTown = convert(null, value.asInstanceOf[Utf8], utf8ToString)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  override def getSchema: org.apache.avro.Schema = UserValue.schema
}
