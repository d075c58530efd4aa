package com.vivo.mobilead.antifraud.cellinfo.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import obfuscation.strings.runtime.text.decoder.StringDecoder;
import obfuscation.strings.runtime.text.decoder.StringDecoder3;

/**
 * Locator of the ZIP's end header (aka EOCD).
 */
public final class ZipEndLocator {

    private static final int MAX_COMMENT_LENGTH = 0xffff;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MIN_EOCD_SIZE = 4 + 4 + 2 + 2 + 4 + 4 + 2;
    private static final int COMMENT_LENGTH_OFFSET = 4 + 4 + 2 + 2 + 4 + 4;

    /**
     * End of ZIP64 Locator signature, as read big-endian by {@link RandomAccessFile#readInt()}.
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    /**
     * Size of ZIP64 locator.
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Get the ZIP Central Directory offset from the buffer.
     *
     * @param eocd the byte buffer to locate the CD offset from.
     * @return the CD offset in bytes.
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        int cdOffsetFieldPosition = eocd.position() + 4 + 4 + 2 + 2 + 4;
        return readUint32(eocd, cdOffsetFieldPosition);
    }

    /**
     * Reads the CD size from the buffer.
     *
     * @param eocd the byte buffer to locate the CD size.
     * @return the CD size in bytes.
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        assertByteOrderLittleEndian(eocd);
        int cdSizeFieldPosition = eocd.position() + 4 + 4 + 2 + 2;
        return readUint32(eocd, cdSizeFieldPosition);
    }

    private static long readUint32(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    private static void assertByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                171));
        }
    }

    /**
     * 查找 ZIP 文件的 EOCD（End-of-Central-Directory）记录。
     *
     * <p> 首先假设没有注释，只检查文件最后 22 字节；
     * 如果找不到，再按注释字段的最大长度 (0xffff) 搜索。
     *
     * @param zip 是 RandomAccessFile，用来搜索一个 ZIP 文件
     * @return 返回 EOCD 记录及其在文件中的偏移量，找不到时返回 {@code null}
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile zip) throws IOException {
        if (zip.length() < MIN_EOCD_SIZE) {
            return null;
        }
        // 先按没有注释的情况查找
        Pair<ByteBuffer, Long> result = findEocdWithin(zip, 0);
        if (result != null) {
            return result;
        }
        return findEocdWithin(zip, MAX_COMMENT_LENGTH);
    }

    /**
     * 在文件末尾最多 {@code MIN_EOCD_SIZE + maxCommentLength} 字节内查找 EOCD 记录。
     *
     * @param bufferFile 是 RandomAccessFile，用来搜索一个 ZIP 文件
     * @param maxCommentLength 是上限，表示搜索时的最大大小注释字段
     * @return 返回从 EOCD 开始的小端序 ByteBuffer 及 EOCD 在文件中的偏移量，找不到时返回 {@code null}
     */
    private static Pair<ByteBuffer, Long> findEocdWithin(
        RandomAccessFile bufferFile,
        int maxCommentLength) throws IOException {
        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{},
                12) + maxCommentLength);
        }
        long bufferSize = bufferFile.length(); // 文件的字节长度
        if (bufferSize < MIN_EOCD_SIZE) { // 最小 EOCD 长度。
            return null;
        }
        int readSize = (int)Math.min(maxCommentLength, bufferSize - MIN_EOCD_SIZE); // 计算出buffer的大小
        ByteBuffer buf = ByteBuffer.allocate(MIN_EOCD_SIZE + readSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStartPositionInSourceFile = bufferSize - buf.capacity();
        bufferFile.seek(bufferStartPositionInSourceFile);
        bufferFile.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        int eocdOffset = findEocdOffset(buf);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) buf).position(eocdOffset);
        ByteBuffer eocd = buf.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);

        return Pair.create(eocd, bufferStartPositionInSourceFile + eocdOffset);
    }

    /**
     * Return true if the ZIP64 locator signature is found right before the given EOCD offset.
     */
    public static final boolean hasZip64Locator(RandomAccessFile apk,
                                                long zipEndOffset) throws IOException {
        long offset = zipEndOffset - ZIP64_LOCATOR_SIZE;
        if (offset < 0) {
            return false;
        }
        apk.seek(offset);
        return apk.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * Finds the offset of the Zip "end of central directory" record in the provided
     * buffer, searching backwards from the end.
     *
     * @return offset of the record from the start of the buffer or {@code -1} if not
     * found.
     * <p>
     * The buffer's byte order must be {@link ByteOrder#LITTLE_ENDIAN} and its position is
     * ignored.
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        assertByteOrderLittleEndian(buffer);

        int archiveSize = buffer.capacity(); // 获取 buffer 的字节大小
        if (archiveSize < MIN_EOCD_SIZE) {  // MIN_EOCD_SIZE 为最小的 EOCD 长度
            return -1;
        }
        int maxCommentSize = Math.min(archiveSize - MIN_EOCD_SIZE, MAX_COMMENT_LENGTH);
        int eocdWithEmptyCommentStartPosition = archiveSize - MIN_EOCD_SIZE;
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentSize;
             expectedCommentLength++) {
            int eocdStartPos = eocdWithEmptyCommentStartPosition - expectedCommentLength;
            if (buffer.getInt(eocdStartPos) == EOCD_SIGNATURE) {
                int actualCommentLength = readUint16(buffer,
                        eocdStartPos + COMMENT_LENGTH_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdStartPos;
                }
            }
        }

        return -1;
    }

    private static int readUint16(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }
}
