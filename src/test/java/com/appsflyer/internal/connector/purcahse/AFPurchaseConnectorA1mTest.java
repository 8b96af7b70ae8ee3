/*
 * Checks AFPurchaseConnectorA1m by building encoded input as padded text XORed with a keystream
 * taken from decoding zeros under the same seeds. The tests then check that decoding returns the
 * text, that array reads, skip and available match single-byte reads, that empty input and a short
 * final block throw IllegalStateException, and that out-of-range block sizes give the same
 * keystream as 4 and 8.
 */
package com.appsflyer.internal.connector.purcahse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class AFPurchaseConnectorA1mTest {

    private static final String TEXT = "whole blocks, padded!";

    private static AFPurchaseConnectorA1m stream(byte[] data, int blockSize) throws IOException {
        // Every helper uses seeds 11, 22, 33, 44, so a keystream read from one stream matches what
        // a second stream of the same block size applies.
        return new AFPurchaseConnectorA1m(new ByteArrayInputStream(data), 11, 22, (short) blockSize, 33, 44);
    }

    /** Decoding zeros yields the keystream; more zeros follow so that no block read is taken as final. */
    private static byte[] keystream(int length, int blockSize) throws IOException {
        InputStream in = stream(new byte[length + 8], blockSize);
        byte[] key = new byte[length];
        for (int i = 0; i < key.length; ++i) {
            key[i] = (byte) in.read();
        }
        return key;
    }

    /** TEXT padded to whole blocks of 8 (the last byte, 3, counts the padding) and XORed with the keystream. */
    private static byte[] encodedText() throws IOException {
        // TEXT is 21 ASCII bytes; copyOf pads it with zeros to 24, three blocks of 8, and the last
        // byte 3 marks bytes 21 to 23 as padding.
        byte[] data = Arrays.copyOf(TEXT.getBytes(StandardCharsets.US_ASCII), 24);
        data[23] = 3;
        byte[] key = keystream(24, 8);
        byte[] encoded = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            encoded[i] = (byte) (data[i] ^ key[i]);
        }
        // Fails if the first 24 keystream bytes are all zero, which would let decoding pass
        // without changing anything.
        assertFalse(Arrays.equals(data, encoded));
        return encoded;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void decodesPaddedBlocksBackToText() throws IOException {
        // Decoding must drop the 3 padding bytes, leaving exactly the 21 text characters.
        assertEquals(TEXT, new String(readAll(stream(encodedText(), 8)), StandardCharsets.US_ASCII));
    }

    @Test
    public void arrayReadSkipAndAvailableAgreeWithSingleReads() throws IOException {
        byte[] encoded = encodedText();
        byte[] plain = readAll(stream(encoded, 8));

        InputStream chunked = stream(encoded, 8);
        // Two spare bytes before and four after the plaintext test the offset argument, and reads
        // of at most 5 bytes straddle the 8-byte block boundaries.
        byte[] into = new byte[plain.length + 6];
        int total = 0;
        for (int n; (n = chunked.read(into, 2 + total, Math.min(5, into.length - 2 - total))) > 0; ) {
            total += n;
        }
        assertEquals(plain.length, total);
        assertArrayEquals(plain, Arrays.copyOfRange(into, 2, 2 + total));
        assertEquals(-1, chunked.read(into, 0, 1));

        InputStream skipping = stream(encoded, 8);
        // Before any read one whole block of 8 is reported; after skipping 18 of the 21 plaintext
        // bytes only the 3 left before the padding are reported.
        assertEquals(8, skipping.available());
        assertEquals(18, skipping.skip(18));
        assertEquals(3, skipping.available());
        assertArrayEquals(Arrays.copyOfRange(plain, 18, plain.length), readAll(skipping));
        // At the end, skip returns 0 rather than -1.
        assertEquals(0, skipping.skip(1));
    }

    @Test
    public void rejectsEmptyInputAndShortFinalBlock() throws IOException {
        InputStream empty = stream(new byte[0], 8);
        assertThrowsIllegalState(empty);
        // Only 12 bytes remain: the first block of 8 decodes, then the trailing 4 bytes are less
        // than a block, so the ninth read throws.
        InputStream shortFinal = stream(Arrays.copyOf(encodedText(), 12), 8);
        for (int i = 0; i < 8; ++i) {
            shortFinal.read();
        }
        assertThrowsIllegalState(shortFinal);
    }

    private static void assertThrowsIllegalState(InputStream in) throws IOException {
        try {
            in.read();
        } catch (IllegalStateException expected) {
            return;
        }
        throw new AssertionError("expected IllegalStateException");
    }

    @Test
    public void clampsBlockSizeToFourThroughEight() throws IOException {
        // Block size 2 gives the same keystream as 4, and 20 the same as 8.
        assertArrayEquals(keystream(8, 4), keystream(8, 2));
        assertArrayEquals(keystream(16, 8), keystream(16, 20));
    }
}
