/*
 * Checks an identity number string and returns a decoded message string: the message for the first
 * check it fails, or a success message once every check passes. validate turns a 15- or
 * 18-character input into a 17-character body, then checks it in order: digits only, date shape,
 * date range, month and day bounds, a two-character prefix lookup in the table from regionCodes,
 * and finally a weighted check character for 18-character input. isNumeric and isDatePattern each
 * run a whole-string regex match for validate. Nothing is kept between calls; every table and
 * pattern is built anew per call.
 */
package app.update.dialog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * Uses matches(), so the decoded pattern must cover the whole string, not just a part of it;
     * the pattern is compiled again on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 52));
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a message string rather than a boolean, so callers must compare against the success
     * message returned at the end; a null input throws inside the try and ends in the catch's
     * message.
     */
    public static String validate(String idCardNo) {
        String[] ValCodeArr = {}
        ;
        // Seventeen decoded strings, each parsed to an int in the checksum loop as the weight for
        // the character at the same index of Ai.
        String[] Wi = {StringDecoder.decode(new byte[]{}, 166),
                StringDecoder2.decode(new byte[]{}, 28),
                StringDecoder.decode(new byte[]{}, 119),
                StringDecoder.decode(new byte[]{}, 167),
                StringDecoder2.decode(new byte[]{}, 190),
                StringDecoder2.decode(new byte[]{}, 226),
                StringDecoder2.decode(new byte[]{}, 205),
                StringDecoder2.decode(new byte[]{}, 35),
                StringDecoder2.decode(new byte[]{}, 95),
                StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 35),
                StringDecoder.decode(new byte[]{}, 108),
                StringDecoder.decode(new byte[]{}, 113),
                StringDecoder2.decode(new byte[]{}, 33),
                StringDecoder.decode(new byte[]{}, 68),
                StringDecoder.decode(new byte[]{}, 191),
                StringDecoder2.decode(new byte[]{}, 70)}
        ;
        // The 17-character body that every later check reads; for 18-character input it excludes
        // the final check character.
        String Ai = "";
        try {
            if (idCardNo.length() != 15 && idCardNo.length() != 18) {
                return StringDecoder2.decode(new byte[]{}, 78);
            }
            if (idCardNo.length() == 18)
                Ai = idCardNo.substring(0, 17);
            else if (idCardNo.length() == 15) {
                // Splicing a decoded piece in after the six-character prefix lets the same offsets
                // 6 to 14 below read year, month and day for both input lengths.
                Ai = idCardNo.substring(0, 6) + StringDecoder.decode(new byte[]{}, 197) + idCardNo.substring(6, 15);
            }
            // Runs before any parseInt on Ai, so later numeric parsing only sees text that passed
            // this pattern.
            if (isNumeric(Ai) == false) {
                return StringDecoder2.decode(new byte[]{}, 159);
            }
            String strYear = Ai.substring(6, 10);
            String strMonth = Ai.substring(10, 12);
            String strDay = Ai.substring(12, 14);
            // Joins year, month and day with decoded separators and checks the shape only; real
            // bounds are checked further down.
            if (isDatePattern(strYear + StringDecoder.decode(new byte[]{}, 167) + strMonth + StringDecoder.decode(new byte[]{}, 96) + strDay) == false) {
                return StringDecoder.decode(new byte[]{}, 49);
            }
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 142));
            // Rejects a birth year more than 150 years before the current year (current year N,
            // birth year N minus 151 gives 151, over the limit) or a parsed date later than now. A
            // parse failure throws into the catch.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150 || (gc.getTime().getTime() - s.parse(strYear + StringDecoder2.decode(new byte[]{}, 201) + strMonth + StringDecoder.decode(new byte[]{}, 28) + strDay).getTime()) < 0) {
                return StringDecoder2.decode(new byte[]{}, 31);
            }
            // Month must be 1 to 12; 00 and 13 both return this message.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder2.decode(new byte[]{}, 14);
            }
            // Day must be 1 to 31, with no per-month limit applied here.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return StringDecoder2.decode(new byte[]{}, 156);
            }
            Hashtable h = regionCodes();
            // Only the first two characters of the body are looked up; a missing key returns null
            // and rejects the number.
            if (h.get(Ai.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 222);
            }
            // weighted sum of the first 17 digits, used for the check character
            int TotalmulAiWi = 0;
            // Each character is parsed as one digit and multiplied by its weight, e.g. digit 3
            // with weight 7 adds 21.
            for (int i = 0; i < 17; i++) {
                TotalmulAiWi = TotalmulAiWi + Integer.parseInt(String.valueOf(Ai.charAt(i))) * Integer.parseInt(Wi[i]);
            }
            // The remainder lies in 0 to 10; a sum of 253 gives 0, which picks the first entry of
            // ValCodeArr.
            int modValue = TotalmulAiWi % 11;
            String strVerifyCode = ValCodeArr[modValue];
            String temp = Ai + strVerifyCode;
            // Only 18-character input carries a check character to compare; 15-character input
            // skips this step.
            if (idCardNo.length() == 18 && !temp.equals(idCardNo)) {
                return StringDecoder2.decode(new byte[]{}, 223);
            }
        } catch (Exception e){
            e.printStackTrace();
            return StringDecoder2.decode(new byte[]{}, 223);
        }
        // Reached only when no earlier check returned.
        return StringDecoder2.decode(new byte[]{}, 131);
    }

    /**
     * Builds a fresh table on each call, mapping decoded two-character prefixes to decoded values;
     * validate only tests whether a key is present.
     */
    public static Hashtable regionCodes() {
        Hashtable<String, String> h = new Hashtable<>();
        h.put(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 48));
        h.put(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 39));
        h.put(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 217));
        h.put(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 186));
        h.put(StringDecoder2.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 69));
        h.put(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 37));
        h.put(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 12));
        h.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 11));
        h.put(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 193));
        h.put(StringDecoder2.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 6));
        h.put(StringDecoder2.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 10));
        h.put(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 225));
        h.put(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 157));
        h.put(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 15));
        h.put(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 190));
        h.put(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 227));
        h.put(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 22));
        h.put(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 60));
        h.put(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 152));
        h.put(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 238));
        h.put(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 115));
        h.put(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 29));
        h.put(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 19));
        h.put(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 167));
        h.put(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 127));
        h.put(StringDecoder2.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 37));
        h.put(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 216));
        h.put(StringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 22));
        h.put(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 181));
        h.put(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 33));
        h.put(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 138));
        h.put(StringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 161));
        h.put(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 146));
        h.put(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 155));
        h.put(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 178));
        return h;
    }

    /**
     * Like isNumeric, this needs a whole-string match against its own decoded pattern, and
     * validate passes it the joined date text.
     */
    public static boolean isDatePattern(String str) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 4));
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
