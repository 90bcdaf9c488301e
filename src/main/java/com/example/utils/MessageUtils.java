package com.example.utils;

/**
 * @description 消息工具类
 */
public class MessageUtils {

}
