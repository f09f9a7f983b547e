/*
 * Turns Chinese text into pinyin by looking up each char separately. toPinyinFull joins the
 * readings, and toPinyinAbbr joins only their first letters. Readings are lowercase and toneless,
 * with ü written as v; chars without a reading, such as Latin letters and digits, pass through
 * unchanged.
 */
package com.cydavik.levam.base.tools.utils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.apache.commons.lang.StringUtils;

public class PinyinUtil {

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chinese 汉字
     * @return 拼音
     */
    public static String toPinyinAbbr(String chinese) {
        // Null and empty input are returned as given.
        if (StringUtils.isNotEmpty(chinese)){
            List<String> pinyin = getPinyinArray(chinese);
            StringBuilder stringBuilder = new StringBuilder();
            for(String s:pinyin){
                // For example, "中a" yields the readings zhong and a, so the result is "za".
                stringBuilder.append(s.charAt(0));
            }
            return stringBuilder.toString();
        }
        return chinese;
    }

    /**
     * 汉字转换为全拼, 英文字符不变
     *
     * @param chinese 汉字
     * @return 拼音
     */
    public static String toPinyinFull(String chinese) {
        if (StringUtils.isNotEmpty(chinese)){
            List<String> pinyin = getPinyinArray(chinese);
            StringBuilder stringBuilder = new StringBuilder();
            for(String s:pinyin){
                stringBuilder.append(s);
            }
            return stringBuilder.toString();
        }
        return chinese;
    }

    //获取拼音数组
    private static List<String> getPinyinArray(String chinese){
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        //输出设置，小写，无音标，v代表ü
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> pinyin= new ArrayList<>();
        for(char c: chinese.toCharArray()) {
            try {
                // Only the first reading of a character with several readings is kept. For a
                // non-Chinese char, pinyin4j returns null, and indexing it throws into the catch,
                // which keeps the char as it is.
                pinyin.add(PinyinHelper.toHanyuPinyinStringArray(c, outputFormat)[0]);
            }catch (Exception e){
                pinyin.add(Character.toString(c));
            }

        }
        return pinyin;
    }
}
