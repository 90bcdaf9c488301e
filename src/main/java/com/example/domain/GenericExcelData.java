package com.example.domain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @description 导出模板
 */

@Getter
@Setter
@ToString
public class GenericExcelData<T> {


    /**
     * 原始数据
     */
    private List<T> genericData;


    /**
     * 不合并的列字段（按子列表逐行展开）
     * 属性子类需要用点引号分割
     */
    private List<String> noMergeCols;

    /**
     * 导出名
     */
    private String fileName;

    /**
     * 表头
     */
    private List<String> head;

    /**
     * 列信息(注意：head和column一一对应)
     */
    private List<String> column;

    /**
     * sheet名
     */
    private String sheetName;

    /**
     * 权重
     */
    private Integer weight;

    /**
     * 业务要标记下拉框定列
     */
    private List<ValidationDataInfo> validationDataInfoList;

    /**
     * 是否需要下拉框
     */
    private String isDropDown;

}
