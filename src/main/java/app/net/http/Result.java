package app.net.http;

/**
 * 结果类
 */
public class Result<T> {
    public final T data;
    public final com.miui.zeus.mimo.sdk.server.http.Error error;

    /**
     * 构造方法，只有错误信息
     *
     * @param error 错误信息
     */
    public Result(com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = null;
        this.error = error;
    }

    /**
     * 构造方法，只有数据
     *
     * @param data 泛型数据
     */
    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    /**
     * 构造方法，数据和错误信息都有
     *
     * @param data  泛型数据
     * @param error 错误信息
     */
    public Result(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = data;
        this.error = error;
    }

    /**
     * 返回一个成功对象
     *
     * @param data 泛型数据
     * @return 结果对象
     */
    public static <T> Result<T> success(T data) {
        return new Result<>(data);
    }

    /**
     * 返回一个失败对象
     *
     * @param error 错误信息
     * @return 结果对象
     */
    public static <T> Result<T> failure(com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new Result<>(error);
    }

    /**
     * 返回一个有数据有错误的对象
     *
     * @param data  泛型数据
     * @param error 错误信息
     * @return 结果对象
     */
    public static <T> Result<T> withData(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new Result<>(data, error);
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public com.miui.zeus.mimo.sdk.server.http.Error getError() {
        return error;
    }

    /**
     * 判断是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        return data != null && error == null;
    }

    /**
     * 获取数据
     *
     * @return 泛型数据
     */
    public T getData() {
        return data;
    }
}
