/*
 * Produces a per-device UUID and a label for where it came from, and stores both in MMKV. Callers
 * reach it through the shared instance. getDeviceUuid reads the stored value and, when it is
 * empty, may call storeIdFrom. storeIdFrom and refreshId turn a supplied id into a UUID, or fall
 * back to generateId, which walks a cascade of hardware and system identifiers. Each step's UUID
 * is kept only when isValidId accepts it, and getHashedId returns the source label Base64-encoded.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.device.DeviceInfo;

import adsdk.bridge.core.AdResponse;
import app.util.Base64Codec;
import app.runtime.Logger2;
import app.util.PrefsStore;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdProvider {
    /**
     * Holds the time of the first empty read in getDeviceUuid, with 0 meaning none yet; it is
     * never moved forward after that.
     */
    public long lastRequestTime;
    public String idSource;
    public String deviceUuid;
    /**
     * Counts retry attempts; once above zero, storeIdFrom proceeds even when given an empty id.
     */
    public int retryCount;
    public static DeviceIdProvider instance;

    /**
     * The instance is created lazily on first call, and all state lives in its fields.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }


    public String getDeviceUuid() {
        // Any stored value is returned at once; the retry logic below runs only while the store is
        // empty.
        this.deviceUuid = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 234), "");
        if (TextUtils.isEmpty(this.deviceUuid) && AdResponse.getInstance().isEnabled()) {
            long lastRequestTime = this.lastRequestTime;
            long currentTimeMillis = System.currentTimeMillis();
            // For example, a first empty read at t=1000 records 1000, and a later call at t=2600
            // differs by 1600 > 1500, so it retries with the stored Android id. Every later call
            // past that window retries again, because lastRequestTime stays at 1000.
            if (lastRequestTime == 0) {
                this.lastRequestTime = currentTimeMillis;
            } else if (currentTimeMillis - this.lastRequestTime > 1500) {
                this.retryCount++;
                this.storeIdFrom(DeviceInfo.getStoredAndroidId(), true);
            }
        }
        return this.deviceUuid;
    }


    /**
     * Null and empty ids are rejected; any other id is accepted only if it does not fully match
     * the decoded pattern.
     */
    public boolean isValidId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        String patternString = StringDecoder.decode(new byte[]{}, 134);
        Pattern pattern = Pattern.compile(patternString);
        return !pattern.matcher(deviceId).matches();
    }

    /**
     * Passes isRetry as false, so generateId runs only when an ad response is already present.
     */
    public void refreshId(String deviceId) {
        this.storeIdFrom(deviceId, false);
    }


    // Tries several device identifiers in turn until one yields a valid id.
    public final void generateId() {
        String deviceId;
        // The same SDK level gates two steps: the first step runs only below 26, and the
        // serial-number step only at 26 or above.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 26) {
            deviceId = (DeviceInfo.getOaid() + DeviceInfo.getHardwareName());
            if (!TextUtils.isEmpty(DeviceInfo.getOaid())) {
                this.idSource = DeviceInfo.getHardwareName() + StringDecoder.decode(new byte[]{}, 70);
                // UUID.nameUUIDFromBytes derives a name-based (MD5) UUID, so the same input always
                // gives the same id.
                this.deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            }
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 124),
                    StringDecoder2.decode(new byte[]{}, 112) + deviceId);
        }
        // Each later step runs only while the current UUID still fails isValidId. A null UUID
        // fails, since isValidId rejects empty input.
        if (!this.isValidId(this.deviceUuid)) {
            deviceId = DeviceInfo.getCachedImei();
            if (!TextUtils.isEmpty(deviceId)) {
                this.idSource = deviceId + StringDecoder2.decode(new byte[]{}, 76);
                this.deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            }
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 12),
                    StringDecoder.decode(new byte[]{}, 159) + deviceId);
        }
        if (!this.isValidId(this.deviceUuid)) {
            deviceId = DeviceInfo.getAndroidDeviceKey();
            if (!TextUtils.isEmpty(deviceId)) {
                this.idSource = deviceId + StringDecoder.decode(new byte[]{}, 58);
                this.deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            }
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 21),
                    StringDecoder2.decode(new byte[]{}, 68) + deviceId);
        }
        if (!this.isValidId(this.deviceUuid)) {
            String mmKerString = DeviceInfo.getBrandName();
            if (!TextUtils.isEmpty(mmKerString)) {
                // The vendor id is used only when the lowercased brand equals one of two decoded
                // names.
                if (mmKerString.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 138)) ||
                        mmKerString.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 44))) {
                    String vendorId = DeviceInfo.getVendorDeviceId("");
                    mmKerString = (vendorId +
                            DeviceInfo.getHardwareName());
                    if (!TextUtils.isEmpty(vendorId)) {
                        this.idSource = DeviceInfo.getHardwareName() + StringDecoder2.decode(new byte[]{}, 215);
                        this.deviceUuid = UUID.nameUUIDFromBytes(mmKerString.getBytes()).toString();
                    }
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 96),
                            StringDecoder2.decode(new byte[]{}, 129) + mmKerString);
                }
            }
        }
        if (!this.isValidId(this.deviceUuid) && sdkVersion >= 26) {
            deviceId = DeviceInfo.getSerialNumber();
            // A serial equal to the decoded value is skipped, as is an empty one.
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(StringDecoder2.decode(new byte[]{}, 210))) {
                String info = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(info)) {
                    this.idSource = DeviceInfo.getBuildId() + StringDecoder.decode(new byte[]{}, 74);
                    this.deviceUuid = UUID.nameUUIDFromBytes(info.getBytes()).toString();
                }
                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 104),
                        StringDecoder2.decode(new byte[]{}, 85) + info);
            }
        }
        if (!this.isValidId(this.deviceUuid)) {
            deviceId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(deviceId)) {
                this.idSource = DeviceInfo.getHardwareName() + StringDecoder.decode(new byte[]{}, 112);
                this.deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
            }
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 216)+deviceId);
        }

        // When every source fails, a fixed decoded constant is used as the UUID.
        if (!this.isValidId(this.deviceUuid)) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 224),
                    StringDecoder2.decode(new byte[]{}, 246));
            this.deviceUuid = StringDecoder2.decode(new byte[]{}, 27);
        }

        // Nothing is persisted when the UUID equals this decoded value; otherwise both the UUID
        // and its source are written.
        if (!this.deviceUuid.equals(StringDecoder.decode(new byte[]{}, 142))) {
            MMKV mmkv = PrefsStore.getMMKV();
            mmkv.putString(StringDecoder2.decode(new byte[]{}, 91), this.deviceUuid);
            MMKV sourceMmkv = PrefsStore.getMMKV();
            sourceMmkv.putString(StringDecoder2.decode(new byte[]{}, 51), this.idSource);
        }
    }


    public void storeIdFrom(String id, boolean isRetry) {
        // A stored UUID that passes validation ends the call at once, so a valid stored id is
        // never replaced here.
        this.deviceUuid = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 28), "");
        if (this.isValidId(this.deviceUuid)) {
            return;
        }
        // On a first call with an empty id and retryCount 0, only the counter is raised. A second
        // such call then reaches isValidId(""), which is false, and runs generateId if a response
        // exists.
        if (this.retryCount > 0 || !TextUtils.isEmpty(id)) {
            String info = StringDecoder2.decode(new byte[]{}, 165) + id;
            Logger2.logDebug(StringDecoder.decode(new byte[]{}, 94),
                   info);

            if (this.isValidId(id)) {
                this.idSource = StringDecoder2.decode(new byte[]{}, 129);
                this.deviceUuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                // Stores the UUID and its source label so that later calls find a valid stored
                // value.
                PrefsStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 137), this.deviceUuid);
                PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 205), this.idSource);
            } else if (AdResponse.getInstance().getResponse() != null ||
                    isRetry) {
                this.generateId();
            }
        } else {
            ++this.retryCount;
        }
    }

    public String getHashedId() {
        // Loads the source label from MMKV at most once per instance, falling back to a decoded
        // default when none is stored.
        if (TextUtils.isEmpty(this.idSource)) {
            this.idSource = PrefsStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 138), "");
            if (TextUtils.isEmpty(this.idSource)) {
                this.idSource = StringDecoder2.decode(new byte[]{}, 166);
            }
        }
        // The result encodes the source label, not the UUID, and no digest is applied.
        String encodedString = Base64Codec.encode(this.idSource.getBytes());
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 80),
               StringDecoder2.decode(new byte[]{}, 235) + encodedString);
        return encodedString;
    }
}
