/*
 * Round-trips the prefix request and response messages through Avro, checking optional fields and
 * a list of nested records.
 */
package edu.berkeley.cs.scads.comm

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class PrefixMessagesTest {
  @Test def getPrefixRequestRoundTripsWithLimitSetAndOffsetAbsent(): Unit = {
    val read = AvroRoundTrip(GetPrefixRequest("ab".getBytes, 2, limit = Some(10)), GetPrefixRequest.schema)
    assertArrayEquals("ab".getBytes, read.prefix)
    // The request sets limit but not offset or ascending, so offset must read back as None and
    // ascending as true.
    assertEquals((2, Some(10), None, true), (read.prefixSize, read.limit, read.offset, read.ascending))
  }

  @Test def getPrefixResponseRoundTripsItsRecords(): Unit = {
    val sent = GetPrefixResponse(List(Record("k1".getBytes, Some("v1".getBytes)), Record("k2".getBytes, None)))
    val read = AvroRoundTrip(sent, GetPrefixResponse.schema).records
    // Arrays compare by reference, so keys and values are turned into strings first; the second
    // record checks that None survives.
    assertEquals(List("k1" -> Some("v1"), "k2" -> None), read.map(r => new String(r.key) -> r.value.map(new String(_))))
  }
}
