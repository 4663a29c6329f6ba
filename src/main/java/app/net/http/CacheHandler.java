package app.net.http;

import app.runtime.Logger2;
import app.runtime.UuidGenerator;
import app.util.io.StreamUtils;
import app.netutil.RequestSigner;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 网络请求参数配置与构建器的抽象基类。
 *
 * <p>该类实现了网络请求的核心流程：参数构建、头部设置、签名生成、请求执行、
 * 响应解析和错误处理。子类通过实现 {@link #buildRequest()} 和 {@link #parse(String)}
 * 来定制具体的请求构建和响应解析逻辑。</p>
 *
 * @param <T> 响应数据类型，必须是 {@link JsonResponse} 类型
 */
public abstract class CacheHandler<T extends JsonResponse> {
    /**
     * 获取当前构建器的日志标签。
     *
     * <p>用于在日志中标识当前操作属于哪个业务模块。</p>
     *
     * @return 日志标签字符串
     */
    public abstract String getTag();

    /**
     * 构建 HTTP 请求对象。
     *
     * <p>子类必须实现此方法，用于构建具体业务场景的请求。</p>
     *
     * @return 构建好的 HttpRequest 对象
     */
    public abstract HttpRequest buildRequest();

    /**
     * 解析 HTTP 响应体字符串为响应数据对象。
     *
     * <p>子类必须实现此方法，用于将原始字符串解析为具体的响应类型</p>
     *
     * @param body HTTP 响应体字符串
     * @return 解析后的响应数据对象，解析失败时返回 null
     */
    public abstract T parse(String body);

    /**
     * Token 标识符，用于请求头。
     *
     * <p>在 {@link #execute} 调用时传入。</p>
     */
    public String token;

    /**
     * Key 标识符，用于请求签名。
     *
     * <p>在 {@link #execute} 调用时传入。</p>
     */
    public String key;

    public final String tag;

    /**
     * 配置构建器构造器。
     *
     * @param tag 标签
     * @throws IllegalArgumentException 当 tag 为空时抛出
     */
    public CacheHandler(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 182));
        }
        this.tag = tag;
        System.currentTimeMillis();
    }

    /**
     * 为请求附加请求头，值取自 {@link #getUserAgent()}。
     *
     * @param request 待处理的 HTTP 请求对象，可能为 null
     * @return 处理后的请求对象，request 为 null 时返回 null
     */
    public final HttpRequest attachToken(HttpRequest request) {
        if (request == null) return null;
        String token = getUserAgent();
        request.b(StringDecoder2.decode(new byte[]{}, 103), token);
        return request;
    }

    public final void signRequest(HttpRequest request) {
        if (request == null) {
            Logger2.logWarn(getLogTag(), StringDecoder2.decode(new byte[]{}, 88));
            return;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(key)) {
            Logger2.logWarn(getLogTag(), StringDecoder2.decode(new byte[]{}, 46));
            return;
        }
        String token = this.token;
        request.b(StringDecoder.decode(new byte[]{}, 237), token);
        String signature = RequestSigner.signParams(
                request.c(),
                request.e(),
                request.f(),
                key);
        request.b(StringDecoder.decode(new byte[]{}, 180), signature);
    }

    /**
     * 响应回调方法，子类可重写以处理原始响应。
     *
     * <p>在解析响应体之前调用。默认实现为空。</p>
     *
     * @param response HTTP 响应对象
     * @param time     请求开始时间戳（毫秒）
     */
    public void onResponse(HttpResponse response, long time) {
        // Default implementation is empty
    }

    /**
     * 使用默认的 HTTP 客户端执行完整的请求流程。
     *
     * @param context 上下文
     * @param token   token 值
     * @param key     签名使用的 key 值
     * @return 包含响应数据或错误的结果对象
     */
    public final Result<T> load(
            Context context,
            String token,
            String key
    ) {
        return request(context, token, key, null);
    }

    public final String readBody(HttpResponse response) {
        if (response == null || response.getContent() == null) {
            return null;
        }
        byte[] data = StreamUtils.readBytes(response.getContent());
        if (data != null) {
            String body = new String(data);
            Logger2.logInfo(getLogTag(), String.format(StringDecoder.decode(new byte[]{}, 138), body));
            return body;
        }
        return null;
    }

    public final String getLogTag() {
        return getTag() + StringDecoder.decode(new byte[]{}, 204) + StringDecoder.decode(new byte[]{}, 42);
    }

    public final String getUserAgent() {
        return UuidGenerator.generateUuid();
    }

    public final Result<T> request(Context context, String token, String key, final JSONObject backup) {
        final HttpClient executor = new HttpClient();
        return execute(executor, context, token, key);
    }

    public final Result<T> parseResult(HttpResponse response) {
        String body = readBody(response);
        if (TextUtils.isEmpty(body)) {
            Logger2.logWarn(getLogTag(),
                    StringDecoder.decode(new byte[]{}, 147));
            return Result.failure(Error.NULL_RESPONSE);
        }
        T data = parse(body);
        if (data == null) {
            Logger2.logWarn(getLogTag(),
                    StringDecoder.decode(new byte[]{}, 148));
            return Result.failure(Error.INVALID_RESPONSE);
        }
        if (!data.isSuccess()) {
            Logger2.logWarn(getLogTag(), StringDecoder2.decode(new byte[]{}, 74) + data.getMessage());
            return Result.withData(data, Error.SERVER);
        } else if (!data.isValid()) {
            Logger2.logWarn(getLogTag(),
                    StringDecoder.decode(new byte[]{}, 151));
            return Result.withData(data, Error.NO_CONTENT);
        }
        return Result.success(data);
    }

    /**
     * 执行完整请求流程的核心方法。
     *
     * <p>执行步骤：</p>
     * <ol>
     *   <li>设置 Token 和 Key</li>
     *   <li>构建请求对象</li>
     *   <li>附加请求头</li>
     *   <li>对请求参数进行签名</li>
     *   <li>通过 HttpExecutor 执行请求</li>
     *   <li>解析响应数据</li>
     *   <li>构建 Result 对象返回</li>
     * </ol>
     *
     * @param executor HTTP 客户端，用于执行网络请求
     * @param context  上下文
     * @param token    token 值
     * @param key      签名使用的 key 值
     * @return 包含响应数据或错误的结果对象
     */
    public final Result<T> execute(HttpExecutor executor, Context context, String token, String key) {
        try {
            this.token = token;
            this.key = key;
            HttpRequest request = buildRequest();
            attachToken(request);
            signRequest(request);
            Logger2.logInfo(getLogTag(), StringDecoder2.decode(new byte[]{}, 10) + request.toString());
            long startTime = System.currentTimeMillis();
            HttpResponse response = executor.execute(request);
            onResponse(response, startTime);
            return parseResult(response);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(getLogTag(),
                    StringDecoder.decode(new byte[]{}, 130), e);
            return Result.failure(Error.EXCEPTION);
        }
    }


}
