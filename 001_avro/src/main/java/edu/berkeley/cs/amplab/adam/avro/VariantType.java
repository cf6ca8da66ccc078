/*
 * Avro enum of variant kinds, with its schema parsed once when the class loads and returned by
 * getClassSchema.
 */
package edu.berkeley.cs.amplab.adam.avro;

@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public enum VariantType {
  /**
   * Avro binary encoding writes the symbol's index, so this order must match the schema's symbols
   * list.
   */
  SNP, MNP, Insertion, Deletion, Complex, SV  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"VariantType\",\"namespace\":\"edu.berkeley.cs.amplab.adam.avro\",\"symbols\":[\"SNP\",\"MNP\",\"Insertion\",\"Deletion\",\"Complex\",\"SV\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
