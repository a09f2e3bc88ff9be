// Stand-in for the other codebase's logger interface (com.app.util.IMLog) that LogUtil forwards to.
package com.app.util;

public interface IMLog {
    boolean isDebug();

    void logD(String tag, String msg);

    void logI(String tag, String msg);
}
