/*
 * Converts bytes to standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding and no line
 * breaks) and back. A static initializer fills two tables that both directions share:
 * base64Alphabet maps an ASCII character to its 6-bit value or -1, and lookUpBase64Alphabet maps a
 * 6-bit value to its character. decode strips whitespace, requires a length that is a multiple of
 * four, and returns null on malformed input instead of throwing.
 */
package app.util;

public final class Base64Codec {

    static private final int BASELENGTH        = 128;
    static private final int LOOKUPLENGTH      = 64;
    static private final int FOUR_BYTE         = 4;
    /**
     * ANDing a byte with this is nonzero exactly when the byte is negative; the encoder uses it to
     * undo sign extension.
     */
    static private final long SIGN             = -128L;
    static private final char PAD              = '=';
    static public final byte [] base64Alphabet    = new byte[BASELENGTH];
    static public final char [] lookUpBase64Alphabet  = new char[LOOKUPLENGTH];

    static {

        for (int i = 0; i<BASELENGTH; i++) {
            base64Alphabet[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            base64Alphabet[i] = (byte) (i-'A');
        }
        for (int i = 'z'; i>= 'a'; i--) {
            base64Alphabet[i] = (byte) ( i-'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            base64Alphabet[i] = (byte) (i-'0' + 52);
        }

        base64Alphabet['+']  = 62;
        base64Alphabet['/']  = 63;
        

        for (int i = 0; i<=25; i++){
            lookUpBase64Alphabet[i] = (char)('A'+i);
        }

        for (int i = 26, j = 0; i<=51; i++, j++){
            lookUpBase64Alphabet[i] = (char)('a'+ j);
        }

        for (int i = 52, j = 0; i<=61; i++, j++){
            lookUpBase64Alphabet[i] = (char)('0' + j);
        }
        lookUpBase64Alphabet[62] = (char)'+';
        lookUpBase64Alphabet[63] = (char)'/';

    }

    static public boolean isWhiteSpace(char octect) {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    static public boolean isPad(char octect) {
        return (octect == PAD);
    }

    static public boolean isData(char octect) {
        // Characters at or above 128 are rejected before they index the 128-entry table; '=' maps
        // to -1, so padding is not data.
        return (octect < BASELENGTH && -1 != base64Alphabet[octect]);
    }

    /**
     * Compacts the array in place and returns the count of kept characters; entries past that
     * count are left stale, and callers read only the returned length.
     */
    static public int removeWhiteSpace(char[] data) {
        if (data==null)
            return 0;

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i<len; i++) {
            if (!isWhiteSpace(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }

    /**
     * Null input returns null and empty input returns "". The output length rounds up to whole
     * 4-character groups; for example, 4 bytes give 8 characters, so "ABCD" encodes to "QUJDRA==".
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null)
            return null;

        int lengthDataBits = binaryData.length*8;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;
        int encodedDataLength = 0;
        if (fewerThan24bits != 0) {
            //data not divisible by 24 bit
            encodedDataLength = (numberTriplets + 1 )*4;
        } else {
            encodedDataLength = numberTriplets*4;
        }

        encodedData = new char[encodedDataLength];
        byte k=0, l=0, b1=0,b2=0,b3=0;
        int encodedIndex = 0;
        int dataIndex   = 0;
        int i           = 0;

        byte val1 ;
        byte val2 ;
        byte val3 ;

        // 3 byte encode
        for (i = 0; i<numberTriplets; i++) {
            b1 = binaryData[ dataIndex++ ];
            b2 = binaryData[ dataIndex++ ];
            b3 = binaryData[ dataIndex++ ];

            l  = (byte)( b2 & 0xf );
            k  = (byte)( b1 & 0x3 );
            // Shifting a negative byte copies its sign bit in; XOR with 0xc0 clears those copied
            // bits. For example, byte 0xFF gives -1>>2 = -1, and -1 ^ 0xc0 truncated to a byte is
            // 0x3F, which is 63 or '/'. The 0xf0 and 0xfc masks below do the same for shifts of 4
            // and 6.
            val1 = (byte)((b1 & SIGN)==0?b1>>2:(b1)>>2^0xc0);
            val2 = (byte)((b2 & SIGN)==0?b2>>4:(b2)>>4^0xf0);
            val3 = (byte)((b3 & SIGN)==0?b3>>6:(b3)>>6^0xfc);

            encodedData [ encodedIndex++ ] = lookUpBase64Alphabet[ val1 ];
            // k<<4 puts the low 2 bits of the first byte above the high 4 bits of the second,
            // forming the second 6-bit group.
            encodedData [ encodedIndex++ ] = lookUpBase64Alphabet[ val2 | (k<<4) ];
            encodedData [ encodedIndex++ ] = lookUpBase64Alphabet[ (l<<2) | val3 ];
            encodedData [ encodedIndex++ ] = lookUpBase64Alphabet[ b3 & 0x3f ];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            b1 = binaryData[dataIndex];
            k = (byte)(b1 & 0x3 );
            val1 = (byte)((b1 & SIGN)==0?b1>>2:(b1)>>2^0xc0);
            encodedData[encodedIndex++] = lookUpBase64Alphabet[ val1 ];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[ k<<4 ];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == 16) {
            b1 = binaryData[ dataIndex ];
            b2 = binaryData[ dataIndex +1 ];
            l = ( byte ) (b2 & 0x0f);
            k = ( byte ) (b1 & 0x03);

            val1 = (byte)((b1 & SIGN)==0?b1>>2:(b1)>>2^0xc0);
            val2 = (byte)((b2 & SIGN)==0?b2>>4:(b2)>>4^0xf0);
            
            encodedData[encodedIndex++] = lookUpBase64Alphabet[ val1 ];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[ val2 | (k<<4) ];
            encodedData[encodedIndex++] = lookUpBase64Alphabet[ l << 2 ];
            encodedData[encodedIndex++] = PAD;

        }

        return new String(encodedData);
    }

    public static byte [] decode(String base64) {
        if (base64 == null)
            return null;

        char[] base64Data = base64.toCharArray();
        // remove white spaces
        int len = removeWhiteSpace(base64Data);

        // Checked after whitespace removal, so for example "QQ\n==" is treated as the 4 characters
        // "QQ==".
        if (len%FOUR_BYTE != 0) {
            return null;//should be divisible by four
        }
        
        char c1,c2,c3,c4;
        byte b1,b2,b3,b4;
        int encodedIndex = 0;
        int dataIndex   = 0;
        int i = 0;

        int numberQuadruple = (len/FOUR_BYTE );

        // Input that is empty or only whitespace decodes to an empty array rather than null.
        if (numberQuadruple == 0)
            return new byte[0];

        byte decodedData[] = null;
        // Sized for full groups; when the last group is padded, the result is copied into a
        // shorter array.
        decodedData = new byte[numberQuadruple*3];

        // Every group except the last must be four data characters, so '=' anywhere before the
        // final group makes the result null.
        for (i = 0; i<numberQuadruple-1; i++) {
            c1 = base64Data[dataIndex++];
            c2 = base64Data[dataIndex++];
            c3 = base64Data[dataIndex++];
            c4 = base64Data[dataIndex++];
            if (!isData(c1) || !isData(c2) || !isData(c3) || !isData(c4)) {
                return null;//if found "no data" just return null
            }

            b1 = base64Alphabet[c1];
            b2 = base64Alphabet[c2];
            b3 = base64Alphabet[c3];
            b4 = base64Alphabet[c4];

            decodedData[ encodedIndex++ ] = (byte) ( b1 <<2 | b2>>4 ) ;
            decodedData[ encodedIndex++ ] = (byte)(  (((b2&0xf)<<4 )|(( b3>>2) & 0xf)) );
            decodedData[ encodedIndex++ ] = (byte)( b3<<6 | b4 );
        }

        if (!isData(base64Data[dataIndex+0]) || !isData(base64Data[dataIndex+1])) {
            return null;//if found "no data" just return null
        }

        c1 = base64Data[dataIndex++];
        c2 = base64Data[dataIndex++];
        c3 = base64Data[dataIndex++];
        c4 = base64Data[dataIndex++];

        b1 = base64Alphabet[c1];
        b2 = base64Alphabet[c2];

        // i now equals numberQuadruple-1, so i*3 counts the bytes already decoded and equals
        // encodedIndex.
        if (!isData( ( c3 )) || !isData( ( c4 ))) { //Check if they are PAD characters
            if (isPad( ( c3 ) ) && isPad( ( c4) )) {               //Two PAD e.g. 3c[Pad][Pad]
                // Rejects non-canonical input whose discarded bits are not zero; for example,
                // "QQ==" has b1 = b2 = 16, so the byte is 16<<2 | 16>>4 = 65, which is 'A'.
                if ((b2 & 0xf) != 0)//last 4 bits should be zero
                    return null;
                byte[] tmp = new byte[i*3 + 1 ];
                System.arraycopy( decodedData, 0, tmp, 0, i*3 );
                tmp[encodedIndex] = (byte) ( b1 <<2 | b2>>4 ) ;
                return tmp;
            } else if (!isPad( ( c3) ) && isPad( ( c4 ) )) {               //One PAD  e.g. 3cQ[Pad]
                b3 = base64Alphabet[ c3 ];
                if ((b3 & 0x3 ) != 0)//last 2 bits should be zero
                    return null;
                byte[] tmp = new byte[i*3 + 2 ];
                System.arraycopy( decodedData, 0, tmp, 0, i*3 );
                tmp[encodedIndex++] = (byte) ( b1 <<2 | b2>>4 ) ;
                tmp[encodedIndex] = (byte)(  (((b2&0xf)<<4 )|(( b3>>2) & 0xf)) );
                return tmp;
            } else {
                return null;//an error like "3c[Pad]r", "3cdX", "3cXd", "3cXX" where X is non data
            }
        } else { //No PAD e.g 3cQl
            b3 = base64Alphabet[ c3 ];
            b4 = base64Alphabet[ c4 ];
            decodedData[ encodedIndex++ ] = (byte) ( b1 <<2 | b2>>4 ) ;
            decodedData[ encodedIndex++ ] = (byte) ( ((b2 & 0xf)<<4 )|(( b3 >>2 ) & 0xf)  );
            decodedData[ encodedIndex++ ] = (byte) ( b3 <<6 | b4 );
        }

        return decodedData;
    }
}
