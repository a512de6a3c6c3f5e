package com.bluetooth;

public class byteUtil {

    private short[] gamma;
    private byte[] dither;

    private void initialize() {
        short[] bytes = new short[256];
        bytes[0] = 0;
        bytes[1] = 5;
        bytes[2] = 7;
        bytes[3] = 9;
        bytes[4] = 11;
        bytes[5] = 13;
        bytes[6] = 15;
        bytes[7] = 17;
        bytes[8] = 19;
        bytes[9] = 21;
        bytes[10] = 23;
        bytes[11] = 26;
        bytes[12] = 28;
        bytes[13] = 32;
        bytes[14] = 36;
        bytes[15] = 41;
        bytes[16] = 45;
        bytes[17] = 48;
        bytes[18] = 51;
        bytes[19] = 54;
        bytes[20] = 56;
        bytes[21] = 58;
        bytes[22] = 59;
        bytes[23] = 61;
        bytes[24] = 62;
        bytes[25] = 64;
        bytes[26] = 65;
        bytes[27] = 66;
        bytes[28] = 67;
        bytes[29] = 68;
        bytes[30] = 69;
        bytes[31] = 71;
        bytes[32] = 72;
        bytes[33] = 72;
        bytes[34] = 73;
        bytes[35] = 74;
        bytes[36] = 75;
        bytes[37] = 76;
        bytes[38] = 77;
        bytes[39] = 78;
        bytes[40] = 79;
        bytes[41] = 80;
        bytes[42] = 80;
        bytes[43] = 81;
        bytes[44] = 82;
        bytes[45] = 83;
        bytes[46] = 84;
        bytes[47] = 84;
        bytes[48] = 85;
        bytes[49] = 86;
        bytes[50] = 87;
        bytes[51] = 87;
        bytes[52] = 88;
        bytes[53] = 89;
        bytes[54] = 90;
        bytes[55] = 91;
        bytes[56] = 91;
        bytes[57] = 92;
        bytes[58] = 93;
        bytes[59] = 94;
        bytes[60] = 95;
        bytes[61] = 95;
        bytes[62] = 96;
        bytes[63] = 97;
        bytes[64] = 98;
        bytes[65] = 99;
        bytes[66] = 99;
        bytes[67] = 100;
        bytes[68] = 101;
        bytes[69] = 102;
        bytes[70] = 102;
        bytes[71] = 103;
        bytes[72] = 104;
        bytes[73] = 105;
        bytes[74] = 106;
        bytes[75] = 107;
        bytes[76] = 108;
        bytes[77] = 109;
        bytes[78] = 110;
        bytes[79] = 111;
        bytes[80] = 112;
        bytes[81] = 113;
        bytes[82] = 114;
        bytes[83] = 115;
        bytes[84] = 117;
        bytes[85] = 118;
        bytes[86] = 119;
        bytes[87] = 120;
        bytes[88] = 122;
        bytes[89] = 123;
        bytes[90] = 123;
        bytes[91] = 124;
        bytes[92] = 125;
        bytes[93] = 126;
        bytes[94] = 127;
        bytes[95] = 128;
        bytes[96] = 129;
        bytes[97] = 130;
        bytes[98] = 131;
        bytes[99] = 132;
        bytes[100] = 133;
        bytes[101] = 134;
        bytes[102] = 135;
        bytes[103] = 136;
        bytes[104] = 137;
        bytes[105] = 138;
        bytes[106] = 138;
        bytes[107] = 139;
        bytes[108] = 140;
        bytes[109] = 141;
        bytes[110] = 142;
        bytes[111] = 142;
        bytes[112] = 143;
        bytes[113] = 144;
        bytes[114] = 145;
        bytes[115] = 145;
        bytes[116] = 146;
        bytes[117] = 147;
        bytes[118] = 147;
        bytes[119] = 148;
        bytes[120] = 149;
        bytes[121] = 149;
        bytes[122] = 150;
        bytes[123] = 150;
        bytes[124] = 151;
        bytes[125] = 152;
        bytes[126] = 152;
        bytes[127] = 153;
        bytes[128] = 154;
        bytes[129] = 154;
        bytes[130] = 155;
        bytes[131] = 156;
        bytes[132] = 156;
        bytes[133] = 157;
        bytes[134] = 158;
        bytes[135] = 158;
        bytes[136] = 159;
        bytes[137] = 160;
        bytes[138] = 161;
        bytes[139] = 161;
        bytes[140] = 162;
        bytes[141] = 163;
        bytes[142] = 164;
        bytes[143] = 164;
        bytes[144] = 165;
        bytes[145] = 166;
        bytes[146] = 167;
        bytes[147] = 168;
        bytes[148] = 169;
        bytes[149] = 170;
        bytes[150] = 170;
        bytes[151] = 171;
        bytes[152] = 172;
        bytes[153] = 173;
        bytes[154] = 174;
        bytes[155] = 175;
        bytes[156] = 176;
        bytes[157] = 177;
        bytes[158] = 178;
        bytes[159] = 179;
        bytes[160] = 180;
        bytes[161] = 181;
        bytes[162] = 182;
        bytes[163] = 183;
        bytes[164] = 184;
        bytes[165] = 185;
        bytes[166] = 186;
        bytes[167] = 186;
        bytes[168] = 187;
        bytes[169] = 188;
        bytes[170] = 189;
        bytes[171] = 190;
        bytes[172] = 190;
        bytes[173] = 191;
        bytes[174] = 192;
        bytes[175] = 193;
        bytes[176] = 193;
        bytes[177] = 194;
        bytes[178] = 195;
        bytes[179] = 195;
        bytes[180] = 196;
        bytes[181] = 197;
        bytes[182] = 197;
        bytes[183] = 198;
        bytes[184] = 199;
        bytes[185] = 199;
        bytes[186] = 200;
        bytes[187] = 200;
        bytes[188] = 201;
        bytes[189] = 202;
        bytes[190] = 203;
        bytes[191] = 203;
        bytes[192] = 204;
        bytes[193] = 205;
        bytes[194] = 206;
        bytes[195] = 206;
        bytes[196] = 207;
        bytes[197] = 208;
        bytes[198] = 209;
        bytes[199] = 209;
        bytes[200] = 210;
        bytes[201] = 211;
        bytes[202] = 212;
        bytes[203] = 213;
        bytes[204] = 214;
        bytes[205] = 214;
        bytes[206] = 215;
        bytes[207] = 216;
        bytes[208] = 217;
        bytes[209] = 218;
        bytes[210] = 219;
        bytes[211] = 219;
        bytes[212] = 220;
        bytes[213] = 221;
        bytes[214] = 222;
        bytes[215] = 223;
        bytes[216] = 224;
        bytes[217] = 225;
        bytes[218] = 226;
        bytes[219] = 227;
        bytes[220] = 228;
        bytes[221] = 229;
        bytes[222] = 230;
        bytes[223] = 231;
        bytes[224] = 231;
        bytes[225] = 232;
        bytes[226] = 233;
        bytes[227] = 234;
        bytes[228] = 234;
        bytes[229] = 235;
        bytes[230] = 235;
        bytes[231] = 236;
        bytes[232] = 237;
        bytes[233] = 237;
        bytes[234] = 238;
        bytes[235] = 239;
        bytes[236] = 239;
        bytes[237] = 240;
        bytes[238] = 240;
        bytes[239] = 241;
        bytes[240] = 242;
        bytes[241] = 242;
        bytes[242] = 243;
        bytes[243] = 244;
        bytes[244] = 245;
        bytes[245] = 245;
        bytes[246] = 246;
        bytes[247] = 247;
        bytes[248] = 248;
        bytes[249] = 249;
        bytes[250] = 250;
        bytes[251] = 251;
        bytes[252] = 252;
        bytes[253] = 253;
        bytes[254] = 254;
        bytes[255] = 255;
        this.gamma = bytes;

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


    public short[] getGamma() {
        return gamma;
    }

    public byte[] getDither() {
        return dither;
    }

    public byte[] getPrinterBytes(byte[] pByteDitherT, byte[] pSrcBits, int pCbSrc, int pCbSrcHeight, int pCbDitherT, int pCbDitherHeight)
    {
        int cbDst           = pCbSrc + 4 ;
        int cbDstHeight     = pCbSrcHeight / 8;
        byte[] pDstBits     = new byte[cbDst * cbDstHeight + 8];

        int idxSrc = 0;
        int idxDst = 0;

        // Each band of 8 pixel rows starts with ESC K and the column count (low, high)
        pDstBits[0] = 0x1B;
        pDstBits[1] = 0x4B;
        pDstBits[2] = (byte)(pCbSrc & 0xFF);
        pDstBits[3] = (byte)((pCbSrc >> 8) & 0xFF);

        for (int y = 0; y < pCbSrcHeight; ++y){

            if ( (y != 0 ) && ( (y % 8) == 0) ) {

                idxDst += cbDst;

                pDstBits[idxDst + 0] = 0x1B;
                pDstBits[idxDst + 1] = 0x4B;
                pDstBits[idxDst + 2] = (byte)(pCbSrc & 0xFF);
                pDstBits[idxDst + 3] = (byte)((pCbSrc >> 8) & 0xFF);
            }

            for (int x = 0 ; x < pCbSrc ; ++x) {

                short val = pSrcBits[idxSrc + x];

                val &= 0xFF;

                short threshold = pByteDitherT[ (y % pCbDitherHeight) * pCbDitherT + (x % pCbDitherT) ];

                threshold &= 0xFF;

                // Pixels darker than the dither threshold become a printed dot, top row in the high bit
                if (val < threshold) {

                    pDstBits[idxDst + 4 + x] |= (byte)(1 << (7 - (y % 8)));

                }
            }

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

    public byte rgb2Gray( byte redPx, byte greenPx, byte bluePx ) {
        long lConvert = 0;
        short bytRet;

		/*
		*  Weighted sum 0.313 * Red + 0.562 * Green + 0.125 * Blue,
		*  kept as integers scaled by 1000 and divided once at the end
		*  so that no fractions are lost in between.
		*/

        lConvert = (redPx & 0xFF) * 313;
        lConvert += (greenPx & 0xFF) * 562;
        lConvert += (bluePx & 0xFF) * 125;

        bytRet = (short) (lConvert / 1000);
        return (byte)(bytRet);
    }
}
