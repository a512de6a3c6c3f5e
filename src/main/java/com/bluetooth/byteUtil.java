/*
 * Converts 8-bit gray pixels into a banded dot raster. rgb2Gray reduces a colour pixel to one gray
 * byte. getPrinterBytes compares each gray pixel with a tiled threshold grid, packs every column
 * of eight rows into one byte behind an ESC K band header, and ends with a fixed trailer. The
 * constructor fills a 256-entry short table and a 64-entry byte table, and the getters hand out
 * those same arrays. The byte table can be passed back as getPrinterBytes' threshold grid.
 */
package com.bluetooth;

public class byteUtil {

    /**
     * Has 256 entries, one for each possible byte value, and initialize sets every slot
     * explicitly.
     */
    private short[] gamma;
    /**
     * Holds 64 signed entries, so readers must mask with 0xFF, as getPrinterBytes does, to read
     * them as 0 to 255 (for example, -1 reads as 255).
     */
    private byte[] dither;

    /**
     * Called only from the constructor, so both arrays are non-null before any getter or caller
     * can reach them.
     */
    private void initialize() {
        gamma = new short[256];
        gamma[0] = 0;
        gamma[1] = 5;
        gamma[2] = 7;
        gamma[3] = 9;
        gamma[4] = 11;
        gamma[5] = 13;
        gamma[6] = 15;
        gamma[7] = 17;
        gamma[8] = 19;
        gamma[9] = 21;
        gamma[10] = 23;
        gamma[11] = 26;
        gamma[12] = 28;
        gamma[13] = 32;
        gamma[14] = 36;
        gamma[15] = 41;
        gamma[16] = 45;
        gamma[17] = 48;
        gamma[18] = 51;
        gamma[19] = 54;
        gamma[20] = 56;
        gamma[21] = 58;
        gamma[22] = 59;
        gamma[23] = 61;
        gamma[24] = 62;
        gamma[25] = 64;
        gamma[26] = 65;
        gamma[27] = 66;
        gamma[28] = 67;
        gamma[29] = 68;
        gamma[30] = 69;
        gamma[31] = 71;
        gamma[32] = 72;
        gamma[33] = 72;
        gamma[34] = 73;
        gamma[35] = 74;
        gamma[36] = 75;
        gamma[37] = 76;
        gamma[38] = 77;
        gamma[39] = 78;
        gamma[40] = 79;
        gamma[41] = 80;
        gamma[42] = 80;
        gamma[43] = 81;
        gamma[44] = 82;
        gamma[45] = 83;
        gamma[46] = 84;
        gamma[47] = 84;
        gamma[48] = 85;
        gamma[49] = 86;
        gamma[50] = 87;
        gamma[51] = 87;
        gamma[52] = 88;
        gamma[53] = 89;
        gamma[54] = 90;
        gamma[55] = 91;
        gamma[56] = 91;
        gamma[57] = 92;
        gamma[58] = 93;
        gamma[59] = 94;
        gamma[60] = 95;
        gamma[61] = 95;
        gamma[62] = 96;
        gamma[63] = 97;
        gamma[64] = 98;
        gamma[65] = 99;
        gamma[66] = 99;
        gamma[67] = 100;
        gamma[68] = 101;
        gamma[69] = 102;
        gamma[70] = 102;
        gamma[71] = 103;
        gamma[72] = 104;
        gamma[73] = 105;
        gamma[74] = 106;
        gamma[75] = 107;
        gamma[76] = 108;
        gamma[77] = 109;
        gamma[78] = 110;
        gamma[79] = 111;
        gamma[80] = 112;
        gamma[81] = 113;
        gamma[82] = 114;
        gamma[83] = 115;
        gamma[84] = 117;
        gamma[85] = 118;
        gamma[86] = 119;
        gamma[87] = 120;
        gamma[88] = 122;
        gamma[89] = 123;
        gamma[90] = 123;
        gamma[91] = 124;
        gamma[92] = 125;
        gamma[93] = 126;
        gamma[94] = 127;
        gamma[95] = 128;
        gamma[96] = 129;
        gamma[97] = 130;
        gamma[98] = 131;
        gamma[99] = 132;
        gamma[100] = 133;
        gamma[101] = 134;
        gamma[102] = 135;
        gamma[103] = 136;
        gamma[104] = 137;
        gamma[105] = 138;
        gamma[106] = 138;
        gamma[107] = 139;
        gamma[108] = 140;
        gamma[109] = 141;
        gamma[110] = 142;
        gamma[111] = 142;
        gamma[112] = 143;
        gamma[113] = 144;
        gamma[114] = 145;
        gamma[115] = 145;
        gamma[116] = 146;
        gamma[117] = 147;
        gamma[118] = 147;
        gamma[119] = 148;
        gamma[120] = 149;
        gamma[121] = 149;
        gamma[122] = 150;
        gamma[123] = 150;
        gamma[124] = 151;
        gamma[125] = 152;
        gamma[126] = 152;
        gamma[127] = 153;
        gamma[128] = 154;
        gamma[129] = 154;
        gamma[130] = 155;
        gamma[131] = 156;
        gamma[132] = 156;
        gamma[133] = 157;
        gamma[134] = 158;
        gamma[135] = 158;
        gamma[136] = 159;
        gamma[137] = 160;
        gamma[138] = 161;
        gamma[139] = 161;
        gamma[140] = 162;
        gamma[141] = 163;
        gamma[142] = 164;
        gamma[143] = 164;
        gamma[144] = 165;
        gamma[145] = 166;
        gamma[146] = 167;
        gamma[147] = 168;
        gamma[148] = 169;
        gamma[149] = 170;
        gamma[150] = 170;
        gamma[151] = 171;
        gamma[152] = 172;
        gamma[153] = 173;
        gamma[154] = 174;
        gamma[155] = 175;
        gamma[156] = 176;
        gamma[157] = 177;
        gamma[158] = 178;
        gamma[159] = 179;
        gamma[160] = 180;
        gamma[161] = 181;
        gamma[162] = 182;
        gamma[163] = 183;
        gamma[164] = 184;
        gamma[165] = 185;
        gamma[166] = 186;
        gamma[167] = 186;
        gamma[168] = 187;
        gamma[169] = 188;
        gamma[170] = 189;
        gamma[171] = 190;
        gamma[172] = 190;
        gamma[173] = 191;
        gamma[174] = 192;
        gamma[175] = 193;
        gamma[176] = 193;
        gamma[177] = 194;
        gamma[178] = 195;
        gamma[179] = 195;
        gamma[180] = 196;
        gamma[181] = 197;
        gamma[182] = 197;
        gamma[183] = 198;
        gamma[184] = 199;
        gamma[185] = 199;
        gamma[186] = 200;
        gamma[187] = 200;
        gamma[188] = 201;
        gamma[189] = 202;
        gamma[190] = 203;
        gamma[191] = 203;
        gamma[192] = 204;
        gamma[193] = 205;
        gamma[194] = 206;
        gamma[195] = 206;
        gamma[196] = 207;
        gamma[197] = 208;
        gamma[198] = 209;
        gamma[199] = 209;
        gamma[200] = 210;
        gamma[201] = 211;
        gamma[202] = 212;
        gamma[203] = 213;
        gamma[204] = 214;
        gamma[205] = 214;
        gamma[206] = 215;
        gamma[207] = 216;
        gamma[208] = 217;
        gamma[209] = 218;
        gamma[210] = 219;
        gamma[211] = 219;
        gamma[212] = 220;
        gamma[213] = 221;
        gamma[214] = 222;
        gamma[215] = 223;
        gamma[216] = 224;
        gamma[217] = 225;
        gamma[218] = 226;
        gamma[219] = 227;
        gamma[220] = 228;
        gamma[221] = 229;
        gamma[222] = 230;
        gamma[223] = 231;
        gamma[224] = 231;
        gamma[225] = 232;
        gamma[226] = 233;
        gamma[227] = 234;
        gamma[228] = 234;
        gamma[229] = 235;
        gamma[230] = 235;
        gamma[231] = 236;
        gamma[232] = 237;
        gamma[233] = 237;
        gamma[234] = 238;
        gamma[235] = 239;
        gamma[236] = 239;
        gamma[237] = 240;
        gamma[238] = 240;
        gamma[239] = 241;
        gamma[240] = 242;
        gamma[241] = 242;
        gamma[242] = 243;
        gamma[243] = 244;
        gamma[244] = 245;
        gamma[245] = 245;
        gamma[246] = 246;
        gamma[247] = 247;
        gamma[248] = 248;
        gamma[249] = 249;
        gamma[250] = 250;
        gamma[251] = 251;
        gamma[252] = 252;
        gamma[253] = 253;
        gamma[254] = 254;
        gamma[255] = 255;

        // Stored as Java bytes, so entries above 127 are written as negative numbers, and the &
        // 0xFF in getPrinterBytes restores their unsigned value.
        dither = new byte[64];
        dither[0] = 4;
        dither[1] = -60;
        dither[2] = 52;
        dither[3] = -12;
        dither[4] = 16;
        dither[5] = -48;
        dither[6] = 64;
        dither[7] = -1;
        dither[8] = -124;
        dither[9] = 68;
        dither[10] = -76;
        dither[11] = 116;
        dither[12] = -112;
        dither[13] = 80;
        dither[14] = -64;
        dither[15] = -128;
        dither[16] = 36;
        dither[17] = -28;
        dither[18] = 20;
        dither[19] = -44;
        dither[20] = 48;
        dither[21] = -16;
        dither[22] = 32;
        dither[23] = -32;
        dither[24] = -92;
        dither[25] = 100;
        dither[26] = -108;
        dither[27] = 84;
        dither[28] = -80;
        dither[29] = 112;
        dither[30] = -96;
        dither[31] = 96;
        dither[32] = 12;
        dither[33] = -52;
        dither[34] = 60;
        dither[35] = -4;
        dither[36] = 8;
        dither[37] = -56;
        dither[38] = 56;
        dither[39] = -4;
        dither[40] = -116;
        dither[41] = 76;
        dither[42] = -68;
        dither[43] = 124;
        dither[44] = -120;
        dither[45] = 72;
        dither[46] = -72;
        dither[47] = 120;
        dither[48] = 44;
        dither[49] = -20;
        dither[50] = 28;
        dither[51] = -36;
        dither[52] = 40;
        dither[53] = -24;
        dither[54] = 24;
        dither[55] = -40;
        dither[56] = -84;
        dither[57] = 108;
        dither[58] = -100;
        dither[59] = 92;
        dither[60] = -88;
        dither[61] = 104;
        dither[62] = -104;
        dither[63] = 88;
    }

