/*
 * Loads plugin classes named in configuration, keeps the instances that finish initialising, and
 * routes business calls and activity lifecycle events to them by agent id. init reads class names
 * through loadConfigs and builds each one with loadAgent. An agent joins the agents list only when
 * its own init runs the completion Runnable, and init then picks defaultAgentId from an optional
 * asset XML. Most calls look up an agent with getAgent and do nothing, return null or false, or
 * pass null to the callback when none matches. Several run on TaskExecutor instead of the caller's
 * thread, and a separate queue holds WxConfigCallback listeners until setWxAppid supplies the app
 * id.
 */
package com.eldemex.fw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mr.plugin.PluginBase;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.lifecycle.bridge.AdInfoData;
import app.lifecycle.bridge.InfoCallback;
import sdk.framework.callback.WxConfigCallback;
import sdk.framework.core.app.config.ConfigStore;
import sdk.framework.core.app.context.AppContextHolder;
import sdk.framework.core.support.tools.LogUtil;
import sdk.framework.core.support.tools.MetaDataUtil;
import sdk.framework.core.support.tools.TaskExecutor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 框架---代理管理器
 * 用于管理代理，提供代理所在活动生命周期回调方法，
 * 外部所有业务操作都经由此类转交到代理上执行
 */
public class AgentManager {

    /**
     * Class names collected by loadConfigs. The list is static, so each load clears and refills
     * it, and init reads it right afterwards.
     */
    private static final List<String> configs = new ArrayList<String>() {
    };

    /**
     * Hands out the manager's own agents list rather than a copy, so changes made through it
     * affect lookups and lifecycle dispatch.
     */
    public static List getAgents(AgentManager manager) {
        return manager.agents;
    }

    /**
     * Agents whose init has finished, in the order their completion Runnables ran. getAgent
     * returns the first entry with a matching id.
     */
    private List<PluginBase> agents = new ArrayList<>();
    /**
     * Set before loading starts, so init runs its body at most once, even if loading throws.
     */
    private boolean initialized = false;
    /**
     * Agent id used by getDefaultAgent. It is 0 until init runs, then 1 unless the asset XML
     * selects 2, 3 or 4.
     */
    private int defaultAgentId = 0;
    /**
     * Listeners waiting for the app id. registerWxConfigCallback creates the list lazily and
     * flushWxConfigCallbacks drains it.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * Volatile so a value set on one thread is seen when registerWxConfigCallback checks it on
     * another.
     */
    private volatile String wxAppid;
    private static AgentManager instance = null;

