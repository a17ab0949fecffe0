/*
 * Adds input filters to EditText fields. One filter drops any inserted text that contains an
 * emoji, and another accepts only numbers with at most two decimals. One variant also shows or
 * hides a clear button as the text changes. Each filter is appended to the field's existing
 * filters instead of replacing them.
 */
package com.garvonor.homestay.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.regex.Pattern;

/**
 * 输入框工具类
 */
public class EditUtils {
    //表情符号
    private static Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    //最多两位小数
    private static Pattern twoDouble = Pattern.compile("^(\\d+(\\.\\d{0,2})?)?$");

    /**
     * 禁止输入表情
     */
    public static void showEditNoEmoji(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string rejects the whole inserted chunk, so pasting text with
                // one emoji in it inserts nothing. Returning null keeps the input as typed.
                if (emoji.matcher(source).find()) {
                    return "";
                }
                return null;
            }
        });
    }

    /**
     * 禁止输入表情，有内容时显示清除按钮
     */
    public static void showEditNoEmoji(EditText editText, final ImageView clear) {
        showEditNoEmoji(editText);
        // Sets the starting visibility for text already present, since the watcher only reacts to
        // later edits.
        clear.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 限制输入两位小数的数字
     */
    public static void showTwoDouBle(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would look after the edit: the kept start, then the new
                // chunk, then the kept end.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // An empty field, 12, 12. and 12.3 all pass. 12.345 fails, and so does .5, because
                // digits are required before the point.
                if (twoDouble.matcher(result).matches()) {
                    return null;
                }
                // Returning the replaced part of dest undoes the edit: an insertion vanishes and a
                // deletion is restored.
                return dest.subSequence(dstart, dend);
            }
        });
    }

    //保留原有的过滤器(如最大长度)
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
