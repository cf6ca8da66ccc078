/*
 * Holds a key and an optional value as one Avro record. get and put map field 0 to key and field 1
 * to value, wrapping byte arrays as ByteBuffers and turning None into null, and back again on
 * read.
 */
package edu.berkeley.cs.scads.comm

import java.nio.ByteBuffer

import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase

import edu.berkeley.cs.avro.marker.AvroRecord

/**
 * An item of GetPrefixResponse.records; Avro's specific reader creates it by its schema's name.
 */
case class Record(var key: Array[Byte], var value: Option[Array[Byte]]) extends SpecificRecordBase with AvroRecord {
  /**
   * Avro's reader builds the record with this constructor before filling both fields through put.
   */
  def this() = this(null, null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(null, key, byteArrayToByteBuffer)
      case 1 => convert(null, value, fromOption(byteArrayToByteBuffer))
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def put(i: Int, v: Any): Unit = {
    i match {
      // The bytes are copied from a duplicate of the buffer, so the buffer's own position is left
      // as it was.
      case 0 => key = convert(null, v.asInstanceOf[ByteBuffer], byteBufferToByteArray)
      // A null from the union becomes None; a buffer becomes Some of its bytes.
      case 1 => value = convert(null, v.asInstanceOf[ByteBuffer], toOption(byteBufferToByteArray))
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def getSchema: Schema = Record.schema
}

object Record {
  /**
   * The schema is taken from the response's records array, so the two cannot drift apart.
   */
  val schema: Schema = GetPrefixResponse.schema.getField("records").schema.getElementType
}
