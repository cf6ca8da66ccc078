/*
 * Defines an Avro record with two string fields, target and owner. get turns each field's Scala
 * String into an Avro Utf8, put turns an incoming Utf8 back into a String, and getSchema returns
 * the schema parsed once in the companion object.
 */
package edu.berkeley.cs.scads.piql
case class UserTarget (var target: String, var owner: String) extends org.apache.avro.specific.SpecificRecordBase with edu.berkeley.cs.avro.runtime.HasAvroConversions with edu.berkeley.cs.avro.marker.AvroRecord {
  /**
   * Leaves both fields null until put assigns them.
   */
  def this() = this(null, null)
  def getSchema: org.apache.avro.Schema = edu.berkeley.cs.scads.piql.UserTarget.schema
  def get(field: Int): AnyRef = {
    (field: @annotation.switch) match {
      case 0 => {
        convert(null, target)(stringToUtf8)
      }
      case 1 => {
        convert(null, owner)(stringToUtf8)
      }
      // Any index other than 0 or 1 throws, with the index as the message.
      case _ => throw new IndexOutOfBoundsException(field.toString)
    }
  }

  def put(field : Int, value: Any): Unit = {
    (field : @annotation.switch) match {
      // The value is cast to Utf8, so passing a plain String here throws ClassCastException.
      case 0 => this.target = convert(null, value.asInstanceOf[org.apache.avro.util.Utf8])(utf8ToString)
      case 1 => this.owner = convert(null, value.asInstanceOf[org.apache.avro.util.Utf8])(utf8ToString)
      case _ => throw new IndexOutOfBoundsException(field.toString)
    }
    ()
  }
}

object UserTarget {
  /**
   * Field order here fixes the indices used by get and put: target is 0, owner is 1.
   */
  val schema: org.apache.avro.Schema = org.apache.avro.Schema.parse("{\"type\":\"record\",\"name\":\"UserTarget\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"target\",\"type\":\"string\"},{\"name\":\"owner\",\"type\":\"string\"}]}")
}