    public byteUtil() {
        initialize();

    }


    /**
     * Returns the instance's own array rather than a copy, so writes through it change what later
     * callers of this instance see.
     */
    public short[] getGamma() {
        return gamma;
    }

    public byte[] getDither() {
        return dither;
    }

    /**
     * pSrcBits holds pCbSrcHeight rows of pCbSrc gray bytes, stored row after row, and
     * pByteDitherT is a pCbDitherT by pCbDitherHeight threshold grid tiled over the image. The
     * result is one band per eight source rows, each a four-byte header plus pCbSrc column bytes,
     * followed by a seven-byte trailer. Example: 384 columns by 16 rows give cbDst 388, two bands
     * and a 784-byte array, with the bands in bytes 0 to 775 and the trailer in 777 to 783.
     */
    public byte[] getPrinterBytes(byte[] pByteDitherT, byte[] pSrcBits, int pCbSrc, int pCbSrcHeight, int pCbDitherT, int pCbDitherHeight)
    {
        int cbDst           = pCbSrc + 4 ;
        // Integer division, so each band covers eight source rows.
        int cbDstHeight     = pCbSrcHeight / 8;
        // A new Java array starts all zero, which the dot loop relies on because it only ORs bits
        // in and never clears them.
        byte[] pDstBits     = new byte[cbDst * cbDstHeight + 8];

        // idxSrc points at the start of the current source row, and idxDst points at the start of
        // the current band, where its header sits.
        int idxSrc = 0;
        int idxDst = 0;

        // Each band of 8 pixel rows starts with ESC K and the column count (low, high)
        pDstBits[0] = 0x1B;
        pDstBits[1] = 0x4B;
        pDstBits[2] = (byte)(pCbSrc & 0xFF);
        pDstBits[3] = (byte)((pCbSrc >> 8) & 0xFF);

        for (int y = 0; y < pCbSrcHeight; ++y){

            // Every eighth row after the first opens a new band: idxDst moves forward one full
            // band (four header bytes plus pCbSrc bytes) and a fresh header is written there. Row
            // 0 is skipped because its header was written before the loop.
            if ( (y != 0 ) && ( (y % 8) == 0) ) {

                idxDst += cbDst;

                pDstBits[idxDst + 0] = 0x1B;
                pDstBits[idxDst + 1] = 0x4B;
                pDstBits[idxDst + 2] = (byte)(pCbSrc & 0xFF);
                pDstBits[idxDst + 3] = (byte)((pCbSrc >> 8) & 0xFF);
            }

            for (int x = 0 ; x < pCbSrc ; ++x) {

                // Assigning a byte to a short sign-extends it, so the next mask is needed to get
                // back 0 to 255 (byte -1 becomes 255, not -1).
                short val = pSrcBits[idxSrc + x];

                val &= 0xFF;

                // The modulo on both axes tiles the threshold grid over the image; with an 8 by 8
                // grid, the pixel at x 10 in row 3 reads entry 3 * 8 + 2 = 26.
                short threshold = pByteDitherT[ (y % pCbDitherHeight) * pCbDitherT + (x % pCbDitherT) ];

                threshold &= 0xFF;

                // Pixels darker than the dither threshold become a printed dot, top row in the high bit
                if (val < threshold) {

                    // Bit 7 holds the band's first row; for row y = 10, which is the third row of
                    // its band, 1 << 5 sets 0x20 in byte idxDst + 4 + x, just past the band
                    // header.
                    pDstBits[idxDst + 4 + x] |= 1 << (7 - (y % 8));

                }
            }

            // Moves to the next source row; this advance does not depend on band boundaries.
            idxSrc += pCbSrc;
        }

        // Trailer: ESC J feed followed by line feeds
        pDstBits[pDstBits.length - 7] = 0x1B;
        pDstBits[pDstBits.length - 6] = 0x4A;
        pDstBits[pDstBits.length - 5] = 0x40;
        pDstBits[pDstBits.length - 4] = 0x0A;
        pDstBits[pDstBits.length - 3] = 0x0A;
        pDstBits[pDstBits.length - 2] = 0x0A;
        pDstBits[pDstBits.length - 1] = 0x0A;


        return pDstBits;

    }

    /**
     * Weighs the three channels and returns the gray level as a byte, so values above 127 come
     * back negative.
     */
    public byte rgb2Gray( byte redPx, byte greenPx, byte bluePx ) {
        long lConvert = 0;

		/*
		*  Weighted sum 0.313 * Red + 0.562 * Green + 0.125 * Blue,
		*  kept as integers scaled by 1000 and divided once at the end
		*  so that no fractions are lost in between.
		*/

        lConvert = (redPx & 0xFF) * 313;
        lConvert += (greenPx & 0xFF) * 562;
        lConvert += (bluePx & 0xFF) * 125;

        // The weights sum to 1000, so the quotient always stays within 0 to 255; casting it to
        // byte makes values above 127 negative, so white (255, 255, 255) yields 255 and returns
        // -1. Example: (200, 100, 50) gives 62600 + 56200 + 6250 = 125050, which returns 125.
        return (byte) (lConvert / 1000);
    }
}
