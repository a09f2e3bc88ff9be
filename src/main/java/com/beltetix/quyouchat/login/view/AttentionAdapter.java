/*
 * Binds each SkillGirlBean to an item_attention row that shows its avatar, nickname, skill, age
 * and a selection marker. It also reads the selection back out of the beans' isSelect flags.
 * getSelectedUids collects the uids of selected items in list order, and getSelectedUidsText joins
 * those uids with commas.
 */
package com.beltetix.quyouchat.login.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.SkillGirlResponse;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<SkillGirlResponse.SkillGirlBean, BaseViewHolder>
{
	public AttentionAdapter(List<SkillGirlResponse.SkillGirlBean> data)
	{
		super(LayoutRes.item_attention, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, SkillGirlResponse.SkillGirlBean item)
	{
		ImageLoader.loadImage(
			(ImageView) helper.getView(IdRes.item_attention_iv_circular),
			item.getAppface());
		helper.setText(IdRes.item_attention_tv_nickname, item.getNickname())
			  .setText(IdRes.item_attention_tv_features, item.getSkill())
			  .setText(IdRes.item_attention_tv_age, item.getAge() + "")
			  .setBackgroundRes(IdRes.item_attention_iv_status,
								item.isSelect() ? DrawableRes.shape_circle_check : DrawableRes.shape_circle_uncheck)
			  .setImageResource(IdRes.item_attention_iv_status,
								item.isSelect() ? DrawableRes.dialog_signin_ok : 0);
	}

	/**
	 * Commas go only between ids, never after the last. Uids 3, 7 and 9 give "3,7,9", a single uid
	 * gives just that uid, and no selection gives an empty string.
	 */
	public String getSelectedUidsText()
	{
		StringBuilder sb = new StringBuilder();
		List<String> ids = getSelectedUids();
		for (int i = 0; i < ids.size(); i++)
		{
			if (i < ids.size() - 1)
			{
				sb.append(ids.get(i)).append(",");
			}
			else
			{
				sb.append(ids.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Walks the adapter's current data in order and turns each selected bean's uid into a string.
	 */
	public List<String> getSelectedUids()
	{
		List<String> retList = new ArrayList<>();
		List<SkillGirlResponse.SkillGirlBean> data = getData();
		for (SkillGirlResponse.SkillGirlBean bean : data)
		{
			if (bean.isSelect())
			{
				retList.add("" + bean.getUid());
			}
		}
		return retList;
	}
}
