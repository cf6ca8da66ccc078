/*
 * GetPrefixRequest is an Avro record holding a byte prefix, its size, an optional limit and
 * offset, and a sort direction. Avro reads and writes it by field position through get and put,
 * which translate between the Scala field types and Avro's Java representations. The shared schema
 * lives in the companion object.
 */
package edu.berkeley.cs.scads.comm

import java.nio.ByteBuffer
import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase
import edu.berkeley.cs.avro.marker.AvroRecord

case class GetPrefixRequest(var prefix: Array[Byte], var prefixSize: Int, var limit: Option[Int] = None, var offset: Option[Int] = None, var ascending: Boolean = true) extends SpecificRecordBase with AvroRecord with KeyValueStoreOperation {
  /**
   * Avro needs a no-arg constructor to build a record before calling put. This one leaves limit
   * and offset null and ascending false, unlike the primary defaults.
   */
  def this() = this(null, 0, null, null, false)
  /**
   * Indices 0 to 4 follow the field order of the schema string, so reordering fields means
   * changing both match blocks.
   */
  def get(field: Int): AnyRef = {
    field match {
      case 0 => {
        convert(null, prefix, byteArrayToByteBuffer)
      }
      case 1 => {
        prefixSize.asInstanceOf[AnyRef]
      }
      case 2 => {
        convert(null, limit, fromOption(intToJInt))
      }
      case 3 => {
        convert(null, offset, fromOption(intToJInt))
      }
      case 4 => {
        ascending.asInstanceOf[AnyRef]
      }
      case _ => throw new IndexOutOfBoundsException(field.toString)
    }
  }
  def put(field: Int, value: AnyRef): Unit = {
    field match {
      case 0 => prefix = {
        convert(null, value.asInstanceOf[ByteBuffer], byteBufferToByteArray)
      }
      case 1 => prefixSize = {
        // Casting AnyRef to Int unboxes, so a null value yields 0 rather than throwing.
        value.asInstanceOf[Int]
      }
      case 2 => limit = {
        // Limit and offset are ["null","int"] unions in the schema, so they arrive as a boxed
        // java.lang.Integer or null and are turned back into an Option.
        convert(null, value.asInstanceOf[java.lang.Integer], toOption(jintToInt))
      }
      case 3 => offset = {
        convert(null, value.asInstanceOf[java.lang.Integer], toOption(jintToInt))
      }
      case 4 => ascending = {
        value.asInstanceOf[Boolean]
      }
      case _ => throw new IndexOutOfBoundsException(field.toString)
    }
    ()
  }
  def getSchema(): Schema = GetPrefixRequest.schema
}

object GetPrefixRequest {
  /**
   * The schema is parsed once, when the companion object is first used, and every instance returns
   * that same Schema.
   */
  val schema = Schema.parse("{\"type\":\"record\",\"name\":\"GetPrefixRequest\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"prefix\",\"type\":\"bytes\"},{\"name\":\"prefixSize\",\"type\":\"int\"},{\"name\":\"limit\",\"type\":[\"null\",\"int\"]},{\"name\":\"offset\",\"type\":[\"null\",\"int\"]},{\"name\":\"ascending\",\"type\":\"boolean\"}]}")
}
