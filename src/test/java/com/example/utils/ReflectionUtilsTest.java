/*
 * Checks that ReflectionUtils.map2Object creates an instance from a class name and sets only the
 * properties present as map keys.
 */
package com.example.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.domain.GenericExcelData;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class ReflectionUtilsTest {

    @Test
    void map2ObjectSetsThePropertiesTheMapHas() throws Exception {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("sheetName", "s");
        map.put("weight", 5);
        GenericExcelData<?> data = ReflectionUtils.map2Object(map, GenericExcelData.class.getName());
        assertThat(data.getSheetName()).isEqualTo("s");
        assertThat(data.getWeight()).isEqualTo(5);
        // The map had no fileName key, so that property stays null.
        assertThat(data.getFileName()).isNull();
    }
}
