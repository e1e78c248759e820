/*
 * Exception carrying one of six int category constants, fixed at construction and read through
 * getType. ApiSubscriber and XApi choose the category.
 */
package com.projects.jjzgja.net;

/**
 * 网络请求错误，type 表示错误类别
 */
public class NetError extends Exception {

    public static final int ParseError = 0;     //数据解析异常
    public static final int NoConnectError = 1; //无连接异常
    public static final int AuthError = 2;      //用户验证异常
    public static final int NoDataError = 3;    //无数据返回异常
    public static final int BusinessError = 4;  //业务异常
    public static final int OtherError = 5;     //其他异常

    private final int type;

    /**
     * Message form, used when there is no underlying exception, for example a non-200 business
     * code.
     */
    public NetError(String msg, int type) {
        super(msg);
        this.type = type;
    }

    public NetError(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
