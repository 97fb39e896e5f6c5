/*
 * Wraps one greenDAO database. init opens it, builds a DaoMaster and a DaoSession, and caches four
 * DAOs that the other methods read through. The other methods query, insert or update software
 * info rows, car icons, config entries and serial-number flags. init must run before any other
 * method, because every DAO field starts null and only some methods check for that. getNewSession
 * swaps the stored session but leaves the cached DAOs on the session created in init.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {
    private DiagSoftBaseInfoDTODao mDiagSoftBaseInfoDTODao;
    /**
     * Replaced by getNewSession; the two key lookups read through this field, while the other
     * methods use the DAO fields set in init.
     */
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private ConfigBeanDao mConfigBeanDao;
    private CarIconDao mCarIconDao;
    private SerialNoEntityDao mSerialNoEntityDao;

    /**
     * Private so that only the holder below ever creates an instance.
     */
    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which gives one lazily
     * created instance without explicit locking.
     */
    public static class SingleInstanceHolder {
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();

        private SingleInstanceHolder() {
        }
    }

    public void deleteDiagSoftBaseInfoDTO(DiagSoftBaseInfoDTO model) {
        mDiagSoftBaseInfoDTODao.delete(model);
    }

    /**
     * Returns the area id of the first CarIcon row the query returns for this package id, or null
     * when no row matches.
     */
    public String getCarIconArea(String softPackageID) {
        QueryBuilder<CarIcon> builder = mCarIconDao.queryBuilder();
        builder.where(CarIconDao.Properties.SoftPackageId.eq(softPackageID));
        List<CarIcon> list = builder.list();
        if (null == list) {
            return null;
        }
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0).getAreaId();
        }
    }

    public CarIconDao getCarIconDao() {
        return mCarIconDao;
    }

    /**
     * Same lookup as getCarIconArea, but it returns the icon field instead of the area id.
     */
    public String getCarIconName(String softPackageID) {
        QueryBuilder<CarIcon> builder = mCarIconDao.queryBuilder();
        builder.where(CarIconDao.Properties.SoftPackageId.eq(softPackageID));
        List<CarIcon> list = builder.list();
        if (null == list) {
            return null;
        }
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0).getIcon();
        }
    }

    /**
     * Returns every row whose AreaName equals areaName. It returns null when init never set the
     * DAO and an empty list when nothing matches.
     */
    public List<DiagSoftBaseInfoDTO> getCatListByAreaName(String areaName) {
        AbstractDao abstractDao = mDiagSoftBaseInfoDTODao;
        if (abstractDao == null) {
            return null;
        }
        QueryBuilder builder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (builder == null) {
            return null;
        }

        builder.where(DiagSoftBaseInfoDTODao.Properties.AreaName.eq(areaName));
        List list = builder.list();
        if (list == null) {
            return null;
        }

        return list;

    }

    /**
     * Filters on SoftApplicableAreaId instead of a name, with the same null handling as
     * getCatListByAreaName.
     */
    public List<DiagSoftBaseInfoDTO> getCatListByType(int areaId) {
        AbstractDao abstractDao = mDiagSoftBaseInfoDTODao;
        if (abstractDao == null) {
            return null;
        }
        QueryBuilder builder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (builder == null) {
            return null;
        }

        builder.where(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(areaId));
        List list = builder.list();
        if (list == null) {
            return null;
        }

        return list;

    }

    public List<DiagSoftBaseInfoDTO> getCatListByTypeAndSn(int areaId, String areaName) {
        AbstractDao abstractDao = mDiagSoftBaseInfoDTODao;
        if (abstractDao == null) {
            return null;
        }
        QueryBuilder builder = mDiagSoftBaseInfoDTODao.queryBuilder();
        if (builder == null) {
            return null;
        }

        // The two conditions passed to where are ANDed, and the second argument is compared
        // against the SerialNo column.
        builder.where(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(areaId), DiagSoftBaseInfoDTODao.Properties.SerialNo.eq(areaName));
        List list = builder.list();
        if (list == null) {
            return null;
        }

        return list;

    }

    public ConfigBeanDao getConfigBeanDao() {
        return mConfigBeanDao;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DiagSoftBaseInfoDTODao getDiagSoftBaseInfoDTODao() {
        return mDiagSoftBaseInfoDTODao;
    }

    /**
     * Builds a fresh session from the same DaoMaster and stores it; the DAO fields keep pointing
     * at the session made in init.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public SerialNoEntityDao getSerialNoEntityDao() {
        return mSerialNoEntityDao;
    }

    // 查询工具箱列表
    public List<DiagSoftBaseInfoDTO> getToolBoxSoftList() {
        QueryBuilder<DiagSoftBaseInfoDTO> builder = mDiagSoftBaseInfoDTODao.queryBuilder();
        // whereOr matches rows whose area id is 5 or 6. There is no null guard, so calling this
        // before init throws.
        builder.whereOr(DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(5), DiagSoftBaseInfoDTODao.Properties.SoftApplicableAreaId.eq(6));
        return builder.list();
    }

    public void init(Context context) {
        try {
            // Opens the database named GOLO_CYP_DB. getWritableDatabase may create or upgrade it
            // through the helper before returning.
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "GOLO_CYP_DB");
            SQLiteDatabase db = helper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
            mConfigBeanDao = mDaoSession.getConfigBeanDao();
            mDiagSoftBaseInfoDTODao = mDaoSession.getDiagSoftBaseInfoDTODao();
            mCarIconDao = mDaoSession.getCarIconDao();
            mSerialNoEntityDao=mDaoSession.getSerialNoEntityDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertConfigBean(ConfigBean configBean) {
        if (null != configBean)
            mConfigBeanDao.insertOrReplace(configBean);
    }

    public void insertConfigBeanList(List<ConfigBean> configBeans) {
        // Null or empty lists are ignored; otherwise all beans are inserted or replaced in one
        // transaction.
        if (null != configBeans && !configBeans.isEmpty())
            mConfigBeanDao.insertOrReplaceInTx(configBeans);
    }

    // 是否需要初始化数据库
    public boolean isCarDaoNeedInit() {


        // True only when the table holds no rows: a count of 0 gives true and a count of 3 gives
        // false.
        boolean isNeedInit = mDiagSoftBaseInfoDTODao.count() <= 0;
        return isNeedInit;
    }

    /**
     * Returns false when init did not set the DAO, and true only when the config table is empty.
     */
    public boolean isConfigBeanDaoInit() {
        if (mConfigBeanDao == null) {
            return false;
        } else {
            boolean isNeedInit = mConfigBeanDao.count() <= 0;
            return isNeedInit;
        }
    }

    /**
     * Reads the first row the query returns for serialNo. The result is true only when that row's
     * flag is exactly 1, so a flag of 0 or 2, or no row at all, gives false.
     */
    public boolean isPullData(String serialNo){
        QueryBuilder<SerialNoEntity> builder = mSerialNoEntityDao.queryBuilder();
        builder.where(SerialNoEntityDao.Properties.SerialNo.eq(serialNo));
        List<SerialNoEntity> list = builder.list();
        if (null == list ) {
            return false;
        }
        if (list.size()==0){
            return false;
        }
        return  list.get(0).getIsPullData()==1;
    }

    public List<ConfigBean> queryAll() {
        return mConfigBeanDao.loadAll();
    }

    public List<DiagSoftBaseInfoDTO> queryAllSoftList() {
        return mDiagSoftBaseInfoDTODao.queryBuilder().list();
    }


    // 根据 action key 获取实体
    public ConfigBean queryConfigBeanByKey(String key) {
        if (null != mDaoSession) {
            // unique() returns null when no row has this key and throws when more than one row
            // does.
            return mDaoSession.getConfigBeanDao().queryBuilder().where(ConfigBeanDao.Properties.Action_key.eq(key)).build().unique();
        }
        return null;
    }


    // 通过Action key 获取地址
    public String queryConfigUrlByKey(String key) {
        // Same lookup as queryConfigBeanByKey but returns only the URL. It returns null when the
        // session is missing or no row matches.
        if (null != mDaoSession) {
            ConfigBean unique = mDaoSession.getConfigBeanDao().queryBuilder().where(ConfigBeanDao.Properties.Action_key.eq(key)).build().unique();
            if (null != unique) {
                return unique.getAction_url();
            }
            return null;
        }
        return null;
    }

    // 刷新的dao
    public void refresh(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO) {
        // Reloads the entity's fields from the database by its key, overwriting any changes that
        // were not saved.
        mDiagSoftBaseInfoDTODao.refresh(diagSoftBaseInfoDTO);
    }

    public void saveCarIcon(CarIcon carIcon) {
        // save updates when hasKey reports a key and inserts otherwise.
        mCarIconDao.save(carIcon);
    }

    public void saveDiagSoftBaseInfoDTOList(List<DiagSoftBaseInfoDTO> list) {
        // A null or empty list is skipped, so no transaction is opened.
        if (null != list && !list.isEmpty()) {
            // 覆盖的方式
            mDiagSoftBaseInfoDTODao.insertOrReplaceInTx(list);
            mDiagSoftBaseInfoDTODao.saveInTx(list);
        }
    }

    public void saveSerialNoEntity(SerialNoEntity serialNoEntity) {
        // SerialNoEntityDao.hasKey is always false, so save always inserts a new row. Repeated
        // saves for one serial number leave several rows, and isPullData reads whichever one its
        // query returns first.
        mSerialNoEntityDao.save(serialNoEntity);
    }

    public void updateConfigBean(ConfigBean configBean) {
        // A null bean is ignored; otherwise the row is updated by the bean's key.
        if (null != configBean)
            mConfigBeanDao.update(configBean);
    }


    public void updateDiagSoftBaseInfoDTO(DiagSoftBaseInfoDTO model) {
        mDiagSoftBaseInfoDTODao.update(model);
    }
}
