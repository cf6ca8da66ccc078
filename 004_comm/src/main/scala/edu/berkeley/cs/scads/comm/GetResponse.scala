/*
 * Avro record for a key-value store reply holding an optional byte-array value; Avro reads and
 * writes its one field by index through get and put, which convert between the schema's nullable
 * bytes and the Option[Array[Byte]] field.
 */
package edu.berkeley.cs.scads.comm

import org.apache.avro
import avro.specific.SpecificRecordBase
import java.nio.ByteBuffer
import edu.berkeley.cs.avro.marker.AvroRecord
object GetResponse {
  /**
   * Field 0 is a union of null and bytes, so an absent value can be encoded as null.
   */
  val schema: avro.Schema = avro.Schema.parse("{\"type\":\"record\",\"name\":\"GetResponse\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"value\",\"type\":[\"null\",\"bytes\"]}]}")
}
case class GetResponse(var value: Option[Array[Byte]]) extends SpecificRecordBase with AvroRecord with KeyValueStoreOperation {
  /**
   * Leaves value null rather than None until put(0, ...) fills it.
   */
  def this() = this(null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(null, value)(fromOption(byteArrayToByteBuffer))
      // The schema has only index 0, so any other index throws.
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def put(i: Int, v: Any): Unit = {
    i match {
      case 0 => value = convert(null, v.asInstanceOf[ByteBuffer])(toOption(byteBufferToByteArray))
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def getSchema: org.apache.avro.Schema = GetResponse.schema
}
