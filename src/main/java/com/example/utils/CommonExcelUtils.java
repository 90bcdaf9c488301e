/*
 * Builds an XSSF workbook from a list of beans and returns it without writing it anywhere.
 * exportExcel creates one sheet and can add dropdown validations. setTitle then writes a styled
 * header in row 0, and setData writes the records from startRow on. Each record becomes a fastjson
 * JSONObject, and getValue reads each cell from it by column key, including dash-joined and dotted
 * nested keys. When noMergeCols is set, setMergeData spreads each record's list-valued sub-columns
 * one element per row and merges the other columns down across those rows. A running merge count
 * lets addCellMerge create the sheet's merge list on the first merge only.
 */
package com.example.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.domain.GenericExcelData;
import com.example.domain.ValidationDataInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFDataValidationConstraint;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCells;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @description Excel工具类
 */
public class CommonExcelUtils {

    private static final Logger log = LoggerFactory.getLogger(CommonExcelUtils.class);


    /**
     * 导出excel
     *
     * @param data      导出excel数据实体
     * @param startRow  起始行
     * @return workbook
     */
    public static <T> Workbook exportExcel(GenericExcelData<T> data, int startRow) {

        // This is the workbook's only sheet, so the index-0 lookup in setMergeData and the
        // last-sheet lookup in setCommonData both resolve to it.
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sh = workbook.createSheet(data.getSheetName());

        // Dropdowns are added only when isDropDown is Y in either case. In that case
        // validationDataInfoList must be non-null, and each entry needs all four bounds set
        // because they are unboxed to int.
        if ("Y".equalsIgnoreCase(data.getIsDropDown())) {
            XSSFDataValidationHelper dvHelper = new XSSFDataValidationHelper(sh);
            for (ValidationDataInfo validationDataInfo : data.getValidationDataInfoList()) {
                // Each entry becomes an explicit-list constraint offering listOfValues. It applies
                // to the zero-based rectangle firstRow..lastRow by firstCol..lastCol.
                XSSFDataValidationConstraint dvConstraint =
                        (XSSFDataValidationConstraint) dvHelper.createExplicitListConstraint(validationDataInfo.getListOfValues().toArray(new String[validationDataInfo.getListOfValues().size()]));
                CellRangeAddressList addressList = new CellRangeAddressList(validationDataInfo.getFirstRow(),
                        validationDataInfo.getLastRow(), validationDataInfo.getFirstCol(), validationDataInfo.getLastCol());
                DataValidation validation = dvHelper.createValidation(dvConstraint, addressList);

                validation.setSuppressDropDownArrow(true);
                // With the error box shown, Excel rejects a typed value that is not in the list.
                validation.setShowErrorBox(true);
                sh.addValidationData(validation);
            }
        }

        // The header occupies row 0, so data should start at startRow 1 or later. Creating row 0
        // again for data would replace the header row.
        setTitle(workbook, sh, data.getHead());
        // mergeCount starts at 0, so the first merge creates the sheet's merge-cell list instead
        // of looking up one that does not exist yet.
        setData(workbook, data, startRow, 0);

        return workbook;
    }


    /**
     * 设置数据内容
     * @param workbook workbook
     * @param genericExcelData genericExcelData
     * @param <T> data
     */
    private static <T> void setData(XSSFWorkbook workbook, GenericExcelData<T> genericExcelData, int startRow, int mergeCount) {
        // The merging layout is used only when at least one noMergeCols entry is given. A null or
        // empty list falls back to one row per record.
        if (!CollectionUtils.isEmpty(genericExcelData.getNoMergeCols())) {
            setMergeData(workbook, genericExcelData, startRow, mergeCount);
        } else {
            setCommonData(workbook, genericExcelData, startRow);
        }
    }

    /**
     * 普通输出
     *
     * @param workbook
     * @param genericExcelData
     * @param startRow
     */
    private static <T> void setCommonData(XSSFWorkbook workbook, GenericExcelData<T> genericExcelData, int startRow) {
        List<String> columns = genericExcelData.getColumn();
        List<T> data = genericExcelData.getGenericData();
        int numberOfSheets = workbook.getNumberOfSheets();
        XSSFSheet sheetAt = workbook.getSheetAt(numberOfSheets - 1);
        for (int i = 0; i < data.size(); i++) {

            // Record i goes to row startRow + i. Each bean is round-tripped through a JSON string
            // so its fields can be read by name.
            Row row = sheetAt.createRow(startRow + i);
            JSONObject json = JSON.parseObject(JSONObject.toJSONString(data.get(i)));

            // columns holds the keys in header order, so cell j lines up with head entry j.
            for (int j = 0; j < columns.size(); j++) {
                Cell cell = row.createCell(j);
                String value = getValue(json, columns.get(j));
                cell.setCellValue(value);
            }

        }
    }

