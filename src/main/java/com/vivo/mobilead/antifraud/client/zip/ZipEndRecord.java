/*
 * Locates the ZIP End of Central Directory record at the tail of a file and reads its fields.
 * findEndRecord first reads only the last 22 bytes, which suffices when the archive comment is
 * empty. It then retries with room for the largest possible comment. The result pairs a
 * little-endian slice starting at the record with the record's absolute file offset. The two
 * getters read the central directory size and offset from that slice, and hasZip64EndLocator
 * checks the 20 bytes before that offset for the ZIP64 locator.
 */
package com.vivo.mobilead.antifraud.client.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import protect.strings.strings.codec.codec.StringDecoder;
import protect.strings.strings.codec.codec.StringDecoder2;

public final class ZipEndRecord {

    private static final int SIZE_FIELD_OFFSET = 12;
    private static final int OFFSET_FIELD_OFFSET = 16;
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * 0x06054b50, the record signature as read from a little-endian buffer.
     */
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    /**
     * 0x504b0607, the ZIP64 locator signature as read big-endian by RandomAccessFile.readInt.
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // The central directory offset field sits 16 bytes into the record.
        return readUnsignedInt(eocd, eocd.position() + 16);
    }

    private static long readUnsignedInt(ByteBuffer source, int offset) {
        // Masking keeps the value unsigned, so a raw int of -1 becomes 4294967295.
        return ((long) source.getInt(offset)) & 4294967295L;
    }

    public static Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile raf) throws IOException {
        if (raf.length() >= 22) {
            Pair<ByteBuffer, Long> result = searchEndRecord(raf, 0);
            return result != null ? result : searchEndRecord(raf, MAX_COMMENT_LENGTH);
        }
        return null;
    }

    private static Pair<ByteBuffer, Long> searchEndRecord(RandomAccessFile raf, int maxCommentLength) throws IOException {
        if (maxCommentLength < 0 || maxCommentLength > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.instance(new byte[]{}, 177)).append(maxCommentLength).toString());
        }
        long fileLength = raf.length();
        if (fileLength < ((long) EOCD_MIN_SIZE)) {
            return null;
        }
        // The buffer size is the comment allowance capped by the file, plus 22; a 100-byte file
        // with allowance 65535 yields a 100-byte buffer covering the whole file.
        ByteBuffer footerBuffer = ByteBuffer.allocate(((int) Math.min((long) maxCommentLength, fileLength - ((long) EOCD_MIN_SIZE))) + EOCD_MIN_SIZE);
        footerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long footerStart = fileLength - ((long) footerBuffer.capacity());
        raf.seek(footerStart);
        raf.readFully(footerBuffer.array(), footerBuffer.arrayOffset(), footerBuffer.capacity());
        int eocdOffset = findEndRecordOffset(footerBuffer);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) footerBuffer).position(eocdOffset);
        // slice starts at the signature, shares the bytes, and defaults to big-endian, hence the
        // order reset.
        ByteBuffer eocd = footerBuffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        // footerStart converts the buffer-relative index into an absolute file offset.
        return Pair.create(eocd, Long.valueOf(((long) eocdOffset) + footerStart));
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile raf, long offset) throws IOException {
        // The ZIP64 locator is 20 bytes long and sits directly before the record, so it starts at
        // offset minus 20.
        long positionToLocator = offset - 20;
        if (positionToLocator < 0) {
            return false;
        }
        raf.seek(positionToLocator);
        return raf.readInt() == 1347094023;
    }

    private static int findEndRecordOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        // This is the last index at which a 22-byte record still fits, and therefore also the
        // comment length a record found at index 0 would need.
        int endBufferIndex = buffer.capacity() - 22;
        if (endBufferIndex < 0) {
            return -1;
        }
        // The scan goes no further back than 65535 bytes, the largest comment a 16-bit length
        // field can describe.
        int minEocdIndex = endBufferIndex - Math.min(endBufferIndex, MAX_COMMENT_LENGTH);
        // Scan backwards; a match needs the signature and a comment length reaching exactly to the end
        for (int eocdIndex = endBufferIndex; eocdIndex >= minEocdIndex; eocdIndex--) {
            if (buffer.getInt(eocdIndex) == EOCD_SIGNATURE && readUnsignedShort(buffer, eocdIndex + 20) == endBufferIndex - eocdIndex) {
                return eocdIndex;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer source) {
        if (source.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.timer(new byte[]{}, 216));
        }
    }

    private static int readUnsignedShort(ByteBuffer source, int offset) {
        // Masking maps the signed short to 0 through 65535.
        return source.getShort(offset) & '\uffff';
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // The central directory size field sits 12 bytes into the record.
        return readUnsignedInt(eocd, eocd.position() + 12);
    }
}
