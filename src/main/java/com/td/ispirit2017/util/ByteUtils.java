/*
 * Converts between primitive numbers and byte arrays in big-endian order, most significant byte
 * first. The put methods write into a caller-supplied array at an offset. The bytesTo methods read
 * the values back, and the At variants copy a fixed-width slice before handing it to the
 * whole-array readers.
 */
package com.td.ispirit2017.util;

public class ByteUtils {

    public static byte[] longToEmptyBytes(long d) {
        byte[] bytes = {};
        return bytes;
    }

    /**
     * Writes 8 bytes starting at offset and returns the same array, so 0x0102030405060708 becomes
     * 01 02 03 04 05 06 07 08. The array needs room for offset + 8.
     */
    public static byte[] putLong(long data, byte[] bytes, int offset) {
        bytes[offset]=(byte)((data>>56) & 0xFF);
        bytes[offset+1]=(byte)((data>>48) & 0xFF);
        bytes[offset+2]=(byte)((data>>40) & 0xFF);
        bytes[offset+3]=(byte)((data>>32) & 0xFF);
        bytes[offset+4]=(byte)((data>>24) & 0xFF);
        bytes[offset+5]=(byte)((data>>16) & 0xFF);
        bytes[offset+6]=(byte)((data>>8) & 0xFF);
        bytes[offset+7]=(byte)(data & 0xFF);
        return bytes;
    }

    public static void putInt(int data, byte[] bytes, int offset) {
        bytes[offset+3]=(byte)(data & 0xFF);
        bytes[offset+2]=(byte)((data>>8) & 0xFF);
        bytes[offset+1]=(byte)((data>>16) & 0xFF);
        bytes[offset]=(byte)((data>>24) & 0xFF);
    }

    public static void putShort(short data, byte[] bytes, int offset) {
        bytes[offset+1] = (byte)(data & 0xFF);
        bytes[offset]  = (byte)((data >> 8) & 0xFF);
    }

    /**
     * Copies all of src into target at offset and returns the next free offset so calls can be
     * chained: offset 4 plus 3 bytes returns 7.
     */
    public static int appendBytes(byte[] src, byte[] target, int offset) {
        System.arraycopy(src, 0, target, offset, src.length);
        return offset + src.length;
    }

    public static void putDouble(double data, byte[] bytes, int offset) {
        // Stores the IEEE 754 bit pattern, so bytesToLongAt followed by Double.longBitsToDouble
        // gives back the same double.
        long l=Double.doubleToLongBits(data);
        byte[] b = putLong(l, new byte[8], 0);
        System.arraycopy(b, 0, bytes, offset, 8);
    }

    public static short bytesToShort(byte[] buffer) {
        short low = 0;
        low = buffer[1];
        // Masking with 255 undoes the sign extension of the byte, so {0x01, 0xFF} yields 0x01FF =
        // 511 rather than a negative value.
        low &= 255;
        short high = buffer[0];
        high &= 255;
        high = (short)(high << 8);
        low = (short)(high | low);
        return low;
    }

    public static int bytesToInt(byte[] buffer) {
        int result = 0;
        // Any length other than exactly 4 returns 0; it never reads a prefix.
        if (buffer.length == 4) {
            result |= (buffer[0] & 0xFF) << 24;
            result |= (buffer[1] & 0xFF) << 16;
            result |= (buffer[2] & 0xFF) << 8;
            result |= buffer[3] & 0xFF;
        }
        return result;
    }

    public static int bytesToIntAt(byte[] buffer, int offset) {
        if (buffer == null)
            return 0;
        byte[] tem = new byte[4];
        System.arraycopy(buffer, offset, tem, 0, 4);
        return bytesToInt(tem);
    }

    public static short bytesToShortAt(byte[] buffer, int offset) {
        if(buffer == null)
            return 0;
        byte[] tem = new byte[2];
        System.arraycopy(buffer, offset, tem, 0, 2);
        return bytesToShort(tem);
    }

    /**
     * Any failure, such as an out-of-range slice or an unsupported encoding name, is printed and
     * turned into an empty string.
     */
    public static String bytesToString(byte[] buffer, int offset, int length, String encode) {
        try {
            byte[] data = new byte[length];
            System.arraycopy(buffer, offset, data, 0, length);
            return new String(data, encode);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long bytesToLongAt(byte[] buffer, int offset) {
        if(buffer == null)
            return 0;
        byte[] tem = new byte[8];
        System.arraycopy(buffer, offset, tem, 0, 8);
        return bytesToLong(tem);
    }

    private static long bytesToLong(byte[] buffer) {
        long result = 0;
        for(int i = 0; i<8; i++) {
            result <<= 8;
            result |= (buffer[i] & 0xff);
        }
        return result;
    }
}
