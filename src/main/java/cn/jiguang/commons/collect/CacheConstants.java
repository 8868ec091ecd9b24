/*
 * Holds collection constants only. String keys are decoded once, when the interface is
 * initialized, by ByteStringDecoder or AvStringDecoder. Cache file names are each joined to
 * File.separator through StringFormatUtils.concat. Preference keys are grouped in ConfigKeys.
 * Interface fields are implicitly public static final, so every value is fixed after class
 * initialization.
 */
package cn.jiguang.commons.collect;

import app.push2.StringFormatUtils;
import cn.jiguang.av.AvStringDecoder;
import cn.jiguang.commons.util.ByteStringDecoder;

import java.io.File;

public interface CacheConstants {

    /**
     * Each key is computed by running the decoder when the interface is first initialized, not at
     * compile time, so none of these is a compile-time constant.
     */
    public static final String primaryKey = ByteStringDecoder.decode(new byte[]{});
    public static final String secondaryKey = ByteStringDecoder.decode(new byte[]{});
    public static final String tertiaryKey = ByteStringDecoder.decode(new byte[]{});
    public static final String quaternaryKey = ByteStringDecoder.decode(new byte[]{});
    public static final String quinaryKey = ByteStringDecoder.decode(new byte[]{});
    /**
     * This group of keys is produced by AvStringDecoder rather than ByteStringDecoder.
     */
    public static final String senaryKey = AvStringDecoder.decode(new byte[]{});
    public static final String septenaryKey = AvStringDecoder.decode(new byte[]{});
    public static final String octonaryKey = AvStringDecoder.decode(new byte[]{});
    public static final String nonaryKey = AvStringDecoder.decode(new byte[]{});
    public static final String denaryKey = AvStringDecoder.decode(new byte[]{});

    public interface CachePaths {
        public static final String pathSeparator = File.separator + "";
        /**
         * Each cache path is built from the separator and a file name, so all of them share one
         * leading separator.
         */
        public static final String afmCacheFile = StringFormatUtils.concat(pathSeparator, "afm.cache");
        public static final String scCatchFile = StringFormatUtils.concat(pathSeparator, "sc.catch");
        public static final String lcCacheFile = StringFormatUtils.concat(pathSeparator, "lc.cache");
        public static final String adCacheFile = StringFormatUtils.concat(pathSeparator, "ad.cache");
        public static final String arCacheFile = StringFormatUtils.concat(pathSeparator, "ar.cache");
        public static final String abCacheFile = StringFormatUtils.concat(pathSeparator, "ab.cache");
        public static final String asCacheFile = StringFormatUtils.concat(pathSeparator, "as.cache");
        public static final String abkCacheFile = StringFormatUtils.concat(pathSeparator, "abk.cache");
        public static final String afbCacheFile = StringFormatUtils.concat(pathSeparator, "afb.cache");
        public static final String afsCacheFile = StringFormatUtils.concat(pathSeparator, "afs.cache");
        public static final String baseDir = StringFormatUtils.concat(pathSeparator, "");
        public static final String apCacheFile = StringFormatUtils.concat(pathSeparator, "ap.cache");
        /**
         * The sample cache file has a matching temp file with the same base name.
         */
        public static final String eventSampleCacheFile = StringFormatUtils.concat(pathSeparator, "e_s.cache");
        public static final String eventSampleTempFile = StringFormatUtils.concat(pathSeparator, "e_s.temp");
    }

    public interface ConfigKeys {

        /**
         * Preference keys decoded the same way as the top-level keys, when ConfigKeys is
         * initialized.
         */
        public static final String spKeyOne = ByteStringDecoder.decode(new byte[]{});
        public static final String spKeyTwo = ByteStringDecoder.decode(new byte[]{});
        public static final String spKeyThree = ByteStringDecoder.decode(new byte[]{});
        public static final String spKeyFour = ByteStringDecoder.decode(new byte[]{});
        public static final String spKeyFive = ByteStringDecoder.decode(new byte[]{});
        public static final String spKeySix = ByteStringDecoder.decode(new byte[]{});
    }
}
