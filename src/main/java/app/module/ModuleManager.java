/*
 * Loads the module classes named in the static moduleClasses list and signals completion once.
 * init acts only on its first call: it creates each listed class by reflection and keeps those
 * whose shouldLoad accepts the application from AdManager. It then fires the registered callback,
 * after 5000 ms when names are listed or at once when the list is empty. The callback runs through
 * HandlerUtils.post2 and is cleared after that one call.
 */
package app.module;

import adsdk.bridge.core.AdManager;
import app.core.singleton.Singleton;
import app.util.HandlerUtils;
import app.runtime.Logger2;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager extends Singleton {
    public static class ModuleMarkerImpl implements ModuleMarker{}
    public interface ModuleMarker {}
    public interface InitCallback{
        void onInitDone();
    }
    public static final List<String> moduleClasses = new ArrayList<>();
    public final List<Module> modules = new ArrayList<>();
    public boolean initialized = false;
    public InitCallback callback = null;

    static {
        ByteStringDecoder.decode(new byte[]{}, 0x66);
    }

    public static ModuleManager getCurrent(){
        return (ModuleManager) Singleton.getInstance(ModuleManager.class);
    }

    public void setCallback(InitCallback cb){
        this.callback = cb;
    }

    public final void loadAll(){
        for(String clzName: moduleClasses){
            loadModule(clzName);
        }
    }

    /**
     * Returns true for any Module class, even one that shouldLoad rejects. Returns false for null,
     * a non-Module class, or any reflection or constructor failure, which is printed and
     * swallowed. newInstance needs an accessible no-argument constructor.
     */
    public final boolean loadModule(String moduleClz){
        if(moduleClz == null) return false;
        try {
            Class<Module> baseClazz = Module.class;
            Class<?> clazz = Class.forName(moduleClz);
            if(baseClazz.isAssignableFrom(clazz)){
                Module moduleInstance = (Module)clazz.newInstance();
                if(moduleInstance.shouldLoad(AdManager.getManager().getApplication())){
                    modules.add(moduleInstance);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void scheduleDelayedInit(){
        HandlerUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                notifyInit(2);
            }
        }, 5000L);
    }

    public void notifyInit(final int reason){
        String message = StringDecoder2.decode(new byte[]{}, 9) + reason;
        Logger2.logInfo(ByteStringDecoder.decode(new byte[]{}, 0xc0), message);
        // With no callback set, nothing is posted, and because init runs only once, a later
        // registration never gets the signal.
        if(callback != null) {
            if (reason == 2) {
                String tag = ByteStringDecoder.decode(new byte[]{}, 0xfc);
                Logger2.logInfo(tag, ByteStringDecoder.decode(new byte[]{}, 0x78));
            }
            HandlerUtils.post2(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the posted thread, and clearing it afterwards makes a
                    // second notifyInit do nothing.
                    if (callback != null) {
                        callback.onInitDone();
                        callback = null;
                    }
                }
            });
        }
    }

    public void init() {
        if(initialized){
            return;
        }
        initialized = true;
        loadAll();
        // The path depends on whether names are listed, not on how many modules passed shouldLoad;
        // for example, two listed names that are both rejected still take the 5000 ms path with
        // reason 2.
        if(moduleClasses.size()>0) {
            scheduleDelayedInit();
        }else {//如果无内部module，立即通知
            notifyInit(1);
        }
    }
}
