/*
 * Holds one order's fields and converts them to and from a HashMap of strings; SyncManager uses
 * the author field as the order id. The map constructor compares each entry's key with names that
 * StringDecoder and StringDecoder2 return for fixed indexes, and sets the matching field, parsing
 * ints and floats where needed. Keys that match no field go into extras. toMap writes every field
 * under its key and then copies the extras. The defaults are level 1, duration and index -1, code
 * -4, speed 1 and empty strings.
 */
package app.ui.dialog;

import com.media.playback.PlaybackProgress;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings that can be read from and written to a string map.
 * Keys that are not known are kept as extras.
 */
public class PlayerSettings {
    public int level = 1;
    public int position = 0;
    /**
     * Only applyFrom sets duration, since neither the map constructor nor any setter touches it.
     */
    public int duration = -1;
    public int index = -1;
    public int mode = 0;
    public String title="";
    public String label="";
    /**
     * Starts at -4, which is neither 0 (SyncManager treats 0 as paid) nor in the -1 to -3 range
     * that setCode maps to a status.
     */
    public int code=-4;
    public String author = "";
    public String status = "";
    public String note = "";
    public int scale = 0;
    public float volume = 0;
    public float speed = 1;
    public String tag="";
    public String summary="";
    /**
     * getExtras returns this same map rather than a copy, so callers can change it.
     */
    public HashMap<String,String> extras = new HashMap<>();
    public  PlayerSettings(){}
    public  PlayerSettings(HashMap<String,String> source){
        // Entries with a null key or value are skipped. A non-numeric value for an int or float
        // field throws NumberFormatException out of the constructor, so no object is made.
        for (Map.Entry<String,String> entry:source.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                // known keys go to their fields, the rest are kept as extras
                if (key.equals(StringDecoder.decode(new byte[]{}, 208))) {
                    setSummary(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 212))) {
                    // Goes through setCode, so a code of -1 to -3 also overwrites status. When
                    // both the code key and the status key are present, the final status depends
                    // on the HashMap's iteration order.
                    setCode(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 9))) {
                    setPosition(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 247))) {
                    setIndex(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 7))) {
                    setLevel(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 176))) {
                    setMode(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 186))) {
                    setAuthor(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 13))) {
                    setTitle(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 199))) {
                    setLabel(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 23))) {
                    setStatus(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 19))) {
                    setScale(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 135))) {
                    setNote(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 93))) {
                    setSpeed(Float.parseFloat(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 146))) {
                    setTag(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 57))) {
                    setVolume(Float.parseFloat(value));
                } else {
                    // A repeated extra key keeps the last value that was seen.
                    putExtra(key,value);
                }
            }
        }
    }

    public static HashMap<String, String> toMap(PlayerSettings source) {
        // Builds an anonymous HashMap subclass whose instance initializer fills in the fields. It
        // captures source, and the map it returns is of that subclass type.
        HashMap<String, String> dst = new HashMap<String, String>() {
            {
                put(StringDecoder2.decode(new byte[]{}, 39), String.valueOf(source.getLevel()));
                put(StringDecoder.decode(new byte[]{}, 230), String.valueOf(source.getPosition()));
                put(StringDecoder2.decode(new byte[]{}, 119), String.valueOf(source.getDuration()));
                put(StringDecoder.decode(new byte[]{}, 139), String.valueOf(source.getIndex()));
                put(StringDecoder2.decode(new byte[]{}, 109), String.valueOf(source.getMode()));
                // String.valueOf turns a null title into the text "null". Label, author, note, tag
                // and summary are put as they are, null included.
                put(StringDecoder2.decode(new byte[]{}, 89), String.valueOf(source.getTitle()));
                put(StringDecoder.decode(new byte[]{}, 104), source.getLabel());
                put(StringDecoder.decode(new byte[]{}, 112), String.valueOf(source.getCode()));
                put(StringDecoder.decode(new byte[]{}, 158), source.getAuthor());
                put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(source.getStatus()));
                put(StringDecoder2.decode(new byte[]{}, 183), source.getNote());
                put(StringDecoder.decode(new byte[]{}, 29), String.valueOf(source.getScale()));
                put(StringDecoder.decode(new byte[]{}, 106), String.valueOf(source.getVolume()));
                put(StringDecoder.decode(new byte[]{}, 198), String.valueOf(source.getSpeed()));
                put(StringDecoder.decode(new byte[]{}, 167), source.getTag());
                put(StringDecoder.decode(new byte[]{}, 115), source.getSummary());
            }
        };
        // Extras are copied after the fields, so an extra whose key equals a field key overwrites
        // that field's value. Extras with a null or empty key or a null value are left out.
        for (Map.Entry<String,String> entry:source.getExtras().entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            if(key!=null&&!key.equals("")&&value!=null){
                dst.put(key,value);
            }
        }
        return dst;
    }



    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public String getSummary() {
        return summary;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void applyFrom(PlaybackProgress builder){
        // Copies position and duration from the playback progress; this is the only place duration
        // is set.
        position = builder.getPosition();
        duration = builder.getDuration();
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getCode() {
        return code;
    }

    public int getMode() {
        return mode;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getNote() {
        return note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    // codes -1, -2 and -3 also set a matching status text
    public void setCode(int code) {
        this.code = code;
        // Example: setCode(-2) stores -2 and sets status to StringDecoder2's string for index 77.
        // setCode(0) stores 0 and leaves status unchanged.
        switch (code){
            case -1: status = StringDecoder2.decode(new byte[]{}, 146);break;
            case -2: status = StringDecoder2.decode(new byte[]{}, 77);break;
            case -3: status = StringDecoder.decode(new byte[]{}, 234);break;
        }
    }

    public String getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getSpeed() {
        return speed;
    }

    public float getVolume() {
        return volume;
    }

    public String getLabel() {
        return label;
    }

    public void setStatus(String status) {
        // A null status is stored as an empty string, so getStatus never returns null. setAuthor
        // and setNote do the same.
        this.status = status != null ? status : "";
    }

    public void setAuthor(String author) {
        this.author = author != null ? author : "";
    }

    public void setNote(String note) {
        this.note = note != null ? note : "";
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void putExtra(String key,String value) {
        // Overwrites any extra already stored under the same key.
        extras.put(key, value);
    }
}