    /**
     * 合并输出
     *
     * @param workbook         workbook
     * @param genericExcelData 数据
     * @param startRow         起始行
     * @param mergeCount       已经合并的数量
     * @param <T>              数据
     */
    private static <T> void setMergeData(XSSFWorkbook workbook, GenericExcelData<T> genericExcelData, int startRow, int mergeCount) {
        List<String> columns = genericExcelData.getColumn();
        List<T> data = genericExcelData.getGenericData();

        // rowNum advances by the number of rows each record used, not by one, so records with
        // sub-lists are stacked without overlapping.
        int rowNum = startRow;
        XSSFSheet sh = workbook.getSheetAt(0);

        for (int i = 0; i < data.size(); i++) {
            XSSFRow row = sh.createRow(rowNum);

            JSONObject json = JSON.parseObject(JSONObject.toJSONString(data.get(i)));

            // Picks the prefix (the text before the dot in each noMergeCols entry) whose array on
            // this record is longest; a missing array counts as size 0. Each entry must contain a
            // dot, since indexOf returning -1 would make substring throw.
            Optional<String> opt = genericExcelData.getNoMergeCols().stream()
                    .map(item -> item.substring(0, item.indexOf('.')))
                    .max((item1, item2) -> {
                        JSONArray arr1 = json.getJSONArray(item1);
                        int firstSize = arr1 == null ? 0 : arr1.size();
                        JSONArray arr2 = json.getJSONArray(item2);
                        int secondSize = arr2 == null ? 0 : arr2.size();
                        return firstSize - secondSize;
                    });

            // maxMergeColCount is the number of extra rows the record needs below rowNum. A
            // longest array of 3 items gives 2, so the record fills rowNum..rowNum+2; no array
            // gives 0 and a single row.
            int maxMergeColCount = 0;
            if (opt.isPresent()) {
                String maxMergeColKey = opt.get();
                JSONArray arr = json.getJSONArray(maxMergeColKey);
                if (arr != null) {
                    maxMergeColCount = arr.size() - 1;
                }
            }

            for (int j = 0; j < columns.size(); j++) {

                String colName = columns.get(j);
                Cell cell = row.createCell(j);

                // Only exact matches such as items.name take this path. The part after the dot is
                // then read from each array element.
                if (genericExcelData.getNoMergeCols().contains(colName)) {

                    String[] keyArr = colName.split("\\.");
                    String key = keyArr[0];
                    String subKey = keyArr[1];

                    JSONArray jsonArray = json.getJSONArray(key);

                    if (jsonArray != null) {

                        // Element k goes into row rowNum + k. Rows and cells made by earlier
                        // columns of the same record are reused so their values are kept.
                        for (int k = 0; k < jsonArray.size(); k++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(k);

                            XSSFRow row1 = sh.getRow(rowNum + k);
                            XSSFRow row2 = row1 == null ? sh.createRow(rowNum + k) : row1;

                            String value = getValue(jsonObj, subKey);
                            value = !StringUtils.isEmpty(value) ? value : "";

                            Cell tempCell = row2.getCell(j);
                            tempCell = tempCell == null ? row2.createCell(j) : tempCell;

                            tempCell.setCellValue(value);
                        }
                    } else {
                        //子列表为空时，合并该列单元格
                        if (maxMergeColCount >= 1) {
                            // When this record lacks the array but another sub-list spans several
                            // rows, the empty column is merged over the same block so the layout
                            // stays aligned.
                            CellRangeAddress region = new CellRangeAddress(rowNum, rowNum + maxMergeColCount, j, j);
                            mergeCount = addCellMerge(workbook, sh, region, mergeCount);
                        }
                    }
                } else {
                    //不做校验
                    // Plain columns are merged over the record's rows, and the value is also
                    // copied into the hidden cells below.
                    if (maxMergeColCount >= 1) {
                        // For example, a record starting at row 5 whose longest sub-list has three
                        // items is merged over rows 5 to 7 in column j.
                        CellRangeAddress region = new CellRangeAddress(rowNum, rowNum + maxMergeColCount, j, j);
                        mergeCount = addCellMerge(workbook, sh, region, mergeCount);
                    }

                    String value = getValue(json, colName);
                    //将数据放入对应行/列
                    cell.setCellValue(value);

                    // This loop runs only when the record spans more than one row. It creates any
                    // rows and cells the sub-list columns did not already make.
                    for (int tempInt = rowNum + 1; tempInt <= rowNum + maxMergeColCount; tempInt++) {
                        XSSFRow row1 = sh.getRow(tempInt);
                        XSSFRow row2 = row1 == null ? sh.createRow(tempInt) : row1;
                        Cell hideCell = row2.getCell(j);
                        hideCell = hideCell == null ? row2.createCell(j) : hideCell;
                        hideCell.setCellValue(value);
                    }
                }
            }
            rowNum += maxMergeColCount + 1;
        }
    }

