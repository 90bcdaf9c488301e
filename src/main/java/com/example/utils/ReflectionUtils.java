/*
 * Builds a bean from a map. It loads the class by name, creates an instance with the no-arg
 * constructor, and calls the setter of each property whose name is a map key with a non-null
 * value.
 */
package com.example.utils;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description 反射工具类
 */
@Component
public class ReflectionUtils {

    private final static Logger log = LoggerFactory.getLogger(ReflectionUtils.class);

    /**
     * 将map转换成指定的javabean
     *
     * @return javabean
     */
    public static <T> T map2Object(HashMap<Object, Object> map, String packageClass) throws Exception {
        Class clazz = Class.forName(packageClass);
        T t = (T) clazz.newInstance();
        BeanInfo beanInfo = Introspector.getBeanInfo(t.getClass());
        PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
        for (PropertyDescriptor p : propertyDescriptors) {
            Object o = map.get(p.getName());
            Method setter = p.getWriteMethod();
            // Properties without setters, such as class, are skipped, and so are null values. A
            // value whose type does not fit the setter makes invoke throw, and that exception
            // propagates to the caller.
            if (null != setter && o != null) {
                setter.invoke(t, o);
            }
        }
        return t;
    }

}
