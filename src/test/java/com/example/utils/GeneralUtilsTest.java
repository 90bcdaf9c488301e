/*
 * Tests GeneralUtils conversions: a bean into a map of its properties, and a map with object keys
 * into JSON.
 */
package com.example.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.domain.GenericExcelData;
import com.example.domain.ValidationDataInfo;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GeneralUtilsTest {

    @Test
    void objectToMapGivesNestedValues() {
        ValidationDataInfo info = new ValidationDataInfo();
        info.setFirstCol(1);
        GenericExcelData<ValidationDataInfo> data = new GenericExcelData<>();
        data.setSheetName("s");
        data.setGenericData(List.of(info));

        // Nested beans inside genericData come back as lists of maps, not as beans.
        Map<String, Object> map = GeneralUtils.objectToMap(data);
        assertThat(map.get("sheetName")).isEqualTo("s");
        assertThat(((Map) ((List) map.get("genericData")).get(0)).get("firstCol")).isEqualTo(1);
    }

    @Test
    void returnJsonByObjectWritesObjectKeysAsEntries() {
        ValidationDataInfo key = new ValidationDataInfo();
        key.setFirstCol(1);
        // A map with a bean key is written as an array of key-value pairs. The key bean appears
        // with only firstCol, so its unset fields are left out of the JSON.
        assertThat(GeneralUtils.returnJsonByObject(Map.of(key, "x"))).isEqualTo("[[{\"firstCol\":1},\"x\"]]");
    }
}
