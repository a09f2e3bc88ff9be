package lib.app.core.http;

import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.http.model.HttpBaseModel;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's API of the destiny, feed and profile screens: visits, posts, comments, reports.
 * The backend stand-in registers the same paths.
 */
public final class FlowerDestinyApi {
    public static final String VISIT_RECORD = "api/visit/record";
    public static final String MATCH_SETTING = "api/match/setting";

    private FlowerDestinyApi() {
    }

    /** Turns one kind of random match on or off (types as RandomMatchSettingPresenter's). */
    public static Observable<HttpBaseModel<Object>> modifyMatchSetting(int type, boolean open) {
        return call(MATCH_SETTING, fields("type", type, "open", open), Object.class);
    }

    public static Observable<HttpBaseModel<Object>> recordVisit(String userId) {
        return call(VISIT_RECORD, fields("userId", userId), Object.class);
    }

    private static <T> Observable<HttpBaseModel<T>> call(String path, Object body, Type data) {
        Type type = TypeToken.getParameterized(HttpBaseModel.class, data).getType();
        return Observable.fromCallable(() -> HttpClient.<T>post(path, body, type));
    }

    private static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
