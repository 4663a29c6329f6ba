/*
 * Immutable settings object created through a nested builder whose defaults are debug off and
 * cache on. build copies the builder's debug and cache flags into the new config, which exposes
 * them through getters.
 */
package adsdk.bridge.core;

public final class ReportConfig {
    private final boolean debug;
    private final boolean cacheEnabled;

    /**
     * Private, so instances come from ConfigBuilder.build. The values are read from the builder
     * once, so later builder changes don't affect a built config.
     */
    private ReportConfig(ConfigBuilder builder) {
        this.debug = builder.debug;
        this.cacheEnabled = builder.cacheEnabled;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static final class ConfigBuilder {
        private boolean debug = false;
        private boolean uploadEnabled = true;
        private boolean logEnabled = true;
        private boolean statsEnabled = true;
        private boolean crashEnabled = true;
        private boolean cacheEnabled = true;

        /**
         * Each setter returns the builder itself, so calls can be chained before build.
         */
        public ConfigBuilder setDebug(boolean v) {
            this.debug = v;
            return this;
        }

        public ConfigBuilder disableUpload() {
            this.uploadEnabled = false;
            return this;
        }

        public ConfigBuilder disableCrash() {
            this.crashEnabled = false;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
