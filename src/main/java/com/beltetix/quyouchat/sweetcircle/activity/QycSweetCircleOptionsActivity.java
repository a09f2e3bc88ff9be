/*
 * Lets the user pick one option from a short list and hands the choice back to the calling screen.
 * The caller passes a "type" extra: type 1 builds three visibility options and type 2 builds two
 * recommendation options. The "value" extra is read as the row that starts out selected. Tapping a
 * row only moves selectedPosition and redraws the list. The OK button returns the type, the
 * option's value, the row position and the name with RESULT_OK, and back finishes without setting
 * a result.
 */
package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.tendcloud.dot.DotOnItemClickListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜜圈 选项设置界面
 *
 */
public class QycSweetCircleOptionsActivity extends BaseActivity implements View.OnClickListener {

	private List<Option> options = new ArrayList<Option>();
	/**
	 * Only 1 and 2 fill the list and set the title; any other value leaves both empty.
	 */
	private int type; // type 1 可查看 2 推荐
	/**
	 * This is a row index into options, not an Option value. For example, type 1 with index 1
	 * selects "密友可见", whose value is 0.
	 */
	private int selectedPosition;

	private View backButton, okButton;
	private TextView titleView;
	private ListView listView;
	


	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// The incoming "value" extra is used as a row index here, not matched against Option
		// values.
		selectedPosition = intent.getIntExtra("value", 0);
		if (type == 1) {
			titleView.setText("谁可以看");
			// Row order and option values differ: row 0 holds value 2, row 1 holds 0 and row 2
			// holds 1.
			options.add(new Option(2, "所有人可见"));
			options.add(new Option(0, "密友可见"));
			options.add(new Option(1, "仅自己可见"));
			
		} else if (type == 2) {
			titleView.setText("官方推荐");
			options.add(new Option(0, "允许推荐"));
			options.add(new Option(1, "拒绝推荐"));
		}
		
		listView.setOnItemClickListener(DotOnItemClickListener.getDotOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already selected returns early and skips the redraw.
				if (selectedPosition == position) {
					return;
				}
				// Redrawing the list makes getView move the check image to the new row.
				selectedPosition = position;
				((OptionsAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		}));
		listView.setAdapter(new OptionsAdapter(this));
	}
	
	public void initViews() {
		backButton = findViewById(IdRes.top_back);
		backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		okButton = findViewById(IdRes.sweet_circle_options_ok);
		okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		titleView = (TextView) findViewById(IdRes.top_title);
		listView = (ListView) findViewById(IdRes.sweet_circle_options_listview);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.top_back) {
			finish();
		} else if (id == IdRes.sweet_circle_options_ok) {
			Intent intent = new Intent();
			intent.putExtra("type", type);
			// Both the option's value and its row position are returned, since the two differ for
			// type 1.
			intent.putExtra("value", options.get(selectedPosition).getValue());
			intent.putExtra("position", selectedPosition);
			intent.putExtra("value_name", options.get(selectedPosition).getName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_sweet_circle_options);
		initViews();
		// initData writes to titleView and listView, so it must run after initViews has looked
		// them up.
		initData();
		
	}

	private class Option {
		private int value;
		private String name;

		Option(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

	}

	private class ViewHolder {
		TextView titleText;
		ImageView selectedImage;
	}

	public class OptionsAdapter extends BaseAdapter {

		private Context context;

		public OptionsAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reused rows keep their ViewHolder in the view tag, so the child lookups run only when a
		 * row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(LayoutRes.tags_item_layout, null);
				holder.titleText = (TextView) view.findViewById(IdRes.tagsText);
				holder.selectedImage = (ImageView) view.findViewById(IdRes.selectedimg);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			Option option = options.get(position);
			if (option != null) {
				holder.titleText.setText(option.getName());
			}
			// Every bind sets either the yes or the no image, so a reused row never keeps the
			// previous row's check mark.
			if (position == selectedPosition) {
				holder.selectedImage.setImageResource(DrawableRes.choice_yes);
			} else {
				holder.selectedImage.setImageResource(DrawableRes.choice_no);
			}
			return view;
		}
	}
}
