/*
 * Checks that every VariantType constant comes back unchanged after an Avro binary round trip.
 * Each constant is written with the class schema into a byte buffer, and the same schema then
 * reads it back.
 */
package edu.berkeley.cs.amplab.adam.avro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;
import org.junit.jupiter.api.Test;

class VariantTypeTest {

    @Test
    void eachConstantRoundTrips() throws IOException {
        for (VariantType type : VariantType.values()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            BinaryEncoder encoder = EncoderFactory.get().binaryEncoder(bytes, null);
            new SpecificDatumWriter<VariantType>(VariantType.getClassSchema()).write(type, encoder);
            // The binary encoder buffers its output, so it must be flushed before toByteArray;
            // otherwise the decoder could get a short or empty buffer.
            encoder.flush();
            VariantType read = new SpecificDatumReader<VariantType>(VariantType.getClassSchema())
                .read(null, DecoderFactory.get().binaryDecoder(bytes.toByteArray(), null));
            assertEquals(type, read);
        }
    }
}
