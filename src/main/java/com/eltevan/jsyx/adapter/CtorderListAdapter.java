/*
 * Feeds a ListView with one row per ctorderlistItem. Each row shows a circular avatar, the user
 * name, and the creation time followed by a suffix that says whether the entry opened the group or
 * joined it. getView reuses recycled rows through a ViewHolder kept in the row's tag, so
 * findViewById runs only for freshly inflated rows. Avatars load through Glide from the address
 * that Utils.getImgUrl builds.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.ctorderlistItem;
import com.eltevan.jsyx.utils.TimeUtil;
import com.eltevan.jsyx.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CtorderListAdapter extends BaseAdapter {
	private List<ctorderlistItem> mList;
	private Context mContext;
	LayoutInflater li;
	/**
	 * One holder field serves every call: getView reassigns it before use, so it only ever points
	 * at the row currently being bound.
	 */
	ViewHolder holder = null;
	List<ctorderlistItem> models;
	public CtorderListAdapter(Context context,List<ctorderlistItem> list) {
		this.mList = list;
		this.mContext = context;
		li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never calls getView or getItem on it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	private class ViewHolder {
		CircleImageView profile_image;
		TextView tvUserName, tvDate,tvType;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ctorderlistItem  item = mList.get(position);
		// A null view means the ListView has no recycled row to offer, so a new one is inflated
		// and its child views are looked up once and stored in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = li.inflate(R.layout.view_ctorder_item, null);
			holder.profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
			holder.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
			holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			holder.tvType = (TextView) view.findViewById(R.id.tv_user_type);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// An empty or null user name falls back to the "匿名" label instead of leaving stale text
		// from a recycled row.
		if (TextUtils.isEmpty(item.getUser_name())) {
			holder.tvUserName.setText("匿名");
		}else {
			holder.tvUserName.setText(item.getUser_name());
		}
		// Only the exact string "1" counts as the opener. Any other value, including null, hides
		// the type badge and uses the "参团" suffix.
		if ("1".equals(item.getIs_headed())) {
			holder.tvType.setVisibility(View.VISIBLE);
			// create_tim must be a numeric string: Long.parseLong throws NumberFormatException on
			// null or non-digit text, which aborts the bind.
			holder.tvDate.setText(TimeUtil.getYYYYMMDDHHMMSS(Long.parseLong(item.getCreate_tim())) +"开团");
		} else {
			holder.tvType.setVisibility(View.GONE);
			holder.tvDate.setText(TimeUtil.getYYYYMMDDHHMMSS(Long.parseLong(item.getCreate_tim())) +"参团");
		}
		// The launcher icon shows until the avatar loads, and DiskCacheStrategy.ALL keeps the
		// downloaded image on disk.
		Glide.with(mContext).load(Utils.getImgUrl(item.getUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.mipmap.ic_launcher).into(holder.profile_image);
		return view;
	}

}
