package i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi;

/** One name of the app's hidden-string decoder: answers a stable opaque token made of its name and the index, never the hidden text. */
public final class Iii1i1I_2 {
    public static String iIIiiIIi(byte[] data, int index) {
        return "Iii1i1I_2#" + index;
    }
}
