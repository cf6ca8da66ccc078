/*
 * A record with a username key and password and hometown values, which Avro can see as one flat
 * record or as separate key and value records. Avro reads and writes fields by position through
 * get and put, converting between Scala String and Avro Utf8. The companion's three parsed schemas
 * keep field order matching those positions.
 */
package edu.berkeley.cs.scads.comm

import org.apache.avro.Schema
import org.apache.avro.util.Utf8
import org.apache.avro.generic.GenericRecord

import edu.berkeley.cs.avro.marker.AvroPair
import edu.berkeley.cs.avro.runtime.{AvroPairGenericRecord, HasAvroConversions}

object PairRec {
  val keySchema = Schema.parse("{\"type\":\"record\",\"name\":\"PairRecKeyType\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"username\",\"type\":\"string\"}]}")
  val valueSchema = Schema.parse("{\"type\":\"record\",\"name\":\"PairRecValueType\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"password\",\"type\":\"string\"},{\"name\":\"hometown\",\"type\":\"string\"}]}")
  val schema = Schema.parse("{\"type\":\"record\",\"name\":\"PairRec\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"username\",\"type\":\"string\"},{\"name\":\"password\",\"type\":\"string\"},{\"name\":\"hometown\",\"type\":\"string\"}]}")
}

case class PairRec(var username: String) extends AvroPair with HasAvroConversions {
  override def getSchema: Schema = PairRec.schema
  var password: String = _
var hometown: String = _
  // The no-argument constructor leaves all three fields null until put fills them.
  def this() = this(null)
  // Both views are built over this same object, with index 0 or 1 and the key or value sub-schema.
  def keyImpl(): GenericRecord = new AvroPairGenericRecord(this, 0, PairRec.keySchema)
  def valueImpl(): GenericRecord = new AvroPairGenericRecord(this, 1, PairRec.valueSchema)
  // Positions follow the full schema: 0 is username, 1 is password and 2 is hometown. Any other
  // index throws.
  def get(field: Int): AnyRef = {
field match {
case 0 => convert(null, username)(stringToUtf8)
case 1 => convert(null, password)(stringToUtf8)
case 2 => convert(null, hometown)(stringToUtf8)
case _ => throw new IndexOutOfBoundsException(field.toString)
}
}
def put(field: Int, value: Any): Unit = {
field match {
// The value must be a Utf8. A plain String fails the cast with a ClassCastException.
case 0 => this.username = convert(null, value.asInstanceOf[Utf8])(utf8ToString)
case 1 => this.password = convert(null, value.asInstanceOf[Utf8])(utf8ToString)
case 2 => this.hometown = convert(null, value.asInstanceOf[Utf8])(utf8ToString)
case _ => throw new IndexOutOfBoundsException(field.toString)
}
}
}
