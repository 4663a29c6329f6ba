/*
 * Singleton whose volatile field makes an account set on one thread visible to readers on others;
 * getAccount returns null until an account is set.
 */
package gamesdk.core.task.account;

/** Keeps the channel account that signed in last. */
public class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();
    private volatile AccountInfo account;

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }
}
