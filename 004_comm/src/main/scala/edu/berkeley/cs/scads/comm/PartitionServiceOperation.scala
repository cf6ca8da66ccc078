/*
 * Declares an empty trait with no members, so it adds only a type.
 */
package edu.berkeley.cs.scads.comm

trait PartitionServiceOperation
