/*
 * Holds the settings for one OSS target, namely the STS token server, bucket, endpoint, base URL
 * and HTTP client, and owns the OSS client built from them. Instances are immutable and are made
 * only through Builder. The private constructor derives a base URL when none is given and creates
 * an OSSClient whose credentials come from the STS server. Three preset configurations are created
 * lazily under the class lock, and newBuilder copies an existing configuration so that a variant
 * can be built.
 */
package com.lanvitor.android.himekaidou;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.fork.ClientConfiguration;
import com.alibaba.sdk.android.oss.fork.OSS;
import com.alibaba.sdk.android.oss.fork.OSSClient;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.fork.common.utils.OSSUtils;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

/**
 * OSS 上传配置信息
 */
public final class HimekaidouConfig {

    // ===== 全局实例 =====

    private static volatile HimekaidouConfig IMG2_CONFIG;
    private static volatile HimekaidouConfig IMG_CONFIG;

    /**
     * 内部测试专用
     */
    private static volatile HimekaidouConfig INTERNAL;

    // ===== 全局变量 ===== //

    /**
     * 生成 sts 密钥的服务器地址
     *
     * @see com.alibaba.sdk.android.oss.fork.common.auth.OSSAuthCredentialsProvider#OSSAuthCredentialsProvider(String)
     */
    private final String stsServer;

    /**
     * 要访问的 bucket 名称
     */
    private final String bucketName;

    /**
     * endpoint url（注：不是 region）
     */
    private final URI endpoint;

    /**
     * 访问 oss 服务的 base url
     *
     * <p>如果不指定此字段，则由 bucketName 和 endpoint 推算，推算结果最后有一个 / 字符</p>
     */
    private final String baseUrl;

    // ===== 实例变量 ===== //

    private final OSS oss;
    /**
     * The client read back from the ClientConfiguration, so it matches what the OSS client was
     * given.
     */
    private final OkHttpClient okHttpClient;

    /**
     * 获取 stsServer 配置
     */
    public static String getStsServer2(HimekaidouConfig config) {
        // These static getters let Builder's copy constructor read the private fields.
        return config.stsServer;
    }

    /**
     * 获取 bucketName 配置
     */
    public static String getBucketName2(HimekaidouConfig config) {
        return config.bucketName;
    }

    /**
     * 获取 endpoint 配置
     */
    public static URI getEndpoint2(HimekaidouConfig config) {
        return config.endpoint;
    }

    /**
     * 获取 OkHttpClient 配置
     */
    public static OkHttpClient getOkHttpClient2(HimekaidouConfig config) {
        return config.okHttpClient;
    }

    /**
     * 获取 baseUrl 配置
     */
    public static String getBaseUrl2(HimekaidouConfig config) {
        return config.baseUrl;
    }

    // ========== 基本环境配置获取方法 ===== //

    /**
     * 二号图片 oss 服务配置
     */
    public static HimekaidouConfig getImg2Config() {
        // Double-checked lazy creation; all three presets share the HimekaidouConfig.class lock.
        if (IMG2_CONFIG == null) {
            synchronized (HimekaidouConfig.class) {
                if (IMG2_CONFIG == null) {
                    IMG2_CONFIG =
                            new Builder()
                                    .setStsServer("https://himekaidou-lite.example/aliyun_oss/lanvitor-sts/sts_token")
                                    .setBucketName("lanvitor-sts")
                                    .setEndpoint("https://oss-cn-hangzhou.aliyuncs.com")
                                    .setBaseUrl("https://img2.cdn.example/")
                                    .build();
                }
            }
        }
        return IMG2_CONFIG;
    }

    /**
     * 图片 oss 服务配置
     */
    public static HimekaidouConfig getImgConfig() {
        if (IMG_CONFIG == null) {
            synchronized (HimekaidouConfig.class) {
                if (IMG_CONFIG == null) {
                    IMG_CONFIG =
                            new Builder()
                                    .setStsServer("https://himekaidou-lite.example/aliyun_oss/lanvitor/sts_token")
                                    .setBucketName("lanvitor")
                                    .setEndpoint("https://oss-cn-hangzhou.aliyuncs.com")
                                    .setBaseUrl("https://img.cdn.example/")
                                    .build();
                }
            }
        }
        return IMG_CONFIG;
    }

    /**
     * 内部测试环境配置
     */
    public static HimekaidouConfig getInternal() {
        if (INTERNAL == null) {
            synchronized (HimekaidouConfig.class) {
                if (INTERNAL == null) {
                    // The internal preset sets a region instead of an endpoint and gives no base
                    // URL, so the constructor derives the base URL from the bucket and the
                    // endpoint host.
                    INTERNAL =
                            new Builder()
                                    .setStsServer(
                                            "http://himekaidou-lite-internal.example/aliyun_oss/lanvitor-sts/sts_token")
                                    .setBucketName("lanvitor-devqa")
                                    .setRegion("oss-cn-hangzhou")
                                    .build();
                }
            }
        }
        return INTERNAL;
    }

