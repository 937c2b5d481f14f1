package sdk.pay;

/**
 * @describe 支付异常状态
 */
public enum PayExceptionType {
    /**
     * 支付系统标识为空
     */
    PAY_SYSTEM_ID_EMPTY,
    /**
     * 参数异常
     */
    DATA_EXCEPTION,
    /**
     * 获取支付方式失败
     */
    GET_PAY_METHOD_FAILED,
    /**
     * 加密异常
     */
    ENCRYPT_EXCEPTION,
    /**
     * 解密异常
     */
    DECRYPT_EXCEPTION,
    /**
     * 请求返回异常数据
     */
    RETURN_ERROR_DATA,
    /**
     * 与服务器连接异常
     */
    SERVER_CONNECTION_EXCEPTION,
    /**
     * 获取支付状态失败
     */
    GET_PAY_STATUS_FAILED,
    /**
     * 非法Token请求
     */
    INVALID_TOKEN,
    /**
     * 获取Token失败
     */
    GET_TOKEN_FAILURE,
    /**
     * 获取服务器列表失败
     */
    GET_SERVERS_FAILURE,
    /**
     * 网络不可用
     */
    NET_WORK_NOT_AVAILABLE
}
