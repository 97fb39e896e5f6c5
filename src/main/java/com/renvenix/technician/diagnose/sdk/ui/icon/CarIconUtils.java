/*
 * Seeds the car icon database table once from five region lists and resolves icon names to mipmap
 * resource ids in another installed package. getInstance hands out one shared instance that holds
 * the first context and the DAO handles. initCarIcon takes a static lock and asks isNeedInit
 * whether the table is empty. Only then does it gather the region lists into mDataList and save
 * one CarIcon per map inside a single transaction.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.renvenix.technician.diagnose.sdk.network.dao.CarIcon;
import com.renvenix.technician.diagnose.sdk.network.dao.CarIconDao;
import com.renvenix.technician.diagnose.sdk.network.dao.DaoSession;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CarIconUtils {

    /**
     * Area and category tags; EUROPE has the same value as the areaId literal that every EuroIcon
     * entry stores.
     */
    public static String CARS = "CARS";
    public static String CHINA = "CHINA";
    public static String ASIA = "ASIA";
    public static String EUROPE = "EUROPE";
    public static String USA = "USA";
    public static String COMMON = "COMMON";
    public static String CLA_PASSENGERCAR = "CLA_PASSENGERCAR";
    public static String CLA_TRUCK = "CLA_TRUCK";
    public static String CLA_MECHANICS = "CLA_MECHANICS";
    public static String CLA_ALL = "CLA_ALL";
    public static String NEWENERGY = "NEWENERGY";
    public static String HEAVYDUTY = "HEAVYDUTY";
    public static String ELETRONICCONTROL = "ELETRONICCONTROL";
    public static String RESET = "RESET";
    public static String PROGRAMMING = "PROGRAMMING";
    public static String ENGINE = "ENGINE";
    private static CarIconUtils instance;
    /**
     * Static, so every instance shares it: two threads calling initCarIcon cannot both see an
     * empty table and both insert the seed rows.
     */
    public static Lock lock = new ReentrantLock(); // 锁对象
    private Context mContext;
    private List<List<HashMap<String, String>>> mDataList;
    private CarIcon mCarIcon;
    private final DaoSession mDaoSession;
    private CarIconDao mCarIconDao;

    public CarIconUtils(Context context) {
        mContext = context;
        mDaoSession = GreenDaoManager.getInstance().getDaoSession();
        mCarIconDao = GreenDaoManager.getInstance().getCarIconDao();

    }

    /**
     * The first caller's context is kept, and later calls ignore their argument. Locking on the
     * class keeps two simultaneous first calls from building two instances.
     */
    public static CarIconUtils getInstance(Context context) {
        synchronized (CarIconUtils.class) {
            if (instance == null) {
                instance = new CarIconUtils(context);
            }
        }
        return instance;
    }

    /**
     * 获取图片的id
     */
    public int getResourceId(String name) {

        // Looks the name up in a fixed other application package, not this one. A missing package
        // returns 0, and getIdentifier also returns 0 when no mipmap has that name, so 0 means not
        // found either way.
        PackageManager mPackageManager = mContext.getPackageManager();
        try {

            Resources resources = mPackageManager.getResourcesForApplication("com.renvenix.technician.golo3.test");

            return resources.getIdentifier(name, "mipmap", "com.renvenix.technician.golo3.test");

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

            return 0;

        }

    }

    public void initCarIcon() {
        lock.lock();
        try {
            // Seeding happens only on an empty table; once any row exists, later calls do nothing
            // and entries added to the region lists are never written.
            if (isNeedInit()) {
                mDataList = new ArrayList<>();
                List<HashMap<String, String>> listchina = ChinaIcon.getLists(mContext);
                List<HashMap<String, String>> listasia = AsiaIcon.getLists(mContext);
                List<HashMap<String, String>> listeuro = EuroIcon.getLists(mContext);
                List<HashMap<String, String>> listamerica = AmericaIcon.getLists(mContext);
                List<HashMap<String, String>> listreset = ResetIcon.getLists(mContext);
                mDataList.add(listchina);
                mDataList.add(listasia);
                mDataList.add(listeuro);
                mDataList.add(listamerica);
                mDataList.add(listreset);
                // All saves share one transaction, so an exception partway through commits none of
                // the rows and the table stays empty for a retry.
                mDaoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataList != null && mDataList.size() > 0) {
                            for (List<HashMap<String, String>> mlists : mDataList) {
                                if (mlists != null && mlists.size() > 0) {
                                    for (HashMap<String, String> map : mlists) {
                                        mCarIcon = new CarIcon();
                                        // These keys must match the ones the region classes put; a
                                        // key that is absent from a map yields null for that
                                        // column.
                                        mCarIcon.setSoftPackageId(map.get("softPackageId"));
                                        mCarIcon.setSoftName(map.get("name"));
                                        mCarIcon.setName_zh(map.get("name_zh"));
                                        mCarIcon.setIcon(map.get("icon"));
                                        mCarIcon.setAreaId(map.get("areaId"));
                                        mCarIcon.setSname(map.get("sname"));
                                        mCarIcon.setSname_zh(map.get("sname_zh"));
                                        mCarIconDao.save(mCarIcon);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures are only printed, and the caller gets no signal; isNeedInit still reports
            // true, so a later call tries again.
            e.printStackTrace();
        } finally {
            // Releasing in finally keeps an exception from leaving the static lock held, which
            // would block every later seeding call.
            lock.unlock();
        }
    }

    public boolean isNeedInit() {
        return mCarIconDao.count() <= 0;
    }


}
