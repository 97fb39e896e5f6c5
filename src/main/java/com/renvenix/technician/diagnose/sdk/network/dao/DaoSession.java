/*
 * Holds one DAO per entity type for a single database handle, each built from its own clone of the
 * config that DaoMaster registered. Cloning before initIdentityScope gives every session a
 * separate entity cache, so clear() empties only this session's caches. registerDao links each
 * entity class to its DAO, so the generic base-class methods can find the right DAO from an
 * entity's type.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig carIconDaoConfig;
    private final DaoConfig configBeanDaoConfig;
    private final DaoConfig serialNoEntityDaoConfig;
    private final DaoConfig diagSoftBaseInfoDTODaoConfig;

    private final CarIconDao carIconDao;
    private final ConfigBeanDao configBeanDao;
    private final SerialNoEntityDao serialNoEntityDao;
    private final DiagSoftBaseInfoDTODao diagSoftBaseInfoDTODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class DaoMaster did not register, and clone would then throw
        // NullPointerException. The scope must be set up before the DAO is built from this config.
        carIconDaoConfig = daoConfigMap.get(CarIconDao.class).clone();
        carIconDaoConfig.initIdentityScope(type);

        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        configBeanDaoConfig.initIdentityScope(type);

        serialNoEntityDaoConfig = daoConfigMap.get(SerialNoEntityDao.class).clone();
        serialNoEntityDaoConfig.initIdentityScope(type);

        diagSoftBaseInfoDTODaoConfig = daoConfigMap.get(DiagSoftBaseInfoDTODao.class).clone();
        diagSoftBaseInfoDTODaoConfig.initIdentityScope(type);

        carIconDao = new CarIconDao(carIconDaoConfig, this);
        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);
        serialNoEntityDao = new SerialNoEntityDao(serialNoEntityDaoConfig, this);
        diagSoftBaseInfoDTODao = new DiagSoftBaseInfoDTODao(diagSoftBaseInfoDTODaoConfig, this);

        registerDao(CarIcon.class, carIconDao);
        registerDao(ConfigBean.class, configBeanDao);
        registerDao(SerialNoEntity.class, serialNoEntityDao);
        registerDao(DiagSoftBaseInfoDTO.class, diagSoftBaseInfoDTODao);
    }
    
    /**
     * Only cached entity instances are dropped; database rows are unchanged, and later loads
     * create fresh instances.
     */
    public void clear() {
        carIconDaoConfig.clearIdentityScope();
        configBeanDaoConfig.clearIdentityScope();
        serialNoEntityDaoConfig.clearIdentityScope();
        diagSoftBaseInfoDTODaoConfig.clearIdentityScope();
    }

    public CarIconDao getCarIconDao() {
        return carIconDao;
    }

    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }

    public DiagSoftBaseInfoDTODao getDiagSoftBaseInfoDTODao() {
        return diagSoftBaseInfoDTODao;
    }

    public SerialNoEntityDao getSerialNoEntityDao() {
        return serialNoEntityDao;
    }

}
