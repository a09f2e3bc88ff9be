/*
 * Holds the greenDAO session for the table of post messages and hands out its one DAO, which is
 * built once over the given database.
 */
package app.data.local.db;

import com.meldatra.flower.data.DynamicMessage;
import com.meldatra.flower.database.DynamicMessageDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's greenDAO session: the DAO of the messages about posts.
 */
public class DaoSession extends AbstractDaoSession {
    private final DynamicMessageDao dynamicMessageDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, DynamicMessageDao.class);
        // With no identity scope, each query builds fresh DynamicMessage objects, so loading one
        // row twice gives two separate instances.
        config.initIdentityScope(IdentityScopeType.None);
        dynamicMessageDao = new DynamicMessageDao(config, this);
        // Registering by entity class lets the session's generic insert, update and delete calls
        // find this DAO.
        registerDao(DynamicMessage.class, dynamicMessageDao);
    }

    public DynamicMessageDao getDynamicMessageDao() {
        return dynamicMessageDao;
    }
}
