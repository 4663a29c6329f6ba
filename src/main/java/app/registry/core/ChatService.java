/*
 * Chat service interface covering the chat list and sending user and group information.
 */
package app.registry.core;

/** Chat and user-info service. */
public interface ChatService {
    void init();

    void requestChatList();

    void sendUserSysInfo(String sysInfo);

    void sendWeChatInfo(int type);
    void sendHbGroupMsg(int groupId, String nickname);
}
