/*
 * Computes the MD5 digest of a byte array in plain Java, and renders bytes as uppercase hex.
 * computeMD5 pads a copy of the input to whole 64-byte blocks and folds each block into a
 * four-word state in 64 steps. It then writes the state out low byte first. The step constants in
 * sineTable are built once in the static initializer.
 */
package app.support;

public class Md5 {

    public static byte[] computeMD5(byte[] input) {

        int origLen = input.length;

        // Message padded to whole 64-byte blocks: 0x80 marker, zeros, then the bit length
        byte[] msg = new byte[((origLen + 8) >>> 6 << 6) + 64];

        {
            {
                // Java zero-fills msg, so only the input, the 0x80 marker and the length need
                // writing. For sizing, 55 bytes fit one 64-byte block (55 + 1 + 8 = 64), while 56
                // bytes need 128.
                for (int i = 0; i < origLen; i++) {
                    msg[i] = input[i];
                }
            }

            {
                msg[origLen] = (byte) 0x80;

                int end = msg.length;
                // The bit length is held in a long, so inputs past 256 MB still count correctly.
                // It is stored low byte first.
                long origLenBits = (long) origLen << 3;
                for (int i = 0; i < 8; i++) {
                    msg[end - 8 + i] = (byte) origLenBits;
                    origLenBits >>>= 8;
                }
            }
        }

        // M is not cleared between blocks: four 8-bit right shifts per word push out the previous
        // block's bytes.
        int[] M = new int[16];

        int[] state = new int[] {
                0x67452301,
                0xefcdab89,
                0x98badcfe,
                0x10325476};

        for (int chunkStart = 0; chunkStart < msg.length; chunkStart += 64)
        {

            {
                // Builds each word little-endian: bytes b0 to b3 end up as b0 | b1<<8 | b2<<16 |
                // b3<<24. A sign-extended byte loses its high bits in the shift left by 24.
                for (int mIdx = 0, bIdx = chunkStart; mIdx < 64; ++mIdx, ++bIdx) {
                    M[mIdx >>> 2] >>>= 8;
                    M[mIdx >>> 2] |= msg[bIdx] << 24;
                }
            }



            int A = state[0];
            int B = state[1];
            int C = state[2];
            int D = state[3];



            for (int i = 0; i < 64; i++) {
                int g, F;
                // i>>>4 picks the round and g picks the message word. For i = 17 that is round 1,
                // with g = (5*17+1) % 16 = 6.
                switch(i >>> 4) {
                    case 0:
                        F = (B & C) | (~B & D);
                        g = i;
                        break;
                    case 1:
                        F = (D & B) | (~D & C);
                        g = (5 * i + 1) % 16;
                        break;
                    case 2:
                        F = B ^ C ^ D;
                        g = (3 * i + 5) % 16;
                        break;
                    case 3:
                        F = C ^ (B | ~D);
                        g = (7 * i) % 16;
                        break;
                    default:
                        F = 0;
                        g = i;
                        break;
                }
                // The shift index is round*4 + (i&3). For i = 17 that is 5, giving shiftAmounts[5]
                // = 9. The sums wrap modulo 2^32.
                F = Integer.rotateLeft(F + A + M[g] + sineTable[i], shiftAmounts[i >>> 4 << 2 | i & 3]) + B;
                A = D;
                D = C;
                C = B;
                B = F;
            }



            state[0] += A;
            state[1] += B;
            state[2] += C;
            state[3] += D;

        }

        byte[] result = new byte[16];
        {
            int resultIdx = 0;
            for (int stateIdx = 0; stateIdx < 4; stateIdx++) {
                {
                    int val;
                    switch(stateIdx) {
                        case 0: val = state[0]; break;
                        case 1: val = state[1]; break;
                        case 2: val = state[2]; break;
                        case 3: val = state[3]; break;
                        default: val = 0; break;
                    }

                    for (int i = 0; i < 4; i++) {
                        result[resultIdx++] = (byte) val;
                        val >>>= 8;
                    }
                }
            }
        }

        return result;
    }






    /**
     * The mask keeps negative bytes from printing as eight digits, so -1 becomes "FF". An empty
     * array gives "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }



    public static final int[] sineTable = new int[64];






    public static final int[] shiftAmounts = new int[] {
            7, 12, 17, 22,
            5,  9, 14, 20,
            4, 11, 16, 23,
            6, 10, 15, 21};



    static {

        for (int i = 0; i < 64; i++) {
            // The value goes through long because results above Integer.MAX_VALUE must keep their
            // low 32 bits. A direct double-to-int cast would clamp them.
            sineTable[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * (1L << 32));
        }
    }

}