    public OSS getOss() {
        return oss;
    }

    /**
     * 获取 base url
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public URI getEndpoint() {
        return endpoint;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String getStsServer() {
        return stsServer;
    }

    // ===== 公开方法 ===== //

    public Builder newBuilder() {
        // The copy carries the base URL, including a derived one, which then counts as explicitly
        // set. A variant with a new bucket or endpoint keeps the old base URL unless setBaseUrl is
        // called.
        return new Builder(this);
    }

    // ===== 构造器 ===== //

    private HimekaidouConfig(Builder builder) {
        // build needs an endpoint: both the host lookup below and the OSSClient construction
        // dereference it.
        this.stsServer = Builder.getStsServer3(builder);
        this.bucketName = Builder.getBucketName3(builder);
        this.endpoint = Builder.getEndpoint3(builder);

        if (TextUtils.isEmpty(Builder.getBaseUrl3(builder))) {
            if (OSSUtils.isOssOriginHost(endpoint.getHost())) {
                this.baseUrl = "https://" + bucketName + "." + endpoint.getHost() + "/";
            } else {
                this.baseUrl = "https://" + endpoint.getHost() + "/";
            }
        } else {
            this.baseUrl = Builder.getBaseUrl3(builder);
        }

        // A null client from the builder is passed through unchanged; the field takes whatever the
        // configuration holds afterwards.
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        conf.setOkHttpClient(Builder.getOkHttpClient3(builder));
        this.okHttpClient = conf.getOkHttpClient();

        // The credentials provider is given the STS server address as its token source.
        this.oss = new OSSClient(
                null,
                getEndpoint().toString(),
                new OSSAuthCredentialsProvider(getStsServer()),
                conf);
    }

    /**
     * Himekaidou 配置
     */
    public static final class Builder {
        /**
         * No field is checked when it is set. Missing values show up only when build runs the
         * constructor.
         */
        private String stsServer;
        private String bucketName;
        private URI endpoint;
        private OkHttpClient okHttpClient;
        private String baseUrl;

        /**
         * 获取 OkHttpClient 配置
         */
        public static OkHttpClient getOkHttpClient3(Builder builder) {
            return builder.okHttpClient;
        }

        /**
         * 获取 stsServer 配置
         */
        public static String getStsServer3(Builder builder) {
            return builder.stsServer;
        }

        /**
         * 获取 bucketName 配置
         */
        public static String getBucketName3(Builder builder) {
            return builder.bucketName;
        }

        /**
         * 获取 endpoint 配置
         */
        public static URI getEndpoint3(Builder builder) {
            return builder.endpoint;
        }

        /**
         * 获取 baseUrl 配置
         */
        public static String getBaseUrl3(Builder builder) {
            return builder.baseUrl;
        }

        public Builder() {}

        public HimekaidouConfig build() {
            return new HimekaidouConfig(this);
        }

        /**
         * 设置 baseUrl 会覆盖从 bucketName 和 endpoint 推算的 baseUrl
         *
         * @param baseUrl Base url, 最后加 / 字符
         */
        public HimekaidouConfig.Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HimekaidouConfig.Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        /**
         * The checked URISyntaxException is rethrown unchecked, so setter chains need no try
         * block.
         */
        public HimekaidouConfig.Builder setEndpoint(String endpoint) {
            try {
                this.endpoint = new URI(endpoint);
                return this;
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }

        public HimekaidouConfig.Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 按 region 设置 https://{region}.aliyuncs.com 形式的 endpoint
         */
        public HimekaidouConfig.Builder setRegion(String region) {
            try {
                this.endpoint = new URI("https://" + region + ".aliyuncs.com");
                return this;
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }

        public HimekaidouConfig.Builder setStsServer(String stsServer) {
            this.stsServer = stsServer;
            return this;
        }

        /**
         * Copies every field, including the OkHttpClient instance, so both configurations share
         * that client.
         */
        public Builder(HimekaidouConfig himekaidouConfig) {
            this.stsServer = getStsServer2(himekaidouConfig);
            this.bucketName = getBucketName2(himekaidouConfig);
            this.endpoint = getEndpoint2(himekaidouConfig);
            this.okHttpClient = getOkHttpClient2(himekaidouConfig);
            this.baseUrl = getBaseUrl2(himekaidouConfig);
        }
    }
}
