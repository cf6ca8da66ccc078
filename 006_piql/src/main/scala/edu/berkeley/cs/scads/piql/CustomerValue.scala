/*
 * Holds one customer record as mutable fields that Avro reads and writes by position through get
 * and put. Positions 0 to 14 follow the field order of the schema parsed in the companion object.
 * String fields are converted to and from Avro's Utf8 with the convert helpers from
 * HasAvroConversions, while long and double fields are boxed or unboxed directly. The no-argument
 * constructor gives an empty instance that put can then fill one field at a time.
 */
package edu.berkeley.cs.scads.piql

import edu.berkeley.cs.avro.marker.AvroRecord
import org.apache.avro.specific.SpecificRecordBase
import org.apache.avro.Schema
import org.apache.avro.util.Utf8
import edu.berkeley.cs.avro.runtime.HasAvroConversions

object CustomerValue {
	/**
	 * Parsed once for all instances. Field order here fixes the indices in get and put, so
	 * reordering or adding fields means changing both matches to stay aligned.
	 */
	val schema = Schema.parse("{\"type\":\"record\",\"name\":\"CustomerValue\",\"namespace\":\"edu.berkeley.cs.scads.piql\",\"fields\":[{\"name\":\"C_PASSWD\",\"type\":\"string\"},{\"name\":\"C_FNAME\",\"type\":\"string\"},{\"name\":\"C_LNAME\",\"type\":\"string\"},{\"name\":\"C_ADDR_ID\",\"type\":\"string\"},{\"name\":\"C_PHONE\",\"type\":\"string\"},{\"name\":\"C_EMAIL\",\"type\":\"string\"},{\"name\":\"C_SINCE\",\"type\":\"long\"},{\"name\":\"C_LAST_VISIT\",\"type\":\"long\"},{\"name\":\"C_LOGIN\",\"type\":\"long\"},{\"name\":\"C_EXPIRATION\",\"type\":\"long\"},{\"name\":\"C_DISCOUNT\",\"type\":\"double\"},{\"name\":\"C_BALANCE\",\"type\":\"double\"},{\"name\":\"C_YTD_PMT\",\"type\":\"double\"},{\"name\":\"C_BIRTHDATE\",\"type\":\"long\"},{\"name\":\"C_DATA\",\"type\":\"string\"}]}") 
}
case class CustomerValue(var C_PASSWD: String, var C_FNAME: String, var C_LNAME: String, var C_ADDR_ID: String, var C_PHONE: String, var C_EMAIL: String, var C_SINCE: Long, var C_LAST_VISIT: Long, var C_LOGIN: Long, var C_EXPIRATION: Long, var C_DISCOUNT: Double, var C_BALANCE: Double, var C_YTD_PMT: Double, var C_BIRTHDATE: Long, var C_DATA: String) extends SpecificRecordBase with HasAvroConversions with AvroRecord {
	/**
	 * Empty instance for put to fill; string fields stay null and numeric fields stay zero until
	 * set.
	 */
	def this() = this(null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0.0, 0.0, 0.0, 0L, null)
	def getSchema: org.apache.avro.Schema = CustomerValue.schema
	// String fields are handed to Avro as Utf8
	def get(field: Int): AnyRef = {
		field match {
			case 0 => {
				convert(null, C_PASSWD, stringToUtf8)
			}
			case 1 => {
				convert(null, C_FNAME, stringToUtf8)
			}
			case 2 => {
				convert(null, C_LNAME, stringToUtf8)
			}
			case 3 => {
				convert(null, C_ADDR_ID, stringToUtf8)
			}
			case 4 => {
				convert(null, C_PHONE, stringToUtf8)
			}
			case 5 => {
				convert(null, C_EMAIL, stringToUtf8)
			}
			case 6 => {
				// asInstanceOf[AnyRef] boxes the primitive, since get must return a reference.
				C_SINCE
			}.asInstanceOf[AnyRef]
			case 7 => {
				C_LAST_VISIT
			}.asInstanceOf[AnyRef]
			case 8 => {
				C_LOGIN
			}.asInstanceOf[AnyRef]
			case 9 => {
				C_EXPIRATION
			}.asInstanceOf[AnyRef]
			case 10 => {
				C_DISCOUNT
			}.asInstanceOf[AnyRef]
			case 11 => {
				C_BALANCE
			}.asInstanceOf[AnyRef]
			case 12 => {
				C_YTD_PMT
			}.asInstanceOf[AnyRef]
			case 13 => {
				C_BIRTHDATE
			}.asInstanceOf[AnyRef]
			case 14 => {
				convert(null, C_DATA, stringToUtf8)
			}
			// Any index outside 0 to 14, such as 15 or -1, throws with the index as its message.
			case _ => throw new IndexOutOfBoundsException(field.toString)
		}
	}
	// String fields arrive from Avro as Utf8
	def put(field: Int, value: Any): Unit = {
		field match {
			case 0 => this.C_PASSWD = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 1 => this.C_FNAME = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 2 => this.C_LNAME = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 3 => this.C_ADDR_ID = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 4 => this.C_PHONE = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 5 => this.C_EMAIL = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case 6 => this.C_SINCE = {
				// A boxed java.lang.Long is unboxed into the primitive field.
				value
			}.asInstanceOf[Long]
			case 7 => this.C_LAST_VISIT = {
				value
			}.asInstanceOf[Long]
			case 8 => this.C_LOGIN = {
				value
			}.asInstanceOf[Long]
			case 9 => this.C_EXPIRATION = {
				value
			}.asInstanceOf[Long]
			case 10 => this.C_DISCOUNT = {
				value
			}.asInstanceOf[Double]
			case 11 => this.C_BALANCE = {
				value
			}.asInstanceOf[Double]
			case 12 => this.C_YTD_PMT = {
				value
			}.asInstanceOf[Double]
			case 13 => this.C_BIRTHDATE = {
				value
			}.asInstanceOf[Long]
			case 14 => this.C_DATA = {
				convert(null, value.asInstanceOf[Utf8], utf8ToString)
			}
			case _ => throw new IndexOutOfBoundsException(field.toString)
		}
		()
	}
}
