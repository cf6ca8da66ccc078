/*
 * Avro record for one order line, whose four fields are read and written by position through get
 * and put, with the two string fields passed through Utf8 conversion. getSchema returns the schema
 * parsed once in the companion object.
 */
package edu.berkeley.cs.scads.piql

import org.apache.avro.Schema
import org.apache.avro.util.Utf8
import org.apache.avro.specific.SpecificRecordBase
import edu.berkeley.cs.avro.marker.AvroRecord

case class OrderLineValue(var OL_I_ID: String, var OL_QTY: Int, var OL_DISCOUNT: Double, var OL_COMMENT: String) extends SpecificRecordBase with AvroRecord {
  /**
   * No-argument constructor for building an empty record that is later filled through put.
   */
  def this() = this(null, 0, 0.0, null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(null, OL_I_ID)(stringToUtf8)
      case 1 => OL_QTY.asInstanceOf[AnyRef]
      case 2 => OL_DISCOUNT.asInstanceOf[AnyRef]
      case 3 => convert(null, OL_COMMENT)(stringToUtf8)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def put(i: Int, o: AnyRef) {
    i match {
      // The value must be a Utf8, or the cast throws.
      case 0 => OL_I_ID = convert(null, o.asInstanceOf[Utf8])(utf8ToString)
      case 1 => OL_QTY = o.asInstanceOf[Int]
      case 2 => OL_DISCOUNT = o.asInstanceOf[Double]
      case 3 => OL_COMMENT = convert(null, o.asInstanceOf[Utf8])(utf8ToString)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  def getSchema: Schema = OrderLineValue.schema
}
object OrderLineValue {
  /**
   * Field order must match the indexes used in get and put.
   */
  val schema = Schema.parse("{\"type\":\"record\",\"name\":\"OrderLineValue\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"OL_I_ID\",\"type\":\"string\"},{\"name\":\"OL_QTY\",\"type\":\"int\"},{\"name\":\"OL_DISCOUNT\",\"type\":\"double\"},{\"name\":\"OL_COMMENT\",\"type\":\"string\"}]}")
}
