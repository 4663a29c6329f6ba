/*
 * Holds one ad's fields twice: as public typed fields and as entries in a string-keyed map whose
 * keys come from decoder calls. The first constructor copies its arguments into both forms, and
 * the second reads the fields out of a supplied map. Both then call resolveUrl, which may build a
 * URL from position, format and type and writes it back into the map. toString serialises only
 * that map as JSON.
 */
package app.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.manager.core.AdSlot2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdData {
    public String name;
    public int size;
    public String title;
    public String subtitle;
    public String link;
    public String type;
    public String resolvedUrl;

    public int position;
    public int width;
    public int format;
    public String extra;
    /**
     * Defaults to 1; the first constructor sets 0 when needToDismiss is true and 1 when false, and
     * the map constructor copies it from the map.
     */
    public int dismissFlag = 1;



    /**
     * toString reads only this map, so a field changed after construction is missing from the JSON
     * unless it is also put here.
     */
    public Map<String, Object> values = new HashMap<>();

    public AdData(String name,int size,String title,String subtitle,String link,String type,int position,int width,int format,String extra, boolean needToDismiss)
    {
        this.name = name;
        this.size = size;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.type = type;
        this.position = position;
        this.width = width;
        this.format = format;
        this.extra = extra;
        this.dismissFlag = needToDismiss? 0 : 1;

        this.values.put(StringDecoder.decode(new byte[]{}, 77),this.name);
        this.values.put(StringDecoder.decode(new byte[]{}, 84),this.size);
        this.values.put(StringDecoder.decode(new byte[]{}, 23),this.title);
        this.values.put(StringDecoder2.decode(new byte[]{}, 187),this.subtitle);
        // The link entry is written through the same decoder call, with the same arguments, that
        // resolveUrl uses for the resolved URL, so resolveUrl replaces this entry.
        this.values.put(StringDecoder2.decode(new byte[]{}, 24),this.link);
        this.values.put(StringDecoder.decode(new byte[]{}, 237),this.type);
        this.values.put(StringDecoder.decode(new byte[]{}, 89),this.position);
        this.values.put(StringDecoder.decode(new byte[]{}, 163),this.width);
        this.values.put(StringDecoder2.decode(new byte[]{}, 22),this.format);
        this.values.put(StringDecoder.decode(new byte[]{}, 174),this.extra);
        this.values.put(StringDecoder2.decode(new byte[]{}, 110),this.dismissFlag);
        // Runs last so that format, type and position are already set; with a nonzero position
        // resolvedUrl is still null here, and that null is what gets stored.
        resolveUrl();
    }

    public int getPosition() {
        return position;
    }

    public int getDismissFlag() {
        return dismissFlag;
    }

    /**
     * Sets only the field; the map keeps the value resolveUrl last stored until resolveUrl runs
     * again.
     */
    public void setResolvedUrl(String ru) {
        resolvedUrl = ru;
    }

    /**
     * Only position 0 builds a URL: a base is chosen by whether format equals
     * AdSlot2.SPECIAL_FORMAT, then a matching type wraps it in its own prefix and suffix. A type
     * that matches nothing keeps the bare base, and any other position leaves resolvedUrl
     * unchanged.
     */
    public void resolveUrl(){

        if(position == 0) {
            if(format == AdSlot2.SPECIAL_FORMAT)
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 136);
            else
                resolvedUrl = StringDecoder.decode(new byte[]{}, 48);

            // type must be non-null here because equals is called on it; the first matching branch
            // wins.
            if(type.equals(StringDecoder2.decode(new byte[]{}, 190)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 143)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 246);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 143)))
                resolvedUrl = StringDecoder.decode(new byte[]{}, 203)+resolvedUrl+ StringDecoder2.decode(new byte[]{}, 154);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 163)))
                resolvedUrl = StringDecoder.decode(new byte[]{}, 223)+resolvedUrl+ StringDecoder2.decode(new byte[]{}, 57);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 27)))
                resolvedUrl = StringDecoder.decode(new byte[]{}, 235)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 32);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 50)))
                resolvedUrl = StringDecoder.decode(new byte[]{}, 0)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 113);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 120)))
                resolvedUrl = StringDecoder.decode(new byte[]{}, 180)+resolvedUrl+ StringDecoder2.decode(new byte[]{}, 42);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 135)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 169)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 249);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 154)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 68)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 5);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 125)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 41)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 243);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 137)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 217)+resolvedUrl+ StringDecoder2.decode(new byte[]{}, 104);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 32)))
                resolvedUrl = StringDecoder2.decode(new byte[]{}, 142)+resolvedUrl+ StringDecoder.decode(new byte[]{}, 156);
        }

        // Runs for every position, so with a nonzero position the current resolvedUrl, possibly
        // null, is stored.
        this.values.put(StringDecoder2.decode(new byte[]{}, 24),this.resolvedUrl);

    }

    public int getWidth() {
        return width;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public String toString(){
        return new JSONObject(this.values).toString();
    }

    /**
     * Keeps the given map rather than a copy, so resolveUrl writes into the caller's map and later
     * changes made through either reference are shared.
     */
    public AdData(Map<String, Object> values) {
        this.values = values;

        this.name = (String) values.get(StringDecoder.decode(new byte[]{}, 100));
        // The int cast unboxes, so a missing entry throws NullPointerException and a non-Integer
        // value throws ClassCastException; the same applies to every int field below.
        this.size = (int) values.get(StringDecoder.decode(new byte[]{}, 166));
        this.title = (String) values.get(StringDecoder2.decode(new byte[]{}, 161));
        this.subtitle = (String) values.get(StringDecoder.decode(new byte[]{}, 38));
        this.link = (String) values.get(StringDecoder.decode(new byte[]{}, 109));
        this.type = (String) values.get(StringDecoder.decode(new byte[]{}, 173));
        this.position = (int) values.get(StringDecoder.decode(new byte[]{}, 30));
        this.width = (int) values.get(StringDecoder.decode(new byte[]{}, 162));
        this.format = (int) values.get(StringDecoder.decode(new byte[]{}, 76));
        this.extra = (String) values.get(StringDecoder2.decode(new byte[]{}, 197));
        this.dismissFlag = (int) values.get(StringDecoder2.decode(new byte[]{}, 32));
        resolveUrl();

    }
}
