/*
 * Builds the menu entries for one group of vehicle makes. Each call to getLists creates a new list
 * and fills it with one HashMap per make, each keyed by the same seven strings: softPackageId,
 * name, name_zh, icon, areaId, sname and sname_zh. Display names and most short labels are read
 * from the given Context's string resources at call time, so the result follows whatever locale is
 * active when it is built. The class keeps no state between calls. Entries appear in the exact
 * order the blocks below add them, 41 in all, and each softPackageId occurs once.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 亚洲车系菜单图标
 * 添加车系的方法：在lists 中添加一条Map，如添加车系A
 HashMap<String, String> data = new HashMap<String, String>();
 data.put("softPackageId", "A");
 data.put("name", context.getString(R.string.A));
 data.put("name_zh", Integer.toString(R.string.A_zh));
 data.put("icon", "icon_a");
 data.put("areaId", "ASIA");
 data.put("sname", "A");
 data.put("sname_zh", "A");
 */
public class AsiaIcon {

        /**
         * Needs a non-null Context whose resources hold every referenced string. Nearly every
         * block calls getString on it, and a missing resource makes getString throw
         * Resources.NotFoundException, so no list is returned at all. Each call returns a new,
         * mutable ArrayList of new maps, so a caller may sort, filter or edit it without affecting
         * later calls. Calling again after a locale change yields names in the new language.
         */
        public static List<HashMap<String, String>> getLists(Context context) {
        // The order of the add calls sets the order of the entries. Nothing here sorts them, so
        // any other display order has to come from the caller or from where a new block is
        // inserted.
        List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
        // One local variable is reused for every entry, but it is pointed at a new HashMap before
        // each block. The list stores references, so writing a block into the previous map instead
        // of a new one would overwrite an entry already added.
        HashMap<String, String> data = new HashMap<String, String>();
        //特征值，一般用车系的英文名，必须
        //DEMO
        data.put("softPackageId", "DEMO");
        //车系的名字，多语言添加方法同其他项目一样
        data.put("name", context.getString(R.string.DEMO));
        //各语言显示的title.name要与其他项目保持一致
        data.put("name_zh", Integer.toString(R.string.DEMO_zh));
        //图标的文件名如icon_demo 改为这个地方 icon_a
        data.put("icon", "icon_demo");
        //区域ID,ASIA
        data.put("areaId", "ASIA");
        //首字母
        data.put("sname", "A09");
        //首字母各语言显示
        data.put("sname_zh", "09");
        // The list now holds this map itself. The next block reassigns data rather than clearing
        // it, which leaves this entry untouched.
        lists.add(data);

            //EOBD2
            data = new HashMap<String, String>();
            data.put("softPackageId", "EOBD2");
            data.put("name", context.getString(R.string.EOBD2));
            // name_zh stores a resource ID, not text. Integer.toString turns the int constant from
            // R.string into its decimal digits, so a reader has to Integer.parseInt the value and
            // pass the result to getString to display it. The ID comes from the generated R class,
            // so it only identifies the string within the same build.
            data.put("name_zh", Integer.toString(R.string.EOBD2_zh));
            // icon holds a name string rather than a drawable ID, unlike name_zh, which holds a
            // numeric ID.
            data.put("icon", "icon_eobd2");
            data.put("areaId", "ASIA");
            // DEMO and EOBD2 use fixed codes for sname, A09 and A10, and their sname_zh repeats
            // the same digits without the letter. From ACURA onward, sname is the localized name
            // instead, so only these two keep locale-independent short labels.
            data.put("sname", "A10");
            data.put("sname_zh", "10");
            lists.add(data);

        // From here on every block has the same shape: an uppercase softPackageId, a localized
        // name, the name_zh ID string, an icon name and an areaId.
        data = new HashMap<>();
        data.put("softPackageId", "ACURA");
        data.put("name", context.getString(R.string.ACURA));
        data.put("name_zh", Integer.toString(R.string.ACURA_zh));
        data.put("icon", "icon_acura");
        data.put("areaId", "ASIA");
        // sname takes the same localized text as name, so for these makes the short label and the
        // display name change language together.
        data.put("sname", context.getString(R.string.ACURA));
        // sname_zh is a fixed uppercase Latin string, not read from resources, so it stays the
        // same in every locale.
        data.put("sname_zh", "OUGE");
        lists.add(data);

        data = new HashMap<String, String>();
        data.put("softPackageId", "HOLDEN");
        data.put("name", context.getString(R.string.HOLDEN));
        data.put("name_zh", Integer.toString(R.string.HOLDEN_zh));
        data.put("icon", "icon_holden");
        // HOLDEN carries areaId USA, while every other entry in this list carries ASIA. Any
        // grouping by areaId therefore places it with the USA entries, even though this method
        // returns it.
        data.put("areaId", "USA");
        data.put("sname", context.getString(R.string.HOLDEN));
        data.put("sname_zh", "HUODUN");
        lists.add(data);

        data = new HashMap<>();
        data.put("softPackageId", "DAEWOO");
        data.put("name", context.getString(R.string.DAEWOO));
        data.put("name_zh", Integer.toString(R.string.DAEWOO_zh));
        data.put("icon", "icon_daewoo");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.DAEWOO));
        data.put("sname_zh", "DAYU");
        lists.add(data);

        data = new HashMap<>();
        data.put("softPackageId", "DAIHATSU");
        data.put("name", context.getString(R.string.DAIHATSU));
        data.put("name_zh", Integer.toString(R.string.DAIHATSU_zh));
        data.put("icon", "icon_daihatsu");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.DAIHATSU));
        data.put("sname_zh", "DAFA");
        lists.add(data);

        data = new HashMap<>();
        data.put("softPackageId", "HM");
        data.put("name", context.getString(R.string.HM));
        data.put("name_zh", Integer.toString(R.string.HM_zh));
        // The icon value follows the pattern icon_ plus the lowercased key for most makes. The
        // exceptions below (mahindra, maruti, tata, perodua, proton) use a shorter shared name
        // instead.
        data.put("icon", "icon_hm");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.HM));
        data.put("sname_zh", "HM");
        lists.add(data);

        data = new HashMap<>();
        data.put("softPackageId", "HONDA");
        data.put("name", context.getString(R.string.HONDA));
        data.put("name_zh", Integer.toString(R.string.HONDA_zh));
        data.put("icon", "icon_honda");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.HONDA));
        data.put("sname_zh", "BENTIANCHEXI");
        lists.add(data);
        //HYUNDAI
        data = new HashMap<String, String>();
        data.put("softPackageId", "HYUNDAI");
        data.put("name", context.getString(R.string.HYUNDAI));
        data.put("name_zh", Integer.toString(R.string.HYUNDAI_zh));
        data.put("icon", "icon_hyundai");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.HYUNDAI));
        data.put("sname_zh", "XIANDAI");
        lists.add(data);
        //INDIAN MAHINDRA
        data = new HashMap<String, String>();
        data.put("softPackageId", "INDIANMAHINDRA");
        data.put("name", context.getString(R.string.INDIANMAHINDRA));
        data.put("name_zh", Integer.toString(R.string.INDIANMAHINDRA_zh));
        // icon_mahindra is used both here and by MAHINDRA further down. Likewise, icon_maruti,
        // icon_tata, icon_perodua and icon_proton each serve a pair of entries, and icon_demo
        // serves both DEMO and SAIPA. Only softPackageId tells such entries apart.
        data.put("icon", "icon_mahindra");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INDIANMAHINDRA));
        data.put("sname_zh", "YINDUMAHENGDA");
        lists.add(data);
        //INDIANMARUTI
        data = new HashMap<String, String>();
        data.put("softPackageId", "INDIANMARUTI");
        data.put("name", context.getString(R.string.INDIANMARUTI));
        data.put("name_zh", Integer.toString(R.string.INDIANMARUTI_zh));
        // For this entry, sname_zh equals softPackageId, unlike neighbouring entries where it is a
        // separate romanized label. Comparisons between the two fields cannot assume they differ.
        data.put("icon", "icon_maruti");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INDIANMARUTI));
        data.put("sname_zh", "INDIANMARUTI");
        lists.add(data);
        //INDIANTATA
        data = new HashMap<String, String>();
        data.put("softPackageId", "INDIANTATA");
        data.put("name", context.getString(R.string.INDIANTATA));
        data.put("name_zh", Integer.toString(R.string.INDIANTATA_zh));
        data.put("icon", "icon_tata");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INDIANTATA));
        data.put("sname_zh", "YINDUTATA");
        lists.add(data);
        //INDONESIADAIHATSU
        data = new HashMap<String, String>();
        data.put("softPackageId", "INDONESIADAIHATSU");
        data.put("name", context.getString(R.string.INDONESIADAIHATSU));
        data.put("name_zh", Integer.toString(R.string.INDONESIADAIHATSU_zh));
        data.put("icon", "icon_indonesiadaihatsu");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INDONESIADAIHATSU));
        data.put("sname_zh", "YINNIDAFA");
        lists.add(data);
        //INDONESIASUZUKI
        data = new HashMap<String, String>();
        data.put("softPackageId", "INDONESIASUZUKI");
        data.put("name", context.getString(R.string.INDONESIASUZUKI));
        data.put("name_zh", Integer.toString(R.string.INDONESIASUZUKI_zh));
        data.put("icon", "icon_indonesiasuzuki");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INDONESIASUZUKI));
        data.put("sname_zh", "YINNILINGMU");
        lists.add(data);
        //INFINITI
        data = new HashMap<String, String>();
        data.put("softPackageId", "INFINITI");
        data.put("name", context.getString(R.string.INFINITI));
        data.put("name_zh", Integer.toString(R.string.INFINITI_zh));
        data.put("icon", "icon_infiniti");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.INFINITI));
        data.put("sname_zh", "YINGFEINIDI");
        lists.add(data);
        //IRCTROEN
        data = new HashMap<String, String>();
        data.put("softPackageId", "IRCITROEN");
        data.put("name", context.getString(R.string.IRCITROEN));
        data.put("name_zh", Integer.toString(R.string.IRCITROEN_zh));
        data.put("icon", "icon_ircitroen");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.IRCITROEN));
        data.put("sname_zh", "YILANGXUETIELONG");
        lists.add(data);
        //IRKIA
        data = new HashMap<String, String>();
        data.put("softPackageId", "IRKIA");
        data.put("name", context.getString(R.string.IRKIA));
        data.put("name_zh", Integer.toString(R.string.IRKIA_zh));
        data.put("icon", "icon_irkia");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.IRKIA));
        data.put("sname_zh", "YILANGQIYA");
        lists.add(data);
        //IRPEUGEOT
        data = new HashMap<String, String>();
        data.put("softPackageId", "IRPEUGEOT");
        data.put("name", context.getString(R.string.IRPEUGEOT));
        data.put("name_zh", Integer.toString(R.string.IRPEUGEOT_zh));
        data.put("icon", "icon_irpeugeot");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.IRPEUGEOT));
        data.put("sname_zh", "YILANGBIAOZHI");
        lists.add(data);
        //JPISUZU
        data = new HashMap<>();
        data.put("softPackageId", "JPISUZU");
        data.put("name", context.getString(R.string.JPISUZU));
        data.put("name_zh", Integer.toString(R.string.JPISUZU_zh));
        data.put("icon", "icon_jpisuzu");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.JPISUZU));
        data.put("sname_zh", "WUSHILING");
        lists.add(data);
        //KIA
        data = new HashMap<>();
        data.put("softPackageId", "KIA");
        data.put("name", context.getString(R.string.KIA));
        data.put("name_zh", Integer.toString(R.string.KIA_zh));
        data.put("icon", "icon_kia");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.KIA));
        data.put("sname_zh", "QIYA");
        lists.add(data);
        //KOREAHYUNDAI
        data = new HashMap<String, String>();
        data.put("softPackageId", "KOREAHYUNDAI");
        data.put("name", context.getString(R.string.KOREAHYUNDAI));
        data.put("name_zh", Integer.toString(R.string.KOREAHYUNDAI_zh));
        data.put("icon", "icon_koreahyundai");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.KOREAHYUNDAI));
        data.put("sname_zh", "HANGUOXIANDAI");
        lists.add(data);
        //KOREAKIA
        data = new HashMap<String, String>();
        data.put("softPackageId", "KOREAKIA");
        // KOREAKIA's name is a literal rather than a resource, so it shows the same text in every
        // locale. Its sname, a few lines down, is still resolved from R.string.KOREAKIA, so name
        // and sname can differ for this entry when the locale changes.
        data.put("name", "KIA (KOREA)");
        data.put("name_zh", Integer.toString(R.string.KOREAKIA_zh));
        data.put("icon", "icon_koreakia");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.KOREAKIA));
        data.put("sname_zh", "HANGUOQIYA");
        lists.add(data);
        //LEXUS
        data = new HashMap<String, String>();
        data.put("softPackageId", "LEXUS");
        data.put("name", context.getString(R.string.LEXUS));
        data.put("name_zh", Integer.toString(R.string.LEXUS_zh));
        data.put("icon", "icon_lexus");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.LEXUS));
        data.put("sname_zh", "LEIKESASI");
        lists.add(data);
        //MAHINDRA
        data = new HashMap<String, String>();
        data.put("softPackageId", "MAHINDRA");
        data.put("name", context.getString(R.string.MAHINDRA));
        data.put("name_zh", Integer.toString(R.string.MAHINDRA_zh));
        data.put("icon", "icon_mahindra");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MAHINDRA));
        data.put("sname_zh", "MAHENGDA");
        lists.add(data);
        //MALAYSIAPERODUA
        data = new HashMap<>();
        // This softPackageId contains a space, unlike its resource names and its sname_zh
        // MALAYSIAPERODUA. Code that matches entries on softPackageId has to use the spaced form.
        // MALAYSIA PROTON below follows the same pattern.
        data.put("softPackageId", "MALAYSIA PERODUA");
        data.put("name", context.getString(R.string.MALAYSIAPERODUA));
        data.put("name_zh", Integer.toString(R.string.MALAYSIAPERODUA_zh));
        data.put("icon", "icon_perodua");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MALAYSIAPERODUA));
        data.put("sname_zh", "MALAYSIAPERODUA");
        lists.add(data);
        //MALAYSIAPROTON
        data = new HashMap<>();
        data.put("softPackageId", "MALAYSIA PROTON");
        data.put("name", context.getString(R.string.MALAYSIAPROTON));
        data.put("name_zh", Integer.toString(R.string.MALAYSIAPROTON_zh));
        data.put("icon", "icon_proton");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MALAYSIAPROTON));
        data.put("sname_zh", "MALAIXIYABAOTENG");
        lists.add(data);
        //MARUTI
        data = new HashMap<String, String>();
        data.put("softPackageId", "MARUTI");
        data.put("name", context.getString(R.string.MARUTI));
        data.put("name_zh", Integer.toString(R.string.MARUTI_zh));
        // MARUTI and INDIANMARUTI are separate entries with distinct softPackageId values, but
        // they share icon_maruti.
        data.put("icon", "icon_maruti");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MARUTI));
        data.put("sname_zh", "MARUTI");
        lists.add(data);
        //MAZDA
        data = new HashMap<String, String>();
        data.put("softPackageId", "MAZDA");
        data.put("name", context.getString(R.string.MAZDA));
        data.put("name_zh", Integer.toString(R.string.MAZDA_zh));
        data.put("icon", "icon_mazda");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MAZDA));
        data.put("sname_zh", "MAZIDACHEXI");
        lists.add(data);
        //Mitsubishi
        data = new HashMap<String, String>();
        data.put("softPackageId", "MITSUBISHI");
        data.put("name", context.getString(R.string.MITSUBISHI));
        data.put("name_zh", Integer.toString(R.string.MITSUBISHI_zh));
        data.put("icon", "icon_mitsubishi");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.MITSUBISHI));
        data.put("sname_zh", "SANLINGCHEXI");
        lists.add(data);
        //nissan
        data = new HashMap<String, String>();
        data.put("softPackageId", "NISSAN");
        data.put("name", context.getString(R.string.NISSAN));
        data.put("name_zh", Integer.toString(R.string.NISSAN_zh));
        data.put("icon", "icon_nissan");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.NISSAN));
        data.put("sname_zh", "RICHANCHEXI");
        lists.add(data);
        //PERODUA
        data = new HashMap<String, String>();
        data.put("softPackageId", "PERODUA");
        data.put("name", context.getString(R.string.PERODUA));
        data.put("name_zh", Integer.toString(R.string.PERODUA_zh));
        // PERODUA shares icon_perodua with MALAYSIA PERODUA. Its softPackageId has no space, so
        // the two keys never collide.
        data.put("icon", "icon_perodua");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.PERODUA));
        data.put("sname_zh", "PERODUA");
        lists.add(data);
        //PROTON
        data = new HashMap<String, String>();
        data.put("softPackageId", "PROTON");
        data.put("name", context.getString(R.string.PROTON));
        data.put("name_zh", Integer.toString(R.string.PROTON_zh));
        // PROTON shares icon_proton with MALAYSIA PROTON. Its own sname_zh is a different label
        // from that entry's.
        data.put("icon", "icon_proton");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.PROTON));
        data.put("sname_zh", "BAOTENG");
        lists.add(data);
        //SAMSUNG
        data = new HashMap<String, String>();
        data.put("softPackageId", "SAMSUNG");
        data.put("name", context.getString(R.string.SAMSUNG));
        data.put("name_zh", Integer.toString(R.string.SAMSUNG_zh));
        data.put("icon", "icon_samsung");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.SAMSUNG));
        data.put("sname_zh", "SANXING");
        lists.add(data);
        //SSANGYONG
        data = new HashMap<String, String>();
        data.put("softPackageId", "SSANGYONG");
        data.put("name", context.getString(R.string.SSANGYONG));
        data.put("name_zh", Integer.toString(R.string.SSANGYONG_zh));
        data.put("icon", "icon_ssangyong");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.SSANGYONG));
        data.put("sname_zh", "SHUANGLONG");
        lists.add(data);
        //SUBARU
        data = new HashMap<String, String>();
        data.put("softPackageId", "SUBARU");
        data.put("name", context.getString(R.string.SUBARU));
        data.put("name_zh", Integer.toString(R.string.SUBARU_zh));
        data.put("icon", "icon_subaru");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.SUBARU));
        data.put("sname_zh", "SIBALU");
        lists.add(data);
        //SUZUKI
        data = new HashMap<String, String>();
        data.put("softPackageId", "SUZUKI");
        data.put("name", context.getString(R.string.SUZUKI));
        data.put("name_zh", Integer.toString(R.string.SUZUKI_zh));
        data.put("icon", "icon_suzuki");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.SUZUKI));
        data.put("sname_zh", "LINGMU");
        lists.add(data);
        //TATA
        data = new HashMap<String, String>();
        data.put("softPackageId", "TATA");
        data.put("name", context.getString(R.string.TATA));
        data.put("name_zh", Integer.toString(R.string.TATA_zh));
        // TATA and INDIANTATA both point at icon_tata, so an icon lookup alone cannot distinguish
        // them.
        data.put("icon", "icon_tata");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.TATA));
        data.put("sname_zh", "TATA");
        lists.add(data);
        //TLISUZU
        data = new HashMap<String, String>();
        data.put("softPackageId", "TLISUZU");
        data.put("name", context.getString(R.string.TLISUZU));
        data.put("name_zh", Integer.toString(R.string.TLISUZU_zh));
        data.put("icon", "icon_tlisuzu");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.TLISUZU));
        data.put("sname_zh", "TAIGUOWUSHILING");
        lists.add(data);
        //TOYOTA
        data = new HashMap<String, String>();
        data.put("softPackageId", "TOYOTA");
        data.put("name", context.getString(R.string.TOYOTA));
        data.put("name_zh", Integer.toString(R.string.TOYOTA_zh));
        data.put("icon", "icon_toyota");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.TOYOTA));
        data.put("sname_zh", "FENGTIANCHEXI");
        lists.add(data);

        //LUXGEN
        data = new HashMap<String, String>();
        // LUXGEN and SAIPA are added after TOYOTA, so they come last in the returned list. A block
        // appended after SAIPA would appear after them.
        data.put("softPackageId", "LUXGEN");
        data.put("name", context.getString(R.string.LUXGEN));
        data.put("name_zh", Integer.toString(R.string.LUXGEN_zh));
        data.put("icon", "icon_luxgen");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.LUXGEN));
        data.put("sname_zh", "LUXGEN");
        lists.add(data);
        //SAIPA

        data = new HashMap<String, String>();
        data.put("softPackageId", "SAIPA");
        data.put("name", context.getString(R.string.SAIPA));
        data.put("name_zh", Integer.toString(R.string.SAIPA_zh));
        // SAIPA reuses icon_demo, the same icon name as the DEMO entry at the top, so both show
        // the same image wherever icons are resolved by this name.
        data.put("icon", "icon_demo");
        data.put("areaId", "ASIA");
        data.put("sname", context.getString(R.string.SAIPA));
        data.put("sname_zh", "SAIPA");
        lists.add(data);

        // Every map in the list carries all seven keys with non-null values, as put is called for
        // each key with a literal, a getString result or an Integer.toString result.
        return lists;
    }
}
