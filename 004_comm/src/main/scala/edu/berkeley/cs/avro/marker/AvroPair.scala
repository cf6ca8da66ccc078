package edu.berkeley.cs.avro.marker

import org.apache.avro.generic.GenericRecord
import org.apache.avro.specific.SpecificRecordBase

/**
 * A record made of a key part and a value part, each of which can be read and written on its own.
 */
abstract class AvroPair extends SpecificRecordBase with AvroRecord {
  def keyImpl(): GenericRecord
  def valueImpl(): GenericRecord
}
