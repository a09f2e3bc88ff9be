/*
 * Holds a Friends list together with a separate count, both inside one StudyFriends object.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Friends;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class StudyFriendsResponse extends HttpBaseResponse {
    private StudyFriends data;

    public StudyFriends getData() {
        return data;
    }

    public void setData(StudyFriends data) {
        this.data = data;
    }

    /**
     * count is stored apart from list, so it need not equal list.size(). Nothing here keeps the
     * two in step.
     */
    public class StudyFriends {
        private int count;
        private List<Friends> list;

        public int getCount() {
            return count;
        }

        public List<Friends> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<Friends> list) {
            this.list = list;
        }
    }

}
