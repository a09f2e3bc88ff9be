/*
 * Shows a list whose first entry is "none"; further entries are filled in when the circle list
 * request answers. circles and names grow together, so a row's position in names is the index of
 * its circle in circles, null for the first row. Tapping a row reports that circle and closes the
 * dialog.
 */
package lib.app.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CircleTagList;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerDestinyApi;

/**
 * Picks the circle a post goes to: the circles the backend lists, or none.
 */
public class CircleSelectDialog extends AlertDialog {

    /** The circle picked, null for none. */
    public interface OnCircleSelectedListener {
        void onCircleSelected(CircleTagList.CircleLabel circleLabel);
    }

    private final List<CircleTagList.CircleLabel> circles = new ArrayList<>();
    private final ArrayAdapter<String> names;

    private CircleSelectDialog(Context context, OnCircleSelectedListener listener) {
        super(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        names.add(context.getString(R.string.circle_none));
        // This null sits at index 0 to match the "none" row, keeping both lists aligned by
        // position.
        circles.add(null);
        ListView list = new ListView(context);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onCircleSelected(circles.get(position));
            dismiss();
        });
        setTitle(R.string.circle_select);
        setView(list);
    }

    public static CircleSelectDialog create(Context context, OnCircleSelectedListener listener) {
        CircleSelectDialog dialog = new CircleSelectDialog(context, listener);
        // The dialog is returned before the answer arrives. ArrayAdapter.add refreshes the shown
        // list by default, so rows appear while the dialog is open. On an error only a toast
        // shows, and "none" stays the only choice.
        ApiTransformer.apply(FlowerDestinyApi.getCircleLabels()).subscribe(new ApiObserver<HttpBaseModel<CircleTagList>>() {
            @Override
            public void onSuccess(HttpBaseModel<CircleTagList> result) {
                for (CircleTagList.CircleLabel circle : result.getData().getCircleLabelVoList()) {
                    dialog.circles.add(circle);
                    dialog.names.add(circle.getCircleName());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
        return dialog;
    }
}
