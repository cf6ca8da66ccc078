/*
 * An Avro record that is also a RemoteException and carries one string field, namespace. Field
 * index 0 reads and writes it as Avro's Utf8, and the schema comes from the companion.
 */
package edu.berkeley.cs.scads.comm

import org.apache.avro.specific.SpecificRecordBase
import org.apache.avro.util.Utf8
import edu.berkeley.cs.avro.marker.AvroRecord
import edu.berkeley.cs.avro.runtime.HasAvroConversions

case class InvalidNamespace(var namespace: String) extends SpecificRecordBase with HasAvroConversions with RemoteException with AvroRecord {
  /**
   * The no-argument constructor leaves namespace null until put sets field 0.
   */
  def this() = this(null)
  override def get(i: Int): AnyRef = {
    i match {
      case 0 => convert(null, namespace, stringToUtf8)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  override def put(i: Int, o: AnyRef): Unit = {
    i match {
      case 0 => this.namespace = convert(null, o.asInstanceOf[Utf8], utf8ToString)
      case _ => throw new IndexOutOfBoundsException(i.toString)
    }
  }
  override def getSchema: org.apache.avro.Schema = InvalidNamespace.schema
}

object InvalidNamespace {
  /**
   * Parsed once per class load; its single field matches index 0 in get and put.
   */
  val schema = org.apache.avro.Schema.parse("{\"type\":\"record\",\"name\":\"InvalidNamespace\",\"namespace\":\"edu.berkeley.cs.scads.comm\",\"fields\":[{\"name\":\"namespace\",\"type\":\"string\"}]}")
}
