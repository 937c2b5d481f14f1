/*
 * Feeds a ListView of pay types from a list the caller supplies. It inflates one row layout per
 * item and fills the row's name, tips and mark views, finding every layout, id and drawable by
 * resource name through MYResurce.
 */
package com.dorderel.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderel.channelcore.util.MYResurce;

import java.util.List;

import sdk.pay.PayTypeModel;

/**
 * 支付方式列表：每行显示名称、说明和未选中标记
 */
public class PayTypeAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * The list is stored as given, not copied, so its owner must call notifyDataSetChanged after
	 * changing it for the list to redraw.
	 */
	private final List<PayTypeModel> mList;

	public PayTypeAdapter(Context context, List<PayTypeModel> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The parent is passed with
		// attach set to false so that the ListView adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					MYResurce.getIdByName(mContext, "layout", "item_listviewlayout"), parent, false);
		}
		PayTypeModel model = mList.get(position);
		TextView name = (TextView) convertView.findViewById(MYResurce.getIdByName(mContext, "id", "TextView_junpay_type_name"));
		TextView tips = (TextView) convertView.findViewById(MYResurce.getIdByName(mContext, "id", "TextView_junpay_type_tips"));
		ImageView checked = (ImageView) convertView.findViewById(MYResurce.getIdByName(mContext, "id", "ImageButton_junpay_type_Checked"));
		name.setText(model.getTypename());
		tips.setText(model.getContactWay());
		// Every bind resets the mark to the unchecked image, so a recycled row never shows an
		// earlier row's mark. A checked mark has to be set after getView has run.
		checked.setImageResource(MYResurce.getIdByName(mContext, "drawable", "image_icon_radiobutton_no"));
		return convertView;
	}
}
