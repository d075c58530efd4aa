/*
 * Packs byte payloads into a framed format and unpacks them. The frame is a two-byte header, one
 * byte for the cipher type (1), one byte for the compression type (2), then the encrypted form of
 * the compressed data. decode checks the four-byte prefix and reverses the steps: decrypt, then
 * decompress. The encrypting and decrypting Cipher objects are each built once, on first use, from
 * a key decoded from a base64 constant, and are then shared by every call.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class CipherUtil {

  /**
   * Cached after the first successful init and shared by every thread; the class lock guards
   * creation.
   */
  private static Cipher encryptCipher;
  private static Cipher decryptCipher;

  /**
   * Magic bytes that every encoded payload starts with; decode rejects input whose first two bytes
   * differ.
   */
  private static final byte[] HEADER = new byte[] { 0x5B, (byte) 0xC2 };
  public static final byte[] KEY = Base64.decode(
      StringDecoder.instance(new byte[] {},41), Base64.DEFAULT);
  public static final String TRANSFORMATION = String.format(
      StringDecoder2.instance(new byte[] {},241),
      StringDecoder2.instance(new byte[] {},39));
  public static class CryptoException extends Exception {
    public CryptoException(String msg, Throwable t) {
      super(msg, t);
    }
  }

  public static class CipherException extends Exception {
    public CipherException(String msg, Throwable t) {
      super(msg, t);
    }
  }

  private static Cipher getDecryptCipher() throws CipherException {
    Cipher cipher;
    // The lock makes concurrent first calls build only one cipher. If init throws, nothing is
    // cached, so the next call tries again.
    synchronized (CipherUtil.class) {
      cipher = decryptCipher;
      if (cipher == null) {
        try {
          cipher = Cipher.getInstance(TRANSFORMATION);
          cipher.init(Cipher.DECRYPT_MODE,
              new SecretKeySpec(getKey(), StringDecoder.instance(new byte[] {},115)));
          decryptCipher = cipher;
        } catch (Exception e) {
          throw new CipherException(StringDecoder.instance(new byte[] {},244), e);
        }
      }
    }

    return cipher;
  }

  private static byte[] decrypt(byte[] encrypted) throws CipherException {
    Cipher cipher = getDecryptCipher();
    byte[] result = null;
    try {
      // A Cipher keeps internal state between calls, so the shared instance must not run doFinal
      // from two threads at once.
      synchronized (cipher) {
        result = cipher.doFinal(encrypted);
      }
    } catch (Exception e) {
      throw new CipherException(StringDecoder.instance(new byte[] {},68), e);
    }
    return result;
  }

  @SuppressLint("TrulyRandom")
  private static Cipher getEncryptCipher() throws CipherException {
    Cipher cipher;
    synchronized (CipherUtil.class) {
      cipher = encryptCipher;
      if (cipher == null) {
        try {
          cipher = Cipher.getInstance(TRANSFORMATION);
          cipher.init(Cipher.ENCRYPT_MODE,
              new SecretKeySpec(getKey(), StringDecoder2.instance(new byte[] {},243)));
          encryptCipher = cipher;
        } catch (Exception e) {
          throw new CipherException(StringDecoder.instance(new byte[] {},109), e);
        }
      }
    }

    return cipher;
  }

  private static byte[] encrypt(byte[] unencrypted) throws CipherException {
    Cipher cipher = getEncryptCipher();
    byte[] result = null;
    try {
      synchronized (cipher) {
        result = cipher.doFinal(unencrypted);
      }
    } catch (Exception e) {
      throw new CipherException(StringDecoder2.instance(new byte[] {},112), e);
    }
    return result;
  }

  private static byte[] getKey() {
    return KEY;
  }

  /**
   * The output layout is: bytes 0 and 1 the header, byte 2 the value 1, byte 3 the value 2, then
   * the ciphertext of the compressed input. Any failure, including one in compression or
   * encryption, is wrapped in CryptoException.
   */
  public static byte[] encode(byte[] data) throws CryptoException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DataOutputStream dout = new DataOutputStream(out);
    try {
      // 写入协议头
      dout.write(HEADER);
      // 写入加密算法、压缩算法类型
      dout.writeByte(1);
      dout.writeByte(2);
      // 加密
      byte[] deflated = deflate(data);
      byte[] encrypted = encrypt(deflated);
      // 写入正文
      dout.write(encrypted);
      // Closing flushes the data stream before its bytes are copied out.
      dout.close();
      // 返回加密后的数据
      data = out.toByteArray();
    } catch (Exception e) {
      throw new CryptoException(StringDecoder2.instance(new byte[] {},204), e);
    }
    return data;
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static byte[] decode(byte[] data) throws CryptoException {
    // Four bytes is the smallest frame, the prefix with an empty body; for example, 3 bytes fail
    // here, while exactly 4 bytes pass on and try to decrypt an empty array.
    if (data == null || data.length < 4) {
      throw new CryptoException(StringDecoder.instance(new byte[] {},207), null);
    }
    try {
      DataInputStream din = new DataInputStream(new ByteArrayInputStream(data));
      byte[] header = new byte[4];
      // A ByteArrayInputStream holding at least 4 bytes fills the whole header, so only the magic
      // bytes really decide this check.
      if (din.read(header) < 4
          || HEADER[0] != header[0]
          || HEADER[1] != header[1]) {
        throw new CryptoException(StringDecoder.instance(new byte[] {},233), null);
      }
      // 校验加密算法、压缩算法类型
      if (1 == header[2] && 2 == header[3]) {
        // The body is everything after the four-byte prefix and is processed in reverse of
        // encode's order.
        byte[] enc = Arrays.copyOfRange(data, 4, data.length);
        byte[] dec = decrypt(enc);
        byte[] result = inflate(dec);
        return result;
      }
      // Reached when the type bytes are anything other than 1 and 2.
      throw new CryptoException(StringDecoder.instance(new byte[] {},233), null);
    } catch (Exception e) {
      // This also catches the CryptoExceptions thrown above, so callers always see this outer
      // message, with the specific cause attached.
      throw new CryptoException(StringDecoder2.instance(new byte[] {},132), e);
    }
  }

  private static byte[] inflate(byte[] data) {
    return Compressor.decompress(data);
  }

  private static byte[] deflate(byte[] data) {
    return Compressor.compress(data);
  }

}
