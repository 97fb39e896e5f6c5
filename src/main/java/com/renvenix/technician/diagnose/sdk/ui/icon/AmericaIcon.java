/*
 * Builds a fixed, ordered catalogue of diagnostic software packages as a list of string maps, one
 * map per package, each with the same seven keys. The single static method reads localized names
 * from the given Context at call time, so each call reflects the current locale and returns newly
 * built maps. Entries keep the insertion order shown, and an entry's area comes only from its own
 * areaId value, not from the section comments between entries.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state; all data is produced inside getLists on each call.
 */
public class AmericaIcon {

    /**
     * Returns fourteen maps keyed softPackageId, name, name_zh, icon, areaId, sname and sname_zh.
     * A null context throws NullPointerException at the first getString call, and a missing string
     * resource throws Resources.NotFoundException, so a caller gets either the whole list or
     * nothing.
     */
    public static List<HashMap<String, String>> getLists(Context context) {
        // ArrayList keeps insertion order, so index 0 is DEMO and index 13 is ASTONMARTIN.
        List<HashMap<String, String>> map = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> mAgent = new HashMap<String, String>();

        // Each entry gets a new map before it is filled; reusing one instance would make every
        // list slot point at the same, last-written map.
        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "DEMO");
        mAgent.put("name", context.getString(R.string.DEMO));
        // Stores the decimal text of the resource id integer, not the string it names, so a reader
        // must parse it back to an int before resolving it. AUTOSEARCH is the one entry whose
        // name_zh holds resolved text instead.
        mAgent.put("name_zh", String.valueOf(R.string.DEMO_zh));
        mAgent.put("icon", "icon_demo");
        mAgent.put("areaId", "USA");
        // The first three entries use short literal codes for sname and sname_zh; from AUSTFORD
        // on, sname is the localized name itself.
        mAgent.put("sname", "A09");
        mAgent.put("sname_zh", "09");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "EOBD2");
        mAgent.put("name", context.getString(R.string.EOBD2));
        mAgent.put("name_zh", String.valueOf(R.string.EOBD2_zh));
        mAgent.put("icon", "icon_eobd2");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", "A10");
        mAgent.put("sname_zh", "10");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "AUTOSEARCH");
        mAgent.put("name", context.getString(R.string.AUTOSEARCH));
        mAgent.put("name_zh", context.getString(R.string.AUTOSEARCH_zh));
        // Shares icon_demo with DEMO, so two entries resolve to the same icon name.
        mAgent.put("icon", "icon_demo");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", "A06");
        mAgent.put("sname_zh", "A06");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "AUSTFORD");
        mAgent.put("name", context.getString(R.string.AUSTFORD));
        mAgent.put("name_zh", String.valueOf(R.string.AUSTFORD_zh));
        mAgent.put("icon", "icon_azford");
        mAgent.put("areaId", "USA");
        // Here sname equals name, both resolved from the same resource, while sname_zh stays a
        // fixed Latin-letter literal that does not change with locale.
        mAgent.put("sname", context.getString(R.string.AUSTFORD));
        mAgent.put("sname_zh", "AUSTFORD");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "BENZNAPA");
        mAgent.put("name", context.getString(R.string.BENZNAPA));
        mAgent.put("name_zh", String.valueOf(R.string.BENZNAPA_zh));
        mAgent.put("icon", "icon_benznapa");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.BENZNAPA));
        mAgent.put("sname_zh", "BENZNAPA");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "BXFIAT");
        mAgent.put("name", context.getString(R.string.BXFIAT));
        mAgent.put("name_zh", String.valueOf(R.string.BXFIAT_zh));
        mAgent.put("icon", "icon_bxfiat");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.BXFIAT));
        mAgent.put("sname_zh", "BAXIFEIYATE");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "BXGM");
        mAgent.put("name", context.getString(R.string.BXGM));
        mAgent.put("name_zh", String.valueOf(R.string.BXGM_zh));
        mAgent.put("icon", "icon_bxgm");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.BXGM));
        mAgent.put("sname_zh", "BAXITONGYONG");
        map.add(mAgent);
        // --------------------------------------美国
        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "CHEVY");
        mAgent.put("name", context.getString(R.string.CHEVY));
        mAgent.put("name_zh", String.valueOf(R.string.CHEVY_zh));
        mAgent.put("icon", "icon_chevy");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.CHEVY));
        mAgent.put("sname_zh", "XUEFOLAN");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "CHRYSLER");
        mAgent.put("name", context.getString(R.string.CHRYSLER));
        mAgent.put("name_zh", String.valueOf(R.string.CHRYSLER_zh));
        mAgent.put("icon", "icon_chrysler");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.CHRYSLER));
        mAgent.put("sname_zh", "KELAISILE");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "GM");
        mAgent.put("name", context.getString(R.string.GM));
        mAgent.put("name_zh", String.valueOf(R.string.GM_zh));
        mAgent.put("icon", "icon_gm");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.GM));
        mAgent.put("sname_zh", "TONGYONG");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "HOLDE_EV");
        mAgent.put("name", context.getString(R.string.HOLDE_EV));
        mAgent.put("name_zh", String.valueOf(R.string.HOLDE_EV_zh));
        mAgent.put("icon", "icon_holden");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.HOLDE_EV));
        mAgent.put("sname_zh", "HUODUNEV");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "USAFORD");
        mAgent.put("name", context.getString(R.string.USAFORD));
        mAgent.put("name_zh", String.valueOf(R.string.USAFORD_zh));
        mAgent.put("icon", "icon_usaford");
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.USAFORD));
        mAgent.put("sname_zh", "FUTE");
        map.add(mAgent);

        // --------------------亚洲

        mAgent = new HashMap<String, String>();
        // Only this entry sets areaId to ASIA; all thirteen others use USA, so filtering by area
        // yields thirteen and one entries.
        mAgent.put("softPackageId", "AUSTHOLDEN");
        mAgent.put("name", context.getString(R.string.AUSTHOLDEN));
        mAgent.put("name_zh", String.valueOf(R.string.AUSTHOLDEN_zh));
        mAgent.put("icon", "icon_austholden");
        mAgent.put("areaId", "ASIA");
        mAgent.put("sname", context.getString(R.string.AUSTHOLDEN));
        mAgent.put("sname_zh", "AOZHOUHUODUN");
        map.add(mAgent);

        mAgent = new HashMap<String, String>();
        mAgent.put("softPackageId", "ASTONMARTIN");
        mAgent.put("name", context.getString(R.string.ASTONMARTIN));
        mAgent.put("name_zh", String.valueOf(R.string.ASTONMARTIN_zh));
        mAgent.put("icon", "icon_astonmartin");
        // The areaId is USA even though this entry follows the AUSTHOLDEN block, since only the
        // value put here decides the area.
        mAgent.put("areaId", "USA");
        mAgent.put("sname", context.getString(R.string.ASTONMARTIN));
        mAgent.put("sname_zh", "ASTONMARTIN");
        map.add(mAgent);


        // The list and its maps are mutable and held by no field, so a caller may change them
        // without affecting later calls.
        return map;
    }
}
