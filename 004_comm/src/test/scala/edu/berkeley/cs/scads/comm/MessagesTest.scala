/*
 * Round-trips message records through Avro binary encoding with AvroRoundTrip and checks that
 * their Scala fields read back unchanged. The tests cover Option fields both set and absent, and a
 * pair record sent whole and by its key and value parts.
 */
package edu.berkeley.cs.scads.comm

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class MessagesTest {
  @Test def getResponseRoundTrips(): Unit = {
    val withValue = AvroRoundTrip(GetResponse(Some("v".getBytes)), GetResponse.schema)
    assertArrayEquals("v".getBytes, withValue.value.get)
    assertEquals(None, AvroRoundTrip(GetResponse(None), GetResponse.schema).value)
  }

  @Test def invalidNamespaceRoundTrips(): Unit = {
    assertEquals("users", AvroRoundTrip(InvalidNamespace("users"), InvalidNamespace.schema).namespace)
  }

  @Test def countRangeRequestRoundTripsWithOneBoundAbsent(): Unit = {
    val read = AvroRoundTrip(CountRangeRequest(None, Some(Array[Byte](1, 2))), CountRangeRequest.schema)
    assertEquals(None, read.minKey)
    assertArrayEquals(Array[Byte](1, 2), read.maxKey.get)
  }

  @Test def pairRecRoundTrips(): Unit = {
    val read = AvroRoundTrip(pair("alice", "secret", "Berkeley"), PairRec.schema)
    assertEquals(("alice", "secret", "Berkeley"), (read.username, read.password, read.hometown))
  }

  @Test def pairRecPartsRoundTripOnTheirOwn(): Unit = {
    val alice = pair("alice", "secret", "Berkeley")
    assertEquals("alice", AvroRoundTrip(alice.keyImpl(), PairRec.keySchema).get("username").toString)
    val bob = pair("bob", "hunter2", "Oakland")
    // Reading alice's value part into bob's value part writes through to bob himself, so bob keeps
    // his key "bob" but takes alice's password and hometown.
    AvroRoundTrip(alice.valueImpl(), PairRec.valueSchema, bob.valueImpl())
    assertEquals(("bob", "secret", "Berkeley"), (bob.username, bob.password, bob.hometown))
  }

  /**
   * PairRec is built from its key field alone, so the value fields are set afterwards through
   * their vars.
   */
  private def pair(username: String, password: String, hometown: String): PairRec = {
    val p = PairRec(username)
    p.password = password
    p.hometown = hometown
    p
  }
}
