/*
 * Thin wrappers over one shared Jackson ObjectMapper that convert between objects, JSON strings
 * and Maps. Parsing and writing errors reach the caller as JsonProcessingException.
 */
package com.example.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    // 定义jackson对象
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 将对象转换成json字符串。
     */
    public static String objectToJson(Object data) throws JsonProcessingException {
        return MAPPER.writeValueAsString(data);
    }

    /**
     * convertValue maps the map's entries onto the properties of clazz directly, without producing
     * an intermediate string.
     */
    public static <T> T map2pojo(Map map, Class<T> clazz) {
        return MAPPER.convertValue(map, clazz);
    }

    public static <T> T map2pojo(Map map, Type type) {
        // The Type overloads let callers target generic types, such as a list of beans, which a
        // Class argument cannot express.
        JavaType javaType = TypeFactory.defaultInstance().constructType(type);
        return MAPPER.convertValue(map, javaType);
    }

    public static String mapToJson(Object data) throws JsonProcessingException {
        return MAPPER.writeValueAsString(data);
    }

    /**
     * 将json数据转换成pojo对象
     *
     * @param jsonData
     * @param clazz
     * @return
     */
    public static <T> T jsonToPojo(String jsonData, Class<T> clazz) throws JsonProcessingException {
        return MAPPER.readValue(jsonData, clazz);
    }

    public static <T> T jsonToPojo(String jsonStr, Type type) throws JsonProcessingException {
        JavaType javaType = TypeFactory.defaultInstance().constructType(type);
        return MAPPER.readValue(jsonStr, javaType);
    }

    /**
     * 将json数据转换成pojo对象list
     * <p>Title: jsonToList</p>
     *
     * @param jsonData
     * @param beanType
     * @return
     */
    public static <T> List<T> jsonToList(String jsonData, Class<T> beanType) throws JsonProcessingException {
        // Building a List type parameterized by beanType makes Jackson create beanType elements
        // instead of generic maps.
        JavaType javaType = MAPPER.getTypeFactory().constructParametricType(List.class, beanType);

        List<T> list = MAPPER.readValue(jsonData, javaType);
        return list;
    }
}
