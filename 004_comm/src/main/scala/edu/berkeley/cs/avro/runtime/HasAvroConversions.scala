package edu.berkeley.cs.avro.runtime

import java.nio.ByteBuffer

import scala.collection.JavaConverters._

import org.apache.avro.Schema
import org.apache.avro.generic.{GenericArray, GenericData}
import org.apache.avro.util.Utf8

/**
 * Converts field values between their Scala types and the types Avro reads and writes.
 */
trait HasAvroConversions {
  def convert[A, B](schema: Schema, value: A, f: A => B): B = f(value)
  // DummyImplicit keeps this form apart from the one above once both are erased.
  def convert[A, B](schema: Schema, value: A)(f: A => B)(implicit d: DummyImplicit): B = f(value)
  // A list becomes an Avro array under the given array schema, and back.
  def convert[T](schema: Schema, value: List[T]): GenericArray[T] = new GenericData.Array[T](schema, value.asJava)
  def convert[T](schema: Schema, value: GenericArray[T]): List[T] = value.asScala.toList

  def stringToUtf8(s: String): Utf8 = new Utf8(s)
  def utf8ToString(u: Utf8): String = u.toString
  def byteArrayToByteBuffer(a: Array[Byte]): ByteBuffer = ByteBuffer.wrap(a)
  def byteBufferToByteArray(b: ByteBuffer): Array[Byte] = {
    val a = new Array[Byte](b.remaining)
    b.duplicate.get(a)
    a
  }
  def intToJInt(i: Int): java.lang.Integer = i
  def jintToInt(i: java.lang.Integer): Int = i

  // An Option field is the value of a ["null", T] union: None is null.
  def fromOption[A, B >: Null](f: A => B): Option[A] => B = _.map(f).orNull
  def toOption[A, B](f: A => B): A => Option[B] = a => Option(a).map(f)
}
