/*
 * Turns emoticon codes in message text into inline images for ChatTalking. Each code is quoted
 * into a literal pattern mapped to a drawable. getSmiledText scans the text once per pattern and
 * puts an ImageSpan over every match.
 */
package com.welmerix.chatting;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.welmerix.bossapp.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：把文字里的表情代码换成表情图片
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * LinkedHashMap applies the patterns in insertion order.
     */
    private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

    static {
        // Pattern.quote is needed because the codes contain regex characters such as [ and ).
        emoticons.put(Pattern.compile(Pattern.quote(ee_1)), R.drawable.ee_1);
        emoticons.put(Pattern.compile(Pattern.quote(ee_2)), R.drawable.ee_2);
        emoticons.put(Pattern.compile(Pattern.quote(ee_3)), R.drawable.ee_3);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                // The span covers exactly the match, e.g. "hi[:D]" gets 2 to 6; the characters
                // themselves stay in the text.
                spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
