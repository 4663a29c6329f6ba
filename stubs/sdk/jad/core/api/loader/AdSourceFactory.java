package sdk.jad.core.api.loader;

/** Stand-in for the JD ad SDK's ad source factory. */
public class AdSourceFactory {
    public static final AdSourceFactory instance = new AdSourceFactory();

    public static AdSourceFactory getInstance() {
        return instance;
    }

    public AdSource createSource() {
        return create();
    }

    public AdSource create() {
        return new BaseAdSource();
    }
}
