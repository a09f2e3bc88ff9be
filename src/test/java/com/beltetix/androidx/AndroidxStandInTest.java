package com.beltetix.androidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidxStandInTest {
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 500);
    }

    @Test
    public void recyclerViewShowsTheVisibleItemsAndFollowsNotifications() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 20; i++) data.add("item " + i);
        RecyclerView rv = new RecyclerView(activity);
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        rv.setLayoutManager(lm);
        RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView t = new TextView(parent.getContext());
                t.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new Holder(t);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                ((TextView) holder.itemView).setText(data.get(position));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        rv.setAdapter(adapter);
        layout(rv);
        assertEquals(5, rv.getChildCount());
        assertEquals(4, lm.findLastVisibleItemPosition());
        assertEquals("item 3", ((TextView) lm.findViewByPosition(3)).getText().toString());

        rv.scrollBy(0, 250);
        assertEquals(2, lm.findFirstVisibleItemPosition());
        assertEquals(150, lm.findViewByPosition(4).getTop());

        data.remove(3);
        adapter.notifyItemRemoved(3);
        layout(rv);
        assertEquals("item 4", ((TextView) lm.findViewByPosition(3)).getText().toString());
        assertEquals(3, rv.findViewHolderForAdapterPosition(3).getLayoutPosition());

        rv.scrollToPosition(18);
        layout(rv);
        assertEquals(18, lm.findLastVisibleItemPosition());
        assertEquals(500, lm.findViewByPosition(18).getBottom());
    }

    public static class TextFragment extends Fragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            calls.add("createView");
            return new TextView(inflater.getContext());
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            calls.add("hidden " + hidden);
        }
    }

    @Test
    public void fragmentTransactionsPutViewsInTheirContainerAndHideThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0001);
        activity.setContentView(container);
        TextFragment f = new TextFragment();
        activity.getSupportFragmentManager().m().c(0x7f0a0001, f, "main").i();
        assertNull(f.getView());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(f, activity.getSupportFragmentManager().findFragmentByTag("main"));
        assertSame(container, f.getView().getParent());
        assertSame(activity, f.getActivity());

        activity.getSupportFragmentManager().a().c(f).f();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, f.getView().getVisibility());

        activity.getSupportFragmentManager().beginTransaction().q(f).j();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("createView", "resume", "hidden true"), f.calls);
    }
}
