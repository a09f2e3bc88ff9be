// Stand-in for e.p.a.b, quyouchat's obfuscated SupportSQLiteDatabase (u = execSQL); the full interface is androidx.sqlite.db.SupportSQLiteDatabase.
package e.p.a;

public interface b {
    void u(String sql);
}
