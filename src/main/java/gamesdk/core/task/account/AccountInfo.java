/*
 * Mutable holder of a uid and nickname; for example, uid 42 and nickname Ann print as
 * "AccountInfo{42, Ann}".
 */
package gamesdk.core.task.account;

/** The channel account that signed in. */
public class AccountInfo {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "AccountInfo{" + uid + ", " + nickname + "}";
    }
}
