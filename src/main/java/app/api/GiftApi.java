/*
 * Declares gift operations: buying, sending with or without a note, and reading gift lists,
 * history, recipients and a number selection. Every method returns void and delivers its result to
 * a RequestDataCallback given as its last parameter.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;

public interface GiftApi {

    /**
     * Buying and both send variants report a single Gift, whereas the list and history requests
     * report a GiftListP.
     */
    void buyGift(String appVersion, String appName,
                 String factoryName, int baseCode, String appName2, String appName3,
                 String packageName, RequestDataCallback<Gift> requestDataCallback);

    void sendGiftWithNote(String userId, String second, String textCity,
                          String appName, int appName2, String note, String note2,
                          RequestDataCallback<Gift> requestDataCallback);

    void getGiftHistory(String second,
                        String appName, String queryText,
                        String minLength, RequestDataCallback<GiftListP> requestDataCallback);


    void sendGift(String userId, String second, String textCity,
                  String appName, int appNameNumber, String appName3, RequestDataCallback<Gift> result);



    void getSelectNumber(RequestDataCallback<SelectNumberP> result);


    void getGiftList(String queryText, RequestDataCallback<GiftListP> result);

    /**
     * The only method that also takes a UserListP as input, and its callback is typed with the
     * same class.
     */
    void getGiftRecipients(String designId, String baseCode,
                           UserListP userListP, RequestDataCallback<UserListP> giftRequestDataCallback);
}
