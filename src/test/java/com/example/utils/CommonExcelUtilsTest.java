/*
 * Exercises CommonExcelUtils.exportExcel end to end. Each test builds map records, exports them,
 * writes the workbook to bytes and reads the first sheet back with POI, so the checks see what a
 * saved file would hold. The cases cover the plain one-row-per-record layout with dotted paths and
 * dash-joined columns, the merged layout where a nested list spans several rows, and drop-down
 * validations switched by a flag.
 */
package com.example.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.domain.GenericExcelData;
import com.example.domain.ValidationDataInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class CommonExcelUtilsTest {

    /**
     * Writing and reopening makes the assertions run against the serialized workbook rather than
     * the in-memory objects.
     */
    private static XSSFSheet exportAndReopen(GenericExcelData<Map<String, Object>> data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Workbook workbook = CommonExcelUtils.exportExcel(data, 1)) {
            workbook.write(out);
        }
        return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
    }

    /**
     * The same list serves as header titles and column keys, so row 0 shows the keys themselves.
     */
    private static GenericExcelData<Map<String, Object>> data(List<String> column, List<Map<String, Object>> records) {
        GenericExcelData<Map<String, Object>> data = new GenericExcelData<>();
        data.setSheetName("s");
        data.setHead(column);
        data.setColumn(column);
        data.setGenericData(records);
        return data;
    }

    /**
     * Reads a cell as text and throws if that row or cell was never written, so a missing cell
     * fails the test.
     */
    private static String cell(XSSFSheet sheet, int row, int col) {
        return sheet.getRow(row).getCell(col).getStringCellValue();
    }

    @Test
    void plainLayoutWritesOneRowPerRecord() throws Exception {
        // Record A resolves addr.city through its nested map to Paris, and first-last to x because
        // last is empty. Record B gives y. The third record has no name, so it gets an empty cell,
        // and it joins both parts with a space as x y. Record D has neither part and gets an empty
        // cell.
        XSSFSheet sheet = exportAndReopen(data(List.of("name", "addr.city", "first-last"), List.of(
                Map.of("name", "A", "addr", Map.of("city", "Paris"), "first", "x", "last", ""),
                Map.of("name", "B", "first", "", "last", "y"),
                Map.of("first", "x", "last", "y"),
                Map.of("name", "D"))));

        assertThat(List.of(cell(sheet, 0, 0), cell(sheet, 0, 1), cell(sheet, 0, 2))).containsExactly("name", "addr.city", "first-last");
        // Header cells carry a bold font.
        assertThat(sheet.getRow(0).getCell(0).getCellStyle().getFont().getBold()).isTrue();
        assertThat(List.of(cell(sheet, 1, 0), cell(sheet, 1, 1), cell(sheet, 1, 2))).containsExactly("A", "Paris", "x");
        assertThat(List.of(cell(sheet, 2, 1), cell(sheet, 2, 2))).containsExactly("", "y");
        assertThat(List.of(cell(sheet, 3, 0), cell(sheet, 3, 2))).containsExactly("", "x y");
        assertThat(cell(sheet, 4, 2)).isEqualTo("");
    }

    @Test
    void mergedLayoutSpansTheSubListAndMergesTheOtherColumns() throws Exception {
        // Record A holds three items and record B holds none.
        GenericExcelData<Map<String, Object>> data = data(List.of("name", "items.sku", "items.qty"), List.of(
                Map.of("name", "A", "items", List.of(Map.of("sku", "s1", "qty", 1), Map.of("sku", "s2", "qty", 2),
                        Map.of("sku", "s3", "qty", 3))),
                Map.of("name", "B")));
        // Columns listed here are written once per sub-list element, and every other column is
        // merged over those rows.
        data.setNoMergeCols(List.of("items.sku", "items.qty"));
        XSSFSheet sheet = exportAndReopen(data);

        // Only A's name is merged, over sheet rows 2 to 4. B, with no items, takes a single row
        // with nothing to merge.
        assertThat(sheet.getMergedRegions()).extracting(region -> region.formatAsString()).containsExactly("A2:A4");
        assertThat(List.of(cell(sheet, 1, 0), cell(sheet, 2, 0), cell(sheet, 3, 0))).containsOnly("A");
        // The numeric qty 3 is read back as the string 3.
        assertThat(List.of(cell(sheet, 1, 1), cell(sheet, 2, 1), cell(sheet, 3, 2))).containsExactly("s1", "s2", "3");
        assertThat(cell(sheet, 4, 0)).isEqualTo("B");
        // A uses rows 1 to 3 and B uses row 4, so the last row index is 4.
        assertThat(sheet.getLastRowNum()).isEqualTo(4);
    }

    @Test
    void dropDownOnlyWithTheFlag() throws Exception {
        ValidationDataInfo info = new ValidationDataInfo();
        // Rows 1 to 5 and column 0 are zero-based, which the sheet shows as A2:A6.
        info.setFirstRow(1);
        info.setLastRow(5);
        info.setFirstCol(0);
        info.setLastCol(0);
        info.setListOfValues(List.of("a", "b"));
        GenericExcelData<Map<String, Object>> data = data(List.of("name"), List.of(Map.of("name", "A")));
        data.setValidationDataInfoList(List.of(info));

        // With the flag set to y, exactly one list validation is written, holding the given
        // values.
        data.setIsDropDown("y");
        List<? extends DataValidation> validations = exportAndReopen(data).getDataValidations();
        assertThat(validations).hasSize(1);
        assertThat(validations.get(0).getRegions().getCellRangeAddress(0).formatAsString()).isEqualTo("A2:A6");
        assertThat(validations.get(0).getValidationConstraint().getExplicitListValues()).containsExactly("a", "b");

        // With the same data and the flag switched to N, the export adds no validation.
        data.setIsDropDown("N");
        assertThat(exportAndReopen(data).getDataValidations()).isEmpty();
    }
}
