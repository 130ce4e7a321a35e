package com.dortefen.loginsdk.external;

/**
 * 日志输出，应用可通过 {@link LoginSdk.LoginConfig#setLogger(ILogger)} 接入自己的日志
 */
public interface ILogger {
    void log(String tag, String msg);
}
