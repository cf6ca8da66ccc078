/*
 * Avro specific record with one string field, username, read and written by field index 0 with
 * conversion between Scala String and Avro Utf8; getSchema returns the schema the companion parses
 * once.
 */
package edu.berkeley.cs.scads.piql

import org.apache.avro.{ specific, Schema }
import edu.berkeley.cs.avro.marker.AvroRecord
import edu.berkeley.cs.avro.runtime.HasAvroConversions

case class UserKey(var username: String) extends specific.SpecificRecordBase with HasAvroConversions with AvroRecord {
  /**
   * No-argument constructor starts username as null until put fills it.
   */
  def this() = this(null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => {
        convert(null, username, stringToUtf8);
      }
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def put(i: Int, v: Any): Unit = {
    i match {
      case 0 => {
        username = {
          // Index 0 expects a Utf8, so passing a plain String throws ClassCastException.
          convert(null, v.asInstanceOf[org.apache.avro.util.Utf8], utf8ToString)
        };
      }
      case pos => throw new IndexOutOfBoundsException(pos.toString)
    }
    ()
  }
  def getSchema: Schema = UserKey.schema
}

object UserKey extends (String => UserKey) {
  /**
   * The schema's only field is username, matching index 0 in get and put.
   */
  val schema = org.apache.avro.Schema.parse("{\"type\":\"record\",\"name\":\"UserKey\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"username\",\"type\":\"string\"}]}")
}
