package edu.berkeley.cs.avro.runtime

import org.apache.avro.Schema
import org.apache.avro.generic.GenericRecord

import edu.berkeley.cs.avro.marker.AvroPair

/**
 * One part of a pair: field i of this record is field offset + i of the pair, so reading or
 * writing the part reads or writes the pair.
 */
class AvroPairGenericRecord(pair: AvroPair, offset: Int, schema: Schema) extends GenericRecord {
  def getSchema: Schema = schema
  def get(i: Int): AnyRef = pair.get(offset + i)
  def put(i: Int, v: Any): Unit = pair.put(offset + i, v)
  def get(key: String): AnyRef = get(schema.getField(key).pos)
  def put(key: String, v: Any): Unit = put(schema.getField(key).pos, v)
}
