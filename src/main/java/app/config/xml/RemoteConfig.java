/*
 * Builds a configuration object from JSON text taken either from a bundled asset or from the text
 * of an element inside an XML file in the app's files directory. load reads the asset first and
 * keeps it only when its parsed active flag is set. Otherwise it tries the JSON held in the XML
 * file, and falls back to the asset result if that also yields nothing. fromJson runs parseJson,
 * which fills the groups, entries and rules lists through the nested Group, Item, VersionInfo and
 * Rule parsers, and keeps the raw text only when all three list parses report success. findEntry
 * then looks up an item by group name and title in the parsed groups.
 */
package app.config.xml;

import android.content.Context;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration parsed from a JSON document that is read either from the assets
 * or from an XML file in the app's files directory.
 */
public class RemoteConfig {

    /**
     * Filled by parseGroups, which clears it first, so a second parse replaces the contents rather
     * than appending.
     */
    public final GroupList groups = new GroupList();
    /**
     * Filled by parseEntries, which clears it first.
     */
    public final VersionList entries = new VersionList();
    /**
     * Filled by parseRules, which clears it first.
     */
    public final RuleList rules = new RuleList();
    /**
     * Set by fromJson to the whole JSON text, and only after parseJson succeeds; getRawConfig
     * returns it.
     */
    public String adInfo;
    /**
     * Set by parseJson, and true only when the integer read equals 1; load uses it to decide
     * whether the asset config wins outright.
     */
    public boolean active = false;

    public RemoteConfig() {
        // The decoded result is discarded, so all fields keep their initializer values.
        TextDecoder.decode(new byte[]{}, 75);
    }

