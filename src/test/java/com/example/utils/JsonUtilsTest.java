/*
 * Round-trip tests for JsonUtils: a bean to JSON and back, a JSON array to a typed list, and a map
 * to a generic bean whose element type comes from a TypeReference.
 */
package com.example.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.domain.GenericExcelData;
import com.example.domain.ValidationDataInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

    @Test
    void objectToJsonAndBack() throws Exception {
        ValidationDataInfo info = new ValidationDataInfo();
        info.setFirstCol(2);
        info.setListOfValues(List.of("a", "b"));
        // The check relies on ValidationDataInfo equality by field values, so every set field must
        // survive the round trip.
        assertThat(JsonUtils.jsonToPojo(JsonUtils.objectToJson(info), ValidationDataInfo.class)).isEqualTo(info);
    }

    @Test
    void jsonToListGivesBeans() throws Exception {
        // Passing the element class makes each entry a ValidationDataInfo rather than a plain map.
        List<ValidationDataInfo> list = JsonUtils.jsonToList("[{\"firstRow\":3}]", ValidationDataInfo.class);
        assertThat(list.get(0)).isInstanceOf(ValidationDataInfo.class);
        assertThat(list.get(0).getFirstRow()).isEqualTo(3);
    }

    @Test
    void map2pojoWithTypeKeepsElementType() {
        Map<String, Object> map = Map.of("genericData", List.of(Map.of("lastCol", 4)));
        // The anonymous TypeReference subclass carries GenericExcelData<ValidationDataInfo>, so
        // the nested map in genericData is turned into a ValidationDataInfo instead of staying a
        // map.
        GenericExcelData<ValidationDataInfo> data =
                JsonUtils.map2pojo(map, new TypeReference<GenericExcelData<ValidationDataInfo>>() { }.getType());
        assertThat(data.getGenericData().get(0)).isInstanceOf(ValidationDataInfo.class);
        assertThat(data.getGenericData().get(0).getLastCol()).isEqualTo(4);
    }
}
