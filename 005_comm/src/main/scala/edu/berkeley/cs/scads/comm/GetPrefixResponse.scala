/*
 * Wraps a prefix-lookup response, a list of key/value records whose value may be null, as an Avro
 * specific record. get and put reach that list at field index 0 through convert, using the field's
 * array schema. The schema is parsed once in the companion object.
 */
package edu.berkeley.cs.scads.comm

import org.apache.avro
import avro.Schema
import avro.generic.GenericArray
import avro.specific.SpecificRecordBase

import edu.berkeley.cs.avro.marker.AvroRecord
object GetPrefixResponse {
  val schema: Schema = Schema.parse("{\"type\":\"record\",\"name\":\"GetPrefixResponse\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"records\",\"type\":{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"Record\",\"fields\":[{\"name\":\"key\",\"type\":\"bytes\"},{\"name\":\"value\",\"type\":[\"null\",\"bytes\"]}]}}}]}")}
case class GetPrefixResponse(var records: List[Record])
  extends SpecificRecordBase with AvroRecord with KeyValueStoreOperation {
  /**
   * Leaves records null until a DatumReader fills them with put(0, ...).
   */
  def this() = this(null)
  def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(getSchema.getFields.get(0).schema, records)
      // The schema has only one field, so any index but 0 throws.
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  // Used by DatumReader.  Applications should not call. 
  def put(i: Int, o: AnyRef): Unit = {
    i match {
      case 0 => records = convert(getSchema.getFields.get(0).schema, o.asInstanceOf[GenericArray[Record]])
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  override def getSchema: Schema = GetPrefixResponse.schema
}
