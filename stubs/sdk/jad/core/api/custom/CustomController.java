package sdk.jad.core.api.custom;

/** Stand-in for the JD ad SDK's privacy controller: what device ids the app lets it read (none by default). */
public class CustomController {
    public boolean isImeiLimited() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
