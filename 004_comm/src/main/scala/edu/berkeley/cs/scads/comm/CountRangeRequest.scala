/*
 * Defines an Avro record for a count-over-range request, holding optional lower and upper
 * byte-array keys. Avro reads and writes its fields by position through get and put. Field 0 is
 * minKey and field 1 is maxKey, in the same order as the fields in the schema.
 */
package edu.berkeley.cs.scads.comm

import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase

import java.nio.ByteBuffer

import edu.berkeley.cs.avro.marker.AvroRecord
import edu.berkeley.cs.avro.runtime.HasAvroConversions

case class CountRangeRequest(var minKey: Option[Array[Byte]], var maxKey: Option[Array[Byte]]) extends SpecificRecordBase with HasAvroConversions with AvroRecord with KeyValueStoreOperation {
  /**
   * Leaves both keys null until put fills them during decoding.
   */
  def this() = this(null, null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => {
        convert(null, minKey, fromOption(byteArrayToByteBuffer))
      }
      case 1 => {
        convert(null, maxKey, fromOption(byteArrayToByteBuffer))
      }
      // The schema has only two fields, so any index other than 0 or 1 throws.
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  // Used by DatumReader.  Applications should not call. 
  def put(i: Int, value: AnyRef): Unit = {
    i match {
      case 0 => minKey = convert(null, value.asInstanceOf[ByteBuffer], toOption(byteBufferToByteArray))
      case 1 => maxKey = convert(null, value.asInstanceOf[ByteBuffer], toOption(byteBufferToByteArray))
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def getSchema: org.apache.avro.Schema = CountRangeRequest.schema
}

object CountRangeRequest {
  /**
   * Parsed once and shared by every instance through getSchema. Each key is a union of null and
   * bytes.
   */
  val schema = Schema.parse("{\"type\":\"record\",\"name\":\"CountRangeRequest\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"minKey\",\"type\":[\"null\",\"bytes\"]},{\"name\":\"maxKey\",\"type\":[\"null\",\"bytes\"]}]}")
}
