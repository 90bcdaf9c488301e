/*
 * Converts any object to a Map by serializing it with Gson and parsing that JSON back with
 * fastjson. Gson writes complex map keys as key-value arrays.
 */
package com.example.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class GeneralUtils {

    public static Map<String,Object> objectToMap(Object obj){
        return (Map) JSON.parse(returnJsonByObject(obj));
    }


    /**
     * 根据目标对象返回gson字符串
     * @param obj 对象
     * @return
     */
    public static String returnJsonByObject(Object obj) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        return gson.toJson(obj);
    }
}
