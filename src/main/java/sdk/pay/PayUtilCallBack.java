package sdk.pay;

/**
 * Must be non-null, because the PayUtil constructor throws a RuntimeException otherwise.
 */
public interface PayUtilCallBack {

    void onPayDataResult();

    void onGetTokenResult();

    /**
     * 异常返回
     * @param statusCode PayExceptionType 的序号，-1 表示错误信息见 message
     * @param message 错误信息，如支付宝/微信未安装
     */
    void onPayException(int statusCode, String message);

    void onPayStatus(int status);
}
