package com.example.utils;

/**
 * @description Redis工具类
 */
public class RedisUtils {

}
