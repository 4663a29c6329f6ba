package app.prefs;

import android.content.Context;

import app.util.PrefsStore;

import com.device.DeviceInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class PrefsHelper {

    public static void init(Context context) {

    }

    public static byte[] loadBytes( int id) {
        String key = "";
        switch (id) {
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 58);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[]{}, 107);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 185);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 128);
                break;
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 185);
                break;
            case 25:
                key = StringDecoder2.decode(new byte[]{}, 243);
                break;
            default:
                return "".getBytes();
        }
        String hex = PrefsStore.getString(key, "");
        return DeviceInfo.hexToBytes(hex);
    }



    public static void saveBytes( int id, byte[] bytes) {
        String key = "";
        switch (id) {
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 244);
                break;
            case 24:
                key = StringDecoder.decode(new byte[]{}, 137);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 102);
                break;
            case 22:
                key = StringDecoder.decode(new byte[]{}, 202);
                break;
            case 19:
                key = StringDecoder2.decode(new byte[]{}, 188);
                break;
            case 25:
                key = StringDecoder.decode(new byte[]{}, 112);
                break;
            default:
                return;
        }
        PrefsStore.putString(key, DeviceInfo.bytesToHex(bytes));
    }


    public static void saveInt( int id, int value) {
        String key = "";
        switch (id) {
            case 12:
                key = StringDecoder.decode(new byte[]{}, 190);
                break;
            case 23:
                key = StringDecoder.decode(new byte[]{}, 148);
                break;
            default:
                return;
        }
        PrefsStore.putInt(key, value);
    }

    public static int loadInt(int id) {
        int value = 0;
        try {
            String key = "";
            switch (id) {
                case 12:
                    key = StringDecoder2.decode(new byte[]{}, 89);
                    break;
                case 23:
                    key = StringDecoder.decode(new byte[]{}, 83);
                    break;
                default:
                    return value;
            }
            return PrefsStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

}
