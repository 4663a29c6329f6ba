/*
 * Parses the pay config XML read from the raw resource pay_config. getInt reads the root element's
 * attributes as ints, each plugin element gives a type and class pair, and each fee element
 * becomes a ConfigItem. The constructor parses the whole text and builds the fee list up front, so
 * a malformed document or fee attribute fails there. load reads the resource into a UTF-8 string
 * and returns null on any failure.
 */
package app.ui.dialog;

import android.content.Context;

import com.jh.jgds.mi.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The pay config (res/raw/pay_config.xml): default pay type, the pay channels by pay type and the fee items. */
public class XmlConfigLoader {
    private final String rawXml;
    private final Element root;
    private final List<ConfigItem> items = new ArrayList<>();

    public XmlConfigLoader(String rawXml) throws Exception {
        this.rawXml = rawXml;
        root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(rawXml.getBytes("UTF-8"))).getDocumentElement();
        // getElementsByTagName searches all descendants, not only direct children. Each fee needs
        // integer id and price attributes; a missing or non-numeric one throws from the
        // constructor, and load turns that into null.
        NodeList fees = root.getElementsByTagName("fee");
        for (int i = 0; i < fees.getLength(); i++) {
            items.add(new ConfigItem((Element) fees.item(i)));
        }
    }

    public static XmlConfigLoader load(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.pay_config)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new XmlConfigLoader(out.toString("UTF-8"));
        } catch (Exception e) {
            // The error is only printed, and null tells PayManager2.init to stop.
            e.printStackTrace();
            return null;
        }
    }

    public String getRawXml() {
        return rawXml;
    }

    public int getItemCount() {
        return items.size();
    }

    public ConfigItem findItemById(int id) {
        // Scans the items in order, so with duplicate ids the first one wins. Returns null when no
        // item matches.
        for (ConfigItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int getInt(String attribute, int defaultValue) {
        try {
            // A missing attribute reads as an empty string, which fails to parse. For example,
            // getInt("x", 3) on a root without x returns 3.
            return Integer.parseInt(root.getAttribute(attribute));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The pay channel class of each pay type: [type, class name]. */
    public List<String[]> getPlugins() {
        List<String[]> plugins = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName("plugin");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element plugin = (Element) nodes.item(i);
            // A missing type or class attribute comes back as an empty string. An empty type then
            // fails Integer.parseInt in PayManager2.init, and that entry is skipped.
            plugins.add(new String[]{plugin.getAttribute("type"), plugin.getAttribute("class")});
        }
        return plugins;
    }

    /** One fee item: its id, price in fen (kind), channel product code, label and text. */
    public static class ConfigItem {
        private final int id;
        private final int price;
        private final String code;
        private final String label;
        private final String text;

        ConfigItem(Element fee) {
            id = Integer.parseInt(fee.getAttribute("id"));
            price = Integer.parseInt(fee.getAttribute("price"));
            code = fee.getAttribute("code");
            label = fee.getAttribute("label");
            // Surrounding whitespace is trimmed from the fee's text content.
            text = fee.getTextContent().trim();
        }

        public int getId() {
            return id;
        }

        public int getKind() {
            // Returns the price attribute, in fen.
            return price;
        }

        public String getProductCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public String getText() {
            return text;
        }

        public String describe() {
            try {
                // Writes id, price, label and text as one compact JSON string, and returns an
                // empty string if JSONObject reports an error.
                return new JSONObject().put("id", id).put("price", price).put("label", label).put("text", text).toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
