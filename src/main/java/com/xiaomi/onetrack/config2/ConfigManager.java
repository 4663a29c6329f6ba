/*
 * Supplies a pair of identifier strings taken from a config object, which comes first from memory,
 * then from an encrypted copy in preferences, and last from a network request. One lazily created
 * instance holds the in-memory config and a two-slot identifier array. getIdentifiers is the
 * synchronized entry point: it calls loadConfig, which calls requestConfig only when neither cache
 * yields an object. requestConfig posts a freshly generated key, RSA-encrypted and Base64-encoded,
 * then decrypts one returned field with that key and stores the rebuilt object in memory and,
 * through KeyStoreCipher, in preferences along with the fetch time.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceUtil;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态配置管理
 */
public class ConfigManager {

    /**
     * Returned by requestConfig when the API-level check passes, in place of any server contact.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * ensures it is built only once.
     */
    private static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static final String CONFIG_KEY_FOUR = StringDecoder.decode(new byte[]{}, 191);

    private static final String CONFIG_KEY_ONE = StringDecoder.decode(new byte[]{}, 74);
    private static final String CONFIG_KEY_TWO = TextDecoder.decode(new byte[]{}, 152);
    private static final String CONFIG_KEY_THREE = StringDecoder.decode(new byte[]{}, 56);

    private JSONObject cachedConfig = null;

    /**
     * Both slots are overwritten on each getIdentifiers call, and the same array object is
     * returned every time, so callers share it and see later overwrites.
     */
    private String[] identifiers = new String[2];

    private Context appContext;

    /**
     * Logs only in debug mode, and picks one of two messages depending on whether either
     * identifier is empty.
     */
    private void logIdentifiers() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.identifiers[0]) || TextUtils.isEmpty(this.identifiers[1])) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 225));
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 138));
            }
        }
    }

    private ConfigManager() {
        // The context is captured once here and used by KeyStoreCipher both when reading and when
        // writing the stored copy.
        this.appContext = AppContextHolder.getContext();
    }

    private JSONObject loadConfig() {
        JSONObject jSONObject = this.cachedConfig;
        // Preferences are read only when memory holds nothing, and a readable copy is promoted to
        // memory so later calls skip decryption.
        if (jSONObject == null && (jSONObject = readCachedConfig()) != null) {
            this.cachedConfig = jSONObject;
        }
        // This can still be null if the network fetch fails and nothing was cached before.
        return jSONObject == null ? requestConfig() : jSONObject;
    }

    /**
     * Returns null when preferences hold nothing, or when decryption or JSON parsing throws, so
     * that loadConfig falls through to the network.
     */
    private JSONObject readCachedConfig() {
        try {
            String stored = PreferenceUtil.getEncryptedConfig();
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            String decrypted = KeyStoreCipher.decrypt(this.appContext, stored);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String[] getIdentifiers() {
        JSONObject loadConfig = loadConfig();
        // A null config gives empty strings rather than nulls, and optString also gives an empty
        // string for an absent key.
        this.identifiers[0] = loadConfig != null ? loadConfig.optString(TextDecoder.decode(new byte[]{}, 56)) : "";
        this.identifiers[1] = loadConfig != null ? loadConfig.optString(StringDecoder.decode(new byte[]{}, 145)) : "";
        logIdentifiers();
        return this.identifiers;
    }

    /**
     * Returns cachedConfig, which stays unchanged (and may be null) when any step fails, the
     * response is empty or the response code is nonzero.
     */
    public JSONObject requestConfig() {
        try {
            if (ApiLevelUtils.check(StringDecoder.decode(new byte[]{-21, -114, -19, -97, -6, -114, -59, -96, -39, -108, -11, -101, -6, -99, -8, -118}, 184))) {
                return EMPTY_CONFIG;
            }
            // The key is kept locally so that the server's reply can be decrypted with it further
            // down.
            byte[] generateKey = CryptoUtils.generateKey();
            String encryptedKey = Base64Codec.encode(RsaCipher.encrypt(generateKey));
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(TextDecoder.decode(new byte[]{}, 66), encryptedKey);
            String postForm = HttpUtil.postForm(AppInfo.getInstance().getConfigUrl(), hashMap, true);
            if (!TextUtils.isEmpty(postForm)) {
                JSONObject jSONObject = new JSONObject(postForm);
                int optInt = jSONObject.optInt(TextDecoder.decode(new byte[]{}, 125));
                JSONObject optJSONObject2 = jSONObject.optJSONObject(TextDecoder.decode(new byte[]{}, 235));
                // Only a zero code with a non-null data object goes on, and both fields must be
                // non-empty or nothing is stored.
                if (optInt == 0 && optJSONObject2 != null) {
                    String optString = optJSONObject2.optString(StringDecoder.decode(new byte[]{}, 163));
                    String optString2 = optJSONObject2.optString(StringDecoder.decode(new byte[]{}, 135));
                    if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                        // The returned value is Base64-decoded, decrypted with the local key, and
                        // then Base64-encoded again for storage.
                        String decryptedValue = Base64Codec.encode(CryptoUtils.decrypt(Base64Codec.decode(optString), generateKey));
                        jSONObject = new JSONObject();
                        jSONObject.put(TextDecoder.decode(new byte[]{}, 224), decryptedValue);
                        jSONObject.put(StringDecoder.decode(new byte[]{}, 86), optString2);
                        this.cachedConfig = jSONObject;
                        // The persisted copy and the timestamp are written only after the memory
                        // copy has been replaced.
                        PreferenceUtil.setEncryptedConfig(KeyStoreCipher.encrypt(this.appContext, jSONObject.toString()));
                        PreferenceUtil.setConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from any step are logged and swallowed, and the method then returns
            // whatever cachedConfig already held.
            Logger2.error(StringDecoder.decode(new byte[]{}, 166), TextDecoder.decode(new byte[]{}, 238) + e.toString());
        }
        return this.cachedConfig;
    }
}