    // -----------------------------
    // XML
    // -----------------------------
    public static String readXmlConfig(Context context) {
        // Plain file name, resolved directly under getFilesDir below.
        String fileName = TextDecoder.decode(new byte[]{}, 25);
        String path = context.getFilesDir().getAbsolutePath() + java.io.File.separator + fileName;
        java.io.File xmlFile = new java.io.File(path);

        String value = null;

        // Any exception, such as a missing file, malformed XML or a failed cast, is swallowed, and
        // the method returns null.
        try {
            javax.xml.parsers.DocumentBuilderFactory factory =
                    javax.xml.parsers.DocumentBuilderFactory.newInstance();
            // Parsers that do not know this feature throw here; the exception is ignored and
            // parsing goes on with default settings.
            try {
                // Reject DOCTYPE declarations so that no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (javax.xml.parsers.ParserConfigurationException ignored) {
            }
            java.io.FileInputStream inputStream = new java.io.FileInputStream(xmlFile);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            org.w3c.dom.Document doc = builder.parse(inputStream);

            // Text of the first element with the wanted tag name
            org.w3c.dom.Element root = doc.getDocumentElement();
            // getElementsByTagName matches descendants of the root in document order, so item(0)
            // is the first match anywhere below the root.
            org.w3c.dom.NodeList nodes = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 114));
            // item(0) returns null when nothing matched, so value stays null.
            org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(0);
            if (element != null) {
                // getTextContent joins the text of the element and all its descendants.
                value = element.getTextContent();
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns the asset text as a UTF-8 string, or null when the asset is not listed or reading
     * fails.
     */
    public static String readAssetConfig(Context context) {
        String configName = TextDecoder.decode(new byte[]{}, 186);
        String configJson = null;

        try {
            boolean exists = false;
            // Lists only the top level of the assets, so the name must match an entry there
            // exactly.
            String[] assets = context.getAssets().list("");
            if (assets != null) {
                for (String a : assets) {
                    if (a.equals(configName)) {
                        exists = true;
                        break;
                    }
                }
            }
            // The asset is opened only after it was found in the listing, so a missing asset gives
            // null instead of an exception.
            if (exists) {
                java.io.InputStream is = context.getAssets().open(configName);
                // The buffer is sized from available() and filled by a single read call.
                int bytes = is.available();
                byte[] buffer = new byte[bytes];
                is.read(buffer);
                is.close();
                configJson = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // IO failures are printed, and whatever configJson holds, normally null, is returned.
            e.printStackTrace();
        }
        return configJson;
    }

    // -----------------------------
    // Loader
    // -----------------------------
    public static RemoteConfig load(Context context) {
        // The asset is always read and parsed first, even when the XML copy ends up being used.
        String assetJson = readAssetConfig(context);
        RemoteConfig assetConfig = fromJson(assetJson);
        RemoteConfig activeConfig = null;

        // Example: the asset parses and its active value is 1, so it is returned and the XML file
        // is never read; if the value is 0 or missing, the XML copy is tried.
        if (assetConfig != null && assetConfig.active) {
            activeConfig = assetConfig;
        }

        if (activeConfig == null) {
            String xmlJson = readXmlConfig(context);
            activeConfig = fromJson(xmlJson);
        }

        // When the XML copy is missing or fails to parse, the asset config is used even though it
        // is inactive; this can still be null.
        if (activeConfig == null) {
            activeConfig = assetConfig;
        }

        return activeConfig;
    }

    // -----------------------------
    // Parse JSON root
    // -----------------------------
    public final boolean parseJson(String json) {
        // Each flag becomes true only when its key is present and the matching parse method
        // reports a non-empty array.
        boolean parsedGroups = false;
        boolean parsedEntries = false;
        boolean parsedRules = false;

        try {
            // Any JSONException thrown below, from malformed text or a failing lookup, jumps to
            // the catch and skips every later step, keeping the flags already set.
            JSONObject root = new JSONObject(json);

            if (root.has(StringDecoder.decode(new byte[]{}, 223))) {
                JSONArray groupsArray = root.getJSONArray(StringDecoder.decode(new byte[]{}, 117));
                parsedGroups = parseGroups(groupsArray);
            }
            if (root.has(StringDecoder.decode(new byte[]{}, 192))) {
                JSONArray entriesArray = root.getJSONArray(StringDecoder.decode(new byte[]{}, 87));
                parsedEntries = parseEntries(entriesArray);
            }
            if (root.has(TextDecoder.decode(new byte[]{}, 31))) {
                JSONArray rulesArray = root.getJSONArray(StringDecoder.decode(new byte[]{}, 34));
                parsedRules = parseRules(rulesArray);
            }

            if (root.has(TextDecoder.decode(new byte[]{}, 42))) {
                // getInt throws when the value cannot be read as an integer, which ends the parse
                // at this point.
                active = root.getInt(StringDecoder.decode(new byte[]{}, 87)) == 1;
            }
            if (root.has(StringDecoder.decode(new byte[]{}, 74))) {
                // These getString results are discarded; their only effect is that a failing
                // lookup throws and stops the parse.
                root.getString(TextDecoder.decode(new byte[]{}, 138));
            }
            if (root.has(TextDecoder.decode(new byte[]{}, 97))) {
                root.getString(TextDecoder.decode(new byte[]{}, 20));
            }
            if (root.has(StringDecoder.decode(new byte[]{}, 184))) {
                root.getString(TextDecoder.decode(new byte[]{(byte)205, (byte)169, (byte)156}, 160));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: groups and entries parse but the rules key is absent, so this returns false and
        // fromJson drops the whole config.
        return parsedGroups && parsedEntries && parsedRules;
    }

    /**
     * Returns true for any non-empty array, even if no element was accepted; an empty array gives
     * false.
     */
    public final boolean parseRules(JSONArray rulesArray) {
        boolean ok = false;
        rules.clear();

        for (int i = 0; i < rulesArray.length(); i++) {
            try {
                Rule rule = new Rule();
                // Rule.parse always returns true, so every element that is a JSON object is added.
                boolean valid = rule.parse(rulesArray.getJSONObject(i));
                if (valid) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (rulesArray.length() > 0) {
            ok = true;
        }

        return ok;
    }

    public static RemoteConfig fromJson(String json) {
        RemoteConfig config = null;

        // Null or empty text returns null without creating a config.
        if (!TextUtils.isEmpty(json)) {
            config = new RemoteConfig();
            if (config.parseJson(json)) {
                config.adInfo = json;
            } else {
                // A failed parse yields null, never a partly filled config.
                config = null;
            }
        }

        return config;
    }

    public String getRawConfig() {
        return adInfo;
    }

    /**
     * Same pattern as parseRules: success depends on the array length, not on how many groups were
     * accepted.
     */
    public final boolean parseGroups(JSONArray groupsArray) {
        boolean ok = false;
        groups.clear();

        for (int i = 0; i < groupsArray.length(); i++) {
            try {
                Group group = new Group();
                // Group.parse returns false when the items key is absent, and such a group is
                // dropped.
                if (group.parse(groupsArray.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (groupsArray.length() > 0) {
            ok = true;
        }

        return ok;
    }

    /**
     * Returns null when there are no groups, either argument is empty, or nothing matches.
     */
    public Item findEntry(String groupName, String title) {
        Item found = null;

        if (groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(title)) {
            for (int g = 0; g < groups.size(); g++) {
                if (groups.get(g) != null) {
                    // Names are compared after lowercasing both sides; the loop stops at the first
                    // matching group, so a later group with the same name is never searched.
                    if (Group.getGroupName(groups.get(g)).toLowerCase().equals(groupName.toLowerCase())) {
                        found = groups.get(g).findItem(title);
                        break;
                    }
                }
            }
        }

        return found;
    }

    public final boolean parseEntries(JSONArray entriesArray) {
        boolean ok = false;
        entries.clear();

        for (int i = 0; i < entriesArray.length(); i++) {
            try {
                VersionInfo entry = new VersionInfo();
                // VersionInfo.parse always returns true, so each element that is a JSON object is
                // kept.
                if (entry.parse(entriesArray.getJSONObject(i))) {
                    entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (entriesArray.length() > 0) {
            ok = true;
        }

        return ok;
    }

    public static class VersionInfo {
        public String label;
        public String name;
        public String url;
        /**
         * Defaults to 100 when the field is absent.
         */
        public int timeout;
        /**
         * Flat string view of the parsed fields plus any extras, filled in parse.
         */
        public final HashMap<String, String> params = new HashMap<>();
        /**
         * Stays null unless the object has the extras key.
         */
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parse(JSONObject object) {
            name = JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 236), "");
            url = JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 210), "");
            label = JsonUtils.getStringOr(object, TextDecoder.decode(new byte[]{}, 238), "");
            timeout = JsonUtils.getIntOr(object, StringDecoder.decode(new byte[]{}, 7), 100);
            String joinedTags = JsonUtils.getStringOr(object, TextDecoder.decode(new byte[]{}, 100), "");

            if (!TextUtils.isEmpty(joinedTags)) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty strings.
                tags = joinedTags.split(TextDecoder.decode(new byte[]{}, 16));
            }

            params.put(TextDecoder.decode(new byte[]{}, 105), name);
            params.put(TextDecoder.decode(new byte[]{}, 227), url);
            params.put(StringDecoder.decode(new byte[]{}, 226), label);
            params.put(TextDecoder.decode(new byte[]{}, 131), "" + timeout);

            // Rejoins the tags by appending the separator after each one, then removes the final
            // character. Example: tags a and b give a, separator, b, separator, and cutting the
            // last character leaves a, separator, b.
            if (tags != null) {
                String tagsText = "";
                int tagCount = tags.length;
                for (int i = 0; i < tagCount; i++) {
                    tagsText = tagsText + tags[i];
                    tagsText = tagsText + StringDecoder.decode(new byte[]{}, 50);
                }
                tagsText = tagsText.substring(0, tagsText.length() - 1);
                params.put(StringDecoder.decode(new byte[]{}, 217), tagsText);
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 32))) {
                try {
                    // The map is created before the lookup, so a JSONException below leaves extras
                    // empty rather than null.
                    extras = new HashMap<>();
                    JSONObject extrasObject = object.getJSONObject(StringDecoder.decode(new byte[]{}, 84));
                    JSONArray extrasNames = extrasObject.names();

                    if (extrasNames != null) {
                        for (int i = 0; i < extrasNames.length(); i++) {
                            // getString converts numbers and booleans to text; because these puts
                            // come after the core fields, an extra with the same key overwrites
                            // that entry in params.
                            extras.put(extrasNames.getString(i), extrasObject.getString(extrasNames.getString(i)));
                            params.put(extrasNames.getString(i), extrasObject.getString(extrasNames.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Always true, so callers never drop an entry because of its content.
            return true;
        }
    }

    public static class Item {
        public String description;
        public String title;
        /**
         * Not read by parse; Group.parseItems sets it to the owning group's name before parsing.
         */
        public String value;
        public String link;
        public int priority;

        /**
         * Assigns the value and returns the same string.
         */
        public static String setValue(Item item, String value) {
            item.value = value;
            return value;
        }

        public static String titleOf(Item item) {
            return item.title;
        }

        public int getPriority() {
            return priority;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Two lookups have their results discarded; priority defaults to -1 and the method always
         * returns true.
         */
        public boolean parse(JSONObject object) {
            title = JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 70), "");
            link = JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 84), "");
            JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 187), "");
            description = JsonUtils.getStringOr(object, TextDecoder.decode(new byte[]{}, 211), "");
            JsonUtils.getIntOr(object, StringDecoder.decode(new byte[]{}, 11), -1);
            priority = JsonUtils.getIntOr(object, StringDecoder.decode(new byte[]{}, 107), -1);
            return true;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
    public static class Group {
        public String groupName;
        public final ArrayList<Item> items = new ArrayList<>();

        public static String getGroupName(Group group) {
            return group.groupName;
        }

        /**
         * Returns true whenever the items key exists, even if reading the array then throws or the
         * array is empty.
         */
        public boolean parse(JSONObject object) {
            boolean ok = false;
            groupName = JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 113), "");
            JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 7), "");
            JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 255), "");

            if (object.has(StringDecoder.decode(new byte[]{}, 79))) {
                try {
                    JSONArray itemsArray = object.getJSONArray(TextDecoder.decode(new byte[]{}, 121));
                    parseItems(itemsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ok = true;
            }

            return ok;
        }

        /**
         * Appends without clearing, so calling it twice duplicates items.
         */
        public void parseItems(JSONArray itemsArray) {
            for (int i = 0; i < itemsArray.length(); i++) {
                try {
                    Item item = new Item();
                    // Depends on groupName having been set in parse before this runs.
                    item.value = groupName;
                    if (item.parse(itemsArray.getJSONObject(i))) {
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Case-insensitive title match that returns the first hit, or null when the list is empty
         * or nothing matches.
         */
        public Item findItem(String title) {
            Item found = null;

            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    if (item.title.equalsIgnoreCase(title)) {
                        found = item;
                        break;
                    }
                }
            }

            return found;
        }
    }
    @SuppressWarnings("serial")
	public static class GroupList extends ArrayList<Group> {
    }
    /**
     * Declared without static, so each instance belongs to an enclosing RemoteConfig.
     */
    @SuppressWarnings("serial")
	public class VersionList extends ArrayList<VersionInfo> {
    }
    public static class Rule {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

		/**
		 * Names are read first; if that lookup or any element fails, the ids are skipped too. The
		 * ids key is optional. The method always returns true, so a rule may be kept with partial
		 * or empty lists.
		 */
		public boolean parse(JSONObject object) {
        	Rule rule = this;	
        	
            JsonUtils.getStringOr(object, StringDecoder.decode(new byte[]{}, 246), "");

            try {
                JSONArray ruleNames = object.getJSONArray(TextDecoder.decode(new byte[]{(byte)198, (byte)175, (byte)203, (byte)184}, 181));

                for (int i = 0; i < ruleNames.length(); i++) {
                	rule.names.add(ruleNames.getString(i));
                }

                if (object.has(TextDecoder.decode(new byte[]{}, 146))) {
                    JSONArray ruleIds = object.getJSONArray(StringDecoder.decode(new byte[]{}, 119));
                    
                    for (int i = 0; i < ruleIds.length(); i++) {
                    	rule.ids.add(ruleIds.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
    @SuppressWarnings("serial")
	public static class RuleList extends ArrayList<Rule> {
    }
}
