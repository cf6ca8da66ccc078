/*
 * Declares a field-less partition service message that can be serialized as an Avro record, so its
 * type alone is what it carries.
 */
package edu.berkeley.cs.scads.comm

import edu.berkeley.cs.avro.marker.AvroRecord

case class CopyDataResponse() extends PartitionServiceOperation with AvroRecord {
}
