package edu.berkeley.cs.scads.comm

import java.io.ByteArrayOutputStream

import org.apache.avro.Schema
import org.apache.avro.io.{DecoderFactory, EncoderFactory}
import org.apache.avro.specific.{SpecificDatumReader, SpecificDatumWriter}

/** Writes a datum with Avro's specific writer and reads it back, into reuse if given. */
object AvroRoundTrip {
  def apply[T](datum: T, schema: Schema, reuse: T = null.asInstanceOf[T]): T = {
    val bytes = new ByteArrayOutputStream
    val encoder = EncoderFactory.get.binaryEncoder(bytes, null)
    new SpecificDatumWriter[T](schema).write(datum, encoder)
    encoder.flush()
    new SpecificDatumReader[T](schema).read(reuse, DecoderFactory.get.binaryDecoder(bytes.toByteArray, null))
  }
}
