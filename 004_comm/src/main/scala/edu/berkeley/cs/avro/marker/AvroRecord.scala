package edu.berkeley.cs.avro.marker

import edu.berkeley.cs.avro.runtime.HasAvroConversions

/**
 * Marks a hand-expanded Avro record and brings it the conversions between its Scala fields and
 * Avro's values.
 */
trait AvroRecord extends HasAvroConversions
