/*
 * Builds the fixed list of 32 European entries that CarIconUtils.initCarIcon saves as CarIcon
 * rows. Each entry is a fresh HashMap with the same seven keys: softPackageId, name, name_zh,
 * icon, areaId, sname and sname_zh. The entries go into one list in a fixed order, and that order
 * becomes the order in which the rows are saved. Only name and most sname values depend on the
 * Context's current language; every other value is a literal or a resource id.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 欧洲车系
 */
public class EuroIcon {
    /**
     * Builds a new list on every call and caches nothing, so two calls give equal but separate
     * lists. The context must be non-null, because every entry calls getString on it.
     */
    public static List<HashMap<String, String>> getLists(Context context){
        // ArrayList keeps insertion order, which fixes the save order in initCarIcon. After the 32
        // adds below, the size is 32.
        List<HashMap<String,String>> mlist=new ArrayList<>();
        // Each entry needs its own map: adding one reused map 32 times would put the same object
        // in every slot, and every row would carry the last entry's values.
        HashMap<String, String> map = new HashMap<>();

        // All 32 softPackageId values in this list differ from one another, so no two saved rows
        // from this region share one.
        map.put("softPackageId", "DEMO");
        // Resolved now, in the language of the passed context. initCarIcon seeds only an empty
        // table, so saved rows keep the language that was in effect at the first seeding.
        map.put("name", context.getString(R.string.DEMO));
        // Stores the resource id itself as decimal text, not the string. An id of 0x7f0f0001 would
        // be stored as 2131689473, and turning it back into text takes Integer.parseInt and then
        // Context.getString. The number comes from this build's generated R class.
        map.put("name_zh", String.valueOf(R.string.DEMO_zh));
        // A resource name, not an id. CarIconUtils.getResourceId looks names like this up as
        // mipmap entries and returns 0 when none exists.
        map.put("icon", "icon_demo");
        // The same literal appears in all 32 entries and equals CarIconUtils.EUROPE, the tag that
        // separates these rows from the other region lists.
        map.put("areaId", "EUROPE");
        // The first two entries use short codes for sname instead of a localized name. Their
        // sname_zh drops the leading letter, so A09 gives 09.
        map.put("sname", "A09");
        map.put("sname_zh", "09");
        // This entry sits at index 0 and map2 at index 1; the named entries start at index 2.
        mlist.add(map);
        HashMap<String, String> map2 = new HashMap<>();

        // Same shape as the first entry; its sname A10 and sname_zh 10 continue that numbering.
        map2.put("softPackageId", "EOBD2");
        map2.put("name", context.getString(R.string.EOBD2));
        map2.put("name_zh", String.valueOf(R.string.EOBD2_zh));
        map2.put("icon", "icon_eobd2");
        map2.put("areaId", "EUROPE");
        map2.put("sname", "A10");
        map2.put("sname_zh", "10");
        mlist.add(map2);
        HashMap<String, String> map3 = new HashMap<>();

        // From this entry on, sname reads the same string resource as name, so both columns hold
        // identical text in the current language. sname_zh is an uppercase Latin literal that does
        // not change with language.
        map3.put("softPackageId", "AUDI");
        map3.put("name", context.getString(R.string.AUDI));
        map3.put("name_zh", String.valueOf(R.string.AUDI_zh));
        map3.put("icon", "icon_audi");
        map3.put("areaId", "EUROPE");
        map3.put("sname", context.getString(R.string.AUDI));
        map3.put("sname_zh", "AODI");
        mlist.add(map3);
        HashMap<String, String> map4 = new HashMap<>();

        map4.put("softPackageId", "BENZ");
        map4.put("name", context.getString(R.string.BENZ));
        map4.put("name_zh", String.valueOf(R.string.BENZ_zh));
        map4.put("icon", "icon_benz");
        map4.put("areaId", "EUROPE");
        map4.put("sname", context.getString(R.string.BENZ));
        map4.put("sname_zh", "BENCHICHEXI");
        mlist.add(map4);
        HashMap<String, String> map5 = new HashMap<>();

        map5.put("softPackageId", "BMW");
        map5.put("name", context.getString(R.string.BMW));
        map5.put("name_zh", String.valueOf(R.string.BMW_zh));
        map5.put("icon", "icon_bmw");
        map5.put("areaId", "EUROPE");
        map5.put("sname", context.getString(R.string.BMW));
        map5.put("sname_zh", "BAOMACHEXI");
        mlist.add(map5);
        HashMap<String, String> map6 = new HashMap<>();

        map6.put("softPackageId", "CITROEN");
        map6.put("name", context.getString(R.string.CITROEN));
        map6.put("name_zh", String.valueOf(R.string.CITROEN_zh));
        map6.put("icon", "icon_citroen");
        map6.put("areaId", "EUROPE");
        map6.put("sname", context.getString(R.string.CITROEN));
        map6.put("sname_zh", "XUETIELONG");
        mlist.add(map6);
        HashMap<String, String> map7 = new HashMap<>();

        map7.put("softPackageId", "DACIA");
        map7.put("name", context.getString(R.string.DACIA));
        map7.put("name_zh", String.valueOf(R.string.DACIA_zh));
        map7.put("icon", "icon_dacia");
        map7.put("areaId", "EUROPE");
        map7.put("sname", context.getString(R.string.DACIA));
        map7.put("sname_zh", "DAXIYA");
        mlist.add(map7);
        HashMap<String, String> map8 = new HashMap<>();

        map8.put("softPackageId", "EUROFORD");
        map8.put("name", context.getString(R.string.EUROFORD));
        map8.put("name_zh", String.valueOf(R.string.EUROFORD_zh));
        map8.put("icon", "icon_euroford");
        map8.put("areaId", "EUROPE");
        map8.put("sname", context.getString(R.string.EUROFORD));
        map8.put("sname_zh", "OUZHOUFUTE");
        mlist.add(map8);
        HashMap<String, String> map9 = new HashMap<>();

        map9.put("softPackageId", "FIAT");
        map9.put("name", context.getString(R.string.FIAT));
        map9.put("name_zh", String.valueOf(R.string.FIAT_zh));
        map9.put("icon", "icon_fiat");
        map9.put("areaId", "EUROPE");
        map9.put("sname", context.getString(R.string.FIAT));
        map9.put("sname_zh", "FEIYATECHEXI");
        mlist.add(map9);
        HashMap<String, String> map10 = new HashMap<>();

        map10.put("softPackageId", "GAZ");
        map10.put("name", context.getString(R.string.GAZ));
        map10.put("name_zh", String.valueOf(R.string.GAZ_zh));
        map10.put("icon", "icon_gaz");
        map10.put("areaId", "EUROPE");
        map10.put("sname", context.getString(R.string.GAZ));
        map10.put("sname_zh", "GEZIGAZ");
        mlist.add(map10);
        HashMap<String, String> map11 = new HashMap<>();

        map11.put("softPackageId", "GMSA");
        map11.put("name", context.getString(R.string.GMSA));
        map11.put("name_zh", String.valueOf(R.string.GMSA_zh));
        map11.put("icon", "icon_gmsa");
        map11.put("areaId", "EUROPE");
        map11.put("sname", context.getString(R.string.GMSA));
        map11.put("sname_zh", "NANFEIOUBAO");
        mlist.add(map11);
        HashMap<String, String> map12 = new HashMap<>();

        map12.put("softPackageId", "JAGUAR");
        map12.put("name", context.getString(R.string.JAGUAR));
        map12.put("name_zh", String.valueOf(R.string.JAGUAR_zh));
        map12.put("icon", "icon_jaguar");
        map12.put("areaId", "EUROPE");
        map12.put("sname", context.getString(R.string.JAGUAR));
        map12.put("sname_zh", "JIEBAO");
        mlist.add(map12);
        HashMap<String, String> map13 = new HashMap<>();

        map13.put("softPackageId", "LANCIA");
        map13.put("name", context.getString(R.string.LANCIA));
        map13.put("name_zh", String.valueOf(R.string.LANCIA_zh));
        map13.put("icon", "icon_lancia");
        map13.put("areaId", "EUROPE");
        map13.put("sname", context.getString(R.string.LANCIA));
        map13.put("sname_zh", "LANQIYA");
        mlist.add(map13);
        HashMap<String, String> map14 = new HashMap<>();

        map14.put("softPackageId", "LANDROVER");
        map14.put("name", context.getString(R.string.LANDROVER));
        map14.put("name_zh", String.valueOf(R.string.LANDROVER_zh));
        map14.put("icon", "icon_landrover");
        map14.put("areaId", "EUROPE");
        map14.put("sname", context.getString(R.string.LANDROVER));
        map14.put("sname_zh", "LUHU");
        mlist.add(map14);
        HashMap<String, String> map15 = new HashMap<>();

        map15.put("softPackageId", "MINI");
        map15.put("name", context.getString(R.string.MINI));
        map15.put("name_zh", String.valueOf(R.string.MINI_zh));
        map15.put("icon", "icon_mini");
        map15.put("areaId", "EUROPE");
        map15.put("sname", context.getString(R.string.MINI));
        // Here sname_zh is the same literal as softPackageId; map28, map31 and map32 do the same.
        map15.put("sname_zh", "MINI");
        mlist.add(map15);
        HashMap<String, String> map16 = new HashMap<>();

        map16.put("softPackageId", "OPEL");
        map16.put("name", context.getString(R.string.OPEL));
        map16.put("name_zh", String.valueOf(R.string.OPEL_zh));
        map16.put("icon", "icon_opel");
        map16.put("areaId", "EUROPE");
        map16.put("sname", context.getString(R.string.OPEL));
        map16.put("sname_zh", "OUBAOCHEXI");
        mlist.add(map16);
        HashMap<String, String> map17 = new HashMap<>();

        map17.put("softPackageId", "PEUGEOT");
        map17.put("name", context.getString(R.string.PEUGEOT));
        map17.put("name_zh", String.valueOf(R.string.PEUGEOT_zh));
        map17.put("icon", "icon_peugeot");
        map17.put("areaId", "EUROPE");
        map17.put("sname", context.getString(R.string.PEUGEOT));
        map17.put("sname_zh", "BIAOZHI");
        mlist.add(map17);
        HashMap<String, String> map18 = new HashMap<>();

        map18.put("softPackageId", "PORSCHE");
        map18.put("name", context.getString(R.string.PORSCHE));
        map18.put("name_zh", String.valueOf(R.string.PORSCHE_zh));
        map18.put("icon", "icon_porsche");
        map18.put("areaId", "EUROPE");
        map18.put("sname", context.getString(R.string.PORSCHE));
        map18.put("sname_zh", "BAOSHIJIE");
        mlist.add(map18);
        HashMap<String, String> map19 = new HashMap<>();

        map19.put("softPackageId", "RENAULT");
        map19.put("name", context.getString(R.string.RENAULT));
        map19.put("name_zh", String.valueOf(R.string.RENAULT_zh));
        map19.put("icon", "icon_renault");
        map19.put("areaId", "EUROPE");
        map19.put("sname", context.getString(R.string.RENAULT));
        map19.put("sname_zh", "LEINUO");
        mlist.add(map19);
        HashMap<String, String> map20 = new HashMap<>();

        map20.put("softPackageId", "ROMEO");
        map20.put("name", context.getString(R.string.ROMEO));
        map20.put("name_zh", String.valueOf(R.string.ROMEO_zh));
        map20.put("icon", "icon_romeo");
        map20.put("areaId", "EUROPE");
        map20.put("sname", context.getString(R.string.ROMEO));
        map20.put("sname_zh", "LUOMIOU");
        mlist.add(map20);
        HashMap<String, String> map21 = new HashMap<>();

        map21.put("softPackageId", "ROVER");
        map21.put("name", context.getString(R.string.ROVER));
        map21.put("name_zh", String.valueOf(R.string.ROVER_zh));
        map21.put("icon", "icon_rover");
        map21.put("areaId", "EUROPE");
        map21.put("sname", context.getString(R.string.ROVER));
        map21.put("sname_zh", "LUOFU");
        mlist.add(map21);
        HashMap<String, String> map22 = new HashMap<>();

        map22.put("softPackageId", "SAAB");
        map22.put("name", context.getString(R.string.SAAB));
        map22.put("name_zh", String.valueOf(R.string.SAAB_zh));
        map22.put("icon", "icon_saab");
        map22.put("areaId", "EUROPE");
        map22.put("sname", context.getString(R.string.SAAB));
        map22.put("sname_zh", "SABO");
        mlist.add(map22);
        HashMap<String, String> map23 = new HashMap<>();

        map23.put("softPackageId", "SEAT");
        map23.put("name", context.getString(R.string.SEAT));
        map23.put("name_zh", String.valueOf(R.string.SEAT_zh));
        map23.put("icon", "icon_seat");
        map23.put("areaId", "EUROPE");
        map23.put("sname", context.getString(R.string.SEAT));
        map23.put("sname_zh", "XITE");
        mlist.add(map23);
        HashMap<String, String> map24 = new HashMap<>();

        // From map3 to map30, entries follow the alphabetical order of softPackageId, except that
        // map24 comes before map25.
        map24.put("softPackageId", "SPRINTER");
        map24.put("name", context.getString(R.string.SPRINTER));
        map24.put("name_zh", String.valueOf(R.string.SPRINTER_zh));
        map24.put("icon", "icon_sprinter");
        map24.put("areaId", "EUROPE");
        map24.put("sname", context.getString(R.string.SPRINTER));
        map24.put("sname_zh", "BENCHISHANGWUCHE");
        mlist.add(map24);
        HashMap<String, String> map25 = new HashMap<>();

        map25.put("softPackageId", "SKODA");
        map25.put("name", context.getString(R.string.SKODA));
        map25.put("name_zh", String.valueOf(R.string.SKODA_zh));
        map25.put("icon", "icon_skoda");
        map25.put("areaId", "EUROPE");
        map25.put("sname", context.getString(R.string.SKODA));
        map25.put("sname_zh", "SIKEDA");
        mlist.add(map25);
        HashMap<String, String> map26 = new HashMap<>();

        map26.put("softPackageId", "SMART");
        map26.put("name", context.getString(R.string.SMART));
        map26.put("name_zh", String.valueOf(R.string.SMART_zh));
        map26.put("icon", "icon_smart");
        map26.put("areaId", "EUROPE");
        map26.put("sname", context.getString(R.string.SMART));
        map26.put("sname_zh", "JINGLINGSMART");
        mlist.add(map26);
        HashMap<String, String> map27 = new HashMap<>();

        map27.put("softPackageId", "VAUXHALL");
        map27.put("name", context.getString(R.string.VAUXHALL));
        map27.put("name_zh", String.valueOf(R.string.VAUXHALL_zh));
        map27.put("icon", "icon_vauxhall");
        map27.put("areaId", "EUROPE");
        map27.put("sname", context.getString(R.string.VAUXHALL));
        map27.put("sname_zh", "WOKESIHAOER");
        mlist.add(map27);
        HashMap<String, String> map28 = new HashMap<>();

        map28.put("softPackageId", "VAZ");
        map28.put("name", context.getString(R.string.VAZ));
        map28.put("name_zh", String.valueOf(R.string.VAZ_zh));
        map28.put("icon", "icon_vaz");
        map28.put("areaId", "EUROPE");
        map28.put("sname", context.getString(R.string.VAZ));
        // Like map15, the sname_zh literal repeats softPackageId, while sname still follows the
        // context's language through getString.
        map28.put("sname_zh", "VAZ");
        mlist.add(map28);
        HashMap<String, String> map29 = new HashMap<>();

        map29.put("softPackageId", "VOLVO");
        map29.put("name", context.getString(R.string.VOLVO));
        map29.put("name_zh", String.valueOf(R.string.VOLVO_zh));
        map29.put("icon", "icon_volvo");
        map29.put("areaId", "EUROPE");
        map29.put("sname", context.getString(R.string.VOLVO));
        map29.put("sname_zh", "WOERWOCHEXI");
        mlist.add(map29);
        HashMap<String, String> map30 = new HashMap<>();

        map30.put("softPackageId", "VW");
        map30.put("name", context.getString(R.string.VW));
        map30.put("name_zh", String.valueOf(R.string.VW_zh));
        map30.put("icon", "icon_vw");
        map30.put("areaId", "EUROPE");
        map30.put("sname", context.getString(R.string.VW));
        map30.put("sname_zh", "DAZHONG");
        mlist.add(map30);
        HashMap<String, String> map31 = new HashMap<>();

        // map31 and map32 are outside the alphabetical run and are appended last, so they become
        // the final two rows saved for this region.
        map31.put("softPackageId", "MASERATI");
        map31.put("name", context.getString(R.string.MASERATI));
        map31.put("name_zh", String.valueOf(R.string.MASERATI_zh));
        map31.put("icon", "icon_maserati");
        map31.put("areaId", "EUROPE");
        map31.put("sname", context.getString(R.string.MASERATI));
        map31.put("sname_zh", "MASERATI");
        mlist.add(map31);
        // A new entry needs all seven puts. initCarIcon copies each key with map.get, so a key
        // left out becomes a null column, not an error.
        HashMap<String, String> map32 = new HashMap<>();

        map32.put("softPackageId", "FERRARI");
        map32.put("name", context.getString(R.string.FERRARI));
        map32.put("name_zh", String.valueOf(R.string.FERRARI_zh));
        map32.put("icon", "icon_ferrari");
        map32.put("areaId", "EUROPE");
        map32.put("sname", context.getString(R.string.FERRARI));
        map32.put("sname_zh", "FERRARI");
        mlist.add(map32);
        // Returned without a copy. CarIconUtils keeps the list in mDataList and, in its shown
        // code, only reads it while saving rows.
        return mlist;
    }
}
