/*
 * Renders icon glyphs from a bundled font in TextViews. Each IconValue names one character of that
 * font. setIcon shows a single glyph, while addIcons and compute rewrite text through
 * Utils.replaceIcons. Every path that sets the font goes through getTypeface, which loads the
 * asset once and then reuses it.
 */
package com.lanvitor.fengche.widget.iconify;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public final class Iconify {
    public static final String TAG;

    static {
        TAG = "Iconify";
    }

    //typeface 只创建一次并缓存, 不必每次都实例化
    private static Typeface typeface;

    /**
     * Asset path read by getTypeface through the context's AssetManager.
     */
    private static final String TTF_FILE = "iconfont.ttf";

    /**
     * Each constant holds the font character drawn for it; its name is what formattedName wraps.
     */
    public enum IconValue {

        arrow_right('\ue600'),
        circle_empty('\ue601'),
        del('\ue602'),

        icon_call('\ue603'),
        icon_clientadd('\ue604'),
        icon_clientimport('\ue605'),
        icon_notice('\ue606'),
        icon_sms('\ue607'),

        selected_11('\ue608'),
        selected_13('\ue609'),

        tab_car_h('\ue60a'),
        tab_car_n('\ue60b'),

        tab_chart_h('\ue60c'),
        tab_chart_n('\ue60d'),

        tab_dashboard_h('\ue60e'),
        tab_dashboard_n('\ue60f'),

        tab_setting_h('\ue610'),
        tab_setting_n('\ue611'),

        back('\ue612'),
        add('\ue613'),
        search('\ue614'),

        arrow_down('\ue615'),

        arrow_up('\ue628'),
        arrow_down_thin('\ue629'),

        icon_time('\ue619'),
        icon_cart('\ue617'),
        icon_contacts('\ue618'),
        icon_note('\ue616'),

        grade_invalid('\ue61b'),
        grade_a('\ue61a'),
        grade_fail('\ue61c'),
        grade_deal('\ue61d'),
        grade_h('\ue61e'),
        grade_b('\ue61f'),
        grade_none('\ue620'),

        circle_close('\ue621'),
        circle_add('\ue622'),
        close('\ue623'),

        delete('\ue624'),
        edit('\ue625'),
        speech('\ue626'),
        sms_edit('\ue627'),

        question('\ue62a'),
        circle_tick('\ue62b'),
        circle_question('\ue62c'),
        more('\ue62d'),
        circle_cry('\ue62e'),
        circle_smile('\ue62f'),

        arrow_up_thin('\ue630'),
        ;

        public final char character;

        IconValue(char character) {
            this.character = character;
        }

        public char character() {
            return character;
        }

        /**
         * Wraps the constant's name in braces, e.g. arrow_right gives "{arrow_right}".
         */
        public String formattedName() {
            return "{" + name() + "}";
        }
    }

    private Iconify() {
    }

    /**
     * Replaces all existing text with the one glyph, setting the font first so the character
     * renders as the icon.
     */
    public static void setIcon(TextView tv, IconValue iconValue) {
        Typeface typeface = getTypeface(tv.getContext());
        tv.setTypeface(typeface);
        tv.setText(String.valueOf(iconValue.character));
    }

    public static void addIcons(TextView... tvs) {
        for (TextView tv : tvs) {
            // After the first load the cached typeface is returned, so this view's context matters
            // only if no typeface exists yet.
            Typeface typeface = getTypeface(tv.getContext());
            tv.setTypeface(typeface);
            tv.setText(compute(tv.getText()));
        }
    }

    public static CharSequence compute(CharSequence text) {
        // Styled text is turned into HTML, rewritten and parsed back, so only styling that HTML
        // can express survives; plain text is rewritten directly and the builder itself is
        // returned.
        if (text instanceof Spanned) {
            String html = Html.toHtml((Spanned) text);
            StringBuilder sb = new StringBuilder(html);
            html = Utils.replaceIcons(sb).toString();
            return Html.fromHtml(html);
        } else {
            StringBuilder sb = new StringBuilder(text.toString());
            return Utils.replaceIcons(sb);
        }
    }

    public static Typeface getTypeface(Context context) {
        // Created lazily on first use and then kept in a static field for the life of the process.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
        }
        return typeface;
    }
}
