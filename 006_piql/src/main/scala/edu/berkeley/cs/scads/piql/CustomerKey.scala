/*
 * Avro record with a single string field, C_UNAME, that is read and written by field position
 * through get and put; its record schema is parsed once in the companion object.
 */
package edu.berkeley.cs.scads.piql

import org.apache.avro.Schema
import org.apache.avro.util.Utf8
import org.apache.avro.specific.SpecificRecordBase
import edu.berkeley.cs.avro.marker.AvroRecord

case class CustomerKey(var C_UNAME: String) extends SpecificRecordBase with AvroRecord {
/**
 * The no-argument constructor leaves C_UNAME null until put sets it.
 */
def this() = this(null)
  def get(i: Int): AnyRef = {
    i match {
      // Position 0 is the only field, returned in Avro's Utf8 form; any other index throws.
      case 0 => convert(null, C_UNAME, stringToUtf8)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }

  def put(i: Int, o: AnyRef): Unit = {
    i match {
      case pos if pos == 0 => {
        // The incoming value is cast to Utf8, so any other type throws before conversion.
        this.C_UNAME = convert(null, o.asInstanceOf[Utf8], utf8ToString)
      }
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }

  def getSchema: Schema = CustomerKey.schema
}

object CustomerKey{
  val schema = Schema.parse("{\"type\":\"record\",\"name\":\"CustomerKey\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"C_UNAME\",\"type\":\"string\"}]}")
}
