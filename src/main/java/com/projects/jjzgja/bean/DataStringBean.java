package com.projects.jjzgja.bean;

/**
 * 服务器统一返回：code 为 200 表示成功，data 为 JSON 文本或普通提示文字
 */
public class DataStringBean {
    public int code;
    public String msg;
    public String data;
}