    /**
     * 单例模式
     *
     * @return AgentManager
     */
    public static AgentManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    //刷新微信号callback
    private void flushWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            // With no listeners queued, only a warning is logged. The id stays stored, and later
            // registrations receive it at once.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtil.warn(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 182));
                return;
            }
            // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
            // allowed. Each listener present at the start is called once with the current id and
            // then dropped.
            for (final WxConfigCallback callback : wxConfigCallbacks) {
                callback.onWxAppid(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    //从指定的list指定的配置资源中读取配置
    private void loadConfigs(Context activity) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 130), TextDecoder.decode(new byte[]{}, 57));
        if (activity == null) {
            return;
        }
        // Cleared before reading so a repeated load does not keep names from an earlier run.
        configs.clear();
        try {
            try {
                // The stored string is passed with the context to MetaDataUtil.readMetaList. Each
                // entry it returns is parsed below as a small XML document.
                String configXml = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, 67));
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 240), TextDecoder.decode(new byte[]{}, 226) + configXml);

                // 读取配置中的类名
                List<String> configMetas = MetaDataUtil.readMetaList(activity, configXml);
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 61), TextDecoder.decode(new byte[]{}, 81) + configMetas);

                // With no entries, configs stays empty and init loads no agents.
                if (configMetas == null || configMetas.size() == 0) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 159), TextDecoder.decode(new byte[]{}, 110));
                    return;
                }
                // One try block wraps the whole loop. A parse error in one entry prints its stack
                // trace and skips every later entry, while names already added are kept.
                for (String meta : configMetas) {
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().
                            parse(new ByteArrayInputStream(meta.getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        LogUtil.debug(TextDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 184));
                        // Only the first element with this tag is read, and its text content
                        // becomes a class name for loadAgent. An entry without that element adds
                        // nothing.
                        Element item = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 228)).item(0);
                        if (item != null) {
                            configs.add(item.getTextContent());
                            LogUtil.debug(StringDecoder.decode(new byte[]{}, 116), TextDecoder.decode(new byte[]{}, 165) + item.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Unchecked errors are logged and rethrown to init, which has already set initialized
            // to true.
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 46), TextDecoder.decode(new byte[]{}, 114));
            throw e;
        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 30));
    }

    //加载某个插件
    private void loadAgent(String className) {
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 29), TextDecoder.decode(new byte[]{}, 53) + className);
        if (className == null) {
            return;
        }
        //向上转型
        Class<?> cls = PluginBase.class;
        // Uses this class's own loader, so the plugin class must be visible to it.
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            Class agentClass = loader.loadClass(className);
            // A class that does not extend PluginBase is skipped without being instantiated.
            if (cls.isAssignableFrom(agentClass)) {
                // Needs an accessible no-argument constructor. If there is none, the exception is
                // caught below and the class is skipped.
                PluginBase agent = (PluginBase) agentClass.newInstance();
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 130));
                // The agent is not added here. It enters agents only when its init calls this
                // Runnable, so a plugin that never calls it stays invisible to getAgent and to
                // lifecycle dispatch.
                agent.init(AppContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 232) + className);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure to load, construct or init a class is dropped without logging, and init
            // still tries the remaining class names.
            ;
        }
    }

    /**
     * 初始化agent管理器，从指定的配置文件中，把配置列表读入
     * 然后根据配置生成Agent实例，并初始化相应Agent
     */
    public void init() {
        synchronized (this) {
            if (!initialized) {
                // The flag is set first, so a second caller entering the synchronized block
                // afterwards skips loading entirely.
                initialized = true;
                loadConfigs(AppContextHolder.getInstance().getContext());
                // Each configured name is tried in order, but the order of agents in the list
                // follows when their completion Runnables run.
                Iterator iterator = configs.iterator();
                while (iterator.hasNext()) {
                    String className = (String) iterator.next();
                    this.loadAgent(className);
                }
                // The default before the asset is read. It stays 1 when the asset is missing,
                // unreadable or holds no matching text.
                defaultAgentId = 1;
                try {
                    //没配置就不读了
                    InputStream input = AppContextHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 62));
                    Document domDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
                    Element root = domDoc.getDocumentElement();
                    if (root != null) {
                        Element agentElement = (Element) root.getElementsByTagName(TextDecoder.decode(new byte[]{}, 134)).item(0);
                        if (agentElement != null) {
                            // The first element with the selecting tag is compared
                            // case-insensitively with four fixed strings, mapping them to ids 1 to
                            // 4. Any other text keeps id 1.
                            if (agentElement.getTextContent().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 150))) {
                                defaultAgentId = 1;
                            } else if (agentElement.getTextContent().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 144))) {
                                defaultAgentId = 2;
                            } else if (agentElement.getTextContent().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 227))) {
                                defaultAgentId = 3;
                            } else if (agentElement.getTextContent().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 214))) {
                                defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * 获取默认Agent
     *
     * @return PluginBase
     */
    public PluginBase getDefaultAgent() {
        // Returns null before init, since no agents are loaded yet, and also when no loaded agent
        // has this id.
        return this.getAgent(this.defaultAgentId);
    }

    /**
     * 读取AgentId对应的对象
     *
     * @param agentId agentid
     * @return PluginBase
     */
    public PluginBase getAgent(int agentId) {
        // A linear scan returns the first agent whose getAgentId equals agentId, or null. For
        // example, with agents of ids 2, 1 and 1, getAgent(1) yields the second entry.
        Iterator iterator = agents.iterator();
        PluginBase agent;
        do {
            if (!iterator.hasNext()) {
                agent = null;
                break;
            }
            agent = (PluginBase) iterator.next();
        } while (agent.getAgentId() != agentId);

        return agent;
    }

    /**
     * 用于给Agent初始化确认判断
     *
     * @param agentId agentid
     * @return true
     */
    public boolean isInited(int agentId) {
        // Returns false both when the agent is missing and when it reports that it is not
        // initialised.
        PluginBase agent = AgentManager.getInstance().getAgent(agentId);
        return agent != null ? agent.isInited() : false;
    }

    /**
     * 检测登录状态
     *
     * @param agentId agentid
     * @return true
     */
    public boolean isLogined(int agentId) {
        PluginBase agent = AgentManager.getInstance().getAgent(agentId);
        return agent != null ? agent.isLogined() : false;
    }

    /**
     * 获取登录结果
     *
     * @param agentId id
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
        if (plugin != null) {
            AdInfoData callback = plugin.getLoginResult();
            if (callback != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Each call fills a fresh map from the result. A null return means there is no
                // agent or no result.
                callback.fillParams(params);
                return params;
            }
        }
        return null;
    }

    /**
     * 登录
     *
     * @param agentId id
     */
    public void login(int agentId) {
        // Runs on TaskExecutor. LoginTask looks up the agent when it runs, not at this call.
        TaskExecutor.execute(new LoginTask(this, agentId));
    }

    /**
     * 按类型登录
     *
     * @param agentId id
     * @param type    type
     */
    public void login(int agentId, int type) {
        TaskExecutor.execute(new LoginWithTypeTask(this, agentId, type));
    }

    /**
     * 登录并回调结果
     *
     * @param agentId  id
     * @param callback callback
     */
    public void login(final int agentId, final InfoCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    // The callback receives null when no agent has this id, so it must accept a
                    // null result.
                    callback.onInfo(null);
                }
            }
        });
    }

    /**
     * 设置用户信息
     *
     * @param agentId id
     * @param params  params
     */
    public void setUserInfo(int agentId, HashMap<String, String> params) {
        PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
        if (plugin != null) {
            plugin.setUserInfo(params);
        }
    }

    /**
     * 拉起非游戏程序
     *
     * @param agentId id
     * @param param   param
     * @param url     url
     */
    public void launchPage(int agentId, String param, String url) {
        // Only id 3 is handled. Every other id returns without doing anything.
        switch (agentId) {
            case 3:
                // 对应应用已安装时直接拉起，否则走备用地址
                try {
                    String id = TextDecoder.decode(new byte[]{}, 82);
                    // getPackageInfo throws when the package is not installed, which jumps to the
                    // fallback branch.
                    AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(id, 0);
                    Context context = AppContextHolder.getInstance().getContext();
                    String action = TextDecoder.decode(new byte[]{}, 246);
                    // param is appended to a fixed URI prefix for the installed app.
                    String uri = TextDecoder.decode(new byte[]{}, 242) + param;
                    context.startActivity(new Intent(action, Uri.parse(uri)));
                } catch (Exception e) {
                    // Also reached if starting the first activity throws. It opens url appended to
                    // a fixed prefix, and the action and the prefix come from identical
                    // StringDecoder.decode arguments.
                    Context context = AppContextHolder.getInstance().getContext();
                    String uri = StringDecoder.decode(new byte[]{}, 120) + url;
                    context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, 120), Uri.parse(uri)));
                }
                break;
        }
    }

    /**
     * 请求帮助
     *
     * @param category   category
     * @param subcatagor subcatagor
     * @param viewdesc   viewdesc
     * @param page       page
     * @param index      index
     */
    public void askPeopleForSomething(int category, String[] subcatagor, String viewdesc, String page, int index) {
        // index is used as the agent id.
        PluginBase plugin = AgentManager.getInstance().getAgent(index);
        if (plugin != null) {
            plugin.askPeopleForSomething(category, subcatagor, viewdesc, page, new InfoCallback() {
                @Override
                public void onInfo(AdInfoData callback) {
                    if (callback != null) {
                        callback.fillParams(new HashMap<String, String>());
                    }
                }
            });
        }
    }

    /**
     * 判断指定的平台能否邀请好友
     *
     * @param agentId id
     * @return Boolean
     */
    public boolean isSupportSocialAgent(int agentId) {
        PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
        if (plugin != null) {
            return plugin.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * 邀请好友
     *
     * @param params params
     */
    public void invite(final HashMap<String, String> params) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    // The task needs a non-null value under one key, then reads the agent id from
                    // the map with Integer.parseInt. A non-numeric value throws
                    // NumberFormatException inside the task.
                    String agentId = params.get(StringDecoder.decode(new byte[]{}, 129));
                    if (agentId != null) {
                        PluginBase plugin = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 6))));
                        if (plugin != null) {
                            plugin.invite(params, new InfoCallback() {
                                @Override
                                public void onInfo(AdInfoData callback) {
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断插件邀请好友是否可用
     *
     * @param params params
     * @return Boolean
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null) {
            // Same lookup as invite, but it runs on the caller's thread, so a
            // NumberFormatException from parseInt reaches the caller. Returns false when params,
            // the value or the agent is missing.
            String agentId = params.get(StringDecoder.decode(new byte[]{}, 41));
            if (agentId != null) {
                PluginBase plugin = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 13))));
                if (plugin != null) {
                    return plugin.inviteEnable();
                }
            }
        }
        return false;
    }

    /**
     * 获取用户信息
     *
     * @param agentId id
     * @return HashMap<String               ,               String>
     */
    public HashMap<String, String> getUserInfo(int agentId) {
        PluginBase agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            AdInfoData callback = agent.getUserInfo();
            if (callback != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                callback.fillParams(params);
                return params;
            }
        }
        return null;
    }

    /**
     * 打开微信回调
     *
     * @param url          url
     * @param openUrlArgs  openUrlArgs
     * @param putJsCmdBack putJsCmdBack
     */
    public void openWxCustomer(final String url, final String openUrlArgs, final InfoCallback putJsCmdBack) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Always uses the agent with id 1, whatever defaultAgentId is. putJsCmdBack
                // receives null if that agent is not loaded.
                PluginBase agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(url, openUrlArgs, putJsCmdBack);
                } else {
                    putJsCmdBack.onInfo(null);
                }
            }
        });
    }

    /**
     * 打开应用
     *
     * @param agentId id
     */
    public void openApplication(int agentId) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
                if (plugin != null) {
                    plugin.openApplication();
                }
            }
        });
    }

    /**
     * 注册微信config回调
     *
     * @param callback callback
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        // The list is created even when the callback is null, because this check comes before the
        // null check.
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        // If an id is already known, the callback is called at once on this thread and is not
        // queued. Otherwise it waits for setWxAppid.
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onWxAppid(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * 设置微信号
     *
     * @param id id
     */
    public void setWxAppid(String id) {
        // Stored before flushing, so queued listeners receive this value and later registrations
        // get it immediately. An empty id is still delivered to queued listeners.
        wxAppid = id;
        this.flushWxConfigCallbacks();
    }

    /**
     * 更新用户信息
     *
     * @param loginType type
     */
    public void updateUserInfo(final int loginType, int type) {
        // loginType is passed on as the agent id. UpdateUserInfoTask uses type 0 for the plain
        // update and any other value for the typed one.
        TaskExecutor.execute(new UpdateUserInfoTask(this, loginType, type));
    }

    /**
     * 更新用户信息结果
     *
     * @param agentId  agentid
     * @param callback callback
     */
    public void updateUserInfo(final int agentId, final InfoCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    // The callback receives null when no agent matches.
                    callback.onInfo(null);
                }
            }
        });
    }

    /**
     * 注销用户
     *
     * @param agentId id
     */
    public void logout(int agentId) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
                if (plugin != null) {
                    plugin.logout();
                }
            }
        });
    }

    /**
     * 启动微信小程序
     *
     * @param agentId id
     * @param userName userName
     * @param path path
     */
    public void launchMiniProgram(int agentId, String userName, String path) {
        // Runs on the caller's thread, unlike the TaskExecutor-based calls here.
        PluginBase plugin = AgentManager.getInstance().getAgent(agentId);
        if (plugin != null) {
            plugin.launchMiniProgram(userName, path);
        }

    }

    /**
     * 分享
     *
     * @param params params
     */
    public void share(final HashMap<String, String> params) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    // The agent id is taken from params exactly as in invite, including parseInt
                    // on the looked-up value inside the task.
                    String agentId = params.get(StringDecoder.decode(new byte[]{}, 158));
                    if (agentId != null) {
                        PluginBase plugin = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 93))));
                        if (plugin != null) {
                            plugin.share(params, new InfoCallback() {

                                @Override
                                public void onInfo(AdInfoData callback) {
                                    if (callback != null) {
                                        callback.fillParams(new HashMap<String, String>());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Lifecycle calls forward to each loaded agent in list order. Agents added later only receive
     * later events.
     */
    public void activityOnResume(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onResume(activity);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs first so the first onCreate loads the agents, and later calls skip loading
        // because of the initialized flag. Only agents already added by their completion Runnable
        // receive this onCreate.
        this.init();
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onCreate(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onStop(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onPause(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onDestroy(activity);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onConfigurationChanged(activity, configuration);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = agents.iterator();

        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityonStart(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onStart(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        Iterator iterator = agents.iterator();
        while (iterator.hasNext()) {
            PluginBase agent = (PluginBase) iterator.next();
            agent.onRestart(activity);
        }
    }

}
