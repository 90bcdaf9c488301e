/*
 * Static date helpers built on SimpleDateFormat. They format a Date with a given pattern, check
 * whether a yyyy-MM-dd HH:mm:ss string lies before now, and validate such strings strictly. A new
 * formatter is created on every call, so no formatter instance is shared between threads.
 */
package com.example.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {

    private static final Logger log = LoggerFactory.getLogger(DateUtil.class);

    public static final String YYYY_MM_DD_HH_MM_SS_PATH = "yyyyMMddHHmmss";

    private DateUtil(){}

    /**
     * 按format格式将时间转化为字符串
     */
    public static String formatDate(Date dt,String format){
        // A null date gives null rather than a string.
        if(dt == null){
            return null;
        }
        SimpleDateFormat sdf=new SimpleDateFormat(format);
        return  sdf.format(dt);
    }

    /**
     * 判断日期是否在之前
     * @param tagDateTime 需要比较的日期时间
     * @return Boolean 结果
     */
    public static boolean belongCalendarBefore(String tagDateTime) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar contCalendar = Calendar.getInstance();
            Calendar tagCalendar = (Calendar) contCalendar.clone();
            // The target is parsed in the default time zone and compared with the current moment,
            // and an equal time gives false. An unparseable string is logged and also gives false.
            tagCalendar.setTime(dateFormat.parse(tagDateTime));

            return tagCalendar.before(contCalendar);
        } catch (ParseException e) {
            log.error("{}",e.getMessage());
        }
        return false;
    }

    /**
     * 判断是否是有效的日期
     * @param  dateStr
     * @return
     */
    public static boolean isValidDate(String dateStr) {
        boolean judgeresult = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            format.setLenient(false); //如2018-02-29 00:00:00这种无效日期，通过format来判断
            format.parse(dateStr);
        } catch (Exception e) {
            judgeresult = false;
        }

        // The year text before the first '-' must also be exactly four characters with no leading
        // 0. So "0999-01-01 00:00:00" is rejected even though it parses.
        String yearStr = dateStr.split("-")[0];
        if(yearStr.startsWith("0") || yearStr.length() != 4){
            judgeresult = false;
        }

        return judgeresult;
    }

}
