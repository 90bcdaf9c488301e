package com.example.domain;

import java.util.List;

import lombok.Data;

/**
 * @description 下拉栏
 */
@Data
public class ValidationDataInfo {

    /**
     * 第一列
     */
    private Integer firstCol;

    /**
     * 第一行
     */
    private Integer firstRow;

    /**
     * 最后一列
     */
    private Integer lastCol;

    /**
     * 最后一行
     */
    private Integer lastRow;

    /**
     * 填充数据
     */
    private List<String> listOfValues;
}
