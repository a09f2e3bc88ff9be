/*
 * Shows the users who follow this user. onCreateView builds the list on the follows field, which
 * the adapter shares, then load fetches the fans list once. The response replaces the contents of
 * follows, the adapter redraws, and the empty view shows when nothing came back. A tap on a row
 * opens a chat with that user, tagged with a fixed source label.
 */
package com.beltetix.quyouchat.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.FansFriends;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.msg.adapter.FansListAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/** The users who follow this user; a tap opens the chat with one, the button follows back. */
public class FansListFragment extends Fragment {
    /**
     * The adapter reads this same list, so it is changed in place and never replaced.
     */
    private final List<FansFriends> follows = new ArrayList<>();
    private FansListAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_list, container, false);
        RecyclerView list = root.findViewById(R.id.contact_list);
        emptyView = root.findViewById(R.id.contact_list_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansListAdapter(follows, getContext());
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes follows directly, which holds because the adapter shows exactly
            // this list.
            FansFriends friend = follows.get(position);
            ChatHelper.startChat(getContext(), friend.getUid(), friend.getAppface(), friend.getNickname(), "粉丝列表");
        });
        list.setAdapter(adapter);
        load();
        return root;
    }

    private void load() {
        HttpClient.request(ApiUrls.getUrl("/live/fans/fansList"), CommonUtils.getBaseParams(), new HttpCallback<ListResponse>(ListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                List<FansFriends> data = ((ListResponse) response).data;
                // Cleared before the result is checked, so a result other than 1 or a null data
                // list empties the list and shows the empty view instead of keeping the old rows.
                follows.clear();
                if (response.getResult() == 1 && data != null) {
                    follows.addAll(data);
                }
                emptyView.setVisibility(follows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The base response fields plus a data list parsed into FansFriends.
     */
    static class ListResponse extends HttpBaseResponse {
        List<FansFriends> data;
    }
}
