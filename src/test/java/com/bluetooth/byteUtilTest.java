/*
 * Pins byteUtil at the byte level: the channel weights of the gray conversion, the band layout
 * from getPrinterBytes, and how many dots the dither sets per gray level.
 */
package com.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class byteUtilTest {

    private final byteUtil util = new byteUtil();

    @Test
    public void rgb2GrayWeighsUnsignedChannels() {
        assertEquals(255, util.rgb2Gray((byte) 255, (byte) 255, (byte) 255) & 0xFF);
        // Red and blue give results below 128, so they compare as signed bytes; white and pure
        // green need the 0xFF mask.
        assertEquals(79, util.rgb2Gray((byte) 255, (byte) 0, (byte) 0));
        assertEquals(143, util.rgb2Gray((byte) 0, (byte) 255, (byte) 0) & 0xFF);
        assertEquals(31, util.rgb2Gray((byte) 0, (byte) 0, (byte) 255));
    }

    @Test
    public void printerBytesAreEscKBandsAndTrailer() {
        int width = 300;
        int height = 16;
        byte[] gray = new byte[width * height];
        Arrays.fill(gray, (byte) 255);
        gray[5] = 0;                        // row 0
        gray[7 * width + 6] = 0;            // row 7
        gray[8 * width + 299] = 0;          // row 8, top of the second band

        // Two bands of 8 rows, each a 4-byte ESC K header carrying the width as low then high byte
        // (300 gives 0x2C, 0x01) plus one byte per column, then a 7-byte trailer.
        byte[] expected = new byte[2 * (width + 4) + 8];
        for (int band : new int[] {0, width + 4}) {
            expected[band] = 0x1B;
            expected[band + 1] = 0x4B;
            expected[band + 2] = (byte) (width & 0xFF);
            expected[band + 3] = (byte) (width >> 8);
        }
        // In a column byte the band's top row is bit 0x80 and its eighth row is 0x01, so black at
        // row 0, column 5 and row 7, column 6 sets these.
        expected[4 + 5] = (byte) 0x80;
        expected[4 + 6] = 0x01;
        expected[width + 4 + 4 + 299] = (byte) 0x80;
        byte[] trailer = {0x1B, 0x4A, 0x40, 0x0A, 0x0A, 0x0A, 0x0A};
        System.arraycopy(trailer, 0, expected, expected.length - 7, 7);

        assertArrayEquals(expected, util.getPrinterBytes(util.getDither(), gray, width, height, 8, 8));
    }

    @Test
    public void ditherPrintsMoreDotsTheDarkerTheGray() {
        assertEquals(64, dotsFor(0));
        assertEquals(32, dotsFor(128));
        assertEquals(0, dotsFor(255));
    }

    private int dotsFor(int level) {
        byte[] gray = new byte[64];
        Arrays.fill(gray, (byte) level);
        byte[] out = util.getPrinterBytes(util.getDither(), gray, 8, 8, 8, 8);
        int dots = 0;
        for (int x = 0; x < 8; ++x) {
            // Bytes 4 to 11 are the eight column bytes after the single band's header.
            dots += Integer.bitCount(out[4 + x] & 0xFF);
        }
        return dots;
    }
}
