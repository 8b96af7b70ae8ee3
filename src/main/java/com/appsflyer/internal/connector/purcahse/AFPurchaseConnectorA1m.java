/*
 * Reads the wrapped stream in blocks of 4 to 8 bytes, XORs each block with bytes taken from a
 * four-slot state that advances once per block, and serves the decoded bytes through read, skip
 * and available. fillBuffer is the one path to data: it decodes a new block only when the current
 * one is used up. It keeps one byte of lookahead so the final block can be recognized and trimmed
 * by its last byte.
 */
package com.appsflyer.internal.connector.purcahse;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the wrapped stream block by block with a generated XOR keystream.
 */
public final class AFPurchaseConnectorA1m extends FilterInputStream {

    private final int blockSize;
    private byte[] buffer;
    private int bufferLimit;
    private int bufferPos;
    /**
     * Integer.MAX_VALUE means no lookahead byte has been read yet; otherwise this holds the byte
     * after the current block, or -1 at end of stream.
     */
    private int nextByte = Integer.MAX_VALUE;

    private short stateIndex;

    private long[] seedA;
    private long[] seedB;

    public AFPurchaseConnectorA1m(InputStream in, int seedA, int seedB, short blockSize, int seedC, int seedD)
            throws IOException {
        super(new BufferedInputStream(in, 4096));
        // Clamps the size, so 2 becomes 4 and 12 becomes 8, which keeps the byte shifts in
        // mixState within a long.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);
        this.buffer = new byte[this.blockSize];
        // Starting at blockSize makes the first read fetch a block.
        bufferPos = this.blockSize;
        bufferLimit = this.blockSize;
        this.seedA = AFPurchaseConnectorA1p.expandSeed(seedA ^ seedD, this.blockSize ^ seedD);
        this.seedB = AFPurchaseConnectorA1p.expandSeed(seedB ^ seedD, seedC ^ seedD);
    }

    private void mixState() {
        int stateMod4 = stateIndex % 4;
        int addIndex = (stateIndex + 2) % 4;
        long next = (seedA[stateMod4] * 2147483085L + seedB[addIndex]) % 2147483647L;
        int targetIndex = (stateIndex + 3) % 4;
        seedB[targetIndex] = (seedA[targetIndex] * 2147483085L + seedB[addIndex]) / 2147483647L;
        seedA[targetIndex] = next;

        for (int i = 0; i < blockSize; ++i) {
            // Byte i is XORed with byte i of seedA[stateIndex], counted from the low end, so a
            // 4-byte block uses only the low 32 bits.
            buffer[i] ^= (seedA[stateIndex] >> (i << 3)) & 0xFF;
        }
        stateIndex = (short) ((stateIndex + 1) % 4);
    }

    private int fillBuffer() throws IOException {
        if (nextByte == Integer.MAX_VALUE) {
            nextByte = in.read();
        }
        if (bufferPos == blockSize) {
            buffer[0] = (byte) nextByte;
            if (nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            // Read into block and handle short reads
            int bytesRead = 1;
            for (; ; ) {
                int n = in.read(buffer, bytesRead, blockSize - bytesRead);
                // A read returning 0 or -1 ends the loop, and the check below then rejects the
                // partial block.
                if (n <= 0 || (bytesRead += n) >= blockSize) {
                    break;
                }
            }
            if (bytesRead < blockSize) {
                throw new IllegalStateException("unexpected block size");
            }
            // Update and apply state
            mixState();

            // The lookahead byte shows whether this block is the last one.
            nextByte = in.read();
            bufferPos = 0;
            // In the last block, its final decoded byte gives how many trailing bytes to drop:
            // with a block size of 8 and a last byte of 3, 5 bytes stay readable.
            bufferLimit = nextByte < 0 ? blockSize - (buffer[blockSize - 1] & 0xFF) : blockSize;
        }
        return bufferLimit;
    }

    @Override
    public final int available() throws IOException {
        return fillBuffer() - bufferPos;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() throws IOException {
        return fillBuffer() <= bufferPos ? -1 : buffer[bufferPos++] & 0xFF;
    }

    @Override
    public final int read(byte[] b,
                          int off,
                          int len) throws IOException {
        for (int i = off, sum = off + len; i < sum; ++i) {
            if (fillBuffer() <= bufferPos) {
                // Gives -1 only when nothing was copied; otherwise len-(sum-i) equals i-off, the
                // count copied.
                return i == off ? -1 : len - (sum - i);
            }
            b[i] = buffer[bufferPos++];
        }
        return len;
    }

    @Override
    public final long skip(long n) throws IOException {
        long skipped = 0;
        // Skips through read so each skipped block is still decoded and the state keeps advancing.
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

}
