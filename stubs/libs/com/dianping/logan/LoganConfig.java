// Stand-in for Logan's LoganConfig (com.dianping.logan), written from the app's callers. The 16-byte
// encrypt key and IV are accepted and unused: this stand-in writes plain text.
package com.dianping.logan;

public class LoganConfig {
    final String cachePath;
    final String path;

    private LoganConfig(String cachePath, String path) {
        this.cachePath = cachePath;
        this.path = path;
    }

    public static class Builder {
        private String cachePath;
        private String path;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(cachePath, path);
        }
    }
}
