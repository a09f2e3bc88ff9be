package com.meldatra.flower.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldatra.flower.App;
import com.meldatra.flower.database.DynamicMessageDao;
import com.meldatra.flower.util.AccountManager;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

import app.data.local.db.DaoSession;

/**
 * The messages about posts that wait for each chat, kept in the app's database: saved once per
 * post when the user turns to its author, taken by the chat when it opens.
 */
public final class DynamicMessageStore {
    private static final String DB_NAME = "flower.db";
    private static final DynamicMessageStore INSTANCE = new DynamicMessageStore();
    private Context opened;
    private DaoSession session;

    private DynamicMessageStore() {
    }

    public static DynamicMessageStore getInstance() {
        return INSTANCE;
    }

    private synchronized DynamicMessageDao dao() {
        Context app = App.getAppContext();
        if (session == null || opened != app) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    DynamicMessageDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
            opened = app;
        }
        return session.getDynamicMessageDao();
    }

    /** Keeps a message about the post for the chat with its author; a second one about the same post is dropped. */
    public void save(String authorId, String dynamicId, String message) {
        String me = AccountManager.getUserId();
        String key = me + "_" + authorId + "_" + dynamicId;
        DynamicMessageDao dao = dao();
        if (dao.queryBuilder().where(DynamicMessageDao.Properties.LogUidTarUidDynamicId.eq(key)).count() == 0) {
            dao.insert(new DynamicMessage(null, key, me, authorId, dynamicId, message, System.currentTimeMillis(), false));
        }
    }

    /** The messages waiting for the chat with the user, oldest first; they are shown once. */
    public List<DynamicMessage> getMessages(String userId) {
        DynamicMessageDao dao = dao();
        List<DynamicMessage> waiting = dao.queryBuilder()
                .where(DynamicMessageDao.Properties.LogUid.eq(AccountManager.getUserId()),
                        DynamicMessageDao.Properties.TarUid.eq(userId),
                        DynamicMessageDao.Properties.HasInsertTiImDb.eq(false))
                .orderAsc(DynamicMessageDao.Properties.CreateTime)
                .list();
        for (DynamicMessage message : waiting) {
            message.setHasInsertTiImDb(true);
        }
        dao.updateInTx(waiting);
        return waiting;
    }
}