    /**
     * 单元格合并
     *
     * @param sxWork
     * @param sxSheet
     * @param cellRangeAddress
     */
    private static int addCellMerge(XSSFWorkbook sxWork, XSSFSheet sxSheet, CellRangeAddress cellRangeAddress, int count) {
        // Merges are written straight into the worksheet's CTMergeCells XML. A count of 0 creates
        // that element with addNewMergeCells, and any higher count reuses it through
        // getMergeCells.
        XSSFSheet sheet = sxWork.getSheet(sxSheet.getSheetName());

        CTWorksheet ctSheet = sheet.getCTWorksheet();
        CTMergeCells ctMergeCells = count > 0 ? ctSheet.getMergeCells() : ctSheet.addNewMergeCells();

        CTMergeCell mergeCell = ctMergeCells.addNewMergeCell();

        // The incremented count is returned for the caller to pass back on the next call. A region
        // of zero-based rows 4..6 in column 2 is stored as C5:C7.
        count++;
        mergeCell.setRef(cellRangeAddress.formatAsString());
        return count;
    }


    /**
     * 设置表头
     * 样式：宋体，黑色，11号字，粗体
     *
     * @param workbook workbook
     * @param sheet    sheet
     * @param list     title列表
     */
    private static void setTitle(XSSFWorkbook workbook, XSSFSheet sheet, List<String> list) {

        XSSFRow row = sheet.createRow(0);

        //设置列宽，setColumnWidth第二个参数要乘以256，这个参数的单位是1/256个字符宽度
        for (int i = 0; i < list.size(); i++) {
            // Widens each header column to 1.7 times its current width using integer math, capped
            // at 256*255, the 255-character maximum. For example, 2048 units becomes 2048*17/10 =
            // 3481.
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) * 17 / 10 > 256 * 255 ? 256 * 255 : sheet.getColumnWidth(i) * 17 / 10);
        }

        //设置为居中加粗
        CellStyle style = workbook.createCellStyle();
        Font blackFont = workbook.createFont();
        blackFont.setColor(Font.COLOR_NORMAL);
        blackFont.setBold(true);
        blackFont.setFontName("宋体");
        blackFont.setFontHeightInPoints((short) 11);
        style.setFont(blackFont);

        //垂直对齐方式
        style.setVerticalAlignment(VerticalAlignment.CENTER);

        //背景色（gray25pcrt）
        style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
        // The grey foreground color is drawn only when a solid fill pattern is set.
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        //时间格式
        style.setDataFormat(workbook.createDataFormat().getFormat("yyyy-MM-dd HH:mm:ss"));

        // Writes one header cell per head entry, left to right from column 0.
        for (int j = 0; j < list.size(); j++) {
            String value = list.get(j);
            Cell cell = row.createCell(j);
            cell.setCellValue(value);
            cell.setCellStyle(style);
        }
    }

    /**
     * 根据key获取cell的值
     *
     * @param object
     * @param key
     * @return
     */
    private static String getValue(JSONObject object, String key) {
        // Resolves key in one of three ways, checked in order. A key containing '-' joins several
        // top-level fields with spaces, skipping empty ones; for example firstName-lastName with A
        // and B gives "A B". A dotted key such as dept.name walks nested objects. Any other key
        // reads a plain field. A key containing both '-' and '.' takes the dash path.
        String word = "-";
        char split = '.';
        String value = null;

        if (key.contains(word)) {
            StringBuilder sb = new StringBuilder();
            for (String subKey : key.split(word)) {
                String temp = object.getString(subKey);
                sb.append(!StringUtils.isEmpty(temp) ? temp + ' ' : "");
            }
            value = sb.toString();
            // Drops the trailing space left by the last part that was added; an all-empty result
            // stays empty.
            value = value.length() > 0 ? value.substring(0, value.length() - 1) : value;
        } else if (key.contains(String.valueOf(split))) {
            List<String> keys = Arrays.asList(key.split("\\."));
            JSONObject temp = object;
            for (int i = 0; i < keys.size(); i++) {
                String subKey = keys.get(i);
                Object o = temp.get(subKey);
                // Any missing step in the path returns an empty string at once.
                if (o == null) {
                    return "";
                } else if (i == keys.size() - 1) {
                    value = String.valueOf(o);
                } else {
                    // Each intermediate value is re-serialized and parsed as a JSONObject, so the
                    // next key is looked up inside it.
                    temp = JSON.parseObject(JSONObject.toJSONString(o));
                }
            }

        } else {
            value = object.getString(key);
        }

        // Null or empty results become "", so cells never receive null.
        value = !StringUtils.isEmpty(value) ? value : "";
        return value;
    }
}
