/*
 * Round-trips each record type through Avro's binary encoding and compares every Scala field of
 * the copy with the original.
 */
package edu.berkeley.cs.scads.piql

import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import edu.berkeley.cs.scads.comm.AvroRoundTrip

class RecordsTest {
  // Compares the Scala fields, so a get or put that misplaces a field fails here.
  private def assertRoundTrips[T <: SpecificRecordBase with Product](record: T, schema: Schema): Unit =
    // Any record with an array field would fail this check, because arrays in the list compare by
    // reference.
    assertEquals(record.productIterator.toList, AvroRoundTrip(record, schema).productIterator.toList)

  @Test def customerKeyRoundTrips(): Unit = assertRoundTrips(CustomerKey("alice"), CustomerKey.schema)

  /**
   * Each field gets a distinct value, so a get or put that swaps two fields of the same type
   * changes the list.
   */
  @Test def customerValueRoundTripsAllFields(): Unit = assertRoundTrips(
    CustomerValue("pw", "Ann", "Lee", "addr1", "555", "a@b.c", 1L, 2L, 3L, 4L, 0.1, 0.2, 0.3, 5L, "data"),
    CustomerValue.schema)

  @Test def orderLineValueRoundTrips(): Unit = assertRoundTrips(OrderLineValue("item7", 3, 0.25, "gift"), OrderLineValue.schema)

  @Test def userKeyRoundTrips(): Unit = assertRoundTrips(UserKey("bob"), UserKey.schema)

  @Test def userValueRoundTrips(): Unit = assertRoundTrips(UserValue("Oakland"), UserValue.schema)

  @Test def userTargetRoundTrips(): Unit = assertRoundTrips(UserTarget("carol", "bob"), UserTarget.schema)
}
