package com.example.utils;

/**
 * @description Mongo工具类
 */
public class MongoUtils {

}
